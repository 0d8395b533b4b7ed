/*
 * Shows an association's page: a header drawn in the association's colors, a row of tabs defined
 * by the server (home, teams, schedule, scores, standings, stats), a banner ad and an optional
 * interstitial ad. onFirstResume reads the organization card from the intent, sets up the lists
 * and calls loadAssociationDetails, whose success stores the seasons, divisions, stat groups and
 * tabs and runs updateUI to pick the season and division, build the tab bars and open the starting
 * tab. Each tab's load method sends a request through sectionModel with the current season,
 * association and division ids. Its callback stores the rows in a field and calls the matching
 * update method, which redraws the view, hides the small loading overlay and clears that tab's
 * reload flag. Choosing a new season and division sets every reload flag, so other tabs fetch
 * again when next opened, and the stats table also reloads on sort and load-more notifications
 * from NotificationCenter.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.association.adapter.AssociationEventAdapter;
import com.norsatia.sportTeamApp.association.adapter.TeamsAdapter;
import com.norsatia.sportTeamApp.association.model.AssociationSectionModelImpl;
import com.norsatia.sportTeamApp.association.model.OnAssociationSectionListener;
import com.norsatia.sportTeamApp.association.model.AssociationSectionNotifier;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.StatisticGroupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsCornerHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsTeamDataCell;
import com.norsatia.sportTeamApp.view.Association.Standings.StandingsValueCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsCornerHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsHeaderCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsPlayerCell;
import com.norsatia.sportTeamApp.view.Association.Stats.StatsValueCell;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;
import com.norsatia.sportTeamApp.view.StatsFixedHeaderTableLayout;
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
 * Implements NotificationCenter.Notifiable so it can receive the SORT_STATS and STATS_LOAD_MORE
 * notifications, which it registers for in onCreate and removes in onDestroy. Nearly all state
 * lives in package-private fields shared by the load methods, their anonymous listener callbacks
 * and the update methods, so every callback writes back into this instance through
 * OrganizationActivity.this.
 */
public class OrganizationActivity extends BaseActivity implements NotificationCenter.Notifiable {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.organization_iv)
    ImageView organizationIv;
    @BindView(R.id.tv_organization_name)
    TextView organizationNameTv;
    @BindView(R.id.iv_save)
    ImageView saveIv;
    @BindView(R.id.menu_tab)
    TabLayout tabMenu;
    /**
     * The six containers from homeLlyt to statsLlyt hold one tab's content each; switchTabs makes
     * exactly one of them visible and hides the other five.
     */
    @BindView(R.id.home_llyt)
    LinearLayout homeLlyt;
    @BindView(R.id.lv_teams)
    RecyclerView teamsLv;
    @BindView(R.id.teams_llyt)
    RelativeLayout teamsLlyt;
    @BindView(R.id.lv_events)
    RecyclerView eventsLv;
    @BindView(R.id.schedule_llyt)
    RelativeLayout scheduleLlyt;
    @BindView(R.id.scores_llyt)
    RelativeLayout scoresLlyt;
    @BindView(R.id.standings_llyt)
    LinearLayout standingsLlyt;
    @BindView(R.id.stats_llyt)
    RelativeLayout statsLlyt;
    /**
     * Container for the banner ad; loadAds either hides it or clears it and adds a newly built ad
     * view.
     */
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;

    @BindView(R.id.lv_scores)
    RecyclerView scoresLv;
    @BindView(R.id.stat_menu_tab)
    TabLayout statMenuTab;
    /**
     * Each list tab has an empty-state view that updateTeamsTab, updateScheduleTab or
     * updateScoresTab shows in place of its swipe container when the list has no rows.
     */
    @BindView(R.id.schedule_empty_state_view)
    LinearLayout scheduleEmptyStateView;
    @BindView(R.id.scores_empty_state_view)
    LinearLayout scoresEmptyStateView;
    @BindView(R.id.teams_empty_state_view)
    LinearLayout teamsEmptyStateView;


    @BindView(R.id.schedule_empty_state_iv)
    ImageView scheduleEmptyStateIv;
    @BindView(R.id.scores_empty_state_iv)
    ImageView scoresEmptyStateIv;
    @BindView(R.id.teams_empty_state_iv)
    ImageView teamsEmptyStateIv;

    @BindView(R.id.schedule_empty_state_message)
    TextView scheduleEmptyStateMessageTv;
    @BindView(R.id.scores_empty_state_message)
    TextView scoresEmptyStateMessageTv;
    @BindView(R.id.teams_empty_state_message)
    TextView teamsEmptyStateMessageTv;

    /**
     * Standings grid with fixed headers; setupStandingsTable clears it and fills it from
     * standingsRows, and onFirstResume limits its zoom to the range 0.65 to 1.0.
     */
    @BindView(R.id.division_standings_table)
    FixedHeaderTableLayout divisionStandingsTable;
    /**
     * Stats grid with fixed headers; its totalRecords field is set from statsTotal each time the
     * table is rebuilt or extended.
     */
    @BindView(R.id.stats_table)
    StatsFixedHeaderTableLayout statsTable;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_season_name)
    TextView seasonNameTv;
    @BindView(R.id.tv_division_name)
    TextView divisionNameTv;
    @BindView(R.id.llyt_season_selector)
    LinearLayout seasonSelector;

    /**
     * Header bars tinted with the association's header color in onFirstResume.
     */
    @BindView(R.id.llyt_header)
    LinearLayout header;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRlty;
    @BindView(R.id.top_bar)
    AppBarLayout top_bar;
    /**
     * An in-page overlay, not a Dialog; showSmallLoadingDialog and dismissSmallLoadingDialog only
     * toggle its visibility, so calling either more than once is harmless.
     */
    @BindView(R.id.small_loading_dialog)
    RelativeLayout smallLoadingDialog;
    @BindView(R.id.small_loading_progress_bar)
    ProgressBar small_loading_progress_bar;


    /**
     * Progress bars shown while a further page is requested; the three list bars are hidden again
     * by the load-more callbacks, and the stats bar is also started and stopped as an animation.
     */
    @BindView(R.id.teams_progress_bar)
    InfiniteRunningProgressBar mTeamsProgressBar;

    @BindView(R.id.schedule_progress_bar)
    InfiniteRunningProgressBar mScheduleProgressBar;

    @BindView(R.id.score_progress_bar)
    InfiniteRunningProgressBar mScoreProgressBar;

    @BindView(R.id.stats_progress_bar)
    InfiniteRunningProgressBar mStatsProgressBar;


    /**
     * Pull-to-refresh containers around the three lists; their refresh listeners are set in
     * onFirstResume.
     */
    @BindView(R.id.teams_swipe_container)
    SwipeRefreshLayout mTeamsSwipeRefreshLayout;

    @BindView(R.id.scores_swipe_container)
    SwipeRefreshLayout mScoresSwipeRefreshLayout;

    @BindView(R.id.schedule_swipe_container)
    SwipeRefreshLayout mScheduleSwipeRefreshLayout;









    List tabs; //Array of tabs available for the association
    /**
     * Starts empty so the first switchTabs call never matches it and always shows and loads a tab.
     */
    String currentTabId = "";
    /**
     * Position of the last tab passed to switchTabs; the season and division picker refreshes the
     * tab at this index.
     */
    int selectedTabIndex = 0;

    /**
     * Kept as fields rather than locals because updateStatsTable appends the cells of a further
     * page to the same four sub-tables that setupStatsTable created.
     */
    FixedHeaderSubTableLayout statsValueTable;
    FixedHeaderSubTableLayout statsHeaderTable;
    FixedHeaderSubTableLayout statsCornerTable;
    FixedHeaderSubTableLayout statsPlayerTable;


    /**
     * Starts as the card's association and is replaced by the one returned from
     * loadAssociationDetails; its id is sent with every request.
     */
    AssociationBean association;
    /**
     * The team whose id is sent with the details request; taken from the intent or, when absent,
     * built from the globally selected team id.
     */
    TeamBean selectedTeam;

    List shownDivisions;
    List teams;

    /**
     * Rows behind the schedule and scores lists; load callbacks append to them, so callers clear
     * them first when a fresh first page is wanted.
     */
    List scheduleEvents;
    List scoreEvents;
    /**
     * Season and division ids chosen by the server in the details response; updateUI uses them to
     * find the matching season and division beans.
     */
    String selectedSeasonId;
    String selectedDivisionId;
    /**
     * Optional intent values; an empty startingSeasonId keeps the first season of the card, and
     * startingTab is matched case-insensitively against tab ids, falling back to index 0.
     */
    String startingSeasonId = "";
    String startingTab = "teams";
    /**
     * Maps keyed by season id: divisionsBySeason holds the selectable divisions,
     * standingDivisionsBySeason those that have standings, and statGroupsBySeason the
     * StatisticGroupBean list for the stats tab.
     */
    HashMap divisionsBySeason;
    HashMap standingDivisionsBySeason;
    HashMap statGroupsBySeason;
    List seasons;
    /**
     * The season and division used by every request; season is first set from the card and
     * division only after updateUI, so tab loads need updateUI to have run.
     */
    AssociationSeasonBean season;
    /**
     * Staging copies edited inside the season and division picker; they replace season and
     * division only when its action button is pressed with both set.
     */
    AssociationSeasonBean pendingSeason;
    Bean division;
    Bean pendingDivision;
    TeamsAdapter teamsAdapter;
    AssociationEventAdapter scheduleAdapter;
    AssociationEventAdapter scoresAdapter;
    OrganizationCardBean organizationCard;
    AssociationSectionModelImpl sectionModel;
    int startingTabIndex = 0;
    /**
     * Appears only in sortStats(int, String), where it is set to false.
     */
    boolean statsSortPending = false;
    /**
     * Set while a sort request is in flight so that sortStats(HashMap) ignores further sort taps;
     * cleared by updateStatsTab and moreStatsLoaded.
     */
    boolean loadingStats = false;
    /**
     * One flag per tab, all set when the season or division changes; switchTabs loads a tab again
     * when its flag is set even if it already has rows, and each update method clears its own
     * flag.
     */
    boolean reloadHome = false;
    boolean reloadTeams = false;
    boolean reloadSchedule = false;
    boolean reloadScores = false;
    boolean reloadStandings = false;
    boolean reloadStats = false;

    boolean refreshing = false;

    /**
     * Options shown by showMoreOptions; selection callbacks index into this list, so it is cleared
     * and rebuilt before each display.
     */
    List menuOptions = new ArrayList();
    /**
     * Paging state per list: the pages and total values from the last response; the pages value is
     * sent back as the page parameter of the next load-more request, and the total decides whether
     * scrolling asks for more.
     */
    int teamsPage;
    int teamsTotal;
    int schedulePage;
    int scheduleTotal;
    int scoresPage;
    int scoresTotal;
    int statsPage;
    int statsTotal;
    /**
     * Stat group id sent with stats requests; "all" when the current season has no stat groups,
     * otherwise the id of the selected stat tab.
     */
    String statGroupId;
    /**
     * Column index and direction sent with stats requests and used to mark the sorted column's
     * cells; column 0 in ascending order until a sort is chosen.
     */
    int sortColumn = 0;
    String sortDirection = "asc";
    /**
     * Standings grid from the server: a list of rows, each a list of column maps keyed by
     * column_type, value and, for non-header cells, current_team.
     */
    List standingsRows;
    List standingsColumns;
    /**
     * statsRows holds every stats row loaded so far, while latestStatsRows holds only the page
     * returned by the last load-more, which is all updateStatsTable adds.
     */
    List statsRows;
    List latestStatsRows;
    /**
     * Guards set by the scroll listeners before a load-more request and cleared in its success
     * callback, so one scroll gesture does not start several requests.
     */
    boolean loadingMoreTeams = false;
    boolean loadingMoreSchedule = false;
    boolean loadingMoreScores = false;

    /**
     * The loaded interstitial, or null before loading, after a failed load and after it has been
     * shown once.
     */
    private InterstitialAd mInterstitialAd = null;

    /**
     * Set in loadAds from the ad settings; back navigation tries to show the interstitial only
     * when this is true.
     */
    private boolean showInterstitial = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    /**
     * Builds the custom view for the stat tab at index i from the current season's stat groups, so
     * statGroupsBySeason must already hold a list for season with at least i + 1 entries. The tab
     * text is set to 16sp.
     */
    private View getStatsTabView(int i) {
        StatisticGroupBean bean = (StatisticGroupBean) ((List) statGroupsBySeason.get(season.getId())).get(i);
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.tab_item, null);
        TextView txtTab = (TextView) convertView.findViewById(R.id.tab_item_textview);
        txtTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        txtTab.setText(bean.getName());
        return convertView;
    }

    /**
     * Builds the custom view for the main tab at position p, showing the name of the tab bean from
     * tabs.
     */
    private View getTabView(int p) {
        Bean bean = (Bean) this.tabs.get(p);
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.tab_item, null);
        ((TextView) convertView.findViewById(R.id.tab_item_textview)).setText(bean.getName());
        return convertView;
    }

    /**
     * Styles a tab's custom title: selected tabs are bold and unselected ones normal, with the
     * same color set in both cases, so the typeface carries the selection. Requires a custom view
     * that contains tab_item_textview.
     */
    private void updateTabView(TabLayout.Tab tabs, boolean selected) {
        if (selected) {
            TextView tabTitle = (TextView) tabs.getCustomView().findViewById(R.id.tab_item_textview);
            tabTitle.setTextColor(getResources().getColor(R.color.norsatia_blue));
            tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            return;
        }
        TextView tabTitle2 = (TextView) tabs.getCustomView().findViewById(R.id.tab_item_textview);
        tabTitle2.setTextColor(getResources().getColor(R.color.norsatia_blue));
        tabTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }





    /**
     * Setup that needs both the bound views and the intent: reads the card and options, tints the
     * header, starts ad loading and the details request, then wires the three lists. The details
     * request is asynchronous, so the adapters and listeners below are in place before its
     * callback calls updateUI.
     */
    @Override
    protected void onFirstResume() {
        // The organization card is required; everything below reads its association and seasons
        // without a null check.
        this.organizationCard = (OrganizationCardBean) getIntent().getSerializableExtra("organizationCardBean");
        // hasExtra is checked first so that getStringExtra is only called for a key that is
        // present; an empty value keeps the default.
        if (getIntent().hasExtra("startingSeasonId") && !getIntent().getStringExtra("startingSeasonId").isEmpty()) {
            this.startingSeasonId = getIntent().getStringExtra("startingSeasonId");
        }
        if (getIntent().hasExtra("startingTab") && !getIntent().getStringExtra("startingTab").isEmpty()) {
            this.startingTab = getIntent().getStringExtra("startingTab");
        }
        if (getIntent().hasExtra("teamBean")) {
            this.selectedTeam = (TeamBean) getIntent().getSerializableExtra("teamBean");
        }
        // Without a team from the intent, a bean carrying only the globally selected team id is
        // built so the details request always has a team_id.
        if (this.selectedTeam == null) {
            this.selectedTeam = new TeamBean();
            this.selectedTeam.setId(Global.getInstance().selectTeam);
        }
        // Color.parseColor throws IllegalArgumentException if the header or text color string is
        // not a valid color, so these colors must come from the card in a parseable form.
        getWindow().setStatusBarColor(Color.parseColor(this.organizationCard.getAssociationBean().getHeaderColor()));
        this.topRlty.setBackgroundColor(Color.parseColor(this.organizationCard.getAssociationBean().getHeaderColor()));
        this.header.setBackgroundColor(Color.parseColor(this.organizationCard.getAssociationBean().getHeaderColor()));
        Picasso.get().load(this.organizationCard.getAssociationBean().getImageUrl()).into(this.organizationIv);
        this.organizationNameTv.setText(this.organizationCard.getAssociationBean().getName());
        this.organizationNameTv.setTextColor(Color.parseColor(this.organizationCard.getAssociationBean().getTextColor()));

        this.association = this.organizationCard.getAssociationBean();
        // Defaults to the first season of the card, which therefore needs at least one season, and
        // then switches to the season whose id matches startingSeasonId ignoring case, if any
        // does.
        this.season = (AssociationSeasonBean) this.organizationCard.getSeasons().get(0);
        if (!this.startingSeasonId.isEmpty()) {
            for (int i = 0; i < this.organizationCard.getSeasons().size(); i++) {
                AssociationSeasonBean thisSeason = (AssociationSeasonBean) this.organizationCard.getSeasons().get(i);
                if (thisSeason.getId().equalsIgnoreCase(this.startingSeasonId)) {
                    this.season = thisSeason;
                    break;
                }
            }
        }
        // A text color of #FFFFFF in any letter case selects the white menu and back icons; every
        // other color gets the dark ones.
        this.saveIv.setImageResource(this.organizationCard.getAssociationBean().getTextColor().equalsIgnoreCase("#FFFFFF") ? R.drawable.ic_more_vertical_white : R.drawable.ic_more_vertical);
        this.backIv.setImageResource(this.organizationCard.getAssociationBean().getTextColor().equalsIgnoreCase("#FFFFFF") ? R.mipmap.back_arrow_white_68 : R.mipmap.back_arrow_grey_68);

        this.loadAds();

        // Shows a blocking wait dialog and requests the association details; the rest of the page
        // is driven by that request's success callback.
        loadAssociationDetails(false, false, true);

        final LinearLayoutManager teamsLayoutManager = new LinearLayoutManager(this);

        // Adapters start empty and receive their rows through refreshDatas in the update methods;
        // clicks read from the activity's own lists by position.
        teamsAdapter = new TeamsAdapter(new ArrayList(), this, R.layout.association_team_cell);
        teamsAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(View view, int position) {
                TeamBean bean = (TeamBean) OrganizationActivity.this.teams.get(position);
                OrganizationActivity.this.openTeamPage(bean);
            }
        });
        this.teamsLv.setAdapter(teamsAdapter);
        this.teamsLv.setLayoutManager(teamsLayoutManager);
        // Infinite scroll: when scrolling down brings the last visible row within five rows of the
        // end and fewer rows are loaded than teamsTotal, one more page is requested. Example: 20
        // rows loaded, 6 visible, first visible at 9 gives 6 + 9 = 15, which meets 20 - 5 = 15, so
        // a request starts if teamsTotal is above 20.
        this.teamsLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger loading, so flinging back up
                // never requests a page.
                if (dy > 0) {

                    int visibleItemCount = teamsLayoutManager.getChildCount();
                    int totalItemCount = teamsLayoutManager.getItemCount();
                    int pastVisibleItems = teamsLayoutManager.findFirstVisibleItemPosition();

                    if (!OrganizationActivity.this.loadingMoreTeams && (visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {
                        if (totalItemCount < OrganizationActivity.this.teamsTotal) {
                            OrganizationActivity.this.loadingMoreTeams = true;
                            OrganizationActivity.this.loadMoreTeams();
                        }
                    }
                }
            }
        });


        // Pull-to-refresh clears and reloads the teams with the small loading overlay; the swipe
        // spinner itself is hidden at once, leaving the overlay as the only progress indicator.
        mTeamsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OrganizationActivity.this.refreshing = true;
                OrganizationActivity.this.refreshTeams(true);
                mTeamsSwipeRefreshLayout.setRefreshing(false);
            }
        });



        final LinearLayoutManager scheduleLayoutManager = new LinearLayoutManager(this);

        scheduleAdapter = new AssociationEventAdapter(new ArrayList(), this, R.layout.association_event_cell);
        scheduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(View view, int position) {

                // Ignores clicks whose position is outside the current rows, for example position
                // 3 when the list holds 3 events (3 - 1 = 2 < 3).
                if (scheduleEvents == null || scheduleEvents.isEmpty() || ((OrganizationActivity.this.scheduleEvents.size() - 1) < position)) {
                    return;
                }

                AssociationEventBean bean = (AssociationEventBean) OrganizationActivity.this.scheduleEvents.get(position);
                OrganizationActivity.this.openGameDayMatchupPage(bean);

            }
        });
        eventsLv.setAdapter(scheduleAdapter);
        eventsLv.setLayoutManager(scheduleLayoutManager);
        // Same paging rule as the teams list, compared against scheduleTotal and guarded by
        // loadingMoreSchedule.
        eventsLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {

                    int visibleItemCount = scheduleLayoutManager.getChildCount();
                    int totalItemCount = scheduleLayoutManager.getItemCount();
                    int pastVisibleItems = scheduleLayoutManager.findFirstVisibleItemPosition();

                    if (!OrganizationActivity.this.loadingMoreSchedule && (visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {
                        if (totalItemCount < OrganizationActivity.this.scheduleTotal) {
                            OrganizationActivity.this.loadingMoreSchedule = true;
                            OrganizationActivity.this.scheduleLoadMore();
                        }
                    }
                }
            }
        });


        final LinearLayoutManager scoresLayoutManager = new LinearLayoutManager(this);
        scoresAdapter = new AssociationEventAdapter(new ArrayList(), this, R.layout.association_event_cell);
        scoresAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(View view, int position) {

                // Same bounds check as the schedule list, applied to scoreEvents.
                if (scoreEvents == null || scoreEvents.isEmpty() || ((OrganizationActivity.this.scoreEvents.size() - 1) < position)) {
                    return;
                }

                AssociationEventBean bean = (AssociationEventBean) OrganizationActivity.this.scoreEvents.get(position);
                OrganizationActivity.this.openGameDayMatchupPage(bean);
            }
        });


        scoresLv.setAdapter(scoresAdapter);
        scoresLv.setLayoutManager(scoresLayoutManager);
        // Same paging rule as the teams list, compared against scoresTotal and guarded by
        // loadingMoreScores.
        scoresLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {

                    int visibleItemCount = scoresLayoutManager.getChildCount();
                    int totalItemCount = scoresLayoutManager.getItemCount();
                    int pastVisibleItems = scoresLayoutManager.findFirstVisibleItemPosition();

                    if (!OrganizationActivity.this.loadingMoreScores && (visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {
                        if (totalItemCount < OrganizationActivity.this.scoresTotal) {
                            OrganizationActivity.this.loadingMoreScores = true;
                            OrganizationActivity.this.scoresLoadMore();
                        }
                    }
                }
            }
        });

        mScheduleSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OrganizationActivity.this.refreshing = true;
                OrganizationActivity.this.refreshSchedule(true);
                mScheduleSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mScoresSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OrganizationActivity.this.refreshing = true;
                OrganizationActivity.this.refreshScores(true);
                mScoresSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Empty states need association, which is set above from the card, because their messages
        // include its name.
        this.setupEmptyStates();
        this.divisionStandingsTable.setMinScale(0.65f);
        this.divisionStandingsTable.setMaxScale(1.0f);
        this.statsTable.setMinScale(0.65f);
        this.statsTable.setMaxScale(1.0f);
    }

    /**
     * Formats a standings streak as the first letter of the localized win, loss or tie word
     * followed by the length, with a space and a symbol after win and loss streaks. Example: ("3",
     * "w") gives that letter, then "3", a space and the win symbol; ("2", "t") gives the tie
     * letter and "2".
     */
    public String getStreakString(String streakLengthString, String streakType) {

        // Each prefix is the first character of the localized word, so those strings must not be
        // empty or substring throws.
        String winString = BaseApplication.applicationContext.getString(R.string.common_win).substring(0, 1);
        String lossString = BaseApplication.applicationContext.getString(R.string.common_loss).substring(0, 1);
        String tieString = BaseApplication.applicationContext.getString(R.string.common_tie).substring(0, 1);

        String streakString = "N/A";
        // "N/A" in any case, a length of 0, or a type other than w, l or t leaves the result
        // "N/A"; any other length must parse as an int or parseInt throws NumberFormatException.
        if (!streakLengthString.equalsIgnoreCase("N/A")) {
            int streakLength = Integer.parseInt(streakLengthString);
            if (streakLength != 0) {
                if (streakType.equalsIgnoreCase("w")) {
                    streakString = winString + streakLengthString + " " + "\uD83D\uDD25";
                } else if (streakType.equalsIgnoreCase("l")) {
                    streakString = lossString + streakLengthString + " " + "\u2744\uFE0F";
                } else if (streakType.equalsIgnoreCase("t")) {
                    streakString = tieString + streakLengthString;
                }
            }
        }
        return streakString;
    }

    /**
     * Reads the "organization_page" ad settings, shows or hides the banner, and starts loading an
     * interstitial when the settings allow one. The interstitial is only loaded here;
     * showInterstitialAd displays it later on back navigation.
     */
    public void loadAds() {

        JSONObject adSettingJson = Global.getInstance().getAdSetting("organization_page");

        // Without settings both the banner and the interstitial are skipped, because
        // showInterstitial keeps its false default.
        if (adSettingJson == null) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        // Defaults used when a key is missing or empty: no banner, the configured banner unit id,
        // and the ad_mob source for both ads.
        Boolean showBanner = false;
        String bannerAdUnitId = Conf.AdUnitId;
        String bannerAdSource = "ad_mob";
        String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        String interstitialAdSource = "ad_mob";

        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialAdRequestBuilder = new AdManagerAdRequest.Builder();
        try {
            // The banner is shown only when banner_ad equals "1", ignoring case; any other value,
            // or no key, keeps it hidden.
            if (adSettingJson.has("banner_ad")) {
                showBanner = adSettingJson.getString("banner_ad").equalsIgnoreCase("1");
            }
            if (adSettingJson.has("banner_ad_unit_id") && !adSettingJson.getString("banner_ad_unit_id").isEmpty()) {
                bannerAdUnitId = adSettingJson.getString("banner_ad_unit_id");
            }
            if (adSettingJson.has("interstitial_ad_source") && !adSettingJson.getString("interstitial_ad_source").isEmpty()) {
                interstitialAdSource = adSettingJson.getString("interstitial_ad_source");
            }
            // With source ad_manager, the Ad Manager unit id is used when set; otherwise the
            // source drops back to ad_mob with the regular interstitial unit id when that is set.
            // Example: source ad_manager, no manager id, interstitial_ad_unit_id present gives
            // ad_mob with that id.
            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                if (adSettingJson.has("interstitial_ad_manager_unit_id") && !adSettingJson.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialAdUnitId = adSettingJson.getString("interstitial_ad_manager_unit_id");
                } else {
                    // No Ad Manager unit configured, fall back to AdMob
                    interstitialAdSource = "ad_mob";
                    if (adSettingJson.has("interstitial_ad_unit_id") && !adSettingJson.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialAdUnitId = adSettingJson.getString("interstitial_ad_unit_id");
                    }
                }
            } else {
                if (adSettingJson.has("interstitial_ad_unit_id") && !adSettingJson.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdUnitId = adSettingJson.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException ex) {

        }

        // A JSONException above stops parsing and keeps whatever values had been read so far
        // together with the defaults.
        if (showBanner) {

            // Old views are removed first so repeated calls leave a single banner in the
            // container.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            AdRequest adRequest = null;
            BaseAdView adView = null;
            // The size comes from Global for this activity, and the unit id from the settings or
            // Conf.AdUnitId.
            AdSize adSize = Global.getInstance().getAdSize(this);
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> advertisingData = Global.getInstance().getUserAdvertisingMetadata();
                    for (String key : advertisingData.keySet()) {
                        String value = advertisingData.get(key);
                        if (value.indexOf(",") != -1) {
                            adRequestBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        } else {
                            adRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(advertisingData.get(key)));
                        }
                    }
                }
                adView = new AdManagerAdView(this);
                adRequest = adRequestBuilder.build();
            } else {
                adView = new AdView(this);
                adRequest = new AdRequest.Builder().build();
            }
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdUnitId);

            // Wrap-content size with center gravity keeps the banner centered in the full-width
            // container whatever size it loads at.
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
// Center the AdView within the LinearLayout.
            adParams.gravity = Gravity.CENTER;


            adView.setLayoutParams(adParams);

            mBannerLayout.addView(adView);

            BaseAdView finalAdView = adView;
            // Only load failure is acted on: the ad view is hidden so an empty banner takes no
            // space. The other overrides just call the base methods.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    finalAdView.setVisibility(View.GONE);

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


            adView.loadAd(adRequest);
        }


        // Global decides from the same settings whether this page uses an interstitial; the result
        // also controls showing it on back navigation.
        this.showInterstitial = Global.getInstance().showInterstitialAd(adSettingJson);

        if (this.showInterstitial) {
            AdManagerAdRequest adRequest = null;
            // User advertising metadata becomes custom targeting; a value containing a comma is
            // split into a list, so "a,b" targets key with ["a", "b"] while "a" targets it with
            // the single value.
            if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> advertisingData = Global.getInstance().getUserAdvertisingMetadata();
                for (String key : advertisingData.keySet()) {
                    String value = advertisingData.get(key);
                    if (value.indexOf(",") != -1) {
                        interstitialAdRequestBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                    } else {
                        interstitialAdRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(advertisingData.get(key)));
                    }
                }
            }

            adRequest = interstitialAdRequestBuilder.build();
            // Both sources load through InterstitialAd.load with the same request and differ only
            // in the unit id chosen above; each callback stores the ad on success and clears the
            // field on failure.
            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                super.onAdFailedToLoad(loadAdError);
                                Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }
                        });
            } else {
                InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }
                        });
            }
        }
    }

    //Load association Details
    public void loadAssociationDetails(boolean showProgress, boolean loadingFromNotification, boolean showError) {

        // Shows a blocking wait dialog with the loading text; updateUI dismisses it after the
        // details arrive.
        showWaitDialog(getString(R.string.common_loading), true, 1, false);

        // The details request is keyed by the team, the season chosen in onFirstResume and the
        // association id.
        HashMap call = new HashMap();
        call.put("team_id", this.selectedTeam.getId());
        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());

        // Every listener in this class first forwards each callback to AssociationSectionNotifier
        // with itself, then acts only on the callbacks its own request expects; here that is the
        // details success.
        this.sectionModel.getAssociationDetails(call, loadingFromNotification, showError, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
                // Stores the association, the server-chosen season and division ids, the
                // per-season maps, the season list and the tab list, all of which updateUI and the
                // tab methods read.
                OrganizationActivity.this.association = associationBean;
                OrganizationActivity.this.selectedSeasonId = selectedAssociationSeasonId;
                OrganizationActivity.this.selectedDivisionId = selectedAssociationDivisionId;
                OrganizationActivity.this.divisionsBySeason = associationDivisions;
                OrganizationActivity.this.standingDivisionsBySeason = standingDivisions;
                OrganizationActivity.this.statGroupsBySeason = statGroups;
                OrganizationActivity.this.seasons = associationSeasons;
                OrganizationActivity.this.tabs = associationTabs;

                OrganizationActivity.this.updateUI();
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    public void loadMoreTeams() {

        // The bottom progress bar stays visible until the success callback hides it.
        this.mTeamsProgressBar.setVisibility(View.VISIBLE);

        HashMap call = new HashMap();
        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        // Requests 20 teams per page for the current season, association and division, using the
        // pages value from the last teams response as the page.
        call.put("page", String.valueOf(this.teamsPage));


        this.sectionModel.getAssociationTeams(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                // New teams are appended to the existing list and the paging values replaced
                // before loadingMoreTeams is cleared, so the scroll listener sees the new total
                // when it runs next.
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, OrganizationActivity.this.teams, pages, total);
                for (int i = 0; i < associationTeams.size(); i++) {
                    OrganizationActivity.this.teams.add((TeamBean) associationTeams.get(i));
                }
                OrganizationActivity.this.teamsPage = pages;
                OrganizationActivity.this.teamsTotal = total;
                OrganizationActivity.this.loadingMoreTeams = false;
                OrganizationActivity.this.mTeamsProgressBar.setVisibility(View.GONE);
                OrganizationActivity.this.updateTeamsTab();
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Fetches the first 20 schedule events for the current season and division and appends them to
     * scheduleEvents, creating the list when needed; callers that want a fresh list must clear it
     * first, as refreshSchedule and refreshTab do.
     */
    public void loadSchedule() {

        HashMap call = new HashMap();

        if (this.scheduleEvents == null) {
            this.scheduleEvents = new ArrayList();
        }

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", "1");
        call.put("request_location", "association");

        this.sectionModel.getAssociationSchedule(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            // Failures hide the small overlay and show an error dialog, whose OK button leaves the
            // page through goBack.
            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            // Records the paging values used by scheduleLoadMore and the scroll listener, appends
            // the rows, then redraws the tab.
            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
                OrganizationActivity.this.schedulePage = pages;
                OrganizationActivity.this.scheduleTotal = total;
                for (int i = 0; i < schedule.size(); i++) {
                    OrganizationActivity.this.scheduleEvents.add((AssociationEventBean) schedule.get(i));
                }
                OrganizationActivity.this.updateScheduleTab();
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Same as loadSchedule but for past events: the first 20 scores are appended to scoreEvents
     * and shown by updateScoresTab.
     */
    public void loadScores() {

        HashMap call = new HashMap();

        if (this.scoreEvents == null) {
            this.scoreEvents = new ArrayList();
        }

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", "1");
        call.put("request_location", "association");

        this.sectionModel.getAssociationScores(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            // Records paging for scoresLoadMore and the scroll listener, appends the rows and
            // redraws the scores list.
            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scores, pages, total);
                OrganizationActivity.this.scoresPage = pages;
                OrganizationActivity.this.scoresTotal = total;
                for (int i = 0; i < scores.size(); i++) {
                    OrganizationActivity.this.scoreEvents.add((AssociationEventBean) scores.get(i));
                }
                OrganizationActivity.this.updateScoresTab();
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Fetches the standings grid for the current season, association and division; there is no
     * paging, and the whole grid replaces standingsRows and standingsColumns.
     */
    public void loadStandings(boolean showSmallLoadingDialog) {

        if (showSmallLoadingDialog) {
            this.showSmallLoadingDialog();
        }

        HashMap call = new HashMap();

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());

        this.sectionModel.getStandings(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            // Stores the grid and rebuilds the table through updateStandingsTab, which also hides
            // the overlay.
            public void onGetStandingsSuccess(List standingRows, List standingColumns) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standingRows, standingColumns);
                OrganizationActivity.this.standingsRows = standingRows;
                OrganizationActivity.this.standingsColumns = standingColumns;
                OrganizationActivity.this.updateStandingsTab();
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Fetches the first 20 stats rows for the current stat group, sort column and direction. The
     * existing rows and table views are cleared before the request, so the table stays blank until
     * the callback rebuilds it.
     */
    public void loadStats(boolean showSmallLoadingDialog) {

        if (showSmallLoadingDialog) {
            this.showSmallLoadingDialog();
        }

        HashMap call = new HashMap();

        call.put("association_id", this.association.getId());
        call.put("season_id", this.season.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", "1");
        call.put("request_location", "association");
        // The sort column goes as its string index, for example "3", with direction "asc" or
        // "desc".
        call.put("sort_column", String.valueOf(this.sortColumn));
        call.put("sort_direction", this.sortDirection);
        call.put("stat_group", this.statGroupId);

        if (this.statsRows != null) {
            this.statsRows.clear();
        }
        this.statsTable.removeAllViews();

        this.sectionModel.getAssociationStats(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            // Replaces statsRows with the first page, stores the paging values, then rebuilds the
            // whole table in updateStatsTab.
            public void onGetStatsSuccess(List statRows, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, pages, total);
                OrganizationActivity.this.statsRows = statRows;
                OrganizationActivity.this.statsPage = pages;
                // totalRecords for the table is set to one less than the total the server
                // returned; for example a total of 41 gives 40.
                OrganizationActivity.this.statsTotal = total - 1;
                OrganizationActivity.this.updateStatsTab();
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Fetches the first 20 teams of the current division and appends them to teams, creating the
     * list when needed; refreshTeams and refreshTab clear it first so the page is not duplicated.
     */
    public void loadTeams(boolean showSmallLoadingDialog) {

        if (showSmallLoadingDialog) {
            this.showSmallLoadingDialog();
        }

        HashMap call = new HashMap();

        if (this.teams == null) {
            this.teams = new ArrayList();
        }

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", "1");

        this.sectionModel.getAssociationTeams(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            // Appends the first page, records the paging values checked by the scroll listener,
            // then shows the list or the empty state.
            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, OrganizationActivity.this.teams, pages, total);
                for (int i = 0; i < associationTeams.size(); i++) {
                    OrganizationActivity.this.teams.add((TeamBean) associationTeams.get(i));
                }
                OrganizationActivity.this.teamsPage = pages;
                OrganizationActivity.this.teamsTotal = total;
                OrganizationActivity.this.updateTeamsTab();
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Finishes a stats load-more: hides the overlay and bottom progress bar, releases the
     * loadingStats guard and adds only the newest page's cells through updateStatsTable.
     */
    public void moreStatsLoaded() {
        dismissSmallLoadingDialog();
        mStatsProgressBar.setVisibility(View.GONE);
        mStatsProgressBar.stopAnimation();
        this.loadingStats = false;
        this.updateStatsTable();
        this.reloadStats = false;
    }

    /**
     * Tries to show the loaded interstitial before the normal back handling; showInterstitialAd
     * does nothing unless an ad is loaded and Global allows showing one.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * Single ButterKnife handler for the header buttons, the season selector and the three refresh
     * buttons, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.llyt_season_selector, R.id.schedule_refresh, R.id.scores_refresh, R.id.teams_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back tries the interstitial first and then leaves through goBack in both cases.
            case R.id.iv_back:
                if (showInterstitial) {
                    showInterstitialAd();
                    this.goBack();
                } else {
                    this.goBack();
                }
                return;
            case R.id.iv_save:
                this.showMoreOptions();
                return;
            case R.id.llyt_season_selector:
                this.openSeasonDivisionPicker();
                return;
            case R.id.schedule_refresh:
                this.refreshSchedule(true);
                return;
            case R.id.scores_refresh:
                this.refreshScores(true);
                return;
            case R.id.teams_refresh:
                this.refreshTeams(true);
                return;
        }

    }

    /**
     * Creates the section model before any load method can run, and subscribes to the stats
     * table's sort and load-more notifications.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.sectionModel = new AssociationSectionModelImpl();
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SORT_STATS, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.STATS_LOAD_MORE, this);
    }

    /**
     * Drops the model and unsubscribes both notifications registered in onCreate so
     * NotificationCenter holds no reference to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.sectionModel = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SORT_STATS, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.STATS_LOAD_MORE, this);
    }

    /**
     * SORT_STATS carries a map with a "sort_column" string; STATS_LOAD_MORE carries nothing that
     * is read here.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case STATS_LOAD_MORE:
                this.statsLoadMore();
                break;
            case SORT_STATS:
                this.sortStats((HashMap) notification.getInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the matchup screen for the tapped event, bringing an existing instance to the front
     * when there is one.
     */
    public void openGameDayMatchupPage(AssociationEventBean associationEventBean) {

        Intent intent = new Intent(this, GameMatchupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("associationEventBean", associationEventBean);
        this.startActivity(intent);
    }

    /**
     * Shows a modal that edits a pending season and division and applies them only when the action
     * button is pressed with both chosen. The modal can be closed only through its own close icon
     * and button, not by back or outside taps.
     */
    public void openSeasonDivisionPicker() {

        Dialog modal = new Dialog(this);
        modal.setContentView(R.layout.change_season_and_division_modal);
        modal.setTitle("");
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        modal.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        modal.setCancelable(false);
        modal.setCanceledOnTouchOutside(false);

        View closeIcon = modal.findViewById(R.id.iv_close);
        View closeButton = modal.findViewById(R.id.btn_close);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modal.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                modal.dismiss();
            }
        });

// Change Season Name
        TextView teamNameTv = modal.findViewById(R.id.tv_season_name);
        teamNameTv.setText(this.season.getName());
        // Pending values start at the current selection, so confirming without changes keeps it.
        this.pendingSeason = this.season;

        TextView divisionNameTv = modal.findViewById(R.id.tv_division_name);
        divisionNameTv.setText(this.division != null ? this.division.getName() : "");
        this.pendingDivision = this.division;

        LinearLayout llytSeason = modal.findViewById(R.id.llyt_season_selector);
        llytSeason.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking another season clears the chosen division
                final List seasonList = OrganizationActivity.this.seasons;
                // With no seasons loaded the season list does not open.
                if (seasonList == null || seasonList.isEmpty()) {
                    return;
                }
                String[] seasonNames = new String[seasonList.size()];
                for (int i = 0; i < seasonList.size(); i++) {
                    seasonNames[i] = ((AssociationSeasonBean) seasonList.get(i)).getName();
                }
                new AlertDialog.Builder(OrganizationActivity.this).setItems(seasonNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AssociationSeasonBean selectedSeason = (AssociationSeasonBean) seasonList.get(which);
                        OrganizationActivity.this.pendingSeason = selectedSeason;
                        OrganizationActivity.this.pendingDivision = null;
                        teamNameTv.setText(selectedSeason.getName());
                        divisionNameTv.setText("");
                    }
                }).show();
            }
        });

        LinearLayout llytDivision = modal.findViewById(R.id.llyt_division_selector);
        llytDivision.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The division list comes from the pending season, so it shows the divisions of a
                // season picked in this modal even before it is applied.
                if (OrganizationActivity.this.pendingSeason == null || OrganizationActivity.this.divisionsBySeason == null) {
                    return;
                }
                final List divisionList = (List) OrganizationActivity.this.divisionsBySeason.get(OrganizationActivity.this.pendingSeason.getId());
                if (divisionList == null || divisionList.isEmpty()) {
                    return;
                }
                String[] divisionNames = new String[divisionList.size()];
                for (int i = 0; i < divisionList.size(); i++) {
                    divisionNames[i] = ((Bean) divisionList.get(i)).getName();
                }
                new AlertDialog.Builder(OrganizationActivity.this).setItems(divisionNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        OrganizationActivity.this.pendingDivision = (Bean) divisionList.get(which);
                        divisionNameTv.setText(OrganizationActivity.this.pendingDivision.getName());
                    }
                }).show();
            }
        });

        Button actionButton = modal.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both a season and a division are required; choosing a new season clears the
                // division, so the user must pick one again before applying.
                if (OrganizationActivity.this.pendingDivision == null || OrganizationActivity.this.pendingSeason == null) {
                    OrganizationActivity.this.showMessage(OrganizationActivity.this.getString(R.string.common_select_season_and_division_please));
                    return;
                }
                modal.dismiss();
                // Commits the pending choice and updates the header labels before reloading
                // anything.
                OrganizationActivity.this.season = OrganizationActivity.this.pendingSeason;
                OrganizationActivity.this.division = OrganizationActivity.this.pendingDivision;
                OrganizationActivity.this.seasonNameTv.setText(OrganizationActivity.this.season.getName());
                OrganizationActivity.this.divisionNameTv.setText(OrganizationActivity.this.division.getName());
                // Stat tabs depend on the season, so they are rebuilt first; this also resets
                // statGroupId to the new season's first group or "all".
                OrganizationActivity.this.setupStatTabs();
                // Every tab is marked stale so that switchTabs reloads it the next time it is
                // opened; only the current tab is reloaded now.
                OrganizationActivity.this.reloadHome = true;
                OrganizationActivity.this.reloadTeams = true;
                OrganizationActivity.this.reloadSchedule = true;
                OrganizationActivity.this.reloadScores = true;
                OrganizationActivity.this.reloadStandings = true;
                OrganizationActivity.this.reloadStats = true;
                OrganizationActivity.this.refreshTab(OrganizationActivity.this.selectedTabIndex);
            }
        });
        modal.show();

    }

    /**
     * Opens the team detail screen with the team plus the current season and association ids.
     */
    public void openTeamPage(TeamBean teamBean) {

        Intent intent = new Intent(this, TeamDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("seasonId", this.season.getId());
        intent.putExtra("associationId", this.association.getId());
        startActivity(intent);
    }

    /**
     * Clears the schedule rows and loads the first page again, optionally showing the small
     * overlay.
     */
    public void refreshSchedule(boolean showWaitDialog) {

        if (showWaitDialog) {
            showSmallLoadingDialog();
        }
        if (this.scheduleEvents != null) {
            this.scheduleEvents.clear();
        }
        this.loadSchedule();
    }

    public void refreshScores(boolean showWaitDialog) {

        if (showWaitDialog) {
            showSmallLoadingDialog();
        }
        if (this.scoreEvents != null) {
            this.scoreEvents.clear();
        }
        this.loadScores();
    }

    /**
     * Always passes true to loadStandings, so the overlay is shown whatever the argument.
     */
    public void refreshStandings(boolean showSmallLoadingDialog) {
        loadStandings(true);
    }

    /**
     * Always passes true to loadStats, so the overlay is shown whatever the argument.
     */
    public void refreshStats(boolean showSmallLoadingDialog) {
        loadStats(true);
    }

    /**
     * Reloads the tab at index right away, keyed by its tab id; list tabs are cleared first
     * because their load methods append. An id not listed below does nothing.
     */
    public void refreshTab(int index) {

        Bean tab = (Bean) this.tabs.get(index);

        String tabId = tab.getId();
        // Schedule and scores clear their lists directly, so those lists must already exist, which
        // holds once they have been loaded at least once.
        switch (tabId) {
            case "teams":
                this.teams.clear();
                this.loadTeams(true);
                break;
            case "home":
                this.loadHomeTab(true);
                break;
            case "schedule":
                this.scheduleEvents.clear();
                showSmallLoadingDialog();
                this.loadSchedule();
                break;
            case "scores":
                this.scoreEvents.clear();
                showSmallLoadingDialog();
                this.loadScores();
                break;
            case "standings":
                this.loadStandings(true);
                break;
            case "stats":
                this.loadStats(true);
                break;
        }
    }

    /**
     * Clears any existing teams before loadTeams appends the first page again.
     */
    public void refreshTeams(boolean showWaitDialog) {
        if (this.teams != null) {
            this.teams.clear();
        }
        this.loadTeams(showWaitDialog);
    }

    /**
     * Requests the next schedule page using the pages value from the last response; the bottom
     * progress bar stays visible until success.
     */
    public void scheduleLoadMore() {

        this.mScheduleProgressBar.setVisibility(View.VISIBLE);

        HashMap call = new HashMap();

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", String.valueOf(this.schedulePage));
        call.put("request_location", "association");


        this.sectionModel.getAssociationSchedule(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            // Appends the new events, hides the progress bar and clears the loadingMoreSchedule
            // guard so the scroll listener can ask again.
            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
                OrganizationActivity.this.schedulePage = pages;
                OrganizationActivity.this.scheduleTotal = total;
                for (int i = 0; i < schedule.size(); i++) {
                    OrganizationActivity.this.scheduleEvents.add((AssociationEventBean) schedule.get(i));
                }
                OrganizationActivity.this.mScheduleProgressBar.setVisibility(View.INVISIBLE);
                OrganizationActivity.this.loadingMoreSchedule = false;
                OrganizationActivity.this.updateScheduleTab();
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Requests the next scores page using the pages value from the last response, showing the
     * bottom progress bar meanwhile.
     */
    public void scoresLoadMore() {

        this.mScoreProgressBar.setVisibility(View.VISIBLE);

        HashMap call = new HashMap();

        call.put("season_id", this.season.getId());
        call.put("association_id", this.association.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        call.put("page", String.valueOf(this.scoresPage));
        call.put("request_location", "association");


        this.sectionModel.getAssociationScores(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            // Appends the new events, hides the progress bar, clears the loadingMoreScores guard
            // and redraws the list.
            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, scores, pages, total);
                OrganizationActivity.this.scoresPage = pages;
                OrganizationActivity.this.scoresTotal = total;
                for (int i = 0; i < scores.size(); i++) {
                    OrganizationActivity.this.scoreEvents.add((AssociationEventBean) scores.get(i));
                }
                OrganizationActivity.this.updateScoresTab();
                OrganizationActivity.this.mScoreProgressBar.setVisibility(View.INVISIBLE);
                OrganizationActivity.this.loadingMoreScores = false;
                OrganizationActivity.this.updateScoresTab();
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onGetStatsSuccess(List stats, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, stats, pages, total);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Hides the three empty states, sets their messages from the association name and loads one
     * asset GIF into each image view; the update methods show an empty state later when its list
     * has no rows.
     */
    public void setupEmptyStates() {

        // A file URI under android_asset, which Glide reads from the app's bundled assets.
        Uri uri = Uri.parse("file:///android_asset/gifs/no_data_found.gif");

        this.teamsEmptyStateView.setVisibility(View.GONE);
        String emptyStateMessage = getString(R.string.asssociation_teams_empty_state_message, this.association.getName());
        this.teamsEmptyStateMessageTv.setText(emptyStateMessage);

        // A CustomTarget receives the GifDrawable so its loop count can be set before it starts;
        // -1 makes it loop without end.
        Glide.with(this)
                .asGif()
                .load(uri)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(-1);
                        teamsEmptyStateIv.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        this.scheduleEmptyStateView.setVisibility(View.GONE);
        emptyStateMessage = getString(R.string.association_schedule_empty_state_message, this.association.getName());
        this.scheduleEmptyStateMessageTv.setText(emptyStateMessage);

        Glide.with(this)
                .asGif()
                .load(uri)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(-1);
                        scheduleEmptyStateIv.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        this.scoresEmptyStateView.setVisibility(View.GONE);
        emptyStateMessage = getString(R.string.association_scores_empty_state_message, this.association.getName());
        this.scoresEmptyStateMessageTv.setText(emptyStateMessage);

        Glide.with(this)
                .asGif()
                .load(uri)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(-1);
                        scoresEmptyStateIv.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

    }

    /**
     * Rebuilds the standings grid from standingsRows as four sub-tables: values, column headers,
     * team names down the left and the corner cell. Each column map goes to one of them by its
     * column_type and position.
     */
    public void setupStandingsTable() {
        this.divisionStandingsTable.setVisibility(View.VISIBLE);
        // Old rows are removed so each call replaces the table instead of adding to it.
        this.divisionStandingsTable.removeAllViews();
        FixedHeaderSubTableLayout standingsValueTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout divisionStandingsHeaderTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout divisonStandingsTeamTable = new FixedHeaderSubTableLayout(this);
        FixedHeaderSubTableLayout divisionStandingsCornerTable = new FixedHeaderSubTableLayout(this);

        FixedHeaderTableRow divisionStandingsHeaderRow = new FixedHeaderTableRow(this);

        // Screen density converts the 200dp width of corner and team cells to pixels, rounded:
        // density 2.0 gives (int)(400 + 0.5) = 400, density 1.5 gives (int)(300 + 0.5) = 300.
        float scale = this.getResources().getDisplayMetrics().density;

        for (int i = 0; i < this.standingsRows.size(); i++) {

            List standingsRow = (List) this.standingsRows.get(i);
            FixedHeaderTableRow standingsValueRow = new FixedHeaderTableRow(this);

            // A value row is added only if it received at least one value cell, so header rows do
            // not leave an empty row in the value table.
            boolean addStandingsRow = false;
            for (int j = 0; j < standingsRow.size(); j++) {

                HashMap standingsColumn = (HashMap) standingsRow.get(j);
                // A header cell in column 0 becomes the corner cell; later header cells go into
                // the single column-header row.
                if (standingsColumn.get("column_type").toString().equalsIgnoreCase("header") && j == 0) {
                    FixedHeaderTableRow cornerHeaderRow = new FixedHeaderTableRow(OrganizationActivity.this);
                    StandingsCornerHeaderCell cornetHeaderCell = new StandingsCornerHeaderCell(OrganizationActivity.this);
                    Bean bean = new Bean();
                    bean.setName(standingsColumn.get("value").toString());
                    cornetHeaderCell.refreshView(bean);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) (200 * scale + 0.5f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    View modifiedCell = cornetHeaderCell.getRootView();
                    modifiedCell.setLayoutParams(lp);

                    cornerHeaderRow.addView(modifiedCell);
                    divisionStandingsCornerTable.addView(cornerHeaderRow);
                } else if (standingsColumn.get("column_type").toString().equalsIgnoreCase("header")) {
                    StandingsHeaderCell headerCell = new StandingsHeaderCell(OrganizationActivity.this);
                    Bean bean = new Bean();
                    bean.setName(standingsColumn.get("value").toString());
                    headerCell.refreshView(bean);
                    divisionStandingsHeaderRow.addView(headerCell.getRootView());
                } else if (standingsColumn.get("column_type").toString().equalsIgnoreCase("team")) {
                    FixedHeaderTableRow teamRow = new FixedHeaderTableRow(OrganizationActivity.this);
                    HashMap teamValue = (HashMap) standingsColumn.get("value");
                    TeamBean teamBean = new TeamBean();
                    teamBean.setSelected(Integer.parseInt(standingsColumn.get("current_team").toString()) == 1 ? true : false);
                    teamBean.setId(((String) teamValue.get("team_id")).toString());
                    teamBean.setImageUrl(((String) teamValue.get("team_icon")).toString());
                    teamBean.setName(((String) teamValue.get("team_name")).toString());
                    // The association id must be numeric, since it is parsed into the team bean.
                    teamBean.setAssociationId(Integer.parseInt(OrganizationActivity.this.association.getId()));
                    teamBean.setCurrentSeasonId(OrganizationActivity.this.season.getId());
                    StandingsTeamDataCell teamCell = new StandingsTeamDataCell(OrganizationActivity.this);
                    teamCell.refreshView(teamBean);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) (200 * scale + 0.5f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    View modifiedCell = teamCell.getRootView();
                    modifiedCell.setLayoutParams(lp);
                    teamRow.addView(modifiedCell);
                    divisonStandingsTeamTable.addView(teamRow);
                } else {
                    addStandingsRow = true;
                    Bean bean = new Bean();
                    bean.setSelected(Integer.parseInt(standingsColumn.get("current_team").toString()) == 1 ? true : false);
                    Log.e("testing", "testing");
                    if (standingsColumn.get("column_type").toString().equalsIgnoreCase("streak")) {
                        HashMap streakValue = (HashMap) standingsColumn.get("value");
                        String streakLengthString = ((String) streakValue.get("streak_length")).toString();
                        String streakType = ((String) streakValue.get("streak_type")).toString();
                        bean.setName(getStreakString(streakLengthString, streakType));
                    } else {
                        bean.setName(standingsColumn.get("value").toString());
                    }
                    StandingsValueCell valueCell = new StandingsValueCell(OrganizationActivity.this);
                    valueCell.refreshView(bean);
                    standingsValueRow.addView(valueCell.getRootView());
                }
            }
            // Adds the row only when it held value cells, matching the check described above.
            if (addStandingsRow) {
                standingsValueTable.addView(standingsValueRow);
            }
        }
        // All column headers were gathered into one row, added once after the loop.
        divisionStandingsHeaderTable.addView(divisionStandingsHeaderRow);

        // The four sub-tables are passed in the order values, column headers, row headers, corner.
        this.divisionStandingsTable.addViews(standingsValueTable, divisionStandingsHeaderTable, divisonStandingsTeamTable, divisionStandingsCornerTable);
    }

    /**
     * Rebuilds the stats grid from statsRows into the four sub-table fields, marking cells in the
     * sorted column and passing the sort direction so the header cells can show it. The fields
     * stay set for updateStatsTable to append to.
     */
    public void setupStatsTable() {
        this.statsTable.removeAllViews();
        // The table learns the record count from statsTotal before its rows are rebuilt.
        this.statsTable.totalRecords = this.statsTotal;
        this.statsValueTable = new FixedHeaderSubTableLayout(this);
        this.statsHeaderTable = new FixedHeaderSubTableLayout(this);
        this.statsPlayerTable = new FixedHeaderSubTableLayout(this);
        this.statsCornerTable = new FixedHeaderSubTableLayout(this);

        FixedHeaderTableRow statsHeaderRow = new FixedHeaderTableRow(this);

        for (int i = 0; i < this.statsRows.size(); i++) {
            List statsRow = (List) this.statsRows.get(i);
            FixedHeaderTableRow statsValueRow = new FixedHeaderTableRow(this);
            boolean addStatsRow = false;
            for (int j = 0; j < statsRow.size(); j++) {
// Attach the corner cell
                HashMap statsColumn = (HashMap) statsRow.get(j);
                // The header in column 0 becomes the corner cell and later headers form the
                // column-header row; every header bean carries its column index, which the header
                // cells can send back when sorting.
                if (statsColumn.get("column_type").toString().equalsIgnoreCase("header") && j == 0) {
                    HashMap statsDescription = (HashMap) statsColumn.get("value");

                    Bean bean = new Bean();
                    // Marks the cell when its column is the current sort column, so column 0 is
                    // marked by default.
                    bean.setSelected(j == this.sortColumn ? true : false);
                    bean.setSortDirection(this.sortDirection);
                    bean.setSortColumn(j);
                    bean.setName((String) statsDescription.get("stat_abbreviation").toString());
                    FixedHeaderTableRow statsHeaderRow1 = new FixedHeaderTableRow(this);

                    StatsCornerHeaderCell headerCell = new StatsCornerHeaderCell(OrganizationActivity.this);
                    headerCell.refreshView(bean);

                    statsHeaderRow1.addView(headerCell.getRootView());
                    this.statsCornerTable.addView(statsHeaderRow1);

                } else if (statsColumn.get("column_type").toString().equalsIgnoreCase("header")) {
                    HashMap statsDescription = (HashMap) statsColumn.get("value");
                    Bean bean = new Bean();
                    bean.setSelected(j == this.sortColumn ? true : false);
                    bean.setSortDirection(this.sortDirection);
                    bean.setSortColumn(j);
                    bean.setName((String) statsDescription.get("stat_abbreviation").toString());
                    StatsHeaderCell headerCell = new StatsHeaderCell(OrganizationActivity.this);
                    headerCell.refreshView(bean);
                    statsHeaderRow.addView(headerCell.getRootView());
                } else {
                    // Non-header cells hold a map with a type: player cells form the fixed left
                    // column, team cells show team initials, and the rest show their value.
                    HashMap statsValue = (HashMap) statsColumn.get("value");
                    Log.e("Testing", "Testing");

                    if (statsValue.get("type").toString().equalsIgnoreCase("player")) {
                        FixedHeaderTableRow playerRow = new FixedHeaderTableRow(this);
                        HashMap playerStats = (HashMap) statsValue.get("Player");
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setSelected(j == this.sortColumn ? true : false);
                        playerBean.setSortDirection(this.sortDirection);
                        playerBean.setId((String) playerStats.get("id"));
                        playerBean.setName((String) playerStats.get("name"));
                        playerBean.setTeamId((String) playerStats.get("team_id"));
                        playerBean.setPosition((String) playerStats.get("position"));
                        playerBean.setJersey((String) playerStats.get("jersey_number"));
                        // Position text: jersey "12" with position "G" gives "#12 - G", jersey
                        // "12" with no position gives "#12", and an empty jersey keeps the
                        // position as it is.
                        String position = playerBean.getPosition();
                        if (!playerBean.getJersey().isEmpty()) {
                            position = playerBean.getPosition().isEmpty() ? ("#" + playerBean.getJersey()) : ("#" + playerBean.getJersey() + " - " + playerBean.getPosition());
                        }
                        playerBean.setPositionDescription(position);
                        StatsPlayerCell playerCell = new StatsPlayerCell(OrganizationActivity.this);
                        playerCell.refreshView(playerBean);
                        playerRow.addView(playerCell.getRootView());
                        this.statsPlayerTable.addView(playerRow);
                    } else {
                        Bean bean = new Bean();
                        bean.setSelected(j == this.sortColumn ? true : false);
                        bean.setSortDirection(this.sortDirection);
                        // Team cells show the original team name reduced by StringUtil.getInitials
                        // with a limit of 20.
                        if (statsValue.get("type").toString().equalsIgnoreCase("team")) {
                            HashMap teamStats = (HashMap) statsValue.get("Team");
                            bean.setName(StringUtil.getInitials((String) teamStats.get("original_team_name"), 20));
                        } else {
                            bean.setName((String) statsValue.get("value").toString());
                        }
                        StatsValueCell valueCell = new StatsValueCell(OrganizationActivity.this);
                        valueCell.refreshView(bean);
                        statsValueRow.addView(valueCell.getRootView());
                        addStatsRow = true;
                    }
                }
            }
            // Rows without value cells, such as header rows, add nothing to the value table.
            if (addStatsRow) {
                this.statsValueTable.addView(statsValueRow);
            }
        }
        this.statsHeaderTable.addView(statsHeaderRow);

        // Same sub-table order as the standings table: values, column headers, row headers,
        // corner.
        this.statsTable.addViews(statsValueTable, statsHeaderTable, statsPlayerTable, statsCornerTable);
    }

    /**
     * Adds one custom tab per server tab, records the index of the tab whose id matches
     * startingTab, then attaches the selection listener and builds the stat tabs. Tabs are added
     * before the listener, so building the bar itself does not switch tabs.
     */
    public void setupTabs() {
        tabMenu.setSelectedTabIndicatorColor(getResources().getColor(R.color.norsatia_green));
        // Index 0 is used when no tab id matches startingTab.
        this.startingTabIndex = 0;
        for (int i = 0; i < this.tabs.size(); i++) {
            Bean bean = (Bean) this.tabs.get(i);

            TabLayout.Tab tab = this.tabMenu.newTab();
            if (tab != null) {
                tab.setCustomView(this.getTabView(i));
                if (bean.getId().equalsIgnoreCase(this.startingTab)) {
                    this.startingTabIndex = i;
                }
                this.tabMenu.addTab(tab, i);
            }
        }
        // Selecting a tab switches the visible content and bolds its title; deselecting returns
        // the title to normal weight.
        this.tabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                OrganizationActivity.this.switchTabs(tab.getPosition());
                OrganizationActivity.this.updateTabView(tab, true);
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                OrganizationActivity.this.updateTabView(tab, false);
            }
        });

        this.setupStatTabs();
    }

    /**
     * Rebuilds the stat group tabs for the current season, or hides that row and uses "all" when
     * the season has none.
     */
    private void setupStatTabs() {
        // Listeners and tabs are removed first, so repeated calls after a season change neither
        // stack listeners nor duplicate tabs; visibility is restored because an earlier call may
        // have hidden the row.
        this.statMenuTab.clearOnTabSelectedListeners();
        this.statMenuTab.removeAllTabs();
        this.statMenuTab.setVisibility(View.VISIBLE);

        // No map, no entry for the season or an empty list all lead to the "all" group with the
        // row hidden.
        if (this.statGroupsBySeason == null || this.statGroupsBySeason.isEmpty() || this.statGroupsBySeason.get(this.season.getId()) == null || ((List) this.statGroupsBySeason.get(this.season.getId())).isEmpty()) {
            this.statGroupId = "all";
            this.statMenuTab.setVisibility(View.GONE);
            return;
        }


        this.statMenuTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.norsatia_navy));
        for (int i = 0; i < ((List) this.statGroupsBySeason.get(this.season.getId())).size(); i++) {
            TabLayout.Tab tab = statMenuTab.newTab();
            if (tab != null) {
                tab.setCustomView(this.getStatsTabView(i));
                // The first tab is added already selected and styled bold; the listener is
                // attached only afterwards, so this selection does not trigger a stats load.
                if (i == 0) {
                    updateTabView(tab, true);
                    statMenuTab.addTab(tab, i, true);
                } else {
                    statMenuTab.addTab(tab, i);
                }
            }

        }

        // The first group's id becomes the current stat group, matching the tab just selected.
        this.statGroupId = ((StatisticGroupBean) ((List) this.statGroupsBySeason.get(this.season.getId())).get(0)).getId();

        // Later taps go through switchStatsTab, which ignores a tap on the group already loaded.
        statMenuTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                OrganizationActivity.this.switchStatsTab(tab.getPosition());
                OrganizationActivity.this.updateTabView(tab, true);
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                OrganizationActivity.this.updateTabView(tab, false);
            }
        });
    }

    /**
     * Shows an error dialog whose OK button leaves the page through goBack, so any failed tab load
     * ends on the previous screen.
     */
    public void showErrorMessage(String message) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.common_error)).setMessage(message).setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                OrganizationActivity.this.goBack();
            }

        }).show();
    }

    /**
     * Shows the interstitial only when one has loaded and Global allows an interstitial now;
     * otherwise nothing happens.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Global.getInstance().setTimestampForInterstitial();
                    // Clearing the field after showing means the same ad is never shown twice; no
                    // new one is loaded on this page afterwards.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        }
    }

    /**
     * Simple alert with a single OK button and no callback.
     */
    public void showMessage(String message) {

        this.showAlertDialog(
                null,
                message,
                new String[]{
                        this.getString(R.string.common_ok)
                },
                true,
                true,
                null
        );
    }

    /**
     * Offers a single "website" option; selectItem receives the tapped index as its third argument
     * and looks the option up in menuOptions.
     */
    public void showMoreOptions() {
        this.menuOptions.clear();
        Bean option = new Bean();
        option.setId("website");
        option.setName(this.getString(R.string.common_view_website));
        this.menuOptions.add(option);

        SelectionAdapterInstance.showList(this, selectionDialog, 28, this.menuOptions, new SelectionAdapterInstance.ListListener() {

            public void selectItem(int arg1, String arg2, int arg3) {
                Bean selectedOption = (Bean) OrganizationActivity.this.menuOptions.get(arg3);
                String optionId = selectedOption.getId();
                switch (optionId) {
                    case "website":
                        OrganizationActivity.this.viewWebsite();
                        break;
                }
            }

        });
    }

    /**
     * Turns a header tap into a sort request: a new column sorts ascending for column 0 and
     * descending otherwise, and tapping the current column flips the direction. Example:
     * sortColumn 3 ascending, tap 3 gives descending; tap 5 gives descending. Taps while
     * loadingStats is set are ignored.
     */
    public void sortStats(HashMap hashmap) {
        if (this.loadingStats) {
            return;
        }
        this.loadingStats = true;

        // The notification map must carry "sort_column" as a numeric string, or parseInt throws.
        int column = Integer.parseInt((String) hashmap.get("sort_column"));
        String direction = column == 0 ? "asc" : "desc";

        if (this.sortColumn == column) {
            direction = this.sortDirection.equalsIgnoreCase("asc") ? "desc" : "asc";
        }

        this.sortStats(column, direction);
    }

    /**
     * Requests the next stats page with the same filters and sort as loadStats and appends it to
     * the table instead of rebuilding it; it runs when the STATS_LOAD_MORE notification arrives.
     */
    public void statsLoadMore() {

        this.mStatsProgressBar.setVisibility(View.VISIBLE);
        this.mStatsProgressBar.startAnimation();

        HashMap call = new HashMap();

        call.put("association_id", this.association.getId());
        call.put("season_id", this.season.getId());
        call.put("divisions", this.division.getId());
        call.put("limit", "20");
        // Page comes from the pages value of the last stats response.
        call.put("page", String.valueOf(this.statsPage));
        call.put("request_location", "association");
        call.put("sort_column", String.valueOf(this.sortColumn));
        call.put("sort_direction", this.sortDirection);
        call.put("stat_group", this.statGroupId);

        this.sectionModel.getAssociationStats(call, false, true, false, new OnAssociationSectionListener() {

            public void onSuccess() {
                AssociationSectionNotifier.notifySuccess(this);
            }

            public void onGetAssociationDetailsSuccess(AssociationBean associationBean, String selectedAssociationSeasonId, String selectedAssociationDivisionId, HashMap associationDivisions, HashMap standingDivisions, HashMap statGroups, List associationSeasons, List associationTabs) {
                AssociationSectionNotifier.notifyAssociationDetailsSuccess(this, associationBean, selectedAssociationSeasonId, selectedAssociationDivisionId, associationDivisions, standingDivisions, statGroups, associationSeasons, associationTabs);
            }

            public void onFailure(String code) {
                AssociationSectionNotifier.notifyFailure(this, code);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(code);
            }

            public void onFailureException(String exception) {
                AssociationSectionNotifier.notifyFailureException(this, exception);
                OrganizationActivity.this.dismissSmallLoadingDialog();
                OrganizationActivity.this.showErrorMessage(exception);
            }

            public void onGetRosterSuccess(List members) {
                AssociationSectionNotifier.notifyRosterSuccess(this, members);
            }

            // latestStatsRows keeps only this page for updateStatsTable, while statsRows
            // accumulates every page; statsTotal is again stored as the server total minus one.
            public void onGetStatsSuccess(List statRows, int pages, int total) {
                AssociationSectionNotifier.notifyStatsSuccess(this, statRows, pages, total);
                OrganizationActivity.this.latestStatsRows = statRows;
                for (int i = 0; i < statRows.size(); i++) {
                    OrganizationActivity.this.statsRows.add((List) statRows.get(i));
                }
                OrganizationActivity.this.statsPage = pages;
                OrganizationActivity.this.statsTotal = total - 1;
                OrganizationActivity.this.moreStatsLoaded();
            }

            public void onGetAssociationTeamsSuccess(List associationTeams, int pages, int total) {
                AssociationSectionNotifier.notifyAssociationTeamsSuccess(this, associationTeams, pages, total);
            }

            public void onGetScheduleSuccess(List schedule, int pages, int total) {
                AssociationSectionNotifier.notifyScheduleSuccess(this, schedule, pages, total);
            }

            public void onGetScoresSuccess(List scores, int pages, int total) {
                AssociationSectionNotifier.notifyScoresSuccess(this, scores, pages, total);
            }

            public void onGetStandingsSuccess(List standings, List columnBeans) {
                AssociationSectionNotifier.notifyStandingsSuccess(this, standings, columnBeans);
            }

            public void onTeamDetailsSuccess(TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean assoctionSeasonBean, List teamRosterBeans, AssociationEventBean nextEventBean, AssociationEventBean lastEventBean, List recentSchedule, List recentSchores, List standingColumnBeans, List statisticLeadersBeans) {
                AssociationSectionNotifier.notifyTeamDetailsSuccess(this, teamBean, associationBean, assoctionSeasonBean, teamRosterBeans, nextEventBean, lastEventBean, recentSchedule, recentSchores, standingColumnBeans, statisticLeadersBeans);
            }

        });
    }

    /**
     * Switches the stats table to the stat group at index, reloading from column 0 with the
     * current sort direction; a tap on the group already loaded does nothing.
     */
    public void switchStatsTab(int index) {

        StatisticGroupBean statGroup = (StatisticGroupBean) ((List) this.statGroupsBySeason.get(this.season.getId())).get(index);

        if (statGroup.getId().equalsIgnoreCase(this.statGroupId)) {
            return;
        }
        this.statGroupId = statGroup.getId();
        this.sortColumn = 0;
        this.loadStats(true);
    }

    /**
     * Shows the content of the tab at tabIndex and loads it when it has no rows or its reload flag
     * is set; otherwise the rows already loaded are shown and the overlay hidden.
     */
    public void switchTabs(int tabIndex) {

        Bean selectedTab = (Bean) this.tabs.get(tabIndex);
        // The index is recorded before the early return, so the picker always refreshes the tab
        // last tapped.
        this.selectedTabIndex = tabIndex;

        // Selecting the tab already shown does nothing, which also absorbs the delayed select()
        // posted by updateUI for the starting tab.
        if (this.currentTabId.equalsIgnoreCase(selectedTab.getId())) {
            return;
        }

        this.currentTabId = selectedTab.getId();
        String tabId = selectedTab.getId();

        switch (tabId) {
            case "home":
                if (this.reloadHome) {
                    this.loadHomeTab(true);
                }
                this.homeLlyt.setVisibility(View.VISIBLE);
                this.teamsLlyt.setVisibility(View.GONE);
                this.scheduleLlyt.setVisibility(View.GONE);
                this.scoresLlyt.setVisibility(View.GONE);
                this.standingsLlyt.setVisibility(View.GONE);
                this.statsLlyt.setVisibility(View.GONE);
                break;
            case "teams":
                // Reuses loaded teams unless the season or division changed; loadTeams appends, so
                // it relies on the list being empty in this branch.
                if (this.teams != null && !this.teams.isEmpty() && !this.reloadTeams) {
                    dismissSmallLoadingDialog();
                } else {
                    this.loadTeams(true);
                }
                this.homeLlyt.setVisibility(View.GONE);
                this.teamsLlyt.setVisibility(View.VISIBLE);
                this.scheduleLlyt.setVisibility(View.GONE);
                this.scoresLlyt.setVisibility(View.GONE);
                this.standingsLlyt.setVisibility(View.GONE);
                this.statsLlyt.setVisibility(View.GONE);
                break;
            case "schedule":
                if (this.scheduleEvents != null && !this.scheduleEvents.isEmpty() && !this.reloadSchedule) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    this.loadSchedule();
                }
                this.homeLlyt.setVisibility(View.GONE);
                this.teamsLlyt.setVisibility(View.GONE);
                this.scheduleLlyt.setVisibility(View.VISIBLE);
                this.scoresLlyt.setVisibility(View.GONE);
                this.standingsLlyt.setVisibility(View.GONE);
                this.statsLlyt.setVisibility(View.GONE);
                break;
            case "scores":
                if (this.scoreEvents != null && !this.scoreEvents.isEmpty() && !this.reloadScores) {
                    dismissSmallLoadingDialog();
                } else {
                    showSmallLoadingDialog();
                    this.loadScores();
                }
                this.homeLlyt.setVisibility(View.GONE);
                this.teamsLlyt.setVisibility(View.GONE);
                this.scheduleLlyt.setVisibility(View.GONE);
                this.scoresLlyt.setVisibility(View.VISIBLE);
                this.standingsLlyt.setVisibility(View.GONE);
                this.statsLlyt.setVisibility(View.GONE);
                break;
            case "standings":
// Check that the current division has standings in this season
                List divisionsSeason = (List) this.standingDivisionsBySeason.get(this.season.getId());
                boolean validDivision = false;

                // Standings are shown only if the current division is among the season's standing
                // divisions; otherwise the table is hidden and a warning shown. The season must
                // have an entry in standingDivisionsBySeason.
                for (int i = 0; i < divisionsSeason.size(); i++) {
                    Bean divisionSeason = (Bean) divisionsSeason.get(i);
                    if (divisionSeason.getId().equalsIgnoreCase(this.division.getId())) {
                        validDivision = true;
                        break;
                    }
                }
                if (!validDivision) {
                    this.divisionStandingsTable.setVisibility(View.GONE);
                    this.showMessage(this.getString(R.string.division_structure_warning));
                    dismissSmallLoadingDialog();
                } else {
                    if (this.standingsRows != null && !this.standingsRows.isEmpty() && !this.reloadStandings) {
                        dismissSmallLoadingDialog();
                    } else {
                        this.loadStandings(true);
                    }
                }
                this.homeLlyt.setVisibility(View.GONE);
                this.teamsLlyt.setVisibility(View.GONE);
                this.scheduleLlyt.setVisibility(View.GONE);
                this.scoresLlyt.setVisibility(View.GONE);
                this.standingsLlyt.setVisibility(View.VISIBLE);
                this.statsLlyt.setVisibility(View.GONE);
                break;
            case "stats":
                // Reuses loaded stats unless stale; loadStats clears the old rows itself, so no
                // clearing is needed here.
                if (this.statsRows != null && !this.statsRows.isEmpty() && !this.reloadStats) {
                    dismissSmallLoadingDialog();
                } else {
                    this.loadStats(true);
                }
                this.homeLlyt.setVisibility(View.GONE);
                this.teamsLlyt.setVisibility(View.GONE);
                this.scheduleLlyt.setVisibility(View.GONE);
                this.scoresLlyt.setVisibility(View.GONE);
                this.standingsLlyt.setVisibility(View.GONE);
                this.statsLlyt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the empty state when there are no events, otherwise hands the rows to the adapter; in
     * both cases it hides the overlay and clears reloadSchedule.
     */
    public void updateScheduleTab() {

        if (this.scheduleEvents.isEmpty()) {
            this.mScheduleSwipeRefreshLayout.setVisibility(View.GONE);
            this.scheduleEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            this.mScheduleSwipeRefreshLayout.setVisibility(View.VISIBLE);
            this.scheduleEmptyStateView.setVisibility(View.GONE);
            this.scheduleAdapter.refreshDatas(this.scheduleEvents);
        }
        dismissSmallLoadingDialog();
        this.reloadSchedule = false;
    }

    /**
     * Same as updateScheduleTab for scoreEvents, clearing reloadScores.
     */
    public void updateScoresTab() {

        if (this.scoreEvents.isEmpty()) {
            this.mScoresSwipeRefreshLayout.setVisibility(View.GONE);
            this.scoresEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            this.mScoresSwipeRefreshLayout.setVisibility(View.VISIBLE);
            this.scoresEmptyStateView.setVisibility(View.GONE);
            this.scoresAdapter.refreshDatas(this.scoreEvents);
        }

        dismissSmallLoadingDialog();
        this.reloadScores = false;
    }

    /**
     * Rebuilds the standings table, hides the overlay and clears reloadStandings.
     */
    public void updateStandingsTab() {
        this.setupStandingsTable();
        dismissSmallLoadingDialog();
        this.reloadStandings = false;
    }

    /**
     * Called after a first stats page: hides loading indicators, releases the loadingStats guard
     * set by sortStats, and rebuilds the whole table from statsRows.
     */
    public void updateStatsTab() {
        dismissSmallLoadingDialog();
        mStatsProgressBar.setVisibility(View.GONE);
        mStatsProgressBar.stopAnimation();
        this.loadingStats = false;
        this.setupStatsTable();
        this.reloadStats = false;
    }

    /**
     * Appends the cells of the latest page to the sub-tables created by setupStatsTable, so
     * setupStatsTable must have run first; the table's views are removed and the four sub-tables
     * added again so it lays out with the new rows.
     */
    public void updateStatsTable() {
        this.statsTable.removeAllViews();
        this.statsTable.totalRecords = this.statsTotal;
        for (int i = 0; i < this.latestStatsRows.size(); i++) {
            List statsRow = (List) this.latestStatsRows.get(i);
            FixedHeaderTableRow statsValueRow = new FixedHeaderTableRow(this);
            boolean addStatsRow = false;
            for (int j = 0; j < statsRow.size(); j++) {
                HashMap statsColumn = (HashMap) statsRow.get(j);
                // Only "stat" columns are read here, so header cells of a further page are not
                // added a second time.
                if (statsColumn.get("column_type").toString().equalsIgnoreCase("stat")) {
                    HashMap statsValue = (HashMap) statsColumn.get("value");
                    Log.e("Testing", "Testing");
                    if (statsValue.get("type").toString().equalsIgnoreCase("player")) {
                        FixedHeaderTableRow playerRow = new FixedHeaderTableRow(this);
                        HashMap playerStats = (HashMap) statsValue.get("Player");
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setSelected(j == this.sortColumn ? true : false);
                        playerBean.setSortDirection(this.sortDirection);
                        playerBean.setId((String) playerStats.get("id"));
                        playerBean.setName((String) playerStats.get("name"));
                        playerBean.setTeamId((String) playerStats.get("team_id"));
                        playerBean.setPosition((String) playerStats.get("position"));
                        playerBean.setJersey((String) playerStats.get("jersey_number"));
                        String position = playerBean.getPosition();
                        if (!playerBean.getJersey().isEmpty()) {
                            position = playerBean.getPosition().isEmpty() ? ("#" + playerBean.getJersey()) : ("#" + playerBean.getJersey() + " - " + playerBean.getPosition());
                        }
                        playerBean.setPositionDescription(position);
                        StatsPlayerCell playerCell = new StatsPlayerCell(OrganizationActivity.this);
                        playerCell.refreshView(playerBean);
                        playerRow.addView(playerCell.getRootView());
                        this.statsPlayerTable.addView(playerRow);
                    } else {
                        Bean bean = new Bean();
                        bean.setSelected(j == this.sortColumn ? true : false);
                        bean.setSortDirection(this.sortDirection);
                        if (statsValue.get("type").toString().equalsIgnoreCase("team")) {
                            HashMap teamStats = (HashMap) statsValue.get("Team");
                            bean.setName(StringUtil.getInitials((String) teamStats.get("original_team_name"), 20));
                        } else {
                            bean.setName((String) statsValue.get("value").toString());
                        }
                        StatsValueCell valueCell = new StatsValueCell(OrganizationActivity.this);
                        valueCell.refreshView(bean);
                        statsValueRow.addView(valueCell.getRootView());
                        addStatsRow = true;
                    }
                }
            }
            if (addStatsRow) {
                this.statsValueTable.addView(statsValueRow);
            }
        }
        // Re-adds the same four sub-table fields in the order used by setupStatsTable.
        this.statsTable.addViews(statsValueTable, statsHeaderTable, statsPlayerTable, statsCornerTable);
    }

    /**
     * Shows the empty state when there are no teams, otherwise passes the list to the adapter;
     * hides the overlay and clears reloadTeams.
     */
    public void updateTeamsTab() {

        if (this.teams.isEmpty()) {
            this.mTeamsSwipeRefreshLayout.setVisibility(View.GONE);
            this.teamsEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            this.mTeamsSwipeRefreshLayout.setVisibility(View.VISIBLE);
            this.teamsEmptyStateView.setVisibility(View.GONE);
            this.teamsAdapter.refreshDatas(this.teams);
        }
        dismissSmallLoadingDialog();
        this.reloadTeams = false;
    }

    /**
     * Runs after the details arrive: finds the server-chosen season and division, shows their
     * names, builds the tabs, opens the starting tab and dismisses the wait dialog from
     * loadAssociationDetails.
     */
    public void updateUI() {

        // When no season matches selectedSeasonId, the season chosen in onFirstResume is kept.
        for (int i = 0; i < this.seasons.size(); i++) {
            AssociationSeasonBean seasonBean = (AssociationSeasonBean) this.seasons.get(i);
            if (seasonBean.getId().equalsIgnoreCase(this.selectedSeasonId)) {
                this.season = seasonBean;
                break;
            }
        }

        // Divisions are looked up for the season just chosen, so divisionsBySeason must hold an
        // entry for it and one of them must match selectedDivisionId before its name is shown.
        List divisions = (List) this.divisionsBySeason.get(this.season.getId());

        for (int i = 0; i < divisions.size(); i++) {
            Bean division = (Bean) divisions.get(i);
            if (division.getId().equalsIgnoreCase(this.selectedDivisionId)) {
                this.division = division;
                break;
            }
        }

        this.seasonNameTv.setText(this.season.getName());
        this.divisionNameTv.setText(this.division.getName());

        // switchTabs shows and loads the starting tab at once; the tab bar's own selection is
        // applied after a delay below.
        this.setupTabs();
        this.switchTabs(this.startingTabIndex);

        // Scrolls the tab bar by its width before the delayed selection scrolls it to the starting
        // tab.
        this.tabMenu.setScrollX(tabMenu.getWidth());

        // Selecting after 100 ms lets the tab bar lay out first; the resulting switchTabs call
        // returns early because that tab is already current, while the listener still bolds its
        // title.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        OrganizationActivity.this.tabMenu.getTabAt(OrganizationActivity.this.startingTabIndex).select();
                    }
                }, 100);

        this.dismissDialog();
    }

    /**
     * Opens the association website in an external viewer; an empty website does nothing.
     */
    public void viewWebsite() {
        if (this.association.getWebsite().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.association.getWebsite()));
        startActivity(intent);
    }

    /**
     * Stores the new column and direction and reloads the first stats page with them, showing the
     * overlay.
     */
    public void sortStats(int column, String direction) {
        this.statsSortPending = false;
        this.sortColumn = column;
        this.sortDirection = direction;
        this.loadStats(true);
    }

    public void dismissSmallLoadingDialog() {
        this.smallLoadingDialog.setVisibility(View.GONE);
    }

    /**
     * Only clears reloadHome; the home tab loads no data here.
     */
    public void loadHomeTab(boolean showSmallLoadingDialog) {

        this.reloadHome = false;
    }

    public void showSmallLoadingDialog() {
        this.smallLoadingDialog.setVisibility(View.VISIBLE);
    }

}
