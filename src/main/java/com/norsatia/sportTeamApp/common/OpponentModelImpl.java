/*
 * Loads the opponent list for a team id and appends two fixed OpponentBean entries before
 * reporting it to an optional listener. The listener overload passes the caller's flags to
 * HttpManager, reads payload.Opponents through OpponentJsonUtils, replaces a null parse result
 * with an empty list, adds entries with ids "0" and "-1", and calls onSuccess. JSON errors go to
 * onFailureException and request failures to onFailure, each only when a listener was given. The
 * single-argument overload sends a similar request and only logs the outcome.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.OpponentJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpponentModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {

    }

    @Override
    public void loadListWithId(@NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {
        // requireToken, showDialog and showError fill the second, third and fifth arguments, and
        // idString is sent both as the fourth argument and as team_id at the end.
        HttpManager.getInstance().asyncPost(Conf.GET_OPPONENT_LIST_URL, requireToken, showDialog, idString, showError, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // A null or empty body produces no listener callback at all.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        JSONArray array = payloadObject.getJSONArray("Opponents");
                        OpponentJsonUtils jsonUtils = new OpponentJsonUtils();
                        // The list is raw so that the Bean-typed fixed entries below can be added
                        // to it.
                        List list = jsonUtils.initFromJsonArray(array);
                        // A null parse result becomes an empty list so the fixed entries are still
                        // added; with no opponents the listener receives exactly two items, id "0"
                        // then id "-1".
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Declared as Bean but built as OpponentBean; the entry with id "0"
                        // carries the common_tbd text and the entry with id "-1", added after it,
                        // carries common_new_opponent, so these two are always the last items in
                        // that order.
                        Bean tbdOpponent = new OpponentBean();
                        tbdOpponent.setId("0");
                        tbdOpponent.setName(BaseApplication.getContext().getString(R.string.common_tbd));
                        list.add(tbdOpponent);
                        Bean newOpponent = new OpponentBean();
                        newOpponent.setId("-1");
                        newOpponent.setName(BaseApplication.getContext().getString(R.string.common_new_opponent));
                        list.add(newOpponent);
                        // Every listener call is guarded because loadListener may be null; the
                        // request runs either way.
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
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", idString);
    }

    public void loadListWithId(@NonNull String countryId) {
        // Flags are fixed to true, true and true here, and both callbacks only log, so nothing
        // reaches a caller.
        HttpManager.getInstance().asyncPost(Conf.GET_OPPONENT_LIST_URL, true, true, countryId, true, new HttpManager.SuccessCallback() {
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
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", countryId);
    }
}
