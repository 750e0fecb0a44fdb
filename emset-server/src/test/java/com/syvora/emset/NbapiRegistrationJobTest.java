/*
 * Registers, commands and synchronises northbound API peers, played here by JDK HttpServer
 * instances on free local ports. Each server decrypts request bodies with Blowfish and records
 * them as path plus body. It answers /command with an address JSON carrying the SNMP port it was
 * started with, and echoes the body for any other path. Tests call the EMS endpoints or invoke
 * NBSynchronization's synchronize by reflection, then check the stored addresses and recorded
 * requests. After each test the servers stop and the stored list is reset to one blank address.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvora.emset.model.NBAddress;
import com.syvora.emset.services.EmsetService;
import com.syvora.emset.services.scheduler.NBSynchronization;
import com.syvora.emset.util.Blowfish;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/** The EMS registers an NBAPI, sends it commands and syncs it; the NBAPI is a small HTTP server here. */
class NbapiRegistrationJobTest extends EmsTestSupport {

    @Autowired
    private EmsetService emsetService;

    @Autowired
    private NBSynchronization nbSynchronization;

    private final List<HttpServer> nbapis = new ArrayList<>();
    /**
     * Appended on the server's handler threads and read on the test thread, hence the thread-safe
     * list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** Answers /rest/command as the NBAPI does (its address, with the given SNMP port) and records the decrypted bodies. */
    private int startNbapi(int snmpPort) throws IOException {
        // Port 0 lets the OS pick a free port, which the method returns so the EMS can be pointed
        // at it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/", exchange -> {
            String body = new Blowfish().decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.add(exchange.getRequestURI().getPath() + " " + body);
            // The address is escaped because it sits inside the content string of the outer JSON;
            // the per-server SNMP port shows which server's answer was stored.
            String content = exchange.getRequestURI().getPath().endsWith("/command")
                    ? "{\\\"ip\\\":\\\"127.0.0.1\\\",\\\"p_REST\\\":9080,\\\"p_SNMP\\\":" + snmpPort + ",\\\"p_UDP\\\":1620,\\\"p_TRAP\\\":162,\\\"ip_TRAP\\\":\\\"127.0.0.1\\\"}"
                    : body;
            byte[] answer = ("{\"code\":200,\"content\":\"" + content + "\"}").getBytes(StandardCharsets.UTF_8);
            // The exact length is sent first; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        nbapis.add(server);
        return server.getAddress().getPort();
    }

    @AfterEach
    void stopNbapis() {
        nbapis.forEach(server -> server.stop(0));
        // Resets the stored addresses to a single blank entry for the next test.
        emsetService.saveNBAddress(new ArrayList<>(Arrays.asList(new NBAddress())));
    }

    @Test
    void registerCommandAndDeleteAnNbapi() throws IOException {
        int port = startNbapi(1700);
        String added = call(HttpMethod.POST, "/emset/addnbAddress", "{\"ip\":\"127.0.0.1\",\"p_REST\":" + port + "}").getBody();
        // The REST port comes from the request and the SNMP port 1700 from the server's answer.
        // Registering also sent a sync command with arrayUpdate false.
        assertTrue(added.contains("\"p_REST\":" + port) && added.contains("\"p_SNMP\":1700"), added);
        assertEquals("/rest/command {\"ipAddress\":\"127.0.0.1\",\"command\":\"sync\",\"arrayUpdate\":false}", received.get(0));
        assertTrue(call(HttpMethod.GET, "/emset/getNBAPIaddress", null).getBody().contains("\"p_REST\":" + port));

        // sendcommand/enable reaches /rest/northbound with body enable, and the server's echo
        // comes back verbatim.
        String answer = call(HttpMethod.PUT, "/emset/sendcommand/enable", "{\"ip\":\"127.0.0.1\",\"p_REST\":" + port + "}").getBody();
        assertEquals("{\"code\":200,\"content\":\"enable\"}", answer);
        assertEquals("/rest/northbound enable", received.get(1));

        call(HttpMethod.DELETE, "/emset/deleteNBAPIaddress/127.0.0.1", null);
        assertTrue(emsetService.getLocalNBAddress().stream().noneMatch(a -> a.getP_REST() == port));
    }

    @Test
    void addingAStoredNbapiAgainKeepsTheOthers() throws IOException {
        NBAddress other = new NBAddress();
        other.setIp("127.0.0.9");
        // Starting from this address plus a blank one, adding a reachable peer leaves two entries,
        // one of them still 127.0.0.9.
        emsetService.saveNBAddress(new ArrayList<>(Arrays.asList(other, new NBAddress())));
        int port = startNbapi(1700);
        call(HttpMethod.POST, "/emset/addnbAddress", "{\"ip\":\"127.0.0.1\",\"p_REST\":" + port + "}");
        List<NBAddress> stored = emsetService.getLocalNBAddress();
        assertEquals(2, stored.size());
        assertTrue(stored.stream().anyMatch(a -> "127.0.0.9".equals(a.getIp())));
    }

    @Test
    void anUnreachableNbapiIsNotAdded() throws IOException {
        int port = startNbapi(1700);
        // Stopped before registering, so the address request fails and nothing with this port is
        // stored.
        nbapis.get(0).stop(0);
        call(HttpMethod.POST, "/emset/addnbAddress", "{\"ip\":\"127.0.0.1\",\"p_REST\":" + port + "}");
        assertTrue(emsetService.getLocalNBAddress().stream().noneMatch(a -> a.getP_REST() == port));
    }

    @Test
    void syncStoresTheAddressEachNbapiAnswersAndClearsTheUpdateFlag() throws IOException {
        List<NBAddress> list = new ArrayList<>();
        // Two peers answering SNMP ports 1701 and 1702; their stored entries carry only the REST
        // port until synchronize fills in the answers.
        for (int snmpPort : new int[] { 1701, 1702 }) {
            NBAddress address = new NBAddress();
            address.setP_REST(startNbapi(snmpPort));
            list.add(address);
        }
        emsetService.saveNBAddress(list);
        // The static flag makes synchronize send arrayUpdate true, and it must read false
        // afterwards.
        NBSynchronization.needUpdate.set(true);

        ReflectionTestUtils.invokeMethod(nbSynchronization, "synchronize");

        List<NBAddress> synced = emsetService.getLocalNBAddress();
        assertEquals(Arrays.asList(1701, 1702), Arrays.asList(synced.get(0).getP_SNMP(), synced.get(1).getP_SNMP()));
        assertEquals(list.get(1).getP_REST(), synced.get(1).getP_REST());
        assertTrue(received.get(0).endsWith("\"arrayUpdate\":true}"), received.get(0));
        assertEquals(false, NBSynchronization.needUpdate.get());
    }
}
