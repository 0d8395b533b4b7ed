package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: utility_api endpoints of team creation: the points of interest
 * (league venues, table poi_locations: name, lat, lng, sport_id) near a new team's place, and the
 * log of ad conversions (table ad_conversions).
 */
public class UtilityApiTeam extends Service {
    public UtilityApiTeam() {
        super("utility_api");
    }

    /** The places within about 50 km of lat/lng, for the sport or any sport. */
    public Object getPOILocation(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.need("lat"));
            lng = Double.parseDouble(r.need("lng"));
        } catch (NumberFormatException e) {
            throw refuse(400, "Invalid location");
        }
        List<Object> places = new ArrayList<>();
        for (Map<String, Object> place : r.store.table("poi_locations")) {
            double dLat = ((Number) place.get("lat")).doubleValue() - lat;
            double dLng = (((Number) place.get("lng")).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
            boolean sport = "0".equals(place.get("sport_id")) || r.get("sport_id").equals(place.get("sport_id"));
            if (sport && Math.sqrt(dLat * dLat + dLng * dLng) * 111.0 <= 50.0) {
                places.add(map("POILocation", place));
            }
        }
        return map("locations", places);
    }

    public Object logAdConversion(Request r) {
        Map<String, Object> row = r.store.insert("ad_conversions", map("user_id", r.get("user_id"),
                "team_id", r.get("team_id"), "type", r.need("type"), "platform", r.get("platform"),
                "campaign_id", r.get("campaign_id"), "campaign_name", r.get("campaign_name"),
                "conversion_type", r.get("conversion_type"), "json_data", r.get("json_data"),
                "campaign_type", r.get("campaign_type"), "created", now()));
        return map("AdConversion", row);
    }
}
