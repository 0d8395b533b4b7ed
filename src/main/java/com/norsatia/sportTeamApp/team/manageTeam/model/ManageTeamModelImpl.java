/*
 * Wraps the team-management HTTP calls as RxJava Observables. Each method returns an
 * Observable.create source that sends an asynchronous POST only when subscribed, so every
 * subscription makes a new request. Parameters are passed to HttpManager as alternating name and
 * value strings, always starting with the API key and the user_id read from shared preferences.
 * The save, leave and delete calls ignore the response body, emit an empty string on success and
 * then complete. getTeams parses the response into a list of ManageTeamBean, marking teams as type
 * 0 and association registrations as type 1. Every failure callback logs the server text and
 * passes it on as the error's message.
 */
package com.norsatia.sportTeamApp.team.manageTeam.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.ManageTeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageTeamModelImpl {

    /**
     * Sends one team's visibility setting. The values go to the server as team_id, type and
     * status. Subscribers get "" followed by completion, or an error.
     */
    public Observable<String> saveTeamSettings(final String id,final String status,final String teamType){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> e) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.SAVE_TEAM_SETTING_URL, new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean usingCache) {
                                // The server's reply is not read. A subscriber learns only that
                                // the call succeeded.
                                e.onNext("");
                                e.onComplete();
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@io.reactivex.annotations.NonNull String result, boolean usingCache) {
                                Log.e("onFail", "result=" + result);
                                // The failure text becomes the Throwable's message, so downstream
                                // code can show it to the user.
                                e.onError(new Throwable(result));
                            }
                        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", id, "type", teamType, "status", status);
            }
        });
    }

    /**
     * Asks the server to remove the current user from the team with the given id.
     */
    public Observable<String> leaveTeam(final String teamId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> e) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.LEAVE_TEAM_URL, new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean usingCache) {
                                e.onNext("");
                                e.onComplete();
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@io.reactivex.annotations.NonNull String result, boolean usingCache) {
                                Log.e("onFail", "result=" + result);
                                e.onError(new Throwable(result));
                            }
                        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", teamId);
            }
        });
    }

    /**
     * showLoading and cache are passed straight to HttpManager's longer asyncPost overload. The
     * usingCache flag given to the callbacks is not used here.
     */
    public Observable<List<ManageTeamBean>> getTeams(final boolean showLoading,final boolean cache){
        return Observable.create(new ObservableOnSubscribe<List<ManageTeamBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<List<ManageTeamBean>> e) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.MANAGE_TEAM_URL, showLoading, cache, new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean usingCache) {

                                try {
                                    // A null or empty result emits nothing and raises no error.
                                    if (result != null && result.length() > 0) {
                                        JSONObject object = new JSONObject(result);
                                        // Teams are read from payload.Teams. Each entry needs Team
                                        // (id, name, season_name), Permission (delete,
                                        // permission_group_id, group_name) and TeamUser (status).
                                        // A missing key throws JSONException.
                                        JSONObject payloadObj = object.getJSONObject("payload");
                                        JSONArray teamArray = payloadObj.getJSONArray("Teams");
                                        List<ManageTeamBean> teams = new ArrayList<>(teamArray.length());
                                        for (int i = 0;i<teamArray.length(); i++){
                                            JSONObject teamObj = teamArray.getJSONObject(i);
                                            ManageTeamBean bean = new ManageTeamBean();
                                            bean.setId(teamObj.getJSONObject("Team").getString("id"));
                                            bean.setName(teamObj.getJSONObject("Team").getString("name"));
                                            bean.setSubtitle(teamObj.getJSONObject("Team").getString("season_name"));
                                            // Type 0 marks a real team, so the adapter shows its
                                            // delete or leave icon.
                                            bean.setType(0);
                                            JSONObject permissionObj = teamObj.getJSONObject("Permission");
                                            // The delete permission arrives as a string and is
                                            // parsed, so "1" sets canDelete and "0" clears it. A
                                            // non-numeric value throws NumberFormatException,
                                            // which the JSONException handler below does not
                                            // catch.
                                            bean.setCanDelete(Integer.parseInt(permissionObj.getString("delete")) == 1);
                                            // The group id is compared as text without regard to
                                            // case. Only "2" marks the user as a team admin.
                                            if (permissionObj.getString("permission_group_id").equalsIgnoreCase("2")){
                                                bean.setTeamAdmin(true);
                                            }else {
                                                bean.setTeamAdmin(false);
                                            }
                                            // Only a group_name of "team_owner", in any case,
                                            // makes the user the owner. This flag picks the trash
                                            // icon and the typed-id delete dialog.
                                            if (permissionObj.getString("group_name").equalsIgnoreCase("team_owner")){
                                                bean.setTeamOwner(true);
                                            }else {
                                                bean.setTeamOwner(false);
                                            }
                                            // A membership status of "active", in any case, makes
                                            // the row visible. Every other status leaves its
                                            // toggle off.
                                            if (teamObj.getJSONObject("TeamUser").getString("status").equalsIgnoreCase("active")){
                                                bean.setShow(true);
                                            }else {
                                                bean.setShow(false);
                                            }
                                            teams.add(bean);
                                        }

                                        // Registrations are optional and are added after all
                                        // teams, so they always come last in the list.
                                        if (object.getJSONObject("payload").has("association_registrations")){
                                            JSONArray registrationsJsonArray = object.getJSONObject("payload").getJSONArray("association_registrations");
                                            for (int j = 0;j<registrationsJsonArray.length();j++){
                                                JSONObject registration = registrationsJsonArray.getJSONObject(j);
                                                ManageTeamBean bean = new ManageTeamBean();
                                                bean.setCanDelete(false);
                                                bean.setId(registration.getJSONObject("Registration").getString("id"));
                                                bean.setName(registration.getJSONObject("Registration").getString("association_name"));
                                                // The subtitle is built from a localized string
                                                // resource that takes the participant's name as its
                                                // argument.
                                                bean.setSubtitle(LocalApplication.getInstance().getResources().getString(R.string.registration_participant_not_yet_assigned_xs,registration.getJSONObject("Registration").getString("participant_name")));
                                                bean.setType(1);
                                                // hidden arrives as a string. "0" shows the row and
                                                // any other number hides it.
                                                bean.setShow(Integer.parseInt(registration.getJSONObject("Registration").getString("hidden")) == 0);
                                                bean.setTeamOwner(false);
                                                // Registrations are set as non-owner admin entries
                                                // that cannot be deleted. Together with type 1, this
                                                // makes the adapter hide their action icon.
                                                bean.setTeamAdmin(true);
                                                teams.add(bean);
                                            }
                                        }
                                        // The list is emitted only after every entry has parsed,
                                        // so one bad entry sends an error and no partial list.
                                        e.onNext(teams);



                                    }
                                } catch (JSONException e1) {
                                    // A JSON error, such as a missing key or a wrong value type,
                                    // is logged and passed on as the stream's error.
                                    Log.e("parse team manage bean ", e1.toString());
                                    e1.printStackTrace();
                                    e.onError(e1);
                                }

                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@io.reactivex.annotations.NonNull String result, boolean usingCache) {
                                Log.e("onFail", "result=" + result);
                                e.onError(new Throwable(result));
                            }
                        }
                        , "api_key",Conf.API_KEY,"user_id",SharedPreferencesUtil.getInstance().getString("user_id"));
            }
        });
    }



    /**
     * Asks the server to delete the team with the given id. The activity calls this only after the
     * owner has typed a matching id.
     */
    public Observable<String> deleteTeam(final String id) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> e) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.DELETE_TEAM_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean usingCache) {
                        e.onNext("");
                        e.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@io.reactivex.annotations.NonNull String result, boolean usingCache) {
                        Log.e("onFail", "result=" + result);
                        e.onError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", id);
            }
        });
    }
}
