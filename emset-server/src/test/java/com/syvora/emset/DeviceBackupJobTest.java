/*
 * Tests per-device backups: taking backups of chosen devices, listing them by product, deleting
 * one or all, and transferring a backup to another device of the same product. It also checks that
 * the backup feature switch refuses activation and stays off. Each test waits for the devices it
 * needs, and the transfer test reads device state directly with `standIn` to confirm that the
 * destination was written and the source reset.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.syvora.emset.services.LincenseGeneratorService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** Per-device backups of the running firmware and its settings; the backup feature switch. */
class DeviceBackupJobTest extends EmsTestSupport {

    private static final String ENCAP = "02:00:00:00:00:02";
    private static final String DECAP = "02:00:00:00:00:03";
    private static final String MV = "02:00:00:00:00:04";
    private static final String ENCAP_B = "02:00:00:00:00:0b";

    @Test
    void backupListByProductAndDeleteOneAndAll() throws InterruptedException {
        awaitDevicesOnline();
        // Backs up the encapsulator and the multiviewer in one call; the list after it must hold
        // both.
        assertEquals(200, call(HttpMethod.PUT, "/device/backup/backupDevices", List.of(ENCAP, MV)).getStatusCodeValue());
        String all = call(HttpMethod.GET, "/device/backup", null).getBody();
        assertTrue(all.contains("\"id\":\"" + ENCAP + "\"") && all.contains("\"id\":\"" + MV + "\""), all);

        // Asked for product 3 on behalf of the decapsulator, the list includes the encapsulator's
        // backup, while the same query on behalf of the encapsulator itself returns an empty list.
        assertTrue(call(HttpMethod.PUT, "/device/backup/product", Map.of("deviceId", DECAP, "product", 3)).getBody()
                .contains("\"id\":\"" + ENCAP + "\""));
        assertEquals("[]", call(HttpMethod.PUT, "/device/backup/product", Map.of("deviceId", ENCAP, "product", 3)).getBody());

        // The body is the CRC of the backup to delete; the returned list must no longer hold the
        // encapsulator.
        String left = call(HttpMethod.PUT, "/device/backup/delete/" + ENCAP, "0x3A11C0DE").getBody();
        assertFalse(left.contains("\"id\":\"" + ENCAP + "\""));
        // The bulk delete takes id and programCRC pairs; removing the multiviewer's backup leaves
        // an empty list.
        assertEquals("[]", call(HttpMethod.PUT, "/device/backup/delete", List.of(Map.of("id", MV, "programCRC", "0x5C33E2F0"))).getBody());
    }

    @Test
    void transferPutsTheBackupOnADeviceOfTheSameProductAndResetsTheSource() throws Exception {
        // The destination device must be allowed first so that it is polled and reaches isLoad.
        allowedDevice("127.0.0.11");
        awaitDevice(ENCAP_B, "\"isLoad\":true");
        awaitDevice(ENCAP, "\"isLoad\":true");
        call(HttpMethod.PUT, "/device/backup/backupDevices", List.of(ENCAP));
        // The source's backup is selected by its MAC and CRC and written to the destination MAC.
        assertEquals(200, call(HttpMethod.PUT, "/device/backup/transfer",
                Map.of("sourceMac", ENCAP, "sourceCRC", "0x3A11C0DE", "destMac", ENCAP_B)).getStatusCodeValue());
        JsonObject flow = standIn("127.0.0.11", "/flows/a0000000-0000-4000-8000-000000000001").getAsJsonObject();
        assertEquals("239.10.0.2", flow.getAsJsonArray("network").get(0).getAsJsonObject().get("dst_ip_addr").getAsString());
        // The source device must have received a "system" config reset.
        assertEquals("system", standIn("127.0.0.2", "/self/system").getAsJsonObject().get("config_reset").getAsString());
        // the stand-ins keep their addresses: the reset source is discovered again (to the end of its
        // first poll), the destination polled again at its own
        awaitDevice(ENCAP, "\"isReady\":true");
        awaitDevice(ENCAP_B, "\"mac\":\"" + ENCAP_B + "\",\"active_ip\":\"127.0.0.11\"");
    }

    @Test
    void placeholderKeysAndTheMissingLicenceLibraryRefuse() {
        // Both passwords are refused with 500, and the feature switch reads "false" afterwards.
        for (String password : List.of("<BACKUP_FEATURE_PASSWORD>", "wrong")) {
            assertEquals(500, call(HttpMethod.PUT, "/device/backup/feature/active", Map.of("active", true, "password", password))
                    .getStatusCodeValue());
        }
        assertEquals("false", call(HttpMethod.GET, "/device/backup/feature/active", null).getBody());
        assertTrue(LincenseGeneratorService.generateLicense("feature", ENCAP).matches("(00:){19}00\\x00"));
        // Deleting a backup for an unknown MAC gives "Device not found".
        assertTrue(call(HttpMethod.PUT, "/device/backup/delete/02:00:00:00:00:99", "0x0").getBody().contains("Device not found"));
    }
}
