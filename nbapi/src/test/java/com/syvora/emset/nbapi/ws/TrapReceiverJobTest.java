/*
 * Registers two SNMP trap receivers through /rest/register, then sends alarms to the UDP trap port
 * as a device would. It expects one trap per receiver for each alarm. The path runs through
 * UDPReceiver, which parses each message and builds a SnmpTrapNotificationService; that service
 * reads the saved receiver list and sends a trap to each entry.
 */
package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.util.EnvironmentConfig;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.http.HttpMethod;

/** Trap receivers are added to the NBAPI's list, and each gets a trap for an alarm sent to the trap port. */
class TrapReceiverJobTest extends NbapiTestSupport {

    /** A receiver built on SNMP4J, as a user's trap receiver would be. */
    private static Snmp receiver(String address, BlockingQueue<PDU> traps) throws IOException {
        // Binds to the receiver's own loopback address and port and puts each PDU it gets on the
        // shared queue; listen starts the receiving.
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address)));
        snmp.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                traps.add(event.getPDU());
            }
        });
        snmp.listen();
        return snmp;
    }

    @Test
    void registerTwoTrapReceiversAndSendThemAnAlarm() throws Exception {
        String first = "{\"ip\":\"127.0.0.10\",\"port\":1162}";
        String second = "{\"ip\":\"127.0.0.11\",\"port\":2162}";
        // Registration answers with the receiver as it was sent.
        assertEquals(first, call(HttpMethod.POST, "/rest/register", first, "admin", "admin").getBody());
        assertEquals(second, call(HttpMethod.POST, "/rest/register", second, "admin", "admin").getBody());
        // Registering the first receiver again gets the same answer as the first time.
        assertEquals(first, call(HttpMethod.POST, "/rest/register", first, "admin", "admin").getBody());

        // The saved list must hold both receivers.
        String list = new String(Files.readAllBytes(new File(EmSETConstants.LIST_RECEIVER_FILE).toPath()), StandardCharsets.UTF_8);
        assertTrue(list.contains(first) && list.contains(second), list);
        // A receiver sent without credentials is refused.
        assertEquals(401, call(HttpMethod.POST, "/rest/register", "{\"ip\":\"127.0.0.12\",\"port\":1}").getStatusCodeValue());

        BlockingQueue<PDU> traps = new LinkedBlockingQueue<>();
        Snmp one = receiver("127.0.0.10/1162", traps);
        Snmp two = receiver("127.0.0.11/2162", traps);
        try (DatagramSocket device = new DatagramSocket()) {
            // the second alarm is longer than 256 bytes
            for (String message : new String[] {"SDI input lost", "SDI input lost on " + "x".repeat(300)}) {
                // The form UDPReceiver parses: the types, a comma, then the Alarm JSON.
                byte[] alarm = ("alarm,{\"id\":\"7\",\"type\":\"alarm_raised\",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
                device.send(new DatagramPacket(alarm, alarm.length, InetAddress.getByName("127.0.0.1"), EnvironmentConfig.pTRAP()));
                // Both receivers share one queue, so two traps arrive per alarm in either order;
                // poll gives null after 5 seconds, which fails the test on the next line.
                for (int i = 0; i < 2; i++) {
                    PDU trap = traps.poll(5, TimeUnit.SECONDS);
                    // sysDescr ends with the message as SnmpTrapNotificationService writes it; for
                    // the long message this shows it arrived whole.
                    assertTrue(trap.getVariable(SnmpConstants.sysDescr).toString().endsWith("Message: " + message), String.valueOf(trap));
                }
            }
        } finally {
            one.close();
            two.close();
        }
    }
}
