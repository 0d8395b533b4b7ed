/*
 * Wires LoginActivity's annotated fields and its onClick handler to the inflated layout. The
 * constructor looks up each required view, assigns it to the activity's field, and attaches a
 * debouncing click listener that forwards to target.onClick. Views that exist only for clicks are
 * held here so that unbind can detach their listeners. unbind nulls every field and listener and
 * may run only once.
 */
package com.norsatia.sportTeamApp.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    private LoginActivity target;

    /**
     * The view references kept in these fields exist only so that unbind can remove the click
     * listeners it attached.
     */
    private View backView;

    private View viewTermsView;

    private View signupBtnView;

    private View viewSignInView;

    private View loginBtnView;

    private View loginPasswordBtnView;

    private View forgotPasswordBtnView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type. The string names
        // the field in that error message.
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.signupLayout = Utils.findRequiredViewAsType(source, R.id.signup_layout, "field 'signupLayout'", RelativeLayout.class);
        target.signInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
        target.forgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'forgotPasswordLayout'", LinearLayout.class);
        target.signupName = Utils.findRequiredViewAsType(source, R.id.signup_name, "field 'signupName'", AppCompatEditText.class);
        target.signupEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'signupEmail'", AppCompatEditText.class);
        target.signupPassowrd = Utils.findRequiredViewAsType(source, R.id.signup_passowrd, "field 'signupPassowrd'", AppCompatEditText.class);
        target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'loginEmail'", AppCompatEditText.class);
        target.loginPassowrd = Utils.findRequiredViewAsType(source, R.id.login_passowrd, "field 'loginPassowrd'", AppCompatEditText.class);
        target.forgotPasswordEmail = Utils.findRequiredViewAsType(source, R.id.forgot_password_email, "field 'forgotPasswordEmail'", AppCompatEditText.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.signInTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'signInTv'", TextView.class);
        // The back view is the only one bound both to a field and to the click handler. It is
        // found once, then cast for the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops a click that arrives right after another, which guards
        // against double submits of login or sign-up.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view and those below have no activity field. Only the click listener and the local
        // reference here keep hold of them.
        view = Utils.findRequiredView(source, R.id.viewTerms, "method 'onClick'");
        viewTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.signup_btn, "method 'onClick'");
        signupBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_sign_in, "method 'onClick'");
        viewSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_password_btn, "method 'onClick'");
        loginPasswordBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The view is stored before being assigned to the local variable. The order is reversed
        // from the blocks above, but the effect is the same.
        forgotPasswordBtnView = Utils.findRequiredView(source, R.id.forgot_password_btn, "method 'onClick'");
        view = forgotPasswordBtnView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topLayout = null;
        target.signupLayout = null;
        target.signInLayout = null;
        target.forgotPasswordLayout = null;
        target.signupName = null;
        target.signupEmail = null;
        target.signupPassowrd = null;
        target.loginEmail = null;
        target.loginPassowrd = null;
        target.forgotPasswordEmail = null;
        target.titleText = null;
        target.signInTv = null;
        target.back = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity alive.
        backView.setOnClickListener(null);
        backView = null;
        viewTermsView.setOnClickListener(null);
        viewTermsView = null;
        signupBtnView.setOnClickListener(null);
        signupBtnView = null;
        viewSignInView.setOnClickListener(null);
        viewSignInView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        loginPasswordBtnView.setOnClickListener(null);
        loginPasswordBtnView = null;
        forgotPasswordBtnView.setOnClickListener(null);
        forgotPasswordBtnView = null;
    }
}
