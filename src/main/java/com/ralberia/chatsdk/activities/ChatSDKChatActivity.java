/*
 * Shows one chat thread full screen, with a title bar, a back button and optional ads, and is
 * launched or re-targeted by Intents whose extras carry the team, the ad settings and any
 * notification data. onCreate finds the views, loads the cached ad flags and per-tab settings from
 * the "norsatia" shared preferences, binds the thread through initWithIntent, and then calls
 * loadAds. loadAds fills the banner container and preloads an interstitial. showInterstitialAd
 * displays that interstitial when the user leaves through the back key or the back button.
 * Lifecycle points post EventBus events so other screens can react to this chat opening and
 * closing.
 */
package com.ralberia.chatsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.Utils.Utils;
import com.ralberia.chatsdk.activities.abstracted.ChatSDKAbstractChatActivity;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ChatClosedEvent;
import com.ralberia.chatsdk.event.ClearChatBadgeCountEvent;
import com.ralberia.chatsdk.event.InterstitialOpenedEvent;
import com.ralberia.chatsdk.event.ResetUnreadChatEvent;
import com.ralberia.chatsdk.event.SwitchTeamEvent;
import com.ralberia.chatsdk.network.events.NotificationEvent;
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
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSDKChatActivity extends ChatSDKAbstractChatActivity {

    private static final boolean DEBUG = true;

    private static final String TAG = ChatSDKChatActivity.class.getSimpleName();

    /**
     * Settings for the current tab, read as string values; loadAds reassigns it from
     * getAdSetting(chatType) before reading it.
     */
    private JSONObject adSetting = null;
    /**
     * Tab name to that tab's raw ad-settings JSON object, as read from preferences in getAdData.
     */
    private final Map<String, Object> adSettingDict = new HashMap<String, Object>();
    /**
     * Team id to whether that team shows ads; showTeamAds reads it, and an empty map means no team
     * shows ads.
     */
    public final Map<String, Boolean> teamHasAdsEnabled = new HashMap<>();
    public boolean userHasAdsDisabled = false;
    private boolean showInterstitial = false;
    /**
     * Null until an interstitial load succeeds, and set back to null once the ad has been shown or
     * a load fails, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set only when the launching Intent has a "notificationExtra" extra; goBack needs its
     * "teamId" and "currentTab" entries.
     */
    private HashMap<String, String> notificationExtra = null;


    String teamName = "";
    /**
     * The default "0" makes showTeamAds return false unless the Intent supplies a "teamId" extra.
     */
    String teamId = "0";
    private String previousThreadId = "";
    /**
     * Key used by loadAds to look up this screen's entry in adSettingDict.
     */
    String chatType = "group_chat";
    TextView titleView;
    LinearLayout bannerLayout;

    protected int getLayoutId(){
        return R.layout.chat_sdk_activity_chat;
    }



    /**
     * Binds the screen to the current thread from the Intent extras. It runs from onCreate and
     * again from onNewIntent, so everything here must be safe to repeat.
     */
    private void initWithIntent() {
        if (DEBUG) Log.i(TAG, "initWithIntent");
        // getStringExtra returns null when the extra is absent, and the null check below then
        // leaves the title and the stored thread name unchanged.
        teamName = getIntent().getStringExtra("teamName");

        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false))
        {
            EventBus.getDefault().post(new NotificationEvent());
            // When opened from a notification, these events tell listeners to handle that
            // notification and to clear this thread's badge count.
            EventBus.getDefault().post(new ClearChatBadgeCountEvent(thread));
        }

        if (teamName != null && titleView != null){
            titleView.setText(teamName);
            // The name is also written to the thread entity and persisted, so the stored thread
            // carries the team name passed in the Intent.
            thread.setName(teamName);
            DaoCore.updateEntity(thread);
        }

        if (!previousThreadId.equalsIgnoreCase(thread.getEntityID())) {
            previousThreadId = thread.getEntityID();
        }

        setCurrentThreadId(thread.getEntityID());

        // Posting to the list view defers the scroll until the view has been attached and laid
        // out, so the scroll applies to the loaded rows.
        chatHelper.getListView().post(new Runnable() {
            @Override
            public void run() {
                HandlerHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatHelper.scrollListTo(-1, false);
                    }
                }, true, 1000);
            }
        });
    }

    /**
     * Fills teamHasAdsEnabled and adSettingDict from JSON strings kept in preferences, and reads
     * the user-level opt-out flag. Both maps are filled in one try block, so if the team map text
     * fails to parse, the settings map is not loaded either. Entries are added to the existing
     * maps, so calling this again overwrites matching keys but does not remove old ones.
     */
    public void getAdData(){
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("norsatia", Context.MODE_PRIVATE);
        String savedTeamHasAdsEnabled = preferences.getString("teamHasAdsEnabled", "");
        String savedAdSettingDict = preferences.getString("adSettingDict", "");
        this.userHasAdsDisabled = preferences.getBoolean("has_ads_disabled", false);

        try {
            JSONObject teamHasAdsEnabled = new JSONObject(savedTeamHasAdsEnabled);
            Iterator<String> iterator = teamHasAdsEnabled.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                this.teamHasAdsEnabled.put(key, teamHasAdsEnabled.getBoolean(key));
            }

            JSONObject adSettings = new JSONObject(savedAdSettingDict);
            Iterator<String> keys = adSettings.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                adSettingDict.put(key, adSettings.get(key));
            }
            Log.e("Testing", "");
        } catch (JSONException e) {
        }
    }

    /**
     * Returns a copy of the tab's settings with every value read through getString, or null when
     * the tab has no entry. If the team has ads turned off, or the user has opted out, any
     * "banner_ad", "inline_ad" or "interstitial_ad" flag equal to "1" becomes "0". For example,
     * {banner_ad:"1", banner_ad_unit_id:"u"} with teamId "0" returns {banner_ad:"0",
     * banner_ad_unit_id:"u"}. The adSettingDict entry itself is left unmodified.
     */
    public JSONObject getAdSetting(String tab) {

        JSONObject temp = null;

        if (adSettingDict.containsKey(tab)){
            // The cast assumes the stored value for this tab is itself a JSON object, as produced
            // by JSONObject.get in getAdData.
            JSONObject tmp = (JSONObject)adSettingDict.get(tab);

            try {
                temp = new JSONObject();
                Iterator<String> iterator = tmp.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    temp.put(key, tmp.getString(key));
                }
            }catch (JSONException e){}
        }

        if (temp!=null && (!showTeamAds() || userHasAdsDisabled)){
            try {
                if (temp.has("banner_ad") && temp.getString("banner_ad").equalsIgnoreCase("1"))
                    temp.put("banner_ad", "0");
                if (temp.has("inline_ad") && temp.getString("inline_ad").equalsIgnoreCase("1"))
                    temp.put("inline_ad","0");
                if (temp.has("interstitial_ad") && temp.getString("interstitial_ad").equalsIgnoreCase("1"))
                    temp.put("interstitial_ad", "0");
            } catch (JSONException e) {
                Log.e("testing", "testing");
            }
        }

        return temp;
    }

    /**
     * Reads the user's targeting key/value pairs from preferences into a string map. If the stored
     * text does not parse as a JSON object, it returns null rather than an empty map, and callers
     * check for null.
     */
    public Map<String, String> getUserAdvertisingMetadata(){
        Map<String, String> dict = new HashMap<>();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("norsatia", Context.MODE_PRIVATE);
        String savedUserAdvertisingMetadata = preferences.getString("userAdvertisingMetadata", "");

        try {
            JSONObject userAdvertisingMetadata = new JSONObject(savedUserAdvertisingMetadata);
            Iterator<String> iterator = userAdvertisingMetadata.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                dict.put(key, userAdvertisingMetadata.getString(key));
            }
        }catch (JSONException e){
            dict = null;
        }

        return dict;
    }

    /**
     * Posts ChatClosedEvent with the team and tab that the notification named, then closes the
     * activity; when the chat was not opened from a notification, it only finishes.
     */
    public void goBack(){
        if (notificationExtra!=null)
            EventBus.getDefault().post(new ChatClosedEvent(notificationExtra.get("teamId").toString(), notificationExtra.get("currentTab").toString()));
        finish();
    }

    /**
     * Shows the banner and preloads the interstitial using the settings for chatType; it returns
     * early and leaves the banner container untouched when there is no settings entry. For each ad
     * kind, the source defaults to "ad_mob". A source of "ad_manager" uses the
     * *_ad_manager_unit_id value when it is non-empty. Otherwise it falls back to *_ad_unit_id and
     * switches the source to "ad_mob", so that an AdMob unit id is never loaded through an Ad
     * Manager request.
     */
    public void loadAds(){
        this.adSetting = getAdSetting(chatType);
        if (this.adSetting == null)
            return;

        boolean shouldLoadBannerAd = false;
        String bannerSource = "ad_mob";
        String inlineSource = "ad_mob";
        String bannerAdId = null;
        String inlineAdId = null;
        AdManagerAdRequest.Builder adManagerAdRequest = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialAdRequest = new AdManagerAdRequest.Builder();
        // Any JSON error stops reading at that point and keeps whatever values were set so far;
        // unset ids stay null and disable that ad below.
        try {

            if (this.adSetting.has("banner_ad")){
                shouldLoadBannerAd = this.adSetting.getString("banner_ad").equalsIgnoreCase("1");
            }

            if(this.adSetting.has("banner_ad_source") && !this.adSetting.getString("banner_ad_source").isEmpty()){
                bannerSource = this.adSetting.getString("banner_ad_source");
            }

            if(this.adSetting.has("interstitial_ad_source") && !this.adSetting.getString("interstitial_ad_source").isEmpty()){
                inlineSource = this.adSetting.getString("interstitial_ad_source");
            }

            if (bannerSource.equalsIgnoreCase("ad_manager")){
                if (this.adSetting.has("banner_ad_manager_unit_id") && !this.adSetting.getString("banner_ad_manager_unit_id").isEmpty()){
                    bannerAdId = this.adSetting.getString("banner_ad_manager_unit_id");
                }else if (this.adSetting.has("banner_ad_unit_id") && !this.adSetting.getString("banner_ad_unit_id").isEmpty()){
                    bannerAdId = this.adSetting.getString("banner_ad_unit_id");
                    bannerSource = "ad_mob";
                }
            }else {
                if (this.adSetting.has("banner_ad_unit_id") && !this.adSetting.getString("banner_ad_unit_id").isEmpty()){
                    bannerAdId = this.adSetting.getString("banner_ad_unit_id");
                }
            }

            if (inlineSource.equalsIgnoreCase("ad_manager")){
                if (this.adSetting.has("interstitial_ad_manager_unit_id") && !this.adSetting.getString("interstitial_ad_manager_unit_id").isEmpty()){
                    inlineAdId = this.adSetting.getString("interstitial_ad_manager_unit_id");
                }else if (this.adSetting.has("interstitial_ad_unit_id") && !this.adSetting.getString("interstitial_ad_unit_id").isEmpty()){
                    inlineAdId = this.adSetting.getString("interstitial_ad_unit_id");
                    inlineSource = "ad_mob";
                }
            }else{
                if (this.adSetting.has("interstitial_ad_unit_id") && !this.adSetting.getString("interstitial_ad_unit_id").isEmpty()){
                    inlineAdId = this.adSetting.getString("interstitial_ad_unit_id");
                }
            }


        } catch (JSONException e) {}

        // The banner is hidden unless banner_ad is "1" and a unit id was found; getAdSetting has
        // already forced banner_ad to "0" for opted-out users and teams without ads.
        if (!shouldLoadBannerAd || bannerAdId==null) {
            bannerLayout.setVisibility(View.GONE);
        }else{
            // The container is cleared first so that a later call to loadAds does not stack a
            // second banner on top of the first.
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.VISIBLE);
            AdSize adSize = getAdSize();
            BaseAdView adView;
            AdRequest adRequest;

            if (bannerSource.equalsIgnoreCase("ad_manager")){
                // Ad Manager requests carry the user's metadata as custom targeting, and a comma
                // in a value splits it into a list, e.g. "a,b" becomes ["a","b"] under the same
                // key, while "a" stays a single value.
                if (getUserAdvertisingMetadata() != null){
                    Map<String, String> userAdvertisingMetadata = getUserAdvertisingMetadata();
                    for (String s : userAdvertisingMetadata.keySet()) {
                        String value = userAdvertisingMetadata.get(s);
                        if (value.indexOf(",")!=-1){
                            adManagerAdRequest.addCustomTargeting(s, Arrays.asList(value.split(",")));
                        }else{
                            adManagerAdRequest.addCustomTargeting(s, Objects.requireNonNull(userAdvertisingMetadata.get(s)));
                        }
                    }
                }
                adView = new AdManagerAdView(this);
                adRequest = adManagerAdRequest.build();
            }else{
                adView = new AdView(this);
                adRequest = new AdRequest.Builder().build();
            }

            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
            bannerLayout.addView(adView);
            // An effectively-final copy is needed because the anonymous listener captures the
            // view.
            BaseAdView finalAdView = adView;
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Only the ad view is hidden on failure; bannerLayout stays visible.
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
                    super.onAdLoaded();;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            adView.loadAd(adRequest);
        }

        Utils utils = new Utils();
        // Whether the interstitial is shown at all comes from Utils.showInterstitialAd on these
        // settings; both back paths check this flag before calling showInterstitialAd.
        showInterstitial = utils.showInterstitialAd(this.adSetting);
        if (showInterstitial && inlineAdId!=null) {

            if (inlineSource.equalsIgnoreCase("ad_manager")){
                if (getUserAdvertisingMetadata() != null) {
                    Map<String, String> userAdvertisingMetadata = getUserAdvertisingMetadata();
                    for (String s : userAdvertisingMetadata.keySet()) {
                        String value = userAdvertisingMetadata.get(s);
                        if (value.indexOf(",")!=-1){
                            interstitialAdRequest.addCustomTargeting(s, Arrays.asList(value.split(",")));
                        }else{
                            interstitialAdRequest.addCustomTargeting(s, Objects.requireNonNull(userAdvertisingMetadata.get(s)));
                        }
                    }
                }

                // The Ad Manager path sends the request that carries the targeting built above,
                // and the load result arrives asynchronously in mInterstitialAd.
                InterstitialAd.load(this, inlineAdId, interstitialAdRequest.build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

            }else {

                // The AdMob path sends the same builder with no targeting added, so the request is
                // empty.
                InterstitialAd.load(this, inlineAdId, interstitialAdRequest.build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
            }
        }
    }

    /**
     * If an interstitial is already loaded it is shown first, then the default back handling
     * closes the activity; nothing waits for the ad to be dismissed.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial){
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * The order of steps matters: views are looked up before getAdData, initWithIntent and
     * loadAds, because those calls write to titleView and bannerLayout, and teamId must be set
     * from the Intent before loadAds, because getAdSetting depends on showTeamAds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) Log.i(TAG, "onCreate");

        setContentView(getLayoutId());

        initViews();

        //Check if opened from shared file.
        chatHelper.checkIfWantToShare(getIntent());

        // getActionBar returns null when the theme has no action bar, and this call needs one to
        // exist.
        getActionBar().hide();


        Window window = getWindow();

        // let the window draw the status bar background:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_primary));

        titleView = findViewById(R.id.tv_title);
        bannerLayout = findViewById(R.id.llyt_banner);
        getAdData();

        if(getIntent().hasExtra("teamId")) teamId = getIntent().getStringExtra("teamId");
        if(getIntent().hasExtra("ad_setting")) {
            try {
                adSetting = new JSONObject(getIntent().getStringExtra("ad_setting"));
            }catch (JSONException e){}
        }

        if (getIntent().hasExtra("notificationExtra")){
            notificationExtra = (HashMap<String, String> )getIntent().getSerializableExtra("notificationExtra");
            // When opened from a notification, listeners are told to switch to the notification's
            // team; the map must contain "teamId", or toString throws.
            EventBus.getDefault().post(new SwitchTeamEvent(notificationExtra.get("teamId").toString()));
        }

        if(getIntent().hasExtra("prefilled_text"))
            messageBoxView.presetText(getIntent().getStringExtra("prefilled_text"));

        initWithIntent();
        loadAds();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showInterstitial){
                    showInterstitialAd();
                }
                goBack();
            }
        });
        // The adapter is set to "team_chat" while the ad lookup above uses chatType "group_chat",
        // so the two values are independent.
        messagesAdapter.setChatType("team_chat");
    }

    @Override
    protected void onDestroy()
    {
        if (DEBUG) Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Tells listeners to reset the unread count for this thread once the chat screen is
        // destroyed.
        EventBus.getDefault().post(new ResetUnreadChatEvent(thread.getEntityID()));
    }

    /**
     * setIntent makes getIntent return the new Intent, so initWithIntent reads its extras; ads and
     * notificationExtra are not reloaded here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initWithIntent();
    }

    /**
     * Does nothing when no interstitial has finished loading; a load still in progress is not
     * waited for.
     */
    public void showInterstitialAd(){
        if (mInterstitialAd != null) {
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
                    EventBus.getDefault().post(new InterstitialOpenedEvent((int)(System.currentTimeMillis() / 1000L)));
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(ChatSDKChatActivity.this);
        }
    }

    /**
     * Ads are off for a null, empty or "0" team id, and for any team that is missing from
     * teamHasAdsEnabled; otherwise the team's stored flag decides.
     */
    public Boolean showTeamAds(){
        if (this.teamId == null)
            return false;

        if ("".equalsIgnoreCase(this.teamId) || "0".equalsIgnoreCase(this.teamId) || this.teamId.isEmpty()){
            return false;
        } else {
            if (this.teamHasAdsEnabled.isEmpty()){
                return false;
            }

            if (!this.teamHasAdsEnabled.containsKey(this.teamId)){
                return false;
            }else{
                // The stored Boolean is auto-unboxed for the return, and getAdData stores only
                // true or false values.
                return this.teamHasAdsEnabled.get(this.teamId);
            }
        }
    }
}
