/*
 * Looks up every view that ViewChecklistActivity uses by its id, stores it in the activity's
 * fields, and gives each clickable one a listener that calls target.onClick(v). The constructor
 * must run before those fields are read. unbind may run only once; afterwards every field and
 * click listener it set is null again. The view* fields exist only so that unbind can remove the
 * listeners later.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

/**
 * Binds ViewChecklistActivity's views by id and routes the clicks to its handlers.
 */
public class ViewChecklistActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a second call can be detected.
   */
  private ViewChecklistActivity target;

  /**
   * This and the following view* fields hold the clickable views, kept only so unbind can take
   * their listeners off.
   */
  private View viewBtDetail;

  private View viewBtPlayers;

  private View viewIvBack;

  private View viewTvSave;

  private View viewIvSave;

  private View viewEtType;

  private View viewLlytChecklistType;

  private View viewEtPaymentType;

  private View viewLlytChecklistPaymentType;

  private View viewEtDueDate;

  private View viewLlytDueDate;

  private View viewPublicTextLlyt;

  private View viewInfoIv;

  private View viewLlytDeleteChecklist;

  private View viewBtDeleteChecklist;

  @UiThread
  public ViewChecklistActivity_ViewBinding(ViewChecklistActivity target) {
    // With no source given, views are looked up from the activity window's decor view, which holds
    // its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChecklistActivity_ViewBinding(final ViewChecklistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
    // missing, and castView does the same if the view has another type. A layout that no longer
    // matches therefore fails as soon as the screen binds.
    target.assignmentSwipe = Utils.findRequiredViewAsType(source, R.id.assignment_swipe, "field 'assignmentSwipe'", SwipeRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    // A view that is both a field and a click target is found once, cast, stored in its view*
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.et_type, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.et_type, "field 'typeEt'", EditText.class);
    viewEtType = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too quickly on another,
    // then hands the click to doClick. Every clickable view goes to the one target.onClick(View),
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'amountEt'", EditText.class);
    target.descriptionLlyt = Utils.findRequiredViewAsType(source, R.id.tl_description, "field 'descriptionLlyt'", TextInputLayout.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_due_date, "field 'dueDateEt' and method 'onClick'");
    target.dueDateEt = Utils.castView(view, R.id.et_due_date, "field 'dueDateEt'", EditText.class);
    viewEtDueDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_due_date, "field 'dueDateLlyt' and method 'onClick'");
    // Cast to TextInputLayout, so the view with this id must be one.
    target.dueDateLlyt = Utils.castView(view, R.id.llyt_due_date, "field 'dueDateLlyt'", TextInputLayout.class);
    viewLlytDueDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_checklist_type, "field 'checklistTypeLlyt' and method 'onClick'");
    target.checklistTypeLlyt = Utils.castView(view, R.id.llyt_checklist_type, "field 'checklistTypeLlyt'", LinearLayout.class);
    viewLlytChecklistType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_checklist_payment_type, "field 'paymentTypeLLYT' and method 'onClick'");
    target.paymentTypeLLYT = Utils.castView(view, R.id.llyt_checklist_payment_type, "field 'paymentTypeLLYT'", LinearLayout.class);
    viewLlytChecklistPaymentType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.downArrowIV = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'downArrowIV'", ImageView.class);
    target.paymentTypeDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_payment_type_down_arrow, "field 'paymentTypeDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_payment_type, "field 'paymentTypeEt' and method 'onClick'");
    target.paymentTypeEt = Utils.castView(view, R.id.et_payment_type, "field 'paymentTypeEt'", EditText.class);
    viewEtPaymentType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.amountLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_amount, "field 'amountLlyt'", LinearLayout.class);
    // publicTgl, publicEt and publicLlyt are fields only; clicks on the public row arrive through
    // public_text_llyt instead.
    target.publicTgl = Utils.findRequiredViewAsType(source, R.id.tgl_public, "field 'publicTgl'", ToggleButton.class);
    target.publicEt = Utils.findRequiredViewAsType(source, R.id.et_public, "field 'publicEt'", EditText.class);
    target.publicLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_public, "field 'publicLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_detail, "field 'detailBt' and method 'onClick'");
    target.detailBt = Utils.castView(view, R.id.bt_detail, "field 'detailBt'", Button.class);
    viewBtDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_players, "field 'playersBt' and method 'onClick'");
    target.playersBt = Utils.castView(view, R.id.bt_players, "field 'playersBt'", Button.class);
    viewBtPlayers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The assignment list, detail scroll area and swipe layout are fields only, with no click
    // handler here.
    target.playerAssignmentsRV = Utils.findRequiredViewAsType(source, R.id.rv_player_assignments, "field 'playerAssignmentsRV'", RecyclerView.class);
    target.detailLy = Utils.findRequiredViewAsType(source, R.id.checklist_details, "field 'detailLy'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.bt_delete_checklist, "field 'deleteBt' and method 'onClick'");
    target.deleteBt = Utils.castView(view, R.id.bt_delete_checklist, "field 'deleteBt'", Button.class);
    viewBtDeleteChecklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_delete_checklist, "field 'deleteChecklistLlyt' and method 'onClick'");
    target.deleteChecklistLlyt = Utils.castView(view, R.id.llyt_delete_checklist, "field 'deleteChecklistLlyt'", LinearLayout.class);
    viewLlytDeleteChecklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
    target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Save can be reached from both iv_save and tv_save, and both call the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two ids are only click targets; no field on the activity holds them.
    view = Utils.findRequiredView(source, R.id.public_text_llyt, "method 'onClick'");
    viewPublicTextLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_iv, "method 'onClick'");
    viewInfoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind throws
    // instead of clearing twice.
    ViewChecklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views; any read of them after unbind
    // sees null.
    target.assignmentSwipe = null;
    target.appBar = null;
    target.titleTv = null;
    target.nameEt = null;
    target.typeEt = null;
    target.amountEt = null;
    target.descriptionLlyt = null;
    target.descriptionEt = null;
    target.dueDateEt = null;
    target.dueDateLlyt = null;
    target.checklistTypeLlyt = null;
    target.paymentTypeLLYT = null;
    target.downArrowIV = null;
    target.paymentTypeDownArrow = null;
    target.paymentTypeEt = null;
    target.amountLlyt = null;
    target.publicTgl = null;
    target.publicEt = null;
    target.publicLlyt = null;
    target.detailBt = null;
    target.playersBt = null;
    target.playerAssignmentsRV = null;
    target.detailLy = null;
    target.deleteBt = null;
    target.deleteChecklistLlyt = null;
    target.saveIv = null;
    target.saveTv = null;
    target.backIv = null;

    // Removing the listeners stops clicks from reaching an activity that is no longer bound; each
    // view* field is cleared right after its listener.
    viewBtDetail.setOnClickListener(null);
    viewBtDetail = null;
    viewBtPlayers.setOnClickListener(null);
    viewBtPlayers = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewEtType.setOnClickListener(null);
    viewEtType = null;
    viewLlytChecklistType.setOnClickListener(null);
    viewLlytChecklistType = null;
    viewEtPaymentType.setOnClickListener(null);
    viewEtPaymentType = null;
    viewLlytChecklistPaymentType.setOnClickListener(null);
    viewLlytChecklistPaymentType = null;
    viewEtDueDate.setOnClickListener(null);
    viewEtDueDate = null;
    viewLlytDueDate.setOnClickListener(null);
    viewLlytDueDate = null;
    viewPublicTextLlyt.setOnClickListener(null);
    viewPublicTextLlyt = null;
    viewInfoIv.setOnClickListener(null);
    viewInfoIv = null;
    viewLlytDeleteChecklist.setOnClickListener(null);
    viewLlytDeleteChecklist = null;
    viewBtDeleteChecklist.setOnClickListener(null);
    viewBtDeleteChecklist = null;
  }
}
