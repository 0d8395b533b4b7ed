package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's backend, which can't be had: a plain HTTP server on 127.0.0.1 that keeps
 * its data in memory (Store). A call is a form post to /<service prefix>/<endpoint>; the handler
 * (a Service) for the prefix answers it, and the reply is always the envelope
 * {"code":200,"status":"OK","message":"OK","payload":{...}} (with any fields a handler puts in
 * Request.beside), or on a refusal a non-200 code with the reason as message. Every call must
 * carry the api_key the server was given; an access_code that is sent must be a live one (code
 * 401 otherwise, which ends the app's session).
 */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Store store = new Store();
    private final String apiKey;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Method> endpoints = new HashMap<>();

    private Backend(int port, String apiKey) throws IOException {
        this.apiKey = apiKey == null ? "" : apiKey;
        for (Service service : discover()) {
            for (Method method : service.getClass().getMethods()) {
                if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Request.class
                        && !Modifier.isStatic(method.getModifiers())) {
                    String path = service.prefix() + "/" + method.getName();
                    if (endpoints.put(path, method) != null) {
                        throw new IllegalStateException("two handlers for " + path);
                    }
                    services.put(path, service);
                }
            }
            service.seed(store);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/files/", this::serveFile);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) that accepts apiKey. */
    public static Backend start(int port, String apiKey) throws IOException {
        return new Backend(port, apiKey);
    }

    /**
     * Starts a server where the app looks for it: on the port of SPORTTEAM_SERVER_URL, accepting
     * SPORTTEAM_SERVER_KEY (the settings native-lib hands to common/Conf).
     */
    public static Backend startFromEnvironment() throws IOException {
        String url = System.getenv("SPORTTEAM_SERVER_URL");
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("SPORTTEAM_SERVER_URL is not set");
        }
        return start(URI.create(url).getPort(), System.getenv("SPORTTEAM_SERVER_KEY"));
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Forgets everything stored and seeds the reference data again (each test starts from this). */
    public void reset() {
        Store fresh = new Store();
        for (Service service : new java.util.HashSet<>(services.values())) {
            service.seed(fresh);
        }
        store = fresh;
    }

    /** Runs the server until the process ends: on args[0] and args[1] as port and key if given. */
    public static void main(String[] args) throws IOException {
        Backend backend = args.length > 0 ? start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : System.getenv("SPORTTEAM_SERVER_KEY"))
                : startFromEnvironment();
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, Object> reply;
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);

            Method method = endpoints.get(path);
            if (method == null) {
                throw new Refusal(404, "Unknown endpoint: " + path);
            }
            Service service = services.get(path);
            Store store = this.store;
            Request request = new Request(store, service.prefix(), method.getName(), fields);
            if (!apiKey.equals(request.get("api_key"))) {
                throw new Refusal(403, "Invalid API key");
            }
            if (request.has("access_code") && !request.get("access_code").isEmpty() && service.checksAccessCode(method.getName())) {
                checkAccessCode(request.get("access_code"));
            }
            Object payload;
            synchronized (store) {
                payload = method.invoke(service, request);
            }
            reply = envelope(200, "OK", "OK", payload == null ? new LinkedHashMap<>() : payload);
            reply.putAll(request.beside);
        } catch (Refusal refusal) {
            reply = envelope(refusal.code, "error", refusal.getMessage(), refusal.payload);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Refusal) {
                Refusal refusal = (Refusal) e.getCause();
                reply = envelope(refusal.code, "error", refusal.getMessage(), refusal.payload);
            } else {
                e.getCause().printStackTrace();
                reply = envelope(500, "error", String.valueOf(e.getCause()), new LinkedHashMap<>());
            }
        } catch (IllegalAccessException | RuntimeException e) {
            e.printStackTrace();
            reply = envelope(500, "error", String.valueOf(e), new LinkedHashMap<>());
        }

        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The folder of the files handlers keep (uploads, generated images); GET /files/<name> answers
     * a file's bytes, so a stored file's URL is http://127.0.0.1:<port>/files/<name>.
     */
    public static synchronized File filesFolder() throws IOException {
        if (filesFolder == null) {
            filesFolder = java.nio.file.Files.createTempDirectory("backend-files").toFile();
            filesFolder.deleteOnExit();
        }
        return filesFolder;
    }

    private static File filesFolder;

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(filesFolder(), new File(exchange.getRequestURI().getPath()).getName());
        byte[] body = file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void checkAccessCode(String accessCode) {
        Map<String, Object> session = store.find("sessions", "access_code", accessCode);
        if (session == null || ((Number) session.get("expires_ts")).intValue() < Service.seconds()) {
            throw new Refusal(401, "Your session has expired. Please log in again.");
        }
    }

    private static Map<String, Object> envelope(int code, String status, String message, Object payload) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("status", status);
        reply.put("message", message);
        reply.put("payload", payload);
        return reply;
    }

    /** x-www-form-urlencoded pairs, the form HttpManager posts. */
    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!name.isEmpty()) {
                fields.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Every concrete Service in package backend, whether the classes sit in a folder or a jar. */
    private static List<Service> discover() throws IOException {
        List<String> names = new ArrayList<>();
        URL here = Backend.class.getResource("Backend.class");
        if ("jar".equals(here.getProtocol())) {
            JarFile jar = ((JarURLConnection) here.openConnection()).getJarFile();
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                String entry = entries.nextElement().getName();
                if (entry.startsWith("backend/") && entry.indexOf('/', 8) < 0) {
                    names.add(entry.substring(8));
                }
            }
        } else {
            File folder = new File(URI.create(here.toString())).getParentFile();
            Collections.addAll(names, folder.list());
        }
        Collections.sort(names);

        List<Service> found = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName("backend." + name.substring(0, name.length() - 6), true, Backend.class.getClassLoader());
                if (Service.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    found.add((Service) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load handler " + name, e);
            }
        }
        return found;
    }
}
