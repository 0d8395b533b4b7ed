package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: a member's notification preferences for one team
 * (notifications_api get/setNotificationPreferences). Table notification_preferences: team_id,
 * user_id, id (one of KINDS), push_notifications, email_notifications ("1"/"0"); a kind without a
 * row is on.
 */
public class NotificationsApiTeam extends Service {
    /** id, name, type, and whether the kind is also sent by e-mail. */
    private static final String[][] KINDS = {
            {"event", "Events and schedule changes", "schedule", "1"},
            {"availability", "Availability reminders", "schedule", "1"},
            {"chat", "Team chat messages", "chat", "0"},
            {"message", "Team e-mails and messages", "message", "1"},
            {"photo", "New photos and videos", "photo", "0"},
            {"document", "New documents", "document", "1"},
            {"poll", "Polls", "poll", "1"},
            {"checklist", "Checklists and payments", "checklist", "1"},
            {"fundraising", "Fundraising", "fundraising", "1"}};

    public NotificationsApiTeam() {
        super("notifications_api");
    }

    public Object getNotificationPreferences(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        if (TeamApi.memberOf(r.store, team.get("id"), user.get("id")) == null) {
            throw refuse(403, "You are not a member of this team");
        }
        List<Object> preferences = new ArrayList<>();
        for (String[] kind : KINDS) {
            Map<String, Object> row = row(r.store, team.get("id"), user.get("id"), kind[0]);
            Map<String, Object> item = map("id", kind[0], "name", kind[1], "type", kind[2],
                    "push_notifications", row == null ? "1" : row.get("push_notifications"));
            if (kind[3].equals("1")) {
                item.put("email_notifications", row == null ? "1" : row.get("email_notifications"));
            }
            preferences.add(item);
        }
        return map("preferences", preferences);
    }

    /** preferences: a JSON array of {id, email_notifications, push_notifications}. */
    public Object setNotificationPreferences(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        if (TeamApi.memberOf(r.store, team.get("id"), user.get("id")) == null) {
            throw refuse(403, "You are not a member of this team");
        }
        List<Map<String, Object>> saved = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(r.need("preferences")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("id").getAsString();
            if (!known(id)) {
                throw refuse(400, "Unknown notification: " + id);
            }
            Map<String, Object> row = row(r.store, team.get("id"), user.get("id"), id);
            if (row == null) {
                row = r.store.insert("notification_preferences", map("key", team.get("id") + "/" + user.get("id") + "/" + id,
                        "team_id", team.get("id"), "user_id", user.get("id"), "preference", id));
            }
            row.put("push_notifications", flag(item, "push_notifications"));
            row.put("email_notifications", flag(item, "email_notifications"));
            saved.add(row);
        }
        return map("preferences", saved);
    }

    private static Map<String, Object> row(Store store, Object teamId, Object userId, String id) {
        return store.find("notification_preferences", "key", teamId + "/" + userId + "/" + id);
    }

    private static boolean known(String id) {
        for (String[] kind : KINDS) {
            if (kind[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String flag(JsonObject item, String name) {
        return item.has(name) && "1".equals(item.get(name).getAsString()) ? "1" : "0";
    }
}
