package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the app_api endpoints of the chat (setThreadId, updateUserThreads,
 * getChatUser, getSportDetails).
 *
 * Reference data seeded here: sport_scoreboards, one per sport of AppApi's sports (sport_name,
 * scoreboard_type as ChatUtil names the live score boards: "stardard" (clock and periods, the
 * app's spelling), "baseball", "basketball", "volleyball" or "none"; interval_label, show_score
 * "1"/"0"), and sport_intervals (id, sport_name, interval), the periods a board offers.
 * Events are the schedule's rows (table events, the "CalendarEvent" object of EventJsonUtils, or
 * a row holding one under "CalendarEvent"), found by their thread_id or group_chat_thread_id.
 */
public class AppApiChat extends Service {
    private static final String[][] BOARDS = {
            {"Soccer", "stardard", "Half", "1st Half,2nd Half,Extra Time,Penalties"},
            {"Hockey", "stardard", "Period", "1st Period,2nd Period,3rd Period,Overtime,Shootout"},
            {"Baseball", "baseball", "Inning", "1st,2nd,3rd,4th,5th,6th,7th,8th,9th,Extra"},
            {"Softball", "baseball", "Inning", "1st,2nd,3rd,4th,5th,6th,7th,Extra"},
            {"Basketball", "basketball", "Quarter", "1st Quarter,2nd Quarter,3rd Quarter,4th Quarter,Overtime"},
            {"Volleyball", "volleyball", "Set", "Set 1,Set 2,Set 3,Set 4,Set 5"},
            {"Football", "stardard", "Quarter", "1st Quarter,2nd Quarter,3rd Quarter,4th Quarter,Overtime"},
            {"Lacrosse", "stardard", "Quarter", "1st Quarter,2nd Quarter,3rd Quarter,4th Quarter,Overtime"},
            {"Rugby", "stardard", "Half", "1st Half,2nd Half,Extra Time"},
            {"Ultimate", "none", "Half", "1st Half,2nd Half"}};

    public AppApiChat() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        for (String[] board : BOARDS) {
            store.insert("sport_scoreboards", map("sport_name", board[0], "scoreboard_type", board[1],
                    "interval_label", board[2], "show_score", "1"));
            for (String interval : board[3].split(",")) {
                store.insert("sport_intervals", map("sport_name", board[0], "interval", interval));
            }
        }
    }

    /**
     * Gives the team the chat thread the app created for it, unless it has one, and makes the
     * team's members (those signed in to chat) its members: payload.Team.
     */
    public Object setThreadId(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = ChatApiGroups.team(r.store, r.need("team_id"));
        ChatApiGroups.teamUser(r.store, team.get("id"), user.get("id"));
        String threadId = r.need("thread_id");
        Object current = team.get("thread_id");
        if (current == null || String.valueOf(current).isEmpty()) {
            team.put("thread_id", threadId);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> teamUser : r.store.filter("team_users", "team_id", team.get("id"))) {
                Map<String, Object> member = r.store.find("users", "id", teamUser.get("user_id"));
                if (member != null && !"hidden".equals(teamUser.get("status"))) {
                    members.add(member);
                }
            }
            ChatThreads.addMembers(threadId, members);
        }
        return map("Team", team);
    }

    /** Adds the signed-in user to the threads of their teams and group chats: payload.threads[]. */
    public Object updateUserThreads(Request r) {
        Map<String, Object> user = r.user();
        List<Object> threads = new ArrayList<>();
        List<Map<String, Object>> users = new ArrayList<>();
        users.add(user);
        for (Map<String, Object> teamUser : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", teamUser.get("team_id"));
            if (team != null && team.get("thread_id") != null && !String.valueOf(team.get("thread_id")).isEmpty()) {
                threads.add(team.get("thread_id"));
            }
        }
        for (Map<String, Object> row : r.store.filter("group_chat_members", "user_id", user.get("id"))) {
            Map<String, Object> chat = r.store.find("group_chats", "id", row.get("group_chat_id"));
            if (chat != null && !threads.contains(chat.get("thread_id"))) {
                threads.add(chat.get("thread_id"));
            }
        }
        for (Object threadId : threads) {
            ChatThreads.addMembers(String.valueOf(threadId), users);
        }
        return map("threads", threads);
    }

    /** A chat member's profile: payload.User, payload.TeamUser and payload.Team of the thread's team. */
    public Object getChatUser(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfThread(r.store, r.need("thread_id"));
        Map<String, Object> teamUser = ChatApiGroups.teamUser(r.store, team.get("id"), user.get("id"));
        return map("User", user, "TeamUser", teamUser, "Team", team);
    }

    /** The live game of the thread: its sport's score board and periods, the event and the team. */
    public Object getSportDetails(Request r) {
        String threadId = r.need("thread_id");
        Map<String, Object> event = eventOfThread(r.store, threadId);
        if (event == null) {
            throw refuse(404, "No game uses this chat");
        }
        Map<String, Object> team = ChatApiGroups.team(r.store, String.valueOf(event.get("team_id")));
        Map<String, Object> sport = r.store.find("sports", "id", team.get("sport_id"));
        String sportName = sport == null ? String.valueOf(team.get("sport_type")) : String.valueOf(sport.get("name"));
        Map<String, Object> board = r.store.find("sport_scoreboards", "sport_name", sportName);
        if (board == null) {
            board = map("scoreboard_type", "none", "interval_label", "", "show_score", "0");
        }
        List<Object> intervals = new ArrayList<>();
        for (Map<String, Object> interval : r.store.filter("sport_intervals", "sport_name", sportName)) {
            intervals.add(map("SportInterval", map("id", interval.get("id"), "interval", interval.get("interval"))));
        }
        return map("Sport", map("name", sportName, "scoreboard_type", board.get("scoreboard_type"),
                        "interval_label", board.get("interval_label"), "show_score", board.get("show_score")),
                "Event", map("id", event.get("id"), "event_title", EventApi.title(r.store, event),
                        "completed", String.valueOf(event.containsKey("completed") ? flag(event.get("completed")) : over(event)),
                        "live", String.valueOf(EventApi.live(event)),
                        "token", event.containsKey("token") ? event.get("token") : "",
                        "team_name", team.get("name"),
                        "event_url", event.containsKey("event_url") ? event.get("event_url") : ""),
                "Team", map("id", team.get("id"), "name", team.get("name"),
                        "enable_live_streaming", team.containsKey("enable_live_streaming") ? team.get("enable_live_streaming") : "0"),
                "SportInterval", intervals);
    }

    /** The team whose team chat, group chat or game uses the thread; refused when there is none. */
    static Map<String, Object> teamOfThread(Store store, String threadId) {
        Map<String, Object> team = findTeamOfThread(store, threadId);
        if (team == null) {
            throw refuse(404, NO_TEAMS);
        }
        return team;
    }

    /** The team whose team chat, group chat or game uses the thread, or null (a season chat's). */
    static Map<String, Object> findTeamOfThread(Store store, String threadId) {
        Map<String, Object> team = store.find("teams", "thread_id", threadId);
        if (team != null) {
            return team;
        }
        Map<String, Object> chat = store.find("group_chats", "thread_id", threadId);
        Object teamId = chat == null ? null : chat.get("team_id");
        if (chat == null) {
            Map<String, Object> event = eventOfThread(store, threadId);
            teamId = event == null ? null : event.get("team_id");
        }
        return teamId == null ? null : store.find("teams", "id", teamId);
    }

    /**
     * The schedule's event whose chat (thread_id) or league game chat (group_chat_thread_id) is
     * the thread, as its CalendarEvent object, or null.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> eventOfThread(Store store, String threadId) {
        for (Map<String, Object> row : store.table("events")) {
            Map<String, Object> event = row.get("CalendarEvent") instanceof Map ? (Map<String, Object>) row.get("CalendarEvent") : row;
            if (threadId.equals(String.valueOf(event.get("thread_id")))
                    || threadId.equals(String.valueOf(event.get("group_chat_thread_id")))) {
                return event;
            }
        }
        return null;
    }

    /** 1 once the event's end ("yyyy-MM-dd HH:mm:ss") has passed, as the schedule counts an event completed. */
    private static int over(Map<String, Object> event) {
        Object end = event.get("end");
        return end != null && !String.valueOf(end).isEmpty() && String.valueOf(end).compareTo(now()) < 0 ? 1 : 0;
    }

    private static int flag(Object value) {
        return value != null && ("1".equals(String.valueOf(value)) || Boolean.TRUE.equals(value)) ? 1 : 0;
    }
}
