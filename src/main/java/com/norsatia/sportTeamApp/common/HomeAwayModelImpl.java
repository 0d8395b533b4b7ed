/*
 * Fetches the HomeAway list from the server and hands it to a caller's listener as HomeAwayBean
 * objects. loadList(OnLoadListListener) posts to GET_HOME_AWAY_URL with the API key and the stored
 * user id. Its success callback reads payload.HomeAway, converts it with HomeAwayJsonUtils and
 * reports through onSuccess; a JSON error goes to onFailureException and a request failure to
 * onFailure. The no-argument loadList sends the same request but only logs the outcome.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.HomeAwayJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAwayModelImpl implements BaseModel {

    @Override
    public void loadList(OnLoadListListener listener) {
        // The fourth argument is null because this request carries no id, and the trailing
        // arguments alternate name and value, so api_key and the user_id read from
        // SharedPreferencesUtil at call time are sent.
        HttpManager.getInstance().asyncPost(Conf.GET_HOME_AWAY_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // A null or empty body skips parsing and calls nothing on the listener, so the
                    // caller then hears neither success nor failure.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        JSONArray array = payloadObject.getJSONArray("HomeAway");
                        HomeAwayJsonUtils jsonUtils = new HomeAwayJsonUtils();
                        List<HomeAwayBean> list = jsonUtils.initFromJsonArray(array);
                        // The listener is called here and in onFail without a null check, so
                        // callers of this method must pass a non-null listener.
                        listener.onSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse home away json", e.toString());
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

        // Same request and flags as the listener overload, but both callbacks only log, so no
        // result reaches any caller.
        HttpManager.getInstance().asyncPost(Conf.GET_HOME_AWAY_URL, true, true, null, false, new HttpManager.SuccessCallback() {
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
