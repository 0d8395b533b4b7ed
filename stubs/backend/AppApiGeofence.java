package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: app_api/getGeofenceData, the offers a user is told about when near
 * one of their business's places. Tables: geofence_offers, one row per offer as the app reads it:
 * offer_id (the id of a reward_offers row, the wallet's shape; only active ones are sent), partner_name, title, message, geofence_notification_delay
 * (seconds between two notifications of the offer), locations [{location_id, location_name, lat,
 * lng, geofence_radius (metres)}]; geofence_hits, what each user's device reported of an offer
 * (user_id, offer_id, geofence_hit_count, last_geofence_hit_timestamp, notification_display_count,
 * last_notification_display_timestamp).
 */
public class AppApiGeofence extends Service {
    public AppApiGeofence() {
        super("app_api");
    }

    /** Records the hits the device sent (field offer_hits, a JSON array); payload: the offers (an array). */
    public Object getGeofenceData(Request r) {
        Map<String, Object> user = r.user();
        JsonArray hits;
        try {
            hits = r.get("offer_hits").isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("offer_hits")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw refuse(400, "Invalid offer_hits");
        }
        for (JsonElement element : hits) {
            JsonObject hit = element.getAsJsonObject();
            String offerId = hit.get("offer_id").getAsString();
            Map<String, Object> row = null;
            for (Map<String, Object> known : r.store.filter("geofence_hits", "user_id", user.get("id"))) {
                if (offerId.equals(known.get("offer_id"))) {
                    row = known;
                }
            }
            if (row == null) {
                row = r.store.insert("geofence_hits", map("user_id", user.get("id"), "offer_id", offerId));
            }
            for (String count : new String[]{"geofence_hit_count", "notification_display_count"}) {
                row.put(count, hit.has(count) ? hit.get(count).getAsInt() : 0);
            }
            for (String time : new String[]{"last_geofence_hit_timestamp", "last_notification_display_timestamp"}) {
                row.put(time, hit.has(time) ? hit.get(time).getAsLong() : 0L);
            }
        }
        List<Object> offers = new ArrayList<>();
        for (Map<String, Object> offer : r.store.table("geofence_offers")) {
            Map<String, Object> reward = r.store.find("reward_offers", "id", offer.get("offer_id"));
            if (reward != null && "active".equals(reward.get("status"))) {
                offers.add(offer);
            }
        }
        return offers;
    }
}
