package backend;

/**
 * Part of the backend stand-in: a request the server turns down. The server answers it as the
 * envelope {"code": code, "status": "error", "message": message, "payload": payload}.
 */
public class Refusal extends RuntimeException {
    public final int code;
    public final Object payload;

    public Refusal(int code, String message) {
        this(code, message, new java.util.LinkedHashMap<String, Object>());
    }

    public Refusal(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }
}
