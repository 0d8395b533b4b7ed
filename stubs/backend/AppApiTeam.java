package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: the team and roster endpoints under app_api (a player's contacts
 * and their invites, the join code, team stats, images, sponsors). Uploaded images are kept in
 * table images (type, type_id, size, url, created), their bytes in the server's files folder, which
 * serves them at url (CommData.saveFile). Sponsors (reference data): id, name, code, sport_id.
 */
public class AppApiTeam extends Service {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public AppApiTeam() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("sponsors", map("name", "Northside Sports", "code", "NORTH10", "sport_id", "0"));
        store.insert("sponsors", map("name", "Lakeshore Athletics", "code", "LAKE2024", "sport_id", "0"));
    }

    public Object addContact(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> player = PlayersApi.player(r, r.need("player_id"));
        mayEditContacts(r, player, user);
        String name = r.get("name").trim();
        String email = r.get("email").trim();
        check(name, email);
        Map<String, Object> relationship = r.store.find("relationships", "id", r.get("relationship_id"));
        Map<String, Object> contact = TeamApi.addContact(r.store, player, name, email, r.get("relationship_id"),
                relationship == null ? "" : String.valueOf(relationship.get("name")), linkedUser(r.store, email));
        setContactFields(r, contact);
        if ("1".equals(r.get("send_invite")) && !email.isEmpty()) {
            invite(r, contact, user);
        }
        linkMember(r.store, player, contact);
        return map("PlayerUser", contact);
    }

    public Object editContact(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> contact = contact(r, r.need("contact_id"));
        Map<String, Object> player = PlayersApi.player(r, String.valueOf(contact.get("player_id")));
        mayEditContacts(r, player, user);
        String name = r.get("name").trim();
        String email = r.get("email").trim();
        check(name, email);
        contact.put("name", name);
        contact.put("email", email);
        Map<String, Object> relationship = r.store.find("relationships", "id", r.get("relationship_id"));
        contact.put("relationship_id", relationship == null ? "0" : relationship.get("id"));
        contact.put("relationship_name", relationship == null ? "" : relationship.get("name"));
        setContactFields(r, contact);
        if ("1".equals(r.get("send_invite")) && !email.isEmpty()) {
            invite(r, contact, user);
        }
        return map("PlayerUser", contact);
    }

    public Object deleteContact(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> contact = contact(r, r.need("contact_id"));
        Map<String, Object> player = PlayersApi.player(r, String.valueOf(contact.get("player_id")));
        mayEditContacts(r, player, user);
        r.store.table("contacts").remove(contact);
        TeamApi.countContacts(r.store, player);
        return map("contact_id", contact.get("id"));
    }

    public Object sendInvite(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> contact = contact(r, r.need("contact_id"));
        if (String.valueOf(contact.get("email")).isEmpty()) {
            throw refuse(400, "This contact has no email address");
        }
        Map<String, Object> invite = invite(r, contact, user);
        return map("Invite", invite);
    }

    /** A new join code for the team (an admin only); the old one stops working. */
    public Object generateJoinCode(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        TeamApi.admin(r, team, user);
        String code = TeamApi.newJoinCode(r.store);
        team.put("join_team_code", code);
        team.put("join_code_url", "https://join.sportteam.invalid/" + code);
        return map("join_team_code", code, "join_code_url", team.get("join_code_url"));
    }

    /**
     * The team's players with their goals and assists, counted from table goals (team_id,
     * player_id, assist_player_id), which the scoring endpoints fill.
     */
    public Object getTeamStats(Request r) {
        Map<String, Object> team = TeamApi.team(r, r.need("team_id"));
        List<Object> stats = new ArrayList<>();
        for (Map<String, Object> player : r.store.filter("players", "team_id", team.get("id"))) {
            if (!"1".equals(player.get("is_player"))) {
                continue;
            }
            int goals = 0;
            int assists = 0;
            for (Map<String, Object> goal : r.store.filter("goals", "team_id", team.get("id"))) {
                goals += String.valueOf(player.get("id")).equals(String.valueOf(goal.get("player_id"))) ? 1 : 0;
                assists += String.valueOf(player.get("id")).equals(String.valueOf(goal.get("assist_player_id"))) ? 1 : 0;
            }
            stats.add(map("id", player.get("id"), "name", player.get("name"), "total_goals", String.valueOf(goals),
                    "total_assists", String.valueOf(assists), "total_points", String.valueOf(goals + assists)));
        }
        return map("team_stats", stats);
    }

    /** A base64 image for a user, team or player. */
    public Object imageUpload(Request r) {
        String type = r.need("type");
        String id = r.need("type_id");
        Map<String, Object> row = imageOwner(r, type, id);
        setImage(row, type, id, saveImage(r, type, id, r.need("image")));
        return type.equals("user") ? map("User", row) : map(type.equals("team") ? "Team" : "Player", row);
    }

    /** Removes the image of a user, team or player; a team comes back as a team list entry. */
    public Object clearImage(Request r) {
        String type = r.need("type");
        String id = r.need("type_id");
        Map<String, Object> row = imageOwner(r, type, id);
        r.store.table("images").removeAll(r.store.filter("images", "key", type + "/" + id));
        for (String field : new String[]{"imageUrl", "logo", "logo_800_url", "picture", "thumbUrl", "timeStamp"}) {
            if (row.containsKey(field)) {
                row.put(field, "");
            }
        }
        if (type.equals("team")) {
            row.put("imageUrl", TeamApi.DEFAULT_TEAM_IMAGE);
        } else {
            row.put("imageUrl", TeamApi.initialsImage(String.valueOf(row.get(type.equals("user") ? "full_name" : "name"))));
            if (type.equals("player")) {
                row.put("thumbUrl", row.get("imageUrl"));
            }
            row.put("initials_icon", "1");
        }
        if (type.equals("team")) {
            Map<String, Object> user = TeamApi.sessionUser(r);
            Map<String, Object> member = user == null ? null : TeamApi.memberOf(r.store, id, user.get("id"));
            return member == null ? map("Team", row) : TeamApi.teamEntry(r.store, row, member);
        }
        return type.equals("user") ? map("User", row) : map("Player", row);
    }

    /** The sponsors whose sport is the team's (or any sport). */
    public Object getSponsors(Request r) {
        List<Object> sponsors = new ArrayList<>();
        for (Map<String, Object> sponsor : r.store.table("sponsors")) {
            if ("0".equals(sponsor.get("sport_id")) || r.get("sport_id").equals(sponsor.get("sport_id"))) {
                sponsors.add(map("Sponsor", sponsor));
            }
        }
        if (sponsors.isEmpty()) {
            throw noData();
        }
        return map("Sponsors", sponsors);
    }

    /** Keeps the uploaded image; the URL the server serves it at. */
    static String saveImage(Request r, String type, Object id, String base64) {
        String url = CommData.saveFile(type + "_" + id + ".png", CommData.decode(base64));
        r.store.table("images").removeAll(r.store.filter("images", "key", type + "/" + id));
        r.store.insert("images", map("key", type + "/" + id, "type", type, "type_id", id,
                "size", base64.length(), "url", url, "created", now()));
        return url;
    }

    static void setImage(Map<String, Object> row, String type, Object id, String url) {
        String stamp = String.valueOf(seconds());
        row.put("imageUrl", url);
        if (type.equals("team")) {
            row.put("logo", stamp);
            row.put("logo_800_url", url);
        } else {
            row.put("picture", stamp);
            row.put("initials_icon", "0");
            if (type.equals("player")) {
                row.put("thumbUrl", url);
                row.put("timeStamp", stamp);
            }
        }
    }

    private static Map<String, Object> imageOwner(Request r, String type, String id) {
        Map<String, Object> row;
        switch (type) {
            case "user":
                row = r.user(id);
                break;
            case "team":
                row = TeamApi.team(r, id);
                break;
            case "player":
                row = PlayersApi.player(r, id);
                break;
            default:
                throw refuse(400, "Unknown image type");
        }
        return row;
    }

    private static void check(String name, String email) {
        if (name.isEmpty()) {
            throw refuse(400, "Please enter the contact's name");
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            throw refuse(400, "Please enter a valid email address");
        }
    }

    private static void setContactFields(Request r, Map<String, Object> contact) {
        contact.put("phone", r.get("phone").trim());
        contact.put("team_admin", "1".equals(r.get("team_admin")) ? "1" : "0");
        contact.put("player_admin", "1".equals(r.get("player_admin")) ? "1" : "0");
        contact.put("team_fan", "1".equals(r.get("player_fan")) ? "1" : "0");
        if (!r.get("contact_permission").isEmpty() && !r.get("contact_permission").equals("0")) {
            contact.put("permission_group_id", Integer.parseInt(r.get("contact_permission")));
        }
        contact.put("modified", now());
    }

    private static void mayEditContacts(Request r, Map<String, Object> player, Map<String, Object> user) {
        Map<String, Object> member = TeamApi.memberOf(r.store, player.get("team_id"), user.get("id"));
        if (!TeamApi.isAdmin(member) && !PlayersApi.isPlayerAdmin(r.store, player, user.get("id"))) {
            throw refuse(403, "You cannot change this player's contacts");
        }
    }

    private static Map<String, Object> contact(Request r, String id) {
        Map<String, Object> contact = r.store.find("contacts", "id", id);
        if (contact == null) {
            throw refuse(404, "Contact not found");
        }
        return contact;
    }

    /** The id of the account with this e-mail, or "0". */
    private static Object linkedUser(Store store, String email) {
        for (Map<String, Object> user : store.table("users")) {
            if (!email.isEmpty() && email.equalsIgnoreCase(String.valueOf(user.get("email")))) {
                return user.get("id");
            }
        }
        return "0";
    }

    /** A contact who already has an account becomes a member of the player's team. */
    private static void linkMember(Store store, Map<String, Object> player, Map<String, Object> contact) {
        if (!"0".equals(String.valueOf(contact.get("user_id")))) {
            Map<String, Object> team = store.find("teams", "id", player.get("team_id"));
            Map<String, Object> user = store.find("users", "id", contact.get("user_id"));
            if (team != null && user != null) {
                TeamApi.addMember(store, team, user, "1".equals(contact.get("team_fan")) ? TeamApi.FAN : TeamApi.CONTACT);
            }
        }
    }

    private static Map<String, Object> invite(Request r, Map<String, Object> contact, Map<String, Object> user) {
        return r.store.insert("invites", map("team_id", contact.get("team_id"), "player_id", contact.get("player_id"),
                "contact_id", contact.get("id"), "email", contact.get("email"), "invite_code", contact.get("invite_code"),
                "invited_by_user_id", user.get("id"), "created", now()));
    }
}
