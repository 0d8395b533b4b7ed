/*
 * Fetches the relationship list from RELATIONSHIP_URL and returns it to a listener as RelationBean
 * objects. loadList(OnLoadListListener) sends the API key and stored user id, takes the
 * Relationships array from the payload object, converts it with RelationshipJsonUtils and calls
 * onSuccess. A JSON parse error is logged and passed to onFailureException, and a failed request
 * is passed to onFailure. The no-argument loadList repeats the request and only logs what comes
 * back.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.RelationshipJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationshipModelImpl implements BaseModel {

    @Override
    public void loadList(OnLoadListListener listener) {
        // No id is needed, so the fourth argument is null; the trailing strings alternate names
        // and values, giving api_key and user_id.
        HttpManager.getInstance().asyncPost(Conf.RELATIONSHIP_URL, true, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // Null or empty responses are skipped silently: neither success nor failure is
                    // reported.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // Missing payload or Relationships keys, or values of the wrong type,
                        // throw JSONException and end in the catch below.
                        JSONArray array = payloadObject.getJSONArray("Relationships");
                        RelationshipJsonUtils jsonUtils = new RelationshipJsonUtils();
                        List<RelationBean> list = jsonUtils.initFromJsonArray(array);
                        // No null check on listener here or in onFail, so this method needs a
                        // non-null listener.
                        listener.onSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse relationship json", e.toString());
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

        // Same request as the listener overload; both callbacks only write to the log.
        HttpManager.getInstance().asyncPost(Conf.RELATIONSHIP_URL, true, true, null, false, new HttpManager.SuccessCallback() {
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
