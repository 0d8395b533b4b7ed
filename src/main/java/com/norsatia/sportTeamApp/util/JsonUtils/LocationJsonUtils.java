/*
 * Maps a location object, optionally wrapped in "Location", onto a LocationBean, with a fallback
 * for each field whose key is missing: "0" for ids, "Unknown" for the name, an empty string for
 * text. Id and name are each written through two setters. A JSONException leaves the bean partly
 * filled, but it is still returned and is never null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LocationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationJsonUtils extends JsonUtils<LocationBean> {

    @Override
    public LocationBean initFromJsonObject(JSONObject obj) {
        LocationBean locationBean = null;
        try {
            locationBean = new LocationBean();

            if (obj.has("Location"))
                obj = obj.getJSONObject("Location");

            // Keys checked with has() alone fall back only when absent. The keys below that also
            // test isNull fall back when the value is JSON null too, so "team_id": null gives "0".
            locationBean.setId(obj.has("id") ? obj.getString("id") : "0");
            locationBean.setLocationId(obj.has("id") ? obj.getString("id") : "0");
            locationBean.setName(obj.has("name") ? obj.getString("name") : "Unknown");
            locationBean.setLocationName(obj.has("name") ? obj.getString("name") : "Unknown");
            locationBean.setTeamId(obj.has("team_id") && !obj.isNull("team_id") ? obj.getString("team_id") : "0");
            locationBean.setAssociationId(obj.has("association_id") && !obj.isNull("association_id") ? obj.getString("association_id") : "0");
            locationBean.setSeasonID(obj.has("season_id") && !obj.isNull("season_id") ? obj.getString("season_id") : "0");
            // isNull is true for an absent key as well as for JSON null, so either case copies the
            // name into the full address. A missing name then throws JSONException.
            locationBean.setFullAddress(obj.isNull("full_address") ? obj.getString("name") : obj.getString("full_address"));
            // Coordinates become null rather than a number when absent or JSON null, so lat and
            // lng can hold null.
            locationBean.setLat((obj.isNull("lat") ? null : obj.getDouble("lat")));
            locationBean.setLng((obj.isNull("lng") ? null : obj.getDouble("lng")));
            locationBean.setAddress(obj.has("address") ? obj.getString("address") : "");
            locationBean.setCity(obj.has("city") ? obj.getString("city") : "");
            locationBean.setState(obj.has("state_name") ? obj.getString("state_name") : "");
            locationBean.setCountry(obj.has("country_name") ? obj.getString("country_name") : "");
            locationBean.setZip(obj.has("zip") ? obj.getString("zip") : "");
            locationBean.setDescription(obj.has("description") ? obj.getString("description") : "");
            locationBean.setMapImageUrl(obj.has("map_image_url") && !obj.isNull("map_image_url") ? obj.getString("map_image_url") : "");
            locationBean.setHotelPartnerID(obj.has("hotel_partner_id") && !obj.isNull("hotel_partner_id") ? obj.getString("hotel_partner_id") : "0");
            locationBean.setStateId(obj.has("state") && !obj.isNull("state") ? obj.getString("state") : "0");
            locationBean.setCountryId(obj.has("country") && !obj.isNull("country") ? obj.getString("country") : "0");
        } catch (JSONException cause) {
            Log.e("parse location json", cause.toString());
            cause.printStackTrace();
        }
        return locationBean;
    }
}
