/*
 * ButterKnife binding for ApplySponsorCodeActivity. The constructor finds the four annotated views
 * in the given root and assigns them to the activity's fields. It also routes clicks on the back
 * icon and apply row to the activity's onClick through debouncing listeners. Those two views are
 * kept so that unbind can detach their listeners; unbind clears everything and may run only once.
 */
package com.norsatia.sportTeamApp.sponsorCode;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ApplySponsorCodeActivity_ViewBinding implements Unbinder {
  private ApplySponsorCodeActivity target;

  private View backView;

  private View applyView;

  @UiThread
  public ApplySponsorCodeActivity_ViewBinding(ApplySponsorCodeActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySponsorCodeActivity_ViewBinding(final ApplySponsorCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has a different type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'contentLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.sponsorCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sponsor_code, "field 'sponsorCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not reach onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_apply, "method 'onClick'");
    this.applyView = view;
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
    ApplySponsorCodeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.titleTv = null;
    target.saveTv = null;
    target.sponsorCodeEt = null;

    backView.setOnClickListener(null);
    this.backView = null;
    applyView.setOnClickListener(null);
    this.applyView = null;
  }
}
