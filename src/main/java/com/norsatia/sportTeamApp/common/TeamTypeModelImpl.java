/*
 * Fetches the team type list from GET_TEAM_TYPE_URL and hands it to a listener as TeamTypeBean
 * objects. loadList(OnLoadListListener) sends the API key and stored user id, reads
 * payload.team_types, converts it with TeamTypeJsonUtils and calls onSuccess. A JSON error is
 * logged and sent to onFailureException, and a failed request goes to onFailure. The no-argument
 * loadList makes the same request and only logs the outcome.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamTypeJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamTypeModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {
        // No id is sent, so the fourth argument is null; the trailing strings alternate names and
        // values, giving api_key and user_id.
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_TYPE_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // If the body is null or empty the listener receives nothing at all.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // A missing or mistyped payload or team_types value throws JSONException,
                        // which is caught below.
                        JSONArray array = payloadObject.getJSONArray("team_types");
                        TeamTypeJsonUtils jsonUtils = new TeamTypeJsonUtils();
                        List<TeamTypeBean> list = jsonUtils.initFromJsonArray(array);
                        // listener is used unchecked here and in onFail, so a non-null listener is
                        // required.
                        listener.onSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse team type json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean tag) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void loadListWithId(@NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {

    }

    public void loadList() {
        // Same request as the listener overload; both callbacks only log.
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_TYPE_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                Log.i("onSuccess", "result=" + result);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean tag) {
                Log.e("onFail", "result=" + result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }
}
