/*
 * Shows one team's page for a season: a header with the team logo, name, record and
 * association/season label, plus tabs for home, roster, schedule, scores and stats. onFirstResume
 * reads the team and season ids from the intent, loads ads and asks AssociationSectionModelImpl
 * for team details. The success callback fills the shared fields, and updateUI then builds the
 * tabs, home cards, standings table and empty states. The other tabs load on first selection
 * through loadRoster, loadSchedule, loadScores and loadStats. Each of these passes an anonymous
 * OnAssociationSectionListener that handles its own success callback and forwards the rest to
 * AssociationSectionNotifier, while stat sorting arrives as a SORT_STATS notification.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderSubTableLayout;
import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderTableLayout;
import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderTableRow;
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
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.association.adapter.AssociationEventAdapter;
import com.norsatia.sportTeamApp.association.adapter.RosterAdapter;
import com.norsatia.sportTeamApp.association.model.AssociationSectionModelImpl;
import com.norsatia.sportTeamApp.association.model.OnAssociationSectionListener;
import com.norsatia.sportTeamApp.association.model.AssociationSectionNotifier;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.StatLeaderBean;
import com.norsatia.sportTeamApp.bean.StatisticGroupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.Association.AssociationEventCard;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsCornerHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsTeamDataCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsValueCell;
import com.norsatia.sportTeamApp.view.Association.StatLeaderCard;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsCornerHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsPlayerCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsValueCell;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NotificationCenter.Notifiable so that onNotification can route SORT_STATS
 * notifications to sortStats(HashMap). The observer is registered in onCreate and removed in
 * onDestroy, so notifications only reach this screen between those two calls.
 */
public class TeamDetailsActivity extends BaseActivity implements NotificationCenter.Notifiable {
    /**
     * Starts as the bean from the "teamBean" intent extra and is replaced by the bean returned in
     * onTeamDetailsSuccess; its id is the team_id of every request this screen makes.
     */
    TeamBean teamBean;
    /**
     * Set only in onTeamDetailsSuccess; its name feeds the header label and empty-state messages,
     * and its id is parsed as an int for the standings team cells.
     */
    AssociationBean associationBean;
    /**
     * Set only in onTeamDetailsSuccess; every roster, schedule, scores and stats request reads
     * seasonBean.getId(), so those loads can only run after team details succeed, which holds
     * because tabs are created in updateUI.
     */
    AssociationSeasonBean seasonBean;
    /**
     * Raw lists filled from model callbacks. rosterMembers, scheduleEvents and scoreEvents are
     * created on their first load and then appended to, while statsRows is replaced on each stats
     * response. standingsRows and statsRows hold one List per table row, and each item in that row
     * is a HashMap read through its column_type and value keys.
     */
    List tabBeans, rosterMembers, scheduleEvents, scoreEvents, statsRows, standingColumns, standingsRows, statLeaders, statGroups;
    /**
     * Each adapter is created empty in onFirstResume and receives the whole backing list through
     * refreshDatas in the matching update*Tab method.
     */
    RosterAdapter rosterAdapter;
    AssociationEventAdapter scheduleAdapter, scoresAdapter;
    /**
     * currentTab starts as "home" to match the home layout that onFirstResume makes visible;
     * switchTabs compares tab ids against it so reselecting the shown tab does nothing.
     * statGroupId is set in setupTabs to the first stat group's id, or "all" when there are no
     * groups.
     */
    String currentTab = "home", associationId, seasonId, statGroupId;
    @BindView(R.id.home_llyt)
    LinearLayout homeLlyt;
    @BindView(R.id.lv_roster)
    RecyclerView rosterLv;
    @BindView(R.id.lv_events)
    RecyclerView eventsLv;
    @BindView(R.id.lv_scores)
    RecyclerView scoresLv;
    @BindView(R.id.menu_tab)
    TabLayout tabMenu;
    @BindView(R.id.stat_menu_tab)
    TabLayout statMenuTab;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.roster_llyt)
    LinearLayout rosterLlyt;
    @BindView(R.id.roster_swipe_container)
    SwipeRefreshLayout mRosterSwipeRefreshLayout;
    @BindView(R.id.schedule_llyt)
    RelativeLayout scheduleLlyt;
    @BindView(R.id.scores_llyt)
    RelativeLayout scoresLlyt;
    @BindView(R.id.schedule_swipe_container)
    SwipeRefreshLayout mScheduleSwipeRefreshLayout;
    @BindView(R.id.scores_swipe_container)
    SwipeRefreshLayout mScoresSwipeRefreshLayout;
    @BindView(R.id.team_iv)
    ImageView teamIv;
    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.team_record_tv)
    TextView recordTv;
    @BindView(R.id.team_association_season_tv)
    TextView teamAssociationSeasonTv;
    @BindView(R.id.last_game_llyt)
    LinearLayout lastGameLlyt;
    @BindView(R.id.next_game_llyt)
    LinearLayout nextGameLlyt;
    @BindView(R.id.division_standings_llyt)
    LinearLayout divisionStandingsLlyt;
    @BindView(R.id.stats_leader_llyt)
    LinearLayout statsLeadersLlyt;
    @BindView(R.id.last_game_cards_llyt)
    LinearLayout lastGameCardsLlyt;
    @BindView(R.id.next_game_cards_llyt)
    LinearLayout nextGameCardsLlyt;
    @BindView(R.id.stat_player_llyt)
    LinearLayout statPlayersLlyt;
    @BindView(R.id.page_content_llyt)
    LinearLayout pageContentLlyt;
    @BindView(R.id.division_structure_tv)
    TextView divisionStructureTv;
    @BindView(R.id.division_standings_table)
    FixedHeaderTableLayout divisionStandingsTable;
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;
    /**
     * Either may be null after team details load; setupHomeTab then leaves the matching last-game
     * or next-game section hidden.
     */
    AssociationEventBean lastGameEvent, nextGameEvent;
    @BindView(R.id.stats_llyt)
    LinearLayout statsLlyt;
    @BindView(R.id.stats_table)
    FixedHeaderTableLayout statsTable;
    @BindView(R.id.roster_empty_state_view)
    LinearLayout rosterEmptyStateView;
    @BindView(R.id.roster_empty_state_iv)
    ImageView rosterEmptyStateIv;
    @BindView(R.id.roster_empty_state_message)
    TextView rosterEmptyStateMessageTv;
    @BindView(R.id.schedule_empty_state_view)
    LinearLayout scheduleEmptyStateView;
    @BindView(R.id.schedule_empty_state_iv)
    ImageView scheduleEmptyStateIv;
    @BindView(R.id.schedule_empty_state_message)
    TextView scheduleEmptyStateMessageTv;
    @BindView(R.id.scores_empty_state_view)
    LinearLayout scoresEmptyStateView;
    @BindView(R.id.scores_empty_state_iv)
    ImageView scoresEmptyStateIv;
    @BindView(R.id.scores_empty_state_message)
    TextView scoresEmptyStateMessageTv;
    @BindView(R.id.small_loading_dialog)
    RelativeLayout smallLoadingDialog;
    @BindView(R.id.schedule_progress_bar)
    InfiniteRunningProgressBar mScheduleProgressBar;
    @BindView(R.id.score_progress_bar)
    InfiniteRunningProgressBar mScoreProgressBar;
    @BindView(R.id.iv_save)
    ImageView saveIv;
    /**
     * sortColumn is the stats column index sent as sort_column, 0 by default. Each page/total pair
     * stores the page number and total count from the latest response; the scroll listeners load
     * more only while the adapter holds fewer items than the total.
     */
    int sortColumn = 0, schedulePage, scheduleTotal, scoresPage, scoresTotal, statsPage, statsTotal;
    /**
     * Either "asc" or "desc"; sent as sort_direction and flipped by sortStats(HashMap) when the
     * same column is chosen twice.
     */
    String sortDirection = "asc";
    /**
     * The two loadingMore flags make one scroll burst start only one paging request, and they are
     * cleared when that request's results arrive. statsLoading blocks new sort requests until
     * updateStatsTab runs.
     */
    boolean scheduleLoadingMore = false, scoresLoadingMore = false, statsSortPending = false, statsLoading = false, pullRefreshing = false;
    /**
     * Created in onCreate and set to null in onDestroy; all data requests go through it.
     */
    AssociationSectionModelImpl model;
    /**
     * Null until an interstitial finishes loading. It is cleared again on load failure or once the
     * ad has been shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set from Global in loadAds. It stays false when the ad settings are null, because loadAds
     * returns before reaching that assignment.
     */
    private boolean showInterstitial = false;

    /**
     * Builds the custom tab view for the stat group at position, labelled with the group's name in
     * 16sp text. The layout is inflated without a parent because setCustomView attaches it to the
     * tab.
     */
    private View getStatsTabView(int position) {
        View customView, mFeaturesTab;
        StatisticGroupBean bean = (StatisticGroupBean) statGroups.get(position);
        customView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        mFeaturesTab = customView.findViewById(R.id.tab_item_textview);
        ((TextView) mFeaturesTab).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ((TextView) mFeaturesTab).setText(bean.getName());
        return customView;
    }

    /**
     * Builds the custom view for a main tab from tabBeans at position, keeping the text size
     * defined in tab_item.
     */
    private View getTabView(int position) {
        View customView, mFeaturesTab;
        Bean bean = (Bean) tabBeans.get(position);
        customView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        mFeaturesTab = customView.findViewById(R.id.tab_item_textview);
        ((TextView) mFeaturesTab).setText(bean.getName());
        return customView;
    }

    /**
     * Expects a tab whose custom view came from getTabView or getStatsTabView; without one,
     * findViewById would be called on null. The selected tab gets bold text and the others normal
     * weight, and both states set the same colour.
     */
    private void updateTabView(TabLayout.Tab tab, boolean select) {
        View customView, mFeaturesTab;
        if (select) {
            customView = tab.getCustomView();
            mFeaturesTab = customView.findViewById(R.id.tab_item_textview);
            ((TextView) mFeaturesTab).setTextColor(getResources().getColor(R.color.norsatia_blue));
            ((TextView) mFeaturesTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            customView = tab.getCustomView();
            mFeaturesTab = customView.findViewById(R.id.tab_item_textview);
            ((TextView) mFeaturesTab).setTextColor(getResources().getColor(R.color.norsatia_blue));
            ((TextView) mFeaturesTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Layout inflated for this screen; the BindView fields above must match ids in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_details;
    }

    /**
     * Reads the intent extras first because loadTeamDetails builds its request from
     * teamBean.getId() and seasonId. The home layout is shown up front since currentTab starts as
     * "home".
     */
    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        seasonId = getIntent().getStringExtra("seasonId");
        associationId = getIntent().getStringExtra("associationId");
        homeLlyt.setVisibility(View.VISIBLE);
        loadAds();
        loadTeamDetails(false, false, true);
        // Each list gets its own LinearLayoutManager because the scroll listeners below ask their
        // own manager for child count and first visible position.
        final LinearLayoutManager rosterLayoutManager = new LinearLayoutManager(this);
        rosterAdapter = new RosterAdapter(new ArrayList<Bean>(), this, R.layout.association_roster_member_cell);
        // Roster rows have an empty click handler, so tapping a player does nothing.
        rosterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        rosterLv.setAdapter(rosterAdapter);
        rosterLv.setLayoutManager(rosterLayoutManager);
        final LinearLayoutManager eventLayoutManager = new LinearLayoutManager(this);
        scheduleAdapter = new AssociationEventAdapter(new ArrayList<Bean>(), this, R.layout.association_event_cell);
        scheduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a click position beyond the list, for example after a refresh
                // cleared it; with 20 events, position 19 opens a matchup and position 20 is
                // ignored.
                if (scheduleEvents != null && !scheduleEvents.isEmpty() && (scheduleEvents.size() - 1) >= position) {
                    AssociationEventBean event = (AssociationEventBean) scheduleEvents.get(position);
                    openGameDayMatchupPage(event);
                }
            }
        });
        eventsLv.setAdapter(scheduleAdapter);
        eventsLv.setLayoutManager(eventLayoutManager);
        eventsLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked, so scrolling back up never starts a page
                // load.
                if (dy > 0) {
                    int visibleItemCount = eventLayoutManager.getChildCount();
                    int totalItemCount = eventLayoutManager.getItemCount();
                    int pastVisibleItems = eventLayoutManager.findFirstVisibleItemPosition();
                    // Loads more when the user is within 5 items of the end. Example: 20 items
                    // loaded, 6 visible and the first visible at 10 gives 16 >= 15, so the next
                    // check runs.
                    if (!scheduleLoadingMore && (visibleItemCount + pastVisibleItems) >= (totalItemCount - 5)) {
                        // Stops paging once every event is present. Example: with scheduleTotal 57
                        // and 20 items loaded, a request starts; with 57 loaded, none does.
                        if (totalItemCount < scheduleTotal) {
                            scheduleLoadingMore = true;
                            scheduleLoadMore();
                        }
                    }
                }
            }
        });
        final LinearLayoutManager scoreLayoutManager = new LinearLayoutManager(this);
        scoresAdapter = new AssociationEventAdapter(new ArrayList<Bean>(), this, R.layout.association_event_cell);
        scoresAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same bounds check as the schedule list, applied to scoreEvents so a stale
                // position after a refresh is ignored.
                if (scoreEvents != null && !scoreEvents.isEmpty() && (scoreEvents.size() - 1) >= position) {
                    AssociationEventBean event = (AssociationEventBean) scoreEvents.get(position);
                    openGameDayMatchupPage(event);
                }
            }
        });
        scoresLv.setAdapter(scoresAdapter);
        scoresLv.setLayoutManager(scoreLayoutManager);
        scoresLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    int visibleItemCount = scoreLayoutManager.getChildCount();
                    int totalItemCount = scoreLayoutManager.getItemCount();
                    int pastVisibleItems = scoreLayoutManager.findFirstVisibleItemPosition();
                    // Uses the same five-item threshold as the schedule list, measured against
                    // scoresTotal.
                    if (!scoresLoadingMore && (visibleItemCount + pastVisibleItems) >= (totalItemCount - 5)) {
                        if (totalItemCount < scoresTotal) {
                            // scoresLoadMore sets this back to false when its request succeeds or
                            // fails.
                            scoresLoadingMore = true;
                            scoresLoadMore();
                        }
                    }
                }
            }
        });
        // Pull-to-refresh passes false so the small loading overlay stays hidden, and it stops the
        // swipe spinner at once; the refreshed rows appear when the request's callback arrives.
        mRosterSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshing = true;
                refreshRoster(false);
                mRosterSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mScheduleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshing = true;
                refreshSchedule(false);
                mScheduleSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mScoresSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshing = true;
                refreshScores(false);
                mScoresSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Both tables allow pinch zoom between 65% and 100% of their normal size.
        divisionStandingsTable.setMinScale(0.65f);
        divisionStandingsTable.setMaxScale(1.0f);
        statsTable.setMinScale(0.65f);
        statsTable.setMaxScale(1.0f);
    }

    /**
     * Turns a standings streak into text such as the first letter of the localized win word plus
     * "3" and a fire emoji for length "3" with type "w". A length of "N/A" or "0", or a type other
     * than w, l or t, returns "N/A".
     */
    public String getStreakString(String streak_length, String streak_type) {
        String win_text = BaseApplication.applicationContext.getString(R.string.common_win).substring(0, 1),
                loss_text = BaseApplication.applicationContext.getString(R.string.common_loss).substring(0, 1),
                tie_text = BaseApplication.applicationContext.getString(R.string.common_tie).substring(0, 1),
                streak = "N/A";
        // Any length other than "N/A" must be an integer string, or Integer.parseInt throws
        // NumberFormatException.
        if (!streak_length.equalsIgnoreCase("N/A") && Integer.parseInt(streak_length) != 0) {
            if (streak_type.equalsIgnoreCase("w")) {
                streak = win_text + streak_length + " 🔥";
            } else if (streak_type.equalsIgnoreCase("l")) {
                streak = loss_text + streak_length + " ❄️";
            } else if (streak_type.equalsIgnoreCase("t")) {
                streak = tie_text + streak_length;
            }
        }
        return streak;
    }

    /**
     * Reads the "association_team_details" ad settings from Global. It shows a banner when
     * banner_ad is "1" and prepares an interstitial when Global says one may be shown. The loaded
     * interstitial is kept in mInterstitialAd for showInterstitialAd on exit.
     */
    public void loadAds() {
        JSONObject adsSettings = Global.getInstance().getAdSetting("association_team_details");
        Boolean show_view = false;
        String adUnitId = Conf.AdUnitId;
        // The banner is always served through AdMob
        String bannerAdOrder = "ad_mob";
        String adOrder = "ad_mob";
        String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialBuilder = new AdManagerAdRequest.Builder();
        // With no settings, the banner is hidden and the method returns before the interstitial
        // setup, so no interstitial is loaded or shown.
        if (adsSettings == null) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        } else {
            try {
                // Any banner_ad value other than "1", or a missing key, leaves the banner off.
                if (adsSettings.has("banner_ad")) {
                    show_view = adsSettings.getString("banner_ad").equalsIgnoreCase("1");
                }
                // An empty banner_ad_unit_id keeps the default Conf.AdUnitId.
                if (adsSettings.has("banner_ad_unit_id") && !adsSettings.getString("banner_ad_unit_id").isEmpty()) {
                    adUnitId = adsSettings.getString("banner_ad_unit_id");
                }
                if (adsSettings.has("interstitial_ad_source") && !adsSettings.getString("interstitial_ad_source").isEmpty()) {
                    adOrder = adsSettings.getString("interstitial_ad_source");
                }
                // For "ad_manager" the interstitial uses interstitial_ad_manager_unit_id when
                // present. Otherwise it takes interstitial_ad_unit_id and switches the source to
                // ad_mob. For any other source, only interstitial_ad_unit_id is read.
                if (adOrder.equalsIgnoreCase("ad_manager")) {
                    if (adsSettings.has("interstitial_ad_manager_unit_id") && !adsSettings.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                        interstitialAdUnitId = adsSettings.getString("interstitial_ad_manager_unit_id");
                    } else {
                        if (adsSettings.has("interstitial_ad_unit_id") && !adsSettings.getString("interstitial_ad_unit_id").isEmpty()) {
                            interstitialAdUnitId = adsSettings.getString("interstitial_ad_unit_id");
                        }
                        // Without an Ad Manager unit the interstitial falls back to AdMob
                        adOrder = "ad_mob";
                    }
                } else {
                    if (adsSettings.has("interstitial_ad_unit_id") && !adsSettings.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialAdUnitId = adsSettings.getString("interstitial_ad_unit_id");
                    }
                }
            } catch (JSONException ignored) {
                // If there's an issue processing the JSON object, we will just
                // use the default ad unit ID with AdMob
                adOrder = "ad_mob";
            }
        }
        if (show_view) {
            BaseAdView adView;
            AdRequest adRequest;
            // Clears earlier banner views so a repeated call leaves only one ad in the layout.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);
            AdSize adSize = Global.getInstance().getAdSize(this);
            if (bannerAdOrder.equalsIgnoreCase("ad_manager")) {
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> userAdvertisingMetadata = Global.getInstance().getUserAdvertisingMetadata();
                    // Each metadata entry becomes custom targeting. A value such as "a,b" is split
                    // into the list ["a", "b"], and a value without a comma is sent as a single
                    // string.
                    for (String key : userAdvertisingMetadata.keySet()) {
                        String val = userAdvertisingMetadata.get(key);
                        if (val.indexOf(",") != -1) {
                            List<String> items = Arrays.asList(val.split(","));
                            builder.addCustomTargeting(key, items);
                        } else {
                            builder.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadata.get(key)));
                        }
                    }
                }
                adView = new AdManagerAdView(this);
                adRequest = builder.build();
            } else {
                adView = new AdView(this);
                adRequest = new AdRequest.Builder().build();
            }
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            // The banner wraps its content and is centred in mBannerLayout on both axes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            adView.setLayoutParams(layoutParams);
            mBannerLayout.addView(adView);
            BaseAdView listenerView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    // Hides only the failed ad view; mBannerLayout itself stays visible.
                    listenerView.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
            });
            adView.loadAd(adRequest);
        }
        // Global decides from the settings whether an interstitial may appear here; the result
        // also controls whether back navigation tries to show it.
        showInterstitial = Global.getInstance().showInterstitialAd(adsSettings);
        if (showInterstitial) {
            // Builds the same comma-split targeting as the banner, but on the separate
            // interstitial builder.
            if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> userAdvertisingMetadata = Global.getInstance().getUserAdvertisingMetadata();
                for (String key : userAdvertisingMetadata.keySet()) {
                    String val = userAdvertisingMetadata.get(key);
                    if (val.indexOf(",") != -1) {
                        List<String> items = Arrays.asList(val.split(","));
                        interstitialBuilder.addCustomTargeting(key, items);
                    } else {
                        interstitialBuilder.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadata.get(key)));
                    }
                }
            }
            // One AdManagerAdRequest serves both sources, since InterstitialAd.load accepts it for
            // either unit id.
            AdManagerAdRequest adManagerRequest = interstitialBuilder.build();
            // Both branches store a loaded ad in mInterstitialAd and clear it on failure; only the
            // ad_manager callbacks also call the superclass methods.
            if (adOrder.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, interstitialAdUnitId, adManagerRequest,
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
                InterstitialAd.load(this, interstitialAdUnitId, adManagerRequest,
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
     * Fetches the team's roster for the current season and appends it to rosterMembers. With
     * refresh true the list is cleared first, so the reload replaces the data instead of
     * duplicating it.
     */
    public void loadRoster(boolean refresh) {
        HashMap params = new HashMap();
        if (rosterMembers == null) {
            rosterMembers = new ArrayList();
        }
        if (refresh) {
            rosterMembers.clear();
        }
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        model.getTeamRoster(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                // Inside these callbacks, this is the anonymous listener passed to
                // AssociationSectionNotifier. On failure the overlay is hidden and an error dialog
                // opens, and its OK button leaves the screen.
                AssociationSectionNotifier.notifyFailure(this, error);
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            // Appends the members one by one, then updateRosterTab shows either the list or the
            // empty state and hides the overlay.
            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                for (int i = 0; i < rosterMemberBeans.size(); i++) {
                    rosterMembers.add(rosterMemberBeans.get(i));
                }
                updateRosterTab();
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scoreEvents, page, total);
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Always requests page 1 with a limit of 20 and appends the results. Callers therefore clear
     * scheduleEvents first: refreshSchedule does so, and switchTabs only calls this when the list
     * is null or empty.
     */
    public void loadSchedule() {
        HashMap params = new HashMap();
        if (scheduleEvents == null) {
            scheduleEvents = new ArrayList();
        }
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("limit", "20");
        params.put("page", "1");
        params.put("request_location", "team");
        model.getSchedule(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                AssociationSectionNotifier.notifyFailure(this, error);
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
                // Stores the server's page and total so the scroll listener knows whether more
                // events exist and scheduleLoadMore knows which page to ask for.
                schedulePage = page;
                scheduleTotal = total;
                // The callback parameter shadows the field, so the field is reached through
                // TeamDetailsActivity.this.
                for (int i = 0; i < scheduleEvents.size(); i++) {
                    AssociationEventBean event = (AssociationEventBean) scheduleEvents.get(i);
                    TeamDetailsActivity.this.scheduleEvents.add(event);
                }
                updateScheduleTab();
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scoreEvents, page, total);
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Same flow as loadSchedule but for scores: page 1, limit 20, appended to scoreEvents, which
     * callers clear first when reloading.
     */
    public void loadScores() {
        HashMap params = new HashMap();
        if (scoreEvents == null) {
            scoreEvents = new ArrayList();
        }
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("limit", "20");
        params.put("page", "1");
        params.put("request_location", "team");
        model.getScores(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                AssociationSectionNotifier.notifyFailure(this, error);
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scoreEvents, page, total);
                // Records paging state for the scores scroll listener and scoresLoadMore.
                scoresPage = page;
                scoresTotal = total;
                for (int i = 0; i < scoreEvents.size(); i++) {
                    AssociationEventBean event = (AssociationEventBean) scoreEvents.get(i);
                    TeamDetailsActivity.this.scoreEvents.add(event);
                }
                updateScoresTab();
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Loads the stats table for the current team, season, stat group and sort, without paging
     * parameters. With pull_to_refresh true the small loading overlay is shown first. switchTabs
     * passes false because it has already shown the overlay.
     */
    public void loadStats(boolean pull_to_refresh) {
        if (pull_to_refresh) {
            showSmallLoadingDialog();
        }
        HashMap params = new HashMap();
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("request_location", "team");
        params.put("sort_column", String.valueOf(sortColumn));
        params.put("sort_direction", sortDirection);
        params.put("stat_group", statGroupId);
        model.getStats(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                AssociationSectionNotifier.notifyFailure(this, error);
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scoreEvents, page, total);
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
                // Replaces statsRows with the new response rather than appending, since a sort or
                // group change redraws the whole table.
                statsRows = statRows;
                statsPage = page;
                statsTotal = total;
                updateStatsTab();
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Shows the full-screen wait dialog, then asks the model for team details; reload and
     * show_dialog are passed through to the model. The wait dialog is closed by dismissDialog in
     * updateUI on success.
     */
    public void loadTeamDetails(boolean pull_to_refresh, boolean reload, boolean show_dialog) {
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        model.getTeamDetails(teamBean.getId(), seasonId, reload, show_dialog, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                // On failure the banner is hidden and an error dialog opens, whose OK button
                // leaves the screen.
                mBannerLayout.setVisibility(View.GONE);
                AssociationSectionNotifier.notifyFailure(this, error);
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                mBannerLayout.setVisibility(View.GONE);
                AssociationSectionNotifier.notifyFailure(this, e);
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scoreEvents, page, total);
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean bean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                Log.e("processed data", "");
                // Stores every part of the response before updateUI, because setupTabs,
                // setupHomeTab and setupEmptyStates all read these fields.
                teamBean = bean;
                TeamDetailsActivity.this.associationBean = associationBean;
                TeamDetailsActivity.this.seasonBean = seasonBean;
                TeamDetailsActivity.this.tabBeans = tabBeans;
                TeamDetailsActivity.this.nextGameEvent = nextGameEvent;
                TeamDetailsActivity.this.lastGameEvent = lastGameEvent;
                standingColumns = StandingColumnBeans;
                standingsRows = StandingRows;
                TeamDetailsActivity.this.statLeaders = statLeaderBeans;
                statGroups = statGroupBeans;
                updateUI();
            }
        });
    }

    /**
     * When interstitials are enabled, the ad is started before the normal back handling finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * ButterKnife binds this handler to the back button and the three refresh buttons. The refresh
     * buttons pass true so the small loading overlay appears while reloading.
     */
    @OnClick({R.id.iv_back, R.id.roster_refresh, R.id.schedule_refresh, R.id.scores_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both branches call goBack; the interstitial branch only tries to show the ad
                // first.
                if (showInterstitial) {
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.scores_refresh:
                refreshScores(true);
                break;
            case R.id.schedule_refresh:
                refreshSchedule(true);
                break;
            case R.id.roster_refresh:
                refreshRoster(true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the model before any load runs and subscribes to SORT_STATS so that stats header
     * taps elsewhere can reach sortStats.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new AssociationSectionModelImpl();
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SORT_STATS, this);
    }

    /**
     * Removes the observer so NotificationCenter stops calling this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SORT_STATS, this);
    }

    /**
     * The notification info is cast to HashMap<String, String>; sortStats(HashMap) needs a numeric
     * sort_column entry in it.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case SORT_STATS:
                sortStats((HashMap<String, String>) notification.getInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the matchup screen for a tapped schedule or score event, passing the event as the
     * "associationEventBean" extra.
     */
    public void openGameDayMatchupPage(AssociationEventBean event) {
        Intent intent = new Intent(TeamDetailsActivity.this, GameMatchupActivity.class);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is added to the intent before it is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("associationEventBean", event);
        startActivity(intent);
    }

    /**
     * Reloads the roster from scratch; loadRoster(true) empties rosterMembers before the request.
     */
    public void refreshRoster(boolean show_dialog) {
        if (show_dialog) {
            showSmallLoadingDialog();
        }
        loadRoster(true);
    }

    /**
     * Clears the events before loadSchedule, because loadSchedule appends page 1 and would
     * otherwise duplicate the first 20 events.
     */
    public void refreshSchedule(boolean show_dialog) {
        if (show_dialog) {
            showSmallLoadingDialog();
        }
        if (scheduleEvents != null) {
            scheduleEvents.clear();
        }
        loadSchedule();
    }

    /**
     * Clears the scores before loadScores for the same reason as refreshSchedule.
     */
    public void refreshScores(boolean show_dialog) {
        if (show_dialog) {
            showSmallLoadingDialog();
        }
        if (scoreEvents != null) {
            scoreEvents.clear();
        }
        loadScores();
    }

    /**
     * Shows the bottom progress bar and asks for the page number stored from the last schedule
     * response, with the same limit of 20, then appends the results.
     */
    public void scheduleLoadMore() {
        mScheduleProgressBar.setVisibility(View.VISIBLE);
        HashMap params = new HashMap();
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("limit", "20");
        params.put("page", String.valueOf(schedulePage));
        params.put("request_location", "team");
        model.getSchedule(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                AssociationSectionNotifier.notifyFailure(this, error);
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
                schedulePage = page;
                scheduleTotal = total;
                for (int i = 0; i < scheduleEvents.size(); i++) {
                    AssociationEventBean event = (AssociationEventBean) scheduleEvents.get(i);
                    TeamDetailsActivity.this.scheduleEvents.add(event);
                }
                // Hiding the bar and clearing scheduleLoadingMore after the append lets the scroll
                // listener trigger the next page.
                mScheduleProgressBar.setVisibility(View.INVISIBLE);
                scheduleLoadingMore = false;
                updateScheduleTab();
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scoreEvents, page, total);
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Same paging flow as scheduleLoadMore for scores, driven by scoresPage and scoresTotal.
     */
    public void scoresLoadMore() {
        mScoreProgressBar.setVisibility(View.VISIBLE);
        HashMap params = new HashMap();
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("limit", "20");
        params.put("page", String.valueOf(scoresPage));
        params.put("request_location", "team");
        model.getScores(params, false, true, false, new OnAssociationSectionListener() {
            @Override
            public void onFailure(String error) {
                AssociationSectionNotifier.notifyFailure(this, error);
                // Failure also hides the bar and clears scoresLoadingMore, so scrolling again can
                // retry the request.
                mScoreProgressBar.setVisibility(View.INVISIBLE);
                scoresLoadingMore = false;
                dismissSmallLoadingDialog();
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String e) {
                AssociationSectionNotifier.notifyFailureException(this, e);
                mScoreProgressBar.setVisibility(View.INVISIBLE);
                scoresLoadingMore = false;
                dismissSmallLoadingDialog();
                showErrorMessage(e);
            }

            @Override
            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            @Override
            public void onGetAssociationTeamsSuccess(List teamBeans, int page, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, teamBeans, page, total);
            }

            @Override
            public void onGetRosterSuccess(List rosterMemberBeans) {
                AssociationSectionNotifier.notifyRosterSuccess(this, rosterMemberBeans);
            }

            @Override
            public void onGetScheduleSuccess(List scheduleEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scheduleEvents, page, total);
            }

            @Override
            public void onGetScoresSuccess(List scoreEvents, int page, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scoreEvents, page, total);
                // Stores the new page and total before the append so the next scroll compares
                // against the latest total.
                scoresPage = page;
                scoresTotal = total;
                for (int i = 0; i < scoreEvents.size(); i++) {
                    AssociationEventBean event = (AssociationEventBean) scoreEvents.get(i);
                    TeamDetailsActivity.this.scoreEvents.add(event);
                }
                updateScoresTab();
                mScoreProgressBar.setVisibility(View.INVISIBLE);
                scoresLoadingMore = false;
                updateScoresTab();
            }

            @Override
            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            @Override
            public void onGetStatsSuccess(List statRows, int page, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, page, total);
            }

            @Override
            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            @Override
            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean seasonBean, List tabBeans, AssociationEventBean nextGameEvent, AssociationEventBean lastGameEvent, List StandingColumnBeans, List StandingRows, List statLeaderBeans, List statGroupBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, seasonBean, tabBeans, nextGameEvent, lastGameEvent, StandingColumnBeans, StandingRows, statLeaderBeans, statGroupBeans);
            }
        });
    }

    /**
     * Prepares the roster, schedule and scores empty-state views. Each is hidden, given a message
     * naming the association, and given the same looping GIF. The update*Tab methods later decide
     * which view to show.
     */
    public void setupEmptyStates() {
        String message;
        // The GIF is loaded from the app's assets folder through a file URI, so no network request
        // is involved.
        Uri noTransactionsUri = Uri.parse("file:///android_asset/gifs/no_data_found.gif");
        rosterEmptyStateView.setVisibility(View.GONE);
        message = getString(R.string.association_roster_empty_state_message, associationBean.getName());
        rosterEmptyStateMessageTv.setText(message);
        Glide.with(this).asGif().load(noTransactionsUri).into(new CustomTarget<GifDrawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // nothing is held that needs releasing
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // A loop count of -1 makes Glide's GifDrawable loop forever; start is called after
                // the drawable is set so the animation runs.
                resource.setLoopCount(-1);
                rosterEmptyStateIv.setImageDrawable(resource);
                resource.start();
            }

        });
        scheduleEmptyStateView.setVisibility(View.GONE);
        message = getString(R.string.association_schedule_empty_state_message, associationBean.getName());
        scheduleEmptyStateMessageTv.setText(message);
        Glide.with(this).asGif().load(noTransactionsUri).into(new CustomTarget<GifDrawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // nothing is held that needs releasing
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                resource.setLoopCount(-1);
                scheduleEmptyStateIv.setImageDrawable(resource);
                resource.start();
            }

        });
        scoresEmptyStateView.setVisibility(View.GONE);
        message = getString(R.string.association_scores_empty_state_message, associationBean.getName());
        scoresEmptyStateMessageTv.setText(message);
        Glide.with(this).asGif().load(noTransactionsUri).into(new CustomTarget<GifDrawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // nothing is held that needs releasing
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                resource.setLoopCount(-1);
                scoresEmptyStateIv.setImageDrawable(resource);
                resource.start();
            }

        });
    }

    /**
     * Hides all four home sections, then shows each one whose data arrived: last game, next game,
     * division standings and stat leaders. Cards are added to their container layouts one per
     * event or leader.
     */
    public void setupHomeTab() {
        lastGameLlyt.setVisibility(View.GONE);
        nextGameLlyt.setVisibility(View.GONE);
        divisionStandingsLlyt.setVisibility(View.GONE);
        statsLeadersLlyt.setVisibility(View.GONE);
        if (lastGameEvent != null) {
            lastGameLlyt.setVisibility(View.VISIBLE);
            AssociationEventCard lastGameCard = new AssociationEventCard(this);
            lastGameCard.refreshView(lastGameEvent);
            lastGameCardsLlyt.addView(lastGameCard.getRootView());
        }
        if (nextGameEvent != null) {
            nextGameLlyt.setVisibility(View.VISIBLE);
            AssociationEventCard nextGameCard = new AssociationEventCard(this);
            nextGameCard.refreshView(nextGameEvent);
            nextGameCardsLlyt.addView(nextGameCard.getRootView());
        }
        // The standings section, and the table built from standingsRows, appear only when the
        // response included standings rows.
        if (standingsRows != null) {
            divisionStructureTv.setText(teamBean.getDivisionStructure());
            divisionStandingsLlyt.setVisibility(View.VISIBLE);
            setupStandingsTable();
        }
        if (statLeaders != null) {
            statsLeadersLlyt.setVisibility(View.VISIBLE);
            // Adds one StatLeaderCard per leader in response order.
            for (int i = 0; i < statLeaders.size(); i++) {
                StatLeaderBean bean = (StatLeaderBean) statLeaders.get(i);
                StatLeaderCard statCard = new StatLeaderCard(this);
                statCard.refreshView(bean);
                statPlayersLlyt.addView(statCard.getRootView());
            }
        }
    }

    /**
     * Rebuilds the standings table from standingsRows into four sub-tables. Values go in the
     * scrolling body, header cells in the top row, team cells in the fixed left column and the
     * first header in the corner. addViews receives them in that order.
     */
    public void setupStandingsTable() {
        divisionStandingsTable.removeAllViews();
        FixedHeaderSubTableLayout subValuesTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subHeaderTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subTeamsTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subFirstHeaderTable = new FixedHeaderSubTableLayout(this);
        // Density converts the 200dp width of the corner and team cells to pixels.
        float scale = getResources().getDisplayMetrics().density;
        FixedHeaderTableRow headerRow = new FixedHeaderTableRow(this);
        for (int i = 0; i < standingsRows.size(); i++) {
            List rowList = (List) standingsRows.get(i);
            FixedHeaderTableRow valueRow = new FixedHeaderTableRow(this);
            // A row is added to the values table only if it produced at least one value cell.
            // Header-only rows feed only the header tables.
            boolean skipRow = true;
            for (int j = 0; j < rowList.size(); j++) {
                HashMap rowContent = (HashMap) rowList.get(j);
                // The header in column 0 becomes the corner cell above the team column; every
                // later header cell joins the single shared headerRow.
                if (rowContent.get("column_type").toString().equalsIgnoreCase("header") && j == 0) {
                    FixedHeaderTableRow firstHeaderRow = new FixedHeaderTableRow(this);
                    StandingsCornerHeaderCell cell = new StandingsCornerHeaderCell(this);
                    Bean headerBean = new Bean();
                    headerBean.setName(rowContent.get("value").toString());
                    cell.refreshView(headerBean);
                    // 200dp in pixels, rounded. Example: at density 2.0, 200 * 2.0 + 0.5 = 400.5
                    // gives 400 px.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (200 * scale + 0.5f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    cell.getRootView().setLayoutParams(lp);
                    firstHeaderRow.addView(cell.getRootView());
                    subFirstHeaderTable.addView(firstHeaderRow);
                } else if (rowContent.get("column_type").toString().equalsIgnoreCase("header")) {
                    StandingsHeaderCell cell = new StandingsHeaderCell(this);
                    Bean headerBean = new Bean();
                    headerBean.setName(rowContent.get("value").toString());
                    cell.refreshView(headerBean);
                    headerRow.addView(cell.getRootView());
                } else if (rowContent.get("column_type").toString().equalsIgnoreCase("Team")) {
                    FixedHeaderTableRow teamRow = new FixedHeaderTableRow(this);
                    HashMap teamInfo = (HashMap) rowContent.get("value");
                    TeamBean tb = new TeamBean();
                    // current_team must be an integer string; 1 marks this screen's team as
                    // selected.
                    tb.setSelected(Integer.parseInt(rowContent.get("current_team").toString()) == 1);
                    tb.setId(teamInfo.get("team_id").toString());
                    tb.setImageUrl(teamInfo.get("team_icon").toString());
                    tb.setName(teamInfo.get("team_name").toString());
                    // The association id must parse as an int, or Integer.parseInt throws.
                    tb.setAssociationId(Integer.parseInt(associationBean.getId()));
                    tb.setCurrentSeasonId(seasonBean.getId());
                    StandingsTeamDataCell cell = new StandingsTeamDataCell(this);
                    cell.refreshView(tb);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (200 * scale + 0.5f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    cell.getRootView().setLayoutParams(lp);
                    teamRow.addView(cell.getRootView());
                    subTeamsTable.addView(teamRow);
                } else {
                    Bean valueBean = new Bean();
                    valueBean.setSelected(Integer.parseInt(rowContent.get("current_team").toString()) == 1);
                    Log.e("testing", "testing");
                    String value = rowContent.get("value").toString();
                    // For streak columns the value is a map, replaced by the text from
                    // getStreakString; other columns show value.toString().
                    if (rowContent.get("column_type").toString().equalsIgnoreCase("streak")) {
                        HashMap valueInfo = (HashMap) rowContent.get("value");
                        value = getStreakString(valueInfo.get("streak_length").toString(), valueInfo.get("streak_type").toString());
                    }
                    valueBean.setName(value);
                    StandingsValueCell cell = new StandingsValueCell(this);
                    cell.refreshView(valueBean);
                    valueRow.addView(cell.getRootView());
                    skipRow = false;
                }
            }
            if (!skipRow) {
                subValuesTable.addView(valueRow);
            }
        }
        // The single headerRow collected across all rows is added once, after the loop.
        subHeaderTable.addView(headerRow);
        divisionStandingsTable.addViews(subValuesTable, subHeaderTable, subTeamsTable, subFirstHeaderTable);
    }

    /**
     * Builds the stats table in the same four-part layout as the standings. It also marks the
     * cells in column sortColumn as selected and stores the current sortDirection on each bean.
     */
    public void setupStatsTable() {
        statsTable.removeAllViews();
        FixedHeaderSubTableLayout subValuesTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subHeaderTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subTeamsTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout subFirstHeaderTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderTableRow headerRow = new FixedHeaderTableRow(this);
        for (int i = 0; i < statsRows.size(); i++) {
            List rowList = (List) statsRows.get(i);
            FixedHeaderTableRow valueRow = new FixedHeaderTableRow(this);
            boolean skipRow = true;
            for (int j = 0; j < rowList.size(); j++) {
                HashMap rowContent = (HashMap) rowList.get(j);
                // Column 0's header is the corner cell. It and the other headers show the
                // stat_abbreviation from the value map, and each stores its column index j.
                if (rowContent.get("column_type").toString().equalsIgnoreCase("header") && j == 0) {
                    HashMap valueInfo = (HashMap) rowContent.get("value");
                    Bean bean = new Bean();
                    bean.setSelected(j == sortColumn);
                    bean.setSortDirection(sortDirection);
                    bean.setSortColumn(j);
                    bean.setName(valueInfo.get("stat_abbreviation").toString());
                    FixedHeaderTableRow firstHeaderRow = new FixedHeaderTableRow(this);
                    StatsCornerHeaderCell cell = new StatsCornerHeaderCell(this);
                    cell.refreshView(bean);
                    firstHeaderRow.addView(cell.getRootView());
                    subFirstHeaderTable.addView(firstHeaderRow);
                } else if (rowContent.get("column_type").toString().equalsIgnoreCase("header")) {
                    HashMap valueInfo = (HashMap) rowContent.get("value");
                    Bean bean = new Bean();
                    bean.setSelected(j == sortColumn);
                    bean.setSortDirection(sortDirection);
                    bean.setSortColumn(j);
                    bean.setName(valueInfo.get("stat_abbreviation").toString());
                    StatsHeaderCell cell = new StatsHeaderCell(this);
                    cell.refreshView(bean);
                    headerRow.addView(cell.getRootView());
                } else {
                    HashMap valueInfo = (HashMap) rowContent.get("value");
                    Log.e("Testing", "Testing");
                    // A player cell goes into the fixed left column with id, name, team id,
                    // position and jersey read from the "Player" map.
                    if (valueInfo.get("type").toString().equalsIgnoreCase("player")) {
                        FixedHeaderTableRow teamRow = new FixedHeaderTableRow(this);
                        HashMap playerInfo = (HashMap) valueInfo.get("Player");
                        PlayerBean bean = new PlayerBean();
                        bean.setSelected(j == sortColumn);
                        bean.setSortDirection(sortDirection);
                        bean.setId((String) playerInfo.get("id"));
                        bean.setName((String) playerInfo.get("name"));
                        bean.setTeamId((String) playerInfo.get("team_id"));
                        bean.setPosition((String) playerInfo.get("position"));
                        bean.setJersey((String) playerInfo.get("jersey_number"));
                        // Example: jersey "12" and position "G" give "#12 - G"; jersey "12" with
                        // an empty position gives "#12"; an empty jersey leaves the position
                        // alone.
                        String position = bean.getPosition();
                        if (!bean.getJersey().isEmpty()) {
                            position = !bean.getPosition().isEmpty() ? ("#" + bean.getJersey() + " - " + bean.getPosition()) : ("#" + bean.getJersey());
                        }
                        bean.setPositionDescription(position);
                        StatsPlayerCell cell = new StatsPlayerCell(this);
                        cell.refreshView(bean);
                        teamRow.addView(cell.getRootView());
                        subTeamsTable.addView(teamRow);
                    } else {
                        Bean valueBean = new Bean();
                        valueBean.setSelected(j == sortColumn);
                        valueBean.setSortDirection(sortDirection);
                        // A team value shows StringUtil.getInitials of original_team_name with 20
                        // as the second argument; any other type shows value.toString().
                        if (valueInfo.get("type").toString().equalsIgnoreCase("team")) {
                            HashMap teamInfo = (HashMap) valueInfo.get("Team");
                            String team_name = (String) teamInfo.get("original_team_name");
                            String initials = StringUtil.getInitials(team_name, 20);
                            valueBean.setName(initials);
                        } else {
                            String value = valueInfo.get("value").toString();
                            valueBean.setName(value);
                        }
                        StatsValueCell cell = new StatsValueCell(this);
                        cell.refreshView(valueBean);
                        valueRow.addView(cell.getRootView());
                        skipRow = false;
                    }
                }
            }
            if (!skipRow) {
                subValuesTable.addView(valueRow);
            }
        }
        subHeaderTable.addView(headerRow);
        statsTable.addViews(subValuesTable, subHeaderTable, subTeamsTable, subFirstHeaderTable);
    }

    /**
     * Adds one tab per tabBeans entry with the first selected, then stat group tabs when groups
     * exist, and sets statGroupId. The listeners are attached after the tabs are added, so the
     * initial selection does not call switchTabs.
     */
    public void setupTabs() {
        TabLayout.Tab tab;
        tabMenu.setSelectedTabIndicatorColor(getResources().getColor(R.color.norsatia_green));
        for (int i = 0; i < tabBeans.size(); i++) {
            tab = tabMenu.newTab();
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                // The first tab is styled and added as selected; the tabs after it are added
                // unselected.
                if (i == 0) {
                    updateTabView(tab, true);
                    tabMenu.addTab(tab, i, true);
                } else {
                    tabMenu.addTab(tab, i);
                }
            }
        }
        tabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the visible content before restyling, and switchTabs ignores the tab
                // that is already current.
                switchTabs(tab.getPosition());
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With no stat groups, statGroupId becomes "all" and the stat group strip is hidden.
        if (statGroups != null && !statGroups.isEmpty()) {
            statMenuTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.norsatia_navy));
            for (int i = 0; i < statGroups.size(); i++) {
                tab = statMenuTab.newTab();
                if (tab != null) {
                    tab.setCustomView(getStatsTabView(i));
                    if (i == 0) {
                        updateTabView(tab, true);
                        statMenuTab.addTab(tab, i, true);
                    } else {
                        statMenuTab.addTab(tab, i);
                    }
                }
            }
            // Starts stats on the first group's id, matching the tab selected above.
            statGroupId = ((StatisticGroupBean)statGroups.get(0)).getId();
            statMenuTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switchStatsTab(tab.getPosition());
                    updateTabView(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabView(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            statGroupId = "all";
            statMenuTab.setVisibility(View.GONE);
        }
    }

    /**
     * Every load failure routes here; pressing OK calls goBack, so the user leaves this screen
     * after any error.
     */
    public void showErrorMessage(String e) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(e)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Shows the interstitial only when one has loaded and Global allows it.
     */
    public void showInterstitialAd() {
        if ((mInterstitialAd != null) && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Global.getInstance().setTimestampForInterstitial();
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        }
    }

    /**
     * Shows an alert with a single OK button built through the base activity's showAlertDialog.
     */
    public void showMessage(String message) {
        String[] buttons = new String[1];
        buttons[0] = getString(R.string.common_ok);
        showAlertDialog(null, message, buttons, true, true, null);
    }

    /**
     * Stores the chosen column and direction, then reloads stats with the small loading overlay;
     * the table is redrawn in updateStatsTab.
     */
    public void sortStats(int sortColumn, String sortDirection) {
        statsSortPending = false;
        this.sortColumn = sortColumn;
        this.sortDirection = sortDirection;
        loadStats(true);
    }

    public void statsLoadMore() {
        HashMap params = new HashMap();
        params.put("team_id", teamBean.getId());
        params.put("season_id", seasonBean.getId());
        params.put("limit", "20");
        params.put("page", String.valueOf(statsPage));
        params.put("request_location", "team");
        params.put("sort_column", String.valueOf(sortColumn));
        params.put("sort_direction", sortDirection);
        params.put("stat_group", statGroupId);
    }

    /**
     * Ignores a tap on the group already shown. For a new group it resets sortColumn to 0, keeps
     * sortDirection and reloads stats.
     */
    public void switchStatsTab(int position) {
        StatisticGroupBean bean = (StatisticGroupBean) statGroups.get(position);
        if (bean.getId().equalsIgnoreCase(statGroupId)) {
            return;
        }
        statGroupId = bean.getId();
        this.sortColumn = 0;
        loadStats(true);
    }

    /**
     * Reloads stats with the current group and sort; loadStats(true) shows the small loading
     * overlay.
     */
    public void refreshStats(boolean show_dialog) {
        loadStats(true);
    }

    /**
     * Makes exactly one of the five content layouts visible for the chosen tab id. Roster,
     * schedule, scores and stats load on the first visit, or when their data is empty, behind the
     * small loading overlay.
     */
    public void switchTabs(int position) {
        Bean bean = (Bean) tabBeans.get(position);
        if (currentTab.equalsIgnoreCase(bean.getId())) {
            return;
        }
        currentTab = bean.getId();
        switch (bean.getId()) {
            case "home":
                homeLlyt.setVisibility(View.VISIBLE);
                rosterLlyt.setVisibility(View.GONE);
                scheduleLlyt.setVisibility(View.GONE);
                scoresLlyt.setVisibility(View.GONE);
                statsLlyt.setVisibility(View.GONE);
                break;
            case "roster":
                // Data already held is shown at once, and any overlay left from another tab is
                // hidden.
                if ((rosterMembers != null) && !rosterMembers.isEmpty()) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    loadRoster(true);
                }
                homeLlyt.setVisibility(View.GONE);
                rosterLlyt.setVisibility(View.VISIBLE);
                scheduleLlyt.setVisibility(View.GONE);
                scoresLlyt.setVisibility(View.GONE);
                statsLlyt.setVisibility(View.GONE);
                break;
            case "schedule":
                // An empty schedule list triggers loadSchedule, which appends page 1 to it.
                if ((scheduleEvents != null) && !scheduleEvents.isEmpty()) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    loadSchedule();
                }
                homeLlyt.setVisibility(View.GONE);
                rosterLlyt.setVisibility(View.GONE);
                scheduleLlyt.setVisibility(View.VISIBLE);
                scoresLlyt.setVisibility(View.GONE);
                statsLlyt.setVisibility(View.GONE);
                break;
            case "scores":
                if ((scoreEvents != null) && !scoreEvents.isEmpty()) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    loadScores();
                }
                homeLlyt.setVisibility(View.GONE);
                rosterLlyt.setVisibility(View.GONE);
                scheduleLlyt.setVisibility(View.GONE);
                scoresLlyt.setVisibility(View.VISIBLE);
                statsLlyt.setVisibility(View.GONE);
                break;
            case "stats":
                // Stats load with false because the overlay was shown just above.
                if ((statsRows != null) && !statsRows.isEmpty()) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    loadStats(false);
                }
                homeLlyt.setVisibility(View.GONE);
                rosterLlyt.setVisibility(View.GONE);
                scheduleLlyt.setVisibility(View.GONE);
                scoresLlyt.setVisibility(View.GONE);
                statsLlyt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An empty roster hides the list and shows the empty state; otherwise the adapter gets the
     * full list. The overlay is hidden in both cases.
     */
    public void updateRosterTab() {
        if (rosterMembers.isEmpty()){
            mRosterSwipeRefreshLayout.setVisibility(View.GONE);
            rosterEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            mRosterSwipeRefreshLayout.setVisibility(View.VISIBLE);
            rosterEmptyStateView.setVisibility(View.GONE);
            rosterAdapter.refreshDatas(rosterMembers);
        }
        dismissSmallLoadingDialog();
    }

    /**
     * Same rule as updateRosterTab for schedule events; it also runs after each appended page.
     */
    public void updateScheduleTab() {
        if (scheduleEvents.isEmpty()){
            mScheduleSwipeRefreshLayout.setVisibility(View.GONE);
            scheduleEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            mScheduleSwipeRefreshLayout.setVisibility(View.VISIBLE);
            scheduleEmptyStateView.setVisibility(View.GONE);
            scheduleAdapter.refreshDatas(scheduleEvents);
        }
        dismissSmallLoadingDialog();
    }

    /**
     * Same rule as updateRosterTab for score events.
     */
    public void updateScoresTab() {
        if (scoreEvents.isEmpty()){
            mScoresSwipeRefreshLayout.setVisibility(View.GONE);
            scoresEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            mScoresSwipeRefreshLayout.setVisibility(View.VISIBLE);
            scoresEmptyStateView.setVisibility(View.GONE);
            scoresAdapter.refreshDatas(scoreEvents);
        }
        dismissSmallLoadingDialog();
    }

    /**
     * Clears statsLoading so sortStats(HashMap) accepts another sort, then redraws the whole table
     * from statsRows.
     */
    public void updateStatsTab() {
        dismissSmallLoadingDialog();
        statsLoading = false;
        setupStatsTable();
    }

    /**
     * Fills the header from the team details response, then builds the tabs, home sections and
     * empty states, and finally closes the wait dialog opened in loadTeamDetails.
     */
    public void updateUI() {
        Picasso.get().load(teamBean.getImageUrl()).into(teamIv);
        teamNameTv.setText(teamBean.getName());
        recordTv.setText(teamBean.getRecord());
        String association_label = "";
        // Association names longer than 20 characters are replaced by StringUtil.getInitials;
        // shorter names are shown as they are. The label is then "<association> - <season>".
        if (associationBean.getName().length() > 20) {
            association_label = StringUtil.getInitials(associationBean.getName());
        } else {
            association_label = associationBean.getName();
        }
        String label = association_label + " - " + seasonBean.getName();
        teamAssociationSeasonTv.setText(label);
        setupTabs();
        setupHomeTab();
        setupEmptyStates();
        dismissDialog();
    }

    /**
     * Handles a SORT_STATS request while no stats load is running. A new column starts as "desc",
     * except column 0, which starts as "asc". Choosing the current column again flips its
     * direction. Example: column 3 sorted asc and column 3 chosen gives desc; column 5 chosen
     * gives desc.
     */
    public void sortStats(HashMap<String, String> info) {
        if (!statsLoading) {
            // Set before the request so repeated taps are dropped until updateStatsTab clears it.
            statsLoading = true;
            int sort_column = Integer.parseInt(info.get("sort_column"));
            String sort_direction = "desc";
            if (sort_column == 0) {
                sort_direction = "asc";
            }
            if (this.sortColumn == sort_column) {
                if (this.sortDirection.equalsIgnoreCase("asc")) {
                    sort_direction = "desc";
                } else {
                    sort_direction = "asc";
                }
            }
            sortStats(sort_column, sort_direction);
        }
    }

    /**
     * The small loading dialog is a layout in this screen shown and hidden by visibility, not a
     * separate window.
     */
    public void dismissSmallLoadingDialog() {
        smallLoadingDialog.setVisibility(View.GONE);
    }

    public void showSmallLoadingDialog() {
        smallLoadingDialog.setVisibility(View.VISIBLE);
    }
}
