/*
 * Holds device-level helpers that share state through SharedPreferencesUtil keys such as "crash",
 * "crash_log", "device_id", "regid" and "user_id". The static methods find this app's launcher
 * activity and broadcast a badge count for it. checkCrash acts on a stored crash flag: it wipes
 * both cache roots, resets the flag, uploads any stored crash log and then empties it.
 * saveDeviceInfo stores the current Firebase token and, for a logged-in user, posts the device
 * details. The id the server returns is stored as "device_id", and later calls send it with their
 * requests.
 */
package com.norsatia.sportTeamApp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class DeviceUtil {

	DeviceUtil() {
	}

	private static DeviceUtil instance;

	/**
	 * The instance is created lazily on the first call. The second null check inside the lock
	 * stops two threads that both passed the first check from each building an instance.
	 */
	public static DeviceUtil getInstance() {
		if (instance == null) {
			synchronized (DeviceUtil.class) {
				if (instance == null) {
					instance = new DeviceUtil();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the class name of this package's launcher activity by scanning every activity that
	 * answers ACTION_MAIN with CATEGORY_LAUNCHER. It returns null when nothing matches or the
	 * query throws.
	 */
	public static String getLauncherClassName(Context context) {

	    try {

	        //Get the PackageManager  
	        PackageManager packageManager = context.getPackageManager();

	        //An implicit intent with ACTION_MAIN and CATEGORY_LAUNCHER  
	        //is used to get a list of ResolveInfo objects for applications  
	        //with a launcher.
	    	Intent intent = new Intent(Intent.ACTION_MAIN);
	    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        
	    	List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
	    	for(ResolveInfo app : apps) {
	    		// The package names are compared ignoring case, and if several launcher activities
	    		// match, the first one in the query result wins.
	    		if (app.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
	    			return app.activityInfo.name;
	    		}
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	/**
	 * update launcher icon notification count
	 * 
	 * @param context current context
	 * @param number notification count
	 */
	public static void setBadge(Context context, int number) {
		String launcherClassName = getLauncherClassName(context);
		// The broadcast must name a component, so without a launcher class no badge update is
		// sent.
		if (launcherClassName == null) {
			return;
		}
		// Launchers that do not handle this action simply ignore the broadcast, so it has no
		// effect on them.
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", number);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcherClassName);
		context.sendBroadcast(intent);
	}
	
	public void checkCrash() {
		boolean hasCrash = SharedPreferencesUtil.getInstance().getBoolean("crash", false);
		
		// Acts only when the stored "crash" flag is true; with it false or unset, nothing is
		// cleared or sent.
		if (hasCrash) {
			Log.i("checkCrash", "last app open crash, delete local caches");
			Global.getInstance().clearRootPath();
			Global.getInstance().clearAppRootPath();
			// The flag is reset before the upload, so the cleanup runs once per set flag whatever
			// the request's outcome.
			SharedPreferencesUtil.getInstance().putBoolean("crash", false);
			String description = SharedPreferencesUtil.getInstance().getString("crash_log");
			Log.i("checkCrash", "last crash info: " + description);
			// An empty or missing log skips the upload, but the log is still blanked below.
			if (!StringUtil.isEmpty(description)) {
				String deviceId = SharedPreferencesUtil.getInstance().getString("device_id");
				
				HttpManager
						.getInstance()
						.asyncPost(
								Conf.ADD_CRASH_LOG_URL, 
								new HttpManager.SuccessCallback() {

									@Override
									public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
										// The response is only logged, and failures are only
										// logged too, so the result never changes stored state.
										Log.i("add crash log result ", result);
										return null;
									}}, 
									new HttpManager.FailCallback() {

										@Override
										public void onFail(@NonNull String e,
												boolean self) {
											Log.e("onFail", "result=" + e);
										}}, 
										"api_key",
										Conf.API_KEY, 
										"user_id", 
										SharedPreferencesUtil.getInstance().getString("user_id"), 
										"device_id",
										deviceId,
										"description",
										description);
			}
			// Blanked right after the request is queued, whether or not the upload has completed
			// or succeeded.
			SharedPreferencesUtil.getInstance().putString("crash_log", "");
		}
	}
	
	public void saveDeviceInfo() {
		String regId = FirebaseInstanceId.getInstance().getToken();
		// The token is saved only when non-empty, so an earlier stored token is kept when none is
		// available now.
		if (!StringUtil.isEmpty(regId)) {
			Log.i("saveDeviceInfo", "device token: " + regId);
			SharedPreferencesUtil.getInstance().putString("regid", regId);
		}
		boolean isLogin = SharedPreferencesUtil.getInstance().isLogin();
		if (isLogin) {
			// Reports "blackberry" when os.name is qnx or the brand matches the tested string,
			// otherwise "android", each followed by the release; release 9 on an ordinary device
			// gives "android 9".
			String operatingSystem = (!System.getProperty("os.name").equalsIgnoreCase("qnx") && !Build.BRAND.equalsIgnoreCase("BlackBerry")) 
					? "android "+Build.VERSION.RELEASE : "blackberry "+Build.VERSION.RELEASE;
			String deviceModel = Build.MODEL;
			
			String deviceId = SharedPreferencesUtil.getInstance().getString("device_id");
			String deviceToken = SharedPreferencesUtil.getInstance().getString("regid");
			// A non-empty stored device_id selects the edit URL and is sent as "id"; an empty one
			// selects the create URL.
			String url = (deviceId.length() > 0) ? Conf.EDIT_DEVICE_URL : Conf.CREAT_DEVICE_URL;
			
			HttpManager
					.getInstance()
					.asyncPost(
							url, 
							new HttpManager.SuccessCallback() {

								@Override
								public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
									Log.i("register device", result);
									//save user device id
									if (result != null && result.length() > 0) {
										try {
											JSONObject json = new JSONObject(result);
											JSONObject payload = json.getJSONObject("payload");
											JSONObject userDevice = payload.getJSONObject("UserDevice");
											String devId = userDevice.getString("id");
											SharedPreferencesUtil.getInstance().putString("device_id", devId);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									return null;
								}}, 
								new HttpManager.FailCallback() {

									@Override
									public void onFail(@NonNull String e,
											boolean self) {
										Log.e("onFail", "result=" + e);
									}}, 
									"api_key",
									Conf.API_KEY, 
									"user_id", 
									SharedPreferencesUtil.getInstance().getString("user_id"), 
									"device_token",
									deviceToken,
									"device",
									deviceModel,
									"operating_system",
									operatingSystem,
									"app_version",
									"3.128.1.6",
									"app_id",
									"1",
									"id",
									deviceId);
		}
	}
}
