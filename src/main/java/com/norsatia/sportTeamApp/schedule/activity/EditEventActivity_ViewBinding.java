/*
 * Binds the views of the event-editing screen to fields of an EditEventActivity and routes their
 * clicks to that activity's single onClick(View) method. The constructor looks up every required
 * id under one root view, casts it where a typed field is wanted, and attaches a debouncing
 * listener to each clickable view. A raw View reference to every clickable view is kept in this
 * object so that unbind() can later detach the listeners, including those on views that are never
 * stored on the activity. The constructor must run after the activity's layout is in place, and
 * unbind() may run only once; a second call throws.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Holds the activity it fills in and, through the View fields below, its own handles to the 35
 * views that got click listeners, so teardown does not depend on the activity's fields still being
 * set.
 */
public class EditEventActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses a null value here to detect that
     * bindings were already cleared.
     */
    private EditEventActivity target;

    /**
     * Each of these untyped fields holds the same view object as the matching typed activity field
     * (or, for the last nine, a view with no activity field at all) and exists only so unbind()
     * can call setOnClickListener(null) on it.
     */
    private View backIvView;
    private View saveTvView;
    private View connectZoomAccountTvView;
    private View disconnectZoomAccountTvView;
    private View opponentLyView;
    private View statusLyView;
    private View repeatLyView;
    private View untilLyView;
    private View maxPlayersLyView;
    private View getMaxPlayersWrapperLyView;
    private View deleteBtnView;
    private View eventTypeEtView;
    private View opponentEtView;
    private View dateEtView;
    private View timeEtView;
    private View repeatEtView;
    private View untilOrCountEtView;
    private View untilEtView;
    private View durationEtView;
    private View arriveEtView;
    private View homeAwayEtView;
    private View locationEtView;
    private View statusEtView;
    private View maxPlayersEtView;
    private View hotelYesCBView;
    private View hotelNoCBView;
    /**
     * From here down to maxPlayersArrowView the views are wired for clicks only, so these fields
     * are the sole reference this class keeps to them.
     */
    private View eventTypeLyView;
    private View locationLyView;
    private View homeAwayLyView;
    private View dateLyView;
    private View timeLyView;
    private View durationLyView;
    private View arriveLyView;
    private View untilOrCountLyView;
    private View maxPlayersArrowView;

    /**
     * Convenience form for binding straight to an activity: it searches the whole window instead
     * of a caller-supplied root.
     */
    @UiThread
    public EditEventActivity_ViewBinding(EditEventActivity target) {
        // The decor view is the window's top-level view, so every id from the content layout is
        // reachable under it; if the content view has not been set yet, the first required lookup
        // below throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs all lookups eagerly in declaration order; if any required id is absent, or present
     * with the wrong widget class, an exception is thrown and the views bound before it stay
     * bound, so callers cannot rely on a partly built binding.
     */
    @UiThread
    public EditEventActivity_ViewBinding(final EditEventActivity target, View source) {
        // Stored first so that unbind() has something to clear even though the listeners below
        // capture the final parameter rather than this field.
        this.target = target;

        // Reused for every clickable view: the untyped result is cast for the activity field and
        // also saved raw for later listener removal.
        View view;
        // findRequiredView throws IllegalStateException when the id is not found, and the
        // description string becomes part of that message, naming both the field and the onClick
        // method that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        // castView re-checks the class at runtime; for example, if R.id.iv_back were a TextView in
        // the layout, this throws with the 'backIv' description instead of failing later at use.
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing base class keeps a single enabled flag for all its listeners and turns it
        // off on a click until a post to the main thread turns it back on, so a quick double tap,
        // or taps on two bound views within that window, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same method, so
                // target.onClick must tell views apart by v.getId(); for a tap on the back image
                // that id is R.id.iv_back.
                target.onClick(v);
            }
        });
        // Views that need no click handling go through findRequiredViewAsType, which does the
        // lookup and the cast in one call and keeps no extra reference here.
        target.repeatArrow = Utils.findRequiredViewAsType(source, R.id.iv_repeat_arrow, "field 'repeatArrow'", ImageView.class);
        target.untilOrCountArrow = Utils.findRequiredViewAsType(source, R.id.iv_until_or_count_arrow, "field 'untilOrCountArrow'", ImageView.class);
        target.untilArrow = Utils.findRequiredViewAsType(source, R.id.iv_until_arrow, "field 'untilArrow'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // Same pattern as the back image: look up, cast to TextView for the activity, keep the raw
        // view, then attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The connect and disconnect text views are bound separately, each with its own id and
        // listener, and both lead into the shared onClick.
        view = Utils.findRequiredView(source, R.id.tv_connect_zoom_account, "field 'connectZoomAccountTv' and method 'onClick'");
        target.connectZoomAccountTv = Utils.castView(view, R.id.tv_connect_zoom_account, "field 'connectZoomAccountTv'", TextView.class);
        connectZoomAccountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_disconnect_zoom_account, "field 'disconnectZoomAccountTv' and method 'onClick'");
        target.disconnectZoomAccountTv = Utils.castView(view, R.id.tv_disconnect_zoom_account, "field 'disconnectZoomAccountTv'", TextView.class);
        disconnectZoomAccountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The opponent row is both a typed LinearLayout field on the activity and a click target,
        // so two references to it exist until unbind().
        view = Utils.findRequiredView(source, R.id.llyt_opponent, "field 'opponentLy' and method 'onClick'");
        target.opponentLy = Utils.castView(view, R.id.llyt_opponent, "field 'opponentLy'", LinearLayout.class);
        opponentLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title and jersey-option rows are stored on the activity but have no listener, so
        // unbind() only nulls their fields.
        target.titleLy = Utils.findRequiredViewAsType(source, R.id.llyt_event_title, "field 'titleLy'", LinearLayout.class);
        target.jerseyOptionLy = Utils.findRequiredViewAsType(source, R.id.llyt_jersey_options, "field 'jerseyOptionLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_status, "field 'statusLy' and method 'onClick'");
        target.statusLy = Utils.castView(view, R.id.llyt_status, "field 'statusLy'", LinearLayout.class);
        statusLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_repeat, "field 'repeatLy' and method 'onClick'");
        target.repeatLy = Utils.castView(view, R.id.llyt_repeat, "field 'repeatLy'", LinearLayout.class);
        repeatLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The repeat-option container sits between two clickable rows but is bound without a
        // listener.
        target.repeatOptionLy = Utils.findRequiredViewAsType(source, R.id.llyt_repeat_option, "field 'repeatOptionLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_until, "field 'untilLy' and method 'onClick'");
        target.untilLy = Utils.castView(view, R.id.llyt_until, "field 'untilLy'", LinearLayout.class);
        untilLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.countLy = Utils.findRequiredViewAsType(source, R.id.llyt_count, "field 'countLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_max_players, "field 'maxPlayersLy' and method 'onClick'");
        target.maxPlayersLy = Utils.castView(view, R.id.llyt_max_players, "field 'maxPlayersLy'", LinearLayout.class);
        maxPlayersLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity field for this wrapper is named getMaxPlayersWrapperLy, and that exact name
        // appears in the failure description if R.id.llyt_max_players_wrapper is missing.
        view = Utils.findRequiredView(source, R.id.llyt_max_players_wrapper, "field 'getMaxPlayersWrapperLy' and method 'onClick'");
        target.getMaxPlayersWrapperLy = Utils.castView(view, R.id.llyt_max_players_wrapper, "field 'getMaxPlayersWrapperLy'", LinearLayout.class);
        getMaxPlayersWrapperLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delete control must be a Button (or subclass); any other widget class with this id
        // makes castView throw.
        view = Utils.findRequiredView(source, R.id.bt_delete, "field 'deleteBtn' and method 'onClick'");
        target.deleteBtn = Utils.castView(view, R.id.bt_delete, "field 'deleteBtn'", Button.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Several EditText fields are click targets as well as text fields; their taps reach the
        // same onClick as the rows that hold them.
        view = Utils.findRequiredView(source, R.id.et_event_type, "field 'eventTypeEt' and method 'onClick'");
        target.eventTypeEt = Utils.castView(view, R.id.et_event_type, "field 'eventTypeEt'", EditText.class);
        eventTypeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_opponent, "field 'opponentEt' and method 'onClick'");
        target.opponentEt = Utils.castView(view, R.id.et_opponent, "field 'opponentEt'", EditText.class);
        opponentEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The event title text is looked up without a listener, so taps on it are not forwarded to
        // onClick.
        target.eventTitleEt = Utils.findRequiredViewAsType(source, R.id.et_event_title, "field 'eventTitleEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_date, "field 'dateEt' and method 'onClick'");
        target.dateEt = Utils.castView(view, R.id.et_date, "field 'dateEt'", EditText.class);
        dateEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_time, "field 'timeEt' and method 'onClick'");
        target.timeEt = Utils.castView(view, R.id.et_time, "field 'timeEt'", EditText.class);
        timeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_repeat, "field 'repeatEt' and method 'onClick'");
        target.repeatEt = Utils.castView(view, R.id.et_repeat, "field 'repeatEt'", EditText.class);
        repeatEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_until_or_count, "field 'untilOrCountEt' and method 'onClick'");
        target.untilOrCountEt = Utils.castView(view, R.id.et_until_or_count, "field 'untilOrCountEt'", EditText.class);
        untilOrCountEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_until, "field 'untilEt' and method 'onClick'");
        target.untilEt = Utils.castView(view, R.id.et_until, "field 'untilEt'", EditText.class);
        untilEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The count field has no listener here, unlike the until and until-or-count fields bound
        // just before it.
        target.countEt = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'countEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_duration, "field 'durationEt' and method 'onClick'");
        target.durationEt = Utils.castView(view, R.id.et_duration, "field 'durationEt'", EditText.class);
        durationEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_arrive_ahead, "field 'arriveEt' and method 'onClick'");
        target.arriveEt = Utils.castView(view, R.id.et_arrive_ahead, "field 'arriveEt'", EditText.class);
        arriveEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_home_away, "field 'homeAwayEt' and method 'onClick'");
        target.homeAwayEt = Utils.castView(view, R.id.et_home_away, "field 'homeAwayEt'", EditText.class);
        homeAwayEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The uniform text is bound as a plain field with no click handling.
        target.uniformEt = Utils.findRequiredViewAsType(source, R.id.et_uniform, "field 'uniformEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_location, "field 'locationEt' and method 'onClick'");
        target.locationEt = Utils.castView(view, R.id.et_location, "field 'locationEt'", EditText.class);
        locationEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The note text is bound as a plain field with no click handling, between the clickable
        // location and status fields.
        target.noteEt = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'noteEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_status, "field 'statusEt' and method 'onClick'");
        target.statusEt = Utils.castView(view, R.id.et_status, "field 'statusEt'", EditText.class);
        statusEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_max_players, "field 'maxPlayersEt' and method 'onClick'");
        target.maxPlayersEt = Utils.castView(view, R.id.et_max_players, "field 'maxPlayersEt'", EditText.class);
        maxPlayersEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both toggles are read and set by the activity through these fields; no click listener is
        // attached to them here.
        target.timeTBDTgl = Utils.findRequiredViewAsType(source, R.id.tgl_tbd, "field 'timeTBDTgl'", ToggleButton.class);
        target.notifyTgl = Utils.findRequiredViewAsType(source, R.id.tgl_notify_team, "field 'notifyTgl'", ToggleButton.class);
        target.hotelRequestsLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_hotel_requests, "field 'hotelRequestsLlyt'", LinearLayout.class);
        target.hotelRequestTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_request_title, "field 'hotelRequestTitleTv'", TextView.class);
        target.hotelRequestMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_request_message, "field 'hotelRequestMessageTv'", TextView.class);
        // The hotel-request layouts and their text views are plain fields; only the two checkboxes
        // below get listeners.
        target.hotelCheckboxesRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_hotel_checkboxes, "field 'hotelCheckboxesRlyt'", RelativeLayout.class);
        // Attaching an OnClickListener to a CheckBox does not stop its own checked-state toggle on
        // tap, so onClick sees the box after it has changed.
        view = Utils.findRequiredView(source, R.id.cb_hotel_yes, "field 'hotelYesCB' and method 'onClick'");
        target.hotelYesCB = Utils.castView(view, R.id.cb_hotel_yes, "field 'hotelYesCB'", CheckBox.class);
        hotelYesCBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The no checkbox is wired exactly like the yes checkbox; both report through onClick with
        // their own ids.
        view = Utils.findRequiredView(source, R.id.cb_hotel_no, "field 'hotelNoCB' and method 'onClick'");
        target.hotelNoCB = Utils.castView(view, R.id.cb_hotel_no, "field 'hotelNoCB'", CheckBox.class);
        hotelNoCBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookups from here on are described as "method 'onClick'" only, because these views are
        // not stored on the activity and are needed just to receive clicks.
        view = Utils.findRequiredView(source, R.id.llyt_event_type, "method 'onClick'");
        eventTypeLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The location row forwards to onClick like the location text field bound earlier, each
        // under its own id.
        view = Utils.findRequiredView(source, R.id.llyt_location, "method 'onClick'");
        locationLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_home_away, "method 'onClick'");
        homeAwayLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The date row is a separate click target from the date field inside it; a tap on the
        // field is handled by the field's own listener and does not also fire this row's listener.
        view = Utils.findRequiredView(source, R.id.llyt_date, "method 'onClick'");
        dateLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_time, "method 'onClick'");
        timeLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_duration, "method 'onClick'");
        durationLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_arrive, "method 'onClick'");
        arriveLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The until-or-count row is bound here in addition to the field of the same name bound
        // earlier, so onClick may be reached with either id.
        view = Utils.findRequiredView(source, R.id.llyt_until_or_count, "method 'onClick'");
        untilOrCountLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last of the nine click-only views; its raw reference in maxPlayersArrowView is the
        // only handle unbind() has to remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_max_players_arrow, "method 'onClick'");
        maxPlayersArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the activity's view fields and detaches every listener set by the constructor; the
     * annotation means any override must call this method too.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the rest of the work while the
        // activity is still reachable for nulling its fields.
        EditEventActivity target = this.target;
        // Acts as a once-only guard: the first call leaves the field null, so any later call fails
        // here before touching views whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps so that even if a later step throws, a repeated call
        // still hits the guard instead of running a second teardown.
        this.target = null;

        // Nulls all 44 view fields the constructor set on the activity, both click-bound and
        // plain, so the activity holds no view references after teardown.
        target.backIv = null;
        target.repeatArrow = null;
        target.untilOrCountArrow = null;
        target.untilArrow = null;
        target.titleTv = null;
        target.saveTv = null;
        target.connectZoomAccountTv = null;
        target.disconnectZoomAccountTv = null;
        target.opponentLy = null;
        target.titleLy = null;
        target.jerseyOptionLy = null;
        target.statusLy = null;
        target.repeatLy = null;
        target.repeatOptionLy = null;
        target.untilLy = null;
        target.countLy = null;
        target.maxPlayersLy = null;
        target.getMaxPlayersWrapperLy = null;
        target.deleteBtn = null;
        target.eventTypeEt = null;
        target.opponentEt = null;
        target.eventTitleEt = null;
        target.dateEt = null;
        target.timeEt = null;
        target.repeatEt = null;
        target.untilOrCountEt = null;
        target.untilEt = null;
        target.countEt = null;
        target.durationEt = null;
        target.arriveEt = null;
        target.homeAwayEt = null;
        target.uniformEt = null;
        target.locationEt = null;
        target.noteEt = null;
        target.statusEt = null;
        target.maxPlayersEt = null;
        // The toggles and hotel views were bound without listeners, so nulling the activity fields
        // is all they need.
        target.timeTBDTgl = null;
        target.notifyTgl = null;
        target.hotelRequestsLlyt = null;
        target.hotelRequestTitleTv = null;
        target.hotelRequestMessageTv = null;
        target.hotelCheckboxesRlyt = null;
        target.hotelYesCB = null;
        target.hotelNoCB = null;

        // Each listener captured the activity through the constructor's final parameter, not
        // through this.target, so removing it is what drops the view's path to the activity; the
        // raw field is then cleared.
        backIvView.setOnClickListener(null);
        backIvView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
        connectZoomAccountTvView.setOnClickListener(null);
        connectZoomAccountTvView = null;
        disconnectZoomAccountTvView.setOnClickListener(null);
        disconnectZoomAccountTvView = null;
        opponentLyView.setOnClickListener(null);
        opponentLyView = null;
        statusLyView.setOnClickListener(null);
        statusLyView = null;
        repeatLyView.setOnClickListener(null);
        repeatLyView = null;
        untilLyView.setOnClickListener(null);
        untilLyView = null;
        maxPlayersLyView.setOnClickListener(null);
        maxPlayersLyView = null;
        getMaxPlayersWrapperLyView.setOnClickListener(null);
        getMaxPlayersWrapperLyView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        // The clickable EditText fields get the same listener removal, through their saved raw
        // references, as the rows and buttons before them.
        eventTypeEtView.setOnClickListener(null);
        eventTypeEtView = null;
        opponentEtView.setOnClickListener(null);
        opponentEtView = null;
        dateEtView.setOnClickListener(null);
        dateEtView = null;
        timeEtView.setOnClickListener(null);
        timeEtView = null;
        repeatEtView.setOnClickListener(null);
        repeatEtView = null;
        untilOrCountEtView.setOnClickListener(null);
        untilOrCountEtView = null;
        untilEtView.setOnClickListener(null);
        untilEtView = null;
        durationEtView.setOnClickListener(null);
        durationEtView = null;
        arriveEtView.setOnClickListener(null);
        arriveEtView = null;
        homeAwayEtView.setOnClickListener(null);
        homeAwayEtView = null;
        locationEtView.setOnClickListener(null);
        locationEtView = null;
        statusEtView.setOnClickListener(null);
        statusEtView = null;
        maxPlayersEtView.setOnClickListener(null);
        maxPlayersEtView = null;
        // Both hotel checkboxes lose their forwarding listeners here, while their activity fields
        // were already nulled above.
        hotelYesCBView.setOnClickListener(null);
        hotelYesCBView = null;
        hotelNoCBView.setOnClickListener(null);
        hotelNoCBView = null;
        // The nine click-only views follow; these raw fields are the only way to reach them,
        // because no activity field points to them.
        eventTypeLyView.setOnClickListener(null);
        eventTypeLyView = null;
        locationLyView.setOnClickListener(null);
        locationLyView = null;
        homeAwayLyView.setOnClickListener(null);
        homeAwayLyView = null;
        dateLyView.setOnClickListener(null);
        dateLyView = null;
        timeLyView.setOnClickListener(null);
        timeLyView = null;
        durationLyView.setOnClickListener(null);
        durationLyView = null;
        arriveLyView.setOnClickListener(null);
        arriveLyView = null;
        untilOrCountLyView.setOnClickListener(null);
        untilOrCountLyView = null;
        // Last listener removal; after this line no view bound by the constructor still refers to
        // the activity through this binding.
        maxPlayersArrowView.setOnClickListener(null);
        maxPlayersArrowView = null;
    }
}
