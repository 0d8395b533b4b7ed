/*
 * Shows one team's messages in three tabbed lists (inbox, starred, sent) and adds a configurable
 * banner ad and interstitial ad to the screen. On first resume it reads the team from the intent
 * and sets up the three RecyclerViews, whose layout managers start a delayed reload when an upward
 * scroll is cut short at the top. It then asks the EmailContract presenter for all messages. The
 * presenter answers through showEmailList, which swaps in the three lists and calls updateUI.
 * updateUI pushes every list into its adapter, shows only the list for selectedTab (or the empty
 * state), and clears the wait dialog and refresh spinners. Message notifications, registered in
 * onCreate and removed in onDestroy, trigger refreshes or a star change through the presenter; the
 * interstitial, once loaded, is offered when the user leaves the screen.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import attachment.AttachmentUiUpdater;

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
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.emails.adapter.EmailListAdapter;
import com.norsatia.sportTeamApp.emails.contract.EmailContract;
import com.norsatia.sportTeamApp.emails.presenter.EmailPresenter;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;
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

public class AllEmailsActivity extends BaseActivity implements EmailContract.View, NotificationCenter.Notifiable {


    /**
     * Shared empty-state container; showEmptyState shows it in place of all three lists and fills
     * it for the current tab.
     */
    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;
    @BindView(R.id.bt_inbox)
    Button inboxBt;

    @BindView(R.id.rv_inbox)
    RecyclerView inboxRV;

    @BindView(R.id.bt_sent)
    Button sentBt;

    @BindView(R.id.rv_sent)
    RecyclerView sentRV;

    @BindView(R.id.bt_starred)
    Button starredBt;

    @BindView(R.id.rv_starred)
    RecyclerView starredRV;

    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;

    /**
     * Each list sits inside its own SwipeRefreshLayout, and visibility is switched on these
     * wrappers, not on the RecyclerViews themselves.
     */
    @BindView(R.id.inbox_swipe)
    public SwipeRefreshLayout inboxSwipe;

    @BindView(R.id.sent_swipe)
    public SwipeRefreshLayout sentSwipe;

    @BindView(R.id.starred_swipe)
    public SwipeRefreshLayout starredSwipe;

    @BindView(R.id.tv_title)
    TextView titleTv;

    /**
     * One adapter per tab; updateUI refreshes all three together, whichever tab is showing.
     */
    private EmailListAdapter inboxAdapter;
    private EmailListAdapter starredAdapter;
    private EmailListAdapter sentAdapter;

    /**
     * Custom LinearLayoutManagers built in onFirstResume; their scrollVerticallyBy overrides turn
     * an upward overscroll into a reload.
     */
    private RecyclerView.LayoutManager mInboxLayoutManager;
    private RecyclerView.LayoutManager mStarredLayoutManager;
    private RecyclerView.LayoutManager mSentLayoutManager;

    private EmailContract.Presenter mPresenter;


    /**
     * Team whose messages are listed, read from the "teamBean" intent extra; every presenter call
     * uses its id.
     */
    private TeamBean teamBean;
    /**
     * These start empty so the adapters can be built before the first response. showEmailList
     * replaces the references rather than their contents, and the click handlers always read the
     * current field.
     */
    ArrayList inboxMessages = new ArrayList();
    ArrayList starredMessages = new ArrayList();
    ArrayList sentMessages = new ArrayList();

    /**
     * 0 is inbox, 1 is starred and 2 is sent; note that the starred button sets 1 and the sent
     * button sets 2, so the button order does not match the indices.
     */
    int selectedTab = 0;

    /**
     * Request codes: opening a message passes a literal 0, the same value as VIEW_EMAIL, and
     * newEmail passes NEW_EMAIL.
     */
    private final int VIEW_EMAIL = 0;
    private final int NEW_EMAIL = 1;

    /**
     * Set by the interstitial load callback, and cleared both on load failure and once the ad has
     * shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set by loadAds from the placement settings. It stays false when there are no settings, so
     * back navigation then skips the ad entirely.
     */
    private boolean showInterstitial = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before anything can call it. The three observers registered
        // here must match the removeObserver calls in onDestroy.
        super.onCreate(savedInstanceState);
        mPresenter = new EmailPresenter(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.MESSAGE_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.MESSAGE_DELETED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.MESSAGE_STARRED, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_emails;
    }

    @Override
    protected void onFirstResume() {
        // The extra must be present, because getName here and getId later are called on it without
        // a null check.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(teamBean.getName());

        mInboxLayoutManager = new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // super returns the distance actually scrolled, and overscroll is the part it
                // could not use. Example: dragging up at the top gives dy = -40 and super returns
                // 0, so overscroll = -40, the spinner shows and a reload is posted one second
                // later. A full scroll of -40 gives 0 and nothing happens; being stuck at the
                // bottom gives a positive value, which is ignored.
                int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                int overscroll = dy - scrollRange;
                if (overscroll < 0) {
                    inboxSwipe.setRefreshing(true);
                    // Each qualifying scroll call posts its own runnable on the current thread's
                    // looper. reload shows no wait dialog, so the spinner set above is what the
                    // user sees until updateUI clears it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 1000);
                }
                return scrollRange;
            }
        };

        mStarredLayoutManager = new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Same overscroll rule as the inbox manager, driving the starred list's spinner.
                int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                int overscroll = dy - scrollRange;
                if (overscroll < 0) {
                    starredSwipe.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 1000);
                }
                return scrollRange;
            }
        };

        mSentLayoutManager = new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Same overscroll rule as the inbox manager, driving the sent list's spinner.
                int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                int overscroll = dy - scrollRange;
                if (overscroll < 0) {
                    sentSwipe.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 1000);
                }
                return scrollRange;
            }
        };

        inboxRV.setLayoutManager(mInboxLayoutManager);
        starredRV.setLayoutManager(mStarredLayoutManager);
        sentRV.setLayoutManager(mSentLayoutManager);

        // 1 dp is converted to pixels and passed as the spacing for a single-column decoration on
        // each list.
        int spacingPx = DisplayUtil.dip2px(this, 1);
        inboxRV.addItemDecoration(new GridSpacingItemDecoration(1, spacingPx, false));
        starredRV.addItemDecoration(new GridSpacingItemDecoration(1, spacingPx, false));
        sentRV.addItemDecoration(new GridSpacingItemDecoration(1, spacingPx, false));

        // Adds the overscroll-decor library's vertical bounce effect to each list, on top of the
        // layout managers' own overscroll handling.
        OverScrollDecoratorHelper.setUpOverScroll(inboxRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(starredRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(sentRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Adapters start with the empty initial lists; updateUI later hands them the lists the
        // presenter returns.
        inboxAdapter = new EmailListAdapter(inboxMessages, this, R.layout.all_emails_cell);
        inboxRV.setAdapter(inboxAdapter);

        starredAdapter = new EmailListAdapter(starredMessages, this, R.layout.all_emails_cell);
        starredRV.setAdapter(starredAdapter);

        sentAdapter = new EmailListAdapter(sentMessages, this, R.layout.all_emails_cell);
        sentRV.setAdapter(sentAdapter);

        inboxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Open Inbox Message", String.valueOf(position));

                // Marks the message read in the local list and redraws it before opening the
                // message, so the unread state changes at once without a reload. The position
                // indexes the activity's inboxMessages, which is the same list updateUI last gave
                // this adapter.
                MessageBean message = (MessageBean) inboxMessages.get(position);
                message.setRead(true);
                inboxMessages.set(position, message);
                inboxAdapter.refreshDatas(inboxMessages);

                // Opens the message by its id together with the team; the result comes back under
                // request code 0.
                Intent intent2 = new Intent(AllEmailsActivity.this, ViewEmailActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("teamBean", teamBean);
                intent2.putExtra("messageId", message.getId());
                startActivityForResult(intent2, 0);
            }
        });

        starredAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Open Starred Message", String.valueOf(position));

                // Same flow as the inbox click, applied to the starred list and its adapter.
                MessageBean message = (MessageBean) starredMessages.get(position);
                message.setRead(true);
                starredMessages.set(position, message);
                starredAdapter.refreshDatas(starredMessages);

                Intent intent2 = new Intent(AllEmailsActivity.this, ViewEmailActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("teamBean", teamBean);
                intent2.putExtra("messageId", message.getId());
                startActivityForResult(intent2, 0);
            }
        });

        sentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Open Sent Message", String.valueOf(position));

                // Same flow as the inbox click, applied to the sent list and its adapter.
                MessageBean message = (MessageBean) sentMessages.get(position);
                message.setRead(true);
                sentMessages.set(position, message);
                sentAdapter.refreshDatas(sentMessages);

                Intent intent2 = new Intent(AllEmailsActivity.this, ViewEmailActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("teamBean", teamBean);
                intent2.putExtra("messageId", message.getId());
                startActivityForResult(intent2, 0);
            }
        });

        inboxSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe's own spinner is stopped at once because refreshData shows a wait
                // dialog instead; the same applies to the other two swipe layouts.
                inboxSwipe.setRefreshing(false);
                refreshData();
            }
        });

        starredSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                starredSwipe.setRefreshing(false);
                refreshData();
            }
        });

        sentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sentSwipe.setRefreshing(false);
                refreshData();
            }
        });

        // First load: the dialog stays up until updateUI dismisses it after showEmailList arrives.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        mPresenter.getAll(teamBean.getId(), false, true);

        // Logs a "ViewEmailsPage" event with type view_page through Global each time this setup
        // runs.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewEmailsPage", map);

        loadAds();
    }

    /**
     * Reads the "email_list" placement settings from Global, resolves the banner and interstitial
     * sources and unit ids, then builds the banner and starts loading the interstitial. The
     * defaults are AdMob as the source, Conf.AdUnitId for the banner and a fixed unit id string
     * for the interstitial. A settings key only overrides its default when it is present and
     * non-empty.
     */
    public void loadAds() {
        String adSource = "ad_mob";
        String interstitialAdSource = "ad_mob";
        String bannerUnitId = Conf.AdUnitId;
        AdManagerAdRequest.Builder managerBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialBuilder = new AdManagerAdRequest.Builder();
        AdRequest.Builder builder = new AdRequest.Builder();
        String interstitialUnitId = "ca-app-pub-0000000000000000/0000000000";
        boolean bannerEnabled = false;

        JSONObject placements = Global.getInstance().getAdSetting("email_list");

        // Without settings the banner is hidden and the method returns before showInterstitial is
        // set, so no interstitial is loaded.
        if (placements == null) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        try {
            // Only the string "1" enables the banner; any other value, or a missing key, leaves it
            // off.
            if(placements.has("banner_ad") && placements.getString("banner_ad").equalsIgnoreCase("1")) {
                bannerEnabled = true;
            }

            if(placements.has("banner_ad_source") && !placements.getString("banner_ad_source").isEmpty()) {
                adSource = placements.getString("banner_ad_source");
            }

            // Example: banner_ad_source "ad_manager" with an empty banner_ad_manager_unit_id and
            // banner_ad_unit_id "U" ends with adSource "ad_mob" and unit "U". If banner_ad_unit_id
            // is also missing, the unit stays Conf.AdUnitId.
            if(adSource.equalsIgnoreCase("ad_manager")) {
                if(placements.has("banner_ad_manager_unit_id") && !placements.getString("banner_ad_manager_unit_id").isEmpty()) {
                    bannerUnitId = placements.getString("banner_ad_manager_unit_id");
                } else {
                    // No Ad Manager unit configured: fall back to AdMob
                    if(placements.has("banner_ad_unit_id") && !placements.getString("banner_ad_unit_id").isEmpty()) {
                        bannerUnitId = placements.getString("banner_ad_unit_id");
                    }
                    adSource = "ad_mob";
                }
            } else {
                if(placements.has("banner_ad_unit_id") && !placements.getString("banner_ad_unit_id").isEmpty()) {
                    bannerUnitId = placements.getString("banner_ad_unit_id");
                }
            }

            // The interstitial source and unit id are resolved with the same rules and fallback as
            // the banner, using the interstitial keys.
            if(placements.has("interstitial_ad_source") && !placements.getString("interstitial_ad_source").isEmpty()) {
                interstitialAdSource = placements.getString("interstitial_ad_source");
            }

            if(interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                if(placements.has("interstitial_ad_manager_unit_id") && !placements.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialUnitId = placements.getString("interstitial_ad_manager_unit_id");
                } else {
                    // No Ad Manager unit configured: fall back to AdMob
                    if(placements.has("interstitial_ad_unit_id") && !placements.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialUnitId = placements.getString("interstitial_ad_unit_id");
                    }
                    interstitialAdSource = "ad_mob";
                }
            } else {
                if(placements.has("interstitial_ad_unit_id") && !placements.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialUnitId = placements.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException e) {
            // A malformed value hides the banner, and the method then carries on with whatever was
            // resolved before the failure.
            mBannerLayout.setVisibility(View.GONE);
        }

        if(!bannerEnabled) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            // Removing earlier views keeps repeated calls from stacking banners in the container.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            // Global computes the banner size for this activity.
            AdSize adSize = Global.getInstance().getAdSize(this);
            BaseAdView adView = null;
            AdRequest adRequest = null;

            // Ad Manager banners get custom targeting from the user advertising metadata; the
            // AdMob path sends a plain request without it.
            if(adSource.equalsIgnoreCase("ad_manager")) {
                if(Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> map = Global.getInstance().getUserAdvertisingMetadata();
                    for(String key: map.keySet()) {
                        String value = map.get(key);
                        // A value containing commas becomes a list target, so "a,b,c" is sent as
                        // ["a","b","c"], while "a" is sent as a single value.
                        if(value.indexOf(",") != -1) {
                            List<String> values = Arrays.asList(value.split(","));
                            managerBuilder.addCustomTargeting(key, values);
                        } else {
                            managerBuilder.addCustomTargeting(key, Objects.requireNonNull(map.get(key)));
                        }
                    }
                }

                adView = new AdManagerAdView(this);
                adRequest = managerBuilder.build();
            } else {
                adView = new AdView(this);
                adRequest = builder.build();
            }

            // Size and unit id are set here, before loadAd is called further down.
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerUnitId);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
            mBannerLayout.addView(adView);

            // adView is assigned in two branches, so it is not effectively final; this copy lets
            // the anonymous listener reach it.
            BaseAdView finalAdView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // On failure only the ad view is hidden, so the banner container itself stays
                    // visible.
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

        // Global decides from the same placement settings whether an interstitial is used at all.
        showInterstitial = Global.getInstance().showInterstitialAd(placements);

        if(showInterstitial) {
            // Applies the same comma-splitting targeting as the banner to the interstitial
            // request, which is used for both sources.
            if(Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> map = Global.getInstance().getUserAdvertisingMetadata();
                for(String key: map.keySet()) {
                    String value = map.get(key);
                    if(value.indexOf(",") != -1) {
                        List<String> values = Arrays.asList(value.split(","));
                        interstitialBuilder.addCustomTargeting(key, values);
                    } else {
                        interstitialBuilder.addCustomTargeting(key, Objects.requireNonNull(map.get(key)));
                    }
                }
            }

            AdManagerAdRequest adRequest = interstitialBuilder.build();

            // Both branches load with the same request and unit id, store the ad on success and
            // clear it on failure; they differ only in calling the super callbacks.
            if(interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, interstitialUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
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
                InterstitialAd.load(this, interstitialUnitId, adRequest,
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

    @OnClick ({R.id.tv_save, R.id.iv_back, R.id.bt_inbox, R.id.bt_sent, R.id.bt_starred})
    public void onClick(View view) {
        // Handles the new-email action, back navigation and the three tab buttons. Each tab button
        // sets itself bold with the blue underline, resets the other two, stores its index and
        // redraws through setVisibleView.
        switch (view.getId()) {

            case R.id.tv_save:
                newEmail();
                break;
            case R.id.iv_back:
                // With interstitials enabled, the ad is asked to show before goBack runs;
                // showInterstitialAd still shows nothing unless an ad is loaded and Global allows
                // it.
                if (showInterstitial) {
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.bt_inbox:
                inboxBt.setTypeface(Typeface.DEFAULT_BOLD);
                inboxBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

                starredBt.setTypeface(Typeface.DEFAULT);
                starredBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

                sentBt.setTypeface(Typeface.DEFAULT);
                sentBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 0;
                setVisibleView();
                break;

            case R.id.bt_sent:
                sentBt.setTypeface(Typeface.DEFAULT_BOLD);
                sentBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

                starredBt.setTypeface(Typeface.DEFAULT);
                starredBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

                inboxBt.setTypeface(Typeface.DEFAULT);
                inboxBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 2;
                setVisibleView();
                break;

            case R.id.bt_starred:
                starredBt.setTypeface(Typeface.DEFAULT_BOLD);
                starredBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

                inboxBt.setTypeface(Typeface.DEFAULT);
                inboxBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

                sentBt.setTypeface(Typeface.DEFAULT);
                sentBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 1;
                setVisibleView();
                break;
        }
    }

    public void newEmail() {
        // Opens the composer for this team with request code NEW_EMAIL; the empty-state button
        // also lands here.
        Intent intent1 = new Intent(this, NewEmailActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.putExtra("teamBean", teamBean);
        startActivityForResult(intent1, NEW_EMAIL);
    }

    @Override
    public void onBackPressed() {
        // Back navigation proceeds in every case; the ad call only shows an ad when one is loaded
        // and Global allows it.
        if(showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and nulled first, which turns refreshData and reload into
        // no-ops from here on. The observers are removed before super.onDestroy.
        mPresenter.onDestroy();
        mPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.MESSAGE_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.MESSAGE_DELETED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.MESSAGE_STARRED, this);

        super.onDestroy();

    }

    @Override
    public void onNotification(NotificationCenter.Notification n) {
        // An updated or deleted message triggers a full refresh with the wait dialog. A star
        // notification carries its MessageBean as info and hands it to the presenter, whose
        // starredSuccess then reloads without a dialog; both uses rely on teamBean already having
        // been read.
        switch (n.getId()) {
            case MESSAGE_UPDATED: {
                refreshData();
                break;
            }

            case MESSAGE_DELETED: {
                refreshData();
                break;
            }
            case MESSAGE_STARRED: {

                MessageBean mb = (MessageBean) n.getInfo();

                mPresenter.setStarred(mb, teamBean.getId());
                break;
            }

        }
    }

    public void refreshData() {
        // Shows the wait dialog and requests all lists again; it is skipped once onDestroy has
        // cleared the presenter.
        if (mPresenter != null) {
            showWaitDialog(getString(R.string.common_loading), true, 1, true);
            mPresenter.getAll(teamBean.getId(), false, true);
        }
    }

    public void reload() {
        // Sends the same request as refreshData but without the dialog; the overscroll handlers
        // and starredSuccess use it.
        if (mPresenter != null) {
            mPresenter.getAll(teamBean.getId(), false, true);
        }
    }

    public void setVisibleView() {
        // The dialog shown here is dismissed by updateUI within the same call, since updateUI only
        // redraws data already held.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        updateUI();
    }

    private void updateUI() {
        // Each case hands all three lists to their adapters, then shows only the selected tab's
        // swipe layout, or the empty state when that list has no items. Afterwards the wait dialog
        // and all three spinners are cleared, which ends the first load as well as any pull or
        // overscroll refresh.
        switch (selectedTab) {
            case 0:
                inboxAdapter.refreshDatas(inboxMessages);
                starredAdapter.refreshDatas(starredMessages);
                sentAdapter.refreshDatas(sentMessages);
                if(inboxMessages.size() > 0) {
                    inboxSwipe.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    starredSwipe.setVisibility(View.GONE);
                    sentSwipe.setVisibility(View.GONE);
                } else {
                    showEmptyState();
                }
                break;
            case 1:
                inboxAdapter.refreshDatas(inboxMessages);
                starredAdapter.refreshDatas(starredMessages);
                sentAdapter.refreshDatas(sentMessages);
                if(starredMessages.size() > 0) {
                    starredSwipe.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    inboxSwipe.setVisibility(View.GONE);
                    sentSwipe.setVisibility(View.GONE);
                } else {
                    showEmptyState();
                }
                break;
            case 2:
                inboxAdapter.refreshDatas(inboxMessages);
                starredAdapter.refreshDatas(starredMessages);
                sentAdapter.refreshDatas(sentMessages);
                if(sentMessages.size() > 0) {
                    sentSwipe.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    inboxSwipe.setVisibility(View.GONE);
                    starredSwipe.setVisibility(View.GONE);
                } else {
                    showEmptyState();
                }
                break;
        }
        dismissDialog();
        sentSwipe.setRefreshing(false);
        inboxSwipe.setRefreshing(false);
        starredSwipe.setRefreshing(false);
    }

    @Override
    public void showRecipientList(ArrayList<EmailRecipientBean> recipients, int attachmentCount, int matchingCount, int teammateCount) {

    }

    @Override
    public void showEmailList(ArrayList<MessageBean> inboxMessages, ArrayList<MessageBean> starredMessages, ArrayList<MessageBean> sentMessages) {
        // Called by the presenter with fresh lists. Replacing the fields means the click handlers
        // and updateUI both use these lists from here on.
        this.inboxMessages = inboxMessages;
        this.starredMessages = starredMessages;
        this.sentMessages = sentMessages;
        updateUI();
    }

    @Override
    public void showEmail(MessageBean messageBean, MessageBean prev, MessageBean next) {

    }

    @Override
    public void addSuccess() {


    }

    @Override
    public void emailDeleted() {

    }

    @Override
    public void replySuccess(MessageBean messageBean) {

    }

    @Override
    public void starredSuccess() {
        // Reloads without the dialog so the star change shows up in all lists.
        reload();
    }

    public void showEmptyState() {
        // Hides all three lists and fills the shared empty state for the current tab. Inbox and
        // sent offer a new-email button, while starred hides it. The texts and click handlers are
        // set again on every call, and both animations are then started.
        emptyState.setVisibility(View.VISIBLE);

        sentSwipe.setVisibility(View.GONE);
        inboxSwipe.setVisibility(View.GONE);
        starredSwipe.setVisibility(View.GONE);

        LottieAnimationView animationView = findViewById(R.id.lottie_backgroup);
        // Both animations come from named JSON assets and are started at the end of this method.
        animationView.setAnimation("emails_background.json");

        LottieAnimationView iconView = findViewById(R.id.lottie_icon);
        iconView.setAnimation("emails_icon.json");

        TextView title = (TextView) findViewById(R.id.empty_state_title);
        TextView message = (TextView) findViewById(R.id.empty_state_message);
        TextView buttonText = (TextView) findViewById(R.id.empty_state_button_text);
        CardView button = (CardView) findViewById(R.id.empty_state_button);
        TextView refreshButton = (TextView) findViewById(R.id.empty_state_refresh);

        switch (selectedTab) {
            case 0:
                title.setText(R.string.email_inbox_empty_state_title);
                message.setText(R.string.email_inbox_empty_state_message);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newEmail();
                    }
                });
                button.setVisibility(View.VISIBLE);
                break;
            case 1:
                title.setText(R.string.email_starred_empty_state_title);
                message.setText(R.string.email_starred_empty_state_message);
                button.setVisibility(View.GONE);
                break;
            case 2:
                title.setText(R.string.email_sent_empty_state_title);
                message.setText(R.string.email_sent_empty_state_message);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newEmail();
                    }
                });
                button.setVisibility(View.VISIBLE);
                break;
        }

        // The button label is set for every tab, even on starred where the button is hidden.
        buttonText.setText(R.string.email_new_email);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        animationView.playAnimation();
        iconView.playAnimation();
    }

    @Override
    public void showMessage(String message) {
        // Shows any presenter message in an alert with a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true,true,null);
    }

    @Override
    public void addSuccess(AttachementBean attachment, int type) {
        // The presenter's attachment callbacks are passed on to AttachmentUiUpdater together with
        // this activity.
        AttachmentUiUpdater.addAttachment(this, attachment, type);
    }

    @Override
    public void deleteAttachmentSuccess(int type) {
        AttachmentUiUpdater.deleteAttachment(this, type);
    }

    public void showInterstitialAd() {
        // Shows the interstitial only when one is loaded and Global allows it; otherwise the call
        // does nothing.
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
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
                    // Records the show time in Global and drops the ad so it is not shown again. A
                    // new interstitial is only loaded by another loadAds call.
                    Global.getInstance().setTimestampForInterstitial();
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        }
    }
}
