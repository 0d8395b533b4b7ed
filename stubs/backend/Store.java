package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the server's in-memory data, shared by every handler. A table is a
 * list of rows; a row is a map whose keys are the JSON names the app's parsers read, so a row can
 * be sent back as it is (for example a "users" row is the app's "User" object). Handlers add the
 * tables they need by naming them. Tables used so far:
 * users (User), credentials (user_id, email, password), sessions (user_id, access_code,
 * refresh_token, expires_ts, refresh_ts), password_resets, apps (TeamApp), partners (Partner),
 * splash_views, countries / states / timezones / sports (id, name, country_id), and, read by
 * findUser: teams (the "Team" object of TeamJsonUtils) and players (PlayerJsonUtils keys, with
 * team_id, email and user_id, empty until the invited person has an account).
 */
public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Map<String, Object>> settings = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Adds the row; a row without "id" gets the table's next one, as a string ("1", "2", ...). */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        int last = lastIds.getOrDefault(table, 0);
        if (!row.containsKey("id")) {
            row.put("id", String.valueOf(last + 1));
        }
        try {
            lastIds.put(table, Math.max(last, Integer.parseInt(String.valueOf(row.get("id")))));
        } catch (NumberFormatException e) {
            // a non-numeric id leaves the counter as it is
        }
        table(table).add(row);
        return row;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> filter(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A named map of settings (for example "global_settings"), empty until filled. */
    public synchronized Map<String, Object> settings(String name) {
        return settings.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }
}
