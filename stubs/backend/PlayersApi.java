package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the players_api endpoints of the roster (add, view, edit and
 * delete a player, temporary players, suggested contacts, copying players between teams). Rows
 * are those of TeamApi's players and contacts tables; temporary_players holds the event-only
 * players in the players table's shape (with is_temporary "1").
 */
public class PlayersApi extends Service {
    public PlayersApi() {
        super("players_api");
    }

    /** A new player of the team (an admin only); with contact_name the e-mail is that contact's. */
    public Object addPlayer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, team, user);
        String name = r.get("name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter the player's name");
        }
        String email = r.get("email").trim();
        String contactName = r.get("contact_name").trim();
        Map<String, Object> player = TeamApi.addPlayer(r.store, team.get("id"), name,
                contactName.isEmpty() ? email : "", "", !"0".equals(r.get("is_player")));
        player.put("phone", contactName.isEmpty() ? r.get("phone") : "");
        player.put("position", r.get("position"));
        player.put("jersey_number", r.get("jersey_number"));
        player.put("team_admin", "1".equals(r.get("team_admin")) ? "1" : "0");
        player.put("invited_by_user_id", r.get("invited_by_user_id"));
        player.put("invite_code", TeamApi.newJoinCode(r.store));
        if (!contactName.isEmpty()) {
            Map<String, Object> contact = TeamApi.addContact(r.store, player, contactName, email, "0", "", "0");
            contact.put("phone", r.get("phone"));
        }
        if ("1".equals(r.get("send_invite")) && !email.isEmpty()) {
            r.store.insert("invites", map("team_id", team.get("id"), "player_id", player.get("id"), "email", email,
                    "invited_by_user_id", user.get("id"), "created", now()));
        }
        return map("Player", player);
    }

    /** payload[0] = {Player, Permissions, PermissionGroup, Contacts[{PlayerUser}]}. */
    public Object getPlayer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> player = player(r, r.need("player_id"));
        Map<String, Object> member = TeamApi.memberOf(r.store, player.get("team_id"), user.get("id"));
        if (member == null) {
            throw refuse(403, "You are not a member of this team");
        }
        String group = String.valueOf(member.get("permission_group_id"));
        Map<String, Object> permissions = TeamApi.permissions(group);
        if (!TeamApi.isAdmin(member) && isPlayerAdmin(r.store, player, user.get("id"))) {
            permissions.put("edit", "1");
            permissions.put("add", "1");
        }
        List<Map<String, Object>> rows = r.store.filter("contacts", "player_id", player.get("id"));
        int admins = 0;
        for (Map<String, Object> contact : rows) {
            admins += "1".equals(contact.get("player_admin")) ? 1 : 0;
        }
        List<Object> contacts = new ArrayList<>();
        for (Map<String, Object> contact : rows) {
            Map<String, Object> shown = map();
            shown.putAll(contact);
            shown.put("player_admin_count", String.valueOf(admins));
            contacts.add(map("PlayerUser", shown));
        }
        List<Object> payload = new ArrayList<>();
        payload.add(map("Player", player, "Permissions", permissions, "PermissionGroup", member.get("permission_group"),
                "Contacts", contacts));
        return payload;
    }

    /** Saves the fields sent (an admin, or the player's own user or player admin). */
    public Object editPlayer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> player = player(r, r.need("id"));
        Map<String, Object> member = TeamApi.memberOf(r.store, player.get("team_id"), user.get("id"));
        if (!TeamApi.isAdmin(member) && !isPlayerAdmin(r.store, player, user.get("id"))) {
            throw refuse(403, "You cannot edit this player");
        }
        if (r.has("name") && r.get("name").trim().isEmpty()) {
            throw refuse(400, "Please enter the player's name");
        }
        for (String field : new String[]{"name", "email", "phone", "position", "jersey_number", "address", "city",
                "zip", "is_player", "private_email", "private_phone", "private_address", "team_admin", "sport_position_id"}) {
            if (r.has(field)) {
                player.put(field, r.get(field).trim());
            }
        }
        if (r.has("country")) {
            Map<String, Object> country = r.store.find("countries", "id", r.get("country"));
            player.put("country", country == null ? "0" : country.get("id"));
            player.put("country_name", country == null ? "" : country.get("name"));
        }
        if (r.has("state")) {
            Map<String, Object> state = r.store.find("states", "id", r.get("state"));
            player.put("state", state == null ? "0" : state.get("id"));
            player.put("state_name", state == null ? "" : state.get("name"));
        }
        player.put("modified", now());
        return map("Player", player);
    }

    /** Removes the player and their contacts from the roster (an admin only). */
    public Object deletePlayer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> player = player(r, r.need("player_id"));
        TeamApi.admin(r, TeamApi.team(r, String.valueOf(player.get("team_id"))), user);
        r.store.table("contacts").removeAll(r.store.filter("contacts", "player_id", player.get("id")));
        r.store.table("players").remove(player);
        return map("player_id", player.get("id"));
    }

    /** A player for one event only, kept apart from the roster. */
    public Object addTemporaryPlayer(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, team, user);
        String name = r.get("name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter the player's name");
        }
        Map<String, Object> player = map("team_id", team.get("id"), "name", name, "imageUrl", "",
                "position", r.get("position"), "jersey_number", r.get("jersey_number"), "is_player", "1",
                "is_temporary", 1, "sport_position_id", r.get("sport_position_id").isEmpty() ? "0" : r.get("sport_position_id"),
                "user_id", "", "created", now());
        r.store.insert("temporary_players", player);
        player.put("id", "t" + player.get("id"));
        return map("Player", player);
    }

    /** Accepts a suggested contact (its id) of the player as a contact. */
    public Object addSuggestedContact(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> player = player(r, r.need("player_id"));
        Map<String, Object> member = TeamApi.memberOf(r.store, player.get("team_id"), user.get("id"));
        if (!TeamApi.isAdmin(member) && !isPlayerAdmin(r.store, player, user.get("id"))) {
            throw refuse(403, "You cannot add contacts to this player");
        }
        Map<String, Object> contact = r.store.find("contacts", "id", r.need("contact_id"));
        if (contact == null) {
            throw refuse(404, "Contact not found");
        }
        contact.put("recommended_contact", "0");
        return map("PlayerUser", contact);
    }

    /** The current team and the caller's other teams they administer, with their players. */
    public Object getCopyPlayers(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> current = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, current, user);
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> member : r.store.filter("team_users", "user_id", user.get("id"))) {
            Map<String, Object> team = r.store.find("teams", "id", member.get("team_id"));
            if (team == null || team == current || !TeamApi.isAdmin(member)) {
                continue;
            }
            List<Object> players = new ArrayList<>();
            for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
                Map<String, Object> shown = map();
                shown.putAll(player);
                shown.put("all_contact_count", String.valueOf(r.store.filter("contacts", "player_id", player.get("id")).size()));
                players.add(shown);
            }
            teams.add(map("Team", map("id", team.get("id"), "name", team.get("name")), "Player", players));
        }
        if (teams.isEmpty()) {
            throw noData();
        }
        return map("CurrentTeam", map("Team", map("id", current.get("id"), "name", current.get("name"))), "CopyTeams", teams);
    }

    /** Copies the players (comma-separated ids, from the caller's teams) with their contacts. */
    public Object copyPlayers(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, team, user);
        List<Object> copied = new ArrayList<>();
        for (String id : r.need("player_ids").split(",")) {
            Map<String, Object> source = player(r, id.trim());
            TeamApi.admin(r, TeamApi.team(r, String.valueOf(source.get("team_id"))), user);
            Map<String, Object> copy = map();
            copy.putAll(source);
            copy.remove("id");
            copy.put("team_id", team.get("id"));
            copy.put("created", now());
            r.store.insert("players", copy);
            for (Map<String, Object> contact : r.store.filter("contacts", "player_id", source.get("id"))) {
                Map<String, Object> contactCopy = map();
                contactCopy.putAll(contact);
                contactCopy.remove("id");
                contactCopy.put("player_id", copy.get("id"));
                contactCopy.put("team_id", team.get("id"));
                r.store.insert("contacts", contactCopy);
            }
            if ("1".equals(r.get("send_invite")) && !String.valueOf(copy.get("email")).isEmpty()) {
                r.store.insert("invites", map("team_id", team.get("id"), "player_id", copy.get("id"),
                        "email", copy.get("email"), "invited_by_user_id", user.get("id"), "created", now()));
            }
            copied.add(copy);
        }
        return map("Players", copied);
    }

    static Map<String, Object> player(Request r, String id) {
        Map<String, Object> player = r.store.find("players", "id", id);
        if (player == null) {
            throw refuse(404, "Player not found");
        }
        return player;
    }

    /** Whether the user is the player's own account or one of their player-admin contacts. */
    static boolean isPlayerAdmin(Store store, Map<String, Object> player, Object userId) {
        if (String.valueOf(userId).equals(String.valueOf(player.get("user_id")))) {
            return true;
        }
        for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
            if (String.valueOf(userId).equals(String.valueOf(contact.get("user_id"))) && "1".equals(contact.get("player_admin"))) {
                return true;
            }
        }
        return false;
    }
}
