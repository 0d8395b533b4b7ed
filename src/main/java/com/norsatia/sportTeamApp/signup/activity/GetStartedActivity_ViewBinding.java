/*
 * Connects GetStartedActivity's e-mail panel, password panel and sign-in button to its fields, and
 * routes four click targets to onClick(View), which dispatches on the view id. The constructor
 * needs every id present in the layout, or the lookup throws. unbind clears the six fields and the
 * four listeners, and may run only once.
 */
package com.norsatia.sportTeamApp.signup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds GetStartedActivity's e-mail and password panels and routes their buttons to onClick.
 */
public class GetStartedActivity_ViewBinding implements Unbinder {
  private GetStartedActivity target;

  /**
   * Stored click sources, kept so unbind can remove their listeners. Continue, forgot password and
   * change e-mail have no activity field, so these are their only references.
   */
  private View viewBtContinue;

  private View viewBtSignIn;

  private View viewTvForgotPassword;

  private View viewTvChangeEmail;

  @UiThread
  public GetStartedActivity_ViewBinding(GetStartedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetStartedActivity_ViewBinding(final GetStartedActivity target, View source) {
    this.target = target;

    View view;
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.llyt_email, "field 'emailLayout'", LinearLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.llyt_password, "field 'passwordLayout'", LinearLayout.class);
    target.accountEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'accountEmailTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'onClick'");
    viewBtContinue = view;
    // Debounced, so a rapid second tap on continue is dropped before it reaches the activity's own
    // submitting guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_sign_in is also cast into signInBtn, which the activity disables while a sign-in request
    // is running.
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'signInBtn' and method 'onClick'");
    target.signInBtn = Utils.castView(view, R.id.bt_sign_in, "field 'signInBtn'", Button.class);
    viewBtSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onClick'");
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_email, "method 'onClick'");
    viewTvChangeEmail = view;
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
    // Nulling target before clearing makes a repeated unbind throw rather than run twice.
    GetStartedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailLayout = null;
    target.emailEt = null;
    target.passwordLayout = null;
    target.accountEmailTv = null;
    target.passwordEt = null;
    target.signInBtn = null;

    viewBtContinue.setOnClickListener(null);
    viewBtContinue = null;
    viewBtSignIn.setOnClickListener(null);
    viewBtSignIn = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;
    viewTvChangeEmail.setOnClickListener(null);
    viewTvChangeEmail = null;
  }
}
