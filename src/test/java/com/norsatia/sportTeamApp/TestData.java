/*
 * Builds test preconditions by writing rows straight into the backend's store and the app's shared
 * preferences, without going through the app's screens. The backend field is set by freshStore and
 * read by every other helper through store(), which calls freshStore on first use. freshStore also
 * resets the app's process-wide singletons by reflection. user writes a users row and a matching
 * credentials row; signIn adds a sessions row and mirrors it into preferences and Global. teamOf,
 * teamBean, member and player build on rows made this way.
 */
package com.norsatia.sportTeamApp;

import com.google.gson.Gson;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.UserJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import backend.Backend;
import backend.Store;
import backend.TeamApi;

/**
 * Preconditions for tests, written straight into the backend stand-in's store (rows in the shapes
 * of backend.AppApi and backend.TeamApi) and into the app's preferences as its own sign-in leaves
 * them. The jobs under test then run through the app's code. A test begins with signedInUser or
 * freshStore (they empty the stand-in and start the app's process-wide state anew).
 */
public final class TestData {
    public static final String PASSWORD = "secret12";

    private TestData() {
    }

    /**
     * Null until the first freshStore call in the JVM; afterwards it holds the backend returned by
     * TestBackend.fresh.
     */
    private static Backend backend;

    /**
     * Empties the stand-in (TestBackend.fresh()), starts the app's Global anew and returns the
     * store; signedInUser does this itself.
     */
    public static Store freshStore() {
        backend = TestBackend.fresh();
        resetGlobal();
        return backend.store();
    }

    /** The stand-in's current store. */
    public static Store store() {
        // If no test has called freshStore yet, the first store() call does it, so a helper used
        // first still gets a reset backend and reset singletons; later calls never reset.
        return backend == null ? freshStore() : backend.store();
    }

    /** A user of Toronto, Ontario, Canada with an account (password PASSWORD) and no teams; nobody is signed in. */
    public static Map<String, Object> user(String fullName) {
        Store store = store();
        // The e-mail is derived from the name: it is lower-cased and each run of characters other
        // than a-z and 0-9 becomes one dot, so "X Y-Z" gives "x.y.z" before the fixed domain. Two
        // users with the same name get the same address.
        String email = fullName.toLowerCase().replaceAll("[^a-z0-9]+", ".") + "@example.test";
        // Only the first space splits the name: "A B C" gives first name "A" and last name "B C",
        // and a name without a space is all first name with an empty last name.
        int space = fullName.indexOf(' ');
        Map<String, Object> user = new LinkedHashMap<>();
        // Key and value pairs, read two at a time below; an odd length would make the loop read
        // past the end and throw.
        Object[] fields = {
                "full_name", fullName,
                "first_name", space < 0 ? fullName : fullName.substring(0, space),
                "last_name", space < 0 ? "" : fullName.substring(space + 1),
                "email", email, "imageUrl", TeamApi.initialsImage(fullName), "picture", "", "firebase_uid", "", "phone", "",
                "address", "", "country", "38", "country_name", "Canada",
                "state", String.valueOf(store.find("states", "name", "Ontario").get("id")), "state_name", "Ontario",
                "city", "Toronto", "zip", "", "initials_icon", "1", "allow_user_remove_ads", "1",
                "new_offer_count", 0, "last_offer_access_date", "", "login_token", "",
                "team_subscription_redirect_url", "", "active_subscriptions", 0, "join_code", "",
                "language", "en", "created", "2024-01-01 00:00:00"};
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        // The credentials row takes user.get("id") as it stands after this insert; nothing here
        // sets the id itself.
        store.insert("users", user);
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("user_id", user.get("id"));
        credentials.put("email", email);
        credentials.put("password", PASSWORD);
        store.insert("credentials", credentials);
        return user;
    }

    /**
     * A user with a live session, signed in on the device: prefs user_id, user_email, access_code,
     * refresh_token, expires_ts, refresh_ts, and Global's user, as the app's sign-in leaves them.
     */
    public static Map<String, Object> signedInUser(String fullName) {
        freshStore();
        Map<String, Object> user = user(fullName);
        signIn(user);
        return user;
    }

    /** Signs the (existing) user in on the device with a new session. */
    public static void signIn(Map<String, Object> user) {
        // Times are whole seconds since the epoch in an int, the type the preferences store.
        // Access expires in seven days (604800 s), and the refresh time is one day (86400 s)
        // ahead.
        int now = (int) (System.currentTimeMillis() / 1000);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("user_id", user.get("id"));
        // Each token is a random UUID without its dashes, 32 hex characters.
        session.put("access_code", UUID.randomUUID().toString().replace("-", ""));
        session.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        session.put("expires_ts", now + 7 * 24 * 3600);
        session.put("refresh_ts", now + 24 * 3600);
        store().insert("sessions", session);

        // The same token and time values go into the sessions row and the preferences, so the
        // app's requests carry a session the backend holds.
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.putString("access_code", (String) session.get("access_code"));
        prefs.putString("refresh_token", (String) session.get("refresh_token"));
        prefs.putInt("expires_ts", (Integer) session.get("expires_ts"));
        prefs.putInt("refresh_ts", (Integer) session.get("refresh_ts"));
        prefs.putString("user_id", (String) user.get("id"));
        prefs.putString("user_email", (String) user.get("email"));
        // Global's user is parsed from the same map that was stored, so the app's in-memory user
        // matches the backend row.
        Global.getInstance().setUserBean(new UserJsonUtils().initFromJsonObject(new JSONObject(user)));
    }

    /**
     * An adult team (no sport set) of Toronto, Ontario, Canada that the user owns (team_users row, group
     * team_owner), as createTeam stores it; selected as the current team, as creating one does.
     */
    public static Map<String, Object> teamOf(Map<String, Object> user, String name) {
        Store store = store();
        Map<String, Object> team = TeamApi.newTeam(store, user, name, "adult");
        team.put("country", "38");
        team.put("country_name", "Canada");
        team.put("state", store.find("states", "name", "Ontario").get("id"));
        team.put("state_name", "Ontario");
        team.put("city", "Toronto");
        team.put("timezone", "America/Toronto");
        // Only the team id goes into Global as the selected team.
        Global.getInstance().setSelectTeam((String) team.get("id"));
        return team;
    }

    /** The team as the app holds it after reading the user's team list (TeamJsonUtils). */
    public static TeamBean teamBean(Map<String, Object> team, Map<String, Object> user) {
        // Builds the team-list entry the backend would send for this user's membership, turns it
        // into JSON with Gson and parses it with the app's TeamJsonUtils, so the bean goes through
        // the same parsing as a reply.
        Map<String, Object> entry = TeamApi.teamEntry(store(), team, TeamApi.memberOf(store(), team.get("id"), user.get("id")));
        try {
            return TeamJsonUtils.initFromJsonObject(new JSONObject(new Gson().toJson(entry)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the user a member of the team in the permission group (TeamApi.PLAYER, FAN...). */
    public static Map<String, Object> member(Map<String, Object> team, Map<String, Object> user, String groupId) {
        return TeamApi.addMember(store(), team, user, groupId);
    }

    /** A player on the team's roster, without an account. */
    public static Map<String, Object> player(Map<String, Object> team, String name, String email) {
        return TeamApi.addPlayer(store(), team.get("id"), name, email, "", true);
    }

    /**
     * Each test starts as a new process would: a new Global and NotificationCenter (process-wide
     * singletons; the screens of earlier tests, never destroyed, would still hear its
     * notifications), and ButterKnife's click debounce open again (a click sets it shut until the
     * main looper runs a task that the end of a test may have dropped, which would swallow every
     * later click).
     */
    private static void resetGlobal() {
        try {
            // Fields are looked up by name. If a field is renamed, every test fails here with an
            // IllegalStateException rather than carrying old state over.
            Field field = Global.class.getDeclaredField("global");
            field.setAccessible(true);
            field.set(null, null);
            Field center = NotificationCenter.class.getDeclaredField("instance");
            center.setAccessible(true);
            center.set(null, null);
            // The debounce class is reached by name through Class.forName; its static enabled flag
            // is shared by every later test in the JVM, so it is set back to true each time.
            Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
