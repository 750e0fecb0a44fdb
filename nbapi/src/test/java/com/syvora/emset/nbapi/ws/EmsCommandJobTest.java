/*
 * Drives the EMS command endpoints: /rest/command and /rest/northbound take Blowfish-encrypted
 * bodies, as put builds them, and /rest/updateNBAPIaddress takes plain JSON. An array update makes
 * the NBAPI fetch SNMP_DATA from the EMS server, save it and serve it through the SNMP agent,
 * which snmpGet queries over UDP. All tests share one NBAPI, one set of devices and one set of
 * port settings, so each change is set back in a finally block.
 */
package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.SyncMessage;
import com.syvora.emset.util.Blowfish;
import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.http.HttpMethod;

/** The EMS's encrypted commands (sync with array update, agent on/off, ports) and the SNMP agent they drive. */
class EmsCommandJobTest extends NbapiTestSupport {

    /**
     * HOSTNAME_OID is the OID NbapiTestSupport.hostname("1.3.2") builds for the hostname of arr1's
     * second device.
     */
    private static final String ARRAY_NAME_OID = ".1.3.6.1.2.1.37.12345.1.1.1.1.1.0";
    private static final String HOSTNAME_OID = ".1.3.6.1.2.1.37.12345.1.1.1.1.3.2.1.2.6.0";

    private String put(String path, String plainBody) {
        // Encrypts the plain body with Blowfish, as the command endpoints expect; an unencrypted
        // body is refused as "Wrong format".
        return call(HttpMethod.PUT, path, new Blowfish().encrypt(plainBody)).getBody();
    }

    private String sync(boolean arrayUpdate) {
        // With arrayUpdate true the NBAPI also reloads the arrays and the SNMP data from the EMS
        // server.
        return put("/rest/command", new Gson().toJson(new SyncMessage("127.0.0.1", "sync", arrayUpdate)));
    }

    /** The value the agent on the given port answers for oid, null on no answer. */
    private static String snmpGet(int port, String oid) throws Exception {
        // listen is needed to receive the response; with no retries and a 1.5-second timeout, an
        // agent that does not answer gives a null response, and so null, after about 1.5 seconds.
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
            snmp.listen();
            CommunityTarget<UdpAddress> target = new CommunityTarget<>(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));
            target.setVersion(SnmpConstants.version2c);
            target.setTimeout(1500);
            target.setRetries(0);
            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            pdu.add(new VariableBinding(new OID(oid)));
            ResponseEvent<UdpAddress> event = snmp.send(pdu, target);
            return event.getResponse() == null ? null : event.getResponse().get(0).getVariable().toString();
        }
    }

    private static void setHostname(String hostname) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.3/emsfp/node/v1/self/ipconfig"))
                .PUT(HttpRequest.BodyPublishers.ofString("{\"hostname\":\"" + hostname + "\"}")).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void syncAnswersTheAddressAndAnArrayUpdateServesTheArraysOverSnmp() throws Exception {
        String answer = sync(false);
        // The content is the NBAPI's address and ports as an escaped JSON string inside the
        // APIResponse JSON.
        assertEquals("{\"code\":200,\"content\":\"{\\\"ip\\\":\\\"127.0.0.1\\\",\\\"p_REST\\\":" + EnvironmentConfig.nbapiPort()
                + ",\\\"p_SNMP\\\":" + EnvironmentConfig.pSNMP() + ",\\\"p_UDP\\\":" + EnvironmentConfig.pUDP() + ",\\\"p_TRAP\\\":"
                + EnvironmentConfig.pTRAP() + ",\\\"ip_TRAP\\\":\\\"" + EnvironmentConfig.ipTRAP() + "\\\"}\"}", answer);

        sync(true);
        // Compared as parsed JSON, so whitespace and key order in the saved file do not matter.
        assertEquals(JsonParser.parseString(SNMP_DATA), JsonParser.parseString(
                new String(Files.readAllBytes(new File(EmSETConstants.FILE_SNMP_DATA).toPath()), StandardCharsets.UTF_8)));
        assertEquals("arr1", snmpGet(EnvironmentConfig.pSNMP(), ARRAY_NAME_OID));
        assertEquals("decap2110", snmpGet(EnvironmentConfig.pSNMP(), HOSTNAME_OID));
        assertEquals("decap2110", snmpGet(EnvironmentConfig.pSNMP(), ".1.3.6.1.2.1.37.12345.1.1.1.10.3.10.1.2.6.0"));
        assertEquals("quadmv", snmpGet(EnvironmentConfig.pSNMP(), ".1.3.6.1.2.1.37.12345.1.1.1.10.3.11.1.2.6.0"));
        try {
            // The agent answers the device's current hostname, not the one it had at sync time.
            setHostname("decap-live");
            assertEquals("decap-live", snmpGet(EnvironmentConfig.pSNMP(), HOSTNAME_OID));
        } finally {
            // Sets the hostname back, since other tests expect decap2110 on the shared device.
            setHostname("decap2110");
        }
    }

    @Test
    void commandsThatDoNotDecryptOrAreUnknownAreRefused() {
        // A body that does not decrypt is refused as "Wrong format"; a decrypted but unknown
        // command answers "Not found". Both carry code 404 inside the content.
        assertEquals("{\"code\":404,\"content\":\"Wrong format\"}", call(HttpMethod.PUT, "/rest/command", "not encrypted").getBody());
        assertEquals("{\"code\":404,\"content\":\"Not found\"}", put("/rest/northbound", "reboot"));
    }

    @Test
    void theAgentIsTurnedOffAndOnAndMovedToANewPort() throws Exception {
        sync(true);
        int port = EnvironmentConfig.pSNMP();
        assertEquals("{\"code\":200,\"content\":\"disable\"}", put("/rest/northbound", "disable"));
        // A disabled agent does not answer, so snmpGet times out and gives null.
        assertNull(snmpGet(port, ARRAY_NAME_OID));
        assertEquals("{\"code\":200,\"content\":\"enable\"}", put("/rest/northbound", "enable"));
        assertEquals("arr1", snmpGet(port, ARRAY_NAME_OID));

        String address = "{\"ip\":\"127.0.0.1\",\"p_REST\":9080,\"p_SNMP\":%d,\"p_UDP\":1620,\"p_TRAP\":%d,\"ip_TRAP\":\"127.0.0.1\"}";
        try {
            // Sent unencrypted; after the move the agent answers on port + 1, the old port goes
            // silent and the trap port changes as well.
            assertEquals("{\"code\":200,\"content\":\"OK\"}", call(HttpMethod.PUT, "/rest/updateNBAPIaddress", String.format(address, port + 1, 1162)).getBody());
            assertEquals("arr1", snmpGet(port + 1, ARRAY_NAME_OID));
            assertNull(snmpGet(port, ARRAY_NAME_OID));
            assertEquals(1162, EnvironmentConfig.pTRAP());
        } finally {
            // Puts the SNMP port back and sets the trap port to 162 for the tests that follow.
            call(HttpMethod.PUT, "/rest/updateNBAPIaddress", String.format(address, port, 162));
        }
    }
}
