/*
 * Sends the add-opponent request. It reads the stored user id from shared preferences, posts it
 * with the API key and the form values, and turns the reply into an OpponentBean or an error for
 * the listener.
 */
package com.norsatia.sportTeamApp.opponent.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpponentModelImpl implements OpponentModel {
    @Override
    public void saveOpponent(String teamId, String name, String contactNameStr, String email, String phone,
                           final OnOpponentListListener listener) {

        String userId = SharedPreferencesUtil.getInstance().getString("user_id");
        // On a network or server failure, the raw result text is logged and passed on as the
        // error.
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isNetworkAvailable) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        };

        HttpManager.SuccessCallback successCallback = new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isInputValid) {
                try {
                    // A null or empty reply calls no listener method at all.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Expects a reply shaped like
                        // {"payload":{"Opponent":{"id":...,"name":...}}}. Only id and name are
                        // copied, and any missing key ends in the catch below.
                        JSONObject subObject = jsonObject.getJSONObject("payload").getJSONObject("Opponent");
                        OpponentBean opponentBean = new OpponentBean();
                        opponentBean.setId(subObject.getString("id"));
                        opponentBean.setName(subObject.getString("name"));
                        listener.onSuccess(opponentBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                // No follow-up Observable is produced, so null is returned.
                return null;
            }
        };
        // The arguments after the two callbacks alternate key and value, for example "team_id"
        // then teamId, and are sent as the request parameters.
        HttpManager.getInstance().asyncPost(Conf.ADD_OPPONENT_URL, successCallback, failCallback, "api_key", Conf.API_KEY, "user_id",
                userId, "team_id", teamId, "name", name, "contact_name", contactNameStr, "contact_email", email, "contact_phone", phone);
    }
}
