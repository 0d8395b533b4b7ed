package backend;

import java.util.Map;

/**
 * Part of the backend stand-in: chat_api/getTeamByThreadId, the team a chat thread belongs to:
 * the team whose own chat it is (teams.thread_id), else the team of the group chat on it
 * (group_chats.thread_id, in the chat's shape), else the team of the game or event whose chat it
 * is (events.thread_id or events.group_chat_thread_id).
 */
public class ChatApiThreadTeam extends Service {
    public ChatApiThreadTeam() {
        super("chat_api");
    }

    public Object getTeamByThreadId(Request r) {
        r.user();
        String threadId = r.need("thread_id");
        Map<String, Object> team = r.store.find("teams", "thread_id", threadId);
        if (team == null) {
            Map<String, Object> group = r.store.find("group_chats", "thread_id", threadId);
            team = group == null ? null : r.store.find("teams", "id", group.get("team_id"));
        }
        if (team == null) {
            Map<String, Object> event = r.store.find("events", "thread_id", threadId);
            event = event != null ? event : r.store.find("events", "group_chat_thread_id", threadId);
            team = event == null ? null : r.store.find("teams", "id", event.get("team_id"));
        }
        if (team == null) {
            throw refuse(404, "Thread not found");
        }
        return map("team_id", team.get("id"));
    }
}
