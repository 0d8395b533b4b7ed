/*
 * Fetches the app's version record and the global settings from two server endpoints, stores the
 * values in shared preferences, and tells the hosting activity whether to show a maintenance or
 * forced-upgrade notice or to start an optional APK download. startUpdateVersion sends the version
 * request and then calls getGlobalSetting straight away, so both requests are in flight together
 * and their callbacks may finish in either order. The fields are filled only inside the version
 * callback, so they keep their defaults until that response has been parsed. The activity is held
 * weakly: preferences are still written after it is gone, but no dialog or service is started.
 */
package com.norsatia.sportTeamApp.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionUpdateHelper {
    /**
     * Set from the server's force flag, and forced to true in maintenance mode so maintenance
     * blocks like a forced upgrade.
     */
    private boolean isForceUpgrade=false;
    private String forceMesssage;
    /**
     * Becomes true when the server's version code is above the installed one or maintenance is on.
     */
    private boolean isNeedUpgrade=false;
    private String storeUrl;
    private boolean  maintenanceMode;
    private String maintenanceMessage;
    private String maintenanceSubject;
    @NonNull
    private final WeakReference<BaseActivity> baseActivity;
    public VersionUpdateHelper(BaseActivity context) {
        this.baseActivity = new WeakReference<BaseActivity>(context);
    }

    /**
     * Builds no state of its own before returning; every field below is written later by the
     * response callback.
     */
    public final void startUpdateVersion(){

        HttpManager.getInstance().asyncPost(Conf.APP_DETAIL_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String res, boolean repeat) {
                try {
                    if (res != null && res.length() > 0) {

                        // Every value is read from payload.TeamApp, and a missing key throws
                        // JSONException, which skips everything after it, including the preference
                        // writes and any dialog.
                        JSONObject responseObject = new JSONObject(res);
                        int current_version_android = Integer.parseInt(responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("current_version_android"));
                        isForceUpgrade = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getBoolean("force_upgrade_android");
                        forceMesssage = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("force_upgrade_message");
                        storeUrl = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("android_link");
                        maintenanceMode = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getBoolean("maintenance_mode");
                        // Example: a server value of "42" against an installed version code of 41
                        // marks an upgrade as needed, and so does maintenance mode whatever the
                        // versions are.
                        if (current_version_android > AppVersionUtil.getAppVersionCode() || maintenanceMode) {
                            isNeedUpgrade = true;
                        }

                        String apkFileName = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString(("apk_file_name"));
                        String apkFileUrl = responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString(("apk_file_url"));
                        String updateMessage =responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString(("suggest_upgrade_message"));


                        // The live-stream values are only stored here, for other screens to read
                        // later; they do not affect the upgrade decision.
                        int liveStreamCurrentVersion = Integer.parseInt(responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("live_stream_current_version_android"));
                        String liveStreamUpgradeMessage =responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString(("live_stream_force_upgrade_message"));
                        SharedPreferencesUtil.getInstance().putInt( "live_stream_current_version",liveStreamCurrentVersion);
                        SharedPreferencesUtil.getInstance().putString( "live_stream_upgrade_message",liveStreamUpgradeMessage);

                        // The store link is saved before the activity check, so it is kept even
                        // when no activity is left to show a dialog.
                        SharedPreferencesUtil.getInstance().putString("store_url",storeUrl);

                        BaseActivity activity= baseActivity.get();
                        if(activity!=null) {
                            // Maintenance is checked before the version result, and it returns
                            // before setCheckUpgrade(false) is reached, so that call runs only
                            // outside maintenance.
                            if(maintenanceMode){
                                isNeedUpgrade = true;
                                isForceUpgrade=true;
                                maintenanceMessage= responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("maintenance_message");
                                maintenanceSubject= responseObject.getJSONObject("payload").getJSONObject("TeamApp").getString("maintenance_subject");
                                activity.showForceUpgradeMessage(maintenanceMessage,maintenanceSubject,true);
                            }else {

                                activity.setCheckUpgrade(false);
                                if (isNeedUpgrade && isForceUpgrade) {
                                    // A forced upgrade passes an empty subject and false, while
                                    // the maintenance call passes a subject and true.
                                    activity.showForceUpgradeMessage(forceMesssage, "",false);
                                } else if (isNeedUpgrade && StringUtil.isNotEmptyString(apkFileUrl) && !SharedPreferencesUtil.getInstance().getBoolean("skip_app_update", false)) {
                                        // Runs before the download service starts; the service
                                        // receives the file name, URL, message and store link as
                                        // extras.
                                        activity.checkWritePermission();
                                        Intent service = new Intent(activity, ApkDownloadService.class);
                                        service.putExtra("file_name",apkFileName);
                                        service.putExtra("file_url",apkFileUrl);
                                        service.putExtra("message",updateMessage);
                                        service.putExtra("store_url",storeUrl);
                                        activity.startService(service);

                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.e("parse app detail ",e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String res, boolean repeat) {
                //do nothing
            }
        }, "api_key", Conf.API_KEY,"app_id","1","version_name", AppVersionUtil.getAppVersionName(),"version_code",AppVersionUtil.getAppVersionCode()+"");
        // Sent right after the version request is queued, without waiting for its response.
        getGlobalSetting();
    }
    /**
     * Reads payload.global_settings and copies each value into shared preferences; a missing
     * required key throws and leaves the later keys unwritten.
     */
    private void getGlobalSetting(){
        HttpManager.getInstance().asyncPost(Conf.GET_GLOBAL_SETTING_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String res, boolean repeat) {



                try {
                    if (res != null && res.length() > 0) {
                        JSONObject responseObject = new JSONObject(res);
                        JSONObject payload =responseObject.getJSONObject("payload");
                        JSONObject globalSetting = payload.getJSONObject("global_settings");
                        // Only the string "1", in any case, enables streaming; "0", "true" or any
                        // other value stores false.
                        boolean liveStreamingEnable = globalSetting.getString("live_streaming_enable").equalsIgnoreCase("1")?true:false;
                        // Turns literal backslash-n sequences in the server text into real line
                        // breaks, so "Line one\nLine two" is stored as two lines.
                        String liveStreamingDisclaimer=globalSetting.getString("live_streaming_disclaimer").replace("\\n", System.getProperty("line.separator"));

                        SharedPreferencesUtil.getInstance().putString("live_streaming_disclaimer",liveStreamingDisclaimer);
                        SharedPreferencesUtil.getInstance().putBoolean("live_streaming_enable",liveStreamingEnable);
                        SharedPreferencesUtil.getInstance().putInt("max_file_size_photo",globalSetting.getInt("max_file_size_photo"));
                        SharedPreferencesUtil.getInstance().putInt("max_file_size",globalSetting.getInt("max_file_size"));
                        SharedPreferencesUtil.getInstance().putInt("max_total_file_size",globalSetting.getInt("max_total_file_size"));
                        SharedPreferencesUtil.getInstance().putInt("total_files",globalSetting.getInt("total_files"));
                        String norsatia_news_url = globalSetting.getString("norsatia_news_url");
                        SharedPreferencesUtil.getInstance().putString("norsatia_news_url",norsatia_news_url);
                        String norsatia_news_last_modified = globalSetting.getString("norsatia_news_last_modified");
                        // Stored as epoch milliseconds taken from the calendar that DateUtil
                        // builds from the server's date string.
                        SharedPreferencesUtil.getInstance().putLong("norsatia_news_last_modified", DateUtil.getCalendarByDateStr(norsatia_news_last_modified).getTimeInMillis());


                        // Optional keys: a missing ad_activity_count falls back to "10" and a
                        // missing new_features to an empty array, which is stored as the JSON text
                        // "[]".
                        String adCount =globalSetting.has("ad_activity_count")?globalSetting.getString("ad_activity_count"):"10";
                        JSONArray newFeatures = new JSONArray();
                        newFeatures= globalSetting.has("new_features")?globalSetting.getJSONArray("new_features"):new JSONArray();

                        SharedPreferencesUtil.getInstance().putString("new_features", newFeatures.toString());
                        SharedPreferencesUtil.getInstance().putInt("ad_activity_count",Integer.valueOf(adCount));

                    }
                }catch (JSONException e) {
                    Log.e("parse global setting ",e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String res, boolean repeat) {
                //do nothing
            }
        }, "api_key", Conf.API_KEY );
    }
    /**
     * Returns null until the version response has been parsed.
     */
    public String getStoreUrl() {
        return storeUrl;
    }
}
