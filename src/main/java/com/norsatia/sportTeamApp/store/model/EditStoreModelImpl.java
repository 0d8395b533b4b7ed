/*
 * Wraps two team-store web calls in RxJava Observables: fetching a team's store list and saving a
 * chosen store URL. Each Observable starts its POST through the shared HttpManager only when it is
 * subscribed. The success and fail callbacks then push results into the emitter. Both requests
 * send the API key, the user id read from SharedPreferences under "user_id" and the team id as
 * key/value pairs. The fetch also puts a local custom-store entry in front of the parsed list.
 */
package com.norsatia.sportTeamApp.store.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.StoreBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.StoreJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditStoreModelImpl {
    /**
     * showProgress and cache are passed straight to asyncPost, and teamId goes both as a
     * positional argument and as the team_id field. onSuccess never checks fromCache, so every
     * success callback, cached or not, emits a list.
     */
    public Observable<List<StoreBean>> getTeamStore(final String teamId, final boolean showProgress, final boolean cache) {
        return Observable.create(new ObservableOnSubscribe<List<StoreBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<StoreBean>> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.TEAM_STORE_URL,
                    showProgress,
                    cache,
                    teamId,
                    new HttpManager.SuccessCallback() {

                        @Override
                        public Observable<String> onSuccess(@Nullable String requestTag, boolean fromCache) {
                            try {
                                // A null or empty body emits nothing and raises no error, so the
                                // subscriber gets neither onNext nor onError for that response.
                                if (requestTag != null && requestTag.length() > 0) {
                                    // Expects a body shaped like
                                    // {"payload":{"team_stores":[...]}}. A missing key or a wrong
                                    // type throws JSONException, which is caught below.
                                    JSONObject jObjRet = new JSONObject(requestTag);
                                    JSONObject payload = jObjRet.getJSONObject("payload");
                                    JSONArray jArray = payload.getJSONArray("team_stores");
                                    StoreJsonUtils storeJsonUtils = new StoreJsonUtils();
                                    List<StoreBean> storeList = storeJsonUtils.initFromJsonArray(jArray);

                                    // Builds a synthetic entry with id "0", the custom-store label
                                    // and an empty URL. It is inserted at index 0 so it always
                                    // comes first: two stores from the server give a list of
                                    // three, with the custom entry at the top.
                                    StoreBean storeBean = new StoreBean();
                                    storeBean.setId("0");
                                    storeBean.setName(BaseApplication.getContext().getString(R.string.common_custom_store));
                                    storeBean.setStoreUrl("");
                                    storeList.add(0, storeBean);
                                    emitter.onNext(storeList);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged. The emitter receives neither
                                // onNext nor onError, so the presenter shows nothing for it.
                                Log.e("parse message list", e.toString());
                                e.printStackTrace();
                            }
                            // Nothing is chained on the callback's return value here, so null is
                            // returned.
                            return null;
                        }
                    }, new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String result, boolean fromCache) {
                            Log.e("onFail", "result=" + result);
                            // A failure becomes a Throwable carrying the raw result text, which
                            // the presenter later shows through getMessage.
                            emitter.onError(new Throwable(result));
                        }
                    }, "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                    "team_id", teamId);

            }
        });
    }

    /**
     * Sends team_store_id and team_store_url for the team. The response body is ignored, and
     * success is signalled by one empty string followed by completion.
     */
    public Observable<String> saveTeamStoreUrl(final String teamId, final String storeId, final String storeUrl) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // This asyncPost call takes no showProgress, cache or positional team id
                // arguments, unlike the fetch above.
                HttpManager.getInstance().asyncPost(Conf.EDIT_STORE_URL,
                    new HttpManager.SuccessCallback() {

                        @Override
                        public Observable<String> onSuccess(@Nullable String requestTag, boolean fromCache) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return null;
                        }
                    }, new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String result, boolean fromCache) {
                            Log.e("onFail", "result=" + result);
                            emitter.onError(new Throwable(result));
                        }
                    }, "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                    "team_id", teamId,
                    "team_store_id", storeId,
                    "team_store_url", storeUrl);

            }
        });
    }

}
