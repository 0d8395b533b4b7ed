package backend;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the waiver_api endpoints of a team's event waiver (the health
 * check or waiver members complete before events). Table event_waivers: the "EventWaiver" object
 * (id, team_id, type, available_for_completion, max_spectators_per_player, status, waiver_text);
 * a team without a row has the default one, stored on its first save.
 */
public class WaiverApi extends Service {
    /** "norsatia" is the app's own waiver (with completion time and spectators), "external" one kept elsewhere. */
    static final List<Object> TYPES = Arrays.asList(map("id", "none", "name", "No waiver"),
            map("id", "norsatia", "name", "Health check in the app"), map("id", "external", "name", "External waiver"));
    static final List<Object> AVAILABLE = Arrays.asList(map("id", "0", "name", "At any time"),
            map("id", "24", "name", "24 hours before the event"), map("id", "48", "name", "48 hours before the event"));
    static final List<Object> SPECTATORS = Arrays.asList(map("id", "0", "name", "No spectators"),
            map("id", "1", "name", "1"), map("id", "2", "name", "2"), map("id", "-1", "name", "Unlimited"));

    public WaiverApi() {
        super("waiver_api");
    }

    public Object getTeamEventWaiver(Request r) {
        r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        return map("available_for_completion_options", AVAILABLE, "waiver_types", TYPES,
                "max_spectator_options", SPECTATORS, "waiver", map("EventWaiver", waiverOf(r.store, team)));
    }

    public Object saveEventWaiver(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, team, user);
        String type = r.need("type");
        if (!isOption(TYPES, type) || !isOption(AVAILABLE, r.get("available_for_completion"))
                || !isOption(SPECTATORS, r.get("max_spectators"))) {
            throw refuse(400, "Please choose one of the options");
        }
        Map<String, Object> waiver = r.store.find("event_waivers", "team_id", team.get("id"));
        if (waiver == null) {
            waiver = waiverOf(r.store, team);
            waiver.remove("id");
            r.store.insert("event_waivers", waiver);
        }
        waiver.put("type", type);
        waiver.put("available_for_completion", r.get("available_for_completion"));
        waiver.put("max_spectators_per_player", r.get("max_spectators"));
        waiver.put("status", type.equals("none") ? "inactive" : "active");
        team.put("waivers_enabled", type.equals("none") ? "0" : "1");
        return map("EventWaiver", waiver);
    }

    private static Map<String, Object> waiverOf(Store store, Map<String, Object> team) {
        Map<String, Object> waiver = store.find("event_waivers", "team_id", team.get("id"));
        if (waiver != null) {
            return waiver;
        }
        return map("id", "", "team_id", team.get("id"), "type", "none", "available_for_completion", "0",
                "max_spectators_per_player", "-1", "status", "inactive",
                "waiver_text", "I confirm that the participant is free of symptoms of illness.");
    }

    private static boolean isOption(List<Object> options, String id) {
        for (Object option : options) {
            if (((Map<?, ?>) option).get("id").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
