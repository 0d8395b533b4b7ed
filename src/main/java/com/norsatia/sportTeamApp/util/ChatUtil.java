/*
 * Static helpers that tie the app's own users, teams, group chats and events to Firebase-backed
 * chat threads of the chat SDK, plus a few chat dialogs. Sign-in runs from checkIfLoginInFirebase
 * through registerInFirebase or loginInFirebase into saveUserFirebaseId, with retryLogin and
 * checkFirebaseLogin as later re-entries; logSessionTime and checkSessionAlive share the
 * "last_session_time" preference. Opening a chat first resolves a BThread (openTeamChat,
 * openGroupChat, openLiveGameChat with an event) through the local thread list or addUserToAThread
 * and hands it to a ThreadListener, whose caller then starts a chat activity. Reactions,
 * notification flags, deletions, unread counts and live scores are written straight to thread
 * nodes in the Realtime Database, and several results come back as RxJava Observables.
 */
package com.norsatia.sportTeamApp.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.FirebasePaths;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;
import com.ralberia.chatsdk.activities.ChatSDKLiveScoreChatActivity;
import com.ralberia.chatsdk.activities.GroupChatSDKChatActivity;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ChangeReactionEvent;
import com.ralberia.chatsdk.event.ChatMessageFailedEvent;
import com.ralberia.chatsdk.event.DeleteMessageEvent;
import com.ralberia.chatsdk.event.ReadThreadNotificationSettingEvent;
import com.ralberia.chatsdk.event.ResetUnreadChatEvent;
import com.ralberia.chatsdk.event.ShowGifImagesEvent;
import com.ralberia.chatsdk.event.ThreadNotificationSettingEvent;
import com.ralberia.chatsdk.network.AbstractNetworkAdapter;
import com.ralberia.chatsdk.network.BDefines;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.object.BError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.delegation.DelegateManager;
import com.norsatia.listener.OnThreadNotificationSettingListener;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.EventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamUserJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.UserJsonUtils;
import com.norsatia.sportTeamApp.view.GiphyPickerView;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil {
    private static final String TAG = ChatUtil.class.getSimpleName();

    /**
     * Reaction short codes used as keys of the map in getUTF8Emoji; a reaction whose code equals
     * one of them gets that map entry's character in the push text.
     */
    public static final String BThumbUp = "thumbsup";
    public static final String BThumbDown = "thumbsdown";
    public static final String BJoy = "joy";
    public static final String BHeart = "heart";
    public static final String BOpenMouth = "open_mouth";
    public static final String BCry = "cry";

    /**
     * Joins the current chat user to the thread with the given entity id and then reloads the
     * thread's details. Nothing happens, and the listener is never called, when either the current
     * chat user or the model from BThreadWrapper is null. The SDK join request is asynchronous;
     * its outcome is only logged, and the local edits below do not wait for it.
     */
    public static void addUserToAThread(final String threadId, final String threadName, final ThreadListener threadListener){
        final BUser user = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        final BThread thread = new BThreadWrapper(threadId).getModel();
        if(thread != null && user != null){
            Log.i(TAG, "adding current user to thread id "+thread.getEntityID());
            Log.i(TAG, "thread "+thread);
            Log.i(TAG, "currentUser "+user);
            BNetworkManager.sharedManager().getNetworkAdapter().addUsersToThread(thread, user).
                    done(new DoneCallback<BThread>() {
                        @Override
                        public void onDone(BThread thread) {
                            Log.i("success", "add current user to the thread"+thread.getEntityID());
                        }
                    }).fail(new FailCallback<BError>() {
                        @Override
                        public void onFail(BError bError) {
                            Log.e(TAG, "add current user to the thread"+bError.message);
                        }
                    });
            // Local fields are set and stored at once, with the current user as creator, type 0
            // and the caller's name, so the thread shows up in the threadsWithType(0) lookups used
            // by localTeamThread, localGroupChatThread and localThread before any server reply.
            thread.setRootKey(BDefines.BRootPath);
            thread.setApiKey("");
            thread.setCreator(user);
            thread.setCreatorEntityId(user.getEntityID());
            thread.setType(0);
            thread.setName(threadName);
            DaoCore.createEntity(thread);

            // A single read of the details node replaces the local fields with the server copy,
            // and the listener is called only from here, so it always receives the refreshed
            // model. An empty details node or a cancelled read leaves the listener uncalled.
            final String entityId = thread.getEntityID();
            DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snap) {
                    if(snap.getValue() != null) {
                        BThreadWrapper wrapper = new BThreadWrapper(entityId);
                        // The cast requires the details node to be a map of fields.
                        wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                        BThread model = wrapper.getModel();
                        DaoCore.updateEntity(model);

                        if(threadListener != null)
                            threadListener.foundThread(model);
                    }
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) {
                }
            });
        } else {
            Log.i(TAG, "fetch thread from firebase is null"+threadId);
        }
    }

    /**
     * Hands the user to DownloadImageManager under the key "UserIcon_" plus the user id, e.g.
     * "UserIcon_42" for id 42, with no callback; saveUserFirebaseId calls it after pushing the
     * chat profile.
     */
    public static void downloadUserProfile(UserBean user) {
        String key = "UserIcon_"+user.getId();
        DownloadImageManager.getInstance().setImage(user, key, null);
    }

    /**
     * Callback through which the thread-resolving methods deliver the BThread to open. It is not
     * invoked on any failure path shown here, so callers cannot use it to learn about errors.
     */
    public interface ThreadListener {
        void foundThread(BThread thread);
    }

    /**
     * Returns false only when a stored session time parses and lies more than five days in the
     * past, and in that case also signs out of the chat without leaving the push channel. A
     * missing or empty value, or one that fails to parse, counts as alive. Example: a time stored
     * six days ago gives a diff of about 518,400,000 ms, above the 432,000,000 ms limit, so the
     * method logs out and returns false.
     */
    public static boolean checkSessionAlive() {
        String lastSessionTimeString = SharedPreferencesUtil.getInstance().getString("last_session_time");
        // The pattern must match logSessionTime exactly, because neither writes a time zone into
        // the string; both use the device's default zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date lastSessionTime;
        Log.i("lastSessionTimeString", lastSessionTimeString);
        if(!StringUtil.isEmpty(lastSessionTimeString)) {
            Date today = new Date();
            try {
                lastSessionTime = dateFormat.parse(lastSessionTimeString);
                long diff = today.getTime() - lastSessionTime.getTime();

                // 1000*60*60*24*5 is 432,000,000 ms, five days; it fits in an int and is widened
                // to long for the comparison. A stored time in the future gives a negative diff
                // and counts as alive.
                if(diff > 1000*60*60*24*5) {
                    Log.i("Session", "expire");
                    ChatUtil.logOutFirebaseWithouUnsubscribeToPushChannel();
                    return false;
                } else {
                    Log.i("Session", "still active");
                }
            } catch (ParseException e) {
                Log.e(TAG, "ParseException "+e.getMessage());
            }
        }

        return true;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Stores the current time as "yyyy-MM-dd HH:mm:ss" in the device's default zone under
     * "last_session_time". The sign-in paths call it, so checkSessionAlive measures its five days
     * from the latest login.
     */
    public static void logSessionTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String utcFormatedDate = df.format(new Date());
        SharedPreferencesUtil.getInstance().putString("last_session_time", utcFormatedDate);
    }

    /**
     * Builds and shows a dialog with a user's picture, name, team name, email, optional phone and
     * a permission label with an icon. activity, user, teamUser and team are all dereferenced, and
     * teamUser.getPermissionGroupId() must parse as an int or NumberFormatException escapes.
     */
    public static final void buildMinimalProfileModal(@Nullable final Activity activity, final UserBean user, TeamUserBean teamUser, TeamBean team) {
        final Dialog dialog = new Dialog(activity, R.style.DialogNoTitleStyleTranslucentBg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.minimal_profile_modal);
        dialog.setTitle("");
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView ivClose = (ImageView)dialog.findViewById(R.id.iv_close);
        ivClose.setImageResource(R.mipmap.x_grey);
        Button btnClose = (Button)dialog.findViewById(R.id.btn_close);
        ImageView imageView = (ImageView)dialog.findViewById(R.id.user_image_iv);
        TextView tvUserName = (TextView)dialog.findViewById(R.id.tv_user_name);
        TextView tvTeamName = (TextView)dialog.findViewById(R.id.tv_team_name);
        TextView tvPermissionGroup = (TextView)dialog.findViewById(R.id.tv_permissions);
        RelativeLayout rlPhone = (RelativeLayout)dialog.findViewById(R.id.rlyt_phone);
        final TextView tvPhone = (TextView)dialog.findViewById(R.id.tv_phone);
        ImageView ivPhone = (ImageView)dialog.findViewById(R.id.iv_phone);
        RelativeLayout rlEmail = (RelativeLayout)dialog.findViewById(R.id.rlyt_email);
        TextView tvEmail = (TextView)dialog.findViewById(R.id.tv_email);

        Picasso.get()
                .load(user.getImageUrl())
                .transform(new RoundedTransformation(35, 4))
                .into(imageView);

        tvUserName.setText(user.getName());
        tvTeamName.setText(team.getName());
        tvEmail.setText(user.getEmail());
        // The phone row starts hidden and is shown only for a non-empty phone string; getPhone()
        // must not return null here.
        rlPhone.setVisibility(View.GONE);
        ivPhone.setImageResource(R.mipmap.phone2);
        if(!user.getPhone().isEmpty()) {
            rlPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(user.getPhone());
        }

        // The group id picks the label and icon: 1 uses the owner string, 2 admin, 5 member and 16
        // fan; any other id, e.g. 3, leaves the label empty with no icon.
        int permId = Integer.parseInt(teamUser.getPermissionGroupId());
        // The icon is sized to one text line height so it sits inline with the label; each case
        // repeats the same steps with its own string and drawable.
        int height = tvPermissionGroup.getLineHeight();
        switch (permId) {
            case 1:
                tvPermissionGroup.setText(BaseApplication.applicationContext.getString(R.string.common_team_owner));
                Drawable d1 = ContextCompat.getDrawable(activity, R.drawable.ic_team_owner);

                d1.setTint(ContextCompat.getColor(activity, R.color.norsatia_dark_grey_text_color));

                d1.setBounds(0, 0, height, height);
                ImageSpan span1 = new ImageSpan(d1);
                // Three spaces are appended and the ImageSpan covers only the last one, so the
                // icon replaces that character after a two-space gap. Example: a 5-character label
                // becomes 8 characters and the span covers index 7 to 8.
                SpannableString ss1 = new SpannableString(tvPermissionGroup.getText().toString().concat("   "));
                ss1.setSpan(span1, ss1.length() - 1, ss1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvPermissionGroup.setText(ss1);

                break;
            case 2:
                tvPermissionGroup.setText(BaseApplication.applicationContext.getString(R.string.common_team_admin));
                Drawable d2 = ContextCompat.getDrawable(activity, R.drawable.ic_team_admin);

                d2.setTint(ContextCompat.getColor(activity, R.color.norsatia_dark_grey_text_color));
                d2.setBounds(0, 0, height, height);
                ImageSpan span2 = new ImageSpan(d2);
                SpannableString ss2 = new SpannableString(tvPermissionGroup.getText().toString().concat("   "));
                ss2.setSpan(span2, ss2.length() - 1, ss2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvPermissionGroup.setText(ss2);

                break;
            case 5:
                tvPermissionGroup.setText(BaseApplication.applicationContext.getString(R.string.common_team_member));
                Drawable d5 = ContextCompat.getDrawable(activity, R.drawable.ic_player_guest);

                d5.setTint(ContextCompat.getColor(activity, R.color.norsatia_dark_grey_text_color));
                d5.setBounds(0, 0, height, height);
                ImageSpan span5 = new ImageSpan(d5);
                SpannableString ss5 = new SpannableString(tvPermissionGroup.getText().toString().concat("   "));
                ss5.setSpan(span5, ss5.length() - 1, ss5.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvPermissionGroup.setText(ss5);

                break;
            case 16:
                tvPermissionGroup.setText(BaseApplication.applicationContext.getString(R.string.common_team_fan));
                Drawable d16 = ContextCompat.getDrawable(activity, R.drawable.ic_team_fan);
                d16.setTint(ContextCompat.getColor(activity, R.color.norsatia_dark_grey_text_color));
                d16.setBounds(0, 0, height, height);
                ImageSpan span = new ImageSpan(d16);
                SpannableString ss = new SpannableString(tvPermissionGroup.getText().toString().concat("   "));
                ss.setSpan(span, ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvPermissionGroup.setText(ss);

                break;
            default:
                tvPermissionGroup.setText("");
                break;
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // ACTION_DIAL opens the dialer prefilled with "tel:" plus the phone; it does not place the
        // call, so no call permission is needed.
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + user.getPhone());
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                activity.startActivity(intent);
            }
        });

        // A long press copies the email as plain text labelled with the user's name and shows a
        // toast; returning false leaves the long click unconsumed, so other long-click handling on
        // the view can still run. The phone handler below works the same way.
        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(user.getName() + "'s Email", user.getEmail());
                clipboard.setPrimaryClip(clip);
                ToastMaker.showShortToast(BaseApplication.applicationContext.getString(R.string.common_email_copied));

                return false;
            }
        });

        tvPhone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(user.getName() + "'s Phone Number", user.getPhone());
                clipboard.setPrimaryClip(clip);
                ToastMaker.showShortToast(BaseApplication.applicationContext.getString(R.string.common_phone_copied));

                return false;
            }
        });

        // Skips showing when the activity is finishing or destroyed, because showing a dialog over
        // a dead window throws WindowManager.BadTokenException.
        if(!activity.isFinishing() && !activity.isDestroyed())
            dialog.show();
    }

    /**
     * Asks the server, through UPDATE_USER_THREAD_URL with the stored user id, to create or join
     * this user's chat threads, and does nothing when no app user is logged in. Success is only
     * logged and failure only logs the response, so callers get no signal either way; retryLogin
     * calls it after re-authenticating.
     */
    public static void createAndAddUsersToThread() {
        Log.i(TAG, "createAndAddUsersToThread");
        if(SharedPreferencesUtil.getInstance().isLogin()) {
            HttpManager.getInstance().asyncPost(Conf.UPDATE_USER_THREAD_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean needResp) {
                        Log.i(TAG, "checkTeamThread, all threads are created or added, notification preference is set for the users");
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean needResp) {
                        Log.e("onFail", "result=" + result);
                    }
                }, "api_key", Conf.API_KEY,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));


        }
    }

    /**
     * Builds a reaction push text and sends it to the message's sender when that sender has
     * notifications on for the thread. Messages of type 8 or 10 never notify, and a reaction on
     * one's own message is skipped. For types 1, 2, 6, 7 and 9 the body is replaced by a bracketed
     * label, so such payloads never appear in the push. The current user, the sender and the
     * thread are used without null checks.
     */
    public static void sendReactionNotification(BMessage bMessage, String emojiDetail) {
        final BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if(bMessage.getType() == 8 || bMessage.getType() == 10) return;
        String text = bMessage.getText();
        switch (bMessage.getType()) {
            case 1:
                text = "[Location]";
                break;
            case 2:
                text = "[Image]";
                break;
            case 6:
                text = "[Audio]";
                break;
            case 7:
                text = "[Video]";
                break;
            case 9:
                text = "[Sticker]";
                break;
        }

        // An unknown short code yields "" from getUTF8Emoji, so the push still goes out, only
        // without an emoji.
        String emoji = getUTF8Emoji(emojiDetail);
        String notificationText = BaseApplication.applicationContext.getString(R.string.reaction_notification_text, currentUser.getMetaName(), emoji, text);
        // Texts over 50 characters switch to the long string resource with the first 50
        // characters; e.g. a 72-character message keeps characters 0 through 49, while one of
        // exactly 50 stays on the short resource.
        if(text.length() > 50)
            notificationText = BaseApplication.applicationContext.getString(R.string.reaction_notification_text_long, currentUser.getMetaName(), emoji, text.substring(0, 50));
        final String pushMessage = notificationText;
        BThread thread = bMessage.getThread();
        final String senderId = bMessage.getBUserSender().getEntityID();
        // Checked after the text is built but before any Firebase read, so a reaction on one's own
        // message costs no network round trip.
        if(senderId.equalsIgnoreCase(currentUser.getEntityID())) return;
        final String threadId = thread.getEntityID();
        // The push title is a fixed prefix, followed by " - " and the thread name when that name
        // is non-empty.
        String title = "SquadChat";
        if(!thread.getName().isEmpty())
            title = title+" - "+thread.getName();
        final String finalTitle = title;
        // Reads the thread's users node once; each child key is a user entity id and its value a
        // map that may hold "notification".
        DatabaseReference ref = FirebasePaths.threadRef(thread.getEntityID()).child("users");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snap) {
                if(snap == null || snap.getValue() == null) return;
                // Every member is visited, and a malformed entry is caught per user so one bad
                // child does not stop the loop.
                for(DataSnapshot userSnapshot : snap.getChildren()){
                    String userEntityId = userSnapshot.getKey();

                    try {
                        Map<String, Object> userMap = (Map<String, Object>) userSnapshot.getValue();
                        Set<String> keys = userMap.keySet();
                        // only the message sender's notification preference decides the push
                        for(String key : keys) {
                            if(key.equalsIgnoreCase("notification") && userMap.get(key) != null
                                    && senderId.equalsIgnoreCase(userEntityId)) {
                                BUser user = DaoCore.fetchEntityWithEntityID(BUser.class, userEntityId);
                                // The stored value is compared as text, so a numeric 1 and the
                                // string "1" both count as on; anything else, e.g. "0", sends
                                // nothing.
                                if(String.valueOf(userMap.get(key)).equalsIgnoreCase("1"))
                                    new NotificationUtil().sendChatReactionPushNotification(senderId, threadId, finalTitle, pushMessage);

                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("userSnapshot error", "userEntitileId = "+userEntityId+", "+e.getMessage());
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Maps a reaction short code to the character string used in reaction pushes; an unknown or
     * null code returns an empty string rather than null. The map is rebuilt on every call, so
     * supporting a new code means adding one put here.
     */
    public static String getUTF8Emoji(String emojiDetail) {
        Map<String, String> map = new HashMap<>();
        map.put(BHeart, "\u2764");
        map.put(BThumbUp, "\uD83D\uDC4D");
        map.put(BThumbDown, "\uD83D\uDC4E");
        map.put(BJoy, "\uD83D\uDE02");
        map.put(BCry, "\uD83D\uDE22");
        map.put(BOpenMouth, "\uD83D\uDE2E");
        map.put("sunglasses", "\uD83D\uDE0E");
        map.put("party", "\uD83E\uDD73");
        map.put("triumph", "\uD83D\uDE24");
        map.put("folded_hands", "\uD83D\uDE4F");
        map.put("hand_shake", "\uD83E\uDD1D");
        map.put("fist", "\uD83D\uDC4A");
        map.put("raise_hands", "\uD83D\uDE4C");
        map.put("clapping", "\uD83D\uDC4F");
        map.put("eyes", "\uD83D\uDC40");
        map.put("celebrate", "\uD83C\uDF89");
        map.put("clinking_mugs", "\uD83C\uDF7B");
        map.put("volleyball", "\uD83C\uDFD0");
        map.put("medal", "\uD83C\uDFC5");
        map.put("fire", "\uD83D\uDD25");
        map.put("checkmark", "\u2705");
        map.put("zero", "\uE225");
        map.put("one", "\uE21C");
        map.put("two", "\uE21D");
        map.put("three", "\uE21E");
        map.put("four", "\uE21F");
        map.put("five", "\uE220");
        map.put("six", "\uE221");
        map.put("seven", "\uE222");
        map.put("eight", "\uE223");
        map.put("nine", "\uE224");
        map.put("goal", "\uD83D\uDEA8");
        map.put("baseball", "\u26BE");
        map.put("basketball", "\uD83C\uDFC0");
        map.put("football", "\uD83C\uDFC8");
        map.put("ice_hockey", "\uD83C\uDFD2");
        map.put("soccer", "\u26BD");
        map.put("trophy", "\uD83C\uDFC6");
        map.put("rocket", "\uD83D\uDE80");
        map.put("zap", "\uE13D");

        String utf8Emoji= "";

        if(map.containsKey(emojiDetail))
            utf8Emoji = map.get(emojiDetail);

        return utf8Emoji;
    }

    /**
     * Shows the GIF picker view in a centred dialog; a null activity does nothing. The close icon
     * hides the keyboard, dismisses and clears the GIF cache path in Global, while picking an item
     * only dismisses and leaves that cache in place.
     */
    public static final void showGifImagePicker(@Nullable final Activity activity) {
        if(activity != null) {
            final Dialog dialog = new Dialog(activity, R.style.DialogNoTitleStyleTranslucentBg);
            GiphyPickerView giphyPickerView = new GiphyPickerView(activity);
            ImageView ivGiphyClose = (ImageView)giphyPickerView.findViewById(R.id.image_view_close);
            ivGiphyClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giphyPickerView.hideSoftKeyboard();
                    dialog.dismiss();
                    Global.getInstance().clearGiphyCachePath();
                }
            });

            giphyPickerView.setOnItemClick(new GiphyPickerView.OnItemClick() {
                @Override
                public void onItemClick() {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(giphyPickerView);
            Window giphyWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = giphyWindow.getAttributes();
            // The size is the stored screen size minus margins given in dp and converted to
            // pixels: if 30 dp converts to 90 px on a 1080 px wide screen, the dialog is 990 px
            // wide; the height loses 100 dp the same way.
            lp.width = LocalApplication.getInstance().screenWidth - DisplayUtil.dip2px(activity, 30);
            lp.height = LocalApplication.getInstance().screenHeight - DisplayUtil.dip2px(activity, 100);

            // The changed attributes take effect only once written back with setAttributes.
            lp.gravity = Gravity.CENTER;
            giphyWindow.setAttributes(lp);

            if(!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        }
    }

    /**
     * Toggles the current user's reaction for one short code on a message, at
     * meta/reactions/<code>/<user id> under the message in the thread's messages ref. An existing
     * reaction is removed, otherwise the server timestamp is written. Each outcome logs its own
     * analytics event only when the write succeeds, and only an added reaction goes on to
     * checkSendReactionNotification. Returns at once when no chat user is signed in.
     */
    @AnyThread
    public static void changeReactionOnEmoji(@NonNull ChangeReactionEvent event) {
        final BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if(currentUser == null) return;
        final String messageId = event.getMessageEntityId();
        final String shortCode = event.getEmoji();
        final boolean hasReacted = event.isCurrentUserHasReacted();
        // fetchOrCreateEntityWithEntityID yields an entity even for a message not stored locally,
        // but its getThread() must be non-null for the thread id.
        final BMessage bMessage = DaoCore.fetchOrCreateEntityWithEntityID(BMessage.class, messageId);
        final String threadId = bMessage.getThread().getEntityID();
        DatabaseReference ref = FirebasePaths.threadMessagesRef(threadId).child(messageId).child("meta").child("reactions");
        final String detailDbField = shortCode;
        String currentUserFirebaseId = currentUser.getEntityID();
        ref = ref.child(detailDbField).child(currentUserFirebaseId);
        // isCurrentUserHasReacted is the state before the tap, so true means remove and false
        // means add.
        if(hasReacted)
            ref.removeValue(new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
                        Bundle params = new Bundle();
                        params.putString("team_id", "select_team");
                        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        params.putString("thread_id", threadId);
                        params.putString("message_id", messageId);
                        params.putString("shortcode", shortCode);
                        firebaseAnalytics.logEvent("chat_message_unreaction", params);
                    }
                }
            });
        else
            ref.setValue(ServerValue.TIMESTAMP, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
                        Bundle params = new Bundle();
                        params.putString("team_id", "select_team");
                        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        params.putString("thread_id", threadId);
                        params.putString("message_id", messageId);
                        params.putString("shortcode", shortCode);
                        firebaseAnalytics.logEvent("chat_message_reaction", params);
                        checkSendReactionNotification(bMessage, shortCode);
                    }
                }
            });
    }

    /**
     * Gates reaction pushes on a Remote Config JSON value whose parameter name comes from
     * Global.getRemoteConfigName("reaction_notification"). Only a "send_notification" field whose
     * text parses to 1 sends; a missing field, another number, or a config that fails JSON parsing
     * sends nothing. Example: {"send_notification":"1"} sends and {"send_notification":"0"} does
     * not.
     */
    public static void checkSendReactionNotification(BMessage bMessage, String shortCode) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String paramName = Global.getInstance().getRemoteConfigName("reaction_notification");

        try {
            JSONObject jsonObject = new JSONObject(mFirebaseRemoteConfig.getString(paramName));
            Boolean send_notification = false;

            if(jsonObject.has("send_notification"))
                send_notification = Integer.parseInt(jsonObject.getString("send_notification")) == 1;

            if(send_notification)
                sendReactionNotification(bMessage, shortCode);

            android.util.Log.e("success", "get remoteConfig");
        } catch (JSONException e) {
            android.util.Log.e("error", e.toString());
        }
    }

    /**
     * Flips the current user's notification flag for a thread by writing the opposite of
     * event.isCurrentOn() to users/<user id>/notification: currently on writes "0", currently off
     * writes "1". The flag is stored as a string, which sendReactionNotification and
     * readThreadNotificationSettingEvent both read back through String.valueOf. Results are only
     * logged, and without a signed-in chat user nothing is written.
     */
    @AnyThread
    public static void updateThreadNotificationSetting(@NonNull ThreadNotificationSettingEvent event) {
        final BUser currentUser = BNetworkManager.sharedManager()
                .getNetworkAdapter()
                .currentUserModel();
        if (currentUser == null) return;

        final String threadEntityId = event.getThreadId();
        DatabaseReference ref = FirebasePaths.threadRef(threadEntityId).child("users");
        ref = ref.child(currentUser.getEntityID());
        final String detailDbField = "notification";
        String notificationOn = "1";
        String notificationOff = "0";
        Task<Void> writeTask = ref.child(detailDbField).setValue(event.isCurrentOn()? notificationOff: notificationOn);
        writeTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @UiThread
            @Override
            public void onSuccess(final Void unused) {
                Log.i(TAG, "Update thread notification preference success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @UiThread
            @Override
            public void onFailure(@NonNull final Exception e) {
                Log.e(TAG, "Fail to update thread notification preference: " + e);
            }
        });
    }

    /**
     * Attaches a persistent value listener on the current user's entry under the thread's users
     * node, so every later change reports the notification flag, not just the first read. The
     * OnThreadNotificationSettingListener is looked up in DelegateManager by thread id on each
     * change, so one registered later still gets updates and a missing one is skipped. The value
     * listener is not removed here, so each call adds another.
     */
    @AnyThread
    public static void readThreadNotificationSettingEvent(@NonNull ReadThreadNotificationSettingEvent event) {
        BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if (currentUser == null) {
            Log.e(TAG, "Fail to add a OnThreadNotificationSettingListener " +
                    "because there's current user is not login to Firebase");
            return;
        }

        final String threadId = event.getThreadId();
        DatabaseReference ref = FirebasePaths.threadRef(threadId).child("users");
        ref.child(currentUser.getEntityID()).addValueEventListener(new ValueEventListener() {
            @UiThread
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                if(dataSnapshot.getValue() != null) {
                    for (DataSnapshot keys : dataSnapshot.getChildren()) {
                        String key = keys.getKey();
                        if (StringUtil.isEmpty(key)) continue;
                        if (key.equalsIgnoreCase("notification")) {
                            String value = String.valueOf(keys.getValue());
                            boolean on;
                            // Integer.parseInt needs a numeric string: 1 means on and any other
                            // number off; a non-numeric value throws inside the callback.
                            if (Integer.parseInt(value) == 1)
                                on = true;
                            else
                                on = false;
                            OnThreadNotificationSettingListener listener =
                                    DelegateManager.getInstance().getOnThreadNotificationSettingListener(threadId);
                            if (listener != null)
                                listener.onThreadNotificationSettingChange(threadId, on);
                        }
                    }
                }
            }

            @UiThread
            @Override public void onCancelled(@NonNull final DatabaseError databaseError) {
            }
        });
    }

    /**
     * Only records a "chat_message_failed" analytics event with the stored user id and the thread
     * id; it does not retry or mark the message, and logs nothing when no chat user is signed in.
     */
    @AnyThread
    public static void chatMessageFailed(@NonNull ChatMessageFailedEvent event) {
        final BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if (currentUser == null) return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
        Bundle params = new Bundle();
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        params.putString("thread_id", event.getThreadId());
        params.putString("type", "chat_message_failed");
        firebaseAnalytics.logEvent("chat_message_failed", params);
    }

    /**
     * Soft-deletes a message by replacing its whole node with a new map: setValue overwrites every
     * child, so fields not listed here, such as meta reactions, are dropped. The type becomes 0,
     * the date is kept as epoch milliseconds and the payload becomes a fixed notice. The analytics
     * event is logged without waiting for the write, whose result is not checked.
     */
    @AnyThread
    public static void deleteChatMessage(@NonNull DeleteMessageEvent event) {
        final BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if(currentUser == null) return;
        final String messageId = event.getMessageEntityId();
        final BMessage message = DaoCore.fetchOrCreateEntityWithEntityID(BMessage.class, messageId);
        final String threadId = message.getThread().getEntityID();
        DatabaseReference ref = FirebasePaths.threadMessagesRef(threadId).child(messageId);
        final String detailDbField = "payload";
        String currentUserFirebaseId = currentUser.getEntityID();

        Map<String, Object> values = new HashMap<>();
        values.put(detailDbField, "This message has been deleted");// we do not delete old data
        values.put("original-payload", message.getText());// store original text
        values.put("date", message.getDate().getTime());
        values.put("type", 0);
        values.put("user-firebase-id", message.getBUserSender().getEntityID());// original sender
        values.put("delete-user-firebase-id", currentUserFirebaseId);// the user who request to delete the message
        Log.d(TAG, "new values "+values);
        DatabaseReference.CompletionListener listener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
            }
        };
        ref.setValue(values, listener);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
        Bundle params = new Bundle();
        params.putString("team_id", "select_team");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        params.putString("thread_id", threadId);
        params.putString("message_id", messageId);
        params.putString("payload", message.getText());
        firebaseAnalytics.logEvent("chat_message_delete", params);
    }

    /**
     * Sets the current user's "unread-chat-message" counter in the thread to 0 with no completion
     * handling; without a signed-in chat user it returns at once.
     */
    @AnyThread
    public static void resetUnreadChatMessage(@NonNull ResetUnreadChatEvent event) {
        final BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if(currentUser == null) return;
        final String threadId = event.getThreadId();
        DatabaseReference ref = FirebasePaths.threadRef(threadId).child("users");

        ref.child(currentUser.getEntityID()).child("unread-chat-message").setValue(0);
    }

    /**
     * Finishes sign-in on a background task, with 5000 passed to HandlerHelper. Only when both a
     * Firebase auth user and a chat user exist does it record the session time, optionally send
     * the chat id to the server, copy name and picture into the chat user and push it; otherwise
     * it does nothing.
     */
    @AnyThread
    public static void saveUserFirebaseId(@NonNull final UserBean user) {
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            @Override
            public final void run(){
                final FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                final BUser currentUser = BNetworkManager.sharedManager()
                        .getNetworkAdapter()
                        .currentUserModel();
                Log.i(TAG, "current fire base user "+authUser);
                Log.i(TAG, "currentUser "+currentUser);

                if(authUser != null && currentUser != null) {
                    ChatUtil.logSessionTime();
                    // The profile is posted only when the chat id is known but the app user has no
                    // firebase_uid yet. The edit endpoint receives the whole profile along with
                    // it, so every listed field is resent, and the response is ignored.
                    if(!StringUtil.isEmpty(currentUser.getEntityID()) && StringUtil.isEmpty(user.getFirebaseUid())) {
                        Log.i(TAG, "send firebase uid to our server");
                        HttpManager.getInstance().asyncPost(Conf.EDIT_USER_URL,
                                new HttpManager.SuccessCallback() {
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean needResp) {
                                        return null;
                                    }
                                }, new HttpManager.FailCallback() {
                                    @Override
                                    public void onFail(@NonNull String result, boolean needResp) {
                                        Log.e("onFail", "result=" + result);
                                    }
                                }, "api_key", Conf.API_KEY,"id", SharedPreferencesUtil.getInstance().getString("user_id"),
                                "first_name", user.getFirstName(),
                                "last_name", user.getLastName(),
                                "email", user.getEmail(),
                                "phone", user.getPhone(),
                                "address", user.getAddress(),
                                "city", user.getCity(),
                                "zip", user.getZip(),
                                "firebase_uid", currentUser.getEntityID(),
                                "country", String.valueOf(user.getCountryId()),
                                "state", String.valueOf(user.getStateId()));
                    }
                    // Both the picture and the thumbnail take the large image URL; pushUser then
                    // writes these meta fields of the current chat user.
                    currentUser.setMetaName(user.getName());
                    currentUser.setMetaPictureUrl(user.getLargeImageUrl());
                    currentUser.setMetaPictureThumbnail(user.getLargeImageUrl());
                    BNetworkManager.sharedManager().getNetworkAdapter().pushUser();
                    ChatUtil.downloadUserProfile(user);
                }
            }
        }, 5000);
    }

    /**
     * Authenticates with login-type 6 on a background task; success goes to saveUserFirebaseId and
     * any failure falls back to loginInFirebase.
     */
    @AnyThread
    public static void registerInFirebase(@NonNull final UserBean user) {
        Log.i(TAG, "register in firebase");
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            @Override
            public final void run(){
                // Every sign-in method here builds the email the same way, "user" plus the stored
                // login user id plus the configured suffix, e.g. "user42" plus the suffix for id
                // 42, so all of them address one account per app user.
                String email = "user"+SharedPreferencesUtil.getInstance().loginUserId()+ Conf.getFirebaseUserSuffix();
                Map<String, Object> registerMap = AbstractNetworkAdapter.getMap(
                        new String[]{"login-type", "login-email", "login-password"},
                        6, email, Constants.FIRE_BASE_PASSWORD);
                BNetworkManager.sharedManager().getNetworkAdapter().authenticateWithMap(registerMap)
                        .done(new DoneCallback<Object>() {
                            @Override
                            public void onDone(Object obj) {
                                saveUserFirebaseId(user);
                            }
                        }).fail(new FailCallback<BError>() {
                    @Override
                    public void onFail(BError bError) {
                        Log.e(TAG, "fire base register error "+bError.message);
                        loginInFirebase(user);
                    }
                });
            }
        });
    }

    /**
     * Uses the same email and password as registerInFirebase but login-type 1. Success and failure
     * both continue to saveUserFirebaseId, which does nothing unless a Firebase user and a chat
     * user are present, so a failed login ends the chain with only a log line.
     */
    @AnyThread
    public static void loginInFirebase(@NonNull final UserBean user) {
        Log.i(TAG, "login firebase");
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            @Override
            public final void run(){
                String email = "user"+SharedPreferencesUtil.getInstance().loginUserId()+Conf.getFirebaseUserSuffix();
                Map<String, Object> loginMap = AbstractNetworkAdapter.getMap(
                        new String[]{"login-type", "login-email", "login-password"},
                        1, email, Constants.FIRE_BASE_PASSWORD);
                BNetworkManager.sharedManager().getNetworkAdapter().authenticateWithMap(loginMap)
                        .done(new DoneCallback<Object>() {
                            @Override
                            public void onDone(Object obj) {
                                saveUserFirebaseId(user);
                            }
                        }).fail(new FailCallback<BError>() {
                    @Override
                    public void onFail(BError bError) {
                        Log.e(TAG, "firebase login error "+bError.message);
                        saveUserFirebaseId(user);
                    }
                });
            }
        });
    }

    /**
     * Re-authenticates with login-type 1 when the app user is logged in, then records the session
     * time, asks the server to create or join threads and lets ChatManager add its event
     * listeners, in that order. A failure is only logged and leaves those listeners unattached. It
     * does not call saveUserFirebaseId, so the chat user's name and picture are not pushed again.
     */
    @AnyThread
    public static void retryLogin() {
        Log.i(TAG, "retryLogin");
        Log.i(TAG, "currentUser = "+BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel());
        if(SharedPreferencesUtil.getInstance().isLogin()) {
            HandlerHelper.runOnBackgroundThread(new Runnable() {
                @WorkerThread
                @Override
                public final void run(){
                    String email = "user"+SharedPreferencesUtil.getInstance().loginUserId()+ Conf.getFirebaseUserSuffix();
                    Map<String, Object> loginMap = AbstractNetworkAdapter.getMap(
                            new String[]{"login-type", "login-email", "login-password"},
                            1, email, Constants.FIRE_BASE_PASSWORD);
                    BNetworkManager.sharedManager().getNetworkAdapter().authenticateWithMap(loginMap)
                            .done(new DoneCallback<Object>() {
                                @Override
                                public void onDone(Object obj) {
                                    // The adapter's current chat user is dereferenced here, so it
                                    // must exist once authentication succeeds.
                                    Log.i("retry login user firebase id",
                                            BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                    ChatUtil.logSessionTime();
                                    ChatUtil.createAndAddUsersToThread();
                                    ChatManager.getInstance().addEventListeners();
                                }
                            }).fail(new FailCallback<BError>() {
                        @Override
                        public void onFail(BError bError) {
                            Log.e(TAG, "retry login error "+bError.message);
                        }
                    }).progress(new ProgressCallback<Void>() {
                        @Override
                        public void onProgress(Void aVoid) {
                            Log.i(TAG, "retry login progress "+aVoid.toString());
                        }
                    });
                }
            });
        }
    }

    /**
     * Pushes a new display name for the current chat user on a new plain Thread; guests and a
     * missing chat user return at once. The model is fetched again inside the thread, so it must
     * still exist when the thread runs.
     */
    public static void updateUserProfile(final String name, final boolean isGuest) {
        Thread pushThread;

        if(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel() == null)  return;
        if(!isGuest)// no update for guest user
            pushThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().setMetaName(name);
                    BNetworkManager.sharedManager().getNetworkAdapter().pushUser();
                }
            });
        else return;

        pushThread.start();
    }

    public void exportDB(Context context) {
        // Check if we have write permission
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Won't export DB because permission hasn't been granted to save to external storage");
        }
    }

    /**
     * Fetches a chat member's user, team-user and team records from GET_CHAT_USER_URL and shows
     * them with buildMinimalProfileModal; a null activity skips the request. An empty response
     * shows nothing, and a missing payload key or other JSON error is only printed.
     */
    public static final void showMinimalUserProfile(@Nullable final Activity activity, String userId, String threadId) {
        if(activity != null) {
            HttpManager.getInstance().asyncPost(Conf.GET_CHAT_USER_URL,
                    false, true, userId, true,
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable final String strResp, boolean needResp) {
                            try { // parse json object
                                if (strResp != null && strResp.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(strResp);
                                    JSONObject userJsonObject = jsonObject.getJSONObject("payload").getJSONObject("User");
                                    JSONObject teamUserJsonObject = jsonObject.getJSONObject("payload").getJSONObject("TeamUser");
                                    // The team bean is parsed from the payload object itself
                                    // rather than a nested record, so the team fields are read at
                                    // the payload level.
                                    JSONObject teamJsonObject = jsonObject.getJSONObject("payload");
                                    UserJsonUtils userJsonUtils = new UserJsonUtils();
                                    UserBean userBean = userJsonUtils.initFromJsonObject(userJsonObject);
                                    TeamUserJsonUtils teamUserJsonUtils = new TeamUserJsonUtils();
                                    TeamUserBean teamUserBean = teamUserJsonUtils.initFromJsonObject(teamUserJsonObject);
                                    TeamJsonUtils teamJsonUtils = new TeamJsonUtils();
                                    TeamBean teamBean = teamJsonUtils.initFromJsonObject(teamJsonObject);

                                    buildMinimalProfileModal(activity, userBean, teamUserBean, teamBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    },new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String msg, boolean needResp) {
                            Log.e("onFail", "result=" + msg);
                        }
                    },"api_key", Conf.API_KEY,
                    "user_id", userId,
                    "thread_id", threadId,
                    "get_access_code", "0");

        }
    }

    /**
     * EventBus handler run on the main thread; being an instance method, it fires only while a
     * ChatUtil instance is registered with the bus. It logs "chat_gif_dialog_open" with team_id
     * "0" and the stored user id, then opens the picker over the activity LocalApplication reports
     * as current, and a null activity shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void showGifImagePicker(@NonNull ShowGifImagesEvent event) {
        Context context = BaseApplication.applicationContext;
        if(context != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString("team_id", "0");
            params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            firebaseAnalytics.logEvent("chat_gif_dialog_open", params);
        }
        Activity activity = LocalApplication.getInstance().getCurrentActivity();
        showGifImagePicker(activity);
    }

    /**
     * Clears the stored login, partner splash and team preferences, the HTTP cache path and every
     * NotificationCenter observer on the calling thread, then signs out of chat and resets the
     * push token on a background task. If deleteInstanceId throws IOException, the rest of the try
     * block is skipped, so "regid" keeps its value and no new token is requested.
     */
    public static void logOut() {
        SharedPreferencesUtil.getInstance().putString("user_id", "");
        SharedPreferencesUtil.getInstance().putString("user_email", "");
        SharedPreferencesUtil.getInstance().putString("norsatia_logo", "");
        // cleared splash partner image in shared preference
        SharedPreferencesUtil.getInstance().putString("splash_partner_id", "");
        SharedPreferencesUtil.getInstance().putString("splash_partner_timestamp", "");
        SharedPreferencesUtil.getInstance().putString("select_team", "");
        Global.getInstance().clearHttpCachePath();
        NotificationCenter.singelton().removeAllObserver();
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            @Override
            public final void run(){
                try {
                    ChatUtil.logOutFirebase();
                    // Deleting the instance id invalidates the old push token; "regid" is cleared
                    // before getToken asks for a new one.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    SharedPreferencesUtil.getInstance().putString("regid", "");
                    Log.i(TAG, "Getting new token");
                    FirebaseInstanceId.getInstance().getToken();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "reset token error "+e.getMessage());
                }
            }
        });
    }

    /**
     * Full chat sign-out: ChatManager removes its listeners with true and the adapter's logout
     * runs. logOut uses this one, while checkSessionAlive uses
     * logOutFirebaseWithouUnsubscribeToPushChannel, which passes false and calls the adapter's
     * matching logout.
     */
    public static void logOutFirebase() {
        ChatManager.getInstance().removeEventListeners(true);
        BNetworkManager.sharedManager().getNetworkAdapter().logout();
    }

    public static void logOutFirebaseWithouUnsubscribeToPushChannel() {
        ChatManager.getInstance().removeEventListeners(false);
        BNetworkManager.sharedManager().getNetworkAdapter().logoutWithouUnsubscribeToPushChannel();
    }

    /**
     * Entry point of sign-in: on a background task it picks registerInFirebase when the app user
     * has no stored firebase_uid, else loginInFirebase; each of those posts another background
     * task before authenticating.
     */
    @AnyThread
    public static void checkIfLoginInFirebase(@NonNull final UserBean user) {
        HandlerHelper.runOnBackgroundThread(new Runnable() {
            @WorkerThread
            @Override
            public final void run(){
                Log.i(TAG, "checkIfLoginInFirebase");
                if(StringUtil.isEmpty(user.getFirebaseUid()))
                    registerInFirebase(user);
                else
                    ChatUtil.loginInFirebase(user);
            }
        });
    }

    /**
     * Resolves a team's chat thread and passes it to the listener. A known thread id goes straight
     * to localTeamThread. Without one, the TEAM_URL list is searched for the team by id, ignoring
     * case: a server thread id is used if present, otherwise a private thread named after the team
     * is created, its id saved with SAVE_TEAM_THREAD_ID and the user added. A team missing from
     * the list, a parse error or a failed request never calls the listener.
     */
    public static void openTeamChat(TeamBean teamBean, ThreadListener listener) {
        Log.i("openTeamChat", "teamBean thread id "+teamBean.getThreadId());
        if(StringUtil.isEmpty(teamBean.getThreadId())) {
            Log.i("openTeamChat", "teamBean thread id is empty");
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL,
                    false, true,
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable final String strResp, boolean needResp) {
                            try { // parse json object
                                if (strResp != null && strResp.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(strResp);
                                    JSONArray teamJsonArray = jsonObject.getJSONObject("payload").getJSONArray("Teams");
                                    // Only the first entry matching the team id is handled; both
                                    // of its branches return, so later entries are not checked.
                                    for(int i = 0; i < teamJsonArray.length(); i++) {
                                        TeamBean remoteTeamBean = TeamJsonUtils.initFromJsonObject(teamJsonArray.getJSONObject(i));
                                        if(remoteTeamBean == null) continue;
                                        if(remoteTeamBean.getId().equalsIgnoreCase(teamBean.getId())) {
                                            if(StringUtil.isEmpty(remoteTeamBean.getThreadId())) {
                                                Log.i("openTeamChat", "remote teamBean thread id is empty");
                                                BNetworkManager.sharedManager()
                                                        .getNetworkAdapter()
                                                        .createPrivateThreadWithName(teamBean.getName()).done(new DoneCallback<BThread>() {
                                                    @Override
                                                    public void onDone(final BThread thread) {
                                                        Log.i(TAG, "thread is created for team "+teamBean.getName()+
                                                                ", thread id is "+thread.getId()+", EntityID is "+thread.getEntityID());
                                                        // Both follow-ups need the new entity id, so a
                                                        // thread created without one is neither saved nor
                                                        // joined and the listener is not called.
                                                        if(!StringUtil.isEmpty(thread.getEntityID())) {
                                                            // Saving the id and joining run side by side; the
                                                            // join does not wait for the server to store the
                                                            // thread id. A successful save posts TEAM_UPDATED
                                                            // through NotificationCenter.
                                                            HttpManager.getInstance().asyncPost(Conf.SAVE_TEAM_THREAD_ID,
                                                                    new HttpManager.SuccessCallback() {
                                                                        @Override
                                                                        public Observable<String> onSuccess(@Nullable final String strResp, boolean needResp) {
                                                                            try { // parse json object
                                                                                if (strResp != null && strResp.length() > 0) {
                                                                                    Log.i(TAG, "save team thread id "+strResp);
                                                                                    JSONObject jsonObject = new JSONObject(strResp);
                                                                                    String teamThreadId = jsonObject.getJSONObject("payload").getJSONObject("Team").
                                                                                            getString("thread_id");
                                                                                    teamThreadId.equalsIgnoreCase(thread.getEntityID());
                                                                                    NotificationCenter.singelton().postNotification(
                                                                                            null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            return null;
                                                                        }
                                                                    },new HttpManager.FailCallback() {
                                                                        @Override
                                                                        public void onFail(@NonNull String msg, boolean needResp) {
                                                                            Log.e("onFail", "result=" + msg);
                                                                        }
                                                                    },"api_key", Conf.API_KEY,
                                                                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                                                                    "team_id", teamBean.getId(),
                                                                    "thread_id", thread.getEntityID());

                                                            // The caller's listener fires only after
                                                            // addUserToAThread has read the new thread's
                                                            // details, and receives that refreshed model.
                                                            ChatUtil.addUserToAThread(thread.getEntityID(), teamBean.getName(), new ThreadListener() {
                                                                @Override
                                                                public void foundThread(BThread thread) {
                                                                    Log.i("success", "add current user to the new thread");
                                                                    if(listener != null)
                                                                        listener.foundThread(thread);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }).fail(new FailCallback<BError>() {
                                                    @Override
                                                    public void onFail(BError bError) {
                                                        Log.e(TAG, "create thread error "+bError.message);
                                                    }
                                                });

                                                return null;
                                            } else {
                                                Log.i("openTeamChat", "remote teamBean thread id is not empty");
                                                // The server's bean is passed because the local
                                                // teamBean has no thread id on this path.
                                                localTeamThread(remoteTeamBean, listener);
                                                return null;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("parse team and player json", e.toString());
                                e.printStackTrace();
                                return null;
                            }
                            return null;
                        }
                    },new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String msg, boolean needResp) {
                            Log.e("onFail", "result=" + msg);
                        }
                    },"api_key", Conf.API_KEY,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        } else {
            Log.i("openTeamChat", "teamBean thread id is not empty");
            localTeamThread(teamBean, listener);
        }
    }

    /**
     * Opens only group chats that already have a thread id, through localGroupChatThread; an empty
     * id is logged, no thread is created and the listener is never called.
     */
    public static void openGroupChat(GroupChatBean groupChatBean, ThreadListener listener) {
        Log.i("openGroupChat", "thread id "+groupChatBean.getThreadId());
        if(StringUtil.isEmpty(groupChatBean.getThreadId())) {
            Log.i("openGroupChat", "thread id is empty");
        } else {
            Log.i("openGroupChat", "thread id is not empty");
            localGroupChatThread(groupChatBean, listener);
        }
    }

    /**
     * Searches local type-0 threads for the team's thread id, ignoring case, and on a match hands
     * the local model to the listener as is, without a server read. A miss falls back to
     * addUserToAThread, whose listener call comes after a details read.
     */
    public static void localTeamThread(TeamBean teamBean, ThreadListener listener) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        List<BThread> threads = networkAdapter.threadsWithType(0);

        Log.i(TAG, "local thread size "+threads.size());
        for(BThread thread: threads) {
            if(thread.getEntityID().equalsIgnoreCase(teamBean.getThreadId())) {
                Log.i(TAG, "found team thread in local database, getEntityID = "+thread.getEntityID());
                if(listener != null) {
                    listener.foundThread(thread);
                }
                return;
            }
        }

        Log.i(TAG, "team thread is not found in local database "+teamBean.getThreadId());
        addUserToAThread(teamBean.getThreadId(), teamBean.getName(), listener);
    }

    /**
     * Same lookup as localTeamThread, keyed by the group chat's thread id and using its name when
     * a join is needed.
     */
    public static void localGroupChatThread(GroupChatBean groupChatBean, ThreadListener listener) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        List<BThread> threads = networkAdapter.threadsWithType(0);

        Log.i(TAG, "local thread size "+threads.size());
        for(BThread thread: threads) {
            if(thread.getEntityID().equalsIgnoreCase(groupChatBean.getThreadId())) {
                Log.i(TAG, "found goup chat thread in local database, getEntityID = "+thread.getEntityID());
                if(listener != null) {
                    listener.foundThread(thread);
                }
                return;
            }
        }

        Log.i(TAG, "goup chat thread is not found in local database "+groupChatBean.getThreadId());
        addUserToAThread(groupChatBean.getThreadId(), groupChatBean.getName(), listener);
    }

    /**
     * Resolves an event's chat thread. A stored thread id goes to localThread; otherwise the event
     * is reloaded from VIEW_EVENT_URL and its payload Event record supplies the thread id and
     * name. An event still without a thread id, a parse error or a failed request ends without
     * calling the listener, and no thread is created for events here.
     */
    public static void openLiveGameChat(EventBean eventBean, ThreadListener listener) {
        Log.i("openLiveGameChat", "eventBean thread id "+eventBean.getThreadId());
        if(StringUtil.isEmpty(eventBean.getThreadId())) {
            Log.i("openLiveGameChat", "eventBean thread id is empty");
            HttpManager.getInstance().asyncPost(Conf.VIEW_EVENT_URL,
                    false, true,
                    eventBean.getId(),
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable final String strResp, boolean needResp) {
                            try { // parse json object
                                if (strResp != null && strResp.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(strResp);
                                    EventJsonUtils jsonUtils = new EventJsonUtils();
                                    EventBean updatedBean = jsonUtils.initFromJsonObject(jsonObject
                                            .getJSONObject("payload")
                                            .getJSONObject("Event"));

                                    if(StringUtil.isEmpty(updatedBean.getThreadId())) {
                                        Log.i("openLiveGameChat", "remote eventBean thread id is empty");
                                    } else {
                                        Log.i("openLiveGameChat", "remote eventBean thread id is not empty");
                                        // The updated event's name is passed on as the thread name
                                        // in case addUserToAThread has to join.
                                        localThread(updatedBean.getThreadId(), updatedBean.getName(), listener);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("parse event detail json", e.toString());
                                e.printStackTrace();
                            }
                            return null;
                        }
                    },new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String msg, boolean needResp) {
                            Log.e("onFail", "result=" + msg);
                        }
                    },"api_key", Conf.API_KEY,
                    "event_id", eventBean.getId(),
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        } else {
            Log.i("openLiveGameChat", "eventBean thread id is not empty");
            localThread(eventBean.getThreadId(), eventBean.getName(), listener);
        }
    }

    /**
     * Unlike localTeamThread, a local match is not returned directly: its details are read again
     * from Firebase, saved locally and the refreshed model goes to the listener. The loop does not
     * stop at the first match, so each matching local thread triggers its own read and listener
     * call. With no match, addUserToAThread joins the thread, which also ends in a details read.
     */
    private static void localThread(final String threadId, final String threadName, final ThreadListener listener) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        List<BThread> threads = networkAdapter.threadsWithType(0);
        boolean foundInLocal = false;

        Log.i(TAG, "local thread size "+threads.size());
        for(BThread thread: threads) {
            if(thread.getEntityID().equalsIgnoreCase(threadId)) {
                Log.i(TAG, "found thread in local database, getEntityID = "+thread.getEntityID());
                foundInLocal = true;
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            DaoCore.updateEntity(model);

                            if(listener != null)
                                listener.foundThread(model);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Log.i(TAG, "firebaseError "+firebaseError.getMessage());
                    }
                });
            }
        }
        if(!foundInLocal) {
            Log.i(TAG, "thread is not found in local database "+threadId);
            addUserToAThread(threadId, threadName, listener);
        }
    }

    /**
     * Starts the live-score chat activity for result with a resolved thread, after bringing the
     * adapter online, loading the "event_chat" ad setting and turning on the thread, message and
     * user listeners through BThreadWrapper.
     */
    public static void openLiveGameChatActivity(Activity activity, int requestCode, BThread thread, ThreadResult result, int filterLevel) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        networkAdapter.goOnline();
        Global.getInstance().getAdSetting("event_chat");

        Log.i("openLiveGameChat", "thread id "+thread.getId());
        Log.i("openLiveGameChat", "thread entity id "+thread.getEntityID());
        BThreadWrapper threadWrapper =  new BThreadWrapper(thread.getEntityID());
        threadWrapper.on();
        threadWrapper.messagesOn();
        threadWrapper.usersOn();
        Intent intent = new Intent(activity, ChatSDKLiveScoreChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The activity gets the local row id as "thread_id" when it is non-zero; a thread with id
        // 0 is identified by "Thread_Entity_ID" instead.
        if (thread.getId() != 0)
            intent.putExtra("thread_id", thread.getId());
        else
            intent.putExtra("Thread_Entity_ID", thread.getEntityID());
        // Prefilled text in Global is consumed once: it goes into the intent and is cleared, so a
        // later chat opening does not repeat it.
        if(!Global.getInstance().chatPrefilledText.isEmpty()){
            intent.putExtra("prefilled_text", Global.getInstance().chatPrefilledText);
            Global.getInstance().chatPrefilledText = "";
        }
        // teamId comes from the ThreadResult built by getPeriodList and is "0" when the server
        // sent no team id; the whole result also travels as the "threadResult" extra.
        intent.putExtra("teamId", String.valueOf(result.getTeamId()));
        intent.putExtra("chat_type", "event_chat");
        intent.putExtra("filter_level", filterLevel);
        intent.putExtra("threadResult", result);
        // overridePendingTransition follows startActivityForResult so it applies to this
        // transition: the new screen slides in from the bottom while the current one stays.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Overload that always uses filterLevel 1000.
     */
    public static void openLiveGameChat(final Activity activity, final int requestCode, final BThread thread, ThreadResult result, boolean openActivity) {
        openLiveGameChat(activity, requestCode, thread, result, openActivity, 1000);
    }

    /**
     * Makes sure the thread's live-score metadata has the fields its scoreboard style needs, then
     * opens the chat if openActivity is true. Styles are matched ignoring case against "none",
     * "baseball", "stardard", "volleyball" and "basketball"; any other style does nothing, not
     * even open the activity. When the local copy already has the checked field the activity opens
     * at once; otherwise the details are read first, defaults are seeded and pushed, and the
     * activity opens from the callback.
     */
    public static void openLiveGameChat(final Activity activity, final int requestCode, final BThread thread, final ThreadResult result, final boolean openActivity, final int filterLevel) {
        final String scoreBoardType = result.getScoreBoardStyle();
        if(scoreBoardType.equalsIgnoreCase("none")){
            // A local copy lacking metadata, or with a null or literal "null" video URL, is
            // refreshed from the server; the text "null" counts as missing.
            if(thread.getMetadata() == null || thread.getMetaVideoUrl() == null || thread.getMetaVideoUrl().equalsIgnoreCase("null")) {
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            // Metadata missing on the server gets empty video fields and this user
                            // as updater, then is pushed; metadata with only the video URL missing
                            // gets just the three video fields reset. Either way the model is
                            // saved locally and opened if asked. An empty details node changes
                            // nothing and opens nothing.
                            if(model.getMetadata() == null) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                model.setMetaUpdatedFirebaseId(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            } else if(model.getMetaVideoUrl() == null || model.getMetaVideoUrl().equalsIgnoreCase("null")) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            }
                            DaoCore.updateEntity(model);

                            if(openActivity)
                                openLiveGameChatActivity(activity, requestCode, model, result, filterLevel);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            } else {
                if(openActivity)
                    openLiveGameChatActivity(activity, requestCode, thread, result, filterLevel);
            }
        } else if(scoreBoardType.equalsIgnoreCase("baseball")){
            // Baseball seeds both team scores, the three bases and the ball, strike and out counts
            // with "0" and the interval with ""; the local check is the same video-URL test as for
            // "none".
            if(thread.getMetadata() == null || thread.getMetaVideoUrl() == null || thread.getMetaVideoUrl().equalsIgnoreCase("null")) {
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            if(model.getMetadata() == null) {
                                model.setMetaTeamUs("0");
                                model.setMetaTeamThem("0");
                                model.setMetaFirstBase("0");
                                model.setMetaSecondBase("0");
                                model.setMetaThirdBase("0");
                                model.setMetaBall("0");
                                model.setMetaStrike("0");
                                model.setMetaOut("0");
                                model.setMetaInterval("");
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                model.setMetaUpdatedFirebaseId(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            } else if(model.getMetaVideoUrl() == null || model.getMetaVideoUrl().equalsIgnoreCase("null")) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            }
                            DaoCore.updateEntity(model);
                            if(openActivity)
                                openLiveGameChatActivity(activity, requestCode, model, result, filterLevel);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            } else {
                if(openActivity)
                    openLiveGameChatActivity(activity, requestCode, thread, result, filterLevel);
            }
        } else if(scoreBoardType.equalsIgnoreCase("stardard")){
            // The "stardard" style, matched with that spelling, seeds team scores and a timer of
            // "0" counting "down" in the "paused" state, plus interval and video fields.
            if(thread.getMetadata() == null || thread.getMetaVideoUrl() == null || thread.getMetaVideoUrl().equalsIgnoreCase("null")) {
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            if(model.getMetadata() == null) {
                                model.setMetaTeamUs("0");
                                model.setMetaTeamThem("0");
                                model.setMetaTimer("0");
                                model.setMetaTimerDirection("down");
                                model.setMetaTimerSate("paused");
                                model.setMetaInterval("");
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                model.setMetaUpdatedFirebaseId(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            } else if(model.getMetaVideoUrl() == null || model.getMetaVideoUrl().equalsIgnoreCase("null")) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            }
                            DaoCore.updateEntity(model);

                            if(openActivity)
                                openLiveGameChatActivity(activity, requestCode, model, result, filterLevel);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            } else {
                if(openActivity)
                    openLiveGameChatActivity(activity, requestCode, thread, result, filterLevel);
            }
        } else if(scoreBoardType.equalsIgnoreCase("volleyball")){
            // Volleyball keys on the score-us field: missing on the local copy it triggers the
            // read, and missing on the server copy it triggers the full seed, including team
            // scores reset to "0". The video-only repair therefore runs only when set scores exist
            // but the video URL does not.
            if(thread.getMetadata() == null || thread.getMetaScoreUs() == null || thread.getMetaScoreUs().equalsIgnoreCase("null")) {
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            if(model.getMetadata() == null || model.getMetaScoreUs() == null || model.getMetaScoreUs().equalsIgnoreCase("null")) {
                                model.setMetaTeamUs("0");
                                model.setMetaTeamThem("0");
                                model.setMetaScoreUs("0");
                                model.setMetaScoreThem("0");
                                model.setMetaServingBall("");
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                model.setMetaUpdatedFirebaseId(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            } else if(model.getMetaVideoUrl() == null || model.getMetaVideoUrl().equalsIgnoreCase("null")) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            }
                            DaoCore.updateEntity(model);

                            if(openActivity)
                                openLiveGameChatActivity(activity, requestCode, model, result, filterLevel);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            } else {
                if(openActivity)
                    openLiveGameChatActivity(activity, requestCode, thread, result, filterLevel);
            }
        } else if(scoreBoardType.equalsIgnoreCase("basketball")){
            // Basketball keys on the bonus field; the full seed adds a serving ball, bonus and
            // both foul counts to the standard timer fields. Example: a server thread with scores
            // but no bonus is fully reseeded, so its team scores go back to "0".
            if(thread.getMetadata() == null || thread.getMetaBonus() == null || thread.getMetaBonus().equalsIgnoreCase("null")) {
                final String entityId = thread.getEntityID();
                DatabaseReference ref = FirebasePaths.threadRef(entityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(entityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread model = wrapper.getModel();
                            if(model.getMetadata() == null || model.getMetaBonus() == null || model.getMetaBonus().equalsIgnoreCase("null")) {
                                model.setMetaTeamUs("0");
                                model.setMetaTeamThem("0");
                                model.setMetaTimer("0");
                                model.setMetaTimerDirection("down");
                                model.setMetaTimerSate("paused");
                                model.setMetaInterval("");
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                model.setMetaServingBall("");
                                model.setMetaBonus("0");
                                model.setMetaFoulUs("0");
                                model.setMetaFoulThem("0");
                                model.setMetaUpdatedFirebaseId(BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            } else if(model.getMetaVideoUrl() == null || model.getMetaVideoUrl().equalsIgnoreCase("null")) {
                                model.setMetaVideoUrl("");
                                model.setMetaState("");
                                model.setMetaStreamerIds("");
                                BNetworkManager.sharedManager().getNetworkAdapter().pushThread(model);
                            }
                            DaoCore.updateEntity(model);

                            if(openActivity)
                                openLiveGameChatActivity(activity, requestCode, model, result, filterLevel);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            } else {
                if(openActivity)
                    openLiveGameChatActivity(activity, requestCode, thread, result, filterLevel);
            }
        }
    }

    /**
     * Opens the live game chat of a season event's group chat: its thread, then its sport details.
     */
    public static void openLiveGameChatNew(final Activity activity, final int requestCode, final GroupChatBean groupChatBean, final boolean showLoading) {
        // Only group chats with a thread id reach foundThread. Sport details are then fetched with
        // showLoading used as both the loading and cache flags and database repopulation on, and
        // the chat opens on the main thread with filterLevel 1000; a failed fetch is logged and
        // nothing opens.
        openGroupChat(groupChatBean, new ThreadListener() {
            @Override
            public void foundThread(final BThread thread) {
                getPeriodList(thread.getEntityID(), showLoading, showLoading, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ThreadResult>() {
                            @Override
                            public void accept(ThreadResult result) {
                                openLiveGameChat(activity, requestCode, thread, result, true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                Log.e(TAG, "openLiveGameChatNew " + e.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * Starts the chat activity for team threads with the same online, ad ("group_chat") and
     * listener setup as openLiveGameChatActivity. teamId comes from Global.selectTeam rather than
     * the thread, and a pending chatFromNotification flag is consumed once and passed as
     * EXTRA_FROM_NOTIFICATION.
     */
    public static void openTeamChatActivity(Activity activity, int requestCode, BThread thread, String teamName) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        networkAdapter.goOnline();
        Global.getInstance().getAdSetting("group_chat");

        Log.i("openTeamChatActivity", "thread id "+thread.getId());
        Log.i("openTeamChatActivity", "thread entity id "+thread.getEntityID());
        BThreadWrapper threadWrapper =  new BThreadWrapper(thread.getEntityID());
        threadWrapper.on();
        threadWrapper.messagesOn();
        threadWrapper.usersOn();
        Intent intent = new Intent(activity, ChatSDKChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (thread.getId() != 0)
            intent.putExtra("thread_id", thread.getId());
        else
            intent.putExtra("Thread_Entity_ID", thread.getEntityID());
        if(!Global.getInstance().chatPrefilledText.isEmpty()){
            intent.putExtra("prefilled_text", Global.getInstance().chatPrefilledText);
            Global.getInstance().chatPrefilledText = "";
        }
        intent.putExtra("teamId", Global.getInstance().selectTeam);
        intent.putExtra("teamName", teamName);
        intent.putExtra("chat_type", "group_chat");
        if(Global.getInstance().chatFromNotification){
            Global.getInstance().chatFromNotification = false;
            intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        }
        activity.startActivityForResult(intent, requestCode);// for both group chat and team chat
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Same as openTeamChatActivity except for the activity class it starts; the extras and the
     * consumed Global flags are identical.
     */
    public static void openGroupChatActivity(Activity activity, int requestCode, BThread thread, String teamName) {
        final AbstractNetworkAdapter networkAdapter = BNetworkManager.sharedManager().getNetworkAdapter();
        networkAdapter.goOnline();
        Global.getInstance().getAdSetting("group_chat");

        Log.i("openGroupChatActivity", "thread id "+thread.getId());
        Log.i("openGroupChatActivity", "thread entity id "+thread.getEntityID());
        BThreadWrapper threadWrapper =  new BThreadWrapper(thread.getEntityID());
        threadWrapper.on();
        threadWrapper.messagesOn();
        threadWrapper.usersOn();
        Intent intent = new Intent(activity, GroupChatSDKChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (thread.getId() != 0)
            intent.putExtra("thread_id", thread.getId());
        else
            intent.putExtra("Thread_Entity_ID", thread.getEntityID());
        if(!Global.getInstance().chatPrefilledText.isEmpty()){
            intent.putExtra("prefilled_text", Global.getInstance().chatPrefilledText);
            Global.getInstance().chatPrefilledText = "";
        }
        intent.putExtra("teamId", Global.getInstance().selectTeam);
        intent.putExtra("chat_type", "group_chat");
        intent.putExtra("teamName", teamName);
        if(Global.getInstance().chatFromNotification){
            Global.getInstance().chatFromNotification = false;
            intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        }
        activity.startActivityForResult(intent, requestCode);// for both group chat and team chat
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * The check and any sign-in run again for each subscriber, and on success one empty string is
     * emitted before completion.
     */
    public static Observable<String> checkFirebaseLogin() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                BUser currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
                    Log.i(TAG, "current fire base user "+authUser);
                    Log.i(TAG, "currentUser "+currentUser);
                    // Signs in only when the Firebase user or chat user is missing; otherwise it
                    // emits at once. A failed sign-in is passed to subscribers as an error.
                    if(authUser == null || currentUser == null) {
                        String email = "user"+SharedPreferencesUtil.getInstance().loginUserId()+Conf.getFirebaseUserSuffix();
                        Map<String, Object> loginMap = AbstractNetworkAdapter.getMap(
                                new String[]{"login-type", "login-email", "login-password"},
                                1, email, Constants.FIRE_BASE_PASSWORD);
                        // Uses the same login-type 1 credentials as loginInFirebase; success
                        // records the session time before signalling, but neither calls
                        // saveUserFirebaseId nor attaches ChatManager listeners as retryLogin
                        // does.
                        BNetworkManager.sharedManager().getNetworkAdapter().authenticateWithMap(loginMap)
                                .done(new DoneCallback<Object>() {
                                    @Override
                                    public void onDone(Object obj) {
                                        Log.i("retry login user firebase id",
                                                BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel().getEntityID());
                                        ChatUtil.logSessionTime();
                                        emitter.onNext("");// notify we finish login now
                                        emitter.onComplete();
                                    }
                                }).fail(new FailCallback<BError>() {
                            @Override
                            public void onFail(BError bError) {
                                Log.e(TAG, "retry login error "+bError.message);
                                emitter.onError(new Throwable(bError.message));
                            }
                        }).progress(new ProgressCallback<Void>() {
                            @Override
                            public void onProgress(Void aVoid) {
                                Log.i(TAG, "retry login progress "+aVoid.toString());
                            }
                        });
                    } else {
                        emitter.onNext("");// notify we finish login now
                        emitter.onComplete();
                    }
            }
        });
    }

    /**
     * Fetches sport details for a thread from GET_SPORT_DETAIL_URL and turns them into one
     * ThreadResult: scoreboard type, interval label and list, closed state, event and team data,
     * streaming flag and share texts. threadIds is sent both as the fourth asyncPost argument and
     * as the "thread_id" parameter. A failed request is emitted as an error, while an empty body
     * or a parse failure is only logged and emits nothing.
     */
    public static Observable<ThreadResult> getPeriodList(final String threadIds,
                                                         final boolean showLoading, final boolean useCache, final boolean repopulateDB) {
        return Observable.create(new ObservableOnSubscribe<ThreadResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ThreadResult> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.GET_SPORT_DETAIL_URL,
                    showLoading, useCache, threadIds, repopulateDB,
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable final String strResp, boolean needResp) {
                            try { // parse json object
                                if (strResp != null && strResp.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(strResp);

                                    // Parse Score Board Type
                                    String scoreboardType = jsonObject.getJSONObject("payload").getJSONObject("Sport").getString("scoreboard_type");

                                    String intervalLabel = jsonObject.getJSONObject("payload").getJSONObject("Sport").getString("interval_label");

                                    // Parse Thread Closed Status
                                    boolean isThreadClosed = false;
                                    // completed and live must be numeric strings; the thread
                                    // counts as closed only when completed is 1 and live is not.
                                    // Example: completed "1" with live "1" keeps the chat open,
                                    // completed "1" with live "0" closes it.
                                    boolean completed = Integer.parseInt(jsonObject.getJSONObject("payload").getJSONObject("Event").getString("completed")) == 1;
                                    boolean live = Integer.parseInt(jsonObject.getJSONObject("payload").getJSONObject("Event").getString("live")) == 1;

                                    if(completed && !live)
                                        isThreadClosed = true;

                                    // Parse Share Your Chat Message
                                    String eventTitle = jsonObject.getJSONObject("payload").getJSONObject("Event").getString("event_title");
                                    String eventId = jsonObject.getJSONObject("payload").getJSONObject("Event").getString("id");
                                    // The token value is discarded, but getString still throws
                                    // JSONException when the key is absent, so a response without
                                    // it fails parsing.
                                    jsonObject.getJSONObject("payload").getJSONObject("Event").getString("token");
                                    String teamName = jsonObject.getJSONObject("payload").getJSONObject("Event").getString("team_name");
                                    // teamId stays 0 when the Team record has no id.
                                    int teamId = 0;
                                    boolean enableStreaming = Integer.parseInt(jsonObject.getJSONObject("payload").getJSONObject("Team")
                                            .getString("enable_live_streaming")) == 1;
                                    if(jsonObject.getJSONObject("payload").getJSONObject("Team").has("id"))
                                        teamId = jsonObject.getJSONObject("payload").getJSONObject("Team").getInt("id");

                                    // Parse Show-Score
                                    boolean showScore = Integer.parseInt(jsonObject.getJSONObject("payload")
                                            .getJSONObject("Sport").getString("show_score")) == 1;

                                    // Parse Share Your Stream Message
                                    String shareLiveStreamTitle = "Live Stream: \""+eventTitle+"\"";
                                    String liveStreamUrl = jsonObject.getJSONObject("payload").getJSONObject("Event").getString("event_url");
                                    // The share message is a fixed sentence built from the event
                                    // title and team name, then the platform line separator and
                                    // the event URL on its own line.
                                    String newLine = System.getProperty("line.separator");
                                    String shareLiveStreamMessage = "The event \""+eventTitle+"\" is being streamed for "+teamName+". Click here to watch it!"+
                                            newLine+liveStreamUrl;

                                    // Parse Interval
                                    JSONArray periodJsonArray = jsonObject.getJSONObject("payload").getJSONArray("SportInterval");
                                    // periodList and intervalIdList are filled in one loop, so
                                    // index i in both refers to the same SportInterval entry; code
                                    // reading them relies on that pairing.
                                    ArrayList<String> periodList = new ArrayList<String>(periodJsonArray.length());
                                    ArrayList<String> intervalIdList = new ArrayList<String>(periodJsonArray.length());
                                    for(int i = 0; i < periodJsonArray.length(); i++) {
                                        JSONObject sportIntervalJsonObject = periodJsonArray.getJSONObject(i);
                                        String period = sportIntervalJsonObject.getJSONObject("SportInterval").getString("interval");
                                        periodList.add(period);
                                        String intervalId = sportIntervalJsonObject.getJSONObject("SportInterval").getString("id");
                                        intervalIdList.add(intervalId);
                                    }

                                    ThreadResult result = new ThreadResult(periodList, scoreboardType, eventTitle, isThreadClosed, intervalLabel, shareLiveStreamTitle,
                                            shareLiveStreamMessage, eventId, enableStreaming, liveStreamUrl, showScore, intervalIdList);
                                    result.setTeamId(teamId);
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            } catch (JSONException e) {
                                Log.e("parse sport period ", e.toString());
                                e.printStackTrace();
                            }
                            return null;
                        }
                    },new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String msg, boolean needResp) {
                            Log.e("onFail", "result=" + msg);
                            // onError is wrapped so an exception it throws is printed instead of
                            // escaping into HttpManager's callback.
                            try {
                                emitter.onError(new Throwable(msg));
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },"api_key", Conf.API_KEY,
                    "thread_id", threadIds);
            }
        });
    }

    /**
     * Reads the thread's details once per subscription and emits the video URL, then completes,
     * only when metadata and a URL exist. An empty node, missing metadata or a cancelled read
     * emits nothing and does not complete; an empty-string URL is emitted as is.
     */
    @AnyThread
    public static Observable<String> openStream(@NonNull final String threadEntityId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                DatabaseReference ref = FirebasePaths.threadRef(threadEntityId).child("details");
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public final void onDataChange(DataSnapshot snap) {
                        if(snap.getValue() != null) {
                            BThreadWrapper wrapper = new BThreadWrapper(threadEntityId);
                            wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                            BThread thread = wrapper.getModel();
                            if(thread.getMetadata() != null && thread.getMetaVideoUrl() != null) {
                                emitter.onNext(thread.getMetaVideoUrl());
                                emitter.onComplete();
                            }
                        }
                    }

                    @Override
                    public final void onCancelled(DatabaseError firebaseError) {
                    }
                });
            }
        });
    }

    /**
     * Sets both team scores only on a thread that already has a team-us field. The local model is
     * used when it has one; otherwise the details are read once and the update applies only if the
     * server copy has metadata and team-us. Threads without that field are left alone, so scores
     * must be seeded first, as openLiveGameChat does.
     */
    @AnyThread
    public static void updateScore(@NonNull final String threadEntityId, @NonNull String metaTeamUs, @NonNull String metaTeamThem) {
        BThread thread = new BThreadWrapper(threadEntityId).getModel();
        if(thread == null || thread.getMetadata() == null || thread.getMetaTeamUs() == null) {
            DatabaseReference ref = FirebasePaths.threadRef(threadEntityId).child("details");
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public final void onDataChange(DataSnapshot snap) {
                    if(snap.getValue() != null) {
                        BThreadWrapper wrapper = new BThreadWrapper(threadEntityId);
                        wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                        BThread model = wrapper.getModel();
                        if(model.getMetadata() != null && model.getMetaTeamUs() != null) {
                            ChatUtil.updateScore(model, metaTeamUs, metaTeamThem);
                        }
                    }
                }

                @Override
                public final void onCancelled(DatabaseError firebaseError) {
                }
            });
        } else {
            ChatUtil.updateScore(thread, metaTeamUs, metaTeamThem);
        }
    }

    /**
     * Writes both scores as strings into the given model, saves it locally with DaoCore and pushes
     * it through the adapter.
     */
    public static void updateScore(@NonNull final BThread thread, @NonNull String metaTeamUs, @NonNull String metaTeamThem) {
        thread.setMetaTeamUs(metaTeamUs);
        thread.setMetaTeamThem(metaTeamThem);
        DaoCore.updateEntity(thread);
        BNetworkManager.sharedManager().getNetworkAdapter().pushThread(thread);
    }

    /**
     * Emits a thread's timer direction: from the local model when it has metadata, else from a
     * single details read, which also saves the fetched model locally.
     */
    @AnyThread
    @CheckResult
    @Nullable
    public static Observable<String> getTimerDirection(@NonNull final String threadEntityId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                BThread thread = new BThreadWrapper(threadEntityId).getModel();
                if(thread == null || thread.getMetadata() == null) {
                    DatabaseReference ref = FirebasePaths.threadRef(threadEntityId).child("details");
                    ref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public final void onDataChange(DataSnapshot snap) {
                            if(snap.getValue() != null) {
                                BThreadWrapper wrapper = new BThreadWrapper(threadEntityId);
                                wrapper.deserialize(((Map<String, Object>) snap.getValue()));
                                BThread model = wrapper.getModel();
                                if(model.getMetadata() == null) {
                                    emitter.onNext(null);
                                } else {
                                    emitter.onNext(model.getMetaTimerDirection());
                                }
                                DaoCore.updateEntity(model);
                            } else {
                                emitter.onNext(null);
                            }
                        }

                        @Override
                        public final void onCancelled(DatabaseError firebaseError) {
                        }
                    });
                } else {
                    emitter.onNext(thread.getMetaTimerDirection());
                }
            }
        });
    }
}
