// Stand-in for the app's server (the hosts the app names cannot be reached): a small HTTP server
// on 127.0.0.1 with its own state. Point the app at it with -Dmewface.server=<url()>.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Routing: one handler per path. The app's three bases all land here, only the path differs:
 * KEY_BASE + "sys/getPublicKey", MAIN_BASE + "APP/..." and PAY_BASE + "APP/...".
 * A signed route answers code 0 "签名校验失败" when signStr does not match. Replies are JSON, HTTP 200.
 */
public class Backend {

    public static final String KEY_BASE = "/web/";
    public static final String MAIN_BASE = "/appWeb/slm/merchant/";
    public static final String PAY_BASE = "/appWeb/slm/pay/";

    /** One endpoint. Returns the reply: a Map or bean as JSON, or a Raw. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A request's fields (form body and query), signStr and unsigned fields taken out. */
    public static class Request {
        private final Map<String, String> fields;
        private final Map<String, String> unsigned;

        Request(Map<String, String> fields, Map<String, String> unsigned) {
            this.fields = fields;
            this.unsigned = unsigned;
        }

        /** The field's value, "" when absent. */
        public String get(String key) {
            String v = fields.containsKey(key) ? fields.get(key) : unsigned.get(key);
            return v == null ? "" : v;
        }
    }

    /** A non-JSON reply, e.g. a file; sent with its Content-Length. */
    public static class Raw {
        public final int status;
        public final String type;
        public final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Route {
        final Handler handler;
        final boolean signed;
        final Set<String> unsigned;

        Route(Handler handler, boolean signed, String[] unsigned) {
            this.handler = handler;
            this.signed = signed;
            this.unsigned = new HashSet<>(Arrays.asList(unsigned));
        }
    }

    public final Sign sign = new Sign();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private volatile String publicKeyError;
    private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private Backend(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        route(KEY_BASE + "sys/getPublicKey", false, req -> {
            String error = publicKeyError;
            if (error != null) return fail(error);
            Map<String, Object> reply = ok();
            reply.put("publicKey", sign.publicKey());
            return reply;
        });
        Accounts.install(this);
        Shell.install(this);
        Auth.install(this);
        Stores.install(this);
        Staff.install(this);
        Devices.install(this);
        Payments.install(this);
        Records.install(this);
    }

    /**
     * The stand-in's state: named tables of rows, each row a map of string fields named as the app's beans
     * name them (so a row is sent as it is). Lock the table while reading or writing it.
     */
    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The first row of the table whose field has the value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        List<Map<String, String>> rows = table(table);
        synchronized (rows) {
            for (Map<String, String> row : rows) {
                if (value != null && value.equals(row.get(field))) return row;
            }
        }
        return null;
    }

    /** Adds a row made of key, value pairs and returns it. */
    public Map<String, String> insert(String table, String... keyValues) {
        Map<String, String> row = new ConcurrentHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        table(table).add(row);
        return row;
    }

    /** The rows of a data file in stubs/backend/data: tab-separated fields, lines starting with # left out. */
    public static List<String[]> data(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.trim().split("\t"));
            }
        }
        return rows;
    }

    /** The stand-in's clock as every table keeps it: yyyy-MM-dd HH:mm:ss, server-local. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new id, unique within this stand-in. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static Backend start(int port) throws Exception {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    /** e.g. http://127.0.0.1:40123, the value for mewface.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Makes sys/getPublicKey answer a failure with this msgbox; null answers the key again. */
    public void setPublicKeyError(String msgbox) {
        publicKeyError = msgbox;
    }

    /** A signed endpoint. */
    public void route(String path, Handler handler) {
        route(path, true, handler);
    }

    /** An endpoint; unsignedFields are left out of the signature check (e.g. picFile). */
    public void route(String path, boolean signed, Handler handler, String... unsignedFields) {
        routes.put(path, new Route(handler, signed, unsignedFields));
    }

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msgbox", "成功");
        return m;
    }

    public static Map<String, Object> fail(String msgbox) {
        return fail(0, msgbox);
    }

    public static Map<String, Object> fail(int code, String msgbox) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msgbox", msgbox);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                send(ex, new Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Map<String, String> fields = new TreeMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), fields);
            String signStr = fields.remove("signStr");
            Map<String, String> unsigned = new TreeMap<>();
            for (String key : route.unsigned) {
                if (fields.containsKey(key)) unsigned.put(key, fields.remove(key));
            }
            Object reply;
            if (route.signed && !sign.verify(signStr, fields)) {
                reply = fail("签名校验失败");
            } else {
                try {
                    reply = route.handler.handle(new Request(Collections.unmodifiableMap(fields),
                            Collections.unmodifiableMap(unsigned)));
                } catch (Exception e) {
                    reply = fail("服务器错误：" + e.getMessage());
                }
            }
            send(ex, reply instanceof Raw ? (Raw) reply
                    : new Raw(200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in alone: args[0] is the port (default 8080). */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + b.url() + " (start the app with -Dmewface.server=" + b.url() + ")");
        Thread.currentThread().join();
    }
}
