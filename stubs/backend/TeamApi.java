package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in: the team_api endpoints of the teams and the roster read.
 *
 * Shared tables (other handlers seed and read them in these shapes; keys are the JSON names the
 * app's parsers read, so rows go back as they are):
 * <ul>
 * <li>teams: the "Team" object of TeamJsonUtils: id, name, team_type ("adult"/"youth"), sport_id,
 * sport_type (the sport's name), country, country_name, state, state_name (ids as strings, "0"
 * when unset), city, zip, timezone, description, team_stats, team_chat, scoring_enabled (strings
 * "1"/"0"), keeps_score (int 1/0), imageUrl, logo, logo_800_url, primary_color, secondary_color,
 * plan_type_id ("1" = free), partner_id ("0"), player_count (players of the team), join_team_code,
 * join_code_url, season_name, thread_id, record, lat, lng (null when unknown), association_id
 * ("0"), initials, challenges (int), team_store_url, ical_webcal, google_cal_url,
 * create_team_league_name, create_team_league_contact_name, create_team_league_contact_email;
 * server-side only: owner_user_id, waivers_enabled, sponsor_code, coach_name, coach_email,
 * created, modified.</li>
 * <li>team_users: one per member of a team, the "TeamUser" object of TeamUserJsonUtils: id,
 * team_id, user_id, user_name, permission_group_id and permission_group (one of GROUPS below:
 * "1" team_owner, "2" team_admin, "3" team_player, "4" team_contact, "16" team_fan), status
 * ("active" shown / "hidden", the team selector shows only active ones), created, modified,
 * joined, token, and the counts chat_notifications, email_notifications, photo_notifications,
 * document_notifications, poll_notifications, checklist_notifications, event_notifications,
 * challenge_notifications, fundraising_notifications (ints).</li>
 * <li>players: the flat "Player" object of PlayerJsonUtils: id, team_id, name, email, phone,
 * user_id ("" until the person has an account; set when they join), position, jersey_number,
 * is_player ("1" player / "0" staff), is_user ("1"/"0"), team_admin ("1"/"0"), imageUrl,
 * thumbUrl, picture, timeStamp, initials_icon, total_contact_count, contacts_connected, address,
 * city, zip, country, country_name, state, state_name, private_email, private_phone,
 * private_address, invited_by_user_id, created.</li>
 * <li>contacts: a player's parent/family/fan, ContactJsonUtils keys: id, player_id, name, email,
 * phone, user_id (""), relationship_id, relationship_name, player_admin, team_admin, team_fan,
 * private_email, private_phone, created.</li>
 * <li>registrations: the "Registration" object of RegistrationJsonUtils (user_id, hidden "0"/"1",
 * association_name, participant_name, ...), listed in getTeams' association_registrations.</li>
 * </ul>
 * A team's entry in a team list ({@link #teamEntry}) is {Team, TeamUser, Permissions{add, delete,
 * edit, view, permission_group_id}, PermissionGroup, Currency, Roster[]}.
 */
public class TeamApi extends Service {
    /** permission_group_id to permission_group. */
    public static final Map<String, Object> GROUPS = map("1", "team_owner", "2", "team_admin",
            "3", "team_player", "4", "team_contact", "16", "team_fan");
    public static final String OWNER = "1";
    public static final String ADMIN = "2";
    public static final String PLAYER = "3";
    public static final String CONTACT = "4";
    public static final String FAN = "16";

    private static final Random RANDOM = new Random();

    public TeamApi() {
        super("team_api");
    }

    /** payload.Teams[] (the user's shown teams), hidden_team_count, association_registrations[]. */
    public Object getTeams(Request r) {
        Map<String, Object> user = r.user();
        List<Object> teams = new ArrayList<>();
        int hidden = 0;
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team == null) {
                continue;
            }
            if ("active".equals(member.get("status"))) {
                teams.add(teamEntry(r.store, team, member));
            } else {
                hidden++;
            }
        }
        List<Object> registrations = new ArrayList<>();
        for (Map<String, Object> registration : r.store.filter("registrations", "user_id", user.get("id"))) {
            registrations.add(map("Registration", registration));
        }
        if (teams.isEmpty() && hidden == 0 && registrations.isEmpty()) {
            throw refuse(404, NO_TEAMS);
        }
        return map("hidden_team_count", String.valueOf(hidden), "Teams", teams,
                "association_registrations", registrations);
    }

    /** A new team the user owns; payload.Team, TeamUser, Permissions, PermissionGroup, PlanType. */
    public Object createTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = newTeam(r.store, user, r.need("name").trim(), r.get("team_type"));
        team.put("coach_name", r.get("coach_name"));
        team.put("coach_email", r.get("coach_email"));
        setTeamFields(r, team);
        Map<String, Object> payload = teamEntry(r.store, team, memberOf(r.store, team.get("id"), user.get("id")));
        payload.put("PlanType", planType(r.get("sponsor_code")));
        return payload;
    }

    /** payload.TeamUser of the user in the team. */
    public Object getTeamUser(Request r) {
        Map<String, Object> member = memberOf(r.store, r.need("team_id"), r.user().get("id"));
        if (member == null) {
            throw refuse(404, "You are not a member of this team");
        }
        return map("TeamUser", member);
    }

    /** payload.Teams[] of the user's shown teams, each with Roster[] and UserPlayers[]. */
    public Object getRoster(Request r) {
        Map<String, Object> user = r.user();
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team != null && "active".equals(member.get("status"))) {
                Map<String, Object> entry = teamEntry(r.store, team, member);
                entry.put("UserPlayers", userPlayers(r.store, team.get("id"), user.get("id")));
                entry.put("team_stats", new ArrayList<>());
                teams.add(entry);
            }
        }
        if (teams.isEmpty()) {
            throw refuse(404, NO_TEAMS);
        }
        return map("Teams", teams);
    }

    // ---- shared helpers (other handlers and the tests' fixture call them) ----

    /** A new team row with the defaults of a created team and its join code; the user owns it. */
    public static Map<String, Object> newTeam(Store store, Map<String, Object> user, String name, String teamType) {
        String code = newJoinCode(store);
        Map<String, Object> team = store.insert("teams", map(
                "name", name,
                "team_type", teamType == null || teamType.isEmpty() ? "adult" : teamType,
                "sport_id", "0",
                "sport_type", "",
                "country", "0",
                "country_name", "",
                "state", "0",
                "state_name", "",
                "city", "",
                "zip", "",
                "timezone", "",
                "description", "",
                "team_stats", "0",
                "team_chat", "1",
                "scoring_enabled", "1",
                "keeps_score", 1,
                "imageUrl", "",
                "logo", "",
                "logo_800_url", "",
                "primary_color", "#3ea9f3",
                "secondary_color", "#FFFFFF",
                "plan_type_id", "1",
                "partner_id", "0",
                "player_count", "0",
                "join_team_code", code,
                "join_code_url", "https://join.sportteam.invalid/" + code,
                "season_name", "",
                "thread_id", "",
                "record", "0-0-0",
                "lat", null,
                "lng", null,
                "association_id", "0",
                "initials", initials(name),
                "challenges", 0,
                "team_store_url", "",
                "ical_webcal", "",
                "google_cal_url", "",
                "create_team_league_name", "",
                "create_team_league_contact_name", "",
                "create_team_league_contact_email", "",
                "owner_user_id", user.get("id"),
                "waivers_enabled", "0",
                "sponsor_code", "",
                "created", now(),
                "modified", now()));
        addMember(store, team, user, OWNER);
        return team;
    }

    /** {Team, TeamUser, Permissions, PermissionGroup, Currency, Roster[]} of one member's team. */
    public static Map<String, Object> teamEntry(Store store, Map<String, Object> team, Map<String, Object> member) {
        team.put("player_count", String.valueOf(store.filter("players", "team_id", team.get("id")).size()));
        return map("Team", team,
                "TeamUser", member,
                "Permissions", permissions(String.valueOf(member.get("permission_group_id"))),
                "PermissionGroup", member.get("permission_group"),
                "Currency", map("currency", "CAD", "currency_symbol", "$"),
                "Roster", store.filter("players", "team_id", team.get("id")));
    }

    /** Permissions{add, delete, edit, view, permission_group_id} of a permission group. */
    public static Map<String, Object> permissions(String groupId) {
        String admin = OWNER.equals(groupId) || ADMIN.equals(groupId) ? "1" : "0";
        return map("add", admin, "delete", admin, "edit", admin, "view", "1", "permission_group_id", groupId);
    }

    public static boolean isAdmin(Map<String, Object> member) {
        return member != null && (OWNER.equals(member.get("permission_group_id")) || ADMIN.equals(member.get("permission_group_id")));
    }

    public static Map<String, Object> memberOf(Store store, Object teamId, Object userId) {
        for (Map<String, Object> member : store.filter("team_users", "team_id", teamId)) {
            if (String.valueOf(member.get("user_id")).equals(String.valueOf(userId))) {
                return member;
            }
        }
        return null;
    }

    /** Makes the user a shown member of the team in the group (an existing membership is kept). */
    public static Map<String, Object> addMember(Store store, Map<String, Object> team, Map<String, Object> user, String groupId) {
        Map<String, Object> member = memberOf(store, team.get("id"), user.get("id"));
        if (member != null) {
            return member;
        }
        String now = now();
        return store.insert("team_users", map(
                "team_id", team.get("id"),
                "user_id", user.get("id"),
                "user_name", user.get("full_name"),
                "permission_group_id", groupId,
                "permission_group", GROUPS.get(groupId),
                "status", "active",
                "created", now,
                "modified", now,
                "joined", now,
                "token", token(),
                "chat_notifications", 1,
                "email_notifications", 1,
                "photo_notifications", 1,
                "document_notifications", 1,
                "poll_notifications", 1,
                "checklist_notifications", 1,
                "event_notifications", 1,
                "challenge_notifications", 1,
                "fundraising_notifications", 1));
    }

    /** A new player row of the team, in the players table's shape. */
    public static Map<String, Object> addPlayer(Store store, Object teamId, String name, String email, Object userId, boolean isPlayer) {
        return store.insert("players", map(
                "team_id", teamId,
                "name", name,
                "email", email,
                "phone", "",
                "user_id", userId == null ? "" : userId,
                "position", "",
                "jersey_number", "",
                "is_player", isPlayer ? "1" : "0",
                "is_user", userId == null || String.valueOf(userId).isEmpty() ? "0" : "1",
                "team_admin", "0",
                "imageUrl", "",
                "thumbUrl", "",
                "picture", "",
                "timeStamp", "",
                "initials_icon", "1",
                "total_contact_count", "0",
                "contacts_connected", "0",
                "address", "",
                "city", "",
                "zip", "",
                "country", "0",
                "country_name", "",
                "state", "0",
                "state_name", "",
                "private_email", "0",
                "private_phone", "0",
                "private_address", "0",
                "created", now()));
    }

    /** The players of the team that are the user's own or whose contact the user is. */
    public static List<Map<String, Object>> userPlayers(Store store, Object teamId, Object userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> player : store.filter("players", "team_id", teamId)) {
            boolean own = String.valueOf(userId).equals(String.valueOf(player.get("user_id")));
            for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
                own |= String.valueOf(userId).equals(String.valueOf(contact.get("user_id")));
            }
            if (own) {
                mine.add(player);
            }
        }
        return mine;
    }

    /** Copies the team fields the create and edit forms send onto the team row. */
    static void setTeamFields(Request r, Map<String, Object> team) {
        team.put("name", r.need("name").trim());
        if (r.has("team_type") && !r.get("team_type").isEmpty()) {
            team.put("team_type", r.get("team_type"));
        }
        Map<String, Object> sport = r.store.find("sports", "id", r.get("sport_id"));
        team.put("sport_id", sport == null ? "0" : sport.get("id"));
        team.put("sport_type", sport == null ? "" : sport.get("name"));
        Map<String, Object> country = r.store.find("countries", "id", r.get("country"));
        team.put("country", country == null ? "0" : country.get("id"));
        team.put("country_name", country == null ? "" : country.get("name"));
        team.put("country_iso_code_2", country == null ? "" : country.get("iso_code_2"));
        Map<String, Object> state = r.store.find("states", "id", r.get("state"));
        team.put("state", state == null ? "0" : state.get("id"));
        team.put("state_name", state == null ? "" : state.get("name"));
        for (String field : new String[]{"city", "zip", "timezone", "description", "language", "refer_code",
                "referrer_url", "sponsor_code"}) {
            team.put(field, r.get(field));
        }
        team.put("team_stats", flag(r.get("team_stats")));
        team.put("team_chat", flag(r.get("team_chat")));
        team.put("keeps_score", "0".equals(r.get("keeps_score")) ? 0 : 1);
        team.put("waivers_enabled", flag(r.get("waivers_enabled")));
        String league = r.get("create_team_league_name");
        team.put("create_team_league_name", league.equals("0") ? "" : league);
        team.put("lat", number(r.get("lat")));
        team.put("lng", number(r.get("lng")));
        team.put("initials", initials(String.valueOf(team.get("name"))));
        team.put("modified", now());
    }

    /** PlanType{id, name, Sponsor{name}}: the sponsor of a known sponsor code, else the free plan. */
    static Map<String, Object> planType(String sponsorCode) {
        return map("id", "1", "name", "Free", "Sponsor", map("name", ""), "sponsor_code", sponsorCode);
    }

    static String newJoinCode(Store store) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(RANDOM.nextInt(letters.length())));
            }
            if (store.find("teams", "join_team_code", code.toString()) == null) {
                return code.toString();
            }
        }
    }

    private static String flag(String value) {
        return "1".equals(value) ? "1" : "0";
    }

    private static Object number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString().toUpperCase(Locale.ENGLISH);
    }
}
