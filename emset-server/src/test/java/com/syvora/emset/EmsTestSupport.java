package com.syvora.emset;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvora.emset.stubs.DeviceStandIn;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * One EMS for all tests: in-process MongoDB, the device stand-ins on 127.0.0.2-11:80, a data folder
 * seeded from emset-server/seed, the seeded admin logged in.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "logging.level.root=WARN")
public abstract class EmsTestSupport {

    static final File ROOT;
    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    /**
     * bind() opens the in-memory server on a free port while the class loads. These initializers
     * come before the static block, so the port is known before mongo publishes the URI to Spring.
     */
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    static {
        try {
            DeviceStandIn.start(80);
            ROOT = Files.createTempDirectory("emset").toFile();
            // The seed path is resolved against the working directory, so the tests must run from
            // the folder that holds seed.
            FileUtils.copyDirectory(new File("seed"), new File(ROOT, "data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Both properties are set before the Spring context is built, so the application sees
        // emset.home and root.folder at startup.
        System.setProperty("emset.home", ROOT.getPath());
        System.setProperty("root.folder", new File(ROOT, "data").getPath());
    }

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // The dynamic property replaces any MongoDB URI in the application configuration with
        // database emset on the port bound above.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/emset");
    }

    @Autowired
    protected TestRestTemplate rest;

    /**
     * Static, so a single login is shared by every test instance and class in the JVM. It is never
     * cleared. A failed login leaves it null, so the next call to adminToken tries again.
     */
    private static String adminToken;

    protected String login(String username, String password) {
        // The user name goes in the path and the password is posted as the raw request body.
        ResponseEntity<String> response = rest.postForEntity("/authentication/login/" + username, password, String.class);
        String body = response.getBody();
        // Pulls the token out with a regex over the whole body, where (?s) lets .* cross newlines.
        // For example {"token":"abc"} gives abc. A null body, or one without the quoted key token,
        // gives null.
        return body == null || !body.contains("\"token\"") ? null
                : body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    protected String adminToken() {
        if (adminToken == null) {
            adminToken = login("admin", "admin");
        }
        return adminToken;
    }

    /**
     * A null token sends no USER-TOKEN header, which allows calls made without logging in.
     */
    protected ResponseEntity<String> call(HttpMethod method, String path, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("USER-TOKEN", token);
        }
        // TestRestTemplate does not throw on error statuses, so callers get the body and status
        // code and must check them themselves.
        return rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, Object body) {
        return call(method, path, body, adminToken());
    }

    /** Waits (at most two minutes) until GET /device/{id} answers a body containing the text. */
    protected String awaitDevice(String id, String text) throws InterruptedException {
        // 240 tries with 500 ms sleeps make the two minutes. Request time is not counted, so the
        // real wait can be longer.
        for (int i = 0; i < 240; i++) {
            String body = call(HttpMethod.GET, "/device/" + id, null).getBody();
            if (body != null && body.contains(text)) {
                return body;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("device " + id + " never showed " + text);
    }

    /** What the device stand-in at the address holds at the path (GET, or PUT when a body is given). */
    protected static byte[] standIn(String ip, String path, String putBody) throws IOException, InterruptedException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://" + ip + path));
        if (putBody != null) {
            request.PUT(HttpRequest.BodyPublishers.ofString(putBody));
        }
        // A new client is made for each call, and the body is returned whatever the status code.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofByteArray()).body();
    }

    protected static JsonElement json(ResponseEntity<String> response) {
        return JsonParser.parseString(response.getBody());
    }

    /** The device the stand-in at this address became, once discovered and allowed (the first allow polls it). */
    protected JsonObject allowedDevice(String ip) throws InterruptedException {
        // 120 rounds separated by one-second sleeps.
        for (int i = 0; i < 120; i++) {
            for (JsonElement element : json(call(HttpMethod.GET, "/device", null)).getAsJsonArray()) {
                JsonObject device = element.getAsJsonObject();
                // Devices without ipconfig are skipped. A device matches only when its stored
                // address equals ip and it is ONLINE.
                if (device.has("ipconfig") && ip.equals(device.getAsJsonObject("ipconfig").get("ip_addr").getAsString())
                        && "ONLINE".equals(device.get("status").getAsString())) {
                    String id = device.get("id").getAsString();
                    if (!device.get("isAllowed").getAsBoolean()) {
                        // Sends a JSON array holding one id and ignores the answer. The device is
                        // then fetched again, so the returned object reflects the allow.
                        call(HttpMethod.PUT, "/device/allow", "[\"" + id + "\"]");
                    }
                    return json(call(HttpMethod.GET, "/device/" + id, null)).getAsJsonObject();
                }
            }
            Thread.sleep(1000);
        }
        throw new IllegalStateException("no device discovered at " + ip);
    }

    /** The document the device stand-in at this address holds under /emsfp/node/v1 + path. */
    protected static JsonElement standIn(String ip, String path) throws Exception {
        // Here path must begin with a slash, because this overload joins it directly to the
        // prefix; standInText adds the slash itself.
        return JsonParser.parseString(new String(standIn(ip, "/emsfp/node/v1" + path, null), StandardCharsets.UTF_8));
    }

    /** The text the device stand-in at this address holds under /emsfp/node/v1/ + path. */
    protected static String standInText(String ip, String path) throws Exception {
        return new String(standIn(ip, "/emsfp/node/v1/" + path, null), StandardCharsets.UTF_8);
    }

    /** Polls GET /device until the devices of these ids are listed ONLINE (two minutes at most); answers them by id. */
    protected Map<String, JsonObject> awaitOnline(String... ids) throws InterruptedException {
        Map<String, JsonObject> online = new HashMap<>();
        // Sleeps before each listing. Each round clears and rebuilds the map from a fresh list, so
        // a device that leaves ONLINE stops counting. The loop ends when every id is present or
        // 120 seconds have passed. If ids holds a duplicate, the map can never reach ids.length,
        // so the loop always runs the full two minutes.
        for (long end = System.currentTimeMillis() + 120_000; online.size() < ids.length && System.currentTimeMillis() < end; ) {
            Thread.sleep(1000);
            online.clear();
            for (JsonElement device : JsonParser.parseString(call(HttpMethod.GET, "/device", null).getBody()).getAsJsonArray()) {
                JsonObject json = device.getAsJsonObject();
                // Ids not asked for are ignored, even when they are ONLINE.
                if (Arrays.asList(ids).contains(json.get("id").getAsString()) && "ONLINE".equals(json.get("status").getAsString())) {
                    online.put(json.get("id").getAsString(), json);
                }
            }
        }
        return online;
    }

    /** Waits (at most a minute) until the EMS has discovered the three device stand-ins and read their firmware. */
    protected void awaitDevicesOnline() throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            String devices = call(HttpMethod.GET, "/device", null).getBody();
            // Counts matches by splitting: n matches give n+1 pieces, and the -1 limit keeps a
            // trailing empty piece. So more than 3 pieces means at least three devices show status
            // ONLINE and at least three show isLoad true, though not necessarily the same three.
            // The text match only works on compact JSON with no space after the colon.
            if (devices != null && devices.split("\"status\":\"ONLINE\"", -1).length > 3 && devices.split("\"isLoad\":true", -1).length > 3) {
                return;
            }
            Thread.sleep(500);
        }
        throw new IllegalStateException("the device stand-ins were not discovered");
    }

    /** POSTs one file as the multipart part "file", as the admin. */
    protected ResponseEntity<String> upload(String path, String filename, byte[] content) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("USER-TOKEN", adminToken());
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename of its own. Overriding getFilename makes the multipart
        // part carry the given name.
        parts.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return filename;
            }
        });
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(parts, headers), String.class);
    }
}
