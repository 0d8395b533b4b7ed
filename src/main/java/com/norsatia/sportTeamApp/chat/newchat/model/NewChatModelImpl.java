/*
 * Builds and sends the POST requests that create group chats and load the contacts that can be
 * added to them, then turns the JSON responses into chat and member beans. Each public method
 * makes its own success and failure callbacks for `HttpManager.asyncPost`. Results reach the
 * caller in one of two ways: through an `OnNewChatListener` for the season calls, or through a
 * cold RxJava `Observable` for the team calls. A newly created chat is also broadcast as a
 * `ChatListChangeEvent` on the default `EventBus`, so any chat list registered for that event can
 * add it. The user id is read from `SharedPreferencesUtil` under "user_id" each time a request is
 * built.
 */
package com.norsatia.sportTeamApp.chat.newchat.model;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.chatlist.ChatListChangeEvent;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationSeasonJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls do not share state; each request's callbacks capture only that call's
 * arguments and listener or emitter.
 */
public final class NewChatModelImpl {

    /**
     * Sends a "season" create request for the given season and reports back through the listener.
     * `memberIds` is sent exactly as passed in, so the caller must already have it in the format
     * the server expects.
     */
    public void createSeasonGroupChat(@NonNull final String seasonId,@NonNull final String groupName,@NonNull final String memberIds, final OnNewChatListener listener){


        HttpManager.SuccessCallback httpSuccessCallback = new HttpManager.SuccessCallback() {
            @UiThread
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean cacheResult) {
                try {
                    // When the body is null or empty, parsing is skipped, but the listener below
                    // is still told that creation succeeded.
                    if (result != null && result.length() > 0) {
                        JsonObject jsonObject = JsonParser.parseString(result).getAsJsonObject();
                        JsonArray payload = jsonObject.getAsJsonArray("payload");
                        if (payload != null && payload.size() > 0) {
                            // Only the first element of the payload array is read; any further
                            // elements are ignored.
                            JsonObject groupChatObject = payload.get(0).getAsJsonObject();
                            GroupChatBean chatBean = new GroupChatBean();
                            chatBean.setId(GsonHelper.getAsStringSafe(groupChatObject,"group_chat_id"));
                            chatBean.setTeamName(GsonHelper.getAsStringSafe(groupChatObject,"team_name"));
                            chatBean.setTeamId(GsonHelper.getAsStringSafe(groupChatObject, "team_id"));

                            chatBean.setName(GsonHelper.getAsStringSafe(groupChatObject,"name"));
                            chatBean.setImageUrl(GsonHelper.getAsStringSafe(groupChatObject,"image"));
                            // The bean's timestamp comes from the image timestamp field, not from
                            // a chat creation time.
                            chatBean.setTimeStamp(GsonHelper.getAsStringSafe(groupChatObject,"image_timestamp"));

                            chatBean.setChatDescription(GsonHelper.getAsStringSafe(groupChatObject,"description"));
                            chatBean.setThreadId(GsonHelper.getAsStringSafe(groupChatObject,"thread_id"));

                            // A flag is true only when the value is exactly 1, and
                            // `getAsIntegerSafe` falls back to 0 when the key is absent. For
                            // example, "private": 1 gives true, while "private": 2 or no key gives
                            // false.
                            chatBean.setPrivate(GsonHelper.getAsIntegerSafe(groupChatObject,"private",0) == 1);
                            chatBean.setOwner(GsonHelper.getAsIntegerSafe(groupChatObject,"is_owner",0) == 1);
                            chatBean.setCanEditName(GsonHelper.getAsIntegerSafe(groupChatObject,"can_edit_name",0) == 1);
                            chatBean.setCanLeave(GsonHelper.getAsIntegerSafe(groupChatObject,"can_leave",0) == 1);
                            chatBean.setCanDelete(GsonHelper.getAsIntegerSafe(groupChatObject,"can_delete",0) == 1);
                            chatBean.setCanAddMember(GsonHelper.getAsIntegerSafe(groupChatObject,"can_add_member",0) == 1);
                            chatBean.setCanRemoveMember(GsonHelper.getAsIntegerSafe(groupChatObject,"can_remove_member",0) == 1);
                            chatBean.setTeamChat(GsonHelper.getAsIntegerSafe(groupChatObject,"is_team_chat",0) == 1);
                            // Last message and its time are set to empty strings rather than left
                            // unset, so the bean posted below has no null values in those fields.
                            chatBean.setLastMessage("");
                            chatBean.setLastMessageTime("");
                            // Posted on the thread this callback runs on; subscribers registered
                            // for `ChatListChangeEvent` receive the new chat bean.
                            EventBus.getDefault().post(new ChatListChangeEvent(chatBean));
                        }
                    }
                } catch (Exception e) {
                    Log.e("parse group chat failed ", e.toString());
                    e.printStackTrace();
                }


                // Placed after the try/catch, so this runs on every successful HTTP response,
                // including ones where parsing threw or the payload was empty.
                listener.onCreateSeasonChatSuccess();
                // Nothing is chained after this callback, so no follow-up `Observable` is
                // returned.
                return null ;
            }
        };
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @UiThread
            @Override
            public void onFail(@NonNull String result, boolean cacheResult) {
                Log.e("onFail", "result=" + result);
                // The raw failure text from `HttpManager` is passed straight to the listener.
                listener.onFailure(result);
            }
        };
        // Parameters follow the URL as alternating key and value strings. The URL is the same one
        // `createGroupChat` uses; "type" = "season" with "season_id" is what separates the two
        // requests.
        HttpManager.getInstance().asyncPost(Conf.CREATE_GROUP_CHAT_URL, httpSuccessCallback, failCallback,
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "season_id",seasonId,
                "type","season",
                "group_name",groupName,
                "member_ids",memberIds

        );
    }

    /**
     * Loads season contacts for a team and hands the listener three structures, all keyed by
     * season id: the season list, teams per season, and members per team per season. `scheduled`
     * and `result` are passed through to `asyncPost` unchanged.
     */
    public void getSeasonContacts(@NonNull final String teamId, boolean scheduled, boolean result, final OnNewChatListener listener){


        HttpManager.SuccessCallback httpSuccessCallback = new HttpManager.SuccessCallback() {
            @UiThread
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean cacheResult) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jObject = new JSONObject(result);
                        // Despite its name, "payload" is read as a JSON object here, not as an
                        // array.
                        JSONObject payloadArray = jObject.getJSONObject("payload");
                        List<AssociationSeasonBean> seasonBeans = new ArrayList<>();
                        HashMap<String, HashMap<String,List<GroupMemberBean>>> teamUserMap =  new HashMap<>();
                        HashMap<String,List<TeamBean>> teamMap = new HashMap<>();

                        JSONArray seasonContactArray = payloadArray.getJSONArray("season_contacts");
                        for (int i = 0; i < seasonContactArray.length(); i++) {

                            List<TeamBean> teamBeans = new ArrayList<>();
                            JSONObject seasonContactObject = seasonContactArray.getJSONObject(i);
                            JSONObject seasonObject = seasonContactObject.getJSONObject("season");
                            AssociationSeasonJsonUtils seasonJsonUtils =  new AssociationSeasonJsonUtils();
                            AssociationSeasonBean seasonBean = seasonJsonUtils.initFromJsonObject(seasonObject);

                            // Adds the association's initials to the season name so seasons from
                            // different associations can be told apart. For example, "Spring
                            // League" in an association whose `StringUtil.getInitials` result is
                            // "NFA" becomes "Spring League - NFA".
                            seasonBean.setName(seasonBean.getName() + " - " + StringUtil.getInitials(seasonBean.getAssociationBean().getName()));
                            seasonBeans.add(seasonBean);

                            JSONArray teamsArray = seasonContactObject.getJSONArray("teams");


                            // Holds team id to member list for this season only; it is stored
                            // under the season id after the team loop finishes.
                            HashMap<String,List<GroupMemberBean>>  seasonUserMap = new HashMap<>();

                            for (int j =0; j < teamsArray.length(); j++){

                                JSONObject team = teamsArray.getJSONObject(j);
                                TeamBean teamBean = new TeamBean();
                                teamBean.setId(team.getString("team_id"));
                                teamBean.setName(team.getString("team_name"));
                                teamBeans.add(teamBean);
                                JSONArray teamUsers = team.getJSONArray("team_users");

                                List<GroupMemberBean> teamUserList = new ArrayList<>();
                                for (int z =0; z < teamUsers.length(); z++){
                                    // Each team user's fields sit inside a nested
                                    // "GroupChatMember" object.
                                    JSONObject teamUser = teamUsers.getJSONObject(z).getJSONObject("GroupChatMember");
                                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                                    groupMemberBean.setId(teamUser.getString("user_id"));
                                    groupMemberBean.setName(teamUser.getString("full_name"));
                                    // These four fields are optional and default to an empty
                                    // string. "thumbUrl", "imageUrl" and "modified" are required:
                                    // if one is missing, `getString` throws and the whole parse is
                                    // abandoned.
                                    groupMemberBean.setTeamUserId(teamUser.has("team_user_id") ? teamUser.getString("team_user_id") : "");
                                    groupMemberBean.setTeamId(teamUser.has("team_id") ? teamUser.getString("team_id") : "");
                                    groupMemberBean.setTeamName(teamUser.has("team_name") ? teamUser.getString("team_name") : "");
                                    groupMemberBean.setEmail(teamUser.has("email") ? teamUser.getString("email") : "");
                                    groupMemberBean.setImageUrl(teamUser.getString("thumbUrl"));
                                    groupMemberBean.setLargeImageUrl(teamUser.getString("imageUrl"));
                                    groupMemberBean.setTimeStamp(teamUser.getString("modified"));
                                    groupMemberBean.setSelected(false);
                                    // Pre-selects the current user, but only inside the requested
                                    // team. Both ids are compared without regard to case. A user
                                    // who is in two teams of the season is pre-selected only in
                                    // the entry whose team id equals `teamId`.
                                    if(groupMemberBean.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id")) && groupMemberBean.getTeamId().equalsIgnoreCase(teamId)){
                                        groupMemberBean.setSelected(true);
                                    }
                                    teamUserList.add(groupMemberBean);

                                }
                                // If a team id appears twice in one season, the later member list
                                // replaces the earlier one, while `teamBeans` keeps both teams.
                                seasonUserMap.put(teamBean.getId(),teamUserList);
                            }
                            // If a season id appears twice, the later team list and member map
                            // replace the earlier ones, but `seasonBeans` keeps both seasons.
                            teamMap.put(seasonBean.getId(),teamBeans);
                            teamUserMap.put(seasonBean.getId(),seasonUserMap);
                        }
                        // Reached only after every season has parsed without error and the body
                        // was non-empty.
                        listener.onGetSeasonContactSuccess(seasonBeans,teamUserMap,teamMap);
                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                }




                return null ;
            }
        };
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @UiThread
            @Override
            public void onFail(@NonNull String result, boolean cacheResult) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        };
        // Uses the `asyncPost` overload that takes `scheduled`, `result`, `teamId` and a `true`
        // flag ahead of the callbacks; these are passed through as given.
        HttpManager.getInstance().asyncPost(Conf.GET_SEASON_CONTACTS_URL, scheduled, result, teamId, true, httpSuccessCallback, failCallback,
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id",teamId

        );
    }

    @AnyThread
    @NonNull
    public final Observable<String> createGroupChat(@NonNull final String teamId,@NonNull final String groupName,@NonNull final String memberIds) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {

                HttpManager.SuccessCallback httpSuccessCallback = new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cacheResult) {
                        try {
                            if (result != null && result.length() > 0) {
                                JsonObject jsonObject = JsonParser.parseString(result).getAsJsonObject();
                                JsonArray payload = jsonObject.getAsJsonArray("payload");
                                if (payload != null && payload.size() > 0) {
                                    JsonObject groupChatObject = payload.get(0).getAsJsonObject();
                                    GroupChatBean chatBean = new GroupChatBean();
                                    chatBean.setId(GsonHelper.getAsStringSafe(groupChatObject,"group_chat_id"));
                                    chatBean.setTeamName(GsonHelper.getAsStringSafe(groupChatObject,"team_name"));
                                    chatBean.setTeamId(GsonHelper.getAsStringSafe(groupChatObject, "team_id"));

                                    chatBean.setName(GsonHelper.getAsStringSafe(groupChatObject,"name"));
                                    chatBean.setImageUrl(GsonHelper.getAsStringSafe(groupChatObject,"image"));
                                    chatBean.setTimeStamp(GsonHelper.getAsStringSafe(groupChatObject,"image_timestamp"));

                                    chatBean.setChatDescription(GsonHelper.getAsStringSafe(groupChatObject,"description"));
                                    chatBean.setThreadId(GsonHelper.getAsStringSafe(groupChatObject,"thread_id"));

                                    chatBean.setPrivate(GsonHelper.getAsIntegerSafe(groupChatObject,"private",0) == 1);
                                    chatBean.setOwner(GsonHelper.getAsIntegerSafe(groupChatObject,"is_owner",0) == 1);
                                    chatBean.setCanEditName(GsonHelper.getAsIntegerSafe(groupChatObject,"can_edit_name",0) == 1);
                                    chatBean.setCanLeave(GsonHelper.getAsIntegerSafe(groupChatObject,"can_leave",0) == 1);
                                    chatBean.setCanDelete(GsonHelper.getAsIntegerSafe(groupChatObject,"can_delete",0) == 1);
                                    chatBean.setCanAddMember(GsonHelper.getAsIntegerSafe(groupChatObject,"can_add_member",0) == 1);
                                    chatBean.setCanRemoveMember(GsonHelper.getAsIntegerSafe(groupChatObject,"can_remove_member",0) == 1);
                                    chatBean.setTeamChat(GsonHelper.getAsIntegerSafe(groupChatObject,"is_team_chat",0) == 1);
                                    chatBean.setLastMessage("");
                                    chatBean.setLastMessageTime("");

                                    // After a successful parse, the order is: emit an empty
                                    // string, broadcast the new chat, then complete.
                                    emitter.onNext("");
                                    EventBus.getDefault().post(new ChatListChangeEvent(chatBean));
                                    emitter.onComplete();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("parse player user list ", e.toString());
                            e.printStackTrace();
                        }
                        // These calls cover the paths above that skip emitting: an empty body, an
                        // empty payload, or a parse exception. Once the emitter has completed,
                        // RxJava drops later `onNext` and `onComplete` calls, so subscribers get
                        // exactly one empty string either way.
                        emitter.onNext("");
                        emitter.onComplete();


                        return null ;
                    }
                };
                HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean cacheResult) {
                        Log.e("onFail", "result=" + result);
                        // The failure text becomes the message of the `Throwable` passed to
                        // `onError`.
                        emitter.onError(new Throwable(result));
                    }
                };
                // Same URL as `createSeasonGroupChat`, but with "type" = "custom" and "team_id" in
                // place of "season_id".
                HttpManager.getInstance().asyncPost(Conf.CREATE_GROUP_CHAT_URL, httpSuccessCallback, failCallback,
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id",teamId,
                        "type","custom",
                        "group_name",groupName,
                        "member_ids",memberIds

                );

            }});
    }



    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<List<GroupMemberBean>> getPlayerList(@NonNull final String teamId, final boolean isTeamAdmin, final boolean parentChildrenAllowedToChat) {
        return Observable.create(new ObservableOnSubscribe<List<GroupMemberBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GroupMemberBean>> emitter) throws Exception {

                HttpManager.SuccessCallback httpSuccessCallback = new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cacheResult) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jObject = new JSONObject(result);
                                JSONObject payloadArray = jObject.getJSONObject("payload");

                                JSONArray playerUsersArray = payloadArray.getJSONArray("team_users");
                                // The capacity is set to the full array length, which counts the
                                // current user even though that user is left out below.
                                List<GroupMemberBean> playerUserList = new ArrayList<>(playerUsersArray.length());

                                for (int i = 0; i < playerUsersArray.length(); i++) {
                                    JSONObject playerUser = playerUsersArray.getJSONObject(i).getJSONObject("GroupChatMember");
                                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                                    groupMemberBean.setId(playerUser.getString("user_id"));
                                    groupMemberBean.setName(playerUser.getString("full_name"));
                                    groupMemberBean.setTeamUserId(playerUser.has("team_user_id") ? playerUser.getString("team_user_id") : "");
                                    groupMemberBean.setTeamId(playerUser.has("team_id") ? playerUser.getString("team_id") : "");
                                    groupMemberBean.setTeamName(playerUser.has("team_name") ? playerUser.getString("team_name") : "");
                                    groupMemberBean.setEmail(playerUser.has("email") ? playerUser.getString("email") : "");
                                    groupMemberBean.setImageUrl(playerUser.getString("thumbUrl"));
                                    groupMemberBean.setLargeImageUrl(playerUser.getString("imageUrl"));
                                    groupMemberBean.setTimeStamp(playerUser.getString("modified"));
                                    groupMemberBean.setSelected(false);

                                    // the current user is left out, so they can't add themselves as a new member
                                    if(!groupMemberBean.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))){
                                        playerUserList.add(groupMemberBean);
                                    }
                                }
                                // The filtered list is delivered through `onNext` only; this
                                // callback makes no `onComplete` call.
                                emitter.onNext(playerUserList);
                            }
                        } catch (Exception e) {
                            Log.e("parse player user list ", e.toString());
                            e.printStackTrace();
                        }


                        return null ;
                    }
                };
                HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean cacheResult) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                    }
                };
                // Passes `isTeamAdmin` and `parentChildrenAllowedToChat` to the `asyncPost`
                // overload, followed by a `null` argument, ahead of the callbacks.
                HttpManager.getInstance().asyncPost(Conf.GET_TEAM_CONTACTS_URL, isTeamAdmin, parentChildrenAllowedToChat, null, httpSuccessCallback, failCallback,
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id",teamId

                );
            }
        });
    }
}
