package com.syvora.emset;

import com.syvora.emset.stubs.DeviceStandIn;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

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

    /** Waits (at most a minute) until the EMS has discovered the three device stand-ins and read their firmware. */
    protected void awaitDevicesOnline() throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            String devices = call(HttpMethod.GET, "/device", null).getBody();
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
        parts.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return filename;
            }
        });
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(parts, headers), String.class);
    }
}
