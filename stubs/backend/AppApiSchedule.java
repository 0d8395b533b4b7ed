package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the backend stand-in: the app_api endpoints of the schedule: opponents and locations of
 * a team, lineups and positions, the scoring summary of a game, gamesheets and league scores.
 * Events and their tables are EventApi's.
 *
 * Tables: positions (the "Position" object of LineupJsonUtils: id, name (the abbreviation),
 * description, sport_id ("0" for a team's own), team_id ("0" for the server's), status);
 * lineups (the "Lineup" object: id, event_id, team_id, status); lineup_players (the
 * "LineupPlayer" object without the player's name, thumbnail and answer, which come from the
 * roster and the attendees: id, lineup_id, player_id, color, position, sort_order);
 * goal_types (id, name); scoring_summaries
 * (the "ScoringSummary" object: id, calendar_event_id, sport_interval_id, goal_type_id,
 * goal_player_id, assist1_player_id, assist2_player_id, status, timer_direction, time). The
 * periods of a game are the chat handler's sport_intervals (id, sport_name, interval).
 */
public class AppApiSchedule extends Service {
    private static final String[][] POSITIONS = {{"-1", "Bench", ""}, {"-2", "Not playing", ""},
            {"1", "G", "Goalie"}, {"2", "D", "Defence"}, {"3", "F", "Forward"}, {"4", "C", "Centre"}};
    private static final String[] GOAL_TYPES = {"Even strength", "Power play", "Short handed", "Penalty shot", "Empty net"};

    public AppApiSchedule() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        for (String[] position : POSITIONS) {
            store.insert("positions", map("id", position[0], "name", position[1], "description", position[2],
                    "sport_id", "0", "team_id", "0", "status", "active"));
        }
        for (String type : GOAL_TYPES) {
            store.insert("goal_types", map("name", type));
        }
    }

    // ---- opponents and locations ----

    /** payload.Opponents[] {Opponent{id, name}} of the team, by name. */
    public Object getAllOpponents(Request r) {
        r.user();
        List<Map<String, Object>> opponents = new ArrayList<>(r.store.filter("opponents", "team_id", r.need("team_id")));
        opponents.sort(Comparator.comparing(o -> String.valueOf(o.get("name")).toLowerCase(Locale.ENGLISH)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> opponent : opponents) {
            list.add(map("Opponent", opponent));
        }
        return map("Opponents", list);
    }

    public Object addOpponent(Request r) {
        Map<String, Object> team = EventApi.adminTeam(r, r.need("team_id"), r.user());
        String name = r.need("name").trim();
        for (Map<String, Object> other : r.store.filter("opponents", "team_id", team.get("id"))) {
            if (name.equalsIgnoreCase(String.valueOf(other.get("name")))) {
                throw refuse(409, "This team already has an opponent named " + name);
            }
        }
        Map<String, Object> opponent = r.store.insert("opponents", map("team_id", team.get("id"), "name", name,
                "contact_name", r.get("contact_name"), "contact_email", r.get("contact_email"),
                "contact_phone", r.get("contact_phone"), "created", now()));
        return map("Opponent", opponent);
    }

    /** A team's new location; payload.Location (LocationJsonUtils). */
    public Object addLocation(Request r) {
        Map<String, Object> team = EventApi.adminTeam(r, r.need("team_id"), r.user());
        String name = r.need("name").trim();
        Map<String, Object> country = r.store.find("countries", "id", r.get("country"));
        Map<String, Object> state = r.store.find("states", "id", r.get("state"));
        List<String> parts = new ArrayList<>();
        for (Object part : new Object[]{r.get("address"), r.get("city"), state == null ? "" : state.get("name"),
                r.get("zip"), country == null ? "" : country.get("name")}) {
            if (!String.valueOf(part).trim().isEmpty()) {
                parts.add(String.valueOf(part).trim());
            }
        }
        Map<String, Object> location = r.store.insert("locations", map("team_id", team.get("id"), "association_id", "0",
                "season_id", "0", "name", name, "full_address", parts.isEmpty() ? name : String.join(", ", parts),
                "address", r.get("address"), "city", r.get("city"), "zip", r.get("zip"),
                "country", country == null ? "0" : country.get("id"), "country_name", country == null ? "" : country.get("name"),
                "state", state == null ? "0" : state.get("id"), "state_name", state == null ? "" : state.get("name"),
                "description", r.get("description"), "lat", null, "lng", null, "map_image_url", "",
                "hotel_partner_id", "0", "created", now()));
        return map("Location", location);
    }

    /** Where the caller's address is: the stand-in knows no addresses, so the reply holds no place. */
    public Object getLocationFromIP(Request r) {
        r.user();
        return map("latitude", null, "longitude", null);
    }

    // ---- lineups ----

    /**
     * The event's lineup as set: Lineup, Positions, Permissions, Players (those placed); before a
     * lineup is set, the reply has no Lineup.
     */
    public Object getLineup(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("event_id"));
        Map<String, Object> lineup = lineup(r.store, event, user, false);
        if (r.store.find("lineups", "event_id", event.get("id")) == null) {
            lineup.remove("Lineup");
        }
        return lineup;
    }

    /** The lineup to edit: the placed players in their order, then the rest of the roster. */
    public Object getEditLineup(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("event_id"));
        EventApi.adminTeam(r, event.get("team_id"), user);
        return lineup(r.store, event, user, true);
    }

    /** Saves the lineup (a JSON list of {player_id, position, color, sort_order}). */
    public Object setLineup(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("event_id"));
        EventApi.adminTeam(r, event.get("team_id"), user);
        JsonElement list = JsonParser.parseString(r.need("lineup"));
        if (!list.isJsonArray()) {
            throw refuse(400, "lineup must be a list");
        }
        Map<String, Object> lineup = r.store.find("lineups", "event_id", event.get("id"));
        if (lineup == null) {
            lineup = r.store.insert("lineups", map("event_id", event.get("id"), "team_id", event.get("team_id"), "status", ""));
        }
        lineup.put("status", r.get("status").isEmpty() ? "active" : r.get("status"));
        Object lineupId = lineup.get("id");
        r.store.table("lineup_players").removeIf(p -> String.valueOf(p.get("lineup_id")).equals(String.valueOf(lineupId)));
        int placed = 0;
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            String playerId = text(item, "player_id");
            Map<String, Object> player = r.store.find("players", "id", playerId);
            if (player == null || !String.valueOf(player.get("team_id")).equals(String.valueOf(event.get("team_id")))) {
                throw refuse(404, "Player not found on this team");
            }
            r.store.insert("lineup_players", map("lineup_id", lineup.get("id"), "player_id", playerId,
                    "color", text(item, "color"), "position", text(item, "position"),
                    "sort_order", text(item, "sort_order").isEmpty() ? String.valueOf(placed + 1) : text(item, "sort_order")));
            placed += text(item, "position").isEmpty() ? 0 : 1;
        }
        event.put("lineup_set", placed > 0 ? "1" : "0");
        return map("Lineup", lineup);
    }

    /** A team's own position: abbreviation as its name, name as its description. */
    public Object addPosition(Request r) {
        Map<String, Object> team = EventApi.adminTeam(r, r.need("team_id"), r.user());
        String abbreviation = r.need("abbreviation").trim();
        Map<String, Object> position = r.store.insert("positions", map("name", abbreviation,
                "description", r.get("name").trim(), "sport_id", team.get("sport_id"), "team_id", team.get("id"),
                "status", "active"));
        return map("Position", position);
    }

    // ---- scoring summary ----

    /** payload.Summaries[] of the game's goals, in time order. */
    public Object getEventSummary(Request r) {
        r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("calendar_event_id"));
        List<Map<String, Object>> rows = new ArrayList<>(r.store.filter("scoring_summaries", "calendar_event_id", event.get("id")));
        rows.removeIf(s -> !"active".equals(s.get("status")));
        rows.sort(Comparator.comparing((Map<String, Object> s) -> EventApi.parseInt(String.valueOf(s.get("sport_interval_id"))))
                .thenComparing(s -> String.valueOf(s.get("time"))));
        List<Object> summaries = new ArrayList<>();
        for (Map<String, Object> summary : rows) {
            Map<String, Object> interval = r.store.find("sport_intervals", "id", summary.get("sport_interval_id"));
            Map<String, Object> goalType = r.store.find("goal_types", "id", summary.get("goal_type_id"));
            summaries.add(map("ScoringSummary", summary,
                    "CalendarEvent", map("id", event.get("id"), "team_id", event.get("team_id")),
                    "SportInterval", map("id", summary.get("sport_interval_id"), "interval", interval == null ? "" : interval.get("interval")),
                    "SportGoalType", goalType == null ? map("id", null, "type", null) : map("id", goalType.get("id"), "type", goalType.get("name")),
                    "GoalPlayer", scorer(r.store, summary.get("goal_player_id")),
                    "Assist1Player", scorer(r.store, summary.get("assist1_player_id")),
                    "Assist2Player", scorer(r.store, summary.get("assist2_player_id"))));
        }
        return map("Summaries", summaries);
    }

    public Object getGoalTypes(Request r) {
        r.user();
        EventApi.event(r.store, r.need("calendar_event_id"));
        Map<String, Object> types = new LinkedHashMap<>();
        for (Map<String, Object> type : r.store.table("goal_types")) {
            types.put(String.valueOf(type.get("id")), type.get("name"));
        }
        return map("SportGoalTypes", types);
    }

    /**
     * A goal of the game (id "" or absent: a new one; status "deleted" removes it), or, from the
     * live score board, the game's running score (us, them) at a time of a period, which adds or
     * takes back our goals to match.
     */
    public Object saveScoringSummary(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("calendar_event_id"));
        EventApi.adminTeam(r, event.get("team_id"), user);
        if (r.has("us") && !r.has("goal_player_id")) {
            return map("GameScore", EventApi.liveScore(r.store, event, r.need("sport_interval_id"), r.get("time"),
                    EventApi.parseInt(r.need("us")), EventApi.parseInt(r.need("them")), r.get("timer_direction")));
        }
        for (String playerField : new String[]{"goal_player_id", "assist1_player_id", "assist2_player_id"}) {
            String playerId = r.get(playerField);
            if (!playerId.isEmpty() && !playerId.equals("0")) {
                Map<String, Object> player = r.store.find("players", "id", playerId);
                if (player == null || !String.valueOf(player.get("team_id")).equals(String.valueOf(event.get("team_id")))) {
                    throw refuse(404, "Player not found on this team");
                }
            }
        }
        Map<String, Object> summary = r.get("id").isEmpty() || r.get("id").equals("0") ? null
                : r.store.find("scoring_summaries", "id", r.get("id"));
        if (summary == null) {
            summary = r.store.insert("scoring_summaries", map("calendar_event_id", event.get("id")));
        }
        summary.put("sport_interval_id", r.need("sport_interval_id"));
        summary.put("goal_type_id", r.get("goal_type_id"));
        summary.put("goal_player_id", r.get("goal_player_id"));
        summary.put("assist1_player_id", r.get("assist1_player_id"));
        summary.put("assist2_player_id", r.get("assist2_player_id"));
        summary.put("status", r.get("status").isEmpty() ? "active" : r.get("status"));
        summary.put("timer_direction", r.get("timer_direction"));
        summary.put("time", r.get("time"));
        return map("ScoringSummary", summary);
    }

    // ---- gamesheets and league scores ----

    /** Keeps the gamesheet image (base64 in field image); payload.CalendarEvent.gamesheet_url. */
    public Object uploadGamesheet(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("event_id"));
        EventApi.adminTeam(r, event.get("team_id"), user);
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(r.need("image"));
        } catch (IllegalArgumentException e) {
            throw refuse(400, "The gamesheet is not an image");
        }
        Map<String, Object> file = r.store.insert("gamesheets", map("event_id", event.get("id"), "bytes", image.length, "created", now()));
        event.put("gamesheet_url", "https://files.sportteam.invalid/gamesheets/" + event.get("id") + "/" + file.get("id") + ".png");
        return map("CalendarEvent", map("id", event.get("id"), "gamesheet_url", event.get("gamesheet_url")));
    }

    public Object deleteGamesheet(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = EventApi.event(r.store, r.need("event_id"));
        EventApi.adminTeam(r, event.get("team_id"), user);
        event.put("gamesheet_url", "");
        return map("CalendarEvent", map("id", event.get("id"), "gamesheet_url", ""));
    }

    /** A league game's score as the league keeps it (home and away); the teams' records follow. */
    public Object submitScore(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> game = EventApi.leagueGame(r.store, r.need("association_event_id"));
        Map<String, Object> event = null;
        for (Map<String, Object> candidate : r.store.filter("events", "association_event_id", game.get("id"))) {
            if (TeamApi.isAdmin(TeamApi.memberOf(r.store, candidate.get("team_id"), user.get("id")))) {
                event = candidate;
            }
        }
        if (event == null) {
            throw refuse(403, "Only the admins of the game's teams can submit its score");
        }
        int home = EventApi.parseInt(r.need("home_score"));
        int away = EventApi.parseInt(r.need("away_score"));
        boolean isHome = String.valueOf(game.get("home_team_id")).equals(String.valueOf(event.get("team_id")));
        EventApi.submitToLeague(r.store, event, isHome ? home : away, isHome ? away : home,
                r.get("result_type").isEmpty() ? "regulation" : r.get("result_type"));
        r.store.find("league_results", "association_event_id", game.get("id"))
                .put("counts_toward_record", r.get("counts_toward_record").equals("0") ? "0" : "1");
        int unset = 0;
        for (Map<String, Object> teamEvent : r.store.filter("events", "association_event_id", game.get("id"))) {
            EventApi.updateRecord(r.store, teamEvent.get("team_id"));
        }
        for (Map<String, Object> other : r.store.filter("events", "team_id", event.get("team_id"))) {
            Map<String, Object> otherGame = r.store.find("association_events", "id", other.get("association_event_id"));
            unset += otherGame != null && !EventApi.played(otherGame) && String.valueOf(other.get("end")).compareTo(now()) < 0 ? 1 : 0;
        }
        return map("AssociationEvent", game, "unset_scores", unset);
    }

    // ---- private ----

    private static Map<String, Object> lineup(Store store, Map<String, Object> event, Map<String, Object> user, boolean wholeRoster) {
        Map<String, Object> member = TeamApi.memberOf(store, event.get("team_id"), user.get("id"));
        if (member == null) {
            throw refuse(403, "You are not a member of this team");
        }
        Map<String, Object> lineup = store.find("lineups", "event_id", event.get("id"));
        if (lineup == null) {
            // not set yet: the one the first save makes
            lineup = map("id", "0", "event_id", event.get("id"), "team_id", event.get("team_id"), "status", "");
        }
        List<Map<String, Object>> placed = new ArrayList<>(store.filter("lineup_players", "lineup_id", lineup.get("id")));
        placed.sort(Comparator.comparing(p -> EventApi.parseInt(String.valueOf(p.get("sort_order")))));
        List<Object> players = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> entry : placed) {
            Map<String, Object> player = store.find("players", "id", entry.get("player_id"));
            if (player != null) {
                players.add(map("LineupPlayer", lineupPlayer(store, event, lineup, player, entry)));
                seen.add(String.valueOf(player.get("id")));
            }
        }
        if (wholeRoster) {
            for (Map<String, Object> player : store.filter("players", "team_id", event.get("team_id"))) {
                if ("1".equals(player.get("is_player")) && !seen.contains(String.valueOf(player.get("id")))) {
                    players.add(map("LineupPlayer", lineupPlayer(store, event, lineup, player, null)));
                }
            }
        }
        List<Object> positions = new ArrayList<>();
        for (Map<String, Object> position : store.table("positions")) {
            String teamId = String.valueOf(position.get("team_id"));
            if ("active".equals(position.get("status")) && (teamId.equals("0") || teamId.equals(String.valueOf(event.get("team_id"))))) {
                positions.add(map("Position", position));
            }
        }
        return map("Lineup", lineup, "Positions", positions,
                "Permissions", map("edit", TeamApi.isAdmin(member) ? "1" : "0"), "Players", players);
    }

    private static Map<String, Object> lineupPlayer(Store store, Map<String, Object> event, Map<String, Object> lineup,
                                                    Map<String, Object> player, Map<String, Object> entry) {
        Map<String, Object> attendee = EventApi.attendeeOf(store, event, player);
        return map("id", entry == null ? "0" : entry.get("id"), "lineup_id", lineup.get("id"), "player_id", player.get("id"),
                "name", player.get("name"), "thumbnail", thumbnail(player),
                "color", entry == null ? "" : entry.get("color"), "position", entry == null ? "" : entry.get("position"),
                "sort_order", entry == null ? "0" : String.valueOf(entry.get("sort_order")),
                "status", attendee.get("response_status"));
    }

    /** The player's small picture, else the default picture. */
    private static String thumbnail(Map<String, Object> player) {
        String url = String.valueOf(EventApi.valueOr(player.get("thumbUrl"), ""));
        return url.isEmpty() ? EventApi.avatar(player) : url;
    }

    /** {id, name, jersey_number} of a player, or nulls when none was recorded. */
    private static Map<String, Object> scorer(Store store, Object playerId) {
        Map<String, Object> player = store.find("players", "id", playerId);
        return player == null ? map("id", null, "name", null, "jersey_number", null)
                : map("id", player.get("id"), "name", player.get("name"), "jersey_number", player.get("jersey_number"));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
