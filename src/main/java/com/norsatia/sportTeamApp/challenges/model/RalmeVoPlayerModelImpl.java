/*
 * Sends challenge-player status updates to the server through HttpManager's asynchronous POST and
 * turns each JSON reply into a call on the OnRalmeVoPlayerListener passed with the request. Every
 * request carries the API key, the user_id read from SharedPreferencesUtil, the challenge id and
 * the status. The single-player request also sends player_id. A reply whose code is not 200 (a
 * missing code counts as 400), or a null or empty body, ends in onFailure. A JSONException ends in
 * onFailureException. Each success callback returns null instead of an Observable.
 */
package com.norsatia.sportTeamApp.challenges.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.RalmeVoJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.RalmeVoPlayerJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RalmeVoPlayerModelImpl implements RalmeVoPlayerModel {
    @Override
    public void setAllUserPlayersChallengeStatus(String challengeId, String status, OnRalmeVoPlayerListener listener) {
        // The request parameters follow the two callbacks as name/value pairs. The two false flags
        // and challengeId are handed to HttpManager as they are.
        HttpManager.getInstance().asyncPost(Conf.CHALLENGE_SET_ALL_USER_PLAYER_STATUS_URL, false, false, challengeId, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The payload is checked before the code here, so a reply with
                                // code 200 but no payload still gives onFailure(null).
                                if (!(jsonObject.has("payload")) || jsonObject.isNull("payload")) {
                                    listener.onFailure(null);
                                    return null;
                                }
                                // A reply without a code field defaults to 400 and so is treated
                                // as a failure.
                                int code = jsonObject.has("code") ? jsonObject.getInt("code") : 400;
                                if (code == 200) {
                                    JSONObject data = jsonObject.getJSONObject("payload");
                                    // If either key is absent, the listener gets null for that
                                    // argument rather than an empty bean or list.
                                    RalmeVoBean challenge = data.has("challenge") ? (new RalmeVoJsonUtils()).initFromJsonObject(data.getJSONObject("challenge")) : null;
                                    List<RalmeVoPlayerBean> players = data.has("updated_players") ? (new RalmeVoPlayerJsonUtils()).initFromJsonArray(data.getJSONArray("updated_players")) : null;
                                    listener.onSetAllUserPlayersChallengeStatusSuccess(challenge, players);
                                } else {
                                    listener.onFailure(null);
                                }
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                            return null;
                        } else {
                            listener.onFailure(null);
                            return null;
                        }
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        // The no-data reply from the HTTP layer carries no challenge, so it is
                        // reported like a missing payload above.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onFailure(null);
                        } else {
                            // Any failure text other than the no-data reply is passed to the
                            // listener unchanged.
                            listener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "challenge_id", challengeId,
                "status", status);
    }

    /**
     * Set challenge player status
     * @param challengeId challenge id
     * @param playerId player id
     * @param status status to be set
     */
    @Override
    public void setPlayerChallengeStatus(String challengeId, String playerId, String status, OnRalmeVoPlayerListener listener) {
        // Follows the same request pattern as the bulk update, adding player_id before status.
        HttpManager.getInstance().asyncPost(Conf.CHALLENGE_SET_PLAYER_STATUS_URL, false, false, challengeId, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.has("code") ? jsonObject.getInt("code") : 400;
                                // Unlike the bulk update, the code is checked before the payload.
                                if (code != 200) {
                                    // The message is taken from payload.errors.challenge when that
                                    // path exists. For example, a reply with code 422 and that key
                                    // yields onFailure with its text. A payload that is present
                                    // but not an object throws a JSONException instead.
                                    if (jsonObject.has("payload") && jsonObject.getJSONObject("payload").has("errors") && jsonObject.getJSONObject("payload").getJSONObject("errors").has("challenge")) {
                                        listener.onFailure(jsonObject.getJSONObject("payload").getJSONObject("errors").getString("challenge"));
                                    } else {
                                        // When no such error path exists, a fixed text is sent in
                                        // its place.
                                        listener.onFailure("Failed to set status");
                                    }
                                    return null;
                                }
                                // On success the payload must be a JSON array. A missing, null or
                                // empty payload counts as success with no player, so
                                // onSetStatusSuccess(null) is called. An object payload makes
                                // getJSONArray throw.
                                if (!(jsonObject.has("payload")) || jsonObject.isNull("payload") || jsonObject.getJSONArray("payload").length() == 0) {
                                    listener.onSetStatusSuccess(null);
                                    return null;
                                }
                                // Only the first array element is parsed. Any further elements are
                                // ignored.
                                RalmeVoPlayerBean challengePlayerBean = (new RalmeVoPlayerJsonUtils()).initFromJsonObject(jsonObject.getJSONArray("payload").getJSONObject(0));
                                listener.onSetStatusSuccess(challengePlayerBean);
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                            return null;
                        } else {
                            listener.onFailure(null);
                            return null;
                        }
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        // Here the no-data reply counts as a success with no player, whereas the
                        // bulk update reports it as onFailure(null).
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onSetStatusSuccess(null);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "challenge_id", challengeId,
                "player_id", playerId,
                "status", status);
    }
}
