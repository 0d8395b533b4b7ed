/*
 * Loads the states for a country id and passes them to an optional listener as StateBean objects.
 * The listener overload forwards the caller's token, dialog and error flags, sends the id as
 * country_id, reads payload.states with StateJsonUtils and calls onSuccess. A JSON error is
 * reported through onFailureException and a request failure through onFailure, in both cases only
 * when a listener exists. The one-argument overload sends a similar request and just logs the
 * result.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.StateJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {

    }

    @Override
    public void loadListWithId(@NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {
        // requireToken, showDialog and showError take the second, third and fifth positions;
        // idString is both the fourth argument and the trailing country_id value.
        HttpManager.getInstance().asyncPost(Conf.STATE_URL, requireToken, showDialog, idString, showError, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // With a null or empty body nothing is parsed and the listener gets no
                    // callback.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // Key lookup is case-sensitive, so the array must be named exactly states,
                        // in lower case.
                        JSONArray array = payloadObject.getJSONArray("states");
                        StateJsonUtils jsonUtils = new StateJsonUtils();
                        List<StateBean> list = jsonUtils.initFromJsonArray(array);
                        // loadListener may be null, so each call on it is guarded and a null
                        // listener simply discards the result.
                        if (loadListener != null) {
                            loadListener.onSuccess(list);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("parse state json", e.toString());
                    e.printStackTrace();
                    if (loadListener != null) {
                        loadListener.onFailureException(e.toString());
                    }
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean tag) {
                Log.e("onFail", "result=" + result);
                if (loadListener != null) {
                    loadListener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "country_id", idString);
    }

    public void loadListWithId(String countryId) {

        // Flags are fixed to true, true and false here, and both callbacks only log, so no caller
        // receives the states.
        HttpManager.getInstance().asyncPost(Conf.STATE_URL, true, true, countryId, false, new HttpManager.SuccessCallback() {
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
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "country_id", countryId);
    }
}
