/*
 * Shows one team's schedule as a list of upcoming or past events, and lets the user switch team
 * and season, answer availability, enter and share scores, and open the event, chat, subscription
 * and team screens. Loads go through the presenter: getEventData reloads teams and events,
 * getEventDataWithoutGetTeams reloads events only. Results arrive in showUpcomingEvents or
 * showUpcomingEventsWithoutTeams, are cached per team id in the upcoming or past map chosen by
 * eventType, and are then drawn by updateUI. The inherited allTeamList and chooseTeam index decide
 * whose cached list the adapter shows, so several methods clamp chooseTeam before use.
 * Availability and score changes patch the cached events in place before or after the server call.
 * NotificationCenter and EventBus messages, registered in onCreate and dropped in onDestroy,
 * trigger reloads, team switches and score patches, and notifications are ignored until
 * delayLoadData has started the first load.
 */
package com.norsatia.sportTeamApp.schedule.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpFragment;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.MissingPlayerAvailabilityBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.ScheduleEvent;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamListReadyEvent;
import com.norsatia.sportTeamApp.event.RosterPageEvent;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.EventAdapter;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.SubscribeScheduleActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewAssociationNonTeamEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.schedule.fragment.model.ScheduleModelImpl;
import com.norsatia.sportTeamApp.schedule.fragment.presenter.SchedulePresenter;
import com.norsatia.sportTeamApp.schedule.fragment.view.ScheduleView;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.schedule.model.EventNotifier;
import com.norsatia.sportTeamApp.score.EditScoreActivity;
import com.norsatia.sportTeamApp.score.VolleyballScoreActivity;
import com.norsatia.sportTeamApp.team.addTeam.AddTeamActivity;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;
import com.norsatia.sportTeamApp.view.InterceptNestedScrollView;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view its SchedulePresenter reports results to and as a NotificationCenter
 * observer. The team list (allTeamList), the selected index (chooseTeam), the dialogs,
 * swipeLayout, tabIndex, pageIndex, className and context used here are not declared in this
 * class, so they come from the MvpFragment superclass.
 */
public class ScheduleFragment
        extends MvpFragment<ScheduleView, SchedulePresenter>
        implements ScheduleView, NotificationCenter.Notifiable{

    /**
     * Created in onCreate from the fragment context; only skipPlayerAvailability logs through it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the missing-availability modal built by showMissingAvailabilityModal; while it is
     * showing, checkForAvailability returns at once, so that path never puts a second modal on top
     * of it.
     */
    Dialog missingAvailabilityDialog;

    /**
     * New-user panel; hidden in initViews and again by updateUI whenever at least one team is
     * loaded.
     */
    @BindView(R.id.llyt_new_user)
    NestedScrollView mNewUserLayout;

    /**
     * Record row; updateUI shows it only for a real team and hides it for the entry whose id is
     * "0".
     */
    @BindView(R.id.llyt_score)
    RelativeLayout mScoreLayout;

    /**
     * Subscribe control; set INVISIBLE rather than GONE for the id "0" entry, so it keeps its
     * space in the header.
     */
    @BindView(R.id.setting_llyt)
    LinearLayout settingLayout;

    /**
     * Add-event control; visible only for a real team whose getCanEdit() is true, otherwise
     * INVISIBLE.
     */
    @BindView(R.id.event_add_llyt)
    LinearLayout eventAddLayout;

    @BindView(R.id.iv_setting)
    ImageView mSettingImageView;

    /**
     * Holds the empty state; initViews gives it a touch listener that closes the team dropdown,
     * and animateTeamSelection sets its intercept flag and dim overlay.
     */
    @BindView(R.id.scrollView)
    InterceptNestedScrollView mScrollView;

    /**
     * Shows teamRecord from the latest result, or nothing when the selected team's own record is
     * empty.
     */
    @BindView(R.id.tv_record)
    TextView mScoreTextView;
    /**
     * Event list; initViews gives it a vertical LinearLayoutManager, a 1dp gap between rows and
     * the EventAdapter.
     */
    @BindView(R.id.lv_event)
    RecyclerView mEventRecyclerView;
    /**
     * Header bar; brought to the front in initViews so it draws above the list content.
     */
    @BindView(R.id.llyt_header)
    LinearLayout mHeaderLayout;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    /**
     * Empty-state panel, filled and shown by showEmptyState when the current tab has no events.
     */
    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;

    /**
     * Hint panel shown by showTestEvent under the two-item test-event condition checked in
     * updateUI.
     */
    @BindView(R.id.test_event_view)
    LinearLayout testEvent;

    @BindView(R.id.llyt_manage_team)
    LinearLayout mManageTeamLayout;

    /**
     * Banner asking an admin to set missing scores; only showSetScoresAlert makes it visible, and
     * only on the past tab.
     */
    @BindView(R.id.llyt_unset_scores)
    RelativeLayout unsetScoresView;

    /**
     * Season picker row; visible only when the selected real team has more than one association
     * season.
     */
    @BindView(R.id.rlyt_season_dropdown)
        RelativeLayout seasonDropdownRlyt;

    /**
     * Past tab button; its label switches to the missing-scores variant while scores are unset for
     * a scoring team the user administers.
     */
    @BindView(R.id.bt_past)
        Button pastBt;

    @BindView(R.id.iv_event_add)
        ImageView mAddEventImageView;

    @BindView(R.id.tv_unset_scores_message)
        TextView unsetScoresMessageTV;

    /**
     * Upcoming tab button; setVisibleView styles it against pastBt.
     */
    @BindView(R.id.bt_upcoming)
        Button upcomingBt;

    /**
     * Shows the chosen season name, or the all-seasons label when seasonId is "0" or empty.
     */
    @BindView(R.id.tv_season_name)
        TextView seasonNameTv;

    /**
     * Started before every presenter load and stopped only when a result reports remote data, so a
     * result that is not remote leaves it running.
     */
    @BindView(R.id.progress_bar)
    InfiniteRunningProgressBar mProgressBar;

    @NonNull
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created once in initViews; every redraw passes it a whole cached list together with
     * eventPlanMap through refreshDatas.
     */
    @NonNull
    private EventAdapter adapter;

    /**
     * Request code used when the event detail and score screens are started for a result.
     */
    private final int VIEW_EVENT = 0;
    /**
     * Request code used when EditEventActivity is opened in add mode.
     */
    private final int ADD_EVENT = 3;
    /**
     * Request code used when SubscribeScheduleActivity is opened.
     */
    private final int SUBSCRIBE_SCHEDULE = 4;
    /**
     * Passed to the chat helper when openChatActivity opens a live-game chat.
     */
    private final int LIVE_GAME = 5;

    /**
     * Selected tab, "current" or "past". It picks which cache map results are written to and read
     * from, it is forced to "current" for team id "0", and a ScheduleEvent can overwrite it
     * without starting a reload.
     */
    @NonNull
    private String eventType = "current";
    /**
     * Upcoming events per team id; each list may mix EventBean and AssociationNonTeamEventBean
     * items. Filled by both show methods, and patched in place by availability and score changes.
     */
    HashMap currentEventsByTeam = new HashMap();
    /**
     * Missing-player-availability entries per team id, replaced with each result and read by
     * checkForAvailability.
     */
    HashMap missingAvailabilitiesByTeam = new HashMap();
    /**
     * Past events per team id, with the same item types and producers as currentEventsByTeam.
     */
    HashMap pastEventsByTeam = new HashMap();
    /**
     * Plan data handed to the adapter with every list; each result replaces it whole instead of
     * keeping it per team.
     */
    HashMap eventPlanMap = new HashMap();


    List eventList = new ArrayList();
    /**
     * Set by the first updateUI, which is the only call that picks the starting team index.
     */
    private boolean mIsInitialized = false;
    /**
     * True until delayLoadData starts the first full load. While it is true, notifications are
     * ignored, TeamListReadyEvent lists are accepted, and any events-only load becomes that first
     * full load instead.
     */
    private boolean mIsFirstLoadData = true;

    /**
     * Records that the empty state was last shown, so checkIfEmptyShowing can rebuild it.
     */
    boolean emptyStateShowing = false;
    /**
     * Same as emptyStateShowing, but for the test-event hint.
     */
    boolean testEventShowing = false;

    /**
     * Record string from the latest result; shown only while the selected team's own record is
     * non-empty.
     */
    String teamRecord = "";
    /**
     * Season filter sent with every load; "0" means all seasons. The season picker sets it, and a
     * team switch resets it to "0".
     */
    String seasonId = "0";

    /**
     * Set by a CHANGE_TO_SCHEDULE_FRAGMENT notification and cleared by the next updateUI for a
     * real team, which updates that team's event badge count at that point.
     */
    boolean pendingBadgeUpdate = false;
    /**
     * Number of events lacking a score, taken from the latest result or from a replaced event's
     * own count; it drives the set-scores banner and the past button label.
     */
    int unsetScoresCount = 0;
    /**
     * Entry currently shown in the missing-availability modal.
     */
    MissingPlayerAvailabilityBean missingAvailability = null;

    /**
     * Share-prompt handshake: scorePressed sets editScoreOpened when EditScoreActivity opens, a
     * SCORE_UPDATE then sets shouldShareScore, the next updateUI calls askToShareScore with
     * eventToShare, and askToShareScore resets all three.
     */
    boolean shouldShareScore = false;
    boolean editScoreOpened = false;
    EventBean eventToShare = null;

    /**
     * One handler for every bound id; each branch either opens another screen or changes the shown
     * tab, team dropdown or season.
     */
    @OnClick({R.id.bt_past, R.id.bt_upcoming, R.id.team_members_button,
            R.id.add_event_button, R.id.setting_llyt, R.id.event_add_llyt, R.id.iv_setting, R.id.iv_event_add,
            R.id.llyt_team, R.id.iv_team_setting, R.id.rlyt_season_dropdown,
           R.id.bt_create_team, R.id.bt_join_team, R.id.bt_manage_team})
    public void onClick(View v) {
        switch (v.getId()) {
           // All three add-event controls share one action.
           case R.id.add_event_button:
           case R.id.iv_event_add:
           case R.id.event_add_llyt:
                addEvent();
            break;

            case R.id.iv_setting:
            case R.id.setting_llyt:
               subscribeSchedule();
                break;
            case R.id.llyt_team:
                // Toggles the team dropdown; animateTeamSelection reads the new flag.
                teamSelectionShown = !teamSelectionShown;
                animateTeamSelection();
                break;
            case R.id.iv_team_setting:
                teamSettings();
                break;
            case R.id.rlyt_season_dropdown:
                Log.e("Select a season", "");
                showSeasonPicker();
                break;
            case R.id.bt_upcoming:
                // eventType must change before the reload so that the result is cached in the
                // upcoming map and read back from it.
                eventType = "current";
                TeamBean currentTeam = getCurrentTeamBean();
                // The cached list, which is null if this team's upcoming events were never loaded,
                // is shown at once while a fresh events-only load runs.
                List currentTeamEvents = (List) currentEventsByTeam.get(currentTeam.getId());

                adapter.refreshDatas(currentTeamEvents, eventPlanMap);
                getEventDataWithoutGetTeams(currentTeam.getId(), true);

                // The unset-scores banner belongs to the past tab only.
                unsetScoresView.setVisibility(View.GONE);
                setVisibleView();

                break;
            case R.id.bt_past:
                // Mirrors the upcoming branch for past events; showSetScoresAlert uses the
                // unsetScoresCount from the last result until the reload replaces it.
                eventType = "past";
                TeamBean pastTeam = getCurrentTeamBean();
                List pastTeamEvents = (List) pastEventsByTeam.get(pastTeam.getId());

                adapter.refreshDatas(pastTeamEvents, eventPlanMap);
                showSetScoresAlert();
                getEventDataWithoutGetTeams(pastTeam.getId(), true);
                setVisibleView();

                break;
            case R.id.bt_create_team:
                openStartTeamRole();
                break;
            case R.id.bt_join_team:
                openJoinTeam();
                break;
            case R.id.bt_manage_team:
                openManageTeam();
                break;
            case R.id.tv_refresh:
                refreshData();
                break;
            case R.id.team_members_button: {
                // Hands the selected team to subscribers of RosterPageEvent on the default
                // EventBus.
                TeamBean teamBean = (TeamBean) allTeamList.get(chooseTeam);
                EventBus.getDefault().post(new RosterPageEvent(teamBean));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks for availability on one event, with Going, Maybe, Not going and Cancel buttons. The
     * event is looked up by id in the cached list of the current tab for the selected team. If ids
     * repeat, the last match wins, and an event that isn't found leaves Going enabled and shows no
     * message.
     */
    @UiThread
    private void changeEventAvailability(@NonNull String eventId) {
        String[] buttons = new String[]{getString(R.string.common_going), getString(R.string.common_maybe), getString(R.string.common_not_going), getString(R.string.common_cancel)};
        // A team whose list for this tab was never loaded gives an empty list here.
        List arrayList = (eventType.equalsIgnoreCase("current")) ? (List) currentEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId()) : (List) pastEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId());
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        String dialogMessage = null;
        EventBean eventBean = null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof EventBean && ((EventBean) arrayList.get(i)).getId().equalsIgnoreCase(eventId)) {
                eventBean = (EventBean) arrayList.get(i);
            }
        }
        boolean[] list = new boolean[]{false, false, false, false};
        // Going is disabled once the limit is reached, and a limit of 0 or less means no limit.
        // Example: max 12 with playerGoing "12" gives 12 >= 12, so button 0 is disabled and the
        // message names 12. playerGoing must parse as an integer.
        if (eventBean != null && eventBean.getMaxAttendees() > 0 && Integer.parseInt(eventBean.getPlayerGoing()) >= eventBean.getMaxAttendees()) {
            dialogMessage = getString(R.string.availability_max_exceeded_xs, Integer.toString(eventBean.getMaxAttendees()));
            list[0] = true;
        }
        DialogMaker.showButtonAlertDialogDisableButtons(this.context,
                getString(R.string.common_availability_question),
                dialogMessage, buttons, list, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonIndex, Object data) {
                        StatusType statusType = StatusType.None;
                        String tempAvailability = "";

                        // Index 3 (Cancel) matches no case, so tempAvailability stays empty and
                        // nothing changes.
                        switch (buttonIndex) {
                           case 0:
                                statusType = StatusType.Going;
                                tempAvailability = "accepted";
                                break;
                            case 1:
                                statusType = StatusType.Maybe;
                                tempAvailability = "tentative";
                                break;
                            case 2:
                                statusType = StatusType.NotGoing;
                                tempAvailability = "declined";
                                break;
                        }
                        Log.i("change", "eventId " + eventId + " status " + tempAvailability);
                        if (tempAvailability.length() > 0) {
                            // The cached counts change first so the list redraws at once; the
                            // presenter then sends the same choice as "accepted", "tentative" or
                            // "declined".
                            changeEventStatus(eventId, statusType);
                            getPresenter().changeGlobalAvailability(eventId, tempAvailability);
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {

                    }
                }, true, true, 1, false);
    }

    /**
     * Applies a status change to the cached copy of one event, so the list shows it before the
     * server replies. Counts are stored as strings, so each is parsed, adjusted and written back,
     * and Integer.parseInt throws NumberFormatException on a count that isn't a number. The list
     * is redrawn even when no event matched or the status was unchanged, because both paths only
     * leave the loop.
     */
    @UiThread
    private void changeEventStatus(@NonNull String eventId, StatusType statusType) {
        List lv_eventList = (eventType.equalsIgnoreCase("current")) ? (List) currentEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId()) : (List) pastEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId());

        if (lv_eventList == null) {
            lv_eventList = new ArrayList();
        }
        int i = 0;
        while (true) {
            if (i >= lv_eventList.size()) {
                break;
            } else if ((lv_eventList.get(i) instanceof EventBean) && ((EventBean) lv_eventList.get(i)).getId().equalsIgnoreCase(eventId)) {
                EventBean eventBean = null;
                eventBean = (EventBean) lv_eventList.get(i);
                StatusType eventBeanStatusType = eventBean.getStatus();
                String playerGoing = eventBean.getPlayerGoing();
                String playerNotGoing = eventBean.getPlayerNotGoing();
                String playerMaybe = eventBean.getPlayerMaybe();
                // All of this user's players on the event, whatever their current answer; the
                // whole group moves to the chosen bucket together.
                int myTotalPlayers = eventBean.getMyPlayersGoing() + eventBean.getMyPlayersMaybe() + eventBean.getMyPlayersNotGoing() + eventBean.getMyPlayersNeedsAction();

                Log.i(className, "oldStatusType = " + eventBeanStatusType.toString() + ", playerGoing = " + playerGoing + ", playerNotGoing = " + playerNotGoing + ", playerMaybe = " + playerMaybe);

                // Same status: counts and status stay as they are, but the redraw below still
                // runs.
                if (statusType == eventBean.getStatus()) {
                    break;
                }
                // Each case moves the user's players out of the other two buckets and into the
                // chosen one, adding only those not already counted there. Example: going 10,
                // maybe 3, with myGoing 0, myMaybe 2, myNeedsAction 1; choosing Going gives going
                // 13 and maybe 1. The needs-action players are never subtracted from any total.
                switch (statusType) {
                    case Going: {
                        playerGoing = Integer.toString(Integer.parseInt(playerGoing) + myTotalPlayers - eventBean.getMyPlayersGoing());
                        playerNotGoing = Integer.toString(Integer.parseInt(playerNotGoing) - eventBean.getMyPlayersNotGoing());
                        playerMaybe = Integer.toString(Integer.parseInt(playerMaybe) - eventBean.getMyPlayersMaybe());
                        eventBean.setMyPlayersGoing(myTotalPlayers);
                        eventBean.setMyPlayersNotGoing(0);
                        eventBean.setMyPlayersMaybe(0);
                        eventBean.setMyPlayersNeedsAction(0);
                        break;
                    }
                    case NotGoing: {
                        playerGoing = Integer.toString(Integer.parseInt(playerGoing) - eventBean.getMyPlayersGoing());
                        playerNotGoing = Integer.toString(Integer.parseInt(playerNotGoing) + myTotalPlayers - eventBean.getMyPlayersNotGoing());
                        playerMaybe = Integer.toString(Integer.parseInt(playerMaybe) - eventBean.getMyPlayersMaybe());
                        eventBean.setMyPlayersGoing(0);
                        eventBean.setMyPlayersNotGoing(myTotalPlayers);
                        eventBean.setMyPlayersMaybe(0);
                        eventBean.setMyPlayersNeedsAction(0);
                        break;
                    }
                    case Maybe: {
                        playerGoing = Integer.toString(Integer.parseInt(playerGoing) - eventBean.getMyPlayersGoing());
                        playerNotGoing = Integer.toString(Integer.parseInt(playerNotGoing) - eventBean.getMyPlayersNotGoing());
                        playerMaybe = Integer.toString(Integer.parseInt(playerMaybe) + myTotalPlayers - eventBean.getMyPlayersMaybe());
                        eventBean.setMyPlayersGoing(0);
                        eventBean.setMyPlayersNotGoing(0);
                        eventBean.setMyPlayersMaybe(myTotalPlayers);
                        eventBean.setMyPlayersNeedsAction(0);
                        break;
                    }

                }
                // StatusType.None matches no case above, so it only sets the status and writes the
                // counts back unchanged.
                eventBean.setStatus(statusType);
                eventBean.setPlayerGoing(playerGoing);
                eventBean.setPlayerNotGoing(playerNotGoing);
                eventBean.setPlayerMaybe(playerMaybe);
                break;
            }
            i++;
        }
        // chooseTeam is clamped before the lookup in case the team list has shrunk since it was
        // set.
        this.chooseTeam = (this.chooseTeam >= allTeamList.size()) ? allTeamList.size() - 1 : this.chooseTeam;
        TeamBean teamBean = (TeamBean) allTeamList.get(this.chooseTeam);
        adapter.refreshDatas(lv_eventList, eventPlanMap);
        // setAllTeam is true only for the entry whose id is "0".
        adapter.setAllTeam(teamBean.getId().equalsIgnoreCase("0"));
    }

    /**
     * Returns the selected team, clamping chooseTeam in place first. With no teams it returns a
     * new placeholder whose id is "0", so callers can always read an id and take the all-teams
     * path.
     */
    @AnyThread
    @NonNull
    private TeamBean getCurrentTeamBean() {
        if (allTeamList.size() > 0) {
            this.chooseTeam = (this.chooseTeam >= allTeamList.size()) ? allTeamList.size() - 1 : this.chooseTeam;
            return (TeamBean) allTeamList.get(this.chooseTeam);
        } else {
            TeamBean teamBean = new TeamBean();
            teamBean.setId("0");
            return teamBean;
        }
    }

    /**
     * Starts a full load, teams included, through the presenter; after seasonId, the seven flags
     * are passed through unchanged. An empty team id becomes "0", and "0" forces the upcoming tab,
     * so a load for id "0" always asks for upcoming events.
     */
    private void getEventData(@NonNull String teamId, boolean useCallbackForTeams, boolean useCallbackForEvents, boolean quickAd, boolean isFromSyncComplete, boolean bypassTimer, boolean reloadCachedData) {
        if (StringUtil.isEmpty(teamId)) {
            teamId = "0";
        }
        if (teamId.equalsIgnoreCase("0")) {
            eventType = "current";
        }
        mProgressBar.startAnimation();

        this.getPresenter().loadEvents(teamId, seasonId, useCallbackForTeams, useCallbackForEvents, quickAd, isFromSyncComplete, bypassTimer, reloadCachedData, eventType);
    }

    /**
     * Reloads events for one team and keeps the current team list. Before the first load has
     * started, the request is dropped in favour of delayLoadData's full load, which uses the
     * globally selected team rather than teamId. refreshGA fills two of the presenter's flags.
     */
    private void getEventDataWithoutGetTeams(@NonNull String teamId, boolean refreshGA) {
        if (StringUtil.isEmpty(teamId)) {
            teamId = "0";
        }
        if (teamId.equalsIgnoreCase("0")) {
            eventType = "current";
        }
        if (mIsFirstLoadData) {
            this.delayLoadData();
        } else {
            mProgressBar.startAnimation();
            getPresenter().getUpcomingEventsWithoutGetTeams(teamId, seasonId, refreshGA, true, refreshGA, eventType);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the live-game chat thread for the event, fetches its period list on an io thread, and
     * opens the chat on the main thread. Both period flags are true only while the event is not
     * completed.
     */
    @AnyThread
    private void openChatActivity(@NonNull final EventBean eventBean) {

        Log.i(className, "openChatActivity");
        ChatUtil.openLiveGameChat(eventBean, new ChatUtil.ThreadListener() {
            @Override
            public void foundThread(final BThread thread) {
                boolean v1 = !eventBean.isCompleted();
                ChatUtil.getPeriodList(thread.getEntityID() + "", v1, v1, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ThreadResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ThreadResult value) {
                                // Clears the wait dialog shown by liveEvent before leaving. The
                                // team id comes from the global selection and must parse as an
                                // integer, and the last argument depends only on whether the
                                // current team is a fan team.
                                dismissDialog();
                                value.setTeamId(Integer.parseInt(Global.getInstance().selectTeam));
                                ChatUtil.openLiveGameChat(getActivity(), LIVE_GAME, thread, value, true, getCurrentTeamBean().isTeamFan() ? 1002 : 1000);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * Builds the list, its adapter and its listeners, and hides every content container; the
     * superclass initViews runs last, after all of this is set up.
     */
    @Override
    protected final void initViews() {

        mHeaderLayout.bringToFront();

        // Tab position of this screen; onSwitchTeamNotification compares it with
        // HomeActivity.chooseIndex to decide whether to hide the banner.
        tabIndex = 2;

        mLayoutManager = new LinearLayoutManager(context);
        mEventRecyclerView.setLayoutManager(mLayoutManager);
        seasonDropdownRlyt.setVisibility(View.GONE);

        // 1dp converted to pixels for the current screen density, used as the gap between event
        // rows.
        int spacing = DisplayUtil.dip2px(context, 1.0F);
        this.mEventRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));

        adapter = new EventAdapter(this.context, new ArrayList(), R.layout.event_item,
                new EventAdapter.AvailabilityListener() {

                    @Override
                    public void itemPressed(EventBean eventBean, String availability) {
                        // Ad rows ignore availability taps.
                        if(!eventBean.isAd()){
                            setEventAvailability(eventBean, availability);
                        }
                    }

                    @Override
                    public void scorePressed(@NonNull final EventBean eventBean) {
                        // Clamped so the captured team is valid even if the list has shrunk.
                        ScheduleFragment.this.chooseTeam = ScheduleFragment.this.chooseTeam >= allTeamList.size() ? allTeamList.size() - 1 : ScheduleFragment.this.chooseTeam;

                        final TeamBean teamBean = (TeamBean) allTeamList.get(ScheduleFragment.this.chooseTeam);

                        showWaitDialog(getString(R.string.common_loading), true, 1);
                        // Loads the event's period list on an io thread to learn its scoreboard
                        // style before choosing the score screen. On success the wait dialog is
                        // cleared, and errors are reported through showMessage.
                        ChatUtil.getPeriodList(eventBean.getThreadId(), true,true,false).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())

                                .subscribe(new Observer<ThreadResult>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ThreadResult value) {
                                        Intent intent = null;
                                        dismissDialog();
                                        // "volleyball", in any letter case, opens
                                        // VolleyballScoreActivity; any other style opens
                                        // EditScoreActivity, and only that screen sets
                                        // editScoreOpened for the share prompt.
                                        if (value.getScoreBoardStyle().equalsIgnoreCase("volleyball")) {
                                            intent = new Intent(ScheduleFragment.this.context, VolleyballScoreActivity.class);
                                            editScoreOpened = false;

                                        } else {
                                            intent = new Intent(ScheduleFragment.this.context, EditScoreActivity.class);
                                            editScoreOpened = true;
                                        }

                                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("eventBean", eventBean);
                                        intent.putExtra("teamBean", teamBean);
                                        ScheduleFragment.this.startActivityForResult(intent, VIEW_EVENT);
                                        // Applies the in_from_bottom and stay transition pair that
                                        // every screen opened here uses.
                                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }
                }, this);

        mEventRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Reads the clicked position from the cached list for the current tab and the
                // selected team.
                List lv_eventList = (eventType.equalsIgnoreCase("current")) ? (List) currentEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId()) : (List) pastEventsByTeam.get(((Bean) allTeamList.get(chooseTeam)).getId());
                Log.i("setOnItemClickListener", "position = " + position);
                 if (lv_eventList.get(position) instanceof EventBean) {
                    Intent intent = new Intent(ScheduleFragment.this.context, ViewEventDetailActivity.class);
                    // Falls back to an empty TeamBean when no loaded team matches the event's team
                    // id.
                    Bean teamBean = new TeamBean();
                    EventBean eventBean = (EventBean) lv_eventList.get(position);
                    Iterator iterator = allTeamList.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            Object iteratorBean = iterator.next();

                            if (iteratorBean instanceof TeamBean && ((TeamBean) iteratorBean).getId().equalsIgnoreCase(eventBean.getTeamId())) {
                                teamBean = (TeamBean) iteratorBean;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("eventBean", eventBean);
                    intent.putExtra("teamBean", teamBean);

                    // An empty Bundle is passed as the launch options.
                    Bundle callback = new Bundle();
                    ScheduleFragment.this.startActivityForResult(intent, VIEW_EVENT, callback);
                    ScheduleFragment.this.getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }else{
                    // Any item that is not an EventBean is cast to an association non-team event
                    // and opened without waiting for a result.
                    AssociationNonTeamEventBean eventBean = (AssociationNonTeamEventBean) lv_eventList.get(position);
                    Intent intent = new Intent(ScheduleFragment.this.context, ViewAssociationNonTeamEventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("eventBean", eventBean);

                    Bundle callback = new Bundle();
                    startActivity(intent);
                    ScheduleFragment.this.getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                }
            }

        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @UiThread
            public final boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
                // Any touch on the scroll view closes the team dropdown; returning true consumes
                // the touch, so the view's own touch handling does not run for it.
                teamSelectionShown = false;
                animateTeamSelection();
                return true;
            }
        });

        // All content containers start hidden; the first updateUI decides which one to show.
        mScrollView.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        mNewUserLayout.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
        testEvent.setVisibility(View.GONE);

        super.initViews();
    }

    @Override
    public final SchedulePresenter createPresenter() {
        return new SchedulePresenter(this.context);
    }

    /**
     * Handles a SWITCH_TEAM notification whose info carries "teamId" and "currentTab", and resets
     * the season filter to all seasons. With no teams loaded yet, it starts a full load for the
     * given id. Otherwise it acts only when the selected team differs: it moves to the matching
     * index, clears the list and reloads. An id that matches no loaded team changes nothing.
     */
    @Override
    protected final void onSwitchTeamNotification(HashMap notificationInfo) {
        String teamId = (String) notificationInfo.get("teamId");
        seasonId = "0";

        if (allTeamList.size() > 0) {

            this.chooseTeam = (this.chooseTeam >= allTeamList.size()) ? allTeamList.size() - 1 : this.chooseTeam;

            if (!((TeamBean) allTeamList.get(this.chooseTeam)).getId().equalsIgnoreCase(teamId)) {

                Log.i(className, "receive switch team notification");

                for (int i = 0; i < allTeamList.size(); i++) {
                    TeamBean temp_TeamBean = (TeamBean) allTeamList.get(i);
                    if (temp_TeamBean.getId().equalsIgnoreCase(teamId)) {
                        TeamBean teamBean = null;
                        if (this.chooseTeam != i) {

                            // The wait dialog is shown only when the switch came from another tab,
                            // compared against this fragment's className.
                            if (!((String) notificationInfo.get("currentTab")).equalsIgnoreCase(this.className)) {
                                showWaitDialog(getString(R.string.common_loading), true, 1);
                            }

                            this.chooseTeam = i;
                            teamBean = temp_TeamBean;
                            this.mTitleTextView.setText(teamBean.getName());

                            // The banner is hidden when a different home tab is in front.
                            if (HomeActivity.chooseIndex != tabIndex) {
                                getBannerLayout().setVisibility(View.GONE);
                            }

                            mScrollView.setVisibility(View.GONE);
                            emptyState.setVisibility(View.GONE);
                            swipeLayout.setVisibility(View.VISIBLE);
                            // Clears the visible list so the old team's events don't show while
                            // the new ones load.
                            this.adapter.refreshDatas(new ArrayList(), this.eventPlanMap);

                            // Updates the "event_notifications" badge for the new team.
                            new NotificationUtil().updateNotificationBadgeCount(temp_TeamBean.getId(), "event_notifications");

                            getEventData(teamId, true, true, false, true, true, true);

                        }
                        break;
                    }
                }
            }
        } else {
            getEventData(teamId, false, true, true, true, true, true);
        }
    }

    /**
     * Opens schedule subscription for the selected team, using chooseTeam as stored, and waits for
     * a result under SUBSCRIBE_SCHEDULE.
     */
    @UiThread
    private void subscribeSchedule() {
        TeamBean teamBean = (TeamBean) allTeamList.get(chooseTeam);
        Intent intent = new Intent(context, SubscribeScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, SUBSCRIBE_SCHEDULE);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Opens EditEventActivity in add mode for the selected team and waits for a result under
     * ADD_EVENT.
     */
    @UiThread
    public final void addEvent() {
        TeamBean teamBean = (TeamBean) allTeamList.get(chooseTeam);
        Intent intent = new Intent(context, EditEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addEvent", true);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ADD_EVENT);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Opens the selected team's settings with both "addTeam" and "viewOnlyMode" false, without
     * waiting for a result.
     */
    @UiThread
    public final void teamSettings() {
        TeamBean teamBean = (TeamBean) allTeamList.get(chooseTeam);
        Intent intent = new Intent(context, AddTeamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addTeam", false);
        intent.putExtra("viewOnlyMode", false);
        intent.putExtra("teamBean", teamBean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Shows a wait dialog, runs the chat login check off the main thread, and opens the live chat
     * only once that check completes. Its emitted value is ignored, and an error ends the chain
     * without opening the chat.
     */
    @UiThread
    public final void liveEvent(@NonNull final EventBean eventBean) {
        showWaitDialog(getString(R.string.common_loading), true, 1);
        ChatUtil.checkFirebaseLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                openChatActivity(eventBean);
            }
        });
    }

   /**
    * Handles an availability tap from a list row, with the values "accepted", "tentative" and
    * "declined"; any other value maps to StatusType.None. Going is refused when it would break the
    * limit. Example: max 10, going 8 and my players 3 gives 8 + 3 = 11 > 10, so the over-max
    * message shows. With max 10, going 10 and my players 0, the first test passes (10 >= 10) but
    * the second does not (10 > 10 is false), so the plain limit message shows.
    */
   @UiThread
   private void setEventAvailability(@NonNull EventBean eventBean, @NonNull String userAvailability) {
      StatusType statusType = StatusType.None;
      String availability = userAvailability;
      if(availability.equalsIgnoreCase("accepted")) {
         statusType = StatusType.Going;
      } else if(availability.equalsIgnoreCase("tentative")) {
         statusType = StatusType.Maybe;
      } else if(availability.equalsIgnoreCase("declined")) {
         statusType = StatusType.NotGoing;
      }

      // Choosing the current status again does nothing.
      if(eventBean.getStatus() == statusType) {
         return;
      }
      int myTotalPlayers = eventBean.getMyPlayersGoing() + eventBean.getMyPlayersMaybe() + eventBean.getMyPlayersNotGoing() + eventBean.getMyPlayersNeedsAction();

      if(statusType == StatusType.Going && (eventBean.getMaxAttendees() > 0) && (Integer.parseInt(eventBean.getPlayerGoing()) >= eventBean.getMaxAttendees() || (Integer.parseInt(eventBean.getPlayerGoing()) + myTotalPlayers) > eventBean.getMaxAttendees())) {
         String message = getString(R.string.availability_max_exceeded_xs, Integer.toString(eventBean.getMaxAttendees()));
         if(Integer.parseInt(eventBean.getPlayerGoing()) + myTotalPlayers > eventBean.getMaxAttendees()) {
            message = getString(R.string.global_availability_over_max, Integer.toString(eventBean.getMaxAttendees()));
         }
         showMessage(message);
         return;
      }
      // Local counts change first, then the server call runs, in the same order as
      // changeEventAvailability.
      changeEventStatus(eventBean.getId(), statusType);

      getPresenter().changeGlobalAvailability(eventBean.getId(), availability);
   }

   /**
    * Shows the selected team's seasons with an added all-seasons entry of id "0" first, or a
    * message when the team has none. Picking one stores its id, shows its name, and reloads events
    * only, keeping the team list.
    */
   public void showSeasonPicker() {
        final TeamBean teamBean = (TeamBean) allTeamList.get(chooseTeam);
        if(teamBean.getAssociationSeasons().size() == 0) {
                showMessage(getString(R.string.common_no_seasons_found));
            } else {
                ArrayList seasons = new ArrayList<>();
                AssociationSeasonBean allOption = new AssociationSeasonBean();
                allOption.setId("0");
                allOption.setName(getString(R.string.common_all_seasons));
                seasons.add(allOption);

                for(int i = 0; i < teamBean.getAssociationSeasons().size(); i++) {
                        seasons.add((AssociationSeasonBean)teamBean.getAssociationSeasons().get(i));
                    }

                SelectionAdapterInstance.showList(this.context, this.selectionDialog, 20, seasons, new SelectionAdapterInstance.ListListener() {
                        @Override
                        public void selectItem(int position, String name, int id) {
                                // The picker reports the id as an int, which is stored back as its
                                // decimal string.
                                ScheduleFragment.this.seasonId = id + "";
                                ScheduleFragment.this.seasonNameTv.setText(name);
                                ScheduleFragment.this.showSaveDialog(getString(R.string.common_loading), true, 1);
                                ScheduleFragment.this.getEventDataWithoutGetTeams(teamBean.getId(), false);
                            }
                    });
            }
    }

   /**
    * Shows the missing-availability modal for the first entry of the selected team whose attendee
    * id is not in the stored skip map. It shows nothing if the modal is already up, no teams are
    * loaded, or every entry has been skipped. updateUI calls it at its end, so after a skip's
    * refreshData the next unskipped entry can appear.
    */
   public void checkForAvailability() {
      if(missingAvailabilityDialog != null && missingAvailabilityDialog.isShowing()) {
         return;
      }
      if(allTeamList.size() == 0) {
         return;
      }
      Bean teamBean = (TeamBean) allTeamList.get(chooseTeam);

      if(missingAvailabilitiesByTeam.containsKey(teamBean.getId())) {
         List<MissingPlayerAvailabilityBean> modalsToShow = (List)missingAvailabilitiesByTeam.get(teamBean.getId());

         if(modalsToShow.size() > 0) {

            for(int i = 0; i < modalsToShow.size(); i++) {
               // The skip map is read again for each entry, and only the presence of the attendee
               // id is checked, not its stored time.
               Map<String, Object> playerSkips = SharedPreferencesUtil.getInstance().getMap("skip_player_availability");
               MissingPlayerAvailabilityBean missingAvailabilityBean = modalsToShow.get(i);
               String attendeeId = missingAvailabilityBean.getAttendeeBean().getAttendeeId();

               if(!playerSkips.containsKey(attendeeId)) {
                  showMissingAvailabilityModal(missingAvailabilityBean);
                  break;
               }
            }
         }
      }
    }

   /**
    * Keeps the set-scores banner and the past button label in step. Both need a team that keeps
    * score, an admin user and at least one unset score; the banner also needs the past tab, while
    * the label changes on either tab. Example: 1 unset score gives the single-event text, and 3
    * gives the counted text with 3.
    */
   public void showSetScoresAlert() {

        this.chooseTeam = (this.chooseTeam >= allTeamList.size()) ? allTeamList.size() - 1 : this.chooseTeam;

        TeamBean teamBean = (TeamBean) allTeamList.get(this.chooseTeam);
        if (teamBean.getKeepsScore() && teamBean.isTeamAdmin() && this.unsetScoresCount > 0)
        {
                if (eventType.equalsIgnoreCase("past"))
                {
                        unsetScoresView.setVisibility(View.VISIBLE);

                        if (this.unsetScoresCount == 1)
                        {
                                unsetScoresMessageTV.setText(R.string.set_score_for_one_event);
                            }
                        else
                        {
                                unsetScoresMessageTV.setText(getString(R.string.set_scores_for_xd_events, unsetScoresCount));
                            }
                    }
                else
                {
                        unsetScoresView.setVisibility(View.GONE);
                    }
                pastBt.setText(R.string.common_past_missing_scores);
            }
        else
        {
                unsetScoresView.setVisibility(View.GONE);
                pastBt.setText(R.string.common_past);
            }
    }


   /**
    * Fills and shows a modal for one missing answer. It isn't cancelable, so only its buttons
    * close it. Each answer button sends the choice for this attendee and then dismisses the modal,
    * and Skip records the attendee in the skip map.
    */
   public void showMissingAvailabilityModal(MissingPlayerAvailabilityBean missingPlayerAvailabilityBean) {
      this.missingAvailability = missingPlayerAvailabilityBean;
      final String attendeeId = missingPlayerAvailabilityBean.getAttendeeBean().getAttendeeId();
      // setup dialog
      missingAvailabilityDialog = new Dialog(getContext());
      missingAvailabilityDialog
              .getWindow()
                      .getAttributes().windowAnimations = R.style.PauseDialogAnimation;

      missingAvailabilityDialog.setContentView(R.layout.missing_availability_modal);
      missingAvailabilityDialog.setCancelable(false);
      missingAvailabilityDialog.setTitle("");
      missingAvailabilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      // setup views
      LinearLayout eventName = (LinearLayout) missingAvailabilityDialog.findViewById(R.id.llyt_event_name);
      LinearLayout eventDate = (LinearLayout) missingAvailabilityDialog.findViewById(R.id.llyt_event_date);
      LinearLayout eventTime = (LinearLayout) missingAvailabilityDialog.findViewById(R.id.llyt_event_time);
      LinearLayout eventLocation = (LinearLayout) missingAvailabilityDialog.findViewById(R.id.llyt_event_location);
      LinearLayout playerDetails = (LinearLayout) missingAvailabilityDialog.findViewById(R.id.llyt_player_details);

      Button skipBtn = (Button) missingAvailabilityDialog.findViewById(R.id.btn_skip);

      TextView eventNameTV = (TextView) missingAvailabilityDialog.findViewById(R.id.tv_event_name);
      TextView eventDateTV = (TextView) missingAvailabilityDialog.findViewById(R.id.tv_event_date);
      TextView eventTimeTV = (TextView) missingAvailabilityDialog.findViewById(R.id.tv_event_time);
      TextView eventLocationTV = (TextView) missingAvailabilityDialog.findViewById(R.id.tv_event_location);
      TextView playerNameTV = (TextView) missingAvailabilityDialog.findViewById(R.id.tv_player_name);
      TextView availabilityMessageTV = (TextView) missingAvailabilityDialog.findViewById(R.id.availability_message_tv);
      TextView goingBtn = (TextView) missingAvailabilityDialog.findViewById(R.id.going_button);
      TextView maybeBtn = (TextView) missingAvailabilityDialog.findViewById(R.id.maybe_button);
      TextView notGoingBtn = (TextView) missingAvailabilityDialog.findViewById(R.id.not_going_button);
      ImageView playerImage = (ImageView) missingAvailabilityDialog.findViewById(R.id.player_image_iv);

      eventNameTV.setText(missingAvailability.getEventBean().getEventTitle());
      String eventDateString = DateUtil.getMissingAvailabilityDate(missingAvailability.getEventBean().getStartDate());

      // Only the start time is shown when the start is TBD or the duration parses to 0; otherwise
      // "start - end" is built through the concat string. The duration must be an integer string.
      String eventTimeString = missingAvailability.getEventBean().getStartTbd() || Integer.parseInt(missingAvailability.getEventBean().getDuration()) == 0 ? (missingAvailability.getEventBean().getEventStartTime()) : (getString(R.string.common_concat_xs_dash_xs, missingAvailability.getEventBean().getEventStartTime(), missingAvailability.getEventBean().getEventEndTime()));


      eventDateTV.setText(eventDateString);
      eventTimeTV.setText(eventTimeString);

      eventLocationTV.setText(missingAvailability.getEventBean().getLocation());

      // Picasso loads the player image asynchronously into the view.
      Picasso.get().load(this.missingAvailability.getAttendeeBean().getImageUrl()).into(playerImage);
      playerNameTV.setText(this.missingAvailability.getAttendeeBean().getName());
      // The first name is the part of the attendee name before the first space, and the message
      // uses it twice.
      String[] nameArray = this.missingAvailability.getAttendeeBean().getName().split(" ");
      String firstName = nameArray[0];
      availabilityMessageTV.setText(getString(R.string.common_missing_availability_message, firstName, firstName));

      missingAvailabilityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {

         }
      });

      skipBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            skipPlayerAvailability(attendeeId);
         }
      });

      goingBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            changeAvailabilityFromModal(attendeeId, "accepted");
            missingAvailabilityDialog.dismiss();
         }
      });

      maybeBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            changeAvailabilityFromModal(attendeeId, "tentative");
            missingAvailabilityDialog.dismiss();
         }
      });

      notGoingBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            changeAvailabilityFromModal(attendeeId, "declined");
            missingAvailabilityDialog.dismiss();
         }
      });

      missingAvailabilityDialog.show();
    }

   /**
    * Logs the skip to analytics and stamps the attendee in the "skip_player_availability" map with
    * the current Unix time in seconds under "last_notified". It then reloads and closes the modal.
    * An existing entry keeps its other keys, and only the time is overwritten.
    */
   public void skipPlayerAvailability(String attendeeId) {
      Bundle bundle = new Bundle();
      bundle.putString("type", "skip_availability");
      bundle.putString("team_id", Global.getInstance().selectTeam);
      bundle.putString("attendee_id", attendeeId);
      bundle.putString("source", "schedule_page");
      bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

      mFirebaseAnalytics.logEvent("availability_modal_action", bundle);
      Map<String, Object> playerAvailabilityMap = SharedPreferencesUtil.getInstance().getMap("skip_player_availability");
      int seconds = (int) (System.currentTimeMillis() / 1000L);

      if(!playerAvailabilityMap.containsKey(attendeeId)) {
         HashMap lastSeenMap = new HashMap();
         lastSeenMap.put("last_notified", String.valueOf(seconds));
         playerAvailabilityMap.put(attendeeId, lastSeenMap);
         SharedPreferencesUtil.getInstance().putMap("skip_player_availability", playerAvailabilityMap);
      } else {
         HashMap lastSeenMap = (HashMap) playerAvailabilityMap.get(attendeeId);
         lastSeenMap.put("last_notified", String.valueOf(seconds));
         playerAvailabilityMap.put(attendeeId, lastSeenMap);
         SharedPreferencesUtil.getInstance().putMap("skip_player_availability", playerAvailabilityMap);
      }
      // The reload can end in updateUI, whose checkForAvailability may then show the next
      // unskipped entry.
      refreshData();
      missingAvailabilityDialog.dismiss();
   }

   /**
    * Sends one answer from the modal through a new EventModelImpl, under a wait dialog. Inside the
    * listener, this is the anonymous listener, so each EventNotifier call receives the listener
    * and not the fragment. Only the failure callbacks and the no-argument onSuccess act here:
    * failures clear the dialog and show the message, and success reloads the schedule.
    */
   public void changeAvailabilityFromModal(String attendeeId, final String availability) {

      // Closes the modal first if it is still up; the answer buttons also call dismiss after this
      // returns.
      if(missingAvailabilityDialog.isShowing()) {
         missingAvailabilityDialog.dismiss();
      }
      final EventModelImpl eventModel = new EventModelImpl();

      showWaitDialog(getString(R.string.common_loading), false, 1);
      eventModel.changeAvailability(attendeeId, availability, new OnEventListener() {
            @Override
            public void onFailure(String message) {
               EventNotifier.notifyFailure(this, message);
               dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String e) {
               EventNotifier.notifyFailureException(this, e);
               dismissDialog();
                showMessage(e);
            }

            @Override
            public void onSuccess(AssociationNonTeamEventBean eventBean) {
               EventNotifier.notifyNonTeamEventSuccess(this, eventBean);
            }

            @Override
            public void onSuccess(EventBean eventBean, TeamBean teamBean) {
               EventNotifier.notifyEventTeamSuccess(this, eventBean, teamBean);
            }

            @Override
            public void onSuccess(RosterCheckInEventDetailsBean eventBean, List upcomingEvents, List attendees) {
               EventNotifier.notifyRosterCheckInSuccess(this, eventBean, upcomingEvents, attendees);
            }

            @Override
            public void onSuccess(List teamBeanList, HashMap eventBeanList, HashMap planBeanList) {
               EventNotifier.notifyUpcomingEventsSuccess(this, teamBeanList, eventBeanList, planBeanList);
            }

            @Override
            public void onSuccess() {
               EventNotifier.notifySuccess(this);
               refreshData();
            }

            @Override
            public void onAllEventSuccess(HashMap upcomingEventsByTeamId) {
               EventNotifier.notifyAllEventSuccess(this, upcomingEventsByTeamId);
            }

            @Override
            public void onAvailabilityNoteChange() {
               EventNotifier.notifyAvailabilityNoteChange(this);
            }

            @Override
            public void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {
               EventNotifier.notifyChangeGlobalAvailabilitySuccess(this, result);
            }

            @Override
            public void onDeleteSuccess() {
               EventNotifier.notifyDeleteSuccess(this);
            }

            @Override
            public void onDetailSuccess(EventDetailResult result) {
               EventNotifier.notifyDetailSuccess(this, result);
            }

            @Override
            public void onFailChangeAvailability(String message) {
               EventNotifier.notifyFailChangeAvailability(this, message);
            }

            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean) {
               EventNotifier.notifyGamedayMatchupSuccess(this, gamedayMatchupBean);
            }

            @Override
            public void onPastEventSuccess(HashMap pastEventsByTeamId) {
               EventNotifier.notifyPastEventSuccess(this, pastEventsByTeamId);
            }

            @Override
            public void onSaveSuccess() {
               EventNotifier.notifySaveSuccess(this);
            }

        });
    }

   /**
    * Offers to share a just-updated score. The share flags are reset before the dialog shows, so
    * later redraws don't repeat the prompt.
    */
   public void askToShareScore(EventBean eventBean)
   {
      shouldShareScore = false;
      editScoreOpened = false;
      eventToShare = null;

      final Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.submit_score_dialog);
      // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

      String message = getString(R.string.common_would_you_like_to_share_the_score);
      String title = getString(R.string.common_share_to_social_media);
      TextView titleTV = (TextView) dialog.findViewById(R.id.tv_title);
      titleTV.setText(title);
      TextView messageTV = (TextView) dialog.findViewById(R.id.tv_message);
      messageTV.setText(message);
      TextView yesTV = (TextView) dialog.findViewById(R.id.tv_yes);
      TextView notNowTV = (TextView) dialog.findViewById(R.id.tv_not_now);

      yesTV.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                       shareEvent(eventBean);
                       dialog.dismiss();
                   }
           });

      notNowTV.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                       dialog.dismiss();
                   }
           });

      dialog.show();
    }

   /**
    * Builds share metadata and opens the share modal, only for event type ids "1" and "7"; other
    * events get a message instead. A completed event uses template_action "score", otherwise
    * "pre_game". When the association score was already submitted, the model is AssociationEvent
    * with the association event id; otherwise it is CalendarEvent with the event's own id.
    */
   public void shareEvent(EventBean eventBean)
    {
        HashMap<String, String> metaData = new HashMap<String, String>();
        metaData.put("team_id", eventBean.getTeamId());
        metaData.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

        if (eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7"))
        {

            if (eventBean.isCompleted())
                {
                        metaData.put("template_action", "score");
                        if(eventBean.getAssociationScore() != null && eventBean.getAssociationScore().isAlreadySubmitted()) {
                                metaData.put("model", "AssociationEvent");
                                metaData.put("model_id", eventBean.getAssociationEventId());
                            } else {
                                metaData.put("model", "CalendarEvent");
                                metaData.put("model_id", eventBean.getId());
                            }
                    }
                else
                {
                        metaData.put("template_action", "pre_game");
                        if(eventBean.getAssociationScore() != null && eventBean.getAssociationScore().isAlreadySubmitted()) {
                                metaData.put("model", "AssociationEvent");
                                metaData.put("model_id", eventBean.getAssociationEventId());
                            } else {
                                metaData.put("model", "CalendarEvent");
                                metaData.put("model_id", eventBean.getId());
                            }
                    }

                Global.getInstance().showShareModal(this.context, metaData);
            }
        else
        {
                Global.getInstance().showMessage(this.context, getString(R.string.common_only_games_can_be_shared_at_this_time));
            }
    }

    /**
     * Finds the event's team among the loaded teams, or null if there is none, and lets Global
     * show the availability prompt for this plan.
     */
    @UiThread
    public final void showFreePlanMessage(@NonNull PlanBean planBean, @NonNull EventBean eventBean) {
        String teamId = eventBean.getTeamId();
        TeamBean eventTeam = null;
        for (Object item : allTeamList) {
            if (item instanceof TeamBean && ((TeamBean) item).getId().equalsIgnoreCase(teamId)) {
                eventTeam = (TeamBean) item;
                break;
            }
        }
        Global.getInstance().showAvailabilityPrompt(planBean, eventBean, eventTeam, this);
    }

    @Override
    @UiThread
    public final void showMessage(@NonNull String message) {
        // A plain alert with a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, null, true, true, null);
    }

    /**
     * Full reload of the selected team with flags (false, true, true, false, true, true);
     * onAvailabilityChanged makes the same call with the first and third flags swapped.
     */
    @Override
    protected final void refreshData() {
        getEventData(getCurrentTeamBean().getId(), false, true, true, false, true, true);
    }

    @Override
    public void onAvailabilityChanged() {
        getEventData(getCurrentTeamBean().getId(), true, true, false, false, true, true);
    }

    /**
     * Ignored until the first load has started. Team add, start and leave reset the selection to
     * the first entry, and TEAM_UPDATED keeps it; those four then leave the switch to show a
     * loading dialog and refresh chats. The other handled ids reload, switch team or patch an
     * event and then return, and any id not listed returns with no action.
     */
    @Override
    @UiThread
    public final void onNotification(NotificationCenter.Notification notification) {
        if (!this.mIsFirstLoadData) {
            switch (notification.getId()) {
                case TEAM_ADDED:
                case TEAM_START_COMPLETE:
                case TEAM_LEAVE_OR_DELETE:
                    chooseTeam = 0;
                    break;
                case TEAM_UPDATED:
                    break;
                case LOCAL_TEAM_UPDATE:
                    // Full load of the globally selected team with the cached-data flag off.
                    getEventData(Global.getInstance().selectTeam, true, true, false, true, true, false);
                    return;
                case EVENT_DELETED:
                case EVENT_UPDATE:
                    // Deleted or updated events show a loading dialog first; availability updates
                    // reload without one.
                    showSaveDialog(getString(R.string.common_loading), true, 1);
                    // falls through to reload the events
                case EVENT_AVAILABILITY_UPDATE:
                    getEventDataWithoutGetTeams(getCurrentTeamBean().getId(), false);
                    return;

                case SWITCH_TEAM:
                    HashMap info = (HashMap) notification.getInfo();
                    this.onSwitchTeamNotification(info);
                    return;
                case SCORE_UPDATE:
                    // The share prompt is set up only if EditScoreActivity was opened from this
                    // list, but the event is stored either way.
                    if(editScoreOpened){
                            shouldShareScore = true;
                        }
                    eventToShare = (EventBean) notification.getInfo();
                    this.replaceEventBean((EventBean) notification.getInfo());
                    return;
                case SCORE_SUBMITTED:
                    this.replaceEventBean((EventBean) notification.getInfo());
                    return;

                case CHANGE_TO_SCHEDULE_FRAGMENT:
                    // The badge update waits for the next updateUI for a real team.
                    pendingBadgeUpdate = true;
                    return;
                default:
                    return;
            }
            // Reached only by the four team-change ids above.
            showSaveDialog(getString(R.string.common_loading), true, 1);
            ChatManager.getInstance().getChats();
        }
    }

    /**
     * Draws the cached state for the selected team and tab. When that team and tab have no cached
     * list, it starts a full load and returns at once, skipping the dialog dismissal, the
     * availability check and the share prompt at the end; these run when updateUI is called again
     * from a show method.
     */
    @Override
    @UiThread
    public final void updateUI() {
        Log.i(className, "updateUI: " + this.eventType);

        // Runs once. It picks the team matching the global selection, else the second entry when
        // there are several, else the first; if the global id matches no team, the index stays as
        // it was.
        if (!this.mIsInitialized) {

            this.mIsInitialized = true;
            if (!StringUtil.isEmpty(Global.getInstance().selectTeam)) {
                int i = 0;
                while (true) {
                    if (i < allTeamList.size()) {
                        if ((allTeamList.get(i) instanceof TeamBean) && ((TeamBean) allTeamList.get(i)).getId().equalsIgnoreCase(Global.getInstance().selectTeam)) {
                            this.chooseTeam = i;
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
            } else if (allTeamList.size() > 1) {
                chooseTeam = 1;
            } else {
                chooseTeam = 0;
            }
        }


        if (allTeamList.size() == 0) {
            // With no teams, the new-user screen opens instead of the schedule being drawn.
            this.startActivity(new Intent(this.context, NewUserActivity.class));
        } else {
            TeamBean teamBean;
            mNewUserLayout.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            emptyState.setVisibility(View.GONE);
            // Clamped here, then for a real team matched again to the globally selected team on
            // every call.
            this.chooseTeam = (this.chooseTeam >= allTeamList.size()) ? allTeamList.size() - 1 : this.chooseTeam;
            teamBean = (TeamBean) allTeamList.get(this.chooseTeam);
            if (!teamBean.getId().equalsIgnoreCase("0")) {

                for (int i = 0; i < allTeamList.size(); i++) {
                    TeamBean team = (TeamBean) allTeamList.get(i);
                    if ((team != null) && (team.getId().equalsIgnoreCase(Global.getInstance().selectTeam))) {
                        this.chooseTeam = i;
                        teamBean = team;
                        break;
                    }
                }
                this.mScoreLayout.setVisibility(View.VISIBLE);

                // The badge update deferred from CHANGE_TO_SCHEDULE_FRAGMENT happens here, once.
                if(pendingBadgeUpdate){
                        new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "event_notifications");
                        pendingBadgeUpdate = false;
                    }

                // The dropdown appears only with two or more seasons. When seasonId matches no
                // season, the label keeps its previous text.
                if((teamBean.getAssociationSeasons().size() > 1 ))
                    {
                            seasonDropdownRlyt.setVisibility(View.VISIBLE);

                            if(seasonId.equalsIgnoreCase("0") || seasonId.equalsIgnoreCase(""))
                                {
                                        seasonNameTv.setText(R.string.common_all_seasons);
                                    }
                            else
                                {
                                        for (int i3 = 0; i3 < teamBean.getAssociationSeasons().size(); i3++)
                                            {
                                                    AssociationSeasonBean op = (AssociationSeasonBean) teamBean.getAssociationSeasons().get(i3);
                                                    if (op.getId().equalsIgnoreCase(seasonId))
                                                        {
                                                                seasonNameTv.setText(op.getName());
                                                            }
                                                }
                                    }
                        }
                else
                    {
                            seasonDropdownRlyt.setVisibility(View.GONE);
                        }
            } else {
                mScoreLayout.setVisibility(View.GONE);
                seasonDropdownRlyt.setVisibility(View.GONE);
            }

            // This local list shadows the eventList field.
            List eventList = (eventType.equalsIgnoreCase("current")) ? (List) this.currentEventsByTeam.get(((Bean) allTeamList.get(this.chooseTeam)).getId()) : (List) this.pastEventsByTeam.get(((Bean) allTeamList.get(this.chooseTeam)).getId());

                    if (eventList == null) {
                        getEventData(teamBean.getId(), true, true, false, false, true, true);
                        return;
                    } else {
                        Log.i(className, "number of events " + eventList.size());
                        adapter.refreshDatas(eventList, eventPlanMap);
                        this.adapter.setAllTeam(teamBean.getId().equalsIgnoreCase("0"));
                        // The all-teams entry gives the adapter no current team.
                        if(teamBean.getId().equalsIgnoreCase("0")){
                                this.adapter.setCurrentTeam(null);
                            } else {
                                this.adapter.setCurrentTeam(teamBean);
                            }

                        if(teamBean.getAssociationId() == 0) {
                                adapter.setTeamInLeague(false);
                            } else {
                                adapter.setTeamInLeague(true);
                            }

                        mTitleTextView.setText(((Bean) allTeamList.get(this.chooseTeam)).getName());
                        // For the all-teams entry, the subscribe and add controls keep their space
                        // but are hidden, and no record is shown.
                        if (teamBean.getId().equalsIgnoreCase("0")) {
                                settingLayout.setVisibility(View.INVISIBLE);
                                eventAddLayout.setVisibility(View.INVISIBLE);
                                mScoreTextView.setVisibility(View.GONE);
                            } else {
                                setVisibleView();
                                settingLayout.setVisibility(View.VISIBLE);
                                eventAddLayout.setVisibility(View.VISIBLE);
                                // The text shown is teamRecord from the latest result; the team's
                                // own record only decides whether it is shown.
                                if (StringUtil.isNotEmptyString(teamBean.getRecord())) {
                                        mScoreTextView.setText(teamRecord);
                                    } else {
                                        mScoreTextView.setText("");
                                    }

                                // For users who can't edit, this overrides the add control made
                                // visible just above.
                                if (teamBean.getCanEdit()) {
                                        eventAddLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        eventAddLayout.setVisibility(View.INVISIBLE);
                                    }
                            }

                        // No events: the empty state replaces the list and the banner is hidden.
                        if (eventList.size() == 0) {
                                showEmptyState();
                                unsetScoresView.setVisibility(View.GONE);
                            } else {
                                testEventShowing = false;
                                emptyStateShowing = false;
                                testEvent.setVisibility(View.GONE);
                                // Test-event hint: exactly two items, the second an EventBean
                                // flagged as a test event, on the upcoming tab, for a user who can
                                // edit it or who administers or owns the team.
                                if (eventList.size() == 2 && !teamBean.getId().equalsIgnoreCase("0")) {
                                        TeamBean userCheckTeam = (TeamBean) allTeamList.get(chooseTeam);
                                        if ((eventList.get(1) instanceof EventBean)) {
                                            EventBean eventBean = (EventBean) eventList.get(1);
                                            if ((eventBean.getTestEvent() == 1) && (eventType.equalsIgnoreCase("current"))
                                                    && (eventBean.getCanEdit() || userCheckTeam.isTeamAdmin() || userCheckTeam.getTeamOwner())) {
                                                testEventShowing = true;
                                                showTestEvent();
                                            }
                                        }
                                    }

                                // The list container is shown for any non-empty list, even when
                                // the test-event hint is up.
                                mScrollView.setVisibility(View.GONE);
                                emptyState.setVisibility(View.GONE);
                                swipeLayout.setVisibility(View.VISIBLE);
                                showSetScoresAlert();
                            }

                        // The team ad and the dropdown state are refreshed on every redraw that
                        // reaches this point.
                        getTeamAd(false);
                        animateTeamSelection();
                    }
        }

                dismissDialog();
                // Runs on every path except the early return above for a list that isn't loaded.
                checkForAvailability();
                if(shouldShareScore){
                        askToShareScore(eventToShare);
                    }

    }

   /**
    * Bold text and the blue bottom border mark the active tab; an eventType other than the two
    * known values leaves both buttons as they are.
    */
   public void setVisibleView() {
      if (eventType.equalsIgnoreCase("current")) {
              upcomingBt.setTypeface(Typeface.DEFAULT_BOLD);
              upcomingBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

              pastBt.setTypeface(Typeface.DEFAULT);
              pastBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
          } else if (eventType.equalsIgnoreCase("past")){
              upcomingBt.setTypeface(Typeface.DEFAULT);
              upcomingBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

              pastBt.setTypeface(Typeface.DEFAULT_BOLD);
              pastBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
          }
    }

   /**
    * Only records the tab from the event; nothing reloads until the next load or redraw reads
    * eventType.
    */
   @Subscribe(threadMode= ThreadMode.MAIN)
   public final void liveStreamClick(@NonNull ScheduleEvent event){
        eventType = event.getEventType();
    }

    /**
     * Accepts an early team list only before the first load, so presenter results after that are
     * not replaced by it; syncUnreadState then runs against the global team list.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public final void teamListReady(@NonNull TeamListReadyEvent event){
        if(mIsFirstLoadData){
                allTeamList = event.getTeamList();
                syncUnreadState(allTeamList, Global.getInstance().getTeamList());
            }
    }

    /**
     * Keeps the scroll view in step with the dropdown. While the dropdown is open, the view
     * intercepts touches and gets a black overlay at alpha 76 out of 255, sized to its current
     * bounds; closing clears every overlay drawable. Nothing more happens if the view isn't bound.
     */
    @Override
    protected void animateTeamSelection()
    {
        super.animateTeamSelection();


            if(mScrollView != null){

                    mScrollView.setIntercept(teamSelectionShown);
                    if(teamSelectionShown){
                            Drawable drawable = new ColorDrawable(Color.BLACK);
                            drawable.setBounds(0, 0, mScrollView.getWidth(), mScrollView.getHeight());
                            drawable.setAlpha(76);
                            mScrollView.getOverlay().add(drawable);
                        }else{
                            mScrollView.getOverlay().clear();
                        }

                }


    }

    /**
     * Shows the test-event hint over the list, looking its views up on each call. Users who can
     * neither edit nor administer nor own the team get the non-admin text and no add button.
     */
    public void showTestEvent(){
        LottieAnimationView lottieArrow = (LottieAnimationView) getView().findViewById(R.id.lottie_arrow);
        CardView addEventButton = (CardView) getView().findViewById(R.id.add_event_button);
        TextView testEventMessage = (TextView) getView().findViewById(R.id.test_event_message);
        TeamBean userCheckTeam = (TeamBean) allTeamList.get(chooseTeam);

        testEventShowing = true;
        testEvent.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);

        if (!userCheckTeam.getCanEdit() && !userCheckTeam.isTeamAdmin() && !userCheckTeam.getTeamOwner()) {
                testEventMessage.setText(R.string.schedule_empty_state_non_admin_message);
                addEventButton.setVisibility(View.GONE);

            } else {
                testEventMessage.setText(R.string.schedule_empty_state_admin_message);
                addEventButton.setVisibility(View.VISIBLE);
            }

        lottieArrow.playAnimation();
    }

    /**
     * Shows the empty state for the current tab: the title defaults to no past events and switches
     * for the upcoming tab. Only editors, admins and owners get the add-event button and its
     * listener, and Refresh shows a wait dialog and reloads.
     */
    public void showEmptyState()
    {
        emptyStateShowing = true;
        testEventShowing = false;
        mScrollView.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.VISIBLE);
        testEvent.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);


        // The animations are loaded by asset file name on every call.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) getView().findViewById(R.id.lottie_backgroup);
        lottieAnimationView.setAnimation("schedule_background.json");
        LottieAnimationView lottieAnimationView1 = (LottieAnimationView) getView().findViewById(R.id.lottie_icon);
        lottieAnimationView1.setAnimation("schedule_icon.json");

        TextView titleTV = (TextView) getView().findViewById(R.id.empty_state_title);
        TextView messageTV = (TextView) getView().findViewById(R.id.empty_state_message);
        TextView buttonTextTV = (TextView) getView().findViewById(R.id.empty_state_button_text);
        CardView addEventButton = (CardView) getView().findViewById(R.id.empty_state_button);
        TextView refreshTV = (TextView) getView().findViewById(R.id.empty_state_refresh);


        titleTV.setText(R.string.schedule_no_past_events_title);
        if (eventType.equalsIgnoreCase("current"))
            {
                titleTV.setText(R.string.schedule_no_future_events_title);
            }
        buttonTextTV.setText(R.string.common_add_an_event);

        TeamBean userCheckTeam = (TeamBean) allTeamList.get(chooseTeam);
        if (!userCheckTeam.getCanEdit() && !userCheckTeam.isTeamAdmin() && !userCheckTeam.getTeamOwner())
            {
                messageTV.setText(R.string.schedule_empty_state_non_admin_message);
                addEventButton.setVisibility(View.GONE);
            }
        else
            {
                messageTV.setText(R.string.schedule_empty_state_admin_message);
                addEventButton.setVisibility(View.VISIBLE);
                addEventButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    addEvent();
                                }
                        });
            }

        refreshTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        showWaitDialog(getString(R.string.common_loading), true, 1);
                        refreshData();
                    }
            });

        lottieAnimationView.playAnimation();
        lottieAnimationView1.playAnimation();

    }

    /**
     * Rebuilds whichever view was last shown. showEmptyState clears testEventShowing, so when both
     * flags were set only the empty state is rebuilt.
     */
    public void checkIfEmptyShowing() {
 
        if(emptyStateShowing){
                showEmptyState();
            }
        if(testEventShowing){
                showTestEvent();
            }

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_schedule_main;
    }

    /**
     * Registers for fourteen NotificationCenter ids and on the default EventBus; onDestroy removes
     * the same fourteen ids and unregisters.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_START_COMPLETE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.LOCAL_TEAM_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SWITCH_TEAM, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_AVAILABILITY_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHANGE_TO_SCHEDULE_FRAGMENT, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_LIST, this);

        // Analytics must exist before skipPlayerAvailability can log through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        // The progress bar may be null here, so it is checked before its animation is stopped.
        if (this.mProgressBar != null) {
            this.mProgressBar.stopAnimation();
        }

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_START_COMPLETE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.LOCAL_TEAM_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SWITCH_TEAM, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_AVAILABILITY_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHANGE_TO_SCHEDULE_FRAGMENT, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_LIST, this);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * One-shot first load. It clears the first-load flag, which also lets notifications through
     * from then on, and loads the globally selected team with teams included.
     */
    @Override
    @UiThread
    public final void delayLoadData() {
        if (this.mIsFirstLoadData) {
            this.mIsFirstLoadData = false;

            showWaitDialog(getString(R.string.common_loading), true, 1);
            getEventData(Global.getInstance().selectTeam, true, true, false, true, true, true);
        }
    }

    /**
     * The same full reload as onAvailabilityChanged.
     */
    @Override
    @UiThread
    public final void onEventDataChanged() {
        getEventData(getCurrentTeamBean().getId(), true, true, false, false, true, true);
    }

    /**
     * Result of a full load. A non-empty team list replaces allTeamList, while an empty one keeps
     * the old list. The events go into the map that eventType picks when the result arrives, keyed
     * by the result's team id, and updateUI then draws them.
     */
    @Override
    @UiThread
    public final void showUpcomingEvents(@NonNull ScheduleModelImpl.ScheduleResult result) {
        Log.i(this.className, "showUpcomingEvents");

        if (!result.getTeamList().isEmpty()) {
            allTeamList = result.getTeamList();
            this.syncUnreadState(allTeamList, Global.getInstance().getTeamList());
        }

        if (eventType.equalsIgnoreCase("current")) {
            this.currentEventsByTeam.put(result.getTeamId(), result.getUpcomingEvents());
        } else {
            this.pastEventsByTeam.put(result.getTeamId(), result.getUpcomingEvents());
        }
        this.missingAvailabilitiesByTeam.put(result.getTeamId(), result.getMissingPlayerAvailabilities());
        this.eventPlanMap = result.getUpcomingEventPlanMap();
        // pageIndex takes the hidden team count from the result.
        this.pageIndex = result.getHiddenTeamCount();
        this.teamRecord = result.getTeamRecord();

        // Only a remote result stops the progress bar.
        if (result.isRemoteData()) {
            mProgressBar.stopAnimation();
        }
        unsetScoresCount = result.getUnsetScoresCount();
        updateUI();
    }

   /**
    * Same as showUpcomingEvents, but the team list and pageIndex are left untouched.
    */
   @Override
   @UiThread
   public final void showUpcomingEventsWithoutTeams(@NonNull ScheduleModelImpl.ScheduleResult result) {
      Log.i(this.className, "showUpcomingEvents");

      if(this.eventType.equalsIgnoreCase("current")) {
         this.currentEventsByTeam.put(result.getTeamId(), result.getUpcomingEvents());
      } else {
         this.pastEventsByTeam.put(result.getTeamId(), result.getUpcomingEvents());
      }
      this.eventPlanMap = result.getUpcomingEventPlanMap();
      this.missingAvailabilitiesByTeam.put(result.getTeamId(), result.getMissingPlayerAvailabilities());
      this.teamRecord = result.getTeamRecord();
       if (result.isRemoteData()) {
                        mProgressBar.stopAnimation();
                    }

      unsetScoresCount = result.getUnsetScoresCount();
      updateUI();
    }

    /**
     * Puts an updated event into the caches and redraws. When the first team entry has id "0", its
     * combined list is patched as well as the event's own team list, and updateUI runs even for a
     * null event.
     */
    @UiThread
    public final void replaceEventBean(@Nullable EventBean eventBean) {
        if (eventBean != null) {
            TeamBean teamBean = (TeamBean) allTeamList.get(0);
            if (teamBean.getId().equalsIgnoreCase("0")) {
                List eventList = (eventType.equalsIgnoreCase("current")) ? (List) this.currentEventsByTeam.get(teamBean.getId()) : (List) this.pastEventsByTeam.get(teamBean.getId());

                if (eventList == null) {
                    eventList = new ArrayList();
                }
                replaceEventInAList(eventBean, (List<Bean>) eventList);
                replaceEventInATeam(eventBean);
            } else {
                replaceEventInATeam(eventBean);
            }
        }
        updateUI();
    }

    /**
     * Replaces the first EventBean with the same id. On the past tab, a changed unset-score count
     * is taken from the event and the banner is refreshed.
     */
    private void replaceEventInAList(@Nullable EventBean eventBean, @NonNull List<Bean> eventList) {
        for (int eventBeanCounter = 0; eventBeanCounter < eventList.size(); eventBeanCounter++) {
            if (eventList.get(eventBeanCounter) instanceof EventBean) { // EventBean
                if (((EventBean) eventList.get(eventBeanCounter)).getId().equalsIgnoreCase(eventBean.getId())) {

                    if(unsetScoresCount != eventBean.getUnsetScoresCount() && eventType.equalsIgnoreCase("past")){
                            unsetScoresCount = eventBean.getUnsetScoresCount();
                            showSetScoresAlert();
                        }

                    eventList.set(eventBeanCounter, eventBean);
                    break;
                }
            } else { // AssociationBean
                // Any item that is not an EventBean is left as it is, and the loop goes on; only
                // a matching EventBean stops the loop.
            }
        }
    }

    /**
     * Replaces the event in its team's cached list and keeps that team's win-loss-tie record in
     * step, taking off the old event's result and adding the new one's. Example: record "5-2-1",
     * old result "loss" and new result "win" give 6-1-1. An event missing from the cache takes
     * nothing off but still adds its result.
     */
    private void replaceEventInATeam(@NonNull EventBean eventBean) {
        int i = 0;
        for (i = 0; i < allTeamList.size(); i++) {
            if (((TeamBean) allTeamList.get(i)).getId().equalsIgnoreCase(eventBean.getTeamId())) {
                break;
            }
        }
        // No matching team: fall back to the first one
        if (i >= allTeamList.size()) {
            i = 0;
        }
        TeamBean teamBean = (TeamBean) allTeamList.get(i);

        // Record is parsed as "wins-losses-ties", e.g. "5-2-1" gives wins 5, losses 2, ties 1; an
        // empty record counts as "0-0-0", and any other record without three dash-separated
        // integers throws here.
        String[] array = StringUtil.isEmpty(teamBean.getRecord()) ? new String[]{"0", "0", "0"} : teamBean.getRecord().split("-");
        int wins = Integer.valueOf(array[0]).intValue();
        int losses = Integer.valueOf(array[1]).intValue();
        int ties = Integer.valueOf(array[2]).intValue();


        List eventList = (eventType.equalsIgnoreCase("current")) ? (List) this.currentEventsByTeam.get(eventBean.getTeamId()) : (List) this.pastEventsByTeam.get(eventBean.getTeamId());
        if (eventList == null) {
            eventList = new ArrayList();
        }

        for (int eventBeanCounter = 0; eventBeanCounter < eventList.size(); eventBeanCounter++) {

            if (eventList.get(eventBeanCounter) instanceof EventBean) { // EventBean
                EventBean oldEvent = (EventBean) eventList.get(eventBeanCounter);
                if (oldEvent.getId().equalsIgnoreCase(eventBean.getId())) {
                    eventList.set(eventBeanCounter, eventBean);

                    String oldResult = "";
                    // An old result counts only if it counted toward the record, was completed and
                    // had event type id "1" or "7"; otherwise oldResult stays empty and matches no
                    // case.
                    if (oldEvent.isCountRecord() && oldEvent.isCompleted() && (oldEvent.getEventTypeId().equalsIgnoreCase("1") || (oldEvent.getEventTypeId().equalsIgnoreCase("7")))) {
                        oldResult = oldEvent.getResult().toLowerCase();
                    }

                    switch (oldResult) {
                        case "win":
                            wins--;
                            break;
                        case "tie":
                            ties--;
                            break;
                        case "loss":
                            losses--;
                            break;
                    }
                    break;
                }
            }
        }

        String result = "";
        // The same test applies to the new event; after lowercasing, results other than win, tie
        // or loss change nothing.
        if (eventBean.isCountRecord() && eventBean.isCompleted() && (eventBean.getEventTypeId().equalsIgnoreCase("1") || (eventBean.getEventTypeId().equalsIgnoreCase("7")))) {
            result = eventBean.getResult().toLowerCase();
        }

        switch (result) {
            case "win":
                wins++;
                break;
            case "tie":
                ties++;
                break;
            case "loss":
                losses++;
                break;
        }

        // Written back in the same wins-losses-ties form it was read in.
        teamBean.setRecord(Integer.toString(wins) + "-" + Integer.toString(losses) + "-" + Integer.toString(ties));

        // Same banner sync as in replaceEventInAList.
        if(unsetScoresCount != eventBean.getUnsetScoresCount() && eventType.equalsIgnoreCase("past")){
                unsetScoresCount = eventBean.getUnsetScoresCount();
                showSetScoresAlert();
            }
    }

}
