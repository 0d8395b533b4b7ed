/*
 * Serves the league pages from the shared Store: each endpoint reads its parameters from the
 * Request, finds rows through the private reading helpers and returns nested maps built with
 * map(), while the public static helpers let callers add leagues, seasons, divisions, entries,
 * games, results and per-game statistics before those endpoints are called. An unknown
 * organization or team ends the call with a 404 refusal. Team lists, schedules and scores are
 * always paged, and stats only when a limit is given; an empty or non-numeric page or limit counts
 * as 1, and next_page is always the asked page plus one. Standings rank teams by points (two per
 * win, one per tie), then wins, goal difference and goals for, all highest first, and finally by
 * name A to Z.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the association_section_api endpoints of the league pages (an
 * organization's details, teams, schedule, scores, standings and stats, and a league team's page
 * and roster). Standings, records and stat leaders are computed from the stored games and player
 * results; nothing is canned.
 *
 * Tables (league data is the league's own, made by its admins outside the app; the tests and the
 * start command fill it through the helpers below):
 * <ul>
 * <li>associations: the "Association" object of AssociationJsonUtils: id, name, logo_url, website,
 * phone, primary_color, header_color, text_color, background_color.</li>
 * <li>association_seasons: the "AssociationSeason" object: id, association_id, name, sport_id,
 * start_date, end_date ("yyyy-MM-dd").</li>
 * <li>divisions: id, season_id, value (the name, the app's key), standings ("1" when the division
 * keeps standings).</li>
 * <li>association_teams: a team's place in a season: id, team_id (a teams row, whose
 * association_id is set to the league's), association_id, season_id, division_id.</li>
 * <li>association_events: a league game: id, association_id, season_id, division_id, event_title,
 * start, end ("yyyy-MM-dd HH:mm:ss"), home_team_id, away_team_id, home_score, away_score (both ""
 * until the result is in; a submitted result fills them).</li>
 * <li>statistic_groups (reference data): the "StatisticGroup" object: id, name, sport_id ("0" for
 * every sport), type.</li>
 * <li>statistics (reference data): the "Statistic" object: id, statistic_group_id, name,
 * abbreviation, sport_id, decimal_places, description.</li>
 * <li>player_statistics: one player's value of one statistic in one game: id,
 * association_event_id, player_id (a players row), team_id, statistic_id, value.</li>
 * </ul>
 */
public class AssociationSectionApi extends Service {
    /** What a league page shows for a team or person without a picture (the app needs a path). */
    public static final String NO_PICTURE = "android.resource://com.norsatia.sportTeamApp/drawable/placeholder_image";

    private static final String[][] STANDING_COLUMNS = {
            {"GP", "Games played", "number"}, {"W", "Wins", "number"}, {"L", "Losses", "number"},
            {"T", "Ties", "number"}, {"PTS", "Points", "number"}, {"GF", "Goals for", "number"},
            {"GA", "Goals against", "number"}, {"DIFF", "Goal difference", "number"},
            {"STRK", "Streak", "streak"}};

    public AssociationSectionApi() {
        super("association_section_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("statistic_groups", map("id", "1", "name", "Scoring", "sport_id", "0", "type", "player"));
        store.insert("statistic_groups", map("id", "2", "name", "Discipline", "sport_id", "0", "type", "player"));
        store.insert("statistics", statistic("1", "Goals", "G"));
        store.insert("statistics", statistic("1", "Assists", "A"));
        store.insert("statistics", statistic("2", "Penalty minutes", "PIM"));
    }

    private static Map<String, Object> statistic(String groupId, String name, String abbreviation) {
        return map("statistic_group_id", groupId, "name", name, "abbreviation", abbreviation, "sport_id", "0",
                "decimal_places", 0, "description", name);
    }

    // ---- endpoints ----

    /** The organization page's frame: seasons, divisions, standings divisions, stat groups, tabs. */
    public Object getOrganizationDetails(Request r) {
        Map<String, Object> association = association(r.store, r.need("association_id"));
        List<Map<String, Object>> seasons = seasons(r.store, association.get("id"));
        if (seasons.isEmpty()) {
            throw refuse(404, "This organization has no seasons");
        }
        Map<String, Object> season = seasons.get(0);
        for (Map<String, Object> s : seasons) {
            if (s.get("id").equals(r.get("season_id"))) {
                season = s;
            }
        }
        List<Map<String, Object>> divisions = r.store.filter("divisions", "season_id", season.get("id"));
        String division = divisions.isEmpty() ? "0" : String.valueOf(divisions.get(0).get("id"));
        Map<String, Object> place = place(r.store, r.get("team_id"), season.get("id"));
        if (place != null) {
            division = String.valueOf(place.get("division_id"));
        }

        List<Object> seasonList = new ArrayList<>();
        Map<String, Object> divisionsBySeason = new LinkedHashMap<>();
        Map<String, Object> standingsBySeason = new LinkedHashMap<>();
        Map<String, Object> groupsBySeason = new LinkedHashMap<>();
        for (Map<String, Object> s : seasons) {
            seasonList.add(map("AssociationSeason", s, "Association", association));
            List<Object> all = new ArrayList<>();
            List<Object> withStandings = new ArrayList<>();
            for (Map<String, Object> d : r.store.filter("divisions", "season_id", s.get("id"))) {
                all.add(map("id", d.get("id"), "value", d.get("value")));
                if ("1".equals(d.get("standings"))) {
                    withStandings.add(map("id", d.get("id"), "value", d.get("value")));
                }
            }
            divisionsBySeason.put(String.valueOf(s.get("id")), all);
            standingsBySeason.put(String.valueOf(s.get("id")), withStandings);
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> g : statisticGroups(r.store, s.get("sport_id"))) {
                groups.add(map("StatisticGroup", g));
            }
            groupsBySeason.put(String.valueOf(s.get("id")), groups);
        }
        return map("Association", association,
                "default_season_id", season.get("id"),
                "default_structure_id", division,
                "Seasons", seasonList,
                "SeasonDivisionStructures", divisionsBySeason,
                "SeasonStandingsDivisionStructures", standingsBySeason,
                "SeasonStatisticGroups", groupsBySeason,
                "tabs", List.of(tab("schedule", "Schedule"), tab("scores", "Scores"), tab("standings", "Standings"),
                        tab("stats", "Stats"), tab("teams", "Teams")));
    }

    /** payload.Teams[] of a division in a season, by name, a page at a time. */
    public Object getAssociationTeams(Request r) {
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> place : places(r.store, r.need("season_id"), r.need("divisions"))) {
            Map<String, Object> team = r.store.find("teams", "id", place.get("team_id"));
            if (team != null) {
                teams.add(team);
            }
        }
        teams.sort(Comparator.comparing(t -> String.valueOf(t.get("name")).toLowerCase()));
        List<Object> entries = new ArrayList<>();
        for (Map<String, Object> team : page(teams, r)) {
            entries.add(map("Team", teamView(team)));
        }
        return map("Teams", entries, "next_page", nextPage(r), "recordsTotal", teams.size());
    }

    /** Games still to play (no result yet), soonest first: a division's or, with team_id, a team's. */
    public Object getSchedule(Request r) {
        List<Map<String, Object>> games = games(r);
        games.removeIf(AssociationSectionApi::played);
        games.sort(Comparator.comparing(g -> String.valueOf(g.get("start"))));
        return eventPage(r, games);
    }

    /** Games with a result, latest first: a division's or, with team_id, a team's. */
    public Object getScores(Request r) {
        List<Map<String, Object>> games = games(r);
        games.removeIf(g -> !played(g));
        games.sort(Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("start"))).reversed());
        return eventPage(r, games);
    }

    /** A division's table, computed from its played games; the user's teams are marked current. */
    public Object getStandings(Request r) {
        Set<String> mine = new HashSet<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", r.get("user_id"))) {
            mine.add(String.valueOf(member.get("team_id")));
        }
        return standings(r.store, r.need("season_id"), r.need("divisions"), mine);
    }

    /**
     * One row per player (the division's, or with team_id the team's) with games played and the
     * totals of each statistic of the group, sorted on the column asked for; the first page starts
     * with the header row, which recordsTotal counts.
     */
    public Object getStats(Request r) {
        String seasonId = r.need("season_id");
        List<Map<String, Object>> stats = new ArrayList<>();
        String group = r.get("stat_group");
        for (Map<String, Object> s : r.store.table("statistics")) {
            if (group.isEmpty() || group.equals("all") || group.equals(s.get("statistic_group_id"))) {
                stats.add(s);
            }
        }
        List<Map<String, Object>> teams = new ArrayList<>();
        if (!r.get("team_id").isEmpty()) {
            teams.add(team(r.store, r.get("team_id")));
        } else {
            for (Map<String, Object> place : places(r.store, seasonId, r.need("divisions"))) {
                teams.add(team(r.store, place.get("team_id")));
            }
        }

        List<List<Object>> rows = new ArrayList<>();
        for (Map<String, Object> team : teams) {
            for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
                if (!"1".equals(player.get("is_player"))) {
                    continue;
                }
                List<Object> row = new ArrayList<>();
                row.add(player);
                row.add(team);
                row.add(gamesPlayed(r.store, seasonId, player.get("id")));
                for (Map<String, Object> s : stats) {
                    row.add(total(r.store, seasonId, player.get("id"), s.get("id")));
                }
                rows.add(row);
            }
        }
        int column = number(r.get("sort_column"));
        // column 0 is the player, 1 the team (both by name), then games played and the statistics
        Comparator<List<Object>> order = column >= 2 && column < 2 + stats.size() + 1
                ? Comparator.comparingInt(row -> (Integer) row.get(column))
                : Comparator.comparing(row -> String.valueOf(((Map<?, ?>) row.get(column == 1 ? 1 : 0)).get("name")).toLowerCase());
        rows.sort("desc".equalsIgnoreCase(r.get("sort_direction")) ? order.reversed() : order);

        List<Object> out = new ArrayList<>();
        boolean firstPage = number(r.get("page")) <= 1;
        if (firstPage) {
            List<Object> header = new ArrayList<>();
            header.add(statCell("header", map("stat_abbreviation", "Player")));
            header.add(statCell("header", map("stat_abbreviation", "Team")));
            header.add(statCell("header", map("stat_abbreviation", "GP")));
            for (Map<String, Object> s : stats) {
                header.add(statCell("header", map("stat_abbreviation", s.get("abbreviation"))));
            }
            out.add(header);
        }
        List<List<Object>> shown = r.has("limit") ? page(rows, r) : rows;
        for (List<Object> row : shown) {
            Map<?, ?> player = (Map<?, ?>) row.get(0);
            List<Object> cells = new ArrayList<>();
            cells.add(statCell("stat", map("type", "player", "Player", map("id", player.get("id"),
                    "name", player.get("name"), "team_id", player.get("team_id"), "position", player.get("position"),
                    "jersey_number", player.get("jersey_number")))));
            cells.add(statCell("stat", map("type", "team", "Team", map("id", ((Map<?, ?>) row.get(1)).get("id"),
                    "original_team_name", ((Map<?, ?>) row.get(1)).get("name")))));
            for (int i = 2; i < row.size(); i++) {
                cells.add(statCell("stat", map("type", "stat", "value", String.valueOf(row.get(i)))));
            }
            out.add(cells);
        }
        return map("stats", out, "next_page", nextPage(r), "recordsTotal", rows.size() + 1);
    }

    /** A league team's page: record, last and next game, its division's table, stat leaders, tabs. */
    public Object getTeamDetails(Request r) {
        Map<String, Object> team = team(r.store, r.need("team_id"));
        Map<String, Object> season = r.store.find("association_seasons", "id", r.need("season_id"));
        Map<String, Object> place = place(r.store, team.get("id"), r.get("season_id"));
        if (season == null || place == null) {
            throw refuse(404, "This team does not play in this season");
        }
        Map<String, Object> association = association(r.store, season.get("association_id"));
        Map<String, Object> division = r.store.find("divisions", "id", place.get("division_id"));
        List<Map<String, Object>> games = teamGames(r.store, season.get("id"), team.get("id"));
        games.sort(Comparator.comparing(g -> String.valueOf(g.get("start"))));
        Map<String, Object> last = null;
        Map<String, Object> next = null;
        for (Map<String, Object> game : games) {
            if (played(game)) {
                last = game;
            } else if (next == null) {
                next = game;
            }
        }

        Map<String, Object> payload = map(
                "Team", map("id", team.get("id"), "original_team_name", team.get("name"), "initials", team.get("initials"),
                        "imageUrl", picture(team.get("imageUrl")), "record", record(r.store, season.get("id"), team.get("id")),
                        "division_structure", division == null ? "" : division.get("value")),
                "Season", map("id", season.get("id"), "name", season.get("name"), "sport_id", season.get("sport_id")),
                "Association", association,
                "tabs", List.of(tab("home", "Home"), tab("roster", "Roster"), tab("schedule", "Schedule"),
                        tab("scores", "Scores"), tab("stats", "Stats")));
        if (last != null) {
            payload.put("last_game", event(r.store, last));
        }
        if (next != null) {
            payload.put("next_game", event(r.store, next));
        }
        if (division != null && "1".equals(division.get("standings"))) {
            payload.putAll(standings(r.store, season.get("id"), division.get("id"), Set.of(String.valueOf(team.get("id")))));
        }
        payload.put("stat_leaders", statLeaders(r.store, season, team));
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : statisticGroups(r.store, season.get("sport_id"))) {
            groups.add(map("StatisticGroup", g));
        }
        payload.put("stat_groups", groups);
        return payload;
    }

    /** payload.players[] and coaches[] of a league team, each {Player}. */
    public Object getTeamRoster(Request r) {
        Map<String, Object> team = team(r.store, r.need("team_id"));
        List<Object> players = new ArrayList<>();
        List<Object> coaches = new ArrayList<>();
        for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
            Map<String, Object> view = new LinkedHashMap<>(player);
            view.put("imageUrl", picture(player.get("imageUrl")));
            ("1".equals(player.get("is_player")) ? players : coaches).add(map("Player", view));
        }
        return map("players", players, "coaches", coaches);
    }

    // ---- shared helpers (tests and other handlers fill the league through these) ----

    public static Map<String, Object> newAssociation(Store store, String name) {
        return store.insert("associations", map("name", name, "logo_url", NO_PICTURE, "website", "",
                "phone", "", "primary_color", "#1B3A6B", "header_color", "#1B3A6B", "text_color", "#FFFFFF",
                "background_color", "#FFFFFF"));
    }

    public static Map<String, Object> newSeason(Store store, Map<String, Object> association, String name, String sportId,
                                                String startDate, String endDate) {
        return store.insert("association_seasons", map("association_id", association.get("id"), "name", name,
                "sport_id", sportId, "start_date", startDate, "end_date", endDate));
    }

    public static Map<String, Object> newDivision(Store store, Map<String, Object> season, String name, boolean standings) {
        return store.insert("divisions", map("season_id", season.get("id"), "value", name, "standings", standings ? "1" : "0"));
    }

    /** Enters the team (a teams row) in the division for its season. */
    public static Map<String, Object> enter(Store store, Map<String, Object> team, Map<String, Object> division) {
        Map<String, Object> season = store.find("association_seasons", "id", division.get("season_id"));
        team.put("association_id", season.get("association_id"));
        return store.insert("association_teams", map("team_id", team.get("id"), "association_id",
                season.get("association_id"), "season_id", season.get("id"), "division_id", division.get("id")));
    }

    /** A game of the division; the result stays empty until one is recorded. */
    public static Map<String, Object> newGame(Store store, Map<String, Object> division, Map<String, Object> home,
                                              Map<String, Object> away, String start) {
        Map<String, Object> season = store.find("association_seasons", "id", division.get("season_id"));
        return store.insert("association_events", map("association_id", season.get("association_id"),
                "season_id", season.get("id"), "division_id", division.get("id"),
                "event_title", home.get("name") + " vs " + away.get("name"), "start", start, "end", start,
                "home_team_id", home.get("id"), "away_team_id", away.get("id"), "home_score", "", "away_score", ""));
    }

    public static void recordResult(Map<String, Object> game, int homeScore, int awayScore) {
        game.put("home_score", String.valueOf(homeScore));
        game.put("away_score", String.valueOf(awayScore));
    }

    /** A player's value of a statistic (by abbreviation) in a game. */
    public static Map<String, Object> recordStat(Store store, Map<String, Object> game, Map<String, Object> player,
                                                 String abbreviation, int value) {
        Map<String, Object> statistic = store.find("statistics", "abbreviation", abbreviation);
        return store.insert("player_statistics", map("association_event_id", game.get("id"), "player_id", player.get("id"),
                "team_id", player.get("team_id"), "statistic_id", statistic.get("id"), "value", String.valueOf(value)));
    }

    /**
     * The data of the dashboard's organizations_card for a team: for each league it plays in,
     * {Association, Seasons[{AssociationSeason, Association}]}, keyed by the league's id.
     */
    public static Map<String, Object> organizationsCard(Store store, Object teamId) {
        Map<String, Object> card = new LinkedHashMap<>();
        for (Map<String, Object> place : store.filter("association_teams", "team_id", teamId)) {
            Map<String, Object> association = association(store, place.get("association_id"));
            List<Object> seasons = new ArrayList<>();
            for (Map<String, Object> season : seasons(store, association.get("id"))) {
                seasons.add(map("AssociationSeason", season, "Association", association));
            }
            card.put(String.valueOf(association.get("id")), map("Association", association, "Seasons", seasons));
        }
        return card;
    }

    // ---- computing ----

    private static Map<String, Object> standings(Store store, Object seasonId, Object divisionId, Set<String> current) {
        List<Map<String, Object>> table = new ArrayList<>();
        for (Map<String, Object> place : places(store, seasonId, divisionId)) {
            Map<String, Object> team = team(store, place.get("team_id"));
            int[] line = new int[6]; // wins, losses, ties, goals for, goals against, games
            String streakType = "";
            int streak = 0;
            List<Map<String, Object>> games = teamGames(store, seasonId, team.get("id"));
            games.sort(Comparator.comparing(g -> String.valueOf(g.get("start"))));
            for (Map<String, Object> game : games) {
                if (!played(game)) {
                    continue;
                }
                boolean home = String.valueOf(team.get("id")).equals(String.valueOf(game.get("home_team_id")));
                int us = number(game.get(home ? "home_score" : "away_score"));
                int them = number(game.get(home ? "away_score" : "home_score"));
                String outcome = us > them ? "w" : us < them ? "l" : "t";
                line[us > them ? 0 : us < them ? 1 : 2]++;
                line[3] += us;
                line[4] += them;
                line[5]++;
                streak = outcome.equals(streakType) ? streak + 1 : 1;
                streakType = outcome;
            }
            table.add(map("team", team, "line", line, "streak_type", streakType, "streak", streak));
        }
        table.sort(Comparator.comparingInt((Map<String, Object> t) -> points((int[]) t.get("line")))
                .thenComparingInt(t -> ((int[]) t.get("line"))[0])
                .thenComparingInt(t -> ((int[]) t.get("line"))[3] - ((int[]) t.get("line"))[4])
                .thenComparingInt(t -> ((int[]) t.get("line"))[3]).reversed()
                .thenComparing(t -> String.valueOf(((Map<?, ?>) t.get("team")).get("name")).toLowerCase()));

        List<Object> columns = new ArrayList<>();
        List<Object> header = new ArrayList<>();
        header.add(map("column_type", "header", "value", "Team", "current_team", 0));
        for (int i = 0; i < STANDING_COLUMNS.length; i++) {
            columns.add(map("id", String.valueOf(i + 1), "column_name", STANDING_COLUMNS[i][1],
                    "column_type", STANDING_COLUMNS[i][2], "abbreviation", STANDING_COLUMNS[i][0], "sort_order", i + 1));
            header.add(map("column_type", "header", "value", STANDING_COLUMNS[i][0], "current_team", 0));
        }
        List<Object> rows = new ArrayList<>();
        rows.add(header);
        for (Map<String, Object> entry : table) {
            Map<?, ?> team = (Map<?, ?>) entry.get("team");
            int[] l = (int[]) entry.get("line");
            int mark = current.contains(String.valueOf(team.get("id"))) ? 1 : 0;
            List<Object> row = new ArrayList<>();
            row.add(map("column_type", "team", "current_team", mark, "value", map("team_id", team.get("id"),
                    "team_name", team.get("name"), "team_icon", picture(team.get("imageUrl")))));
            for (int value : new int[]{l[5], l[0], l[1], l[2], points(l), l[3], l[4], l[3] - l[4]}) {
                row.add(map("column_type", "number", "current_team", mark, "value", String.valueOf(value)));
            }
            row.add(map("column_type", "streak", "current_team", mark, "value", map(
                    "streak_length", String.valueOf(entry.get("streak")), "streak_type", entry.get("streak_type"))));
            rows.add(row);
        }
        return map("standing_columns", columns, "standings", rows);
    }

    private static int points(int[] line) {
        return 2 * line[0] + line[2];
    }

    private static String record(Store store, Object seasonId, Object teamId) {
        int[] wlt = new int[3];
        for (Map<String, Object> game : teamGames(store, seasonId, teamId)) {
            if (played(game)) {
                boolean home = String.valueOf(teamId).equals(String.valueOf(game.get("home_team_id")));
                int us = number(game.get(home ? "home_score" : "away_score"));
                int them = number(game.get(home ? "away_score" : "home_score"));
                wlt[us > them ? 0 : us < them ? 1 : 2]++;
            }
        }
        return wlt[0] + "-" + wlt[1] + "-" + wlt[2];
    }

    /** For each statistic, the team's player with the highest season total (none while all are 0). */
    private static List<Object> statLeaders(Store store, Map<String, Object> season, Map<String, Object> team) {
        List<Object> leaders = new ArrayList<>();
        for (Map<String, Object> group : statisticGroups(store, season.get("sport_id"))) {
            for (Map<String, Object> statistic : store.filter("statistics", "statistic_group_id", group.get("id"))) {
                Map<String, Object> best = null;
                int bestTotal = 0;
                for (Map<String, Object> player : store.filter("players", "team_id", team.get("id"))) {
                    int total = total(store, season.get("id"), player.get("id"), statistic.get("id"));
                    if (total > bestTotal) {
                        best = player;
                        bestTotal = total;
                    }
                }
                if (best != null) {
                    Map<String, Object> player = new LinkedHashMap<>(best);
                    player.put("imageUrl", picture(best.get("imageUrl")));
                    leaders.add(map("Player", player, "PlayerStatistic", map("value", String.valueOf(bestTotal),
                            "season_id", season.get("id"), "Statistic", statistic)));
                }
            }
        }
        return leaders;
    }

    private static int total(Store store, Object seasonId, Object playerId, Object statisticId) {
        int total = 0;
        for (Map<String, Object> value : store.filter("player_statistics", "player_id", playerId)) {
            Map<String, Object> game = store.find("association_events", "id", value.get("association_event_id"));
            if (game != null && String.valueOf(seasonId).equals(String.valueOf(game.get("season_id")))
                    && String.valueOf(statisticId).equals(String.valueOf(value.get("statistic_id")))) {
                total += number(value.get("value"));
            }
        }
        return total;
    }

    private static int gamesPlayed(Store store, Object seasonId, Object playerId) {
        Set<Object> games = new HashSet<>();
        for (Map<String, Object> value : store.filter("player_statistics", "player_id", playerId)) {
            Map<String, Object> game = store.find("association_events", "id", value.get("association_event_id"));
            if (game != null && String.valueOf(seasonId).equals(String.valueOf(game.get("season_id")))) {
                games.add(game.get("id"));
            }
        }
        return games.size();
    }

    // ---- reading ----

    private static Map<String, Object> association(Store store, Object id) {
        Map<String, Object> association = store.find("associations", "id", id);
        if (association == null) {
            throw refuse(404, "Organization not found");
        }
        return association;
    }

    private static Map<String, Object> team(Store store, Object id) {
        Map<String, Object> team = store.find("teams", "id", id);
        if (team == null) {
            throw refuse(404, "Team not found");
        }
        return team;
    }

    /** The association's seasons, the latest first. */
    private static List<Map<String, Object>> seasons(Store store, Object associationId) {
        List<Map<String, Object>> seasons = store.filter("association_seasons", "association_id", associationId);
        seasons.sort(Comparator.comparing((Map<String, Object> s) -> String.valueOf(s.get("start_date"))).reversed());
        return seasons;
    }

    private static List<Map<String, Object>> statisticGroups(Store store, Object sportId) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : store.table("statistic_groups")) {
            if ("0".equals(group.get("sport_id")) || String.valueOf(sportId).equals(group.get("sport_id"))) {
                groups.add(group);
            }
        }
        return groups;
    }

    private static Map<String, Object> place(Store store, Object teamId, Object seasonId) {
        for (Map<String, Object> place : store.filter("association_teams", "team_id", teamId)) {
            if (String.valueOf(seasonId).equals(String.valueOf(place.get("season_id")))) {
                return place;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> places(Store store, Object seasonId, Object divisionId) {
        List<Map<String, Object>> places = new ArrayList<>();
        for (Map<String, Object> place : store.filter("association_teams", "season_id", seasonId)) {
            if (String.valueOf(divisionId).equals(String.valueOf(place.get("division_id")))) {
                places.add(place);
            }
        }
        return places;
    }

    private static List<Map<String, Object>> teamGames(Store store, Object seasonId, Object teamId) {
        List<Map<String, Object>> games = new ArrayList<>();
        for (Map<String, Object> game : store.filter("association_events", "season_id", seasonId)) {
            if (String.valueOf(teamId).equals(String.valueOf(game.get("home_team_id")))
                    || String.valueOf(teamId).equals(String.valueOf(game.get("away_team_id")))) {
                games.add(game);
            }
        }
        return games;
    }

    /** The games a schedule or scores call asks for: a team's (team_id) or a division's. */
    private static List<Map<String, Object>> games(Request r) {
        if (!r.get("team_id").isEmpty()) {
            return teamGames(r.store, r.need("season_id"), team(r.store, r.get("team_id")).get("id"));
        }
        List<Map<String, Object>> games = new ArrayList<>();
        for (Map<String, Object> game : r.store.filter("association_events", "season_id", r.need("season_id"))) {
            if (r.need("divisions").equals(String.valueOf(game.get("division_id")))) {
                games.add(game);
            }
        }
        return games;
    }

    private static boolean played(Map<String, Object> game) {
        return !String.valueOf(game.get("home_score")).isEmpty() && !String.valueOf(game.get("away_score")).isEmpty();
    }

    private static Map<String, Object> eventPage(Request r, List<Map<String, Object>> games) {
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> game : page(games, r)) {
            events.add(event(r.store, game));
        }
        return map("events", events, "next_page", nextPage(r), "recordsTotal", games.size());
    }

    /** A game as AssociationEventJsonUtils reads it; scores and winner only once it is played. */
    private static Map<String, Object> event(Store store, Map<String, Object> game) {
        Map<String, Object> home = team(store, game.get("home_team_id"));
        Map<String, Object> away = team(store, game.get("away_team_id"));
        Map<String, Object> homeSide = map("imageUrl", picture(home.get("imageUrl")));
        Map<String, Object> awaySide = map("imageUrl", picture(away.get("imageUrl")));
        String winner = "";
        if (played(game)) {
            homeSide.put("score", game.get("home_score"));
            awaySide.put("score", game.get("away_score"));
            int h = number(game.get("home_score"));
            int a = number(game.get("away_score"));
            winner = h > a ? "home" : h < a ? "away" : "";
        }
        return map("home", homeSide, "away", awaySide, "winner", winner, "event", map(
                "AssociationEvent", map("id", game.get("id"), "event_title", game.get("event_title"),
                        "season_id", game.get("season_id"), "association_id", game.get("association_id"),
                        "start", game.get("start"), "end", game.get("end"),
                        "HomeTeam", map("Team", teamView(home)), "AwayTeam", map("Team", teamView(away)))));
    }

    /** The team row as a league page shows it (with a picture path). */
    private static Map<String, Object> teamView(Map<String, Object> team) {
        Map<String, Object> view = new LinkedHashMap<>(team);
        view.put("imageUrl", picture(team.get("imageUrl")));
        return view;
    }

    private static Object picture(Object url) {
        return url == null || String.valueOf(url).isEmpty() ? NO_PICTURE : url;
    }

    private static Map<String, Object> tab(String id, String name) {
        return map("id", id, "name", name);
    }

    private static Map<String, Object> statCell(String type, Object value) {
        return map("column_type", type, "value", value);
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int limit = Math.max(number(r.get("limit")), 1);
        int from = (Math.max(number(r.get("page")), 1) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int nextPage(Request r) {
        return Math.max(number(r.get("page")), 1) + 1;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
