/*
 * Shows an inline ad banner on the dashboard. refreshView reads the "dashboard" ad settings from
 * Global, chooses Ad Manager or AdMob and an ad unit id, builds the matching ad view and request,
 * adds the view to contentView and starts loading. The listener shows contentView when an ad loads
 * and hides it when loading fails.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallBannerCard extends BaseHolder<String> {
    private FirebaseAnalytics mFirebaseAnalytics;

    TeamBean teamBean;

    @BindView(R.id.contentView)
    LinearLayout contentView;


    public SmallBannerCard(Context context) {
        super(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @Override
    public View initView() {

        View view = View.inflate(context,R.layout.small_banner_card,null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void refreshView(String data) {

        JSONObject adSettings = Global.getInstance().getAdSetting("dashboard");

        // Without settings no ad view is built at all, and the card takes no space.
        if (adSettings == null){
            contentView.setVisibility(View.GONE);
            return;
        }

        // These defaults apply unless a setting is present and non-empty. Any source other than
        // "ad_manager" (case ignored) is treated as AdMob.
        String inline_ad_source = "ad_mob";
        String ad_unit_id = Conf.AdUnitId;

        try{
            if (adSettings.has("inline_ad_source") && !adSettings.getString("inline_ad_source").isEmpty()){
                inline_ad_source = adSettings.getString("inline_ad_source");
            }
            // For example, source "ad_manager" with no Ad Manager unit id switches to AdMob and
            // uses inline_ad_unit_id if set; otherwise it uses Conf.AdUnitId.
            if (inline_ad_source.equalsIgnoreCase("ad_manager")){
                // Ad manager
                if (adSettings.has("inline_ad_manager_unit_id") && !adSettings.getString("inline_ad_manager_unit_id").isEmpty()){
                    ad_unit_id = adSettings.getString("inline_ad_manager_unit_id");
                }
                else{
                    // No ad manager unit set: fall back to ad mob
                    inline_ad_source = "ad_mob";
                    if (adSettings.has("inline_ad_unit_id") && !adSettings.getString("inline_ad_unit_id").isEmpty()){
                        ad_unit_id = adSettings.getString("inline_ad_unit_id");
                    }
                }
            }
            else{
                // Ad mob
                if (adSettings.has("inline_ad_unit_id") && !adSettings.getString("inline_ad_unit_id").isEmpty()){
                    ad_unit_id = adSettings.getString("inline_ad_unit_id");
                }
            }
        }
        catch(JSONException e){
            // keep the values read so far
        }


        // The cast applies to the margin before the doubling. For example, a 1080 width with a
        // 16.5 margin gives 1080 - 16*2 = 1048.
        int width = Global.getInstance().getScreenWidth(context) - (int) context.getResources().getDimension(R.dimen.dashboard_card_margin)*2;

        // Width and this height are used only in the AdMob branch, where they are passed to the
        // inline adaptive size; 50 is its maximum height.
        int height = 50;

        final BaseAdView adView;
        AdRequest adRequest;
        AdSize adSize;

        if (inline_ad_source.equalsIgnoreCase("ad_manager")){
            // Ad Manager
            AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();

            // Each metadata entry becomes custom targeting, and a comma-separated value becomes a
            // list: "a,b" targets ["a","b"].
            if ( Global.getInstance().getUserAdvertisingMetadata() != null ){
                Map<String, String> user_ad_metadata = Global.getInstance().getUserAdvertisingMetadata();
                for ( String key : user_ad_metadata.keySet() ) {
                    String val = user_ad_metadata.get(key);
                    if (val.contains(",")){
                        request.addCustomTargeting(key, Arrays.asList(val.split(",")));
                    }
                    else{
                        request.addCustomTargeting(key, user_ad_metadata.get(key));

                    }
                }
            }

            adView = new AdManagerAdView(context);
            adRequest = request.build();
            // Ad Manager uses the fixed banner size, whatever the computed width.
            adSize = AdSize.BANNER;
        }
        else{
            // Ad Mob
            adView = new AdView(context);
            adRequest = new AdRequest.Builder().build();
            adSize = AdSize.getInlineAdaptiveBannerAdSize(width, height);
        }
        // Size and unit id are set before loadAd, which needs both.
        adView.setAdSize(adSize);
        adView.setAdUnitId(ad_unit_id);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);


        // The view is attached before loading, so showing contentView in onAdLoaded reveals the
        // ad.
        contentView.addView(adView);

        // The listener is registered before loadAd so the load result is not missed.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // On failure both the ad view and its container are hidden, so the card collapses.
                adView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                contentView.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            }

            // The remaining callbacks only pass through to AdListener and change nothing.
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
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // Loading is asynchronous, and its outcome arrives through the listener above.
        adView.loadAd(adRequest);
    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }


}
