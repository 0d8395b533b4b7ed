/*
 * Reads a country from a one-entry JSON object whose key is the country code and whose value is
 * the name, such as {"CA": "Canada"}. The first key from the object's key iterator becomes the id.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.CountryBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryJsonUtils extends JsonUtils<CountryBean> {

    @Override
    public CountryBean initFromJsonObject(JSONObject jsonObject) {
        // Stays null if reading the name throws JSONException, so callers can receive null.
        CountryBean countryBean = null;
        try {
            // When the object has more than one entry, only the key the iterator returns first is
            // used.
            String countryCode = jsonObject.keys().next();
            String countryName = jsonObject.getString(countryCode);

            countryBean = new CountryBean();

            countryBean.setId(countryCode);
            countryBean.setName(countryName);

        } catch (JSONException e) {
            Log.e("parse country json", e.toString());
            e.printStackTrace();
        }

        return countryBean;
    }
}
