/*
 * Tests the server's backup, restore and log download through its /file endpoints. The first test
 * downloads a backup, changes the data by adding a discovery preset, restores the backup and
 * checks that the change is gone, which shows a restore replaces the data rather than merging into
 * it. The second test shows restore refuses both a zip with a single unexpected entry and a file
 * that is not a zip. download sends only the admin token and reads the body as bytes, so zip
 * content arrives unaltered.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** The whole server's data zipped and restored; the logs zipped. */
class ServerBackupJobTest extends EmsTestSupport {

    @Test
    void restoreOfTheServersOwnBackupBringsItsDataBack() {
        ResponseEntity<byte[]> backup = download("/file/backup");
        assertEquals(200, backup.getStatusCodeValue());
        // The preset is added after the backup was taken, so it is missing from the backup and
        // must vanish when the backup is restored.
        call(HttpMethod.POST, "/presetDiscovery", Map.of("name", "afterBackup", "discoveryRange", "127.0.0.5-6"));
        assertTrue(call(HttpMethod.GET, "/presetDiscovery", null).getBody().contains("afterBackup"));

        ResponseEntity<String> restore = upload("/file/restore", "data.zip", backup.getBody());
        assertEquals(200, restore.getStatusCodeValue(), restore.getBody());
        // A 200 status alone does not prove success here; the body must also carry no
        // failureMessage.
        assertFalse(restore.getBody().contains("failureMessage"), restore.getBody());
        assertFalse(call(HttpMethod.GET, "/presetDiscovery", null).getBody().contains("afterBackup"));

        ResponseEntity<byte[]> logs = download("/file/logs");
        assertEquals(200, logs.getStatusCodeValue());
        // Every zip file starts with the bytes P and K, so this shows the log download is a zip
        // archive.
        assertEquals("PK", new String(logs.getBody(), 0, 2));
    }

    @Test
    void aFileThatIsNoBackupIsRefused() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The archive holds only one entry with a JSON array and nothing else, so restore is
            // expected to call it invalid.
            out.putNextEntry(new ZipEntry("/device/backup.json"));
            out.write("[]".getBytes());
        }
        assertTrue(upload("/file/restore", "data.zip", zip.toByteArray()).getBody().contains("Invalid backup file."));
        assertTrue(upload("/file/restore", "data.txt", "[]".getBytes()).getBody().contains("Invalid backup file."));
    }

    private ResponseEntity<byte[]> download(String path) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("USER-TOKEN", adminToken());
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), byte[].class);
    }
}
