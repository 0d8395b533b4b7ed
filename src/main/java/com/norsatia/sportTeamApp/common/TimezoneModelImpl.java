/*
 * Loads the time zones for a country id and passes them to an optional listener as TimezoneBean
 * objects. The listener overload posts to TIMEZONE_URL with the id as country_id, reads
 * payload.timezones with TimezoneJsonUtils and calls onSuccess. Parse errors go to
 * onFailureException and request failures to onFailure, each only when a listener is present. The
 * one-argument overload sends the same request and only logs the outcome.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TimezoneBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TimezoneJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimezoneModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {

    }

    @Override
    public void loadListWithId(@NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {
        // The flags are fixed to true, true and false rather than taken from requireToken,
        // showDialog and showError, so the caller's values have no effect; idString is the fourth
        // argument and the trailing country_id value.
        HttpManager.getInstance().asyncPost(Conf.TIMEZONE_URL, true, true, idString, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // A null or empty body skips parsing and no listener method is called.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // Lookup is case-sensitive, so the array must be named exactly timezones
                        // inside payload or a JSONException is thrown.
                        JSONArray array = payloadObject.getJSONArray("timezones");
                        TimezoneJsonUtils jsonUtils = new TimezoneJsonUtils();
                        List<TimezoneBean> list = jsonUtils.initFromJsonArray(array);
                        // loadListener is nullable, so every listener call is guarded; with null
                        // the request still runs and the list is dropped.
                        if (loadListener != null) {
                            loadListener.onSuccess(list);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("parse timezone json", e.toString());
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

        // Sends the same request with the same fixed flags, but both callbacks only log.
        HttpManager.getInstance().asyncPost(Conf.TIMEZONE_URL, true, true, countryId, false, new HttpManager.SuccessCallback() {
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
