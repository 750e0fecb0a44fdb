package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** The discovery and the Quartz jobs poll the device stand-ins to ONLINE with their data. */
class DiscoveryJobTest extends EmsTestSupport {

    @Test
    void standInsArePolledToOnline() throws Exception {
        // awaitOnline does not fail on timeout. After its two-minute limit it returns whatever was
        // ONLINE, possibly fewer than three devices, so this size check is what fails when
        // discovery is slow.
        Map<String, JsonObject> devices = awaitOnline("02:00:00:00:00:02", "02:00:00:00:00:03", "02:00:00:00:00:04");
        assertEquals(3, devices.size());

        JsonObject encap = devices.get("02:00:00:00:00:02");
        assertEquals("ENCAP", encap.get("type").getAsString());
        assertEquals("127.0.0.2", encap.getAsJsonObject("diagCommon").getAsJsonObject("network").get("active_ip").getAsString());
        assertEquals("0x3A11C0DE", encap.getAsJsonArray("programs").get(0).getAsJsonObject().get("CRC").getAsString());
        JsonObject flow = encap.getAsJsonArray("flows").get(0).getAsJsonObject();
        assertEquals("10000000-0000-4000-8000-000000000001", flow.get("id").getAsString());
        assertTrue(flow.get("sdp").getAsString().contains("239.10.0.2"));
        assertEquals(0, flow.getAsJsonObject("diag").getAsJsonObject("counter").get("recv_pkt_cnt").getAsInt());

        assertEquals("DECAP", devices.get("02:00:00:00:00:03").get("type").getAsString());
        assertEquals("ST2110_QUAD", devices.get("02:00:00:00:00:04").getAsJsonObject("version").get("format").getAsString());
        assertEquals(4, devices.get("02:00:00:00:00:04").getAsJsonArray("flows").size());

        // This call uses the cached admin token through the three-argument call.
        JsonObject progress = JsonParser.parseString(call(HttpMethod.GET, "/device/forProgressBar", null).getBody()).getAsJsonObject();
        assertEquals(10, progress.getAsJsonObject("ipScanningProgressCount").get("totalIp").getAsInt());
        assertTrue(progress.getAsJsonArray("deviceFinalList").size() >= 3);

        // Searches every live thread of the JVM by name, so this passes only if the job thread
        // runs inside this test process.
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "interval_update".equals(t.getName())));
    }
}
