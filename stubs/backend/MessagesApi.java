package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the messages_api endpoints of the team e-mail (getAll, get, add,
 * reply, setStarred, delete, getTeamRecipients, uploadAttachment, deleteAttachment).
 *
 * Tables: emails, one per e-mail or reply, the "Message" object of MessageJsonUtils (id, team_id,
 * user_id of the author, subject, message, created, last_updated, attachment_count, norsatia_message,
 * replies, split_from_message_id, parent_message_id "0" for a thread's first e-mail, association_id);
 * email_recipients (message_id, user_id); email_states, the flags of one user on one thread
 * (message_id, user_id, read, starred, deleted); email_attachments, the "MessageAttachment" object
 * (id, team_id, user_id, message_id "0" until sent, filename, file_type, filesize, file_url) with
 * the upload's base64 text in binary. Recipients are users: a player stands for the player's
 * account and the accounts of the player's contacts.
 */
public class MessagesApi extends Service {

    public MessagesApi() {
        super("messages_api");
    }

    /** The user's threads of the team: payload.Messages.{inbox, starred, sent}. */
    public Object getAll(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Object> inbox = new ArrayList<>();
        List<Object> starred = new ArrayList<>();
        List<Object> sent = new ArrayList<>();
        List<Map<String, Object>> threads = new ArrayList<>(r.store.filter("emails", "team_id", teamId));
        threads.removeIf(e -> !"0".equals(e.get("parent_message_id")));
        threads.sort((a, b) -> String.valueOf(b.get("last_updated")).compareTo(String.valueOf(a.get("last_updated"))));
        for (Map<String, Object> thread : threads) {
            Map<String, Object> state = state(r.store, thread.get("id"), userId);
            if (state != null && "1".equals(state.get("deleted"))) {
                continue;
            }
            boolean author = userId.equals(thread.get("user_id"));
            if (receives(r.store, thread, userId)) {
                inbox.add(row(r.store, thread, userId));
            }
            if (state != null && "1".equals(state.get("starred"))) {
                starred.add(row(r.store, thread, userId));
            }
            if (author) {
                sent.add(row(r.store, thread, userId));
            }
        }
        return map("Messages", map("inbox", inbox, "starred", starred, "sent", sent));
    }

    /** One thread, marked read: payload.{Message, MessageRecipient[], Replies[], SplitFromMessage}. */
    public Object get(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> email = visible(r, userId);
        Map<String, Object> state = stateOf(r.store, email.get("id"), userId);
        state.put("read", "1");
        List<Object> recipients = new ArrayList<>();
        for (Map<String, Object> recipient : r.store.filter("email_recipients", "message_id", email.get("id"))) {
            recipients.add(map("user_id", recipient.get("user_id"), "User", CommData.userJson(r.store, recipient.get("user_id"))));
        }
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> reply : r.store.filter("emails", "parent_message_id", email.get("id"))) {
            replies.add(row(r.store, reply, userId));
        }
        Map<String, Object> payload = map("Message", row(r.store, email, userId), "MessageRecipient", recipients, "Replies", replies);
        Map<String, Object> split = r.store.find("emails", "id", email.get("split_from_message_id"));
        if (split != null) {
            Map<String, Object> splitRow = row(r.store, split, userId);
            Map<String, Object> parent = r.store.find("emails", "id", split.get("parent_message_id"));
            if (parent != null) {
                splitRow.put("ParentMessage", row(r.store, parent, userId));
            }
            payload.put("SplitFromMessage", splitRow);
        }
        return payload;
    }

    /** A new e-mail to the chosen groups, players and contacts, with the uploaded attachments. */
    public Object add(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        String subject = r.get("subject").trim();
        if (subject.isEmpty()) {
            throw refuse(400, "Please enter a subject");
        }
        List<String> recipients = recipients(r.store, teamId, CommData.ids(r.get("groups")),
                CommData.ids(r.get("player_ids")), CommData.ids(r.get("contact_ids")));
        if (CommData.ids(r.get("groups")).isEmpty() && CommData.ids(r.get("player_ids")).isEmpty()
                && CommData.ids(r.get("contact_ids")).isEmpty()) {
            throw refuse(400, "Please select at least one recipient");
        }
        Map<String, Object> email = newEmail(r.store, teamId, userId, subject, r.get("message"), "0");
        for (String recipient : recipients) {
            r.store.insert("email_recipients", map("message_id", email.get("id"), "user_id", recipient));
        }
        attach(r.store, email, userId, r.get("attachments"));
        return map("Message", row(r.store, email, userId));
    }

    /** A reply in the thread, to everyone on it or to its sender alone; the thread moves up. */
    public Object reply(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> parent = r.store.find("emails", "id", r.need("parent_message_id"));
        if (parent == null || !"0".equals(parent.get("parent_message_id"))) {
            throw refuse(404, "Message not found");
        }
        if (!receives(r.store, parent, userId) && !userId.equals(parent.get("user_id"))) {
            throw refuse(403, "You cannot reply to this message");
        }
        String text = r.get("message").trim();
        if (text.isEmpty()) {
            throw refuse(400, "Please enter a message");
        }
        String subject = r.get("subject").isEmpty() ? String.valueOf(parent.get("subject")) : r.get("subject");
        Map<String, Object> reply = newEmail(r.store, parent.get("team_id"), userId, subject, text, String.valueOf(parent.get("id")));
        List<String> to = new ArrayList<>();
        CommData.addUser(to, parent.get("user_id"));
        if (!"sender".equals(r.get("reply_to"))) {
            for (Map<String, Object> recipient : r.store.filter("email_recipients", "message_id", parent.get("id"))) {
                CommData.addUser(to, recipient.get("user_id"));
            }
        }
        to.remove(userId);
        for (String recipient : to) {
            r.store.insert("email_recipients", map("message_id", reply.get("id"), "user_id", recipient));
            // the thread is new again for those the reply reaches
            Map<String, Object> state = stateOf(r.store, parent.get("id"), recipient);
            state.put("read", "0");
            state.put("deleted", "0");
        }
        attach(r.store, reply, userId, r.get("attachments"));
        parent.put("replies", String.valueOf(r.store.filter("emails", "parent_message_id", parent.get("id")).size()));
        parent.put("last_updated", reply.get("created"));
        return map("Message", row(r.store, reply, userId));
    }

    public Object setStarred(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> email = visible(r, userId);
        Map<String, Object> state = stateOf(r.store, email.get("id"), userId);
        state.put("starred", "1".equals(r.get("status")) ? "1" : "0");
        return map("Message", row(r.store, email, userId));
    }

    /** The author deletes the e-mail for everyone; anyone else takes it out of their own folders. */
    public Object delete(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> email = visible(r, userId);
        if (userId.equals(email.get("user_id"))) {
            List<Map<String, Object>> gone = new ArrayList<>(r.store.filter("emails", "parent_message_id", email.get("id")));
            gone.add(email);
            r.store.table("emails").removeAll(gone);
            for (Map<String, Object> each : gone) {
                r.store.table("email_recipients").removeAll(r.store.filter("email_recipients", "message_id", each.get("id")));
                r.store.table("email_attachments").removeAll(r.store.filter("email_attachments", "message_id", each.get("id")));
            }
        } else {
            stateOf(r.store, email.get("id"), userId).put("deleted", "1");
        }
        return map("message_id", email.get("id"));
    }

    /** The team's players and non-players with their contacts: payload.{players, non_players}. */
    public Object getTeamRecipients(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Object> players = new ArrayList<>();
        List<Object> nonPlayers = new ArrayList<>();
        for (Map<String, Object> player : CommData.players(r.store, teamId)) {
            List<Object> contacts = new ArrayList<>();
            for (Map<String, Object> contact : r.store.filter("contacts", "player_id", player.get("id"))) {
                Map<String, Object> user = CommData.userJson(r.store, contact.get("user_id"));
                contacts.add(map("PlayerUser", map("id", contact.get("id"), "name", contact.get("name"),
                        "user_id", contact.get("user_id"),
                        "User", map("imageUrl", user.get("imageUrl"), "picture", user.get("picture")))));
            }
            Map<String, Object> entry = map("Player", map("id", player.get("id"), "name", player.get("name")), "Contacts", contacts);
            (CommData.isPlayer(player) ? players : nonPlayers).add(entry);
        }
        return map("players", players, "non_players", nonPlayers);
    }

    /** An attachment, kept until the e-mail it goes with is sent: payload.MessageAttachment. */
    public Object uploadAttachment(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        String name = r.need("filename");
        byte[] bytes = CommData.decode(r.need("binary"));
        int maxSize = ((Number) r.store.settings("global_settings").getOrDefault("max_file_size", 52428800)).intValue();
        int maxTotal = ((Number) r.store.settings("global_settings").getOrDefault("max_total_file_size", 104857600)).intValue();
        if (bytes.length > maxSize) {
            throw refuse(413, "The file is too large");
        }
        if (parse(r.get("total_file_size")) > maxTotal) {
            throw refuse(413, "The attachments are too large together");
        }
        Map<String, Object> attachment = r.store.insert("email_attachments", map(
                "team_id", teamId, "user_id", userId, "message_id", "0",
                "filename", name, "file_type", r.get("file_type"), "filesize", bytes.length,
                "file_url", CommData.saveFile(name, bytes), "binary", r.get("binary"), "created", now()));
        return map("MessageAttachment", attachmentJson(attachment));
    }

    /** An attachment not yet sent, by its uploader. */
    public Object deleteAttachment(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> attachment = r.store.find("email_attachments", "id", r.need("attachment_id"));
        if (attachment == null || !userId.equals(attachment.get("user_id")) || !"0".equals(attachment.get("message_id"))) {
            throw refuse(404, "Attachment not found");
        }
        r.store.table("email_attachments").remove(attachment);
        return map("attachment_id", attachment.get("id"));
    }

    // ---- shared with the message board (AppApiMessages)

    static Map<String, Object> newEmail(Store store, Object teamId, String userId, String subject, String text, String parentId) {
        String now = now();
        return store.insert("emails", map("team_id", String.valueOf(teamId), "user_id", userId,
                "subject", subject, "message", text, "created", now, "last_updated", now,
                "attachment_count", "0", "norsatia_message", "0", "replies", "0",
                "split_from_message_id", "0", "parent_message_id", parentId, "association_id", "0"));
    }

    /** The users that groups ("everyone", "players", "non_players"), players and contacts stand for. */
    static List<String> recipients(Store store, String teamId, List<String> groups, List<String> playerIds, List<String> contactIds) {
        List<String> users = new ArrayList<>();
        for (Map<String, Object> player : CommData.players(store, teamId)) {
            boolean chosen = groups.contains("everyone")
                    || (groups.contains("players") && CommData.isPlayer(player))
                    || (groups.contains("non_players") && !CommData.isPlayer(player))
                    || playerIds.contains(String.valueOf(player.get("id")));
            if (chosen) {
                for (String user : CommData.userIdsOf(store, player)) {
                    CommData.addUser(users, user);
                }
            }
            for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
                if (contactIds.contains(String.valueOf(contact.get("id")))) {
                    CommData.addUser(users, contact.get("user_id"));
                }
            }
        }
        if (groups.contains("everyone")) {
            for (Map<String, Object> member : store.filter("team_users", "team_id", teamId)) {
                CommData.addUser(users, member.get("user_id"));
            }
        }
        return users;
    }

    /** The list and thread form: {Message: {... read, starred, permissions}, User, MessageAttachment[]}. */
    static Map<String, Object> row(Store store, Map<String, Object> email, String userId) {
        Map<String, Object> state = state(store, email.get("id"), userId);
        Map<String, Object> message = new LinkedHashMap<>(email);
        boolean author = userId.equals(email.get("user_id"));
        message.put("read", author || (state != null && "1".equals(state.get("read"))) ? "1" : "0");
        message.put("starred", state != null && "1".equals(state.get("starred")) ? "1" : "0");
        message.put("permissions", map("Permission", map("edit", author ? "1" : "0", "delete", "1")));
        List<Object> attachments = new ArrayList<>();
        for (Map<String, Object> attachment : store.filter("email_attachments", "message_id", email.get("id"))) {
            attachments.add(attachmentJson(attachment));
        }
        return map("Message", message, "User", CommData.userJson(store, email.get("user_id")), "MessageAttachment", attachments);
    }

    static boolean receives(Store store, Map<String, Object> thread, String userId) {
        for (Map<String, Object> recipient : store.filter("email_recipients", "message_id", thread.get("id"))) {
            if (userId.equals(String.valueOf(recipient.get("user_id")))) {
                return true;
            }
        }
        for (Map<String, Object> reply : store.filter("emails", "parent_message_id", thread.get("id"))) {
            if (receives(store, reply, userId)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> state(Store store, Object messageId, String userId) {
        for (Map<String, Object> state : store.filter("email_states", "message_id", messageId)) {
            if (userId.equals(state.get("user_id"))) {
                return state;
            }
        }
        return null;
    }

    static Map<String, Object> stateOf(Store store, Object messageId, String userId) {
        Map<String, Object> state = state(store, messageId, userId);
        if (state == null) {
            state = store.insert("email_states", map("message_id", String.valueOf(messageId), "user_id", userId,
                    "read", "0", "starred", "0", "deleted", "0"));
        }
        return state;
    }

    private static void attach(Store store, Map<String, Object> email, String userId, String ids) {
        int count = 0;
        for (String id : CommData.ids(ids)) {
            Map<String, Object> attachment = store.find("email_attachments", "id", id);
            if (attachment != null && userId.equals(attachment.get("user_id")) && "0".equals(attachment.get("message_id"))) {
                attachment.put("message_id", email.get("id"));
                count++;
            }
        }
        email.put("attachment_count", String.valueOf(count));
    }

    private static Map<String, Object> attachmentJson(Map<String, Object> attachment) {
        return map("id", attachment.get("id"), "filename", attachment.get("filename"), "file_url", attachment.get("file_url"),
                "file_type", attachment.get("file_type"), "filesize", attachment.get("filesize"));
    }

    /** A thread or reply the user wrote or received; anything else is refused as unknown. */
    private static Map<String, Object> visible(Request r, String userId) {
        Map<String, Object> email = r.store.find("emails", "id", r.need("message_id"));
        if (email == null || (!userId.equals(email.get("user_id")) && !receives(r.store, email, userId))) {
            throw new Refusal(404, NO_DATA);
        }
        return email;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
