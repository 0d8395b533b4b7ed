/*
 * Sends lineup and position requests to the server through HttpManager's asyncPost and turns each
 * reply into a call on the OnLineupListener passed in. Every request carries the API key and the
 * user_id read from SharedPreferencesUtil. The two loads add the event id, the save adds the
 * lineup fields plus a JSON array of players, and addPosition adds team, abbreviation and name.
 * Each success callback parses the reply as JSON and reports a JSONException through
 * onFailureException, while the fail callback forwards its string to onFailure. Results arrive
 * only through the listener, since the methods return nothing.
 */
package com.norsatia.sportTeamApp.schedule.model;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.LineupPlayerBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.LineupJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of requests; each call's listener is
 * captured by that call's own callbacks.
 */
public class LineupModelImp implements LineupModel {


    /**
     * Fetches the lineup of eventId in its editable form and hands it to onGetEditSuccess;
     * loadViewLineup below differs only in the URL and in calling onGetViewSuccess.
     */
    @Override
    public void loadEditLineup(String eventId, OnLineupListener listener) {
        Log.i("modelImp eventId: ", eventId);
        // The request parameters are the flat key-value array given last: api_key, event_id and
        // the stored user_id.
        HttpManager.getInstance().asyncPost(Conf.GET_EDIT_LINEUP_URL, false, false, new HttpManager.SuccessCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean bSuccess) {
                try {
                    // A null or empty reply produces no callback at all, so the listener hears
                    // neither success nor failure.
                    if (null != result && result.length() > 0) {
                        JSONObject controllerResults = new JSONObject(result);
                        Log.i("data", result);
                        // getJSONObject throws when the reply has no payload object, which lands
                        // in the catch below and is reported as an exception.
                        LineupBean lineup = new LineupJsonUtils().initFromJsonObject(controllerResults.getJSONObject("payload"));
                        Log.i("process lineup data", "1");
                        listener.onGetEditSuccess(lineup);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json",  e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                // The returned Observable is null; the result reaches the caller only through the
                // listener.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean bSuccess) {
                Log.e("onFail", "result=" + result);
                // The fail callback's string is passed on unchanged as the failure message.
                listener.onFailure(result);
            }
        }, new String[]{"api_key", Conf.API_KEY, "event_id",
                eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        });

    }


    @Override
    public void loadViewLineup(String eventId, OnLineupListener listener) {
        Log.i("modelImp eventId: ", eventId);
        // Same request shape and reply handling as loadEditLineup, posted to the view-lineup URL.
        HttpManager.getInstance().asyncPost(Conf.GET_LINEUP_URL, false, false, new HttpManager.SuccessCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean bSuccess) {
                try {
                    if (null != result && result.length() > 0) {
                        JSONObject controllerResults = new JSONObject(result);
                        Log.i("data", result);
                        LineupBean lineup = new LineupJsonUtils().initFromJsonObject(controllerResults.getJSONObject("payload"));
                        Log.i("process lineup data", "1");
                        listener.onGetViewSuccess(lineup);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json",  e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean bSuccess) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, new String[]{"api_key", Conf.API_KEY, "event_id",
                eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
    }

    /**
     * Serializes every player of the lineup and posts the whole lineup in one request; the
     * server's reply is only checked to be JSON, and its content is not read.
     */
    @Override
    public void setLineup(LineupBean lineup, OnLineupListener listener) {
        Log.i("setLineup: ", "");

        JSONArray lineupParamArray = new JSONArray();
        // If building an entry throws, the empty catch keeps the entries added so far, and the
        // request below still goes out with them.
        try {
            List<LineupPlayerBean> players = lineup.getPlayers();
            // sort_order is rebuilt from list position, starting at 1, so the order of
            // getPlayers() decides it: three players get 1, 2 and 3 regardless of any earlier
            // order.
            int index = 1;
            for (int i = 0; i < players.size(); i++) {
                LineupPlayerBean playerBean = players.get(i);
                JSONObject lineupPlayers = new JSONObject();
                lineupPlayers.put("id", playerBean.getId());
                lineupPlayers.put("lineup_id", playerBean.getLineupId());
                lineupPlayers.put("player_id", playerBean.getPlayerId());
                lineupPlayers.put("color", playerBean.getColor());
                lineupPlayers.put("sort_order", index);
                lineupPlayers.put("position", playerBean.getPosition());
                lineupParamArray.put(lineupPlayers);
                index++;
                }
            Log.i("playersProcessed: ", "");
        } catch (JSONException e) {
        }

        // The player array is sent as a string under the lineup key, next to the team id, event
        // id, lineup id and status taken from the bean.
        HttpManager.getInstance().asyncPost(Conf.SET_LINEUP_URL, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean bSuccess) {
                try {
                    if (null != result && result.length() > 0) {
                        // Parsing here only rejects a reply that is not a JSON object; none of its
                        // fields are read before onSuccess is called.
                        JSONObject controllerResults = new JSONObject(result);
                        Log.i("setLineupdata", result);
                        Log.i("process lineup data", "1");
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json",  e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean bSuccess) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, new String[]{"api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
            "team_id", lineup.getTeamId(), "event_id", lineup.getEventId(), "lineup_id", lineup.getId(), "status", lineup.getStatus(), "lineup", lineupParamArray.toString()});
    }

    /**
     * Creates a position for the team and reports the server's stored version of it, built into a
     * new PositionBean, through onSuccess(PositionBean).
     */
    @Override
    public void addPosition(PositionBean position, OnLineupListener listener) {
        // The request sends the bean's abbreviation under abbreviation and its position
        // description under name.
        HttpManager.getInstance().asyncPost(Conf.ADD_POSITION_URL, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean bSuccess) {
                try {
                    if (null != result && result.length() > 0) {
                        JSONObject controllerResults = new JSONObject(result);
                        Log.i("setLineupdata", result);
                        // The created position is read from payload.Position; a missing key or
                        // field throws and is reported through onFailureException.
                        JSONObject positionJsonObject = controllerResults.getJSONObject("payload").getJSONObject("Position");
                        PositionBean positionBean = new PositionBean();
                        positionBean.setId(positionJsonObject.getString("id"));
                        // Ids -1 and -2 keep the plain name; any other id shows name and
                        // description together, so name GK with description Goalkeeper becomes GK
                        // (Goalkeeper).
                        if (positionJsonObject.getString("id").equalsIgnoreCase("-1") || positionJsonObject.getString("id").equalsIgnoreCase("-2")) {
                            positionBean.setName(positionJsonObject.getString("name"));
                        } else {
                            positionBean.setName(positionJsonObject.getString("name") + " (" + positionJsonObject.getString("description") + ")");
                        }
                        // The abbreviation is filled from the reply's name field, not from the
                        // description.
                        positionBean.setAbreviation(positionJsonObject.getString("name"));
                        positionBean.setPositionDescription(positionJsonObject.getString("description"));
                        positionBean.setSportId(positionJsonObject.getString("sport_id"));
                        positionBean.setTeamId(positionJsonObject.getString("team_id"));
                        positionBean.setStatus(positionJsonObject.getString("status"));
                        Log.i("process lineup data", "1");
                        listener.onSuccess(positionBean);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json",  e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean bSuccess) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, new String[]{"api_key", Conf.API_KEY, "user_id",
                SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", position.getTeamId(),
                "abbreviation", position.getAbreviation(),
                "name", position.getPositionDescription()});
    }
}
