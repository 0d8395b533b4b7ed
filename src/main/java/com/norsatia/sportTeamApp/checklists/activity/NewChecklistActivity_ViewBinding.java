/*
 * Binds the views of the new-checklist screen to fields of a NewChecklistActivity and wires their
 * clicks, then undoes both in unbind. The constructor looks up each view by id in the given root,
 * casts it to the field's type and stores it on the target. Each clickable view is also kept in a
 * private ...ListenerView field so unbind can later detach its listener. All twelve click
 * listeners forward to the single target.onClick(View), which must tell the views apart by id.
 * unbind may run only once, and afterwards the target's bound fields are null.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

/**
 * The twelve View fields are needed because two of the clicked views (info_iv and
 * public_text_llyt) have no field on the target, so only this class keeps a reference to them.
 */
public class NewChecklistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-cleared marker.
   */
  private NewChecklistActivity target;

  private View backIvListenerView;

  private View saveTvListenerView;

  private View typeEtListenerView;

  private View paymentTypeEtListenerView;

  private View dueDateEtListenerView;

  private View assignToEtListenerView;

  private View checklistTypeLlytListenerView;

  private View assignToLlytListenerView;

  private View paymentTypeLlytListenerView;

  private View dueDateLlytListenerView;

  private View infoIvListenerView;

  private View publicTextLlytListenerView;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * content hierarchy; call this only after the content view is set.
   */
  @UiThread
  public NewChecklistActivity_ViewBinding(NewChecklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is absent, using the quoted description in the
   * message, and castView throws if the view has another class. A layout change to any of these
   * widgets must therefore keep both its id and its widget type.
   */
  @UiThread
  public NewChecklistActivity_ViewBinding(final NewChecklistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvListenerView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on back does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not remembered
    // here, because unbind only needs to null their fields.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_type, "field 'typeEt' and method 'onClick'");
    target.typeEt = Utils.castView(view, R.id.et_type, "field 'typeEt'", EditText.class);
    typeEtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_payment_type, "field 'paymentTypeEt' and method 'onClick'");
    target.paymentTypeEt = Utils.castView(view, R.id.et_payment_type, "field 'paymentTypeEt'", EditText.class);
    paymentTypeEtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'amountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_due_date, "field 'dueDateEt' and method 'onClick'");
    target.dueDateEt = Utils.castView(view, R.id.et_due_date, "field 'dueDateEt'", EditText.class);
    dueDateEtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicEt = Utils.findRequiredViewAsType(source, R.id.et_public, "field 'publicEt'", EditText.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_assign_to, "field 'assignToEt' and method 'onClick'");
    target.assignToEt = Utils.castView(view, R.id.et_assign_to, "field 'assignToEt'", EditText.class);
    assignToEtListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicTgl = Utils.findRequiredViewAsType(source, R.id.tgl_public, "field 'publicTgl'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.llyt_checklist_type, "field 'checklistTypeLlyt' and method 'onClick'");
    target.checklistTypeLlyt = Utils.castView(view, R.id.llyt_checklist_type, "field 'checklistTypeLlyt'", LinearLayout.class);
    checklistTypeLlytListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_assign_to, "field 'assignToLlyt' and method 'onClick'");
    target.assignToLlyt = Utils.castView(view, R.id.llyt_assign_to, "field 'assignToLlyt'", LinearLayout.class);
    assignToLlytListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_public, "field 'publicLlyt'", LinearLayout.class);
    // The field is spelled paymentTypeLLYT while its listener holder is
    // paymentTypeLlytListenerView; both refer to the same view.
    view = Utils.findRequiredView(source, R.id.llyt_checklist_payment_type, "field 'paymentTypeLLYT' and method 'onClick'");
    target.paymentTypeLLYT = Utils.castView(view, R.id.llyt_checklist_payment_type, "field 'paymentTypeLLYT'", LinearLayout.class);
    paymentTypeLlytListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amountLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_amount, "field 'amountLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llyt_due_date, "field 'dueDateLlyt' and method 'onClick'");
    // Unlike the other row containers, this one is a TextInputLayout, so llyt_due_date must use
    // that widget in the layout or the cast fails.
    target.dueDateLlyt = Utils.castView(view, R.id.llyt_due_date, "field 'dueDateLlyt'", TextInputLayout.class);
    dueDateLlytListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.descriptionLlyt = Utils.findRequiredViewAsType(source, R.id.tl_description, "field 'descriptionLlyt'", TextInputLayout.class);
    // Only a click handler is attached here; the activity gets no field for this image, so it
    // reaches onClick only as the argument.
    view = Utils.findRequiredView(source, R.id.info_iv, "method 'onClick'");
    infoIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_text_llyt, "method 'onClick'");
    publicTextLlytListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass override must call this. Fields are nulled first and listeners
   * detached after, and a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewChecklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind fail fast instead of
    // touching views again.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.nameEt = null;
    target.typeEt = null;
    target.paymentTypeEt = null;
    target.amountEt = null;
    target.dueDateEt = null;
    target.publicEt = null;
    target.descriptionEt = null;
    target.assignToEt = null;
    target.publicTgl = null;
    target.checklistTypeLlyt = null;
    target.assignToLlyt = null;
    target.publicLlyt = null;
    target.paymentTypeLLYT = null;
    target.amountLlyt = null;
    target.dueDateLlyt = null;
    target.descriptionLlyt = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable after unbind.
    backIvListenerView.setOnClickListener(null);
    backIvListenerView = null;
    saveTvListenerView.setOnClickListener(null);
    saveTvListenerView = null;
    typeEtListenerView.setOnClickListener(null);
    typeEtListenerView = null;
    paymentTypeEtListenerView.setOnClickListener(null);
    paymentTypeEtListenerView = null;
    dueDateEtListenerView.setOnClickListener(null);
    dueDateEtListenerView = null;
    assignToEtListenerView.setOnClickListener(null);
    assignToEtListenerView = null;
    checklistTypeLlytListenerView.setOnClickListener(null);
    checklistTypeLlytListenerView = null;
    assignToLlytListenerView.setOnClickListener(null);
    assignToLlytListenerView = null;
    paymentTypeLlytListenerView.setOnClickListener(null);
    paymentTypeLlytListenerView = null;
    dueDateLlytListenerView.setOnClickListener(null);
    dueDateLlytListenerView = null;
    infoIvListenerView.setOnClickListener(null);
    infoIvListenerView = null;
    publicTextLlytListenerView.setOnClickListener(null);
    publicTextLlytListenerView = null;
  }
}
