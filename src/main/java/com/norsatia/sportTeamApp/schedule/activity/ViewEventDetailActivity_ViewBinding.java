/*
 * Binds the views of the event detail screen to fields of ViewEventDetailActivity, using
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id in a root
 * view, casts it to the field's declared type, and stores it on the activity. For every clickable
 * control it also attaches a debouncing listener that forwards the click to the activity's single
 * onClick method. unbind() reverses this once: it nulls every activity field, removes every
 * listener, and leaves the binding unusable, so it must be called at most once per constructed
 * binding.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;

/**
 * Single-use binding: one instance serves exactly one activity from construction until unbind(),
 * and a second unbind() on the same instance throws instead of silently doing nothing.
 */
public class ViewEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: it is non-null from construction until unbind() clears it,
   * and unbind() checks it before touching anything.
   */
  private ViewEventDetailActivity target;

  /**
   * Each of these private View fields keeps the binding's own reference to a view that received a
   * click listener. They are needed because unbind() nulls the activity's fields before it removes
   * the listeners, so the activity can no longer supply those views by then.
   */
  private View saveTvView;
  private View liveEventButtonView;
  private View goingTvView;
  private View maybeTvView;
  private View notGoingTvView;
  private View notesTvView;
  private View scoreLabelTvView;
  private View goingIvView;
  private View maybeIvView;
  private View notGoingIvView;
  private View notesIvView;
  private View scoreArrowView;
  private View addTaskIvView;
  private View mapImageView;
  private View detailBtView;
  private View attendeeBtView;
  private View tasksBtView;
  private View groupBookingBtnView;
  private View gamedayMatchupButtonView;
  private View addTaskButtonView;
  private View liveEventLayoutView;
  private View goingLayoutView;
  private View maybeLayoutView;
  private View notGoingLayoutView;
  private View notesLayoutView;
  private View liveEventButtonWrapperView;
  private View scoreViewLayoutView;
  private View locationLayoutView;
  private View eventWaiverLayoutView;
  private View teamWaiverLayoutView;
  private View lineupLayoutView;
  private View viewStatsLayoutView;
  private View submitStatsLayoutView;
  private View seasonGameChatLayoutView;
  private View shareIvView;
  private View backIvView;
  private View rosterCheckinRlytView;
  private View playByPlayCodeRlytView;
  private View officialGamesheetRlytView;

  /**
   * Convenience constructor for the usual case where the whole activity window is the search root.
   */
  @UiThread
  public ViewEventDetailActivity_ViewBinding(ViewEventDetailActivity target) {
    // Looks up views under the window's decor view, so the activity must already have its content
    // view set; otherwise the first required lookup fails with an IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source can be any view whose hierarchy contains every id used below; each lookup is required,
   * so a missing id or a view of the wrong class aborts construction with an IllegalStateException
   * rather than leaving a null field.
   */
  @UiThread
  public ViewEventDetailActivity_ViewBinding(final ViewEventDetailActivity target, View source) {
    // Stored first so unbind() can later find the activity; the listeners below capture the final
    // parameter instead, so they hold the activity strongly until unbind() detaches them.
    this.target = target;

    // findRequiredViewAsType is the find-then-cast path for views that only need a field; the
    // quoted description appears in the exception message if the id is absent or the view has
    // another class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Reused scratch variable: each clickable view is found once, then the same object is cast,
    // remembered in a private field and given a listener.
    View view;
    // The description names both the field and the onClick method, so a failure message points at
    // either binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    // castView is kept separate from the lookup so the uncast View in view can still be stored and
    // given a listener; a class mismatch surfaces as an IllegalStateException.
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances: a
    // click turns it off and posts a reset to the main thread, so a second tap on this or any
    // other debounced control before that reset runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick with the clicked view,
        // so that view is the only way the handler can tell which control fired.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_event_button, "field 'liveEventButton' and method 'onClick'");
    // Cast to TextView, so the layout element must be a TextView or one of its subclasses, a
    // Button included.
    target.liveEventButton = Utils.castView(view, R.id.live_event_button, "field 'liveEventButton'", TextView.class);
    liveEventButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener go straight into activity fields; they need no private copy because
    // unbind() has only their field to clear.
    target.leagueNameTv = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'leagueNameTv'", TextView.class);
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'eventTitleTv'", TextView.class);
    target.eventDayTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day, "field 'eventDayTv'", TextView.class);
    target.eventDayNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day_number, "field 'eventDayNumberTv'", TextView.class);
    target.eventTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'eventTypeTv'", TextView.class);
    target.maxAttendeesTv = Utils.findRequiredViewAsType(source, R.id.tv_max_attendees, "field 'maxAttendeesTv'", TextView.class);
    target.fullDateTV = Utils.findRequiredViewAsType(source, R.id.tv_full_date, "field 'fullDateTV'", TextView.class);
    target.eventTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'eventTimeTv'", TextView.class);
    // The going choice is wired three times, through this text, the icon bound further down and
    // the row layout after that, and all three reach the same onClick; a change to the handler's
    // branch for it affects every one of them.
    view = Utils.findRequiredView(source, R.id.tv_going, "field 'goingTv' and method 'onClick'");
    target.goingTv = Utils.castView(view, R.id.tv_going, "field 'goingTv'", TextView.class);
    goingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The maybe choice follows the same triple wiring of text, icon and row layout as going.
    view = Utils.findRequiredView(source, R.id.tv_maybe, "field 'maybeTv' and method 'onClick'");
    target.maybeTv = Utils.castView(view, R.id.tv_maybe, "field 'maybeTv'", TextView.class);
    maybeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The not-going choice likewise has text, icon and row layout, all forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.tv_not_going, "field 'notGoingTv' and method 'onClick'");
    target.notGoingTv = Utils.castView(view, R.id.tv_not_going, "field 'notGoingTv'", TextView.class);
    notGoingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notes entry is clickable through this text, an icon with id iv_note and a row layout
    // with id notes_llyt.
    view = Utils.findRequiredView(source, R.id.tv_notes, "field 'notesTv' and method 'onClick'");
    target.notesTv = Utils.castView(view, R.id.tv_notes, "field 'notesTv'", TextView.class);
    notesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.availabilityNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_availability_note, "field 'availabilityNoteTv'", TextView.class);
    // The score area is clickable in three places: this label, scoreArrow and scoreViewLayout,
    // each delivering its own view to onClick.
    view = Utils.findRequiredView(source, R.id.tv_score_label, "field 'scoreLabelTv' and method 'onClick'");
    target.scoreLabelTv = Utils.castView(view, R.id.tv_score_label, "field 'scoreLabelTv'", TextView.class);
    scoreLabelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookups from here to seasonGameChatDetailsTv come in title and details pairs with no
    // listener; any clicks for these sections are bound to their enclosing row layouts further
    // down.
    target.scoreNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_score_note, "field 'scoreNoteTv'", TextView.class);
    target.locationTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'locationTitleTv'", TextView.class);
    target.locationDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_location_details, "field 'locationDetailsTv'", TextView.class);
    target.locationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'locationNameTv'", TextView.class);
    target.eventWaiverTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_event_waiver_title, "field 'eventWaiverTitleTv'", TextView.class);
    target.eventWaiverDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_event_waiver_details, "field 'eventWaiverDetailsTv'", TextView.class);
    target.teamWaiverTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_team_waiver_title, "field 'teamWaiverTitleTv'", TextView.class);
    target.teamWaiverDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_team_waiver_details, "field 'teamWaiverDetailsTv'", TextView.class);
    target.eventNotesTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_event_notes_title, "field 'eventNotesTitleTv'", TextView.class);
    target.eventNotesDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_event_notes_details, "field 'eventNotesDetailsTv'", TextView.class);
    target.arriveTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_arrive_title, "field 'arriveTitleTv'", TextView.class);
    target.arriveDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_arrive_details, "field 'arriveDetailsTv'", TextView.class);
    target.homeAwayTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_away_title, "field 'homeAwayTitleTv'", TextView.class);
    target.homeAwayDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_home_away_details, "field 'homeAwayDetailsTv'", TextView.class);
    target.uniformTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_uniform_title, "field 'uniformTitleTv'", TextView.class);
    target.uniformDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_uniform_details, "field 'uniformDetailsTv'", TextView.class);
    target.lineupTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_lineup_title, "field 'lineupTitleTv'", TextView.class);
    target.lineupDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_lineup_details, "field 'lineupDetailsTv'", TextView.class);
    target.seasonGameChatTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_season_game_chat_title, "field 'seasonGameChatTitleTv'", TextView.class);
    target.seasonGameChatDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_season_game_chat_details, "field 'seasonGameChatDetailsTv'", TextView.class);
    // Icon counterpart of goingTv; it is cast to ImageView, so the layout must declare an
    // ImageView or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.iv_going, "field 'goingIv' and method 'onClick'");
    target.goingIv = Utils.castView(view, R.id.iv_going, "field 'goingIv'", ImageView.class);
    goingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_maybe, "field 'maybeIv' and method 'onClick'");
    target.maybeIv = Utils.castView(view, R.id.iv_maybe, "field 'maybeIv'", ImageView.class);
    maybeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_not_going, "field 'notGoingIv' and method 'onClick'");
    target.notGoingIv = Utils.castView(view, R.id.iv_not_going, "field 'notGoingIv'", ImageView.class);
    notGoingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id here is iv_note while the field is notesIv; a rename in the layout has to change this
    // id reference and the handler's id check together.
    view = Utils.findRequiredView(source, R.id.iv_note, "field 'notesIv' and method 'onClick'");
    target.notesIv = Utils.castView(view, R.id.iv_note, "field 'notesIv'", ImageView.class);
    notesIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Second clickable part of the score area, next to scoreLabelTv and scoreViewLayout.
    view = Utils.findRequiredView(source, R.id.score_arrow, "field 'scoreArrow' and method 'onClick'");
    target.scoreArrow = Utils.castView(view, R.id.score_arrow, "field 'scoreArrow'", ImageView.class);
    scoreArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Task creation can be started from this icon and from addTaskBtn further down; both forward
    // to onClick.
    view = Utils.findRequiredView(source, R.id.iv_add_task, "field 'addTaskIv' and method 'onClick'");
    target.addTaskIv = Utils.castView(view, R.id.iv_add_task, "field 'addTaskIv'", ImageView.class);
    addTaskIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The private copy is named mapImageView while the activity field is mapIV; unbind() clears
    // both names, and a rename must keep them paired.
    view = Utils.findRequiredView(source, R.id.iv_map_image, "field 'mapIV' and method 'onClick'");
    target.mapIV = Utils.castView(view, R.id.iv_map_image, "field 'mapIV'", ImageView.class);
    mapImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The detail, attendee and tasks buttons below are cast to Button, so replacing one in the
    // layout with a plain TextView breaks this cast at bind time.
    view = Utils.findRequiredView(source, R.id.bt_detail, "field 'detailBt' and method 'onClick'");
    target.detailBt = Utils.castView(view, R.id.bt_detail, "field 'detailBt'", Button.class);
    detailBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_attendee, "field 'attendeeBt' and method 'onClick'");
    target.attendeeBt = Utils.castView(view, R.id.bt_attendee, "field 'attendeeBt'", Button.class);
    attendeeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tasks, "field 'tasksBt' and method 'onClick'");
    target.tasksBt = Utils.castView(view, R.id.bt_tasks, "field 'tasksBt'", Button.class);
    tasksBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_booking_btn, "field 'groupBookingBtn' and method 'onClick'");
    target.groupBookingBtn = Utils.castView(view, R.id.group_booking_btn, "field 'groupBookingBtn'", Button.class);
    groupBookingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names gamedayMatchupBtn while the private copy is gamedayMatchupButtonView;
    // both refer to the same gameday_matchup_button view.
    view = Utils.findRequiredView(source, R.id.gameday_matchup_button, "field 'gamedayMatchupBtn' and method 'onClick'");
    target.gamedayMatchupBtn = Utils.castView(view, R.id.gameday_matchup_button, "field 'gamedayMatchupBtn'", Button.class);
    gamedayMatchupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three CardView lookups here carry no listener; only add_task_button further down is
    // clickable.
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.date_bar_drawable, "field 'dateBar'", CardView.class);
    target.eventTypeCv = Utils.findRequiredViewAsType(source, R.id.event_type_cv, "field 'eventTypeCv'", CardView.class);
    target.maxAttendeesCv = Utils.findRequiredViewAsType(source, R.id.max_attendees_cv, "field 'maxAttendeesCv'", CardView.class);
    view = Utils.findRequiredView(source, R.id.add_task_button, "field 'addTaskBtn' and method 'onClick'");
    // A CardView accepts a click listener like any View, so this card acts as a button and sends
    // its own view to onClick.
    target.addTaskBtn = Utils.castView(view, R.id.add_task_button, "field 'addTaskBtn'", CardView.class);
    addTaskButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as NestedScrollView; the layout element at scrollView_event_detail must be that class
    // or a subclass, or the cast fails.
    target.detailLy = Utils.findRequiredViewAsType(source, R.id.scrollView_event_detail, "field 'detailLy'", NestedScrollView.class);
    // The live event area has three listeners: this layout, liveEventButton and
    // liveEventButtonWrapper, and taps on any of them reach onClick.
    view = Utils.findRequiredView(source, R.id.live_event_llyt, "field 'liveEventLayout' and method 'onClick'");
    target.liveEventLayout = Utils.castView(view, R.id.live_event_llyt, "field 'liveEventLayout'", LinearLayout.class);
    liveEventLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container of the availability rows is looked up without a listener; only the rows inside
    // it respond to clicks.
    target.eventAvailabilityLayout = Utils.findRequiredViewAsType(source, R.id.event_availability_llyt, "field 'eventAvailabilityLayout'", LinearLayout.class);
    // Row-level listener for going, so taps anywhere on the row and not only on its text or icon
    // reach onClick.
    view = Utils.findRequiredView(source, R.id.going_llyt, "field 'goingLayout' and method 'onClick'");
    target.goingLayout = Utils.castView(view, R.id.going_llyt, "field 'goingLayout'", LinearLayout.class);
    goingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.maybe_llyt, "field 'maybeLayout' and method 'onClick'");
    target.maybeLayout = Utils.castView(view, R.id.maybe_llyt, "field 'maybeLayout'", LinearLayout.class);
    maybeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_going_llyt, "field 'notGoingLayout' and method 'onClick'");
    target.notGoingLayout = Utils.castView(view, R.id.not_going_llyt, "field 'notGoingLayout'", LinearLayout.class);
    notGoingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notes_llyt, "field 'notesLayout' and method 'onClick'");
    target.notesLayout = Utils.castView(view, R.id.notes_llyt, "field 'notesLayout'", LinearLayout.class);
    notesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // noteTextLayout, scoreNoteLayout, groupBookingLayout and tasksEmptyStateLayout are
    // reference-only, needed for visibility or content changes but not clicks.
    target.noteTextLayout = Utils.findRequiredViewAsType(source, R.id.note_text_llyt, "field 'noteTextLayout'", LinearLayout.class);
    target.scoreNoteLayout = Utils.findRequiredViewAsType(source, R.id.score_note_llyt, "field 'scoreNoteLayout'", LinearLayout.class);
    target.groupBookingLayout = Utils.findRequiredViewAsType(source, R.id.group_booking_llyt, "field 'groupBookingLayout'", LinearLayout.class);
    target.tasksEmptyStateLayout = Utils.findRequiredViewAsType(source, R.id.tasks_empty_state_view, "field 'tasksEmptyStateLayout'", LinearLayout.class);
    // Wrapper around the live event button, which makes the area around the button clickable as
    // well.
    view = Utils.findRequiredView(source, R.id.live_event_button_wrapper, "field 'liveEventButtonWrapper' and method 'onClick'");
    target.liveEventButtonWrapper = Utils.castView(view, R.id.live_event_button_wrapper, "field 'liveEventButtonWrapper'", RelativeLayout.class);
    liveEventButtonWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The score row gives the score area its widest touch target, alongside the label and arrow
    // bound earlier.
    view = Utils.findRequiredView(source, R.id.score_view_rlyt, "field 'scoreViewLayout' and method 'onClick'");
    target.scoreViewLayout = Utils.castView(view, R.id.score_view_rlyt, "field 'scoreViewLayout'", RelativeLayout.class);
    scoreViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The location row and the map image both forward to onClick as two separate views.
    view = Utils.findRequiredView(source, R.id.location_rlyt, "field 'locationLayout' and method 'onClick'");
    target.locationLayout = Utils.castView(view, R.id.location_rlyt, "field 'locationLayout'", RelativeLayout.class);
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The event waiver and team waiver rows are clickable, while their title and detail texts
    // bound above are not.
    view = Utils.findRequiredView(source, R.id.event_waiver_rlyt, "field 'eventWaiverLayout' and method 'onClick'");
    target.eventWaiverLayout = Utils.castView(view, R.id.event_waiver_rlyt, "field 'eventWaiverLayout'", RelativeLayout.class);
    eventWaiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_waiver_rlyt, "field 'teamWaiverLayout' and method 'onClick'");
    target.teamWaiverLayout = Utils.castView(view, R.id.team_waiver_rlyt, "field 'teamWaiverLayout'", RelativeLayout.class);
    teamWaiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The event notes, arrive, home/away and uniform rows have no listener, unlike the rows before
    // and after them.
    target.eventNotesLayout = Utils.findRequiredViewAsType(source, R.id.event_notes_rlyt, "field 'eventNotesLayout'", RelativeLayout.class);
    target.arriveLayout = Utils.findRequiredViewAsType(source, R.id.arrive_rlyt, "field 'arriveLayout'", RelativeLayout.class);
    target.homeAwayLayout = Utils.findRequiredViewAsType(source, R.id.home_away_rlyt, "field 'homeAwayLayout'", RelativeLayout.class);
    target.uniformLayout = Utils.findRequiredViewAsType(source, R.id.uniform_rlyt, "field 'uniformLayout'", RelativeLayout.class);
    // From the lineup row to the season game chat row, each section row is clickable and kept in a
    // private field for unbind().
    view = Utils.findRequiredView(source, R.id.lineup_rlyt, "field 'lineupLayout' and method 'onClick'");
    target.lineupLayout = Utils.castView(view, R.id.lineup_rlyt, "field 'lineupLayout'", RelativeLayout.class);
    lineupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_stats_rlyt, "field 'viewStatsLayout' and method 'onClick'");
    target.viewStatsLayout = Utils.castView(view, R.id.view_stats_rlyt, "field 'viewStatsLayout'", RelativeLayout.class);
    viewStatsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_stats_rlyt, "field 'submitStatsLayout' and method 'onClick'");
    target.submitStatsLayout = Utils.castView(view, R.id.submit_stats_rlyt, "field 'submitStatsLayout'", RelativeLayout.class);
    submitStatsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.season_game_chat_rlyt, "field 'seasonGameChatLayout' and method 'onClick'");
    target.seasonGameChatLayout = Utils.castView(view, R.id.season_game_chat_rlyt, "field 'seasonGameChatLayout'", RelativeLayout.class);
    seasonGameChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The attendee and task lists are bound only as RecyclerView references; no adapter or layout
    // manager is set here.
    target.attendeeLv = Utils.findRequiredViewAsType(source, R.id.lv_attendee, "field 'attendeeLv'", RecyclerView.class);
    target.tasksLv = Utils.findRequiredViewAsType(source, R.id.lv_tasks, "field 'tasksLv'", RecyclerView.class);
    // The app bar and the two banner containers are looked up with no listener.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.mInlineBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_inline_banner, "field 'mInlineBannerLayout'", LinearLayout.class);
    // The share icon forwards to onClick like every other clickable control in this constructor.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon is an ImageView routed through the same onClick, so it shares the debounce
    // flag with all other controls here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The roster check-in, play-by-play and official gamesheet sections all follow one shape: a
    // clickable row plus an icon, a title, details and an arrow that are bound without listeners.
    view = Utils.findRequiredView(source, R.id.roster_checkin_rlyt, "field 'rosterCheckinRlyt' and method 'onClick'");
    target.rosterCheckinRlyt = Utils.castView(view, R.id.roster_checkin_rlyt, "field 'rosterCheckinRlyt'", RelativeLayout.class);
    rosterCheckinRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rosterCheckinIcon = Utils.findRequiredViewAsType(source, R.id.roster_checkin_icon, "field 'rosterCheckinIcon'", ImageView.class);
    target.rosterCheckinTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_roster_checkin_title, "field 'rosterCheckinTitleTV'", TextView.class);
    target.rosterCheckinDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_roster_checkin_details, "field 'rosterCheckinDetailsTV'", TextView.class);
    target.rosterCheckinArrow = Utils.findRequiredViewAsType(source, R.id.roster_checkin_arrow, "field 'rosterCheckinArrow'", ImageView.class);
    // Play-by-play code row; its icon, title, details and arrow are bound right after it as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.play_by_play_code_rlyt, "field 'playByPlayCodeRlyt' and method 'onClick'");
    target.playByPlayCodeRlyt = Utils.castView(view, R.id.play_by_play_code_rlyt, "field 'playByPlayCodeRlyt'", RelativeLayout.class);
    playByPlayCodeRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playByPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_by_play_icon, "field 'playByPlayIcon'", ImageView.class);
    target.playByPlayTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_play_by_play_title, "field 'playByPlayTitleTV'", TextView.class);
    target.playByPlayDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_play_by_play_details, "field 'playByPlayDetailsTV'", TextView.class);
    target.playByPlayArrow = Utils.findRequiredViewAsType(source, R.id.play_by_play_arrow, "field 'playByPlayArrow'", ImageView.class);
    // If this or any later required lookup throws, the fields and listeners set earlier stay on
    // the activity, and no binding is returned on which unbind() could be called.
    view = Utils.findRequiredView(source, R.id.official_gamesheet_rlyt, "field 'officialGamesheetRlyt' and method 'onClick'");
    target.officialGamesheetRlyt = Utils.castView(view, R.id.official_gamesheet_rlyt, "field 'officialGamesheetRlyt'", RelativeLayout.class);
    officialGamesheetRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.officialGamesheetIcon = Utils.findRequiredViewAsType(source, R.id.official_gamesheet_icon, "field 'officialGamesheetIcon'", ImageView.class);
    // The resource id is tv_pofficial_gamesheet_title, and the layout must define exactly that
    // name for the lookup to succeed.
    target.officialGamesheetTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_pofficial_gamesheet_title, "field 'officialGamesheetTitleTV'", TextView.class);
    target.officialGamesheetDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_official_gamesheet_details, "field 'officialGamesheetDetailsTV'", TextView.class);
    target.officialGamesheetArrow = Utils.findRequiredViewAsType(source, R.id.official_gamesheet_arrow, "field 'officialGamesheetArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled at once while the clearing below still reaches
    // the activity.
    ViewEventDetailActivity target = this.target;
    // A second call finds the field already null and throws, which makes a double unbind visible
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a call that starts after this point fails the check above
    // even if the clearing below throws partway.
    this.target = null;

    // After this block every bound activity field is null; any activity code that reads one of
    // them after unbind() gets a NullPointerException unless it checks first.
    target.titleTv = null;
    target.saveTv = null;
    target.liveEventButton = null;
    target.leagueNameTv = null;
    target.eventTitleTv = null;
    target.eventDayTv = null;
    target.eventDayNumberTv = null;
    target.eventTypeTv = null;
    target.maxAttendeesTv = null;
    target.fullDateTV = null;
    target.eventTimeTv = null;
    target.goingTv = null;
    target.maybeTv = null;
    target.notGoingTv = null;
    target.notesTv = null;
    target.availabilityNoteTv = null;
    target.scoreLabelTv = null;
    target.scoreNoteTv = null;
    target.locationTitleTv = null;
    target.locationDetailsTv = null;
    target.locationNameTv = null;
    target.eventWaiverTitleTv = null;
    target.eventWaiverDetailsTv = null;
    target.teamWaiverTitleTv = null;
    target.teamWaiverDetailsTv = null;
    target.eventNotesTitleTv = null;
    target.eventNotesDetailsTv = null;
    target.arriveTitleTv = null;
    target.arriveDetailsTv = null;
    target.homeAwayTitleTv = null;
    target.homeAwayDetailsTv = null;
    target.uniformTitleTv = null;
    target.uniformDetailsTv = null;
    target.lineupTitleTv = null;
    target.lineupDetailsTv = null;
    target.seasonGameChatTitleTv = null;
    target.seasonGameChatDetailsTv = null;
    target.goingIv = null;
    target.maybeIv = null;
    target.notGoingIv = null;
    target.notesIv = null;
    target.scoreArrow = null;
    target.addTaskIv = null;
    target.mapIV = null;
    target.detailBt = null;
    target.attendeeBt = null;
    target.tasksBt = null;
    target.groupBookingBtn = null;
    target.gamedayMatchupBtn = null;
    target.dateBar = null;
    target.eventTypeCv = null;
    target.maxAttendeesCv = null;
    target.addTaskBtn = null;
    target.detailLy = null;
    target.liveEventLayout = null;
    target.eventAvailabilityLayout = null;
    target.goingLayout = null;
    target.maybeLayout = null;
    target.notGoingLayout = null;
    target.notesLayout = null;
    target.noteTextLayout = null;
    target.scoreNoteLayout = null;
    target.groupBookingLayout = null;
    target.tasksEmptyStateLayout = null;
    target.liveEventButtonWrapper = null;
    target.scoreViewLayout = null;
    target.locationLayout = null;
    target.eventWaiverLayout = null;
    target.teamWaiverLayout = null;
    target.eventNotesLayout = null;
    target.arriveLayout = null;
    target.homeAwayLayout = null;
    target.uniformLayout = null;
    target.lineupLayout = null;
    target.viewStatsLayout = null;
    target.submitStatsLayout = null;
    target.seasonGameChatLayout = null;
    target.attendeeLv = null;
    target.tasksLv = null;
    target.appBarLayout = null;
    target.mBannerLayout = null;
    target.mInlineBannerLayout = null;
    target.shareIv = null;
    target.backIV = null;
    target.rosterCheckinRlyt = null;
    target.rosterCheckinIcon = null;
    target.rosterCheckinTitleTV = null;
    target.rosterCheckinDetailsTV = null;
    target.rosterCheckinArrow = null;
    target.playByPlayCodeRlyt = null;
    target.playByPlayIcon = null;
    target.playByPlayTitleTV = null;
    target.playByPlayDetailsTV = null;
    target.playByPlayArrow = null;
    target.officialGamesheetRlyt = null;
    target.officialGamesheetIcon = null;
    target.officialGamesheetTitleTV = null;
    target.officialGamesheetDetailsTV = null;
    target.officialGamesheetArrow = null;

    // The listeners are removed through the binding's private copies, because the matching
    // activity fields were already nulled above; detaching them also drops each listener's
    // captured reference to the activity.
    saveTvView.setOnClickListener(null);
    // Each private copy is nulled right after its listener is removed, so the binding stops
    // referencing any view by the time unbind() returns.
    saveTvView = null;
    liveEventButtonView.setOnClickListener(null);
    liveEventButtonView = null;
    goingTvView.setOnClickListener(null);
    goingTvView = null;
    maybeTvView.setOnClickListener(null);
    maybeTvView = null;
    notGoingTvView.setOnClickListener(null);
    notGoingTvView = null;
    notesTvView.setOnClickListener(null);
    notesTvView = null;
    scoreLabelTvView.setOnClickListener(null);
    scoreLabelTvView = null;
    goingIvView.setOnClickListener(null);
    goingIvView = null;
    maybeIvView.setOnClickListener(null);
    maybeIvView = null;
    notGoingIvView.setOnClickListener(null);
    notGoingIvView = null;
    notesIvView.setOnClickListener(null);
    notesIvView = null;
    scoreArrowView.setOnClickListener(null);
    scoreArrowView = null;
    addTaskIvView.setOnClickListener(null);
    addTaskIvView = null;
    mapImageView.setOnClickListener(null);
    mapImageView = null;
    detailBtView.setOnClickListener(null);
    detailBtView = null;
    attendeeBtView.setOnClickListener(null);
    attendeeBtView = null;
    tasksBtView.setOnClickListener(null);
    tasksBtView = null;
    groupBookingBtnView.setOnClickListener(null);
    groupBookingBtnView = null;
    gamedayMatchupButtonView.setOnClickListener(null);
    gamedayMatchupButtonView = null;
    // The add task card's listener is removed here, separate from addTaskIvView above, since the
    // two are distinct views.
    addTaskButtonView.setOnClickListener(null);
    addTaskButtonView = null;
    liveEventLayoutView.setOnClickListener(null);
    liveEventLayoutView = null;
    goingLayoutView.setOnClickListener(null);
    goingLayoutView = null;
    maybeLayoutView.setOnClickListener(null);
    maybeLayoutView = null;
    notGoingLayoutView.setOnClickListener(null);
    notGoingLayoutView = null;
    notesLayoutView.setOnClickListener(null);
    notesLayoutView = null;
    liveEventButtonWrapperView.setOnClickListener(null);
    liveEventButtonWrapperView = null;
    scoreViewLayoutView.setOnClickListener(null);
    scoreViewLayoutView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    eventWaiverLayoutView.setOnClickListener(null);
    eventWaiverLayoutView = null;
    teamWaiverLayoutView.setOnClickListener(null);
    teamWaiverLayoutView = null;
    lineupLayoutView.setOnClickListener(null);
    lineupLayoutView = null;
    viewStatsLayoutView.setOnClickListener(null);
    viewStatsLayoutView = null;
    submitStatsLayoutView.setOnClickListener(null);
    submitStatsLayoutView = null;
    seasonGameChatLayoutView.setOnClickListener(null);
    seasonGameChatLayoutView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    rosterCheckinRlytView.setOnClickListener(null);
    rosterCheckinRlytView = null;
    playByPlayCodeRlytView.setOnClickListener(null);
    playByPlayCodeRlytView = null;
    // Last listener detached; at return the binding holds no activity and no views, and only the
    // null check at the top still guards against reuse.
    officialGamesheetRlytView.setOnClickListener(null);
    officialGamesheetRlytView = null;
  }
}
