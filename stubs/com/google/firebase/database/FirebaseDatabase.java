package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client (the service can't be had here): one
 * in-memory JSON tree per process, shared by every user of the app, with value listeners.
 * Writes are applied at once; listeners get the new value of their location, and completion
 * listeners their answer, on the main looper, as the real client delivers them.
 * Values are stored as the real database keeps them: maps of children, String, Long, Double and
 * Boolean; ints become Long, lists become maps keyed "0", "1", ..., null or empty maps remove the
 * node, and {@link ServerValue#TIMESTAMP} becomes the current time in milliseconds.
 * For tests: {@link #valueAt(String)} reads a location at once, {@link #reset()} empties the tree.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Children are ordered as the real database orders keys: integer keys first, then text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long la = asInt(a), lb = asInt(b);
            if (la != null && lb != null) return Long.compare(la, lb);
            if (la != null) return -1;
            if (lb != null) return 1;
            return a.compareTo(b);
        }

        private Long asInt(String s) {
            try {
                // Any key of up to ten digits counts as an integer here, while the real database
                // counts as integers only keys within the 32-bit range.
                return s.matches("-?\\d{1,10}") ? Long.valueOf(s) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    };

    private static final Object NONE = new Object();

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean single;
        Object last = NONE;
        boolean removed;

        Registration(String path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }

    /**
     * Unlike the real getInstance, which throws while no default FirebaseApp is initialized, this
     * one needs no app setup.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.join("", path));
    }

    /** For tests: a copy of the value stored at path (maps, String, Long, Double, Boolean), or null. */
    public static Object valueAt(String path) {
        FirebaseDatabase db = getInstance();
        synchronized (db) {
            return copy(db.get(DatabaseReference.join("", path)));
        }
    }

    /** For tests: empties the tree and drops every listener. */
    public static synchronized void reset() {
        instance = new FirebaseDatabase();
    }

    // ---- the tree, used by DatabaseReference and Query ----

    synchronized void set(String path, Object value) {
        put(path, normalize(value));
        fire(path);
    }

    synchronized void update(String path, Map<String, Object> children) {
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            String p = DatabaseReference.join(path, e.getKey());
            put(p, normalize(e.getValue()));
            changed.add(p);
        }
        for (String p : changed) fire(p);
    }

    synchronized void addListener(String path, ValueEventListener listener, boolean single) {
        Registration r = new Registration(path, listener, single);
        registrations.add(r);
        deliver(r, copy(get(path)));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.removed = true;
                it.remove();
            }
        }
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private Object get(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A non-map value set on the root is dropped here, leaving the tree empty, where the
            // real database keeps it as the root's value.
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] keys = path.split("/");
        List<Map<String, Object>> chain = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            chain.add(node);
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new TreeMap<String, Object>(KEY_ORDER);
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
        // a node left without children no longer exists
        for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
            chain.get(i).remove(keys[i]);
            node = chain.get(i);
        }
    }

    private void fire(String changed) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (!related(r.path, changed)) continue;
            Object value = copy(get(r.path));
            if (!Objects.equals(value, r.last)) deliver(r, value);
        }
    }

    private void deliver(final Registration r, final Object value) {
        r.last = value;
        if (r.single) {
            registrations.remove(r);
        }
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, r.path), value);
        post(new Runnable() {
            @Override
            public void run() {
                // This stub never calls onCancelled, which the real client calls when a location
                // refuses the listener, for example by its security rules.
                if (!r.removed) r.listener.onDataChange(snapshot);
            }
        });
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float || v instanceof Double) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0E15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) v;
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) return System.currentTimeMillis();
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : in.entrySet()) {
                Object c = normalize(e.getValue());
                // Keys go in unchecked, while the real client rejects keys holding '.', '#', '$',
                // '[' or ']'.
                if (c != null) out.put(String.valueOf(e.getKey()), c);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof List) {
            Map<String, Object> asMap = new LinkedHashMap<>();
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) asMap.put(String.valueOf(i), list.get(i));
            return normalize(asMap);
        }
        // Other classes are refused here, while the real client also stores plain Java objects,
        // turning their getters and public fields into children.
        throw new IllegalArgumentException("Can't store a value of " + v.getClass().getName() + " in the database");
    }

    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }
}
