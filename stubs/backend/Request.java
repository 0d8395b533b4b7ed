package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: one call as a handler sees it, the form fields the app posted,
 * the endpoint's name and the server's shared store.
 */
public final class Request {
    public final Store store;
    public final String service;
    public final String endpoint;
    private final Map<String, String> fields;
    /** Fields a successful reply carries beside code, status, message and payload, where the app reads a few. */
    public final Map<String, Object> beside = new LinkedHashMap<>();

    Request(Store store, String service, String endpoint, Map<String, String> fields) {
        this.store = store;
        this.service = service;
        this.endpoint = endpoint;
        this.fields = fields;
    }

    public boolean has(String name) {
        return fields.containsKey(name);
    }

    /** The field's value, or "" when the app did not send it. */
    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The field's value; a missing or empty field refuses the call. */
    public String need(String name) {
        String value = get(name);
        if (value.isEmpty()) {
            throw new Refusal(400, "Missing required field: " + name);
        }
        return value;
    }

    /** The user row named by field user_id; an unknown user refuses the call. */
    public Map<String, Object> user() {
        return user(need("user_id"));
    }

    public Map<String, Object> user(String id) {
        Map<String, Object> user = store.find("users", "id", id);
        if (user == null) {
            throw new Refusal(404, "User not found");
        }
        return user;
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }
}
