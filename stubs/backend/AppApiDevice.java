package backend;

import java.util.Map;

/**
 * Part of the backend stand-in: the app_api endpoints of the device a user gets pushes on
 * (createUserDevice, editUserDevice) and of its crash reports (logCrash).
 * Tables: user_devices (the "UserDevice" object: id, user_id, device_token, device,
 * operating_system, app_version, app_id, created, modified), crash_logs (user_id, device_id,
 * description, created).
 */
public class AppApiDevice extends Service {
    public AppApiDevice() {
        super("app_api");
    }

    /** A new device record of the user; payload.UserDevice. */
    public Object createUserDevice(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> device = r.store.insert("user_devices", map("user_id", user.get("id"),
                "created", now()));
        return map("UserDevice", fill(device, r));
    }

    /**
     * The device record named by id, with the token and versions the app sent now; it becomes the
     * sender's (the app keeps its device id when another user signs in on the device).
     */
    public Object editUserDevice(Request r) {
        Map<String, Object> user = r.user();
        Map<String, Object> device = r.store.find("user_devices", "id", r.need("id"));
        if (device == null) {
            throw refuse(404, "Device not found");
        }
        device.put("user_id", user.get("id"));
        return map("UserDevice", fill(device, r));
    }

    public Object logCrash(Request r) {
        Map<String, Object> log = r.store.insert("crash_logs", map("user_id", r.get("user_id"),
                "device_id", r.get("device_id"), "description", r.need("description"), "created", now()));
        return map("CrashLog", log);
    }

    private static Map<String, Object> fill(Map<String, Object> device, Request r) {
        for (String field : new String[]{"device_token", "device", "operating_system", "app_version", "app_id"}) {
            device.put(field, r.get(field));
        }
        device.put("modified", now());
        return device;
    }
}
