package com.syvora.emset;

import com.syvora.emset.stubs.DeviceStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * One EMS for all tests: in-process MongoDB, the device stand-ins on 127.0.0.2-4:80, a data folder
 * seeded from 001_com/seed, the seeded admin logged in.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "logging.level.root=WARN")
public abstract class EmsTestSupport {

    static final File ROOT;
    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    static {
        try {
            DeviceStandIn.start(80);
            ROOT = Files.createTempDirectory("emset").toFile();
            FileUtils.copyDirectory(new File("seed"), new File(ROOT, "data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("emset.home", ROOT.getPath());
        System.setProperty("root.folder", new File(ROOT, "data").getPath());
    }

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/emset");
    }

    @Autowired
    protected TestRestTemplate rest;

    private static String adminToken;

    protected String login(String username, String password) {
        ResponseEntity<String> response = rest.postForEntity("/authentication/login/" + username, password, String.class);
        String body = response.getBody();
        return body == null || !body.contains("\"token\"") ? null
                : body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    protected String adminToken() {
        if (adminToken == null) {
            adminToken = login("admin", "admin");
        }
        return adminToken;
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("USER-TOKEN", token);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, Object body) {
        return call(method, path, body, adminToken());
    }

    /** Polls GET /device until the devices of these ids are listed ONLINE (two minutes at most); answers them by id. */
    protected Map<String, JsonObject> awaitOnline(String... ids) throws InterruptedException {
        Map<String, JsonObject> online = new HashMap<>();
        for (long end = System.currentTimeMillis() + 120_000; online.size() < ids.length && System.currentTimeMillis() < end; ) {
            Thread.sleep(1000);
            online.clear();
            for (JsonElement device : JsonParser.parseString(call(HttpMethod.GET, "/device", null).getBody()).getAsJsonArray()) {
                JsonObject json = device.getAsJsonObject();
                if (Arrays.asList(ids).contains(json.get("id").getAsString()) && "ONLINE".equals(json.get("status").getAsString())) {
                    online.put(json.get("id").getAsString(), json);
                }
            }
        }
        return online;
    }
}
