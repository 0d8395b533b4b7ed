/*
 * Wraps the chat-settings backend calls in RxJava Observables: leaving a group chat, with or
 * without a team ID, deleting one, and fetching its member list. Each Observable sends an
 * asynchronous POST through HttpManager when it is subscribed, with api_key, the stored user_id
 * and thread_id passed as alternating name/value arguments, and forwards the callback result to
 * its emitter. A successful leave or delete emits an empty string and posts EventBus events so
 * that other screens can drop the thread and refresh the chat list. Failures become onError
 * carrying the server's text, and each new subscription sends a new request.
 */
package com.norsatia.sportTeamApp.chat.chatsettings.model;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.norsatia.common.utilities.Log;
import com.norsatia.events.ChatMemberLeaveEvent;
import com.norsatia.events.GroupChatGoneEvent;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.chatlist.ChatListChangeEvent;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless; every method builds a new Observable and reads the user ID from preferences at
 * subscribe time, not at call time.
 */
public final class ChatSettingsModelImpl {

    @AnyThread
    @NonNull
    public final Observable<String> leaveGroupChat(@NonNull final String threadId) {
        // Nothing is sent until subscription, and each subscriber triggers its own POST.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.LEAVE_GROUP_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        // Emits an empty string instead of the response body; the presenter treats
                        // any non-null value as success, so the result text is never inspected.
                        emitter.onNext("");
                        // The member-left notice is posted only when the chat SDK has a current
                        // user, but the thread-gone and list-change events below are posted either
                        // way.
                        BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
                        if (currentUser != null){
                            // Notice text is the user's meta name plus a fixed English suffix, for
                            // example "X left the group.".
                            String msg = currentUser.getMetaName() + " left the group.";
                            EventBus.getDefault().post(new ChatMemberLeaveEvent(threadId,
                                    msg));
                        }

                        // Posted after the member-left notice: first the thread is reported gone,
                        // then a list-change event with a null payload.
                        EventBus.getDefault().post(new GroupChatGoneEvent(threadId));
                        EventBus.getDefault().post(new ChatListChangeEvent(null));
                        emitter.onComplete();

                        // Returns null because no follow-up Observable is chained onto the
                        // request.
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        // Wraps the failure text in a plain Throwable so that the subscriber's
                        // getMessage returns the server text.
                        emitter.onError(new Throwable(result));

                    }
                },
                "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId);
            }
        });
    }

    /**
     * Same flow and events as the single-argument overload, with team_id added as a fourth request
     * parameter.
     */
    @AnyThread
    @NonNull
    public final Observable<String> leaveGroupChat(@NonNull final String threadId, @NonNull final String teamId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.LEAVE_GROUP_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        emitter.onNext("");
                        BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
                        if (currentUser != null){
                            String msg = currentUser.getMetaName() + " left the group.";
                            EventBus.getDefault().post(new ChatMemberLeaveEvent(threadId,
                                    msg));
                        }

                        EventBus.getDefault().post(new GroupChatGoneEvent(threadId));
                        EventBus.getDefault().post(new ChatListChangeEvent(null));
                        emitter.onComplete();

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));

                    }
                },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId,
                        "team_id", teamId
                        );
            }
        });
    }

    /**
     * Deletes the thread on the server; unlike leaving, it posts no member-left notice, only the
     * thread-gone and list-change events.
     */
    @AnyThread
    @NonNull
    public final Observable<String> deleteGroupChat(@NonNull final String threadId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.DELETE_GROUP_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {

                        emitter.onNext("");
                        EventBus.getDefault().post(new GroupChatGoneEvent(threadId));
                        EventBus.getDefault().post(new ChatListChangeEvent(null));
                        emitter.onComplete();

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));

                    }
                },
                "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId);

            }
        });
    }

    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<List<GroupMemberBean>> getSelectedChatMembers(@NonNull final String threadId, final boolean fromClubs,
                                                       final boolean includeSelf, final boolean getOwner){

        return Observable.create(new ObservableOnSubscribe<List<GroupMemberBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<GroupMemberBean>> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.GET_CHAT_MEMBERS_URL, fromClubs, includeSelf, null, getOwner, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String response, boolean fromCache) {

                        try {
                            // A null or empty response emits nothing and never completes or
                            // errors, so the subscriber gets no list and no message.
                            if (response != null && response.length() > 0) {

                                JSONObject jsonObject = new JSONObject(response);
                                // Expected shape: payload.members is an array, and each item wraps
                                // the member fields in a GroupChatMember object.
                                JSONObject jsonPayload = jsonObject.getJSONObject("payload");
                                JSONArray jsonMembers = jsonPayload.getJSONArray("members");
                                List<GroupMemberBean> gmList = new ArrayList<>(jsonMembers.length());
                                for (int i = 0; i < jsonMembers.length(); i++) {
                                    JSONObject jsonMember = jsonMembers.getJSONObject(i).getJSONObject("GroupChatMember");
                                    GroupMemberBean gmb = new GroupMemberBean();
                                    gmb.setId(jsonMember.getString("user_id"));
                                    gmb.setName(jsonMember.getString("full_name"));
                                    // The team and email fields are optional and default to empty
                                    // strings; user_id, full_name, thumbUrl, imageUrl, modified
                                    // and member_type are required, and a missing one throws into
                                    // the catch below and fails the whole list.
                                    gmb.setTeamUserId((jsonMember.has("team_user_id"))
                                            ? jsonMember.getString("team_user_id") : "");
                                    gmb.setTeamId((jsonMember.has("team_id"))
                                            ? jsonMember.getString("team_id") : "");
                                    gmb.setTeamName((jsonMember.has("team_name"))
                                            ? jsonMember.getString("team_name") : "");
                                    gmb.setEmail((jsonMember.has("email"))
                                            ? jsonMember.getString("email") : "");

                                    gmb.setImageUrl(jsonMember.getString("thumbUrl"));
                                    gmb.setLargeImageUrl(jsonMember.getString("imageUrl"));
                                    gmb.setTimeStamp(jsonMember.getString("modified"));
                                    gmb.setSelected(false);
                                    // Only a member_type of "owner", in any letter case, sets the
                                    // owner flag; other types leave the bean's default.
                                    if (jsonMember.getString("member_type").equalsIgnoreCase("owner"))
                                        gmb.setOwner(true);
                                    gmList.add(gmb);

                                }

                                // The list is emitted once, in server order, and onComplete is
                                // never called, so subscribers see only onNext.
                                emitter.onNext(gmList);

                            }
                        } catch (Exception e) {
                            Log.e("parse player user list ", e.toString());
                            e.printStackTrace();
                            // Any parse error drops the partly built list and reaches the
                            // subscriber as onError.
                            emitter.onError(e);
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                    }
                },
                "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "thread_id", threadId);
            }
        });
    }

}
