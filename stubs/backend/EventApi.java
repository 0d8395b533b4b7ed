/*
 * Endpoints load rows through find and event, which refuse with 404 when a row is missing, and
 * changes also go through adminTeam. Replies are shaped by entry() and details(). attendeeOf
 * creates an attendee row the first time an event and a player are read together, so even
 * read-only endpoints can insert rows. Times are "yyyy-MM-dd HH:mm:ss" strings compared lexically
 * against now(), and calendar() and format() convert them when arithmetic is needed. The events of
 * a series share the first event's id as parent_event_id. updateScore refreshes the team's record
 * through updateRecord, and submitToLeague writes the league game's scores, which played() and
 * getMatchupData then read.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the backend stand-in: the event_api endpoints of the schedule. Events, their attendees
 * (one per player of the team, the answer of each), assignments, league check-ins and game results
 * live in the store; lists, counts, records and matchups are computed from them for the asking user.
 *
 * Tables (keys are the JSON names the app's parsers read, so rows go back as they are):
 * <ul>
 * <li>events: the "CalendarEvent" object of EventJsonUtils as stored: id, team_id, event_type
 * (an id of AppApiLists' event_types; "1" and "7" are games), title, opponent_id ("0" TBD), location_id ("0" TBD), start and end
 * ("yyyy-MM-dd HH:mm:ss"), start_tbd, duration (minutes), arrive_ahead, home_away, uniform,
 * description, max_attendees, status ("active"/"canceled"), live, is_recurring, parent_event_id ("0" for the first of a series), thread_id (a game's chat), gamesheet_url,
 * has_hotel_request (null unless answered), hotel_request_data, association_event_id ("0" unless a
 * league game), show_checkin_button, lineup_set, game_access_code, group_chat_thread_id,
 * can_group_chat; server-side: recurring_type, max_occurrences, end_date (of the series), created.
 * The per-user fields (global_*, players_*, my_players_*), completed (1 once the event is
 * over), live (1 while a game is under way) and event_title are computed on the way out.</li>
 * <li>game_scores: event_id, result ("win"/"loss"/"tie"), result_type, us, them, notes, include
 * (1/0), game_results (a JSON string of [{name, us, them}]).</li>
 * <li>attendees: the "CalendarEventAttendee" object: id, event_id, player_id, response_status
 * ("needs_action", "accepted", "tentative", "declined"), comment, waiver_completed, created,
 * modified.</li>
 * <li>assignments: id, event_id, predefined_id ("0" for a named one), name, assigned_player_id
 * ("0" for none); assignment_predefines: id, name (the server's list).</li>
 * <li>opponents: id, team_id, name, contact_name, contact_email, contact_phone; locations: the
 * "Location" object of LocationJsonUtils (id, team_id, name, full_address, address, city, zip,
 * country, country_name, state, state_name, description, lat, lng, hotel_partner_id, ...).</li>
 * <li>League games are AssociationSectionApi's association_events (home_score and away_score ""
 * until a result is in); a team event points at one through association_event_id.
 * league_results: what a team submitted with a league game's score: association_event_id,
 * team_id, result_type, counts_toward_record. checkins: association_event_id, team_id, player_id,
 * name, position, jersey_number, sport_position_id, starter_sport_position_id.</li>
 * <li>league_events: a league's own event (no team) in its teams' schedules: the
 * "AssociationNonTeamEvent" object (id,
 * association_id, season_id, event_type_id, type, title, description, start_dt,
 * end_dt, all_day, status, location_id).</li>
 * </ul>
 */
public class EventApi extends Service {
    /** Where the waiver forms of events are signed (a web page outside the app). */
    static final String WAIVER_PAGES = "https://www.sportteam.invalid/waivers/events/";
    /** The picture shown for a player who has none. */
    static final String DEFAULT_AVATAR = CommData.solidImage("default_avatar.png", 0x9E9E9E);
    private static final String[] PREDEFINED = {"Snacks", "Drinks", "Driving", "Scorekeeper", "Timekeeper",
            "Jerseys", "Equipment", "Photographer"};

    public EventApi() {
        super("event_api");
    }

    @Override
    protected void seed(Store store) {
        for (String name : PREDEFINED) {
            store.insert("assignment_predefines", map("name", name));
        }
    }

    // ---- the schedule ----

    /**
     * payload.Events[] of one team ("0": all the user's teams) for the tab status "current"
     * (not yet over) or "past", payload.Teams{teams, team_users, plans, team_owner_emails}, record,
     * unset_scores and MissingAvailabilities (upcoming events where one of the user's players has
     * not answered).
     */
    public Object getAllEvents(Request r) {
        Map<String, Object> user = r.user();
        Object userId = user.get("id");
        boolean past = r.get("status").equalsIgnoreCase("past");
        String teamId = r.get("team_id").isEmpty() ? "0" : r.get("team_id");
        List<Map<String, Object>> members = activeMembers(r.store, userId);
        List<Object> teamNames = new ArrayList<>();
        Map<String, Object> teamUsers = new LinkedHashMap<>();
        List<Object> plans = new ArrayList<>();
        Map<String, Object> ownerEmails = new LinkedHashMap<>();
        List<String> teamIds = new ArrayList<>();
        for (Map<String, Object> member : members) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            String id = String.valueOf(team.get("id"));
            teamNames.add(map(id, team.get("name")));
            teamUsers.put(id, map("permission_group", member.get("permission_group")));
            plans.add(map(id, plan()));
            ownerEmails.put(id, ownerEmail(r.store, team));
            if (teamId.equals("0") || teamId.equals(id)) {
                teamIds.add(id);
            }
        }
        if (!teamId.equals("0") && teamIds.isEmpty()) {
            throw refuse(403, "You are not a member of this team");
        }
        String now = now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> event : r.store.table("events")) {
            if (teamIds.contains(String.valueOf(event.get("team_id")))
                    && (String.valueOf(event.get("end")).compareTo(now) < 0) == past) {
                rows.add(event);
            }
        }
        // the events of the leagues the teams play in, without a team of their own
        List<Object> leagues = new ArrayList<>();
        for (String id : teamIds) {
            Object association = r.store.find("teams", "id", id).get("association_id");
            if (association != null && !"0".equals(String.valueOf(association)) && !leagues.contains(String.valueOf(association))) {
                leagues.add(String.valueOf(association));
            }
        }
        for (Map<String, Object> leagueEvent : r.store.table("league_events")) {
            if (leagues.contains(String.valueOf(leagueEvent.get("association_id")))
                    && (String.valueOf(leagueEvent.get("end_dt")).compareTo(now) < 0) == past) {
                rows.add(leagueEvent);
            }
        }
        Comparator<Map<String, Object>> byStart = Comparator.comparing(e -> String.valueOf(e.containsKey("start_dt") ? e.get("start_dt") : e.get("start")));
        rows.sort(past ? byStart.reversed() : byStart);
        List<Object> events = new ArrayList<>();
        List<Object> missing = new ArrayList<>();
        for (Map<String, Object> event : rows) {
            if (event.containsKey("start_dt")) {
                events.add(nonTeamEvent(r.store, event));
                continue;
            }
            events.add(entry(r.store, event, userId));
            if (!past) {
                for (Map<String, Object> player : myPlayers(r.store, event.get("team_id"), userId)) {
                    Map<String, Object> attendee = attendeeOf(r.store, event, player);
                    if ("needs_action".equals(attendee.get("response_status")) && "active".equals(event.get("status"))) {
                        Map<String, Object> item = entry(r.store, event, userId);
                        Map<String, Object> shown = new LinkedHashMap<>(player);
                        shown.put("imageUrl", avatar(player));
                        item.put("Player", shown);
                        item.put("CalendarEventAttendee", attendee);
                        missing.add(item);
                    }
                }
            }
        }
        Map<String, Object> payload = map("Teams", map("teams", teamNames, "team_users", teamUsers, "plans", plans,
                "team_owner_emails", ownerEmails), "Events", events, "MissingAvailabilities", missing,
                "unset_scores", unsetScores(r.store, teamIds, userId));
        if (!teamId.equals("0")) {
            payload.put("record", record(r.store, teamId));
        }
        return payload;
    }

    /** A new event, or with repeats WEEKLY/MONTHLY a series ending on repeat_ends or after repeat_count. */
    public Object addEvent(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = adminTeam(r, r.need("team_id"), user);
        String date = r.need("start_date");
        String repeats = r.get("repeats").toUpperCase(Locale.ENGLISH);
        boolean recurring = repeats.equals("WEEKLY") || repeats.equals("MONTHLY");
        int count = 1;
        String until = "";
        if (recurring) {
            if (!r.get("repeat_count").trim().isEmpty()) {
                count = parseInt(r.get("repeat_count"));
            } else {
                until = r.need("repeat_ends");
                count = Integer.MAX_VALUE;
            }
            if (count <= 0) {
                throw refuse(400, "The number of events must be at least 1");
            }
        }
        List<Object> created = new ArrayList<>();
        Object parentId = "0";
        Calendar day = calendar(date + " 00:00:00");
        for (int i = 0; i < count && i < 366; i++) {
            String thisDate = format(day.getTime()).substring(0, 10);
            if (!until.isEmpty() && thisDate.compareTo(until) > 0) {
                break;
            }
            Map<String, Object> event = defaults(team.get("id"));
            event.put("is_recurring", recurring ? 1 : 0);
            event.put("parent_event_id", parentId);
            event.put("recurring_type", recurring ? repeats.charAt(0) + repeats.substring(1).toLowerCase(Locale.ENGLISH) : "");
            event.put("max_occurrences", recurring && until.isEmpty() ? count : 0);
            event.put("end_date", until);
            setFields(r, event, thisDate);
            r.store.insert("events", event);
            openGameChat(r.store, event);
            if (i == 0) {
                parentId = event.get("id");
            }
            created.add(entry(r.store, event, user.get("id")));
            day.add(repeats.equals("MONTHLY") ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, 1);
        }
        return map("Events", created);
    }

    /** Changes the event (edit_type "one") or it and the later ones of its series ("future"). */
    public Object editEvent(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        adminTeam(r, event.get("team_id"), user);
        List<Map<String, Object>> targets = r.get("edit_type").equals("future") ? series(r.store, event, true) : List.of(event);
        for (Map<String, Object> target : targets) {
            String date = target == event ? r.need("start_date") : String.valueOf(target.get("start")).substring(0, 10);
            setFields(r, target, date);
            if (r.has("status") && !r.get("status").isEmpty()) {
                target.put("status", r.get("status"));
            }
        }
        return map("Event", entry(r.store, event, user.get("id")));
    }

    /** Deletes the event, the later ones of its series ("future") or the whole series ("all"). */
    public Object deleteEvent(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        adminTeam(r, event.get("team_id"), user);
        String type = r.get("delete_type");
        List<Map<String, Object>> targets = type.equals("future") ? series(r.store, event, true)
                : type.equals("all") ? series(r.store, event, false) : List.of(event);
        for (Map<String, Object> target : new ArrayList<>(targets)) {
            Object id = target.get("id");
            r.store.table("events").remove(target);
            r.store.table("attendees").removeIf(a -> String.valueOf(a.get("event_id")).equals(String.valueOf(id)));
            r.store.table("assignments").removeIf(a -> String.valueOf(a.get("event_id")).equals(String.valueOf(id)));
            r.store.table("game_scores").removeIf(a -> String.valueOf(a.get("event_id")).equals(String.valueOf(id)));
        }
        return map("deleted", targets.size());
    }

    /** The event's details for the user: Event{..., Calendar, Assignment[]}, Attendees, Roster, PlanType. */
    public Object viewEvent(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        return details(r.store, event, user.get("id"));
    }

    /** Sets the answer of all the user's players; the reply is the event's details. */
    public Object setGlobalAvailability(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        String status = answer(r.need("status"));
        List<Map<String, Object>> mine = myPlayers(r.store, event.get("team_id"), user.get("id"));
        if (mine.isEmpty()) {
            throw refuse(403, "You have no players on this team");
        }
        checkMax(r.store, event, status, mine.size());
        for (Map<String, Object> player : mine) {
            Map<String, Object> attendee = attendeeOf(r.store, event, player);
            attendee.put("response_status", status);
            attendee.put("modified", now());
        }
        return details(r.store, event, user.get("id"));
    }

    /** Sets one attendee's answer (the user's own player, or any player for an admin). */
    public Object setEventAvailability(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> attendee = editableAttendee(r, user);
        String status = answer(r.need("response_status"));
        checkMax(r.store, event(r.store, attendee.get("event_id")), status, 1);
        attendee.put("response_status", status);
        attendee.put("modified", now());
        return map("CalendarEventAttendee", attendee);
    }

    public Object setAvailabilityNote(Request r) {
        Map<String, Object> attendee = editableAttendee(r, r.user());
        attendee.put("comment", r.get("note"));
        attendee.put("modified", now());
        return map("CalendarEventAttendee", attendee);
    }

    /** The note of all the user's players; the reply is the event's details. */
    public Object updateGlobalNote(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        List<Map<String, Object>> mine = myPlayers(r.store, event.get("team_id"), user.get("id"));
        if (mine.isEmpty()) {
            throw refuse(403, "You have no players on this team");
        }
        for (Map<String, Object> player : mine) {
            Map<String, Object> attendee = attendeeOf(r.store, event, player);
            attendee.put("comment", r.get("note"));
            attendee.put("modified", now());
        }
        return details(r.store, event, user.get("id"));
    }

    // ---- assignments ----

    public Object getPredifinedAssignments(Request r) {
        r.user();
        return map("AssignmentPredefine", idNames(r.store.table("assignment_predefines")));
    }

    public Object addAssignment(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        adminTeam(r, event.get("team_id"), user);
        Map<String, Object> assignment = r.store.insert("assignments", map("event_id", event.get("id"),
                "predefined_id", "0", "name", "", "assigned_player_id", "0"));
        return assignmentReply(r, assignment, event);
    }

    public Object editAssignment(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> assignment = find(r.store, "assignments", r.need("assignment_id"), "Assignment not found");
        Map<String, Object> event = event(r.store, assignment.get("event_id"));
        adminTeam(r, event.get("team_id"), user);
        return assignmentReply(r, assignment, event);
    }

    public Object deleteAssignment(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> assignment = find(r.store, "assignments", r.need("assignment_id"), "Assignment not found");
        adminTeam(r, event(r.store, assignment.get("event_id")).get("team_id"), user);
        r.store.table("assignments").remove(assignment);
        return map("Assignment", assignment);
    }

    // ---- lists of a team ----

    /** payload.Locations[] of the team, by name. */
    public Object getLocations(Request r) {
        r.user();
        List<Map<String, Object>> locations = new ArrayList<>(r.store.filter("locations", "team_id", r.need("team_id")));
        locations.sort(Comparator.comparing(l -> String.valueOf(l.get("name")).toLowerCase(Locale.ENGLISH)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> location : locations) {
            list.add(map("Location", location));
        }
        return map("Locations", list);
    }

    // ---- results ----

    /** The event with its team (for the score screen): Event plus the team entry at the root. */
    public Object getScoreData(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        Map<String, Object> payload = teamEntry(r.store, event.get("team_id"), user.get("id"));
        payload.put("Event", entry(r.store, event, user.get("id")));
        return payload;
    }

    /**
     * The game's result from the team's side: us, them, result_type, notes, include (counts toward
     * the record), game_results (sets); the result and the team's record follow.
     */
    public Object updateScore(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        adminTeam(r, event.get("team_id"), user);
        String us = r.need("us").trim();
        String them = r.need("them").trim();
        int ours;
        int theirs;
        try {
            ours = Integer.parseInt(us);
            theirs = Integer.parseInt(them);
        } catch (NumberFormatException e) {
            throw refuse(400, "Scores must be whole numbers");
        }
        Map<String, Object> score = score(r.store, event.get("id"));
        score.put("us", us);
        score.put("them", them);
        score.put("result", ours > theirs ? "win" : ours < theirs ? "loss" : "tie");
        score.put("result_type", r.get("result_type").isEmpty() ? "regulation" : r.get("result_type"));
        score.put("notes", r.get("notes"));
        score.put("include", r.get("include").equals("0") ? 0 : 1);
        if (r.has("game_results")) {
            score.put("game_results", sets(r.get("game_results")));
        }
        if (r.get("submit_to_league").equals("1")) {
            submitToLeague(r.store, event, ours, theirs, score.get("result_type"));
        }
        updateRecord(r.store, event.get("team_id"));
        return map("Event", entry(r.store, event, user.get("id")),
                "unset_scores", unsetScores(r.store, List.of(String.valueOf(event.get("team_id"))), user.get("id")));
    }

    /** The sets of a game (game_results JSON); the reply carries the event. */
    public Object updateGameResults(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        adminTeam(r, event.get("team_id"), user);
        JsonElement sets = JsonParser.parseString(r.need("game_results"));
        if (!sets.isJsonArray()) {
            throw refuse(400, "game_results must be a list");
        }
        score(r.store, event.get("id")).put("game_results", sets(sets.toString()));
        return map("Event", entry(r.store, event, user.get("id")));
    }

    // ---- league games: check-in, matchup, league events ----

    /** event_details, roster[] (with is_checked_in) and temporary_players[] of the team's league game. */
    public Object getPlayerCheckinDetails(Request r) {
        r.user();
        Map<String, Object> event = event(r.store, r.need("event_id"));
        String teamId = r.need("team_id");
        Map<String, Object> game = leagueGame(r.store, event.get("association_event_id"));
        Map<String, Object> location = r.store.find("locations", "id", event.get("location_id"));
        Map<String, Object> season = r.store.find("association_seasons", "id", game.get("season_id"));
        List<Object> roster = new ArrayList<>();
        List<Object> temporary = new ArrayList<>();
        // the roster, with the team's temporary players (PlayersApi's temporary_players, ids
        // "t<n>") checked in for this game; the other temporary players are the ones to pick from
        List<Map<String, Object>> players = new ArrayList<>(r.store.filter("players", "team_id", teamId));
        for (Map<String, Object> player : r.store.filter("temporary_players", "team_id", teamId)) {
            players.add(player);
        }
        for (Map<String, Object> player : players) {
            boolean temporaryPlayer = String.valueOf(player.get("id")).startsWith("t");
            Map<String, Object> checkin = checkinOf(r.store, game.get("id"), teamId, player.get("id"));
            Map<String, Object> item = new LinkedHashMap<>(player);
            item.put("is_checked_in", checkin != null ? "1" : "0");
            item.put("is_temporary", temporaryPlayer ? "1" : "0");
            item.put("sport_position_id", checkin != null ? checkin.get("sport_position_id") : valueOr(player.get("sport_position_id"), "0"));
            (temporaryPlayer && checkin == null ? temporary : roster).add(item);
        }
        return map("event_details", map("association_event_id", game.get("id"), "title", game.get("event_title"),
                        "location", location == null ? "TBD" : location.get("name"), "start", game.get("start"),
                        "sport_id", season == null ? "0" : season.get("sport_id"), "add_temporary_player_button", "Add a temporary player",
                        "temporary_player_title", "Add a temporary player", "temporary_player_name", "Temporary player",
                        "temporary_player_abbreviation", "TP", "starting_positions", new ArrayList<>()),
                "roster", roster, "temporary_players", temporary);
    }

    /** Replaces the team's check-ins of the league game with checked_in_players (a JSON list). */
    public Object setPlayerCheckin(Request r) {
        Map<String, Object> user = r.user();
        String teamId = r.need("team_id");
        adminTeam(r, teamId, user);
        Map<String, Object> game = leagueGame(r.store, r.need("association_event_id"));
        JsonElement list = JsonParser.parseString(r.need("checked_in_players"));
        if (!list.isJsonArray()) {
            throw refuse(400, "checked_in_players must be a list");
        }
        r.store.table("checkins").removeIf(c -> String.valueOf(c.get("association_event_id")).equals(String.valueOf(game.get("id")))
                && String.valueOf(c.get("team_id")).equals(teamId));
        int count = 0;
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject player = element.getAsJsonObject();
            r.store.insert("checkins", map("association_event_id", game.get("id"), "team_id", teamId,
                    "player_id", text(player, "player_id"), "name", text(player, "name"),
                    "position", text(player, "position"), "jersey_number", text(player, "jersey_number"),
                    "sport_position_id", text(player, "sport_position_id"),
                    "starter_sport_position_id", text(player, "starter_sport_position_id")));
            count++;
        }
        return map("checked_in", count);
    }

    /**
     * The preview of a league game (event_id of a team event, or association_event_id): both
     * teams, their scoring per game, rank, record, last ten, streak, point differential, last five
     * games and the head-to-head games, all from the league's played games.
     */
    public Object getMatchupData(Request r) {
        r.user();
        Object gameId = r.has("association_event_id") && !r.get("association_event_id").isEmpty()
                ? r.get("association_event_id") : event(r.store, r.need("event_id")).get("association_event_id");
        Map<String, Object> game = leagueGame(r.store, gameId);
        Object homeId = game.get("home_team_id");
        Object awayId = game.get("away_team_id");
        List<Map<String, Object>> played = new ArrayList<>();
        for (Map<String, Object> other : r.store.filter("association_events", "season_id", game.get("season_id"))) {
            if (played(other)
                    && String.valueOf(other.get("association_id")).equals(String.valueOf(game.get("association_id")))) {
                played.add(other);
            }
        }
        played.sort(Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("start"))).reversed());
        Map<Object, int[]> table = new LinkedHashMap<>();
        for (Map<String, Object> g : played) {
            for (Object teamId : new Object[]{g.get("home_team_id"), g.get("away_team_id")}) {
                table.computeIfAbsent(String.valueOf(teamId), k -> new int[6]);
            }
            int home = parseInt(String.valueOf(g.get("home_score")));
            int away = parseInt(String.valueOf(g.get("away_score")));
            tally(table.get(String.valueOf(g.get("home_team_id"))), home, away);
            tally(table.get(String.valueOf(g.get("away_team_id"))), away, home);
        }
        int[] h = table.getOrDefault(String.valueOf(homeId), new int[6]);
        int[] a = table.getOrDefault(String.valueOf(awayId), new int[6]);
        double hFor = h[3] + h[4] + h[5] == 0 ? 0 : (double) h[0] / (h[3] + h[4] + h[5]);
        double aFor = a[3] + a[4] + a[5] == 0 ? 0 : (double) a[0] / (a[3] + a[4] + a[5]);
        double hAgainst = h[3] + h[4] + h[5] == 0 ? 0 : (double) h[1] / (h[3] + h[4] + h[5]);
        double aAgainst = a[3] + a[4] + a[5] == 0 ? 0 : (double) a[1] / (a[3] + a[4] + a[5]);
        List<Object> headToHead = new ArrayList<>();
        for (Map<String, Object> g : played) {
            if (pair(g, homeId, awayId)) {
                headToHead.add(gameSummary(r.store, g));
            }
        }
        return map("AssociationEvent", map("id", game.get("id"), "start", game.get("start"),
                        "association_id", game.get("association_id"), "season_id", game.get("season_id")),
                "teams", map("home", matchupTeam(r.store, homeId), "away", matchupTeam(r.store, awayId)),
                "team_stats", map(
                        "points_per_game", compare(hFor, aFor),
                        "points_against_per_game", compare(hAgainst, aAgainst)),
                "rankings", map(
                        "rank", map("home", rank(table, homeId), "away", rank(table, awayId)),
                        "record", map("home", h[3] + "-" + h[4] + "-" + h[5], "away", a[3] + "-" + a[4] + "-" + a[5]),
                        "last_ten", map("home", lastTen(played, homeId), "away", lastTen(played, awayId)),
                        "streak", map("home", streak(played, homeId), "away", streak(played, awayId)),
                        "point_differential", map("home", signed(h[0] - h[1]), "away", signed(a[0] - a[1]))),
                "previous_five_game", map("home", lastFive(r.store, played, homeId), "away", lastFive(r.store, played, awayId)),
                "head_to_head", headToHead);
    }

    /** A league's own event: AssociationNonTeamEvent, Location, Association. */
    public Object getNonTeamEventDetails(Request r) {
        r.user();
        Map<String, Object> event = find(r.store, "league_events", r.need("event_id"), "Event not found");
        return nonTeamEvent(r.store, event);
    }

    // ---- helpers shared with the other schedule handlers ----

    /** A stored event of the team with the defaults of a new one (tests' fixture use it too). */
    public static Map<String, Object> newEvent(Store store, Object teamId, String type, String title, String start, int minutes) {
        Map<String, Object> event = defaults(teamId);
        Calendar end = calendar(start);
        end.add(Calendar.MINUTE, minutes);
        event.put("event_type", type);
        event.put("title", title);
        event.put("start", start);
        event.put("end", format(end.getTime()));
        event.put("duration", String.valueOf(minutes));
        store.insert("events", event);
        openGameChat(store, event);
        return event;
    }

    /** A game's chat, which the server opens for each game it stores, with the team's shown members in it. */
    static void openGameChat(Store store, Map<String, Object> event) {
        if (!isGame(event)) {
            return;
        }
        Map<String, Object> team = store.find("teams", "id", event.get("team_id"));
        Map<String, Object> opponent = store.find("opponents", "id", event.get("opponent_id"));
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> member : store.filter("team_users", "team_id", team.get("id"))) {
            Map<String, Object> user = store.find("users", "id", member.get("user_id"));
            if (user != null && "active".equals(member.get("status"))) {
                members.add(user);
            }
        }
        event.put("thread_id", ChatThreads.create(team.get("name") + (opponent == null ? "" : " vs " + opponent.get("name")),
                store.find("users", "id", team.get("owner_user_id")), members));
    }

    /**
     * Each team's event of a league game (an association_events row): a game against the other
     * team whose association_event_id is the league game, with the check-in offered.
     */
    public static void teamEventsOf(Store store, Map<String, Object> game, int minutes) {
        for (String side : new String[]{"home", "away"}) {
            Map<String, Object> team = store.find("teams", "id", game.get(side + "_team_id"));
            Map<String, Object> other = store.find("teams", "id", game.get((side.equals("home") ? "away" : "home") + "_team_id"));
            Map<String, Object> opponent = store.insert("opponents", map("team_id", team.get("id"), "name", other.get("name"),
                    "contact_name", "", "contact_email", "", "contact_phone", ""));
            Map<String, Object> event = newEvent(store, team.get("id"), "1", "", String.valueOf(game.get("start")), minutes);
            event.put("opponent_id", opponent.get("id"));
            event.put("home_away", side.equals("home") ? "Home" : "Away");
            event.put("association_event_id", game.get("id"));
            event.put("show_checkin_button", 1);
        }
    }

    private static Map<String, Object> defaults(Object teamId) {
        return map("team_id", teamId, "event_type", "", "title", "", "opponent_id", "0", "location_id", "0",
                "start", "", "end", "", "start_tbd", "0", "duration", "0", "arrive_ahead", "0", "home_away", "",
                "uniform", "", "description", "", "max_attendees", "0", "status", "active", "live", 0,
                "is_recurring", 0, "parent_event_id", "0", "thread_id", "", "gamesheet_url", "",
                "has_hotel_request", null, "hotel_request_data", "", "association_event_id", "0",
                "show_checkin_button", 0, "lineup_set", "0", "game_access_code", "", "group_chat_thread_id", "",
                "can_group_chat", 0, "recurring_type", "", "max_occurrences", 0, "end_date", "", "created", now());
    }

    /** The event row, or a 404 refusal. */
    static Map<String, Object> event(Store store, Object id) {
        return find(store, "events", id, "Event not found");
    }

    static Map<String, Object> find(Store store, String table, Object id, String message) {
        Map<String, Object> row = store.find(table, "id", id);
        if (row == null) {
            throw refuse(404, message);
        }
        return row;
    }

    /** The team, when the user may change its schedule (its owner or an admin). */
    static Map<String, Object> adminTeam(Request r, Object teamId, Map<String, Object> user) {
        Map<String, Object> team = find(r.store, "teams", teamId, "Team not found");
        Map<String, Object> member = TeamApi.memberOf(r.store, team.get("id"), user.get("id"));
        if (!TeamApi.isAdmin(member)) {
            throw refuse(403, "Only the team's admins can do this");
        }
        return team;
    }

    /** {Team, TeamUser, Permissions, ...} of the team as the user sees it. */
    static Map<String, Object> teamEntry(Store store, Object teamId, Object userId) {
        Map<String, Object> team = find(store, "teams", teamId, "Team not found");
        Map<String, Object> member = TeamApi.memberOf(store, teamId, userId);
        if (member == null) {
            throw refuse(403, "You are not a member of this team");
        }
        return TeamApi.teamEntry(store, team, member);
    }

    /** One event for the user: CalendarEvent (with the counts and the user's answers), type, opponent, location, score. */
    public static Map<String, Object> entry(Store store, Map<String, Object> event, Object userId) {
        Map<String, Object> calendarEvent = new LinkedHashMap<>(event);
        Map<String, Object> team = store.find("teams", "id", event.get("team_id"));
        calendarEvent.put("team_name", team == null ? "" : team.get("name"));
        // an event is completed once it is over; its result may come later
        calendarEvent.put("completed", String.valueOf(event.get("end")).compareTo(now()) < 0 ? 1 : 0);
        int[] counts = new int[4];
        for (Map<String, Object> attendee : attendees(store, event)) {
            counts[statusIndex(attendee.get("response_status"))]++;
        }
        calendarEvent.put("players_going", String.valueOf(counts[0]));
        calendarEvent.put("players_maybe", String.valueOf(counts[1]));
        calendarEvent.put("players_not_going", String.valueOf(counts[2]));
        calendarEvent.put("total_players", String.valueOf(counts[0] + counts[1] + counts[2] + counts[3]));
        int[] mine = new int[4];
        String note = "";
        List<Map<String, Object>> myPlayers = myPlayers(store, event.get("team_id"), userId);
        for (Map<String, Object> player : myPlayers) {
            Map<String, Object> attendee = attendeeOf(store, event, player);
            mine[statusIndex(attendee.get("response_status"))]++;
            if (note.isEmpty()) {
                note = String.valueOf(attendee.get("comment"));
            }
        }
        String global;
        if (myPlayers.isEmpty()) {
            global = "no_players";
        } else if (mine[0] == myPlayers.size()) {
            global = "accepted";
        } else if (mine[1] == myPlayers.size()) {
            global = "tentative";
        } else if (mine[2] == myPlayers.size()) {
            global = "declined";
        } else {
            global = "needs_action";
        }
        calendarEvent.put("global_availability", global);
        calendarEvent.put("global_status", global);
        calendarEvent.put("global_note", note);
        calendarEvent.put("my_players_going", String.valueOf(mine[0]));
        calendarEvent.put("my_players_maybe", String.valueOf(mine[1]));
        calendarEvent.put("my_players_not_going", String.valueOf(mine[2]));
        calendarEvent.put("my_players_needs_action", String.valueOf(mine[3]));
        calendarEvent.put("connected_to_players_count", String.valueOf(myPlayers.size()));
        Map<String, Object> member = TeamApi.memberOf(store, event.get("team_id"), userId);
        // A team that collects waivers has one per event: each parent signs for their players
        // (waiver_completed on the attendee) and the admins see who has.
        if (team != null && "1".equals(team.get("waivers_enabled"))) {
            int signed = 0;
            for (Map<String, Object> player : myPlayers) {
                signed += "1".equals(attendeeOf(store, event, player).get("waiver_completed")) ? 1 : 0;
            }
            calendarEvent.put("waiver_url", myPlayers.isEmpty() ? "" : WAIVER_PAGES + event.get("id") + "?user_id=" + userId);
            calendarEvent.put("waiver_report_url", TeamApi.isAdmin(member) ? WAIVER_PAGES + event.get("id") + "/report" : "");
            calendarEvent.put("player_waivers_available", String.valueOf(myPlayers.size()));
            calendarEvent.put("player_waivers_completed", String.valueOf(signed));
            // the team's event waiver (WaiverApi) opens available_for_completion hours before
            Map<String, Object> waiver = store.find("event_waivers", "team_id", event.get("team_id"));
            int hours = waiver == null ? 0 : parseInt(String.valueOf(waiver.get("available_for_completion")));
            Calendar opens = calendar(String.valueOf(event.get("start")));
            opens.add(Calendar.HOUR_OF_DAY, -hours);
            calendarEvent.put("available_for_completion", String.valueOf(hours * 60));
            calendarEvent.put("waiver_available_date", format(opens.getTime()).compareTo(now()) <= 0 ? "" : format(opens.getTime()));
        }
        calendarEvent.put("is_team_fan", member != null && TeamApi.FAN.equals(member.get("permission_group_id")) ? 1 : 0);
        Map<String, Object> game = store.find("association_events", "id", event.get("association_event_id"));
        calendarEvent.put("canSubmitToLeague", game != null && TeamApi.isAdmin(member) ? 1 : 0);
        calendarEvent.put("association_name", game == null ? "" : associationName(store, game.get("association_id")));

        Map<String, Object> opponent = store.find("opponents", "id", event.get("opponent_id"));
        Map<String, Object> location = store.find("locations", "id", event.get("location_id"));
        Map<String, Object> score = store.find("game_scores", "event_id", event.get("id"));
        calendarEvent.put("event_title", title(store, event));
        calendarEvent.put("live", live(event));
        Map<String, Object> entry = map("CalendarEvent", calendarEvent,
                "CalendarEventType", map("id", event.get("event_type"), "type", typeName(store, event.get("event_type"))),
                "Opponent", opponent == null ? map("id", null, "name", null) : map("id", opponent.get("id"), "name", opponent.get("name")),
                "Location", location != null ? location : map("id", "0", "name", null, "full_address", "", "lat", null, "lng", null),
                "GameScore", score != null ? score : map("result", null, "result_type", null, "us", null, "them", null,
                        "notes", null, "include", null, "game_results", null));
        if (Integer.valueOf(1).equals(event.get("is_recurring"))) {
            entry.put("RecurringPattern", map("recurring_type", event.get("recurring_type"),
                    "max_occurrences", event.get("max_occurrences"),
                    "end_date", (String.valueOf(event.get("end_date")).isEmpty() ? lastOfSeries(store, event) : event.get("end_date")) + " 23:59:59"));
        }
        if (game != null) {
            boolean home = String.valueOf(game.get("home_team_id")).equals(String.valueOf(event.get("team_id")));
            Map<String, Object> submitted = store.find("league_results", "association_event_id", game.get("id"));
            entry.put("AssociationScore", map("association_event_id", game.get("id"),
                    "home_score", valueOr(game.get("home_score"), ""), "away_score", valueOr(game.get("away_score"), ""),
                    "home_team_name", teamName(store, game.get("home_team_id")), "away_team_name", teamName(store, game.get("away_team_id")),
                    "result_type", valueOr(submitted == null ? null : submitted.get("result_type"), "regulation"),
                    "counts_toward_record", valueOr(submitted == null ? null : submitted.get("counts_toward_record"), "1"),
                    "already_submitted", played(game) ? "1" : "0", "home", home));
        }
        return entry;
    }

    /** The event's title in its replies: a game is named by its sides, the home side first, as a league names its games. */
    static Object title(Store store, Map<String, Object> event) {
        Map<String, Object> opponent = store.find("opponents", "id", event.get("opponent_id"));
        String other = opponent == null ? "TBD" : String.valueOf(opponent.get("name"));
        boolean away = "away".equalsIgnoreCase(String.valueOf(event.get("home_away")));
        String team = teamName(store, event.get("team_id"));
        return !isGame(event) ? event.get("title") : away ? other + " vs " + team : team + " vs " + other;
    }

    /** Whether the event is a game (types "1" and "7"). */
    static boolean isGame(Map<String, Object> event) {
        return "1".equals(String.valueOf(event.get("event_type"))) || "7".equals(String.valueOf(event.get("event_type")));
    }

    /** 1 while the event is a game under way: its start has passed and its end has not. */
    static int live(Map<String, Object> event) {
        String now = now();
        return isGame(event) && String.valueOf(event.get("start")).compareTo(now) <= 0
                && String.valueOf(event.get("end")).compareTo(now) > 0 ? 1 : 0;
    }

    /** The attendees of the event: one per player of its team, made as players join. */
    static List<Map<String, Object>> attendees(Store store, Map<String, Object> event) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> player : store.filter("players", "team_id", event.get("team_id"))) {
            list.add(attendeeOf(store, event, player));
        }
        return list;
    }

    public static Map<String, Object> attendeeOf(Store store, Map<String, Object> event, Map<String, Object> player) {
        for (Map<String, Object> attendee : store.filter("attendees", "event_id", event.get("id"))) {
            if (String.valueOf(attendee.get("player_id")).equals(String.valueOf(player.get("id")))) {
                return attendee;
            }
        }
        return store.insert("attendees", map("event_id", event.get("id"), "player_id", player.get("id"),
                "response_status", "needs_action", "comment", "", "waiver_completed", "0", "created", now(), "modified", ""));
    }

    /** The players of the team that are the user's own or whose contact the user is. */
    static List<Map<String, Object>> myPlayers(Store store, Object teamId, Object userId) {
        return TeamApi.userPlayers(store, teamId, userId);
    }

    // ---- private ----

    private Map<String, Object> details(Store store, Map<String, Object> event, Object userId) {
        Map<String, Object> calendar = teamEntry(store, event.get("team_id"), userId);
        Map<String, Object> member = (Map<String, Object>) calendar.get("TeamUser");
        boolean admin = TeamApi.isAdmin(member);
        List<Map<String, Object>> mine = myPlayers(store, event.get("team_id"), userId);
        List<Object> attendees = new ArrayList<>();
        List<Object> roster = new ArrayList<>();
        for (Map<String, Object> player : store.filter("players", "team_id", event.get("team_id"))) {
            boolean own = mine.contains(player);
            Map<String, Object> attendeePlayer = new LinkedHashMap<>(player);
            attendeePlayer.put("imageUrl", avatar(player));
            attendeePlayer.put("permissions", map("edit", admin || own ? "1" : "0",
                    "group_name", own ? "player_admin" : member.get("permission_group")));
            attendees.add(map("Player", attendeePlayer, "CalendarEventAttendee", attendeeOf(store, event, player)));
            roster.add(map(player.get("id"), player.get("name")));
        }
        List<Object> assignments = new ArrayList<>();
        for (Map<String, Object> assignment : store.filter("assignments", "event_id", event.get("id"))) {
            assignments.add(assignmentItem(store, assignment));
        }
        Map<String, Object> eventObject = entry(store, event, userId);
        eventObject.put("Calendar", calendar);
        eventObject.put("Assignment", assignments);
        Map<String, Object> team = (Map<String, Object>) calendar.get("Team");
        return map("Event", eventObject, "Permissions", calendar.get("Permissions"),
                "PermissionGroup", calendar.get("PermissionGroup"), "PlanType", plan(),
                "TeamOwner", map("email", ownerEmail(store, team)), "Attendees", attendees, "Roster", roster);
    }

    /** The player's picture, or the default one for a player without a picture. */
    static String avatar(Map<String, Object> player) {
        String url = String.valueOf(valueOr(player.get("imageUrl"), ""));
        return url.isEmpty() ? DEFAULT_AVATAR : url;
    }

    private static Map<String, Object> assignmentItem(Store store, Map<String, Object> assignment) {
        Map<String, Object> item = new LinkedHashMap<>(assignment);
        item.put("AssignmentPredefine", store.find("assignment_predefines", "id", assignment.get("predefined_id")));
        Map<String, Object> player = store.find("players", "id", assignment.get("assigned_player_id"));
        item.put("Player", player == null ? null : map("id", player.get("id"), "name", player.get("name"),
                "is_player", player.get("is_player"), "thumbUrl", player.get("thumbUrl")));
        return item;
    }

    /** Copies predefined_id, name and player_id onto the assignment; payload Assignment and Player. */
    private static Object assignmentReply(Request r, Map<String, Object> assignment, Map<String, Object> event) {
        String predefinedId = r.get("predefined_id").isEmpty() ? "0" : r.get("predefined_id");
        Map<String, Object> predefined = r.store.find("assignment_predefines", "id", predefinedId);
        String name = r.get("name").trim();
        if (predefined == null && name.isEmpty()) {
            throw refuse(400, "The assignment needs a name");
        }
        String playerId = r.get("player_id").isEmpty() ? "0" : r.get("player_id");
        Map<String, Object> player = r.store.find("players", "id", playerId);
        if (!playerId.equals("0") && (player == null || !String.valueOf(player.get("team_id")).equals(String.valueOf(event.get("team_id"))))) {
            throw refuse(404, "Player not found on this team");
        }
        assignment.put("predefined_id", predefined == null ? "0" : predefinedId);
        assignment.put("name", name.isEmpty() ? predefined.get("name") : name);
        assignment.put("assigned_player_id", playerId);
        Map<String, Object> item = assignmentItem(r.store, assignment);
        return map("Assignment", assignment, "Player", item.get("Player"));
    }

    /** The attendee named by attendee_id, when it is the user's own player's or the user is an admin. */
    private static Map<String, Object> editableAttendee(Request r, Map<String, Object> user) {
        Map<String, Object> attendee = find(r.store, "attendees", r.need("attendee_id"), "Attendee not found");
        Map<String, Object> event = event(r.store, attendee.get("event_id"));
        boolean own = false;
        for (Map<String, Object> player : myPlayers(r.store, event.get("team_id"), user.get("id"))) {
            own |= String.valueOf(player.get("id")).equals(String.valueOf(attendee.get("player_id")));
        }
        if (!own && !TeamApi.isAdmin(TeamApi.memberOf(r.store, event.get("team_id"), user.get("id")))) {
            throw refuse(403, "You can't change this player's availability");
        }
        return attendee;
    }

    /** Going is refused when the players would be more than the event's maximum. */
    private static void checkMax(Store store, Map<String, Object> event, String status, int adding) {
        int max = parseInt(String.valueOf(event.get("max_attendees")));
        if (!status.equals("accepted") || max <= 0) {
            return;
        }
        int going = 0;
        for (Map<String, Object> attendee : attendees(store, event)) {
            going += "accepted".equals(attendee.get("response_status")) ? 1 : 0;
        }
        if (going + adding > max) {
            throw refuse(409, "This event is limited to " + max + " players");
        }
    }

    private static String answer(String status) {
        String s = status.toLowerCase(Locale.ENGLISH);
        if (!s.equals("accepted") && !s.equals("tentative") && !s.equals("declined") && !s.equals("needs_action")) {
            throw refuse(400, "Unknown availability: " + status);
        }
        return s;
    }

    private static int statusIndex(Object status) {
        switch (String.valueOf(status)) {
            case "accepted":
                return 0;
            case "tentative":
                return 1;
            case "declined":
                return 2;
            default:
                return 3;
        }
    }

    /** Copies the form's event fields onto the row, with the start on date; end = start + duration. */
    private static void setFields(Request r, Map<String, Object> event, String date) {
        String type = r.need("event_type");
        if (r.store.find("event_types", "id", type) == null) {
            throw refuse(400, "Unknown event type");
        }
        boolean game = type.equals("1") || type.equals("7");
        if (!game && r.get("title").trim().isEmpty()) {
            throw refuse(400, "Please enter a title");
        }
        Object teamId = event.get("team_id");
        String opponentId = game && !r.get("opponent_id").isEmpty() ? r.get("opponent_id") : "0";
        if (!opponentId.equals("0") && !teamId.toString().equals(String.valueOf(valueOr(row(r.store, "opponents", opponentId).get("team_id"), "")))) {
            throw refuse(404, "Opponent not found");
        }
        String locationId = r.get("location_id").isEmpty() || r.get("location_id").equals("-1") ? "0" : r.get("location_id");
        if (!locationId.equals("0")) {
            row(r.store, "locations", locationId);
        }
        boolean tbd = r.get("start_tbd").equals("1");
        String time = tbd ? "00:00:00" : r.get("start_time").isEmpty() ? "00:00:00" : r.get("start_time");
        String start = date + " " + time;
        Calendar calendar = calendar(start);
        int duration = parseInt(r.get("duration"));
        calendar.add(Calendar.MINUTE, Math.max(duration, 0));
        event.put("event_type", type);
        event.put("title", r.get("title").trim());
        event.put("opponent_id", opponentId);
        event.put("location_id", locationId);
        event.put("start", start);
        event.put("end", format(calendar.getTime()));
        event.put("start_tbd", tbd ? "1" : "0");
        event.put("duration", String.valueOf(Math.max(duration, 0)));
        event.put("arrive_ahead", r.get("arrive_ahead").isEmpty() ? "0" : r.get("arrive_ahead"));
        event.put("home_away", r.get("home_away"));
        event.put("uniform", r.get("uniform"));
        event.put("description", r.get("description"));
        event.put("max_attendees", String.valueOf(Math.max(parseInt(r.get("max_attendees")), 0)));
        if (r.has("hotel_request")) {
            event.put("has_hotel_request", r.get("hotel_request").equals("1") ? 1 : 0);
            event.put("hotel_request_data", r.get("hotel_request_data"));
        }
    }

    /** The event type's name (AppApiLists' event_types: "1" Game ... "7" Scrimmage ... "10" Online Meeting). */
    private static Object typeName(Store store, Object typeId) {
        Map<String, Object> type = store.find("event_types", "id", typeId);
        return type == null ? "Other" : type.get("name");
    }

    /** The sets of a game as stored: a JSON list of {name ("Set 1"...), us, them}; "" for none. */
    private static String sets(String gameResults) {
        if (gameResults.trim().isEmpty()) {
            return null;
        }
        JsonElement list = JsonParser.parseString(gameResults);
        if (!list.isJsonArray()) {
            throw refuse(400, "game_results must be a list");
        }
        com.google.gson.JsonArray named = new com.google.gson.JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject set = element.getAsJsonObject().deepCopy();
            if (!set.has("name")) {
                set.addProperty("name", "Set " + (named.size() + 1));
            }
            named.add(set);
        }
        return named.toString();
    }

    private static Map<String, Object> row(Store store, String table, String id) {
        return find(store, table, id, (table.equals("opponents") ? "Opponent" : "Location") + " not found");
    }

    /** The events of the event's series (from the event on, or all of them). */
    private static List<Map<String, Object>> series(Store store, Map<String, Object> event, boolean fromThisOn) {
        String parent = "0".equals(String.valueOf(event.get("parent_event_id"))) ? String.valueOf(event.get("id"))
                : String.valueOf(event.get("parent_event_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> other : store.table("events")) {
            boolean inSeries = String.valueOf(other.get("id")).equals(parent) || String.valueOf(other.get("parent_event_id")).equals(parent);
            if (inSeries && (!fromThisOn || String.valueOf(other.get("start")).compareTo(String.valueOf(event.get("start"))) >= 0)) {
                list.add(other);
            }
        }
        return list;
    }

    private static String lastOfSeries(Store store, Map<String, Object> event) {
        String last = String.valueOf(event.get("start"));
        for (Map<String, Object> other : series(store, event, false)) {
            if (String.valueOf(other.get("start")).compareTo(last) > 0) {
                last = String.valueOf(other.get("start"));
            }
        }
        return last.substring(0, 10);
    }

    /**
     * The live score board's running score of a game at a time of a period: a goal of ours more
     * is a goal to name later on the scoring summary, one less takes back the latest. Returns the
     * game score row.
     */
    public static Map<String, Object> liveScore(Store store, Map<String, Object> event, Object intervalId, String time,
                                                int us, int them, String timerDirection) {
        List<Map<String, Object>> goals = new ArrayList<>(store.filter("scoring_summaries", "calendar_event_id", event.get("id")));
        goals.removeIf(g -> !"active".equals(g.get("status")));
        for (int n = goals.size(); n < us; n++) {
            store.insert("scoring_summaries", map("calendar_event_id", event.get("id"), "sport_interval_id", intervalId,
                    "goal_type_id", "", "goal_player_id", "", "assist1_player_id", "", "assist2_player_id", "",
                    "status", "active", "timer_direction", timerDirection, "time", time));
        }
        for (int n = goals.size() - 1; n >= us; n--) {
            goals.get(n).put("status", "deleted");
        }
        Map<String, Object> score = score(store, event.get("id"));
        score.put("us", String.valueOf(us));
        score.put("them", String.valueOf(them));
        return score;
    }

    /** The game score row of the event (made empty on first use). */
    public static Map<String, Object> score(Store store, Object eventId) {
        Map<String, Object> score = store.find("game_scores", "event_id", eventId);
        if (score == null) {
            score = store.insert("game_scores", map("event_id", eventId, "result", null, "result_type", null,
                    "us", null, "them", null, "notes", null, "include", null, "game_results", null));
        }
        return score;
    }

    /** The team's record "wins-losses-ties" over its games with a result that count. */
    static String record(Store store, Object teamId) {
        int[] record = new int[3];
        for (Map<String, Object> event : store.filter("events", "team_id", teamId)) {
            Map<String, Object> score = store.find("game_scores", "event_id", event.get("id"));
            boolean game = isGame(event);
            if (game && score != null && score.get("result") != null && !Integer.valueOf(0).equals(score.get("include"))) {
                record["win".equals(score.get("result")) ? 0 : "loss".equals(score.get("result")) ? 1 : 2]++;
            }
        }
        return record[0] + "-" + record[1] + "-" + record[2];
    }

    static void updateRecord(Store store, Object teamId) {
        Map<String, Object> team = store.find("teams", "id", teamId);
        if (team != null) {
            team.put("record", record(store, teamId));
        }
    }

    /** Past games without a result of the teams the user runs that keep score. */
    private static int unsetScores(Store store, List<String> teamIds, Object userId) {
        int count = 0;
        String now = now();
        for (String teamId : teamIds) {
            Map<String, Object> team = store.find("teams", "id", teamId);
            if (team == null || !TeamApi.isAdmin(TeamApi.memberOf(store, teamId, userId)) || Integer.valueOf(0).equals(team.get("keeps_score"))) {
                continue;
            }
            for (Map<String, Object> event : store.filter("events", "team_id", teamId)) {
                boolean game = isGame(event);
                Map<String, Object> score = store.find("game_scores", "event_id", event.get("id"));
                if (game && "active".equals(event.get("status")) && String.valueOf(event.get("end")).compareTo(now) < 0
                        && (score == null || score.get("result") == null)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The league game's score from the team's side, as the league keeps it (home and away). */
    static void submitToLeague(Store store, Map<String, Object> event, int ours, int theirs, Object resultType) {
        Map<String, Object> game = store.find("association_events", "id", event.get("association_event_id"));
        if (game == null) {
            throw refuse(400, "This game is not part of a league");
        }
        boolean home = String.valueOf(game.get("home_team_id")).equals(String.valueOf(event.get("team_id")));
        game.put("home_score", String.valueOf(home ? ours : theirs));
        game.put("away_score", String.valueOf(home ? theirs : ours));
        // a later submission (the app asks before it sends one again) replaces the earlier one
        store.table("league_results").removeIf(l -> String.valueOf(l.get("association_event_id")).equals(String.valueOf(game.get("id"))));
        store.insert("league_results", map("association_event_id", game.get("id"), "team_id", event.get("team_id"),
                "result_type", String.valueOf(resultType), "counts_toward_record", "1"));
    }

    static Map<String, Object> leagueGame(Store store, Object id) {
        return find(store, "association_events", id, "This event is not a league game");
    }

    /** Whether the league game has its result. */
    static boolean played(Map<String, Object> game) {
        return !String.valueOf(valueOr(game.get("home_score"), "")).isEmpty() && !String.valueOf(valueOr(game.get("away_score"), "")).isEmpty();
    }

    private static String associationName(Store store, Object associationId) {
        Map<String, Object> association = store.find("associations", "id", associationId);
        return association == null ? "" : String.valueOf(association.get("name"));
    }

    static Map<String, Object> plan() {
        return map("photo_gallery", "1", "storage_limit_bytes", "1073741824", "player_availability", "1");
    }

    private static Object ownerEmail(Store store, Map<String, Object> team) {
        Map<String, Object> owner = store.find("users", "id", team.get("owner_user_id"));
        return owner == null ? "" : owner.get("email");
    }

    private static List<Map<String, Object>> activeMembers(Store store, Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> member : store.filter("team_users", "user_id", userId)) {
            if ("active".equals(member.get("status")) && store.find("teams", "id", member.get("team_id")) != null) {
                list.add(member);
            }
        }
        return list;
    }

    private static Map<String, Object> checkinOf(Store store, Object gameId, Object teamId, Object playerId) {
        for (Map<String, Object> checkin : store.filter("checkins", "association_event_id", gameId)) {
            if (String.valueOf(checkin.get("team_id")).equals(String.valueOf(teamId))
                    && String.valueOf(checkin.get("player_id")).equals(String.valueOf(playerId))) {
                return checkin;
            }
        }
        return null;
    }

    static Map<String, Object> nonTeamEvent(Store store, Map<String, Object> event) {
        Map<String, Object> location = store.find("locations", "id", event.get("location_id"));
        return map("AssociationNonTeamEvent", event,
                "Location", location != null ? location : map("id", "0", "name", "TBD", "full_address", "", "lat", null, "lng", null),
                "Association", map("id", event.get("association_id"), "name", associationName(store, event.get("association_id"))));
    }

    private static String teamName(Store store, Object teamId) {
        Map<String, Object> team = store.find("teams", "id", teamId);
        return team == null ? "" : String.valueOf(team.get("name"));
    }

    private static Map<String, Object> matchupTeam(Store store, Object teamId) {
        Map<String, Object> team = find(store, "teams", teamId, "Team not found");
        return map("id", team.get("id"), "original_team_name", team.get("name"), "initials", team.get("initials"),
                "imageUrl", logo(team));
    }

    /** for, against, games, wins, losses, ties. */
    private static void tally(int[] row, int scored, int conceded) {
        row[0] += scored;
        row[1] += conceded;
        row[scored > conceded ? 3 : scored < conceded ? 4 : 5]++;
    }

    private static Map<String, Object> compare(double home, double away) {
        double total = home + away;
        return map("home", String.format(Locale.ENGLISH, "%.1f", home), "away", String.format(Locale.ENGLISH, "%.1f", away),
                "home_percent", String.valueOf(total == 0 ? 50 : Math.round(home * 100 / total)),
                "away_percent", String.valueOf(total == 0 ? 50 : Math.round(away * 100 / total)),
                "total", String.format(Locale.ENGLISH, "%.1f", total));
    }

    /** The team's place by points (2 a win, 1 a tie), "N/A" without games. */
    private static String rank(Map<Object, int[]> table, Object teamId) {
        int[] mine = table.get(String.valueOf(teamId));
        if (mine == null) {
            return "N/A";
        }
        int place = 1;
        for (int[] other : table.values()) {
            if (other[3] * 2 + other[5] > mine[3] * 2 + mine[5]) {
                place++;
            }
        }
        return String.valueOf(place);
    }

    private static boolean involves(Map<String, Object> game, Object teamId) {
        return String.valueOf(game.get("home_team_id")).equals(String.valueOf(teamId))
                || String.valueOf(game.get("away_team_id")).equals(String.valueOf(teamId));
    }

    private static boolean pair(Map<String, Object> game, Object a, Object b) {
        return involves(game, a) && involves(game, b);
    }

    /** "w", "l" or "t" of the team in the game. */
    private static String outcome(Map<String, Object> game, Object teamId) {
        int home = parseInt(String.valueOf(game.get("home_score")));
        int away = parseInt(String.valueOf(game.get("away_score")));
        int mine = String.valueOf(game.get("home_team_id")).equals(String.valueOf(teamId)) ? home - away : away - home;
        return mine > 0 ? "w" : mine < 0 ? "l" : "t";
    }

    private static String lastTen(List<Map<String, Object>> played, Object teamId) {
        int[] counts = new int[3];
        int n = 0;
        for (Map<String, Object> game : played) {
            if (involves(game, teamId) && n++ < 10) {
                counts["w".equals(outcome(game, teamId)) ? 0 : "l".equals(outcome(game, teamId)) ? 1 : 2]++;
            }
        }
        return counts[0] + "-" + counts[1] + "-" + counts[2];
    }

    private static Map<String, Object> streak(List<Map<String, Object>> played, Object teamId) {
        String type = "";
        int length = 0;
        for (Map<String, Object> game : played) {
            if (!involves(game, teamId)) {
                continue;
            }
            String outcome = outcome(game, teamId);
            if (type.isEmpty() || type.equals(outcome)) {
                type = outcome;
                length++;
            } else {
                break;
            }
        }
        return map("streak_type", type, "streak_length", length == 0 ? "N/A" : String.valueOf(length));
    }

    private static List<Object> lastFive(Store store, List<Map<String, Object>> played, Object teamId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> game : played) {
            if (involves(game, teamId) && list.size() < 5) {
                list.add(gameSummary(store, game));
            }
        }
        return list;
    }

    private static Map<String, Object> gameSummary(Store store, Map<String, Object> game) {
        int home = parseInt(String.valueOf(game.get("home_score")));
        int away = parseInt(String.valueOf(game.get("away_score")));
        Map<String, Object> homeTeam = store.find("teams", "id", game.get("home_team_id"));
        Map<String, Object> awayTeam = store.find("teams", "id", game.get("away_team_id"));
        return map("date", game.get("start"), "association_event_id", game.get("id"),
                "winner", home > away ? "home" : home < away ? "away" : "tie",
                "home", map("name", homeTeam == null ? "" : homeTeam.get("name"), "imageUrl", logo(homeTeam),
                        "score", String.valueOf(home)),
                "away", map("name", awayTeam == null ? "" : awayTeam.get("name"), "imageUrl", logo(awayTeam),
                        "score", String.valueOf(away)));
    }

    /** The team's logo, or the default one for a team without a logo. */
    private static String logo(Map<String, Object> team) {
        String url = team == null ? "" : String.valueOf(valueOr(team.get("imageUrl"), ""));
        return url.isEmpty() ? TeamApi.DEFAULT_TEAM_IMAGE : url;
    }

    private static String signed(int value) {
        return value > 0 ? "+" + value : String.valueOf(value);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static Object valueOr(Object value, Object otherwise) {
        return value == null ? otherwise : value;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static Calendar calendar(String dateTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime));
            return calendar;
        } catch (ParseException e) {
            throw refuse(400, "Dates are written yyyy-MM-dd and times HH:mm:ss");
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }
}
