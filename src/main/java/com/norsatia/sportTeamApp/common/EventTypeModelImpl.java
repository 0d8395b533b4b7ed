/*
 * Fetches the event type list the same way the country model fetches countries: a post to
 * Conf.GET_EVENT_TYPES_URL carrying the api key and stored user id, then parsing of the array
 * under payload.EventTypes into EventTypeBean objects and delivery to the listener. A no-listener
 * loadList only logs the reply, and loadListWithId does nothing.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.EventTypeJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTypeModelImpl implements BaseModel {

    public EventTypeModelImpl() {

    }

    @Override
    public void loadList(final OnLoadListListener listener) {
        // api_key and user_id follow the callbacks as name/value pairs; user_id is taken from
        // shared preferences each time the request is built.
        HttpManager.getInstance().asyncPost(Conf.GET_EVENT_TYPES_URL, true,true, null,false, new HttpManager.SuccessCallback() {

                    // Runs for every reply regardless of isCache, so a cached and a fresh response
                    // each reach the listener.
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        try {
                            // A null or empty body is dropped with no callback at all.
                            if (result != null && result.length() > 0) {
                                JSONObject jObj = new JSONObject(result);
                                EventTypeJsonUtils utils = new EventTypeJsonUtils();
                                // The key is "EventTypes" with a capital E, unlike "countries" in
                                // the country model; JSON keys are case sensitive, so
                                // {"payload":{"eventTypes":[]}} throws and goes to
                                // onFailureException.
                                List<EventTypeBean> dataList = utils.initFromJsonArray(jObj.getJSONObject(Constants.PAYLOAD).getJSONArray("EventTypes"));

                                listener.onSuccess(dataList);
                            }

                        } catch (JSONException e) {
                            Log.e("parse event types json", e.toString());

                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {

                    @Override
                    public void onFail(@NonNull String errorMsg, boolean isCache) {
                        Log.e("onFail", "result=" + errorMsg);

                        // Request failures pass the error text on unchanged, which
                        // CommonPresenterImpl forwards to showListFailMessage.
                        listener.onFailure(errorMsg);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }

    /**
     * Overload outside BaseModel: the same request, but the reply is only logged.
     */
    public void loadList() {
        HttpManager.getInstance().asyncPost(Conf.GET_EVENT_TYPES_URL, true,true, null,false, new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        Log.i("onSuccess", "result=" + result);

                        return null;
                    }
                }, new HttpManager.FailCallback() {

                    @Override
                    public void onFail(@NonNull String errorMsg, boolean isCache) {
                        Log.e("onFail", "result=" + errorMsg);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void loadListWithId(@NonNull String parameter, boolean onlyFromDb, boolean isFirst, boolean toUpdate,
                               @Nullable OnLoadListListener listener) {

    }


}
