/*
 * Fetches the sport list from SPORT_URL and delivers it to a listener as SportBean objects.
 * loadList(OnLoadListListener) posts the API key and stored user id, reads payload.Sports,
 * converts it with SportJsonUtils and calls onSuccess. Parse errors go to onFailureException and
 * request failures to onFailure. The no-argument loadList makes the same request and only logs the
 * result.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.SportJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {

        // The null fourth argument means no id is sent; the trailing arguments alternate names and
        // values, sending api_key and the user_id read at call time.
        HttpManager.getInstance().asyncPost(Conf.SPORT_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // A null or empty body skips parsing and leaves the listener without any
                    // callback.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // JSON key lookup is case-sensitive, so the response must contain payload
                        // with an array named exactly Sports or a JSONException follows.
                        JSONArray array = payloadObject.getJSONArray("Sports");
                        SportJsonUtils jsonUtils = new SportJsonUtils();
                        List<SportBean> list = jsonUtils.initFromJsonArray(array);
                        // listener is called without a null check here and in onFail, so it must
                        // not be null.
                        listener.onSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse sport json", e.toString());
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
    public void loadListWithId(@androidx.annotation.NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {

    }

    public void loadList() {
        // Repeats the listener overload's request, but both callbacks only log.
        HttpManager.getInstance().asyncPost(Conf.SPORT_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                Log.i("onSuccess", "result=" + result);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@io.reactivex.annotations.NonNull String result, boolean tag) {
                Log.e("onFail", "result=" + result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }
}
