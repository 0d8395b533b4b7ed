/*
 * Base class for the app's tab fragments: it inflates the subclass layout, binds views, sets up a
 * bottom-sheet selection dialog and offers shared helpers for dialogs, e-mail, permissions and
 * opening team, join and registration screens. Its largest job is the banner strip. getTeamAd
 * looks up the selected team's ads, cached in AdModelImpl or fetched from it. setTeamAd then
 * decides whether to hide the strip, show a team promo image through setBannerImage, or fall back
 * to a Google banner through setGoogleAd. Per-tab ad settings are read from Global, keyed by
 * HomeActivity.chooseIndex. The teamList, chooseTeam and tabIndex state is filled in by
 * subclasses.
 */
package com.norsatia.sportTeamApp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.advertisement.AdActivity;
import com.norsatia.sportTeamApp.bean.AdBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.AdModelImpl;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.team.activity.ViewRegistrationActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.addTeam.StartTeamRoleActivity;
import com.norsatia.sportTeamApp.team.joinTeam.JoinTeamActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    /**
     * Used as the log tag, and compared with the "currentTab" value in switch-team notifications
     * so a tab ignores the notifications it sent itself.
     */
    protected final String className = this.getClass().getSimpleName();
    public Context context;
    /**
     * Paging counter for subclasses; nothing here reads it.
     */
    protected int pageIndex;
    protected int loopIndex;
    public Dialog selectionDialog;
    /**
     * The single alert, loading, save or wait dialog currently shown; each show method either
     * replaces it or reuses it, and dismissDialog closes it.
     */
    protected Dialog currentDialog;
    /**
     * Request codes passed to startActivityForResult so subclasses can tell which screen returned
     * in onActivityResult.
     */
    private final int ADD_TEAM = 0;
    public final int SEND_EMAIL = 1;
    public final int JOIN_TEAM = 15;
    public final int Manage_TEAM = 16;
    private static final int VIEW_AD = 10;
    private final int VIEW_REGISTRATION = 17;
    /**
     * Index into teamList of the selected team; getTeamAd and onSwitchTeamNotification read and
     * set it.
     */
    protected int chooseTeam = 0;
    /**
     * Team index used on the last ad fetch; starting at -1 means the first getTeamAd call always
     * fetches.
     */
    protected int previousChooseTeam = -1;
    /**
     * Google banner view currently added to mBannerLayout, or null before the first Google ad; it
     * is removed before any new banner is added, so the strip holds at most one.
     */
    private @NonNull
    BaseAdView mAdView;
    protected String pendingText = "";
    /**
     * Raw list holding Bean entries (TeamBean among them); it is cast per element when read.
     */
    protected List teamList = new ArrayList<>();
    /**
     * Shared by every fragment instance to choose random ad groups and banners.
     */
    protected static Random random = new Random();

    /**
     * Tab position this fragment represents; compared with HomeActivity.chooseIndex so only the
     * visible tab loads or shows ads. Subclasses must set it, since -1 matches no tab.
     */
    protected int tabIndex = -1;

    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;
    @BindView(R.id.iv_banner)
    ImageView bannerIv;
    /**
     * Index of the promo banner shown last, so the next random pick from a multi-item list
     * differs.
     */
    protected int previousBannerIndex = -1;

    /**
     * Shows one ad: type 0 is a team promo image drawn in bannerIv, type 1 hands over to a Google
     * banner, and any other type changes nothing.
     */
    private void setBannerImage(final AdBean adBean) {
        if (adBean.getAdType() == 0) {
            bannerIv.setVisibility(View.VISIBLE);
            // Removes any Google banner so it does not sit beside the promo image.
            if (mAdView != null) mBannerLayout.removeView(mAdView);
            Log.i(className, "show ad banner in " + className + ", adBean id " + adBean.getId());
            String gifName = "";
            // The cache file extension follows the URL: for example, id 42 with a URL containing
            // ".gif" gives "BannerIcon_42.gif", and anything else gives "BannerIcon_42.jpg".
            if (adBean.getImageUrl().contains(".gif")) {
                gifName = "BannerIcon_" + adBean.getId()+ ".gif";
            } else {
                gifName = "BannerIcon_" + adBean.getId()+ ".jpg";
            }
            final File gifFile = new File(Global.getInstance().getCacheImagePath(), gifName);
            // The local copy is used only when the timestamp saved in preferences under the file
            // name matches the ad's timestamp and the file exists; otherwise the image is loaded
            // from the URL.
            if (SharedPreferencesUtil.getInstance().getString(gifName).equalsIgnoreCase(adBean.getTimeStamp()) && gifFile.exists()) {
                Log.d(className, "Local image file for " + adBean.getId() + " is " + gifFile.getAbsolutePath());
                // Glide's disk and memory caches are both bypassed, so each call decodes the file
                // or URL again.
                Glide.with(getContext().getApplicationContext()).load(gifFile.getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Animated GIFs are set to loop endlessly and started by hand, because the
                        // drawable is given to the ImageView directly rather than through Glide's
                        // into(ImageView).
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                            ((GifDrawable) resource).start();
                        }
                        // The strip is made visible only once the image is ready, so a failed load
                        // leaves it as it was.
                        mBannerLayout.setVisibility(View.VISIBLE);
                        bannerIv.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Log.d(className, "Download image for = " + adBean.getId() + ", url is " + adBean.getImageUrl());
                Glide.with(getContext().getApplicationContext()).load(adBean.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
                            ((GifDrawable) resource).start();
                        }
                        mBannerLayout.setVisibility(View.VISIBLE);
                        bannerIv.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

            bannerIv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The view is counted as soon as the load starts, before the image appears.
            addOneView(adBean);
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("itemPressed", "adBean " + adBean.getId());
                    handleAdClick(adBean);
                }
            });
        } else if (adBean.getAdType() == 1) {
            bannerIv.setVisibility(View.GONE);
            setGoogleAd();
        }
    }

    /**
     * Builds and loads a Google banner for the current tab. Nothing is created when the tab has no
     * ad setting (tab 4 or an unknown index).
     */
    private void setGoogleAd() {
        JSONObject ad_setting = null;
        switch (HomeActivity.chooseIndex) {
            case 0:
                ad_setting = Global.getInstance().getAdSetting("dashboard");
                break;
            case 1:
                ad_setting = Global.getInstance().getAdSetting("roster");
                break;
            case 2:
                ad_setting = Global.getInstance().getAdSetting("schedule");
                break;
            case 3:
                ad_setting = Global.getInstance().getAdSetting("connect");
                break;
            case 4:
                // the menu tab gets no Google banner
                Global.getInstance().getAdSetting("menu");
                break;
            default:
                break;
        }
        // Default unit id, replaced below when the tab's setting names one.
        String adUnitId = Conf.AdUnitId;

        String adSource = "ad_mob";
        AdRequest adRequest = null;
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (ad_setting != null) {
            try {
                String configuredSource = "ad_mob";
                // Source resolution, for example: source "ad_manager" with a manager unit id gives
                // an Ad Manager banner with that id; "ad_manager" with only "banner_ad_unit_id"
                // keeps adSource "ad_mob" and uses that id; any other source is copied as-is and
                // takes "banner_ad_unit_id" if present.
                if (ad_setting.has("banner_ad_source") && !ad_setting.getString("banner_ad_source").isEmpty()) {
                    configuredSource = ad_setting.getString("banner_ad_source");
                }
                if (configuredSource.equalsIgnoreCase("ad_manager")) {
                    if (ad_setting.has("banner_ad_manager_unit_id") && !ad_setting.getString("banner_ad_manager_unit_id").isEmpty()) {
                        adUnitId = ad_setting.getString("banner_ad_manager_unit_id");
                        adSource = configuredSource;
                    } else if (ad_setting.has("banner_ad_unit_id") && !ad_setting.getString("banner_ad_unit_id").isEmpty()) {
                        // no Ad Manager unit: fall back to an AdMob banner
                        adUnitId = ad_setting.getString("banner_ad_unit_id");
                    }

                } else {
                    adSource = configuredSource;
                    if (ad_setting.has("banner_ad_unit_id") && !ad_setting.getString("banner_ad_unit_id").isEmpty()) {
                        adUnitId = ad_setting.getString("banner_ad_unit_id");
                    }
                }
            } catch (JSONException e) {
            }

            if (mAdView != null) mBannerLayout.removeView(mAdView);
            // User metadata becomes custom targeting. A value with commas is split into a list, so
            // "a,b" is sent as ["a","b"]; any other value is sent as one string. Only the Ad
            // Manager request built from this builder carries it.
            Map<String, String> metaData = Global.getInstance().getUserAdvertisingMetadata();
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    String value = metaData.get(key);
                    if (value.indexOf(",") != -1) {
                        String[] valueList = value.split(",");
                        builder.addCustomTargeting(key, Arrays.asList(valueList));
                    } else {
                        builder.addCustomTargeting(key, metaData.get(key));
                    }
                }
            }

            // An AdMob request is built fresh, without the targeting above.
            if (adSource.equalsIgnoreCase("ad_manager")) {
                AdManagerAdView googleAdView = new AdManagerAdView(context);
                mAdView = googleAdView;
                adRequest = builder.build();
            } else {
                AdView googleAdView = new AdView(context);
                mAdView = googleAdView;
                adRequest = new AdRequest.Builder().build();
            }

            mAdView.setAdUnitId(adUnitId);
            // The size comes from Global for this context; layout params center the banner across
            // the full width.
            mAdView.setAdSize(Global.getInstance().getAdSize(context));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mAdView.setLayoutParams(layoutParams);
            mBannerLayout.addView(mAdView);
            // Everything stays hidden until onAdLoaded, so the strip never shows an empty ad slot.
            // A failed load hides it again.
            bannerIv.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
            mBannerLayout.setVisibility(View.GONE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bannerIv.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                    mBannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                    mBannerLayout.setVisibility(View.VISIBLE);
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
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            mAdView.loadAd(adRequest);
        }

    }

    /**
     * Records an ad impression through Global as a "view" activity for the ad and its partner.
     */
    public void addOneView(AdBean adBean) {
        Log.i(className, "should add one view " + " ad id = " + adBean.getId());
        Global.getInstance().addAdView(adBean.getId(), adBean.getPartnerId(), "view");
    }

    /**
     * Caps the system font scale at 1.0 for this fragment's resources. For example, a user scale
     * of 1.3 becomes 1.0, and scaledDensity becomes equal to density (for example 2.0), so sp text
     * renders like dp. Scales at or below 1.0 are left alone.
     */
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.0) {
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Opens the ad's target: "popup" shows AdActivity for result VIEW_AD, "url" opens the banner
     * URL in a viewer app, and "page" does nothing. Whatever the link type, the click is then
     * logged.
     */
    protected void handleAdClick(final AdBean adBean) {
        if (adBean.getLinkTo().equalsIgnoreCase("popup")) {
            Intent intent = new Intent(context,
                    AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adBean", adBean);
            startActivityForResult(intent, VIEW_AD);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        } else if (adBean.getLinkTo().equalsIgnoreCase("url")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(adBean.getBannerUrl()));
            startActivity(i);
        } else if (adBean.getLinkTo().equalsIgnoreCase("page")) {

        }
        Log.i(className, "should add one click");
        Log.i(className, "ad id = " + adBean.getId());
        // The click is reported off the main thread as a one-element JSON array holding team,
        // activity "click", ad, partner and stored user id. The result is only logged.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray activityArray = new JSONArray();
                    JSONObject adDic = new JSONObject();
                    adDic.put("team_id", Global.getInstance().selectTeam);
                    adDic.put("activity", "click");
                    adDic.put("ad_id", adBean.getId());
                    adDic.put("partner_id", adBean.getPartnerId());
                    adDic.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    activityArray.put(adDic);
                    AdModelImpl.getInstance().logAdActivity(activityArray.toString(), new OnLoadListListener() {
                        @Override
                        public void onSuccess(List list, boolean hasNext) {

                        }

                        @Override
                        public void onSuccess(List list) {
                            Log.i("send", "click activity success");
                        }

                        @Override
                        public void onFailure(String msg) {
                            Log.e("send", "click activity fail, msg = " + msg);
                        }

                        @Override
                        public void onFailureException(String msg) {
                            Log.e("send", "click activity fail, msg = " + msg);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("send", "click activityArray error " + e.toString());
                }
            }
        });
    }

    /**
     * Opens the role picker for starting a team; no result is awaited.
     */
    protected void openStartTeamRole() {
        Intent intent = new Intent(context,
                StartTeamRoleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addTeam", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * The role id travels under the "refer_code" extra; the result arrives with request code
     * ADD_TEAM.
     */
    protected void openCreateTeam(String roleID) {
        Intent intent = new Intent(context,
                CreateTeamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addTeam", true);
        intent.putExtra("refer_code", roleID);
        startActivityForResult(intent, ADD_TEAM);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * On API 33 and above, requests the notification permission (request code 101) when it is not
     * granted, or when the system says a rationale should be shown. Older versions need no runtime
     * request.
     */
    public void requestPushNotificationPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (getActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    /**
     * Builds an e-mail intent and shows a chooser, returning with SEND_EMAIL. With no existing
     * attachment the MIME type stays "message/rfc822".
     */
    public void sendEmail(String title, String body, String[] address, String filePath, String type) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, address);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        if (!StringUtil.isEmpty(filePath)) {
            File attachment = new File(filePath);
            // An existing attachment is shared through the FileProvider authority with read
            // permission granted, and the MIME type switches to the caller's type.
            if (attachment.exists()) {
                Uri uri = FileProvider.getUriForFile(getContext(), "com.norsatia.sportTeamApp", attachment);
                emailIntent.setType(type);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        try {
            startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.common_send_mail_dots)), SEND_EMAIL);

        } catch (ActivityNotFoundException ex) {
            ToastMaker.showShortToast(getString(R.string.common_there_are_not_email_clients_installed));
        }
    }

    /**
     * Stores the host activity as context before anything else runs; setupSelectionDialog and the
     * intent helpers depend on it.
     */
    public void onAttach(Activity context) {
        this.context = context;
        super.onAttach(context);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamps font scale before views are inflated, so the layout uses the capped size.
        adjustFontScale(getResources().getConfiguration());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses supply the layout through getLayoutId. It must contain llyt_banner and
        // iv_banner, since those are bound below.
        View view = inflater.inflate(getLayoutId(), container, false);
        //ButterKnife
        ButterKnife.bind(this, view);
        // initViews runs after binding, so subclasses can use bound views; the selection dialog is
        // built last.
        initViews();
        setupSelectionDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses what the banner strip shows for a team. The checks run in order: the home-page
     * switch (where "1" hides ads, the opposite of the tab setting), the tab's showBannerAds, then
     * the Google fallback.
     */
    public void setTeamAd(String teamId, List<AdBean> promoteAdList) {
        boolean hide_ads = false;
        JSONObject ad_setting = Global.getInstance().getAdSetting("home_page");
        if (ad_setting != null) {
            try {
                if (ad_setting.has("banner_ad")) {
                    hide_ads = ad_setting.getString("banner_ad").equalsIgnoreCase("1") ? true : false;
                }
            } catch (JSONException e) {
            }
        }
        if (hide_ads) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        if (!showBannerAds()) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        // A team id of "0", a tab that is not on screen, or tab 4 always gets a Google banner
        // instead of team promos.
        if (teamId.equalsIgnoreCase("0") || HomeActivity.chooseIndex != tabIndex || tabIndex == 4) {
            setGoogleAd();
            return;
        }

        if (promoteAdList != null && promoteAdList.size() > 0) {
            if (promoteAdList.size() == 1) {
                setBannerImage(promoteAdList.get(0));
            } else {
                // With two or more promos, random indices are drawn until one differs from the
                // last shown. For example, with 3 items and previous index 1, a draw of 1 is
                // rejected and a draw of 2 is shown. The loop ends because at least one other
                // index exists.
                int index = random.nextInt(promoteAdList.size());
                while (previousBannerIndex == index) {
                    index = random.nextInt(promoteAdList.size());
                }
                previousBannerIndex = index;
                setBannerImage(promoteAdList.get(index));
            }
        } else {
            setGoogleAd();
        }
    }

    /**
     * Loads ads for the selected team when this fragment's tab is visible. The strip is hidden
     * first and shown again only by a later banner load.
     */
    public void getTeamAd(boolean force) {
        if (HomeActivity.chooseIndex != tabIndex) {
            return;
        }
        mBannerLayout.setVisibility(View.GONE);
        Log.e("getTeamAd chooseTeam:", Integer.toString(chooseTeam));
        Log.e("getTeamAd previousChooseTeam:", Integer.toString(previousChooseTeam));

        if (teamList == null || teamList.size() == 0) {
            return;
        }
        // Cached ad groups per team and the list of group keys ("ping pong balls") that may be
        // drawn.
        String teamId = ((Bean) teamList.get(chooseTeam)).getId();
        Map<String, List<AdBean>> adMap = AdModelImpl.getInstance().teamAds.get(teamId);
        List<String> pingPongBalls = AdModelImpl.getInstance().pingPongBalls.get(teamId);

        // A non-forced call for the same team reuses the cache: it draws a random key, shows that
        // group, and shows the Google fallback when no groups exist. A forced call empties the
        // team's cache instead.
        if (!force) {
            Log.i(className, "previousChooseTeam = " + previousChooseTeam + ", chooseTeam = " + chooseTeam);
            if (previousChooseTeam == chooseTeam
                    && adMap != null
                    && pingPongBalls != null) {
                Log.e("getTeamAd teamId:", teamId);
                if (adMap.size() > 0) {
                    String ping = "";
                    if (pingPongBalls.size() == 1) {
                        ping = pingPongBalls.get(0);
                    } else {
                        int index = random.nextInt(pingPongBalls.size());
                        ping = pingPongBalls.get(index);
                    }
                    setTeamAd(teamId, adMap.get(ping));
                } else {
                    List<AdBean> promoteAdList = new ArrayList<>();
                    setTeamAd(teamId, promoteAdList);
                }
            }
        } else {
            if (AdModelImpl.getInstance().teamAds.containsKey(teamId)) {
                AdModelImpl.getInstance().teamAds.get(teamId).clear();
            }
            if (AdModelImpl.getInstance().pingPongBalls.containsKey(teamId)) {
                AdModelImpl.getInstance().pingPongBalls.get(teamId).clear();
            }
        }
        // A non-forced repeat for the same team stops here, so it never fetches again even when
        // nothing was cached.
        if (previousChooseTeam == chooseTeam && !force) {
            return;
        }
        previousChooseTeam = chooseTeam;
        Log.e("getTeamAd teamId:", teamId);
        AdModelImpl.getInstance().getTeamAds(teamId, new OnLoadListListener<AdBean>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFailureException(String msg) {

            }

            @Override
            public void onGetAdsSuccess(HashMap<String, List<AdBean>> teamBalls, List<String> popBalls) {
                // chooseTeam is read again because the user may have switched teams while the
                // fetch ran; an index past the list end is ignored.
                if (chooseTeam < teamList.size()) {
                    String teamId = ((Bean) teamList.get(chooseTeam)).getId();
                    Log.e("getTeamAd teamId:", teamId);
                    if (teamBalls != null && teamBalls.size() > 0) {
                        String ping = "";
                        if (popBalls.size() == 1) {
                            ping = popBalls.get(0);
                        } else {
                            int index = random.nextInt(popBalls.size());
                            ping = popBalls.get(index);
                        }
                        List<AdBean> promoteAdList = teamBalls.get(ping);
                        setTeamAd(teamId, promoteAdList);
                    } else {
                        List<AdBean> promoteAdList = new ArrayList<>();
                        setTeamAd(teamId, promoteAdList);
                    }
                }
            }
        });
    }

    /**
     * Handles a team switch made in another tab: it finds the TeamBean with that id, selects it
     * globally, registers it with Intercom and refreshes the UI. Non-TeamBean entries are skipped,
     * and an unknown id changes nothing.
     */
    protected void onSwitchTeamNotification(HashMap data){
        if(!((String) data.get("currentTab")).equalsIgnoreCase(className)){
            Log.i(className,  "receive switch team notification");
            String teamId = (String) data.get("teamId");
            for(int i = 0; i < teamList.size(); i++){
                if(teamList.get(i) instanceof TeamBean){
                    TeamBean teamBean = (TeamBean) teamList.get(i);
                    if(teamBean.getId().equalsIgnoreCase(teamId)){
                        chooseTeam = i;
                        Global.getInstance().setSelectTeam(teamId);
                        Global.getInstance().registerIntercomUser(teamBean);
                        updateUI();
                        // A tab that is not on screen keeps its banner hidden until it becomes
                        // visible.
                        if(HomeActivity.chooseIndex != tabIndex){
                            mBannerLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the bottom-sheet selection dialog once per view. Subclasses fill it from the
     * multi_section_dialog layout.
     */
    protected void setupSelectionDialog() {
        selectionDialog = new BottomSheetDialog(context);
        selectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectionDialog.setContentView(R.layout.multi_section_dialog);
        selectionDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        selectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectionDialog.setCanceledOnTouchOutside(true);
        selectionDialog.setCancelable(true);
        View bottomSheet = selectionDialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        // With hiding disabled, the sheet cannot be swiped away; it closes only by a tap outside,
        // back, or dismissDialog.
        behavior.setHideable(false);
        LinearLayout layout = selectionDialog.findViewById(R.id.rlyt_dialog);

        // Any touch on the dialog's root layout dismisses the dialogs unless the touched view is
        // listItems, and the touch is always consumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.listItems) {
                    Log.i("setOnTouchListener", "outside");
                    dismissDialog();
                }
                return true;
            }
        });
    }

    /**
     * Hook for subclasses; the base always reports demo mode off.
     */
    public boolean checkDemoMode() {
        return false;
    }

    /**
     * Opens the join screen with the given code. Without a cached user, the profile for the stored
     * user id is fetched first and the screen opens in the callback; with no stored user id,
     * nothing happens.
     */
    protected void openJoinTeamWithCode(final String code) {
        if (Global.getInstance().getUserBean() == null) {
            if (StringUtil.isEmpty(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                return;
            }
            UserModelImpl userModel = new UserModelImpl();
            OnUserListener onUserListener = new OnUserListener() {
                @Override
                public void onSuccess(UserBean data) {
                    Global.getInstance().setUserBean(data);
                    Intent intent = new Intent(context,
                            JoinTeamActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("addTeam", true);
                    intent.putExtra("join_code", code);
                    startActivityForResult(intent, JOIN_TEAM);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }
            };
            userModel.getUserProfile(SharedPreferencesUtil.getInstance().getString("user_id"), true, false, false, onUserListener);
        } else {
            Intent intent = new Intent(context,
                    JoinTeamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("addTeam", true);
            intent.putExtra("join_code", code);
            startActivityForResult(intent, JOIN_TEAM);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        }
    }

    /**
     * Same flow as openJoinTeamWithCode, but it slides in from the right. A pending deep-link join
     * code is passed only when the user is already cached; the fetch path sends no code.
     */
    protected void openJoinTeam() {
        if (Global.getInstance().getUserBean() == null) {
            if (StringUtil.isEmpty(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                return;
            }
            UserModelImpl userModel = new UserModelImpl();
            OnUserListener onUserListener = new OnUserListener() {
                @Override
                public void onSuccess(UserBean data) {
                    Global.getInstance().setUserBean(data);
                    Intent intent = new Intent(context,
                            JoinTeamActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("addTeam", true);
                    startActivityForResult(intent, JOIN_TEAM);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay);
                }
            };
            userModel.getUserProfile(SharedPreferencesUtil.getInstance().getString("user_id"), true, false, false, onUserListener);
        } else {
            Intent intent = new Intent(context,
                    JoinTeamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("addTeam", true);
            intent.putExtra("join_code", Global.getInstance().getDeepLink("join_code"));
            startActivityForResult(intent, JOIN_TEAM);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay);
        }
    }

    /**
     * Opens a league registration; the result returns with VIEW_REGISTRATION.
     */
    protected void openRegistration(LeagueRegistrationBean leagueRegistrationBean) {
        Log.i(className, "rregistrationTileClicked");
        Intent intent = new Intent(context,
                ViewRegistrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("registrationBean", leagueRegistrationBean);
        startActivityForResult(intent, VIEW_REGISTRATION);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Hook called after a team switch; the base does nothing.
     */
    public void updateUI() {

    }

    public void userLogout() {
        Global.getInstance().userLogout("");
    }

    /**
     * Posted to the main looper so it can be called from any thread. It closes both the current
     * dialog and the selection dialog if either is showing.
     */
    public void dismissDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                if (selectionDialog != null && selectionDialog.isShowing()) {
                    selectionDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs on the main thread: any showing dialog is closed first and the new alert becomes
     * currentDialog.
     */
    public Dialog showAlertDialog(final String title, final String content, final String[] buttonTitles, final DialogMaker.DialogCallBack dialogCallBack, final boolean cancelable, final boolean canceledOnTouchOutside, final Object tag) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = DialogMaker.showCommonAlertDialog(getActivity(), title, content, buttonTitles, dialogCallBack, cancelable, canceledOnTouchOutside, tag);
            }
        });
        return currentDialog;
    }

    /**
     * A loading dialog always replaces whatever dialog is showing.
     */
    public Dialog showLoadingDialog(String msg, boolean closekeyboard, final Object tag) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = DialogMaker.showCommonLoadingDialog(getActivity(), msg, null, closekeyboard, tag);
        } else {
            currentDialog = DialogMaker.showCommonLoadingDialog(getActivity(), msg, null, closekeyboard, tag);
        }
        return currentDialog;
    }

    /**
     * Unlike the loading dialog, a save dialog is created only when no dialog is showing;
     * otherwise the showing one is returned unchanged.
     */
    public Dialog showSaveDialog(String msg, boolean closekeyboard, final Object tag) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonSaveDialog(getActivity(), msg, null, closekeyboard, tag);
        }
        return currentDialog;
    }

    /**
     * Same rule as showSaveDialog: an already showing dialog is kept and returned.
     */
    public Dialog showWaitDialog(String msg, boolean closekeyboard, final Object tag) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonWaitDialog(getActivity(), msg, null, closekeyboard, tag);
        }
        return currentDialog;
    }

    public final LinearLayout getBannerLayout(){
        return mBannerLayout;
    }

    /**
     * Back-navigation hook for subclasses; the base does nothing.
     */
    public void goBack() {

    }

    /**
     * Whether the current tab allows banners. The default is true. A "banner_ad" value of "1"
     * turns banners on and any other value turns them off; a missing key keeps the default. Tab 4
     * has no setting, so it stays false.
     */
    public boolean showBannerAds(){
        JSONObject ad_setting = null;
        boolean show = true;
        switch (HomeActivity.chooseIndex) {
            case 0:
                ad_setting = Global.getInstance().getAdSetting("dashboard");
                break;
            case 1:
                ad_setting = Global.getInstance().getAdSetting("roster");
                break;
            case 2:
                ad_setting = Global.getInstance().getAdSetting("schedule");
                break;
            case 3:
                ad_setting = Global.getInstance().getAdSetting("connect");
                break;
            case 4:
                // the menu tab never shows banners
                show = false;
                Global.getInstance().getAdSetting("menu");
                break;
            default:
                break;
        }
        try {
            if (ad_setting != null && ad_setting.has("banner_ad")) {
                show = ad_setting.getString("banner_ad").equalsIgnoreCase("1");
            }
        } catch (JSONException e) {

        }
        return show;
    }
}
