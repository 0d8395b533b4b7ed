/*
 * Shows a team's challenges in two tabs, in progress and completed. Each tab is a RecyclerView
 * inside a SwipeRefreshLayout, and the user can mark all players they administer as completed or
 * back in progress. Fetches go through the presenter via refreshData or reload, and results come
 * back in showRalmeVoList, which refills the shared lists in place and then calls updateUI to
 * choose between the list, the empty state and the loading dialog. NotificationCenter events
 * registered in onCreate trigger refetches or redraws until onDestroy removes them and releases
 * the presenter. Banner and interstitial ads are set up from the challenge_list ad setting at
 * first resume, and the interstitial is offered when the user leaves the screen.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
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
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.challenges.adapter.RalmeVoListAdapter;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;
import com.norsatia.sportTeamApp.challenges.model.OnRalmeVoPlayerListener;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoPlayerModelImpl;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoPlayerListenerDefaults;
import com.norsatia.sportTeamApp.challenges.presenter.RalmeVoPresenter;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.PopupUtil;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.ralmevo.RalmeVoViewDefaults;

/**
 * Acts as the view side of RalmeVoContract for one team taken from the launching intent. It relies
 * on onFirstResume having run, because refreshData, reload, updateUI and showEmptyState read
 * teamBean and the adapters that method creates.
 */
public class AllChallengesActivity extends BaseActivity implements RalmeVoContract.View, NotificationCenter.Notifiable {
    /**
     * Request code for opening the editor or the template library to add a challenge; a RESULT_OK
     * reply switches to the in-progress tab and reloads it.
     */
    public static final int ACTIVITY_RESULT_NEW_CHALLENGE = 1002;
    /**
     * Request code whose RESULT_OK reply reloads the active tab in onActivityResult.
     */
    public static final int ACTIVITY_RESULT_EDIT_CHALLENGE = 1003;
    /**
     * Request code used when opening a challenge from either list; onActivityResult takes no
     * action of its own for it.
     */
    public static final int ACTIVITY_RESULT_VIEW_CHALLENGE = 1001;
    /**
     * Tab indices used by activeTab, setVisibleView and the TAB_INDEX_KEY extra; onFirstResume
     * treats any other int as invalid.
     */
    public static final int TAB_INDEX_IN_PROGRESS = 0;
    public static final int TAB_INDEX_COMPLETED = 1;
    /**
     * Name of the int extra that chooses the starting tab.
     */
    public static final String TAB_INDEX_KEY = "activeTab";

    /**
     * Created in onCreate and set to null in onDestroy; refreshData and reload check it, so calls
     * made after destruction do nothing.
     */
    private RalmeVoContract.Presenter mPresenter;

    @BindView(R.id.iv_save)              ImageView saveIv;
    @BindView(R.id.tv_title)             TextView titleTv;

    @BindView(R.id.bt_in_progress)       Button    inProgressBt;
    @BindView(R.id.bt_completed)         Button    completedBt;

    @BindView(R.id.rv_in_progress)       RecyclerView inProgressRV;
    @BindView(R.id.rv_completed)         RecyclerView completedRV;

    /**
     * Both swipe layouts are shown or hidden by updateUI and showEmptyState, and their spinners
     * are stopped after every result or failure.
     */
    @BindView(R.id.in_progress_swipe)    public SwipeRefreshLayout inProgressSwipe;
    @BindView(R.id.completed_swipe)      public SwipeRefreshLayout completedSwipe;

    /**
     * Single empty-state panel that showEmptyState fills for whichever tab is active.
     */
    @BindView(R.id.empty_state_view)     LinearLayout emptyState;

    /**
     * Container for the banner ad; loadAds clears and fills it, or hides it when no banner is
     * wanted or the setting is absent.
     */
    @BindView(R.id.llyt_banner)          LinearLayout mBannerLayout;
    /**
     * Each adapter is built on the same list object as inProgressChallenges or
     * completedChallenges; only the in-progress adapter gets a status-toggle handler.
     */
    private RalmeVoListAdapter inProgressAdapter;
    private RalmeVoListAdapter completedAdapter;

    /**
     * Status values sent to the presenter and expected back in showRalmeVoList to tell which list
     * a result belongs to; the in-progress value is also sent as the player status when reverting.
     */
    private final String TEAM_CHALLENGE_STATUS_IN_PROGRESS = "in_progress";
    private final String TEAM_CHALLENGE_STATUS_COMPLETE = "complete";

    /**
     * Sends the chosen status for every player the user administers in this challenge and shows a
     * saving dialog until the reply. On success the six user and team player counts are copied
     * into the bean the list already holds, so the list can be redrawn without a refetch. On
     * failure a null description is replaced by a default message, which is then shown in an
     * alert. The adapter's callback runs on both of these outcomes.
     */
    private void doSetAllUserPlayersChallengeStatus(final RalmeVoBean ralmeVo, final String status, final RalmeVoListAdapter.OnItemClickCallbackListener callbackListener) {
        RalmeVoPlayerModelImpl model = new RalmeVoPlayerModelImpl();

        showWaitDialog(getString(R.string.common_saving), true, null);

        model.setAllUserPlayersChallengeStatus(
                String.valueOf(ralmeVo.getActiveChallengeId()),
                status,
                new OnRalmeVoPlayerListener() {

                    @Override
                    public void onSetAllUserPlayersChallengeStatusSuccess(RalmeVoBean data, List<RalmeVoPlayerBean> playersUpdated) {
                        ralmeVo.setUserCompletedPlayerCount(data.getUserCompletedPlayerCount());
                        ralmeVo.setUserInProgressPlayerCount(data.getUserInProgressPlayerCount());
                        ralmeVo.setUserTotalPlayerCount(data.getUserTotalPlayerCount());

                        ralmeVo.setTeamCompletedPlayerCount(data.getTeamCompletedPlayerCount());
                        ralmeVo.setTeamInProgressPlayerCount(data.getTeamInProgressPlayerCount());
                        ralmeVo.setTeamTotalPlayerCount(data.getTeamTotalPlayerCount());

                            // Only the in-progress adapter is redrawn, since the status toggle is
                            // wired only to in-progress rows.
                            inProgressAdapter.notifyDataSetChanged();
                        if (callbackListener != null) {
                            callbackListener.onItemClickCompleteClick();
                        }

                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String error_description) {
                        if (callbackListener != null) {
                            callbackListener.onItemClickCompleteClick();
                        }

                        // A null description from the model is replaced by the generic
                        // update-failure string before it reaches the alert.
                        if (error_description == null) {
                            error_description = getString(R.string.common_failed_to_update);
                        }

                        dismissDialog();

                        new AlertDialog.Builder(AllChallengesActivity.this)
                                .setMessage(error_description)
                                .setPositiveButton(getString(R.string.common_ok), null)
                                .show();
                    }

                    // The remaining listener events go to RalmeVoPlayerListenerDefaults; nothing
                    // here dismisses the saving dialog or calls the adapter callback for these two
                    // events.
                    @Override
                    public void onFailureException(String message) {
                        RalmeVoPlayerListenerDefaults.onRalmeVoPlayerFailure(this, message);
                    }

                    @Override
                    public void onSetStatusSuccess(RalmeVoPlayerBean ralmeVoPlayer) {
                        RalmeVoPlayerListenerDefaults.onSetStatusSuccess(this, ralmeVoPlayer);
                    }
                }
        );
    }

    /**
     * Decides which status the tapped challenge should move to, then applies it directly or after
     * confirmation. For an open self-validated challenge the user's players flip: with 3 of 3
     * completed the status becomes in_progress, and with 1 of 3 it becomes completed. A closed
     * challenge, or one that needs admin validation, only gets an explanatory alert. The alert
     * paths and the No button call the adapter callback themselves.
     */
    private void setAllUserPlayersChallengeStatus(final RalmeVoBean ralmeVo, final RalmeVoListAdapter.OnItemClickCallbackListener listener) {
        String status = "completed";

        // Only this branch continues past the if/else; every case of the else branch returns after
        // showing its alert.
        if ("self".equalsIgnoreCase(ralmeVo.getValidationType()) && !ralmeVo.isComplete()) {
            if (ralmeVo.getUserCompletedPlayerCount() >= ralmeVo.getUserTotalPlayerCount()) {
                status = TEAM_CHALLENGE_STATUS_IN_PROGRESS;
            } else {
                status = "completed";
            }
        } else {
            // Reached when the challenge is complete or is not self-validated; a complete
            // challenge gets the closed message whatever its validation type.
            if (ralmeVo.isComplete()) {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.common_update_status))
                        .setMessage(getString(R.string.common_this_challenge_is_closed))
                        .setPositiveButton(getString(R.string.common_ok), null)
                        .show();

                if (listener != null) {
                    listener.onItemClickCompleteClick();
                }
                return;
            } else if (!"self".equalsIgnoreCase(ralmeVo.getValidationType())) {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.common_update_status))
                        .setMessage(getString(R.string.common_this_challenge_requires_a_team_admin_to_validate_completion))
                        .setPositiveButton(getString(R.string.common_ok), null)
                        .show();

                if (listener != null) {
                    listener.onItemClickCompleteClick();
                }
                return;
            }
        }

        // A total of 0 or 1 players skips the confirmation; with 2 or more, the dialog below asks
        // first.
        if (ralmeVo.getUserTotalPlayerCount() <= 1) {
            doSetAllUserPlayersChallengeStatus(ralmeVo, status, listener);
            return;
        }

        // Copied into a final local because the Yes listener captures it.
        final String finalStatus = status;

        // The message is the question string followed by the target status label and a question
        // mark; the title uses the matching set-as string.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.common_do_you_want_to_set_all_of_the_players_you_are_a_player_admin_for));

        if (TEAM_CHALLENGE_STATUS_IN_PROGRESS.equalsIgnoreCase(status)) {
            sb.append(getString(R.string.common_in_progress));
        } else {
            sb.append(getString(R.string.common_complete));
        }

        sb.append("?");

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        if (TEAM_CHALLENGE_STATUS_IN_PROGRESS.equalsIgnoreCase(status)) {
            alert.setTitle(getString(R.string.common_set_as_in_progress));
        } else {
            alert.setTitle(getString(R.string.common_set_as_completed));
        }

        alert
                .setMessage(sb.toString())
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSetAllUserPlayersChallengeStatus(ralmeVo, finalStatus, listener);
                    }
                })
                .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemClickCompleteClick();
                        }
                    }
                })
                .show();
    }

    private TeamBean teamBean;

    /**
     * Raw lists of RalmeVoBean shared with the adapters. showRalmeVoList clears and refills them
     * in place, so the adapters keep the same list objects, and the click handlers cast elements
     * back to RalmeVoBean.
     */
    ArrayList inProgressChallenges = new ArrayList<RalmeVoBean>();
    ArrayList completedChallenges = new ArrayList<RalmeVoBean>();

    /**
     * Index of the visible tab, TAB_INDEX_IN_PROGRESS or TAB_INDEX_COMPLETED; it decides which
     * status each notification, empty-state or edit refresh requests.
     */
    int activeTab = 0;
    /**
     * Set when the first result for that tab arrives, even an empty one, so updateUI can tell an
     * empty list from one still loading.
     */
    boolean inProgressLoaded = false;
    boolean completedLoaded = false;

    /**
     * Syncs the visible views with the active tab. A non-empty list shows its swipe layout and
     * hides the other layout and the empty state. An empty list that has loaded shows the empty
     * state, and an empty list not yet loaded shows the loading dialog. Both refresh spinners are
     * stopped at the end, whichever branch ran.
     */
    private void updateUI() {
        switch (activeTab) {
            case TAB_INDEX_IN_PROGRESS: {
                inProgressAdapter.refreshDatas(inProgressChallenges);
                if (inProgressChallenges.size() > 0) {
                    inProgressSwipe.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    completedSwipe.setVisibility(View.GONE);
                } else if (inProgressLoaded) {
                    showEmptyState();
                } else {
                    showWaitDialog(getString(R.string.common_loading), true, null);
                }
                break;
            }
            case TAB_INDEX_COMPLETED: {
                completedAdapter.refreshDatas(completedChallenges);
                if (completedChallenges.size() > 0) {
                    completedSwipe.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    inProgressSwipe.setVisibility(View.GONE);
                } else if (completedLoaded) {
                    showEmptyState();
                } else {
                    showWaitDialog(getString(R.string.common_loading), true, null);
                }
                break;
            }
        }

        inProgressSwipe.setRefreshing(false);
        completedSwipe.setRefreshing(false);
    }

    /**
     * Builds the screen once. It reads the TeamBean extra, which has to be present, shows the add
     * button only to team admins, and resets the team's challenge badge count to 0. It then wires
     * both lists and swipe layouts, picks the starting tab, requests its data and loads ads.
     */
    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(teamBean.getName());

        saveIv.setVisibility(teamBean.isTeamAdmin() ? View.VISIBLE : View.GONE);

        NotificationUtil notificationUtil = new NotificationUtil();
        notificationUtil.updateNotificationBadgeCount(teamBean.getId(), "challenge_notifications", "0");
//把LayoutManager绑定到RecyclerView上
        inProgressRV.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int travel = super.scrollVerticallyBy(dx, recycler, state);
                // The parameter named dx carries the vertical delta. At the top of the list, a
                // pull of dx = -30 may move it only travel = -10, so dx - travel = -20 is negative
                // and a reload is scheduled. A normal scroll, where travel equals dx, gives 0 and
                // does nothing, and scrolling down past the bottom gives a positive difference
                // that is also ignored.
                if(dx - travel < 0) {
                    inProgressSwipe.setRefreshing(true);
                    // The spinner shows at once, and the fetch starts 1000 ms later on a Handler
                    // bound to the current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("SWIPING", "Starting Reload");
                            reload(TEAM_CHALLENGE_STATUS_IN_PROGRESS);
                        }
                    }, 1000);
                    Log.i("SWIPING", "Swiped for refresh");
                }
                return travel;
            }
        });
        completedRV.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
           int travel = super.scrollVerticallyBy(dx, recycler, state);
           // Same overscroll-to-reload rule as the in-progress list, but it requests completed
           // challenges.
           if(dx - travel < 0) {
               completedSwipe.setRefreshing(true);
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       reload(TEAM_CHALLENGE_STATUS_COMPLETE);
                   }
               }, 1000);
           }
           return travel;
            }
        });

        // 1 dp converted to pixels, used as the gap between rows.
        int verticalSpacing = DisplayUtil.dip2px(this, 1);
        //这里的参数 1 为需要设置的列数
        inProgressRV.addItemDecoration(new GridSpacingItemDecoration(1, verticalSpacing, false));
        completedRV.addItemDecoration(new GridSpacingItemDecoration(1, verticalSpacing, false));

        // Adds vertical bounce-style overscroll to both lists.
        OverScrollDecoratorHelper.setUpOverScroll(inProgressRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(completedRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        //设置Adapter
        inProgressAdapter = new RalmeVoListAdapter(inProgressChallenges,
                this,
                R.layout.challenge_list_item,
                new RalmeVoListAdapter.OnItemClickListener() {
                    // In-progress rows forward the status toggle, together with the adapter's
                    // completion callback, to setAllUserPlayersChallengeStatus.
                    @Override
                    public void onItemClick(View view, int position, RalmeVoBean ralmeVo, RalmeVoListAdapter.OnItemClickCallbackListener listener) {
                        setAllUserPlayersChallengeStatus(ralmeVo, listener);
                    }
                });
        inProgressRV.setAdapter(inProgressAdapter);

        // Completed rows get no status-toggle listener.
        completedAdapter = new RalmeVoListAdapter(completedChallenges,
                this,
                R.layout.challenge_list_item,
                null);
        completedRV.setAdapter(completedAdapter);

        //Inner Click
        inProgressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Open In Progress Challenges", String.valueOf(position));
                // The position indexes the same list object the adapter was built on,
                // inProgressChallenges.
                RalmeVoBean ralmeVo = (RalmeVoBean) inProgressChallenges.get(position);

                Intent intent = new Intent(AllChallengesActivity.this, ViewChallengeActivity.class);
                // Both lists open the challenge the same way: CLEAR_TOP and BROUGHT_TO_FRONT
                // flags, with the team and the tapped challenge passed as extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                intent.putExtra("ralmeVoBean", ralmeVo);
                startActivityForResult(intent, ACTIVITY_RESULT_VIEW_CHALLENGE);
            }
        });

        completedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Open Completed Challenges", String.valueOf(position));
                RalmeVoBean ralmeVo = (RalmeVoBean) completedChallenges.get(position);

                Intent intent = new Intent(AllChallengesActivity.this, ViewChallengeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                intent.putExtra("ralmeVoBean", ralmeVo);
                startActivityForResult(intent, ACTIVITY_RESULT_VIEW_CHALLENGE);
            }
        });

        // A swipe does not keep the layout's own spinner; it is turned off at once, and
        // refreshData shows its wait dialog instead.
        inProgressSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                inProgressSwipe.setRefreshing(false);
                refreshData(TEAM_CHALLENGE_STATUS_IN_PROGRESS);
            }
        });

        completedSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                completedSwipe.setRefreshing(false);
                refreshData(TEAM_CHALLENGE_STATUS_COMPLETE);
            }
        });

        showWaitDialog(getString(R.string.common_loading), true, 1);

        Bundle extras = getIntent().getExtras();

        // Without extras the tab stays 0, and an out-of-range value such as 5 falls back to the
        // in-progress tab.
        if(extras != null) {
            activeTab = extras.getInt(TAB_INDEX_KEY, TAB_INDEX_IN_PROGRESS);
            if (activeTab != TAB_INDEX_IN_PROGRESS && activeTab != TAB_INDEX_COMPLETED) {
                activeTab = TAB_INDEX_IN_PROGRESS;
            }
        }
        // setVisibleView may itself reload the completed list when that list is empty, and
        // refreshData then requests the active tab's status.
        setVisibleView(activeTab);
        refreshData(activeTab == TAB_INDEX_IN_PROGRESS ? TEAM_CHALLENGE_STATUS_IN_PROGRESS : TEAM_CHALLENGE_STATUS_COMPLETE);

        Map<String, String> params  = new HashMap<String, String>();
        params.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewChallengesPage", params);

        loadAds();
    }

    /**
     * Set when an interstitial finishes loading, and cleared on load failure or once the ad is
     * shown.
     */
    private InterstitialAd mInterstitialAd = null;

    /**
     * Reads the challenge_list ad setting and configures a banner and an interstitial from it.
     * With no setting the banner is hidden and nothing else happens, so showInterstitial stays
     * false. Each ad chooses between ad_mob and ad_manager, falls back to ad_mob when the
     * ad_manager unit id is missing, and starts from default unit ids that the setting can
     * override.
     */
    public void loadAds() {
        JSONObject adSetting = Global.getInstance().getAdSetting("challenge_list");

        if (adSetting == null) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        // These defaults apply when the setting lacks a key or has an empty value; the banner
        // stays off unless banner_ad equals "1", ignoring case.
        Boolean bannerAd = false;
        String bannerAdSource = "ad_mob";
        String bannerAdMobUnitId = Conf.AdUnitId;

        String interstitialAdSource = "ad_mob";
        String interstitialAdMobUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        AdManagerAdRequest.Builder bannerAdBuildar = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialAdBuildar = new AdManagerAdRequest.Builder();

        try {
            if (adSetting.has("banner_ad")) {
                bannerAd = adSetting.getString("banner_ad").equalsIgnoreCase("1");
            }
            if (adSetting.has("banner_ad_source") && !adSetting.getString("banner_ad_source").isEmpty()) {
                bannerAdSource = adSetting.getString("banner_ad_source");
            }

            // Example: source ad_manager with no banner_ad_manager_unit_id but with
            // banner_ad_unit_id set loads an AdMob AdView with that id. If both ids are empty,
            // Conf.AdUnitId is used.
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                if (adSetting.has("banner_ad_manager_unit_id") && !adSetting.getString("banner_ad_manager_unit_id").isEmpty()) {
                    bannerAdMobUnitId = adSetting.getString("banner_ad_manager_unit_id");
                } else {
                    if (adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                        bannerAdMobUnitId = adSetting.getString("banner_ad_unit_id");
                    }
                    // no Ad Manager unit id: fall back to AdMob
                    bannerAdSource = "ad_mob";
                }
            } else {
                if (adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                    bannerAdMobUnitId = adSetting.getString("banner_ad_unit_id");
                }
            }
            if (adSetting.has("interstitial_ad_source") && !adSetting.getString("interstitial_ad_source").isEmpty()) {
                interstitialAdSource = adSetting.getString("interstitial_ad_source");
            }

            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                if (adSetting.has("interstitial_ad_manager_unit_id") && !adSetting.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialAdMobUnitId = adSetting.getString("interstitial_ad_manager_unit_id");
                } else {
                    if (adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialAdMobUnitId = adSetting.getString("interstitial_ad_unit_id");
                    }
                    // no Ad Manager unit id: fall back to AdMob
                    interstitialAdSource = "ad_mob";
                }
            } else {
                if (adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdMobUnitId = adSetting.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException e) {
            // A parse error hides the banner layout, but values read before the error stay in use
            // below, so a banner_ad already read as true shows the layout again.
            mBannerLayout.setVisibility(View.GONE);
        }

        if (bannerAd) {
            // Old ad views are removed first, so a repeated call does not stack banners.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            final BaseAdView adView;
            AdRequest bannerRequest;
            AdSize adSize = Global.getInstance().getAdSize(this);

            // Only Ad Manager banners get custom targeting from the user's advertising metadata;
            // AdMob banners use a plain request.
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                //获得广告管理器用户广告元数据
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> adMetadata = Global.getInstance().getUserAdvertisingMetadata();
                    for (String key : adMetadata.keySet()) {
                        String value = adMetadata.get(key);
                        // A value containing a comma is split into a list, so "a,b" targets both a
                        // and b; otherwise the single value is used.
                        if (value.indexOf(",") != -1) {
                            bannerAdBuildar.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        } else {
                            bannerAdBuildar.addCustomTargeting(key, Objects.requireNonNull(adMetadata.get(key)));
                        }
                    }
                }

                adView = new AdManagerAdView(this);
                bannerRequest = bannerAdBuildar.build();
            } else {
                adView = new AdView(this);
                bannerRequest = new AdRequest.Builder().build();
            }

            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdMobUnitId);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            mBannerLayout.addView(adView);

            // On load failure only the ad view is hidden, not the banner container; the other
            // callbacks just call through to the superclass.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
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

            adView.loadAd(bannerRequest);
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }

        // Global decides this from the same setting; onBackPressed and the back button read the
        // result.
        showInterstitial = Global.getInstance().showInterstitialAd(adSetting);

        if (showInterstitial) {
            // Unlike the banner, the interstitial request gets metadata targeting whichever source
            // is chosen, and both sources load through InterstitialAd.load with this same request.
            if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> adMetadata = Global.getInstance().getUserAdvertisingMetadata();
                for (String key : adMetadata.keySet()) {
                    String value = adMetadata.get(key);
                    if (value.indexOf(",") != -1) {
                        interstitialAdBuildar.addCustomTargeting(key, Arrays.asList(value.split(",")));
                    } else {
                        interstitialAdBuildar.addCustomTargeting(key, Objects.requireNonNull(adMetadata.get(key)));
                    }
                }
            }

            AdManagerAdRequest interstitialRequest = interstitialAdBuildar.build();
            // The two branches differ only in whether the superclass callbacks run; both store the
            // ad on success and clear it on failure.
            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(
                        this,
                        interstitialAdMobUnitId,
                        interstitialRequest,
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
                InterstitialAd.load(
                        this,
                        interstitialAdMobUnitId,
                        interstitialRequest,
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

    /**
     * Opens the editor in create mode with actionType 0; a RESULT_OK reply is handled under
     * ACTIVITY_RESULT_NEW_CHALLENGE.
     */
    public void newRalmeVo() {
        Intent intent = new Intent(this, EditChallengeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("actionType", 0);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ACTIVITY_RESULT_NEW_CHALLENGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        // A new challenge moves the user to the in-progress tab, so the status expression here
        // always picks in_progress.
        if (requestCode == ACTIVITY_RESULT_NEW_CHALLENGE && resultCode == RESULT_OK) {
            activeTab = TAB_INDEX_IN_PROGRESS;
            setVisibleView(activeTab);

            reload(activeTab == TAB_INDEX_IN_PROGRESS ? TEAM_CHALLENGE_STATUS_IN_PROGRESS : TEAM_CHALLENGE_STATUS_COMPLETE);
        } else if (requestCode == ACTIVITY_RESULT_EDIT_CHALLENGE && resultCode == RESULT_OK) {
            // An edit reloads whichever tab is active. Other request codes, including
            // ACTIVITY_RESULT_VIEW_CHALLENGE, and cancelled results only reach the superclass.
            reload(activeTab == TAB_INDEX_IN_PROGRESS ? TEAM_CHALLENGE_STATUS_IN_PROGRESS : TEAM_CHALLENGE_STATUS_COMPLETE);
        }
    }

    /**
     * Whether leaving this screen should offer the interstitial; loadAds sets it.
     */
    private boolean showInterstitial = false;

    @Override
    public void onBackPressed() {
        // The ad is asked to show before the superclass handles back; showInterstitialAd itself
        // checks that an ad is loaded and allowed.
        if (showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.bt_in_progress, R.id.bt_completed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both branches call goBack; when an interstitial is enabled, it is requested
                // first.
                if (showInterstitial) {
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }

                break;
            case R.id.iv_save:
                // The add button only offers options, and onFirstResume shows it only to team
                // admins.
                showAddRalmeVoOptions();
                break;
            case R.id.bt_in_progress:
                // Tab switches go through setVisibleView, which also fetches the completed list
                // while it is empty.
                setVisibleView(TAB_INDEX_IN_PROGRESS);
                break;
            case R.id.bt_completed:
                setVisibleView(TAB_INDEX_COMPLETED);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_challenges;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter exists before onFirstResume, which issues the first fetch through it.
        mPresenter = new RalmeVoPresenter(this);

        // The four challenge events registered here are removed in onDestroy and handled in
        // onNotification.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_DELETED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_CHALLENGES_RELOAD, this);
    }

    @Override
    public void onDestroy() {
        // Releasing the presenter and nulling it turns later refreshData and reload calls into
        // no-ops.
        mPresenter.onDestroy();
        mPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_DELETED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_CHALLENGES_RELOAD, this);

        super.onDestroy();
    }

    @UiThread
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        // Add, delete and reload events refetch only the active tab's status; an update only
        // redraws both lists from the beans they already hold.
        switch (notification.getId()) {
            case TEAM_CHALLENGES_RELOAD:
            case TEAM_CHALLENGE_ADDED:
            case TEAM_CHALLENGE_DELETED:
                refreshData(activeTab == TAB_INDEX_IN_PROGRESS ? TEAM_CHALLENGE_STATUS_IN_PROGRESS : TEAM_CHALLENGE_STATUS_COMPLETE);
                break;
            case TEAM_CHALLENGE_UPDATED:
                inProgressAdapter.notifyDataSetChanged();
                completedAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the template library with the new-challenge request code, so a successful pick is
     * handled like a newly created challenge.
     */
    public void openRalmeVoLibrary() {
        Intent intent = new Intent(this, AllChallengeTemplatesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("actionType", 0);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ACTIVITY_RESULT_NEW_CHALLENGE);
    }

    /**
     * Does nothing once the presenter has been released. The fetch result arrives later through
     * showRalmeVoList.
     */
    public void refreshData(String status) {
        if (mPresenter != null) {
            showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
            mPresenter.getTeamChallenges(teamBean.getId(), status, false, true);
        }
    }

    /**
     * Sends the same request as refreshData but with a different dialog text; the overscroll
     * pulls, the completed-tab switch and activity results use it.
     */
    public void reload(String status) {
        if (mPresenter != null) {
            showWaitDialog("Reloading", true, 1, true);
            mPresenter.getTeamChallenges(teamBean.getId(), status, false, true);
        }
    }

    /**
     * Stores the tab, bolds its button and gives it the blue bottom border, and on a switch to the
     * completed tab fetches that tab when its list is empty. updateUI then decides what the tab
     * shows, which can be the loading dialog until the fetch returns.
     */
    public void setVisibleView(int activeTaB) {
        activeTab = activeTaB;

        if (activeTaB == TAB_INDEX_IN_PROGRESS) {
            inProgressBt.setTypeface(Typeface.DEFAULT_BOLD);
            inProgressBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

            completedBt.setTypeface(Typeface.DEFAULT);
            completedBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
        } else if (activeTaB == TAB_INDEX_COMPLETED) {
            completedBt.setTypeface(Typeface.DEFAULT_BOLD);
            completedBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

            inProgressBt.setTypeface(Typeface.DEFAULT);
            inProgressBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

            // Only an empty completed list triggers a fetch here; switching to the in-progress tab
            // never refetches.
            if (completedChallenges == null || completedChallenges.size() == 0) {
                reload(TEAM_CHALLENGE_STATUS_COMPLETE);
            }
        }

        updateUI();
    }

    /**
     * Bottom sheet with two options: position 0 creates a custom challenge and position 1 opens
     * the template library; any other position is ignored.
     */
    public void showAddRalmeVoOptions() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.team_challenges_add_custom));
        data.add(getString(R.string.team_challenges_add_from_library));

        PopupUtil.showBottomSheetDialogWithString(this, data, new PopupUtil.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item, int id) {
                if (position == 0) {
                    newRalmeVo();
                } else if (position == 1) {
                    openRalmeVoLibrary();
                }
            }
        });
    }

    /**
     * Shows the empty panel, hides both lists, then fills the panel's text for one of three cases.
     * On the completed tab while in-progress challenges exist, only the closed-empty title shows.
     * Otherwise admins get a message and a create button that opens the add options, and other
     * members get a message without a button.
     */
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);

        //隐藏swipe刷新layout
        inProgressSwipe.setVisibility(View.GONE);
        completedSwipe.setVisibility(View.GONE);

        TextView emptyStateTitleTv = (TextView) findViewById(R.id.empty_state_title);
        TextView emptyStateMessageTv = (TextView) findViewById(R.id.empty_state_message);

        TextView emptyStateButtonTextTv = (TextView) findViewById(R.id.empty_state_button_text);
        CardView emptyStateButtonCv = (CardView) findViewById(R.id.empty_state_button);

        TextView emptyStateRefreshTv = (TextView) findViewById(R.id.empty_state_refresh);

        if (activeTab == TAB_INDEX_COMPLETED && inProgressChallenges != null && inProgressChallenges.size() > 0) {
            emptyStateTitleTv.setText(R.string.team_challenges_closed_empty_state_title);
            emptyStateMessageTv.setVisibility(View.GONE);
            emptyStateButtonCv.setVisibility(View.GONE);
        } else {
            if (teamBean.isTeamAdmin()) {
                emptyStateTitleTv.setText(R.string.team_challenges_admin_empty_state_title);
                emptyStateMessageTv.setText(R.string.team_challenges_admin_empty_state_message);
                emptyStateButtonCv.setVisibility(View.VISIBLE);
                emptyStateButtonTextTv.setText(R.string.team_challenges_create_a_challenge);

                emptyStateButtonCv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddRalmeVoOptions();
                    }
                });
            } else {
                emptyStateTitleTv.setText(R.string.team_challenges_non_admin_empty_state_title);
                emptyStateMessageTv.setText(R.string.team_challenges_non_admin_empty_state_message);
                emptyStateButtonCv.setVisibility(View.GONE);
            }
        }

        // The refresh link reads activeTab when tapped, so it refetches whichever tab is active at
        // that moment.
        emptyStateRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(activeTab == TAB_INDEX_IN_PROGRESS ? TEAM_CHALLENGE_STATUS_IN_PROGRESS : TEAM_CHALLENGE_STATUS_COMPLETE);
            }
        });

        // Both animations are loaded by asset name and restarted on every call.
        LottieAnimationView lottieAnimationViewBackground = (LottieAnimationView) findViewById(R.id.lottie_backgroup);
        lottieAnimationViewBackground.setAnimation("challenges_background.json");

        LottieAnimationView lottieAnimationViewIcon = (LottieAnimationView) findViewById(R.id.lottie_icon);
        lottieAnimationViewIcon.setAnimation("challenges_icon.json");

        lottieAnimationViewBackground.playAnimation();
        lottieAnimationViewIcon.playAnimation();
    }

    @Override
    public void showFailed(String failureMsg) {
        Toast.makeText(this, failureMsg, Toast.LENGTH_LONG).show();

        dismissDialog();
        inProgressSwipe.setRefreshing(false);
        completedSwipe.setRefreshing(false);
    }

    /**
     * Shows the loaded interstitial only if Global allows one now. When it appears, the show time
     * is recorded and the reference is dropped so the same ad is not shown again; dismissal and
     * show failures are only logged.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Global.getInstance().setTimestampForInterstitial();
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        }
    }

    @Override
    public void showRalmeVoList(List<RalmeVoBean> teamChallenges, String status) {
        if (status == TEAM_CHALLENGE_STATUS_IN_PROGRESS) {
            inProgressLoaded = true;

            inProgressChallenges.clear();

            if (teamChallenges != null && teamChallenges.size() > 0) {
                inProgressChallenges.addAll(teamChallenges);
            }

            inProgressAdapter.refreshDatas(inProgressChallenges);

            inProgressSwipe.setRefreshing(false);
        } else if (status == TEAM_CHALLENGE_STATUS_COMPLETE) {
            completedLoaded = true;

            completedChallenges.clear();

            if (teamChallenges != null && teamChallenges.size() > 0) {
                completedChallenges.addAll(teamChallenges);
            }

            completedAdapter.refreshDatas(completedChallenges);

            completedSwipe.setRefreshing(false);
        }

        dismissDialog();
        updateUI();
    }

    @Override
    public void closeRalmeVoSuccess(String message) {
        RalmeVoViewDefaults.showTitle(this, message);
    }

    @Override
    public void deleteRalmeVoSuccess(String message) {
        RalmeVoViewDefaults.showSubtitle(this, message);
    }

    @Override
    public void saveRalmeVoSuccess() {
        RalmeVoViewDefaults.showEmpty(this);
    }

    @Override
    public void showRalmeVo(RalmeVoBean ralmeVo) {
        RalmeVoViewDefaults.showChallenge(this, ralmeVo);
    }

    @Override
    public void showRalmeVoTemplateList(List ralmeVoTemplateBeans) {
        RalmeVoViewDefaults.showList(this, ralmeVoTemplateBeans);
    }
}
