/*
 * Sends fire-and-forget POSTs for chat pushes and badge resets. Each public method passes
 * name/value pairs to post, which prefixes the api key and the stored login user id and sends them
 * through HttpManager. The callbacks only log, so callers never learn the outcome; the user id
 * reads as "" when nobody is logged in.
 */
package com.norsatia.sportTeamApp.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;

import io.reactivex.Observable;

/**
 * Tells the server about the user's notification badges and asks it to fan chat pushes out to
 * the other members of a thread. Every request carries api_key and the logged-in user_id.
 */
public class NotificationUtil {

    /** Clears the user's badge of this kind (e.g. "chat_notifications") for the team. */
    public void updateNotificationBadgeCount(String teamId, String notificationType) {
        updateNotificationBadgeCount(teamId, notificationType, "0");
    }

    /** count "0" clears the user's badge of this kind for the team, "-1" lowers it by one. */
    public void updateNotificationBadgeCount(String teamId, String notificationType, String count) {
        post(Conf.UPDATE_NOTIFICATION_BADGE_COUNT_URL,
                "team_id", teamId, "notification_type", notificationType, "count", count);
    }

    /** Pushes a reaction notice to the sender of the message, named by its chat user id. */
    public void sendChatReactionPushNotification(String recipientId, String threadId, String title, String message) {
        post(Conf.SEND_CHAT_REACTION_PUSH_NOTIFICATION_URL,
                "recipient_id", recipientId, "thread_id", threadId, "title", title, "message", message);
    }

    /** Pushes a new chat message to the thread's members other than the user. */
    public void sendChatPushNotification(String threadId, String chatType, String title, String message) {
        post(Conf.SEND_CHAT_PUSH_NOTIFICATION_URL,
                "thread_id", threadId, "chat_type", chatType, "title", title, "message", message);
    }

    /** Clears the user's chat badge for the thread. */
    public void updateChatNotificationBadge(String threadId) {
        post(Conf.UPDATE_CHAT_NOTIFICATION_BADGE_URL, "thread_id", threadId);
    }

    /**
     * fields must alternate name, value: the four fixed entries are prepended in that same layout,
     * so updateChatNotificationBadge("t1") sends ["api_key", key, "user_id", id, "thread_id",
     * "t1"], six entries.
     */
    private void post(final String url, String... fields) {
        String[] params = new String[fields.length + 4];
        params[0] = "api_key";
        params[1] = Conf.API_KEY;
        params[2] = "user_id";
        params[3] = SharedPreferencesUtil.getInstance().loginUserId();
        // The caller's pairs are copied after the four fixed slots, which keeps every name at an
        // even index.
        System.arraycopy(fields, 0, params, 4, fields.length);
        HttpManager.getInstance().asyncPost(url, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                Log.i("NotificationUtil", url + " result=" + result);
                // Nothing is chained after success, so no follow-up observable is returned.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String e, boolean self) {
                Log.e("NotificationUtil", url + " failed: " + e);
            }
        }, params);
    }
}
