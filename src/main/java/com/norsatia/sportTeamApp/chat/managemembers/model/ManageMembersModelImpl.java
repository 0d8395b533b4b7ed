/*
 * Fetches and edits the members of a group chat through HttpManager POST requests, turning JSON
 * responses into GroupMemberBean lists. Each read chains two requests. The first loads the
 * thread's current members into a map. The second loads a wider contact list, from a team or a
 * season, and marks an entry selected when it appears in that map. getMemberList and
 * editGroupChatMembers wrap their request in an Observable that sends it on subscription, while
 * the season methods send at once and report through OnManageSeasonChatListener. Every request
 * carries the API key and the user id stored in SharedPreferencesUtil, and a successful edit posts
 * a ChatMemberUpdateEvent on the default EventBus.
 */
package com.norsatia.sportTeamApp.chat.managemembers.model;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.events.ChatMemberUpdateEvent;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationSeasonJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so instances share no state; all state lives in the locals captured by each
 * request's callbacks.
 */
public class ManageMembersModelImpl {

    /**
     * Emits the team's contacts with the chat's current members marked selected. Nothing is sent
     * until subscription, and each subscription issues a fresh chat-members request. The first
     * request gets fromCache, refreshCache and forceRefresh as given; the contacts request reads
     * its flags through the atomic values below.
     */
    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<List<GroupMemberBean>> getMemberList(@NonNull final String threadId,
                                                           @NonNull final String teamId,
                                                           final boolean fromCache,
                                                           final boolean refreshCache,
                                                           final boolean forceRefresh) {

        return Observable.create(new ObservableOnSubscribe<List<GroupMemberBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<GroupMemberBean>> emitter) throws Exception {
                // Created once per subscription and read by the contacts request, so a later run
                // of the success callback can change how that request is made while the parameters
                // stay final.
                final AtomicBoolean cacheBoolean = new AtomicBoolean(fromCache);
                final AtomicBoolean forceRefreshBoolean = new AtomicBoolean(forceRefresh);

                // Records whether the members callback has already run for this subscription; it
                // becomes true only after a members response parses fully.
                final AtomicBoolean hasInvokedAtomicBoolean = new AtomicBoolean(false);
                // The trailing arguments are key/value pairs: api_key, the stored user_id and the
                // chat's thread_id.
                HttpManager.getInstance().asyncPost(Conf.GET_CHAT_MEMBERS_URL, fromCache, refreshCache, null, forceRefresh, new HttpManager.SuccessCallback() {

                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);

                                // Expects payload.members as an array of objects that each wrap a
                                // GroupChatMember; a missing level throws JSONException, which the
                                // catch below logs.
                                JSONArray membersArray = jsonObject.getJSONObject("payload").getJSONArray("members");
                                // Keyed by user id, so a user listed twice keeps only the last
                                // entry; later code checks only whether a key is present.
                                Map<String, GroupMemberBean> currentGroupMemberMap = new HashMap<>();
                                for (int j = 0; j < membersArray.length(); j++) {
                                    JSONObject memberObject = membersArray.getJSONObject(j).getJSONObject("GroupChatMember");
                                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                                    groupMemberBean.setId(memberObject.getString("user_id"));
                                    groupMemberBean.setName(memberObject.getString("full_name"));
                                    // Optional fields default to the empty string. user_id,
                                    // full_name, thumbUrl, imageUrl, modified and member_type are
                                    // required, and one missing required field aborts the whole
                                    // list.
                                    groupMemberBean.setTeamUserId(memberObject.has("team_user_id") ? memberObject.getString("team_user_id") : "");
                                    groupMemberBean.setTeamId(memberObject.has("team_id") ? memberObject.getString("team_id") : "");
                                    groupMemberBean.setTeamName(memberObject.has("team_name") ? memberObject.getString("team_name") : "");
                                    groupMemberBean.setEmail(memberObject.has("email") ? memberObject.getString("email") : "");


                                    groupMemberBean.setImageUrl(memberObject.getString("thumbUrl"));
                                    groupMemberBean.setLargeImageUrl(memberObject.getString("imageUrl"));
                                    groupMemberBean.setTimeStamp(memberObject.getString("modified"));
                                    /**
                                     *@note in group chat, all members from http request
                                     * by default were checked.
                                     */
                                    groupMemberBean.setSelected(true);
                                    String type = memberObject.getString("member_type");
                                    // The check ignores case, so "Owner" and "OWNER" also set the
                                    // flag; any other value leaves the owner flag untouched.
                                    if (type.equalsIgnoreCase("owner")) {
                                        groupMemberBean.setOwner(true);
                                    }
                                    currentGroupMemberMap.put(groupMemberBean.getId(), groupMemberBean);
                                }


                                // True only when fromCache was requested and this callback has
                                // already run once; then the contacts request keeps the cache flag
                                // and stops forcing a refresh. Example with fromCache=true and
                                // forceRefresh=true: the first run sends the contacts request with
                                // (true, true), a second run sends it with (true, false). With
                                // fromCache=false the flags never change.
                                if (cacheBoolean.get() && hasInvokedAtomicBoolean.get()) {
                                    cacheBoolean.set(true);
                                    forceRefreshBoolean.set(false);
                                }
                                // Set after the check above, so the first run always uses the
                                // caller's flags.
                                hasInvokedAtomicBoolean.set(true);

                                // Each run of the members callback starts its own contacts
                                // request, so more than one list can reach the subscriber. The
                                // team_id key chooses whose contacts load, in place of the
                                // thread_id used above.
                                HttpManager.getInstance().asyncPost(Conf.GET_TEAM_CONTACTS_URL, cacheBoolean.get(), refreshCache, null, forceRefreshBoolean.get(), new HttpManager.SuccessCallback() {
                                    @UiThread
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                        try {
                                            if (result != null && result.length() > 0) {
                                                JSONObject jsonObject = new JSONObject(result);

                                                List<GroupMemberBean> data = new ArrayList<>();
                                                // Contacts come from payload.team_users, each
                                                // wrapped in a GroupChatMember object with the same
                                                // fields as a chat member, though member_type is not
                                                // read here.
                                                JSONArray teamMembersArray = jsonObject.getJSONObject("payload").getJSONArray("team_users");
                                                for (int i = 0; i < teamMembersArray.length(); i++) {

                                                    JSONObject memberObj = teamMembersArray.getJSONObject(i).getJSONObject("GroupChatMember");
                                                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                                                    groupMemberBean.setId(memberObj.getString("user_id"));
                                                    groupMemberBean.setName(memberObj.getString("full_name"));

                                                    groupMemberBean.setTeamUserId(memberObj.has("team_user_id") ? memberObj.getString("team_user_id") : "");
                                                    groupMemberBean.setTeamId(memberObj.has("team_id") ? memberObj.getString("team_id") : "");
                                                    groupMemberBean.setTeamName(memberObj.has("team_name") ? memberObj.getString("team_name") : "");
                                                    groupMemberBean.setEmail(memberObj.has("email") ? memberObj.getString("email") : "");

                                                    groupMemberBean.setImageUrl(memberObj.getString("thumbUrl"));
                                                    groupMemberBean.setLargeImageUrl(memberObj.getString("imageUrl"));
                                                    groupMemberBean.setTimeStamp(memberObj.getString("modified"));
                                                    // Matches by user id against the chat-member map. A
                                                    // contact not in the chat is not set here and keeps
                                                    // whatever a new GroupMemberBean holds. Example:
                                                    // members {u1, u2} and contacts [u1, u3] mark u1
                                                    // selected and leave u3 unset. Chat members missing
                                                    // from team_users do not appear in the emitted list.
                                                    if (currentGroupMemberMap.get(groupMemberBean.getId()) != null) {
                                                        groupMemberBean.setSelected(true);
                                                    }
                                                    data.add(groupMemberBean);
                                                }

                                                // The list keeps the order in which the server
                                                // returned the contacts.
                                                emitter.onNext(data);
                                            }
                                        } catch (Exception e) {

                                            // A parse error is logged and swallowed, so the
                                            // subscriber gets neither data nor an error for that
                                            // response.
                                            Log.e("parse group chat all user list ", e.toString());
                                            e.printStackTrace();
                                        }

                                        // Results travel only through the emitter, not through
                                        // this return value.
                                        return null;
                                    }
                                }, new HttpManager.FailCallback() {
                                    @UiThread
                                    @Override
                                    public void onFail(@NonNull String reason, boolean fromCache) {
                                        Log.e("onFail", "result=" + reason);

                                        // A failed contacts request ends the stream with an error
                                        // carrying the reason text, even though the members
                                        // request succeeded.
                                        emitter.onError(new Throwable(reason));
                                    }
                                }, "api_key", Conf.API_KEY, "user_id",
                                        SharedPreferencesUtil.getInstance().getString("user_id"),
                                        "team_id", teamId);
                            }
                        } catch (Exception e) {

                            Log.e("parse chat members list ", e.toString());
                            e.printStackTrace();
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String reason, boolean fromCache) {
                        Log.e("onFail", "result=" + reason);

                        // A failed members request errors the stream, and the contacts request is
                        // never made.
                        emitter.onError(new Throwable(reason));
                    }
                }, "api_key", Conf.API_KEY, "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId);
            }
        });
    }

    /**
     * Sends the chat's new member ids. memberIds is passed on as one string unchanged, so its
     * format is up to the caller. Each subscription posts again.
     */
    @AnyThread
    @NonNull
    public final Observable<String> editGroupChatMembers(
            @NonNull final String threadId,
            @NonNull final String memberIds) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.EDIT_GROUP_CHAT_MEMBERS_URL, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        // The response body is ignored: any success emits one empty string, then
                        // posts ChatMemberUpdateEvent, then completes the stream.
                        emitter.onNext("");
                        EventBus.getDefault().post(new ChatMemberUpdateEvent());
                        emitter.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String reason, boolean fromCache) {
                        Log.e("onFail", "result=" + reason);

                        // On failure no ChatMemberUpdateEvent is posted.
                        emitter.onError(new Throwable(reason));
                    }
                }, "api_key", Conf.API_KEY, "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId,
                        "member_ids", memberIds);
            }
        });
    }

    /**
     * Sends the same request as editGroupChatMembers, but at call time rather than on
     * subscription, with results going to the listener. The listener must be non-null, because
     * both callbacks call it without a check.
     */
    @AnyThread
    @NonNull
    public void editSeasonGroupChatMembers(
            @NonNull final String threadId,
            @NonNull final String memberIds, final OnManageSeasonChatListener listener) {

        HttpManager.getInstance().asyncPost(Conf.EDIT_GROUP_CHAT_MEMBERS_URL, new HttpManager.SuccessCallback() {
            @UiThread
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                // The event is posted before the listener hears of success.
                EventBus.getDefault().post(new ChatMemberUpdateEvent());
                listener.onUpdateMembersSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @UiThread
            @Override
            public void onFail(@NonNull String reason, boolean fromCache) {
                Log.e("onFail", "result=" + reason);

                listener.onFailure(reason);
            }
        }, "api_key", Conf.API_KEY, "user_id",
                SharedPreferencesUtil.getInstance().getString("user_id"),
                "thread_id", threadId,
                "member_ids", memberIds);

    }

    /**
     * Loads the season's contacts grouped by season and team, with the chat's current members
     * marked selected, and hands them to the listener. The request runs at call time and always
     * passes true in the slot where getMemberList passes forceRefresh.
     */
    @AnyThread
    @NonNull
    public void getSeasonChatMembers(@NonNull final String threadId,
                                     @NonNull final String seasonId,
                                     final boolean fromCache,
                                     final boolean refreshCache,
                                     final OnManageSeasonChatListener listener) {


        // This first request sends season_id as well as thread_id.
        HttpManager.getInstance().asyncPost(Conf.GET_CHAT_MEMBERS_URL, fromCache, refreshCache, null, true,
                new HttpManager.SuccessCallback() {

                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cached) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray membersArray = jsonObject.getJSONObject("payload").getJSONArray("members");

                                Map<String, GroupMemberBean> currentGroupMemberMap = new HashMap<>();
                                for (int j = 0; j < membersArray.length(); j++) {
                                    JSONObject memberObject = membersArray.getJSONObject(j).getJSONObject("GroupChatMember");
                                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                                    groupMemberBean.setId(memberObject.has("user_id") ? memberObject.getString("user_id") : "");
                                    groupMemberBean.setName(memberObject.has("full_name") ? memberObject.getString("full_name") : "");

                                    groupMemberBean.setTeamId(memberObject.has("team_id") ? memberObject.getString("team_id") : "");
                                    groupMemberBean.setTeamName(memberObject.has("team_name") ? memberObject.getString("team_name") : "");
                                    groupMemberBean.setTeamUserId(memberObject.has("team_user_id") ? memberObject.getString("team_user_id") : "");
                                    groupMemberBean.setEmail(memberObject.has("email") ? memberObject.getString("email") : "");
                                    groupMemberBean.setImageUrl(memberObject.has("thumbUrl") ? memberObject.getString("thumbUrl") : "");
                                    groupMemberBean.setLargeImageUrl(memberObject.has("imageUrl") ? memberObject.getString("imageUrl") : "");
                                    groupMemberBean.setTimeStamp(memberObject.has("modified") ? memberObject.getString("modified") : "");

                                    /**
                                     *@note in group chat, all members from http request
                                     * by default were checked.
                                     */
                                    groupMemberBean.setSelected(true);

                                    String type = memberObject.has("member_type") ? memberObject.getString("member_type") : "member";
                                    if (type.equalsIgnoreCase("owner")) {
                                        groupMemberBean.setOwner(true);
                                    }

                                    // Keyed by team_user_id rather than user_id, so one user in
                                    // two teams gives two entries. All members without
                                    // team_user_id share the empty key, and only the last of them
                                    // is kept.
                                    currentGroupMemberMap.put(groupMemberBean.getTeamUserId(), groupMemberBean);
                                }

                                // Passes seasonId in the fourth argument, where getMemberList
                                // passes null, and hands fromCache and refreshCache on unchanged.
                                HttpManager.getInstance().asyncPost(Conf.GET_SEASON_CONTACTS_URL, fromCache, refreshCache, seasonId, true, new HttpManager.SuccessCallback() {
                                    @UiThread
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                        try {
                                            if (result != null && result.length() > 0) {

                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject payloadObject = jsonObject.getJSONObject("payload");

                                                List associationSeasons = new ArrayList<>();
                                                // Maps each season id to a map from team id to that
                                                // team's contacts, while teamBeanMap maps the same
                                                // season id to its teams in server order. Example:
                                                // season S1 with team T1 [a, b] and team T2 [c]
                                                // gives {S1: {T1: [a, b], T2: [c]}} and {S1: [T1,
                                                // T2]}.
                                                HashMap<String, HashMap<String, List<GroupMemberBean>>> seasonTeamIdGroupMemberMap = new HashMap<>();
                                                HashMap<String, List<TeamBean>> teamBeanMap = new HashMap<>();

                                                // payload.season_contacts is required; each entry
                                                // holds a "season" object and a "teams" array.
                                                JSONArray jsonArray = payloadObject.getJSONArray("season_contacts");
                                                for (int k = 0; k < jsonArray.length(); k++) {

                                                    List<TeamBean> seasonTeams = new ArrayList<>();

                                                    JSONObject seasonJsonObject = jsonArray.getJSONObject(k);

                                                    JSONObject seasonJsonObject2 = seasonJsonObject.getJSONObject("season") ;
                                                    // parse season
                                                    AssociationSeasonJsonUtils utils = new AssociationSeasonJsonUtils();
                                                    Bean season = utils.initFromJsonObject(seasonJsonObject2);

                                                    associationSeasons.add(season);

                                                    // This local shadows the seasonId parameter, so the
                                                    // map keys come from the parsed season, not from the
                                                    // requested id. If two entries share an id, the
                                                    // later one replaces both map entries, while
                                                    // associationSeasons keeps both seasons.
                                                    String seasonId = season.getId();

                                                    JSONArray teamJsonArray = seasonJsonObject.getJSONArray("teams");

                                                    HashMap<String, List<GroupMemberBean>> teamGroupMemberMap = new HashMap<>();

                                                    // parse teams
                                                    for (int m = 0; m < teamJsonArray.length(); m++) {
                                                        JSONObject teamJSONObject = teamJsonArray.getJSONObject(m);
                                                        TeamBean teamBean = new TeamBean();
                                                        // team_id and team_name are required, and a missing
                                                        // one aborts parsing of the whole response.
                                                        teamBean.setId(teamJSONObject.getString("team_id"));
                                                        teamBean.setName(teamJSONObject.getString("team_name"));
                                                        seasonTeams.add(teamBean);

                                                        JSONArray teamUsersJsonArray = teamJSONObject.getJSONArray("team_users");

                                                        // parse team users
                                                        List<GroupMemberBean> thisGroupMemberList = new ArrayList<>();
                                                        for (int l = 0; l < teamUsersJsonArray.length(); l++) {
                                                            JSONObject userJSONObject = teamUsersJsonArray.getJSONObject(l);
                                                            userJSONObject = userJSONObject.getJSONObject("GroupChatMember");
                                                            GroupMemberBean groupMemberBean = new GroupMemberBean();
                                                            groupMemberBean.setId(userJSONObject.getString("user_id"));
                                                            groupMemberBean.setName(userJSONObject.getString("full_name"));

                                                            groupMemberBean.setTeamUserId(userJSONObject.has("team_user_id") ? userJSONObject.getString("team_user_id") : "");
                                                            groupMemberBean.setTeamId(userJSONObject.has("team_id") ? userJSONObject.getString("team_id") : "");
                                                            groupMemberBean.setTeamName(userJSONObject.has("team_name") ? userJSONObject.getString("team_name") : "");
                                                            groupMemberBean.setEmail(userJSONObject.has("email") ? userJSONObject.getString("email") : "");

                                                            groupMemberBean.setImageUrl(userJSONObject.getString("thumbUrl"));
                                                            groupMemberBean.setLargeImageUrl(userJSONObject.getString("imageUrl"));
                                                            groupMemberBean.setTimeStamp(userJSONObject.getString("modified"));

                                                            // Starts unselected and is selected only when its
                                                            // team_user_id is among the chat's current members.
                                                            // Example: the chat holds team_user_id 7, so a
                                                            // contact with team_user_id 7 is selected, but the
                                                            // same user under team_user_id 9 is not. A contact
                                                            // without team_user_id gets "" and matches a chat
                                                            // member that also had none.
                                                            groupMemberBean.setSelected(false);
                                                            /**filter the picked member by comparing with @currentGroupMemberMap*/
                                                            if (currentGroupMemberMap.get(groupMemberBean.getTeamUserId()) != null) {
                                                                groupMemberBean.setSelected(true);
                                                            }

                                                            thisGroupMemberList.add(groupMemberBean);
                                                        }
                                                        // A repeated team id within a season replaces the
                                                        // earlier member list, while seasonTeams still lists
                                                        // that team twice.
                                                        teamGroupMemberMap.put(teamBean.getId(), thisGroupMemberList);
                                                    }
                                                    teamBeanMap.put(seasonId, seasonTeams);
                                                    seasonTeamIdGroupMemberMap.put(seasonId, teamGroupMemberMap);
                                                }

                                                // Called once per fully parsed response, after all
                                                // seasons are built; an empty season_contacts array
                                                // still calls it, with empty collections.
                                                listener.onGetSeasonContactSuccess(associationSeasons, seasonTeamIdGroupMemberMap, teamBeanMap);

                                            }
                                        } catch (RuntimeException | JSONException e) {
                                            // Only JSONException and RuntimeException are caught.
                                            // The error is logged, and the listener then hears
                                            // neither success nor failure for that response.
                                            Log.e("parse scorer list ", e.toString());
                                            e.printStackTrace();

                                        }

                                        return null;
                                    }
                                }, new HttpManager.FailCallback() {
                                    @UiThread
                                    @Override
                                    public void onFail(@NonNull String reason, boolean fromCache) {
                                        Log.e("onFail", "result=" + reason);

                                        // A failed contacts request reaches the listener through
                                        // onFailure with the reason text.
                                        listener.onFailure(reason);
                                    }
                                }, "api_key", Conf.API_KEY, "user_id",
                                        SharedPreferencesUtil.getInstance().getString("user_id"),
                                        "season_id", seasonId,
                                        "thread_id", threadId
                                );

                            }
                        } catch (RuntimeException | JSONException e) {

                            // A parse failure of the members response also skips the contacts
                            // request entirely.
                            Log.e("parse scorer list ", e.toString());
                            e.printStackTrace();
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String reason, boolean fromCache) {
                        Log.e("onFail", "result=" + reason);

                        // A failed members request goes to onFailure as well, and the contacts
                        // request is not made.
                        listener.onFailure(reason);

                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "season_id", seasonId,
                "thread_id", threadId);
    }

}
