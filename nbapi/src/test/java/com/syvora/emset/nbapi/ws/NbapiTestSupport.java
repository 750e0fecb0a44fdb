package com.syvora.emset.nbapi.ws;

import com.syvora.emset.stubs.DeviceStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * One NBAPI for all tests: a data folder of its own, the device stand-ins on 127.0.0.2-4:80, and in
 * place of the EMS a small HTTP server (emset.port) answering the calls the NBAPI makes, as the EMS
 * does: login of admin and of "studio admin" (password admin), the user, token check and logout,
 * array "arr1" of 127.0.0.2 and 127.0.0.3, the SNMP data, and the logical routing. It records each
 * call it gets.
 */
@SpringBootTest(classes = NbapiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "logging.level.root=WARN")
public abstract class NbapiTestSupport {

    static final File ROOT;
    /** "METHOD path USER-TOKEN body" of each call the EMS got. */
    static final List<String> EMS_CALLS = new CopyOnWriteArrayList<>();
    static final String TOKEN = "token-of-admin";
    static final String ARRAY = "{\"arrayName\":\"arr1\",\"arrayType\":\"gateway\",\"deviceIPs\":[\"127.0.0.2\",\"127.0.0.3\"]}";
    /** An 11-device array: devices 1-9 are 127.0.0.2, device 10 is 127.0.0.3 and device 11 is 127.0.0.4. */
    static final String ARRAY11 = "{\"arrayName\":\"arr11\",\"arrayType\":\"gateway\",\"deviceIPs\":["
            + "\"127.0.0.2\",".repeat(9) + "\"127.0.0.3\",\"127.0.0.4\"]}";
    /**
     * The SNMP data the EMS generates for arr1 and, as 10th array, arr11 (arrays 2-9 copies of arr1),
     * cut to the hostnames of arr1's second device and arr11's devices 10 and 11.
     */
    static final String SNMP_DATA = "{\"mapUrl\":{\"2\":\"v1/self/ipconfig\"},\"oids\":[" + hostname("1.3.2") + ","
            + hostname("10.3.10") + "," + hostname("10.3.11") + "],\"arrayList\":[" + (ARRAY + ",").repeat(9) + ARRAY11 + "]}";

    static {
        try {
            DeviceStandIn.start(80);
            ROOT = Files.createTempDirectory("nbapi").toFile();
            new File(ROOT, "data").mkdirs();
            HttpServer ems = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ems.createContext("/api/", NbapiTestSupport::ems);
            ems.start();
            System.setProperty("emset.port", String.valueOf(ems.getAddress().getPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("emset.home", ROOT.getPath());
        System.setProperty("root.folder", new File(ROOT, "data").getPath());
    }

    private static String hostname(String arcs) {
        return "{\"name\":\"hostname\",\"oid\":\".1.3.6.1.2.1.37.12345.1.1.1." + arcs + ".1.2.6.0\",\"urlID\":2,\"permission\":3}";
    }

    private static void ems(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        EMS_CALLS.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("USER-TOKEN") + " " + body);
        int code = 200;
        String answer = "";
        if (path.matches("/api/authentication/login/(studio )?admin") && body.equals("admin")) {
            answer = "{\"token\":\"" + TOKEN + "\"}";
        } else if (path.startsWith("/api/authentication/login/")) {
            code = 401;
        } else if (path.matches("/api/user/(studio )?admin")) {
            answer = "{\"username\":\"" + path.substring("/api/user/".length()) + "\"}";
        } else if (path.equals("/api/authentication/checkToken")) {
            answer = "true";
        } else if (path.equals("/api/array/arr1")) {
            answer = ARRAY;
        } else if (path.equals("/api/array/snmp")) {
            answer = SNMP_DATA;
        } else if (path.equals("/api/route/status")) {
            answer = "[{\"logicalSourceId\":2,\"logicalDestinationId\":1,\"routingStatus\":\"DONE\"}]";
        } else if (!path.equals("/api/route/logical") && !path.equals("/api/authentication/logout")) {
            code = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    protected ResponseEntity<String> call(HttpMethod method, String path, String body, String user, String password) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (user != null) {
            headers.setBasicAuth(user, password);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, String body) {
        return call(method, path, body, null, null);
    }
}
