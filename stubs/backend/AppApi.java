package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the app_api endpoints of the account (createUser, findUser, login,
 * forgotPassword, getUser, editUser, refreshAccessCode) and of the start-up (getAppDetails,
 * getGlobalSettings, getSplashPartner, logSplashView, getCountries, getStates, getTimeZones,
 * getSports). Users, sessions and the app's record live in the store; the lists of countries,
 * states, time zones and sports are the server's reference data.
 */
public class AppApi extends Service {
    private static final int SESSION_SECONDS = 7 * 24 * 3600;
    private static final int REFRESH_AFTER_SECONDS = 24 * 3600;

    public AppApi() {
        super("app_api");
    }

    @Override
    protected void seed(Store store) {
        store.insert("countries", map("id", "38", "name", "Canada", "iso_code_2", "CA"));
        store.insert("countries", map("id", "223", "name", "United States", "iso_code_2", "US"));
        String[][] states = {
                {"38", "Alberta"}, {"38", "British Columbia"}, {"38", "Manitoba"}, {"38", "New Brunswick"},
                {"38", "Newfoundland and Labrador"}, {"38", "Nova Scotia"}, {"38", "Ontario"},
                {"38", "Prince Edward Island"}, {"38", "Quebec"}, {"38", "Saskatchewan"},
                {"223", "California"}, {"223", "Florida"}, {"223", "Illinois"}, {"223", "Massachusetts"},
                {"223", "Michigan"}, {"223", "New York"}, {"223", "Texas"}, {"223", "Washington"}};
        for (String[] state : states) {
            store.insert("states", map("country_id", state[0], "name", state[1]));
        }
        String[][] zones = {
                {"38", "America/St_Johns"}, {"38", "America/Halifax"}, {"38", "America/Toronto"},
                {"38", "America/Winnipeg"}, {"38", "America/Edmonton"}, {"38", "America/Vancouver"},
                {"223", "America/New_York"}, {"223", "America/Chicago"}, {"223", "America/Denver"},
                {"223", "America/Los_Angeles"}, {"223", "America/Anchorage"}, {"223", "Pacific/Honolulu"}};
        for (String[] zone : zones) {
            store.insert("timezones", map("country_id", zone[0], "name", zone[1]));
        }
        for (String sport : new String[]{"Soccer", "Hockey", "Baseball", "Softball", "Basketball",
                "Volleyball", "Football", "Lacrosse", "Rugby", "Ultimate"}) {
            store.insert("sports", map("name", sport));
        }
        store.settings("global_settings").putAll(map(
                "live_streaming_enable", "0",
                "live_streaming_disclaimer", "",
                "max_file_size_photo", 10485760,
                "max_file_size", 52428800,
                "max_total_file_size", 104857600,
                "total_files", 10,
                "norsatia_news_url", "https://help.sportteam.invalid/whats-new",
                "norsatia_news_last_modified", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
                "ad_activity_count", "10",
                "new_features", new ArrayList<>()));
    }

    @Override
    protected boolean checksAccessCode(String endpoint) {
        // the refresh token decides there: the access code it carries may have run out
        return !endpoint.equals("refreshAccessCode");
    }

    public Object createUser(Request r) {
        String fullName = r.need("full_name").trim();
        String email = r.need("email").trim();
        String password = r.need("password");
        if (credentialsOf(r.store, email) != null) {
            throw refuse(409, "An account with this email already exists");
        }
        int space = fullName.indexOf(' ');
        Map<String, Object> user = r.store.insert("users", map(
                "full_name", fullName,
                "first_name", space < 0 ? fullName : fullName.substring(0, space),
                "last_name", space < 0 ? "" : fullName.substring(space + 1).trim(),
                "email", email,
                "imageUrl", TeamApi.initialsImage(fullName),
                "picture", "",
                "firebase_uid", "",
                "phone", "",
                "address", "",
                "country", "0",
                "country_name", "",
                "state", "0",
                "state_name", "",
                "city", "",
                "zip", "",
                "initials_icon", "1",
                "allow_user_remove_ads", "1",
                "new_offer_count", 0,
                "last_offer_access_date", "",
                "login_token", "",
                "team_subscription_redirect_url", "",
                "active_subscriptions", 0,
                "join_code", r.get("join_code"),
                "language", r.get("language"),
                "created", now()));
        r.store.insert("credentials", map("user_id", user.get("id"), "email", email, "password", password));
        // the teams that invited the e-mail: their players' rows become the new user's
        for (Map<String, Object> player : new ArrayList<>(r.store.table("players"))) {
            if (email.equalsIgnoreCase(String.valueOf(player.get("email")))
                    && (player.get("user_id") == null || String.valueOf(player.get("user_id")).isEmpty())) {
                Map<String, Object> team = r.store.find("teams", "id", player.get("team_id"));
                if (team != null) {
                    TeamApi.addMember(r.store, team, user, TeamApi.PLAYER);
                    player.put("user_id", user.get("id"));
                    player.put("is_user", "1");
                    TeamApi.countContacts(r.store, player);
                }
            }
        }
        // and those that invited it as a player's contact: the contact becomes the new user's
        for (Map<String, Object> contact : r.store.table("contacts")) {
            if (email.equalsIgnoreCase(String.valueOf(contact.get("email"))) && "0".equals(String.valueOf(contact.get("user_id")))) {
                Map<String, Object> team = r.store.find("teams", "id", contact.get("team_id"));
                Map<String, Object> player = r.store.find("players", "id", contact.get("player_id"));
                if (team != null && player != null) {
                    TeamApi.addMember(r.store, team, user, "1".equals(contact.get("team_fan")) ? TeamApi.FAN : TeamApi.CONTACT);
                    contact.put("user_id", user.get("id"));
                    TeamApi.countContacts(r.store, player);
                }
            }
        }
        return map("User", user, "AppSessionToken", newSession(r.store, user.get("id")));
    }

    public Object findUser(Request r) {
        String email = r.need("email").trim();
        Set<Object> teamIds = new LinkedHashSet<>();
        for (Map<String, Object> player : r.store.table("players")) {
            if (email.equalsIgnoreCase(String.valueOf(player.get("email")))
                    && (player.get("user_id") == null || String.valueOf(player.get("user_id")).isEmpty())) {
                teamIds.add(player.get("team_id"));
            }
        }
        for (Map<String, Object> contact : r.store.table("contacts")) {
            if (email.equalsIgnoreCase(String.valueOf(contact.get("email"))) && "0".equals(String.valueOf(contact.get("user_id")))) {
                teamIds.add(contact.get("team_id"));
            }
        }
        List<Object> teams = new ArrayList<>();
        for (Object teamId : teamIds) {
            Map<String, Object> team = r.store.find("teams", "id", teamId);
            if (team != null) {
                teams.add(map("Team", team));
            }
        }
        return map("has_account", credentialsOf(r.store, email) != null ? 1 : 0,
                "team_invites", teamIds.size(),
                "teams", teams);
    }

    public Object login(Request r) {
        String email = r.need("email").trim();
        String password = r.need("password");
        Map<String, Object> credentials = credentialsOf(r.store, email);
        if (credentials == null || !password.equals(credentials.get("password"))) {
            throw refuse(403, "No account matches this email and password");
        }
        Map<String, Object> user = r.user(String.valueOf(credentials.get("user_id")));
        if (r.has("language")) {
            user.put("language", r.get("language"));
        }
        return map("User", user, "AppSessionToken", newSession(r.store, user.get("id")));
    }

    public Object forgotPassword(Request r) {
        String email = r.need("email").trim();
        Map<String, Object> credentials = credentialsOf(r.store, email);
        if (credentials == null) {
            throw refuse(404, "No account uses this email address");
        }
        r.store.insert("password_resets", map("user_id", credentials.get("user_id"), "email", email,
                "token", token(), "created", now()));
        return map("email", email);
    }

    public Object getUser(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> payload = map("User", user,
                "user_advertising_metadata", map(
                        "country", user.get("country_name"),
                        "state", user.get("state_name"),
                        "language", user.get("language")));
        if (r.get("get_access_code").equals("1")) {
            payload.put("AppSessionToken", newSession(r.store, user.get("id")));
        }
        return payload;
    }

    public Object editUser(Request r) {
        Map<String, Object> user = r.user(r.need("id"));
        if (r.has("email") && !r.get("email").trim().isEmpty()) {
            String email = r.get("email").trim();
            Map<String, Object> other = credentialsOf(r.store, email);
            if (other != null && !String.valueOf(other.get("user_id")).equals(user.get("id"))) {
                throw refuse(409, "An account with this email already exists");
            }
            user.put("email", email);
            r.store.find("credentials", "user_id", user.get("id")).put("email", email);
        }
        for (String field : new String[]{"first_name", "last_name", "phone", "address", "city", "zip", "firebase_uid"}) {
            if (r.has(field)) {
                user.put(field, r.get(field));
            }
        }
        if (r.has("first_name") || r.has("last_name")) {
            user.put("full_name", (user.get("first_name") + " " + user.get("last_name")).trim());
        }
        if (r.has("country")) {
            Map<String, Object> country = r.store.find("countries", "id", r.get("country"));
            user.put("country", country == null ? "0" : country.get("id"));
            user.put("country_name", country == null ? "" : country.get("name"));
        }
        if (r.has("state")) {
            Map<String, Object> state = r.store.find("states", "id", r.get("state"));
            user.put("state", state == null ? "0" : state.get("id"));
            user.put("state_name", state == null ? "" : state.get("name"));
        }
        user.put("modified", now());
        return map("User", user);
    }

    public Object refreshAccessCode(Request r) {
        String refreshToken = r.need("refresh_token");
        Map<String, Object> session = r.store.find("sessions", "refresh_token", refreshToken);
        if (session == null || (r.has("user_id") && !r.get("user_id").equals(String.valueOf(session.get("user_id"))))) {
            throw refuse(401, "Your session has expired. Please log in again.");
        }
        // the old access code stays good until it runs out; its refresh token is spent
        session.put("refresh_token", "");
        return map("AppSessionToken", newSession(r.store, session.get("user_id")));
    }

    public Object getAppDetails(Request r) {
        String appId = r.need("app_id");
        Map<String, Object> app = r.store.find("apps", "id", appId);
        if (app == null) {
            app = r.store.insert("apps", map("id", appId,
                    "current_version_android", "0",
                    "force_upgrade_android", false,
                    "force_upgrade_message", "",
                    "android_link", "",
                    "maintenance_mode", false,
                    "maintenance_message", "",
                    "maintenance_subject", "",
                    "apk_file_name", "",
                    "apk_file_url", "",
                    "suggest_upgrade_message", "",
                    "live_stream_current_version_android", "0",
                    "live_stream_force_upgrade_message", ""));
        }
        // the newest version the server has heard of is the current one
        int reported = parseInt(r.get("version_code"));
        if (reported > parseInt(String.valueOf(app.get("current_version_android")))) {
            app.put("current_version_android", String.valueOf(reported));
        }
        app.put("last_version_name", r.get("version_name"));
        return map("TeamApp", app);
    }

    public Object getGlobalSettings(Request r) {
        return map("global_settings", r.store.settings("global_settings"));
    }

    public Object getSplashPartner(Request r) {
        for (Map<String, Object> partner : r.store.table("partners")) {
            Object splash = partner.get("splash_image");
            if (splash != null && !String.valueOf(splash).isEmpty()) {
                return map("Partner", partner);
            }
        }
        return map("Partner", new LinkedHashMap<>());
    }

    public Object logSplashView(Request r) {
        Map<String, Object> view = r.store.insert("splash_views", map("partner_id", r.need("partner_id"),
                "user_id", r.get("user_id"), "created", now()));
        return map("SplashView", view);
    }

    public Object getCountries(Request r) {
        return map("countries", idNames(r.store.table("countries")));
    }

    public Object getStates(Request r) {
        return map("states", idNames(r.store.filter("states", "country_id", r.need("country_id"))));
    }

    public Object getTimeZones(Request r) {
        return map("timezones", idNames(r.store.filter("timezones", "country_id", r.need("country_id"))));
    }

    public Object getSports(Request r) {
        return map("Sports", idNames(r.store.table("sports")));
    }

    private static Map<String, Object> credentialsOf(Store store, String email) {
        for (Map<String, Object> row : store.table("credentials")) {
            if (email.equalsIgnoreCase(String.valueOf(row.get("email")))) {
                return row;
            }
        }
        return null;
    }

    /** A new session of the user; the reply's AppSessionToken. */
    private static Map<String, Object> newSession(Store store, Object userId) {
        int now = seconds();
        Map<String, Object> session = store.insert("sessions", map("user_id", userId,
                "access_code", token(), "refresh_token", token(),
                "expires_ts", now + SESSION_SECONDS, "refresh_ts", now + REFRESH_AFTER_SECONDS));
        return map("access_code", session.get("access_code"), "refresh_token", session.get("refresh_token"),
                "expires_ts", session.get("expires_ts"), "refresh_ts", session.get("refresh_ts"));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
