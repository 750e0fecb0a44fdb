/*
 * Checks what the server derives for the UI: the field flags per view in the UI configuration and
 * the logo, icon and brand served from the data folder. It also checks the release-version answer
 * and the refusals for a missing token and a missing brand file. Static files are compared byte
 * for byte with the copies under ROOT/data.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** UI configuration from the @Config annotations, logo, icon and brand, release check. */
class UiConfigJobTest extends EmsTestSupport {

    @Test
    void uiConfigFollowsTheAnnotations() {
        JsonObject single = object("/uiConfig/single").getAsJsonObject("DeviceIpconfig");
        // The same field appears in the single and the bulk view; its readonly flag depends on
        // which edit mode its @Config allows.
        JsonObject bulk = object("/uiConfig/bulk").getAsJsonObject("DeviceIpconfig");
        // hostname: editable one device at a time, not in bulk; local_mac has no @Config
        assertFalse(single.getAsJsonObject("hostname").get("readonly").getAsBoolean());
        assertTrue(bulk.getAsJsonObject("hostname").get("readonly").getAsBoolean());
        assertFalse(bulk.getAsJsonObject("gateway").get("readonly").getAsBoolean());
        assertTrue(single.getAsJsonObject("local_mac").get("readonly").getAsBoolean());
        // The combined /uiConfig answer must hold exactly the single view under single_edit.
        assertEquals(single, object("/uiConfig").getAsJsonObject("single_edit").getAsJsonObject("DeviceIpconfig"));
    }

    @Test
    void brandingAndRelease() throws Exception {
        File data = new File(ROOT, "data");
        ResponseEntity<byte[]> logo = rest.getForEntity("/file/logo", byte[].class);
        assertEquals("image/png", logo.getHeaders().getContentType().toString());
        // The served logo must match the file on disk byte for byte, not just have the right
        // content type.
        assertArrayEquals(Files.readAllBytes(new File(data, "logo.png").toPath()), logo.getBody());
        ResponseEntity<byte[]> icon = rest.getForEntity("/file/icon", byte[].class);
        assertEquals("image/x-icon", icon.getHeaders().getContentType().toString());
        assertArrayEquals(Files.readAllBytes(new File(data, "favicon.ico").toPath()), icon.getBody());
        assertEquals("EmSET", rest.getForObject("/file/brand", String.class));
        assertEquals("{\"version\":\"1.0.0\"}", call(GET, "/release/checkUpdate", null).getBody());
    }

    /** No token, no UI configuration; a missing brand file is reported. */
    @Test
    void mistakesAreRefused() throws Exception {
        // The four-argument call with a null token sends no credentials and must get 401.
        assertEquals(401, call(GET, "/uiConfig", null, null).getStatusCodeValue());
        File brand = new File(ROOT, "data/brand.txt");
        File aside = new File(ROOT, "brand.txt");
        // The brand file is moved out of the data folder; the finally block moves it back even
        // when the assertion fails, so other tests still find it.
        Files.move(brand.toPath(), aside.toPath());
        try {
            // The missing file is reported as error code 1102 in the body, not through the HTTP
            // status.
            assertTrue(rest.getForObject("/file/brand", String.class).contains("\"code\":1102"));
        } finally {
            Files.move(aside.toPath(), brand.toPath());
        }
    }

    private JsonObject object(String path) {
        return JsonParser.parseString(call(GET, path, null).getBody()).getAsJsonObject();
    }
}
