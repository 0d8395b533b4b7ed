/*
 * Wires DeleteAccountActivity's views by id inside a root view and clears them again on unbind.
 * The constructor fills the activity's fields and attaches debouncing click listeners that all
 * forward to the single onClick. unbind may run only once; afterwards the fields are null and the
 * listeners are removed.
 */
package com.norsatia.sportTeamApp.menu.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds DeleteAccountActivity's password and reason fields and routes the back and delete buttons to onClick.
 */
public class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private DeleteAccountActivity target;

  private View viewIvBack;

  private View viewBtDeleteAccount;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEt'", EditText.class);
    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reasonEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete button is both a field and a click target, so it is found once and then cast; a
    // missing id, or a view that is not a Button, throws here.
    view = Utils.findRequiredView(source, R.id.bt_delete_account, "field 'deleteAccountBtn' and method 'onClick'");
    target.deleteAccountBtn = Utils.castView(view, R.id.bt_delete_account, "field 'deleteAccountBtn'", Button.class);
    viewBtDeleteAccount = view;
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
    DeleteAccountActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.reasonEt = null;
    target.deleteAccountBtn = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtDeleteAccount.setOnClickListener(null);
    viewBtDeleteAccount = null;
  }
}
