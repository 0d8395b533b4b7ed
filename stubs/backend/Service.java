package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the base of a handler. A handler serves one service prefix of
 * common/Conf (app_api, team_api, event_api, ...); each of its public methods that takes a Request
 * is the endpoint of the same name, and returns the reply's payload (a Map or a List). A refusal is
 * thrown as a Refusal. The server finds every concrete subclass in package backend by itself, so
 * handlers are added as new files; two classes may serve one prefix as long as no endpoint repeats.
 */
public abstract class Service {
    /** The messages the app reads as an empty list (Constants.NO_DATA_TIP and NO_TEAM_TIP). */
    public static final String NO_DATA = "No more data";
    public static final String NO_TEAMS = "No teams found";

    private final String prefix;

    protected Service(String prefix) {
        this.prefix = prefix;
    }

    public final String prefix() {
        return prefix;
    }

    /** Fills the handler's own tables once, when the server starts. */
    protected void seed(Store store) {
    }

    /** Whether the endpoint turns away an access code that is unknown or expired. */
    protected boolean checksAccessCode(String endpoint) {
        return true;
    }

    /** A map of alternating keys and values, in that order. */
    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /** Each row as the single-entry object {id: name} that the app's id/name parsers read. */
    protected static List<Object> idNames(List<Map<String, Object>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(map(row.get("id"), row.get("name")));
        }
        return list;
    }

    protected static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    protected static Refusal noData() {
        return new Refusal(404, NO_DATA);
    }

    /** The server's clock as "yyyy-MM-dd HH:mm:ss". */
    protected static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    protected static int seconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    protected static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
