/*
 * Binds a ScanQRCodeActivity's views to its fields and sends clicks from seven views to its single
 * onClick method, then undoes both in unbind. The constructor looks up each view by resource id
 * under a source view, casting it where the field needs a concrete type. It keeps a reference to
 * each clickable view so its listener can be removed later. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which drops a second click that arrives before the first has been
 * handled. unbind may run only once per instance; a second call throws.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, and that null is
   * what marks the bindings as already cleared.
   */
  private ScanQRCodeActivity target;

  /**
   * These click views are kept only so unbind can detach their listeners; the back and select
   * views have no field on the activity, so these are their only references.
   */
  private View saveClickView;

  private View scanClickView;

  private View trackClickView;

  private View selectNewClickView;

  private View qrCodeClickView;

  private View backClickView;

  private View selectClickView;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window;
    // the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The view is looked up once and then cast separately because the same instance must be both
    // stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveClickView = view;
    // Every listener forwards to the same onClick, so the activity has to tell the clicks apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'playerNameTv'", TextView.class);
    target.qrCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'qrCodeTv'", TextView.class);
    target.programeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'programeNameTv'", TextView.class);
    target.programDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'programDescriptionTv'", TextView.class);
    target.expireTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'expireTimeTv'", TextView.class);
    target.nonAdminMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_non_admin_message, "field 'nonAdminMessageTv'", TextView.class);
    target.partnerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_partner_name, "field 'partnerNameTv'", TextView.class);
    target.adminMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_admin_message, "field 'adminMessageTv'", TextView.class);
    target.programInactiveTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'programInactiveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'scanBt' and method 'onClick'");
    target.scanBt = Utils.castView(view, R.id.bt_scan, "field 'scanBt'", Button.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_track, "field 'trackBt' and method 'onClick'");
    target.trackBt = Utils.castView(view, R.id.bt_track, "field 'trackBt'", Button.class);
    trackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select_new, "field 'selectNewBt' and method 'onClick'");
    target.selectNewBt = Utils.castView(view, R.id.bt_select_new, "field 'selectNewBt'", Button.class);
    selectNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'qrCodeIv' and method 'onClick'");
    target.qrCodeIv = Utils.castView(view, R.id.iv_qr_code, "field 'qrCodeIv'", ImageView.class);
    qrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining containers and lists are bound without listeners; the activity only reads or
    // toggles them.
    target.playerRv = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'playerRv'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.qrCodeScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_qr_code, "field 'qrCodeScrollView'", NestedScrollView.class);
    target.nonAdminMessageView = Utils.findRequiredViewAsType(source, R.id.llyt_non_admin_message_view, "field 'nonAdminMessageView'", LinearLayout.class);
    target.adminMessageView = Utils.findRequiredViewAsType(source, R.id.llyt_admin_message_view, "field 'adminMessageView'", LinearLayout.class);
    target.qrCodeLy = Utils.findRequiredViewAsType(source, R.id.llyt_qr_code, "field 'qrCodeLy'", LinearLayout.class);
    target.messagetViewLy = Utils.findRequiredViewAsType(source, R.id.llyt_message_view, "field 'messagetViewLy'", LinearLayout.class);
    target.programLy = Utils.findRequiredViewAsType(source, R.id.llyt_program, "field 'programLy'", LinearLayout.class);
    target.pointsLy = Utils.findRequiredViewAsType(source, R.id.llyt_points, "field 'pointsLy'", LinearLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    // The back and select views get a listener but no field, so only the local reference below
    // lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select, "method 'onClick'");
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the target first, so a repeated call fails fast instead of touching nulled state; it
   * then releases fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer references views from its layout once
    // unbound.
    target.titleTv = null;
    target.saveTv = null;
    target.userNameTv = null;
    target.playerNameTv = null;
    target.qrCodeTv = null;
    target.programeNameTv = null;
    target.programDescriptionTv = null;
    target.expireTimeTv = null;
    target.nonAdminMessageTv = null;
    target.partnerNameTv = null;
    target.adminMessageTv = null;
    target.programInactiveTv = null;
    target.scanBt = null;
    target.trackBt = null;
    target.selectNewBt = null;
    target.qrCodeIv = null;
    target.playerRv = null;
    target.appBarLayout = null;
    target.swipeRefreshLayout = null;
    target.qrCodeScrollView = null;
    target.nonAdminMessageView = null;
    target.adminMessageView = null;
    target.qrCodeLy = null;
    target.messagetViewLy = null;
    target.programLy = null;
    target.pointsLy = null;
    target.coordinator = null;

    // Each anonymous listener captures the final target, so removing it drops the reference from
    // the view back to the activity; every click view is non-null here because the constructor
    // always assigns it.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    trackClickView.setOnClickListener(null);
    trackClickView = null;
    selectNewClickView.setOnClickListener(null);
    selectNewClickView = null;
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
  }
}
