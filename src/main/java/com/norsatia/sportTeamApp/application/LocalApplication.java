/*
 * Application subclass that starts the app's SDKs and services and tracks whether any activity is
 * visible. onCreate runs the base setup and records itself as the shared instance. init then sets
 * up Firebase, the chat network, Stetho, ads, Facebook logging, screen size and lifecycle
 * callbacks, after which come notification channels, geofencing and a launch counter.
 * AppLifecycleTracker counts started and created activities to flip mIsInBackground and to start
 * or stop GPSService. It also remembers the last resumed activity for getCurrentActivity.
 */
package com.norsatia.sportTeamApp.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.BChatcatNetworkAdapter;
import com.ralberia.chatsdk.Utils.helper.ChatSDKUiHelper;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.exception.BaseExceptionHandler;
import com.norsatia.sportTeamApp.exception.LocalExceptionHandler;
import com.norsatia.sportTeamApp.geofence.service.GPSService;
import com.norsatia.sportTeamApp.geofence.service.GeofencingManager;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

public class LocalApplication extends BaseApplication {
    private static final String TAG = LocalApplication.class.getSimpleName();
    private static LocalApplication instance;

    static String getTag() {
        return TAG;
    }

    /**
     * Returns the object stored by onCreate; if called before that, it builds and caches a
     * separate LocalApplication of its own.
     */
    public static LocalApplication getInstance() {
        if (instance == null) {
            instance = new LocalApplication();
        }
        return instance;
    }

    /**
     * Filled from the display metrics in init and zero until then; AdActivity's width calculation
     * would inherit that zero.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    @Nullable
    private Activity mCurrentActivity;
    /**
     * Written only by the lifecycle tracker; it stays false until the started-activity count first
     * drops back to zero.
     */
    public static boolean mIsInBackground;

    private void init() {

        FirebaseApp.initializeApp(this);
        ChatSDKUiHelper.initDefault();
        BNetworkManager.init(getApplicationContext());
        BChatcatNetworkAdapter networkAdapter = new BChatcatNetworkAdapter(getApplicationContext());
        BNetworkManager.sharedManager().setNetworkAdapter(networkAdapter);
        // A builder with no detect calls produces a VM policy that detects nothing, and it
        // replaces any VM policy set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(new SampleDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());

        // mkdir creates only the final "log" directory, under the directory that FileUtil reports.
        File localLogPath = new File(FileUtil.getDiskCacheDir(applicationContext) + "/log");
        if (!localLogPath.exists()) {
            localLogPath.mkdir();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // This runs during Application startup so the tracker sees the first activity's
        // onActivityStarted; registering later would leave the start counter short and let it go
        // negative.
        registerActivityLifecycleCallbacks();

        Log.i(TAG, "onCreate finish");

        ChatManager.getInstance();

    }

    /**
     * Asks ActivityManager for the running processes and returns true only when one carries this
     * app's package name at foreground importance; a null list counts as not in the foreground.
     */
    public boolean appInForeground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess.processName.equals(getPackageName()) &&
                    runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void initNotifications() {
        // Channels exist only from API 26, so on older versions nothing is registered. Creating an
        // existing channel again on each launch leaves its importance and sound unchanged, because
        // the system only updates its name and description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            NotificationChannel offers = new NotificationChannel("tl_offers", "Marketplace Offers", NotificationManager.IMPORTANCE_HIGH);
            offers.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);
            offers.setShowBadge(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(offers);
            }

            NotificationChannel photos = new NotificationChannel("tl_photos", "Photo Updates", NotificationManager.IMPORTANCE_HIGH);
            photos.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);
            photos.setShowBadge(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(photos);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // instance is set after super.onCreate, so getInstance called during the base onCreate
        // would not return this object.
        instance = this;
        init();

        initNotifications();

        GeofencingManager.getInstance().startGeofencing();
        // Increments a persisted counter once per process start; a stored value of 4 becomes 5 on
        // the fifth launch.
        SharedPreferencesUtil.getInstance().putInt("appLaunchCount",
                SharedPreferencesUtil.getInstance().getInt("appLaunchCount", 0) + 1);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i(TAG, "onTerminate");
        GPSService.stoptService(this);
    }

    private class AppLifecycleTracker implements ActivityLifecycleCallbacks {

        /**
         * The started count drives the foreground and background transitions. Opening B over A
         * takes the count from 1 to 2, then A stopping drops it to 1, so no background transition
         * occurs.
         */
        private int mActivityStartCount = 0;
        private int mActivityCreatedCount = 0;

        AppLifecycleTracker() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityCreatedCount += 1;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // When the last created activity is destroyed, the GPS service is stopped, even though
            // the process may keep running.
            --mActivityCreatedCount;
            if (mActivityCreatedCount == 0) {
                Log.d(TAG, "app is kill");
                GPSService.stoptService(getInstance());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only this callback assigns mCurrentActivity, so it keeps referring to the last
            // resumed activity after that activity pauses or is destroyed.
            mCurrentActivity = activity;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
            if (mActivityStartCount == 0) {
                Log.d(TAG, "app enter foreground");
                // mIsInBackground is set before the service call in both transitions, so it
                // already holds the new state when GPSService.startService runs.
                mIsInBackground = false;
                GPSService.startService(getInstance());
            }

            ++mActivityStartCount;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped: " + activity.getClass().getSimpleName());

            --mActivityStartCount;
            if (mActivityStartCount == 0) {
                Log.d(TAG, "app enter background");
                mIsInBackground = true;
                // The background transition also calls startService rather than a stop, now with
                // mIsInBackground true.
                GPSService.startService(getInstance());
            }
        }
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    }

    /**
     * Returns the most recently resumed Activity, if any.
     */
    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public BaseExceptionHandler getDefaultUncaughtExceptionHandler() {
        // Returns a new handler on every call; BaseApplication calls this twice and installs the
        // second one.
        return new LocalExceptionHandler(applicationContext);
    }

}
