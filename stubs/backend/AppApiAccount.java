package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the app_api endpoints of the account that AppApi leaves out:
 * changePassword, deleteUser, and the partners list of the menu (getPartners). They work on
 * AppApi's users, credentials and sessions, and on the partners table (PartnerJsonUtils keys).
 */
public class AppApiAccount extends Service {

    public AppApiAccount() {
        super("app_api");
    }

    public Object changePassword(Request r) {
        Map<String, Object> user = r.user(r.need("id"));
        Map<String, Object> credentials = r.store.find("credentials", "user_id", user.get("id"));
        if (credentials == null || !r.need("current_password").equals(credentials.get("password"))) {
            throw refuse(403, "Your current password is incorrect");
        }
        String password = r.need("password");
        if (!password.equals(r.get("confirm_password"))) {
            throw refuse(400, "The new passwords do not match");
        }
        credentials.put("password", password);
        return map("User", user);
    }

    /**
     * The account goes with its password, sessions and team memberships; its devices stay,
     * unlinked, for the app keeps its device id and the next account on it takes the record over.
     */
    public Object deleteUser(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> credentials = r.store.find("credentials", "user_id", user.get("id"));
        if (credentials == null || !r.need("typed_password").equals(credentials.get("password"))) {
            throw refuse(403, "The password you entered is incorrect");
        }
        Object id = user.get("id");
        r.store.table("users").remove(user);
        for (String table : new String[]{"credentials", "sessions", "team_users"}) {
            r.store.table(table).removeAll(r.store.filter(table, "user_id", id));
        }
        for (Map<String, Object> device : r.store.filter("user_devices", "user_id", id)) {
            device.put("user_id", "");
        }
        r.store.insert("deleted_users", map("user_id", id, "email", user.get("email"),
                "reason_for_leaving", r.get("reason_for_leaving"), "location", r.get("location"), "created", now()));
        return map("user_id", id);
    }

    public Object getPartners(Request r) {
        List<Object> partners = new ArrayList<>(r.store.table("partners"));
        return map("Partners", partners);
    }
}
