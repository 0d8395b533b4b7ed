/*
 * Keeps process-wide state for the team app in one lazily created instance: the selected team, the
 * cached team list, the user and game-day beans, ad settings, per-team ad flags, deep links and
 * tokens. Several setters also copy their value into SharedPreferencesUtil so it survives
 * restarts, and getters such as getTeamList and getFlipGiveConsent read those stored values back.
 * Ad decisions flow from setAdSetting, setShowTeamAds and the stored purchase flags into
 * getAdSetting. That method turns off banner, inline and interstitial slots by team, by ad removal
 * and by a six-hour interstitial cool-down. Around this sit helpers for cache folders, unit and
 * color conversion, navigation by destination key, Intercom identity, in-app review prompts, and a
 * Play Billing subscription check that writes the ad-removal flag.
 */
package com.norsatia.sportTeamApp.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdSize;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.FlipGive.activity.FlipGiveWebViewActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.association.activity.OrganizationActivity;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.challenges.activity.AllChallengesActivity;
import com.norsatia.sportTeamApp.challenges.activity.EditChallengeActivity;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.checklists.activity.AllChecklistsActivity;
import com.norsatia.sportTeamApp.checklists.activity.NewChecklistActivity;
import com.norsatia.sportTeamApp.common.AdModelImpl;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.common.OnLoadListListenerDefaults;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.dashboard.WebViewActivity;
import com.norsatia.sportTeamApp.documents.view.DocumentListActivity;
import com.norsatia.sportTeamApp.emails.activity.AllEmailsActivity;
import com.norsatia.sportTeamApp.emails.activity.NewEmailActivity;
import com.norsatia.sportTeamApp.fragment.BaseFragment;
import com.norsatia.sportTeamApp.fundraisers.activity.FundraiserDetailAcitivity;
import com.norsatia.sportTeamApp.fundraisers.activity.FundraiserListActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.OrganizationFundraiserActivity;
import com.norsatia.sportTeamApp.geofence.service.GPSService;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.offers.activity.OfferDetailsActivity;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.polls.activity.AddPollActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.share.view.ShareDialog;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.store.EditStoreActivity;
import com.norsatia.sportTeamApp.store.ViewStoreActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamSettingActivity;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.StringUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.RandomStringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance. Callers read and write its public fields directly, so a value
 * assigned without its matching setter is not persisted.
 */
public class Global {

    @NonNull
    public static final String USER_BEAN = "user_bean";
    /**
     * Preference key used by initSelectTeam and setSelectTeam to persist the selected team id.
     */
    @NonNull
    public static final String SELECT_TEAM = "select_team";


    /**
     * Id of the team the user is viewing; empty means none. setSelectTeam also writes it to the
     * SELECT_TEAM preference, and getAdSetting, registerIntercomUser and addAdView read it.
     */
    public String selectTeam = "";

    public String currentTab = "";

    public String rosterSortField = "";

    public Boolean showRosterPage = false;

    public Boolean showDashboardPage = false;

    public Boolean firstTimeUser = false;

    private GameDayBean mGameDayBean = null;

    private UserBean mUserBean = null;

    private PartnerBean splashPartner = null;
    private int userTeamsCount;
    private int userHiddenTeams;

    /**
     * The team user last registered with Intercom; registerIntercomUser compares against it so the
     * same person is not registered twice.
     */
    public TeamUserBean currentTeamUser = null;

    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile Global global;

    /**
     * Holds the latest link for each type given to setDeepLink; a second call with the same type
     * replaces the first.
     */
    private final Map<String,String> deepLinkDict = new HashMap<>();

    public Boolean chatFromNotification = false;

    public Boolean askForLeagueName = true;

    public Boolean useBackendless = true;

    public int activeChatSubscriptions = 0;

    public String chatPrefilledText = "";

    public static String FACEBOOK_URL = "https://www.facebook.com/norsatia";

    public static String FACEBOOK_PAGE_ID = "norsatia"; //this is the part after facebook.com

    //Prompt for review
    public String promptForReviewType = "";

    // Ad Stuff
    private final Map<String,String> flipGiveTokens = new HashMap<String,String>();
    /**
     * Cached copy only; getFlipGiveConsent reloads it from preferences on each call, so the stored
     * value wins.
     */
    private boolean flipGiveConsent = false;


    /**
     * Wall-clock milliseconds of the last interstitial, set by setTimestampForInterstitial. A
     * value of 0 means none was shown in this process, and shouldShowInterstitial then returns
     * true.
     */
    private long lastInsterstitialTimeStamp = 0;

    /**
     * Set to true by shouldRefreshToken when it approves a refresh. While it stays true,
     * shouldRefreshToken returns false, so the caller must set it back to false once its refresh
     * ends.
     */
    public Boolean refreshingAccessCode = false;

    /**
     * Maps an ad config name to a JSONObject of slot settings. setAdSetting adds entries and
     * writes the whole map to preferences; getAdSetting hands out filtered copies.
     */
    private final Map<String,Object> adSettingDict = new HashMap<String,Object>();

    private final ArrayList<String> adIndexesUsed = new ArrayList<>();

    /**
     * Maps a team id to its partner-ad flag. setTeamHasPartnerAdsValue skips null values, and
     * teamHasPartnerAds treats a missing id as false.
     */
    public final Map<String, Boolean> teamHasPartnerAds = new HashMap<>();

    /**
     * Maps a team id to its ads-enabled flag and is filled by setShowTeamAds. While the map is
     * empty, showTeamAds starts a fetch and answers false.
     */
    public final Map<String, Boolean> teamHasAdsEnabled = new HashMap<>();

    /**
     * Per-setting flags; getCreateTeamSetting returns null for an id that was never set.
     */
    public final Map<String, Boolean> createTeamSettings = new HashMap<>();

    public Boolean showOffers = true;

    /**
     * String copies of every key in the advertising response plus a Language entry, built by
     * setUserAdvertisingMetadata; null until that method runs.
     */
    public Map<String,String> userAdvertisingMetadata = null;

    /**
     * Raw list shared by getTeamList, setTeamList and updateTeamUser. Null means the list has not
     * yet been loaded from the user_teams preference.
     */
    protected List teamList = null ;

    //in app purchases
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * True after a billing setup returns OK in getUserPurchases; it decides whether the next call
     * reconnects or queries at once.
     */
    private boolean billingConnected = false;
    /**
     * Written together with its preference by setUserHasAdsDisabledThroughNorsaTia.
     * userHasAdsDisabled reads the preference, not this field.
     */
    private boolean userHasAdsDisabledThroughNorsaTia = false;

    /**
     * Set from the context on every openAppPage call and used there for the closing dashboard_card
     * event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Adds up length() for every entry below root and recurses into subdirectories, so a directory
     * entry counts its own length() and then its contents. root must be a readable directory,
     * because listFiles returns null otherwise.
     */
    private long browseFiles(File root){
        long result = 0;
        File[] files = root.listFiles();
        for(File file : files) {
            Log.i("file",file.getPath()+ " uses " + file.length() + " bytes");
            result += file.length();
            if(file.isDirectory()) {
                result += browseFiles(file);
            }
        }
        return result;
    }

    /**
     * 得到当前实例,不存在就创建
     */
    public static Global getInstance() {
        // The first check, outside the lock, skips locking once the instance exists. The second
        // check, inside the lock, stops two threads that both saw null from each creating an
        // instance.
        if (global == null) {
            synchronized (Global.class) {
                if (global == null) {
                    global = new Global();
                }
            }
        }
        return global;
    }

    /**
     * Shows the Play in-app review flow only when four stored gates pass, checked in this order.
     * The version in requestReviewLocationsAPI must be at least the app's version code,
     * requestReviewLocations must contain "all" or location, appLaunchCount must be at least 5,
     * and at least 100 days must have passed since the last prompt. Each failing gate logs a
     * message and returns.
     */
    public static void promptForAppReview(Activity activity, String location) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.getInt("requestReviewLocationsAPI", 0);
        // Reads 0 when the user was never prompted, so the 100-day gate passes on the first
        // eligible call.
        int lastPromptTimestamp = prefs.getInt("lastTimestampPromptedForReview", 0);
        int reviewLocationsApi = prefs.getInt("requestReviewLocationsAPI", 0);
        String reviewLocations = prefs.getString("requestReviewLocations");
        int appLaunchCount = prefs.getInt("appLaunchCount", 0);

        if (reviewLocationsApi < AppVersionUtil.getAppVersionCode()) {
            Log.d("PROMPT FOR APP REVIEW", "Old Version Code");
            return;
        }
        // The match is by substring, so location "game" also matches a stored list that contains
        // "gameday". A null list turns prompting off.
        if (reviewLocations == null || !(reviewLocations.contains("all") || reviewLocations.contains(location))) {
            Log.d("PROMPT FOR APP REVIEW", "REVIEWS NOT ENABLED FOR WAIVER_COMPLETE");
            return;
        }
        if (appLaunchCount < 5) {
            Log.d("PROMPT FOR APP REVIEW", "HAVE ONLY LAUNCHED " + appLaunchCount + " TIMES.  NEED 5 LAUNCHES");
            return;
        }
        // Epoch seconds fit in an int, and 8,640,000 is 100 × 86,400 seconds. Example: a last
        // prompt at 1,000,000 and a current time of 9,000,000 give 8,000,000, which is below
        // 8,640,000, so the method returns.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
        int secondsSinceLastPrompt = currentTimestamp - lastPromptTimestamp;
        if (secondsSinceLastPrompt < 8640000) { // 100 days
            Log.d("PROMPT FOR APP REVIEW", "ALREADY ASKED FOR REVIEW " + secondsSinceLastPrompt + " seconds ago");
            return;
        }

        ReviewManager manager = ReviewManagerFactory.create(activity);
        // Runs asynchronously, so the method returns before the flow is requested. The prompt time
        // and version are recorded only when requestReviewFlow succeeds, and before
        // launchReviewFlow, whose completion does not report whether a dialog was shown.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                prefs.putInt("lastTimestampPromptedForReview", currentTimestamp);
                prefs.putInt("lastAPIVersionPromptedForReview", AppVersionUtil.getAppVersionCode());
                Log.d("PROMPT FOR APP REVIEW", "RECORDED PROMPTING");
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(flowTask ->
                        Log.d("PROMPT FOR APP REVIEW", "Task Completed RECORDED PROMPTING"));
            } else {
                Log.d("PROMPT FOR APP REVIEW", "TASK WAS NOT SUCCESSFUL");
            }
        });
    }

    /**
     * Queues one ad-view record in the sendListOfActivities preference. The queue is sent through
     * AdModelImpl.logAdActivity once it holds ad_activity_count entries, or 10 if that preference
     * is unset. A null activity adds nothing and forces any queued entries to be sent. The work
     * runs on AsyncTask's background executor, so the method returns at once.
     */
    public void addAdView(String ad_id, String partner_id, String activity){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                String sendListOfActivities = SharedPreferencesUtil.getInstance().getString("sendListOfActivities");

                try {
                    JSONArray activityArray = new JSONArray();

                    // An empty stored string starts a new array. Stored text that does not parse
                    // as a JSON array throws into the catch below and leaves the preference as it
                    // was.
                    if(sendListOfActivities.length() > 0){
                        activityArray = new JSONArray(sendListOfActivities);
                    }

                    // Records are added only for a logged-in user. Each record takes the selected
                    // team and the stored user_id when the task runs, not when addAdView was
                    // called.
                    if ((activity != null) && SharedPreferencesUtil.getInstance().isLogin()) {
                        JSONObject activityObj = new JSONObject();
                        activityObj.put("team_id", getInstance().selectTeam);
                        activityObj.put("activity", activity);
                        activityObj.put("ad_id", ad_id);
                        activityObj.put("partner_id", partner_id);
                        activityObj.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        activityArray.put(activityObj);
                        Log.i("activityObj", activityObj.toString());
                    }

                    Log.i("activityArray", "size = " + activityArray.length());
                    Log.i("activityArray", " = " + activityArray.toString());
                    Log.e("activityArray","Trying to get the ad count activity");
                    int adActivityCount = SharedPreferencesUtil.getInstance().getInt("ad_activity_count",10); // number of activities to collect before sending
                    Log.e("activityArray","adActivityCount: "+adActivityCount);
                    // Example: with a threshold of 10 and 9 queued, one new record makes 10 and
                    // the batch is sent. With a null activity and 3 queued, the batch is sent
                    // below the threshold. With a null activity and nothing queued, the else
                    // branch stores "[]".
                    if(activityArray.length() >= adActivityCount || ((activity==null) && (activityArray.length() > 0))){
                        Log.i("send","activityArray");
                        // The queue is cleared before sending, so records added while the request
                        // runs start a new batch. A failure writes the sent batch back through
                        // saveAdActivity.
                        SharedPreferencesUtil.getInstance().putString("sendListOfActivities","");
                        // Needed because activityArray is reassigned above and is therefore not
                        // effectively final, so the anonymous callbacks cannot capture it
                        // directly.
                        JSONArray sentArray = activityArray;
                        AdModelImpl.getInstance().logAdActivity(activityArray.toString(), new OnLoadListListener<Object>() {
                            @Override
                            public void onFailure(String result) {
                                Log.e("send","activityArray fail, msg = " + result);
                                saveAdActivity(sentArray.toString());
                            }

                            @Override
                            public void onFailureException(String msg) {
                                Log.e("send","activityArray fail, msg = " + msg);
                                saveAdActivity(sentArray.toString());
                            }

                            @Override
                            public void onSuccess() {
                                OnLoadListListenerDefaults.onSuccess(this);
                            }

                            @Override
                            public void onSuccess(List<Object> data, boolean hasMore) {

                            }

                            @Override
                            public void onSuccess(List<Object> data) {
                                Log.i("send","activityArray success ");
                            }

                            @Override
                            public void onGetAdsSuccess(HashMap adDict, List data) {
                                OnLoadListListenerDefaults.onGetAdsSuccess(this, adDict, data);
                            }

                            @Override
                            public void onGetRemoveUrlSuccess(String removeUrl) {
                                OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
                            }

                            @Override
                            public void onGetNorsatiaModuleSuccess(HashMap norsatiaModules) {
                                OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, norsatiaModules);
                            }
                        });
                    } else {
                        saveAdActivity(activityArray.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("send","activityArray error "+e.toString());
                }
            }
        });
    }

    /**
     * Replaces the whole stored queue, so callers must pass the full JSON array text.
     */
    public void saveAdActivity(String activityString){
        SharedPreferencesUtil.getInstance().putString("sendListOfActivities", activityString);
    }

    /**
     * Returns the Caches folder inside the app cache directory and creates it if absent. Every
     * other path helper builds on it, so a deleted tree is recreated on the next call.
     */
    public File setRootPath() {
        File rootPath = new File(LocalApplication.getInstance().getCacheDir(), "Caches");
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        return rootPath;
    }

    /**
     * Deletes the entire app cache directory, including the Caches tree and the directory itself.
     * It is created first only so the delete has a directory to walk.
     */
    public void clearAppRootPath() {
        File cacheDir = LocalApplication.getInstance().getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        deleteRecursive(cacheDir);
    }

    public File getGiphyCachePath() {
        File gameDayPath = new File(setRootPath(), "GiphyFiles");
        if (!gameDayPath.exists()) {
            gameDayPath.mkdirs();
        }
        return gameDayPath;
    }

    /**
     * The recorded last-clear time gates the purge, and the first call only stores the current
     * epoch seconds. Later calls delete GiphyFiles when more than 432,000 seconds (5 days) have
     * passed or the folder holds over 700,000,000 bytes. Example: a last clear 6 days ago is
     * 518,400 seconds, so the folder is deleted and the new time is stored.
     */
    public void clearGiphyCachePath() {
        File gameDayPath = getGiphyCachePath();
        Long currentTimeStampUnix = (System.currentTimeMillis()/1000);
        // The size is measured on every call, including the first, and walks the whole folder each
        // time.
        long fileDirectoryInBytes = sizeOfFolderInByte(gameDayPath);
        long lastClearDateInUnix = SharedPreferencesUtil.getInstance().getLong("last_clear_giphy_images", 0);
        if(lastClearDateInUnix > 0) {
            if ((currentTimeStampUnix - lastClearDateInUnix) > 432000 || fileDirectoryInBytes > 700000000) {
                SharedPreferencesUtil.getInstance().putLong("last_clear_giphy_images", currentTimeStampUnix);
                deleteRecursive(gameDayPath); //5 days
            }
        } else {
            SharedPreferencesUtil.getInstance().putLong("last_clear_giphy_images", currentTimeStampUnix);
        }

    }

    public File getHttpCachePath() {
        File gameDayPath = new File(setRootPath(), "CacheHttps");
        if (!gameDayPath.exists()) {
            gameDayPath.mkdirs();
        }
        return gameDayPath;
    }

    /**
     * Deletes CacheHttps including the folder; getHttpCachePath recreates it on next use.
     */
    public void clearHttpCachePath() {
        File gameDayPath = getHttpCachePath();
        deleteRecursive(gameDayPath);
    }


    /**
     * Adds top-level file lengths directly and uses browseFiles for each subdirectory, then turns
     * the byte total into a short localized string with a unit through Formatter. file must be a
     * readable directory.
     */
    public String sizeOfFolder(File file) {
        long result = 0;
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                long re = browseFiles(f);
                result += re;
                Log.i("folder", f.getPath() +  " uses " + re + " bytes");
            } else {
                result += f.length();
                Log.i("file", f.getPath() + " uses " + f.length() + " bytes");
            }
        }
        return Formatter.formatShortFileSize(LocalApplication.getInstance(), result);
    }

    /**
     * Same walk as sizeOfFolder, but returns the raw byte count that clearGiphyCachePath compares
     * with its size limit.
     */
    public long sizeOfFolderInByte(File file) {
        long result = 0;
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                long re = browseFiles(f);
                result += re;
                Log.i("folder", f.getPath() +  " uses " + re + " bytes");
            } else {
                result += f.length();
                Log.i("file", f.getPath() + " uses " + f.length() + " bytes");
            }
        }
        return result;
    }

    /**
     * Works depth first, removing children before their parent because File.delete does not remove
     * a non-empty directory. A failed delete goes unnoticed, since its boolean result is not
     * checked.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                Log.i("delete file", child.getPath());
                deleteRecursive(child);
            }

        fileOrDirectory.delete();
    }

    /**
     * setRootPath creates the folder first, and then the whole Caches tree, the folder included,
     * is deleted.
     */
    public void clearRootPath() {
        deleteRecursive(setRootPath());
    }

    /**
     * Formats the size of the Caches tree; the call creates the folder if it is absent.
     */
    public String sizeOfRootPath() {
        File rootPath = setRootPath();
        return sizeOfFolder(rootPath);
    }

    public final File getAlbumPath() {
        File AlbumPath = new File(setRootPath(), "AlbumsFiles");

        if (!AlbumPath.exists()) {
            AlbumPath.mkdirs();
        }
        return AlbumPath;
    }

    /**
     * Creates the album subfolder named by folder but not the file, so the returned File may not
     * exist yet.
     */
    public File getAlumFile(String folder, String fileName) {
        File albumPath = getInstance().getAlbumPath();
        File filePath = new File(albumPath, folder);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return new File(filePath, fileName);

    }

    public File getDocumentPath() {
        File DocumentPath = new File(setRootPath(), "DocumentsFiles");

        if (!DocumentPath.exists()) {
            DocumentPath.mkdirs();
        }
        return DocumentPath;
    }

    /**
     * Like getAlumFile, but under CacheFiles: the subfolder is created and the file is not.
     */
    public File getCacheFile(String folder, String fileName) {
        File cachePath = getInstance().getCachePath();
        File filePath = new File(cachePath, folder);

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return new File(filePath, fileName);
    }

    public File getCachePath() {
        File cachePath = new File(setRootPath(), "CacheFiles");

        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        return cachePath;
    }

    public File getApkPath() {
        File apkPath = new File(setRootPath(), "Apks");

        if (!apkPath.exists()) {
            apkPath.mkdirs();
        }
        return apkPath;
    }

    public File getCacheImagePath() {
        File cacheImagePath = new File(setRootPath(), "CacheImages");

        if (!cacheImagePath.exists()) {
            cacheImagePath.mkdirs();
        }
        return cacheImagePath;
    }

    public File getChatImagePath() {
        File cacheChatPath = new File(setRootPath(), "CacheChats");

        if (!cacheChatPath.exists()) {
            cacheChatPath.mkdirs();
        }
        return cacheChatPath;
    }

    public final File getGameDayPath() {
        File gameDayPath = new File(setRootPath(), "GameDayFiles");

        if (!gameDayPath.exists()) {
            gameDayPath.mkdirs();
        }
        return gameDayPath;
    }

    /**
     * Builds the name GameDayIcon_<Id>.png inside GameDayFiles without creating or checking the
     * file; Id "12" gives GameDayIcon_12.png.
     */
    public final File getGameDayIconFile(String Id) {
        File gameDayPath = Global.getInstance().getGameDayPath();

        return new File(gameDayPath, "GameDayIcon_" + Id + ".png");
    }

    /**
     * Banner counterpart of the icon file; Id "12" gives GameDayBanner_12.png.
     */
    public final File getGameDayBannaerFile(String Id) {
        File gameDayPath = Global.getInstance().getGameDayPath();

        return new File(gameDayPath, "GameDayBanner_" + Id + ".png");
    }

    public final File getGamesheetPath() {
        File gameDayPath = new File(setRootPath(), "GamesheetFiles");

        if (!gameDayPath.exists()) {
            gameDayPath.mkdirs();
        }
        return gameDayPath;
    }

    /**
     * Id is used as the whole file name, with no extension added.
     */
    public final File getGamesheetFile(String Id) {
        File gameDayPath = Global.getInstance().getGamesheetPath();

        return new File(gameDayPath, Id);
    }

    /**
     * context must be an Activity, or the cast throws. The width comes back in dp: 1080 pixels at
     * density 2.625 gives 411.
     */
    public int getScreenWidth(Context context) {
        Activity activity = (Activity) context;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        display.getMetrics(outMetrics);
        return (int) (outMetrics.widthPixels / outMetrics.density);
    }

    /**
     * Computes the same dp width as getScreenWidth and asks for an inline adaptive banner of that
     * width with a maximum height of 65 dp.
     */
    public AdSize getAdSize(Context context) {
        Activity activity = (Activity) context;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 65);
    }

    /**
     * Divides by densityDpi over the 160 dpi baseline: at 480 dpi the factor is 3, so 90 px
     * becomes 30 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Inverse of convertPixelsToDp: 30 dp at 480 dpi becomes 90 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * True only for text that fits a Java int. "42" and "-7" pass, while "4.2", "" and
     * "3000000000" (beyond int range) fail. Integer.parseInt rejects null with the same exception,
     * so null also gives false.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Float.parseFloat also accepts forms such as "1e3", "NaN" and text padded with spaces, so
     * these count as valid.
     */
    public static boolean isValidFloat(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Loads the stored selection into selectTeam and returns true when it is empty, meaning that
     * no team is selected.
     */
    public boolean initSelectTeam(){
        selectTeam = SharedPreferencesUtil.getInstance().getString(SELECT_TEAM);

        return StringUtil.isEmpty(selectTeam);
    }

    /**
     * Keeps the field and the SELECT_TEAM preference in step; assigning selectTeam directly skips
     * persistence.
     */
    public void setSelectTeam(String teamId){
        selectTeam = teamId;
        SharedPreferencesUtil.getInstance().putString(SELECT_TEAM, teamId);
    }

    /**
     * Lazily rebuilds the list from stored JSON only when teamList is null; the field starts as
     * null, so the stored teams are loaded on first access.
     */
    public List<Bean> getTeamList() {
        if (teamList == null) {
            // user_teams holds the array written by setTeamList. Each object is rebuilt through
            // TeamJsonUtils as a TeamBean, so the list returned from here holds only TeamBean
            // entries.
            String teamsJson = SharedPreferencesUtil.getInstance().getString("user_teams");
            teamList = new ArrayList<>();
            if (teamsJson != "") {
                try {
                    JSONArray teamsArray = new JSONArray(teamsJson);
                    // A JSONException ends the loop, but the teams added before it stay in the
                    // list.
                    for (int i = 0; i < teamsArray.length(); i++) {
                        TeamBean teamBean = TeamJsonUtils.initFromJsonObject(teamsArray.getJSONObject(i));
                        teamList.add(teamBean);
                        Log.e("Parsing data", "");
                    }
                } catch (JSONException e) {
                }
                // Inside the stored-text branch, ChatManager is told that the team data changed
                // once parsing ends.
                if (teamList != null) {
                    ChatManager.getInstance().onDataChange();
                }
            }
        }
        return teamList;
    }

    /**
     * Replaces the cache, notifies ChatManager, then stores the list as a JSON array under
     * user_teams. Each element is cast to TeamBean for toDictionary, so the list must hold only
     * TeamBean objects.
     */
    public void setTeamList(List<Bean> teams) {
        this.teamList = teams;
        ChatManager.getInstance().onDataChange();
        List teamDictionaries = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            teamDictionaries.add(((TeamBean) teams.get(i)).toDictionary());
        }
        String teamsJson = new JSONArray(teamDictionaries).toString();
        SharedPreferencesUtil.getInstance().putString("user_teams", teamsJson);
    }

    /**
     * Finds teams whose id matches the team user's team id, ignoring case, attaches the team user
     * and copies its nine notification flags, then saves through setTeamList. Matching beans are
     * changed in place, so anyone holding the old list sees the new flags. Entries other than
     * TeamBean and LeagueRegistrationBean are dropped from the saved list.
     */
    public void updateTeamUser(TeamUserBean teamUserBean) {
        List teams = getTeamList();
        List<Bean> updatedTeams = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            if (teams.get(i) instanceof TeamBean) {
                TeamBean teamBean = (TeamBean) teams.get(i);
                if (teamBean.getId().equalsIgnoreCase(teamUserBean.getTeamId())) {
                    teamBean.setTeamUserBean(teamUserBean);
                    teamBean.setChatNotifications(teamUserBean.getChatNotifications());
                    teamBean.setEmailNotifications(teamUserBean.getEmailNotifications());
                    teamBean.setPhotoNotifications(teamUserBean.getPhotoNotifications());
                    teamBean.setDocumentNotifications(teamUserBean.getDocumentNotifications());
                    teamBean.setPollNotifications(teamUserBean.getPollNotifications());
                    teamBean.setChecklistNotifications(teamUserBean.getChecklistNotifications());
                    teamBean.setEventNotifications(teamUserBean.getEventNotifications());
                    teamBean.setChallengeNotifications(teamUserBean.getChallengeNotifications());
                    teamBean.setFundraisingNotifications(teamUserBean.getFundraisingNotifications());
                }
                updatedTeams.add(teamBean);
            } else if (teams.get(i) instanceof LeagueRegistrationBean) {
                updatedTeams.add((LeagueRegistrationBean) teams.get(i));
            }
        }
        setTeamList(updatedTeams);
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        this.mUserBean = userBean;
    }

    public void setGameDayBean(GameDayBean gameDayBean){
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.GAMEDAY_LOADED, null);
        this.mGameDayBean = gameDayBean;
    }

    public GameDayBean getGameDayBean(){
        return this.mGameDayBean;
    }

    public PartnerBean getSplashPartner() {
        return splashPartner;
    }

    public void setSplashPartner(PartnerBean splashPartner) {
        this.splashPartner = splashPartner;
    }

    public int getUserHiddenTeams() {
        return userHiddenTeams;
    }

    public void setUserHiddenTeams(int userHiddenTeams) {
        this.userHiddenTeams = userHiddenTeams;
    }

    public int getUserTeamsCount() {
        return userTeamsCount;
    }

    public void setUserTeamsCount(int userTeamsCount) {
        this.userTeamsCount = userTeamsCount;
    }

    /**
     * Masks off the alpha byte and prints six uppercase hex digits: 0xFF336699 gives "#336699" and
     * 0xFF0000FF gives "#0000FF".
     */
    public String hexFromColor(int color){
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Returns a color resource id for text over the given color, not a color value. The brightness
     * weights add up to 1.0: white scores 255 and gets black, pure green scores about 211 and gets
     * black, and pure blue scores about 66 and gets white. An input equal to the
     * android.R.color.transparent id also gets black.
     */
    public int getInverseColor(int color){

        if(android.R.color.transparent == color ){
            return R.color.black;
        }

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // perceived brightness
        int brightness = (int) Math.sqrt(red * red * .241 + green * green * .691 + blue * blue * .068);
        if(brightness > 160){
            return R.color.black;
        }else {
            return R.color.white;
        }
    }

    /**
     * Returns a color resource id for a schedule type. Types 1 and 7 share one color, types 2 and
     * 9 each have their own, and any other type, 0 included, gets the grey default.
     */
    public int getEventColor(int scheduleType){


        int r=  R.color.norsatia_grey;
        switch (scheduleType) {
            case  1:
                r =   R.color.norsatia_blue;
                break;
            case  2:
                r =   R.color.norsatia_orange;
                break;
            case  7:
                r =    R.color.norsatia_blue;
                break;
            case  9:
                r =    R.color.norsatia_navy;
                break;
        }


        return r;
    }

    /**
     * Posts the API key, the team id and the stored user id to SEND_EMAIL_URL. On success it calls
     * the single-argument onSuccess with null data; on failure it logs and passes the message to
     * onFailure.
     */
    public void sendEmail(String teamId, OnLoadListListener listener){
        HttpManager.getInstance().asyncPost(Conf.SEND_EMAIL_URL, (response, success) -> {
            listener.onSuccess(null);
            return null;
        }, (failureMessage, success) -> {
            Log.e("onFail", "result=" + failureMessage);
            listener.onFailure(failureMessage);

        }, "api_key", Conf.API_KEY,
                "team_id", teamId,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );


    }

    /**
     * Shows a one-button dialog about the availability feature. When a team owner taps, the server
     * is asked to send an email, and a second dialog reports the result. Anyone else gets an email
     * chooser addressed to the plan owner with a prefilled upgrade request. teamBean may be null,
     * which counts as not the owner.
     */
    public void showAvailabilityPrompt(PlanBean planBean, EventBean eventBean, TeamBean teamBean, BaseFragment baseFragment){
        String team_id = eventBean.getTeamId();
        boolean is_team_owner = ((teamBean != null) && teamBean.getTeamOwner());
        String button_title = is_team_owner ? "Learn More" : "Contact My Coach";
        // A missing owner email becomes an empty recipient rather than null.
        String email = (planBean.getOwnerEmail() != null) ? planBean.getOwnerEmail() : "";

        baseFragment.showAlertDialog(null,
                baseFragment.getString(R.string.team_your_team_is_not_using_availability_feature),
                new String[]{button_title},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonID, Object obj) {
                        if (is_team_owner) {
                            getInstance().sendEmail(team_id, new OnLoadListListener<Object>() {
                                @Override
                                public void onSuccess() {
                                    OnLoadListListenerDefaults.onSuccess(this);
                                }

                                @Override
                                public void onSuccess(List<Object> data, boolean hasMore) {

                                }

                                @Override
                                public void onSuccess(List<Object> data) {
                                    baseFragment.showAlertDialog(null,
                                            baseFragment.getString(R.string.team_message_sent_check_your_email_for_more_information),
                                            new String[]{baseFragment.getString(R.string.common_ok)},
                                            null,
                                            true,
                                            true,
                                            null);
                                }

                                @Override
                                public void onFailure(String result) {
                                    baseFragment.showAlertDialog(null,
                                            result,
                                            new String[]{baseFragment.getString(R.string.common_ok)},
                                            null,
                                            true,
                                            true,
                                            null);
                                }

                                @Override
                                public void onFailureException(String msg) {}

                                @Override
                                public void onGetAdsSuccess(HashMap adDict, List data) {
                                    OnLoadListListenerDefaults.onGetAdsSuccess(this, adDict, data);
                                }

                                @Override
                                public void onGetRemoveUrlSuccess(String removeUrl) {
                                    OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
                                }

                                @Override
                                public void onGetNorsatiaModuleSuccess(HashMap norsatiaModules) {
                                    OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, norsatiaModules);
                                }
                            });
                        } else {

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("message/rfc822");
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Our NorsaTia Account");
                            intent.putExtra(Intent.EXTRA_TEXT, "Hi,\n" +
                                    "\n" +
                                    "Did you know we can track who’s coming to "+eventBean.getTeamName()+" games & practices with our NorsaTia account? NorsaTia will also send out reminders so no one forgets. Right now since we’re using the Free Plan, we don’t have access to these features - but I’m interested in our team upgrading to the Pro Plan ($9/month for the entire team) to access them.\n" +
                                    "\n" +
                                    "I think it  would really help keep us organized! \n");
                            // If no app can handle the chooser, startActivityForResult throws
                            // ActivityNotFoundException and a toast is shown instead. Request code
                            // 1 returns to the fragment's onActivityResult.
                            try {
                                baseFragment.startActivityForResult(Intent.createChooser(intent, "Send mail..."), 1);
                            } catch (ActivityNotFoundException ex) {
                                ToastMaker.showShortToast(baseFragment.getString(R.string.common_there_are_no_email_clients_installed));
                            }


                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object obj) {}
                },
                true,
                true,
                null);
    }

    /**
     * Adds source, os_version and source_version to the caller's map before logging and overwrites
     * any keys with the same names. metadata must be non-null and mutable.
     */
    public void logIntercomEvent(String event, Map<String, String> metadata){
        String os_version = Build.VERSION.RELEASE;
        String source_version = AppVersionUtil.getAppVersionCode()+"";
        metadata.put("source","android");
        metadata.put("os_version", os_version);
        metadata.put("source_version", source_version);
        Intercom.client().logEvent(event, metadata);
    }

    /**
     * Without a team user, the Intercom session becomes unidentified. If this team user is already
     * registered, nothing happens. Otherwise only a bean for the selected team switches identity:
     * Intercom is logged out, then the id is registered with the prefix "tu-". A bean for any
     * other team leaves Intercom untouched.
     */
    public void registerIntercomUser(TeamBean bean){
        if(bean.getTeamUserBean() == null){
            Intercom.client().registerUnidentifiedUser();
            return;
        }

        if((currentTeamUser != null) && currentTeamUser.getId().equalsIgnoreCase(bean.getTeamUserBean().getId())){
            return;
        }

        if(bean.getId().equalsIgnoreCase(selectTeam)){

            // Set before registering, so later calls for the same team user return early at the
            // check above.
            currentTeamUser = bean.getTeamUserBean();

            Intercom.client().logout();
            Registration registration = Registration.create()
                    .withUserId("tu-" +bean.getTeamUserBean().getId());
            Intercom.client().registerIdentifiedUser(registration);


        }
    }

    /**
     * Stops chat, Intercom and the GPS service, and opens GetStartedActivity with msg as
     * errorMessage. It then wipes the stored tokens and user id and finishes the current activity.
     */
    public void userLogout(String msg){

        Context context = LocalApplication.getInstance().getApplicationContext();

        ChatUtil.logOut();
        Intercom.client().logout();
        GPSService.stoptService(LocalApplication.getInstance());

        Intent goSetting = new Intent(context, GetStartedActivity.class);
        goSetting.putExtra("errorMessage",msg);
        // Required because the intent is started from the application context, which has no task
        // of its own.
        goSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goSetting);

        // With user_id and the tokens cleared, shouldRefreshToken returns false from now on.
        SharedPreferencesUtil.getInstance().putString("access_code", "");
        SharedPreferencesUtil.getInstance().putString("refresh_token", "");
        SharedPreferencesUtil.getInstance().putInt("expires_ts", 0);

        SharedPreferencesUtil.getInstance().putString("user_id", "");

        LocalApplication.getInstance().getCurrentActivity().finish();

    }

    /**
     * The OK button does nothing itself; the dialog closes on the click by default.
     */
    public void showMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public void showShareModal(Context context, HashMap<String, String> shareData) {
        new ShareDialog(context).showDialog(shareData);
    }

    /**
     * Replaces the primary clip with plain text labelled "Copied Text".
     */
    public void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * When the Facebook app is installed, returns an app link whose form depends on comparing its
     * version code with a fixed threshold. When the package is absent, getPackageInfo throws
     * NameNotFoundException and the plain web address is returned.
     */
    public String getFacebookPageURL(Context context) {
        final String facebookUrl = FACEBOOK_URL;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + facebookUrl;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl; //normal web url
        }
    }

    public void setRosterSortField(String rosterSortField) {
        this.rosterSortField = rosterSortField;
    }

    public String getRosterSortField() {
        return rosterSortField;
    }


    public String getRemoteConfigName(String name){
        return name;
    }

    public String getEnvironmentString(){
        return "production";
    }

    /**
     * Reloads the flag from preferences on every call, so it reflects setFlipGiveConsent across
     * restarts; it is false if never set.
     */
    public boolean getFlipGiveConsent(){
        this.flipGiveConsent = SharedPreferencesUtil.getInstance().getBoolean("flipGiveConsent",false);;
        return this.flipGiveConsent;
    }

    /**
     * null is ignored, leaving both the field and the preference unchanged.
     */
    public void setFlipGiveConsent(Boolean flipGiveConsent){
        if(flipGiveConsent != null){
            this.flipGiveConsent = flipGiveConsent;
            SharedPreferencesUtil.getInstance().putBoolean("flipGiveConsent", flipGiveConsent);
        }
    }

    /**
     * The value is stored as given, and true makes userHasAdsDisabled report ads as off. null is
     * ignored.
     */
    public void setUserHasAdsDisabledThroughNorsaTia(Boolean adsEnabled){
        if(adsEnabled != null){
            userHasAdsDisabledThroughNorsaTia = adsEnabled;
            SharedPreferencesUtil.getInstance().putBoolean("userHasAdsDisabledThroughNorsaTia", adsEnabled);
        }
    }

    /**
     * Copies every key of the response into a new map as a string and adds the device's display
     * language under Language, a language name such as "English". The raw response JSON is then
     * stored under userAdvertisingMetadata. Earlier entries are discarded with the old map.
     */
    public void setUserAdvertisingMetadata(JSONObject userAdvertisingMetadataResponse){
        userAdvertisingMetadata = new HashMap<String,String>();
        Iterator<String> keys = userAdvertisingMetadataResponse.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                userAdvertisingMetadata.put(key, userAdvertisingMetadataResponse.getString(key));
            }
        } catch (JSONException e) {
            userAdvertisingMetadata = null;
        }
        String language = Locale.getDefault().getDisplayLanguage();
        userAdvertisingMetadata.put("Language", language);

        SharedPreferencesUtil.getInstance().putString("userAdvertisingMetadata",userAdvertisingMetadataResponse.toString());
        Log.e("testing","testing");

    }

    /**
     * Returns the field itself rather than a copy, so changes made by callers show up here.
     */
    public Map<String, String> getUserAdvertisingMetadata() {
        return userAdvertisingMetadata;
    }

    public void setFlipGiveToken(String identifier, String token){
        flipGiveTokens.put(identifier, token);
    }

    /**
     * Returns null for an identifier that was never set. Tokens live only in memory and are lost
     * when the process ends.
     */
    public String getFlipGiveToken(String identifier){
        String token = null;
        if(this.flipGiveTokens.containsKey(identifier)) {
            token = this.flipGiveTokens.get(identifier);
        }
        return token;
    }

    /**
     * Each call rewrites adSettingDict in preferences as one JSON object keyed by config name, so
     * the stored copy holds every config set so far in this process.
     */
    public void setAdSetting(String adConfig, JSONObject adSetting){
        this.adSettingDict.put(adConfig,adSetting);
        JSONObject res = new JSONObject(this.adSettingDict);
        String r = res.toString();
        SharedPreferencesUtil.getInstance().putString("adSettingDict", r);
    }

    /**
     * null is ignored; otherwise the whole teamHasAdsEnabled map is written to preferences as
     * JSON.
     */
    public void setShowTeamAds(String team_id, Boolean teamHasAdsEnabled){
        if(teamHasAdsEnabled != null) {
            this.teamHasAdsEnabled.put(team_id, teamHasAdsEnabled);
            JSONObject res = new JSONObject(this.teamHasAdsEnabled);
            String r = res.toString();
            SharedPreferencesUtil.getInstance().putString("teamHasAdsEnabled", r);
        }
    }

    /**
     * Answers false for a null, empty or "0" id and for a team not yet in the map. While the map
     * is empty, it starts getNorsatiaModules and returns false at once, without waiting for the
     * reply.
     */
    public Boolean showTeamAds(String team_id) {
        if (team_id == null) {
            return false;
        }
        else if (("".equalsIgnoreCase(team_id)) || ("0".equalsIgnoreCase(team_id)) || (team_id.isEmpty())) {
            return false;
        } else if (this.teamHasAdsEnabled.isEmpty()) {
            //we need to know if this team shows ads so lets query for it
            new AdModelImpl().getNorsatiaModules(true, true, true, new OnLoadListListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onSuccess(List data) {
                    OnLoadListListenerDefaults.onSuccess(this, data);
                }

                @Override
                public void onSuccess(List data, boolean hasMore) {
                    OnLoadListListenerDefaults.onSuccess(this, data, hasMore);
                }

                @Override
                public void onFailure(String result) {
                    OnLoadListListenerDefaults.onFailure(this, result);
                }

                @Override
                public void onFailureException(String msg) {
                    OnLoadListListenerDefaults.onFailureException(this, msg);
                }

                @Override
                public void onGetAdsSuccess(HashMap adDict, List data) {
                    OnLoadListListenerDefaults.onGetAdsSuccess(this, adDict, data);
                }

                @Override
                public void onGetRemoveUrlSuccess(String removeUrl) {
                    OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
                }

                @Override
                public void onGetNorsatiaModuleSuccess(HashMap norsatiaModules) {
                    OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, norsatiaModules);
                }
            });
            return false;
        } else if (!this.teamHasAdsEnabled.containsKey(team_id)) {
            return false;
        } else {
            // Reached only for a known team, so the stored flag is returned as it is.
            return this.teamHasAdsEnabled.get(team_id);
        }

    }

    public void setTeamHasPartnerAdsValue(String team_id, Boolean teamHasPartnerAds){
        if(teamHasPartnerAds != null)
            this.teamHasPartnerAds.put(team_id,teamHasPartnerAds);
    }

    /**
     * Uses the same guards as showTeamAds but starts no fetch, so an unknown id simply returns
     * false.
     */
    public Boolean teamHasPartnerAds(String team_id){

        if(team_id == null){
            return false;
        }
        else if(("".equalsIgnoreCase(team_id)) || ("0".equalsIgnoreCase(team_id)) || (team_id.isEmpty())){
            return false;
        }
        else if(!this.teamHasPartnerAds.containsKey(team_id)){
            return false;
        }

        return this.teamHasPartnerAds.get(team_id);
    }

    /**
     * Returns a copy of the stored setting for adConfig, or null when adConfig was never set.
     * Three passes then turn "1" slots into "0": all three when a real team is selected and
     * showTeamAds says no, all three when userHasAdsDisabled, and interstitial_ad alone during the
     * six-hour cool-down. Example: {"banner_ad":"1","interstitial_ad":"1"}, for a team with ads
     * on, no ad removal and an interstitial two hours ago, returns banner "1" and interstitial
     * "0".
     */
    public JSONObject getAdSetting(String adConfig) {
        JSONObject res = null;
        // Read through getInstance, which returns this same object.
        String team_id = Global.getInstance().selectTeam;
        if(this.adSettingDict.containsKey(adConfig)) {
            JSONObject adSetting = (JSONObject) this.adSettingDict.get(adConfig);



            try {
                // Values are copied through getString into a new object, so the filtering below
                // never changes the stored setting.
                res = new JSONObject();
                Iterator<String> keys = adSetting.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    res.put(key, adSetting.getString(key));
                }

            } catch (JSONException e) {
            }

        }

        // With no team selected, or team "0", the team check is skipped and the slots keep their
        // values.
        if(res != null &&  !(team_id == null || team_id.equalsIgnoreCase("") || team_id.equalsIgnoreCase("0"))  ){
            if(!this.showTeamAds(team_id)) {
                try {
                    if (res.has("banner_ad") && res.getString("banner_ad").equalsIgnoreCase("1")) {
                        res.put("banner_ad", "0");
                    }
                    if (res.has("inline_ad") && res.getString("inline_ad").equalsIgnoreCase("1")) {
                        res.put("inline_ad", "0");
                    }
                    if (res.has("interstitial_ad") && res.getString("interstitial_ad").equalsIgnoreCase("1")) {
                        res.put("interstitial_ad", "0");
                    }
                } catch (JSONException err) {
                    Log.e("testing","testing");
                }
            }

        }


        if(res != null && userHasAdsDisabled()){

            try {
                if (res.has("banner_ad") && res.getString("banner_ad").equalsIgnoreCase("1")) {
                    res.put("banner_ad", "0");
                }
                if (res.has("inline_ad") && res.getString("inline_ad").equalsIgnoreCase("1")) {
                    res.put("inline_ad", "0");
                }
                if (res.has("interstitial_ad") && res.getString("interstitial_ad").equalsIgnoreCase("1")) {
                    res.put("interstitial_ad", "0");
                }
            } catch (JSONException err) {
                Log.e("testing","testing");
            }
        }

        // If interstitial_ad is missing, getString throws and the catch leaves res unchanged.
        try {
            if (res != null && !this.shouldShowInterstitial() && res.getString("interstitial_ad").equalsIgnoreCase("1")) {
                res.put("interstitial_ad", "0");
            }
        } catch (JSONException err) {
            Log.e("testing","testing");
        }
        return res;
    }


    /**
     * Either flag removes ads. has_ads_disabled comes from checkUserPurchase; the other comes from
     * setUserHasAdsDisabledThroughNorsaTia.
     */
    public boolean userHasAdsDisabled() {
        boolean hasRemovedAds = SharedPreferencesUtil.getInstance().getBoolean("has_ads_disabled", false);
        boolean hasRemovedAdsFromNorsatia = SharedPreferencesUtil.getInstance().getBoolean("userHasAdsDisabledThroughNorsaTia", false);
        return hasRemovedAds || hasRemovedAdsFromNorsatia;
    }


    /**
     * Stays true until setAdSetting has stored a config in this process.
     */
    public boolean adSettingsEmpty(){
        if(this.adSettingDict.isEmpty()) {
            return true;
        }
        return false;
    }


    public void setDeepLink(String type, String link){
        this.deepLinkDict.put(type, link);
    }

    /**
     * Starts the six-hour interstitial cool-down that shouldShowInterstitial checks.
     */
    public void setTimestampForInterstitial(){
        this.lastInsterstitialTimeStamp = System.currentTimeMillis();
    }

    /**
     * Returns true with probability interstitial_rate when interstitial_ad is "1". nextDouble
     * draws from [0, 1): rate "1" passes on every draw, "0.25" on about one call in four, and "0"
     * only on a draw of exactly 0.0. A missing interstitial_rate throws JSONException and gives
     * false.
     */
    public boolean showInterstitialAd(JSONObject adSetting) {
        boolean shouldShowInterstitial = false;
        try {
            if (adSetting.has("interstitial_ad") && adSetting.getString("interstitial_ad").equalsIgnoreCase("1")) {
                String interstitial_rate_string = adSetting.getString("interstitial_rate");
                double interstitial_rate = Double.parseDouble(interstitial_rate_string);

                if (ThreadLocalRandom.current().nextDouble(0.0, 1.0) <= interstitial_rate) {
                    shouldShowInterstitial = true;
                }
            }
        } catch (JSONException err) {
            shouldShowInterstitial = false;
        }

        return shouldShowInterstitial;
    }

    /**
     * Returns null for a type that was never set; a stored link stays in place after it is read.
     */
    public String getDeepLink(String type){
        if(this.deepLinkDict.containsKey(type))
            return this.deepLinkDict.get(type);
        return null;
    }

    public void setCreateTeamSetting(String setting_id, Boolean isEnabled){
        this.createTeamSettings.put(setting_id, isEnabled);
    }

    /**
     * Returns null, not false, for an id that was never set, so unboxing the result into a boolean
     * throws.
     */
    public Boolean getCreateTeamSetting(String setting_id){
        return this.createTeamSettings.get(setting_id);

    }

    /**
     * Approves a token refresh when a user id, an access code and a refresh token are stored and
     * the current epoch second has reached refresh_ts. refresh_ts defaults to expires_ts, and that
     * defaults to 0. Example: expires_ts 1000, no refresh_ts and a current time of 1000 approve.
     * An approval also sets refreshingAccessCode, so later calls return false until a caller
     * clears it.
     */
    public boolean shouldRefreshToken(){
        if(refreshingAccessCode){ // we shouldnt refresh if we are already doing it
            return false;
        }
        int currentTimestamp = (int)(System.currentTimeMillis()/1000);
        String userId = SharedPreferencesUtil.getInstance().getString("user_id");
        if(StringUtil.isEmpty(userId)){
            return false;
        }
        String accessCode = SharedPreferencesUtil.getInstance().getString("access_code");
        String refreshToken = SharedPreferencesUtil.getInstance().getString("refresh_token");
        if(refreshToken.isEmpty() || accessCode.isEmpty()){
            return false;
        }
        int authExpiration = SharedPreferencesUtil.getInstance().getInt("expires_ts",0);
        int refreshExpiration = SharedPreferencesUtil.getInstance().getInt("refresh_ts",authExpiration);

        if(currentTimestamp < refreshExpiration){
            return false;
        } else {
            refreshingAccessCode = true;
            return true;
        }
    }

    /**
     * Six hours is 21,600 seconds. Example: an interstitial stamped 18,000 seconds ago gives
     * false, and one stamped 22,000 seconds ago gives true. If nothing has been stamped yet, the
     * result is true.
     */
    public boolean shouldShowInterstitial(){
        if(this.lastInsterstitialTimeStamp == 0){
            return true;
        }
        int currentTimestamp = (int)(System.currentTimeMillis()/1000);
        int lastInsterstitialTimeStampInUnix = (int)(this.lastInsterstitialTimeStamp/1000);

        if(currentTimestamp - lastInsterstitialTimeStampInUnix < 21600) //6 Hours
        {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Routes a dashboard action by its destination key. Four keys post NotificationCenter messages
     * for tab fragments. "team_store" may open the browser, "live_stream" and "" do nothing,
     * unknown keys show an update prompt, and the rest start an activity with extras taken from
     * actionObject. Every call, whatever the key, then logs a dashboard_card analytics event.
     */
    public void openAppPage(Context context, Map<String,Object> actionObject){
        // destination must be present, since toString on a missing value throws. teamBean may be
        // null for most keys, which only pass it on as an extra. schedule, roster, connect,
        // team_store and flip_give_webview call methods on it and need it present.
        String action = actionObject.get("destination").toString();
        TeamBean teamBean = (TeamBean) actionObject.get("teamBean");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Intent intent;

        switch (action) {
            case "schedule":{
                // Fire a broadcast type notification
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("teamId", teamBean.getId());
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SHOW_SCHEDULE_FRAGMENT, dataMap);
                break;
            }
            case "documents":{
                intent = new Intent(context, DocumentListActivity.class);
                // CLEAR_TOP closes any activities above an existing instance of the target in the
                // task instead of stacking a second copy. The same flag pair is set for each
                // activity launched below.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "organization_page":{
                OrganizationCardBean organizationCardBean = (OrganizationCardBean) actionObject.get("organizationCardBean");

                intent = new Intent(context, OrganizationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("organizationCardBean", organizationCardBean);
                // Opens the organization screen on its standings tab.
                intent.putExtra("startingTab", "standings");
                context.startActivity(intent);

                break;
            }
            case "roster":{
                // Fire a broadcast type notification
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("teamId", teamBean.getId());
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SHOW_ROSTER_FRAGMENT, dataMap);
                break;
            }
            case "polls":{
                intent = new Intent(context, AllPollsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "chat":{
                intent = new Intent(context, ChatListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "emails":{
                intent = new Intent(context, AllEmailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "add_poll":{
                intent = new Intent(context, AddPollActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "photos":{
                intent = new Intent(context, AllAlbumActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "profile":{
                intent = new Intent(context, UserProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
                context.startActivity(intent);
                break;
            }
            case "fundraising_more_info":{
                intent = new Intent(context, FundraiserListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "fundraiser_details":{
                FundraiserBean fundraiserBean = (FundraiserBean) actionObject.get("fundraiserBean");
                PlayerBean playerBean = (PlayerBean) actionObject.get("playerBean");

                // fundraiserBean must be present. Model "team", in any case, opens the team detail
                // screen with the player. Any other model opens the organization screen, which
                // receives no playerBean.
                if(fundraiserBean.getModel().equalsIgnoreCase("team")) {
                    intent = new Intent(context, FundraiserDetailAcitivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("teamBean", teamBean);
                    intent.putExtra("fundraiserBean", fundraiserBean);
                    intent.putExtra("playerBean", playerBean);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, OrganizationFundraiserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("teamBean", teamBean);
                    intent.putExtra("fundraiserBean", fundraiserBean);
                    context.startActivity(intent);
                }
                break;
            }
            case "connect":{
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("teamId", teamBean.getId());
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SHOW_CONNECT_FRAGMENT, dataMap);
                break;
            }
            case "menu":{
                // Fire a broadcast type notification
                Map<String, String> menu = new HashMap<>();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SHOW_PROFILE_FRAGMENT, menu);
                break;
            }
            case "create_team":{
                intent = new Intent(context, CreateTeamActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("addTeam", true);
                context.startActivity(intent);
                break;
            }
            case "team_settings":{
                intent = new Intent(context, TeamSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "team_store":{
                // A non-empty store URL opens in the external browser. Otherwise the in-app store
                // screen opens, and it needs a partner bean on the team.
                if(StringUtil.isNotEmptyString(teamBean.getStoreUrl())){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(teamBean.getStoreUrl()));
                    context.startActivity(browserIntent);
                }else{
                    intent = new Intent(context, ViewStoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    intent.putExtra("storeUrL", teamBean.getStoreUrl());
                    intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
                    intent.putExtra("partnerId", teamBean.getPartnerBen().getId());
                    intent.putExtra("teamId", teamBean.getId());
                    context.startActivity(intent);
                    break;
                }

                break;
            }
            case "add_email":{
                intent = new Intent(context, NewEmailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "add_checklist":{
                intent = new Intent(context, NewChecklistActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "add_player":{
                intent = new Intent(context, AddPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "checklists":{
                intent = new Intent(context, AllChecklistsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "challenges":{
                intent = new Intent(context, AllChallengesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "add_challenge":{
                intent = new Intent(context, EditChallengeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("actionType", 0);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "edit_store":{
                intent = new Intent(context, EditStoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "add_event":{
                intent = new Intent(context, EditEventActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("addEvent", true);
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;
            }
            case "open_url": {
                FeatureBean featureBean = (FeatureBean) actionObject.get("featureBean");
                intent = new Intent(context, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("url", featureBean.getFeatureUrl());
                intent.putExtra("title", featureBean.getName());
                intent.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

                context.startActivity(intent);
                break;
            }
            case "open_external_url": {
                FeatureBean featureBean = (FeatureBean) actionObject.get("featureBean");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(featureBean.getFeatureUrl()));
                context.startActivity(browserIntent);
                break;
            }
            case "offer_details": {
                NorsatiaOfferBean norsatiaOfferBean = (NorsatiaOfferBean) actionObject.get("offerBean");
                intent = new Intent(context, OfferDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("offerBean", norsatiaOfferBean);

                context.startActivity(intent);
                break;
            }
            case "event_details": {
                EventBean eventBean = (EventBean) actionObject.get("eventBean");
                intent = new Intent(context, ViewEventDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("eventBean", eventBean);
                // A new, empty PlanBean is passed as the plan extra.
                intent.putExtra("planBean", new PlanBean());
                intent.putExtra("teamBean", teamBean);

                context.startActivity(intent);
                break;
            }
            case "flip_give_webview": {
                UserBean userBean = (UserBean) actionObject.get("userBean");
                String source = (String) actionObject.get("source");
                String utms = (String) actionObject.get("utms");




                intent = new Intent(context, FlipGiveWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("userId", userBean.getId());
                intent.putExtra("teamId", teamBean.getId());
                intent.putExtra("source", source);
                intent.putExtra("utms", utms);
                context.startActivity(intent);

                break;
            }
            case "view_photo": {
                AlbumBean album = new AlbumBean();
                // album_id and album_file_id must both be present in actionObject. Only the album
                // id is set on a fresh AlbumBean. The extras ask the album screen to open that
                // file with comments, flagged as coming from a notification.
                album.setId(actionObject.get("album_id").toString());
                intent = new Intent(context, AllAlbumActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("albumBean", album);
                intent.putExtra("teamBean", teamBean);
                intent.putExtra("newAlbum", false);
                intent.putExtra("albumFileId", actionObject.get("album_file_id").toString());
                intent.putExtra("showComments", true);
                intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                context.startActivity(intent);
                break;
            }
            // These keys are accepted without any action but are still logged below.
            case "live_stream":
            case "": {
                break;
            }
            default:
                // Unknown keys are treated as features this build lacks, and the dialog's Update
                // button opens the store_url preference in a viewer.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.common_update_available));
                builder.setMessage(context.getString(R.string.common_app_update_need_for_feature));
                builder.setPositiveButton(context.getString(R.string.common_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = SharedPreferencesUtil.getInstance().getString("store_url");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                });
                builder.setNegativeButton(context.getString(R.string.common_cancel), null);
                builder.show();
                break;
        }

        //send firebase logging
        Bundle item = new Bundle();
        // type carries the destination key, unknown keys included, and team_id is added only when
        // a team bean was given.
        item.putString("type", action);
        if(teamBean != null) {
            item.putString("team_id", teamBean.getId());
        }
        item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("dashboard_card", item);
    }

    /**
     * An empty id is skipped, so Intercom is never asked to show a carousel without an id.
     */
    public void showIntercomCarousel(String carouselId){
        if(!carouselId.isEmpty()) {
            Intercom.client().displayCarousel(carouselId);
        }
    }


    /**
     * Measures the whole app cache directory, one level above the Caches tree that sizeOfRootPath
     * measures.
     */
    public String sizeOfCachePath() {
        return sizeOfFolder(LocalApplication.getInstance().getCacheDir());
    }


    /**
     * Only the two listed ids return true. Arrays.binarySearch needs the array in ascending order,
     * so any added ids must keep it sorted.
     */
    public static boolean isNorthAmericanCountry(int country_id) {
        int[] array_north_american_countries = new int[]{38,223};
        int res = Arrays.binarySearch(array_north_american_countries, country_id);
        if(res >= 0){
            return true;
        }

        return false;
    }

    /**
     * Builds the client on the application context, so it does not hold an activity. The
     * purchase-update listener ignores updates, and purchase state is read by checkUserPurchase
     * instead. No connection is opened here.
     */
    public void initializeBilling(){
        Context context = LocalApplication.getInstance().getApplicationContext();
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                           @Nullable List<Purchase> purchases) {
            }
        };
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

    }

    /**
     * Creates the client on first use. When not connected, it starts a connection, and the query
     * runs only after setup returns OK; any other setup result ends with nothing queried. When
     * already connected, the query runs at once.
     */
    public void getUserPurchases(){
        if(billingClient == null){
            initializeBilling();
        }

        if(!billingConnected) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.e("The BillingClient is ready. You can query purchases here", "");
                        billingConnected = true;

                        checkUserPurchase();
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.e("Billing Service Disconnected", "");
                    // Clearing the flag makes the getUserPurchases call start a new connection
                    // attempt rather than query.
                    billingConnected = false;
                    getUserPurchases(); //call it again
                    endBillingConnection();
                }
            });
        } else {
            checkUserPurchase();
        }

    }

    public void endBillingConnection(){
        billingClient.endConnection();
    }

    /**
     * Queries subscriptions and records the check time in last_subscription_check_dt as epoch
     * seconds. An empty list clears has_ads_disabled. Any returned subscription sets
     * has_ads_disabled and also has_removed_ads, which this method never clears. The connection
     * ends after each answer, and billingClient must be built before this runs.
     */
    public void checkUserPurchase(){
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
                new PurchasesResponseListener()

                {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, @NonNull List<Purchase> list) {
                        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
                        SharedPreferencesUtil.getInstance().putInt("last_subscription_check_dt", currentTimestamp);

                        if(list.isEmpty()){
                            SharedPreferencesUtil.getInstance().putBoolean("has_ads_disabled", false);
                        } else {
                            SharedPreferencesUtil.getInstance().putBoolean("has_ads_disabled", true);

                            SharedPreferencesUtil.getInstance().putBoolean("has_removed_ads", true);


                        }

                        endBillingConnection();

                    }
                });
    }

    /**
     * Returns 20 random letters and digits with the letters uppercased, so each character is A–Z
     * or 0–9.
     */
    public String generateGooglePlacesSessionToken() {
        return RandomStringUtils.randomAlphanumeric(20).toUpperCase();
    }

}
