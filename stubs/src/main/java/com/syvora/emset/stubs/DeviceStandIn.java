package com.syvora.emset.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;

/**
 * Stand-in for the HTTP API of the gateway devices (/emsfp/node/v1/..., /config/..., /3d_lut/...):
 * a plain JSON store per path, not a device. One HttpServer per seed file N_name.json of devices/
 * on the loopback address 127.0.0.(N+1) (port 80 unless given), the seed a JSON object mapping each
 * path to its document.
 * GET answers the document; a path with stored children and no document of its own answers the
 * JSON array of the child ids; a text document (an SDP) answers as text. PUT deep-merges a JSON
 * object body into the document, arrays of objects entry by entry (any other body replaces it),
 * and answers 200 with the result. The PiP list of graphics/pip holds as many PiPs as the active
 * graphics/layout shows (full_screen 1, 2x2 4, 3x3 9, 4x4 16).
 * POST answers 200 with a small JSON body and keeps the request body as it came (a GET of that
 * path without a document answers it, e.g. the multipart body of the last LUT upload); the
 * firmware actions (clear, warm boot, cold boot) and a firmware upload also change the slot list
 * of self/firmware. Any other GET path answers 404.
 */
public final class DeviceStandIn implements Closeable {

    private static final String FIRMWARE = "/emsfp/node/v1/self/firmware";
    private static final Pattern ACTION = Pattern.compile("(clear|warm_boot|cold_boot)_(\\d+)");
    private static final Pattern UPLOAD = Pattern.compile("name=\"element_(\\d+)\"(?:; filename=\"([^\"]*)\")?");
    private static final Pattern GRID = Pattern.compile("^(\\d+)x(\\d+)");

    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    private DeviceStandIn() {
    }

    public static void main(String[] args) throws IOException {
        DeviceStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        standIn.addresses().forEach(a -> System.out.println("Device stand-in listening on " + a.getHostString() + ":" + a.getPort()));
    }

    /** Starts one server per seed file N_name.json on 127.0.0.(N+1) at the given port. */
    public static DeviceStandIn start(int port) throws IOException {
        DeviceStandIn standIn = new DeviceStandIn();
        try {
            for (Map.Entry<Integer, String> seed : readSeeds().entrySet()) {
                Store store = new Store(JsonParser.parseString(seed.getValue()).getAsJsonObject());
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0." + (seed.getKey() + 1)), port), 0);
                server.createContext("/", store::handle);
                server.setExecutor(standIn.executor);
                server.start();
                standIn.servers.add(server);
            }
        } catch (IOException | RuntimeException e) {
            standIn.close();
            throw e;
        }
        return standIn;
    }

    public List<InetSocketAddress> addresses() {
        return servers.stream().map(HttpServer::getAddress).collect(Collectors.toList());
    }

    @Override
    public void close() {
        servers.forEach(s -> s.stop(0));
        executor.shutdownNow();
    }

    private static Map<Integer, String> readSeeds() throws IOException {
        try {
            URI uri = DeviceStandIn.class.getResource("/devices").toURI();
            if (!"jar".equals(uri.getScheme())) {
                return readSeeds(Paths.get(uri));
            }
            try (FileSystem jar = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
                return readSeeds(jar.getPath("/devices"));
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static Map<Integer, String> readSeeds(Path folder) throws IOException {
        Map<Integer, String> seeds = new TreeMap<>();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).collect(Collectors.toList())) {
                String name = file.getFileName().toString();
                seeds.put(Integer.parseInt(name.substring(0, name.indexOf('_'))), Files.readString(file));
            }
        }
        return seeds;
    }

    /** The documents of one device, keyed by path without trailing slash. */
    private static final class Store {

        private final Map<String, JsonElement> docs = new LinkedHashMap<>();
        private final Map<String, byte[]> posted = new LinkedHashMap<>();

        Store(JsonObject seed) {
            seed.entrySet().forEach(e -> docs.put(normalize(e.getKey()), e.getValue()));
        }

        void handle(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                String path = normalize(exchange.getRequestURI().getPath());
                byte[] body = in.readAllBytes();
                synchronized (this) {
                    switch (exchange.getRequestMethod()) {
                        case "GET":
                            get(exchange, path);
                            break;
                        case "PUT":
                            put(exchange, path, new String(body, StandardCharsets.UTF_8));
                            break;
                        case "POST":
                            posted.put(path, body);
                            post(path, body);
                            send(exchange, 200, "application/json", "{\"status\":\"ok\"}");
                            break;
                        default:
                            send(exchange, 405, "text/plain", "method not allowed");
                    }
                }
            } finally {
                exchange.close();
            }
        }

        private void get(HttpExchange exchange, String path) throws IOException {
            JsonElement doc = docs.containsKey(path) ? docs.get(path) : children(path);
            if (path.endsWith("/graphics/pip")) {
                doc = shownPips(path, doc.getAsJsonArray());
            }
            if (!docs.containsKey(path) && doc.getAsJsonArray().size() == 0 && posted.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", posted.get(path));
            } else if (!docs.containsKey(path) && doc.getAsJsonArray().size() == 0) {
                send(exchange, 404, "text/plain", "not found");
            } else if (doc.isJsonPrimitive()) {
                send(exchange, 200, path.contains("/sdp/") ? "application/sdp" : "text/plain", doc.getAsString());
            } else {
                send(exchange, 200, "application/json", doc.toString());
            }
        }

        private void put(HttpExchange exchange, String path, String text) throws IOException {
            JsonElement value;
            try {
                value = path.contains("/sdp/") ? new JsonPrimitive(text) : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                value = new JsonPrimitive(text);
            }
            JsonElement old = docs.get(path);
            if (old == null && children(path).size() > 0) {
                send(exchange, 200, "application/json", value.toString());
                return;
            }
            if (old != null && old.isJsonObject() && value.isJsonObject()) {
                value = merge(old.getAsJsonObject(), value.getAsJsonObject());
            }
            docs.put(path, value);
            send(exchange, 200, value.isJsonPrimitive() ? "text/plain" : "application/json",
                    value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }

        private void post(String path, byte[] body) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            JsonElement firmware = docs.get(FIRMWARE);
            if (firmware == null) {
                return;
            }
            JsonArray slots = firmware.getAsJsonObject().getAsJsonArray("info");
            Matcher action = ACTION.matcher(text);
            Matcher upload = UPLOAD.matcher(text);
            if ("/config/active_element_action".equals(path) && action.find()) {
                int n = Integer.parseInt(action.group(2));
                if (n >= slots.size()) {
                    return;
                }
                if ("clear".equals(action.group(1))) {
                    JsonObject empty = new JsonObject();
                    empty.addProperty("slot", n);
                    empty.addProperty("product_id", 0);
                    empty.addProperty("desc", "");
                    empty.addProperty("version", "");
                    empty.addProperty("active", "no");
                    empty.addProperty("default", "no");
                    slots.set(n, empty);
                } else if (!slots.get(n).getAsJsonObject().get("version").getAsString().isEmpty()) {
                    String flag = "warm_boot".equals(action.group(1)) ? "active" : "default";
                    for (int i = 0; i < slots.size(); i++) {
                        slots.get(i).getAsJsonObject().addProperty(flag, i == n ? "yes" : "no");
                    }
                }
            } else if ("/config/upload".equals(path) && upload.find()) {
                int n = Integer.parseInt(upload.group(1));
                JsonObject running = null;
                for (JsonElement slot : slots) {
                    if ("yes".equals(slot.getAsJsonObject().get("active").getAsString())) {
                        running = slot.getAsJsonObject();
                    }
                }
                if (n >= slots.size() || running == null) {
                    return;
                }
                CRC32 crc = new CRC32();
                crc.update(body);
                JsonObject loaded = running.deepCopy();
                loaded.addProperty("slot", n);
                loaded.addProperty("desc", upload.group(2) != null ? upload.group(2) : running.get("desc").getAsString());
                loaded.addProperty("active", "no");
                loaded.addProperty("default", "no");
                loaded.addProperty("crc", String.format("0x%08X", crc.getValue()));
                slots.set(n, loaded);
            }
        }

        /** The first PiPs, as many as the active layout shows: 1 for a full screen, N*M for an NxM grid. */
        private JsonArray shownPips(String path, JsonArray ids) {
            JsonElement layout = docs.get(path.replace("/pip", "/layout"));
            if (layout == null) {
                return ids;
            }
            Matcher grid = GRID.matcher(layout.getAsJsonObject().get("active").getAsString());
            int shown = grid.find() ? Integer.parseInt(grid.group(1)) * Integer.parseInt(grid.group(2)) : 1;
            JsonArray pips = new JsonArray();
            for (int i = 0; i < Math.min(shown, ids.size()); i++) {
                pips.add(ids.get(i));
            }
            return pips;
        }

        private JsonArray children(String path) {
            String prefix = path + "/";
            JsonArray ids = new JsonArray();
            docs.keySet().stream()
                    .filter(k -> k.startsWith(prefix))
                    .map(k -> k.substring(prefix.length()).split("/")[0])
                    .distinct()
                    .forEach(ids::add);
            return ids;
        }

        private static JsonObject merge(JsonObject into, JsonObject from) {
            from.entrySet().forEach(e -> {
                JsonElement old = into.get(e.getKey());
                if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                    merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
                } else if (objects(old) && objects(e.getValue())) {
                    JsonArray oldItems = old.getAsJsonArray();
                    JsonArray newItems = e.getValue().getAsJsonArray();
                    for (int i = 0; i < newItems.size(); i++) {
                        if (i < oldItems.size()) {
                            merge(oldItems.get(i).getAsJsonObject(), newItems.get(i).getAsJsonObject());
                        } else {
                            oldItems.add(newItems.get(i));
                        }
                    }
                } else {
                    into.add(e.getKey(), e.getValue());
                }
            });
            return into;
        }

        /** A non-empty array of objects only, such as the network list of a flow. */
        private static boolean objects(JsonElement e) {
            if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
                return false;
            }
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonObject()) {
                    return false;
                }
            }
            return true;
        }

        private static String normalize(String path) {
            return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        }

        private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
            send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
        }
    }
}
