/*
 * Fetches and caches advertising data per team, and reports ad-related purchase and activity
 * events to the server through HttpManager. getAds and getTeamAds first look in in-memory maps; on
 * a miss they post a request, store the parsed result, then notify the listener. Both methods
 * share one set of in-flight team ids, so a second call for a team already being fetched by either
 * one waits and replays whatever the maps hold. Team id "0" short-circuits both to empty results.
 * The other methods post once per call, may write flags into Global, and report to the listener
 * without caching here.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AdBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AdJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModelImpl {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so the maps below
     * are shared by every caller.
     */
    private static AdModelImpl adModelImpl = new AdModelImpl();
    /**
     * Flat ad list per team id, filled by getAds; a missing or empty list counts as not cached.
     */
    public HashMap<String, List<AdBean>> datasource = new HashMap<>();
    /**
     * Per team id, ad lists grouped by the keys of the server's Ads object, filled by getTeamAds.
     */
    public HashMap<String, HashMap<String, List<AdBean>>> teamAds = new HashMap<>();
    /**
     * Per team id, the PingPongBalls strings from the team-ads response, kept in server order.
     */
    public HashMap<String, List<String>> pingPongBalls = new HashMap<>();
    /**
     * Team ids with a request in flight. getAds and getTeamAds both use this set, so a pending
     * call from one sends the other down its delayed replay path for the same team.
     */
    @NonNull
    private final Set<String> mRequestedTeamIds = new HashSet<>();
    @NonNull
    private final String TAG = this.getClass().getSimpleName();



    public static AdModelImpl getInstance() {

        return adModelImpl;
    }

    /**
     * Serves a non-empty cached list at once with the flag false; otherwise posts at most one
     * request per team. Example: team "12", uncached and not pending, is marked, the response is
     * parsed, datasource gets the list for "12", and then onSuccess(list, true) runs.
     */
    public synchronized void getAds(String teamId, @Nullable OnLoadListListener<AdBean> listener) {

        List<AdBean> result = datasource.get(teamId);

        if (result != null && result.size() > 0) {
            Log.i("getAds", "data already exit ");
            if (listener != null)
                listener.onSuccess(result, false);
        } else if (!teamId.equalsIgnoreCase("0")) {

            Log.i(TAG, "from server ");
            // Only the first caller for a team posts. While that request is pending, later
            // callers, including ones whose pending request came from getTeamAds, take the delayed
            // replay below.
            if (!mRequestedTeamIds.contains(teamId)) {
                mRequestedTeamIds.add(teamId);

                HttpManager.getInstance().asyncPost(Conf.AD_URL, new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                        // The body may be null here; it is logged before any check.
                        Log.e("getTeamAd results:", result);
                        // The in-flight mark is cleared once any response arrives, including a
                        // failed request.
                        mRequestedTeamIds.remove(teamId);

                        // A null body reaches no listener method. An empty body doesn't either,
                        // because the length check below skips it.
                        if (result != null) {
                            try {

                                if (result.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(result);

                                    // Expects payload.Ads to be an array; a missing key or another
                                    // type throws JSONException, which the catch reports as
                                    // onFailureException.
                                    List<AdBean> adBeans = new AdJsonUtils().initFromJsonArray(jsonObject.getJSONObject("payload").getJSONArray("Ads"));

                                    // A null parse result is not cached, but the listener still
                                    // receives it.
                                    if (adBeans != null) {
                                        datasource.put(teamId, adBeans);
                                    }

                                    if (listener != null) {
                                        listener.onSuccess(adBeans, true);
                                    }


                                }

                            } catch (JSONException e) {
                                Log.e("parse ad json", e.toString());
                                e.printStackTrace();
                                if (listener != null)
                                    listener.onFailureException(e.toString());
                            }
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {

                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        mRequestedTeamIds.remove(teamId);
                        if (listener != null)
                            listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY, "team_id", teamId);
            } else {
                Log.i(TAG, "Try to send getAds api call for the same team for more than once, will wait for 2 seconds, and use response from previous request as best effort response.");
                // The runnable is scheduled with 2000L, which the log above calls two seconds, and
                // then reads datasource. If the earlier request has stored nothing by then, this
                // listener is never called.
                HandlerHelper.runOnUiThread(new Runnable() {
                    @UiThread
                    @Override
                    public void run() {
                        List<AdBean> result = datasource.get(teamId);
                        if (result != null && listener != null) {
                            listener.onSuccess(result, true);
                        }
                    }
                }, true, 2000L);
            }


        } else {

            // Team id "0", which the log calls the all-team selection, gets an empty list with no
            // request and no caching.
            Log.i("getAds", "select team is all team, return empty");
            if (listener != null)
                listener.onSuccess(new ArrayList(), false);
        }

    }

    /**
     * Same pattern as getAds, but for grouped ads, ping-pong strings and the partner-ads flag. The
     * cache counts only when all three exist and the map and list are non-empty. The empty
     * placeholders stored for responses without an Ads object never pass this test, so the next
     * call posts again.
     */
    public synchronized void getTeamAds(String teamId, @Nullable OnLoadListListener<AdBean> listener) {
        HashMap<String, List<AdBean>> adsResult = teamAds.get(teamId);
        List<String> pingPongBallsResult = pingPongBalls.get(teamId);
        // Boxed Boolean so that null can mark a team with no stored partner-ads flag; the
        // containsKey check avoids reading a missing entry.
        Boolean teamHasPartnerAds = Global.getInstance().teamHasPartnerAds.containsKey(teamId) ? Global.getInstance().teamHasPartnerAds(teamId) : null;
        if (adsResult != null && adsResult.size() > 0 && pingPongBallsResult != null && pingPongBallsResult.size() > 0 && teamHasPartnerAds != null) {
            Log.i(
                    "getAds",
                    "data already exit "
            );
            if (listener != null)
                listener.onGetAdsSuccess(adsResult, pingPongBallsResult);
        } else if (!teamId.equalsIgnoreCase("0")) {
            Log.i(
                    TAG,
                    "from server "
            );
            // Uses the same in-flight set as getAds, so one pending request for a team gates both
            // methods.
            if (!mRequestedTeamIds.contains(teamId)) {
                mRequestedTeamIds.add(teamId);
                // The success path reads payload.Ads, payload.PingPongBalls and
                // payload.has_ads_from_partners; if any of them is missing, getJSONObject,
                // getJSONArray or getString throws into the JSON catch.
                HttpManager.getInstance().asyncPost(
                        Conf.TEAM_ADS_URL,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                Log.e(
                                        "getTeamAd results:",
                                        result
                                );
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // The mark is cleared here only after the body parses as
                                        // JSON; a null or empty body clears it in the outer else
                                        // branch.
                                        mRequestedTeamIds.remove(teamId);
                                        // The full branch runs only when payload.Ads is a JSON
                                        // object; any other value, such as an array, stores empty
                                        // placeholders in the else branch.
                                        if (jsonObject.getJSONObject("payload").get("Ads") instanceof JSONObject) {
                                            JSONObject adsArray = jsonObject.getJSONObject("payload").getJSONObject("Ads");
                                            JSONArray pingPongBallsArray = jsonObject.getJSONObject("payload").getJSONArray("PingPongBalls");
                                            String hasPartnerAdsResult = jsonObject.getJSONObject("payload").getString("has_ads_from_partners");
                                            // Only the exact string "1" gives true; anything else,
                                            // including "true", gives false.
                                            Boolean hasPartnerAds = hasPartnerAdsResult.equals("1") ? true : false;
                                            Log.i(
                                                    TAG,
                                                    "Got Data"
                                            );
                                            // Written before the ads; together with the two maps
                                            // written below it forms the three-part cache test at
                                            // the top of the method.
                                            Global.getInstance().setTeamHasPartnerAdsValue(teamId, hasPartnerAds);
                                            List<String> pingPongBalls = new ArrayList<String>();
                                            for (int ind = 0; ind < pingPongBallsArray.length(); ind++) {
                                                // Indices rise from 0, so add(ind, …) appends and
                                                // keeps server order.
                                                pingPongBalls.add(ind, pingPongBallsArray.getString(ind));
                                            }
                                            // The qualified name is needed because the local list
                                            // shadows the field of the same name.
                                            AdModelImpl.this.pingPongBalls.put(teamId, pingPongBalls);
                                            Log.i(
                                                    TAG,
                                                    "Got the balls "
                                            );

                                            HashMap<String, List<AdBean>> hashMapAds = new HashMap<>();
                                            Log.i(
                                                    TAG,
                                                    "Getting the ads"
                                            );
                                            JSONArray keysArray = adsArray.names();
                                            // Each key of Ads becomes a map key holding its own
                                            // parsed ad list; an Ads object with two keys yields a
                                            // map with those same two keys.
                                            for (int kn = 0; kn < keysArray.length(); kn++) {
                                                String curKey = keysArray.getString(kn);
                                                JSONArray adArray = adsArray.getJSONArray(curKey);
                                                hashMapAds.put(curKey, new AdJsonUtils().initFromJsonArray(adArray));
                                            }

                                            // Stored only after every key has parsed. If a key
                                            // fails, teamAds gets no entry for this team, while
                                            // the flag and ping-pong list written above remain.
                                            teamAds.put(teamId, hashMapAds);
                                            Log.i(
                                                    TAG,
                                                    "Processed the partner ads"
                                            );
                                            // Here, and on the other response paths, listener is
                                            // null-checked as it is declared @Nullable.
                                            if (listener != null)
                                                listener.onGetAdsSuccess(hashMapAds, pingPongBalls);
                                        } else {
                                            HashMap<String, List<AdBean>> hashMapAds = new HashMap<>();
                                            teamAds.put(teamId, hashMapAds);
                                            List<String> pingpongBalls = new ArrayList<>();
                                            // This writes the field: the local is spelled
                                            // pingpongBalls, so pingPongBalls resolves to the map
                                            // field.
                                            pingPongBalls.put(teamId, pingpongBalls);
                                            if (listener != null)
                                                listener.onGetAdsSuccess(hashMapAds, pingpongBalls);
                                        }
                                    } else {
                                        // A null or empty body is treated as a team without ads:
                                        // empty placeholders are stored and reported as success.
                                        mRequestedTeamIds.remove(teamId);
                                        HashMap<String, List<AdBean>> hashMapAds = new HashMap<>();
                                        teamAds.put(teamId, hashMapAds);
                                        List<String> pingpongBalls = new ArrayList<>();
                                        pingPongBalls.put(teamId, pingpongBalls);
                                        if (listener != null)
                                            listener.onGetAdsSuccess(hashMapAds, pingpongBalls);
                                    }

                                } catch (JSONException e) {
                                    Log.e(
                                            "parse ad json",
                                            e.toString()
                                    );
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.onFailureException(e.toString());
                                        mRequestedTeamIds.remove(teamId);
                                    }
                                }
                                return null;
                            }
                        },
                        new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean fromCache) {
                                Log.e(
                                        "onFail",
                                        "result=" + result
                                );
                                if (listener != null) {
                                    listener.onFailure(result);
                                    mRequestedTeamIds.remove(teamId);
                                }
                            }
                        },
                        "api_key",
                        Conf.API_KEY,
                        "team_id",
                        teamId
                );
            } else {
                Log.i(TAG, "Try to send getAds api call for the same team for more than once, will wait for 2 seconds, and use response from previous request as best effort response.");
                // Replays what the maps hold once the 2000L delay has passed; if teamAds still has
                // no entry for the team, the listener is not called.
                HandlerHelper.runOnUiThread(new Runnable() {
                    @UiThread
                    @Override
                    public void run() {
                        HashMap<String, List<AdBean>> adsResult = teamAds.get(teamId);
                        List<String> pingPongBallsResult = pingPongBalls.get(teamId);
                        if (adsResult != null && pingPongBalls != null && listener != null) {
                            listener.onGetAdsSuccess(adsResult, pingPongBallsResult);
                        }
                    }
                }, true, 2000L);
            }
        } else {

            // Team id "0" gets a fresh empty map and list, with no request and nothing cached.
            HashMap<String, List<AdBean>> hashMapAds = new HashMap<>();
            List<String> pingPongBalls = new ArrayList<>();
            if (listener != null)
                listener.onGetAdsSuccess(hashMapAds, pingPongBalls);
        }

    }

    /**
     * The parameters isNorsaTia, fromCache and saveToCache are not read. The call always uses the
     * fixed flags below and the stored user_id.
     */
    public void getNorsatiaModules(Boolean isNorsaTia, Boolean fromCache, Boolean saveToCache, OnLoadListListener<AdBean> listener) {

        HttpManager.getInstance().asyncPost(Conf.GET_NORSATIA_MODULES_URL, false, true, SharedPreferencesUtil.getInstance().getString("user_id"), true  , new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                JSONObject jsonObject;
                JSONArray teamsAdArray;
                JSONObject teamObject;
                try {
                    if (result != null) {
                        if (result.length() > 0) {
                            jsonObject = new JSONObject(result);

                            teamsAdArray = jsonObject.getJSONObject("payload").getJSONArray("TeamAds");
                            // Each TeamAds entry sets that team's show-ads flag in Global: "1" in
                            // any letter case gives true, anything else false.
                            for (int x = 0; x < teamsAdArray.length(); x++) {
                                teamObject = teamsAdArray.getJSONObject(x);
                                String team_id = teamObject.getString("team_id");
                                Boolean teamAdStatus = ((teamObject.getString("ads_enabled")).equalsIgnoreCase("1") ? true : false);
                                Global.getInstance().setShowTeamAds(team_id,teamAdStatus );
                            }
                            // Stays false unless UserAds exists and its ads_disabled equals 1.
                            Boolean userRemovedAds = false;
                            if (jsonObject.getJSONObject("payload").has("UserAds")) {
                                JSONObject payloadNorsaTiaModuleObject = jsonObject.getJSONObject("payload").getJSONObject("UserAds");
                                if (payloadNorsaTiaModuleObject.has("ads_disabled")) {
                                    Integer adsVisible = payloadNorsaTiaModuleObject.getInt("ads_disabled");
                                    if (adsVisible == 1) {
                                        userRemovedAds = true;
                                    }
                                }
                            }
                            // Written for every parsed non-empty body, so a response without
                            // UserAds resets the user flag to false.
                            Global.getInstance().setUserHasAdsDisabledThroughNorsaTia(userRemovedAds);
                        }
                    }
                    // Also reached for a null or empty body, in which case no flag has changed.
                    listener.onSuccess();

                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    // Team flags set before the failing entry keep the values already written.
                    listener.onFailureException(e.toString());
                }


                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }
    /**
     * Asks the server about a module for this team and the stored user. A parsed response ends in
     * one of three listener calls: onGetNorsatiaModuleSuccess, onGetRemoveUrlSuccess or onFailure.
     */
    public void checkForNorsatiaModules(String teamId, OnLoadListListener<AdBean> listener) {

        HttpManager.getInstance().asyncPost(Conf.CHECK_FOR_NORSATIA_MODULES_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                JSONObject jsonObject;
                HashMap<String, String> teamModule = null;
                String removeAdsUrl = "";
                try {
                    if (result != null) {
                        if (result.length() > 0) {
                            jsonObject = new JSONObject(result);

                            if (jsonObject.getJSONObject("payload").has("NorsatiaModule")) {
                                JSONObject payloadNorsaTiaModuleObject = jsonObject.getJSONObject("payload").getJSONObject("NorsatiaModule");
                                teamModule = new HashMap<>();
                                // Each field falls back to an empty string when absent, except
                                // is_trial, which falls back to "0".
                                teamModule.put("id", payloadNorsaTiaModuleObject.has("id") ? payloadNorsaTiaModuleObject.getString("id") : "");
                                teamModule.put("user_id", payloadNorsaTiaModuleObject.has("user_id") ? payloadNorsaTiaModuleObject.getString("user_id") : "");
                                teamModule.put("subscription_id", payloadNorsaTiaModuleObject.has("subscription_id") ? payloadNorsaTiaModuleObject.getString("subscription_id") : "");
                                teamModule.put("type", payloadNorsaTiaModuleObject.has("type") ? payloadNorsaTiaModuleObject.getString("type") : "");
                                teamModule.put("status", payloadNorsaTiaModuleObject.has("status") ? payloadNorsaTiaModuleObject.getString("status") : "");
                                teamModule.put("created", payloadNorsaTiaModuleObject.has("created") ? payloadNorsaTiaModuleObject.getString("created") : "");
                                teamModule.put("modified", payloadNorsaTiaModuleObject.has("modified") ? payloadNorsaTiaModuleObject.getString("modified") : "");
                                teamModule.put("association_id", payloadNorsaTiaModuleObject.has("association_id") ? payloadNorsaTiaModuleObject.getString("association_id") : "");
                                teamModule.put("season_id", payloadNorsaTiaModuleObject.has("season_id") ? payloadNorsaTiaModuleObject.getString("season_id") : "");
                                teamModule.put("team_id", payloadNorsaTiaModuleObject.has("team_id") ? payloadNorsaTiaModuleObject.getString("team_id") : "");
                                teamModule.put("created_by", payloadNorsaTiaModuleObject.has("created_by") ? payloadNorsaTiaModuleObject.getString("created_by") : "");
                                teamModule.put("modified_by", payloadNorsaTiaModuleObject.has("modified_by") ? payloadNorsaTiaModuleObject.getString("modified_by") : "");
                                teamModule.put("mobile_subscription_id", payloadNorsaTiaModuleObject.has("mobile_subscription_id") ? payloadNorsaTiaModuleObject.getString("mobile_subscription_id") : "");
                                teamModule.put("include_sub_organizations", payloadNorsaTiaModuleObject.has("include_sub_organizations") ? payloadNorsaTiaModuleObject.getString("include_sub_organizations") : "");
                                teamModule.put("created_by_name", payloadNorsaTiaModuleObject.has("created_by_name") ? payloadNorsaTiaModuleObject.getString("created_by_name") : "");
                                teamModule.put("is_trial", payloadNorsaTiaModuleObject.has("is_trial") ? payloadNorsaTiaModuleObject.getString("is_trial") : "0");
                                teamModule.put("days_remaining", payloadNorsaTiaModuleObject.has("days_remaining") ? payloadNorsaTiaModuleObject.getString("days_remaining") : "");
                                teamModule.put("remove_ads_url", payloadNorsaTiaModuleObject.has("remove_ads_url") ? payloadNorsaTiaModuleObject.getString("remove_ads_url") : "");
                                // An active module turns ads off for this team in Global.
                                Global.getInstance().setShowTeamAds(teamId,false);
                            } else if (jsonObject.getJSONObject("payload").has("remove_ads_url")){
                                // Read only when no NorsatiaModule object is present.
                                removeAdsUrl = jsonObject.getJSONObject("payload").getString("remove_ads_url");
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    // Drops a partly filled map, so a parse error ends in onFailure rather than a
                    // partial success.
                    teamModule = null;
                }

                // The module map comes before the remove-ads URL. A null or empty body, or one
                // with neither, ends in onFailure with a fixed message.
                if (teamModule != null) {
                    listener.onGetNorsatiaModuleSuccess(teamModule);
                } else if (!removeAdsUrl.isEmpty()) {
                    listener.onGetRemoveUrlSuccess(removeAdsUrl);
                } else {
                    listener.onFailure("Something went wrong");
                }

                return null;

            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // A failed request is reported as onGetNorsatiaModuleSuccess(null), not onFailure,
                // so that callback must accept a null map.
                listener.onGetNorsatiaModuleSuccess(null);

            }
        }, "api_key", Conf.API_KEY, "team_id", teamId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }

    /**
     * Reads four purchase fields from params, each null when its key is absent, and posts them
     * with the stored user_id and platform "android".
     */
    public void logUserRemoveAds(HashMap<String, String> params, OnLoadListListener<AdBean> listener) {
        String original_transaction_id = params.get("original_transaction_id");
        String product_id = params.get("product_id");
        String subscription_type = params.get("subscription_type");
        String original_transaction_date = params.get("original_transaction_date");

        HttpManager.getInstance().asyncPost(Conf.LOG_USER_REMOVE_ADS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // The failure path also calls onSuccess, so the listener hears success on both
                // paths and the failure text goes only to the log.
                listener.onSuccess();
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "original_transaction_id", original_transaction_id, "product_id", product_id, "subscription_type", subscription_type, "platform", "android", "original_transaction_date",original_transaction_date);

    }

    /**
     * Posts an opaque data string. Success ignores the body and calls onSuccess(null); failure
     * passes the failure text to onFailure.
     */
    public void logAdActivity(String data, OnLoadListListener<Object> listener) {
        HttpManager.getInstance().asyncPost(Conf.LOG_ACTIVITY_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                listener.onSuccess(null);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "data", data);
    }

}
