/*
 * Connects AddOpponentActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field, and routes taps on the back and save views to the
 * activity's onClick. unbind reverses this by nulling the fields and removing both click
 * listeners, and it may run only once.
 */
package com.norsatia.sportTeamApp.opponent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AddOpponentActivity_ViewBinding implements Unbinder {
  private AddOpponentActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View backView;
  private View saveView;

  @UiThread
  public AddOpponentActivity_ViewBinding(AddOpponentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOpponentActivity_ViewBinding(final AddOpponentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backView = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'phoneEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.contactNameEt = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'contactNameEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_contact_email, "field 'emailEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOpponentActivity target = this.target;
    // A second call fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.phoneEt = null;
    target.nameEt = null;
    target.contactNameEt = null;
    target.emailEt = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
