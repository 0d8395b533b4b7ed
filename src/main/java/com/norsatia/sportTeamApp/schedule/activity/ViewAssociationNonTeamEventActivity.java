/*
 * Shows the details of an association event that is not tied to a team, with optional banner,
 * inline and interstitial ads around it. onFirstResume starts the ads, reads the event passed in
 * the intent, shows a wait dialog and asks EventModelImpl for fresh details. The model's onSuccess
 * callback for an AssociationNonTeamEventBean replaces the held event and calls updateUI, which
 * fills every view and closes the dialog. Failure callbacks close the dialog and show an alert
 * whose OK button leaves the screen. The back arrow and the system back press try to show the
 * interstitial that loadAds stored, and then leave.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.util.MapUtil;
import com.norsatia.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAssociationNonTeamEventActivity extends BaseActivity   {
	@BindView(R.id.llyt_banner)
	LinearLayout mBannerLayout;
	@BindView(R.id.llyt_inline_banner)
	LinearLayout mInlineBannerLayout;
	@BindView(R.id.tv_association_name)
	TextView associationNameTv;
	@BindView(R.id.tv_event_title)
	TextView eventTitleTv;
	@BindView(R.id.event_type_cv)
	CardView eventTypeCv;
	@BindView(R.id.tv_event_type)
	TextView eventTypeTv;
	
	@BindView(R.id.tv_event_day_number)
	TextView eventDayNumberTv;
	@BindView(R.id.tv_event_day)
	TextView eventDayTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_start)
    TextView startTv;
    @BindView(R.id.tv_end)
    TextView endTv;
    /**
     * Created in onCreate and set to null in onDestroy, so getEventDetails only works between
     * those two calls.
     */
    EventModelImpl eventModel;
    /**
     * Starts as the intent extra "eventBean", which onFirstResume casts and reads at once, so it
     * must be present and of this type. A successful fetch replaces it with the server copy before
     * updateUI reads it.
     */
    AssociationNonTeamEventBean associationEventBean;
    @BindView(R.id.iv_map_image)
	ImageView mapIV;
    @BindView(R.id.tv_location_title)
    TextView locationTitleTv;
    @BindView(R.id.location_rlyt)
    RelativeLayout locationLayout;
    @BindView(R.id.tv_location_details)
    TextView locationDetailsTv;
    @BindView(R.id.tv_location_name)
    TextView locationNameTv;
    @BindView(R.id.live_event_button)
    TextView liveEventButton;
    @BindView(R.id.live_event_button_wrapper)
    RelativeLayout liveEventButtonWrapper;
    @BindView(R.id.date_bar_drawable)
    CardView dateBar;
    @BindView(R.id.llyt_event_description)
    LinearLayout eventDescriptionLlyt;
    @BindView(R.id.tv_event_description)
    TextView eventDescriptionTv;

	/**
	 * Set only by the interstitial load callbacks. It goes back to null when loading fails or once
	 * the ad has been shown, so a non-null value means an ad is ready and not yet used.
	 */
	private InterstitialAd mInterstitialAd=null;
	/**
	 * Decided in loadAds by Global.showInterstitialAd. If loadAds returns early because there are
	 * no ad settings, it keeps its initial false, and neither back path tries an interstitial.
	 */
	private boolean showInterstitial = false;
	

	/**
	 * Loads the map image asynchronously with Picasso and sets its visibility only in the
	 * callback, so the image keeps its earlier visibility until loading finishes. An empty map URL
	 * hides the image right away. Only updateUI calls it, after it has already read the location
	 * bean.
	 */
	private void setMapView() {
    	Log.i(TAG,"full address = "+associationEventBean.getLocationBean().getFullAddress());

        LocationBean locationBean = associationEventBean.getLocationBean();
        if (!StringUtil.isEmpty(locationBean.getMapImageUrl())){
            String mapUrl = locationBean.getMapImageUrl();
            Picasso.get().load(mapUrl).into(mapIV, new Callback() {
                @Override
                public void onSuccess() {
                    mapIV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    mapIV.setVisibility(View.GONE);
                }
            });
        }else {
            mapIV.setVisibility(View.GONE);
        }


    }
    @Override
    protected void onFirstResume() {
    	// Ads are requested before the event is read because they depend only on the global
    	// "event_details" settings, not on this event.
    	loadAds();
        // A missing extra leaves the field null and the next line fails; an extra of another type
        // makes this cast throw.
        associationEventBean = (AssociationNonTeamEventBean) getIntent().getSerializableExtra("eventBean");
        titleTv.setText(associationEventBean.getAssociationName());
        // The dialog stays up until updateUI or one of the failure callbacks in getEventDetails
        // dismisses it.
        showWaitDialog(getString(R.string.common_loading), true, Integer.valueOf(1),false);
        getEventDetails();
    }

	/**
	 * Resolves a source ("ad_mob" or "ad_manager") and a unit id for each of the three ad slots,
	 * then builds and loads them. For example, banner_ad_source "ad_manager" with no
	 * banner_ad_manager_unit_id falls back to source "ad_mob" and uses banner_ad_unit_id, or
	 * Conf.AdUnitId if that key is absent too.
	 */
	public void loadAds(){
		JSONObject adSettings = Global.getInstance().getAdSetting("event_details");
		// With no settings, only the inline layout is hidden and the interstitial cleared. The
		// banner layout keeps whatever visibility the layout gives it.
		if (adSettings == null) {
			mInlineBannerLayout.setVisibility(View.GONE);
			mInterstitialAd=null;
			return;
		}
		// Only the exact text "1", in any letter case, turns a slot on. A missing key or any other
		// value leaves it off.
		Boolean showBannerAd = false;
		Boolean showInlineAd = false;

		String bannerAdUnitId = Conf.AdUnitId;
		String inlineAdUnitId = Conf.AdUnitId;
		String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

		AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
		AdManagerAdRequest.Builder adRequestBuilderInline = new AdManagerAdRequest.Builder();
		AdManagerAdRequest.Builder adRequestBuilderInterstitialAd = new AdManagerAdRequest.Builder();

		String bannerAdSource = "ad_mob";
		String inlineAdSource = "ad_mob";
		String interstitialAdSource = "ad_mob";

		// A JSONException ends parsing at the failing key and is ignored. Values resolved before
		// it are kept, and the rest keep the defaults set above.
		try {
			if (adSettings.has("banner_ad")) {
				bannerAdSource = "ad_mob";
				showBannerAd = adSettings.getString("banner_ad").equalsIgnoreCase("1") ? true : false;
			}
			if (adSettings.has("inline_ad")) {
				showInlineAd = adSettings.getString("inline_ad").equalsIgnoreCase("1") ? true : false;
			}

			// An empty source string counts the same as a missing key and means "ad_mob".
			if (adSettings.has("banner_ad_source") && !adSettings.getString("banner_ad_source").isEmpty()) {
				bannerAdSource = adSettings.getString("banner_ad_source");
			}else{
				bannerAdSource = "ad_mob";
			}

			if (adSettings.has("inline_ad_source") && !adSettings.getString("inline_ad_source").isEmpty()) {
				inlineAdSource = adSettings.getString("inline_ad_source");
			}else{
				inlineAdSource = "ad_mob";
			}

			if (adSettings.has("interstitial_ad_source") && !adSettings.getString("interstitial_ad_source").isEmpty()) {
				interstitialAdSource = adSettings.getString("interstitial_ad_source");
			}else{
				interstitialAdSource = "ad_mob";
			}

			// An ad manager source needs its own unit id. Without one, the slot drops back to
			// ad_mob, so it builds a plain AdView and sends an untargeted request later.
			if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
				if(adSettings.has("banner_ad_manager_unit_id") && !adSettings.getString("banner_ad_manager_unit_id").isEmpty()){
					bannerAdUnitId = adSettings.getString("banner_ad_manager_unit_id");
				}else{
					bannerAdSource = "ad_mob";
					if(adSettings.has("banner_ad_unit_id") && !adSettings.getString("banner_ad_unit_id").isEmpty()) {
						bannerAdUnitId = adSettings.getString("banner_ad_unit_id");
					}
				}
			}else{
				if(adSettings.has("banner_ad_unit_id") && !adSettings.getString("banner_ad_unit_id").isEmpty()) {
					bannerAdUnitId = adSettings.getString("banner_ad_unit_id");
				}
			}

			// As in the banner and interstitial branches, a missing inline ad manager unit id
			// resets the inline source to "ad_mob".
			if (inlineAdSource.equalsIgnoreCase("ad_manager")) {
				if(adSettings.has("inline_ad_manager_unit_id") && !adSettings.getString("inline_ad_manager_unit_id").isEmpty()){
					inlineAdUnitId = adSettings.getString("inline_ad_manager_unit_id");
				}else{
					inlineAdSource = "ad_mob";
					if(adSettings.has("inline_ad_unit_id") && !adSettings.getString("inline_ad_unit_id").isEmpty()) {
						inlineAdUnitId = adSettings.getString("inline_ad_unit_id");
					}
				}
			}else{
				if(adSettings.has("inline_ad_unit_id") && !adSettings.getString("inline_ad_unit_id").isEmpty()) {
					inlineAdUnitId = adSettings.getString("inline_ad_unit_id");
				}
			}

			// An interstitial id that is not found in the settings keeps the initial value
			// assigned above.
			if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {

				if(adSettings.has("interstitial_ad_manager_unit_id") && !adSettings.getString("interstitial_ad_manager_unit_id").isEmpty()){
					interstitialAdUnitId = adSettings.getString("interstitial_ad_manager_unit_id");
				}else{
					interstitialAdSource = "ad_mob";
					if(adSettings.has("interstitial_ad_unit_id") && !adSettings.getString("interstitial_ad_unit_id").isEmpty()) {
						interstitialAdUnitId = adSettings.getString("interstitial_ad_unit_id");
					}
				}
			}else{
				if(adSettings.has("interstitial_ad_unit_id") && !adSettings.getString("interstitial_ad_unit_id").isEmpty()) {
					interstitialAdUnitId = adSettings.getString("interstitial_ad_unit_id");
				}
			}
		} catch (JSONException e) { }
		// Removing old children first keeps a repeat call from stacking a second banner in the
		// layout.
		if (showBannerAd) {
			mBannerLayout.removeAllViews();
			mBannerLayout.setVisibility(View.VISIBLE);
			AdSize adSize = Global.getInstance().getAdSize(this);
			final BaseAdView bannerView;
			AdRequest adRequest ;
			if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
				// Each metadata entry becomes custom targeting. A value with commas is split into
				// a list without trimming, so "a,b" sends ["a","b"] and "a, b" sends ["a"," b"]; a
				// value without commas is sent as one string.
				if(Global.getInstance().getUserAdvertisingMetadata()!=null){
					Map<String, String> userAdvertisingMetadata = Global.getInstance().getUserAdvertisingMetadata();
					for (String key : userAdvertisingMetadata.keySet()) {
						String value = userAdvertisingMetadata.get(key);
						if(value.indexOf(",")!=-1){
							String[] commaSeparatedArray = value.split(",");
							adRequestBuilder.addCustomTargeting(key, Arrays.asList(commaSeparatedArray));
						}else {
							adRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadata.get(key)));
						}
					}
				}
				// Only the ad manager path uses the targeted request. The ad_mob path below sends
				// a new request with no targeting.
				bannerView = new AdManagerAdView(this);
				adRequest = adRequestBuilder.build();
			}else{
				bannerView = new AdView(this);
				adRequest = new AdRequest.Builder().build();
			}

			// Size and unit id are set before loadAd is called, because the ads SDK needs both
			// before it can load.
			bannerView.setAdSize(adSize);

			bannerView.setAdUnitId(bannerAdUnitId);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			bannerView.setLayoutParams(params);
			mBannerLayout.addView(bannerView);
			// Only a load failure has an effect: it hides the banner view but leaves its layout
			// visible. The other overrides only call super.
			bannerView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					bannerView.setVisibility(View.GONE);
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
			bannerView.loadAd(adRequest);
		}
		// The inline slot repeats the banner logic with its own builder and unit id, but with the
		// fixed MEDIUM_RECTANGLE size instead of Global's size.
		if (!showInlineAd) {
			mInlineBannerLayout.setVisibility(View.GONE);
		} else {
			mInlineBannerLayout.removeAllViews();
			mInlineBannerLayout.setVisibility(View.VISIBLE);
			final BaseAdView bannerView;
			AdRequest adRequest ;
			// the view type follows the inline ad source
			if (inlineAdSource.equalsIgnoreCase("ad_manager")) {
				if(Global.getInstance().getUserAdvertisingMetadata()!=null){
					Map<String, String> userAdvertisingMetadata = Global.getInstance().getUserAdvertisingMetadata();
					for (String key : userAdvertisingMetadata.keySet()) {
						String value = userAdvertisingMetadata.get(key);
						if(value.indexOf(",")!=-1){
							String[] commaSeparatedArray = value.split(",");
							adRequestBuilderInline.addCustomTargeting(key, Arrays.asList(commaSeparatedArray));
						}else {
							adRequestBuilderInline.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadata.get(key)));
						}
					}
				}
				bannerView = new AdManagerAdView(this);
				adRequest = adRequestBuilderInline.build();
			}else{
				bannerView = new AdView(this);
				adRequest = new AdRequest.Builder().build();
			}

			bannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			bannerView.setAdUnitId(inlineAdUnitId);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			bannerView.setLayoutParams(params);
			mInlineBannerLayout.addView(bannerView);
			bannerView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					bannerView.setVisibility(View.GONE);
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
			bannerView.loadAd(adRequest);
		}
		// Whether the interstitial loads is decided by Global from the settings object, not by a
		// flag parsed in this method.
		showInterstitial = Global.getInstance().showInterstitialAd(adSettings);
		if (showInterstitial) {

			// Both interstitial sources use the same AdManagerAdRequest, so targeting is added
			// whatever source was chosen.
			if(Global.getInstance().getUserAdvertisingMetadata()!=null){
				Map<String, String> userAdvertisingMetadata = Global.getInstance().getUserAdvertisingMetadata();
				for (String key : userAdvertisingMetadata.keySet()) {
					String value = userAdvertisingMetadata.get(key);
					if(value.indexOf(",")!=-1){
						String[] commaSeparatedArray = value.split(",");
						adRequestBuilderInterstitialAd.addCustomTargeting(key, Arrays.asList(commaSeparatedArray));
					}else {
						adRequestBuilderInterstitialAd.addCustomTargeting(key, Objects.requireNonNull(userAdvertisingMetadata.get(key)));
					}
				}
			}

			AdManagerAdRequest adRequest = adRequestBuilderInterstitialAd.build();

			// The two load paths differ only in calling super. Each stores the loaded ad or clears
			// it. Loading is asynchronous, so a back press before onAdLoaded finds no ad to show.
			if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
				InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback(){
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
			}else{
				InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback(){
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

	@Override
	public void onBackPressed() {
		// show() does not wait for the ad, so the activity finishes right after asking for it.
		if(showInterstitial){
			showInterstitialAd();
		}
		super.onBackPressed();
	}

	/**
	 * Both the map image and the location row open a map app. Coordinates are used when both are
	 * present and are passed longitude first; otherwise the full address string is used.
	 */
	@OnClick({ R.id.iv_back,R.id.iv_map_image,R.id.location_rlyt})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_map_image:
		case R.id.location_rlyt:
			if(associationEventBean.getLocationBean().getLng()!=null && associationEventBean.getLocationBean().getLat()!=null){
				MapUtil.openMapLatLng(associationEventBean.getLocationBean().getName(),associationEventBean.getLocationBean().getLng(),associationEventBean.getLocationBean().getLat(),1,this);
			}else {
				MapUtil.openMap(associationEventBean.getLocationBean().getFullAddress(),1,this);
			}
			break;
		case R.id.iv_back:{
			// Both branches leave through goBack; the interstitial branch only asks for the ad
			// first.
			if(showInterstitial){
				showInterstitialAd();
				goBack();
			}else{
				goBack();
			}
			break;
		}

		}
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventModel=new EventModelImpl();
	}


	@Override
	public void onDestroy() {
		eventModel =null;
		super.onDestroy();
	}

	/**
	 * The title is empty, and the OK button leaves the screen, because the event could not be
	 * loaded.
	 */
	public void showErrorMessage(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("");
		builder.setMessage(message);

		builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				goBack();
			}
		});
		builder.show();
	}

	/**
	 * Needs both a loaded ad and Global's permission. Once the ad is shown, the timestamp is
	 * recorded and the ad is dropped, so each loaded interstitial appears at most once.
	 */
	public void showInterstitialAd(){
		if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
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
					Global.getInstance().setTimestampForInterstitial();
					mInterstitialAd = null;
					Log.d("TAG", "The ad was shown.");
				}
			});
			mInterstitialAd.show(this);
		}
	}

	/**
	 * Fills the views from associationEventBean and closes the loading dialog opened in
	 * onFirstResume. It runs only from the successful detail callback.
	 */
	public void updateUI(){
		liveEventButtonWrapper.setVisibility(View.GONE);
		if(associationEventBean.isLive){
			liveEventButtonWrapper.setVisibility(View.VISIBLE);
		}

		// There are four location cases. A full address shows name and address. Otherwise, a name
		// that is not the TBD text shows the name and an empty address. A TBD name with an id
		// other than "0" shows only the name. Anything else hides the whole block; for example,
		// name "TBD" with id "0" and no address hides it.
		if (!StringUtil.isEmpty(associationEventBean.getLocationBean().getFullAddress())) {
			locationDetailsTv.setText(associationEventBean.getLocationBean().getFullAddress());
			locationNameTv.setText(associationEventBean.getLocationBean().getName());
			locationLayout.setVisibility(View.VISIBLE);
			setMapView();
		} else if (!StringUtil.isEmpty(associationEventBean.getLocationBean().getName()) && !associationEventBean.getLocationBean().getName().equalsIgnoreCase(getString((R.string.common_tbd)))) {
			locationDetailsTv.setText(associationEventBean.getLocationBean().getFullAddress());
			locationNameTv.setText(associationEventBean.getLocationBean().getName());
			locationLayout.setVisibility(View.VISIBLE);
			setMapView();
		} else if (!StringUtil.isEmpty(associationEventBean.getLocationBean().getName()) && !"0".equalsIgnoreCase(associationEventBean.getLocationBean().getId())){
			locationNameTv.setText(associationEventBean.getLocationBean().getName());
			locationDetailsTv.setVisibility(View.GONE);
			locationLayout.setVisibility(View.VISIBLE);
			setMapView();
		} else {
			locationLayout.setVisibility(View.GONE);
			mapIV.setVisibility(View.GONE);
		}
        associationNameTv.setText(associationEventBean.getAssociationName());
        eventTitleTv.setText(associationEventBean.getEventTitle());
		eventDayNumberTv.setText(associationEventBean.getEventDayNumber());
		eventDayTv.setText(associationEventBean.getEventDayOfWeek());
		// The event type id must be numeric text, or parseInt throws. Global maps it to a color
		// resource id, which ContextCompat turns into the actual color for the date bar and type
		// card.
		int eventColor = Global.getInstance().getEventColor(Integer.parseInt(associationEventBean.getEventTypeId()));

		dateBar.setCardBackgroundColor(ContextCompat.getColor(this, eventColor));
        eventTypeCv.setCardBackgroundColor(ContextCompat.getColor(this, eventColor));
		eventTypeTv.setText(associationEventBean.getEventTypeName());
        startTv.setText(getString(R.string.common_start_xs,associationEventBean.getStartDateString()));
        endTv.setText(getString(R.string.common_end_xs,associationEventBean.getEndDateString()));
		// Hidden first, so an empty description leaves no blank block on screen.
		eventDescriptionLlyt.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(associationEventBean.getEventDescription())) {
			eventDescriptionLlyt.setVisibility(View.VISIBLE);
			eventDescriptionTv.setText(associationEventBean.getEventDescription());
		}
		dismissDialog();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_association_non_team_event_activity;
	}

	/**
	 * Fetches details by the id of the bean passed in the intent. Only the event-bean success and
	 * the two failure callbacks do anything here; every other override just uses the interface
	 * default.
	 */
	public void getEventDetails(){
		eventModel.getAssociationNonTeamEventDetails(associationEventBean.getId(), new OnEventListener() {
			@Override
			public void onSuccess() {
				OnEventListener.super.onSuccess();
			}

			@Override
			public void onFailure(String message) {
				OnEventListener.super.onFailure(message);
				dismissDialog();
				showErrorMessage(message);
			}

			@Override
			public void onFailureException(String message) {
				OnEventListener.super.onFailureException(message);
				dismissDialog();
				showErrorMessage(message);
			}

			@Override
			public void onDetailSuccess(EventDetailResult pResultList) {
				OnEventListener.super.onDetailSuccess(pResultList);
			}

			@Override
			public void onGamedayMatchupSuccess(GamedayMatchupBean matchupBean) {
				OnEventListener.super.onGamedayMatchupSuccess(matchupBean);
			}

			@Override
			public void onSuccess(EventBean eventBean, TeamBean team) {
				OnEventListener.super.onSuccess(eventBean, team);
			}

			@Override
			public void onSuccess(RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean, List gearUpgradePlayerBeans, List roleCheckInBeans) {
				OnEventListener.super.onSuccess(rosterCheckInEventDetailsBean, gearUpgradePlayerBeans, roleCheckInBeans);
			}

			@Override
			public void onChangeGlobalAvailabilitySuccess(EventDetailResult pResultList) {
				OnEventListener.super.onChangeGlobalAvailabilitySuccess(pResultList);
			}

			@Override
			public void onFailChangeAvailability(String message) {
				OnEventListener.super.onFailChangeAvailability(message);
			}

			@Override
			public void onSuccess(AssociationNonTeamEventBean eventBean) {
				OnEventListener.super.onSuccess(eventBean);
				// The fetched bean replaces the intent copy, so updateUI and later map clicks use
				// server data.
				associationEventBean = eventBean;
				updateUI();
			}

			@Override
			public void onSuccess(List eventTypes, HashMap eventsByDate, HashMap associationNonTeamEvents) {
				OnEventListener.super.onSuccess(eventTypes, eventsByDate, associationNonTeamEvents);
			}

			@Override
			public void onAllEventSuccess(HashMap result) {
				OnEventListener.super.onAllEventSuccess(result);
			}

			@Override
			public void onPastEventSuccess(HashMap result) {
				OnEventListener.super.onPastEventSuccess(result);
			}

			@Override
			public void onSaveSuccess() {
				OnEventListener.super.onSaveSuccess();
			}

			@Override
			public void onDeleteSuccess() {
				OnEventListener.super.onDeleteSuccess();
			}

			@Override
			public void onAvailabilityNoteChange() {
				OnEventListener.super.onAvailabilityNoteChange();
			}
		});
	}
}
