/*
 * Runs as a started, sticky service that keeps location updates flowing for geofencing and shows a
 * foreground notification while the app is in the background. Each start command restarts
 * geofencing and then tries the fused provider through GoogleApiClient; onConnected registers
 * GPSServiceCallback, and if Play services is reported missing the service falls back to the
 * platform LocationManager with GPSServiceListener. Without location permission either path stops
 * the service. Two static flags, shared by every instance in the process, track whether the
 * notification is showing and whether it may be cancelled, and delayed UI-thread tasks remove it
 * once the app is back in the foreground.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.List;

public final class GPSService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    @NonNull
    private static final String TAG = "GPSService";

    /**
     * Request intervals in milliseconds: updates about every 10 s, never faster than every 5 s,
     * and batched delivery held back at most 30 s. UPDATE_INTERVAL is also the platform provider's
     * minimum time between updates and the hold time for the start-up notification.
     */
    private static final long UPDATE_INTERVAL = 10000;  /* initial value 10000 */
    private static final long FASTEST_UPDATE_INTERVAL = 5000;  /* initial value 5000 */
    private static final long MAX_WAIT_TIME = 30000;	/* initial value 30000 */
    private static final float MIN_DISTANCE = 2.0f; // minimum distance in meters between updates from the native LocationManager

    /**
     * Fused-provider path: client, request and callback are built together in
     * checkFusedLocationProvider and cleared together when Play services is missing or the service
     * is destroyed.
     */
    @Nullable
    private GoogleApiClient mGoogleApiClient;
    @Nullable
    private LocationRequest mLocationRequest;
    @Nullable
    private GPSServiceCallback mLocationChangeListener;
    /**
     * Fallback path, set up only after onConnectionFailed reports SERVICE_MISSING.
     */
    @Nullable
    private LocationManager mLocationManager;
    @Nullable
    private LocationListener mLocationListener;
    @Nullable
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Static, so both outlive a destroyed instance: mCancelNotification gates cancelNotification,
     * and mShowingNotification keeps the notification from being posted twice.
     */
    private static boolean mCancelNotification = true;
    private static boolean mShowingNotification = false;

    /**
     * Does nothing while mCancelNotification is false, which keeps the notification posted by
     * getGeoLocation alive for its first UPDATE_INTERVAL; stopForeground(true) also removes the
     * notification.
     */
    private void cancelNotification() {
        if (mCancelNotification)
        {
            Log.d(TAG, "cancelNotification");
            mShowingNotification = false;
            stopForeground(true);
        }
    }

    /**
     * Builds the client only once per instance; later calls only repeat the foreground handling.
     * Losing permission clears the client and stops the service. connect() returns at once, and
     * its outcome arrives later in onConnected or onConnectionFailed.
     */
    private boolean checkFusedLocationProvider() {
        if (!GeofencingManager.checkPermission(this)) {
            mGoogleApiClient = null;
            Log.d(TAG, "location permission is not granted");
        }
        else if (mGoogleApiClient == null) {
            mGoogleApiClient =
                    new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
            mLocationChangeListener = new GPSServiceCallback();
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(UPDATE_INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mGoogleApiClient.connect();
        }

        if (mGoogleApiClient != null)
        {
            startForeground();
        }
        else
        {
            stopSelf();
        }

        return (mGoogleApiClient != null);
    }

    /**
     * Counterpart of the fused path for the platform LocationManager. If neither GPS nor network
     * is enabled no listener is registered, yet mLocationManager stays set, so the service keeps
     * running in the foreground without receiving updates.
     */
    private void connectLocationManager() {
        if (!GeofencingManager.checkPermission(this)) {
            mLocationManager = null;
            Log.d(TAG, "location permission is not granted");
        }
        else if (mLocationManager == null) {
            mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            String provider = getProvider();
            if (mLocationManager != null && provider != null) {
                mLocationListener = new GPSServiceListener();
                mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, MIN_DISTANCE, (GPSServiceListener) mLocationListener);
            }
        }

        if (mLocationManager != null)
        {
            startForeground();
        }
        else
        {
            stopSelf();
        }
    }

    /**
     * mCancelNotification is reset to true first so that, on pre-O devices or when a notification
     * is already showing, later cancellations are allowed.
     */
    private void getGeoLocation() {
        checkFusedLocationProvider();

        mCancelNotification = true;
        // On API 26+ the notification is posted at once and held for UPDATE_INTERVAL (10000 ms);
        // the queued task then allows cancelling again and removes it if the app is in the
        // foreground by then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mShowingNotification)
        {
            mCancelNotification = false;
            postNotification();
            HandlerHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCancelNotification = true;
                    if (!LocalApplication.mIsInBackground) {
                        cancelNotification();
                    }
                }
            }, true, UPDATE_INTERVAL);
        }
    }

    /**
     * Only enabled providers are considered (getProviders(true)); GPS wins over network, and null
     * means no usable provider. mLocationManager must already be set.
     */
    private String getProvider() {
        List<String> providers = mLocationManager.getProviders(true);
        String provider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        else {
            Log.d(TAG, "unknown location provider");
        }
        return provider;
    }

    private void postNotification() {
        Log.d(TAG, "postNotification");
        // The channel ID is the logged-in user ID, so each user gets a separate channel, named
        // after the app.
        String CHANNEL_ID = SharedPreferencesUtil.getInstance().loginUserId();
        String appName = (String)LocalApplication.getInstance().getResources().getText(R.string.app_name);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            else {
                Log.d(TAG, "Fails to create channel and group");
            }
        }

        Class goToClass;
        // Tapping the notification opens HomeActivity for a logged-in user and MainActivity
        // otherwise.
        if (SharedPreferencesUtil.getInstance().isLogin()) {
            goToClass = HomeActivity.class;
        }
        else
        {
            goToClass = MainActivity.class;
        }

        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(this, goToClass);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(appName)
                .setContentText(appName + " is scanning nearby offers for you.")
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent)
                .build();

        // The ongoing and no-clear flags keep the user from dismissing it; reusing ID 110 makes
        // repeated posts replace the same notification.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        startForeground(110, notification);
        mShowingNotification = true;
    }

    /**
     * Called on every path that finds a location source. In the background with no notification
     * showing it posts one; otherwise it queues a check 5000 ms later that removes the
     * notification if the app is in the foreground, still subject to mCancelNotification.
     */
    private void startForeground() {
        if (LocalApplication.mIsInBackground && !mShowingNotification) {
            postNotification();
        }
        else {
            HandlerHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!LocalApplication.mIsInBackground) {
                        cancelNotification();
                    }
                }
            }, true, 5000);
        }
    }

    /**
     * Each call to startService on a running instance delivers another onStartCommand rather than
     * creating a second service.
     */
    public static void startService(@NonNull Context context) {
        context.startService(new Intent(context, GPSService.class));
    }

    static public void stoptService(@NonNull Context context) {
        context.stopService(new Intent(context, GPSService.class));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "GoogleApiClient connected");

        // Either fine or coarse permission is enough; if neither is granted the connection stands
        // but no updates are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // These fields may have been cleared by onConnectionFailed or onDestroy before the
        // connection completed, so each is checked before use.
        if (mFusedLocationClient != null && mLocationRequest != null && mLocationChangeListener != null)
        {
            mFusedLocationClient.requestLocationUpdates(
                    mLocationRequest,
                    mLocationChangeListener,
                    null
            );
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "Exception while connecting to Google Play services");
        stopForeground(true);
        // Only SERVICE_MISSING switches to the LocationManager fallback; any other error leaves
        // the service with no location updates and no foreground notification.
        if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_MISSING) {
            if (mFusedLocationClient != null && mLocationChangeListener != null)
            {
                mFusedLocationClient.removeLocationUpdates(mLocationChangeListener);
            }
            mFusedLocationClient = null;
            mLocationChangeListener = null;

            mGoogleApiClient = null;
            mLocationRequest = null;

            connectLocationManager();
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Geofencing is restarted on every start command, before location sources are checked;
        // START_STICKY asks the system to recreate the service after it is killed.
        GeofencingManager.getInstance().startGeofencing();
        getGeoLocation();

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy");

        // Both update sources are unregistered before their references are dropped. The final
        // cancelNotification does nothing while a notification held by getGeoLocation is still
        // within its hold time, since mCancelNotification is false then.
        if (mFusedLocationClient != null && mLocationChangeListener != null)
        {
            mFusedLocationClient.removeLocationUpdates(mLocationChangeListener);
        }
        mFusedLocationClient = null;
        mLocationChangeListener = null;

        mGoogleApiClient = null;
        mLocationRequest = null;

        if (mLocationManager != null && mLocationListener != null)
        {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationChangeListener = null;
        mLocationManager = null;

        cancelNotification();
    }
}
