/*
 * Wraps four network requests as RxJava Observables built with Observable.create, so nothing is
 * sent until a caller subscribes, and each subscription sends a new request. Two methods post form
 * fields to app-server endpoints through HttpManager.getInstance().asyncPost, adding the API key
 * and the stored user id. The other two fetch a caller-built URL with the shared OkHttp client
 * from HttpManager.getClient(). In every case the request's callbacks parse the reply and push a
 * bean, or an error, into the emitter. The class holds no state, and the Observables pick no
 * scheduler, so callers choose threads with subscribeOn and observeOn.
 */
package com.norsatia.sportTeamApp.location.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.LocationJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can be shared by any number of callers and concurrent
 * subscriptions.
 */
public class LocationModelImpl
{
    /**
     * convert the ip to latitude, longitude
     */
    @AnyThread
    @Nullable
    public final Observable<GeoLocationBean> convertIPToGeo() {
        // Emits one GeoLocationBean, then completes. An empty or null body, or a body that fails
        // to parse, is reported through onError.
        return Observable.create(new ObservableOnSubscribe<GeoLocationBean>() {
            // Runs once per subscriber, so subscribing twice to the returned Observable posts the
            // request twice.
            @Override
            public final void subscribe(@NonNull ObservableEmitter<GeoLocationBean> emitter) throws Exception {
                // The trailing string arguments alternate field name and value, here api_key and
                // user_id. The user id is read from SharedPreferencesUtil at subscribe time, not
                // when convertIPToGeo is called.
                HttpManager.getInstance().asyncPost(Conf.GET_LOCATION_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public final Observable<String> onSuccess(@Nullable String result, boolean isFromDB) {
                        try {
                            // An empty reply is reported through onError, as in the fail callback.
                            if (result != null && result.length() > 0) {
                                // Malformed text makes Gson throw JsonSyntaxException, and a
                                // non-object top level makes getAsJsonObject throw
                                // IllegalStateException. Both are RuntimeExceptions, so they reach
                                // the catch below.
                                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                                // Expects {"payload":{"latitude":..,"longitude":..}}. A missing
                                // key gives a NullPointerException, which is a RuntimeException,
                                // so it is caught below and reported through onError.
                                String latitude = object.getAsJsonObject("payload").get("latitude").getAsString();
                                // getAsString keeps the coordinates as text, so a JSON number 45.5
                                // becomes the string "45.5".
                                String longitude = object.getAsJsonObject("payload").get("longitude").getAsString();
                                GeoLocationBean location = new GeoLocationBean();
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);
                                // Exactly one item is emitted before completion.
                                emitter.onNext(location);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("empty result"));
                            }
                        } catch (RuntimeException e) {
                            // A parse failure is reported through onError.
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public final void onFail(@NonNull String msg, boolean isFromDB) {
                        Log.e("onFail", "result=" + msg);
                        // The failure text becomes the Throwable message, which LocationPresenter
                        // passes unchanged to the view's showMessage.
                        emitter.onError(new Throwable(msg));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            }
        });
    }

    /**
     * Search for a place according to the keyword you provide
     */
    @AnyThread
    @Nullable
    public final Observable<List<GooglePlaceBean>> performSearchPlace(@NonNull final String urlStr) {
        // Emits one list built from the "predictions" array, in the same order as the reply.
        return Observable.create(new ObservableOnSubscribe<List<GooglePlaceBean>>() {
            @Override
            public final void subscribe(@NonNull final ObservableEmitter<List<GooglePlaceBean>> emitter) throws Exception {
                // The URL comes complete from the caller, including the key and session token. A
                // malformed URL makes the builder throw inside subscribe, and Observable.create
                // routes that throw to onError.
                final Request request = new Request.Builder().url(urlStr).build();
                // enqueue runs the callbacks on an OkHttp dispatcher thread rather than the
                // subscribing thread. LocationPresenter therefore uses observeOn(mainThread)
                // before it touches the view.
                HttpManager.getClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Covers connection failures, timeouts and cancellation. Only the
                        // exception's message is passed on.
                        Log.e("onFail", "result=" + e.getMessage());
                        emitter.onError(new Throwable(e.getMessage()));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // A non-2xx response closes the body and is reported through onError.
                        if (response.isSuccessful()) {
                            // string() reads the whole body into memory and closes it, so the body
                            // needs no separate close on this path.
                            final String jsonStr = response.body().string();
                            try {
                                if (jsonStr.length() > 0) {
                                    JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                                    // If "predictions" is absent, getAsJsonArray returns null and
                                    // size() throws a NullPointerException, which the catch turns
                                    // into an empty list. A reply with "predictions": [] also
                                    // yields an empty list.
                                    JsonArray jsonArray = object.getAsJsonArray("predictions");
                                    // The list is presized to the array length, since each
                                    // prediction adds exactly one bean.
                                    ArrayList<GooglePlaceBean> results = new ArrayList<>(jsonArray.size());
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JsonObject temp = jsonArray.get(i).getAsJsonObject();
                                        GooglePlaceBean place = new GooglePlaceBean();
                                        // The place_id is what LocationPresenter.searchPlaceDetail
                                        // later puts into the details URL. The description becomes
                                        // the name shown in the suggestion list.
                                        place.setId(temp.get("place_id").getAsString());
                                        place.setName(temp.get("description").getAsString());
                                        results.add(place);
                                    }
                                    emitter.onNext(results);
                                    emitter.onComplete();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                // Unlike the other three methods, a parse failure here emits an
                                // empty list rather than calling onError. The presenter then shows
                                // an empty suggestion list instead of an error message.
                                emitter.onNext(new ArrayList<GooglePlaceBean>());
                                emitter.onComplete();
                            }
                        } else {
                            // The body is never read on this branch, so it is closed explicitly to
                            // release the connection.
                            response.close();
                            // For example, a 403 reply is reported as "HTTP 403".
                            emitter.onError(new Throwable("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the location to the server; a missing team, country or state id is sent as "0",
     * other missing texts as empty strings.
     */
    @AnyThread
    @Nullable
    public final Observable<LocationBean> saveLocation(@NonNull final LocationBean location) {
        // Emits the LocationBean parsed from the server's "payload". A null or empty reply, or a
        // JSONException, is reported through onError.
        return Observable.create(new ObservableOnSubscribe<LocationBean>() {
            // The getters in the argument list below run here, at subscribe time. Changes made to
            // the bean after saveLocation returns but before subscription are therefore the ones
            // sent.
            @Override
            public final void subscribe(@NonNull final ObservableEmitter<LocationBean> emitter) throws Exception {
                // Posts the API key, the user id and the location fields as alternating name and
                // value strings.
                HttpManager.getInstance().asyncPost(Conf.ADD_LOCATION_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public final Observable<String> onSuccess(@Nullable String result, boolean isFromDB) {
                        try {
                            if (result != null && result.length() > 0) {
                                // This reply is parsed with org.json rather than Gson. Both a
                                // malformed body and a missing "payload" key raise JSONException,
                                // which is the only exception caught here.
                                JSONObject jb = new JSONObject(result);
                                // The "payload" object, not the whole reply, is turned into the
                                // LocationBean by LocationJsonUtils.
                                LocationBean locationBean = new LocationJsonUtils().initFromJsonObject(jb.getJSONObject("payload"));
                                emitter.onNext(locationBean);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("empty result"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public final void onFail(@NonNull String msg, boolean isFromDB) {
                        Log.e("onFail", "result=" + msg);
                        // The failure text is passed on as the error message, as in
                        // convertIPToGeo.
                        emitter.onError(new Throwable(msg));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", location.getTeamId() != null ? location.getTeamId() : "0",
                        "name", location.getLocationName() != null ? location.getLocationName() : "",
                        "address", location.getAddress() != null ? location.getAddress() : "",
                        "city", location.getCity() != null ? location.getCity() : "",
                        "zip", location.getZip() != null ? location.getZip() : "",
                        "country", location.getCountryId() != null ? location.getCountryId() : "0",
                        "state", location.getStateId() != null ? location.getStateId() : "0",
                        "description", location.getDescription() != null ? location.getDescription() : "");
            }
        });
    }

    /**
     * search the detailed address of place (address, city, state, country, zipcode)
     */
    @AnyThread
    @Nullable
    public final Observable<GooglePlaceBean> searchPlaceDetail(@NonNull final String urlStr) {
        // Fetches place details and emits one GooglePlaceBean with street, city, state, country,
        // zip, lat and lng. Parse failures and non-2xx replies become onError; empty bodies emit
        // nothing.
        return Observable.create(new ObservableOnSubscribe<GooglePlaceBean>() {
            // Each subscription issues a new details request for the caller-built URL.
            @Override
            public final void subscribe(@NonNull final ObservableEmitter<GooglePlaceBean> emitter) throws Exception {
                final Request request = new Request.Builder().url(urlStr).build();
                // Callbacks run on an OkHttp thread, as in performSearchPlace.
                HttpManager.getClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("onFail", "result=" + e.getMessage());
                        emitter.onError(new Throwable(e.getMessage()));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String jsonStr = response.body().string();
                            try {
                                if (jsonStr.length() > 0) {
                                    // The reply must have the shape result.geometry.location with
                                    // lat and lng. Any missing level makes getAsJsonObject return
                                    // null, and the next call throws a NullPointerException, which
                                    // the catch reports through onError.
                                    JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                                    GooglePlaceBean place = new GooglePlaceBean();
                                    JsonObject result = object.getAsJsonObject("result");
                                    final JsonObject geometry = result.getAsJsonObject("geometry");
                                    final JsonObject location = geometry.getAsJsonObject("location");
                                    String lat = location.get("lat").getAsString();
                                    String lng = location.get("lng").getAsString();
                                    JsonArray addressComponentsJsonArray = result.getAsJsonArray("address_components");
                                    // Address parts that the reply lacks stay as empty strings, so
                                    // the setters below never receive null for them.
                                    String streetStr = "", cityStr = "", stateStr = "", countryStr = "", zipcodeStr = "";
                                    // Each address component is scanned through its "types" in
                                    // array order, and the first type that matches a branch
                                    // decides the field. For
                                    // {"long_name":"Lyon","types":["locality","political"]}, j=0
                                    // matches "locality", city becomes "Lyon", and the break skips
                                    // "political". A type that matches no branch lets the scan
                                    // continue to the component's next type.
                                    for (int i = 0; i < addressComponentsJsonArray.size(); i++) {
                                        JsonObject temp = addressComponentsJsonArray.get(i).getAsJsonObject();
                                        JsonArray typeJsonArray = temp.getAsJsonArray("types");
                                        for (int j = 0; j < typeJsonArray.size(); j++) {
                                            String typeStr = typeJsonArray.get(j).getAsString();
                                            Log.i("typeStr", typeStr + "");
                                            if (typeStr.equalsIgnoreCase("postal_code")) {
                                                // Fields other than the street are assigned, not
                                                // appended, so a later component of the same type
                                                // overwrites an earlier one.
                                                zipcodeStr = temp.get("long_name").getAsString();
                                                break;
                                            } else if (typeStr.equalsIgnoreCase("country")) {
                                                countryStr = temp.get("long_name").getAsString();
                                                break;
                                            } else if (typeStr.equalsIgnoreCase("administrative_area_level_1")) {
                                                stateStr = temp.get("long_name").getAsString();
                                                break;
                                            } else if (typeStr.equalsIgnoreCase("locality")) {
                                                cityStr = temp.get("long_name").getAsString();
                                                break;
                                            } else if (typeStr.equalsIgnoreCase("administrative_area_level_3") && cityStr.isEmpty()) {
                                                cityStr = temp.get("long_name").getAsString();
                                                break;
                                            } else if (typeStr.equalsIgnoreCase("street_number") || typeStr.equalsIgnoreCase("route")) {
                                                if (streetStr.length() > 0) {
                                                    streetStr = streetStr + " " + temp.get("long_name").getAsString();
                                                } else {
                                                    streetStr = temp.get("long_name").getAsString();
                                                }
                                                break;
                                            }

                                        }
                                    }
                                    // formatted_address, name and place_id must all be present, or
                                    // get returns null and the RuntimeException path reports an
                                    // error.
                                    place.setFullAddress(result.get("formatted_address").getAsString());
                                    place.setName(result.get("name").getAsString());
                                    place.setId(result.get("place_id").getAsString());
                                    place.setAddress(streetStr);
                                    place.setCity(cityStr);
                                    place.setCountry(countryStr);
                                    place.setState(stateStr);
                                    place.setZip(zipcodeStr);
                                    place.setLat(lat);
                                    place.setLng(lng);
                                    Log.i("place", "address = " + streetStr + ", city = " + cityStr + ", state = " + stateStr + ", country = " + countryStr + ", zip = " + zipcodeStr);
                                    emitter.onNext(place);
                                    emitter.onComplete();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                // Only the message is kept, so the exception's type and stack do
                                // not reach the subscriber.
                                emitter.onError(new Throwable(e.getMessage()));
                            }
                        } else {
                            response.close();
                            // As in performSearchPlace, the unread body is closed before the
                            // status code is reported.
                            emitter.onError(new Throwable("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
