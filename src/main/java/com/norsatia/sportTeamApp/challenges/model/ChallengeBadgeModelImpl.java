/*
 * Loads challenge badges with one asynchronous POST through the shared HttpManager and turns the
 * reply into listener calls. A non-empty reply whose payload has a badges array is parsed into
 * beans and delivered as a list. A missing badges key, an empty reply, a malformed reply or a
 * failed request each ends in a failure callback. The exception is a failure message equal to
 * NO_DATA_TIP, which is reported as a null single badge.
 */
package com.norsatia.sportTeamApp.challenges.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.ChallengeBadgeJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeBadgeModelImpl implements ChallengeBadgeModel {
    public ChallengeBadgeModelImpl() {}

    @Override
    public void getChallengeBadges(final String seasonId, final boolean showLoading, final boolean isRetry, final OnChallengeBadgeListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        // seasonId fills both the argument after the two flags and the team_id parameter. The
        // trailing arguments alternate parameter name and value.
        httpManager.asyncPost(Conf.CHALLENGE_GET_BADGES_URL, showLoading, isRetry, seasonId,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getJSONObject throws JSONException when payload is absent or not
                                // an object, so such a reply reaches onFailureException rather
                                // than onFailure.
                                if (jsonObject.getJSONObject("payload").has("badges")) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("badges");
                                    List<ChallengeBadgeBean> challengeBadges = new ChallengeBadgeJsonUtils().initFromJsonArray(jsonArray);
                                    listener.onChallengeBadgeListSuccess(challengeBadges);
                                } else {
                                    listener.onFailure("Badges not available");
                                }
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                        }
                        else {
                            listener.onFailure("Invalid API response");
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        // The comparison ignores case; any other message, including an empty one,
                        // goes to onFailure unchanged.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onChallengeBadgeSuccess(null);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId
        );
    }
}
