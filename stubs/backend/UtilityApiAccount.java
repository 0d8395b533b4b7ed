package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the utility_api endpoints of the account: the user's team counts
 * that route a login to the home tabs or the new-user page (getUserTeamCounts), and the clearing
 * of all the user's notification badges (clearUserNotifications). Memberships are TeamApi's
 * team_users rows (status "active" shown, "hidden" hidden).
 */
public class UtilityApiAccount extends Service {
    /** The badge counts a team_users row carries. */
    static final String[] BADGES = {"chat_notifications", "email_notifications", "photo_notifications",
            "document_notifications", "poll_notifications", "checklist_notifications", "event_notifications",
            "challenge_notifications", "fundraising_notifications"};

    public UtilityApiAccount() {
        super("utility_api");
    }

    /** payload.user_teams_count (shown teams) and user_hidden_teams_count, both as strings. */
    public Object getUserTeamCounts(Request r) {
        Map<String, Object> user = r.user();
        int shown = 0;
        int hidden = 0;
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            if (r.store.find("teams", "id", member.get("team_id")) == null) {
                continue;
            }
            if ("active".equals(member.get("status"))) {
                shown++;
            } else {
                hidden++;
            }
        }
        return map("user_teams_count", String.valueOf(shown), "user_hidden_teams_count", String.valueOf(hidden));
    }

    /** Every badge of the user goes to zero; payload.User and Teams[] (the shown teams, as getTeams lists them). */
    public Object clearUserNotifications(Request r) {
        Map<String, Object> user = r.user();
        user.put("new_offer_count", 0);
        user.put("last_offer_access_date", now());
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            for (String badge : BADGES) {
                member.put(badge, 0);
            }
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team != null && "active".equals(member.get("status"))) {
                teams.add(TeamApi.teamEntry(r.store, team, member));
            }
        }
        return map("User", user, "Teams", teams);
    }
}
