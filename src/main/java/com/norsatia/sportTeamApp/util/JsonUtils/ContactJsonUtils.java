/*
 * Turns contact JSON into ContactBean objects, one for each "PlayerUser" entry of an array,
 * through two static methods. initFromJsonObject reads identity, email and phone (from a nested
 * "User" object when there is one), role flags, visibility flags and registration state. It
 * compares the contact's user_id with the logged-in user id kept in shared preferences to mark the
 * logged-in user's own entry. Flag fields arrive as numeric strings and are compared with 1 or 0.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactJsonUtils {

    /**
     * Each array element must wrap its contact in a "PlayerUser" object; a JSONException ends the
     * loop and returns only the contacts parsed before it.
     */
    public static List<ContactBean> initFromJsonArray(JSONArray array) {
        List<ContactBean> contactList = new ArrayList<ContactBean>(
                array.length());
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject contactJson = array.getJSONObject(i).getJSONObject(
                        "PlayerUser");
                ContactBean contactBean = ContactJsonUtils
                        .initFromJsonObject(contactJson);
                // initFromJsonObject yields null only when reading "id" fails; a later failure
                // still returns a partly filled bean, which is added.
                if (contactBean != null) {
                    contactList.add(contactBean);
                }
            }
        } catch (JSONException e) {

            Log.e("parse contact json", e.toString());
            e.printStackTrace();
        }

        return contactList;
    }

    public static ContactBean initFromJsonObject(JSONObject playerContactJson) {
        ContactBean contactBean = null;
        try {
            String contactId = playerContactJson.getString("id");
            contactBean = new ContactBean();
            contactBean.setId(contactId);
            contactBean.setName(playerContactJson.getString("name"));

            String cEmail = null;
            String cPhone = null;
            // Email and phone come from the nested User object when it is a JSONObject, and
            // otherwise from the contact object itself.
            if (playerContactJson.has("User")
                    && playerContactJson.get("User") instanceof JSONObject) {
                JSONObject secondUerObject = playerContactJson
                        .getJSONObject("User");
                cEmail = secondUerObject.getString("email");
                cPhone = secondUerObject.getString("phone");
            } else {
                cEmail = playerContactJson.getString("email");
                cPhone = playerContactJson.getString("phone");
            }

            contactBean.setEmail(cEmail);
            contactBean.setPhone(cPhone);

            String isAdmin = playerContactJson.getString("player_admin");
            // A player_admin of "1" makes the contact a player admin; any other number does not.
            contactBean.setPlayAdmin(Integer.parseInt(isAdmin) == 1);
            contactBean.setRelationship(playerContactJson
                    .getString("relationship_name"));
            contactBean.setRelationshipId(Integer
                    .parseInt(playerContactJson
                            .getString("relationship_id")));

            // An empty user_id is stored as -1.
            if (!StringUtil.isEmpty(playerContactJson
                    .getString("user_id"))) {
                contactBean.setUserId(Integer.parseInt(playerContactJson
                        .getString("user_id")));
            } else {
                contactBean.setUserId(-1);
            }

            contactBean.setRecommended(false);
            if (playerContactJson.has("recommended_contact")) {
                contactBean.setRecommended(Integer.parseInt(playerContactJson
                        .getString("recommended_contact")) == 1);
            }

            // Set to false first so it stays false for unregistered contacts and for registered
            // contacts that are not the logged-in user.
            contactBean.setContactLogin(false);

            // An empty user_id or a user_id of 0 means the contact has no registered account.
            if (StringUtil.isEmpty(playerContactJson.getString("user_id"))
                    || Integer
                    .parseInt(playerContactJson.getString("user_id")) == 0) {
                contactBean.setRegisterUser(false);
            } else {
                contactBean.setRegisterUser(true);
                // Both ids are compared as integers, so a contact user_id "42" matches a stored
                // "42" and marks this contact as the logged-in user.
                if (Integer
                        .parseInt(playerContactJson.getString("user_id")) == Integer
                        .parseInt(SharedPreferencesUtil.getInstance()
                                .getString("user_id"))) {
                    contactBean.setContactLogin(true);
                }
            }
            // The private_* fields are inverted, so a private_email of "0" makes the email visible
            // and "1" hides it.
            contactBean.setEmailVisible(Integer
                    .parseInt(playerContactJson.getString("private_email")) == 0);
            contactBean.setPhoneVisible(Integer
                    .parseInt(playerContactJson.getString("private_phone")) == 0);

            String isTmAdmin = playerContactJson.getString("team_admin");
            contactBean.setAdmin(Integer.parseInt(isTmAdmin) == 1);

            isTmAdmin = playerContactJson.getString("team_owner");
            contactBean.setTeamOwner(Integer.parseInt(isTmAdmin) == 1);

            // team_admin is read a second time here, so setAdmin and setTeamAdmin always receive
            // the same value.
            isTmAdmin = playerContactJson.getString("team_admin");
            contactBean.setTeamAdmin(Integer.parseInt(isTmAdmin) == 1);

            isTmAdmin = playerContactJson.getString("team_fan");
            contactBean.setTeamFan(Integer.parseInt(isTmAdmin) == 1);
            contactBean.setPlayerAdminEnable(true);

            // The player-admin option stays enabled unless this contact is a player admin and
            // player_admin_count is exactly 1, meaning it is the only player admin.
            if (Integer.parseInt(playerContactJson
                    .getString("player_admin_count")) == 1
                    && contactBean.getPlayAdmin()) {
                contactBean.setPlayerAdminEnable(false);
            }
            // The contact type id is set only when permission_group_id is present, and the bean
            // keeps its default otherwise.
            if (playerContactJson.has("permission_group_id")) {
                contactBean.setContactTypeId(playerContactJson
                        .getInt("permission_group_id"));
            }
            UserBean userBean = null;
            // userBean stays null when there is no User key, and the full user bean is built by
            // UserJsonUtils otherwise.
            if (playerContactJson.has("User")) {
                userBean = new UserJsonUtils().initFromJsonObject(playerContactJson
                        .getJSONObject("User"));
            }

            contactBean.setUserBean(userBean);

        } catch (JSONException e) {
            Log.e("parse contact json", e.toString());
            e.printStackTrace();
        }

        return contactBean;
    }


}
