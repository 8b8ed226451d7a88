package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * Stand-in for the app's server (every host of com.http.AppUrl, the per-service hosts of getCtrlInfo,
 * the AI, OCR and question-search services): one HTTP server on loopback that dispatches on the path
 * and the act parameter and answers in the JSON that the app's beans read. State lives in memory,
 * uploaded files in a fresh folder under target/standin-server, both for this run only. Started by
 * {@link #ensureStarted()} in-process (tests, the README's start command) or by {@link #main}.
 */
public final class StandInServer {

    /** The app's address setting (com.Application.AppApplication.SERVER_SETTING). */
    public static final String SETTING = "iprint.server";
    static final int DEFAULT_PORT = 8080;
    private static final int MAX_BODY = 32 << 20;
    private static final int MAX_REQUESTS = 100_000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Answers one request: a Map or JsonElement (sent as JSON), a {@link Raw}, or null (not found). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer http;
    private final ThreadPoolExecutor pool;
    /** The shipped data set (resources standin/server/data.json). */
    final JsonObject data;
    final FileStore files;
    final Accounts accounts;
    final WrongBook wrongBook;
    final Content content;
    final Pictures pictures;

    private StandInServer(int port) throws IOException {
        data = loadData();
        files = new FileStore(this, freshFolder());
        accounts = new Accounts(this);
        wrongBook = new WrongBook(this);
        content = new Content(this);
        pictures = new Pictures(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(200), runnable -> {
            Thread thread = new Thread(runnable, "standin-server");
            thread.setDaemon(true);
            return thread;
        }, new ThreadPoolExecutor.CallerRunsPolicy());
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts the server on a free loopback port once per JVM and points the app's address setting at
     * it; when the setting is already there (a running instance, or an address given on the command
     * line), it is kept. Returns the address.
     */
    public static synchronized String ensureStarted() throws IOException {
        String running = System.getProperty(SETTING);
        if (running != null && !running.isEmpty()) {
            return running;
        }
        String address = "http://127.0.0.1:" + start(0).port();
        System.setProperty(SETTING, address);
        return address;
    }

    /**
     * Runs the server on its own: port from the first argument, else the system property
     * standin.port, else 8080; stops with Ctrl-C.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        StandInServer server = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port()
                + " (run the app with -D" + SETTING + "=http://127.0.0.1:" + server.port() + ")");
        Thread.currentThread().join();
    }

    static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StandInServer(port);
    }

    int port() {
        return http.getAddress().getPort();
    }

    /** Routes path?act (e.g. "/userInfo", "login"); an empty act routes the path alone. */
    void on(String path, String act, Handler handler) {
        routes.put(act.isEmpty() ? path : path + "?" + act, handler);
    }

    /** Routes every path under prefix (e.g. "/files/"). */
    void under(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    private void serve(HttpExchange exchange) {
        int status = 200;
        Object reply;
        try {
            if (requests.incrementAndGet() > MAX_REQUESTS) {
                status = 503;
                reply = fail("request limit reached");
            } else {
                Req r = Req.read(exchange, MAX_BODY);
                Handler handler = routes.get(r.path + "?" + r.act);
                if (handler == null) {
                    handler = routes.get(r.path);
                }
                for (Map.Entry<String, Handler> prefix : prefixes.entrySet()) {
                    if (handler == null && r.path.startsWith(prefix.getKey())) {
                        handler = prefix.getValue();
                    }
                }
                reply = handler == null ? null : handler.handle(r);
                if (reply == null) {
                    status = 404;
                    reply = fail("unknown request " + r.path + (r.act.isEmpty() ? "" : "?act=" + r.act));
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(String.valueOf(e));
        }
        try {
            byte[] bytes;
            String type;
            if (reply instanceof Raw) {
                bytes = ((Raw) reply).bytes;
                type = ((Raw) reply).type;
            } else {
                bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    // ---- answers -------------------------------------------------------------------------------

    /** {"result":"ok", key1: value1, …}. */
    static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", "ok");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", "fail");
        map.put("message", message);
        return map;
    }

    /** Page number page (first page = first) of size items. */
    static <T> List<T> page(List<T> list, int page, int first, int size) {
        int from = Math.max(0, (page - first) * size);
        if (size <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- the data set --------------------------------------------------------------------------

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : (JsonArray) array) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A copy of object without the given keys (nested lists the answer does not carry). */
    static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /** Whether text contains word, ignoring case; an empty word matches nothing. */
    static boolean matches(String text, String word) {
        return !word.isEmpty() && text.toLowerCase().contains(word.toLowerCase());
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("standin/server/data.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A new folder under target/standin-server for this run's files, removed when the JVM ends. */
    private static File freshFolder() throws IOException {
        Path parent = Paths.get("target", "standin-server");
        Files.createDirectories(parent);
        Path folder = Files.createTempDirectory(parent, "run-");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try (Stream<Path> paths = Files.walk(folder)) {
                List<Path> all = new ArrayList<>();
                paths.forEach(all::add);
                all.sort(Comparator.reverseOrder());
                for (Path path : all) {
                    Files.deleteIfExists(path);
                }
            } catch (IOException ignored) {
                // left for the next clean build
            }
        }));
        return folder.toFile();
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
