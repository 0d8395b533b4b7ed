/*
 * Shows a web page whose URL, title and type come as intent extras, and may show an interstitial
 * ad when the user leaves. onFirstResume configures and loads the WebView, or leaves at once
 * without a URL, then calls loadAds. loadAds picks the ad source and unit id from the
 * "waiver_page" ad setting and loads an ad into mInterstitialAd. Leaving by the back icon or back
 * key checks showInterstitial and the "waiver" type; showInterstitialAd then shows the loaded ad
 * and leaves when it is dismissed or fails, or leaves at once without one.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WaiverUrlActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    /**
     * Set by onReceivedError and cleared when the page finishes; only onPageFinished reads it.
     */
    private boolean isError = false;
    private String waiverUrl;
    private String pageTitle;
    private String type;

    /**
     * Decided in loadAds; it stays false when no ad setting exists, so every exit path then skips
     * the ad.
     */
    private boolean showInterstitial = false;

    /**
     * Holds the ad once loaded; null before loading finishes, after a failed load, and after the
     * ad has been shown.
     */
    private InterstitialAd mInterstitialAd = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiver_url;
    }

    @Override
    protected void onFirstResume() {
        // The save text has no use on this screen; INVISIBLE keeps its space in the title bar.
        saveTv.setVisibility(View.INVISIBLE);
        waiverUrl = getIntent().getStringExtra("waiverUrl");
        pageTitle = getIntent().getStringExtra("pageTitle");
        type = getIntent().getStringExtra("type");

        titleTv.setText(pageTitle);

        // When StringUtil rejects the URL, the screen leaves at once, with no page load and no ad
        // request.
        if(StringUtil.isNotEmptyString(waiverUrl)){
            showWaitDialog(getString(R.string.common_loading), true, 1);

            // JavaScript and DOM storage are enabled for the loaded page, and zoom uses the
            // WebView's built-in controls.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);

            webView.loadUrl(waiverUrl);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissDialog();
                    if(!isError)
                        return;
                    isError = false;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    isError = true;
                    dismissDialog();
                }
            });

            loadAds();

        }else{
            goBack();
        }

    }

    /**
     * Reads only the "waiver_page" setting; with none it returns before showInterstitial is
     * changed.
     */
    public void loadAds(){
        String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        String adSource = "ad_mob";

        JSONObject adSetting = Global.getInstance().getAdSetting("waiver_page");

        if(adSetting==null){
            return;
        }

        // Source defaults to ad_mob, and an empty string counts as absent. Example: with
        // interstitial_ad_source "ad_manager" and interstitial_ad_unit_id "u", but no
        // interstitial_ad_manager_unit_id, the result is source ad_mob with unit id "u". Adding a
        // non-empty manager id keeps ad_manager and uses that id instead.
        try {
            if(adSetting.has("interstitial_ad_source") && !adSetting.getString("interstitial_ad_source").isEmpty()) {
                adSource = adSetting.getString("interstitial_ad_source");
            }

            if (adSource.equalsIgnoreCase("ad_manager")) {
                if (adSetting.has("interstitial_ad_manager_unit_id") &&
                        !adSetting.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    adUnitId = adSetting.getString("interstitial_ad_manager_unit_id");
                } else {
                    // Without an Ad Manager unit id, fall back to the AdMob source
                    adSource = "ad_mob";
                    if(adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                        adUnitId = adSetting.getString("interstitial_ad_unit_id");
                    }
                }
            } else {
                if(adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                    adUnitId = adSetting.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException e) {
            // Keep the values read so far
        }

        // Whether to show an ad comes from Global and does not depend on which ids were found
        // above.
        showInterstitial = Global.getInstance().showInterstitialAd(adSetting);

        if(showInterstitial){
            // Each advertising metadata entry becomes custom targeting; a value with commas is
            // split into a list, so "a,b" becomes ["a","b"], while "a" stays a single value.
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if(Global.getInstance().getUserAdvertisingMetadata()!=null){
                Map<String, String> map =  Global.getInstance().getUserAdvertisingMetadata();
                for(String key : map.keySet()){
                    String value = map.get(key);
                    if(value.indexOf(",")!=-1){
                        builder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                    }else {
                        String s = map.get(key);
                        Objects.requireNonNull(s);
                        builder.addCustomTargeting(key, s);
                    }
                }
            }
            AdManagerAdRequest adRequest =  builder.build();

            // Both branches load with the same request and unit id and store the result the same
            // way; only the ad_manager branch also calls the base callbacks.
            if(adSource.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, adUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                super.onAdFailedToLoad(loadAdError);
                                Log.i(TAG, loadAdError.getMessage());
                                // After a failed load no ad is held, so showInterstitialAd takes
                                // its immediate exit path.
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
                InterstitialAd.load(this, adUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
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

    @Override
    public void onBackPressed(){
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            // type must be non-null here whenever showInterstitial is true.
            if(showInterstitial && type.equalsIgnoreCase("waiver")){
                showInterstitialAd();
            }
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Hides the soft keyboard before any exit path runs.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back: {
                // When an ad applies, leaving and the WAIVER_URL_CLOSED post are left to
                // showInterstitialAd; otherwise both happen here.
                if(showInterstitial && type.equalsIgnoreCase("waiver")){
                    showInterstitialAd();
                }else {
                    goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.WAIVER_URL_CLOSED, null);
                }
                break;
            }
        }
    }

    /**
     * With no loaded ad this goes back and posts WAIVER_URL_CLOSED at once, like the other exit
     * paths.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            // Leaving waits for the ad: dismissal and failure to show both go back and post
            // WAIVER_URL_CLOSED.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.WAIVER_URL_CLOSED, null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.WAIVER_URL_CLOSED, null);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // The exit happens in the callbacks above, not after this call.
            mInterstitialAd.show(this);
        } else {
            goBack();
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.WAIVER_URL_CLOSED, null);
        }
    }
}
