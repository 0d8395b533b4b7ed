/*
 * Builds a user bean from one user record, reading most profile fields as required strings and the
 * country, state, Zoom, offer and subscription fields with defaults. The bean is created only
 * after id is read, so a missing id returns null, while a JSONException later on returns the bean
 * filled up to the failing key. The account type is set to fixed placeholder text rather than read
 * from the record.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJsonUtils extends JsonUtils<UserBean> {
    @Override
    public UserBean initFromJsonObject(JSONObject jsonObject) {
        UserBean userBean = null;
        try {
            String id = jsonObject.getString("id");

            userBean = new UserBean();
            userBean.setId(id);
            userBean.setName(jsonObject.getString("full_name"));
            // Both the normal and the large image URL come from the same imageUrl key, and the
            // timestamp comes from the picture key.
            userBean.setImageUrl(jsonObject.getString("imageUrl"));
            userBean.setLargeImageUrl(jsonObject.getString("imageUrl"));
            userBean.setTimeStamp(jsonObject.getString("picture"));
            userBean.setFirstName(jsonObject.getString("first_name"));
            userBean.setLastName(jsonObject.getString("last_name"));
            userBean.setEmail(jsonObject.getString("email"));
            userBean.setFirebaseUid(jsonObject.getString("firebase_uid"));
            userBean.setPhone(jsonObject.getString("phone"));
            userBean.setAddress(jsonObject.getString("address"));

            String countryName = jsonObject.has("country_name") && !jsonObject.isNull("country_name") ? jsonObject.getString("country_name") : "";
            // Country and state ids arrive as strings; a null or empty id reads as 0.
            int countryId = jsonObject.isNull("country") || jsonObject.getString("country").isEmpty() ? 0 : Integer.parseInt(jsonObject.getString("country"));
            userBean.setCountry(countryName);
            userBean.setCountryId(countryId);

            String stateName = jsonObject.has("state_name") && !jsonObject.isNull("state_name") ? jsonObject.getString("state_name") : "";
            // The state id is parsed the same way as the country id above.
            int stateId = jsonObject.isNull("state") || jsonObject.getString("state").isEmpty() ? 0 : Integer.parseInt(jsonObject.getString("state"));
            userBean.setState(stateName);
            userBean.setStateId(stateId);

            userBean.setCity(jsonObject.getString("city"));
            userBean.setZip(jsonObject.getString("zip"));
            userBean.setAccountType("Account Type: Unknown");

            // The Zoom fields are set only when their key exists; otherwise the bean keeps its own
            // default and only a debug line is logged.
            if (jsonObject.has("zoom_connect_url")) {
                Log.d("UserBean.zoom_connect_url", "" + jsonObject.getString("zoom_connect_url"));
                userBean.setZoomConnectUrl(jsonObject.getString("zoom_connect_url"));
            } else {
                Log.d("UserBean.zoom_connect_url", "NOT FOUND");
            }

            if (jsonObject.has("zoom_has_account")) {
                Log.d("UserBean.zoom_has_account", "" + jsonObject.getInt("zoom_has_account"));
                // Only the integer 1 counts as having an account.
                userBean.setHasZoomAccount(jsonObject.getInt("zoom_has_account") == 1);
            } else {
                Log.d("UserBean.zoom_has_account", "NOT FOUND");
            }

            // These flags are read as strings and parsed to int; only "1" gives true, and a
            // missing or null key gives false.
            userBean.setInitialsIcon(jsonObject.has("initials_icon") && !jsonObject.isNull("initials_icon") ? (Integer.parseInt(jsonObject.getString("initials_icon")) == 1) : false);
            userBean.setAllowUserRemoveAds(jsonObject.has("allow_user_remove_ads") && !jsonObject.isNull("allow_user_remove_ads") ? (Integer.parseInt(jsonObject.getString("allow_user_remove_ads")) == 1) : false);
            // Counts default to 0 and text fields to an empty string when absent or null.
            userBean.setNewOfferCount(jsonObject.has("new_offer_count") && !jsonObject.isNull("new_offer_count") ? jsonObject.getInt("new_offer_count") : 0);
            userBean.setLastOfferAccessDate(jsonObject.has("last_offer_access_date") && !jsonObject.isNull("last_offer_access_date") ? jsonObject.getString("last_offer_access_date") : "");
            userBean.setLoginToken(jsonObject.has("login_token") && !jsonObject.isNull("login_token") ? jsonObject.getString("login_token") : "");

            userBean.setTeamSubscriptionsURL(jsonObject.has("team_subscription_redirect_url") && !jsonObject.isNull("team_subscription_redirect_url") ? jsonObject.getString("team_subscription_redirect_url") : "");
            userBean.setActiveSubscriptions(jsonObject.has("active_subscriptions") && !jsonObject.isNull("active_subscriptions") ? jsonObject.getInt("active_subscriptions") : 0);

        } catch (JSONException e) {
            Log.e("parse user json", e.toString());
            e.printStackTrace();
        }

        return userBean;
    }
}
