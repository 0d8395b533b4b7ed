/*
 * Turns geofence transitions delivered by Play services into offer notifications. onReceive
 * decodes the GeofencingEvent and keeps the broadcast open with goAsync. Enter and dwell
 * transitions go to sendNotification, and exit transitions go to removeNotificationForGeofences.
 * Both methods match triggering geofence request ids against the location ids of offers cached in
 * the local database, on a background thread. sendNotification updates hit and display counters
 * and applies each offer's repeat delay. For each offer that is due, showOfferNotifcation fetches
 * the offer details and an image before posting. Each path must end by finishing the
 * PendingResult, which sendNotification tracks with a shared counter.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.async.HandlerHelper;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.activity.OfferDetailsActivity;
import com.norsatia.sportTeamApp.fundraising.model.FundraisingModelImpl;
import com.norsatia.sportTeamApp.fundraising.model.OnEventListener;
import com.norsatia.sportTeamApp.geofence.data.AppDatabase;
import com.norsatia.sportTeamApp.geofence.data.GeoOffer;
import com.norsatia.sportTeamApp.geofence.data.GeoOfferDao;
import com.norsatia.sportTeamApp.util.BitmapUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GeofencingManager builds its broadcast PendingIntent for this class, so events for the fences it
 * registers arrive in onReceive.
 */
public final class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @NonNull
    private static final String TAG = GeofenceBroadcastReceiver.class.getSimpleName();

    /**
     * Holds strong references to Picasso targets whose image is still loading. Each target removes
     * itself in both its loaded and failed callbacks, so the list only holds loads still in
     * flight.
     */
    private static final List<Target> LOADING_TARGETS = new ArrayList<>();

    /**
     * Only the empty check runs on the caller's thread; the database scan and counter updates run
     * in the background runnable. A null or empty geofence list finishes the broadcast at once,
     * since no offer can match.
     */
    @UiThread
    public void sendNotification(@NonNull Context context, @Nullable List<Geofence> triggeringGeofences, @NonNull final PendingResult pendingResult) {

        com.norsatia.common.utilities.Log.d(TAG, "GeofenceBroadcastReceiver.sendNotification");

		if (triggeringGeofences == null || triggeringGeofences.size() == 0) {
			pendingResult.finish();
			return;
		}
        else {
			// The broadcast is finished once the offers are saved and every notification fetch
			// has ended.
			final AtomicInteger pendingWork = new AtomicInteger(1);
			// The counter starts at one for the background scan, and each started notification
			// adds one. The scan and each showOfferNotifcation outcome call workDone once. For
			// example, a scan that starts two notifications raises the counter to 3, and only the
			// third decrement reaches 0 and finishes the broadcast.
			final Runnable workDone = new Runnable() {
				public void run() {
					if (pendingWork.decrementAndGet() == 0) {
						pendingResult.finish();
					}
				}
			};
            // handle sending notification on BG thread
        	HandlerHelper.runOnBackgroundThread(new Runnable() {
				@WorkerThread
				public void run() {

					// get current timestamp in seconds
                    final long now = System.currentTimeMillis() / 1000L;

                    // get DAO for offers
					AppDatabase appDatabase = AppDatabase.getInstance();
					GeoOfferDao geoOfferDao = appDatabase.offerDao();

					// All cached offers are scanned because a geofence request id is a location
					// id, not an offer id. Matching compares every location of every offer against
					// every triggering geofence.
					List<GeoOffer> cachedAllOffers = geoOfferDao.getAll();
					// With nothing cached, only the scan's own share is released, which finishes
					// the broadcast because nothing else was added.
					if (cachedAllOffers == null || cachedAllOffers.size() <= 0) {
						workDone.run();
						return;
					}

					// check the triggered locations
					for (GeoOffer geoOffer : cachedAllOffers) {
						com.norsatia.common.utilities.Log.d(getTag(), "Checking if Offer #" + geoOffer.getOfferId() + " was triggered by a Geofence");

						for (GeoOffer.Location location : geoOffer.getLocations()) {

							// check if a new triggered geofence is found
							for (Geofence geofence : triggeringGeofences) {
								// An offer with several locations among the triggering geofences
								// is counted and saved once per matching location.
								if (location.getLocationId().equals(geofence.getRequestId())) {

									// update the geofence fire count
									geoOffer.incrementGeofenceHitCount();
									// Timestamps here are whole seconds, so the repeat delay below
									// is compared in seconds too. The offer is shown only when its
									// last display is strictly older than now minus the delay.
									// With last display 1000, delay 3600 and now 5000, 1000 < 1400
									// passes. At now 4000, 1000 < 400 fails and the offer is
									// skipped.
									geoOffer.setLastGeofenceHitTimestamp(now);

									// check if we can display notification for this offer yet
									if (geoOffer.getLastNotificationDisplayTimestamp() < now - geoOffer.getRepeatNotificationDelay()) {
										// if offer should be shown, update display count
										geoOffer.incrementNotificationDisplayCount();
										// The display counters are updated before the fetch
										// starts. A fetch that later fails, or a logged-out user,
										// still counts as a display and starts the repeat delay.
										geoOffer.setLastNotificationDisplayTimestamp(now);

										com.norsatia.common.utilities.Log.d(getTag(), "Found a triggered offer.  Offer #" + geoOffer.getOfferId() + ", Location #" + location.getLocationId() + "(" + location.getLocatioName() + ")");
										// Raised before the call so that a workDone run
										// synchronously inside showOfferNotifcation, such as the
										// logged-out exit, cannot bring the counter to zero early.
										pendingWork.incrementAndGet();
										showOfferNotifcation(context, geoOffer, location, workDone);
									}
									else {
										com.norsatia.common.utilities.Log.d(getTag(), "Found a triggered offer, but it is too soon to show.  Offer #" + geoOffer.getOfferId() + ", Location #" + location.getLocationId() + "(" + location.getLocatioName() + ")");
										com.norsatia.common.utilities.Log.d(getTag(), "Offer last shown : " + geoOffer.getLastNotificationDisplayTimestamp()
                                                + ", must wait until : " + (geoOffer.getLastNotificationDisplayTimestamp() + geoOffer.getRepeatNotificationDelay())
                                                + ", currently : " + now
                                        );
									}

									// Writes the updated counters and timestamps back through the
									// DAO whether or not a notification was started, so hit counts
									// and the repeat delay carry over to later broadcasts.
									geoOfferDao.insert(geoOffer);
								}
							}
						}
					}
					// Releases the scan's own share; if no notification was started, this finishes
					// the broadcast here.
					workDone.run();
				}
			});
		}
    }

    /**
     * Handles exit transitions by cancelling the notification of every cached offer that has a
     * location among the triggering geofences. Unlike sendNotification, it stores no counters and
     * finishes the broadcast once, after the background scan ends.
     */
    public void removeNotificationForGeofences(@NonNull Context context, @Nullable List<Geofence> triggeringGeofences, @NonNull final PendingResult pendingResult) {
		com.norsatia.common.utilities.Log.d(TAG, "GeofenceBroadcastReceiver.removeNotificationForGeofences");

		if (triggeringGeofences == null || triggeringGeofences.size() == 0) {
			pendingResult.finish();
			return;
		}

		// handle removing notification on BG thread
		HandlerHelper.runOnBackgroundThread(new Runnable() {
			@WorkerThread
			public void run() {

				AppDatabase appDatabase = AppDatabase.getInstance();
				GeoOfferDao geoOfferDao = appDatabase.offerDao();

				List<GeoOffer> cachedAllOffers = geoOfferDao.getAll();
				// No cached offers means nothing can be cancelled, so the broadcast is finished
				// right away.
				if (cachedAllOffers == null || cachedAllOffers.size() <= 0) {
					pendingResult.finish();
					return;
				}

				for (GeoOffer geoOffer : cachedAllOffers) {
					com.norsatia.common.utilities.Log.d(getTag(), "Checking if Offer #" + geoOffer.getOfferId() + " was triggered to close by a Geofence");

					for (GeoOffer.Location location : geoOffer.getLocations()) {

						for (Geofence geofence : triggeringGeofences) {
							if (location.getLocationId().equals(geofence.getRequestId())) {

								com.norsatia.common.utilities.Log.d(getTag(), "Found a triggered offer.  Clearing  Offer #" + geoOffer.getOfferId() + ", Location #" + location.getLocationId() + "(" + location.getLocatioName() + ")");
								// An offer with several matching locations is cancelled once per
								// matching location.
								removeNotificationForOffer(context, geoOffer);
							}
						}
					}
				}
				pendingResult.finish();
			}
		});
	}

	/**
	 * Uses the same id formula as showOfferNotifcation, 7000 plus the numeric offer id, so offer
	 * "42" maps to 7042 and exactly that offer's notification is cancelled. The offer id must
	 * parse as an int. Without a NotificationManager the method does nothing.
	 */
	public void removeNotificationForOffer(@NonNull Context context, @NonNull GeoOffer geoOffer) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}

		int notificationId = 7000 + Integer.parseInt(geoOffer.getOfferId());
		notificationManager.cancel(notificationId);
	}

    /**
     * Posts one offer's notification only while the user is logged in. The logged-out exit, both
     * failure callbacks and both image callbacks each call workDone once, releasing the share that
     * sendNotification added before the call.
     */
    private void showOfferNotifcation(@NonNull Context context, @NonNull final GeoOffer geoOffer, @NonNull final GeoOffer.Location location, @NonNull final Runnable workDone) {
        com.norsatia.common.utilities.Log.d(TAG, "GeofenceBroadcastReceiver.showOfferNotifcation: " + geoOffer);

        if(!SharedPreferencesUtil.getInstance().isLogin()){
            workDone.run();
            return;
        }

		// This id is also the PendingIntent request code below, so each offer gets its own
		// PendingIntent instead of sharing one and overwriting its extras.
		int notificationId = 7000 + Integer.parseInt(geoOffer.getOfferId());

		// Create the NotificationChannel, but only on API 26+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// Must match the channel id given to NotificationCompat.Builder below. Creating a
			// channel that already exists is allowed on each call; the system keeps the user's
			// settings for an existing channel.
			final String channelId = "tl_offers";
			final CharSequence channelName = "Marketplace Offers";

			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

			// we need to wrap audio playback in AudioAttributes for the notification to play when it arrives.
			AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
			channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
			channel.setShowBadge(false);

			// register the channel with the system
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}

		// CLEAR_TOP reuses an OfferDetailsActivity already in the task and drops activities above
		// it. The EXTRA_FROM_NOTIFICATION flag marks the launch as coming from this notification.
		Intent intent = new Intent(context, OfferDetailsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTRA_FROM_NOTIFICATION", true);

		// A placeholder team with id "0" is passed, the same team id used in the getOfferDetails
		// call below. The offer bean carries only the offer id and a generic name string.
		Bean teamBean = new TeamBean();
		teamBean.setId("0");
		teamBean.setName(context.getString(R.string.common_norsatia_wallet));
		intent.putExtra("teamBean", teamBean);

		Bean offerBean = new OfferBean();
		offerBean.setId(geoOffer.getOfferId());
		offerBean.setName(context.getString(R.string.common_name));
		intent.putExtra("offerBean", offerBean);

		// Create a PendingIntent which will be dispatched when the user taps the notification
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, so a repeat notification for the same offer carries fresh beans.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

		// fetch the image for the offer
		FundraisingModelImpl fundraisingModel = new FundraisingModelImpl();
		// The notification is posted only after the offer details and image both load. If either
		// fails, no notification appears; the failure callbacks only end this offer's work.
		fundraisingModel.getOfferDetails("0", geoOffer.getOfferId(), false, false, new OnEventListener() {
			@Override
			public void onSuccess(OfferDetailBean offerDetailBean) {
				// Picasso holds Target instances weakly, so this target stays in LOADING_TARGETS
				// until the image loads or fails.
				final Target target = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						LOADING_TARGETS.remove(this);
						// The downloaded image is passed to BitmapUtil with a 512 by 256 size, and
						// the result becomes the expanded big picture.
						Bitmap centeredBitmap = BitmapUtil.centerBitmapOnNewBitmap(bitmap, 512, 256);

						Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_180);

						// The "tl_offers" id here matches the channel created above. PRIORITY_HIGH
						// and setSound take effect below API 26, where channels do not exist.
						Notification notification = new NotificationCompat.Builder(context, "tl_offers")

								// required information
								.setSmallIcon(R.mipmap.notification_icon)
								.setContentTitle(geoOffer.getNotificationTitle())
								.setContentText(geoOffer.getMessage())

								// optional information
								.setAutoCancel(true)
								.setLargeIcon(largeIcon)
								.setWhen(System.currentTimeMillis())
								.setShowWhen(true)
								.setPriority(Notification.PRIORITY_HIGH)
								.setStyle(new NotificationCompat.BigPictureStyle()
										.bigPicture(centeredBitmap)
										.setBigContentTitle(geoOffer.getNotificationTitle())
										.setSummaryText(geoOffer.getMessage())
								)
								.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
								.setContentIntent(pendingIntent)
								.build();

						// show notification
						NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
						// Posting under the per-offer id replaces any notification still showing
						// for this offer instead of adding a second one.
						notificationManager.notify(notificationId, notification);
						workDone.run();
					}

					@Override
					public void onBitmapFailed(Exception e, Drawable errorDrawable) {
						LOADING_TARGETS.remove(this);
						workDone.run();
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {

					}
				};

				// send download call to picasso to fetch the image for this notification
				String imageUrl = offerDetailBean.getPurchaseCode().getImageUrl();
				// The target is added before load because Picasso can call onBitmapLoaded
				// synchronously on a memory cache hit. Adding it afterwards would leave an entry
				// that its own remove had already missed.
				LOADING_TARGETS.add(target);
				Picasso.get().load(imageUrl).into(target);
			}

			@Override
			public void onDeleteSuccess() {

			}

			@Override
			public void onSaveSuccess() {

			}

			@Override
			public void onSuccess(FundraisingMainBean offer) {

			}

			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailure(String msg) {
				// The detail fetch failed, so no notification is posted; only this offer's share
				// of the counter is released.
				workDone.run();
			}

			@Override
			public void onFailureException(String msg) {
				workDone.run();
			}

			@Override
			public void onSuccess(OfferBreakdownBean offerBreakdownBean) {

			}

			@Override
			public void onSuccess(OfferTransferDetailBean offerTransferDetailBean) {

			}
		});
    }

	/**
	 * Runs on the main thread. An event with an error returns before goAsync, so that broadcast
	 * ends normally. After goAsync, every branch must pass the PendingResult to code that finishes
	 * it.
	 */
	@Override
    public final void onReceive(Context context, Intent intent) {
        com.norsatia.common.utilities.Log.d(TAG, "GeofenceBroadcastReceiver.onReceive : " + intent.getAction());

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            String errorMessage = getErrorString(geofencingEvent.getErrorCode());
            com.norsatia.common.utilities.Log.e(TAG, errorMessage);
            com.norsatia.common.utilities.Log.d(TAG, "Event has Error: " + errorMessage);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        com.norsatia.common.utilities.Log.d(TAG, "GeofenceBroadcastReceiver.onReceive Transition type : " + geofenceTransition);

        // The work goes on off the main thread, so the broadcast is kept open until it ends.
        final PendingResult pendingResult = goAsync();

        // Test that the reported transition was of interest
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                sendNotification(context, geofencingEvent.getTriggeringGeofences(), pendingResult);
                break;

            case Geofence.GEOFENCE_TRANSITION_EXIT:
                removeNotificationForGeofences(context, geofencingEvent.getTriggeringGeofences(), pendingResult);
                break;

            default:
                // Other transitions need no work, but the async result must still be finished.
                pendingResult.finish();
        }
    }

	static String getTag() {
    	return TAG;
	}

	/**
	 * Maps the three known geofence status codes to log text; any other code is logged as unknown.
	 */
	private static String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "GeoFence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many GeoFences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            default:
                return "Unknown error.";
        }
    }
}
