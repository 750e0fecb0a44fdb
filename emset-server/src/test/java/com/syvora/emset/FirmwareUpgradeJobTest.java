package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** A firmware package is depacked (native Depackager stand-in) and its images uploaded to their devices. */
class FirmwareUpgradeJobTest extends EmsTestSupport {

    private static final String ENCAP = "02:00:00:00:00:02";
    private static final String DECAP = "02:00:00:00:00:03";

    @Test
    void depackThenUploadEachImageToItsDevice() throws Exception {
        awaitDevicesOnline();
        ResponseEntity<String> depack = upload("/file/depack", "firmware.tar", tar("encap_020000000002.bin", "decap_020000000003.bin"));
        assertEquals(200, depack.getStatusCodeValue());
        assertTrue(depack.getBody().contains(ENCAP) && depack.getBody().contains(DECAP), depack.getBody());

        String download = call(HttpMethod.POST, "/device/upgradeDevices",
                Map.of("idAndElementMap", Map.of(ENCAP, "1", DECAP, "1"), "action", "DOWNLOAD")).getBody();
        assertEquals(2, download.split("\"message\":\"Success\"", -1).length - 1, download);
        assertTrue(firmware("127.0.0.2").contains("encap_020000000002.bin"));
        assertTrue(firmware("127.0.0.3").contains("decap_020000000003.bin"));
    }

    @Test
    void aPackageThatIsNoTarOrHoldsNoImageIsRefused() {
        assertTrue(upload("/file/depack", "firmware.bin", "no package".getBytes()).getBody().contains("Depackage img files failed."));
        assertTrue(upload("/file/depack", "empty.tar", new byte[1024]).getBody().contains("Invalid package"));
    }

    private static String firmware(String ip) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://" + ip + "/emsfp/node/v1/self/firmware")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private static byte[] tar(String... images) throws Exception {
        Path dir = Files.createTempDirectory("package");
        for (String image : images) {
            Files.write(dir.resolve(image), ("EMSFP\u0003" + image).getBytes());
        }
        Path tar = dir.resolve("firmware.tar");
        String[] command = new String[images.length + 4];
        command[0] = "tar";
        command[1] = "cf";
        command[2] = tar.toString();
        command[3] = "--directory=" + dir;
        System.arraycopy(images, 0, command, 4, images.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return Files.readAllBytes(tar);
    }
}
