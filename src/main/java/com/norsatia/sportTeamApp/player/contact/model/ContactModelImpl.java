/*
 * Sends contact requests to the server through HttpManager and reports each outcome to the
 * caller's OnBaseListener. Each of the three methods posts to its own endpoint and passes the form
 * fields after the two callbacks as alternating name and value strings. Every request includes the
 * API key and the "user_id" read from SharedPreferencesUtil. A success response calls onSuccess
 * with no data. A failure is logged and its message is passed to onFailure, and the isOffline flag
 * is ignored on both paths.
 */
package com.norsatia.sportTeamApp.player.contact.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.OnBaseListener;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

public class ContactModelImpl implements ContactModel {
    @Override
    public void deleteContact(String contactId, OnBaseListener listener) {
        HttpManager.getInstance().asyncPost(Conf.DELETE_CONTACT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String s, boolean isOffline) {
                // The body s is discarded; callers learn only that the request succeeded.
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String info, boolean isOffline) {
                Log.e("onFail", "result=" + info);
                listener.onFailure(info);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "contact_id",contactId);
    }

    @Override
    public void saveContact(ContactBean bean, String playerId, String sendInviteFlag, OnBaseListener listener,boolean isadd) {
          // isadd picks the endpoint: true creates a new contact, false edits the existing one
          // identified by bean.getId().
          String apiUrl;
        if(isadd){
            apiUrl = Conf.NEW_CONTACT_URL;
        }else{
            apiUrl = Conf.EDIT_CONTACT_URL;
        }
        // Booleans are sent as "1" or "0" and numeric ids as decimal strings, for example a
        // relationship id of 3 becomes "3". When adding, contact_id is an empty string and
        // bean.getId() is not read. The stored user id is sent as both user_id and
        // invited_by_user_id. sendInviteFlag is passed through unchanged.
        HttpManager.getInstance().asyncPost(apiUrl, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String s, boolean isOffline) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String info, boolean isOffline) {
                Log.e("onFail", "result=" + info);
                listener.onFailure(info);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "player_id", playerId,
                "contact_id", isadd ? "" :bean.getId(),
                "invited_by_user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "name", bean.getName(),
                "email", bean.getEmail(),
                "phone", bean.getPhone(),
                "relationship_id", String.valueOf(bean.getRelationshipId()),
                "team_admin", bean.getAdmin()?"1":"0",
                "player_admin", bean.getPlayAdmin() ? "1":"0",
                "player_fan", bean.isTeamFan() ? "1":"0",
                "contact_permission", String.valueOf(bean.getContactTypeId()),
                "send_invite",sendInviteFlag);
    }

    @Override
    public void sendInvite(String contactId, OnBaseListener listener) {
        // Asks the server to send an invitation for the given contact. It uses the same listener
        // paths as delete, so the caller cannot tell the two successes apart.
        HttpManager.getInstance().asyncPost(Conf.SEND_INVITE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String s, boolean isOffline) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String info, boolean isOffline) {
                Log.e("onFail", "result=" + info);
                listener.onFailure(info);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "contact_id",contactId);
    }
}
