/*
 * Connects ViewAssociationNonTeamEventActivity's fields to views in a layout, wires three
 * clickable views to its onClick, and undoes all of this in unbind. The one-argument constructor
 * uses the window's decor view as the root. The two-argument constructor looks up every view by id
 * and fails at once if one is missing or has the wrong type. The three clickable views are kept in
 * this class so that unbind can remove their listeners after the activity's fields are cleared.
 * unbind may run only once.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds ViewAssociationNonTeamEventActivity's event, date and location views and routes the back and map clicks to onClick.
 */
public class ViewAssociationNonTeamEventActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it; a second unbind then sees null and throws.
   */
  private ViewAssociationNonTeamEventActivity target;

  /**
   * These three fields hold the clicked views so unbind can still reach them to remove their
   * listeners after the activity's own fields are nulled.
   */
  private View viewIvBack;

  private View viewIvMapImage;

  private View viewLocationRlyt;

  @UiThread
  public ViewAssociationNonTeamEventActivity_ViewBinding(ViewAssociationNonTeamEventActivity target) {
    // The decor view is the root of the whole window, so each id is searched across all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAssociationNonTeamEventActivity_ViewBinding(final ViewAssociationNonTeamEventActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the named class; the quoted
    // text names the field in that error message.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.mInlineBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_inline_banner, "field 'mInlineBannerLayout'", LinearLayout.class);
    target.associationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_association_name, "field 'associationNameTv'", TextView.class);
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'eventTitleTv'", TextView.class);
    target.eventTypeCv = Utils.findRequiredViewAsType(source, R.id.event_type_cv, "field 'eventTypeCv'", CardView.class);
    target.eventTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'eventTypeTv'", TextView.class);
    target.eventDayNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day_number, "field 'eventDayNumberTv'", TextView.class);
    target.eventDayTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day, "field 'eventDayTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'endTv'", TextView.class);
    target.locationTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'locationTitleTv'", TextView.class);
    target.locationDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_location_details, "field 'locationDetailsTv'", TextView.class);
    target.locationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'locationNameTv'", TextView.class);
    target.liveEventButton = Utils.findRequiredViewAsType(source, R.id.live_event_button, "field 'liveEventButton'", TextView.class);
    target.liveEventButtonWrapper = Utils.findRequiredViewAsType(source, R.id.live_event_button_wrapper, "field 'liveEventButtonWrapper'", RelativeLayout.class);
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.date_bar_drawable, "field 'dateBar'", CardView.class);
    target.eventDescriptionLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_event_description, "field 'eventDescriptionLlyt'", LinearLayout.class);
    target.eventDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_event_description, "field 'eventDescriptionTv'", TextView.class);
    // The back view is bound only for its click and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a fast double tap reaches onClick once; each view passes itself, and onClick
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is both the mapIV field and a click target, so it is looked up once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_map_image, "field 'mapIV' and method 'onClick'");
    target.mapIV = Utils.castView(view, R.id.iv_map_image, "field 'mapIV'", ImageView.class);
    viewIvMapImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location row is likewise both a field and a click target; tapping it and tapping the map
    // both end up in the same onClick.
    view = Utils.findRequiredView(source, R.id.location_rlyt, "field 'locationLayout' and method 'onClick'");
    target.locationLayout = Utils.castView(view, R.id.location_rlyt, "field 'locationLayout'", RelativeLayout.class);
    viewLocationRlyt = view;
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
    ViewAssociationNonTeamEventActivity target = this.target;
    // Clearing target before anything else makes unbind one-shot: a second call throws instead of
    // running the clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any read of these fields in the activity gets null, so code that runs after
    // unbind must not touch them.
    target.mBannerLayout = null;
    target.mInlineBannerLayout = null;
    target.associationNameTv = null;
    target.eventTitleTv = null;
    target.eventTypeCv = null;
    target.eventTypeTv = null;
    target.eventDayNumberTv = null;
    target.eventDayTv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.startTv = null;
    target.endTv = null;
    target.mapIV = null;
    target.locationTitleTv = null;
    target.locationLayout = null;
    target.locationDetailsTv = null;
    target.locationNameTv = null;
    target.liveEventButton = null;
    target.liveEventButtonWrapper = null;
    target.dateBar = null;
    target.eventDescriptionLlyt = null;
    target.eventDescriptionTv = null;

    // Each listener captured target, so removing the listeners stops these views from keeping the
    // activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMapImage.setOnClickListener(null);
    viewIvMapImage = null;
    viewLocationRlyt.setOnClickListener(null);
    viewLocationRlyt = null;
  }
}
