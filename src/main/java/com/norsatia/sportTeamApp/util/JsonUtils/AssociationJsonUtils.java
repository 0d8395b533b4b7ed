/*
 * Copies an "Association" object's identity, contact and colour fields into an AssociationBean.
 * The method is static and returns a non-null bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationJsonUtils {

    public static AssociationBean initFromJsonObject(JSONObject json) {
        AssociationBean assocBean = new AssociationBean();

        try {
            // Only this lookup can fail, which happens when "Association" is missing or is not an
            // object. The catch then returns the bean with no field set.
            JSONObject association = json.getJSONObject("Association");
            // Every field is optional, and an absent key gives "" instead of throwing. For
            // example, a response without "website" still sets the phone and the colours.
            assocBean.setId(association.has("id") ? association.getString("id") : "");
            assocBean.setName(association.has("name") ? association.getString("name") : "");
            assocBean.setImageUrl(association.has("logo_url") ? association.getString("logo_url") : "");
            assocBean.setWebsite(association.has("website")?association.getString("website"):"");
            assocBean.setPhone(association.has("phone")?association.getString("phone"):"");
            assocBean.setPrimaryColor(association.has("primary_color")?association.getString("primary_color"):"");
            assocBean.setHeaderColor(association.has("header_color")?association.getString("header_color"):"");
            assocBean.setTextColor(association.has("text_color")?association.getString("text_color"):"");
            assocBean.setBackgroundColor(association.has("background_color")?association.getString("background_color"):"");
        } catch (JSONException e) {
            Log.e("parse team json", e.toString());
            e.printStackTrace();
        }
        return assocBean;
    }
}
