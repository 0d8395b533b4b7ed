/*
 * Wires the create-account screen's views into the activity's fields by resource id and connects
 * the terms, create and back buttons to its onClick. Each click listener is a debouncing one that
 * forwards the clicked view to the activity. The single-argument constructor binds against the
 * window's decor view; unbind nulls every bound field, removes the three click listeners and can
 * be called only once.
 */
package com.norsatia.sportTeamApp.signup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.norsatia.sportTeamApp.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private CreateAccountActivity target;

  /**
   * Held so unbind can detach the terms button's listener.
   */
  private View viewTermsBtn;

  private View viewCreateAccountBtn;

  private View viewBackBtn;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without any
    // bound view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.bt_terms, "field 'termsBtn' and method 'onClick'");
    target.termsBtn = Utils.castView(view, R.id.bt_terms, "field 'termsBtn'", Button.class);
    viewTermsBtn = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account_btn, "field 'createAccountBtn' and method 'onClick'");
    target.createAccountBtn = Utils.castView(view, R.id.create_account_btn, "field 'createAccountBtn'", Button.class);
    viewCreateAccountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.teamImage1 = Utils.findRequiredViewAsType(source, R.id.team_image_1, "field 'teamImage1'", ImageView.class);
    target.teamImage2 = Utils.findRequiredViewAsType(source, R.id.team_image_2, "field 'teamImage2'", ImageView.class);
    target.teamImage3 = Utils.findRequiredViewAsType(source, R.id.team_image_3, "field 'teamImage3'", ImageView.class);
    target.teamImage4 = Utils.findRequiredViewAsType(source, R.id.team_image_4, "field 'teamImage4'", ImageView.class);
    target.teamImage5 = Utils.findRequiredViewAsType(source, R.id.team_image_5, "field 'teamImage5'", ImageView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.teamNamesTV = Utils.findRequiredViewAsType(source, R.id.team_names_tv, "field 'teamNamesTV'", TextView.class);
    target.signupName = Utils.findRequiredViewAsType(source, R.id.signup_name, "field 'signupName'", TextInputEditText.class);
    target.signupEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'signupEmail'", TextInputEditText.class);
    target.signupPassword = Utils.findRequiredViewAsType(source, R.id.signup_password, "field 'signupPassword'", TextInputEditText.class);
    // The back button is only a click source and gets no field on the activity, so only its
    // listener is kept.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    viewBackBtn = view;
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
    CreateAccountActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsBtn = null;
    target.createAccountBtn = null;
    target.teamImage1 = null;
    target.teamImage2 = null;
    target.teamImage3 = null;
    target.teamImage4 = null;
    target.teamImage5 = null;
    target.pageTitle = null;
    target.teamNamesTV = null;
    target.signupName = null;
    target.signupEmail = null;
    target.signupPassword = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the forwarding listener.
    viewTermsBtn.setOnClickListener(null);
    viewTermsBtn = null;
    viewCreateAccountBtn.setOnClickListener(null);
    viewCreateAccountBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
