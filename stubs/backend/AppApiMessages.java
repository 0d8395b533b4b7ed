package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the backend stand-in: the app_api endpoints of the team message board (getMessages,
 * getMessage, addMessage, messageReply, deleteMessage, getRecipients) and sendAvailabilityMessage,
 * which e-mails the chosen players of an event through the team e-mail (MessagesApi's tables).
 *
 * Tables: board_messages, the "Message" object of MessageJsonUtils (id, team_id, user_id of the
 * author, subject, message, pinned, created, last_updated, attachment_count, norsatia_message,
 * replies, split_from_message_id, parent_message_id "0" for a post, association_id);
 * board_recipients (message_id, user_id); board_reads (message_id, user_id). Every member of the
 * team reads the board; the author and the team's admins may delete.
 */
public class AppApiMessages extends Service {

    public AppApiMessages() {
        super("app_api");
    }

    /** The team's posts, pinned first, newest next: payload.{Messages[], messages_read[]}. */
    public Object getMessages(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Map<String, Object>> posts = new ArrayList<>(r.store.filter("board_messages", "team_id", teamId));
        posts.removeIf(p -> !"0".equals(p.get("parent_message_id")));
        posts.sort((a, b) -> {
            int pinned = String.valueOf(b.get("pinned")).compareTo(String.valueOf(a.get("pinned")));
            return pinned != 0 ? pinned : String.valueOf(b.get("last_updated")).compareTo(String.valueOf(a.get("last_updated")));
        });
        if (posts.isEmpty()) {
            throw noData();
        }
        List<Object> messages = new ArrayList<>();
        List<Object> read = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            messages.add(row(r.store, post, false));
            read.add(map(String.valueOf(post.get("id")), hasRead(r.store, post.get("id"), userId) ? "1" : "0"));
        }
        return map("Messages", messages, "messages_read", read);
    }

    /** A post with its replies, marked read: payload.{Messages, Permissions, Replies[]}. */
    @SuppressWarnings("unchecked")
    public Object getMessage(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> post = r.store.find("board_messages", "id", r.need("message_id"));
        if (post == null || CommData.member(r.store, post.get("team_id"), userId) == null) {
            throw noData();
        }
        if (!hasRead(r.store, post.get("id"), userId)) {
            r.store.insert("board_reads", map("message_id", post.get("id"), "user_id", userId));
        }
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> reply : r.store.filter("board_messages", "parent_message_id", post.get("id"))) {
            Map<String, Object> row = row(r.store, reply, false);
            // a reply carries its own permissions (which also mark it as a reply)
            boolean mayDeleteReply = userId.equals(reply.get("user_id")) || CommData.isAdmin(r.store, post.get("team_id"), userId);
            ((Map<String, Object>) row.get("Message")).put("permissions", map("Permission",
                    map("edit", userId.equals(reply.get("user_id")) ? "1" : "0", "delete", mayDeleteReply ? "1" : "0")));
            replies.add(row);
        }
        boolean mayDelete = userId.equals(post.get("user_id")) || CommData.isAdmin(r.store, post.get("team_id"), userId);
        return map("Messages", row(r.store, post, true),
                "Permissions", map("Permission", map("edit", userId.equals(post.get("user_id")) ? "1" : "0", "delete", mayDelete ? "1" : "0")),
                "Replies", replies);
    }

    /** A post to the groups ({tag: tag} JSON: everyone, all_players, all_non_players) and players. */
    public Object addMessage(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<String> groups = new ArrayList<>();
        try {
            JsonObject json = JsonParser.parseString(r.get("groups").isEmpty() ? "{}" : r.get("groups")).getAsJsonObject();
            if (json.has("everyone")) {
                groups.add("everyone");
            }
            if (json.has("all_players")) {
                groups.add("players");
            }
            if (json.has("all_non_players")) {
                groups.add("non_players");
            }
        } catch (RuntimeException e) {
            throw refuse(400, "Invalid recipient groups");
        }
        List<String> playerIds = CommData.ids(r.get("player_ids"));
        if (groups.isEmpty() && playerIds.isEmpty()) {
            throw refuse(400, "Please select at least one recipient");
        }
        if (r.get("subject").trim().isEmpty()) {
            throw refuse(400, "Please enter a subject");
        }
        Map<String, Object> post = newPost(r.store, teamId, userId, r.get("subject").trim(), r.get("message"), "0");
        post.put("pinned", "1".equals(r.get("pinned")) ? "1" : "0");
        for (String recipient : MessagesApi.recipients(r.store, teamId, groups, playerIds, new ArrayList<>())) {
            r.store.insert("board_recipients", map("message_id", post.get("id"), "user_id", recipient));
        }
        return map("Message", post);
    }

    /** A reply under a post; the post moves up and is unread again for the others. */
    public Object messageReply(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> post = r.store.find("board_messages", "id", r.need("parent_message_id"));
        if (post == null || CommData.member(r.store, post.get("team_id"), userId) == null) {
            throw noData();
        }
        if (r.get("message").trim().isEmpty()) {
            throw refuse(400, "Please enter a message");
        }
        Map<String, Object> reply = newPost(r.store, post.get("team_id"), userId, String.valueOf(post.get("subject")),
                r.get("message").trim(), String.valueOf(post.get("id")));
        reply.put("notify_team", r.get("notify_team"));
        reply.put("notify_sender", r.get("notify_sender"));
        post.put("replies", String.valueOf(r.store.filter("board_messages", "parent_message_id", post.get("id")).size()));
        post.put("last_updated", reply.get("created"));
        r.store.table("board_reads").removeIf(read -> String.valueOf(post.get("id")).equals(String.valueOf(read.get("message_id")))
                && !userId.equals(String.valueOf(read.get("user_id"))));
        return map("Message", reply);
    }

    /** A post with its replies, or one reply, by its author or a team admin. */
    public Object deleteMessage(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> post = r.store.find("board_messages", "id", r.need("message_id"));
        if (post == null) {
            throw noData();
        }
        if (!userId.equals(post.get("user_id")) && !CommData.isAdmin(r.store, post.get("team_id"), userId)) {
            throw refuse(403, "You cannot delete this message");
        }
        r.store.table("board_messages").removeIf(m -> m == post || String.valueOf(post.get("id")).equals(String.valueOf(m.get("parent_message_id"))));
        Map<String, Object> parent = r.store.find("board_messages", "id", post.get("parent_message_id"));
        if (parent != null) {
            parent.put("replies", String.valueOf(r.store.filter("board_messages", "parent_message_id", parent.get("id")).size()));
        }
        return map("message_id", post.get("id"));
    }

    /** The groups and the team's players and non-players: payload.{groups, players[], non_players[]}. */
    public Object getRecipients(Request r) {
        String teamId = r.need("team_id");
        CommData.needTeam(r.store, teamId);
        List<Object> players = new ArrayList<>();
        List<Object> nonPlayers = new ArrayList<>();
        for (Map<String, Object> player : CommData.players(r.store, teamId)) {
            Map<String, Object> entry = map("Player", map("id", player.get("id"), "name", player.get("name"),
                    "imageUrl", player.get("imageUrl") == null ? "" : player.get("imageUrl"),
                    "picture", player.get("picture") == null ? "" : player.get("picture"),
                    "is_player", CommData.isPlayer(player) ? "1" : "0",
                    "contact_count", String.valueOf(r.store.filter("contacts", "player_id", player.get("id")).size())));
            (CommData.isPlayer(player) ? players : nonPlayers).add(entry);
        }
        return map("groups", map("everyone", "Everyone", "all_players", "All players", "all_non_players", "All non-players"),
                "players", players, "non_players", nonPlayers);
    }

    /** The e-mail an event's availability screen sends to the chosen players (and their contacts). */
    public Object sendAvailabilityMessage(Request r) {
        String userId = String.valueOf(r.user(r.need("author_id")).get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<String> playerIds = CommData.ids(r.get("player_ids"));
        if (playerIds.isEmpty()) {
            throw refuse(400, "Please select at least one recipient");
        }
        Map<String, Object> email = MessagesApi.newEmail(r.store, teamId, userId, r.get("subject").trim(), r.get("message"), "0");
        email.put("event_id", r.get("event_id"));
        for (String recipient : MessagesApi.recipients(r.store, teamId, new ArrayList<>(), playerIds, new ArrayList<>())) {
            r.store.insert("email_recipients", map("message_id", email.get("id"), "user_id", recipient));
        }
        return map("Message", email);
    }

    private static Map<String, Object> newPost(Store store, Object teamId, String userId, String subject, String text, String parentId) {
        String now = now();
        return store.insert("board_messages", map("team_id", String.valueOf(teamId), "user_id", userId,
                "subject", subject, "message", text, "pinned", "0", "created", now, "last_updated", now,
                "attachment_count", "0", "norsatia_message", "0", "replies", "0",
                "split_from_message_id", "0", "parent_message_id", parentId, "association_id", "0",
                "read", "1", "starred", "0"));
    }

    /** {Message, User, MessageAttachment[]}, and the recipients when withRecipients. */
    private static Map<String, Object> row(Store store, Map<String, Object> post, boolean withRecipients) {
        Map<String, Object> row = map("Message", new LinkedHashMap<>(post), "User", CommData.userJson(store, post.get("user_id")),
                "MessageAttachment", new ArrayList<>());
        if (withRecipients) {
            List<Object> recipients = new ArrayList<>();
            for (Map<String, Object> recipient : store.filter("board_recipients", "message_id", post.get("id"))) {
                recipients.add(map("user_id", recipient.get("user_id"), "User", CommData.userJson(store, recipient.get("user_id"))));
            }
            row.put("MessageRecipient", recipients);
        }
        return row;
    }

    private static boolean hasRead(Store store, Object messageId, String userId) {
        for (Map<String, Object> read : store.filter("board_reads", "message_id", messageId)) {
            if (userId.equals(String.valueOf(read.get("user_id")))) {
                return true;
            }
        }
        return false;
    }
}
