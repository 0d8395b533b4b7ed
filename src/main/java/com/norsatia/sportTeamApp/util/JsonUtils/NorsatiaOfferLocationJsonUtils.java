/*
 * Turns one partner-location JSON record into a bean, flattening the nested Country and State
 * objects into plain name and code fields and composing a one-line postal address. Text fields
 * fall back to an empty string, coordinates to 0 and the online flag to false when a key is absent
 * or JSON null, so a missing nested object is the only missing key that stops parsing.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferLocationBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a location bean from either a wrapper holding "NorsatiaOfferPartnerLocation" or the
 * location object itself; a parse error is logged and a partly filled bean is still returned,
 * never null.
 */
public class NorsatiaOfferLocationJsonUtils extends JsonUtils<NorsatiaOfferLocationBean> {
    @Override
    public NorsatiaOfferLocationBean initFromJsonObject(JSONObject jsonObject) {
        // Every later read goes through this reference, which stays on the given object unless the
        // wrapper key replaces it.
        JSONObject norsatiaOfferPartnerLocation = jsonObject;

        NorsatiaOfferLocationBean norsatiaOfferLocationBean = new NorsatiaOfferLocationBean();
        try {
            if (jsonObject.has("NorsatiaOfferPartnerLocation")) {
                norsatiaOfferPartnerLocation = jsonObject.getJSONObject("NorsatiaOfferPartnerLocation");
            }

            // getJSONObject throws when Country or State is missing, null or not an object; since
            // this happens before any setter, such input returns a bean with no fields set.
            JSONObject countryJsonObject = norsatiaOfferPartnerLocation.getJSONObject("Country");
            JSONObject stateJsonObject = norsatiaOfferPartnerLocation.getJSONObject("State");

            // custom set variables for norsatiaOfferLocationBean
            String id = norsatiaOfferPartnerLocation.has("id") && !norsatiaOfferPartnerLocation.isNull("id") ? norsatiaOfferPartnerLocation.getString("id") : "";
            // This read and those below check has and isNull first, so a missing key and an
            // explicit JSON null both give an empty string rather than an exception.
            String name = norsatiaOfferPartnerLocation.has("name") && !norsatiaOfferPartnerLocation.isNull("name") ? norsatiaOfferPartnerLocation.getString("name") : "";
            String city = norsatiaOfferPartnerLocation.has("city") && !norsatiaOfferPartnerLocation.isNull("city") ? norsatiaOfferPartnerLocation.getString("city") : "";
            // State values come from zone and code, and country values from country and
            // iso_code_2, all inside the nested objects.
            String stateName = stateJsonObject.has("zone") && !stateJsonObject.isNull("zone") ? stateJsonObject.getString("zone") : "";
            String stateAbr = stateJsonObject.has("code") && !stateJsonObject.isNull("code") ? stateJsonObject.getString("code") : "";
            String countryName = countryJsonObject.has("country") && !countryJsonObject.isNull("country") ? countryJsonObject.getString("country") : "";
            String countryAbr = countryJsonObject.has("iso_code_2") && !countryJsonObject.isNull("iso_code_2") ? countryJsonObject.getString("iso_code_2") : "";
            String zip = norsatiaOfferPartnerLocation.has("zip") && !norsatiaOfferPartnerLocation.isNull("zip") ? norsatiaOfferPartnerLocation.getString("zip") : "";
            String email = norsatiaOfferPartnerLocation.has("email") && !norsatiaOfferPartnerLocation.isNull("email") ? norsatiaOfferPartnerLocation.getString("email") : "";
            String phone = norsatiaOfferPartnerLocation.has("phone") && !norsatiaOfferPartnerLocation.isNull("phone") ? norsatiaOfferPartnerLocation.getString("phone") : "";
            String address = norsatiaOfferPartnerLocation.has("address") && !norsatiaOfferPartnerLocation.isNull("address") ? norsatiaOfferPartnerLocation.getString("address") : "";

            // Joins address, city, state code, country name and zip in that order; for example, 12
            // Main St, Springfield, IL, Canada and 12345 give "12 Main St, Springfield IL Canada
            // 12345", and with every part empty the result is a comma followed by four spaces.
            String fullAddress = String.format("%1$s, %2$s %3$s %4$s %5$s", address, city, stateAbr, countryName, zip);

            // The setters run only after every string above has been read, so an exception in any
            // earlier read leaves all of them at the bean's defaults.
            norsatiaOfferLocationBean.setId(id);
            norsatiaOfferLocationBean.setName(name);
            norsatiaOfferLocationBean.setCity(city);
            norsatiaOfferLocationBean.setStateName(stateName);
            norsatiaOfferLocationBean.setStateAbr(stateAbr);
            norsatiaOfferLocationBean.setCountryName(countryName);
            norsatiaOfferLocationBean.setCountryAbr(countryAbr);
            norsatiaOfferLocationBean.setZip(zip);
            norsatiaOfferLocationBean.setEmail(email);
            norsatiaOfferLocationBean.setPhone(phone);
            norsatiaOfferLocationBean.setAddress(address);
            norsatiaOfferLocationBean.setFullAddress(fullAddress);

            // If getDouble throws here, the string fields above are already set but lat, lng,
            // website and the online flag are not.
            double lat = norsatiaOfferPartnerLocation.has("lat") && !norsatiaOfferPartnerLocation.isNull("lat") ? norsatiaOfferPartnerLocation.getDouble("lat") : 0;
            norsatiaOfferLocationBean.setLat(lat);
            double lng = norsatiaOfferPartnerLocation.has("lng") && !norsatiaOfferPartnerLocation.isNull("lng") ? norsatiaOfferPartnerLocation.getDouble("lng") : 0;
            norsatiaOfferLocationBean.setLng(lng);

            String norsatiaOfferPartnerLocationWebsite = norsatiaOfferPartnerLocation.has("website_url") && !norsatiaOfferPartnerLocation.isNull("website_url") ? norsatiaOfferPartnerLocation.getString("website_url") : "";
            norsatiaOfferLocationBean.setWebsite(norsatiaOfferPartnerLocationWebsite);
            // The flag is read as an integer, and only exactly 1 counts as online; 0, 2 or a
            // missing key give false.
            boolean onlineLocation = norsatiaOfferPartnerLocation.has("online_location") && !norsatiaOfferPartnerLocation.isNull("online_location") ? norsatiaOfferPartnerLocation.getInt("online_location") == 1 : false;
            norsatiaOfferLocationBean.setOnlineLocation(onlineLocation);

        } catch (JSONException e) {
            Log.e("Error parsing JSON into bean", e.toString());
            e.printStackTrace();
        }

        return norsatiaOfferLocationBean;
    }
}
