package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the challenges_api endpoints of the team challenges (list, view,
 * the template library and badges, create, edit, close, delete, and the players' results).
 *
 * Tables:
 * <ul>
 * <li>challenge_badges (reference data): the "ChallengeBadge" object: id, label, badge_url,
 * default ("1" for the badge a new challenge starts with), sport_id ("0" for every sport).</li>
 * <li>challenge_templates (reference data): the "ChallengeTemplate" object: id, title, sport_id,
 * description, video_link, badge_id, min_age, max_age ("0" no limit), recurring_type ("once",
 * "daily", "weekly", "monthly"), recurrences, validation_type ("self" players mark it complete,
 * "admin" a team admin does).</li>
 * <li>team_challenges: the "RalmeVo" object: id, team_id, parent_id ("0"; each period of a
 * recurring challenge is a row whose parent_id is the challenge's), title, description, video_link,
 * recurring_type, recurrences, current_recurrence, badge_id, validation_type, template_id, start,
 * deadline ("yyyy-MM-dd"), status ("in_progress", "completed", "closed"), created_by.</li>
 * <li>challenge_players: one player's result in a challenge (or period): the "RalmeVoPlayer"
 * object without the viewer's flags: id, team_challenge_id, player_id, player_name,
 * player_image_url, status ("in_progress", "completed", "incomplete"), completed ("yyyy-MM-dd" or
 * null).</li>
 * </ul>
 * A player's results are listed ranked: the completed first, earliest completion first, then the
 * others by name.
 */
public class ChallengesApi extends Service {
    private static final String[] RECURRING = {"once", "daily", "weekly", "monthly"};

    public ChallengesApi() {
        super("challenges_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("challenge_badges", map("label", "Star", "badge_url", AssociationSectionApi.NO_PICTURE, "default", "1", "sport_id", "0"));
        store.insert("challenge_badges", map("label", "Trophy", "badge_url", AssociationSectionApi.NO_PICTURE, "default", "0", "sport_id", "0"));
        store.insert("challenge_badges", map("label", "Golden boot", "badge_url", AssociationSectionApi.NO_PICTURE, "default", "0", "sport_id", "1"));
        store.insert("challenge_templates", template("Juggling 20 touches", "1", "Keep the ball up for 20 touches without letting it drop.",
                "3", "6", "14", "weekly", "4", "self"));
        store.insert("challenge_templates", template("Wall passes", "0", "100 passes against a wall, both feet.",
                "1", "0", "0", "once", "1", "self"));
        store.insert("challenge_templates", template("Sprint ladder", "0", "Five ladder sprints, timed by a coach.",
                "2", "10", "0", "daily", "5", "admin"));
    }

    private static Map<String, Object> template(String title, String sportId, String description, String badgeId,
                                                String minAge, String maxAge, String recurringType, String recurrences,
                                                String validationType) {
        return map("title", title, "sport_id", sportId, "description", description, "video_link", "",
                "badge_id", badgeId, "min_age", minAge, "max_age", maxAge, "recurring_type", recurringType,
                "recurrences", recurrences, "validation_type", validationType);
    }

    // ---- endpoints ----

    /** payload.challenges[]: the team's challenges in progress ("in_progress") or done ("complete"). */
    public Object getAll(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfMember(r, r.need("team_id"));
        boolean inProgress = "in_progress".equals(r.need("status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> challenge : r.store.filter("team_challenges", "team_id", team.get("id"))) {
            if ("0".equals(challenge.get("parent_id")) && inProgress == "in_progress".equals(challenge.get("status"))) {
                rows.add(challenge);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("start"))).reversed());
        List<Object> challenges = new ArrayList<>();
        for (Map<String, Object> challenge : rows) {
            challenges.add(entry(r.store, challenge, user, false));
        }
        return map("challenges", challenges);
    }

    /** payload: one challenge with its players' results, or its periods (Children) with theirs. */
    public Object get(Request r) {
        Map<String, Object> user = r.user();
        teamOfMember(r, r.need("team_id"));
        return entry(r.store, challenge(r, r.need("challenge_id")), user, true);
    }

    /** payload.challenge_templates[] of the team's sport (or the sports asked for) and the ages asked for. */
    public Object getChallengeTemplates(Request r) {
        Map<String, Object> team = teamOfMember(r, r.need("team_id"));
        List<String> sports = new ArrayList<>();
        if (!r.get("sport_ids").isEmpty()) {
            // a JSON array of ids, "-1" standing for the general challenges
            for (String id : r.get("sport_ids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    sports.add("-1".equals(id) ? "0" : id);
                }
            }
        }
        if (sports.isEmpty()) {
            sports.add("0");
            sports.add(String.valueOf(team.get("sport_id")));
        }
        int minAge = number(r.get("min_age"));
        int maxAge = number(r.get("max_age"));
        List<Object> templates = new ArrayList<>();
        for (Map<String, Object> template : r.store.table("challenge_templates")) {
            int from = number(template.get("min_age"));
            int to = number(template.get("max_age"));
            boolean ages = (maxAge <= 0 || from <= maxAge) && (minAge <= 0 || to == 0 || to >= minAge);
            if (sports.contains(String.valueOf(template.get("sport_id"))) && ages) {
                Map<String, Object> sport = r.store.find("sports", "id", template.get("sport_id"));
                templates.add(map("ChallengeTemplate", template, "ChallengeBadge", badge(r.store, template.get("badge_id")),
                        "Sport", map("name", sport == null ? "General" : sport.get("name"))));
            }
        }
        return map("challenge_templates", templates);
    }

    /** payload.badges[] a challenge of the team can award. */
    public Object getBadges(Request r) {
        Map<String, Object> team = teamOfMember(r, r.need("team_id"));
        List<Object> badges = new ArrayList<>();
        for (Map<String, Object> badge : r.store.table("challenge_badges")) {
            if ("0".equals(badge.get("sport_id")) || String.valueOf(team.get("sport_id")).equals(badge.get("sport_id"))) {
                badges.add(map("ChallengeBadge", badge));
            }
        }
        return map("badges", badges);
    }

    /** A new challenge of the team (a team admin's), open to every player of its roster. */
    public Object add(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = teamOfAdmin(r, r.need("team_id"));
        Map<String, Object> challenge = r.store.insert("team_challenges", map("team_id", team.get("id"), "parent_id", "0",
                "template_id", r.get("template_id").isEmpty() ? "0" : r.get("template_id"), "start", today(0),
                "status", "in_progress", "current_recurrence", 0, "created_by", user.get("id")));
        setFields(r, challenge);
        if (!"once".equals(challenge.get("recurring_type"))) {
            startPeriod(r.store, challenge, 1);
        } else {
            addPlayers(r.store, challenge);
        }
        return entry(r.store, challenge, user, false);
    }

    /** The challenge's name, description, link, badge, validation and timing, as edited. */
    public Object edit(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> challenge = challenge(r, r.need("challenge_id"));
        teamOfAdmin(r, challenge.get("team_id"));
        if (!"in_progress".equals(challenge.get("status"))) {
            throw refuse(409, "This challenge is closed");
        }
        setFields(r, challenge);
        return entry(r.store, challenge, user, false);
    }

    /** Closes the challenge and its open period; results not completed become incomplete. */
    public Object closeChallenge(Request r) {
        Map<String, Object> challenge = challenge(r, r.need("challenge_id"));
        teamOfAdmin(r, challenge.get("team_id"));
        List<Map<String, Object>> records = new ArrayList<>(r.store.filter("team_challenges", "parent_id", challenge.get("id")));
        records.add(challenge);
        for (Map<String, Object> record : records) {
            if ("in_progress".equals(record.get("status"))) {
                record.put("status", "closed");
                for (Map<String, Object> result : r.store.filter("challenge_players", "team_challenge_id", record.get("id"))) {
                    if (!"completed".equals(result.get("status"))) {
                        result.put("status", "incomplete");
                    }
                }
            }
        }
        return map("challenge_id", challenge.get("id"));
    }

    /** Removes the challenge, its periods and their results. */
    public Object delete(Request r) {
        Map<String, Object> challenge = challenge(r, r.need("challenge_id"));
        teamOfAdmin(r, challenge.get("team_id"));
        List<Map<String, Object>> records = new ArrayList<>(r.store.filter("team_challenges", "parent_id", challenge.get("id")));
        records.add(challenge);
        for (Map<String, Object> record : records) {
            r.store.table("challenge_players").removeAll(r.store.filter("challenge_players", "team_challenge_id", record.get("id")));
            r.store.table("team_challenges").remove(record);
        }
        return map("challenge_id", challenge.get("id"));
    }

    /**
     * Records one player's result in a challenge (or period): payload [RalmeVoPlayer]. A team admin
     * may set any player's; a player admin only their own players', in a challenge players mark
     * complete themselves; otherwise the reply carries payload.errors.challenge.
     */
    public Object setPlayerChallengeStatus(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> record = challenge(r, r.need("challenge_id"));
        Map<String, Object> result = null;
        for (Map<String, Object> row : r.store.filter("challenge_players", "team_challenge_id", record.get("id"))) {
            if (String.valueOf(row.get("player_id")).equals(r.need("player_id"))) {
                result = row;
            }
        }
        if (result == null) {
            throw refuse(404, "This player is not in the challenge");
        }
        if (!canEdit(r.store, record, result, user)) {
            String message = "You can only update the players you are a player admin for";
            throw new Refusal(403, message, map("errors", map("challenge", message)));
        }
        setStatus(result, r.need("status"));
        List<Object> updated = new ArrayList<>();
        updated.add(playerView(r.store, record, result, user));
        return updated;
    }

    /** Records the result of every player the user is a player admin for: challenge, updated_players[]. */
    public Object setAllUserPlayersChallengeStatus(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> record = challenge(r, r.need("challenge_id"));
        List<Object> updated = new ArrayList<>();
        for (Map<String, Object> result : r.store.filter("challenge_players", "team_challenge_id", record.get("id"))) {
            if (isPlayerAdmin(r.store, result, user) && canEdit(r.store, record, result, user)) {
                setStatus(result, r.need("status"));
                updated.add(playerView(r.store, record, result, user));
            }
        }
        if (updated.isEmpty()) {
            throw refuse(403, "This challenge requires a team admin to validate completion");
        }
        return map("challenge", entry(r.store, record, user, false), "updated_players", updated);
    }

    // ---- shared helper ----

    /**
     * A player's challenges with at least one completed result, for PlayerJsonUtils' "Challenges":
     * {RalmeVo (player_badge_count: the player's completions), ChallengeBadge}.
     */
    public static List<Object> playerChallenges(Store store, Object playerId) {
        Map<Object, Integer> counts = new java.util.LinkedHashMap<>();
        for (Map<String, Object> result : store.filter("challenge_players", "player_id", playerId)) {
            Map<String, Object> record = store.find("team_challenges", "id", result.get("team_challenge_id"));
            if (record != null && "completed".equals(result.get("status"))) {
                Object top = "0".equals(record.get("parent_id")) ? record.get("id") : record.get("parent_id");
                counts.merge(top, 1, Integer::sum);
            }
        }
        List<Object> challenges = new ArrayList<>();
        for (Map.Entry<Object, Integer> count : counts.entrySet()) {
            Map<String, Object> challenge = new java.util.LinkedHashMap<>(store.find("team_challenges", "id", count.getKey()));
            challenge.put("player_badge_count", count.getValue());
            challenges.add(map("RalmeVo", challenge, "ChallengeBadge", badge(store, challenge.get("badge_id"))));
        }
        return challenges;
    }

    // ---- rows and views ----

    private static void setFields(Request r, Map<String, Object> challenge) {
        String title = r.get("title").trim();
        if (title.isEmpty()) {
            throw refuse(400, "A challenge needs a title");
        }
        String recurring = r.get("recurring_type");
        if (!List.of(RECURRING).contains(recurring)) {
            throw refuse(400, "Unknown recurring type: " + recurring);
        }
        int recurrences = "once".equals(recurring) ? 1 : number(r.get("recurrences"));
        if (recurrences < 1) {
            throw refuse(400, "Please enter how many times the challenge repeats");
        }
        if ("once".equals(recurring) && r.get("deadline").isEmpty()) {
            throw refuse(400, "Please choose a due date");
        }
        Map<String, Object> badge = r.store.find("challenge_badges", "id", r.get("badge_id"));
        challenge.put("title", title);
        challenge.put("description", r.get("description"));
        challenge.put("video_link", r.get("video_link"));
        challenge.put("recurring_type", recurring);
        challenge.put("recurrences", String.valueOf(recurrences));
        challenge.put("validation_type", "admin".equals(r.get("validation_type")) ? "admin" : "self");
        challenge.put("badge_id", badge == null ? "0" : badge.get("id"));
        challenge.put("deadline", "once".equals(recurring) ? r.get("deadline") : today(days(recurring) * recurrences));
    }

    /** The period number of a recurring challenge, open from today, with the roster's players. */
    private static void startPeriod(Store store, Map<String, Object> challenge, int number) {
        challenge.put("current_recurrence", number);
        Map<String, Object> period = store.insert("team_challenges", map("team_id", challenge.get("team_id"),
                "parent_id", challenge.get("id"), "title", challenge.get("title"), "description", challenge.get("description"),
                "video_link", challenge.get("video_link"), "recurring_type", challenge.get("recurring_type"),
                "recurrences", challenge.get("recurrences"), "current_recurrence", number, "badge_id", challenge.get("badge_id"),
                "validation_type", challenge.get("validation_type"), "template_id", challenge.get("template_id"),
                "start", today(0), "deadline", today(days(String.valueOf(challenge.get("recurring_type")))),
                "status", "in_progress", "created_by", challenge.get("created_by")));
        addPlayers(store, period);
    }

    private static void addPlayers(Store store, Map<String, Object> record) {
        for (Map<String, Object> player : store.filter("players", "team_id", record.get("team_id"))) {
            if ("1".equals(player.get("is_player"))) {
                store.insert("challenge_players", map("team_challenge_id", record.get("id"), "player_id", player.get("id"),
                        "player_name", player.get("name"), "player_image_url", player.get("imageUrl"),
                        "status", "in_progress", "completed", null));
            }
        }
    }

    /** The record players complete now: the challenge itself when it happens once, else its open period. */
    private static Map<String, Object> active(Store store, Map<String, Object> challenge) {
        if ("once".equals(challenge.get("recurring_type")) || !"0".equals(challenge.get("parent_id"))) {
            return challenge;
        }
        for (Map<String, Object> period : store.filter("team_challenges", "parent_id", challenge.get("id"))) {
            if ("in_progress".equals(period.get("status"))) {
                return period;
            }
        }
        return challenge;
    }

    /** {RalmeVo, ChallengeBadge} with the counts of its open record; with results, its players or periods. */
    private static Map<String, Object> entry(Store store, Map<String, Object> challenge, Map<String, Object> user, boolean results) {
        Map<String, Object> active = active(store, challenge);
        int[] counts = new int[6]; // user in progress, completed, total; team in progress, completed, total
        for (Map<String, Object> result : store.filter("challenge_players", "team_challenge_id", active.get("id"))) {
            int done = "completed".equals(result.get("status")) ? 1 : 0;
            counts[3 + done]++;
            counts[5]++;
            if (isPlayerAdmin(store, result, user)) {
                counts[done]++;
                counts[2]++;
            }
        }
        Map<String, Object> view = new java.util.LinkedHashMap<>(challenge);
        view.put("can_edit", isAdmin(store, challenge.get("team_id"), user) ? 1 : 0);
        view.put("active_challenge_id", number(active.get("id")));
        view.put("player_badge_count", counts[1]);
        view.put("user_in_progress_player_count", counts[0]);
        view.put("user_completed_player_count", counts[1]);
        view.put("user_total_player_count", counts[2]);
        view.put("team_in_progress_player_count", counts[3]);
        view.put("team_completed_player_count", counts[4]);
        view.put("team_total_player_count", counts[5]);
        Map<String, Object> entry = map("RalmeVo", view, "ChallengeBadge", badge(store, challenge.get("badge_id")));
        if (results) {
            if ("0".equals(challenge.get("parent_id")) && !"once".equals(challenge.get("recurring_type"))) {
                List<Map<String, Object>> periods = store.filter("team_challenges", "parent_id", challenge.get("id"));
                periods.sort(Comparator.comparing((Map<String, Object> p) -> number(p.get("current_recurrence"))).reversed());
                List<Object> children = new ArrayList<>();
                for (Map<String, Object> period : periods) {
                    children.add(entry(store, period, user, true));
                }
                entry.put("Children", children);
            } else {
                entry.put("RalmeVoPlayers", players(store, challenge, user));
            }
        }
        return entry;
    }

    /** The record's results, ranked: completed first (earliest first), then the rest by name. */
    private static List<Object> players(Store store, Map<String, Object> record, Map<String, Object> user) {
        List<Map<String, Object>> results = store.filter("challenge_players", "team_challenge_id", record.get("id"));
        results.sort(Comparator.comparing((Map<String, Object> p) -> "completed".equals(p.get("status")) ? 0 : 1)
                .thenComparing(p -> p.get("completed") == null ? "" : String.valueOf(p.get("completed")))
                .thenComparing(p -> String.valueOf(p.get("player_name")).toLowerCase()));
        List<Object> players = new ArrayList<>();
        for (Map<String, Object> result : results) {
            players.add(playerView(store, record, result, user));
        }
        return players;
    }

    private static Map<String, Object> playerView(Store store, Map<String, Object> record, Map<String, Object> result,
                                                  Map<String, Object> user) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(result);
        view.put("can_edit", canEdit(store, record, result, user) ? "1" : "0");
        view.put("is_player_admin", isPlayerAdmin(store, result, user) ? "1" : "0");
        return map("RalmeVoPlayer", view);
    }

    private static void setStatus(Map<String, Object> result, String status) {
        if (!List.of("in_progress", "completed", "incomplete").contains(status)) {
            throw refuse(400, "Unknown status: " + status);
        }
        result.put("status", status);
        result.put("completed", "completed".equals(status) ? today(0) : null);
    }

    /** A team admin edits any result; a player admin their players' in a challenge players mark themselves. */
    private static boolean canEdit(Store store, Map<String, Object> record, Map<String, Object> result, Map<String, Object> user) {
        Map<String, Object> challenge = "0".equals(record.get("parent_id")) ? record : store.find("team_challenges", "id", record.get("parent_id"));
        return isAdmin(store, record.get("team_id"), user)
                || ("self".equals(challenge.get("validation_type")) && "in_progress".equals(record.get("status"))
                && isPlayerAdmin(store, result, user));
    }

    private static boolean isPlayerAdmin(Store store, Map<String, Object> result, Map<String, Object> user) {
        Map<String, Object> player = store.find("players", "id", result.get("player_id"));
        return player != null && TeamApi.userPlayers(store, player.get("team_id"), user.get("id")).contains(player);
    }

    private static boolean isAdmin(Store store, Object teamId, Map<String, Object> user) {
        return TeamApi.isAdmin(TeamApi.memberOf(store, teamId, user.get("id")));
    }

    private static Object badge(Store store, Object id) {
        return store.find("challenge_badges", "id", id);
    }

    private static Map<String, Object> challenge(Request r, Object id) {
        Map<String, Object> challenge = r.store.find("team_challenges", "id", id);
        if (challenge == null) {
            throw refuse(404, "Challenge not found");
        }
        teamOfMember(r, challenge.get("team_id"));
        return challenge;
    }

    private static Map<String, Object> teamOfMember(Request r, Object teamId) {
        Map<String, Object> team = r.store.find("teams", "id", teamId);
        if (team == null || TeamApi.memberOf(r.store, teamId, r.user().get("id")) == null) {
            throw refuse(404, "You are not a member of this team");
        }
        return team;
    }

    private static Map<String, Object> teamOfAdmin(Request r, Object teamId) {
        Map<String, Object> team = teamOfMember(r, teamId);
        if (!isAdmin(r.store, teamId, r.user())) {
            throw refuse(403, "Only a team admin can change the team's challenges");
        }
        return team;
    }

    private static int days(String recurring) {
        return "daily".equals(recurring) ? 1 : "weekly".equals(recurring) ? 7 : "monthly".equals(recurring) ? 30 : 0;
    }

    private static String today(int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
