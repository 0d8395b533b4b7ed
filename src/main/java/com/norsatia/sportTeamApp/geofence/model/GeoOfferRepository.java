/*
 * Synchronizes the local store of geo offers with the server and then restarts geofencing.
 * fetchGeoOffers reads every stored offer on a background AsyncTask, packs its hit and
 * notification counters into a JSON array, and on the main thread hands that array to
 * fetchGeoOffersWithOfferHitsInfo, which posts it with the API key and user ID. The response is
 * handled on a background thread: stored offers missing from the payload are deleted, payload
 * offers are created or updated and written back through GeoOfferDao, and
 * GeofencingManager.startGeofencing runs afterwards whether or not parsing succeeded.
 */
package com.norsatia.sportTeamApp.geofence.model;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.geofence.data.AppDatabase;
import com.norsatia.sportTeamApp.geofence.data.GeoOffer;
import com.norsatia.sportTeamApp.geofence.data.GeoOfferDao;
import com.norsatia.sportTeamApp.geofence.service.GeofencingManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoOfferRepository {
    public void fetchGeoOffers() {
        // Without a stored user ID nothing is read or sent; a null and an empty string both stop
        // here.
        String userId = SharedPreferencesUtil.getInstance().getString("user_id");
        if ((userId == null) || (userId.length() == 0)) {
            return;
        }

        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... voids) {
                // One entry per stored offer, holding the counters the server receives as
                // offer_hits; an empty table yields an empty array, which is still posted as "[]".
                JSONArray offerHits = new JSONArray();
                List<GeoOffer> offers = AppDatabase.getInstance().offerDao().getAll();
                for (GeoOffer offer : offers) {
                    JSONObject offerHitInfo = new JSONObject();
                    try {
                        offerHitInfo.put("offer_id", offer.getOfferId());
                        offerHitInfo.put("geofence_hit_count", offer.getGeofenceHitCount());
                        offerHitInfo.put("last_geofence_hit_timestamp", offer.getLastGeofenceHitTimestamp());
                        offerHitInfo.put("notification_display_count", offer.getNotificationDisplayCount());
                        offerHitInfo.put("last_notification_display_timestamp", offer.getLastNotificationDisplayTimestamp());
                        offerHits.put(offerHitInfo);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }

                return offerHits;
            }

            @Override
            protected void onPostExecute(JSONArray offerHits) {
                super.onPostExecute(offerHits);
                // onPostExecute runs on the main thread, so the request is started from there; its
                // response handling is moved to a background thread below.
                fetchGeoOffersWithOfferHitsInfo(offerHits);
            }
        }.execute();
    }

    public void fetchGeoOffersWithOfferHitsInfo(JSONArray offerHits) {
        // The user_id sent is read again from preferences when the request is built, not taken
        // from fetchGeoOffers. The success callback returns null and does all its parsing and
        // database work in a Runnable handed to HandlerHelper.runOnBackgroundThread.
        HttpManager.getInstance().asyncPost(Conf.GET_GEO_FENCE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable final String result, final boolean hasMore) {
                HandlerHelper.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty body skips the whole sync and leaves stored offers
                            // untouched, but geofencing is still restarted below.
                            if (result != null && result.length() > 0) {
                                JSONObject resultObj = new JSONObject(result);
                                JSONArray payload = resultObj.getJSONArray("payload");

                                GeoOfferDao offerDao = AppDatabase.getInstance().offerDao();

                                // All IDs are collected before anything is deleted, so a payload
                                // entry without offer_id throws here and aborts the sync with no
                                // stored offer removed.
                                List<String> newOfferIds = new ArrayList<>();
                                for (int index=0; index<payload.length(); index++) {
                                    JSONObject offerObj = payload.getJSONObject(index);
                                    String offerId = offerObj.getString("offer_id");
                                    newOfferIds.add(offerId);
                                }

                                List<GeoOffer> existingGeoOffers = offerDao.getAll();
                                for (GeoOffer existingGeoOffer : existingGeoOffers) {
                                    String offerId = existingGeoOffer.getOfferId();
                                    // Stored offers with an empty ID are never deleted by this
                                    // pass. Example: stored A and B, payload B and C, so A is
                                    // deleted, B is updated and C is created.
                                    if ((offerId.length() > 0) && (!newOfferIds.contains(offerId))) {
                                        offerDao.delete(existingGeoOffer);
                                    }
                                }

                                for (int index=0; index<payload.length(); index++) {
                                    JSONObject offerObj = payload.getJSONObject(index);
                                    // Existing offers keep their hit and notification counters;
                                    // only offers new to the store start at zero. The optional
                                    // text fields below are overwritten only when their key is
                                    // present.
                                    GeoOffer offer = offerDao.get(offerObj.getString("offer_id"));
                                    if (offer == null) {
                                        offer = new GeoOffer();
                                        offer.setOfferId(offerObj.getString("offer_id"));
                                        offer.setGeofenceHitCount(0);
                                        offer.setNotificationDisplayCount(0);
                                    }

                                    if (offerObj.has("partner_name"))
                                        offer.setPartnerName(offerObj.getString("partner_name"));
                                    if (offerObj.has("title"))
                                        offer.setNotificationTitle(offerObj.getString("title"));
                                    if (offerObj.has("message"))
                                        offer.setMessage(offerObj.getString("message"));
                                    // The delay defaults to 24 * 3600 * 3 = 259200 and is replaced
                                    // by the server value only when the key exists and is not JSON
                                    // null; getInt reads it as an int before it is widened to
                                    // long.
                                    long delay = 24 * 3600 * 3;
                                    if (offerObj.has("geofence_notification_delay") && !offerObj.isNull("geofence_notification_delay")) {
                                        delay = offerObj.getInt("geofence_notification_delay");
                                    }
                                    offer.setRepeatNotificationDelay(delay);
                                    // locations is required: a missing key throws JSONException,
                                    // which ends the loop, so later payload offers are not written
                                    // while earlier ones stay saved.
                                    JSONArray locObjs = offerObj.getJSONArray("locations");
                                    offer.setLocations(offer.getOfferId(), locObjs);
                                    offerDao.insert(offer);
                                }
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }

                        // Placed after the try/catch, so geofencing restarts on success, on an
                        // empty body and on a parse failure alike.
                        GeofencingManager.getInstance().startGeofencing();
                    }
                });

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String errMsg, boolean isTimeout) {
                // Failures are only logged; stored offers stay as they were and geofencing is not
                // restarted on this path.
                Log.e("onFail", "result: " + errMsg);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "offer_hits", offerHits.toString());
    }
}
