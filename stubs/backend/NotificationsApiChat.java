package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the notifications_api endpoints of the chat pushes and badges
 * (sendChatPushNotification, sendChatReactionPushNotification, updateChatNotificationBadge,
 * updateNotificationBadgeCount). There is no push service here: a push is stored as a row of
 * pushes (user_id, type, thread_id, title, message, created), one per recipient.
 * Badges: chat_badges (user_id, thread_id, count), the unread pushes of a thread, and the
 * notification counts of the team_users rows (chat_notifications, ...), the team's badges.
 */
public class NotificationsApiChat extends Service {

    public NotificationsApiChat() {
        super("notifications_api");
    }

    /** Pushes a new message to the thread's other members who have its notifications on. */
    public Object sendChatPushNotification(Request r) {
        Map<String, Object> sender = r.user();
        String threadId = r.need("thread_id");
        Map<String, Object> team = AppApiChat.findTeamOfThread(r.store, threadId);
        List<Object> recipients = new ArrayList<>();
        for (String uid : ChatThreads.members(threadId)) {
            Map<String, Object> user = r.store.find("users", "firebase_uid", uid);
            if (user == null || user.get("id").equals(sender.get("id")) || !ChatThreads.notifies(threadId, uid)) {
                continue;
            }
            push(r.store, user, r.get("chat_type"), threadId, r.get("title"), r.get("message"));
            Map<String, Object> badge = badge(r.store, user.get("id"), threadId);
            badge.put("count", ((Number) badge.get("count")).intValue() + 1);
            Map<String, Object> teamUser = team == null ? null : ChatApiGroups.findTeamUser(r.store, team.get("id"), user.get("id"));
            if (teamUser != null) {
                teamUser.put("chat_notifications", count(teamUser.get("chat_notifications")) + 1);
            }
            recipients.add(user.get("id"));
        }
        return map("recipients", recipients);
    }

    /** Pushes a reaction to the sender of the message (recipient_id: their chat user id). */
    public Object sendChatReactionPushNotification(Request r) {
        r.user();
        Map<String, Object> recipient = r.store.find("users", "firebase_uid", r.need("recipient_id"));
        if (recipient == null) {
            throw refuse(404, "User not found");
        }
        push(r.store, recipient, "chat_reaction", r.need("thread_id"), r.get("title"), r.get("message"));
        return map("recipients", java.util.Collections.singletonList(recipient.get("id")));
    }

    /** The user read the thread: its pushes leave the team's chat badge. */
    public Object updateChatNotificationBadge(Request r) {
        Map<String, Object> user = r.user();
        String threadId = r.need("thread_id");
        Map<String, Object> badge = badge(r.store, user.get("id"), threadId);
        int read = ((Number) badge.get("count")).intValue();
        badge.put("count", 0);
        Map<String, Object> team = AppApiChat.findTeamOfThread(r.store, threadId);
        Map<String, Object> teamUser = team == null ? null : ChatApiGroups.findTeamUser(r.store, team.get("id"), user.get("id"));
        if (teamUser != null) {
            teamUser.put("chat_notifications", Math.max(0, count(teamUser.get("chat_notifications")) - read));
        }
        return map("thread_id", threadId, "count", 0);
    }

    /** count "0" clears the user's badge of notification_type for the team; "-1" lowers it by one. */
    public Object updateNotificationBadgeCount(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> teamUser = ChatApiGroups.teamUser(r.store, r.need("team_id"), user.get("id"));
        String type = r.need("notification_type");
        if (!type.endsWith("_notifications")) {
            throw refuse(400, "Unknown notification type: " + type);
        }
        String change = r.get("count").isEmpty() ? "0" : r.get("count");
        int count = "-1".equals(change) ? Math.max(0, count(teamUser.get(type)) - 1) : 0;
        teamUser.put(type, count);
        return map("notification_type", type, "count", count);
    }

    private static void push(Store store, Map<String, Object> user, String type, String threadId, String title, String message) {
        store.insert("pushes", map("user_id", user.get("id"), "type", type, "thread_id", threadId,
                "title", title, "message", message, "created", now()));
    }

    private static Map<String, Object> badge(Store store, Object userId, String threadId) {
        for (Map<String, Object> badge : store.filter("chat_badges", "user_id", userId)) {
            if (threadId.equals(badge.get("thread_id"))) {
                return badge;
            }
        }
        return store.insert("chat_badges", map("user_id", userId, "thread_id", threadId, "count", 0));
    }

    private static int count(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
