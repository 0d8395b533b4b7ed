/*
 * Implements TeamModel by posting key/value form parameters to team endpoints through HttpManager
 * and reading JSON replies whose data sits under "payload". Most methods report back through
 * OnTeamListListener callbacks. generateJoinCode, joinTeam and joinYouthTeam instead return an
 * RxJava Observable that sends its request when subscribed. Besides parsing, several calls update
 * shared app state held by Global: the selected team, the team list and the user's team count.
 * Some also save the raw team reply to the HTTP cache or send a second request that logs an ad
 * conversion after a team is created from a campaign deep link. Every request carries api_key, and
 * most also send the user_id stored in SharedPreferencesUtil.
 */
package com.norsatia.sportTeamApp.team.model;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.JoinTeamMemberBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamGuidePageBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so each call stands alone and captures its listener or emitter in
 * anonymous HttpManager callbacks. Any state that outlives a request is written to Global,
 * SharedPreferencesUtil or the file cache.
 */
public class TeamModelImpl implements TeamModel {

    /**
     * Creates a team from raw form fields and spount_code, which also decides whether a sponsor name
     * is read from the reply; keeps_score is always "1".
     */
    public void createTeam(HashMap<String, String> formData , String spount_code, OnTeamListListener listener){
        // The type is read from the form before the request, so every success path, including the
        // JSON error path below, reports the same team_type that was sent.
        String team_type = formData.get("team_type");
        HttpManager.getInstance().asyncPost(Conf.CREATE_TEAM_URL, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                // team_id starts empty and is filled before any sponsor lookup can throw. If the
                // reply has a Team id but no PlanType, the catch block still reports that id with
                // an empty sponsor name.
                String team_id = "";
                try{
                    // A null or empty reply ends the callback without any listener call.
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // so a reply without payload.Team.id goes straight to the catch block with
                        // team_id still "".
                        team_id = json.getJSONObject("payload").getJSONObject("Team").getString("id");
                        // An empty id skips selection, conversion logging and the listener. The
                        // reply is then treated as if nothing was created.
                        if(!StringUtil.isEmpty(team_id)){
                            // The new team becomes the selected one in Global, and a TeamBean
                            // built from the whole payload is handed to the user registration
                            // call.
                            Global.getInstance().setSelectTeam(team_id);
                            TeamBean team = TeamJsonUtils.initFromJsonObject(json.getJSONObject("payload"));
                            Global.getInstance().registerIntercomUser(team);

                            // The conversion request is sent only when the "campaign" deep link
                            // value is present and not blank. Its value is read again below into a
                            // final local for the inner callback.
                            if(Global.getInstance().getDeepLink("campaign") != null && !Global.getInstance().getDeepLink("campaign").equalsIgnoreCase("")){
                                final String campaign_id_value = Global.getInstance().getDeepLink("campaign");

                                // When this conversion post succeeds, the listener also receives
                                // the no-argument onSuccess(). In that case the listener gets two
                                // success calls for one creation: onSuccess(team_id, ...) below
                                // and this one. A failed conversion is only logged and is not
                                // reported to the listener.
                                HttpManager.getInstance().asyncPost(Conf.LOG_AD_CONVERSION_URL, new HttpManager.SuccessCallback() {
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                        listener.onSuccess();
                                        return null;
                                    }
                                }, new HttpManager.FailCallback() {
                                    @Override
                                    public void onFail(@NonNull String result, boolean fromCache) {
                                        Log.e("onFail", "result="+result);
                                    }
                                }, "api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "type", "Create Team", "platform", "Android", "campaign_id", campaign_id_value, "campaign_name", campaign_id_value, "conversion_type", "DeepLink", "json_data", "", "campaign_type", "Facebook");
                            }

                            // The sponsor name is read only when a sponsor code was sent, from
                            // payload.PlanType.Sponsor.name. With no code, the sponsor argument is
                            // "".
                            if(!StringUtil.isEmpty(spount_code)){
                                String spount_name = json.getJSONObject("payload").getJSONObject("PlanType").getJSONObject("Sponsor").getString("name");
                                listener.onSuccess(team_id, spount_name, team_type);
                            }else {
                                listener.onSuccess(team_id, "", team_type);
                            }
                        }
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse sponsor name json", e.toString());
                    e.printStackTrace();
                    listener.onSuccess(team_id, "", team_type);
                }
                // The null return means no follow-up Observable is chained after the reply.
                return null;
            }
        }, new HttpManager.FailCallback(){
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result="+result);
                // The failure text from HttpManager is passed unchanged to onFailure.
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", formData.get("team_id"), "name", formData.get("name"), "sport_id", formData.get("sport_id"), "country", formData.get("country"), "state", formData.get("state"), "city", formData.get("city"), "zip", formData.get("zip"), "timezone", formData.get("timezone"), "sponsor_code", spount_code, "description", formData.get("description"), "team_stats", formData.get("team_stats"), "team_chat", formData.get("team_chat"), "team_type", formData.get("team_type"), "language", Locale.getDefault().getLanguage(), "refer_code", formData.get("refer_code"), "waivers_enabled", formData.get("waivers_enabled"), "referrer_url", formData.get("referrer_url"), "create_team_league_name", formData.get("create_team_league_name"), "coach_name", formData.get("coach_name"), "coach_email", formData.get("coach_email"), "setup_schedule", formData.get("setup_schedule"), "create_type", formData.get("create_type"), "keeps_score", "1");
    }

    @Override
    public void getJoinCodeData(String join_code, OnTeamListListener listener){
        Log.e("saveEventWaiver","");
        // The join code is validated on the server, and on success its details are repacked into a
        // map for the listener.
        HttpManager.getInstance().asyncPost(Conf.VALIDATE_JOIN_CODE_URL, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                // Values are Object because already_connected is stored as a Boolean while every
                // other entry is a String.
                HashMap<String, Object> params = new HashMap<>();

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);

                        params.put("join_code", json.getJSONObject("payload").getString("join_code"));

                        // The server's join_type field is exposed to the listener under the key
                        // join_code_type.
                        params.put("join_code_type", json.getJSONObject("payload").getString("join_type"));

                        params.put("team_id", json.getJSONObject("payload").getString("team_id"));

                        params.put("team_name", json.getJSONObject("payload").getString("team_name"));

                        params.put("team_type", json.getJSONObject("payload").getString("team_type"));

                        boolean already_connected = false;
                        // already_joined is optional. When present, its string value is parsed as
                        // an int and only 1 counts as joined, so "0" or "2" gives false, and a
                        // missing key also gives false.
                        if(json.getJSONObject("payload").has("already_joined")){
                           int status = Integer.parseInt(json.getJSONObject("payload").getString("already_joined"));
                           if(status == 1){
                               already_connected = true;
                           }
                        }
                        params.put("already_connected", already_connected);

                        // The listener gets the map only after all five string fields were found.
                        // A reply missing any of them throws before this call.
                        listener.onSuccess(params);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse join team json", e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }, new HttpManager.FailCallback(){
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "join_code", join_code);
    }

    @Override
    public void getTeamData(String team_id, OnTeamListListener listener){

        // Loads the roster of one team along with the role and relationship lookup tables needed
        // to describe each player.
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_DATA_URL, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                // Three parallel results: players to show, plus the relationship and position
                // option lists, which are also returned to the listener.
                List<JoinTeamMemberBean> result = new ArrayList<>();
                List<Bean> positionArray = new ArrayList<>();
                List<Bean> relationShipArray = new ArrayList<>();

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);
                        // From here on, json refers to the payload object, so all three arrays are
                        // read relative to it.
                        json = json.getJSONObject("payload");
                        JSONArray rolesArray = json.getJSONArray("roles");
                        JSONArray relationShipsArray = json.getJSONArray("relationships");
                        JSONArray players = json.getJSONArray("players");

                        Log.e("get team data", "");

                        // Each role becomes a Bean whose name is the role's "value". The loop must
                        // finish before the player loop, which matches positions against this
                        // list.
                        for(int i=0; i<rolesArray.length(); i++){
                            JSONObject jsonItem = rolesArray.getJSONObject(i);
                            Bean positionItem = new Bean();
                            positionItem.setId(jsonItem.getString("id"));
                            positionItem.setName(jsonItem.getString("value"));
                            positionArray.add(positionItem);
                        }

                        // Relationships are filled here for the same reason: the player loop below
                        // searches this list by id.
                        for(int i=0; i<relationShipsArray.length(); i++){
                            JSONObject jsonItem = relationShipsArray.getJSONObject(i);
                            Bean relationShipItem = new Bean();
                            relationShipItem.setId(jsonItem.getString("id"));
                            relationShipItem.setName(jsonItem.getString("value"));
                            relationShipArray.add(relationShipItem);
                        }

                        for(int i=0; i<players.length(); i++){
                            JSONObject jsonItem = players.getJSONObject(i);

                            // Each players element wraps its fields in a "Player" object, and a
                            // missing wrapper throws and aborts the whole parse.
                            jsonItem = jsonItem.getJSONObject("Player");

                            JoinTeamMemberBean playerItem = new JoinTeamMemberBean();

                            playerItem.setId(jsonItem.getString("id"));
                            playerItem.setName(jsonItem.getString("name"));
                            playerItem.setImageUrl(jsonItem.getString("image_url"));
                            playerItem.setEmail(jsonItem.getString("email"));
                            playerItem.setPhone(jsonItem.getString("phone"));
                            playerItem.setRelationshipId(jsonItem.getString("relationship_id"));
                            playerItem.setPosition(jsonItem.getString("position"));
                            // Defaults for a player with no relationship: not connected, not
                            // user-created, empty relationship name.
                            playerItem.setAlreadyConnected(false);
                            playerItem.setUserCreated(false);
                            playerItem.setRelationship("");

                            // A non-empty relationship_id marks the player as already connected.
                            // Its name is then found by a case-insensitive id match. For example,
                            // relationship_id "2" with relationships [{id "1", value "Parent"},
                            // {id "2", value "Guardian"}] sets "Guardian", while an id not in the
                            // list leaves the name "" and the player still connected.
                            if(!jsonItem.getString("relationship_id").equalsIgnoreCase("")){
                                playerItem.setAlreadyConnected(true);
                                for(int itemIndex=0; itemIndex<relationShipArray.size(); itemIndex++){
                                    Bean relationShip = relationShipArray.get(itemIndex);
                                    if(relationShip.getId().equalsIgnoreCase(jsonItem.getString("relationship_id"))){
                                        playerItem.setRelationship(relationShip.getName());
                                        break;
                                    }
                                }
                            }

                            // positionId is set only when the player's position matches a role id,
                            // ignoring case. The stored value is the role's own id, so an
                            // unmatched position leaves positionId unset while setPosition still
                            // holds the raw value.
                            if(!jsonItem.getString("position").equalsIgnoreCase("")){
                              for(int itemIndex=0; itemIndex<positionArray.size(); itemIndex++){
                                  Bean position = positionArray.get(itemIndex);
                                  if(position.getId().equalsIgnoreCase(jsonItem.getString("position"))){
                                      playerItem.setPositionId(position.getId());
                                      break;
                                  }
                              }
                            }
                            result.add(playerItem);
                        }

                        // Argument order is players, then relationships, then positions.
                        listener.onSuccess(result, relationShipArray, positionArray);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse join team json", e.toString());
                    e.printStackTrace();
                }
                return null;
            }
        }, new HttpManager.FailCallback(){
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "team_id", team_id, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void getTeamEventWaiver(String team_id, boolean progress, boolean error, OnTeamListListener listener){
        // This overload passes the progress and error flags through to HttpManager, which
        // presumably controls its progress and error display.
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_EVENT_WAIVER_URL, progress, error, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);

                        json = json.getJSONObject("payload");

                        // The three option arrays are required. If any one is missing, the whole
                        // parse fails and onFailureException is called.
                        JSONArray availableForCompletionOptions = json.getJSONArray("available_for_completion_options");

                        JSONArray waiverTypeOptions = json.getJSONArray("waiver_types");

                        JSONArray maxSpectatorOptions = json.getJSONArray("max_spectator_options");

                        JSONObject jsonWaiver;

                        EventWaiverBean result = new EventWaiverBean();
                        // League fields default to a non-league waiver with empty name and image.
                        // These defaults remain whenever no association waiver is present.
                        result.setLeagueWaiver(false);
                        result.setLeagueName("");

                        result.setLeagueImage("");

                        // The presence of association_waiver selects the league path. The league
                        // name and logo are then read from the separate "association" object's
                        // Association entry.
                        if(json.has("association_waiver")){
                            JSONObject jsonAssociation = json.getJSONObject("association");
                            result.setLeagueWaiver(true);
                            result.setLeagueName(jsonAssociation.getJSONObject("Association").getString("name"));
                            // When the logo field is empty, the image stays "" and the timestamp
                            // is left unset. Otherwise the image comes from logo_url, and the raw
                            // logo value is stored as the timestamp.
                            if(!jsonAssociation.getJSONObject("Association").getString("logo").isEmpty()){
                                result.setLeagueImage(jsonAssociation.getJSONObject("Association").getString("logo_url"));
                                result.setLeagueTimeStamp(jsonAssociation.getJSONObject("Association").getString("logo"));
                            }

                            // Which EventWaiver is used depends on the branch: the association's
                            // when present, otherwise the team's own under "waiver".
                            jsonWaiver = json.getJSONObject("association_waiver").getJSONObject("EventWaiver");
                        }else{
                            jsonWaiver = json.getJSONObject("waiver").getJSONObject("EventWaiver");
                        }

                        // All waiver fields are copied as strings, including numeric ones such as
                        // max_spectators_per_player.
                        result.setId(jsonWaiver.getString("id"));
                        result.setTeamId(jsonWaiver.getString("team_id"));
                        result.setType(jsonWaiver.getString("type"));
                        result.setAvailableForCompletion(jsonWaiver.getString("available_for_completion"));
                        result.setMaxSpectatorsPerPlayer(jsonWaiver.getString("max_spectators_per_player"));
                        result.setStatus(jsonWaiver.getString("status"));
                        result.setWaiverText(jsonWaiver.getString("waiver_text"));


                        // The three option lists are built the same way, as id/name Beans in
                        // server order.
                        ArrayList<Bean> options = new ArrayList<Bean>();
                        for(int index=0; index<availableForCompletionOptions.length(); index++){
                            JSONObject item = availableForCompletionOptions.getJSONObject(index);
                            Bean optionBean = new Bean();
                            optionBean.setId(item.getString("id"));
                            optionBean.setName(item.getString("name"));
                            options.add(optionBean);
                        }
                        result.setAvailableForCompletionOptions(options);

                        ArrayList<Bean> waiverTypes = new ArrayList<Bean>();
                        for(int index=0; index<waiverTypeOptions.length(); index++){
                            JSONObject item = waiverTypeOptions.getJSONObject(index);
                            Bean optionBean = new Bean();
                            optionBean.setId(item.getString("id"));
                            optionBean.setName(item.getString("name"));
                            waiverTypes.add(optionBean);
                        }
                        result.setWaiverTypes(waiverTypes);

                        ArrayList<Bean> maxSpectators = new ArrayList<Bean>();
                        for(int index=0; index<maxSpectatorOptions.length(); index++){
                            JSONObject item = maxSpectatorOptions.getJSONObject(index);
                            Bean optionBean = new Bean();
                            optionBean.setId(item.getString("id"));
                            optionBean.setName(item.getString("name"));
                            maxSpectators.add(optionBean);
                        }
                        result.setMaxSpectatorOptions(maxSpectators);

                        listener.onSuccess(result);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse team and player json", e.toString());
                    e.printStackTrace();
                    // Unlike getJoinCodeData, a parse failure here is reported to the listener via
                    // onFailureException with the exception text.
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id);
    }

    public void getTeamGuideContent(String team_id, OnTeamListListener listener){
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_GUIDE_CONTENT_URL, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);
                        // The guide is a list of pages under payload.pages. Each page needs a
                        // title, body and image_url, or the whole parse fails.
                        JSONArray pages = json.getJSONObject("payload").getJSONArray("pages");

                        List<TeamGuidePageBean> result = new ArrayList<>();

                        List<String> pageImages = new ArrayList<>();



                        // Pages keep the server's order, so list index i is page i of the guide.
                        for(int i=0; i<pages.length(); i++){
                            JSONObject jsonItem = pages.getJSONObject(i);
                            TeamGuidePageBean pageItem = new TeamGuidePageBean();
                            pageItem.setTitle(jsonItem.getString("title"));
                            pageItem.setBody(jsonItem.getString("body"));
                            pageItem.setImageUrl(jsonItem.getString("image_url"));
                            result.add(pageItem);
                        }

                        listener.onSuccess(result);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse join team json", e.toString());
                    e.printStackTrace();
                    // Here the exception message, rather than toString, is passed to
                    // onFailureException.
                    listener.onFailureException(e.getMessage().toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback(){
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result="+result);
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id);
    }

    public void getTeams(boolean progress, boolean error, OnTeamListListener listener){
        // Fetches the user's team list without rosters. It posts to the same TEAM_URL as
        // loadTeamLists but reports through onSuccessGetTeams.
        HttpManager.getInstance().asyncPost(Conf.TEAM_URL, progress, error, new HttpManager.SuccessCallback(){

            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);
                        HashMap<String, List<PlayerBean> > playerMap = new HashMap<String, List<PlayerBean>>();
                        JSONArray j = json.getJSONObject("payload").getJSONArray("Teams");
                        // Only the capacity is preset. A team that TeamJsonUtils cannot build
                        // returns null and is skipped, so the result can be shorter than the
                        // array.
                        List<Bean> result = new ArrayList<>(j.length());

                        for(int i=0; i<j.length(); i++){
                            TeamBean item = TeamJsonUtils.initFromJsonObject(j.getJSONObject(i));
                            if(item != null){
                                result.add(item);
                            }
                        }
                        // The team list in Global is replaced only when at least one team was
                        // parsed. An empty list leaves the previous one in place.
                        if(result.size() > 0){
                            Global.getInstance().setTeamList(result);
                        }
                        // The listener is told before the reply is cached, so an exception in the
                        // listener would skip the cache write.
                        listener.onSuccessGetTeams(result);

                        // The cache key is TEAM_URL with the host removed, leaving a relative
                        // path. loadTeamLists writes the same key, so whichever call finishes last
                        // owns the entry.
                        FileUtil.saveHttpCache(Conf.TEAM_URL.replace(Conf.HOST, ""), reply);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse team and player json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result="+result);
                // NO_DATA_TIP is treated as an empty success. It goes to the three-argument
                // onSuccess with an empty map and zero hidden teams, not to onSuccessGetTeams.
                if(result.equalsIgnoreCase(Constants.NO_DATA_TIP)){
                    listener.onSuccess(new ArrayList<Bean>(), new HashMap<String, List<PlayerBean> >(), 0);
                }else{
                    listener.onFailure(result);
                }
            }
        }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void loadTeamLists(boolean progress, boolean error, OnTeamListListener listener){

        // Same request as getTeams, but each team's roster is also parsed, along with the hidden
        // team count.
        HttpManager.getInstance().asyncPost(Conf.TEAM_URL, progress, error, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {

                try{
                    if(reply != null && reply.length() > 0){
                        JSONObject json = new JSONObject(reply);
                        HashMap<String, List<PlayerBean> > playerMap = new HashMap<String, List<PlayerBean>>();

                        // hidden_team_count arrives as a string and is parsed to an int. A missing
                        // key throws JSONException before any team is read.
                        int hiddenTeams = Integer.parseInt(json.getJSONObject("payload").getString("hidden_team_count"));

                        JSONArray j = json.getJSONObject("payload").getJSONArray("Teams");
                        List<Bean> result = new ArrayList<>(j.length());

                        for(int i=0; i<j.length(); i++){
                            TeamBean item = TeamJsonUtils.initFromJsonObject(j.getJSONObject(i));
                            if(item != null){
                                result.add(item);
                                // A roster is parsed only for teams whose bean was built, and it
                                // is keyed by that team's Team.id. A skipped team therefore has no
                                // map entry.
                                List<PlayerBean> list = PlayerJsonUtils.initFromJsonArray(j.getJSONObject(i).getJSONArray("Roster"));
                                playerMap.put(j.getJSONObject(i).getJSONObject("Team").getString("id"), list);
                            }
                        }
                        if(result.size() > 0){
                            Global.getInstance().setTeamList(result);
                        }
                        // The listener gets the teams, the roster map keyed by team id, and the
                        // hidden count.
                        listener.onSuccess(result, playerMap, hiddenTeams);

                        FileUtil.saveHttpCache(Conf.TEAM_URL.replace(Conf.HOST, ""), reply);
                    }

                }catch(org.json.JSONException e){
                    Log.e("parse team and player json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result="+result);
                // The same no-data rule as getTeams applies: the listener sees zero teams and zero
                // hidden teams rather than a failure.
                if(result.equalsIgnoreCase(Constants.NO_DATA_TIP)){
                    listener.onSuccess(new ArrayList<Bean>(), new HashMap<String, List<PlayerBean> >(), 0);
                }else{
                    listener.onFailure(result);
                }
            }
        }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void saveEventWaiver(EventWaiverBean eventWaiver, OnTeamListListener listener){
        Log.e("saveEventWaiver","");
        HttpManager.getInstance().asyncPost(Conf.SAVE_EVENT_WAIVER_URL, new HttpManager.SuccessCallback(){
            @Override
            public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                // The reply body is ignored. Any success response counts as saved.
                listener.onWaiverSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback(){
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                listener.onFailure(result);
            }
        }, "api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", eventWaiver.getTeamId(), "id", eventWaiver.getId(), "type", eventWaiver.getType(), "available_for_completion", eventWaiver.getAvailableForCompletion(), "max_spectators", eventWaiver.getMaxSpectatorsPerPlayer());
    }

    @Override
    public void saveTeam(boolean isCreate, TeamBean team, String spount_code, OnTeamListListener listener){

        // The same parameter set is sent to the create or the save endpoint. Only creation
        // triggers team selection and conversion logging in the callbacks.
        String url = isCreate? Conf.CREATE_TEAM_URL : Conf.SAVE_TEAM_URL;
        // Null text fields are sent as "" so that no null value reaches the parameter list.
        String id = team.getId() != null? team.getId() : "";

        String name = team.getName() != null?team.getName() : "";
        String sport_id = String.valueOf(team.getSportId());

        // Country and state default to "0". Both are filled only when getCountry is non-null, and
        // they send the numeric ids, not the names.
        String country = "0";
        if(team.getCountry() != null){
            country = String.valueOf(team.getCountryId());
        }

        String state = "0";
        if(team.getCountry() != null){
            state = String.valueOf(team.getStateId());
        }

        String timezone = team.getTimeZone() != null? team.getTimeZone() : "";

        String description = team.getTeamDescription() != null? team.getTeamDescription() : "";

        String city = team.getCity() != null? team.getCity() : "";

        String zip = team.getZip() != null? team.getZip() : "";

        // Booleans are sent as "1" or "0"; for example, chat enabled gives team_chat "1".
        String team_stats = (team.isShowTeamStats()? 1:0) + "";
        String team_chat = (team.isChatEnabled()? 1:0) + "";
        String keeps_score = (team.getKeepsScore()? 1:0) + "";
        // A team with no type is sent as "adult".
        String team_type = team.getTeamType() != null? team.getTeamType() : "adult";


        String lat = team.getLat() != null ? team.getLat().toString() : "";
        String lng = team.getLng() != null ? team.getLng().toString() : "";
        String refer_code = team.getReferCode() != null? team.getReferCode() : "";
        // waivers_enabled is taken from getUsesCovidHealthCheck and defaults to "0" when that is
        // null.
        String waivers_enabled = team.getUsesCovidHealthCheck() != null? team.getUsesCovidHealthCheck() : "0";
        String create_team_league_name = team.getCreateTeamLeagueName() != null ? team.getCreateTeamLeagueName() : "0";

        // The referrer deep link is sent only on creation. Edits always send an empty
        // referrer_url.
        String deepLinkRefUrl = "";
        if(isCreate && Global.getInstance().getDeepLink("referrer_url") != null && !Global.getInstance().getDeepLink("referrer_url").equalsIgnoreCase("")){
            deepLinkRefUrl = Global.getInstance().getDeepLink("referrer_url");
        }

        // Without coordinates the request omits lat/lng
        if(StringUtil.isEmpty(lat)){
            // This branch sends no lat/lng parameters. Its callback also builds the created
            // TeamBean and passes it to the registration call.
            HttpManager.getInstance().asyncPost(url, new HttpManager.SuccessCallback(){
                @Override
                public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                    String team_id = "";
                    try{
                        if(reply != null && reply.length() > 0){
                            JSONObject json = new JSONObject(reply);
                            team_id = json.getJSONObject("payload").getJSONObject("Team").getString("id");

                            // Selection, registration and conversion logging run only on create
                            // with a non-empty id. An edit still parses the id and reports it
                            // through onSuccess.
                            if(isCreate && !StringUtil.isEmpty(team_id)){
                                Global.getInstance().setSelectTeam(team_id);
                                TeamBean createdTeam = TeamJsonUtils.initFromJsonObject(json.getJSONObject("payload"));
                                Global.getInstance().registerIntercomUser(createdTeam);

                                if(Global.getInstance().getDeepLink("campaign") != null && !Global.getInstance().getDeepLink("campaign").equalsIgnoreCase("")){
                                    final String campaign_id_value = Global.getInstance().getDeepLink("campaign");

                                    HttpManager.getInstance().asyncPost(Conf.LOG_AD_CONVERSION_URL, new HttpManager.SuccessCallback() {
                                        @Override
                                        public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                            listener.onSuccess();
                                            return null;
                                        }
                                    }, new HttpManager.FailCallback() {
                                        @Override
                                        public void onFail(@NonNull String result, boolean fromCache) {
                                            Log.e("onFail", "result="+result);
                                        }
                                    }, "api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "type", "Create Team", "platform", "Android", "campaign_id", campaign_id_value, "campaign_name", campaign_id_value, "conversion_type", "DeepLink", "json_data", "", "campaign_type", "Facebook");
                                }
                            }

                            // As in createTeam, the sponsor name is read only when a sponsor code
                            // was sent, and a missing PlanType falls to the catch block, which
                            // still reports success.
                            if(!StringUtil.isEmpty(spount_code)){

                                String spount_name = json.getJSONObject("payload").getJSONObject("PlanType").getJSONObject("Sponsor").getString("name");
                                listener.onSuccess(team_id, spount_name, team_type);
                            }else {
                                listener.onSuccess(team_id, "", team_type);
                            }
                        }

                    }catch(org.json.JSONException e){
                        Log.e("parse sponsor name json", e.toString());
                        e.printStackTrace();
                        // Even on a parse error the caller receives onSuccess with the id read so
                        // far and the team type that was sent.
                        listener.onSuccess(team_id, "", team_type);
                    }
                    return null;
                }
            }, new HttpManager.FailCallback(){
                @Override
                public void onFail(@NonNull String result, boolean fromCache) {
                    Log.e("onFail", "result="+result);
                    listener.onFailure(result);
                }
            }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", id, "name", name, "sport_id", sport_id, "country", country, "state", state, "city", city, "zip", zip, "timezone", timezone, "sponsor_code", spount_code, "description", description, "team_stats", team_stats, "team_chat", team_chat, "keeps_score", keeps_score, "team_type", team_type, "language", Locale.getDefault().getLanguage(), "refer_code", refer_code, "waivers_enabled", waivers_enabled, "referrer_url", deepLinkRefUrl, "create_team_league_name", create_team_league_name);
        }else{
            // Same flow as above, with coordinates added to the request. After creation, this
            // branch selects the team and logs the conversion but does not build or register a
            // TeamBean.
            HttpManager.getInstance().asyncPost(url, new HttpManager.SuccessCallback(){
                @Override
                public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                    String team_id = "";
                    try{
                        if(reply != null && reply.length() > 0){
                            JSONObject json = new JSONObject(reply);
                            team_id = json.getJSONObject("payload").getJSONObject("Team").getString("id");

                            if(isCreate && !StringUtil.isEmpty(team_id)){
                                Global.getInstance().setSelectTeam(team_id);

                                if(Global.getInstance().getDeepLink("campaign") != null && !Global.getInstance().getDeepLink("campaign").equalsIgnoreCase("")){
                                    final String campaign_id_value = Global.getInstance().getDeepLink("campaign");

                                    HttpManager.getInstance().asyncPost(Conf.LOG_AD_CONVERSION_URL, new HttpManager.SuccessCallback() {
                                        @Override
                                        public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                            listener.onSuccess();
                                            return null;
                                        }
                                    }, new HttpManager.FailCallback() {
                                        @Override
                                        public void onFail(@NonNull String result, boolean fromCache) {
                                            Log.e("onFail", "result="+result);
                                        }
                                    }, "api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", team_id, "type", "Create Team", "platform", "Android", "campaign_id", campaign_id_value, "campaign_name", campaign_id_value, "conversion_type", "DeepLink", "json_data", "", "campaign_type", "Facebook");
                                }
                            }

                            if(!StringUtil.isEmpty(spount_code)){
                                String spount_name = json.getJSONObject("payload").getJSONObject("PlanType").getJSONObject("Sponsor").getString("name");
                                listener.onSuccess(team_id, spount_name, team_type);
                            }else {
                                listener.onSuccess(team_id, "", team_type);
                            }
                        }

                    }catch(org.json.JSONException e){
                        Log.e("parse sponsor name json", e.toString());
                        e.printStackTrace();
                        listener.onSuccess(team_id, "", team_type);
                    }
                    return null;
                }
            }, new HttpManager.FailCallback(){
                @Override
                public void onFail(@NonNull String result, boolean fromCache) {
                    Log.e("onFail", "result="+result);
                    listener.onFailure(result);
                }
            }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", id, "name", name, "sport_id", sport_id, "country", country, "state", state, "city", city, "zip", zip, "timezone", timezone, "sponsor_code", spount_code, "description", description, "team_stats", team_stats, "team_chat", team_chat, "keeps_score", keeps_score, "team_type", team_type, "language", Locale.getDefault().getLanguage(), "lat", lat, "lng", lng, "refer_code", refer_code, "waivers_enabled", waivers_enabled, "referrer_url", deepLinkRefUrl, "create_team_league_name", create_team_league_name);
        }
    }

    @Override
    public void saveTeamImage(String teamId, OnTeamListListener listener){
        // The same name is used for the cache file and the image manager lookup; for example, team
        // "42" gives "TeamIcon_42.png".
        final String imageName = "TeamIcon_" + teamId + ".png";

        File fi = new File(Global.getInstance().getCacheImagePath(), imageName);

        // The bitmap comes from the image manager's memory, while the file is only checked for
        // existence; a null bitmap makes compress throw, and the exception is printed and
        // reported to the listener.
        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(imageName);
        // If the cached file does not exist, the method returns without uploading or calling the
        // listener.
        if (fi.exists()){
            try{

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // The freshly encoded PNG overwrites the cached file before the upload starts.
                FileOutputStream stream2 = new FileOutputStream(fi);
                stream2.write(stream.toByteArray());
                stream2.close();

                // Base64.DEFAULT wraps lines, so the uploaded string contains newlines every 76
                // characters.
                String base64string = Base64.encodeToString((stream.toByteArray()), Base64.DEFAULT);

                // The image is posted as type "team" with the team id as type_id. The listener
                // hears onUploadSuccess or onFailure from this request.
                HttpManager.getInstance().asyncPost(Conf.IMAGE_UPLOAD_URL, new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                        listener.onUploadSuccess();
                        return null;
                    }
                }, new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result="+result);
                        listener.onFailure(result);
                    }
                }, "api_key",Conf.API_KEY, "type", "team", "type_id", teamId, "image", base64string);

            }catch(OutOfMemoryError e){
                Log.e("error", "out of memory");
            }catch(Exception e){
               e.printStackTrace();
               listener.onFailureException(e.toString());
            }
        }
    }

    public Observable<String> generateJoinCode(String teamId) {
        // Observable.create defers the request to subscription time, so nothing is sent until
        // subscribe, and each subscriber triggers its own request.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {

                HttpManager.getInstance().asyncPost(Conf.GENERATE_JOIN_CODE_URL, new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                        String join_code = "";
                        try{
                            if(reply != null && reply.length() > 0){
                                JSONObject json = new JSONObject(reply);
                                // The new code is read from payload.join_team_code.
                                join_code = json.getJSONObject("payload").getString("join_team_code");
                                // A successful reply emits exactly one code and then completes.
                                emitter.onNext(join_code);
                                emitter.onComplete();
                            }

                        }catch(org.json.JSONException e){
                            Log.e("parse join team json", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result="+result);
                        // Server failures surface as onError with the HttpManager message wrapped
                        // in a Throwable.
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "team_id",  teamId);
            }
        });
    }



    public Observable<String> joinTeam(String join_code) {
        // Joins a team by invite code when subscribed. Shared state is updated before the
        // confirmation text is emitted.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {

                HttpManager.getInstance().asyncPost(Conf.JOIN_TEAM_URL, new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                        String resultString = "";
                        try{
                            if(reply != null && reply.length() > 0){
                                JSONObject json = new JSONObject(reply);
                                String team_id = json.getJSONObject("payload").getJSONObject("Team").getString("id");
                                String team_name = json.getJSONObject("payload").getJSONObject("Team").getString("name");
                                // The emitted text is the localized success string, a space and
                                // the team's name.
                                resultString = BaseApplication.getContext().getString(R.string.common_you_have_successfully_joined) + " " + team_name;

                                // The user's team count in Global is incremented by one with a
                                // read-then-write. For example, 3 becomes 4.
                                int count = Global.getInstance().getUserTeamsCount();
                                count++;

                                Global.getInstance().setUserTeamsCount(count);

                                // The joined team becomes the selected team only when the reply
                                // carries a non-empty id.
                                if(!StringUtil.isEmpty(team_id)){
                                    Global.getInstance().setSelectTeam(team_id);
                                }

                                // TEAM_ADDED is posted with no sender or data, so observers must
                                // reload team data themselves.
                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, null);

                                emitter.onNext(resultString);
                                emitter.onComplete();
                            }

                        }catch(org.json.JSONException e){
                            Log.e("parse join team json", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result="+result);
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "invite_code",  join_code);
            }
        });
    }

    public Observable<String> joinYouthTeam(String join_code, String players) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {

                // Same flow as joinTeam, against the youth endpoint with an added players
                // parameter. This method does not post the TEAM_ADDED notification.
                HttpManager.getInstance().asyncPost(Conf.JOIN_YOUTH_TEAM_URL, new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String reply, boolean fromCache) {
                        String resultString = "";
                        try{
                            if(reply != null && reply.length() > 0){
                                JSONObject json = new JSONObject(reply);
                                String team_id = json.getJSONObject("payload").getJSONObject("Team").getString("id");
                                String team_name = json.getJSONObject("payload").getJSONObject("Team").getString("name");
                                resultString = BaseApplication.getContext().getString(R.string.common_you_have_successfully_joined) + team_name;

                                // The team count and selected team are updated exactly as in
                                // joinTeam.
                                int count = Global.getInstance().getUserTeamsCount();
                                count++;

                                Global.getInstance().setUserTeamsCount(count);

                                if(!StringUtil.isEmpty(team_id)){
                                    Global.getInstance().setSelectTeam(team_id);
                                }

                                emitter.onNext(resultString);
                                emitter.onComplete();
                            }

                        }catch(org.json.JSONException e){
                            Log.e("parse join team json", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result="+result);
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key",Conf.API_KEY, "user_id",SharedPreferencesUtil.getInstance().getString("user_id"), "join_code",  join_code, "players", players);
            }
        });
    }

}
