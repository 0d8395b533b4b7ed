package backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: what the team e-mail, message board, polls, documents, checklists,
 * photos and share handlers read of the team tables (teams, team_users, players, contacts, users,
 * in the shapes TeamApi's comment gives), and where they keep uploaded files. An upload is kept
 * twice: its base64 text in the row, and its bytes in a file of the server's files folder, which
 * the server answers at <server URL>files/<name>, the file's URL. The pictures the server makes
 * itself are files of that folder too.
 */
final class CommData {
    private CommData() {
    }

    /** The member row of the user in the team, or null. */
    static Map<String, Object> member(Store store, Object teamId, Object userId) {
        for (Map<String, Object> row : store.filter("team_users", "team_id", teamId)) {
            if (String.valueOf(row.get("user_id")).equals(String.valueOf(userId))) {
                return row;
            }
        }
        return null;
    }

    /** The member row of the user in the team; a user who is not on the team is refused. */
    static Map<String, Object> needMember(Store store, Object teamId, Object userId) {
        Map<String, Object> member = member(store, teamId, userId);
        if (member == null) {
            throw new Refusal(403, "You are not a member of this team");
        }
        return member;
    }

    /** Team owners ("1") and team admins ("2") manage the team's content. */
    static boolean isAdmin(Store store, Object teamId, Object userId) {
        Map<String, Object> member = member(store, teamId, userId);
        if (member == null) {
            return false;
        }
        String group = String.valueOf(member.get("permission_group_id"));
        return group.equals("1") || group.equals("2");
    }

    static Map<String, Object> needTeam(Store store, Object teamId) {
        Map<String, Object> team = store.find("teams", "id", teamId);
        if (team == null) {
            throw new Refusal(404, "Team not found");
        }
        return team;
    }

    static List<Map<String, Object>> players(Store store, Object teamId) {
        return store.filter("players", "team_id", teamId);
    }

    static boolean isPlayer(Map<String, Object> player) {
        return !"0".equals(String.valueOf(player.get("is_player")));
    }

    /** The players the user answers for: their own, and those they are a contact of. */
    static List<Map<String, Object>> userPlayers(Store store, Object teamId, Object userId) {
        List<Map<String, Object>> players = new ArrayList<>();
        for (Map<String, Object> player : players(store, teamId)) {
            boolean linked = String.valueOf(userId).equals(String.valueOf(player.get("user_id")));
            for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
                linked |= String.valueOf(userId).equals(String.valueOf(contact.get("user_id")));
            }
            if (linked) {
                players.add(player);
            }
        }
        return players;
    }

    /** The user ids a player stands for: the player's own account and those of the contacts. */
    static List<String> userIdsOf(Store store, Map<String, Object> player) {
        List<String> ids = new ArrayList<>();
        addUser(ids, player.get("user_id"));
        for (Map<String, Object> contact : store.filter("contacts", "player_id", player.get("id"))) {
            addUser(ids, contact.get("user_id"));
        }
        return ids;
    }

    static void addUser(List<String> ids, Object userId) {
        String id = userId == null ? "" : String.valueOf(userId);
        if (!id.isEmpty() && !id.equals("0") && !id.equals("null") && !ids.contains(id)) {
            ids.add(id);
        }
    }

    /** The "User" object the app's parsers read: id, full_name, imageUrl, picture. */
    static Map<String, Object> userJson(Store store, Object userId) {
        Map<String, Object> user = store.find("users", "id", userId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(userId));
        json.put("full_name", user == null ? "" : user.get("full_name"));
        json.put("imageUrl", user == null || user.get("imageUrl") == null ? "" : user.get("imageUrl"));
        json.put("picture", user == null || user.get("picture") == null ? "" : user.get("picture"));
        return json;
    }

    static String fullName(Store store, Object userId) {
        return String.valueOf(userJson(store, userId).get("full_name"));
    }

    /** The bytes of a base64 form field (the app encodes with line breaks). */
    static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "The file could not be read");
        }
    }

    /**
     * Writes the bytes to a new file of the server's files folder and returns its URL, under the
     * server's address (SPORTTEAM_SERVER_URL); a server started without one gives file:// URLs.
     */
    static String saveFile(String name, byte[] bytes) {
        try {
            File file = new File(Backend.filesFolder(), Service.token() + "_" + new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(file.toPath(), bytes);
            return urlOf(file);
        } catch (IOException e) {
            throw new Refusal(500, "The file could not be stored");
        }
    }

    /**
     * A picture the server makes itself (a default logo or avatar, an initials picture): a small
     * PNG square of one colour, written once to the files folder under the name; its URL.
     */
    static synchronized String solidImage(String name, int rgb) {
        try {
            File file = new File(Backend.filesFolder(), name.replaceAll("[^A-Za-z0-9._-]", "_"));
            if (!file.exists()) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[48 * 48];
                Arrays.fill(pixels, rgb);
                image.setRGB(0, 0, 48, 48, pixels, 0, 48);
                ImageIO.write(image, "png", file);
            }
            return urlOf(file);
        } catch (IOException e) {
            throw new Refusal(500, "The picture could not be stored");
        }
    }

    private static String urlOf(File file) {
        String server = System.getenv("SPORTTEAM_SERVER_URL");
        return server == null || server.isEmpty() ? file.toURI().toString() : server + "files/" + file.getName();
    }

    /** The stored file a URL of saveFile names. */
    static File fileOf(String url) throws IOException {
        return new File(Backend.filesFolder(), url.substring(url.lastIndexOf('/') + 1));
    }

    /** "1.5 MB", "12 KB", "800 B". */
    static String formatSize(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(java.util.Locale.ENGLISH, "%.1f MB", bytes / 1024.0 / 1024.0);
        }
        if (bytes >= 1024) {
            return (bytes / 1024) + " KB";
        }
        return bytes + " B";
    }

    /** Comma-separated ids, blanks left out. */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
