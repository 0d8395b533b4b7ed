/*
 * Looks up each widget of the add-contact screen by resource id, stores it into the activity's
 * fields and attaches click handlers, then undoes all of it on unbind. The constructor does all
 * lookups in one pass. Every clicked view funnels into the single target.onClick(View), so the
 * activity must tell sources apart by the view it receives. Clickable views are also kept in this
 * object's own fields, because unbind needs them to detach listeners after the activity's fields
 * are nulled. Binding must happen after the layout is inflated, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.player.contact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity's own field for the same view
   * is nulled before listeners are detached.
   */
  private View instructionView;

  private View backIvView;

  private View plusIvView;

  private View saveTvView;

  private View relationshipEtView;

  private View deleteBtView;

  private View llytRelationshipView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source makes the Utils lookup throw with the quoted description, so a
   * layout change that drops one of these ids fails here rather than later with a null field.
   */
  @UiThread
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llyt_instruction, "field 'instructionLy' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, naming the field in the message.
    target.instructionLy = Utils.castView(view, R.id.llyt_instruction, "field 'instructionLy'", LinearLayout.class);
    instructionView = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are fetched and type-checked in one call and get no listener.
    target.sendEmailInviteLy = Utils.findRequiredViewAsType(source, R.id.llyt_send_email_invite, "field 'sendEmailInviteLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name_plus, "field 'plusIv' and method 'onClick'");
    target.plusIv = Utils.castView(view, R.id.iv_name_plus, "field 'plusIv'", ImageView.class);
    plusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneVisibleIv = Utils.findRequiredViewAsType(source, R.id.iv_phone_visible, "field 'phoneVisibleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.instructionTv = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'instructionTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_relationship, "field 'relationshipEt' and method 'onClick'");
    target.relationshipEt = Utils.castView(view, R.id.et_relationship, "field 'relationshipEt'", EditText.class);
    relationshipEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sendEmailInviteTgl = Utils.findRequiredViewAsType(source, R.id.tgl_send_email_invite, "field 'sendEmailInviteTgl'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'deleteBt' and method 'onClick'");
    target.deleteBt = Utils.castView(view, R.id.bt_delete, "field 'deleteBt'", Button.class);
    deleteBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contactTypeSp = Utils.findRequiredViewAsType(source, R.id.sp_contact_type, "field 'contactTypeSp'", Spinner.class);
    target.emailTil = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'emailTil'", TextInputLayout.class);
    target.phoneTil = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'phoneTil'", TextInputLayout.class);
    // This row only needs its click routed to onClick, so it is stored here and never assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.llyt_relationship, "method 'onClick'");
    llytRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called on the same instance that bound the views, and subclasses overriding it must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddContactActivity target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind throw instead
    // of silently nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionLy = null;
    target.sendEmailInviteLy = null;
    target.backIv = null;
    target.plusIv = null;
    target.phoneVisibleIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.instructionTv = null;
    target.nameEt = null;
    target.emailEt = null;
    target.phoneEt = null;
    target.relationshipEt = null;
    target.sendEmailInviteTgl = null;
    target.deleteBt = null;
    target.contactTypeSp = null;
    target.emailTil = null;
    target.phoneTil = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which capture
    // the activity.
    instructionView.setOnClickListener(null);
    instructionView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    plusIvView.setOnClickListener(null);
    plusIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    relationshipEtView.setOnClickListener(null);
    relationshipEtView = null;
    deleteBtView.setOnClickListener(null);
    deleteBtView = null;
    llytRelationshipView.setOnClickListener(null);
    llytRelationshipView = null;
  }
}
