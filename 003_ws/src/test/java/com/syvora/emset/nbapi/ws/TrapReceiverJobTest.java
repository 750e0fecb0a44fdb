package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.util.EnvironmentConfig;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** N5: trap receivers are added to the NBAPI's list, and each gets a trap for an alarm sent to the trap port. */
class TrapReceiverJobTest extends NbapiTestSupport {

    @Test
    void registerTwoTrapReceiversAndSendThemAnAlarm() throws Exception {
        String first = "{\"ip\":\"127.0.0.10\",\"port\":1162}";
        String second = "{\"ip\":\"127.0.0.11\",\"port\":2162}";
        assertEquals(first, call(HttpMethod.POST, "/rest/register", first, "admin", "admin").getBody());
        assertEquals(second, call(HttpMethod.POST, "/rest/register", second, "admin", "admin").getBody());

        String list = new String(Files.readAllBytes(new File(EmSETConstants.LIST_RECEIVER_FILE).toPath()), StandardCharsets.UTF_8);
        assertTrue(list.contains(first) && list.contains(second), list);
        assertEquals(401, call(HttpMethod.POST, "/rest/register", "{\"ip\":\"127.0.0.12\",\"port\":1}").getStatusCodeValue());

        try (DatagramSocket one = new DatagramSocket(new InetSocketAddress("127.0.0.10", 1162));
             DatagramSocket two = new DatagramSocket(new InetSocketAddress("127.0.0.11", 2162));
             DatagramSocket device = new DatagramSocket()) {
            byte[] alarm = "alarm,{\"id\":\"7\",\"type\":\"alarm_raised\",\"message\":\"SDI input lost\"}".getBytes(StandardCharsets.UTF_8);
            device.send(new DatagramPacket(alarm, alarm.length, InetAddress.getByName("127.0.0.1"), EnvironmentConfig.pTRAP()));
            for (DatagramSocket receiver : new DatagramSocket[] {one, two}) {
                receiver.setSoTimeout(5000);
                DatagramPacket trap = new DatagramPacket(new byte[1024], 1024);
                receiver.receive(trap);
                assertTrue(new String(trap.getData(), 0, trap.getLength(), StandardCharsets.ISO_8859_1).contains("Message: SDI input lost"));
            }
        }
    }
}
