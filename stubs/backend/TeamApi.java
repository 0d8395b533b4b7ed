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
 * "1"/"0"), keeps_score (int 1/0), imageUrl (DEFAULT_TEAM_IMAGE without a logo), logo (its
 * timestamp, "" without one), logo_800_url, primary_color, secondary_color,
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
 * is_player ("1" player / "0" staff), is_user ("1"/"0"), team_admin ("1"/"0"), imageUrl and
 * thumbUrl (initialsImage(name) until a photo is uploaded), picture, timeStamp, initials_icon, total_contact_count, contacts_connected, address,
 * city, zip, country, country_name, state, state_name, private_email, private_phone,
 * private_address, sport_position_id, is_temporary, invited_by_user_id, invite_code, created.</li>
 * <li>contacts: a player's parent/family/fan, ContactJsonUtils keys: id, player_id, name, email,
 * phone, user_id ("0" until the person has an account), relationship_id, relationship_name,
 * player_admin, team_admin, team_owner, team_fan, private_email, private_phone,
 * permission_group_id (int), team_id, invite_code, created; relationships: (id, name).</li>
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

    /** The roles a person joining a youth team can give a new player (getTeamData). */
    static final List<Object> ROLES = java.util.Arrays.asList(map("id", "1", "value", "Player"),
            map("id", "2", "value", "Coach / Staff"));

    /** The image of a team without a logo (the app loads imageUrl whatever it holds). */
    public static final String DEFAULT_TEAM_IMAGE = CommData.solidImage("default_team.png", 0x607D8B);

    /** The colours of initials pictures, one picked by the initials. */
    private static final int[] INITIALS_COLOURS = {0x1E88E5, 0x43A047, 0xF4511E, 0x8E24AA};

    private static final Random RANDOM = new Random();

    public TeamApi() {
        super("team_api");
    }

    @Override
    protected void seed(Store store) {
        // the partner stores a team can pick (reference data): PartnerTeamStore{id, zone_name, store_url}
        store.insert("team_stores", map("zone_name", "Eastern Canada", "store_url", "https://store.sportteam.invalid/east"));
        store.insert("team_stores", map("zone_name", "Western Canada", "store_url", "https://store.sportteam.invalid/west"));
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
        Map<String, Object> plan = planType(r.store, r.get("sponsor_code"));
        team.put("plan_type_id", plan.get("id"));
        team.put("sponsor_code", plan.get("id").equals("2") ? r.get("sponsor_code").trim() : "");
        Map<String, Object> payload = teamEntry(r.store, team, memberOf(r.store, team.get("id"), user.get("id")));
        payload.put("PlanType", plan);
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

    /** A join code's team; the caller is known by the access code (the app sends no user_id). */
    public Object validateJoinCode(Request r) {
        String code = r.need("join_code").trim();
        Map<String, Object> user = sessionUser(r);
        Map<String, Object> team = r.store.find("teams", "join_team_code", code.toUpperCase(Locale.ENGLISH));
        String type = "team";
        if (team == null) {
            Map<String, Object> player = r.store.find("players", "invite_code", code.toUpperCase(Locale.ENGLISH));
            Map<String, Object> contact = r.store.find("contacts", "invite_code", code.toUpperCase(Locale.ENGLISH));
            if (contact != null) {
                player = r.store.find("players", "id", contact.get("player_id"));
            }
            team = player == null ? null : r.store.find("teams", "id", player.get("team_id"));
            type = "contact";
        }
        if (team == null) {
            throw refuse(404, "This join code is not valid. Please check the code and try again.");
        }
        Map<String, Object> member = user == null ? null : memberOf(r.store, team.get("id"), user.get("id"));
        return map("join_code", code, "join_type", type, "team_id", team.get("id"), "team_name", team.get("name"),
                "team_type", team.get("team_type"), "already_joined", member == null ? "0" : "1");
    }

    /** Joins an adult team by its join code, or the team of a personal (contact) invite code. */
    public Object joinTeam(Request r) {
        Map<String, Object> user = r.user();
        String code = r.need("invite_code").trim().toUpperCase(Locale.ENGLISH);
        Map<String, Object> team = r.store.find("teams", "join_team_code", code);
        if (team != null) {
            if (memberOf(r.store, team.get("id"), user.get("id")) == null) {
                addMember(r.store, team, user, PLAYER);
                Map<String, Object> player = invitedPlayer(r.store, team.get("id"), String.valueOf(user.get("email")));
                if (player == null) {
                    player = addPlayer(r.store, team.get("id"), String.valueOf(user.get("full_name")), String.valueOf(user.get("email")), user.get("id"), true);
                }
                player.put("user_id", user.get("id"));
                player.put("is_user", "1");
                countContacts(r.store, player);
            }
            return map("Team", team);
        }
        Map<String, Object> contact = r.store.find("contacts", "invite_code", code);
        Map<String, Object> player = contact != null ? r.store.find("players", "id", contact.get("player_id"))
                : r.store.find("players", "invite_code", code);
        if (player == null) {
            throw refuse(404, "This join code is not valid. Please check the code and try again.");
        }
        team = r.store.find("teams", "id", player.get("team_id"));
        if (contact != null) {
            contact.put("user_id", user.get("id"));
            addMember(r.store, team, user, "1".equals(contact.get("team_fan")) ? FAN : CONTACT);
        } else {
            player.put("user_id", user.get("id"));
            player.put("is_user", "1");
            addMember(r.store, team, user, PLAYER);
        }
        countContacts(r.store, player);
        return map("Team", team);
    }

    /** For a youth team: roles, relationships and the roster, with the caller's links to it. */
    public Object getTeamData(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        List<Object> players = new ArrayList<>();
        for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
            Object relationship = "";
            for (Map<String, Object> contact : r.store.filter("contacts", "player_id", player.get("id"))) {
                if (String.valueOf(user.get("id")).equals(String.valueOf(contact.get("user_id")))) {
                    relationship = contact.get("relationship_id");
                }
            }
            players.add(map("Player", map("id", player.get("id"), "name", player.get("name"),
                    "image_url", player.get("imageUrl"), "email", player.get("email"), "phone", player.get("phone"),
                    "relationship_id", relationship, "position", "1".equals(player.get("is_player")) ? "1" : "2")));
        }
        List<Object> relationships = new ArrayList<>();
        for (Map<String, Object> relationship : r.store.table("relationships")) {
            relationships.add(map("id", relationship.get("id"), "value", relationship.get("name")));
        }
        return map("roles", ROLES, "relationships", relationships, "players", players);
    }

    /**
     * Joins a youth team as the contact of players: entries {id, relationship_id} link the caller
     * to a player on the roster, entries {name, email, relationship_id, role} add a new player.
     */
    public Object joinYouthTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = r.store.find("teams", "join_team_code", r.need("join_code").trim().toUpperCase(Locale.ENGLISH));
        if (team == null) {
            throw refuse(404, "This join code is not valid. Please check the code and try again.");
        }
        com.google.gson.JsonArray entries;
        try {
            entries = com.google.gson.JsonParser.parseString(r.need("players")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw refuse(400, "Invalid players");
        }
        if (entries.size() == 0) {
            throw refuse(400, "Please add at least one player");
        }
        for (com.google.gson.JsonElement element : entries) {
            com.google.gson.JsonObject entry = element.getAsJsonObject();
            Map<String, Object> player;
            if (entry.has("id") && !entry.get("id").getAsString().isEmpty()) {
                player = r.store.find("players", "id", entry.get("id").getAsString());
                if (player == null || !String.valueOf(player.get("team_id")).equals(team.get("id"))) {
                    throw refuse(404, "Player not found");
                }
            } else {
                String name = entry.has("name") ? entry.get("name").getAsString().trim() : "";
                if (name.isEmpty()) {
                    throw refuse(400, "Please enter the player's name");
                }
                String email = entry.has("email") ? entry.get("email").getAsString().trim() : "";
                boolean isPlayer = !entry.has("role") || "1".equals(entry.get("role").getAsString());
                player = addPlayer(r.store, team.get("id"), name, email, "", isPlayer);
            }
            String relationshipId = entry.has("relationship_id") ? entry.get("relationship_id").getAsString() : "0";
            Map<String, Object> relationship = r.store.find("relationships", "id", relationshipId);
            addContact(r.store, player, String.valueOf(user.get("full_name")), String.valueOf(user.get("email")),
                    relationshipId, relationship == null ? "" : String.valueOf(relationship.get("name")), user.get("id"));
        }
        addMember(r.store, team, user, CONTACT);
        return map("Team", team);
    }

    /** Saves the team's details (an admin only); same reply as createTeam. */
    public Object editTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        Map<String, Object> member = admin(r, team, user);
        String code = r.get("sponsor_code").trim().isEmpty() ? String.valueOf(team.get("sponsor_code")) : r.get("sponsor_code");
        setTeamFields(r, team);
        Map<String, Object> plan = planType(r.store, code);
        if (plan.get("id").equals("2")) {
            team.put("sponsor_code", code);
            team.put("plan_type_id", "2");
        } else {
            team.put("sponsor_code", "");
        }
        Map<String, Object> payload = teamEntry(r.store, team, member);
        payload.put("PlanType", planType(r.store, String.valueOf(team.get("sponsor_code"))));
        return payload;
    }

    /** Deletes the team with its members and roster (its owner only). */
    public Object deleteTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        Map<String, Object> member = memberOf(r.store, team.get("id"), user.get("id"));
        if (member == null || !OWNER.equals(member.get("permission_group_id"))) {
            throw refuse(403, "Only the team owner can delete this team");
        }
        for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
            r.store.table("contacts").removeAll(r.store.filter("contacts", "player_id", player.get("id")));
        }
        r.store.table("players").removeAll(r.store.filter("players", "team_id", team.get("id")));
        r.store.table("team_users").removeAll(r.store.filter("team_users", "team_id", team.get("id")));
        r.store.table("teams").remove(team);
        return map("team_id", team.get("id"));
    }

    /** The caller leaves the team; the owner cannot. */
    public Object removeTeam(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        Map<String, Object> member = memberOf(r.store, team.get("id"), user.get("id"));
        if (member == null) {
            throw refuse(404, "You are not a member of this team");
        }
        if (OWNER.equals(member.get("permission_group_id"))) {
            throw refuse(403, "The team owner cannot leave the team");
        }
        r.store.table("team_users").remove(member);
        for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(player.get("user_id")))) {
                player.put("user_id", "");
                player.put("is_user", "0");
            }
            for (Map<String, Object> contact : r.store.filter("contacts", "player_id", player.get("id"))) {
                if (String.valueOf(user.get("id")).equals(String.valueOf(contact.get("user_id")))) {
                    r.store.table("contacts").remove(contact);
                }
            }
            countContacts(r.store, player);
        }
        return map("team_id", team.get("id"));
    }

    /** Every team of the caller, shown or hidden, and the league registrations. */
    public Object getManageTeams(Request r) {
        Map<String, Object> user = r.user();
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team != null) {
                Map<String, Object> permission = permissions(String.valueOf(member.get("permission_group_id")));
                permission.put("delete", OWNER.equals(member.get("permission_group_id")) ? "1" : "0");
                permission.put("group_name", member.get("permission_group"));
                teams.add(map("Team", team, "Permission", permission, "TeamUser", member));
            }
        }
        List<Object> registrations = new ArrayList<>();
        for (Map<String, Object> registration : r.store.filter("registrations", "user_id", user.get("id"))) {
            registrations.add(map("Registration", registration));
        }
        return map("Teams", teams, "association_registrations", registrations);
    }

    /** Shows or hides one of the caller's teams (type team) or registrations (type registration). */
    public Object toggleTeamStatus(Request r) {
        Map<String, Object> user = r.user();
        String status = r.need("status");
        if (!status.equals("active") && !status.equals("hidden")) {
            throw refuse(400, "Invalid status");
        }
        if (r.get("type").equals("registration")) {
            Map<String, Object> registration = r.store.find("registrations", "id", r.need("team_id"));
            if (registration == null || !String.valueOf(user.get("id")).equals(String.valueOf(registration.get("user_id")))) {
                throw refuse(404, "Registration not found");
            }
            registration.put("hidden", status.equals("hidden") ? "1" : "0");
            return map("Registration", registration);
        }
        Map<String, Object> member = memberOf(r.store, r.need("team_id"), user.get("id"));
        if (member == null) {
            throw refuse(404, "You are not a member of this team");
        }
        member.put("status", status);
        member.put("modified", now());
        return map("TeamUser", member);
    }

    /** Logo (base64 image, when image_changed is "1") and colours of the team. */
    public Object updateTeamBranding(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        admin(r, team, user);
        if (r.get("image_changed").equals("1")) {
            AppApiTeam.setImage(team, "team", team.get("id"), AppApiTeam.saveImage(r, "team", team.get("id"), r.need("image")));
        }
        if (r.has("primary_color") && !r.get("primary_color").isEmpty()) {
            team.put("primary_color", r.get("primary_color"));
        }
        if (r.has("secondary_color") && !r.get("secondary_color").isEmpty()) {
            team.put("secondary_color", r.get("secondary_color"));
        }
        team.put("modified", now());
        return map("Team", team);
    }

    /** The getting-started pages of a new team, written for its type and what it has so far. */
    public Object getTeamGuideContent(Request r) {
        Map<String, Object> team = team(r, r.need("team_id"));
        int players = r.store.filter("players", "team_id", team.get("id")).size();
        List<Object> pages = new ArrayList<>();
        pages.add(map("title", "Welcome to " + team.get("name"),
                "body", "Your team is ready. Share the join code " + team.get("join_team_code") + " so members can join.",
                "image_url", ""));
        pages.add(map("title", "Build your roster",
                "body", players == 0 ? "Add your players from the Team tab." : "Your roster has " + players + (players == 1 ? " player." : " players."),
                "image_url", ""));
        pages.add(map("title", "Plan your season",
                "body", "Add games and practices from the Schedule tab; members can set their availability.",
                "image_url", ""));
        return map("pages", pages);
    }

    /** Applies a sponsor code (from the sponsors table) to the team. */
    public Object addSponsorCode(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        admin(r, team, user);
        Map<String, Object> sponsor = sponsor(r.store, r.need("sponsor_code"));
        if (sponsor == null) {
            throw refuse(404, "This sponsor code is not valid");
        }
        team.put("sponsor_code", sponsor.get("code"));
        team.put("plan_type_id", "2");
        return map("Team", team, "Sponsor", sponsor);
    }

    /** The partner team stores (reference data) the team may pick from. */
    public Object getTeamStores(Request r) {
        team(r, r.need("team_id"));
        List<Object> stores = new ArrayList<>();
        for (Map<String, Object> store : r.store.table("team_stores")) {
            stores.add(map("PartnerTeamStore", store));
        }
        if (stores.isEmpty()) {
            throw noData();
        }
        return map("team_stores", stores);
    }

    /** Sets the team's store: a partner store (team_store_id) or the team's own URL. */
    public Object editTeamStore(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        admin(r, team, user);
        String url = r.get("team_store_url").trim();
        Map<String, Object> partnerStore = r.store.find("team_stores", "id", r.get("team_store_id"));
        if (url.isEmpty() && partnerStore != null) {
            url = String.valueOf(partnerStore.get("store_url"));
        }
        team.put("team_store_url", url);
        team.put("modified", now());
        return map("Team", team);
    }

    /** A request for a team store, kept for the store's partner. */
    public Object requestTeamStore(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = team(r, r.need("team_id"));
        Map<String, Object> request = r.store.insert("store_requests", map("team_id", team.get("id"),
                "user_id", user.get("id"), "organization_name", r.need("organization_name"),
                "sender_name", r.need("sender_name"), "sender_email", r.need("sender_email"),
                "message", r.get("message"), "created", now()));
        return map("StoreRequest", request);
    }

    // ---- shared helpers (other handlers and the tests' fixture call them) ----

    /** A new team row with the defaults of a created team, its join code and its chat; the user owns it. */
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
                "imageUrl", DEFAULT_TEAM_IMAGE,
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
                "thread_id", ChatThreads.create(name, user, List.of(user)),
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
                "chat_notifications", 0,
                "email_notifications", 0,
                "photo_notifications", 0,
                "document_notifications", 0,
                "poll_notifications", 0,
                "checklist_notifications", 0,
                "event_notifications", 0,
                "challenge_notifications", 0,
                "fundraising_notifications", 0));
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
                "imageUrl", initialsImage(name),
                "thumbUrl", initialsImage(name),
                "picture", "",
                "timeStamp", "",
                "initials_icon", "1",
                "total_contact_count", "0",
                "contacts_connected", userId == null || String.valueOf(userId).isEmpty() ? "0" : "1",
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

    /** The picture of a player without a photo: their initials (initials_icon "1"). */
    public static String initialsImage(String name) {
        String initials = initials(name);
        return CommData.solidImage("initials_" + initials + ".png", INITIALS_COLOURS[Math.floorMod(initials.hashCode(), INITIALS_COLOURS.length)]);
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

    /** The team row, or a 404 refusal. */
    static Map<String, Object> team(Request r, String teamId) {
        Map<String, Object> team = r.store.find("teams", "id", teamId);
        if (team == null) {
            throw refuse(404, "Team not found");
        }
        return team;
    }

    /** The user's membership when they are an owner or admin of the team, else a 403 refusal. */
    static Map<String, Object> admin(Request r, Map<String, Object> team, Map<String, Object> user) {
        Map<String, Object> member = memberOf(r.store, team.get("id"), user.get("id"));
        if (!isAdmin(member)) {
            throw refuse(403, "Only team admins can do this");
        }
        return member;
    }

    /** The user of the call's access code (HttpManager adds it to every call), or null. */
    static Map<String, Object> sessionUser(Request r) {
        Map<String, Object> session = r.store.find("sessions", "access_code", r.get("access_code"));
        return session == null || r.get("access_code").isEmpty() ? null : r.store.find("users", "id", session.get("user_id"));
    }

    /** A roster row of the team invited under this e-mail that has no account linked yet. */
    static Map<String, Object> invitedPlayer(Store store, Object teamId, String email) {
        for (Map<String, Object> player : store.filter("players", "team_id", teamId)) {
            if (!email.isEmpty() && email.equalsIgnoreCase(String.valueOf(player.get("email")))
                    && String.valueOf(player.get("user_id")).isEmpty()) {
                return player;
            }
        }
        return null;
    }

    /** A new contact of the player, in the contacts table's shape. */
    public static Map<String, Object> addContact(Store store, Map<String, Object> player, String name, String email,
                                                 String relationshipId, String relationshipName, Object userId) {
        Map<String, Object> contact = store.insert("contacts", map(
                "player_id", player.get("id"),
                "team_id", player.get("team_id"),
                "name", name,
                "email", email,
                "phone", "",
                "user_id", userId == null || String.valueOf(userId).isEmpty() ? "0" : userId,
                "relationship_id", relationshipId.isEmpty() ? "0" : relationshipId,
                "relationship_name", relationshipName,
                "player_admin", "1",
                "team_admin", "0",
                "team_owner", "0",
                "team_fan", "0",
                "private_email", "0",
                "private_phone", "0",
                "permission_group_id", Integer.parseInt(CONTACT),
                "invite_code", newJoinCode(store),
                "created", now()));
        countContacts(store, player);
        return contact;
    }

    /** Refreshes the player's total_contact_count and contacts_connected (the player's own account counts). */
    public static void countContacts(Store store, Map<String, Object> player) {
        int total = 0;
        int connected = "1".equals(player.get("is_user")) ? 1 : 0;
        for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
            total++;
            if (!"0".equals(String.valueOf(contact.get("user_id")))) {
                connected++;
            }
        }
        player.put("total_contact_count", String.valueOf(total));
        player.put("contacts_connected", String.valueOf(connected));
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
                "referrer_url"}) {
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

    /** PlanType{id, name, Sponsor{name}}: "2" sponsored by the code's sponsor, else "1" the free plan. */
    static Map<String, Object> planType(Store store, String sponsorCode) {
        Map<String, Object> sponsor = sponsor(store, sponsorCode);
        return sponsor == null ? map("id", "1", "name", "Free", "Sponsor", map("name", ""))
                : map("id", "2", "name", "Sponsored", "Sponsor", map("name", sponsor.get("name")));
    }

    /** The sponsor (table sponsors: name, code, sport_id) of a code, or null. */
    static Map<String, Object> sponsor(Store store, String code) {
        for (Map<String, Object> row : store.table("sponsors")) {
            if (!code.trim().isEmpty() && code.trim().equalsIgnoreCase(String.valueOf(row.get("code")))) {
                return row;
            }
        }
        return null;
    }

    /** A new 8-letter code (the app's join screen takes two halves of 4), unused by any team or invite. */
    public static String newJoinCode(Store store) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(letters.charAt(RANDOM.nextInt(letters.length())));
            }
            String text = code.toString();
            if (store.find("teams", "join_team_code", text) == null && store.find("players", "invite_code", text) == null
                    && store.find("contacts", "invite_code", text) == null) {
                return text;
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
