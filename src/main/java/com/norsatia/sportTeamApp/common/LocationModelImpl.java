/*
 * Loads the location list for a team id, appends two fixed entries and passes the result to an
 * optional listener. The listener overload forwards the caller's token, dialog and error flags to
 * HttpManager, parses payload.Locations with LocationJsonUtils, adds an entry with id "0" and one
 * with id "-1", then calls onSuccess. A JSON error reaches onFailureException and a request
 * failure reaches onFailure. The one-argument overload posts a similar request with fixed flags
 * and only logs the response.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.LocationJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationModelImpl implements BaseModel {
    @Override
    public void loadList(OnLoadListListener listener) {

    }

    @Override
    public void loadListWithId(@NonNull String idString, boolean requireToken, boolean showDialog, boolean showError, @Nullable OnLoadListListener loadListener) {
        // requireToken, showDialog and showError go in the second, third and fifth positions;
        // idString is passed as the fourth argument and again as the team_id value in the trailing
        // name and value pairs.
        HttpManager.getInstance().asyncPost(Conf.GET_LOCATIONS_URL, requireToken, showDialog, idString, showError, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean tag) {
                try {
                    // When the body is null or empty nothing is parsed and the listener receives
                    // no callback.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        JSONArray array = payloadObject.getJSONArray("Locations");
                        LocationJsonUtils jsonUtils = new LocationJsonUtils();
                        List<LocationBean> list = jsonUtils.initFromJsonArray(array);
                        // The two fixed entries always follow the server items, so a response with
                        // 3 locations yields 5: index 3 has id "0" with the common_tbd text and
                        // index 4 has id "-1" with the common_new_location text, both with
                        // hotelPartnerID "0".
                        LocationBean tbdLocation = new LocationBean();
                        tbdLocation.setId("0");
                        tbdLocation.setName(BaseApplication.applicationContext.getString(R.string.common_tbd));
                        tbdLocation.setHotelPartnerID("0");
                        list.add(tbdLocation);
                        LocationBean newLocation = new LocationBean();
                        newLocation.setId("-1");
                        newLocation.setName(BaseApplication.applicationContext.getString(R.string.common_new_location));
                        newLocation.setHotelPartnerID("0");
                        list.add(newLocation);
                        // loadListener is nullable, so every listener call is guarded; with null
                        // the request still runs and its result is dropped.
                        if (loadListener != null) {
                            loadListener.onSuccess(list);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("parse location json", e.toString());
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

    public void loadListWithId(String countryId) {

        // Here the flags are fixed to false, true and true instead of coming from a caller, and
        // both callbacks only log.
        HttpManager.getInstance().asyncPost(Conf.GET_LOCATIONS_URL, false, true, countryId, true, new HttpManager.SuccessCallback() {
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
