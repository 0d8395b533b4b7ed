/*
 * Shows one fundraiser's progress for the team and player passed in the launching intent, with a
 * leaderboard or supporters list and a banner ad. On first resume it reads the three beans from
 * the intent extras and shows a wait dialog. It then builds the banner from the
 * "fundraiser_details" ad settings and asks the model for fresh fundraiser details. The model's
 * single-fundraiser callback replaces fundraiserBean and calls updateUI, which picks a player
 * layout or a team-only layout and dismisses the dialog. Opening the edit page sets needsRefresh,
 * so the next onResume fetches again; a failed fetch shows a dialog that leaves the screen.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.FundraiserPlayerBean;
import com.norsatia.sportTeamApp.bean.FundraiserSupporterBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModel;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.Fundraisers.FundraiserPlayerCard;
import com.norsatia.sportTeamApp.view.Fundraisers.FundraiserSupporterCard;
import com.norsatia.sportTeamApp.view.Fundraisers.NoSupportersCard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FundraiserDetailAcitivity extends BaseActivity {


    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;
    @BindView(R.id.fundraiser_title_tv)
    TextView fundraiserTitleTv;
    @BindView(R.id.fundraiser_closes_tv)
    TextView fundraiserClosesTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    /**
     * Shared progress bar: the player layout, the team-in-player-section layout and the team-only
     * layout all animate this one bar and its progressTv percentage.
     */
    @BindView(R.id.player_progress_bar)
    ProgressBar playerProgressBar;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.player_name_tv)
    TextView playerNameTv;
    /**
     * Separate bar for the team summary block, driven only by setupTeamDetails.
     */
    @BindView(R.id.team_progress_view)
    ProgressBar teamProgressView;
    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.team_goal_tv)
    TextView teamGoalTv;
    @BindView(R.id.team_amount_raised_tv)
    TextView teamAmountRaisedTv;
    @BindView(R.id.team_details_view)
    LinearLayout teamDetailsView;
    @BindView(R.id.bt_leader_board)
    Button leaderBoardBtn;
    @BindView(R.id.bt_supporters)
    Button supportersBtn;
    /**
     * The single container that both setupLeaderBoard and setupSupporters clear and refill, so
     * switching tabs replaces the rows instead of stacking them.
     */
    @BindView(R.id.leader_board_view)
    LinearLayout leaderboardView;
    @BindView(R.id.top_fundraisers_tv)
    TextView topFundraisersTV;
    @BindView(R.id.player_details_view)
    LinearLayout playerDetailsView;
    @BindView(R.id.fundraiser_details_view)
    LinearLayout fundraiserDetailsView;
    @BindView(R.id.leaderboard_details_view)
    LinearLayout leaderboardDetailsView;

    /**
     * teamBean and playerBean come from the intent and are never reassigned; their ids, with the
     * fundraiser id, address the details request.
     */
    private TeamBean teamBean;
    private PlayerBean playerBean;
    /**
     * Starts as the intent extra and is overwritten by each fetched bean; every render method
     * reads it, so it must hold fetched data before updateUI runs.
     */
    private FundraiserBean fundraiserBean;
    /**
     * Created in onCreate and set to null in onDestroy.
     */
    private FundraiserModel mFundraiserModel;

    /**
     * Set by openEditUrl and checked in onResume; getFundraiserDetails clears it at the start of
     * every request.
     */
    boolean needsRefresh = false;
    /**
     * Decided in setupPlayerFundraiser and copied into each supporter bean by setupSupporters; it
     * is true only when the fundraiser accepts player support and the selected person is not a
     * player.
     */
    boolean showSupporteeNames = false;
    /**
     * 0 after the leaderboard tab is tapped, 1 after the supporters tab.
     */
    int selectedTab = 0;

    /**
     * Cleared before any ad view is added, so each loadAds call leaves at most one banner in it.
     */
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_detail_activity;
    }

    @Override
    protected void onFirstResume() {
        // All three extras must be present: teamBean is dereferenced two lines below, and
        // fundraiserBean and playerBean when the request is built.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        fundraiserBean = (FundraiserBean) getIntent().getSerializableExtra("fundraiserBean");
        playerBean = (PlayerBean) getIntent().getSerializableExtra("playerBean");

        // The edit link stays hidden until updateUI sees a non-empty edit URL, and the app bar
        // stays hidden until setupPlayerFundraiser chooses the player layout.
        saveTv.setVisibility(View.INVISIBLE);
        titleTv.setText(teamBean.getName());
        appBarLayout.setVisibility(View.GONE);


        // This dialog stays up until updateUI calls dismissDialog after a successful fetch.
        showWaitDialog(getString(R.string.common_refreshing),true, 1,false);

        // The banner is requested independently of the details request and does not wait for it.
        loadAds();
        getFundraiserDetails();
    }

    /**
     * Fires the details request for the team, fundraiser and player ids. Only the single-bean
     * success overload changes this screen; the other success overloads hand their data to
     * FundraiserListenerNotifier, and both failure overloads show the same error dialog.
     */
    public void getFundraiserDetails(){
        // Cleared before the request so that a later openEditUrl can set it again for the next
        // resume.
        needsRefresh = false;
        mFundraiserModel.getPlayerFundraiserDetails(teamBean.getId(),fundraiserBean.getId(),playerBean.getId(),false,false, new OnFundraiserListener() {
            @Override
            public void onSuccess() {
                FundraiserListenerNotifier.reportSuccess(this);
            }

            @Override
            public void onSuccess(FundraiserBean bean, AssociationBean assoc) {
                FundraiserListenerNotifier.reportFundraiserWithAssociation(this,bean,assoc);
            }

            @Override
            public void onSuccess(List fundraisers, String currency) {
                FundraiserListenerNotifier.reportFundraiserList(this,fundraisers,currency);
            }

            @Override
            public void onSuccess(List fundraisers, HashMap suggested_content_message, HashMap suggested_content_sell, HashMap suggested_content_host, HashMap suggested_content_accept, HashMap banking_info, HashMap flipgive_info) {
                FundraiserListenerNotifier.reportSuggestedContent(this,fundraisers,suggested_content_message,suggested_content_sell,suggested_content_host,suggested_content_accept,banking_info,flipgive_info);
            }

            @Override
            public void onSuccess(FundraiserBean bean) {
                // Stored before updateUI because every setup method it calls reads the field
                // rather than the argument.
                fundraiserBean = bean;
                updateUI();
            }

            @Override
            public void onFailure(String failMessage) {
                // The error dialog's OK button calls goBack, so a failed load ends on the previous
                // screen.
                showErrorMessage(failMessage);

            }

            @Override
            public void onFailureException(String failMessage) {
                showErrorMessage(failMessage);
            }
        });
    }

    /**
     * Builds and loads the banner for this screen from the "fundraiser_details" ad settings. Each
     * source defaults to "ad_mob" when its key is absent or empty. The banner unit id falls back
     * to Conf.AdUnitId when no usable id is configured. Nothing is shown unless "banner_ad" is
     * "1".
     */
    public void loadAds() {
        JSONObject adMap = Global.getInstance().getAdSetting("fundraiser_details");

        // With no settings the banner area is emptied and hidden and no ad request is made.
        if (adMap == null) {
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Defaults when a key is absent: ads off, banner unit Conf.AdUnitId, all three sources
        // "ad_mob".
        Boolean adsAreEnabled = false;
        String bannerAdUnitId = Conf.AdUnitId;
        String bannerAdSource = "ad_mob";
        String interstitialAdSource = "ad_mob";
        String inlineAdSource = "ad_mob";
        String inlineAdUnitId;
        String interstitialAdUnitId;

        AdManagerAdRequest.Builder adManagerBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder adManagerInterstitialBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder adManagerInlineBuilder = new AdManagerAdRequest.Builder();

        // A JSONException leaves in place the values read before it; if it is thrown before
        // "banner_ad" is read, adsAreEnabled stays false and no banner loads.
        try {
            if (adMap.has("banner_ad")) {
                // Only the string "1" enables the banner; "true" or "0" leave it off.
                adsAreEnabled = adMap.getString("banner_ad").equalsIgnoreCase("1");
            }

            if (adMap.has("banner_ad_source") && !adMap.getString("banner_ad_source").isEmpty()) {
                bannerAdSource = adMap.getString("banner_ad_source");
            } else {
                bannerAdSource = "ad_mob";
            }
            if (adMap.has("interstitial_ad_source") && !adMap.getString("interstitial_ad_source").isEmpty()) {
                interstitialAdSource = adMap.getString("interstitial_ad_source");
            } else {
                interstitialAdSource = "ad_mob";
            }
            if (adMap.has("inline_ad_source") && !adMap.getString("inline_ad_source").isEmpty()) {
                inlineAdSource = adMap.getString("inline_ad_source");
            } else {
                inlineAdSource = "ad_mob";
            }


            // Example: source "ad_manager" with an empty "banner_ad_manager_unit_id" switches the
            // banner back to "ad_mob" and uses "banner_ad_unit_id", or Conf.AdUnitId if that is
            // empty too.
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                if (adMap.has("banner_ad_manager_unit_id") && !adMap.getString("banner_ad_manager_unit_id").isEmpty()) {
                    bannerAdUnitId = adMap.getString("banner_ad_manager_unit_id");
                } else {
                    // Without an Ad Manager unit the banner falls back to AdMob
                    bannerAdSource = "ad_mob";
                    if (adMap.has("banner_ad_unit_id") && !adMap.getString("banner_ad_unit_id").isEmpty()) {
                        bannerAdUnitId = adMap.getString("banner_ad_unit_id");
                    }
                }
            } else {
                if (adMap.has("banner_ad_unit_id") && !adMap.getString("banner_ad_unit_id").isEmpty()) {
                    bannerAdUnitId = adMap.getString("banner_ad_unit_id");
                }
            }


            // Inline and interstitial ids prefer the Ad Manager id and fall back to the AdMob id,
            // but, unlike the banner, their source keeps the value "ad_manager" after that
            // fallback.
            if (inlineAdSource.equalsIgnoreCase("ad_manager")) {
                if (adMap.has("inline_ad_manager_unit_id") && !adMap.getString("inline_ad_manager_unit_id").isEmpty()) {
                    inlineAdUnitId = adMap.getString("inline_ad_manager_unit_id");
                } else if (adMap.has("inline_ad_unit_id") && !adMap.getString("inline_ad_unit_id").isEmpty()) {
                    inlineAdUnitId = adMap.getString("inline_ad_unit_id");
                }
            } else {
                if (adMap.has("inline_ad_unit_id") && !adMap.getString("inline_ad_unit_id").isEmpty()) {
                    inlineAdUnitId = adMap.getString("inline_ad_unit_id");
                }
            }

            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                if (adMap.has("interstitial_ad_manager_unit_id") && !adMap.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialAdUnitId = adMap.getString("interstitial_ad_manager_unit_id");
                } else if (adMap.has("interstitial_ad_unit_id") && !adMap.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdUnitId = adMap.getString("interstitial_ad_unit_id");
                }
            } else {
                if (adMap.has("interstitial_ad_unit_id") && !adMap.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdUnitId = adMap.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException ex) {

        }

        // Only the banner is built here; it is placed in mBannerLayout after that layout is
        // cleared and made visible.
        if (adsAreEnabled) {

            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            AdSize adSize = Global.getInstance().getAdSize(this);


            BaseAdView adView;
            AdRequest adRequest;


            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {

                // Each advertising metadata entry becomes custom targeting on the Ad Manager
                // request only; AdMob requests carry none.
                if (Global.getInstance().getUserAdvertisingMetadata() != null){
                    Map<String, String> userAdvertisingMetadataMap = Global.getInstance().getUserAdvertisingMetadata();
                    for (String key : userAdvertisingMetadataMap.keySet()) {
                        String valueString = userAdvertisingMetadataMap.get(key);
                        // A comma-separated value is sent as a list: "u12,u14" becomes ["u12",
                        // "u14"]; a value without a comma is sent as a single string.
                        if (valueString.indexOf(",") != -1) {
                            String[] valueArr = valueString.split(",");
                            adManagerBuilder.addCustomTargeting(key, Arrays.asList(valueArr));
                        } else {
                            adManagerBuilder.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadataMap.get(key)));
                        }
                    }
                }

                // Both view types extend BaseAdView, so size, unit id, layout, listener and load
                // below are shared by both sources.
                adView = new AdManagerAdView(this);
                adRequest = adManagerBuilder.build();
            } else {
                adView = new AdView(this);
                adRequest = new AdRequest.Builder().build();
            }

            // Size and unit id are set before loadAd, as the ads library requires.
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdUnitId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-content size with centre gravity keeps the banner centred in the horizontal
            // strip.
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);

            mBannerLayout.addView(adView);

            // Effectively final alias so the anonymous listener can refer to the view.
            BaseAdView bannerView = adView;

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load empties the banner container and hides the ad view; the
                    // container itself keeps the visibility set above.
                    mBannerLayout.removeAllViews();
                    bannerView.setVisibility(View.INVISIBLE);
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

            // Starts the asynchronous load; results arrive through the listener above.
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the model exists before getFundraiserDetails uses it.
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when flagged, as after openEditUrl sends the user to the browser, and
        // shows the wait dialog again until updateUI dismisses it.
        if(needsRefresh){
            showWaitDialog(getString(R.string.common_refreshing),true, 1,false);
            getFundraiserDetails();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_share_page,R.id.btn_view_page, R.id.tv_save, R.id.bt_leader_board, R.id.bt_supporters})
    public void onClick(View view) {
        // One handler for all six ids listed in @OnClick; each id maps to one action.
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                openEditUrl();
                break;
            case R.id.btn_share_page:
                sharePage();
                break;
            case R.id.btn_view_page:
                viewPage();
                break;
            case R.id.bt_leader_board:
                // The selected tab gets a bold label and the blue bottom border, the other a
                // normal label and the clear border, before its rows are rebuilt.
                leaderBoardBtn.setTypeface(Typeface.DEFAULT_BOLD);
                leaderBoardBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                supportersBtn.setTypeface(Typeface.DEFAULT);
                supportersBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 0;
                setupLeaderBoard();
                break;
            case R.id.bt_supporters:
                leaderBoardBtn.setTypeface(Typeface.DEFAULT);
                supportersBtn.setTypeface(Typeface.DEFAULT_BOLD);
                supportersBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                leaderBoardBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTab = 1;
                setupSupporters();
                break;
        }
    }

    /**
     * Sets needsRefresh before leaving so that changes made on the edit page are fetched when the
     * user returns.
     */
    public void openEditUrl(){
        needsRefresh = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fundraiserBean.getEditUrl()));
        startActivity(intent);
    }

    /**
     * Player layout: fills the player section, then the team summary, then the leaderboard rows.
     */
    public void setPlayerProgress(){
        setupPlayerDetails();
        setupTeamDetails();
        setupLeaderBoard();
    }

    /**
     * Team layout inside the player section: hides the team summary block and shows the team's
     * name, totals and percentage where the player's would go, then fills the leaderboard.
     */
    public void setTeamProgress(){

        teamDetailsView.setVisibility(View.GONE);
        String supporterName = fundraiserBean.getTeamName();
        playerNameTv.setText(supporterName);

        float goalVal = fundraiserBean.getTeamGoal();
        float raisedVal = fundraiserBean.getAmountRaised();
        String prefix = fundraiserBean.getCurrencySymbol();
        // Whole amounts drop the decimals: a goal of 500.0 with symbol "$" shows "$500", while
        // 125.5 shows "$125.50".
        String teamGoalStr = (goalVal == (int) goalVal)?String.format("%s%.0f",prefix,goalVal):String.format("%s%.2f",prefix,goalVal);
        String raisedTeamGoalStr = (raisedVal == (int) raisedVal)?String.format("%s%.0f",prefix,raisedVal):String.format("%s%.2f",prefix,raisedVal);

        amountRaisedTv.setText(getString(R.string.common_you_have_raised_xs_of_your_xs_goal,raisedTeamGoalStr,teamGoalStr));
        int progressCount = 0;

        // When the goal or amount raised is not positive the percentage stays 0, which also keeps
        // a zero goal out of the division.
        if(goalVal > 0.0f && raisedVal > 0.0f){
            float fProgress = (raisedVal/goalVal) * 100.0f;
            // Rounded up: 125.5 of 500 is 25.1 percent and shows 26.
            progressCount = (int) Math.ceil(fProgress);
        }


        // Animates the bar from its current progress to the new value over one second.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(playerProgressBar,"progress", progressCount);
        progressAnimator.setDuration(1000);
        progressAnimator.start();


        ValueAnimator countAnimator = new ValueAnimator();
        // The label counts from 0 to the same value over the same second, so bar and text finish
        // together.
        countAnimator.setObjectValues(0, progressCount);
        // Add listener to update TextView
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progressTv.setText(animation.getAnimatedValue() +"%");

            }
        });

        countAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear integer steps: from 0 to 26, halfway (fraction 0.5) gives
                // Math.round(13.0) = 13, shown as "13%".
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        // Set duration
        countAnimator.setDuration(1000);

        countAnimator.start();

        setupLeaderBoard();
    }

    /**
     * Clears the container and adds one card per leaderboard entry, in list order; an empty
     * leaderboard leaves the container empty, with no placeholder.
     */
    public void setupLeaderBoard(){
        leaderboardDetailsView.setVisibility(View.VISIBLE);
        leaderboardView.removeAllViews();
        for (int i = 0; i < fundraiserBean.getLeaderBoard().size(); i++) {
            FundraiserPlayerBean fundraiserPlayerBean = fundraiserBean.getLeaderBoard().get(i);
            FundraiserPlayerCard fundraiserPlayerCard = new FundraiserPlayerCard(this);
            fundraiserPlayerCard.refreshView(fundraiserPlayerBean);
            leaderboardView.addView(fundraiserPlayerCard.getRootView());
        }
    }

    public void setupPlayerDetails(){
        // Reads the selected player's own goal and total rather than the team's.
        playerNameTv.setText(fundraiserBean.getSelectedPlayer().getName());

        float goalVal = fundraiserBean.getSelectedPlayer().getPlayerGoal();
        float raisedVal = fundraiserBean.getSelectedPlayer().getAmountRaised();
        String prefix = fundraiserBean.getCurrencySymbol();
        String playerGoalStr = (goalVal == (int) goalVal)?String.format("%s%.0f",prefix,goalVal):String.format("%s%.2f",prefix,goalVal);
        String raisedPlayerGoalStr = (raisedVal == (int) raisedVal)?String.format("%s%.0f",prefix,raisedVal):String.format("%s%.2f",prefix,raisedVal);

        amountRaisedTv.setText(getString(R.string.common_you_have_raised_xs_of_your_xs_goal,raisedPlayerGoalStr,playerGoalStr));
        int progressCount = 0;

        if(goalVal > 0.0f && raisedVal > 0.0f){
            float fProgress = (raisedVal/goalVal) * 100.0f;
            // Rounded up as in setTeamProgress: 99.2 percent shows 100.
            progressCount = (int) Math.ceil(fProgress);
        }

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(playerProgressBar,"progress", progressCount);
        progressAnimator.setDuration(1000);
        progressAnimator.start();

        ValueAnimator countAnimator = new ValueAnimator();
        countAnimator.setObjectValues(0, progressCount);
        // Add listener to update TextView
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progressTv.setText(animation.getAnimatedValue() +"%");

                         }
        });

        countAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        // Set duration
        countAnimator.setDuration(1000);

        countAnimator.start();
    }

    /**
     * Chooses what the player section shows. Only when the fundraiser accepts player support and
     * the selected person is not a player does it show team totals and mark supporters with whom
     * they supported; all other cases show the selected player.
     */
    public void setupPlayerFundraiser(){
        appBarLayout.setVisibility(View.VISIBLE);
        topFundraisersTV.setVisibility(View.GONE);

        if(fundraiserBean.getCanOnlySupportPlayers() &&  fundraiserBean.getSelectedPlayer().getIsPlayer()){
            setPlayerProgress();
            // The flag is set after rendering because it affects only setupSupporters, which runs
            // later when the supporters tab is tapped.
            showSupporteeNames = false;
        }
        else if(fundraiserBean.getCanOnlySupportPlayers() &&  !fundraiserBean.getSelectedPlayer().getIsPlayer()){
            setTeamProgress();
            showSupporteeNames = true;
        }
        else{
            setPlayerProgress();
            showSupporteeNames = false;
        }


    }

    /**
     * Clears the container and adds one card per supporter, each told whether to show the
     * supportee name; with no supporters a single placeholder card says so.
     */
    public void setupSupporters(){

        leaderboardDetailsView.setVisibility(View.VISIBLE);
        leaderboardView.removeAllViews();
        if (fundraiserBean.getSupporters().size() > 0) {
            for (int i = 0; i < fundraiserBean.getSupporters().size(); i++) {
                FundraiserSupporterBean fundraiserSupporterBean = fundraiserBean.getSupporters().get(i);
                // Set on the bean before refreshView so the card renders with the current flag.
                fundraiserSupporterBean.setIncludeSupporteeName(showSupporteeNames);
                FundraiserSupporterCard fundraiserSupporterCard = new FundraiserSupporterCard(this);
                fundraiserSupporterCard.refreshView(fundraiserSupporterBean);
                leaderboardView.addView(fundraiserSupporterCard.getRootView());
            }
        } else {
            NoSupportersCard noSupportersCard = new NoSupportersCard(this);
            noSupportersCard.refreshView(getString(R.string.common_no_current_supporters));
            leaderboardView.addView(noSupportersCard.getRootView());
        }


    }

    /**
     * Fills the team summary block with the team name, formatted goal and total, and animates the
     * team bar.
     */
    public void setupTeamDetails(){

        teamDetailsView.setVisibility(View.VISIBLE);
        teamNameTv.setText(fundraiserBean.getTeamName());

        float goalVal = fundraiserBean.getTeamGoal();
        float raisedVal = fundraiserBean.getAmountRaised();
        String prefix = fundraiserBean.getCurrencySymbol();
        String teamGoalStr = (goalVal == (int) goalVal)?String.format("%s%.0f",prefix,goalVal):String.format("%s%.2f",prefix,goalVal);
        String raisedTeamGoalStr = (raisedVal == (int) raisedVal)?String.format("%s%.0f",prefix,raisedVal):String.format("%s%.2f",prefix,raisedVal);

        teamGoalTv.setText(teamGoalStr);
        teamAmountRaisedTv.setText(raisedTeamGoalStr);
        int progressCount = 0;

        if(goalVal > 0.0f && raisedVal > 0.0f){
            float fProgress = (raisedVal/goalVal) * 100.0f;
            // Truncated rather than rounded up: 25.9 percent shows 25 here, while the player bar
            // would show 26.
            progressCount = (int) fProgress;
        }

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(teamProgressView,"progress", progressCount);
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }

    /**
     * Layout when the leaderboard is off: hides the team summary and app bar, shows the team's
     * totals in the player section under a team supporters heading, and lists supporters.
     */
    public void setupTeamOnlyFundraiser(){

        teamDetailsView.setVisibility(View.GONE);
        leaderboardDetailsView.setVisibility(View.VISIBLE);

        // Renames the list heading, which setupPlayerFundraiser instead hides, because this layout
        // lists supporters rather than top fundraisers.
        topFundraisersTV.setText(getString(R.string.common_team_supporters));

        playerNameTv.setText(fundraiserBean.getTeamName());

        appBarLayout.setVisibility(View.GONE);

        float goalVal = fundraiserBean.getTeamGoal();
        float raisedVal = fundraiserBean.getAmountRaised();
        String prefix = fundraiserBean.getCurrencySymbol();
        String playerGoalStr = (goalVal == (int) goalVal)?String.format("%s%.0f",prefix,goalVal):String.format("%s%.2f",prefix,goalVal);
        String raisedPlayerGoalStr = (raisedVal == (int) raisedVal)?String.format("%s%.0f",prefix,raisedVal):String.format("%s%.2f",prefix,raisedVal);

        amountRaisedTv.setText(getString(R.string.common_you_have_raised_xs_of_your_xs_goal,raisedPlayerGoalStr,playerGoalStr));
        int progressCount = 0;

        if(goalVal > 0.0f && raisedVal > 0.0f){
            float fProgress = (raisedVal/goalVal) * 100.0f;
            progressCount = (int) Math.ceil(fProgress);
        }

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(playerProgressBar,"progress", progressCount);
        progressAnimator.setDuration(1000);
        progressAnimator.start();


        ValueAnimator countAnimator = new ValueAnimator();
        countAnimator.setObjectValues(0, progressCount);
        // Add listener to update TextView
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progressTv.setText(animation.getAnimatedValue() +"%");

            }
        });

        countAnimator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });

        // Set duration
        countAnimator.setDuration(1000);

        countAnimator.start();


        // Fills the supporters list using whatever value showSupporteeNames currently holds.
        setupSupporters();
    }

    /**
     * Logs a Firebase Analytics share event with the team and user ids, offers the selected
     * player's page link through the system share chooser, then logs a share-click event through
     * Global.
     */
    public void sharePage(){

        Bundle bundle = new Bundle();
        bundle.putString("type", "share_player_fundraising_page");
        bundle.putString("team_id", teamBean.getId());
        bundle.putString("source", "fundraiser_details_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("share_player_fundraising_page", bundle);


        String playerName = fundraiserBean.getSelectedPlayer().getName();
        String fundraiserName = fundraiserBean.getName();
        // The share text includes the player name, fundraiser name and the selected player's page
        // URL; the subject omits the URL.
        String  shareText = getString(R.string.common_help_support_our_fundraiser,playerName,fundraiserName,fundraiserBean.getSelectedPlayer().getPlayerPageUrl());
        String shareSubject = getString(R.string.common_help_support_xs,playerName,fundraiserName);

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        sendIntent.setType("text/plain");
        // NEW_TASK is set on the send intent, and the chooser wraps it so the user picks the
        // target app each time.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.common_share_fundraiser)));


        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("type", "button_click");
        Global.getInstance().logIntercomEvent("ShareFundraiserClicked", attributes);

    }

    /**
     * Logs a Firebase Analytics view event, opens the selected player's page URL with ACTION_VIEW,
     * then logs a view-click event through Global.
     */
    public void viewPage(){

        Bundle bundle = new Bundle();
        bundle.putString("type", "view_player_fundraising_page");
        bundle.putString("team_id", teamBean.getId());
        bundle.putString("source", "fundraiser_details_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("view_player_fundraising_page", bundle);


        String browserUrl = fundraiserBean.getSelectedPlayer().getPlayerPageUrl();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);


        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("type", "button_click");
        Global.getInstance().logIntercomEvent("ViewFundraiserClicked", attributes);

    }

    /**
     * Used for both failure callbacks; pressing OK leaves this screen through goBack.
     */
    public void showErrorMessage(String errorMessage){
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(errorMessage)
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Titled as an email confirmation; pressing OK only dismisses the dialog.
     */
    public void showSuccessMessage(String successMessage){
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_email_sent))
                .setMessage(successMessage)
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Renders the fetched fundraiser: title, edit link visibility, close text, then the player or
     * team-only layout, and finally dismisses the wait dialog opened before the request.
     */
    public void updateUI(){
        fundraiserTitleTv.setText(fundraiserBean.getName());

        saveTv.setVisibility(View.INVISIBLE);
        // The edit link appears only for a non-empty edit URL; getEditUrl must not return null
        // here.
        if(!fundraiserBean.getEditUrl().isEmpty()){
            saveTv.setVisibility(View.VISIBLE);
        }

        String fundraiserCloses = getString(R.string.common_ends_xs,fundraiserBean.getCloseDate());
        // A "completed" status, in any letter case, replaces the "ends" wording with the closed
        // label followed by the close date.
        if (fundraiserBean.getStatus().equalsIgnoreCase("completed")) {
            fundraiserCloses = getString(R.string.common_closed) + " " + fundraiserBean.getCloseDate();
        }

        fundraiserClosesTv.setText(fundraiserCloses);


        // A visible leaderboard means the player layout; otherwise the team-only layout with
        // supporters.
        if(fundraiserBean.getShowLeaderBoard()){
            setupPlayerFundraiser();
        }
        else{
            setupTeamOnlyFundraiser();
        }

        // Runs after the layout is built, so the wait dialog stays up while the layout is built.
        dismissDialog();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
