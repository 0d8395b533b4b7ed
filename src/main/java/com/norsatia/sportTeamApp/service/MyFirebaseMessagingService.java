/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification whose tap
 * opens the screen for the push's "type". onMessageReceived turns the message into an Intent, and
 * onMessage reads its extras, picks a default title for each type and resolves chat threads to
 * their group before calling sendNotification. sendNotification creates the per-user channel,
 * updates shared Global state, then either builds the tap intent at once or first fetches the team
 * list, album list or thread's team and posts from the callback. All posting ends in
 * makeNotification or processChatImageMessage, which post the item and a group summary. The static
 * chat map and notification counter persist across calls for the life of the process.
 */
package com.norsatia.sportTeamApp.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;
import com.ralberia.chatsdk.activities.ChatSDKLiveScoreChatActivity;
import com.ralberia.chatsdk.activities.GroupChatSDKChatActivity;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.NotificationBroadcastReceiver;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.association.activity.OrganizationActivity;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferConnectionBean;
import com.norsatia.sportTeamApp.challenges.activity.ViewChallengeActivity;
import com.norsatia.sportTeamApp.checklists.activity.ViewChecklistActivity;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.connect.model.AlbumModel;
import com.norsatia.sportTeamApp.connect.model.AlbumModelImpl;
import com.norsatia.sportTeamApp.connect.model.IAlbumCard;
import com.norsatia.sportTeamApp.connect.model.IConnectPhoto;
import com.norsatia.sportTeamApp.connect.removeAds.RemoveAdsActivity;
import com.norsatia.sportTeamApp.documents.view.DocumentListActivity;
import com.norsatia.sportTeamApp.emails.activity.ViewEmailActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.FundraiserDetailAcitivity;
import com.norsatia.sportTeamApp.fundraisers.activity.OrganizationFundraiserActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.offers.activity.AllOffersActivity;
import com.norsatia.sportTeamApp.player.activity.ViewPlayerActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.store.ViewStoreActivity;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationSeasonJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamUserJsonUtils;
import com.norsatia.sportTeamApp.util.MD5Util;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created and driven by the Firebase messaging runtime. The methods that post a notification
 * (makeNotification, processChatImageMessage) both use the logged-in user id as channel id and
 * group key, so a channel with that id must already exist on Android O and later. sendNotification
 * creates it, and every path to those two methods starts in sendNotification. The one exception is
 * the live-game listener, which calls sendNotification itself.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService  {

    public static final String TAG = "MyFirebaseMessagingService";

    /**
     * Cache of group chats keyed by chat thread id, filled by onMessage from the cached group-chat
     * response. openGroupChatActvity reads it for the thread's display name. It is static, so it
     * outlives each service instance, and the shown code only adds to it.
     */
    private static Map<String, GroupChatBean> mChatMap = new HashMap<>();
    /**
     * Running count of posted notifications. sendNotification adds one for every push, the photo
     * branches take that one back, and notificationDismiss takes one away per dismissal. When it
     * reaches zero, every notification of the app is cancelled. Other classes can write it because
     * it is public and static.
     */
    public static int mCountOfNotifications = 0;

    /**
     * Looks the team up in the locally cached team-list response, without any network call, and
     * never returns null. If the cache is empty, unparsable or lacks the id, a bare TeamBean
     * holding only the id is returned, so screens opened from it must cope with a team that has no
     * other fields.
     */
    private TeamBean getTeamBean(String teamId) {
        TeamBean result = null;

        // The cache key is the team URL with its host part swapped for a fixed prefix, followed by
        // an MD5 of the request parameters. It has to match the key the HTTP layer used when it
        // stored the team list, or nothing is found.
        String url = Conf.TEAM_URL.replace(Conf.TEAM_HOST, "team_api-");
        // The hashed string joins parameter names and values with no separators, for example
        // "api_key" + key + "user_id" + "55" for user 55. Any change to the order or names would
        // miss the cached entry.
        String encryptStr = "api_key" + Conf.API_KEY + "user_id" + SharedPreferencesUtil.getInstance().getString("user_id");

        String mRequestUrl = url + MD5Util.MD5(encryptStr);
        String loadStr = FileUtil.getHttpCache(mRequestUrl);

        if (!StringUtil.isEmpty(loadStr)) {
            try {
                if (mRequestUrl.length() > 0) {
                    JSONObject response = new JSONObject(loadStr);
                    JSONObject loadPayload = response.getJSONObject("payload");
                    JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");
                    // The loop does not break on a match, so if the id appears twice the last
                    // matching team wins. The id compare ignores case.
                    for (int i = 0; i < teamsJsonArr.length(); i++) {
                        // Each entry must hold a "Team" object with an "id". A missing one throws
                        // JSONException, which ends the scan but keeps any team already matched.
                        if (teamsJsonArr.getJSONObject(i).getJSONObject("Team").getString("id").equalsIgnoreCase(teamId)) {
                            result = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("parse team and player json", e.toString());
                e.printStackTrace();
            }
        }

        // Fallback for an empty cache, a parse failure or an unknown id: a TeamBean with only the
        // id set.
        if (result == null) {
            result = new TeamBean();
            result.setId(teamId);
        }

        return result;
    }

    /**
     * Posts one notification with the given id and tap intent, then on Android N and later posts
     * or refreshes the group summary, and finally wakes the screen. The channel, the group and the
     * summary all use groupId (the login user id), so the channel must already exist on O and
     * later. A second call with the same pushNumber replaces the earlier notification instead of
     * adding one.
     */
    final void makeNotification(int pushNumber, String groupId, String title, String content,
                                PendingIntent notifyIntentL) {

        // The large icon is the app's own launcher image, decoded from resources on each call.
        Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_180);
        // The delete intent broadcasts to NotificationBroadcastReceiver when the user swipes the
        // notification away. Its request code and Intent are the same on every call, so all
        // notifications share one PendingIntent for it.
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The builder's channel id and setChannelId below both use groupId. On O and later the
        // channel decides importance and sound, and setPriority and setSound only take effect on
        // older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, groupId);
        int sdkVersion = Build.VERSION.SDK_INT;

        // BigTextStyle lets the full content show when the notification is expanded. Auto-cancel
        // removes it when tapped, and setWhen with setShowWhen stamps it with the posting time.
        Notification notification = builder.setSmallIcon(R.mipmap.notification_icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setLargeIcon(bitmapIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup(groupId)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(notifyIntentL)
                .setDeleteIntent(pendingIntent)
                .setChannelId(groupId)
                .build();

        // The compat manager is used so the same calls work below and above the channel API level.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        ((LocalApplication) getApplication()).initNotifications();
        // pushNumber is the notification id. sendNotification derives it from the clock, so two
        // pushes in the same millisecond share an id and the second replaces the first.
        notificationManager.notify(pushNumber, notification);

        // Below N, notifications are not bundled, so only the single notification is posted.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            // The summary's inbox shows just the latest title. Since it is rebuilt on every call,
            // it never lists earlier messages.
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                    .addLine(title)
                    .setBigContentTitle("")
                    .setSummaryText("");
            // GROUP_ALERT_CHILDREN makes the summary silent and leaves sound and vibration to the
            // child, so re-posting the summary on every push does not alert twice.
            notification = new NotificationCompat.Builder(this, groupId)
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setStyle(style)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setGroup(groupId)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroupSummary(true)
                    .build();
            // The summary always uses id 0, so there is one summary per app, and each new push
            // replaces it instead of adding another.
            notificationManager.notify(0, notification);
        }

        // Wakes the screen after posting, so a push on a dark device turns the display on.
        wakeScreen(this);
    }

    /**
     * Called when a notification is dismissed. It lowers the counter and, once nothing is counted,
     * cancels all of the app's notifications, which also clears the group summary that would
     * otherwise stay behind. For example, a count of 3 becomes 2 and nothing is cancelled, while a
     * count of 1 becomes 0 and cancelAll runs.
     */
    public static void notificationDismiss() {
        mCountOfNotifications--;
        // A count driven below zero by extra dismissals is reset to 0, so the next push starts
        // counting from one.
        if (mCountOfNotifications <= 0) {
            mCountOfNotifications = 0;
            // Uses the application-wide context because this method is static and has no service
            // instance to hand.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BaseApplication.applicationContext);
            notificationManager.cancelAll();
        }
    }

    /**
     * Builds the tap intent for a group chat. If the thread is already in the chat cache, the
     * cached group name replaces the name passed in. NotificationId is not used in building the
     * intent.
     */
    private PendingIntent openGroupChatActvity(String threadId, String threadName, int NotificationId, String teamId) {
        Log.i(TAG, "openGroupChatActvity threadId = " + threadId);
        // Reads the static cache through "this". A thread not cached yet keeps the threadName
        // argument, which processChatNotification fills from onMessage's teamName, possibly an
        // empty string.
        GroupChatBean groupChat = this.mChatMap.get(threadId);
        if (groupChat != null) {
            threadName = groupChat.getName();
        }

        // The chat activity reads the thread id, display name and team id from these extras. The
        // flag marks the launch as coming from a notification.
        Intent openGroupChatActvityIntent = new Intent(this, GroupChatSDKChatActivity.class);
        openGroupChatActvityIntent.putExtra("Thread_Entity_ID", threadId);
        openGroupChatActvityIntent.putExtra("teamName", threadName);
        openGroupChatActvityIntent.putExtra("teamId", teamId);
        openGroupChatActvityIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // CLEAR_TOP reuses an existing instance of the chat activity in the task and finishes any
        // activities above it, instead of stacking another copy.
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Intent equality used for PendingIntents ignores extras but includes categories. The
        // per-thread category gives each thread its own PendingIntent, so FLAG_UPDATE_CURRENT on
        // one thread's notification does not rewrite the extras of another's.
        openGroupChatActvityIntent.addCategory("chat_" + threadId);

        // The extra map tells the receiving screen which tab and team to show when the user
        // navigates back to the dashboard.
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("currentTab","DashboardFragment");
        extraMap.put("teamId",teamId);
        openGroupChatActvityIntent.putExtra("notificationExtra",extraMap);
        // addParentStack adds the activity's declared parent chain from the manifest, so pressing
        // Back from the chat lands in the app instead of leaving it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(GroupChatSDKChatActivity.class);
        stackBuilder.addNextIntent(openGroupChatActvityIntent);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Request code 0 is shared by every PendingIntent in this class. Only the target activity
        // and the category keep them apart.
        PendingIntent pIntent = stackBuilder.getPendingIntent(0, flag);
        // Starts the chat login check on the IO scheduler and observes on the main thread. Every
        // callback is empty, so the check runs only for its side effects, and the PendingIntent is
        // returned without waiting for it.
        ChatUtil.checkFirebaseLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return pIntent;
    }

    /**
     * Builds the tap intent for a live-game chat and, once the chat login check completes, opens
     * the live game chat through ChatUtil straight away, without waiting for the user to tap the
     * notification.
     */
    private PendingIntent openLiveGameChatActvity(final String threadId,
                                                  final ThreadResult threadResult,int NotificationId, String teamId) {
        // Parses teamId as an int. A team id that is not numeric (the "-1" fallback's sign is
        // fine, but an empty string is not) throws before any notification is shown.
        threadResult.setTeamId(Integer.parseInt(teamId));
        Log.i(TAG, "openLiveGameChatActvity threadId = " + threadId);

        // Unlike the other chat intents, this one carries the ThreadResult itself, which now holds
        // the parsed team id.
        Intent openGroupChatActvityIntent = new Intent(this, ChatSDKLiveScoreChatActivity.class);
        openGroupChatActvityIntent.putExtra("Thread_Entity_ID", threadId);
        openGroupChatActvityIntent.putExtra("threadResult", threadResult);
        openGroupChatActvityIntent.putExtra("teamId", teamId);
        openGroupChatActvityIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The per-thread category keeps each live-game thread's PendingIntent separate, as in the
        // group chat case.
        openGroupChatActvityIntent.addCategory("chat_" + threadId);

        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("currentTab","DashboardFragment");
        extraMap.put("teamId",teamId);
        openGroupChatActvityIntent.putExtra("notificationExtra",extraMap);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ChatSDKLiveScoreChatActivity.class);
        stackBuilder.addNextIntent(openGroupChatActvityIntent);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pIntent = stackBuilder.getPendingIntent(0, flag);

        // The thread model is built before subscribing so the observer can use it on the main
        // thread.
        final BThread thread = new BThreadWrapper(threadId).getModel();

        // The login check runs on the IO scheduler and its result is observed on the main thread.
        ChatUtil.checkFirebaseLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the login check completes. An error ends the stream in
                        // onError, which does nothing, so the chat is not opened in that case.
                        ChatUtil.openLiveGameChat(null, 0,thread,threadResult, false);
                    }
                });

        return pIntent;
    }

    /**
     * Same intent shape as the group chat builder, except that the name is taken as given without
     * consulting the chat cache.
     */
    private PendingIntent openTeamChatActvity(String threadId, String threadName,int NotificationId, String teamId) {
        Log.i(TAG, "openTeamChatActvity threadId = " + threadId);
        Intent openGroupChatActvityIntent = new Intent(this, ChatSDKChatActivity.class);
        openGroupChatActvityIntent.putExtra("Thread_Entity_ID", threadId);
        openGroupChatActvityIntent.putExtra("teamName", threadName);
        openGroupChatActvityIntent.putExtra("teamId", teamId);
        openGroupChatActvityIntent.putExtra("EXTRA_FROM_NOTIFICATION",true);
        // The per-thread category separates the PendingIntents of different team chats.
        openGroupChatActvityIntent.addCategory("chat_" + threadId);

        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("currentTab","DashboardFragment");
        extraMap.put("teamId",teamId);
        openGroupChatActvityIntent.putExtra("notificationExtra",extraMap);
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        openGroupChatActvityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ChatSDKChatActivity.class);
        stackBuilder.addNextIntent(openGroupChatActvityIntent);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pIntent = stackBuilder.getPendingIntent(0, flag);

        // As in the other chat builders, the login check is started for its side effects and its
        // outcome is ignored.
        ChatUtil.checkFirebaseLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return pIntent;
    }

    /**
     * Posts a notification that shows a bitmap, for chat messages with an image and for photo
     * pushes. It picks the tap intent from the chat type, then posts the item and group summary
     * just as makeNotification does.
     */
    final void processChatImageMessage(@NonNull Bitmap bitMap, int NotificationId, String title, String content,
                                       String type, String typeId, String threadName, ThreadResult threadResult, String teamId) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // Only live-game calls pass a ThreadResult. Photo callers pass null, so their teamId
        // (actually the login user id) is never parsed.
        if (threadResult != null)
            threadResult.setTeamId(Integer.parseInt(teamId));

        PendingIntent notifyIntentL = null;
        // Only the three chat types get a tap intent. For photo_added, photo_comment and
        // photo_like none of them match, so the notification is posted with no content intent.
        if (type.equalsIgnoreCase("team_chat")) {
            //send chat message notification
            notifyIntentL = openTeamChatActvity(typeId, threadName, NotificationId, teamId);
        } else if (type.equalsIgnoreCase("group_chat")) {
            notifyIntentL = openGroupChatActvity(typeId, threadName, NotificationId, teamId);
        } else if (type.equalsIgnoreCase("live_game_chat")) {
            notifyIntentL = openLiveGameChatActvity(typeId, threadResult, NotificationId, teamId);
        }

        // The login user id is the channel id and group key, matching the channel sendNotification
        // created.
        String groupId = SharedPreferencesUtil.getInstance().loginUserId();

        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        // The delete broadcast is the same shared PendingIntent that makeNotification uses.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, groupId);
        int sdkVersion = Build.VERSION.SDK_INT;

        // BigPictureStyle shows the bitmap when expanded, with the content as its summary line.
        // The same bitmap serves as the large icon.
        Notification notification = builder.setSmallIcon(R.mipmap.notification_icon)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitMap)
                        .setSummaryText(content))
                .setLargeIcon(bitMap)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup(groupId)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(notifyIntentL)
                .setDeleteIntent(pendingIntent)
                .setChannelId(groupId)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        ((LocalApplication) getApplication()).initNotifications();
        // NotificationId chooses the slot. Reusing an id replaces the notification already shown
        // in it.
        notificationManager.notify(NotificationId, notification);

        // Group summary on N and later, built as in makeNotification: fixed id 0, silent, children
        // alert.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                    .addLine(title)
                    .setBigContentTitle("")
                    .setSummaryText("");
            notification = new NotificationCompat.Builder(this, groupId)
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setStyle(style)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setGroup(groupId)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroupSummary(true)
                    .build();
            notificationManager.notify(0, notification);
        }

        // Wakes the screen once the image notification is posted.
        wakeScreen(this);
    }

    /**
     * Central dispatcher for one push. It counts the notification, makes sure the per-user channel
     * exists, applies side effects carried in data, then branches on type. Branches that need
     * server or album data post from a callback and return early. The others assign notifyIntentL
     * and fall through to the common post at the end. A null or unrecognised type is compared with
     * equalsIgnoreCase, so type must not be null. onMessage passes "" when it is absent.
     */
    final void sendNotification(String notificationBody,String mTitle, String type, String typeId, String url, String threadName,
                                String teamId, final String data, final ThreadResult threadResult) {

        // Counted before any branch runs, including branches that later return without posting.
        // Only the two photo branches take it back.
        mCountOfNotifications++;
        // Casting the millisecond clock to int keeps its low 32 bits. For example, 4,294,967,297
        // ms becomes 1, and values whose low bits exceed 2,147,483,647 turn negative. Ids are
        // unique only across different milliseconds.
        final int NotificationId = (int) System.currentTimeMillis();
        Log.d(TAG, "Showing Notification for type : " + type);
        Log.d(TAG, "Showing Notification for type_id : " + typeId);
        // A blank title falls back to the app name, so chat pushes whose alert title was missing
        // still show a heading.
        String mainTitle = StringUtil.isBlank(mTitle) ?
                (String) LocalApplication.getInstance().getResources().getText(R.string.app_name) : mTitle;

        // groupId is the login user id. It names the channel, the channel group and the
        // notification group, so each logged-in user gets their own channel.
        final String groupId = SharedPreferencesUtil.getInstance().loginUserId();
        String groupName = (String) LocalApplication.getInstance().getResources().getText(R.string.app_name);

        // Channels and channel groups exist only on O and later. Earlier versions rely on the
        // builder's priority and sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannelGroup mSystemPushGroup = new NotificationChannelGroup(groupId,
                    groupName);

            // IMPORTANCE_HIGH lets the notification make a sound and show as a heads-up. The
            // channel name shown in system settings is the app name.
            NotificationChannel notificationChannel = new NotificationChannel(groupId
                    , groupName
                    , NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setGroup(groupId);

            // These audio attributes go with the default notification sound set on the channel
            // below.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Re-creating an existing channel only updates its name and description. A changed
            // sound or importance here does not reach devices where the channel already exists.
            if (manager != null) {
                manager.createNotificationChannelGroup(mSystemPushGroup);
                manager.createNotificationChannel(notificationChannel);
            } else {
                Log.e(TAG, "Fails to create channel and group");
            }
        }

        // Any push type can carry a TeamUser object in data. When it parses, the shared team-user
        // record is updated before the notification is built. Parse errors are logged and the push
        // still goes on.
        if (data != null) {
            try {
                final JSONObject dataJson = new JSONObject(data);
                if(dataJson.has("TeamUser")){

                    JSONObject teamUserJSONObject = dataJson.getJSONObject("TeamUser");

                    TeamUserBean teamUserBean = TeamUserJsonUtils.initFromJsonObject(teamUserJSONObject);
                    if(teamUserBean!=null){
                        Global.getInstance().updateTeamUser(teamUserBean);
                    }
                }

            } catch (JSONException e) {
                Log.d(TAG, "There was an error with JSON");
            }
        }

        // Reads this process's importance. Anything other than IMPORTANCE_FOREGROUND counts as
        // background.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        Boolean isBackground = (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND != processInfo.importance);


            // In the background, every non-roster, non-chat push points the app at the dashboard
            // of the push's team, so the app opens there when brought forward. Roster handles its
            // own switch below, and chat pushes leave the selected team unchanged.
            if (!type.equalsIgnoreCase("roster") && !type.equalsIgnoreCase("team_chat")
                    && !type.equalsIgnoreCase("group_chat")
                    && !type.equalsIgnoreCase("live_game_chat")&& isBackground) {
                Global.getInstance().currentTab = "DashboardFragment";
                Global.getInstance().selectTeam = teamId;
                Global.getInstance().showDashboardPage = true;

                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("teamId",teamId);
                userInfo.put("currentTab","DashboardFragment");
                // Broadcasts SWITCH_TEAM with the team id and tab through the app's notification
                // center, so live screens can switch at once.
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SWITCH_TEAM, userInfo);

            }

        // Java's definite-assignment rule needs every branch that reaches the common post at the
        // end to set this, even if only to null. Branches that post from a callback declare their
        // own local with the same name.
        PendingIntent notifyIntentL;
        // Fundraiser push: needs a player id from data and the team's full record, which is
        // fetched from the server before the notification is built.
        if (type.equalsIgnoreCase("fundraiser")) {
            String playerId = "";
            try {
                Log.d(TAG, "Here's the data sent with photo_added");
                // Without data there is no player id, so no notification is shown.
                if (data == null) {
                    Log.d(TAG, "playerId was null or empty");
                    return;
                }
                Log.d(TAG, data);
                final JSONObject dataJson = new JSONObject(data);
                // The player id is taken only when present and non-empty. Otherwise it stays ""
                // and the check below stops the push.
                if (dataJson.has("player_id") && StringUtil.isNotEmptyString(dataJson.getString("player_id"))) {
                    playerId = dataJson.getString("player_id");
                }
            } catch (JSONException e) {
                Log.d(TAG, "There was an error with JSON");
                return;
            }
            // With no player id there is nothing to open, so no notification is shown. The counter
            // increment above is not undone.
            if (playerId == null || playerId.length() == 0) {
                Log.d(TAG, "playerId was null or empty");
                return;
            }

            // Copies into final locals so the anonymous callback can capture them.
            final String _playerId = playerId;
            final String _typeId = typeId;
            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;

            // Requests the whole team list with team_id "0" and searches it in the callback for
            // the push's team. Nothing is shown until the request returns.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        // An empty or null response shows nothing. A response without payload or
                        // Teams throws and is only logged.
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                            Bean teamBean = new TeamBean();
                            // Finds the team whose id matches, ignoring case. Unparsable entries
                            // are skipped, and with no match an empty TeamBean is passed on. For
                            // example, with teams "3" and "8" and teamId "8", the second entry is
                            // used.
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.getId().equalsIgnoreCase(teamId)) {
                                    teamBean = bean;
                                    break;
                                }
                            }

                            Intent notifyIntent;
                            notifyIntent = new Intent(MyFirebaseMessagingService.this, FundraiserDetailAcitivity.class);

                            Bean playerBean = new PlayerBean();
                            playerBean.setId(_playerId);
                            Bean fundraiserBean = new FundraiserBean();
                            fundraiserBean.setId(_typeId);
                            notifyIntent.putExtra("teamBean", teamBean);
                            notifyIntent.putExtra("fundraiserBean", fundraiserBean);
                            notifyIntent.putExtra("playerBean", playerBean);
                            notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The category combines the fundraiser and player ids, so two players'
                            // notifications for the same fundraiser keep separate tap intents.
                            notifyIntent.addCategory("fundraiser_" + fundraiserBean.getId() + "_" + playerBean.getId());
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                            stackBuilder.addParentStack(FundraiserDetailAcitivity.class);
                            stackBuilder.addNextIntent(notifyIntent);

                            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                            PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                            // Posted from the success callback, using the id, group and title
                            // fixed when the push arrived.
                            makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);
                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    // A failed request only logs, so this push shows no notification.
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", "0");
            // Returns so the common post at the end does not run before the request finishes.
            return;
        }else if(type.equalsIgnoreCase("association_fundraiser")) {
            final String _typeId = typeId;
            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;

            // Fetches the team list with team_id "0". Empty, failed or unparsable responses show
            // nothing.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                            Bean teamBean = new TeamBean();
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.getId().equalsIgnoreCase(teamId)) {
                                    teamBean = bean;
                                    break;
                                }
                            }

                            Intent notifyIntent;
                            notifyIntent = new Intent(MyFirebaseMessagingService.this, OrganizationFundraiserActivity.class);

                            Bean fundraiserBean = new FundraiserBean();
                            fundraiserBean.setId(_typeId);
                            notifyIntent.putExtra("teamBean", teamBean);
                            notifyIntent.putExtra("fundraiserBean", fundraiserBean);
                            notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // One category per fundraiser id, so each association fundraiser has
                            // its own tap intent.
                            notifyIntent.addCategory("association_fundraiser_" + fundraiserBean.getId());
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                            stackBuilder.addParentStack(OrganizationFundraiserActivity.class);
                            stackBuilder.addNextIntent(notifyIntent);

                            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                            PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                            makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);
                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", "0");
            return;
        } else if (type.equalsIgnoreCase("offer")) {
            String offerConnectionId = "";
            try {
                Log.d(TAG, "Here's the data sent with photo_added");
                // Without data there is no offer connection id, so no notification is shown.
                if (data == null) {
                    Log.d(TAG, "playerId was null or empty");
                    return;
                }
                Log.d(TAG, data);
                final JSONObject dataJson = new JSONObject(data);
                if (dataJson.has("norsatia_offer_connection_id") && StringUtil.isNotEmptyString(dataJson.getString("norsatia_offer_connection_id"))) {
                    offerConnectionId = dataJson.getString("norsatia_offer_connection_id");
                }

            } catch (JSONException e) {
                Log.d(TAG, "There was an error with JSON");
                return;
            }
            if (offerConnectionId == null || offerConnectionId.length() == 0) {
                Log.d(TAG, "playerId was null or empty");
                return;
            }

            // Builds a minimal offer with its connection attached, holding only ids, for the
            // offers screen to load in full.
            NorsatiaOfferBean norsatiaOfferBean = new NorsatiaOfferBean();
            norsatiaOfferBean.setId(typeId);
            NorsatiaOfferConnectionBean norsatiaOfferConnectionBean = new NorsatiaOfferConnectionBean();
            norsatiaOfferConnectionBean.setId(offerConnectionId);
            norsatiaOfferBean.setNorsatiaOfferConnectionBean(norsatiaOfferConnectionBean);

            Intent notifyIntent;
            notifyIntent = new Intent(this, AllOffersActivity.class);
            notifyIntent.putExtra("offerBean", norsatiaOfferBean);
            notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION",true);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The category holds only the user id, so all offer notifications share one
            // PendingIntent, and FLAG_UPDATE_CURRENT gives the offer bean of the newest push to
            // every earlier one.
            notifyIntent.addCategory("offers_" + groupId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(AllOffersActivity.class);
            stackBuilder.addNextIntent(notifyIntent);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("organization_page")) {
            Bean teamBean = new TeamBean();
            teamBean.setId(teamId);
            if (data != null && !data.isEmpty()) {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    OrganizationCardBean organizationCardBean = new OrganizationCardBean();
                    // The association and its fields come from the top level of data.
                    AssociationBean associationBean = AssociationJsonUtils.initFromJsonObject(dataJson);
                    organizationCardBean.setAssociationBean(associationBean);

                    // Starting tab and season default to "teams" and "" when data omits "tab" or
                    // "season_id".
                    String startTab = "teams";
                    if (dataJson.has("tab")) {
                        startTab = dataJson.getString("tab");
                    }

                    String seasonId = "";
                    if (dataJson.has("season_id")) {
                        seasonId = dataJson.getString("season_id");
                    }

                    List<AssociationSeasonBean> seasons = new ArrayList<>();
                    // "Seasons" is required. If it is missing, getJSONArray throws and the branch
                    // returns without a notification.
                    JSONArray seasonJsonArr = dataJson.getJSONArray("Seasons");
                    for (int i = 0; i < seasonJsonArr.length(); i++) {
                        AssociationSeasonBean seasonBean = AssociationSeasonJsonUtils.initFromJsonObject(seasonJsonArr.getJSONObject(i));
                        seasons.add(seasonBean);
                    }
                    organizationCardBean.setSeasons(seasons);
                    organizationCardBean.setName(associationBean.getName());

                    Intent aIntent = new Intent(this, OrganizationActivity.class);
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    aIntent.putExtra("organizationCardBean", organizationCardBean);
                    aIntent.putExtra("startingTab", startTab);
                    aIntent.putExtra("startingSeasonId", seasonId);
                    aIntent.putExtra("teamBean", teamBean);
                    // The category combines season and team, so pushes for different seasons or
                    // teams keep separate tap intents.
                    aIntent.addCategory("organization_page_" + seasonId + "_" + teamId);

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(OrganizationActivity.class);
                    stackBuilder.addNextIntent(aIntent);

                    int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                    notifyIntentL = stackBuilder.getPendingIntent(0, flag);

                    makeNotification(NotificationId, groupId, mainTitle, notificationBody, notifyIntentL);
                } catch (JSONException e) {
                    Log.d(TAG, "There was an error with JSON");
                    return;
                }
            } else {
                notifyIntentL = null;
            }
        } else if (type.equalsIgnoreCase("event")) {
            final String _typeId = typeId;
            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;
            boolean openGameMatchup;
            String association_event_id = "0";

            if (data != null && !data.isEmpty()) {
                try {
                    JSONObject dataJson = new JSONObject(data);

                    // open_game_matchup counts only when it equals 1. An absent key, or empty
                    // data, means false.
                    openGameMatchup = dataJson.has("open_game_matchup") ? dataJson.getInt("open_game_matchup") == 1 : false;
                    // association_event_id defaults to "0", the value read below as "no
                    // association event".
                    association_event_id = dataJson.has("association_event_id") ? dataJson.getString("association_event_id") : "0";
                } catch (JSONException e) {
                    Log.d(TAG, "There was an error with JSON");
                    return;
                }
            } else {
                openGameMatchup = false;
            }

            // Final copies let the callback capture choices made from data before the request.
            final boolean _openGameMatchup = openGameMatchup;
            final String _association_event_id = association_event_id;

            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                            Bean teamBean = new TeamBean();
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.getId().equalsIgnoreCase(teamId)) {
                                    teamBean = bean;
                                    break;
                                }
                            }

                            Intent notifyIntent;

                            // The matchup screen opens only when both conditions hold. For
                            // example, {"open_game_matchup":1,"association_event_id":"42"} opens
                            // the matchup, while {"open_game_matchup":1} keeps id "0" and opens
                            // the event detail.
                            if (_openGameMatchup && !_association_event_id.equalsIgnoreCase("0")) {
                                notifyIntent = new Intent(MyFirebaseMessagingService.this, GameMatchupActivity.class);

                                Bean eventBean = new EventBean();
                                eventBean.setId(_typeId);
                                ((EventBean) eventBean).setAssociationEventId(_association_event_id);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                notifyIntent.putExtra("teamBean", teamBean);
                                notifyIntent.putExtra("eventBean", eventBean);
                                // One category per event id keeps matchup tap intents apart.
                                notifyIntent.addCategory("matchup_" + _typeId);
                                //This creates back stack so when user go back, it will default to correct activity
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                                stackBuilder.addParentStack(ViewEventDetailActivity.class);
                                stackBuilder.addNextIntent(notifyIntent);

                                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                                PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                                makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);
                                return null;
                            } else {
                                notifyIntent = new Intent(MyFirebaseMessagingService.this, ViewEventDetailActivity.class);
                                Bean eventBean = new EventBean();
                                eventBean.setId(_typeId);
                                notifyIntent.putExtra("eventBean", eventBean);
                                // The detail screen receives an empty plan bean alongside the
                                // event and team.
                                notifyIntent.putExtra("planBean", new PlanBean());
                                notifyIntent.putExtra("teamBean", teamBean);
                                notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The event id category keeps detail tap intents apart, and its
                                // prefix differs from the matchup one.
                                notifyIntent.addCategory("event_" + _typeId);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                                stackBuilder.addParentStack(ViewEventDetailActivity.class);
                                stackBuilder.addNextIntent(notifyIntent);

                                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                                PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                                makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);
                                return null;
                            }

                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", "0");
            return;


        } else if (type.equalsIgnoreCase("roster")) {
            // Integer.valueOf throws NumberFormatException on a non-numeric type_id. onMessage
            // passes "" when type_id is missing, which is treated like zero.
            if (StringUtil.isNotEmptyString(typeId) && Integer.valueOf(typeId) != 0) {
                // The roster tab and team are selected, and the switch is broadcast, whatever the
                // app's foreground state. This differs from the background-only switch above.
                Global.getInstance().currentTab = "TeamFragment";
                Global.getInstance().selectTeam = teamId;
                Global.getInstance().showRosterPage = true;
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("teamId",teamId);
                userInfo.put("currentTab","TeamFragment");
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SWITCH_TEAM, userInfo);
                final String _typeId = typeId;
                final String _mTitle = mainTitle;
                final String _notificationBody = notificationBody;
                final String _loginUserId = groupId;
                // A non-zero type_id names a player. The team list is fetched with team_id "0" so
                // the player screen gets the full team.
                HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject response = new JSONObject(result);
                                JSONObject loadPayload = response.getJSONObject("payload");
                                JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                                Bean teamBean = new TeamBean();
                                for (int i = 0; i < teamsJsonArr.length(); i++) {
                                    Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                    if (bean == null) {
                                        continue;
                                    }
                                    if (bean.getId().equalsIgnoreCase(teamId)) {
                                        teamBean = bean;
                                        break;
                                    }
                                }

                                Intent notifyIntent;
                                Bean playerBean = new PlayerBean();
                                // The player screen gets a bean holding only the player id from
                                // type_id. For example, type_id "17" opens player 17.
                                playerBean.setId(_typeId);
                                notifyIntent = new Intent(MyFirebaseMessagingService.this, ViewPlayerActivity.class);
                                notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                notifyIntent.putExtra("playerBean", playerBean);
                                notifyIntent.putExtra("teamBean", teamBean);
                                // The category holds only the team id, so roster pushes for
                                // different players of one team share a PendingIntent, and the
                                // newest push's player extra wins.
                                notifyIntent.addCategory("roster_" + teamId);
                                TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                                stackBuilder.addParentStack(ViewPlayerActivity.class);
                                stackBuilder.addNextIntent(notifyIntent);
                                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                                PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                                // _loginUserId is the same login user id as groupId, passed as the
                                // channel and group.
                                makeNotification(NotificationId, _loginUserId, _mTitle, _notificationBody, notifyIntentL);
                            }
                        } catch (JSONException e) {
                            Log.e("parse team and player json", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public
                    @UiThread
                    void onFail(@NonNull String result, boolean asyncPost) {
                        Log.e("onFail", "result=" + result);
                    }
                }, "api_key", Conf.API_KEY
                        , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                        , "team_id", "0");
                return;
            } else {
                // Zero or empty type_id: with no player to show, the home screen opens on the
                // roster tab chosen here.
                Global.getInstance().currentTab = "TeamFragment";
                Global.getInstance().selectTeam = teamId;
                Global.getInstance().showRosterPage = true;

                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("teamId",teamId);
                userInfo.put("currentTab","TeamFragment");
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SWITCH_TEAM, userInfo);

                // The home intent has no category and no back stack, so every such roster push
                // shares one PendingIntent.
                Intent rosterPendingIntent = new Intent(this, HomeActivity.class);
                rosterPendingIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                rosterPendingIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                rosterPendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notifyIntentL = PendingIntent.getActivity(this, 0 /* Request code */, rosterPendingIntent, 201326592);
            }
        } else if (type.equalsIgnoreCase("album")) {

            // Album push: opens the album list on an album holding only the id from type_id, for
            // the team read from the local cache.
            AlbumBean albumBean = new AlbumBean();
            albumBean.setId(typeId);
            // getTeamBean reads the cache file on the calling thread, and the null check below is
            // a second fallback to a bare team.
            TeamBean teamBean = getTeamBean(teamId);
            if (teamBean == null) {
                teamBean = new TeamBean();
                teamBean.setId(teamId);
            }
            Intent notifyIntent = new Intent(this, AllAlbumActivity.class);
            notifyIntent.putExtra("albumBean", albumBean);
            notifyIntent.putExtra("teamBean", teamBean);
            notifyIntent.putExtra("newAlbum", false);
            notifyIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // One category per team, so album pushes for the same team share a PendingIntent, and
            // the newest album id replaces the older ones.
            notifyIntent.addCategory("album_" + teamId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(AllAlbumActivity.class);
            stackBuilder.addNextIntent(notifyIntent);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("photo_added")) {

            // Undoes the count added at the top, because this branch posts, if at all, through
            // processChatImageMessage, which does not count.
            mCountOfNotifications--;

            Log.d(TAG, "Type: " + type);
            String _albumId = null;
            String _albumPhotoId = null;
            try {
                Log.d(TAG, "Here's the data sent with photo_added");
                // Without data there is no album, so no notification is shown.
                if (data == null) {
                    Log.d(TAG, "_albumId was null or empty");
                    return;
                }
                Log.d(TAG, data);
                final JSONObject dataJson = new JSONObject(data);
                // data must hold a "photos" array. Without it the branch ends quietly through the
                // JSON catch.
                final JSONArray dataJSONArray = dataJson.getJSONArray("photos");

                boolean foundPhoto = false;
                // Picks the first photo not uploaded by the current user, comparing owner ids with
                // groupId (the login user id). For example, photos [{owner_id: own id}, {owner_id:
                // another user, album_id: "9", album_file_id: "31"}] pick album 9, photo 31. If
                // every photo is the user's own, nothing is shown.
                for (int i = 0; i < dataJSONArray.length(); ++i) {
                    final JSONObject photo = dataJSONArray.getJSONObject(i);
                    //If owner id is current user id, skip this photo
                    if (groupId.equalsIgnoreCase(photo.getString("owner_id"))) {
                        continue;
                    }
                    _albumId = photo.getString("album_id");
                    _albumPhotoId = photo.getString("album_file_id");
                    foundPhoto = true;
                    break;
                }
                // "photo_count" must be present. A missing key throws and ends the branch without
                // a notification, even after a photo was found.
                dataJson.getInt("photo_count");
                if (!foundPhoto) {
                    return;
                }
            } catch (JSONException e) {
                Log.d(TAG, "There was an error with JSON");
                return;
            }

            if (_albumId == null || _albumId.length() == 0) {
                Log.d(TAG, "_albumId was null or empty");
                return;
            }
            if (_albumPhotoId == null || _albumPhotoId.length() == 0) {
                Log.d(TAG, "_albumPhotoId was null or empty");
                return;
            }
            //Go to albums and search for the image if it exists near the top
            final AlbumModelImpl _albumModel = new AlbumModelImpl();
            // Final copies captured by the album callback.
            final String threeIds = _albumId;
            final int notificationId = NotificationId;
            final String final_photoUrl = _albumPhotoId;
            final String final_Title = mainTitle;
            final String final_message = notificationBody;
            final String final_loginId = groupId;
            // Only noNewAlbum acts. onAlbumUpdate is left empty, so the notification depends on
            // the album model calling noNewAlbum once loading ends.
            AlbumModel.InitAlbumsCallBack _callBack = new AlbumModel.InitAlbumsCallBack() {
                @Override
                public void onAlbumUpdate(IAlbumCard albumBean) {

                }

                @Override
                public void noNewAlbum() {
                    Log.d(TAG, "noNewAlbum");
                    // Reads the album list the model holds after loading.
                    List<IAlbumCard> albums = _albumModel.getAlbums(true);
                    Log.d(TAG, "Albums Size: " + Integer.toString(albums.size()));
                    for (IAlbumCard card : albums) {
                        // Only the album from the push is examined, and the loop stops after it
                        // whether or not a notification follows.
                        if (card.getId().equals(threeIds)) {
                            //Check if photo exists as first entry
                            List<IConnectPhoto> photos = card.getPhotos();
                            if (photos.size() > 0) {
                                // The thumbnail is used only if the pushed photo is the album's
                                // first photo. If newer photos have since been added ahead of it,
                                // no notification appears.
                                if (photos.get(0).getId().equals(final_photoUrl)) {
                                    // getThunbnailLocal reads the thumbnail kept for the album, or
                                    // makes it from the photo's address, which is fetched off the
                                    // main thread. A photo that cannot be had posts nothing.
                                    HandlerHelper.runOnBackgroundThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap thumbnail = FileUtil.getThunbnailLocal(Conf.CONNECT_THUMB_SIZE, Conf.CONNECT_THUMB_SIZE, card.getId(), photos.get(0).getImageUrl());
                                            if (thumbnail != null) {
                                                // Passes the login user id in the teamId slot with a
                                                // null ThreadResult, so no id is parsed. The
                                                // "photo_added" type leaves the notification without
                                                // a tap intent.
                                                processChatImageMessage(thumbnail, notificationId, final_Title, final_message, "photo_added", card.getId(), "", null, final_loginId);
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        }
                    }
                }
            };

            Log.d(TAG, "Starting to pull Albums");
            // Starts loading the push's team albums. The notification, if any, comes from the
            // callback, so the branch returns right away.
            _albumModel.getAlbumList(teamId, false, true, _callBack);
            Log.d(TAG, "finished with photo_added");
            return;
        } else if (type.equalsIgnoreCase("photo_comment") || type.equalsIgnoreCase("photo_like")) {

            // Same undo as in the photo_added branch. The thumbnail notification below is shown
            // only if the album is in the refreshed list and its first photo can be had.
            mCountOfNotifications--;

            // Photo comment or like push: type_id carries a JSON object with the album and photo
            // ids.
            Log.d(TAG, "Type: " + type);
            String _albumId = null;
            String _albumPhotoId = null;
            try {
                //Get photo Id from url typeId
                //JSON data is in typeId
                final JSONObject dataJson = new JSONObject(typeId);
                // Both ids are required. For example, type_id
                // {"album_id":"9","album_file_id":"31"} gives album 9, while plain text in type_id
                // ends in the catch with no notification.
                _albumId = dataJson.getString("album_id");
                _albumPhotoId = dataJson.getString("album_file_id");
            } catch (JSONException e) {
                return;
            }

            if (_albumId == null || _albumId.length() == 0) {
                return;
            }

            // Only the presence of album_file_id is checked. The thumbnail below comes from the
            // album's first photo, whatever its id.
            if (_albumPhotoId == null || _albumPhotoId.length() == 0) {
                return;
            }
            //Go to albums and search for the image if it exists near the top
            final AlbumModelImpl _albumModel = new AlbumModelImpl();
            final String _threeIds = _albumId;
            final int _notificationId = NotificationId;
            // "0" is passed on as the thread-name argument of processChatImageMessage.
            final String _photoCount = "0";
            final String _type = type;
            final String _message = notificationBody;
            final String _final_Title = mainTitle;
            final String _loginUserId = groupId;
            AlbumModel.InitAlbumsCallBack _callBack = new AlbumModel.InitAlbumsCallBack() {
                @Override
                public void onAlbumUpdate(IAlbumCard albumBean) {

                }

                @Override
                public void noNewAlbum() {
                    List<IAlbumCard> albums = _albumModel.getAlbums(true);
                    Log.d(TAG, "Albums Size: " + Integer.toString(albums.size()));
                    for (IAlbumCard card : albums) {
                        // Finds the album named in the push among the loaded albums.
                        if (card.getId().equals(_threeIds)) {
                            //Create Thumbnail from the first photo
                            List<IConnectPhoto> photos = card.getPhotos();
                            if (photos.size() > 0) {
                                // the photo is fetched off the main thread
                                HandlerHelper.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap thumbnail = FileUtil.getThunbnailLocal(Conf.CONNECT_THUMB_SIZE, Conf.CONNECT_THUMB_SIZE, card.getId(), photos.get(0).getImageUrl());

                                        if (thumbnail != null) {
                                            //thumbnail created, do notification message with thumbnail
                                            processChatImageMessage(thumbnail, _notificationId, _final_Title, _message, _type, card.getId(), _photoCount + "", null, _loginUserId);
                                        }
                                    }
                                });
                                // The loop breaks only after a thumbnail task is queued. A
                                // matching album with no photos leaves the loop scanning the rest.
                                break;
                            }
                        }
                    }
                }

            };

            Log.d(TAG, "Starting to pull Albums");
            // Loads the team's albums. The callback decides whether anything is shown.
            _albumModel.getAlbumList(teamId, false, true, _callBack);
            Log.d(TAG, "finished with photo_like/photo_comment");
            return;
        } else if (type.equalsIgnoreCase("message")) {

            // Message push: opens the message view for the id in type_id, with the team read from
            // the local cache.
            Intent messageNotificationMessage = new Intent(this, ViewEmailActivity.class);

            messageNotificationMessage.putExtra("teamBean", getTeamBean(teamId));
            messageNotificationMessage.putExtra("messageId", typeId);

            // One category per message id keeps message tap intents apart.
            messageNotificationMessage.addCategory("message_" + typeId);

            messageNotificationMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);

            messageNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            messageNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(ViewEmailActivity.class);
            stackBuilder.addNextIntent(messageNotificationMessage);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("url")) {
            // URL push: opens the in-app store view on the pushed URL. The user id is given under
            // both the "user_id" and "userId" keys.
            Intent openUrlMessage = new Intent(this, ViewStoreActivity.class);
            openUrlMessage.putExtra("storeUrL", url);
            openUrlMessage.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            openUrlMessage.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
            // The category uses the clock-derived notification id, so every URL push keeps its own
            // tap intent even when the URLs repeat.
            openUrlMessage.addCategory("url_" + NotificationId);
            openUrlMessage.putExtra("partnerId", "0");
            openUrlMessage.putExtra("teamId", teamId);
            openUrlMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);
            openUrlMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            openUrlMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(ViewStoreActivity.class);
            stackBuilder.addNextIntent(openUrlMessage);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("poll")) {
            // Poll push: opens the poll list for the team from the cache. With no category, every
            // poll push resolves to the same PendingIntent, and the newest team extra applies to
            // all of them.
            Intent pollsNotificationMessage = new Intent(this, AllPollsActivity.class);

            pollsNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            pollsNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pollsNotificationMessage.putExtra("teamBean", getTeamBean(teamId));

            pollsNotificationMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);

            pollsNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            pollsNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(AllPollsActivity.class);
            stackBuilder.addNextIntent(pollsNotificationMessage);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("challenge")) {
            // Challenge push: the challenge bean carries only the id from type_id, and the team
            // comes from the cache.
            TeamBean teamBean = getTeamBean(teamId);

            Bean ralmeVoBean = new RalmeVoBean();
            ralmeVoBean.setId(typeId);
            Intent challengeNotificationMessage = new Intent(this, ViewChallengeActivity.class);
            challengeNotificationMessage.putExtra("ralmeVoBean", ralmeVoBean);
            challengeNotificationMessage.putExtra("teamBean", teamBean);
            // One category per challenge id keeps challenge tap intents apart.
            challengeNotificationMessage.addCategory("challenge_" + typeId);
            challengeNotificationMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);

            challengeNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            challengeNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(ViewChallengeActivity.class);
            stackBuilder.addNextIntent(challengeNotificationMessage);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            notifyIntentL = stackBuilder.getPendingIntent(0, flag);
        } else if (type.equalsIgnoreCase("checklist")) {
            // Checklist push: fetches the team list before opening the checklist given in type_id.
            final String _typeId = typeId;
            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;
            // Unlike most branches, this request sends the push's own team_id instead of "0". The
            // callback still searches the returned list for the matching id.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                            Bean teamBean = new TeamBean();
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.getId().equalsIgnoreCase(teamId)) {
                                    teamBean = bean;
                                    break;
                                }
                            }

                            Intent checklistNotificationMessage;

                            Bean checklistBean = new ChecklistBean();
                            checklistBean.setId(_typeId);
                            checklistNotificationMessage = new Intent(MyFirebaseMessagingService.this, ViewChecklistActivity.class);
                            checklistNotificationMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);

                            checklistNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            checklistNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            checklistNotificationMessage.putExtra("checklistBean", checklistBean);
                            checklistNotificationMessage.putExtra("teamBean", teamBean);
                            // One category per checklist id keeps checklist tap intents apart.
                            checklistNotificationMessage.addCategory("checklist_" + _typeId);
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                            stackBuilder.addParentStack(ViewChecklistActivity.class);
                            stackBuilder.addNextIntent(checklistNotificationMessage);

                            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                            PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                            makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);

                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", teamId);
            return;

        } else if (type.equalsIgnoreCase("document")) {
            // Document push: opens the document list of the team found in the fetched list.
            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;
            // Sends the push's team_id. Empty, failed or unparsable responses show nothing.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");
                            Bean teamBean;
                            teamBean = new TeamBean();
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                Bean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                if (bean.getId().equalsIgnoreCase(teamId)) {
                                    teamBean = bean;
                                    break;
                                }
                            }
                            Intent documentNotificationMessage;
                            documentNotificationMessage = new Intent(MyFirebaseMessagingService.this, DocumentListActivity.class);
                            documentNotificationMessage.putExtra("EXTRA_FROM_NOTIFICATION", true);
                            documentNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            documentNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            documentNotificationMessage.putExtra("teamBean", teamBean);
                            // One category per team, so document pushes for the same team share a
                            // PendingIntent.
                            documentNotificationMessage.addCategory("documents_" + teamId);
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                            stackBuilder.addParentStack(DocumentListActivity.class);
                            stackBuilder.addNextIntent(documentNotificationMessage);

                            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                            PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                            makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);

                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", teamId);
            return;

        } else if (type.equalsIgnoreCase("remove_ads")) {

            // Makes sure a selected team exists before the callback reads it.
            if(StringUtil.isEmpty(Global.getInstance().selectTeam))
                Global.getInstance().initSelectTeam();

            final String _mTitle = mainTitle;
            final String _notificationBody = notificationBody;
            // Fetches every team with team_id "0". The callback both refreshes the shared team
            // list and picks the team for the remove-ads screen.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, true, true, null, true ,new HttpManager.SuccessCallback() {
                @Override
                @UiThread
                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            JSONObject loadPayload = response.getJSONObject("payload");
                            JSONArray teamsJsonArr = loadPayload.getJSONArray("Teams");

                            TeamBean teamBean = new TeamBean();

                            // Collects every parsable team, not only a matching one.
                            List<Bean> tempTeams = new ArrayList<>();
                            for (int i = 0; i < teamsJsonArr.length(); i++) {
                                TeamBean bean = TeamJsonUtils.initFromJsonObject(teamsJsonArr.getJSONObject(i));
                                if (bean == null) {
                                    continue;
                                }
                                tempTeams.add(bean);
                            }

                            // The selected team is read inside the callback, after initSelectTeam
                            // above, so it reflects the selection at the moment the response
                            // arrives.
                            String selectedTeamId = Global.getInstance().selectTeam;
                            // The shared team list is replaced only when at least one team parsed,
                            // so an empty response keeps the current list.
                            if(tempTeams.size()>0)
                                Global.getInstance().setTeamList(tempTeams);

                            // No notification is shown when the payload holds no parsable team.
                            if (tempTeams.isEmpty()) {
                                return null;
                            }
                            // Starts from the first team. When a real selection exists, the loop
                            // stops on the matching team. If no team matches, it ends on the last
                            // one. For example, with teams A, B, C: selection "B" gives B, "Z"
                            // gives C, and "0" or "" gives A.
                            teamBean = (TeamBean) tempTeams.get(0);
                            if(!selectedTeamId.equalsIgnoreCase("")&&!selectedTeamId.equalsIgnoreCase("0")){
                                for(int i =0;i<tempTeams.size();i++){
                                    teamBean = (TeamBean) tempTeams.get(i);
                                if(selectedTeamId.equalsIgnoreCase(teamBean.getId())){
                                        break;
                                    }
                                }
                            }
                            Intent addAdNotificationMessage;
                            addAdNotificationMessage = new Intent(MyFirebaseMessagingService.this, RemoveAdsActivity.class);
                            addAdNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            addAdNotificationMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            addAdNotificationMessage.putExtra("teamBean", teamBean);
                            addAdNotificationMessage.putExtra("visibleView",1);
                            // The category holds only the user id, so all remove-ads pushes share
                            // one PendingIntent.
                            addAdNotificationMessage.addCategory("removeAds_" + groupId);
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
                            stackBuilder.addParentStack(FundraiserDetailAcitivity.class);
                            stackBuilder.addNextIntent(addAdNotificationMessage);

                            int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                            PendingIntent notifyIntentL = stackBuilder.getPendingIntent(0, flag);
                            makeNotification(NotificationId, groupId, _mTitle, _notificationBody, notifyIntentL);

                        }
                    } catch (JSONException e) {
                        Log.e("parse team and player json", e.toString());
                        e.printStackTrace();
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public
                @UiThread
                void onFail(@NonNull String result, boolean asyncPost) {
                    Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY
                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "team_id", "0");
            return;
        }else if (type.equalsIgnoreCase("team_chat") || type.equalsIgnoreCase("group_chat") || type.equalsIgnoreCase("live_game_chat")) {
            // The clock-derived NotificationId goes on as pushNumber, so the eventual chat
            // notification uses the id fixed when the push arrived.
            processChatNotification(notificationBody, mainTitle, type, typeId, url, threadName, data, threadResult, NotificationId);
            return;
        } else {
            // Any other type, including an empty one, opens the main activity.
            Log.i("error", "app is in background");
            //build a new intent
            Intent newAppIntent = new Intent(this, MainActivity.class);
            newAppIntent.putExtra("EXTRA_FROM_NOTIFICATION", true);
            // With request code 0 and no category, every push of an unknown type shares this
            // PendingIntent.
            notifyIntentL = PendingIntent.getActivity(this, 0 /* Request code */, newAppIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Reached only by the synchronous branches. A null intent (organization page with no data)
        // posts nothing.
        if (notifyIntentL != null) {
            makeNotification(NotificationId, groupId, mainTitle, notificationBody, notifyIntentL);
        }
    }

    /**
     * Turns the display on briefly when the device is not interactive, so the new notification is
     * seen.
     */
    private static void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        // If the screen is already on, no wake lock is taken.
        if (!powerManager.isInteractive()) { // if screen is not already on, turn it on (get wake_lock)
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "NotificationLock");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. The 2000 ms timeout would
            // bound the lock if the release below were not reached.
            wakeLock.acquire(2000);
            // Released at once. The screen then follows the normal display timeout.
            wakeLock.release();
        }
    }

    /**
     * Reports the campaign id for this push to the server, together with the team and user.
     * Success and failure are both ignored, so the report never delays or blocks the notification.
     */
    public void logCampaignInfo(String teamId, String campaignId) {
        HttpManager.getInstance().asyncPost(Conf.LOG_CAMPAIGN_INFO_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean asyncPost) {

            }
        }, "api_key", Conf.API_KEY
                , "campaign_id", campaignId
                , "team_id", teamId
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Called when the messaging service has dropped pending messages. It is only logged, and
     * nothing is re-fetched.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.w(TAG, "there are too many messages (>100) pending for this app or your device hasn't connected to FCM in more than one month.");
    }

    /**
     * Reads one push from its Intent extras and decides what to do with it. Chat pushes may first
     * be resolved to their group or game, and may end here without a notification while the lookup
     * continues in the background. Other pushes go to sendNotification, and the badge count is
     * raised. The return value is always false.
     */
    public boolean onMessage(Context context, Intent intent) {
        Log.i("onMessageReceived", "Message data payload: " + intent.getExtras());

        String title;
        String content;
        String typeId;
        String url;
        String type;
        String teamId;
        String campaignId;
        String data;


        // Missing or empty string extras become "", so later equalsIgnoreCase calls get a non-null
        // string. data is the exception and becomes null.
        if (StringUtil.isNotEmptyString(intent.getStringExtra("message")))
            content = intent.getStringExtra("message");
        else
            content = "";

        if (StringUtil.isNotEmptyString(intent.getStringExtra("title")))
            title = intent.getStringExtra("title");
        else
            title = "";

        if (StringUtil.isNotEmptyString(intent.getStringExtra("type_id")))
            typeId = intent.getStringExtra("type_id");
        else
            typeId = "";

        if (StringUtil.isNotEmptyString(intent.getStringExtra("url")))
            url = intent.getStringExtra("url");
        else
            url = "";

        if (StringUtil.isNotEmptyString(intent.getStringExtra("type")))
            type = intent.getStringExtra("type");
        else
            type = "";

        if (StringUtil.isNotEmptyString(intent.getStringExtra("data")))
            data = intent.getStringExtra("data");
        else
            data = null;

        // team_id gets no default and can be null, so a null team id can reach the campaign log
        // and sendNotification.
        teamId = intent.getStringExtra("team_id");

        campaignId = StringUtil.isNotEmptyString(intent.getStringExtra("campaign_id")) ? intent.getStringExtra("campaign_id") : "";

        // Logged for every push before any type handling, including pushes that later show
        // nothing.
        logCampaignInfo(teamId, campaignId);

        // A non-empty "prefilled_text" in data is stored in Global for the chat input. Malformed
        // data is ignored here.
        if (data != null && !data.isEmpty()) {
            try {
                JSONObject dataJson = new JSONObject(data);
                if (dataJson.has("prefilled_text") && !dataJson.getString("prefilled_text").isEmpty()) {
                    Global.getInstance().chatPrefilledText = dataJson.getString("prefilled_text");
                }
            } catch (JSONException e) {
            }
        }
        Log.i("teamId", "team_id: " + teamId);
        // Stays "" unless the chat lookup below finds the group's team name.
        String teamName = "";
        // Each known type reuses the pushed title and otherwise falls back to a fixed string
        // resource for that type.
        if (type.length() > 0) {
            if (type.equalsIgnoreCase("event")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_event);
                }
            } else if (type.equalsIgnoreCase("album")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_album);
                }
            } else if (type.equalsIgnoreCase("photo_comment")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_photo_comment);
                }
            } else if (type.equalsIgnoreCase("photo_like")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_photo_like);
                }
            } else if (type.equalsIgnoreCase("message")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_message);
                }
            } else if (type.equalsIgnoreCase("url")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_team_store);
                }
            } else if (type.equalsIgnoreCase("poll")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.poll_new_poll);
                }
            } else if (type.equalsIgnoreCase("roster")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_team_member_connected);
                }
            } else if (type.equalsIgnoreCase("challenge")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_team_challenge);
                }
            } else if (type.equalsIgnoreCase("checklist")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = intent.getStringExtra("title");
                }
            } else if (type.equalsIgnoreCase("fundraiser")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_team_fundraising_menu);
                }
            } else if (type.equalsIgnoreCase("association_fundraiser")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_team_fundraising_menu);
                }
            } else if (type.equalsIgnoreCase("offer")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_offers);
                }
            } else if (type.equalsIgnoreCase("remove_ads")) {
                title = intent.getStringExtra("title");
                if (title == null || title.length() == 0) {
                    title = getString(R.string.common_remove_ads);
                }
            }else if (type.equalsIgnoreCase("team_chat") || type.equalsIgnoreCase("group_chat") || type.equalsIgnoreCase("live_game_chat")) {
                // Chat pushes carry their title under "android-alert-title". If it is blank,
                // sendNotification falls back to the app name.
                title = intent.getStringExtra("android-alert-title");
                // A chat push with no thread id skips the group lookup and goes straight to
                // sendNotification.
                if (!StringUtil.isEmpty(typeId)) {
                    if (type.equalsIgnoreCase("team_chat") || type.equalsIgnoreCase("group_chat")) {
                        // Marks that a chat is being opened because of a notification, for screens
                        // that read Global.
                        Global.getInstance().chatFromNotification = true;
                        GroupChatBean groupChat = this.mChatMap.get(typeId);
                        if (groupChat == null) {
                            // Builds the cache key of the group-chat list the same way getTeamBean
                            // builds the team key, with team_id "0".
                            String url1 = Conf.GET_GROUP_CHATS_URL.replace(Conf.CHAT_HOST, "chat_api-");
                            String encryptStr = "api_key" + Conf.API_KEY + "user_id" + SharedPreferencesUtil.getInstance().getString("user_id") + "team_id" + "0";
                            String mRequestUrl = url1 + MD5Util.MD5(encryptStr);
                            String loadStr = FileUtil.getHttpCache(mRequestUrl);

                            if (!StringUtil.isEmpty(loadStr)) {
                                try {
                                    if (!StringUtil.isEmpty(loadStr)) {
                                        JsonParser parser = new JsonParser();
                                        // Parses the cached list with Gson. Any runtime error
                                        // while parsing (a missing field, a wrong type) is caught
                                        // below, and groups cached before the error stay in the
                                        // map.
                                        JsonObject jsonObject = parser.parse(loadStr).getAsJsonObject();
                                        JsonArray jsonArray = jsonObject.getAsJsonObject("payload").getAsJsonArray("groups");
                                        // Every group in the cached list is stored by thread id,
                                        // not just the one this push refers to, so later pushes
                                        // for other groups find them without reparsing.
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JsonObject groupChatJson = jsonArray.get(i).getAsJsonObject();
                                            groupChat = new GroupChatBean();
                                            groupChat.setId(GsonHelper.getAsStringSafe(groupChatJson, "group_chat_id"));
                                            groupChat.setTeamName(GsonHelper.getAsStringSafe(groupChatJson, "team_name"));
                                            groupChat.setTeamId(GsonHelper.getAsStringSafe(groupChatJson, "team_id"));
                                            groupChat.setName(GsonHelper.getAsStringSafe(groupChatJson, "name"));
                                            groupChat.setImageUrl(GsonHelper.getAsStringSafe(groupChatJson, "image"));
                                            groupChat.setTimeStamp(GsonHelper.getAsStringSafe(groupChatJson, "image_timestamp"));
                                            groupChat.setChatDescription(GsonHelper.getAsStringSafe(groupChatJson, "description"));
                                            groupChat.setThreadId(GsonHelper.getAsStringSafe(groupChatJson, "thread_id"));
                                            groupChat.setPrivate(GsonHelper.getAsIntegerSafe(groupChatJson, "private", 0) == 1);
                                            groupChat.setOwner(GsonHelper.getAsIntegerSafe(groupChatJson, "is_owner", 0) == 1);
                                            groupChat.setCanEditName(GsonHelper.getAsIntegerSafe(groupChatJson, "can_edit_name", 0) == 1);
                                            groupChat.setCanLeave(GsonHelper.getAsIntegerSafe(groupChatJson, "can_leave", 0) == 1);
                                            groupChat.setCanDelete(GsonHelper.getAsIntegerSafe(groupChatJson, "can_delete", 0) == 1);
                                            groupChat.setCanAddMember(GsonHelper.getAsIntegerSafe(groupChatJson, "can_add_member", 0) == 1);
                                            groupChat.setCanRemoveMember(GsonHelper.getAsIntegerSafe(groupChatJson, "can_remove_member", 0) == 1);
                                            groupChat.setTeamChat(GsonHelper.getAsIntegerSafe(groupChatJson, "is_team_chat", 0) == 1);
                                            groupChat.setLastMessage("");
                                            groupChat.setLastMessageTime("");

                                            if (groupChatJson.has("members")) {
                                                List<GroupMemberBean> members = new ArrayList<>();
                                                JsonArray membersJson = groupChatJson.getAsJsonArray("members");
                                                for (int j = 0; j < membersJson.size(); j++) {
                                                    JsonObject memberJson = membersJson.get(j).getAsJsonObject();

                                                    GroupMemberBean member = new GroupMemberBean();
                                                    // Each member needs "user_id" and "team_user_id". If
                                                    // either is missing, get returns null and the call
                                                    // throws, ending the parse for this and later
                                                    // groups.
                                                    member.setId(memberJson.get("user_id").getAsString());
                                                    member.setTeamUserId(memberJson.get("team_user_id").getAsString());

                                                    members.add(member);
                                                }

                                                groupChat.setMembers(members);
                                            } else {
                                                groupChat.setMembers(null);
                                            }

                                            mChatMap.put(groupChat.getThreadId(), groupChat);
                                        }
                                    }
                                } catch (RuntimeException e) {
                                    Log.e("parse group chat json", e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // Looks the thread up again after the cache was loaded.
                            groupChat = this.mChatMap.get(typeId);
                        }
                        if (groupChat != null) {
                            // A known group sets the team id and name used for the notification,
                            // overriding the pushed team_id.
                            teamId = groupChat.getTeamId();
                            teamName = groupChat.getTeamName();
                            // Team chats open through a TeamBean built from the group's team
                            // fields. Other groups open as group chats. Both listeners are empty,
                            // so the open runs only for its side effects.
                            if (groupChat.isTeamChat()) {
                                TeamBean team = new TeamBean();
                                team.setId(groupChat.getTeamId());
                                team.setName(groupChat.getTeamName());
                                team.setThreadId(groupChat.getThreadId());
                                ChatUtil.openTeamChat(team, new ChatUtil.ThreadListener() {
                                    @Override
                                    public void foundThread(BThread thread) {

                                    }
                                });
                            } else {
                                ChatUtil.openGroupChat(groupChat, new ChatUtil.ThreadListener() {
                                    @Override
                                    public void foundThread(BThread thread) {

                                    }
                                });
                            }
                        } else {
                            // The thread is not in the cached list. The groups are fetched from
                            // the server, and this push ends here without a notification or badge
                            // increment.
                            final String threadIdTemp = typeId;
                            //Retrieve Groups for user
                            HttpManager.getInstance().asyncPost(Conf.GET_GROUP_CHATS_URL, false, true, null, true ,new HttpManager.SuccessCallback() {
                                @Override
                                @UiThread
                                public Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {                            // Operations on UI Thread
                                    try {
                                        JSONObject response = new JSONObject(result);
                                        if (!response.has("payload")) {
                                            return null;
                                        }
                                        if (!response.getJSONObject("payload").has("groups") || response.getJSONObject("payload").isNull("groups"))
                                            return null;
                                        JSONArray groups = response.getJSONObject("payload").getJSONArray("groups");

                                        if (groups.length() == 0) {
                                            return null;
                                        }
                                        for (int i = 0; i < groups.length(); ++i) {
                                            String threadId = groups.getJSONObject(i).getString("thread_id");
                                            // For each returned group whose thread matches, the
                                            // whole onMessage runs again with the same intent.
                                            // What that rerun shows depends on whether the lookup
                                            // now finds the group.
                                            if (threadId.equalsIgnoreCase(threadIdTemp)) {
                                                MyFirebaseMessagingService.this.onMessage(context, intent);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            }, new HttpManager.FailCallback() {
                                @Override
                                public
                                @UiThread
                                void onFail(@NonNull String result, boolean asyncPost) {
                                    Log.e("onFail", "result=" + result);
                                }
                            }, "api_key", Conf.API_KEY
                                    , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                                    , "team_id", "0");
                            // Returns before sendNotification, so nothing is posted on this pass.
                            return false;
                        }
                    } else if (type.equalsIgnoreCase("live_game_chat")) {
                        // A live-game push is resolved through an event holding only the thread
                        // id.
                        EventBean eventBean = new EventBean();
                        eventBean.setThreadId(typeId);
                        eventBean.setName("");
                        // The listener fetches the game's ThreadResult, then shows the push
                        // through sendNotification (its "teamId" is the thread id, its "title" the
                        // body) and counts the badge itself.
                        ChatUtil.openLiveGameChat(eventBean, new ThreadFoundListener(this, typeId, content, title));
                        // The listener shows the push and counts the badge, so this pass posts
                        // nothing and does not count.
                        return false;
                    }
                }
            }
        }

        // For these three types the pushed title is used whenever it is non-empty, the same choice
        // the type checks above already made.
        if ((type.equalsIgnoreCase("photo_comment") || type.equalsIgnoreCase("photo_like")) && StringUtil.isNotEmptyString(intent.getStringExtra("title")))
            title = intent.getStringExtra("title");
        else if ( type.equalsIgnoreCase("challenge") && StringUtil.isNotEmptyString(intent.getStringExtra("title")))
            title = intent.getStringExtra("title");
        // Non-chat pushes and resolved group chats get here. threadResult is null, and teamName
        // holds the group's team name or "".
        sendNotification(content, title, type, typeId, url, teamName, teamId, data, null);

        // increment badge number.
        {
            // Adds one to the stored badge counter for every push that reaches sendNotification,
            // even if sendNotification later shows nothing.
            int badgeNumberFirebase = SharedPreferencesUtil.getInstance().getInt("badgeNumberFirebase", 0);
            badgeNumberFirebase++;
            SharedPreferencesUtil.getInstance().putInt("badgeNumberFirebase", badgeNumberFirebase);
        }
        return false;
    }

    /**
     * Entry point from the messaging runtime. toIntent copies the message's data into Intent
     * extras, which is the form onMessage reads.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Intent mainIntent = remoteMessage.toIntent();
        handleMessage(getApplicationContext(), mainIntent);
    }

    //If message contains chat message, determine which team the message came from.
    public void processChatNotification(final String content, final String title, final String type, final String typeId,
                                        final String url,final String teamName, final String data, final ThreadResult threadResult,
                                        final int pushNumber) {
        // Asks the server which team owns the chat thread, then continues in the second overload
        // with that team id.
        final String threadId = typeId;
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_BY_THREAD_ID_URL, true, true, null, false ,new HttpManager.SuccessCallback() {
            @Override
            public
            @UiThread
            Observable<String> onSuccess(@Nullable String result, boolean asyncPost) {// Operations on UI Thread
                // The team id defaults to "-1" for a null or empty response, for JSON without
                // payload.team_id, and for a parse error. For example,
                // {"payload":{"team_id":"12"}} gives "12", and {"payload":{}} gives "-1".
                String teamId = "-1";
                if (result != null) {
                    try {
                        if (result.length() > 0) {
                            JSONObject response = new JSONObject(result);
                            if (response.getJSONObject("payload").has("team_id"))
                                teamId = response.getJSONObject("payload").getString("team_id");
                        }
                    } catch (JSONException e) {

                    }
                }
                // The push continues on the UI thread with the resolved team id.
                processChatNotification(content, title, type, threadId, url, teamName, data, threadResult, pushNumber, teamId);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public
            @UiThread
            void onFail(@NonNull String result, boolean asyncPost) {
                // A failed request also continues with "-1", so the chat notification is still
                // shown.
                String teamId = "-1";
                processChatNotification(content, title, type, threadId, url, teamName, data, threadResult, pushNumber, teamId);
            }
        }, "api_key", Conf.API_KEY
                , "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "thread_id", threadId);
    }

    //Create chat notification message
    public void processChatNotification(String content, String title, final String type, String typeId,
                                        String url, String teamName, final String data, ThreadResult threadResult, int pushNumber, String processTeamId) {
        {
            // Second stage of a chat push. If data points at an image, the image is loaded and
            // shown as a picture notification. Otherwise a text notification with the chat's tap
            // intent is posted.
            String imageUrl = "";

            if (data != null) {
                JSONObject dataJson = null;
                try {
                    dataJson = new JSONObject(data);
                    if (dataJson.has("image_url")) {
                        imageUrl = dataJson.getString("image_url");
                    }
                } catch (JSONException e) {
                }

                // If data is not JSON at all, the whole string is taken as the image address. If
                // it is JSON without "image_url", imageUrl stays "" and the text path runs.
                if (dataJson == null)
                    imageUrl = data;
            }
            if (!imageUrl.isEmpty()) {
                final String imageUrlToLoad = imageUrl;
                // Glide's into must be called on the main thread, so the load is started there.
                HandlerHelper.runOnUiThread(new Runnable() {
                    @Override @UiThread
                    public void run() {
                        try {
                    //Get image as bitmap
                            Log.i(TAG, "imageUrl : " + imageUrlToLoad);
                    // The image is loaded at 256 by 256 as a bitmap. Either callback then posts
                    // the notification.
                    Glide.with(MyFirebaseMessagingService.this.getApplicationContext()).asBitmap().load(imageUrlToLoad).into(new SimpleTarget<Bitmap>(256, 256) {
                        // On a load failure, the notification is still posted, using the round
                        // chat placeholder instead of the image.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                                    //Error found, show message with default icon
                            processChatImageMessage(BitmapFactory.decodeResource(MyFirebaseMessagingService.this.getApplicationContext().getResources(),
                                            R.drawable.chat_placeholder_circular),pushNumber, title, content, type, typeId, teamName, threadResult, processTeamId);
                        }

                        // The loaded bitmap becomes both the large icon and the expanded picture.
                        @Override
                        public void onResourceReady(Bitmap bitMap, Transition<? super Bitmap> anim) {
                                    //Notification message with image
                            processChatImageMessage(bitMap, pushNumber, title, content, type, typeId, teamName, threadResult, processTeamId);
                        }
                    });
                        } catch (IllegalArgumentException e) {
                            // nothing to do.
                        }
                    }
                });
            } else {
                // The login user id serves as the channel and group, as in the image path.
                String loginUserId = SharedPreferencesUtil.getInstance().loginUserId();
                String groupId = loginUserId;

                PendingIntent notifyIntentL = null;
                if (type.equalsIgnoreCase("team_chat")) {
                    //send chat message notification
                    notifyIntentL = openTeamChatActvity(typeId, teamName, pushNumber, processTeamId);
                } else if (type.equalsIgnoreCase("group_chat")) {
                    notifyIntentL = openGroupChatActvity(typeId, teamName, pushNumber, processTeamId);
                } else if (type.equalsIgnoreCase("live_game_chat")) {
                    notifyIntentL = openLiveGameChatActvity(typeId, threadResult, pushNumber, processTeamId);
                }

                // A type other than the three chat types has no tap intent, so nothing is posted.
                if (notifyIntentL != null) {
                    makeNotification(pushNumber, groupId, title, content, notifyIntentL);
                }
            }
        }
    }

    /**
     * Hands the converted intent to onMessage, whose result is ignored.
     */
    private void handleMessage(Context context, Intent intent) {
        onMessage(context, intent);
    }
}
