/*
 * Dashboard card that shows one inline banner ad, configured from the "dashboard" ad settings held
 * by Global. refreshView first works out which ad network and unit id to use, then builds the
 * matching ad view and request, adds the view to the bound container and starts loading. The
 * container is hidden when no settings exist or the load fails, and shown again when an ad
 * arrives. initView must run before refreshView, because it binds contentView through ButterKnife.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LargeBannerCard extends BaseHolder<String> {

    TeamBean teamBean;
    @BindView(R.id.contentView)
    LinearLayout contentView;

    private FirebaseAnalytics mFirebaseAnalytics;

    public LargeBannerCard(Context context) {

        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @Override
    public View initView() {

        View convertView = View.inflate(context, R.layout.large_banner_card, null);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void refreshView(String email) {

        // Starts from AdMob with the unit id from Conf; the settings below may override either
        // value.
        String adSource = "ad_mob"; // ad_mob, ad_manager (Google Ad Manager)
        String unitId = Conf.AdUnitId;
        JSONObject adGroupSetting = Global.getInstance().getAdSetting("dashboard" );
        // With no dashboard ad settings the card stays hidden and no ad is requested.
        if ( adGroupSetting == null ) {

            contentView.setVisibility(View.GONE);
            return;
        }

        // If reading a key throws JSONException, parsing stops and the source and unit id keep
        // whatever values were set before the failing key.
        try {

            if (adGroupSetting.has("inline_ad_source") && !adGroupSetting.getString( "inline_ad_source" ).isEmpty() ) {

                adSource = adGroupSetting.getString("inline_ad_source");
            }

            // Ad Manager is used only when it also has its own non-empty unit id; otherwise the
            // source drops back to AdMob, taking inline_ad_unit_id if present and else keeping the
            // Conf id. For example, source "ad_manager" with an empty manager id and no
            // inline_ad_unit_id ends as AdMob with Conf.AdUnitId.
            if (adSource.equalsIgnoreCase("ad_manager") ) {

                if ( adGroupSetting.has("inline_ad_manager_unit_id") && !adGroupSetting.getString( "inline_ad_manager_unit_id" ).isEmpty() ) {

                    unitId = adGroupSetting.getString("inline_ad_manager_unit_id");

                } else {

                    // Without an Ad Manager unit id, fall back to AdMob
                    adSource = "ad_mob";
                    if (adGroupSetting.has("inline_ad_unit_id") && !adGroupSetting.getString( "inline_ad_unit_id" ).isEmpty() ){

                        unitId = adGroupSetting.getString("inline_ad_unit_id");
                    }
                }
            } else {

                if ( adGroupSetting.has("inline_ad_unit_id") && !adGroupSetting.getString( "inline_ad_unit_id" ).isEmpty() ){

                    unitId = adGroupSetting.getString("inline_ad_unit_id");
                }
            }

        } catch (JSONException ignored) {}

        int marginCard = (int) context.getResources().getDimension(R.dimen.dashboard_card_margin);
        // The ad width spans the screen minus the card margin on both sides; for example, a width
        // of 400 with a margin of 16 gives 368.
        int adWith = Global.getInstance().getScreenWidth(this.context) - 2 * marginCard;

        BaseAdView adView;

        AdRequest adRequest;

        AdSize adSize;

        // Each branch picks a matching view, request and size: Ad Manager gets custom targeting
        // and the fixed medium-rectangle size, while AdMob gets a plain request and an inline
        // adaptive size at the computed width with a maximum height of 250.
        if (adSource.equalsIgnoreCase("ad_manager") ) {

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            if(Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> meta = Global.getInstance().getUserAdvertisingMetadata();
                for (String key : meta.keySet()) {
                    // A metadata value containing a comma is sent as a list of targeting values,
                    // so "a,b" becomes ["a", "b"]; any other value goes as one string.
                    if (meta.get(key).indexOf(",") != -1){
                        List<String> value = Arrays.asList(meta.get(key).split(","));
                        builder.addCustomTargeting(key, value);
                    } else {
                        builder.addCustomTargeting(key, Objects.requireNonNull(meta.get(key)));
                    }

                }
            }

            adView = new AdManagerAdView( context );
            adRequest = builder.build();
            adSize = AdSize.MEDIUM_RECTANGLE;

        } else {

            adView = new AdView(context);
            adRequest = new AdRequest.Builder().build();
            adSize = AdSize.getInlineAdaptiveBannerAdSize(adWith, 250 );
        }

        // Size and unit id are set before loadAd, which needs both.
        adView.setAdSize( adSize );
        adView.setAdUnitId( unitId );

        LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLP.gravity = Gravity.CENTER;
        adView.setLayoutParams( linearLP );
        contentView.addView( adView );

        // Visibility follows the load result: failure hides both the ad view and the container,
        // and success shows both, so a container hidden earlier becomes visible again once an ad
        // arrives. The other callbacks only pass through to AdListener.
        adView.setAdListener( new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility( View.GONE );
                contentView.setVisibility( View.GONE );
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


            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            public void onAdLoaded() {

                super.onAdLoaded();
                adView.setVisibility( View.VISIBLE );
                contentView.setVisibility( View.VISIBLE );

            }
        });

        // Loading is asynchronous; the listener above sets visibility when the result arrives.
        adView.loadAd(adRequest);
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
