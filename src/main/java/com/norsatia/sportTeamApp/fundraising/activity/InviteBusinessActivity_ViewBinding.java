/*
 * Connects InviteBusinessActivity to its layout with Butter Knife. The constructor looks up each
 * view by id and stores it in the activity's fields. Clicks on the back and send views go to the
 * activity's onClick, which tells them apart by view id. unbind reverses this, clearing the fields
 * and listeners, and may run only once.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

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

public class InviteBusinessActivity_ViewBinding implements Unbinder {
  private InviteBusinessActivity target;

  private View backIvView;

  private View saveTvView;

  @UiThread
  public InviteBusinessActivity_ViewBinding(InviteBusinessActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteBusinessActivity_ViewBinding(final InviteBusinessActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent from the layout, findRequiredView throws an exception naming this
    // description instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // this one, which limits double taps on send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.businessEmailEt = Utils.findRequiredViewAsType(source, R.id.et_business_email, "field 'businessEmailEt'", EditText.class);
    target.businessNameEt = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'businessNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteBusinessActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.businessEmailEt = null;
    target.businessNameEt = null;

    // The listeners hold the activity through target, so they are removed from the stored views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
