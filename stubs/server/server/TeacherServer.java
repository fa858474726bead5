package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the teacher app's server, which can't be had: it answers the calls of
 * app.teacher.config.ApiService on this machine, from an in-memory state seeded by data.json.
 * Each Routes class adds the calls of one area. Run alone with `main`, or in-process by the tests
 * and the start.
 */
public class TeacherServer {
    public static final int PORT = 8765;

    private static TeacherServer running;

    public final Gson gson = new Gson();
    public final String base;
    /** The SMS codes sent, by phone; the SMS service prints them on the console. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Uploaded files by name, served back under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private JsonObject state;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One area's calls. */
    public interface Routes {
        void register(TeacherServer server);
    }

    /** A reply without data: a failure's code and message, or 200 with no data for an empty list. */
    public static class Failure {
        final int code;
        final String msg;

        public Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public TeacherServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        new AccountRoutes().register(this);
        new UploadRoutes().register(this);
        new MineRoutes().register(this);
        new ScheduleRoutes().register(this);
        new PrepareRoutes().register(this);
        new ReportRoutes().register(this);
        new ProfileRoutes().register(this);
    }

    /** The server of this process, started on PORT the first time. */
    public static synchronized TeacherServer get() throws IOException {
        // Another run of the tests on this machine may hold the port for a while: wait for it.
        for (int attempt = 0; running == null; attempt++) {
            try {
                running = new TeacherServer(PORT);
                running.http.start();
            } catch (java.net.BindException e) {
                if (attempt == 600) throw e;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        return running;
    }

    /** Stops the server of this process, as a network failure; get() starts a new one. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        get();
        System.out.println("teacher server on " + running.base);
    }

    /** Reloads the state from the data file, dropping every change. */
    public synchronized void reset() throws IOException {
        String path = System.getProperty("teacher.data", "stubs/server/data.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        captchas.clear();
        files.clear();
    }

    public JsonObject state() {
        return state;
    }

    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** The element of the named list whose field equals value, or null. */
    public JsonObject find(String list, String field, int value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsInt() == value) return object;
        }
        return null;
    }

    /** The student of a roll call as the app's StudentBean has it (without the status). */
    public JsonObject student(JsonObject rollCall) {
        JsonObject student = find("students", "id", rollCall.get("student_id").getAsInt());
        JsonObject bean = new JsonObject();
        bean.add("sc_id", rollCall.get("sc_id"));
        bean.add("realname", student.get("realname"));
        bean.add("nickname", student.get("nickname"));
        bean.add("sex", student.get("sex"));
        bean.addProperty("head_portrait", url(student.get("head_portrait").getAsString()));
        return bean;
    }

    /** A URL on this server for a path such as "/img/avatar.png". */
    public String url(String path) {
        return base + path;
    }

    /** A path ending in "/*" matches every name under it. */
    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, "application/octet-stream", files.get(path.substring(7)));
                return;
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Placeholder.png(path));
                return;
            }
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                handler = routes.get(exchange.getRequestMethod() + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            synchronized (this) {
                result = handler.handle(request);
            }
            JsonObject reply = new JsonObject();
            if (result instanceof Failure) {
                reply.addProperty("code", ((Failure) result).code);
                reply.addProperty("msg", ((Failure) result).msg);
            } else {
                reply.addProperty("code", 200);
                reply.addProperty("msg", "success");
                reply.add("data", gson.toJsonTree(result));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A call's query and form fields, and the files of a multipart body. */
    public static class Request {
        private final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String path;
        public final List<Multipart.Part> fileParts = new ArrayList<>();
        public byte[] body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                for (Multipart.Part part : Multipart.parse(type, body)) {
                    if (part.fileName != null) {
                        fileParts.add(part);
                    } else {
                        params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    }
                }
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return fallback;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
