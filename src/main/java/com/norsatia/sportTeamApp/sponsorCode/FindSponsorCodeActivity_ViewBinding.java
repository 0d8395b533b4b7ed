/*
 * ButterKnife binding for FindSponsorCodeActivity. It fills the back icon, title and content
 * fields from the given root and sends debounced clicks on the back icon and use button to the
 * activity's onClick. The back icon is both a field and a click target, so one lookup serves both,
 * while the use button gets only a listener. unbind clears the fields and listeners and throws if
 * it runs a second time.
 */
package com.norsatia.sportTeamApp.sponsorCode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FindSponsorCodeActivity_ViewBinding implements Unbinder {
  private FindSponsorCodeActivity target;

  private View backView;

  private View useSponsorView;

  @UiThread
  public FindSponsorCodeActivity_ViewBinding(FindSponsorCodeActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSponsorCodeActivity_ViewBinding(final FindSponsorCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    // castView checks that the view already found is an ImageView and reports the backIv field
    // name if it is not.
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_use_sponsor, "method 'onClick'");
    // Kept only so that unbind can remove its listener later.
    this.useSponsorView = view;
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
    FindSponsorCodeActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.contentLayout = null;

    backView.setOnClickListener(null);
    this.backView = null;
    useSponsorView.setOnClickListener(null);
    this.useSponsorView = null;
  }
}
