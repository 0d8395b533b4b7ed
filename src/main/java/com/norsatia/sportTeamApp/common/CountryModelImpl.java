/*
 * Fetches the country list for a listener: it posts to Conf.COUNTRY_URL with the api key and
 * stored user id, parses payload.countries into CountryBean objects and reports them. JSON errors
 * go to onFailureException and request errors to onFailure. A second loadList without a listener
 * sends the same request and only logs the reply, and loadListWithId does nothing.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.CountryJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryModelImpl implements BaseModel {

    public CountryModelImpl() {

    }

    @Override
    public void loadList(final OnLoadListListener listener) {
        // Trailing arguments are alternating name/value pairs; the user id is read from shared
        // preferences on every call.
        HttpManager.getInstance().asyncPost(Conf.COUNTRY_URL,true,true, null,false, new HttpManager.SuccessCallback() {

                    // isCache is ignored, so if HttpManager answers from its cache and then from
                    // the server, the listener is called once for each.
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        try {
                            // A null or empty body calls no listener method, so the caller gets
                            // neither success nor failure.
                            if (result != null && result.length() > 0) {
                                JSONObject jObj = new JSONObject(result);
                                CountryJsonUtils utils = new CountryJsonUtils();
                                // getJSONObject and getJSONArray throw JSONException when a key is
                                // missing or of the wrong type; e.g. {"payload":{}} lands in the
                                // catch below.
                                List<CountryBean> dataList = utils.initFromJsonArray(jObj.getJSONObject(Constants.PAYLOAD).getJSONArray("countries"));

                                listener.onSuccess(dataList);
                            }

                        } catch (JSONException e) {
                            Log.e("parse country json", e.toString());

                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {

                    @Override
                    public void onFail(@NonNull String errorMsg, boolean isCache) {
                        Log.e("onFail", "result=" + errorMsg);

                        listener.onFailure(errorMsg);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Not part of BaseModel; nothing is parsed or passed on.
     */
    public void loadList() {
        HttpManager.getInstance().asyncPost(Conf.COUNTRY_URL,true,true, null,false, new HttpManager.SuccessCallback() {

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
    public void loadListWithId(@NonNull String countryId, boolean onlyFromDb, boolean isFirst, boolean toUpdate,
                               @Nullable OnLoadListListener listener) {

    }

}
