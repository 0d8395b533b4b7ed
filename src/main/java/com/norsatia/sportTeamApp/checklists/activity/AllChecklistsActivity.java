/*
 * Shows a team's checklists in a pull-to-refresh list, with an empty state, a balance banner and
 * optional banner and interstitial ads. onCreate creates the ChecklistPresenter and subscribes to
 * checklist notifications. onFirstResume reads teamBean from the intent, wires up the RecyclerView
 * and the refresh gestures, and calls refreshData. The presenter answers through
 * showAllChecklists, which refills the shared checklists list and connectStripeDict and then calls
 * updateUI. Checklist notifications, payout callbacks, the empty-state refresh link and returning
 * from openUrl all lead back to refreshData, and onDestroy releases the presenter and the
 * observers.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.checklists.adapter.AllChecklistsAdapter;
import com.norsatia.sportTeamApp.checklists.contract.ChecklistContract;
import com.norsatia.sportTeamApp.checklists.presenter.ChecklistPresenter;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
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

public class AllChecklistsActivity extends BaseActivity implements ChecklistContract.View,
        NotificationCenter.Notifiable {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.iv_save)
    ImageView saveIv;

    @BindView(R.id.checklists_swipe)
    public SwipeRefreshLayout checklistSwipe;

    @BindView(R.id.rv_checklists)
    RecyclerView checklistsRV;

    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;

    @BindView(R.id.empty_state_title)
    TextView empty_state_title;

    @BindView(R.id.empty_state_message)
    TextView empty_state_message;

    @BindView(R.id.empty_state_button)
    CardView empty_state_button;

    @BindView(R.id.empty_state_button_text)
    TextView empty_state_button_text;

    @BindView(R.id.empty_state_refresh)
    TextView empty_state_refresh;

    @BindView(R.id.list_view)
    LinearLayout listView;

    @BindView(R.id.lottie_backgroup)
    LottieAnimationView lottieBackground;

    @BindView(R.id.lottie_icon)
    LottieAnimationView lottieIcon;

    @BindView(R.id.balance_view)
    LinearLayout balanceView;

    @BindView(R.id.tv_balance_text)
    TextView balanceTextTv;


    /**
     * The same list object goes to the adapter constructor and to refreshDatas, and onItemClick
     * indexes into it by position, so showAllChecklists clears and refills it in place rather than
     * replacing it.
     */
    ArrayList checklists = new ArrayList();
    /**
     * Read from the "teamBean" intent extra in onFirstResume; refreshData, the badge reset and
     * every outgoing intent use its id or the bean itself, so it must be set before any of them
     * run.
     */
    private TeamBean teamBean;
    /**
     * Holds the map from the most recent showAllChecklists and is null before that. Keys read
     * here: show_connect_button and banking_connected as Boolean, and connect_stripe_url as
     * String.
     */
    private HashMap<String, Object> connectStripeDict;

    private AllChecklistsAdapter checklistsAdapter;

    private ChecklistContract.Presenter mPresenter;

    /**
     * Stays false until the first showAllChecklists; updateUI uses it to tell "no response yet"
     * (show the loading dialog) from "the server returned no checklists" (show the empty state).
     */
    boolean dataLoaded = false;

    /**
     * Set only by openUrl and consumed once by onResume, so coming back from the opened URL
     * triggers exactly one reload.
     */
    boolean refreshOnResume = false;

    private final int CREATE_CHECKLIST = 0;
    /**
     * Request codes passed to startActivityForResult for the create and view screens.
     */
    private final int VIEW_CHECKLIST = 1;

    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;

    /**
     * Assigned by the interstitial load callbacks and cleared when a load fails or the ad is
     * shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set from Global.showInterstitialAd in loadAds; both back paths check it before trying to
     * show the interstitial.
     */
    private boolean showInterstitial=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_checklists;
    }

    /**
     * Pushes the current list to the adapter and then picks what is visible: the list when rows
     * exist, otherwise the empty state or a loading dialog. It always ends by stopping the swipe
     * spinner and dismissing the dialog.
     */
    private void updateUI() {
        showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
        checklistsAdapter.refreshDatas(checklists);
        if (checklists.size() > 0) {

            checklistSwipe.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // The balance view is hidden first so that it reappears only when this response meets
            // the condition below.
            balanceView.setVisibility(View.GONE);

            // Both values are unboxed in the if below, so a non-empty list needs both keys present
            // in connectStripeDict.
            Boolean showConnectButton = (Boolean) connectStripeDict.get("show_connect_button");
            Boolean bankingConnected = (Boolean) connectStripeDict.get("banking_connected");

            // Example: show_connect_button=true with banking_connected=false shows the balance
            // view; true with true, or false with anything, leaves it hidden.
            if (showConnectButton && !bankingConnected) {
                balanceView.setVisibility(View.VISIBLE);
            }

            emptyState.setVisibility(View.GONE);
        } else {
            // A list that is empty before any response only shows the loading dialog; after a
            // response it is a real empty result.
            if (dataLoaded) {
                showEmptyState();
            } else {
                showWaitDialog(getString(R.string.common_loading), true, null);
            }
        }

        // Stops the spinner started by the over-scroll gesture in the layout manager, whichever
        // branch ran above.
        checklistSwipe.setRefreshing(false);
        dismissDialog();
    }

    public void createChecklist() {
        Intent intent = new Intent(this, NewChecklistActivity.class);
        // CLEAR_TOP drops any activities above an existing NewChecklistActivity in the task,
        // instead of stacking a second copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // createChecklist reads connectStripeDict, so it does nothing until the first
        // showAllChecklists; the empty-state button and the save icon both lead here.
        if (connectStripeDict == null) {
            return;
        }
        Boolean bankingConnected = (Boolean) connectStripeDict.get("banking_connected");
        String stripeUrl = (String) connectStripeDict.get("connect_stripe_url");


        // The create screen receives the team plus the banking flag and connect URL from the
        // latest server response.
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("connect_stripe_url", stripeUrl);
        intent.putExtra("banking_connected", bankingConnected);
        startActivityForResult(intent, CREATE_CHECKLIST);
    }

    /**
     * Reads connectStripeDict without a null check. It is reached only from a row tap, and rows
     * exist only after showAllChecklists has stored the map.
     */
    public void viewChecklist(ChecklistBean checklistBean) {
        Intent intent = new Intent(this, ViewChecklistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Boolean bankingConnected = (Boolean) connectStripeDict.get("banking_connected");
        String stripeUrl = (String) connectStripeDict.get("connect_stripe_url");

        intent.putExtra("connect_stripe_url", stripeUrl);
        intent.putExtra("banking_connected", bankingConnected);
        intent.putExtra("teamBean", teamBean);
        // The tapped bean is passed along with the same team and banking extras that
        // createChecklist sends.
        intent.putExtra("checklistBean", checklistBean);
        startActivityForResult(intent, VIEW_CHECKLIST);
    }

    public void openUrl(String url){
        // The flag is set before the external viewer starts, so onResume reloads the list when the
        // user comes back.
        refreshOnResume=true;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        this.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create presenter
        mPresenter = new ChecklistPresenter(this);

        // These three subscriptions are matched by the three removeObserver calls in onDestroy.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_DELETED, this);

    }

    @Override
    protected void onFirstResume() {

        // Everything below depends on teamBean, so it must be read before the badge reset, the
        // title and the first refreshData.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");


        // Resets this team's checklist_notifications badge count to "0" once the screen is opened.
        new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "checklist_notifications", "0");

        titleTv.setText(teamBean.getName());
        setupEmptyState();
        balanceView.setVisibility(View.GONE);

        // The override turns an over-scroll at the top of the list into a reload. dx is the
        // requested vertical delta, and super returns the distance actually scrolled.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int scrollRange = super.scrollVerticallyBy(dx, recycler, state);
                // Example: at the top, a downward drag asks for -30 but scrolls 0, so overScroll
                // is -30 and a reload is scheduled. At the bottom, +30 scrolls 0, giving +30 and
                // no reload. Mid-list, -30 scrolls -30, giving 0 and no reload.
                int overScroll = dx - scrollRange;

                if (overScroll < 0) {
                    checklistSwipe.setRefreshing(true);

                    // Each qualifying scroll event posts its own delayed runnable, so a drag that
                    // keeps over-scrolling can queue several refreshData calls, each one second
                    // later.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            Log.i("SWIPING", "Starting Reload");

                            refreshData();
                        }
                    };
                    handler.postDelayed(r, 1000);
                    Log.i("SWIPING", "Swiped for refresh");
                }
                return scrollRange;
            }
        };

        checklistsRV.setLayoutManager(linearLayoutManager);

        // One dp converted to pixels is the spacing used for the single-column grid decoration.
        int itemWdith = DisplayUtil.dip2px(this, 1);
        checklistsRV.addItemDecoration(new GridSpacingItemDecoration(1, itemWdith, false));
        // Adds an elastic bounce at both vertical edges of the list.
        OverScrollDecoratorHelper.setUpOverScroll(checklistsRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        checklistsAdapter = new AllChecklistsAdapter(checklists, this, R.layout.checklist_list_item, null);
        checklistsRV.setAdapter(checklistsAdapter);
        checklistsRV.addItemDecoration(new DividerItemDecoration(AllChecklistsActivity.this, DividerItemDecoration.VERTICAL));

        checklistsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position maps straight into checklists, so the adapter's row order must
                // match this list.
                ChecklistBean checklistBean = (ChecklistBean) checklists.get(position);
                viewChecklist(checklistBean);
                Log.i("View Checklist", "checklist_id:" + checklistBean.getId());
            }
        });

        checklistSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout's own spinner is stopped at once; the reload result is shown through
                // updateUI and its dialog.
                checklistSwipe.setRefreshing(false);
                refreshData();
            }
        });

        // First load, with a refreshing dialog while the presenter fetches the checklists.
        showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
        refreshData();

        // Records a ViewChecklistsPage event with type=view_page through Global.
        HashMap<String, String> intercomEventMetaData = new HashMap<String, String>();
        intercomEventMetaData.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewChecklistsPage", intercomEventMetaData);

        // Ads are set up last, after the list and its handlers are in place.
        loadAds();

    }

    /**
     * Resolves the banner and interstitial settings from the "checklist_list" ad settings, builds
     * and loads the banner, then loads the interstitial when Global allows it. Each source is
     * "ad_mob" unless its settings say otherwise, and each unit id keeps its default unless a
     * non-empty value overrides it.
     */
    public void loadAds(){
        String bannerAdUnitID=Conf.AdUnitId;
        String interstitialAdUnitID="ca-app-pub-0000000000000000/0000000000";
        // The banner stays off unless banner_ad equals "1", compared ignoring case.
        Boolean _showBannerAd=false;

        AdManagerAdRequest.Builder bannerAdRequestBuilder= new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialAdRequestBuilder= new AdManagerAdRequest.Builder();

        String bannerAdSource="ad_mob";
        String interstitialAdSource="ad_mob";

        JSONObject adSettingObj = Global.getInstance().getAdSetting("checklist_list");
        // With no settings, the banner is hidden and the method returns before showInterstitial is
        // assigned, so the interstitial stays disabled.
        if(adSettingObj==null){
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        try {

            if(adSettingObj.has("banner_ad")){
                _showBannerAd=adSettingObj.getString("banner_ad").equalsIgnoreCase("1");
            }

            if(adSettingObj.has("banner_ad_source") && !adSettingObj.getString("banner_ad_source").isEmpty()){
                bannerAdSource=adSettingObj.getString("banner_ad_source");
            }

            // Example: banner_ad_source="ad_manager" with an empty banner_ad_manager_unit_id and
            // banner_ad_unit_id="X" falls back to the "ad_mob" source and unit X, so a plain
            // AdView is built below.
            if(bannerAdSource.equalsIgnoreCase("ad_manager")){
                if(adSettingObj.has("banner_ad_manager_unit_id") && !adSettingObj.getString("banner_ad_manager_unit_id").isEmpty()){
                    bannerAdUnitID=adSettingObj.getString("banner_ad_manager_unit_id");
                }else{
                    //fall back to normal addmob ad unit id
                    bannerAdSource="ad_mob";
                    if(adSettingObj.has("banner_ad_unit_id") && !adSettingObj.getString("banner_ad_unit_id").isEmpty()){
                        bannerAdUnitID=adSettingObj.getString("banner_ad_unit_id");
                    }
                }
            }else{
                if(adSettingObj.has("banner_ad_unit_id") && !adSettingObj.getString("banner_ad_unit_id").isEmpty()){
                    bannerAdUnitID=adSettingObj.getString("banner_ad_unit_id");
                }
            }

            if(adSettingObj.has("interstitial_ad_source") && !adSettingObj.getString("interstitial_ad_source").isEmpty()){
                interstitialAdSource=adSettingObj.getString("interstitial_ad_source");
            }

            // Interstitial source and unit resolution follows the same fallback rules as the
            // banner, using the interstitial_* keys.
            if(interstitialAdSource.equalsIgnoreCase("ad_manager")){
                if(adSettingObj.has("interstitial_ad_manager_unit_id") && !adSettingObj.getString("interstitial_ad_manager_unit_id").isEmpty()){
                    interstitialAdUnitID=adSettingObj.getString("interstitial_ad_manager_unit_id");
                }else{
                    //fall back to normal addmob ad unit id
                    interstitialAdSource="ad_mob";
                    if(adSettingObj.has("interstitial_ad_unit_id") && !adSettingObj.getString("interstitial_ad_unit_id").isEmpty()){
                        interstitialAdUnitID=adSettingObj.getString("interstitial_ad_unit_id");
                    }
                }
            }else{
                if(adSettingObj.has("interstitial_ad_unit_id") && !adSettingObj.getString("interstitial_ad_unit_id").isEmpty()){
                    interstitialAdUnitID=adSettingObj.getString("interstitial_ad_unit_id");
                }
            }

        } catch (JSONException e) {
            // Execution continues after the catch with whatever values were resolved so far, and
            // _showBannerAd decides visibility below.
            mBannerLayout.setVisibility(View.GONE);
        }

        if(!_showBannerAd){
            mBannerLayout.setVisibility(View.GONE);
        }else{

            // Clears any earlier banner so repeated calls do not stack views in the layout.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            AdSize adSize = Global.getInstance().getAdSize(this);
            BaseAdView bannerView;
            AdRequest bannerAdRequest;

            // Only the Ad Manager path adds custom targeting from the user advertising metadata. A
            // value such as "a,b" is split into ["a","b"], and a value without a comma is passed
            // as a single string.
            if(bannerAdSource.equalsIgnoreCase("ad_manager")){
                if(Global.getInstance().getUserAdvertisingMetadata()!=null){
                    Map<String, String> cusotmTargets=Global.getInstance().getUserAdvertisingMetadata();
                    for (String key:
                            cusotmTargets.keySet()) {
                        String value=cusotmTargets.get(key);
                        if(value.indexOf(",")!=-1){
                            bannerAdRequestBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        }else{
                            bannerAdRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(cusotmTargets.get(key)));
                        }

                    }
                }

                bannerView = new AdManagerAdView(this);
                bannerAdRequest = bannerAdRequestBuilder.build();
            }else{
                // The plain mobile ads path uses an AdView with an empty request and no targeting.
                bannerView = new AdView(this);
                bannerAdRequest = new AdRequest.Builder().build();
            }

            bannerView.setAdSize(adSize);
            bannerView.setAdUnitId(bannerAdUnitID);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            bannerView.setLayoutParams(layoutParams);

            mBannerLayout.addView(bannerView);

            // An effectively final copy so the anonymous listener can hide this banner view.
            BaseAdView finalBannerView = bannerView;
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    // Hides only the failed banner view; mBannerLayout itself stays visible.
                    finalBannerView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }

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
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    super.onAdImpression();
                }
            });

            bannerView.loadAd(bannerAdRequest);
        }

        // Whether an interstitial is used is decided by Global from the same settings object.
        showInterstitial=Global.getInstance().showInterstitialAd(adSettingObj);
        if(showInterstitial){

            // Targeting is added to the interstitial request whatever the source, and both load
            // branches below use this same AdManagerAdRequest.
            if(Global.getInstance().getUserAdvertisingMetadata()!=null){
                Map<String, String> cusotmTargets=Global.getInstance().getUserAdvertisingMetadata();
                for (String key:
                        cusotmTargets.keySet()) {
                    String value=cusotmTargets.get(key);
                    if(value.indexOf(",")!=-1){
                        interstitialAdRequestBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                    }else{
                        interstitialAdRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(cusotmTargets.get(key)));
                    }

                }
            }
            AdManagerAdRequest interstitialAdRequest = interstitialAdRequestBuilder.build();

            // The two branches pass the same unit id, request and field updates; only the
            // ad_manager callbacks also call super.
            if(interstitialAdSource.equalsIgnoreCase("ad_manager")){
                InterstitialAd.load(this,interstitialAdUnitID, interstitialAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.i(TAG, loadAdError.getMessage());
                                // Clearing the reference on failure makes showInterstitialAd skip
                                // showing.
                                mInterstitialAd = null;
                            }

                        });
            }else{
                InterstitialAd.load(this,interstitialAdUnitID, interstitialAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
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
     * Shows the ad only when one has loaded and Global.shouldShowInterstitial allows it. When
     * shown, it records a timestamp through Global and clears the reference.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {

            if(!Global.getInstance().shouldShowInterstitial()){
                return;
            }

            mInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {

                            Global.getInstance().setTimestampForInterstitial();

                            mInterstitialAd = null;
                            // Called when ad is shown.
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }
                    });

            mInterstitialAd.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is attempted before super.onBackPressed, which still runs in every
        // case.
        if(showInterstitial){
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    // method for getting all checklists from api
    public void refreshData() {


        // onDestroy nulls mPresenter, so a delayed reload from the over-scroll runnable that fires
        // after destroy does nothing.
        if (mPresenter != null) {
            mPresenter.getAllChecklists(teamBean.getId(), false, true);
        }
    }

    @Override
    public void showAllChecklists(List<ChecklistBean> checklists, HashMap<String, Object> connectStripeDict) {
        Log.e("showAllChecklists", "");
        // The existing list is cleared and refilled rather than replaced, as described for the
        // checklists field.
        this.checklists.clear();
        this.checklists.addAll(checklists);
        this.connectStripeDict = connectStripeDict;

        // Set before updateUI so an empty response shows the empty state instead of the loading
        // dialog.
        dataLoaded = true;

        updateUI();

    }

    /**
     * This and the following overrides only delegate to ChecklistContract.View's default methods;
     * this screen reacts only to showAllChecklists and the two payout callbacks.
     */
    @Override
    public void showFailed(String msg) {
        ChecklistContract.View.super.showFailed(msg);
    }

    @Override
    public void deleteChecklistSuccess() {
        ChecklistContract.View.super.deleteChecklistSuccess();
    }

    @Override
    public void saveChecklistSuccess() {
        ChecklistContract.View.super.saveChecklistSuccess();
    }

    @Override
    public void checklistReminderSuccess() {
        ChecklistContract.View.super.checklistReminderSuccess();
    }

    @Override
    public void showChecklist(ChecklistBean checklistBean, List items, List log) {
        ChecklistContract.View.super.showChecklist(checklistBean, items, log);
    }

    @Override
    public void showChecklistTypes(List checklistTypes) {
        ChecklistContract.View.super.showChecklistTypes(checklistTypes);
    }

    @Override
    public void showPlayerAdded() {
        ChecklistContract.View.super.showPlayerAdded();
    }

    @Override
    public void showPlayerDeleted() {
        ChecklistContract.View.super.showPlayerDeleted();
    }

    @Override
    public void showPlayers(List players) {
        ChecklistContract.View.super.showPlayers(players);
    }

    @Override
    public void playerStatusChanged() {
        ChecklistContract.View.super.playerStatusChanged();
    }

    /**
     * Both payout results reload the list so that checklists and connectStripeDict reflect the new
     * state.
     */
    @Override
    public void requestPayoutSuccess() {
        showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
        refreshData();
    }

    @Override
    public void cancelPayoutSuccess() {
        showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
        refreshData();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and nulled before super.onDestroy; refreshData checks for
        // null.
        mPresenter.onDestroy();
        mPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_DELETED, this);

        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        // All three notification ids are handled the same way: show the refreshing dialog and
        // reload.
        switch (notification.getId()) {
            case CHECKLIST_ADDED:
            case CHECKLIST_DELETED:
            case CHECKLIST_UPDATED:
                showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
                refreshData();

                break;
        }
    }

    /**
     * Called once from onFirstResume to set the empty-state text, click handlers and animation
     * assets; showEmptyState only switches visibility and starts playback.
     */
    public void setupEmptyState() {
        empty_state_title.setText(R.string.checklist_empty_state_title);
        empty_state_message.setText(R.string.checklist_empty_state_message);
        empty_state_button.setVisibility(View.VISIBLE);
        empty_state_button_text.setText(R.string.checklist_create_checklist);

        empty_state_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button goes through createChecklist, which does nothing until
                // connectStripeDict is set.
                createChecklist();
            }
        });

        empty_state_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
                refreshData();
            }
        });

        this.lottieBackground.setAnimation("polls_background.json");
        this.lottieIcon.setAnimation("checklists_icon.json");
    }

    /**
     * Hides the swipe layout and the list, so pull-to-refresh is not available here and the
     * refresh link is the way to reload.
     */
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
        checklistSwipe.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        lottieBackground.playAnimation();
        lottieIcon.playAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // returning from some other activity
        if (refreshOnResume) {
            refreshOnResume = false;
            // Uses the three-argument showWaitDialog, unlike the other reload paths.
            showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1));
            refreshData();
        }
    }

    /**
     * Click handler bound through ButterKnife for the back icon, the save icon and the balance
     * view.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.balance_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both branches end in goBack; when enabled, the interstitial is attempted first.
                if(showInterstitial){
                    showInterstitialAd();
                    goBack();
                }else{
                    goBack();
                }
                break;
            case R.id.iv_save:
                createChecklist();
                break;
            case R.id.balance_view:
                // balance_view is set to GONE in onFirstResume and made visible only by updateUI
                // after connectStripeDict is stored, so the map is present when this runs.
                openUrl((String) connectStripeDict.get("connect_stripe_url"));
                break;

        }
    }

}
