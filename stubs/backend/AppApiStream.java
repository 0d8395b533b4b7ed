package backend;

import java.util.Map;

/**
 * Part of the backend stand-in: app_api/addEventStream, the address a game is streamed to.
 * Table event_streams (id, event_id, user_id, sid, stream_url, title, description, created); the
 * event must be in the events table (the schedule's shape, read by id only).
 */
public class AppApiStream extends Service {
    public AppApiStream() {
        super("app_api");
    }

    public Object addEventStream(Request r) {
        Map<String, Object> user = r.user();
        String eventId = r.need("event_id");
        if (r.store.find("events", "id", eventId) == null) {
            throw refuse(404, "Event not found");
        }
        String streamUrl = r.need("stream_url");
        Map<String, Object> stream = r.store.find("event_streams", "event_id", eventId);
        if (stream == null) {
            stream = r.store.insert("event_streams", map("event_id", eventId, "created", now()));
        }
        stream.put("user_id", user.get("id"));
        stream.put("sid", r.get("sid"));
        stream.put("stream_url", streamUrl);
        stream.put("title", r.get("title"));
        stream.put("description", r.get("description"));
        stream.put("modified", now());
        return map("EventStream", stream);
    }
}
