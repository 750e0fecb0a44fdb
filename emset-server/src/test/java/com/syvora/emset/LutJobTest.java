package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** LUTs of the UDC stand-in (127.0.0.8): factory list, device slots, uploads, clear, depack. */
class LutJobTest extends EmsTestSupport {

    private static final String UDC = "127.0.0.8";
    /**
     * A size-2 cube needs 2×2×2 = 8 data rows, which this has; the one-row cube in the refusal
     * test is malformed for that reason.
     */
    private static final String CUBE = "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1\n";
    /**
     * External LUT metadata; the depack check expects lut_type Type_II to come back as LUT type
     * II.
     */
    private static final String WARM = "{\"name\":\"Warm\",\"vendor\":\"emset\",\"description\":\"Warm look\",\"size\":2,"
            + "\"lut_type\":\"Type_II\",\"input_color_volume\":{\"tcs\":\"HLG\",\"colorimetry\":\"BT2020\"},"
            + "\"output_color_volume\":{\"tcs\":\"PQ\",\"colorimetry\":\"BT2100\"}}";

    @BeforeEach
    void discovered() throws InterruptedException {
        // Runs before each test so LUT calls go to a device the server has already discovered with
        // its lutInfo.
        awaitDevice("02:00:00:00:00:08", "lutInfo");
    }

    /**
     * Each null argument leaves its part out. The file resource overrides getFilename because a
     * plain ByteArrayResource has none, and the part would then carry no filename. The lut part
     * gets its own JSON content type, and the admin token goes in the USER-TOKEN header.
     */
    private ResponseEntity<String> post(String path, String fileName, byte[] file, String factory, String lut) {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        if (file != null) {
            parts.add("file", new ByteArrayResource(file) {
                @Override
                public String getFilename() {
                    return fileName;
                }
            });
        }
        if (factory != null) {
            parts.add("factory", factory);
        }
        if (lut != null) {
            HttpHeaders json = new HttpHeaders();
            json.setContentType(MediaType.APPLICATION_JSON);
            parts.add("lut", new HttpEntity<>(lut, json));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.set("USER-TOKEN", adminToken());
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(parts, headers), String.class);
    }

    /** The file part of the last multipart upload the UDC stand-in received. */
    private static byte[] lastUpload() throws Exception {
        byte[] body = standIn(UDC, "/3d_lut/upload", null);
        // ISO-8859-1 maps every byte to one char, so string indexes equal byte offsets and binary
        // file data survives the search. The copy starts after the first blank line ending the
        // part headers (+4 skips CRLFCRLF) and stops before the last CRLF and dashes of the
        // closing boundary, which assumes a single part.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        return Arrays.copyOfRange(body, text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--"));
    }

    private static String lastUploadHeader() throws Exception {
        // The text before the first blank line: the boundary and the part headers, including name
        // and filename.
        return new String(standIn(UDC, "/3d_lut/upload", null), StandardCharsets.ISO_8859_1).split("\r\n\r\n")[0];
    }

    @Test
    void factoryLutList() {
        String body = call(HttpMethod.GET, "/lut/factory", null).getBody();
        assertTrue(body.contains("\"filename\":\"identity.rlut\"") && body.contains("\"name\":\"Identity\""), body);
    }

    @Test
    void deviceLuts() {
        String body = call(HttpMethod.GET, "/lut/" + UDC, null).getBody();
        assertTrue(body.contains("\"name\":\"SDR to HLG\"") && body.contains("\"usedBy\":\"Conv1\""), body);
    }

    @Test
    void cubeSize() {
        assertEquals("2", post("/lut/cubesize", "look.cube", CUBE.getBytes(), null, null).getBody());
    }

    @Test
    void savedLutUpload() throws Exception {
        // Size 2 in the metadata sends the factory file to element_2; a65LutGoesToSlotZero shows
        // size 65 going to element_0 instead.
        ResponseEntity<String> response = post("/lut/saved/" + UDC, null, null, "identity.rlut", "{\"name\":\"Identity\",\"size\":2}");
        assertEquals(200, response.getStatusCodeValue());
        assertTrue(lastUploadHeader().contains("name=\"element_2\"; filename=\"identity.rlut\""), lastUploadHeader());
    }

    @Test
    void externalLutUpload() throws Exception {
        assertEquals(200, post("/lut/external/" + UDC, "warm.cube", CUBE.getBytes(), null, WARM).getStatusCodeValue());
        // The device receives the converted file under the .rlut extension.
        assertTrue(lastUploadHeader().contains("filename=\"warm.rlut\""), lastUploadHeader());

        // Round trip: the bytes the device received are depacked again and must yield the metadata
        // sent in WARM.
        String lut = post("/lut/depack", "warm.rlut", lastUpload(), null, null).getBody();
        assertTrue(lut.contains("\"name\":\"Warm\",\"vendor\":\"emset\",\"description\":\"Warm look\",\"size\":2,"
                + "\"lut_type\":\"LUT type II\",\"input_color_volume\":{\"tcs\":\"HLG\",\"colorimetry\":\"BT2020\"},"
                + "\"output_color_volume\":{\"tcs\":\"PQ\",\"colorimetry\":\"BT2100\"}"), lut);
    }

    @Test
    void clearSlot() throws Exception {
        // The request body 2 is the slot, and the device's last action then reads clear_2.
        assertEquals(200, call(HttpMethod.DELETE, "/lut/" + UDC, 2).getStatusCodeValue());
        assertEquals("clear_2", new String(standIn(UDC, "/3d_lut/action", null), StandardCharsets.UTF_8));
    }

    @Test
    void depackFactoryLut() {
        // With no file part, depack reads the named factory LUT instead.
        String lut = post("/lut/depack", null, null, "identity.rlut", null).getBody();
        assertTrue(lut.contains("\"name\":\"Identity\"") && lut.contains("\"size\":2"), lut);
    }

    @Test
    void badCubeOrMetadataIsRefusedWithM1058() {
        String shortCube = post("/lut/external/" + UDC, "short.cube", "LUT_3D_SIZE 2\n0 0 0\n".getBytes(), null, WARM).getBody();
        assertTrue(shortCube.contains("Failed to upload external LUT: Malformed cube file"), shortCube);
        // Metadata without lut_type is refused even though the cube itself is complete.
        String noType = post("/lut/external/" + UDC, "untyped.cube", CUBE.getBytes(), null, "{\"name\":\"Untyped\",\"size\":2}").getBody();
        assertTrue(noType.contains("\"message\":\"Failed to upload external LUT"), noType);
        // A cube with no LUT_3D_SIZE line has no size to report.
        assertTrue(post("/lut/cubesize", "nosize.cube", "TITLE \"x\"\n".getBytes(), null, null).getBody()
                .contains("Failed to get size of cube file."));
    }

    @Test
    void a65LutGoesToSlotZero() throws Exception {
        assertEquals(200, post("/lut/saved/" + UDC, null, null, "identity.rlut", "{\"size\":65}").getStatusCodeValue());
        assertTrue(lastUploadHeader().contains("name=\"element_0\""), lastUploadHeader());
    }

    @Test
    void unknownDeviceOrFactoryLutIsRefused() {
        assertTrue(call(HttpMethod.GET, "/lut/127.0.0.99", null).getBody().contains("Device not found"));
        assertTrue(post("/lut/depack", null, null, "nosuch.rlut", null).getBody().contains("nosuch.rlut does not exist"));
    }
}
