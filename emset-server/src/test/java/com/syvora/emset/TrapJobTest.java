/*
 * Runs alarm-to-trap round trips against the running server. Each test first starts an SNMP
 * listener on a free local port and registers that port with the service as the northbound trap
 * receiver. It then waits for device 02:00:00:00:00:04 and puts it in array trapArr. The tests
 * send UDP datagrams of the form "alarm,<json>" from a chosen loopback source to pUDP. The
 * listener's thread fills a queue, and the test thread drains it with timed polls. Teardown closes
 * the listener, deletes the array and saves an empty receiver.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.services.EmsetService;
import com.syvora.emset.util.EnvironmentConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/** Traps: a device alarm sent to pUDP goes out as an SNMP trap to the NBAPI's trap receiver. */
class TrapJobTest extends EmsTestSupport {

    /**
     * Used to set the northbound receiver address directly, without a REST call.
     */
    @Autowired
    private EmsetService emsetService;

    /**
     * Filled by the listener's thread and drained by the tests; a timed poll returns null when
     * nothing arrives in time.
     */
    private final BlockingQueue<PDU> traps = new LinkedBlockingQueue<>();
    private Snmp listener;

    @BeforeEach
    void startTrapReceiver() throws Exception {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        listener = new Snmp(transport);
        listener.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                // Every received PDU is queued unfiltered, so an unexpected trap would be the one
                // the next poll returns.
                traps.add(event.getPDU());
            }
        });
        // The listener must be listening before its port is registered, or the first trap could be
        // lost.
        listener.listen();
        NBAddress nbapi = new NBAddress();
        nbapi.setIp_TRAP("127.0.0.1");
        nbapi.setP_TRAP(transport.getListenAddress().getPort());
        emsetService.saveNBAddress(new ArrayList<>(Arrays.asList(nbapi)));

        // Waits up to 120 × 500 ms = 60 s for the device MAC to show up in /device; if it never
        // does, the loop just ends and setup continues.
        for (int i = 0; i < 120 && !call(HttpMethod.GET, "/device", null).getBody().contains("02:00:00:00:00:04"); i++) {
            Thread.sleep(500);
        }
        call(HttpMethod.POST, "/array", "{\"arrayName\":\"trapArr\",\"arrayType\":\"mv\",\"deviceIPs\":[\"127.0.0.4\"]}");
    }

    @AfterEach
    void stopTrapReceiver() throws IOException {
        listener.close();
        call(HttpMethod.DELETE, "/array/trapArr", null);
        // A blank address replaces the receiver, so later tests do not send traps to the closed
        // listener's port.
        emsetService.saveNBAddress(new ArrayList<>(Arrays.asList(new NBAddress())));
    }

    /**
     * Binding to the given source address with port 0 makes the datagram arrive from that IP,
     * which is how the server tells which device raised the alarm.
     */
    private static void alarm(String from, String json) throws IOException {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(from, 0))) {
            byte[] data = ("alarm," + json).getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), EnvironmentConfig.pUDP()));
        }
    }

    private String trapOid(PDU trap) {
        return trap.getVariable(SnmpConstants.snmpTrapOID).toString();
    }

    @Test
    void aDeviceAlarmReachesTheTrapReceiver() throws Exception {
        alarm("127.0.0.4", "{\"id\":\"5\",\"type\":\"alarm_raised\",\"message\":\"PTP lost\"}");

        // Waits up to 10 s; if no trap comes, trap is null and trapOid below throws.
        PDU trap = traps.poll(10, TimeUnit.SECONDS);
        // the array's number in the trap is the one the SNMP agent data gives it
        call(HttpMethod.POST, "/array/mib", "{}");
        // The array number is the 1-based position of trapArr in arrayList. For example, if
        // trapArr is the second entry, number is 2. If trapArr is missing, the loop runs past the
        // end and throws.
        JsonArray arrays = JsonParser.parseString(call(HttpMethod.GET, "/array/snmp", null).getBody()).getAsJsonObject().getAsJsonArray("arrayList");
        int number = 1;
        while (!"trapArr".equals(arrays.get(number - 1).getAsJsonObject().get("arrayName").getAsString())) {
            number++;
        }
        // The tail .3.1.7.5.2 carries the alarm id 5 and 2 for alarm_raised; the other test shows
        // 1 for alarm_cleared and 3 for warning.
        assertEquals("1.3.6.1.2.1.37.12345.1.1.1." + number + ".3.1.7.5.2", trapOid(trap));
        assertEquals("127.0.0.4", trap.getVariable(SnmpConstants.snmpTrapAddress).toString());
        // The message text travels in the fifth variable binding (index 4), prefixed with the
        // source address.
        assertEquals("Alarm from 127.0.0.4 Message: PTP lost", trap.get(4).getVariable().toString());
        assertTrue(trap.getVariable(SnmpConstants.sysUpTime) instanceof TimeTicks, String.valueOf(trap));

        // A message over 300 characters must come back whole, so the trap text is not shortened.
        String longMessage = "PTP lost on " + "x".repeat(300);
        alarm("127.0.0.4", "{\"id\":\"5\",\"type\":\"alarm_raised\",\"message\":\"" + longMessage + "\"}");
        assertEquals("Alarm from 127.0.0.4 Message: " + longMessage, traps.poll(10, TimeUnit.SECONDS).get(4).getVariable().toString());
    }

    @Test
    void trapOidsFollowTheAlarmTypeAndTheReceiverCanBeStoppedAndStarted() throws Exception {
        alarm("127.0.0.4", "{\"id\":\"6\",\"type\":\"alarm_cleared\",\"message\":\"PTP back\"}");
        assertTrue(trapOid(traps.poll(10, TimeUnit.SECONDS)).endsWith(".3.1.7.6.1"));
        alarm("127.0.0.4", "{\"id\":\"6\",\"type\":\"warning\",\"message\":\"other\"}");
        assertTrue(trapOid(traps.poll(10, TimeUnit.SECONDS)).endsWith(".3.1.7.6.3"));
        alarm("127.0.0.50", "{\"id\":\"7\",\"type\":\"alarm_raised\",\"message\":\"not a device\"}");
        assertEquals("1.3.6.1.2.1.37.12345.1.1.1", trapOid(traps.poll(10, TimeUnit.SECONDS)));

        assertEquals(200, call(HttpMethod.GET, "/traps/stop", null).getStatusCodeValue());
        alarm("127.0.0.4", "{\"id\":\"8\",\"type\":\"alarm_raised\",\"message\":\"while stopped\"}");
        // While stopped, no trap may arrive within 1 s.
        assertNull(traps.poll(1, TimeUnit.SECONDS));
        assertEquals(200, call(HttpMethod.GET, "/traps/start", null).getStatusCodeValue());
        // Gives the restarted receiver time to be ready, since a UDP datagram sent earlier would
        // be dropped unnoticed.
        Thread.sleep(300);
        alarm("127.0.0.4", "{\"id\":\"9\",\"type\":\"alarm_raised\",\"message\":\"after start\"}");
        assertTrue(trapOid(traps.poll(10, TimeUnit.SECONDS)).endsWith(".3.1.7.9.2"));
    }
}
