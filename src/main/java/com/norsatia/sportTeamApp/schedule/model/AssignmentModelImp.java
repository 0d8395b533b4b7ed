/*
 * Wraps the assignment endpoints of HttpManager.asyncPost in RxJava Observables: fetching the
 * predefined assignment list for a team, and adding, editing and deleting an assignment. Each
 * Observable issues its POST only when subscribed. It sends api_key and the user_id stored in
 * SharedPreferencesUtil together with that call's own fields. HttpManager's success callback
 * becomes onNext and its fail callback becomes onError, with the failure text as the message. Add
 * and edit parse the same payload shape into an AssignmentBean and fill in player details only
 * when an assigned player id is present.
 */
package com.norsatia.sportTeamApp.schedule.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.PredefinedAssignmentBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.PredefinedAssignmentJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentModelImp {

    /**
     * 获取预设功能列表
     */
    public Observable<List<PredefinedAssignmentBean>> getPredefinedAssignments(final String teamId,final boolean cacheable, final boolean forceRefresh) {
        // Emits the parsed PredefinedAssignmentBean list. cacheable and forceRefresh go straight
        // to HttpManager, and teamId is passed both as the positional argument after them and as
        // the team_id form field.
        return Observable.create(new ObservableOnSubscribe<List<PredefinedAssignmentBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<PredefinedAssignmentBean>> emitter) throws Exception {
                // Observable.create defers this call, so nothing is requested until someone
                // subscribes, and each new subscription sends its own POST.
                HttpManager.getInstance().asyncPost(Conf.PREDEFINED_ASSIGNMENTS_URL
                        , cacheable, forceRefresh, teamId,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isFromCacheFile) {
                                try {
                                    // A null or empty body emits nothing.
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonResult = new JSONObject(result);
                                        // Expects the list under payload.AssignmentPredefine; a
                                        // missing key or malformed JSON throws JSONException,
                                        // which the catch below logs.
                                        JSONArray jsonArray = jsonResult.getJSONObject("payload").getJSONArray("AssignmentPredefine");
                                        List<PredefinedAssignmentBean> playerList = new PredefinedAssignmentJsonUtils().initFromJsonArray(jsonArray);
                                        // The success path emits the list but does not call
                                        // onComplete here.
                                        emitter.onNext(playerList);
                                    }
                                } catch (JSONException e) {
                                    Log.e("parse predefined assignment list", e.toString());
                                    e.printStackTrace();
                                }
                                // No follow-up Observable is handed back to HttpManager.
                                return null;
                            }
                        },

                        new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean isException) {
                                Log.e("onFail","result="+result);
                                // The fail text becomes the Throwable message, so a subscriber
                                // reading getMessage() sees exactly what HttpManager reported.
                                emitter.onError(new Throwable(result));

                            }
                        },
                        "api_key",
                        Conf.API_KEY,
                        "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id",
                        teamId

                );
            }
        });

    }

    /**
     * Creates an assignment on an event, optionally tied to a predefined entry and a player.
     * Unlike the predefined list, it passes no cache flags to HttpManager. It emits a single
     * AssignmentBean and then completes.
     */
    public Observable<AssignmentBean> addAssignment(final String eventId, final String predefinedId, final String name, final String playerId) {
        return Observable.create(new ObservableOnSubscribe<AssignmentBean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<AssignmentBean> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.ADD_ASSIGNMENTS_URL
                        ,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isFromCacheFile) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonResult = new JSONObject(result);
                                        // Reads payload.Assignment for the core fields;
                                        // payload.Player is read later only when a player is
                                        // assigned.
                                        JSONObject jsonObject = jsonResult.getJSONObject("payload").getJSONObject("Assignment");
                                        AssignmentBean bean = new AssignmentBean();
                                        bean.setId(jsonObject.getString("id"));
                                        bean.setName(jsonObject.getString("name"));
                                        bean.setPredefinedId(jsonObject.getString("predefined_id"));
                                        bean.setAssignedPlayerId(jsonObject.getString("assigned_player_id"));
                                        // Defaults for an unassigned entry: an empty player name
                                        // and the player flag set to true; both are kept when no
                                        // player id is present.
                                        bean.setAssignedPlayerName("");
                                        bean.setPlayer(true);
                                        // Example: an assigned_player_id of "" or "0" skips the
                                        // Player lookup, while "42" reads payload.Player for the
                                        // thumbnail, name and is_player.
                                        if (!bean.getAssignedPlayerId().isEmpty() && !bean.getAssignedPlayerId().equalsIgnoreCase("0")) {
                                            // 有指定用户
                                            JSONObject playerObj = jsonResult.getJSONObject("payload").getJSONObject("Player");
                                            // is_player is a numeric string: "1" gives true and
                                            // "0" gives false; a non-numeric value throws
                                            // NumberFormatException, which the JSONException catch
                                            // does not handle.
                                            boolean isPlayer = Integer.parseInt(playerObj.getString("is_player")) == 1;
                                            bean.setImageUrl(playerObj.getString("thumbUrl"));
                                            bean.setAssignedPlayerName(playerObj.getString("name"));
                                            bean.setPlayer(isPlayer);
                                        }
                                        emitter.onNext(bean);
                                        // Completing after the single bean makes this a one-shot
                                        // result for the subscriber.
                                        emitter.onComplete();
                                    }
                                } catch (JSONException e) {
                                    Log.e("parse predefined assignment list", e.toString());
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        },

                        new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean isException) {
                                Log.e("onFail","result="+result);
                                emitter.onError(new Throwable(result));

                            }
                        },
                        "api_key",
                        Conf.API_KEY,
                        "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "event_id",
                        eventId,
                        "predefined_id",
                        predefinedId,
                        "name",
                        name,
                        "player_id",
                        playerId

                );
            }
        });

    }

    /**
     * Updates an existing assignment identified by assignment_id, posting to EDI_ASSIGNMENTS_URL.
     * It parses the response exactly like addAssignment and emits one bean before completing.
     */
    public Observable<AssignmentBean> editAssignment(final String assignmentId, final String predefinedId, final String name, final String playerId) {
        return Observable.create(new ObservableOnSubscribe<AssignmentBean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<AssignmentBean> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.EDI_ASSIGNMENTS_URL
                        ,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isFromCacheFile) {
                                try {
                                    if (result != null && result.length() > 0) {

                                        JSONObject jsonResult = new JSONObject(result);
                                        JSONObject jsonObject = jsonResult.getJSONObject("payload").getJSONObject("Assignment");
                                        AssignmentBean bean = new AssignmentBean();
                                        bean.setId(jsonObject.getString("id"));
                                        bean.setName(jsonObject.getString("name"));
                                        bean.setPredefinedId(jsonObject.getString("predefined_id"));
                                        bean.setAssignedPlayerId(jsonObject.getString("assigned_player_id"));
                                        bean.setAssignedPlayerName("");
                                        bean.setPlayer(true);
                                        // Same rule as in addAssignment: an empty or "0" player id
                                        // leaves the defaults and skips payload.Player.
                                        if (!bean.getAssignedPlayerId().isEmpty() && !bean.getAssignedPlayerId().equalsIgnoreCase("0")) {
                                            // 有指定用户
                                            JSONObject playerObj = jsonResult.getJSONObject("payload").getJSONObject("Player");
                                            boolean isPlayer = Integer.parseInt(playerObj.getString("is_player")) == 1;
                                            bean.setImageUrl(playerObj.getString("thumbUrl"));

                                            bean.setAssignedPlayerName(playerObj.getString("name"));
                                            bean.setPlayer(isPlayer);
                                        }
                                        emitter.onNext(bean);
                                        emitter.onComplete();
                                    }
                                } catch (JSONException e) {
                                    Log.e("parse predefined assignment list", e.toString());
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        },

                        new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean isException) {
                                Log.e("onFail","result="+result);
                                emitter.onError(new Throwable(result));

                            }
                        },
                        "api_key",
                        Conf.API_KEY,
                        "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "assignment_id",
                        assignmentId,
                        "predefined_id",
                        predefinedId,
                        "name",
                        name,
                        "player_id",
                        playerId

                );
            }
        });

    }
    /**
     * Deletes by assignment_id; the response body is not read, and any success emits an empty
     * string and then completes.
     */
    public Observable<String> deleteAssignment(final String assignmentId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.DELETE_ASSIGNMENTS_URL
                        ,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isFromCacheFile) {
                                // The empty string only signals success; subscribers should not
                                // read its value.
                                emitter.onNext("");
                                emitter.onComplete();
                                return null;
                            }
                        },

                        new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean isException) {
                                Log.e("onFail","result="+result);
                                emitter.onError(new Throwable(result));

                            }
                        },
                        "api_key",
                        Conf.API_KEY,
                        "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "assignment_id",
                        assignmentId

                );
            }
        });
    }
}
