/*
 * Shows one team event and lets the user act on it across three tabs: details, attendees and
 * tasks. onFirstResume reads the EventBean and TeamBean extras, sets up the attendee and task
 * lists, and asks the EventPresenter to load the full detail. Each EventDetailResult that comes
 * back through the EventContract.View callbacks replaces the event, team, plan, attendee,
 * assignment and player fields, and updateUI then redraws every row, the tabs and the ads from
 * those fields. User actions either start other screens or send availability and note changes
 * through the presenter, which lead to a reload. Six NotificationCenter observers, added in
 * onCreate and removed in onDestroy, let other screens push event, score, waiver and assignment
 * changes into this one.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OnlineMeetingBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.dashboard.GroupBookingActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.messages.activity.AvailabilityMessageActivity;
import com.norsatia.sportTeamApp.schedule.AssignmentAdapter;
import com.norsatia.sportTeamApp.schedule.AttendeeAdapter;
import com.norsatia.sportTeamApp.schedule.contract.EventContract;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.presenter.EventPresenter;
import com.norsatia.sportTeamApp.score.EditScoreActivity;
import com.norsatia.sportTeamApp.score.VolleyballScoreActivity;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.MapUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewEventDetailActivity extends BaseActivity implements EventContract.View, OnMapReadyCallback, NotificationCenter.Notifiable {

    /**
     * Butterknife binds each field in this block to the view whose id is in its annotation, taken
     * from the layout that getLayoutId returns. The fields are used directly throughout the class,
     * so a renamed or removed id in the layout must be changed here too.
     */
    @BindView(R.id.iv_back)
    ImageView backIV;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_event_title)
    TextView eventTitleTv;
    @BindView(R.id.tv_home_away_title)
    TextView homeAwayTitleTv;
    @BindView(R.id.tv_home_away_details)
    TextView homeAwayDetailsTv;
    @BindView(R.id.tv_event_notes_title)
    TextView eventNotesTitleTv;
    @BindView(R.id.tv_event_notes_details)
    TextView eventNotesDetailsTv;
    @BindView(R.id.tv_event_type)
    TextView eventTypeTv;
    @BindView(R.id.tv_max_attendees)
    TextView maxAttendeesTv;
    @BindView(R.id.scrollView_event_detail)
    NestedScrollView detailLy;
    @BindView(R.id.bt_detail)
    Button detailBt;
    @BindView(R.id.lv_tasks)
    RecyclerView tasksLv;
    @BindView(R.id.tasks_empty_state_view)
    LinearLayout tasksEmptyStateLayout;
    @BindView(R.id.lv_attendee)
    RecyclerView attendeeLv;
    @BindView(R.id.bt_attendee)
    Button attendeeBt;
    @BindView(R.id.bt_tasks)
    Button tasksBt;
    @BindView(R.id.iv_add_task)
    ImageView addTaskIv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_event_day)
    TextView eventDayTv;
    @BindView(R.id.tv_full_date)
    TextView fullDateTV;
    @BindView(R.id.tv_event_day_number)
    TextView eventDayNumberTv;
    @BindView(R.id.tv_event_time)
    TextView eventTimeTv;
    @BindView(R.id.iv_map_image)
    ImageView mapIV;
    @BindView(R.id.tv_location_name)
    TextView locationNameTv;
    @BindView(R.id.tv_location_details)
    TextView locationDetailsTv;
    @BindView(R.id.tv_location_title)
    TextView locationTitleTv;
    @BindView(R.id.location_rlyt)
    RelativeLayout locationLayout;
    @BindView(R.id.add_task_button)
    CardView addTaskBtn;
    @BindView(R.id.tv_notes)
    TextView notesTv;
    @BindView(R.id.note_text_llyt)
    LinearLayout noteTextLayout;
    @BindView(R.id.notes_llyt)
    LinearLayout notesLayout;
    @BindView(R.id.iv_note)
    ImageView notesIv;

    /**
     * Each of the three availability choices has a container, an icon and a label. onClick sends a
     * tap on any of the three parts to the same changeStatus call, and
     * setGlobalAvailabilityButtons recolours the icon and label of all three choices together.
     */
    @BindView(R.id.going_llyt)
    LinearLayout goingLayout;
    @BindView(R.id.iv_going)
    ImageView goingIv;
    @BindView(R.id.tv_going)
    TextView goingTv;
    @BindView(R.id.not_going_llyt)
    LinearLayout notGoingLayout;
    @BindView(R.id.iv_not_going)
    ImageView notGoingIv;
    @BindView(R.id.tv_not_going)
    TextView notGoingTv;
    @BindView(R.id.maybe_llyt)
    LinearLayout maybeLayout;
    @BindView(R.id.iv_maybe)
    ImageView maybeIv;
    @BindView(R.id.tv_maybe)
    TextView maybeTv;

    /**
     * The event waiver row is shown by setEventDetailView only when the event has a waiver URL and
     * a non-zero count of available player waivers; tapping it opens that URL in
     * WaiverUrlActivity.
     */
    @BindView(R.id.event_waiver_rlyt)
    RelativeLayout eventWaiverLayout;
    @BindView(R.id.tv_event_waiver_details)
    TextView eventWaiverDetailsTv;

    //Team waiver report URL
    @BindView(R.id.team_waiver_rlyt)
    RelativeLayout teamWaiverLayout;
    @BindView(R.id.tv_team_waiver_details)
    TextView teamWaiverDetailsTv;

    /**
     * The lineup and score rows are used only for event types "1" and "7"; setEventDetailView
     * hides the lineup row for other types and only shows the score row for these types once the
     * event is completed.
     */
    @BindView(R.id.lineup_rlyt)
    RelativeLayout lineupLayout;
    @BindView(R.id.tv_lineup_title)
    TextView lineupTitleTv;
    @BindView(R.id.tv_lineup_details)
    TextView lineupDetailsTv;
    @BindView(R.id.tv_score_note)
    TextView scoreNoteTv;
    @BindView(R.id.tv_score_label)
    TextView scoreLabelTv;
    @BindView(R.id.score_view_rlyt)
    RelativeLayout scoreViewLayout;
    @BindView(R.id.score_note_llyt)
    LinearLayout scoreNoteLayout;
    @BindView(R.id.score_arrow)
    ImageView scoreArrow;
    @BindView(R.id.submit_stats_rlyt)
    RelativeLayout submitStatsLayout;
    @BindView(R.id.view_stats_rlyt)
    RelativeLayout viewStatsLayout;

    /**
     * showLiveButton fills the button label with a trailing arrow and toggles the wrapper between
     * VISIBLE and INVISIBLE, so the space it takes stays reserved either way.
     */
    @BindView(R.id.live_event_button_wrapper)
    RelativeLayout liveEventButtonWrapper;
    @BindView(R.id.live_event_button)
    TextView liveEventButton;
    @BindView(R.id.live_event_llyt)
    LinearLayout liveEventLayout;

    @BindView(R.id.share_iv)
    ImageView shareIv;

    /**
     * Ad containers filled by loadAds: the top one takes a banner sized by Global.getAdSize, the
     * inline one takes a medium rectangle. loadAds clears both before adding a new ad view.
     */
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;
    @BindView(R.id.llyt_inline_banner)
    LinearLayout mInlineBannerLayout;

    @BindView(R.id.event_availability_llyt)
    LinearLayout eventAvailabilityLayout;
    @BindView(R.id.date_bar_drawable)
    CardView dateBar;
    @BindView(R.id.event_type_cv)
    CardView eventTypeCv;

    @BindView(R.id.arrive_rlyt)
    RelativeLayout arriveLayout;
    @BindView(R.id.tv_arrive_title)
    TextView arriveTitleTv;
    @BindView(R.id.tv_arrive_details)
    TextView arriveDetailsTv;

    @BindView(R.id.tv_uniform_title)
    TextView uniformTitleTv;
    @BindView(R.id.tv_uniform_details)
    TextView uniformDetailsTv;
    @BindView(R.id.uniform_rlyt)
    RelativeLayout uniformLayout;

    @BindView(R.id.tv_event_waiver_title)
    TextView eventWaiverTitleTv;

    @BindView(R.id.tv_team_waiver_title)
    TextView teamWaiverTitleTv;

    @BindView(R.id.event_notes_rlyt)
    RelativeLayout eventNotesLayout;

    @BindView(R.id.home_away_rlyt)
    RelativeLayout homeAwayLayout;

    @BindView(R.id.tv_league_name)
    TextView leagueNameTv;

    /**
     * The play-by-play code, roster check-in and official gamesheet rows are hidden in
     * onFirstResume and again at the start of every setEventDetailView pass, and are shown only
     * when the event supplies the matching access code, check-in flag or gamesheet URL.
     */
    @BindView(R.id.play_by_play_code_rlyt)
    RelativeLayout playByPlayCodeRlyt;

    @BindView(R.id.tv_play_by_play_details)
    TextView playByPlayDetailsTV;

    @BindView(R.id.tv_play_by_play_title)
    TextView playByPlayTitleTV;

    @BindView(R.id.play_by_play_arrow)
    ImageView playByPlayArrow;

    @BindView(R.id.play_by_play_icon)
    ImageView playByPlayIcon;

    @BindView(R.id.roster_checkin_rlyt)
    RelativeLayout rosterCheckinRlyt;
    @BindView(R.id.tv_roster_checkin_details)
    TextView rosterCheckinDetailsTV;
    @BindView(R.id.tv_roster_checkin_title)
    TextView rosterCheckinTitleTV;
    @BindView(R.id.roster_checkin_arrow)
    ImageView rosterCheckinArrow;
    @BindView(R.id.roster_checkin_icon)
    ImageView rosterCheckinIcon;

    @BindView(R.id.tv_pofficial_gamesheet_title)
    TextView officialGamesheetTitleTV;
    @BindView(R.id.tv_official_gamesheet_details)
    TextView officialGamesheetDetailsTV;
    @BindView(R.id.official_gamesheet_arrow)
    ImageView officialGamesheetArrow;
    @BindView(R.id.official_gamesheet_icon)
    ImageView officialGamesheetIcon;
    @BindView(R.id.official_gamesheet_rlyt)
    RelativeLayout officialGamesheetRlyt;

    /**
     * The season game chat row is shown only when the event allows group chat; its title and
     * details switch between create and view wording depending on whether a group chat thread id
     * already exists.
     */
    @BindView(R.id.season_game_chat_rlyt)
    RelativeLayout seasonGameChatLayout;
    @BindView(R.id.tv_season_game_chat_title)
    TextView seasonGameChatTitleTv;
    @BindView(R.id.tv_season_game_chat_details)
    TextView seasonGameChatDetailsTv;
    @BindView(R.id.gameday_matchup_button)
    Button gamedayMatchupBtn;

    @BindView(R.id.max_attendees_cv)
    CardView maxAttendeesCv;

    @BindView(R.id.group_booking_btn)
    Button groupBookingBtn;
    @BindView(R.id.group_booking_llyt)
    LinearLayout groupBookingLayout;

    @BindView(R.id.tv_availability_note)
    TextView availabilityNoteTv;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Two separate managers are needed because a RecyclerView layout manager can be attached to
     * one RecyclerView only.
     */
    private RecyclerView.LayoutManager mLayoutManager, mAttendeeLayoutManager;
    private AssignmentAdapter assignmentAdapter;
    private AttendeeAdapter attendeeAdapter;
    private EventContract.Presenter mPresenter;
    /**
     * The same list object is handed to the assignment adapter and is changed in place by the
     * ASSIGNMENT_UPDATED handler; the item click listener indexes into it with the adapter
     * position, so the adapter must always be fed this list.
     */
    private List<AssignmentBean> assignmentList;
    /**
     * Held only to be forwarded as an extra to AddAssignmentActivity when a task is added or
     * edited.
     */
    private List<Bean> playerList;
    /**
     * Set to true whenever a WaiverUrlActivity page is started; onResume and the WAIVER_URL_CLOSED
     * handler clear it and refresh, so returning from a waiver or stats page reloads the event.
     */
    private boolean waiverOpened;

    /**
     * Request codes passed to startActivityForResult. onActivityResult only acts on LIVE_GAME, so
     * for the other codes the result is ignored and any refresh comes from notifications or
     * onResume instead.
     */
    private final int EDIT_EVENT = 0;
    private final int EDIT_SCORE = 1;
    private final int ADD_ASSIGNMENT = 2;
    private final int EDIT_ASSIGNMENT = 3;
    private final int LIVE_GAME = 4;
    private final int GROUP_BOOKING = 5;
    private final int VIEW_LINEUP = 6;
    private final int AVAILABILITY_MESSAGE = 7;
    private final int WAIVER_URL = 8;
    private final int WAIVER_REPORT_URL = 8;


    /**
     * These are replaced as a whole by every EventDetailResult; event is also replaced by the
     * payload of EVENT_UPDATE and SCORE_UPDATE notifications.
     */
    EventBean event;
    PlanBean plan;
    TeamBean team;
    /**
     * The last availability confirmed by a load or a change result. changeStatus paints the new
     * choice before the server answers, and onFailChangeAvailability repaints the buttons from
     * this field to undo that.
     */
    StatusType status;
    /**
     * Raw list whose items are cast to AttendeeBean everywhere; updateAttendeesList rebuilds it in
     * going, maybe, not going, no response order with section headers marked.
     */
    List attendeeList = new ArrayList<>();

    /**
     * Decided by loadAds from the ad settings and read by the back arrow and onBackPressed to
     * decide whether to try showing the interstitial.
     */
    private boolean showInterstitial = false;
    /**
     * Set by a SCORE_UPDATE notification and consumed by updateUI, which asks once whether to
     * share the score and askToShareScore clears it again.
     */
    boolean shouldAskToShareScore = false;

    /**
     * Holds a loaded interstitial between InterstitialAd.load and showInterstitialAd; it is set
     * back to null when the ad is shown or fails to load so the same ad is not shown twice.
     */
    private InterstitialAd mInterstitialAd = null;

    Double latitude = 0.0;
    Double longitude = 0.0;

    /**
     * Creates the presenter and registers for six notification ids. onDestroy removes exactly
     * these six, so an id added here must also be removed there or the singleton centre keeps a
     * reference to a destroyed activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EventPresenter(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.AVAILABILITY_MESSAGE_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.WAIVER_URL_CLOSED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.ASSIGNMENT_UPDATED, this);
    }

    /**
     * Does the one-time setup once views are bound: reads the extras, prepares the header, lists
     * and adapters, then starts the first load. Both extras must be present, since event and team
     * are dereferenced below without null checks.
     */
    @Override
    protected void onFirstResume() {
        appBarLayout.bringToFront();
        waiverOpened = false;
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");

        // These rows start hidden so nothing flashes before the loaded event decides whether they
        // apply.
        gamedayMatchupBtn.setVisibility(View.GONE);
        rosterCheckinRlyt.setVisibility(View.GONE);
        playByPlayCodeRlyt.setVisibility(View.GONE);
        officialGamesheetRlyt.setVisibility(View.GONE);

        // When opened from a push notification, the notification is dismissed and the team's event
        // badge count is changed by "-1"; team must already be set, so this block has to stay
        // after reading the extras.
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) {
            MyFirebaseMessagingService.notificationDismiss();
            NotificationUtil notificationUtil = new NotificationUtil();
            notificationUtil.updateNotificationBadgeCount(team.getId(), "event_notifications", "-1");
        }


        titleTv.setText(event.getEventType());


        // Only teams the user can edit get the Edit action; INVISIBLE rather than GONE keeps the
        // header layout from shifting.
        if (team.getCanEdit()) {
            saveTv.setText(R.string.common_edit);
            saveTv.setVisibility(View.VISIBLE);
        } else {
            saveTv.setVisibility(View.INVISIBLE);
        }
        // Fan members get no tab bar at all; updateUI also forces the details tab for them.
        if (team.isTeamFan()) {
            appBarLayout.setVisibility(View.GONE);
        }

        DisplayUtil.dip2px(this, 1.0f);

        mAttendeeLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager manager = (LinearLayoutManager) mAttendeeLayoutManager;
        attendeeLv.setLayoutManager(manager);
        seasonGameChatLayout.setVisibility(View.GONE);

        // Both adapters start with empty lists and are filled by refreshDatas once the detail load
        // returns.
        attendeeAdapter = new AttendeeAdapter(new ArrayList(), this, R.layout.attendee_item);

        // The attendee adapter gets the team admin flag and whether this event is editable, which
        // it uses to decide what each row shows.
        attendeeAdapter.setTeamAdmin(team.isTeamAdmin());
        attendeeAdapter.setShowEmail(event.getCanEdit());

        attendeeLv.setAdapter(attendeeAdapter);

        mLayoutManager = new LinearLayoutManager(this);
        manager = (LinearLayoutManager) mLayoutManager;
        tasksLv.setLayoutManager(manager);


        assignmentAdapter = new AssignmentAdapter(new ArrayList(), this, R.layout.assignment_item);
        tasksLv.setAdapter(assignmentAdapter);

        // Tapping a task opens AddAssignmentActivity in edit mode with request code 3, the same
        // value as EDIT_ASSIGNMENT. The position is looked up in assignmentList, which is the list
        // last given to the adapter.
        assignmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AssignmentBean assignmentBean = assignmentList.get(position);

                Intent intent = new Intent(ViewEventDetailActivity.this, AddAssignmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("eventBean", ViewEventDetailActivity.this.event);
                intent.putExtra("teamBean", ViewEventDetailActivity.this.team);
                intent.putExtra("playerList", (Serializable) playerList);
                intent.putExtra("assignmentBean", assignmentBean);
                intent.putExtra("addAssignment", false);
                startActivityForResult(intent, 3);
                ViewEventDetailActivity.this.overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
            }
        });

        event.getName();


        // The loading dialog stays up until updateUI calls dismissDialog after the result has been
        // drawn.
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        mPresenter.loadEventDetail(event.getId(), false, true);

        // Logs a page-view analytics event tagged with the stored user id.
        Bundle params = new Bundle();
        params.putString("type", "ViewEventDetailsPage");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("ViewEventDetailsPage", params);
    }

    /**
     * Picks the live button label from the event state: only active events qualify, a live event
     * shows the in-progress label and, failing that, a completed one shows the history label. Any
     * other state hides the button.
     */
    private void showLiveButton() {
        String buttonLabel = "";
        boolean showButton = false;
        if (event.getEventStatus().equalsIgnoreCase("active")) {
            if (event.isLive()) {
                buttonLabel = getString(R.string.common_view_in_progress) + "    ";
                showButton = true;
            } else if (event.isCompleted()) {
                buttonLabel = getString(R.string.common_view_event_history) + "    ";
                showButton = true;
            }
        }

        if(showButton) {
            // The label ends with four spaces and the arrow image span covers only the last of
            // them. For a label of length n the span is [n-1, n), so the final space is drawn as
            // the arrow and the other three act as a gap before it.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(buttonLabel);

            Drawable arrow = ResourcesCompat.getDrawable(getResources(), R.mipmap.arrow_right_white, null);

            // A drawable must have bounds before an ImageSpan can draw it; here the arrow is fixed
            // at 20 by 20 pixels whatever the screen density.
            arrow.setBounds(0, 0, 20, 20);
            ImageSpan imageSpan = new ImageSpan(arrow, DynamicDrawableSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(imageSpan, buttonLabel.length() - 1, buttonLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            liveEventButton.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            liveEventButtonWrapper.setVisibility(View.VISIBLE);
        }else{
            liveEventButtonWrapper.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Current tab: 0 for details, 1 for attendees, 2 for tasks. setVisibleView and
     * showHideShareButton read it, and updateUI resets it to 0 for fan teams.
     */
    int selectedTab = 0;

    /**
     * One Butterknife handler for every clickable view listed in the annotation; the switch on the
     * view id picks the action. Several ids lead to the same case so a tap on any part of a row,
     * whether icon, label or container, does the same thing.
     */
    @OnClick({R.id.tv_save, R.id.iv_back, R.id.bt_detail, R.id.bt_attendee, R.id.bt_tasks, R.id.iv_add_task, R.id.tv_going, R.id.iv_going, R.id.going_llyt, R.id.tv_maybe,
            R.id.iv_maybe, R.id.maybe_llyt, R.id.tv_not_going, R.id.iv_not_going, R.id.not_going_llyt, R.id.tv_notes, R.id.iv_note, R.id.notes_llyt, R.id.iv_map_image,
            R.id.location_rlyt, R.id.event_waiver_rlyt, R.id.add_task_button, R.id.gameday_matchup_button, R.id.lineup_rlyt, R.id.live_event_llyt, R.id.live_event_button_wrapper, R.id.live_event_button, R.id.group_booking_btn, R.id.share_iv, R.id.play_by_play_code_rlyt, R.id.tv_score_label, R.id.score_arrow, R.id.score_view_rlyt, R.id.season_game_chat_rlyt, R.id.roster_checkin_rlyt, R.id.official_gamesheet_rlyt, R.id.submit_stats_rlyt, R.id.view_stats_rlyt, R.id.team_waiver_rlyt})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_save:
                // When the event belongs to an association, meaning its association event id is
                // not "0", and team admins may not edit it, the edit is refused. The message names
                // the association when a name is present and uses the generic text when the name
                // is empty.
                if (!event.getAssociationEventId().equalsIgnoreCase("0")) {
                    if (!event.getTeamAdminCanEditEvent()) {
                        if (event.getAssociationName().isEmpty()) {
                            showMessage(getResources().getString(R.string.event_editing_restricted_by_organization));
                        } else {
                            showMessage(getResources().getString(R.string.event_editing_restricted_by_organization_xs, event.getAssociationName()));
                        }

                        return;
                    }
                }

                editEvent();
                break;
            case R.id.iv_back:
                // With the interstitial enabled the ad is shown first; both branches then call
                // goBack, so leaving the screen does not wait for the ad.
                if (showInterstitial) {
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }
                break;
            // The three tab buttons share one style rule: the selected tab is bold with a blue
            // bottom border, the other two are plain with a clear border, then setVisibleView
            // swaps the content.
            case R.id.bt_detail:
                detailBt.setTypeface(Typeface.DEFAULT_BOLD);
                detailBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                attendeeBt.setTypeface(Typeface.DEFAULT);
                attendeeBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                tasksBt.setTypeface(Typeface.DEFAULT);
                tasksBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 0;
                setVisibleView();
                break;
            case R.id.bt_attendee:
                detailBt.setTypeface(Typeface.DEFAULT);
                attendeeBt.setTypeface(Typeface.DEFAULT_BOLD);
                attendeeBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                detailBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                tasksBt.setTypeface(Typeface.DEFAULT);
                tasksBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 1;
                setVisibleView();
                break;
            case R.id.bt_tasks:
                detailBt.setTypeface(Typeface.DEFAULT);
                detailBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                attendeeBt.setTypeface(Typeface.DEFAULT);
                attendeeBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                tasksBt.setTypeface(Typeface.DEFAULT_BOLD);
                tasksBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                selectedTab = 2;
                setVisibleView();
                break;
            case R.id.iv_add_task:
                addTask();
                break;
            case R.id.add_task_button:
                addTask();
                break;
            case R.id.iv_going:
            case R.id.tv_going:
            case R.id.going_llyt:
                changeStatus(StatusType.Going);
                break;
            case R.id.iv_not_going:
            case R.id.tv_not_going:
            case R.id.not_going_llyt:
                changeStatus(StatusType.NotGoing);
                break;
            case R.id.iv_maybe:
            case R.id.tv_maybe:
            case R.id.maybe_llyt:
                changeStatus(StatusType.Maybe);
                break;
            case R.id.notes_llyt:
            case R.id.tv_notes:
            case R.id.iv_note:
                // Tapping the notes row edits the event-wide availability note, which is why
                // addNote gets true and no attendee id; users who cannot edit the event only get a
                // permission message.
                if (event.getCanEdit()) {
                    addNote(event.getAvailabilityNote(), true, null);
                } else {
                    showMessage(getString(R.string.event_details_you_do_not_have_permission_to_set_availability));
                }
                break;
            case R.id.iv_map_image:
            case R.id.location_rlyt:

                // Coordinates are preferred when both are present, otherwise the full address is
                // used. Note the argument order: longitude is passed before latitude in the
                // openMapLatLng call.
                if (event.getLocationBean().getLng() != null && event.getLocationBean().getLat() != null) {
                    MapUtil.openMapLatLng(event.getLocationBean().getName(), event.getLocationBean().getLng(), event.getLocationBean().getLat(), 1, this);
                } else {
                    MapUtil.openMap(event.getLocationBean().getFullAddress(), 1, this);
                }
                break;
            case R.id.event_waiver_rlyt:
                // Opens the waiver page with an empty page title and type "waiver"; waiverOpened
                // makes onResume reload the event when the user comes back.
                String waiverUrl = event.getWaiverURL();
                Log.i("View Waiver", "Clicked View Waiver");
                waiverOpened = true;
                Intent intent = new Intent(this, WaiverUrlActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("waiverUrl", waiverUrl);
                intent.putExtra("pageTitle", "");
                intent.putExtra("type", "waiver");
                startActivityForResult(intent, WAIVER_URL);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                break;


            // The matchup screen receives the team and the event; setEventDetailView only makes
            // this button visible for types "1" and "7" with an opponent id other than "0".
            case R.id.gameday_matchup_button:
                intent = new Intent(this, GameMatchupActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", team);
                intent.putExtra("eventBean", event);

                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                break;


            case R.id.lineup_rlyt:
                viewLineup();


                break;
            case R.id.live_event_button_wrapper:
            case R.id.live_event_button:
                // Applies the same rule as showLiveButton, so the tap does nothing unless the
                // event is active and either live or completed.
                if (!event.getEventStatus().equalsIgnoreCase("active") || (!event.isLive() && !event.isCompleted())) {
                    return;
                }
                showWaitDialog(getString(R.string.common_loading), true, 1);
                // The Firebase login check runs on an io thread and its result is handled on the
                // main thread. Nothing is done per emitted value; completion opens the chat, and
                // an error closes the wait dialog and shows the error message.
                ChatUtil.checkFirebaseLogin().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissDialog();
                                showMessage(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // The chat opens only once the Firebase login completes. An error
                                // closes the wait dialog and shows the message.
                                openChatActivity();
                            }
                        });
                break;

            case R.id.group_booking_btn:
                intent = new Intent(this, GroupBookingActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", team);
                intent.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                intent.putExtra("groupBookingUrL", event.getGroupBookingUrl());
                startActivityForResult(intent, GROUP_BOOKING);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                break;

            case R.id.share_iv:
                shareEvent();
                break;
            case R.id.play_by_play_code_rlyt:
                openGameAccessCodeModal();
                break;
            case R.id.score_view_rlyt:
            case R.id.tv_score_label:
            case R.id.score_arrow:

                // Fan teams cannot reach the score screens; the score arrow is also hidden for
                // them in updateUI.
                if (team.isTeamFan()) {
                    return;
                }

                showWaitDialog(getString(R.string.common_loading), true, 1);
                // The thread's period list is fetched only to learn the scoreboard style. A style
                // of "volleyball", compared without case, opens VolleyballScoreActivity; any other
                // style opens EditScoreActivity, both with request code EDIT_SCORE.
                ChatUtil.getPeriodList(event.getThreadId(), true, true, false).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ThreadResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ThreadResult threadResult) {
                                dismissDialog();

                                Intent i = null;
                                if(threadResult.getScoreBoardStyle().equalsIgnoreCase("volleyball")){
                                    i = new Intent(ViewEventDetailActivity.this, VolleyballScoreActivity.class);
                                }else{
                                    i = new Intent(ViewEventDetailActivity.this, EditScoreActivity.class);
                                }
                                i.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                                i.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("eventBean", event);
                                i.putExtra("teamBean", team);
                                startActivityForResult(i, EDIT_SCORE);
                                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });


                break;

            case R.id.season_game_chat_rlyt:
                // Group chat needs the league's permission. With no group chat thread id yet the
                // user is asked to create one; otherwise the existing thread is opened.
                if (!event.getCanGroupChat()) {
                    showMessage("You're League has not turned on the ability to chat.");
                    return;
                }

                if (event.getGroupChatThreadId().isEmpty()) {
                    createSeasonEventChat();
                } else {
                    openSeasonEventChatActivity(event.getGroupChatThreadId());
                }

                break;
            case R.id.roster_checkin_rlyt:
                openRosterCheckinPage();
                break;
            case R.id.official_gamesheet_rlyt:
                viewOfficialGamesheet();
                break;
            case R.id.submit_stats_rlyt:
                // An empty submit-stats URL makes the tap do nothing. Otherwise the URL opens in
                // WaiverUrlActivity with the submit-stats title and type "waiver_report", and
                // waiverOpened makes the return trigger a reload.
                if(StringUtil.isEmpty(event.getSubmitStatsUrl())) {
                    return;
                }
                waiverOpened = true;
                intent = new Intent(this, WaiverUrlActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("waiverUrl", event.getSubmitStatsUrl());
                intent.putExtra("pageTitle", getString(R.string.event_details_submit_stats_title));
                intent.putExtra("type", "waiver_report");
                startActivityForResult(intent, WAIVER_REPORT_URL);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                break;
            case R.id.view_stats_rlyt:

                // Same flow as submit stats, using the view-stats URL and title; an empty URL
                // makes the tap do nothing.
                if(StringUtil.isEmpty(event.getViewStatsUrl())){
                    return;
                }
                waiverOpened = true;
                intent = new Intent(this, WaiverUrlActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("waiverUrl", event.getViewStatsUrl());
                intent.putExtra("pageTitle", getString(R.string.event_details_view_stats_title));
                intent.putExtra("type", "waiver_report");
                startActivityForResult(intent, WAIVER_REPORT_URL);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                break;
            case R.id.team_waiver_rlyt:

                // Opens the team waiver report URL with an empty title and type "waiver_report".
                // No emptiness check is needed here because setEventDetailView hides this row when
                // the report URL is empty.
                waiverOpened = true;
                intent = new Intent(this, WaiverUrlActivity.class);
                intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("waiverUrl", event.getWaiverReportURL());
                intent.putExtra("pageTitle", "");
                intent.putExtra("type", "waiver_report");
                startActivityForResult(intent, WAIVER_REPORT_URL);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                break;

        }
    }

    /**
     * Part of the shared EventContract.View; this screen does not save or delete events itself, so
     * these callbacks do nothing.
     */
    @Override
    public void saveEventSuccess() {

    }

    @Override
    public void deleteEventSuccess() {

    }


    /**
     * Shows a small dialog for editing an availability note. With updateAll true the trimmed text
     * becomes the event-wide note via changeGlobalAvailabilityNoteWithResult; with false it goes
     * to the one attendee named by attendeeId. Input is limited to 100 characters and the dialog
     * is 150 pixels narrower than the screen width.
     */
    private void addNote(String note, boolean updateAll, String attendeeId) {
        final Dialog dialog = new Dialog(this, R.style.DialogNoTitleStyleTranslucentBg);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_edittext_common_layout, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        final EditText contentEt = (EditText) view.findViewById(R.id.et_confirm);
        Button okBt = (Button) view.findViewById(R.id.bt_confirm);
        Button cancelBt = (Button) view.findViewById(R.id.bt_cancel);

        titleTv.setText(R.string.events_add_a_note);
        contentTv.setVisibility(View.GONE);
        okBt.setText(R.string.common_save);
        contentEt.setText(note);
        contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(100);

        contentEt.setFilters(filterArray);

        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent; the presenter's callbacks then
                // refresh the screen or show an error.
                dialog.dismiss();
                String newNote = contentEt.getText().toString().trim();
                if (updateAll) {
                    mPresenter.changeGlobalAvailabilityNoteWithResult(event.getId(), newNote);
                } else {
                    mPresenter.changeAvailabilityNote(attendeeId, newNote);
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Required by OnMapReadyCallback but unused; the location map is shown as a static image that
     * setMapView loads with Picasso.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    /**
     * Opens AddAssignmentActivity in add mode with the team's player list; shared by the add icon,
     * the add button and the empty-state button.
     */
    public void addTask() {
        Intent intent = new Intent(this, AddAssignmentActivity.class);
        intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("eventBean", event);
        intent.putExtra("teamBean", team);
        intent.putExtra("playerList", (Serializable) playerList);
        intent.putExtra("addAssignment", true);
        startActivityForResult(intent, ADD_ASSIGNMENT);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Opens the lineup screen for this event with request code VIEW_LINEUP.
     */
    public void viewLineup() {
        Intent intent = new Intent(this, ViewLineupActivity.class);
        intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", team);
        intent.putExtra("eventBean", event);
        startActivityForResult(intent, VIEW_LINEUP);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Starts a reload of the event detail without showing a dialog; callers that want a wait
     * dialog show it first, and updateUI dismisses it after drawing.
     */
    public void refreshData() {
        mPresenter.loadEventDetail(event.getId(), false, true);
    }

    /**
     * Rebuilds every row of the details tab from the current event and team. It runs on every
     * updateUI, so each row sets its visibility in both directions instead of assuming the
     * starting state, and the rows that depend on optional data are first hidden.
     */
    private void setEventDetailView() {
        playByPlayCodeRlyt.setVisibility(View.GONE);
        officialGamesheetRlyt.setVisibility(View.GONE);
        rosterCheckinRlyt.setVisibility(View.GONE);
        submitStatsLayout.setVisibility(View.GONE);
        viewStatsLayout.setVisibility(View.GONE);

        // Keeps the last loaded availability so onFailChangeAvailability can repaint the buttons
        // from it.
        status = event.getStatus();

        // Location rows, checked in order. A non-empty full address shows name and address.
        // Otherwise a non-empty name other than the TBD string shows as well. The third branch is
        // reached only for a name equal to TBD, ignoring case, with a location id other than "0";
        // it shows the name and hides the address line. Anything else hides the row and map.
        if (!StringUtil.isEmpty(event.getLocationBean().getFullAddress())) {
            locationDetailsTv.setText(event.getLocationBean().getFullAddress());
            locationNameTv.setText(event.getLocationBean().getName());
            locationLayout.setVisibility(View.VISIBLE);

            setMapView();
        } else if (!StringUtil.isEmpty(event.getLocationBean().getName()) && !event.getLocationBean().getName().equalsIgnoreCase(getString(R.string.common_tbd))) {
            locationDetailsTv.setText(event.getLocationBean().getFullAddress());
            locationNameTv.setText(event.getLocationBean().getName());
            locationLayout.setVisibility(View.VISIBLE);
            setMapView();

        } else if (!StringUtil.isEmpty(event.getLocationBean().getName()) && !"0".equalsIgnoreCase(event.getLocationBean().getId())) {
            locationNameTv.setText(event.getLocationBean().getName());
            locationDetailsTv.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
            setMapView();
        } else {
            locationLayout.setVisibility(View.GONE);
            mapIV.setVisibility(View.GONE);
        }


        // The header now shows the team name, replacing the event type set in onFirstResume.
        titleTv.setText(team.getName());

        // Any status other than "active", compared without case, wraps the name in the canceled
        // string.
        if (event.getEventStatus().equalsIgnoreCase("active")) {
            eventTitleTv.setText(event.getName());
        } else {
            eventTitleTv.setText(getString(R.string.event_canceled_xs, event.getName()));
        }

        if (event.getAssociationName() != null && !event.getAssociationName().isEmpty()) {
            leagueNameTv.setVisibility(View.VISIBLE);
            leagueNameTv.setText(event.getAssociationName());
        } else {
            leagueNameTv.setVisibility(View.GONE);
        }

        // The scorekeeper access code row is for users who can edit the team, and only when the
        // event has a code.
        if (!event.getGameAccessCode().isEmpty() && team.getCanEdit()) {
            playByPlayCodeRlyt.setVisibility(View.VISIBLE);
            playByPlayTitleTV.setText(getString(R.string.scorekeeper_access_code_title));
            playByPlayDetailsTV.setText(getString(R.string.scorekeeper_access_code_message, event.getAssociationName()));
        }

        if (!event.getPlayByPlayGamesheetUrl().isEmpty()) {
            officialGamesheetRlyt.setVisibility(View.VISIBLE);
            officialGamesheetTitleTV.setText(getString(R.string.offical_gamesheet));
            officialGamesheetDetailsTV.setText(getString(R.string.view_offical_gamesheet_from_xs, event.getAssociationName()));
        }

        if (event.isShowCheckinButton() && team.getCanEdit()) {
            rosterCheckinRlyt.setVisibility(View.VISIBLE);
            rosterCheckinTitleTV.setText(getString(R.string.roster_check_in));
            rosterCheckinDetailsTV.setText(getString(R.string.roster_checkin_message, event.getAssociationName()));
        }


        // Event types other than "1" and "7" get a left-aligned title and league name and never
        // the matchup button; types "1" and "7" are centred and show the matchup button only when
        // an opponent id other than "0" is set.
        if (!event.getEventTypeId().equalsIgnoreCase("1") && !event.getEventTypeId().equalsIgnoreCase("7")) {
            //tv_event_title heading is left justified
            eventTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            eventTitleTv.setGravity(Gravity.START);
            leagueNameTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            leagueNameTv.setGravity(Gravity.START);
            gamedayMatchupBtn.setVisibility(View.GONE);
        } else {
            eventTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            eventTitleTv.setGravity(Gravity.CENTER);
            leagueNameTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            leagueNameTv.setGravity(Gravity.CENTER);

            if (event.getOpponentId().equalsIgnoreCase("0")) {
                gamedayMatchupBtn.setVisibility(View.GONE);
            } else {
                gamedayMatchupBtn.setVisibility(View.VISIBLE);
            }
        }


        // The event type id is parsed as an integer to pick the colour, so it must be numeric or
        // parseInt throws NumberFormatException.
        int color = Global.getInstance().getEventColor(Integer.parseInt(event.getEventTypeId()));


        dateBar.setCardBackgroundColor(ContextCompat.getColor(this, color));
        eventTypeCv.setCardBackgroundColor(ContextCompat.getColor(this, color));
        eventTypeTv.setText(event.getEventType());
        eventDayTv.setText(event.getEventDayOfWeek());
        eventDayNumberTv.setText(event.getEventDayNumber());

        // A max of zero or less means no limit and hides the badge.
        int maxAttendees = event.getMaxAttendees();
        if (maxAttendees <= 0) {
            maxAttendeesCv.setVisibility(View.GONE);
        } else {
            maxAttendeesCv.setVisibility(View.VISIBLE);
            maxAttendeesTv.setText(getString(R.string.common_max_xs, Integer.toString(maxAttendees)));
        }

        // With a TBD start or a duration of "0" only the start time is shown; otherwise start and
        // end are joined by the dash format. The duration string must be numeric for parseInt.
        if (event.getStartTbd() || Integer.parseInt(event.getDuration()) == 0) {
            eventTimeTv.setText(event.getEventStartTime());
        } else {
            eventTimeTv.setText(getString(R.string.common_concat_xs_dash_xs, event.getEventStartTime(), event.getEventEndTime()));
        }

        fullDateTV.setText(event.getEventFullDate());

        // An empty availability note greys the note icon and label and hides the note text; a
        // non-empty note turns them blue and shows the text.
        if (event.getAvailabilityNote().isEmpty()) {
            notesIv.setImageResource(R.mipmap.sticky_note_solid_grey);
            notesTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
            noteTextLayout.setVisibility(View.GONE);
        } else {
            notesIv.setImageResource(R.mipmap.sticky_note_solid_blue);
            notesTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_blue));
            noteTextLayout.setVisibility(View.VISIBLE);
            availabilityNoteTv.setText(event.getAvailabilityNote());
        }

        // Completed events show the stats rows whose URLs are set and hide availability, the note
        // text and group booking. For types "1" and "7" the score row is rebuilt from the result.
        if(event.isCompleted()){

            if(!StringUtil.isEmpty(event.getSubmitStatsUrl())) {
                submitStatsLayout.setVisibility(View.VISIBLE);
            }
            if(!StringUtil.isEmpty(event.getViewStatsUrl())) {
                viewStatsLayout.setVisibility(View.VISIBLE);
            }

            eventAvailabilityLayout.setVisibility(View.GONE);
            noteTextLayout.setVisibility(View.GONE);
            scoreViewLayout.setVisibility(View.GONE);
            groupBookingLayout.setVisibility(View.GONE);

            if (event.getEventTypeId().equalsIgnoreCase("1") || event.getEventTypeId().equalsIgnoreCase("7")) {
                scoreViewLayout.setVisibility(View.VISIBLE);
                String currentResult = getString(R.string.common_concat_xs_space_xs_dash_xs, event.getResult(), event.getOurScore(), event.getTheirScore());
                getString(R.string.common_not_submitted);
                // A non-empty result turns the row into a coloured score banner: "win" green,
                // "loss" red, "tie" orange, each with the result word upper-cased. Any other
                // non-empty result keeps the first format built from the raw result and the
                // previous background colour.
                if(!event.getResult().isEmpty()) {
                    scoreArrow.setImageResource(R.mipmap.arrow_right_white);
                    if (event.getResult().equalsIgnoreCase("win")) {
                        currentResult = getString(R.string.common_concat_xs_space_xs_dash_xs, getString(R.string.common_win).toUpperCase(), event.getOurScore(), event.getTheirScore());
                        scoreViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.norsatia_green));
                    } else if (event.getResult().equalsIgnoreCase("loss")) {
                        currentResult = getString(R.string.common_concat_xs_space_xs_dash_xs, getString(R.string.common_loss).toUpperCase(), event.getOurScore(), event.getTheirScore());
                        scoreViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.norsatia_red));
                    } else if (event.getResult().equalsIgnoreCase("tie")) {
                        currentResult = getString(R.string.common_concat_xs_space_xs_dash_xs, getString(R.string.common_tie).toUpperCase(), event.getOurScore(), event.getTheirScore());
                        scoreViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.norsatia_orange));
                    }

                    // The score text and a single spacer use the larger text size, white and bold.
                    // The result type follows in the smaller size, bold italic, upper-cased.
                    int scoreScaleInPixels = getResources().getDimensionPixelSize(R.dimen.text_size_20);
                    int resultScaleInPixels = getResources().getDimensionPixelSize(R.dimen.text_size_13);
                    SpannableString ss1 = new SpannableString(currentResult);
                    ss1.setSpan(new AbsoluteSizeSpan(scoreScaleInPixels), 0, currentResult.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, currentResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, currentResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    SpannableString ss2 = new SpannableString(" ");
                    ss2.setSpan(new AbsoluteSizeSpan(scoreScaleInPixels), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString ss3 = new SpannableString(event.getResultType().toUpperCase());
                    ss3.setSpan(new AbsoluteSizeSpan(resultScaleInPixels), 0, event.getResultType().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss3.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, event.getResultType().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // An alpha of 80 out of 255 makes the result type white at about 31 percent
                    // opacity, so it reads as secondary to the score.
                    ss3.setSpan(new ForegroundColorSpan(ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.white), 80)), 0, event.getResultType().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The three spanned pieces are joined with their styles kept; for example a
                    // win gives the large white score text, then a space, then the smaller faded
                    // result type.
                    CharSequence finalText = TextUtils.concat(ss1, ss2, ss3);

                    scoreLabelTv.setText(finalText);

                }else{
                    // With no result yet, the row becomes a white prompt with a grey arrow.
                    // Editors see the set-score text; for fan events the not-set text is used
                    // instead.
                    scoreViewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    scoreLabelTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                    scoreArrow.setImageResource(R.mipmap.angle_right_solid_grey);
                    String defaultText = getString(R.string.common_set_score);
                    if (event.isTeamFan()) {
                        defaultText = getString(R.string.common_score_not_set);
                    }

                    scoreLabelTv.setText(defaultText);

                }
                // The score note row is hidden first and shown again only when there is a note, so
                // a note removed since the last load disappears.
                scoreNoteLayout.setVisibility(View.GONE);
                scoreArrow.setVisibility(View.VISIBLE);
                if (!event.getScoreNote().isEmpty()) {
                    scoreNoteLayout.setVisibility(View.VISIBLE);
                    scoreNoteTv.setText(event.getScoreNote());
                }

            }

        } else {
            // Events that are not completed show the three availability choices, painted from the
            // event's current status, instead of a score.
            scoreNoteLayout.setVisibility(View.GONE); //have no score set
            scoreViewLayout.setVisibility(View.GONE);
            eventAvailabilityLayout.setVisibility(View.VISIBLE);
            setGlobalAvailabilityButtons(event.getStatus());

            // Group booking is offered only to non-fan teams, when the event has a booking URL,
            // and when the event is not an online meeting.
            if (!team.isTeamFan() && event.getGroupBookingUrl() != null && !event.getGroupBookingUrl().isEmpty() && !event.isOnlineMeetingType()) {
                groupBookingLayout.setVisibility(View.VISIBLE);
            } else {
                groupBookingLayout.setVisibility(View.GONE);
            }

        }


        // The waiver row needs both a URL and at least one available player waiver; its detail
        // text comes from the event's available-on text.
        if (event.getWaiverURL().isEmpty() || event.getPlayerWaiversAvailable() == 0) {
            eventWaiverLayout.setVisibility(View.GONE);
        } else {
            eventWaiverLayout.setVisibility(View.VISIBLE);
            eventWaiverDetailsTv.setText(event.getAvailableOnText());
        }

        if (event.getWaiverReportURL().isEmpty()) {
            teamWaiverLayout.setVisibility(View.GONE);
        } else {
            teamWaiverLayout.setVisibility(View.VISIBLE);
            teamWaiverDetailsTv.setText(event.getAvailableOnReportText());
        }

        // Arrival and uniform details are hidden from fan teams as well as when empty; home or
        // away is shown to everyone when present.
        if (team.isTeamFan() || event.getArriveDescription().length() <= 0) {
            arriveLayout.setVisibility(View.GONE);
        } else {
            arriveLayout.setVisibility(View.VISIBLE);
            arriveDetailsTv.setText(event.getArriveDescription());
        }

        if (event.getHomeAway().length() > 0) {
            homeAwayDetailsTv.setText(event.getHomeAway());
            homeAwayLayout.setVisibility(View.VISIBLE);
        } else {
            homeAwayLayout.setVisibility(View.GONE);
        }

        if (team.isTeamFan() || event.getUniform().length() <= 0) {
            uniformLayout.setVisibility(View.GONE);
        } else {
            uniformDetailsTv.setText(event.getUniform());
            uniformLayout.setVisibility(View.VISIBLE);
        }
        // The notes row shows when either the plain note or the online meeting description is
        // non-empty. With an online meeting object the text is URL, meeting id and password on
        // their own lines, a blank line, then the plain note.
        if (event.getNote().isEmpty() && event.getOnlineMeetingDescription().isEmpty()) {
            eventNotesLayout.setVisibility(View.GONE);
        } else {
            if (event.getOnlineMeeting() != null) {
                OnlineMeetingBean onlineMeetingBean = event.getOnlineMeeting();
                String title = getString(R.string.event_details_zoom_meeting_url);
                String description = onlineMeetingBean.getUrl();
                String meetingIdTitle = getString(R.string.event_details_zoom_meeting_id);
                String meetingIdDescription = onlineMeetingBean.getId();
                String passwordTitle = getString(R.string.event_details_zoom_meeting_password);
                String passwordDescription = onlineMeetingBean.getPassword();
                String eventNote = event.getNote();

                eventNotesDetailsTv.setText(title + description + "\n" + meetingIdTitle + meetingIdDescription + "\n" + passwordTitle + passwordDescription + "\n\n" + eventNote);
            } else {
                eventNotesDetailsTv.setText(event.getNote());
            }
            eventNotesLayout.setVisibility(View.VISIBLE);
        }
        // The lineup row shows for types "1" and "7". When no lineup is set, editors see the
        // set-lineup prompt and others see the not-set text; once set, everyone sees the
        // view-lineup text.
        if (!event.getEventTypeId().equalsIgnoreCase("1") && !event.getEventTypeId().equalsIgnoreCase("7")) {
            lineupLayout.setVisibility(View.GONE);
        } else {
            lineupLayout.setVisibility(View.VISIBLE);
            if (!event.isLineupSet()) {
                lineupDetailsTv.setText(getString(R.string.common_lineup_not_set));
                if (team.getCanEdit()) {
                    lineupDetailsTv.setText(getString(R.string.common_set_lineup));
                }
            } else {
                lineupDetailsTv.setText(getString(R.string.event_edit_view_lineup));
            }
        }

        if (event.getCanGroupChat()) {
            seasonGameChatLayout.setVisibility(View.VISIBLE);
            if (event.getGroupChatThreadId().isEmpty()) {
                seasonGameChatTitleTv.setText(R.string.event_details_create_chat);
                seasonGameChatDetailsTv.setText(getString(R.string.event_details_group_chat_create_details_xs, event.getOpponentName()));
            } else {
                seasonGameChatTitleTv.setText(R.string.event_details_view_chat);
                seasonGameChatDetailsTv.setText(getString(R.string.event_details_group_chat_view_details_xs, event.getOpponentName()));
            }
        } else {
            seasonGameChatLayout.setVisibility(View.GONE);
        }


        // The share icon depends on the event just drawn. Ads are reloaded on every pass, which is
        // why loadAds clears its containers before adding new views.
        showHideShareButton();

        assignmentAdapter.refreshDatas(assignmentList);

        loadAds();
    }

    /**
     * Changes one attendee's availability from the attendee list. The server strings "accepted",
     * "tentative" and "declined" map to Going, Maybe and NotGoing; any other string leaves None.
     * Attendees the user cannot edit only get a permission message.
     */
    public void changeAttendeeEventAvailability(AttendeeBean attendee, String status) {
        if (attendee.getCanEdit()) {
            StatusType statusType = StatusType.None;

            if (status.equalsIgnoreCase("accepted")) {
                statusType = StatusType.Going;
            } else if (status.equalsIgnoreCase("tentative")) {
                statusType = StatusType.Maybe;
            } else if (status.equalsIgnoreCase("declined")) {
                statusType = StatusType.NotGoing;
            }

            // Counts the user's own players in all four states. The Going check refuses when the
            // event is already full, or when adding those players would pass the max: with a max
            // of 10, 8 going and 3 own players, 8 + 3 = 11 exceeds 10, so the change is refused.
            int playerCountToAdd = event.getMyPlayersGoing() + event.getMyPlayersMaybe() + event.getMyPlayersNotGoing() + event.getMyPlayersNeedsAction();


            if (statusType == StatusType.Going && event.getMaxAttendees() > 0 && (Integer.parseInt(event.getPlayerGoing()) >= event.getMaxAttendees() || Integer.parseInt(event.getPlayerGoing()) + playerCountToAdd > event.getMaxAttendees())) {

                String message = getString(R.string.availability_max_exceeded_xs, Integer.toString(event.getMaxAttendees()));

                showMessage(message);
                return;
            }

            // The request is sent and the list is regrouped locally straight away, so the attendee
            // moves sections before the reload arrives.
            showSaveDialog(getString(R.string.common_saving), true, 1);
            mPresenter.changeAvailability(attendee.getAttendeeId(), status);

            updateAttendeesList(attendee, statusType);
        } else {
            showMessage(getString(R.string.event_details_you_do_not_have_permission_to_set_availability));
        }

    }

    public void changeAvailabilityNote(AttendeeBean attendeeBean) {
        addNote(attendeeBean.getAvailabilityNote(), false, attendeeBean.getAttendeeId());
    }

    /**
     * Regroups the attendee list after one attendee changes status. Each attendee goes into one of
     * four lists by status, the first in each list is marked as its section header, and the lists
     * are joined back in going, maybe, not going, no response order.
     */
    public void updateAttendeesList(AttendeeBean updateAttendee, StatusType statusType) {

        ArrayList<Object> groups = new ArrayList<>();
        groups.add(new ArrayList<AttendeeBean>());// going
        groups.add(new ArrayList<AttendeeBean>());// maybe
        groups.add(new ArrayList<AttendeeBean>());// not going
        groups.add(new ArrayList<AttendeeBean>());// no response
        //change item and copy to groups
        List attendeeList = this.attendeeList;
        for (int i = 0; i < attendeeList.size(); i++) {
            AttendeeBean attendeeBean = (AttendeeBean) attendeeList.get(i);

            // Attendee ids are compared without case, and every match gets the new status.
            if (updateAttendee.getAttendeeId().equalsIgnoreCase(attendeeBean.getAttendeeId())) {
                attendeeBean.setStatus(statusType);
            }

            int key = 0;
            switch (attendeeBean.getStatus()) {
                case Going:
                    key = 0;
                    break;
                case Maybe:
                    key = 1;
                    break;
                case NotGoing:
                    key = 2;
                    break;
                case None:
                    key = 3;
                    break;
            }
            List list = (List) groups.get(key);
            // The header flag is written on every attendee, not just the first, so headers from an
            // earlier grouping are cleared. For example attendees A Going, B None, C Going give A
            // as the going header, C after it, then B as the no response header.
            boolean isSectionHeader = list.size() == 0;
            attendeeBean.setSectionHeader(isSectionHeader);
            list.add(attendeeBean);
            groups.set(key, list);
        }

        //copy back
        this.attendeeList = new ArrayList();
        // Empty groups are skipped. Each header gets its group's size, so in the example A carries
        // a count of 2 and B a count of 1.
        for (int i = 0; i < groups.size(); i++) {
            List list = (List) groups.get(i);
            if (list.size() > 0) {
                List<AttendeeBean> beans = list;
                for (AttendeeBean bean : beans) {
                    if (bean.getSectionHeader()) {
                        bean.setPlayerCount(list.size());
                    }
                    this.attendeeList.add(bean);
                }
            }
        }

        attendeeAdapter.refreshDatas(this.attendeeList);

    }

    /**
     * Offers Going, Maybe, Not going and Cancel for one attendee. When the event is full the Going
     * button is disabled and the max-exceeded message is shown in the dialog. Attendees the user
     * cannot edit get the global buttons repainted and a permission message instead.
     */
    public void changeEventAvailability(AttendeeBean attendeeBean) {
        if (attendeeBean.getCanEdit()) {
            String buttons[] = new String[]{this.getString(R.string.common_going),
                    this.getString(R.string.common_maybe),
                    this.getString(R.string.common_not_going),
                    this.getString(R.string.common_cancel)};

            final AttendeeBean attendee = attendeeBean;
            String header = getString(R.string.event_details_availability_title);
            String message = null;
            boolean[] buttonsDisable = new boolean[buttons.length];
            for (int i = 0; i < buttonsDisable.length; i++) {
                buttonsDisable[i] = false;
            }

            if (event.getMaxAttendees() > 0 && Integer.parseInt(event.getPlayerGoing()) >= event.getMaxAttendees()) {
                message = getString(R.string.availability_max_exceeded_xs, Integer.toString(event.getMaxAttendees()));
                buttonsDisable[0] = true;
            }

            DialogMaker.showButtonAlertDialogDisableButtons(this, header, message, buttons, buttonsDisable, new DialogMaker.DialogCallBack() {
                @Override
                public void onButtonClicked(Dialog dialog, int index, Object data) {
                    String status = "";
                    switch (index) {
                        case 0:
                            status = "accepted";
                            break;
                        case 1:
                            status = "tentative";
                            break;
                        case 2:
                            status = "declined";
                            break;
                    }
                    Log.i("change", "attendeeId " + attendee.getAttendeeId() + " status " + status);
                    // Cancel is index 3, which leaves status empty, so no request is sent; the
                    // three real choices show a saving dialog and send the change.
                    if (status.length() > 0) {
                        showSaveDialog(getString(R.string.common_saving), true, 1);
                        mPresenter.changeAvailability(attendee.getAttendeeId(), status);
                    }
                }

                @Override
                public void onCancelDialog(Dialog dialog, Object data) {

                }
            }, true, true, 1, false);
        } else {
            setGlobalAvailabilityButtons(event.getStatus());
            showMessage(getString(R.string.event_details_you_do_not_have_permission_to_set_availability));
        }
    }

    /**
     * After an availability change without a result body, the dialog is closed, other screens are
     * told through EVENT_AVAILABILITY_UPDATE, and the event is reloaded.
     */
    @Override
    public void onChangeAvailability() {
        dismissDialog();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_AVAILABILITY_UPDATE, null);
        mPresenter.loadEventDetail(event.getId(), false, true);
    }

    /**
     * Changes the user's own event-wide availability from the three buttons. Tapping the choice
     * that is already set does nothing, and users who cannot edit the event only get a permission
     * message.
     */
    public void changeStatus(StatusType newStatus) {
        if (event.getCanEdit()) {
            if(event.getStatus() == newStatus){
                return;
            }

            StatusType userStatus = newStatus;
            String statusStr = "";
            switch (userStatus){
                case Going:
                    statusStr = "accepted";
                    break;
                case NotGoing:
                    statusStr = "declined";
                    break;
                case Maybe:
                    statusStr = "tentative";
                    break;
            }

            int playerCountToAdd = event.getMyPlayersGoing() + event.getMyPlayersMaybe() + event.getMyPlayersNotGoing() + event.getMyPlayersNeedsAction();
            // Same capacity rule as changeAttendeeEventAvailability. When adding the user's
            // players would pass the max, the shorter over-max message replaces the full-event
            // one: with a max of 10, 10 going gives the full message, while 8 going plus 3 own
            // players gives the over-max one.
            if (newStatus == StatusType.Going && event.getMaxAttendees() > 0 && (Integer.parseInt(event.getPlayerGoing()) >= event.getMaxAttendees() || Integer.parseInt(event.getPlayerGoing()) + playerCountToAdd > event.getMaxAttendees())) {

                String message = getString(R.string.availability_max_exceeded_xs, Integer.toString(event.getMaxAttendees()));

                if(Integer.parseInt(event.getPlayerGoing()) + playerCountToAdd > event.getMaxAttendees()){
                    message = getString(R.string.global_availability_over_max_shorter, Integer.toString(event.getMaxAttendees()));
                }

                showMessage(message);
                return;
            }

            // The buttons are painted before the request so the tap feels immediate;
            // onFailChangeAvailability repaints them from status if the request fails.
            setGlobalAvailabilityButtons(newStatus);

            showSaveDialog(getString(R.string.common_saving), true, 1);

            mPresenter.changeGlobalAvailabilityWithResult(event.getId(), statusStr);
        }else{
            showMessage(getString(R.string.event_details_you_do_not_have_permission_to_set_availability));
        }
    }

    /**
     * Paints the three availability choices for one status: Going green, Maybe dark grey, NotGoing
     * red, with the other two grey; None leaves all three grey.
     */
    private void setGlobalAvailabilityButtons(StatusType newStatus) {
        switch (newStatus) {
            case Going:
                goingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_green));
                goingIv.setImageResource(R.mipmap.check_solid_green);

                notGoingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                notGoingIv.setImageResource(R.mipmap.times_solid_grey);

                maybeTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                maybeIv.setImageResource(R.mipmap.question_solid_grey);
                break;
            case Maybe:
                goingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                goingIv.setImageResource(R.mipmap.check_solid_grey);

                notGoingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                notGoingIv.setImageResource(R.mipmap.times_solid_grey);

                maybeTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_dark_grey));
                maybeIv.setImageResource(R.mipmap.question_solid_dark_grey);
                break;
            case NotGoing:
                goingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                goingIv.setImageResource(R.mipmap.check_solid_grey);

                notGoingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_red));
                notGoingIv.setImageResource(R.mipmap.times_solid_red);

                maybeTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                maybeIv.setImageResource(R.mipmap.question_solid_grey);
                break;
            case None:
                goingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                goingIv.setImageResource(R.mipmap.check_solid_grey);

                notGoingTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                notGoingIv.setImageResource(R.mipmap.times_solid_grey);

                maybeTv.setTextColor(ContextCompat.getColor(this, R.color.norsatia_light_grey_text_color));
                maybeIv.setImageResource(R.mipmap.question_solid_grey);
                break;
        }

    }

    /**
     * Event list callbacks of the shared contract; this screen only shows one event, so they do
     * nothing.
     */
    @Override
    public void returnAllEvents(HashMap<String, List<EventBean>> eventsMap) {

    }

    @Override
    public void returnPastEvents(HashMap<String, List<EventBean>> eventListMap) {

    }

    /**
     * Takes the loaded result as the new source of truth for event, attendees, team, plan,
     * assignments and players, then redraws everything through updateUI.
     */
    @Override
    public void showEventDetail(EventDetailResult result) {
        event = result.getEventBean();
        attendeeList = result.getAttendeeList();
        team = result.getTeamBean();
        plan = result.getPlanBean();
        assignmentList = result.getAssignmentList();
        playerList = result.getPlayerList();
        Log.i(TAG, "showEventDetail, global availability = " + event.getStatus());

        updateUI();
    }

    /**
     * Same replacement as showEventDetail, plus the confirmed status is stored and painted. It
     * then closes the saving dialog and posts EVENT_AVAILABILITY_UPDATE so other screens refresh.
     */
    @Override
    public void onChangeAvailability(EventDetailResult result) {
        event = result.getEventBean();
        attendeeList = result.getAttendeeList();
        team = result.getTeamBean();
        plan = result.getPlanBean();
        assignmentList = result.getAssignmentList();
        playerList = result.getPlayerList();
        status = event.getStatus();
        setGlobalAvailabilityButtons(status);
        updateUI();

        dismissDialog();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_AVAILABILITY_UPDATE, null);


    }

    /**
     * A note change only reports success, so the whole event is reloaded to pick up the new note.
     */
    @Override
    public void successChangeAvailabilityNote() {
        mPresenter.loadEventDetail(event.getId(), false, true);
    }

    /**
     * Undoes the optimistic repaint from changeStatus by painting the last confirmed status, then
     * shows the server's message.
     */
    @Override
    public void onFailChangeAvailability(String message) {
        setGlobalAvailabilityButtons(status);
        showMessage(message);
    }

    @Override
    public void showUpcomingEvents(List<TeamBean> teamList, HashMap<String, List<EventBean>> eventListMap, HashMap<String, PlanBean> planMap) {

    }

    /**
     * Shows the content for selectedTab and hides the others, then updates the share icon. The
     * Edit action is only visible on the details tab and only for editors.
     */
    private void setVisibleView() {
        Log.i(TAG, "setVisibleView");
        switch (selectedTab){
            case 0:
                detailLy.setVisibility(View.VISIBLE);
                attendeeLv.setVisibility(View.GONE);
                tasksLv.setVisibility(View.GONE);
                addTaskIv.setVisibility(View.GONE);
                if (team.getCanEdit()) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.INVISIBLE);
                }
                tasksEmptyStateLayout.setVisibility(View.GONE);
                break;
            case 1:
                detailLy.setVisibility(View.GONE);
                attendeeLv.setVisibility(View.VISIBLE);
                tasksLv.setVisibility(View.GONE);
                saveTv.setVisibility(View.INVISIBLE);
                addTaskIv.setVisibility(View.GONE);
                tasksEmptyStateLayout.setVisibility(View.GONE);
                // Opening the attendees tab is one of the places where Global may prompt for an
                // app review.
                Global.promptForAppReview(this, "event_availabilty");
                break;
            case 2:
                detailLy.setVisibility(View.GONE);
                attendeeLv.setVisibility(View.GONE);
                addTaskIv.setVisibility(View.GONE);
                saveTv.setVisibility(View.INVISIBLE);

                // A null or empty task list shows the empty state; otherwise the list shows, and
                // editors of the event also get the add-task icon.
                if (assignmentList == null || assignmentList.size() == 0) {
                    showEmptyState();
                } else {
                    tasksLv.setVisibility(View.VISIBLE);
                    tasksEmptyStateLayout.setVisibility(View.GONE);

                    if (event.getCanEdit()) {
                        addTaskIv.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        showHideShareButton();
    }

    /**
     * The share icon appears only on the details tab and only for types "1" and "7": upcoming
     * games can always be shared, completed ones only once a result is set. The back arrow's
     * padding follows from that choice.
     */
    public void showHideShareButton() {
        boolean showShare = false;
        if (selectedTab != 0) {
            shareIv.setVisibility(View.GONE);
        } else if (!event.getEventTypeId().equalsIgnoreCase("1") && !event.getEventTypeId().equalsIgnoreCase("7")) {
            shareIv.setVisibility(View.GONE);
        } else if (event.isCompleted()) {
            if (event.getResult().isEmpty()) {
                shareIv.setVisibility(View.GONE);
            } else {
                shareIv.setVisibility(View.VISIBLE);
                showShare = true;
            }
        } else {
            shareIv.setVisibility(View.VISIBLE);
            showShare = true;
        }

        // The back button's right padding depends on whether the share icon is shown
        Resources resources = getResources();
        float rightPaddingDp = showShare ? 50.0f : 15.0f;
        // When share shows but the user cannot edit, the Edit slot is shrunk to a 10dp invisible
        // spacer and the back arrow keeps the 15dp right padding; with share and edit both present
        // it gets 50dp.
        if (showShare && !team.getCanEdit()) {
            float saveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, resources.getDisplayMetrics());
            saveTv.setVisibility(View.INVISIBLE);
            saveTv.setWidth((int) saveWidth);
            rightPaddingDp = 15.0f;
        }
        float leftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, resources.getDisplayMetrics());
        float rightPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightPaddingDp, resources.getDisplayMetrics());
        float verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.getDisplayMetrics());
        backIV.setPadding((int) leftPadding, (int) verticalPadding, (int) rightPadding, (int) verticalPadding);
    }

    /**
     * Fills the shared empty-state views for the tasks tab. The views are found by id on each call
     * and their click listeners are simply replaced, so calling it again is harmless.
     */
    public void showEmptyState(){
        tasksEmptyStateLayout.setVisibility(View.VISIBLE);
        tasksLv.setVisibility(View.GONE);
        addTaskBtn.setVisibility(View.GONE);

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_icon);
        lottieAnimationView.setAnimation("tasks_icon.json");

        TextView emptyStateTitle = findViewById(R.id.empty_state_title);
        TextView emptyStateMessage = findViewById(R.id.empty_state_message);
        TextView emptyStateButtonText = findViewById(R.id.empty_state_button_text);
        CardView emptyStateButton = findViewById(R.id.empty_state_button);
        TextView emptyStateRefresh = findViewById(R.id.empty_state_refresh);

        emptyStateTitle.setText(R.string.common_no_tasks);

        // Only team editors see the assign-a-task button, and the message wording differs for
        // editors and others.
        if(team.getCanEdit()){
            emptyStateMessage.setText(R.string.admin_task_empty_state_message);
            emptyStateButton.setVisibility(View.VISIBLE);
        }else{
            emptyStateMessage.setText(R.string.non_admin_task_empty_state_message);
            emptyStateButton.setVisibility(View.GONE);
        }

        // Refresh reloads the event; the empty state is rechecked when the tasks tab is redrawn.
        emptyStateRefresh.setText(R.string.common_refresh);
        emptyStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });


        emptyStateButtonText.setText(R.string.common_assign_a_task);
        emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTask();
            }
        });

        lottieAnimationView.playAnimation();

    }

    /**
     * Every message on this screen uses a single OK button alert with no title.
     */
    @Override
    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Tears down the presenter and removes the six observers added in onCreate. The presenter is
     * set to null, which is why the notification handlers create a new one when they find it null.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.AVAILABILITY_MESSAGE_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.WAIVER_URL_CLOSED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.ASSIGNMENT_UPDATED, this);
        super.onDestroy();
    }

    /**
     * Reacts to changes made elsewhere in the app. Handlers that carry an EventBean or
     * AssignmentBean apply it at once and then reload from the server.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case EVENT_UPDATE:

                // A payload replaces the event so the screen redraws right away with it; the
                // reload that follows brings attendees and the rest up to date.
                if (notification.getInfo() != null) {
                    event = (EventBean) notification.getInfo();
                }
                updateUI();
                if (mPresenter == null) {
                    mPresenter = new EventPresenter(this);
                }
                mPresenter.loadEventDetail(event.getId(), false, true);
                Log.i(TAG, "onNotification event detail update");
                break;
            case EVENT_DELETED:
                ViewEventDetailActivity.this.goBack();
                break;
            case SCORE_UPDATE:

                // Marks that the user should be asked to share the new score; the next updateUI,
                // after the reload, shows that prompt.
                shouldAskToShareScore = true;
                if (notification.getInfo() != null) {
                    event = (EventBean) notification.getInfo();
                }
                if (mPresenter == null) {
                    mPresenter = new EventPresenter(this);
                }
                mPresenter.loadEventDetail(event.getId(), false, true);

                Log.i(TAG, "onNotification event detail update");

                break;
            case AVAILABILITY_MESSAGE_UPDATED:
                showMessage(getString(R.string.event_details_message_has_been_sent));
                break;
            case WAIVER_URL_CLOSED:
                // Clears the flag first so onResume does not start a second refresh if it runs
                // after this handler, then refreshes behind a wait dialog and may prompt for an
                // app review.
                waiverOpened = false;

                showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
                refreshData();
                promptForAppReview();
                break;

            case ASSIGNMENT_UPDATED:
                // The payload must be a non-null AssignmentBean. Entries with the same id,
                // compared without case, are replaced in place; when none match it is appended,
                // and the adapter gets the updated list before the reload.
                AssignmentBean assignmentBean = (AssignmentBean) notification.getInfo();

                Log.i("assignmentBean", assignmentBean.getId());

                boolean containsBean = false;

                for (int i = 0; i < assignmentList.size(); i++) {

                    AssignmentBean bean = assignmentList.get(i);
                    if (bean.getId().equalsIgnoreCase(assignmentBean.getId())) {
                        assignmentList.set(i, assignmentBean);
                        containsBean = true;
                    }
                }

                if (!containsBean) {
                    assignmentList.add(assignmentBean);
                }

                assignmentAdapter.refreshDatas(assignmentList);

                updateUI();
                if (mPresenter == null) {
                    mPresenter = new EventPresenter(this);
                }
                mPresenter.loadEventDetail(event.getId(), false, true);

                break;
        }
    }

    /**
     * Redraws the whole screen from the current fields. setEventDetailView runs first and the
     * fan-team block after it, because setEventDetailView may show rows that fans must not see;
     * reversing the order would let those rows reappear.
     */
    public void updateUI() {

        setEventDetailView();

        // Fan teams lose the tab bar, are held on the details tab, and have availability, waivers,
        // arrival, notes, lineup, score note, score arrow, uniform and group booking hidden.
        if (team.isTeamFan()) {
            appBarLayout.setVisibility(View.GONE);
            selectedTab = 0;

            if (eventAvailabilityLayout.getVisibility() == View.VISIBLE) {
                eventAvailabilityLayout.setVisibility(View.GONE);
            }

            if (eventWaiverLayout.getVisibility() == View.VISIBLE) {
                eventWaiverLayout.setVisibility(View.GONE);
            }

            if (teamWaiverLayout.getVisibility() == View.VISIBLE) {
                teamWaiverLayout.setVisibility(View.GONE);
            }

            if (arriveLayout.getVisibility() == View.VISIBLE) {
                arriveLayout.setVisibility(View.GONE);
            }

            if (eventNotesLayout.getVisibility() == View.VISIBLE) {
                eventNotesLayout.setVisibility(View.GONE);
            }

            if (lineupLayout.getVisibility() == View.VISIBLE) {
                lineupLayout.setVisibility(View.GONE);
            }

            if (scoreNoteLayout.getVisibility() == View.VISIBLE) {
                scoreNoteLayout.setVisibility(View.GONE);
            }

            if (scoreArrow.getVisibility() == View.VISIBLE) {
                scoreArrow.setVisibility(View.GONE);
            }

            if (uniformLayout.getVisibility() == View.VISIBLE){
                uniformLayout.setVisibility(View.GONE);
            }

            if (groupBookingLayout.getVisibility() == View.VISIBLE){
                groupBookingLayout.setVisibility(View.GONE);
            }
        }


        // Attendees, the live button and the tab content are refreshed after the details, then the
        // loading dialog opened by the caller is closed.
        setAttendeeView();
        showLiveButton();
        setVisibleView();
        dismissDialog();

        // The share prompt is shown after the redraw so it reflects the newly loaded score.
        if (shouldAskToShareScore) {
            askToShareScore();
        }
    }

    /**
     * Fan teams never get the attendee list filled. For others, the adapter is told whether the
     * event is no longer active before it receives the current list.
     */
    private void setAttendeeView() {
        if (!team.isTeamFan()) {
            if (event.getEventStatus().equalsIgnoreCase("active")) {
                attendeeAdapter.setCancel(false);
            } else {
                attendeeAdapter.setCancel(true);
            }
            attendeeAdapter.refreshDatas(attendeeList);
        }
    }

    /**
     * Opens EditEventActivity in edit mode for this event with request code EDIT_EVENT.
     */
    public void editEvent() {
        Intent intent = new Intent(this, EditEventActivity.class);
        intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addEvent", false);
        intent.putExtra("teamBean", team);
        intent.putExtra("eventBean", event);
        startActivityForResult(intent, EDIT_EVENT);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Loads the location's static map image with Picasso when it has a map image URL; the image
     * view becomes visible on success and is hidden on failure. With no URL the image view is left
     * as it was.
     */
    private void setMapView() {
        Log.i(TAG, "full address = " + event.getLocationBean().getFullAddress());

        LocationBean bean = event.getLocationBean();
        if (!StringUtil.isEmpty(bean.getMapImageUrl())) {

            String url = bean.getMapImageUrl();

            Picasso.get().load(url).into(mapIV, new Callback() {
                @Override
                public void onSuccess() {
                    mapIV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    mapIV.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_event_detail;
    }

    /**
     * An empty gamesheet URL does nothing; otherwise the URL is handed to whichever app handles
     * ACTION_VIEW.
     */
    public void viewOfficialGamesheet() {
        if (event.getPlayByPlayGamesheetUrl().isEmpty()) {
            return;
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getPlayByPlayGamesheetUrl())));
        }
    }

    /**
     * Shows the scorekeeper access code in a transparent-background dialog. The code field can be
     * selected and copied but not edited, and the share button copies the code to the clipboard.
     */
    public void openGameAccessCodeModal() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.game_access_code_modal);
        dialog.setTitle("");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView closeIV = (ImageView) dialog.findViewById(R.id.iv_close);
        Button closeBtn = (Button) dialog.findViewById(R.id.btn_close);

        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.scorekeeper_access_code_title));

        TextView subtitleTv = (TextView) dialog.findViewById(R.id.subtitle_tv);
        subtitleTv.setText(getString(R.string.score_keeper_access_modal_details, event.getAssociationName()));

        final EditText gameAccessCodeEt = (EditText) dialog.findViewById(R.id.game_access_code_et);
        gameAccessCodeEt.setText(event.getGameAccessCode());
        // Removing the key listener and using TYPE_NULL stops the keyboard and typing, while the
        // text can still be selected.
        gameAccessCodeEt.setKeyListener(null);
        gameAccessCodeEt.setInputType(InputType.TYPE_NULL);

        Button shareBtn = (Button) dialog.findViewById(R.id.share_code_btn);

        closeIV.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // The selection menu drops select all, cut and paste, so only copy and the other remaining
        // actions stay. Returning true from onCreateActionMode keeps the action mode; false from
        // onPrepareActionMode means the menu needs no update.
        gameAccessCodeEt.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
           public boolean onCreateActionMode(ActionMode mode, Menu paramMenu)
           {
               paramMenu.removeItem(android.R.id.selectAll);
               paramMenu.removeItem(android.R.id.cut);
               paramMenu.removeItem(android.R.id.paste);
               return true;
           }

           public void onDestroyActionMode(ActionMode mode)
           {
           }

           public boolean onPrepareActionMode(ActionMode mode, Menu menu)
           {
             return false;
           }

           public boolean onActionItemClicked(ActionMode mode, MenuItem item)
           {
             return false;
           }
        });

        // A long press selects the whole code first; returning false lets the default long-press
        // handling go on to start the selection menu.
        gameAccessCodeEt.setOnLongClickListener( new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View paramView) {
                gameAccessCodeEt.setSelectAllOnFocus(true);
                gameAccessCodeEt.selectAll();
                return false;
            }
        });


        // The clip is labelled with the access code title and holds the code as plain text; a
        // short toast confirms the copy.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.scorekeeper_access_code_title), event.getGameAccessCode());
                clipboard.setPrimaryClip(clip);

                ToastMaker.showShortToast(getString(R.string.code_copied_to_clipboard));
            }
        });


        dialog.show();
    }

    /**
     * Opens the roster check-in screen for this event; setEventDetailView only shows its row to
     * editors when the event asks for a check-in button.
     */
    public void openRosterCheckinPage() {
        Intent intent = new Intent(this, RosterCheckinActivity.class);
        intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", team);
        intent.putExtra("eventBean", event);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Finds the live game chat thread for the event, loads its period list, then opens the live
     * game chat with request code LIVE_GAME so onActivityResult reloads the event when the chat
     * closes.
     */
    private void openChatActivity() {
        Log.i(TAG, "openChatActivity");
        ChatUtil.openLiveGameChat(event, new ChatUtil.ThreadListener() {
            @Override
            public void foundThread(final BThread thread) {
                // A completed event is opened for history, so no start message is sent for it; a
                // live event passes true for both message flags.
                boolean shouldSendStartMessage = !event.isCompleted();
                ChatUtil.getPeriodList("" + thread.getEntityID(), shouldSendStartMessage, shouldSendStartMessage, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ThreadResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ThreadResult threadResult) {

                                // The team id is parsed as an integer, so it must be numeric. The
                                // last argument is 1002 when the team is a fan team and 1000
                                // otherwise.
                                threadResult.setTeamId(Integer.parseInt(team.getId()));
                                ChatUtil.openLiveGameChat(ViewEventDetailActivity.this, LIVE_GAME, thread, threadResult, true, team != null && team.isTeamFan() ? 1002 : 1000);

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissDialog();
                                showMessage(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            }
        });
    }

    /**
     * Opens the share modal with team, user, template and model parameters. Only types "1" and "7"
     * can be shared; any other type shows a message instead.
     */
    public void shareEvent() {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("team_id", team.getId());
        String user_id = SharedPreferencesUtil.getInstance().getString("user_id");
        urlParams.put("user_id", user_id);

        if (!event.getEventTypeId().equalsIgnoreCase("1") && !event.getEventTypeId().equalsIgnoreCase("7")) {
            Global.getInstance().showMessage(this, getString(R.string.common_only_games_can_be_shared_at_this_time));
        } else {

            // A completed event uses the score template and an upcoming one the pre-game template.
            if (event.isCompleted()) {
                urlParams.put("template_action", "score");

                // When an association score is already submitted, the share points at the
                // association event; otherwise at this calendar event's id.
                if(event.getAssociationScore() != null && event.getAssociationScore().isAlreadySubmitted()){
                    urlParams.put("model", "AssociationEvent");
                    urlParams.put("model_id", event.getAssociationEventId());
                }else{
                    urlParams.put("model", "CalendarEvent");
                    urlParams.put("model_id", event.getId());
                }

            } else {
                urlParams.put("template_action", "pre_game");

                if(event.getAssociationScore() != null && event.getAssociationScore().isAlreadySubmitted()){
                    urlParams.put("model", "AssociationEvent");
                    urlParams.put("model_id", event.getAssociationEventId());
                }else{
                    urlParams.put("model", "CalendarEvent");
                    urlParams.put("model_id", event.getId());
                }
            }

            Global.getInstance().showShareModal(this, urlParams);
        }
    }

    /**
     * Asks whether to share the new score. The flag is cleared first so later updateUI calls do
     * not ask again; Yes runs shareEvent and closes the dialog, Not now only closes it.
     */
    public void askToShareScore() {
        shouldAskToShareScore = false;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.submit_score_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String message = getString(R.string.common_would_you_like_to_share_the_score);
        String title = getString(R.string.common_share_to_social_media);

        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        titleTv.setText(title);
        TextView messageTv = (TextView) dialog.findViewById(R.id.tv_message);
        messageTv.setText(message);


        TextView yesTv = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView notNow = (TextView) dialog.findViewById(R.id.tv_not_now);

        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEvent();
                dialog.dismiss();
            }
        });

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Confirms before creating a group chat between the team and its opponent; only Yes calls
     * createGroupChat and No does nothing.
     */
    private void createSeasonEventChat() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.event_details_create_chat))
                .setMessage(getString(R.string.event_details_create_group_chat_warning_xs, event.getTeamName(), event.getOpponentName()))
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        createGroupChat();
                    }
                })
                .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Fetches the group chat record for the given thread id and opens it. The trailing asyncPost
     * arguments are key, value pairs sent with the request, with team_id "0".
     */
    private void openSeasonEventChatActivity(String groupChatId) {

        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        String user_id = SharedPreferencesUtil.getInstance().getString("user_id");

        HttpManager.getInstance().asyncPost(Conf.GET_GROUP_CHATS_URL, new HttpManager.SuccessCallback() {
            public Observable<String> onSuccess(@NonNull String result, boolean fromCache) {
                dismissDialog();
                Log.i("onSuccess", "result=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only a status of "success" opens anything. Each object in the data array is
                    // parsed with Gson and opened in turn with request code EDIT_SCORE; an empty
                    // array opens nothing.
                    if (status.equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonValues.add(jsonArray.getJSONObject(i));
                        }
                        for (int i = 0; i < jsonValues.size(); i++) {
                            Gson gson = new Gson();
                            GroupChatBean groupChatBean = gson.fromJson(jsonValues.get(i).toString(), new TypeToken<GroupChatBean>() {
                            }.getType());

                            ChatUtil.openLiveGameChatNew(ViewEventDetailActivity.this, EDIT_SCORE, groupChatBean, false);

                        }
                    }
                } catch (Exception e) {
                    // Malformed response: there is no chat to open
                }
                // The callback returns no follow-up observable.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @UiThread
            @Override
            public void onFail(@NonNull String error, boolean isHttpError) {
                Log.e("onFail", "result=" + error);
                dismissDialog();
                showMessage(error);
            }
        }, "api_key", Conf.API_KEY, "user_id", user_id, "thread_id", groupChatId, "team_id", "0");


    }

    /**
     * Asks the server to create the group chat for the association event, then reloads the event
     * so the new thread id switches the chat row to its view wording.
     */
    public void createGroupChat() {
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        String associationEventId = event.getAssociationEventId();
        String user_id = SharedPreferencesUtil.getInstance().getString("user_id");

        HttpManager.getInstance().asyncPost(Conf.CREATE_EVENT_GROUP_CHAT_URL, new HttpManager.SuccessCallback() {
            public Observable<String> onSuccess(@NonNull String result, boolean fromCache) {
                dismissDialog();
                Log.i("onSuccess", "result=" + result);
                refreshData();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @UiThread
            @Override
            public void onFail(@NonNull String error, boolean isHttpError) {
                Log.e("onFail", "result=" + error);
                dismissDialog();
                showMessage(error);
            }
        }, "api_key", Conf.API_KEY, "user_id", user_id, "association_event_id", associationEventId, "team_id", event.getTeamId());


    }

    /**
     * Opens the availability message screen pre-filled with every attendee whose status matches
     * availabilityStatus. "going", "maybe" and "not_going" select those states; "unknown" and any
     * unrecognised string select no response.
     */
    public void sendAvailabilityMessage(String availabilityStatus) {
        Log.i(TAG, "Status: " + availabilityStatus);

        List<Bean> selectedBeans = new ArrayList<>();

        StatusType statusType = StatusType.None;
        switch (availabilityStatus) {
            case "going":
                statusType = StatusType.Going;
                break;
            case "maybe":
                statusType = StatusType.Maybe;
                break;
            case "not_going":
                statusType = StatusType.NotGoing;
                break;
            case "unknown":
                statusType = StatusType.None;
                break;
        }

        // Each matching attendee is copied into a plain Bean with only its id and name, the shape
        // the message screen receives as selected players.
        for (int i = 0; i < attendeeList.size(); i++) {
            AttendeeBean attendeeBean = (AttendeeBean) attendeeList.get(i);
            if (attendeeBean.getStatus() == statusType) {
                Bean bean = new Bean();
                bean.setId(attendeeBean.getId());
                bean.setName(attendeeBean.getName());
                selectedBeans.add(bean);
            }
        }

        Log.i(TAG, "Status: " + availabilityStatus);

        Intent intent = new Intent(this, AvailabilityMessageActivity.class);
        intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", team);
        intent.putExtra("eventBean", event);
        intent.putExtra("selectedPlayers", (Serializable) selectedBeans);
        startActivityForResult(intent, AVAILABILITY_MESSAGE);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

    }

    /**
     * Shows the loaded interstitial only when one is held and Global's frequency rule allows it;
     * with no loaded ad nothing happens.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Set the ad reference to null so the ad is not shown a second time.
                    Global.getInstance().setTimestampForInterstitial();
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                }
            });
            mInterstitialAd.show(this);

        }
    }


    /**
     * Builds banner, inline and interstitial ads from the "event_details" ad settings. Each of the
     * three has a source, "ad_mob" by default, and a unit id; when "ad_manager" is chosen without
     * its unit id, that ad falls back to the ad_mob source and unit id.
     */
    public void loadAds() {
        JSONObject adJsonObject = Global.getInstance().getAdSetting("event_details");


        // With no settings the inline banner is hidden and no interstitial is kept; the top banner
        // container is left as it is.
        if (adJsonObject == null) {
            mInlineBannerLayout.setVisibility(View.GONE);
            mInterstitialAd = null;
        } else {
            Boolean showbanner = false;
            Boolean showInlineBanner = false;

            // The banner starts with Conf.AdUnitId, the inline banner starts with the same id, and
            // the interstitial has its own fixed default; the settings below can replace each of
            // them.
            String bannerAdId = Conf.AdUnitId;
            String inlineBannerId = bannerAdId;
            String interstitialId = "ca-app-pub-0000000000000000/0000000000";


            String bannerAdSource = "ad_mob";
            String inlineBannerSource = "ad_mob";
            String interstitialSource = "ad_mob";

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            AdManagerAdRequest.Builder builder2 = new AdManagerAdRequest.Builder();
            AdManagerAdRequest.Builder builder3 = new AdManagerAdRequest.Builder();


            try {
                // Each ad flag is on only when its value is the string "1"; a missing key leaves
                // it off.
                if (adJsonObject.has("banner_ad")) {
                    showbanner = adJsonObject.getString("banner_ad").equalsIgnoreCase("1");
                }

                if (adJsonObject.has("inline_ad")) {
                    showInlineBanner = adJsonObject.getString("inline_ad").equalsIgnoreCase("1");
                }

                if (adJsonObject.has("banner_ad_source") && !adJsonObject.getString("banner_ad_source").isEmpty()) {
                    bannerAdSource = adJsonObject.getString("banner_ad_source");
                }

                if (adJsonObject.has("inline_ad_source") && !adJsonObject.getString("inline_ad_source").isEmpty()) {
                    inlineBannerSource = adJsonObject.getString("inline_ad_source");
                }

                if (adJsonObject.has("interstitial_ad_source") && !adJsonObject.getString("interstitial_ad_source").isEmpty()) {
                    interstitialSource = adJsonObject.getString("interstitial_ad_source");
                }

                // Example: banner_ad_source "ad_manager" with an empty banner_ad_manager_unit_id
                // switches the source back to "ad_mob" and takes banner_ad_unit_id when set,
                // otherwise keeping Conf.AdUnitId.
                if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                    if (adJsonObject.has("banner_ad_manager_unit_id") && !adJsonObject.getString("banner_ad_manager_unit_id").isEmpty()) {
                        bannerAdId = adJsonObject.getString("banner_ad_manager_unit_id");
                    } else {
                        bannerAdSource = "ad_mob";
                        if (adJsonObject.has("banner_ad_unit_id") && !adJsonObject.getString("banner_ad_unit_id").isEmpty()) {
                            bannerAdId = adJsonObject.getString("banner_ad_unit_id");
                        }
                    }
                } else {
                    if (adJsonObject.has("banner_ad_unit_id") && !adJsonObject.getString("banner_ad_unit_id").isEmpty()) {
                        bannerAdId = adJsonObject.getString("banner_ad_unit_id");
                    }
                }

                // The inline ad follows the same fallback as the banner.
                if (inlineBannerSource.equalsIgnoreCase("ad_manager")) {
                    if (adJsonObject.has("inline_ad_manager_unit_id") && !adJsonObject.getString("inline_ad_manager_unit_id").isEmpty()) {
                        inlineBannerId = adJsonObject.getString("inline_ad_manager_unit_id");
                    } else {
                        inlineBannerSource = "ad_mob";
                        if (adJsonObject.has("inline_ad_unit_id") && !adJsonObject.getString("inline_ad_unit_id").isEmpty()) {
                            inlineBannerId = adJsonObject.getString("inline_ad_unit_id");
                        }
                    }
                } else {
                    if (adJsonObject.has("inline_ad_unit_id") && !adJsonObject.getString("inline_ad_unit_id").isEmpty()) {
                        inlineBannerId = adJsonObject.getString("inline_ad_unit_id");
                    }
                }

                // The interstitial follows the same source and fallback rule as the two banners.
                if (interstitialSource.equalsIgnoreCase("ad_manager")) {
                    if (adJsonObject.has("interstitial_ad_manager_unit_id") && !adJsonObject.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                        interstitialId = adJsonObject.getString("interstitial_ad_manager_unit_id");
                    } else {
                        interstitialSource = "ad_mob";
                        if (adJsonObject.has("interstitial_ad_unit_id") && !adJsonObject.getString("interstitial_ad_unit_id").isEmpty()) {
                            interstitialId = adJsonObject.getString("interstitial_ad_unit_id");
                        }
                    }
                } else {
                    if (adJsonObject.has("interstitial_ad_unit_id") && !adJsonObject.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialId = adJsonObject.getString("interstitial_ad_unit_id");
                    }
                }
            } catch (JSONException e) {
                // Keep the values read so far and the defaults for the rest
            }


            // Old ad views are removed first because this runs on every redraw. Ad Manager banners
            // use a view and request carrying custom targeting; otherwise a plain AdView with an
            // empty request is used.
            if (showbanner) {
                mBannerLayout.removeAllViews();
                mBannerLayout.setVisibility(View.VISIBLE);

                AdSize adSize = Global.getInstance().getAdSize(this);

                BaseAdView adView;
                AdRequest adRequest;

                if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                    // Each metadata value containing a comma is split into a list, so "a,b"
                    // becomes the two values a and b for that key; other values are added as one
                    // string.
                    if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                        Map<String, String> customParameters = Global.getInstance().getUserAdvertisingMetadata();

                        for (String key : customParameters.keySet()) {
                            String value = customParameters.get(key);
                            if (value.indexOf(",") != -1) {
                                builder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                            } else {
                                builder.addCustomTargeting(key, customParameters.get(key));
                            }
                        }
                    }

                    adView = new AdManagerAdView(this);

                    adRequest = builder.build();

                } else {
                    adView = new AdView(this);
                    adRequest = new AdRequest.Builder().build();
                }

                // The banner takes the size from Global and is centred in its container; a failed
                // load hides only the ad view.
                adView.setAdSize(adSize);
                adView.setAdUnitId(bannerAdId);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                adView.setLayoutParams(layoutParams);
                mBannerLayout.addView(adView);

                BaseAdView theAdView = adView;

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        theAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
                adView.loadAd(adRequest);

            }

            // The inline ad is hidden when off. When on, it uses the same source rule as the
            // banner but always the medium rectangle size.
            if (!showInlineBanner) {
                mInlineBannerLayout.setVisibility(View.GONE);
            } else {

                mInlineBannerLayout.removeAllViews();
                mInlineBannerLayout.setVisibility(View.VISIBLE);

                BaseAdView mediumAdView;
                AdRequest mediumAdRequest;

                if (inlineBannerSource.equalsIgnoreCase("ad_manager")) {
                    if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                        Map<String, String> customParameters = Global.getInstance().getUserAdvertisingMetadata();

                        for (String key : customParameters.keySet()) {
                            String value = customParameters.get(key);
                            if (value.indexOf(",") != -1) {
                                builder2.addCustomTargeting(key, Arrays.asList(value.split(",")));
                            } else {
                                builder2.addCustomTargeting(key, customParameters.get(key));
                            }
                        }
                    }

                    mediumAdView = new AdManagerAdView(this);

                    mediumAdRequest = builder2.build();

                } else {
                    mediumAdView = new AdView(this);
                    mediumAdRequest = new AdRequest.Builder().build();
                }

                mediumAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mediumAdView.setAdUnitId(inlineBannerId);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mediumAdView.setLayoutParams(layoutParams);
                mInlineBannerLayout.addView(mediumAdView);

                BaseAdView theAdView1 = mediumAdView;

                mediumAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        theAdView1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

                mediumAdView.loadAd(mediumAdRequest);

            }


            // Global decides from the settings whether to use an interstitial. Its request always
            // carries the custom targeting, whichever source is chosen.
            showInterstitial = Global.getInstance().showInterstitialAd(adJsonObject);
            if (showInterstitial) {
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> customParameters = Global.getInstance().getUserAdvertisingMetadata();

                    for (String key : customParameters.keySet()) {
                        String value = customParameters.get(key);
                        if (value.indexOf(",") != -1) {
                            builder3.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        } else {
                            builder3.addCustomTargeting(key, customParameters.get(key));
                        }
                    }
                }

                AdManagerAdRequest adRequest = builder3.build();


                // Both loads use the same unit id and request; the two branches differ only in
                // calling the superclass callbacks. A loaded ad is kept for showInterstitialAd and
                // a failure clears it.
                if (interstitialSource.equalsIgnoreCase("ad_manager")) {
                    InterstitialAd.load(this, interstitialId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    mInterstitialAd = interstitialAd;
                                    Log.i(TAG, "onAdLoaded");
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    Log.i(TAG, loadAdError.getMessage());
                                    mInterstitialAd = null;
                                }
                            });
                } else {
                    InterstitialAd.load(this, interstitialId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    Log.i(TAG, "onAdLoaded");
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.i(TAG, loadAdError.getMessage());
                                    mInterstitialAd = null;
                                }
                            });
                }


            }
        }


    }

    /**
     * Tries the interstitial before the normal back handling; showInterstitialAd does nothing when
     * no ad is loaded or Global's rule blocks it.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * Only the live game chat result triggers a reload here; other screens report changes through
     * notifications.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case LIVE_GAME:
                mPresenter.loadEventDetail(event.getId(), false, true);
                break;
        }
    }

    /**
     * Returning from a waiver or stats page reloads the event behind a refreshing dialog. The flag
     * is cleared first so later resumes do not refresh again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waiverOpened) {
            waiverOpened = false;
            showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
            refreshData();
        }
    }

    /**
     * Asks for a Play review after a waiver page closes, but only when every gate passes; each
     * failing gate logs its reason and returns.
     */
    private void promptForAppReview() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        int maxLaunchCountToAskForReview = 3;
        sharedPreferencesUtil.getInt("requestReviewLocationsAPI", 0);
        int lastTimestampPromptedForReview = sharedPreferencesUtil.getInt("lastTimestampPromptedForReview", 0);

        // The stored review settings must have been saved for this app version code or a later
        // one, otherwise the prompt is skipped.
        int requestReviewLocationsAPI = sharedPreferencesUtil.getInt("requestReviewLocationsAPI", 0);
        String locationsToShowReviewPrompt = sharedPreferencesUtil.getString("requestReviewLocations");
        int appLaunchCount = sharedPreferencesUtil.getInt("appLaunchCount", 0);

        // Review settings saved for an older app version are ignored
        if (requestReviewLocationsAPI < AppVersionUtil.getAppVersionCode()) {
            Log.d("PROMPT FOR APP REVIEW", "Old Version Code");
            return;
        }


        // Review prompts must be enabled for "all" or "waiver_complete"; a missing value, "none"
        // or any other location skips it.
        if (locationsToShowReviewPrompt == null || "none".equalsIgnoreCase(locationsToShowReviewPrompt) ||  (!"all".equalsIgnoreCase(locationsToShowReviewPrompt) && !"waiver_complete".equalsIgnoreCase(locationsToShowReviewPrompt))) {
            Log.d("PROMPT FOR APP REVIEW", "REVIEWS NOT ENABLED FOR WAIVER_COMPLETE");
            return;
        }


        // The app must have been launched at least 3 times.
        if (appLaunchCount < maxLaunchCountToAskForReview) {
            Log.d("PROMPT FOR APP REVIEW", "HAVE ONLY LAUNCHED " + appLaunchCount + " TIMES.  NEED 5 LAUNCHES");
            return;
        }

        // Timestamps are stored as whole seconds in an int, and a prompt needs at least 90 days
        // since the last one: 90 × 86400 = 7776000 seconds. A stored value of 0 means the gap is
        // the full current time, so a first prompt passes.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
        int secondsSinceLastAsked = (currentTimestamp - lastTimestampPromptedForReview);

        int NINETY_DAYS_IN_SECONDS = 7776000;

        if (secondsSinceLastAsked < NINETY_DAYS_IN_SECONDS) {

            Log.d("PROMPT FOR APP REVIEW", "ALREADY ASKED FOR REVIEW " + secondsSinceLastAsked + " seconds ago");
            return;
        }


        // The review flow is requested first; only when the request succeeds is the prompt
        // recorded with the current time and app version, and only then is the flow launched.
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();

                sharedPreferencesUtil.putInt("lastTimestampPromptedForReview", currentTimestamp);
                sharedPreferencesUtil.putInt("lastAPIVersionPromptedForReview", AppVersionUtil.getAppVersionCode());

                Log.d("PROMPT FOR APP REVIEW", "RECORDED PROMPTING");

                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);

                flow.addOnCompleteListener(task2 -> {
                    // Nothing to do once the review flow has finished
                });

            } else {
                Log.d("PROMPT FOR APP REVIEW", "TASK WAS NOT SUCCESSFUL");
            }
        });
    }


}
