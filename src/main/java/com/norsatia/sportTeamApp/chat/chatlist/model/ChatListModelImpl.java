/*
 * Fetches a team's group chats from the server and turns each JSON entry into a GroupChatBean.
 * Each bean's preview comes from the newest chat message stored locally. Two entry points share
 * the same request and the same parsing: one returns a cold RxJava Observable, and the other
 * reports to an OnChatListListener and also reads season data, member lists and an optional league
 * section. Both sort chats by last message time, move the first team chat of the group list to the
 * top, and may append an ad placeholder bean. On the first sync they also fill ChatManager's
 * shared SparseArray cache by numeric chat id and notify ChatManager.
 */
package com.norsatia.sportTeamApp.chat.chatlist.model;

import android.util.SparseArray;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Each call works only through HttpManager, ChatManager, the local chat database
 * and the parsed response, so one instance can serve any number of requests.
 */
public final class ChatListModelImpl {

    /**
     * Nothing is sent until subscription, and every subscription issues its own POST. A non-empty
     * response gives one onNext with the ordered list, and a failed request or a parse
     * RuntimeException gives onError. An empty or null body gives neither. onComplete is not
     * called here, so operators that wait for completion do not finish on this stream.
     */
    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<List<GroupChatBean>> getChatList(@NonNull final String teamID, final boolean shouldDisplayProgress, final boolean shouldDisplayFail, final boolean shouldForce) {
        return Observable.create(new ObservableOnSubscribe<List<GroupChatBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<GroupChatBean>> emitter) throws Exception {
                // The URL, both display flags, teamID and shouldForce go to asyncPost first. The
                // request fields follow as alternating name and value arguments: the API key, the
                // stored user id and the team id.
                HttpManager.getInstance().asyncPost(Conf.GET_GROUP_CHATS_URL, shouldDisplayProgress, shouldDisplayFail, teamID, shouldForce, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean firstSync) {
                        try {
                            // An empty body skips everything, so the subscriber receives no item
                            // and no error.
                            if(result != null && result.length() > 0){
                                // Malformed text throws a Gson parse exception, and a body that is
                                // not a JSON object makes getAsJsonObject throw an
                                // IllegalStateException. Both are RuntimeExceptions and reach
                                // onError through the catch below.
                                JsonObject responseObj = new JsonParser().parse(result).getAsJsonObject();
                                // ChatManager owns this cache. This method only adds or replaces
                                // entries, so ids from earlier loads stay present.
                                SparseArray<GroupChatBean> mGroupChatBeans = ChatManager.getInstance().getGroupChatBeans();
                                // If "payload" or "groups" is missing, a NullPointerException is
                                // thrown here. The RuntimeException catch below passes it to
                                // onError.
                                JsonArray mGroupChatsArray = responseObj.getAsJsonObject("payload").getAsJsonArray("groups");
                                final List<GroupChatBean> groupChatsList = new ArrayList<>(mGroupChatsArray.size());


                                // The ad setting is optional: a null object, a missing inline_ad
                                // key or a JSONException leaves showGoogleAds false. Only the
                                // value 1, compared without case, turns it on. For example, "1"
                                // enables the ad and "0" does not.
                                JSONObject adMobObject = Global.getInstance().getAdSetting("chat_list");
                                Boolean showGoogleAds = false;
                                if(adMobObject != null && adMobObject.has("inline_ad")){
                                    try {

                                        String inline_ad = adMobObject.getString("inline_ad");
                                        showGoogleAds = inline_ad.equalsIgnoreCase("1");

                                    } catch (final JSONException e) {

                                    }
                                }
                                // Each array entry becomes one bean. A non-object entry makes
                                // getAsJsonObject throw an IllegalStateException, which ends the
                                // parse with onError.
                                for (int i = 0; i < mGroupChatsArray.size(); i++) {

                                    JsonObject mGroupChatObj = mGroupChatsArray.get(i).getAsJsonObject();
                                    GroupChatBean mGroupChatBean = new GroupChatBean();
                                    mGroupChatBean.setId(GsonHelper.getAsStringSafe(mGroupChatObj, "group_chat_id"));
                                    mGroupChatBean.setTeamName(GsonHelper.getAsStringSafe(mGroupChatObj, "team_name"));
                                    mGroupChatBean.setTeamId(GsonHelper.getAsStringSafe(mGroupChatObj, "team_id"));
                                    mGroupChatBean.setName(GsonHelper.getAsStringSafe(mGroupChatObj, "name"));
                                    mGroupChatBean.setImageUrl(GsonHelper.getAsStringSafe(mGroupChatObj, "image"));
                                    mGroupChatBean.setTimeStamp(GsonHelper.getAsStringSafe(mGroupChatObj, "image_timestamp"));

                                    mGroupChatBean.setChatDescription(GsonHelper.getAsStringSafe(mGroupChatObj, "description"));
                                    mGroupChatBean.setThreadId(GsonHelper.getAsStringSafe(mGroupChatObj, "thread_id"));
                                    // Flags arrive as integers and default to 0 when absent, so
                                    // only an exact 1 sets a flag; both 2 and 0 give false.
                                    mGroupChatBean.setPrivate(GsonHelper.getAsIntegerSafe(mGroupChatObj, "private", 0) == 1);
                                    mGroupChatBean.setOwner(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_owner", 0) == 1);
                                    mGroupChatBean.setCanEditName(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_edit_name", 0) == 1);
                                    mGroupChatBean.setCanLeave(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_leave", 0) == 1);
                                    mGroupChatBean.setCanDelete(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_delete", 0) == 1);
                                    mGroupChatBean.setCanAddMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_add_member", 0) == 1);
                                    mGroupChatBean.setCanRemoveMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_remove_member", 0) == 1);
                                    mGroupChatBean.setTeamChat(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_team_chat", 0) == 1);
                                    // These are the defaults for chats with no cached message: an
                                    // empty preview and timestamp 0. Timestamp 0 places these
                                    // chats after every chat that has a message when the list is
                                    // sorted.
                                    mGroupChatBean.setLastMessage("");
                                    mGroupChatBean.setLastMessageTime("");
                                    mGroupChatBean.setLastMessageTimestamp(0);
                                    // No thread id means no local lookup, so the defaults above
                                    // stay.
                                    if(!StringUtil.isEmpty(mGroupChatBean.getThreadId())){
                                        // Finds the local thread whose entity id equals the server
                                        // thread_id. The first message returned for it is treated
                                        // as the newest and becomes the preview.
                                        BThread mBThread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, mGroupChatBean.getThreadId());
                                        if(mBThread != null){
                                            // The argument is the thread's local database id, not
                                            // the server thread_id string.
                                            List<BMessage> messages = DashboardModelImpl.getMessagesForThreadForEntityID(mBThread.getId(), 1);
                                            if(messages != null && messages.size() > 0){
                                                BMessage message = messages.get(0);
                                                String msgBody = message.getText();
                                                // Non-text messages show a localized label instead
                                                // of their text: type 1 uses the location string and
                                                // type 2 the photo string. Any other type keeps
                                                // getText().
                                                if(message.getType() == 1){
                                                    msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_location);
                                                }else if(message.getType() == 2){
                                                    msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_photo);
                                                }
                                                // If getBUserSender() returns null, the preview
                                                // shows the message body without a sender name.
                                                String username = message.getBUserSender() != null ? message.getBUserSender().getMetaName() : "";
                                                if(StringUtil.isEmpty(username)){
                                                    mGroupChatBean.setLastMessage(msgBody);
                                                }else {
                                                    // A sender name of Coach on a location message gives
                                                    // the preview "Coach: " followed by the location
                                                    // label.
                                                    mGroupChatBean.setLastMessage(username + ": " + msgBody);
                                                }

                                                // These are two forms of the same date: the
                                                // formatted string is for display, and the
                                                // millisecond value is the sort key used below.
                                                mGroupChatBean.setLastMessageTime(DateUtil.formatDate(message.getDate()));
                                                mGroupChatBean.setLastMessageTimestamp(message.getDate().getTime());
                                            }
                                        }
                                    }
                                    groupChatsList.add(mGroupChatBean);
                                    if(firstSync){
                                        // The shared cache is keyed by the numeric group_chat_id
                                        // and filled only on the first sync. An id that is not
                                        // numeric throws NumberFormatException, which ends the
                                        // whole parse and emits an error.
                                        mGroupChatBeans.put(Integer.parseInt(mGroupChatBean.getId()), mGroupChatBean);
                                    }
                                }

                                // ChatManager is notified once, after the loop, so it sees every
                                // bean of this response in the cache at the same time.
                                if(firstSync){
                                    ChatManager.getInstance().onGroupChatsChange();
                                }

                                // Sorts newest first by swapping the arguments to Long.compare, so
                                // timestamps 500, 0 and 300 come out as 500, 300, 0.
                                // Collections.sort is stable, so chats with equal timestamps, such
                                // as two with no message, keep server order.
                                Collections.sort(groupChatsList, new Comparator<GroupChatBean>() {
                                    @Override
                                    public int compare(final GroupChatBean object1, final GroupChatBean object2) {
                                        return Long.compare(object2.getLastMessageTimestamp(), object1.getLastMessageTimestamp());
                                    }
                                });

                                final List<GroupChatBean> arrayList = new ArrayList<>(groupChatsList.size());

                                // Only the first team chat in sorted order, the most recent one,
                                // moves to the top, and break ends the search. The next loop skips
                                // every team chat, so any further team chat is left out of the
                                // emitted list. For example, sorted [team T1, A, team T2, B]
                                // becomes [T1, A, B].
                                for (final GroupChatBean model : groupChatsList) {

                                    if(model.isTeamChat()){
                                        arrayList.add(model);
                                        break;
                                    }
                                }

                                // The remaining chats keep their recency order behind the pinned
                                // team chat.
                                for (GroupChatBean model : groupChatsList) {
                                    if(!model.isTeamChat()){
                                        arrayList.add(model);
                                    }
                                }
                                // Listeners are attached before the ad placeholder is added, so
                                // only real chats are watched.
                                if(firstSync){
                                    //listen for message changes
                                    ChatManager.listenToMessageChange(arrayList);
                                }
                                // The ad placeholder goes last, with id "0" and the ad flag set.
                                // It is added even when there are no chats, which gives a one-item
                                // list.
                                if(showGoogleAds){
                                    GroupChatBean bean = new GroupChatBean();
                                    bean.setId("0");
                                    bean.setIsAd(true);
                                    arrayList.add(bean);
                                }
                                // The emitted list holds the pinned team chat, then the other
                                // chats newest first, then the optional ad.
                                emitter.onNext(arrayList);
                            }
                        } catch (RuntimeException e1) {
                            // A NumberFormatException from the cache key, a missing JSON key or a
                            // wrong JSON type all arrive here as RuntimeExceptions.
                            com.norsatia.common.utilities.Log.e("parse scorer list ", e1.toString());
                            e1.printStackTrace();
                            // onError ends the stream, and RxJava drops any signal the emitter
                            // gets after it.
                            emitter.onError(e1);
                        }
                        // The callback returns null in every case, so no follow-up Observable is
                        // handed back to HttpManager.
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean firstSync) {
                        com.norsatia.common.utilities.Log.e("onFail", "result=" + result);
                        // The failure text from HttpManager becomes the message of a plain
                        // Throwable, so subscribers read it with getMessage().
                        emitter.onError(new Throwable(result));
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamID);
            }
        });
    }

    /**
     * The listener variant also reads season and member data, and the optional "league" section.
     * Depending on whether "league" is present, it calls one of the two onChatListSuccess
     * overloads. When the body is empty, no listener method is called, including
     * onFailureException. A caught RuntimeException is reported through onFailure.
     */
    public void getChatList(@NonNull final String teamID, final boolean shouldDisplayProgress, final boolean shouldDisplayFail, final boolean shouldForce, final OnChatListListener onChatListListener) {
        HttpManager.getInstance().asyncPost(Conf.GET_GROUP_CHATS_URL, shouldDisplayProgress, shouldDisplayFail, teamID, shouldForce, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean firstSync) {
                        try {
                            // An empty body returns without calling any listener method.
                            if(result != null && result.length() > 0){
                                JsonObject responseObj = JsonParser.parseString(result).getAsJsonObject();
                                SparseArray<GroupChatBean> mGroupChatBeans = ChatManager.getInstance().getGroupChatBeans();
                                boolean league = false;
                                final List<GroupChatBean> groupChatsList = new ArrayList<>();

                                // A missing payload or groups key throws a NullPointerException
                                // here, which the catch below turns into onFailure.
                                JsonArray mGroupChatsArray = responseObj.getAsJsonObject("payload").getAsJsonArray("groups");
                                final List<GroupChatBean> arrayList = new ArrayList<>(mGroupChatsArray.size());
                                // The ad rule matches the Observable variant: only inline_ad equal
                                // to 1, ignoring case, enables it, and any JSONException leaves it
                                // off.
                                JSONObject adMobObject = Global.getInstance().getAdSetting("chat_list");
                                Boolean showGoogleAds = false;
                                if(adMobObject != null && adMobObject.has("inline_ad")){
                                    try {

                                        String inline_ad = adMobObject.getString("inline_ad");
                                        showGoogleAds = inline_ad.equalsIgnoreCase("1");
                                    } catch (final JSONException ignored) {

                                    }
                                }
                                for (int i = 0; i < mGroupChatsArray.size(); i++) {

                                    JsonObject mGroupChatObj = mGroupChatsArray.get(i).getAsJsonObject();
                                    GroupChatBean mGroupChatBean = new GroupChatBean();
                                    mGroupChatBean.setId(GsonHelper.getAsStringSafe(mGroupChatObj, "group_chat_id"));
                                    mGroupChatBean.setTeamName(GsonHelper.getAsStringSafe(mGroupChatObj, "team_name"));
                                    mGroupChatBean.setTeamId(GsonHelper.getAsStringSafe(mGroupChatObj, "team_id"));
                                    // Unlike the Observable variant, this one also reads the
                                    // season id and name. The season id sets the season-chat flag
                                    // below.
                                    mGroupChatBean.setSeasonId(GsonHelper.getAsStringSafe(mGroupChatObj, "season_id"));
                                    mGroupChatBean.setSeasonName(GsonHelper.getAsStringSafe(mGroupChatObj, "season_name"));
                                    mGroupChatBean.setName(GsonHelper.getAsStringSafe(mGroupChatObj, "name"));
                                    mGroupChatBean.setImageUrl(GsonHelper.getAsStringSafe(mGroupChatObj, "image"));
                                    mGroupChatBean.setTimeStamp(GsonHelper.getAsStringSafe(mGroupChatObj, "image_timestamp"));

                                    mGroupChatBean.setChatDescription(GsonHelper.getAsStringSafe(mGroupChatObj, "description"));
                                    mGroupChatBean.setThreadId(GsonHelper.getAsStringSafe(mGroupChatObj, "thread_id"));
                                    mGroupChatBean.setPrivate(GsonHelper.getAsIntegerSafe(mGroupChatObj, "private", 0) == 1);
                                    mGroupChatBean.setOwner(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_owner", 0) == 1);
                                    mGroupChatBean.setCanEditName(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_edit_name", 0) == 1);
                                    mGroupChatBean.setCanLeave(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_leave", 0) == 1);
                                    mGroupChatBean.setCanDelete(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_delete", 0) == 1);
                                    mGroupChatBean.setCanAddMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_add_member", 0) == 1);
                                    mGroupChatBean.setCanRemoveMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_remove_member", 0) == 1);
                                    mGroupChatBean.setTeamChat(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_team_chat", 0) == 1);
                                    mGroupChatBean.setLastMessage("");
                                    mGroupChatBean.setLastMessageTime("");
                                    mGroupChatBean.setLastMessageTimestamp(0);
                                    // Any season id other than "0", compared without case, marks a
                                    // season chat. For example, "12" sets the flag and "0" leaves
                                    // it unchanged.
                                    if(!mGroupChatBean.getSeasonId().equalsIgnoreCase("0")){
                                        mGroupChatBean.setIsSeasonChat(true);
                                    }

                                    // A chat without a members key gets a null member list, while
                                    // an empty members array gives an empty list, so callers can
                                    // tell the two cases apart.
                                    if(mGroupChatObj.has("members")){
                                        List<GroupMemberBean> membersList = new ArrayList<>();
                                        JsonArray mMembersArray = mGroupChatObj.getAsJsonArray("members");
                                        for (int j = 0; j < mMembersArray.size(); j++) {

                                            JsonObject mMemberObj = mMembersArray.get(j).getAsJsonObject();
                                            GroupMemberBean membersBean = new GroupMemberBean();
                                            // JsonObject.get returns null for a missing key. A
                                            // member without user_id or without team_user_id
                                            // therefore throws a NullPointerException, and the
                                            // whole response is reported through onFailure.
                                            membersBean.setId(mMemberObj.get("user_id").getAsString());
                                            // A member whose team_user_id is JSON null is skipped.
                                            // Its user id was already set on a bean that is then
                                            // discarded.
                                            if(mMemberObj.get("team_user_id").isJsonNull()){
                                                continue;
                                            }
                                            membersBean.setTeamUserId(mMemberObj.get("team_user_id").getAsString());
                                            membersList.add(membersBean);
                                        }
                                        mGroupChatBean.setMembers(membersList);
                                    }else {
                                        mGroupChatBean.setMembers(null);
                                    }

                                    // The preview lookup matches the Observable variant: find the
                                    // local thread by entity id, take the first message, apply the
                                    // type 1 and 2 labels and add the sender prefix when there is
                                    // a name.
                                    if(!StringUtil.isEmpty(mGroupChatBean.getThreadId())){
                                        BThread mBThread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, mGroupChatBean.getThreadId());
                                        if(mBThread != null){
                                            List<BMessage> messages = DashboardModelImpl.getMessagesForThreadForEntityID(mBThread.getId(), 1);
                                            if(messages != null && messages.size() > 0){
                                                BMessage message = messages.get(0);
                                                String msgBody = message.getText();
                                                if(message.getType() == 1){
                                                    msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_location);
                                                }else if(message.getType() == 2){
                                                    msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_photo);
                                                }
                                                String username = message.getBUserSender() != null ? message.getBUserSender().getMetaName() : "";
                                                if(!StringUtil.isEmpty(username)){
                                                    mGroupChatBean.setLastMessage(username + ": " + msgBody);
                                                }else {
                                                    mGroupChatBean.setLastMessage(msgBody);
                                                }

                                                mGroupChatBean.setLastMessageTime(DateUtil.formatDate(message.getDate()));
                                                mGroupChatBean.setLastMessageTimestamp(message.getDate().getTime());
                                            }
                                        }
                                    }
                                    groupChatsList.add(mGroupChatBean);
                                    arrayList.add(mGroupChatBean);

                                    // Cache entries are keyed by the numeric group_chat_id. An id
                                    // that is not numeric throws NumberFormatException and ends
                                    // the parse with onFailure.
                                    if(firstSync){
                                        mGroupChatBeans.put(Integer.parseInt(mGroupChatBean.getId()), mGroupChatBean);
                                    }
                                }

                                // Sorts newest first and keeps server order for equal timestamps,
                                // as in the Observable variant.
                                Collections.sort(groupChatsList, new Comparator<GroupChatBean>() {
                                    @Override
                                    public int compare(final GroupChatBean object1, final GroupChatBean object2) {
                                        return Long.compare(object2.getLastMessageTimestamp(), object1.getLastMessageTimestamp());
                                    }
                                });
                                final List<GroupChatBean> orderedArrayList = new ArrayList<>(groupChatsList.size());

                                // Pinning works the same way here: only the first team chat is
                                // kept at the top, and later team chats are left out of
                                // orderedArrayList.
                                for (final GroupChatBean model : groupChatsList) {

                                    if(model.isTeamChat()){
                                        orderedArrayList.add(model);
                                        break;
                                    }
                                }

                                for (GroupChatBean model : groupChatsList) {
                                    if(!model.isTeamChat()){
                                        orderedArrayList.add(model);
                                    }
                                }
                                // Here the ad is added only when the group list has at least one
                                // chat.
                                if(showGoogleAds && !orderedArrayList.isEmpty()){
                                    GroupChatBean bean = new GroupChatBean();
                                    bean.setId("0");
                                    bean.setIsAd(true);
                                    orderedArrayList.add(bean);
                                }
                                // payload is looked up again at each use. The league key is
                                // optional, and its presence selects the two-list success
                                // callback.
                                if(responseObj.getAsJsonObject("payload").has("league")){
                                    league = true;
                                    JsonArray mSeasonGroupChatsArray = responseObj.getAsJsonObject("payload").getAsJsonArray("league");
                                    Log.e("season_chats", "");
                                    final List<GroupChatBean> seasonGroupChatsList = new ArrayList<>(mSeasonGroupChatsArray.size());


                                    // League entries are parsed field for field like group
                                    // entries, including the season flag, members and preview. On
                                    // the first sync they also go into the shared cache.
                                    for (int j = 0; j < mSeasonGroupChatsArray.size(); j++) {

                                        JsonObject mGroupChatObj = mSeasonGroupChatsArray.get(j).getAsJsonObject();
                                        GroupChatBean mGroupChatBean = new GroupChatBean();
                                        mGroupChatBean.setId(GsonHelper.getAsStringSafe(mGroupChatObj, "group_chat_id"));
                                        mGroupChatBean.setTeamName(GsonHelper.getAsStringSafe(mGroupChatObj, "team_name"));
                                        mGroupChatBean.setTeamId(GsonHelper.getAsStringSafe(mGroupChatObj, "team_id"));
                                        mGroupChatBean.setSeasonId(GsonHelper.getAsStringSafe(mGroupChatObj, "season_id"));
                                        mGroupChatBean.setSeasonName(GsonHelper.getAsStringSafe(mGroupChatObj, "season_name"));
                                        mGroupChatBean.setName(GsonHelper.getAsStringSafe(mGroupChatObj, "name"));
                                        mGroupChatBean.setImageUrl(GsonHelper.getAsStringSafe(mGroupChatObj, "image"));
                                        mGroupChatBean.setTimeStamp(GsonHelper.getAsStringSafe(mGroupChatObj, "image_timestamp"));

                                        mGroupChatBean.setChatDescription(GsonHelper.getAsStringSafe(mGroupChatObj, "description"));
                                        mGroupChatBean.setThreadId(GsonHelper.getAsStringSafe(mGroupChatObj, "thread_id"));
                                        mGroupChatBean.setPrivate(GsonHelper.getAsIntegerSafe(mGroupChatObj, "private", 0) == 1);
                                        mGroupChatBean.setOwner(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_owner", 0) == 1);
                                        mGroupChatBean.setCanEditName(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_edit_name", 0) == 1);
                                        mGroupChatBean.setCanLeave(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_leave", 0) == 1);
                                        mGroupChatBean.setCanDelete(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_delete", 0) == 1);
                                        mGroupChatBean.setCanAddMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_add_member", 0) == 1);
                                        mGroupChatBean.setCanRemoveMember(GsonHelper.getAsIntegerSafe(mGroupChatObj, "can_remove_member", 0) == 1);
                                        mGroupChatBean.setTeamChat(GsonHelper.getAsIntegerSafe(mGroupChatObj, "is_team_chat", 0) == 1);
                                        mGroupChatBean.setLastMessage("");
                                        mGroupChatBean.setLastMessageTime("");
                                        mGroupChatBean.setLastMessageTimestamp(0);
                                        if(!mGroupChatBean.getSeasonId().equalsIgnoreCase("0")){
                                            mGroupChatBean.setIsSeasonChat(true);
                                        }

                                        if(mGroupChatObj.has("members")){
                                            List<GroupMemberBean> membersList = new ArrayList<>();
                                            JsonArray mMembersArray = mGroupChatObj.getAsJsonArray("members");
                                            for (int k = 0; k < mMembersArray.size(); k++) {

                                                JsonObject mMemberObj = mMembersArray.get(k).getAsJsonObject();
                                                GroupMemberBean membersBean = new GroupMemberBean();
                                                membersBean.setId(mMemberObj.get("user_id").getAsString());
                                                if(mMemberObj.get("team_user_id").isJsonNull()){
                                                    continue;
                                                }
                                                membersBean.setTeamUserId(mMemberObj.get("team_user_id").getAsString());
                                                membersList.add(membersBean);
                                            }
                                            mGroupChatBean.setMembers(membersList);
                                        }else {
                                            mGroupChatBean.setMembers(null);
                                        }

                                        if(!StringUtil.isEmpty(mGroupChatBean.getThreadId())){
                                            BThread mBThread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, mGroupChatBean.getThreadId());
                                            if(mBThread != null){
                                                List<BMessage> messages = DashboardModelImpl.getMessagesForThreadForEntityID(mBThread.getId(), 1);
                                                if(messages != null && messages.size() > 0){
                                                    BMessage message = messages.get(0);
                                                    String msgBody = message.getText();
                                                    if(message.getType() == 1){
                                                        msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_location);
                                                    }else if(message.getType() == 2){
                                                        msgBody = BaseApplication.applicationContext.getString(R.string.chat_message_type_photo);
                                                    }
                                                    String username = message.getBUserSender() != null ? message.getBUserSender().getMetaName() : "";
                                                    if(StringUtil.isEmpty(username)){
                                                        mGroupChatBean.setLastMessage(msgBody);
                                                    }else {
                                                        mGroupChatBean.setLastMessage(username + ": " + msgBody);
                                                    }


                                                    mGroupChatBean.setLastMessageTime(DateUtil.formatDate(message.getDate()));
                                                    mGroupChatBean.setLastMessageTimestamp(message.getDate().getTime());
                                                }
                                            }
                                        }
                                        seasonGroupChatsList.add(mGroupChatBean);
                                        arrayList.add(mGroupChatBean);

                                        if(firstSync){
                                            mGroupChatBeans.put(Integer.parseInt(mGroupChatBean.getId()), mGroupChatBean);
                                        }
                                    }

                                    // League chats are sorted newest first but get no team-chat
                                    // pinning, and the loop below copies them in that order.
                                    Collections.sort(seasonGroupChatsList, new Comparator<GroupChatBean>() {
                                        @Override
                                        public int compare(final GroupChatBean object1, final GroupChatBean object2) {
                                            return Long.compare(object2.getLastMessageTimestamp(), object1.getLastMessageTimestamp());
                                        }
                                    });
                                    final List<GroupChatBean> seasonGroupChatsListOrdered = new ArrayList<>(seasonGroupChatsList.size());

                                    for (final GroupChatBean model : seasonGroupChatsList) {

                                        seasonGroupChatsListOrdered.add(model);

                                    }
                                    // In this branch the change notice comes after both the group
                                    // and league loops, so the cache holds both sets when
                                    // ChatManager is notified.
                                    if(firstSync){
                                        ChatManager.getInstance().onGroupChatsChange();
                                    }
                                    // Each list gets its own ad placeholder when it is non-empty,
                                    // so the listener can receive two ad beans.
                                    if(showGoogleAds && !seasonGroupChatsListOrdered.isEmpty()){
                                        GroupChatBean bean = new GroupChatBean();
                                        bean.setId("0");
                                        bean.setIsAd(true);
                                        seasonGroupChatsListOrdered.add(bean);
                                    }

                                    // Returning here keeps the single-list callback below from
                                    // also firing.
                                    onChatListListener.onChatListSuccess(orderedArrayList, seasonGroupChatsListOrdered);
                                    return null;
                                }
                                // Execution reaches this point only when payload has no league
                                // key, because that branch returns.
                                if(!league) {
                                    if(firstSync){
                                        ChatManager.getInstance().onGroupChatsChange();
                                    }

                                    onChatListListener.onChatListSuccess(orderedArrayList);
                                    return null;
                                }
                            }
                        } catch (RuntimeException e1) {
                            com.norsatia.common.utilities.Log.e("parse scorer list ", e1.toString());
                            e1.printStackTrace();
                            // toString() passes the exception's class name together with its
                            // message, not only the message.
                            onChatListListener.onFailure(e1.toString());
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull final String result, boolean firstSync) {
                        com.norsatia.common.utilities.Log.e("onFail", "result=" + result);
                        // The raw failure text from HttpManager is forwarded unchanged, through
                        // the same onFailure that parse errors use.
                        onChatListListener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamID);
    }
}
