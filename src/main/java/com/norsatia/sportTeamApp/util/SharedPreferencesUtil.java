/*
 * Lazily created singleton over one private preferences file. Typed getters and setters go
 * straight to SharedPreferences, maps are stored as JSON strings, and login state is read from the
 * "user_id" key. Writes use apply(), which updates the in-memory values at once and saves to disk
 * in the background.
 */
package com.norsatia.sportTeamApp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsatia.sportTeamApp.application.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes the app's preferences file (BaseApplication.SP_NAME) through the application
 * context. A missing string reads as "", so callers can test it with isEmpty().
 */
public class SharedPreferencesUtil {

    /** Colour used when none is stored; the same default a team without primary_color gets. */
    private static final String DEFAULT_PRIMARY_COLOR = "#3ea9f3";

    /**
     * Set once by getInstance and never reset; the instance itself holds no preference data.
     */
    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    // Looked up on each call so the file always belongs to the current application context.
    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences(BaseApplication.SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() returns before the disk write finishes, but a following getString already sees
        // the new value.
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    /**
     * Stores the map as a JSON object string. Nested maps become nested objects.
     */
    public void putMap(String key, Map<String, Object> map) {
        putString(key, new JSONObject(map).toString());
    }

    /**
     * Returns a modifiable copy of the stored map, empty when nothing (or nothing readable) is
     * stored. Nested objects come back as HashMaps, so callers can cast and update them.
     */
    public Map<String, Object> getMap(String key) {
        String json = getString(key);
        if (json.isEmpty()) {
            // An unset key reads as "" here, so a missing map and a stored empty map both give a
            // new empty HashMap.
            return new HashMap<>();
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * Recurses only into nested objects: {"a":{"b":1}} becomes a HashMap whose "a" is another
     * HashMap, while arrays stay as JSONArray values.
     */
    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Object value = object.get(name);
            map.put(name, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    public String loginUserId() {
        return getString("user_id");
    }

    /** Logged in while a user id is stored; logout stores "". */
    public boolean isLogin() {
        return !loginUserId().isEmpty();
    }

    public String primaryColor() {
        // This reads the file directly instead of through getString, so a missing colour gets the
        // default rather than "".
        return preferences().getString("primary_color", DEFAULT_PRIMARY_COLOR);
    }
}
