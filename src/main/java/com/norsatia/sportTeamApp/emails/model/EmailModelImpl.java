/*
 * Implements the email model by sending one POST request per operation through the shared
 * HttpManager and turning each reply into a call on the given OnEmailListener. Every request
 * carries the API key, the stored user id and a team id, with the operation's fields added as
 * alternating name and value arguments. Where the screen needs data, success callbacks parse the
 * JSON payload into beans; otherwise they just signal completion. A JSONException goes to
 * onFailureException and an HTTP failure to onFailure, except that get and getAll treat the
 * no-data tip as an empty success. In the parsing methods, a null or empty success body produces
 * no listener call at all.
 */
package com.norsatia.sportTeamApp.emails.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AttachmentJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.MessageJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each method is independent and calls may come in any order.
 */
public class EmailModelImpl implements EmailModel {
    @Override
    public void get(String messageId, String associationId, boolean isNetworkAvailable, boolean isConnected, final OnEmailListener listener) {
        // This overload also takes the network flags and the message id. The callbacks ignore
        // isFromCache, so cached and fresh bodies are parsed the same way.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_GET_URL, isNetworkAvailable, isConnected, messageId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payLoadObj = jsonObject.getJSONObject("payload");
                        // The payload must hold Message, MessageRecipient and Replies; if any is
                        // missing, a JSONException is thrown and reported through
                        // onFailureException.
                        MessageBean messageBean = new MessageJsonUtils().initFromJsonObject(payLoadObj.getJSONObject("Message"));
                        JSONArray MessageRecipient = payLoadObj.getJSONArray("MessageRecipient");
                        ArrayList<UserBean> recipientArrayList = new ArrayList<UserBean>(MessageRecipient.length());
                        for (int i = 0; i < MessageRecipient.length(); i++) {
                            // User is read before user_id is checked, so every recipient entry
                            // needs a User object, even one that is then skipped.
                            JSONObject userObject = MessageRecipient.getJSONObject(i).getJSONObject("User");
                            String userId = MessageRecipient.getJSONObject(i).getString("user_id");
                            // Entries whose user_id is "0" are left out; for example, three
                            // entries with ids 5, 0 and 8 give a two-item recipient list.
                            if(!userId.equalsIgnoreCase("0")) {
                                UserBean recipientBean = new UserBean();
                                recipientBean.setId(userObject.getString("id"));
                                recipientBean.setName(userObject.getString("full_name"));
                                // The User picture value is stored through setTimeStamp, the same
                                // way getRecipients fills contact beans.
                                recipientBean.setTimeStamp(userObject.getString("picture"));
                                recipientBean.setImageUrl(userObject.getString("imageUrl"));
                                recipientArrayList.add(recipientBean);
                            }
                        }
                        messageBean.setRecipients(recipientArrayList);
                        //get replies
                        JSONArray repliesArray = jsonObject.getJSONObject("payload").getJSONArray("Replies");
                        messageBean.setReplies(new MessageJsonUtils().initFromJsonArray(repliesArray));
                        // Both start as blank beans, so the listener always gets three non-null
                        // messages even when there is no split source or parent.
                        MessageBean splitFromMessageBean = new MessageBean();
                        MessageBean parentMessageBean = new MessageBean();
                        //check split from message
                        if(!messageBean.getSplitFromMessageId().equals("0")) {
                            splitFromMessageBean = new MessageJsonUtils().initFromJsonObject(payLoadObj.getJSONObject("SplitFromMessage"));
                            //check if split from message has parent
                            if(!splitFromMessageBean.getParentMessageId().equalsIgnoreCase("0")) {
                                parentMessageBean = new MessageJsonUtils().initFromJsonObject(payLoadObj.getJSONObject("SplitFromMessage").getJSONObject("ParentMessage"));
                            }
                        }
                        listener.onShowEmailSuccess(messageBean, splitFromMessageBean, parentMessageBean);
                    }
                } catch (JSONException e){
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                // Returning null means no follow-up Observable is chained after parsing.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                // The no-data tip, compared ignoring case, is treated as success with three blank
                // beans rather than as an error.
                if(result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    listener.onShowEmailSuccess(new MessageBean(), new MessageBean(), new MessageBean());
                } else {
                    listener.onFailure(result);
                }
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "message_id", messageId
        );
    }

    @Override
    public void getAll(String associationId, boolean isNetworkAvailable, boolean isConnected, final OnEmailListener listener) {
        // The association id takes the extra argument slot where get passes the message id.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_GET_ALL_URL, isNetworkAvailable, isConnected, associationId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payloadObject = jsonObject.getJSONObject("payload");
                        // All three arrays must exist under payload.Messages. One missing array
                        // fails the whole parse, so no partial lists reach the listener.
                        JSONObject messagesObject = payloadObject.getJSONObject("Messages");
                        JSONArray inboxArray = messagesObject.getJSONArray("inbox");
                        JSONArray starredArray = messagesObject.getJSONArray("starred");
                        JSONArray sentArray = messagesObject.getJSONArray("sent");
                        // Each list keeps the server's order. An empty array gives an empty list,
                        // never null.
                        ArrayList<MessageBean> inboxMessageBeanArrayList = new ArrayList<>();
                        for (int i = 0; i < inboxArray.length(); i++) {
                            inboxMessageBeanArrayList.add(new MessageJsonUtils().initFromJsonObject(inboxArray.getJSONObject(i)));
                        }
                        ArrayList<MessageBean> starredMessageBeanArrayList = new ArrayList<>();
                        for (int i = 0; i < starredArray.length(); i++) {
                            starredMessageBeanArrayList.add(new MessageJsonUtils().initFromJsonObject(starredArray.getJSONObject(i)));
                        }
                        ArrayList<MessageBean> sentMessageBeanArrayList = new ArrayList<>();
                        for (int i = 0; i < sentArray.length(); i++) {
                            sentMessageBeanArrayList.add(new MessageJsonUtils().initFromJsonObject(sentArray.getJSONObject(i)));
                        }
                        listener.onEmailListSuccess(inboxMessageBeanArrayList, starredMessageBeanArrayList, sentMessageBeanArrayList);
                    }
                } catch (JSONException e){
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                if(result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    // No data is reported as three empty lists, so the view can show empty tabs
                    // instead of an error.
                    listener.onEmailListSuccess(new ArrayList<MessageBean>(), new ArrayList<MessageBean>(), new ArrayList<MessageBean>());
                } else {
                    listener.onFailure(result);
                }
            }
        },
            "api_key", Conf.API_KEY,
            "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
            "team_id", associationId
        );
    }

    @Override
    public void getRecipients(String associationId, boolean isNetworkAvailable, boolean isConnected, final OnEmailListener listener) {
        // This asyncPost overload takes no network flags or extra key.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_RECIPIENTS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                // Builds one flat list for the recipient picker. The type codes are 0 for
                // everyone, 1 for the players header, 2 for the non-players header, 3 for a player
                // or non-player, and 4 for a contact. For types 3 and 4, the tag tells the two
                // sections apart.
                ArrayList<EmailRecipientBean> recipientList = new ArrayList<>();
                // group header entries are not counted
                int recipientCount = 0;
                // playerCount counts both people and contacts in the players section, and
                // nonPlayerCount does the same for the non-players section; recipientCount grows
                // with each of them, so it always equals their sum.
                int playerCount = 0;
                int nonPlayerCount = 0;
                try {
                    if(result != null) {
                        if (result.length() > 0) {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject payloadObject = jsonObject.getJSONObject("payload");
                            // Everyone is always the first row once the body parses, even if both
                            // sections turn out empty.
                            EmailRecipientBean everyone = new EmailRecipientBean();
                            everyone.setId("everyone");
                            everyone.setName("Everyone");
                            everyone.setTag("everyone");
                            everyone.setType(0);
                            everyone.setSelected(false);
                            recipientList.add(everyone);
                            // The players and non_players keys must both be present, even when
                            // empty; a missing key throws.
                            JSONArray playersArray = payloadObject.getJSONArray("players");
                            // A section header is added only when that section has at least one
                            // entry.
                            if(playersArray.length() > 0) {
                                EmailRecipientBean players = new EmailRecipientBean();
                                players.setId("players");
                                players.setName("Players");
                                players.setTag("players");
                                players.setType(1);
                                players.setSelected(false);
                                recipientList.add(players);
                                for (int i = 0; i < playersArray.length(); i++) {
                                    JSONObject playerObject = playersArray.getJSONObject(i).getJSONObject("Player");
                                    JSONArray playerContactsArray = playersArray.getJSONObject(i).getJSONArray("Contacts");
                                    EmailRecipientBean player = new EmailRecipientBean();
                                    player.setId(playerObject.getString("id"));
                                    player.setName(playerObject.getString("name"));
                                    player.setType(3);
                                    player.setTag("player");
                                    player.setSelected(false);
                                    // contactCount records how many type-4 rows follow this
                                    // player, and contactsSelected starts at zero.
                                    player.setContactCount(playerContactsArray.length());
                                    player.setContactsSelected(0);
                                    recipientList.add(player);
                                    recipientCount++;
                                    playerCount++;
                                    // Contacts come right after their player and carry its id and
                                    // name as a back reference.
                                    for (int j = 0; j < playerContactsArray.length(); j++) {
                                        JSONObject playerUserBean = playerContactsArray.getJSONObject(j).getJSONObject("PlayerUser");
                                        EmailRecipientBean playerContact = new EmailRecipientBean();
                                        playerContact.setId(playerUserBean.getString("id"));
                                        playerContact.setName(playerUserBean.getString("name"));
                                        playerContact.setImageUrl(playerUserBean.getJSONObject("User").getString("imageUrl"));
                                        playerContact.setTimeStamp(playerUserBean.getJSONObject("User").getString("picture"));
                                        playerContact.setSelected(false);
                                        playerContact.setTag("player");
                                        playerContact.setType(4);
                                        playerContact.setPlayerId(playerObject.getString("id"));
                                        playerContact.setPlayerName(playerObject.getString("name"));
                                        recipientList.add(playerContact);
                                        recipientCount++;
                                        playerCount++;
                                    }
                                }
                            }
                            // Same layout as the players section, but with header type 2 and the
                            // non_player tag on its people and contacts.
                            JSONArray nonPlayersArray = payloadObject.getJSONArray("non_players");
                            if(nonPlayersArray.length() > 0) {
                                EmailRecipientBean nonPlayers = new EmailRecipientBean();
                                nonPlayers.setId("non_players");
                                nonPlayers.setName("Non-Players");
                                nonPlayers.setTag("non_players");
                                nonPlayers.setType(2);
                                nonPlayers.setSelected(false);
                                recipientList.add(nonPlayers);
                                for (int i = 0; i < nonPlayersArray.length(); i++) {
                                    JSONObject nonPlayerObject = nonPlayersArray.getJSONObject(i).getJSONObject("Player");
                                    JSONArray nonPlayerPlayerContactsArray = nonPlayersArray.getJSONObject(i).getJSONArray("Contacts");
                                    EmailRecipientBean nonPlayer = new EmailRecipientBean();
                                    nonPlayer.setId(nonPlayerObject.getString("id"));
                                    nonPlayer.setName(nonPlayerObject.getString("name"));
                                    nonPlayer.setType(3);
                                    nonPlayer.setTag("non_player");
                                    nonPlayer.setSelected(false);
                                    nonPlayer.setContactCount(nonPlayerPlayerContactsArray.length());
                                    nonPlayer.setContactsSelected(0);
                                    recipientList.add(nonPlayer);
                                    recipientCount++;
                                    nonPlayerCount++;
                                    for (int j = 0; j < nonPlayerPlayerContactsArray.length(); j++) {
                                        JSONObject playerUserBean = nonPlayerPlayerContactsArray.getJSONObject(j).getJSONObject("PlayerUser");
                                        EmailRecipientBean playerContact = new EmailRecipientBean();
                                        playerContact.setId(playerUserBean.getString("id"));
                                        playerContact.setName(playerUserBean.getString("name"));
                                        playerContact.setImageUrl(playerUserBean.getJSONObject("User").getString("imageUrl"));
                                        playerContact.setTimeStamp(playerUserBean.getJSONObject("User").getString("picture"));
                                        playerContact.setSelected(false);
                                        playerContact.setTag("non_player");
                                        playerContact.setType(4);
                                        playerContact.setPlayerId(nonPlayerObject.getString("id"));
                                        playerContact.setPlayerName(nonPlayerObject.getString("name"));
                                        recipientList.add(playerContact);
                                        recipientCount++;
                                        nonPlayerCount++;
                                    }
                                }
                                // Both branches make the same call, so exactly one callback
                                // follows a parsed body. For example, 2 players with 1 and 2
                                // contacts plus 1 non-player with none give 9 rows and counts of
                                // 6, 5 and 1.
                                listener.onRecipientListSuccess(recipientList, recipientCount, playerCount, nonPlayerCount);
                            } else {
                                listener.onRecipientListSuccess(recipientList, recipientCount, playerCount, nonPlayerCount);
                            }
                        }
                    }
                } catch (JSONException e){
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                // Unlike get and getAll, there is no no-data special case here; every failure goes
                // to onFailure.
                listener.onFailure(result);
            }
        },
            "api_key", Conf.API_KEY,
            "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
            "team_id", associationId
        );
    }

    @Override
    public void reply(String message, String subject, String teamId, String parentMessageId, String replyTo, String recipientCount, String associationId, String attachment, final OnEmailListener listener) {
        // teamId is sent as team_id and associationId as association_id, so both ids travel in the
        // request. recipientCount and attachment are sent as the strings given.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_REPLY_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject payLoadObj = jsonObject.getJSONObject("payload");
                        // The server's copy of the new reply is parsed from payload.Message and
                        // passed to onReplySuccess.
                        MessageBean messageBean = new MessageJsonUtils().initFromJsonObject(payLoadObj.getJSONObject("Message"));
                        listener.onReplySuccess(messageBean);
                    }
                } catch (JSONException e){
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId,
                "parent_message_id", parentMessageId,
                "message", message,
                "reply_to", replyTo,
                "recipient_count", recipientCount,
                "association_id", associationId,
                "attachments", attachment,
                "subject", subject
        );
    }

    @Override
    public void setStarred(MessageBean messageBean, String associationId, final OnEmailListener listener) {
        // status comes from the bean's current isStarred value, so the caller must set the wanted
        // state on the bean before calling.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_SET_STARRED_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                // The body is not read, so any success response, even a null or empty one, counts
                // as starred.
                listener.onStarredSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "message_id", messageBean.getId(),
                "status", messageBean.isStarred() ? "1" : "0"
        );
    }

    @Override
    public void add(MessageBean newMessage, String associationId, String groupIds, String usersId, String recipientsIds, String attachmentIds, final OnEmailListener listener) {
        // usersId is sent as player_ids and recipientsIds as contact_ids. The message text and
        // subject come from the bean.
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_ADD_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                Log.e("result", result);
                // The no-argument onAddSuccess marks a sent message, as distinct from an
                // attachment upload.
                listener.onAddSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "message", newMessage.getMessage(),
                "groups", groupIds,
                "player_ids", usersId,
                "contact_ids", recipientsIds,
                "attachments", attachmentIds,
                "subject", newMessage.getSubject()
        );
    }

    @Override
    public void addAttachment(String associationId, int fileSize, String fileName, String typeIdentifier, String size, String base64EncodedFile, int position, final OnEmailListener listener) {
        // fileSize is sent as a decimal string in file_size, while size goes unchanged in
        // total_file_size. The file content travels as the base64 string in binary.
        HttpManager.getInstance().asyncPost(Conf.UPLOAD_ATTACHMENT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        // The created attachment is read from payload.MessageAttachment.
                        JSONObject payloadObj = jsonObject.getJSONObject("payload").getJSONObject("MessageAttachment");
                        AttachementBean attachementBean = new AttachmentJsonUtils().initFromJsonObject(payloadObj);
                        // position is not sent to the server; it is handed back unchanged so the
                        // caller knows which slot the reply belongs to. For example, position 2
                        // comes back as 2.
                        listener.onAddSuccess(attachementBean, position);
                    }
                } catch (JSONException e){
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "file_size", String.valueOf(fileSize),
                "filename", fileName,
                "file_type", typeIdentifier,
                "total_file_size", size,
                "binary", base64EncodedFile
        );
    }

    @Override
    public void delete(String emailId, String associationId, final OnEmailListener listener) {
        HttpManager.getInstance().asyncPost(Conf.MESSAGE_DELETE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                // The body is ignored; any success response is reported as a deletion.
                listener.onEmailDeleteSucess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "message_id", emailId
        );
    }

    @Override
    public void deleteAttachment(String associationId, String attachmentId, final int position, final OnEmailListener listener) {
        // Only attachment_id identifies the attachment on the server. position stays local and is
        // echoed to onDeleteAttachmentSuccess on success.
        HttpManager.getInstance().asyncPost(Conf.DELETE_ATTACHMENT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                listener.onDeleteAttachmentSuccess(position);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isFromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", associationId,
                "attachment_id", attachmentId
        );
    }
}
