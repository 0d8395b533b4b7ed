/*
 * Registers the app's geofences with Play services. startGeofencing checks login and location
 * permission, then runs on a background thread. There it rebuilds static maps of cached offers and
 * their locations from the local database, turns up to 95 locations into geofences and stores a
 * GeofencingRequest on the singleton. addGeofencingRequest sends that request, either directly
 * when a connected GoogleApiClient already exists, or from onConnected after a new client
 * connects. Removal and registration both use one broadcast PendingIntent to
 * GeofenceBroadcastReceiver, and removal is requested before each add.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norsatia.async.HandlerHelper;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.geofence.data.AppDatabase;
import com.norsatia.sportTeamApp.geofence.data.GeoOffer;
import com.norsatia.sportTeamApp.geofence.data.GeoOfferDao;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own GoogleApiClient listener, so the client built in startGeofencing calls back into
 * this single instance.
 */
public final class GeofencingManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @NonNull
    private static final String TAG = GeofencingManager.class.getSimpleName();

    /**
     * Static and kept between runs, so a later startGeofencing can reuse a connected client
     * instead of building a new one.
     */
    @Nullable
    private static GoogleApiClient sGoogleApiClient;

    /**
     * Rebuilt from the database on each startGeofencing run, keyed by offer id.
     */
    @NonNull
    private static final Map<String, GeoOffer> sOfferMap = new HashMap<>();

    /**
     * Keyed by location id, so locations that share an id across offers collapse to the last one
     * stored and yield a single geofence.
     */
    @NonNull
    private static final Map<String, GeoOffer.Location> sLocationMap = new HashMap<>();

    /**
     * Set by the background run of startGeofencing before either path calls addGeofencingRequest,
     * which does nothing while this is null.
     */
    @Nullable
    private GeofencingRequest mGeofencingRequest;

    /**
     * Schedules nothing when the user is logged out or has neither location permission. A null DAO
     * result ends the run after the maps were cleared. An empty fence list ends it before any
     * removal, so fences registered earlier stay in place.
     */
    @UiThread
    public void startGeofencing()
    {
        final Context context = LocalApplication.getInstance();

        if (!checkPermission(context)) {
            com.norsatia.common.utilities.Log.d(TAG, "StartGeofencing quit because we don't have permission");
            return;
        }

        // handle adding geofences on BG thread
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            public void run() {
                com.norsatia.common.utilities.Log.d(getTag(), "startGeofencing");

                // clear previous data
                sOfferMap.clear();
                // Cleared first so locations of offers no longer in the database are not turned
                // into fences again.
                sLocationMap.clear();

                // this will contain new geofences to register
                List<Geofence> geofenceList;

                // fetch all offers and locations
                AppDatabase appDatabase = AppDatabase.getInstance();
                GeoOfferDao geoOfferDao = appDatabase.offerDao();

                List<GeoOffer> cachedAllOffers = geoOfferDao.getAll();
                if (cachedAllOffers == null) {
                	// TODO: need better error handling
                    return;
                }

                // look for locations
                for (GeoOffer geoOffer : cachedAllOffers) {
                    sOfferMap.put(geoOffer.getOfferId(), geoOffer);

                    for (GeoOffer.Location location : geoOffer.getLocations()) {
                        sLocationMap.put(location.getLocationId(), location);
                    }
                }

                // build geofence list
                geofenceList = getGeofenceList();

                // check if we have geofences to set, if not quit
                if (geofenceList.size() == 0) {
                	// TODO: need to make sure we wipe out ALL geofences if we hit this condition
                    return;
                }

                // remove old pending geofences
                removeAllPendingGeofences(context);

                // add the new fences
                GeofencingRequest.Builder geofencingRequestBuilder = new GeofencingRequest.Builder();
                // These initial triggers make Play services report enter and dwell right away for
                // fences the device is already inside when they are added, instead of waiting for
                // a boundary crossing.
                geofencingRequestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL);
                geofencingRequestBuilder.addGeofences(geofenceList);
                mGeofencingRequest = geofencingRequestBuilder.build();

                // check to see if we have Google API client connection
                if (sGoogleApiClient != null && sGoogleApiClient.isConnected()) {
                    // if we are not connected we have to reconnect
                    if (!sGoogleApiClient.isConnected()) {
                        sGoogleApiClient.connect();
                    }
                    // otherwise add them to our service
                    else {
                        // A connected client already exists, so the request is sent now; no
                        // onConnected call follows for this run.
                        addGeofencingRequest();
                    }
                }

                else {
                    // There is no connected client, so a new one is built with this instance as
                    // listener, replacing any earlier disconnected one. connect() leads to
                    // onConnected, which sends the request.
                    sGoogleApiClient = new GoogleApiClient.Builder(LocalApplication.getInstance())
                            .addConnectionCallbacks(GeofencingManager.this)
                            .addOnConnectionFailedListener(GeofencingManager.this)
                            .addApi(LocationServices.API)
                            .build();

                    sGoogleApiClient.connect();
                }
            }
        });
    }

    /**
     * Returns true only when a context is given, the user is logged in, and coarse or fine
     * location is granted; either permission is enough.
     */
    @AnyThread
    public static boolean checkPermission(@Nullable Context context) {
        // if the user is not logged in, quit
        if (context == null || !SharedPreferencesUtil.getInstance().isLogin()) {
            return false;
        }

        // if we don't have location permission
        final boolean isCoarsePermissionAvailable = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean isFinePermissionAvailable = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!isCoarsePermissionAvailable && !isFinePermissionAvailable) {
            return false;
        }

        return true;
    }

    /**
     * Sends the stored request with the receiver's PendingIntent. On success each registered fence
     * is logged; on failure the status code is logged. Permission is checked again here because
     * addGeofences needs location permission at the moment it is called, and onConnected checks
     * only permission, not login.
     */
    @WorkerThread
    private void addGeofencingRequest() {
        // check if we have a request...if not quit
        if (mGeofencingRequest == null) {
            return;
        }

        LocalApplication localApplication = LocalApplication.getInstance();

        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(localApplication);
        PendingIntent pendingIntent = getPendingIntent(localApplication);

        // we MUST have permission for this step
        if (!checkPermission(localApplication)) {
            return;
        }

        // remove all pending geofences
        removeAllPendingGeofences(localApplication);

        // add the new geofences
        geofencingClient.addGeofences(mGeofencingRequest, pendingIntent).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onSuccess");

                for (Geofence geoFence : mGeofencingRequest.getGeofences()) {
                    com.norsatia.common.utilities.Log.d(getTag(), geoFence.toString() + "(" + geoFence.getRequestId() + ")");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: " + e);

                // Only an ApiException carries a Play services status code; any other exception is
                // logged as unknown.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    switch (apiException.getStatusCode()) {
                        case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                            com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: GEOFENCE_NOT_AVAILABLE");
                            break;
                        case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                            com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: GEOFENCE_TOO_MANY_GEOFENCES");
                            break;
                        case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                            com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: GEOFENCE_TOO_MANY_PENDING_INTENTS");
                            break;
                        default:
                            com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: unknown error");
                    }
                } else {
                    com.norsatia.common.utilities.Log.d(getTag(), "addGeofences onFailure: unknown error");
                }
            }
        });
    }

    /**
     * Reads sLocationMap, so it must run after startGeofencing has filled the map. When there are
     * more than 95 locations, which ones get fences follows the HashMap's iteration order.
     */
    @NonNull
    @WorkerThread
    private List<Geofence> getGeofenceList() {
    	com.norsatia.common.utilities.Log.d(TAG, "getGeofenceList");
    	
        List<Geofence> geofenceList = new ArrayList<>();

        // build geofence list of locations, limited to 95 fences
        for (GeoOffer.Location location : sLocationMap.values()) {
            if (location == null) {
                continue;
            }

            // The radius is in meters. A loitering delay of 10000 ms means a dwell fires after 10
            // seconds inside the fence. A responsiveness of 5000 ms lets alerts arrive up to 5
            // seconds late. Only dwell and exit are requested as transitions, so after the initial
            // triggers the receiver sees those two.
            Geofence geofence = new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(location.getLocationId())

                    // Set the circular region of this geofence.
                    .setCircularRegion(
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getRadius()
                    )

                    // Set the expiration duration of the geofence; -1 means it never expires.
                    .setExpirationDuration(-1)

                    // Set the delay for a dwell event (UNIT IS IN MILLISECONDS)
                    .setLoiteringDelay(10000)

                    // Set the transition notification timeout (UNIT IS IN MILLISECONDS)
                    .setNotificationResponsiveness(5000)

                    // Set the transition types of interest. Alerts are only generated for these
                    // transitions. We track dwell and exit transitions.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL
                            | Geofence.GEOFENCE_TRANSITION_EXIT)

                    // Create the geofence.
                    .build();

            geofenceList.add(geofence);

            // The size is checked after each add, so the list stops at exactly 95 fences.
            if (geofenceList.size() >= 95) {
                break;
            }
        }

        return geofenceList;
    }

    /**
     * Private so that the only instance is the one from getInstance.
     */
    private GeofencingManager() {

    }

	@NonNull
	public static GeofencingManager getInstance() {
    	return LazyLoader.INSTANCE;
	}

	/**
	 * This holder class is initialised on the first getInstance call, which the JVM does once and
	 * thread-safely.
	 */
	private static final class LazyLoader {
		@NonNull
		private static final GeofencingManager INSTANCE = new GeofencingManager();
	}

    /**
     * Runs after connect() succeeds. It needs fine or coarse location before sending;
     * addGeofencingRequest then repeats the full check, including login.
     */
    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        com.norsatia.common.utilities.Log.d(TAG, "GoogleApiClient connected");

        LocalApplication localApplication = LocalApplication.getInstance();

        // we MUST have permission for this step
        if (ContextCompat.checkSelfPermission(localApplication, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(localApplication, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
                return;
        }

        addGeofencingRequest();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Only logs. Nothing reconnects here, and the request is not resent until a later
        // connection.
        com.norsatia.common.utilities.Log.d(TAG, "Connection suspended");
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    	com.norsatia.common.utilities.Log.e(TAG, "Exception while connecting to Google Play services");
        if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_MISSING) {
        	com.norsatia.common.utilities.Log.e(TAG, "Exception while connecting to Google Play services: SERVICE_MISSING");
        }
    }

    /**
     * Request code 0 and a fixed explicit intent make every call return the same PendingIntent.
     * That is what lets removeGeofences find the fences added earlier with it.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void removeAllPendingGeofences(Context context) {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        // Drops every fence registered with this app's PendingIntent. The returned task is not
        // observed, so the removal finishes asynchronously.
        geofencingClient.removeGeofences(getPendingIntent(context));
    }

	static String getTag() {
		return TAG;
	}
}
