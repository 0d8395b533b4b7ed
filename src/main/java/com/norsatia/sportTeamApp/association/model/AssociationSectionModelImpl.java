/*
 * Fetches association, team, schedule, score, stat, standing and roster data from the backend and
 * turns the JSON replies into beans, lists and maps for an OnAssociationSectionListener. Each
 * public method reads its request values from the caller's map or parameters, starts an
 * asynchronous POST through the HttpManager singleton with the API key and the stored user id, and
 * returns at once. The success callback parses the reply's "payload" object and reports through
 * one listener method. A JSONException goes to onFailureException, and a failed request goes to
 * onFailure with the failure text. The private mapObj helper turns each row object of the stats
 * and standings tables into a nested map of string values.
 */
package com.norsatia.sportTeamApp.association.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.StandingColumnBean;
import com.norsatia.sportTeamApp.bean.StatLeaderBean;
import com.norsatia.sportTeamApp.bean.StatisticGroupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationEventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationSeasonJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.StatLeaderJsonUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.StatisticGroupJsonUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Everything a request needs is carried in the method arguments and in the locals
 * that the anonymous callbacks use, and each call's results go only to the listener passed with
 * that call.
 */
public class AssociationSectionModelImpl {

    /**
     * Copies one JSON object into a HashMap whose leaf values are strings. Strings are kept as
     * they are, Integer values become their decimal text, Float or Double values become Double
     * text, and nested objects are converted recursively into nested maps. Values of any other
     * type, such as booleans, arrays or JSON null, are not put in the map. For example,
     * {"team":"Hawks","w":7,"pct":0.5,"t":{"id":"3"}} becomes {team="Hawks", w="7", pct="0.5",
     * t={id="3"}}. The result is a HashMap, so the key order of the JSON object is not kept.
     */
    private HashMap<String, Object> mapObj(JSONObject object) {

        HashMap<String, Object> map = new HashMap<>();
        try {
            // keys() walks each name of this object once. Recursion into nested objects uses a
            // fresh iterator and a fresh map.
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {

                String key = keys.next();

                // Each branch reads the value again with get(key), and the first type that matches
                // decides how the value is stored.
                if (object.get(key) instanceof String) {
                    map.put(key, object.getString(key));
                } else if (object.get(key) instanceof Integer) {
                    // getInt on an Integer value gives the same number back, so 7 is stored as the
                    // string "7".
                    map.put(key, String.valueOf(object.getInt(key)));
                } else if (object.get(key) instanceof Float || object.get(key) instanceof Double) {
                    // getDouble widens a Float to double, so 0.5 is stored as "0.5" and a whole
                    // Double such as 3.0 is stored as "3.0", not "3".
                    map.put(key, String.valueOf(object.getDouble(key)));
                } else {
                    if (object.get(key) instanceof JSONObject) {
                        // Nesting of any depth is handled by recursion. If the inner call catches
                        // a JSONException, it returns null, and that null is stored under this
                        // key.
                        map.put(key, mapObj(object.getJSONObject(key)));
                    }
                }
            }

            return map;
        } catch (JSONException e) {
            // A JSONException anywhere in this object discards the partial map and returns null.
            // The stats and standings parsers add that null to their row lists as it is, so a row
            // entry can be null.
            return null;
        }
    }

    /**
     * Requests the detail payload for one association, season and team. When the reply parses, the
     * listener gets the association bean, the default season and structure ids, three keyed lookup
     * maps, the season list and the tab list in one call. The map must hold association_id,
     * season_id and team_id. A missing key makes toString throw NullPointerException here, before
     * any request starts.
     */
    public void getAssociationDetails(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        // The ids are read before asyncPost is called, so that a missing key fails synchronously
        // in this method rather than later in a callback.
        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String team_id = hashMap.get("team_id").toString();

        // The arguments after the two callbacks alternate request parameter names and values. They
        // are the API key from Conf, the user id stored under "user_id" in SharedPreferencesUtil,
        // then the team, season and association ids.
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_DETAILS_URL, new HttpManager.SuccessCallback() {

            // Runs when the request succeeds, with the raw reply body. Every listener call for a
            // successful transport happens inside this method.
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                // Only the length of the reply is logged, not its content.
                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body skips parsing. In this method it reaches no listener call at
                    // all, while the other request methods report an empty body through onFailure.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        // Every field read below comes from the "payload" object. A reply without
                        // it throws JSONException, which is caught below and reported through
                        // onFailureException.
                        JSONObject response = jsonObject.getJSONObject("payload");

                        // Both default ids are required. If either one is missing, getString
                        // throws and no details are delivered.
                        String default_season_id = response.getString("default_season_id");
                        String default_structure_id = response.getString("default_structure_id");

                        // AssociationJsonUtils builds the association bean from the same payload
                        // object that also holds the seasons, structures, statistic groups and
                        // tabs read below.
                        AssociationBean associationBean = AssociationJsonUtils.initFromJsonObject(response);

                        // The seasons array is required, and the bean list keeps the reply's array
                        // order.
                        JSONArray jSeasons = response.getJSONArray("Seasons");
                        List<AssociationSeasonBean> seasonBeans = new ArrayList<>();

                        for (int i = 0; i < jSeasons.length(); i++) {
                            seasonBeans.add(AssociationSeasonJsonUtils.initFromJsonObject(jSeasons.getJSONObject(i)));
                        }

                        // Each key of SeasonDivisionStructures becomes a map key whose value is
                        // that key's divisions, stored as id/name beans. The display name comes
                        // from the division's "value" field. For example,
                        // {"12":[{"id":"4","value":"U10"}]} gives {"12"=[Bean id "4", name
                        // "U10"]}, and a key with an empty array maps to an empty list.
                        JSONObject jSeasonDivisionStructures = response.getJSONObject("SeasonDivisionStructures");
                        Iterator<String> divisionStructures = jSeasonDivisionStructures.keys();
                        HashMap<String, List<Bean>> seasonDivisionStructures = new HashMap<>();

                        while (divisionStructures.hasNext()) {

                            String key = divisionStructures.next();
                            JSONArray jDivisionArray = jSeasonDivisionStructures.getJSONArray(key);
                            List<Bean> divisions = new ArrayList<>();

                            for (int i = 0; i < jDivisionArray.length(); i++) {

                                JSONObject jDivision = jDivisionArray.getJSONObject(i);

                                // Both "value" and "id" must be present in every division object,
                                // or the whole reply fails with JSONException.
                                String name = jDivision.getString("value");
                                String id = jDivision.getString("id");

                                Bean divisionBean = new Bean();

                                divisionBean.setId(id);
                                divisionBean.setName(name);

                                divisions.add(divisionBean);
                            }

                            seasonDivisionStructures.put(key, divisions);
                        }

                        // SeasonStandingsDivisionStructures is parsed exactly like the block
                        // above, into a separate map. It is required as well: if it is missing,
                        // the listener gets onFailureException instead of details.
                        JSONObject jSeasonStandingDivisionStructures = response.getJSONObject("SeasonStandingsDivisionStructures");
                        Iterator<String> standingseasonDivisionStructureKeys = jSeasonStandingDivisionStructures.keys();
                        HashMap<String, List<Bean>> seasonStandingDivisionStructures = new HashMap<>();

                        while (standingseasonDivisionStructureKeys.hasNext()) {

                            String key = standingseasonDivisionStructureKeys.next();
                            JSONArray jDivisionArray = jSeasonStandingDivisionStructures.getJSONArray(key);
                            List<Bean> divisions = new ArrayList<>();

                            for (int i = 0; i < jDivisionArray.length(); i++) {

                                JSONObject jDivision = jDivisionArray.getJSONObject(i);

                                String name = jDivision.getString("value");
                                String id = jDivision.getString("id");

                                Bean divisionBean = new Bean();

                                divisionBean.setId(id);
                                divisionBean.setName(name);

                                divisions.add(divisionBean);
                            }

                            seasonStandingDivisionStructures.put(key, divisions);
                        }

                        // The statistic groups for each key are built by StatisticGroupJsonUtil.
                        JSONObject jSeasonStatGroup = response.getJSONObject("SeasonStatisticGroups");
                        Iterator<String> seasonStatGroupIterator = jSeasonStatGroup.keys();
                        HashMap<String, List<StatisticGroupBean>> seasonStatGroups = new HashMap<>();

                        while (seasonStatGroupIterator.hasNext()) {

                            String key = seasonStatGroupIterator.next();
                            JSONArray jStatGroupArray = jSeasonStatGroup.getJSONArray(key);
                            List<StatisticGroupBean> statGroups = new ArrayList<>();

                            for (int i = 0; i < jStatGroupArray.length(); i++) {

                                StatisticGroupBean statisticGroupBean = StatisticGroupJsonUtil.initFromJsonObject(jStatGroupArray.getJSONObject(i));

                                // Any element for which StatisticGroupJsonUtil returns null is
                                // skipped, so a key's list can be shorter than its JSON array, or
                                // empty.
                                if (statisticGroupBean != null) {
                                    statGroups.add(statisticGroupBean);
                                }
                            }
                            // Every key from the JSON object is stored, even when its list ended
                            // up empty.
                            seasonStatGroups.put(key, statGroups);
                        }

                        Log.e("process data", "");

                        // The tabs array is required. Each tab becomes a Bean holding its id and
                        // name, in reply order.
                        JSONArray response1 = response.getJSONArray("tabs");
                        List<Bean> tabDataList = new ArrayList<>();

                        for (int i = 0; i < response1.length(); i++) {
                            JSONObject jTabs = response1.getJSONObject(i);

                            Bean bean = new Bean();
                            bean.setId(jTabs.getString("id"));
                            bean.setName(jTabs.getString("name"));

                            tabDataList.add(bean);
                        }

                        // The listener is called only after every section has parsed. A
                        // JSONException in any section means no partial result is delivered, only
                        // onFailureException.
                        listener.onGetAssociationDetailsSuccess(associationBean, default_season_id, default_structure_id, seasonDivisionStructures, seasonStandingDivisionStructures, seasonStatGroups, seasonBeans, tabDataList);
                    }
                } catch (JSONException ex) {

                    // Parse errors are logged and passed on as the exception's text. This keeps
                    // them apart from transport failures, which go to onFailure.
                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                // No Observable is produced. The work of this callback ends with the listener
                // call.
                return null;
            }

        }, new HttpManager.FailCallback() {

            // Runs when the request itself fails, rather than when parsing fails.
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                // The fail callback's text is passed straight to onFailure without any change.
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id, "association_id",association_id);

    }

    /**
     * Requests one page of an association's schedule, filtered by season and divisions. It reports
     * the events together with the paging values from the reply. The map must hold association_id,
     * season_id, divisions, limit, page and request_location. Each value is sent as text, exactly
     * as given.
     */
    public void getAssociationSchedule(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String divisions = hashMap.get("divisions").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();
        String request_location = hashMap.get("request_location").toString();

        // After the callbacks come name/value pairs: the API key, the stored user id, then
        // association_id, season_id, page, limit, divisions and request_location.
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_SCHEDULE_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // Unlike getAssociationDetails, an empty body here is reported through
                    // onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // next_page and recordsTotal are both required, and a missing one throws
                        // JSONException. For example, a payload with next_page 2, recordsTotal 45
                        // and 20 events yields a 20-element list and the pair (2, 45).
                        int next_page = jResult.getInt("next_page");
                        int recordsTotal = jResult.getInt("recordsTotal");

                        List<AssociationEventBean> associationEventBeans = new ArrayList<>();

                        JSONArray jEvents = jResult.getJSONArray("events");

                        for (int i = 0; i < jEvents.length(); i++) {
                            // Each event object is converted by AssociationEventJsonUtils in array
                            // order. A non-object element makes getJSONObject throw, and the whole
                            // page fails.
                            associationEventBeans.add(AssociationEventJsonUtils.initFromJsonObject(jEvents.getJSONObject(i)));
                        }

                        Log.e("Testing Events", "testing");

                        // This reports through onGetScheduleSuccess, the same listener method that
                        // the team-scoped getSchedule uses.
                        listener.onGetScheduleSuccess(associationEventBeans, next_page, recordsTotal);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_id", association_id, "season_id", season_id, "page", page, "limit", limit, "divisions", divisions, "request_location", request_location);

    }

    /**
     * Same request parameters and parsing as getAssociationSchedule, but posted to the score URL
     * and reported through onGetScoresSuccess. The same six map keys are required.
     */
    public void getAssociationScores(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String divisions = hashMap.get("divisions").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();
        String request_location = hashMap.get("request_location").toString();

        // Sends the same name/value pairs as the schedule request: API key, user id,
        // association_id, season_id, page, limit, divisions and request_location.
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_SCORE_URL,
                new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        Log.i("Result Length", "" + result.length());

                        try {
                            // An empty body is reported as onFailure with a fixed message, and
                            // nothing is parsed.
                            if (result.length() > 0) {

                                JSONObject jsonObject = new JSONObject(result);

                                JSONObject jResult = jsonObject.getJSONObject("payload");

                                // Both paging values are required here. Only the stats methods
                                // fall back to a default when next_page is missing.
                                int next_page = jResult.getInt("next_page");
                                int recordsTotal = jResult.getInt("recordsTotal");

                                List<AssociationEventBean> associationEventBeans = new ArrayList<>();

                                JSONArray jEvents = jResult.getJSONArray("events");

                                for (int i = 0; i < jEvents.length(); i++) {
                                    // The events keep the reply's order, one AssociationEventBean
                                    // per array element.
                                    associationEventBeans.add(AssociationEventJsonUtils.initFromJsonObject(jEvents.getJSONObject(i)));
                                }

                                Log.e("Testing Events", "testing");

                                // The paging values come from the reply exactly as read, so the
                                // caller uses next_page to ask for the following page.
                                listener.onGetScoresSuccess(associationEventBeans, next_page, recordsTotal);
                            } else {
                                listener.onFailure("Something went wrong");
                            }
                        } catch (JSONException ex) {

                            Log.e("parse team and event json", ex.toString());
                            ex.printStackTrace();

                            listener.onFailureException(ex.toString());
                        }

                        return null;
                    }

                }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_id", association_id, "season_id", season_id, "page", page, "limit", limit, "divisions", divisions, "request_location", request_location);

    }

    /**
     * Requests a sorted, paged stats table for an association season. The result is a list of
     * tables, and each table is a list of row maps built by mapObj. The map must hold nine keys:
     * association_id, season_id, divisions, limit, page, request_location, sort_direction,
     * sort_column and stat_group. Each is read up front, so any missing key throws before the
     * request.
     */
    public void getAssociationStats(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String divisions = hashMap.get("divisions").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();
        String request_location = hashMap.get("request_location").toString();
        String sort_direction = hashMap.get("sort_direction").toString();
        String sort_column = hashMap.get("sort_column").toString();
        String stat_group = hashMap.get("stat_group").toString();

        // The sort and stat group values go to the server as given. Nothing is sorted or filtered
        // locally.
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_STATS_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // The outer list has one entry per inner array of "stats". Each inner list
                        // holds one map per row object.
                        List<List<HashMap<String, Object>>> statsList = new ArrayList<>();

                        JSONArray jStatsArray = jResult.getJSONArray("stats");

                        for (int i = 0; i < jStatsArray.length(); i++) {

                            List<HashMap<String, Object>> mainList = new ArrayList<>();

                            // Each element of "stats" must itself be an array, and each element of
                            // that array must be an object. Otherwise getJSONArray or
                            // getJSONObject throws, and the whole reply fails.
                            JSONArray jArray = jStatsArray.getJSONArray(i);

                            for (int j = 0; j < jArray.length(); j++) {

                                JSONObject object = jArray.getJSONObject(j);
                                // mapObj can return null for a row that fails to parse. That null
                                // is added as it is, so consumers can meet null rows.
                                mainList.add(mapObj(object));
                            }

                            statsList.add(mainList);
                        }

                        // next_page is optional in this reply and defaults to 1 when absent. For
                        // example, {"stats":[[{"n":"A","g":3}]],"recordsTotal":1} gives one table
                        // with the single row {n="A", g="3"}, with next_page 1 and recordsTotal 1.
                        int next_page;
                        if (jResult.has("next_page")) {
                            next_page = jResult.getInt("next_page");
                        } else {
                            next_page = 1;
                        }

                        // recordsTotal is still required, and a missing value throws JSONException
                        // even after the tables have been built.
                        int recordsTotal = jResult.getInt("recordsTotal");

                        listener.onGetStatsSuccess(statsList, next_page, recordsTotal);

                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_id", association_id, "season_id", season_id, "divisions", divisions, "page", page, "limit", limit, "request_location", request_location, "sort_direction", sort_direction, "sort_column", sort_column, "stat_group", stat_group);

    }

    /**
     * Requests one page of the teams in an association season, filtered by divisions. The map must
     * hold association_id, season_id, divisions, limit and page. Unlike the schedule and score
     * requests, no request_location is sent.
     */
    public void getAssociationTeams(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String divisions = hashMap.get("divisions").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();

        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_TEAMS_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // The paging values are required, as in the schedule reply.
                        int next_page = jResult.getInt("next_page");
                        int recordsTotal = jResult.getInt("recordsTotal");

                        List<TeamBean> teamBeans = new ArrayList<>();

                        // Team objects come from the "Teams" array, with a capital T, and each is
                        // built by TeamJsonUtils in array order.
                        JSONArray jEvents = jResult.getJSONArray("Teams");

                        for (int i = 0; i < jEvents.length(); i++) {
                            teamBeans.add(TeamJsonUtils.initFromJsonObject(jEvents.getJSONObject(i)));
                        }

                        Log.e("Testing Events", "testing");

                        // The listener receives the team list and the reply's paging values
                        // together.
                        listener.onGetAssociationTeamsSuccess(teamBeans, next_page, recordsTotal);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_id", association_id, "season_id", season_id, "page", page, "limit", limit, "divisions", divisions);

    }

    /**
     * A team-scoped form of getAssociationSchedule. It posts to the same schedule URL but sends
     * team_id instead of association_id, and sends no divisions. It reports through the same
     * onGetScheduleSuccess, so the listener gets results of the same shape from either request.
     * The map must hold team_id, season_id, limit, page and request_location.
     */
    public void getSchedule(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String team_id = hashMap.get("team_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();
        String request_location = hashMap.get("request_location").toString();

        // After the callbacks come name/value pairs: the API key, the user id, then team_id,
        // season_id, page, limit and request_location.
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_SCHEDULE_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // Both paging values are required, as in the association-wide schedule
                        // reply.
                        int next_page = jResult.getInt("next_page");
                        int recordsTotal = jResult.getInt("recordsTotal");

                        List<AssociationEventBean> associationEventBeans = new ArrayList<>();

                        JSONArray jEvents = jResult.getJSONArray("events");

                        for (int i = 0; i < jEvents.length(); i++) {
                            // The events keep the reply's order, one AssociationEventBean per
                            // element.
                            associationEventBeans.add(AssociationEventJsonUtils.initFromJsonObject(jEvents.getJSONObject(i)));
                        }

                        Log.e("Testing Events", "testing");

                        listener.onGetScheduleSuccess(associationEventBeans, next_page, recordsTotal);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id, "page", page, "limit", limit, "request_location", request_location);

    }

    /**
     * A team-scoped form of getAssociationScores. It posts to the same score URL with team_id in
     * place of association_id and without divisions, and reports through onGetScoresSuccess. The
     * map must hold team_id, season_id, limit, page and request_location.
     */
    public void getScores(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String team_id = hashMap.get("team_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String limit = hashMap.get("limit").toString();
        String page = hashMap.get("page").toString();
        String request_location = hashMap.get("request_location").toString();

        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_SCORE_URL,
                new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        Log.i("Result Length", "" + result.length());

                        try {
                            // An empty body is reported through onFailure with a fixed message.
                            if (result.length() > 0) {

                                JSONObject jsonObject = new JSONObject(result);

                                JSONObject jResult = jsonObject.getJSONObject("payload");

                                // next_page and recordsTotal are required, and a missing one sends
                                // the reply to onFailureException.
                                int next_page = jResult.getInt("next_page");
                                int recordsTotal = jResult.getInt("recordsTotal");

                                List<AssociationEventBean> associationEventBeans = new ArrayList<>();

                                JSONArray jEvents = jResult.getJSONArray("events");

                                for (int i = 0; i < jEvents.length(); i++) {
                                    // Each event is converted in array order. A non-object element
                                    // fails the whole reply.
                                    associationEventBeans.add(AssociationEventJsonUtils.initFromJsonObject(jEvents.getJSONObject(i)));
                                }

                                Log.e("Testing Events", "testing");

                                listener.onGetScoresSuccess(associationEventBeans, next_page, recordsTotal);
                            } else {
                                listener.onFailure("Something went wrong");
                            }
                        } catch (JSONException ex) {

                            Log.e("parse team and event json", ex.toString());
                            ex.printStackTrace();

                            listener.onFailureException(ex.toString());
                        }

                        return null;
                    }

                }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id, "page", page, "limit", limit, "request_location", request_location);

    }

    /**
     * Requests the standings of an association season for the given divisions. It delivers the
     * table rows and the column definitions that describe them. The map must hold association_id,
     * season_id and divisions.
     */
    public void getStandings(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String association_id = hashMap.get("association_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String divisions = hashMap.get("divisions").toString();

        HttpManager.getInstance().asyncPost(Conf.GET_STANDINGS_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // Both results stay null unless the reply holds both standing_columns and
                        // standings. With either one missing, the listener receives (null, null)
                        // rather than empty lists, and that still counts as success.
                        List<StandingColumnBean> standingColumnBeans = null;
                        List<List<HashMap<String, Object>>> standingsList = null;

                        JSONArray jStandingColumnsArray = null;

                        if (jResult.has("standing_columns")) {
                            jStandingColumnsArray = jResult.getJSONArray("standing_columns");
                        }

                        JSONArray jStandingsArray = null;

                        if (jResult.has("standings")) {
                            jStandingsArray = jResult.getJSONArray("standings");
                        }

                        // For example, columns
                        // [{"id":"1","column_name":"Wins","column_type":"int","abbreviation":"W","sort_order":1}]
                        // with standings [[{"team":"A","W":5}]] give one column bean and one table
                        // holding the single row {team="A", W="5"}.
                        if (jStandingsArray != null && jStandingColumnsArray != null) {

                            standingColumnBeans = new ArrayList<>();

                            for (int i = 0; i < jStandingColumnsArray.length(); i++) {

                                StandingColumnBean standingColumnBean;
                                standingColumnBean = new StandingColumnBean();
                                JSONObject object = jStandingColumnsArray.getJSONObject(i);

                                // Every column object needs id, column_name, column_type,
                                // abbreviation and sort_order, and sort_order is read as an int.
                                // Columns keep their array order. sort_order is stored on the bean
                                // and is not applied here.
                                standingColumnBean.setId(object.getString("id"));
                                standingColumnBean.setName(object.getString("column_name"));
                                standingColumnBean.setColumnType(object.getString("column_type"));
                                standingColumnBean.setAbbreviation(object.getString("abbreviation"));
                                standingColumnBean.setSortOrder(object.getInt("sort_order"));

                                standingColumnBeans.add(standingColumnBean);
                            }

                            standingsList = new ArrayList<>();

                            // The standings keep the same two-level shape as the stats tables: an
                            // array of arrays of row objects, each row turned into a map by
                            // mapObj.
                            for (int i = 0; i < jStandingsArray.length(); i++) {

                                List<HashMap<String, Object>> mainList = new ArrayList<>();
                                JSONArray jArray = jStandingsArray.getJSONArray(i);

                                for (int j = 0; j < jArray.length(); j++) {

                                    JSONObject object = jArray.getJSONObject(j);
                                    // A row that mapObj cannot convert is added as null.
                                    mainList.add(mapObj(object));
                                }

                                standingsList.add(mainList);
                            }
                        }

                        Log.e("Testing Events", "testing");

                        // The rows come first and the columns second in this call. Both are null
                        // when either array was absent.
                        listener.onGetStandingsSuccess(standingsList, standingColumnBeans);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_id", association_id, "season_id", season_id, "divisions", divisions);

    }

    /**
     * A team-scoped stats request. It sends team_id, season_id, request_location and the sort and
     * stat group values, with no divisions, limit or page. It parses the reply exactly as
     * getAssociationStats does and reports through the same onGetStatsSuccess. The map must hold
     * team_id, season_id, request_location, sort_direction, sort_column and stat_group.
     */
    public void getStats(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String team_id = hashMap.get("team_id").toString();
        String season_id = hashMap.get("season_id").toString();
        String request_location = hashMap.get("request_location").toString();
        String sort_direction = hashMap.get("sort_direction").toString();
        String sort_column = hashMap.get("sort_column").toString();
        String stat_group = hashMap.get("stat_group").toString();

        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_STATS_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jResult = jsonObject.getJSONObject("payload");

                        // One list per inner array of "stats", each holding one mapObj row per
                        // object.
                        List<List<HashMap<String, Object>>> statsList = new ArrayList<>();

                        JSONArray jStatsArray = jResult.getJSONArray("stats");

                        for (int i = 0; i < jStatsArray.length(); i++) {

                            List<HashMap<String, Object>> mainList = new ArrayList<>();

                            JSONArray jArray = jStatsArray.getJSONArray(i);

                            for (int j = 0; j < jArray.length(); j++) {

                                JSONObject object = jArray.getJSONObject(j);
                                // mapObj can return null for a row, and that null is kept in the
                                // table.
                                mainList.add(mapObj(object));
                            }

                            statsList.add(mainList);
                        }

                        // Since no page is sent in this request, a reply without next_page leads
                        // to the default of 1.
                        int next_page;
                        if (jResult.has("next_page")) {
                            next_page = jResult.getInt("next_page");
                        } else {
                            next_page = 1;
                        }

                        // recordsTotal is required here, as in the association stats reply.
                        int recordsTotal = jResult.getInt("recordsTotal");

                        listener.onGetStatsSuccess(statsList, next_page, recordsTotal);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id, "request_location", request_location, "sort_direction", sort_direction, "sort_column", sort_column, "stat_group", stat_group);

    }

    /**
     * Requests a team's overview for one season, with the ids passed directly instead of in a map.
     * It builds the team, association and season beans, the tabs, the next and last games, the
     * standings, the stat leaders and the statistic groups. All of them are delivered in one
     * onTeamDetailsSuccess call, in that order.
     */
    public void getTeamDetails(@NonNull String team_id, @NonNull String season_id, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {


        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_DETAILS_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject response = jsonObject.getJSONObject("payload");

                        // Team, Season, Association and tabs are required. Every other section is
                        // optional and is passed to the listener as null when absent.
                        JSONObject jTeam = response.getJSONObject("Team");
                        JSONObject jSeason = response.getJSONObject("Season");
                        JSONObject jAssociation = response.getJSONObject("Association");
                        JSONObject jLastGame = null;
                        JSONObject jNextGame = null;

                        // last_game and next_game are read only when present, and each must be an
                        // object when present.
                        if (response.has("last_game")) {
                            jLastGame = response.getJSONObject("last_game");
                        }

                        if (response.has("next_game")) {
                            jNextGame = response.getJSONObject("next_game");
                        }

                        JSONArray jStatLeaders = null;

                        if (response.has("stat_leaders")) {
                            jStatLeaders = response.getJSONArray("stat_leaders");
                        }

                        JSONArray jStandingColumnsArray = null;

                        if (response.has("standing_columns")) {
                            jStandingColumnsArray = response.getJSONArray("standing_columns");
                        }

                        JSONArray jStandingsArray = null;

                        if (response.has("standings")) {
                            jStandingsArray = response.getJSONArray("standings");
                        }

                        // tabs is required, and without it the whole reply fails with
                        // JSONException.
                        JSONArray jTabArray = response.getJSONArray("tabs");

                        JSONArray jStatGroupArray = null;
                        if (response.has("stat_groups")) {
                            jStatGroupArray = response.getJSONArray("stat_groups");
                        }

                        // The team's display name is taken from original_team_name. All six team
                        // fields are required.
                        TeamBean teamBean = new TeamBean();
                        teamBean.setId(jTeam.getString("id"));
                        teamBean.setName(jTeam.getString("original_team_name"));
                        teamBean.setInitials(jTeam.getString("initials"));
                        teamBean.setImageUrl(jTeam.getString("imageUrl"));
                        teamBean.setRecord(jTeam.getString("record"));
                        teamBean.setDivisionStructure(jTeam.getString("division_structure"));

                        // The association bean's image url comes from logo_url. The id, name,
                        // website and phone are required as well.
                        AssociationBean associationBean = new AssociationBean();
                        associationBean.setId(jAssociation.getString("id"));
                        associationBean.setName(jAssociation.getString("name"));
                        associationBean.setImageUrl(jAssociation.getString("logo_url"));
                        associationBean.setWebsite(jAssociation.getString("website"));
                        associationBean.setPhone(jAssociation.getString("phone"));

                        // The season bean holds the association bean just built, so the separate
                        // association argument and the season's association are the same instance.
                        AssociationSeasonBean associationSeasonBean = new AssociationSeasonBean();
                        associationSeasonBean.setId(jSeason.getString("id"));
                        associationSeasonBean.setName(jSeason.getString("name"));
                        associationSeasonBean.setSportId(jSeason.getString("sport_id"));
                        associationSeasonBean.setAssociationBean(associationBean);

                        List<Bean> tabDataList = new ArrayList<>();

                        // Each tab becomes a Bean with its id and name, in reply order.
                        for (int i = 0; i < jTabArray.length(); i++) {

                            JSONObject jTabs = jTabArray.getJSONObject(i);

                            Bean tabData = new Bean();
                            tabData.setId(jTabs.getString("id"));
                            tabData.setName(jTabs.getString("name"));
                            tabDataList.add(tabData);
                        }

                        // Each game is converted only when present, and otherwise stays null.
                        AssociationEventBean jNextGameBean = null;
                        if (jNextGame != null) {
                            jNextGameBean = AssociationEventJsonUtils.initFromJsonObject(jNextGame);
                        }

                        AssociationEventBean jLastGameBean = null;
                        if (jLastGame != null) {
                            jLastGameBean = AssociationEventJsonUtils.initFromJsonObject(jLastGame);
                        }

                        List<StandingColumnBean> standingColumnBeans = null;
                        List<List<HashMap<String, Object>>> standingsList = null;

                        // Same rule as getStandings: columns and rows are built only when both
                        // arrays exist. Otherwise both stay null.
                        if (jStandingsArray != null && jStandingColumnsArray != null) {

                            standingColumnBeans = new ArrayList<>();

                            for (int i = 0; i < jStandingColumnsArray.length(); i++) {

                                StandingColumnBean standingColumnBean;
                                standingColumnBean = new StandingColumnBean();
                                JSONObject object = jStandingColumnsArray.getJSONObject(i);

                                // Each column needs all five fields, and sort_order is read as an
                                // int.
                                standingColumnBean.setId(object.getString("id"));
                                standingColumnBean.setName(object.getString("column_name"));
                                standingColumnBean.setColumnType(object.getString("column_type"));
                                standingColumnBean.setAbbreviation(object.getString("abbreviation"));
                                standingColumnBean.setSortOrder(object.getInt("sort_order"));

                                standingColumnBeans.add(standingColumnBean);
                            }

                            standingsList = new ArrayList<>();

                            for (int i = 0; i < jStandingsArray.length(); i++) {

                                List<HashMap<String, Object>> mainList = new ArrayList<>();
                                JSONArray jArray = jStandingsArray.getJSONArray(i);

                                for (int j = 0; j < jArray.length(); j++) {

                                    JSONObject object = jArray.getJSONObject(j);
                                    // Each row becomes a mapObj map, and a row that fails to
                                    // convert is stored as null.
                                    mainList.add(mapObj(object));
                                }

                                standingsList.add(mainList);
                            }
                        }

                        // When stat_leaders is present, every element is converted in order.
                        // Unlike the statistic groups below, the leaders are added without a null
                        // check.
                        List<StatLeaderBean> statLeadersList = null;
                        if (jStatLeaders != null) {

                            statLeadersList = new ArrayList<>();

                            for (int i = 0; i < jStatLeaders.length(); i++) {
                                statLeadersList.add(StatLeaderJsonUtil.initFromJsonObject(jStatLeaders.getJSONObject(i)));
                            }
                        }

                        // When present, each statistic group is built by StatisticGroupJsonUtil,
                        // and any null result is skipped, as in getAssociationDetails.
                        List<StatisticGroupBean> statisticGroupBeans = null;
                        if (jStatGroupArray != null) {

                            statisticGroupBeans = new ArrayList<>();

                            for (int i = 0; i < jStatGroupArray.length(); i++) {

                                StatisticGroupBean statisticGroupBean = StatisticGroupJsonUtil.initFromJsonObject(jStatGroupArray.getJSONObject(i));

                                if (statisticGroupBean != null) {
                                    statisticGroupBeans.add(statisticGroupBean);
                                }
                            }
                        }

                        // The optional sections arrive here as null when they were absent. Present
                        // but empty arrays arrive as empty lists.
                        listener.onTeamDetailsSuccess(teamBean, associationBean, associationSeasonBean, tabDataList, jNextGameBean, jLastGameBean, standingColumnBeans, standingsList, statLeadersList, statisticGroupBeans);

                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                // Transport failures are logged and their text is passed straight to onFailure.
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id);

    }

    /**
     * Requests a team's roster for a season. Players and coaches are flattened into one list, with
     * a header bean before each non-empty group. The map must hold team_id and season_id.
     */
    public void getTeamRoster(@NonNull HashMap<String, String> hashMap, boolean cache, boolean cacheScaffoldLoader, boolean showLoader, OnAssociationSectionListener listener) {

        String team_id = hashMap.get("team_id").toString();

        String season_id = hashMap.get("season_id").toString();

        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_ROSTER_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                Log.i("Result Length", "" + result.length());

                try {
                    // An empty body is reported through onFailure with a fixed message.
                    if (result.length() > 0) {

                        JSONObject jsonObject = new JSONObject(result);

                        // jsonObject is reassigned to the payload, so every read below comes from
                        // the payload.
                        jsonObject = jsonObject.getJSONObject("payload");

                        List<Bean> rosterList = new ArrayList<>();

                        // The header titles are read from the application's string resources
                        // through LocalApplication each time a reply is parsed.
                        final String playerTitle = LocalApplication.getInstance().getString(R.string.common_players);
                        final String coachTitle = LocalApplication.getInstance().getString(R.string.common_coaches);

                        JSONArray jPlayers = null;

                        // players and coaches are both optional, and an absent array is treated
                        // like an empty one.
                        if (jsonObject.has("players")) {
                            jPlayers = jsonObject.getJSONArray("players");
                        }

                        JSONArray jCoaches = null;

                        if (jsonObject.has("coaches")) {
                            jCoaches = jsonObject.getJSONArray("coaches");
                        }

                        // A header bean carries only a name, which lets consumers tell it apart
                        // from the entries that follow. For example, two players and no coaches
                        // give [players header, player, player]. A reply with neither group yields
                        // an empty list, which is still delivered as success.
                        if (jPlayers != null && jPlayers.length() > 0) {


                            Bean bean = new Bean();
                            bean.setName(playerTitle);
                            rosterList.add(bean);
                            for (int i = 0; i < jPlayers.length(); i++) {

                                // Each player entry is built by PlayerJsonUtils.initFromKeyValue
                                // in array order.
                                rosterList.add(PlayerJsonUtils.initFromKeyValue(jPlayers.getJSONObject(i)));
                            }
                        }

                        // The coaches block follows the players block, so coaches always come
                        // after players in the list.
                        if (jCoaches != null && jCoaches.length() > 0) {


                            Bean bean = new Bean();
                            bean.setName(coachTitle);
                            rosterList.add(bean);
                            for (int i = 0; i < jCoaches.length(); i++) {

                                // Coaches are built by the same PlayerJsonUtils method as players.
                                rosterList.add(PlayerJsonUtils.initFromKeyValue(jCoaches.getJSONObject(i)));
                            }
                        }

                        // The listener gets the whole flattened list in a single call.
                        listener.onGetRosterSuccess(rosterList);

                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException ex) {

                    Log.e("parse team and event json", ex.toString());
                    ex.printStackTrace();

                    listener.onFailureException(ex.toString());
                }

                return null;
            }

        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                // Transport failures are logged and their text is passed straight to onFailure.
                Log.e("onFail", "result=" + result);

                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "season_id", season_id);
    }
}
