/*
 * Tests the server's syslog receiver: datagrams are sent over UDP from the address of a known
 * device to the port that GET /syslog reports. The stored lines are then read back per device
 * address from /syslog/{ip}. Storage happens asynchronously, so waitForLogs polls until the
 * expected text appears. The second test also moves the receiver to another port with PUT and puts
 * the old port back in a finally block.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** Syslog: datagrams from a device's address are stored and listed; the port can be changed. */
class SysLogJobTest extends EmsTestSupport {

    private static void send(String from, int port, String line) throws IOException {
        // Binding to the device's address with port 0 makes the datagram come from that address,
        // which is how the server ties a line to a device.
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(from, 0))) {
            byte[] data = line.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
        }
    }

    /**
     * Polls up to 50 times, 100 ms apart, so about five seconds, and returns the last body even
     * without the text so the failed assertion can show it.
     */
    private String waitForLogs(String ip, String text) throws InterruptedException {
        String logs = "";
        for (int i = 0; i < 50 && !logs.contains(text); i++) {
            Thread.sleep(100);
            logs = call(HttpMethod.GET, "/syslog/" + ip, null).getBody();
        }
        return logs;
    }

    @Test
    void aSyslogLineFromADeviceIsStoredAndListed() throws Exception {
        int port = Integer.parseInt(call(HttpMethod.GET, "/syslog", null).getBody());
        send("127.0.0.2", port, "<134>1 2026-01-02T03:04:05.123Z encap2110 - - link up on port 1");

        String logs = waitForLogs("127.0.0.2", "link up on port 1");
        // The priority 134 gives severity 134 mod 8 = 6. The hostname and the message text after
        // the two dashes become separate fields.
        assertTrue(logs.matches("(?s).*\\{\"id\":\\d+,\"deviceIp\":\"127.0.0.2\",\"hostname\":\"encap2110\",\"severityLevel\":6,\"description\":\"link up on port 1\".*"), logs);
    }

    @Test
    void onlySyslogLinesAreStoredEachWithItsOwnTextAndOnTheChangedPort() throws Exception {
        int port = Integer.parseInt(call(HttpMethod.GET, "/syslog", null).getBody());
        // A datagram without a priority and header is not a syslog line, so it must not be stored.
        send("127.0.0.3", port, "not a syslog line, never stored");
        send("127.0.0.3", port, "<131>1 2026-01-02T03:04:06.5Z decap2110 - - a long first message text");
        send("127.0.0.3", port, "<131>1 2026-01-02T03:04:07.5Z decap2110 - - short");
        String logs = waitForLogs("127.0.0.3", "short");
        // The short message follows a longer one, and its description must be exactly short, with
        // nothing carried over from the previous text.
        assertTrue(logs.contains("\"description\":\"short\"") && !logs.contains("never stored"), logs);

        // The answer to the PUT is the port now in use.
        assertEquals(port + 1000, Integer.parseInt(call(HttpMethod.PUT, "/syslog", port + 1000).getBody()));
        try {
            // A short pause before sending to the new port.
            Thread.sleep(300);
            send("127.0.0.3", port + 1000, "<131>1 2026-01-02T03:04:08.5Z decap2110 - - on the new port");
            assertTrue(waitForLogs("127.0.0.3", "on the new port").contains("on the new port"));
        } finally {
            call(HttpMethod.PUT, "/syslog", port);
        }
    }
}
