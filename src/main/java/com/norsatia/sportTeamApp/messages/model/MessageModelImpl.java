/*
 * Implements MessageModel by posting form requests through the HttpManager singleton and reporting
 * results only through the passed OnMessageListener. Every request carries Conf.API_KEY, and most
 * also send the user id stored under the SharedPreferencesUtil key user_id. The write calls ignore
 * the response body and signal success as soon as the success callback fires. The read calls parse
 * the JSON payload into MessageBean, UserBean and RecipientBean lists inside that callback. Both
 * message reads also turn a failure whose text equals Constants.NO_DATA_TIP into an empty
 * successful result, and every success callback returns null instead of an Observable.
 */
package com.norsatia.sportTeamApp.messages.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.MessageJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.RecipientJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; each call creates fresh anonymous callbacks that capture that call's
 * listener and arguments.
 */
public class MessageModelImpl implements MessageModel {
    
    /**
     * Sends the stored user id as author_id rather than user_id, together with the player ids and
     * event id. Any success callback triggers onSaveSuccess, whatever its body or success flag.
     * Failures are logged and their text goes to onFailure.
     */
    @Override
    public void addAvailabilityMessage(MessageBean message, String teamId, String playerIds, String eventId, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.SEND_AVAILABILITY_MESSAGE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable final String result, boolean success) {
                listener.onSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "author_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId,
                "subject", message.getSubject(),
                "message", message.getMessage(),
                "player_ids", playerIds,
                "event_id", eventId);
    }
    
    /**
     * The pin state is sent as "1" or "0" from isPin(), and notify is always "1". As with the
     * other writes, a success response is not inspected before onSaveSuccess.
     */
    @Override
    public void addMessage(MessageBean message, String teamId, String groups, String playerIds, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.ADD_MESSAGE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable final String result, boolean success) {
                listener.onSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId,
                "subject", message.getSubject(),
                "message", message.getMessage(),
                "pinned", message.isPin() ? "1" : "0",
                "groups", groups,
                "player_ids", playerIds,
                "notify", "1");
    }
    
    /**
     * The listener receives the msgId that was requested, not anything read from the response, so
     * the caller learns which message was removed without parsing the reply.
     */
    @Override
    public void deleteMessage(final String msgId, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.DELETE_MESSAGE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable final String result, boolean success) {
                listener.onMessageDeleteSuccess(msgId);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "message_id", msgId);
    }
    
    /**
     * Uses the asyncPost overload that takes useRemote, needCallBack and the message id ahead of
     * the callbacks; HttpManager decides what these mean. strip_tags is always sent as "0".
     */
    @Override
    public void getMessage(String msgId, boolean useRemote, boolean needCallBack, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_MESSAGE_URL, useRemote, needCallBack, msgId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromRemote) {
                try {
                    // A null or empty result skips parsing and calls no listener method at all.
                    if (result != null && result.length() > 0) {
                        JSONObject object = new JSONObject(result);
                        // The returned list holds the parent message first, followed by its
                        // replies in the order of the Replies array.
                        List<MessageBean> messageBeans = new ArrayList<>();
                        MessageJsonUtils jsonUtils = new MessageJsonUtils();
                        // payload.Messages is parsed as the message itself. Its nested Message
                        // object supplies team_id, and its MessageRecipient array supplies the
                        // recipients.
                        MessageBean bean = jsonUtils.initFromJsonObject(object.getJSONObject("payload").getJSONObject("Messages"));
                        String teamId = object.getJSONObject("payload").getJSONObject("Messages").getJSONObject("Message").getString("team_id");
                        JSONObject permissionObj = object.getJSONObject("payload").getJSONObject("Permissions").getJSONObject("Permission");
                        // The permission flags arrive as strings, and only the value 1 grants the
                        // right, so "0" or "2" gives false. The flags are stored on the parent
                        // bean and also passed separately to the listener.
                        boolean canEdit = Integer.valueOf(permissionObj.getString("edit")) == 1;
                        boolean canDelete = Integer.valueOf(permissionObj.getString("delete")) == 1;
                        bean.setCanEdit(canEdit);
                        bean.setCanDelete(canDelete);
                        messageBeans.add(bean);
                        JSONArray replies = object.getJSONObject("payload").getJSONArray("Replies");
                        List<MessageBean> replyList = jsonUtils.initFromJsonArray(replies);
                        // Replies are appended only when the parser returns a non-empty list; a
                        // null result is passed over.
                        if (replyList != null && replyList.size() > 0) {
                            messageBeans.addAll(replyList);
                        }
                        JSONArray recipientArray = object.getJSONObject("payload").getJSONObject("Messages").getJSONArray("MessageRecipient");
                        // Each recipient comes from the User object of one MessageRecipient entry.
                        // A missing id, full_name, picture or imageUrl key throws JSONException
                        // and aborts the whole thread.
                        List<UserBean> recipientBeans = new ArrayList<>(recipientArray.length());
                        for (int i = 0; i < recipientArray.length(); i++) {
                            JSONObject recipientObj = recipientArray.getJSONObject(i).getJSONObject("User");
                            UserBean playerBean = new UserBean();
                            playerBean.setId(recipientObj.getString("id"));
                            playerBean.setName(recipientObj.getString("full_name"));
                            playerBean.setTimeStamp(recipientObj.getString("picture"));
                            playerBean.setImageUrl(recipientObj.getString("imageUrl"));
                            recipientBeans.add(playerBean);
                        }
                        listener.onMessageListSuccess(messageBeans, recipientBeans, canEdit, canDelete, teamId);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or any missing key ends up here. It is reported through
                    // onFailureException, which is kept separate from the onFailure used for
                    // request failures.
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                // A failure whose text matches Constants.NO_DATA_TIP, ignoring case, is reported
                // as an empty thread. That means no messages, no recipients, both permissions
                // false and an empty team id.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    listener.onMessageListSuccess(new ArrayList<MessageBean>(), new ArrayList<UserBean>(), false, false, "");
                } else {
                    listener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "message_id", msgId,
                "strip_tags", "0");
    }
    
    /**
     * Builds one MessageBean per entry of payload.Messages, then sets each bean's read flag from
     * payload.messages_read.
     */
    @Override
    public void getMessages(String teamId, boolean useRemote, boolean needCallBack, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_MESSAGES_URL, useRemote, needCallBack, teamId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromRemote) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject object = new JSONObject(result);
                        List<MessageBean> messageBeans = new ArrayList<>();
                        JSONArray messages_read = object.getJSONObject("payload").getJSONArray("messages_read");
                        JSONArray messages = object.getJSONObject("payload").getJSONArray("Messages");
                        for (int i = 0; i < messages.length(); i++) {
                            MessageBean bean = new MessageJsonUtils().initFromJsonObject(messages.getJSONObject(i));
                            // messages_read is an array of objects keyed by message id. The first
                            // object holding the bean's id decides, and only the value 1 means
                            // read. Example: with [{"5":"0"},{"7":"1"}], message 7 is marked read
                            // and message 5 unread. A message with no entry is never passed to
                            // setRead.
                            for (int j = 0; j < messages_read.length(); j++) {
                                if (messages_read.getJSONObject(j).has(bean.getId())) {
                                    bean.setRead(Integer.valueOf(messages_read.getJSONObject(j).getString(bean.getId())) == 1);
                                    break;
                                }
                            }
                            messageBeans.add(bean);
                        }
                        listener.onMessageListSuccess(messageBeans);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                // As in getMessage, a NO_DATA_TIP failure becomes an empty list instead of an
                // error.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    listener.onMessageListSuccess(new ArrayList<MessageBean>());
                } else {
                    listener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId);
    }
    
    /**
     * isNotifyPlayer is sent as notify_sender, and both notify values go out as the given strings.
     * Success ignores the response body.
     */
    @Override
    public void replyMessage(String message, String parentMessageId, String teamId, String isNotifyTeam, String isNotifyPlayer, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.REPLEY_MESSAGE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable final String result, boolean success) {
                listener.onSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId,
                "message", message,
                "parent_message_id", parentMessageId,
                "notify_team", isNotifyTeam,
                "notify_sender", isNotifyPlayer);
    }
    
    /**
     * Passes an extra false after the team id, which selects a different asyncPost overload than
     * getMessages uses; HttpManager defines its effect. Only the key and team id are sent, with no
     * user id.
     */
    @Override
    public void getRecipients(String teamId, boolean useRemote, boolean needCallBack, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_RECIPIENT_URL, useRemote, needCallBack, teamId, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromRemote) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject object = new JSONObject(result);
                        // Builds one flat list in which itemType 0 marks a header row and itemType
                        // 1 a fixed group row. Player rows come from RecipientJsonUtils and follow
                        // their own header.
                        List<RecipientBean> recipientBeans = new ArrayList<>();
                        RecipientBean b = new RecipientBean();
                        b.setItemType(0);
                        b.setName(BaseApplication.applicationContext.getString(R.string.common_groups));
                        recipientBeans.add(b);
                        JSONObject groupObj = object.getJSONObject("payload").getJSONObject("groups");
                        // The three fixed groups get the tags everyone, all_players and
                        // all_non_players, with types 0, 1 and 2. Their labels come from
                        // payload.groups, so a missing key throws and no list is delivered.
                        RecipientBean everyone = new RecipientBean();
                        everyone.setItemType(1);
                        everyone.setTag("everyone");
                        everyone.setName(groupObj.getString("everyone"));
                        everyone.setType(0);
                        recipientBeans.add(everyone);
                        RecipientBean allPlayer = new RecipientBean();
                        allPlayer.setItemType(1);
                        allPlayer.setTag("all_players");
                        allPlayer.setName(groupObj.getString("all_players"));
                        allPlayer.setType(1);
                        recipientBeans.add(allPlayer);
                        RecipientBean allNonPlayer = new RecipientBean();
                        allNonPlayer.setItemType(1);
                        allNonPlayer.setTag("all_non_players");
                        allNonPlayer.setName(groupObj.getString("all_non_players"));
                        allNonPlayer.setType(2);
                        recipientBeans.add(allNonPlayer);
                        JSONArray players = object.getJSONObject("payload").getJSONArray("players");
                        // The players and non-players sections, each with its header, appear only
                        // when their arrays are non-empty. Example: 2 players and no non-players
                        // give 1 + 3 + 1 + 2 = 7 rows.
                        if (players.length() > 0) {
                            RecipientBean pb = new RecipientBean();
                            pb.setItemType(0);
                            pb.setName(BaseApplication.applicationContext.getString(R.string.common_players));
                            recipientBeans.add(pb);
                            recipientBeans.addAll(new RecipientJsonUtils().initFromJsonArray(players));
                        }
                        JSONArray nonPlayers = object.getJSONObject("payload").getJSONArray("non_players");
                        if (nonPlayers.length() > 0) {
                            RecipientBean pb = new RecipientBean();
                            pb.setItemType(0);
                            pb.setName(BaseApplication.applicationContext.getString(R.string.common_non_player));
                            recipientBeans.add(pb);
                            recipientBeans.addAll(new RecipientJsonUtils().initFromJsonArray(nonPlayers));
                        }
                        listener.onRecipientListSuccess(recipientBeans);
                    }
                } catch (JSONException e) {
                    Log.e("parse recipient list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
                // Unlike getMessage and getMessages, a NO_DATA_TIP failure here goes to onFailure
                // like any other.
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "team_id", teamId);
    }
    
    /**
     * Posts the same recipient request as getRecipients through the plain asyncPost overload. The
     * success callback discards the result and the failure callback only logs, so the listener is
     * never called.
     */
    @Override
    public void getRemoteRecipients(String teamId, OnMessageListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_RECIPIENT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromRemote) {
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean throwable) {
                Log.e("onFail", "result=" + result);
            }
        }, "api_key", Conf.API_KEY, "team_id", teamId);
    }
    
}
