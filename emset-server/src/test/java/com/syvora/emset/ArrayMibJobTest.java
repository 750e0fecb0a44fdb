/*
 * Checks array management through the REST API: creating arrays from device IPs, generating their
 * MIB files and the SNMP agent data, updating device lists and deleting arrays. Each test first
 * waits for three devices to come online, then drives the server with `call` and `rest` from the
 * shared support class. `unzip` downloads a zip and maps each entry name to its UTF-8 text, and
 * `oids` counts the OIDs the agent data holds. The MIB test resets the static
 * `NBSynchronization.needUpdate` flag before generating, so the assertion that follows can only
 * pass if the generation itself set it.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.syvora.emset.services.scheduler.NBSynchronization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** SNMP arrays of the discovered stand-ins and their MIB files. */
class ArrayMibJobTest extends EmsTestSupport {

    private void waitForDevices() throws InterruptedException {
        awaitOnline("02:00:00:00:00:02", "02:00:00:00:00:03", "02:00:00:00:00:04");
    }

    /**
     * Keys are entry names as stored in the zip, such as "/mibArr.mib"; a repeated name keeps the
     * text of the last entry read.
     */
    private Map<String, String> unzip(String path) throws IOException {
        Map<String, String> entries = new HashMap<>();
        // The whole response body is read into memory as a byte array before unzipping.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rest.getForObject(path, byte[].class)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                // `readAllBytes` stops at the end of the current entry, so each value holds
                // exactly one file.
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    private int oids() {
        // Counts only the top-level "oids" array of the agent data; the update test compares two
        // such counts.
        return JsonParser.parseString(rest.getForObject("/array/snmp", String.class)).getAsJsonObject().getAsJsonArray("oids").size();
    }

    @Test
    void generateTheMibOfAnArrayOfTwoStandIns() throws Exception {
        waitForDevices();
        call(HttpMethod.POST, "/array", "{\"arrayName\":\"mibArr\",\"arrayType\":\"gateway\",\"deviceIPs\":[\"127.0.0.2\",\"127.0.0.3\"]}");
        // Clearing the flag first means the assertion after the MIB call proves that this call set
        // it, not array creation or an earlier test.
        NBSynchronization.needUpdate.set(false);

        assertEquals(200, call(HttpMethod.POST, "/array/mib", "{\"arrayName\":\"mibArr\"}").getStatusCodeValue());
        assertTrue(NBSynchronization.needUpdate.get());

        String mib = unzip("/array/mibfile/mibArr").get("/mibArr.mib");
        // The MIB must name the array and give the second device its OID under the array's devices
        // node; the MIB text is the failure message.
        assertTrue(mib.contains("array_mibArr") && mib.contains("device_2   OBJECT IDENTIFIER   ::={   devices_mibArr   2   }"), mib);
        assertTrue(unzip("/array/mibfiles").containsKey("/mibArr.mib"));

        String snmp = rest.getForObject("/array/snmp", String.class);
        assertTrue(snmp.contains("\"arrayName\":\"mibArr\""), snmp);
        // "(?s)" lets ".*" span line breaks, and the segment after ".1.1.1." is matched by \d+, so
        // any number there is accepted.
        assertTrue(snmp.matches("(?s).*\\{\"name\":\"hostname\",\"oid\":\"\\.1\\.3\\.6\\.1\\.2\\.1\\.37\\.12345\\.1\\.1\\.1\\.\\d+\\.3\\.2\\.1\\.2\\.6\\.0\".*"), snmp);
    }

    @Test
    void updateAndDeleteAnArrayAndItsMib() throws Exception {
        waitForDevices();
        call(HttpMethod.POST, "/array", "{\"arrayName\":\"delArr\",\"arrayType\":\"gateway\",\"deviceIPs\":[\"127.0.0.2\"]}");
        // The regex keeps only the "message" value; if the body has no such field, the whole body
        // is compared and the assertion fails.
        assertEquals("Array name exists.", call(HttpMethod.POST, "/array", "{\"arrayName\":\"delArr\"}").getBody()
                .replaceAll(".*\"message\":\"([^\"]*)\".*", "$1"));
        call(HttpMethod.PUT, "/array/delArr", "[\"127.0.0.3\",\"127.0.0.4\"]");
        assertTrue(rest.getForObject("/array/delArr", String.class).contains("[\"127.0.0.3\",\"127.0.0.4\"]"));
        // Splitting with limit -1 gives one more piece than there are occurrences, so 2 means
        // "delArr" appears exactly once in the list.
        assertEquals(2, rest.getForObject("/array", String.class).split("\"delArr\"", -1).length);
        assertEquals(404, call(HttpMethod.PUT, "/array/noSuchArr", "[\"127.0.0.3\"]").getStatusCodeValue());
        // The body carries no arrayName, yet the file for delArr must exist afterwards.
        call(HttpMethod.POST, "/array/mib", "{}");
        assertTrue(unzip("/array/mibfiles").containsKey("/delArr.mib"));
        int oids = oids();
        // Shrinking the array from two devices to one has to lower the OID count on regeneration.
        call(HttpMethod.PUT, "/array/delArr", "[\"127.0.0.3\"]");
        call(HttpMethod.POST, "/array/mib", "{}");
        assertTrue(oids() < oids, "the agent data still holds the OIDs of the removed device");

        // Deletion answers 202, after which the array is gone (404) and its MIB file is dropped
        // from the bundle.
        assertEquals(202, call(HttpMethod.DELETE, "/array/delArr", null).getStatusCodeValue());
        assertEquals(404, rest.getForEntity("/array/delArr", String.class).getStatusCodeValue());
        assertFalse(unzip("/array/mibfiles").containsKey("/delArr.mib"));
    }
}
