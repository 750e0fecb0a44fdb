package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** Audio mapping, audio mapping templates and SDI audio mapping against the device stand-ins. */
class AudioMappingJobTest extends EmsTestSupport {

    static final String ENCAP = "02:00:00:00:00:02";
    static final String DECAP = "02:00:00:00:00:03";
    static final String ENCAP_AUDIO = "10000000-0000-4000-8000-000000000003";
    static final String DECAP_AUDIO = "20000000-0000-4000-8000-000000000003";

    /**
     * Reads the device's own JSON at the given path, bypassing the server's stored copy.
     */
    static JSONObject standInJson(String ip, String path) throws Exception {
        return new JSONObject(standInText(ip, path));
    }

    /** Waits until the EMS lists the device with the given text in its stored JSON. */
    String awaitShown(String id, String text) throws InterruptedException {
        // Allows up to 120 polls one second apart, about two minutes in all.
        for (int i = 0; i < 120; i++) {
            ResponseEntity<String> device = call(HttpMethod.GET, "/device/" + id, null);
            // All three must hold together: a 200 response, the ONLINE status and the expected
            // text.
            if (device.getStatusCodeValue() == 200 && device.getBody().contains("\"ONLINE\"") && device.getBody().contains(text)) {
                return device.getBody();
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("device " + id + " never showed " + text);
    }

    @Test
    void mappingOfOneDeviceChannel() throws Exception {
        awaitShown(ENCAP, ENCAP_AUDIO);
        // The type in the path is case-sensitive: the lowercase "sdiToIp" is answered with 500 in
        // `mistakesAreRefused`.
        assertTrue(call(HttpMethod.GET, "/device/audioMapping/getDevicesByType/SdiToIP", null).getBody().contains("\"id\":\"" + ENCAP + "\""));

        Map<String, Object> channel = Map.of("id", ENCAP, "channel", 1, "type", "SdiToIP");
        JSONObject detail = new JSONObject(call(HttpMethod.POST, "/device/audioMapping/detail", channel).getBody());
        // The encapsulator's first flow on channel 1 must be its audio flow.
        assertEquals(ENCAP_AUDIO, detail.getJSONArray("flows").getJSONObject(0).getString("flowId"));

        String request = new JSONObject(Map.of("device", channel, "flowId", ENCAP_AUDIO, "aud_chan_map", "000c")).toString();
        assertEquals(200, call(HttpMethod.PUT, "/device/audioMapping/apply/SdiToIP", request).getStatusCodeValue());
        // Confirms that the device itself now holds the hex map sent in the request.
        assertEquals("000c", standInJson("127.0.0.2", "flows/" + ENCAP_AUDIO).getJSONObject("format").getString("aud_chan_map"));
    }

    @Test
    void detailsOfTheJ2kEncoderAndTheSocDecapsulator() throws Exception {
        // One J2K encoder and one SoC decapsulator, each waited for until its stored JSON mentions
        // sdiAudios.
        for (Map<String, Object> channel : List.of(Map.<String, Object>of("id", "02:00:00:00:00:07", "channel", 1, "type", "SdiToJPEG2000"),
                Map.<String, Object>of("id", "02:00:00:00:00:0a", "channel", 1, "type", "IPToSdi"))) {
            awaitShown((String) channel.get("id"), "sdiAudios");
            JSONObject detail = new JSONObject(call(HttpMethod.POST, "/device/audioMapping/detail", channel).getBody());
            // For both device types, the mapping object must have 16 keys.
            assertEquals(16, detail.getJSONObject("mapping").length());
        }
    }

    @Test
    void templates() throws Exception {
        awaitShown(ENCAP, ENCAP_AUDIO);
        JSONArray all = new JSONArray(call(HttpMethod.GET, "/device/audioMapping/getTemplates", null).getBody());
        // At least ten templates are preloaded, and the first one returned must have a positive id
        // and be flagged as a default.
        assertTrue(all.length() >= 10);
        assertTrue(all.getJSONObject(0).getLong("id") > 0 && all.getJSONObject(0).getBoolean("isDefault"));
        assertEquals(2, new JSONArray(call(HttpMethod.GET, "/device/audioMapping/getTemplatesByType/SdiToIP", null).getBody()).length());
        assertEquals(2, new JSONArray(call(HttpMethod.GET, "/device/audioMapping/getTemplatesByType/JPEG2000ToSdi", null).getBody()).length());

        JSONObject created = new JSONObject(call(HttpMethod.POST, "/device/audioMapping/createTemplate",
                Map.of("name", "Pairs", "type", "SdiToIP", "audioMappingHexList", List.of("0030"))).getBody());
        long id = created.getLong("id");
        assertEquals("Pairs B", new JSONObject(call(HttpMethod.PUT, "/device/audioMapping/renameTemplate/" + id, "Pairs B").getBody()).getString("name"));
        // "Stereo" already exists as a template name (the duplicate create below uses it), so this
        // rename is refused with 500.
        assertEquals(500, call(HttpMethod.PUT, "/device/audioMapping/renameTemplate/" + id, "Stereo").getStatusCodeValue());

        Map<String, Object> apply = Map.of("device", Map.of("id", ENCAP, "channel", 1, "type", "SdiToIP"), "idTemplate", id);
        assertEquals(200, call(HttpMethod.PUT, "/device/audioMapping/applyTemplate", apply).getStatusCodeValue());
        // Applying the template writes its single hex entry, "0030", into the encapsulator's audio
        // flow.
        assertEquals("0030", standInJson("127.0.0.2", "flows/" + ENCAP_AUDIO).getJSONObject("format").getString("aud_chan_map"));

        assertEquals(200, call(HttpMethod.DELETE, "/device/audioMapping/deleteTemplate/" + id, null).getStatusCodeValue());
        // After deletion, the template count is back to what the test first read.
        assertEquals(all.length(), new JSONArray(call(HttpMethod.GET, "/device/audioMapping/getTemplates", null).getBody()).length());
    }

    @Test
    void sdiAudioMapping() throws Exception {
        awaitShown(DECAP, DECAP_AUDIO);
        awaitShown("02:00:00:00:00:06", "router_1");
        // Config string of the form "<flow id>:1:1", written to channel 0 of SDI output 1 and read
        // back unchanged.
        String cfg = DECAP_AUDIO + ":1:1";
        Map<String, Object> sdiAudio = Map.of("id", "sdi_out_1", "device_id", "2d000000-0000-4000-8000-000000000001",
                "label", "SDI Out 1", "sdi_aud_chans_cfg", Map.of("ch0", cfg));
        assertEquals(200, call(HttpMethod.PUT, "/device/mapSDIAudioDecap/127.0.0.3", sdiAudio).getStatusCodeValue());
        assertEquals(cfg, standInJson("127.0.0.3", "sdi_output/sdi_out_1").getJSONObject("sdi_aud_chans_cfg").getString("ch0"));

        List<Object> flows = List.of(Map.of("id", "10000000-0000-4000-8000-000000000004", "format", Map.of("aud_chan_map", "0300")));
        assertEquals(200, call(HttpMethod.PUT, "/device/mapSDIAudioEncap/127.0.0.2", flows).getStatusCodeValue());
        assertEquals("0300", standInJson("127.0.0.2", "flows/10000000-0000-4000-8000-000000000004").getJSONObject("format").getString("aud_chan_map"));

        Map<String, Object> router = Map.of("id", "router_1", "mapping", Map.of("ch0", "60000000-0000-4000-8000-000000000001:1:1"));
        assertEquals(200, call(HttpMethod.PUT, "/device/audioRouter/127.0.0.6", router).getStatusCodeValue());
        // Only the ":1:1" suffix is checked; the part before it is not compared.
        assertTrue(standInJson("127.0.0.6", "audio_router/router_1").getString("ch0").endsWith(":1:1"));
        // The audio router branch of the bulk mapping (the sdi audio list of a router is null).
        router = Map.of("id", "router_1", "mapping", Map.of("ch1", "60000000-0000-4000-8000-000000000001:0:1"));
        // The bulk endpoint answers with the literal body "true"; a router has no SDI audio list,
        // so the router branch is used.
        assertEquals("true", call(HttpMethod.PUT, "/device/mapSDIAudioMultipleDevices", Map.of("deviceIps", List.of("127.0.0.6"), "audioRouter", router)).getBody());
        assertTrue(standInJson("127.0.0.6", "audio_router/router_1").getString("ch1").endsWith(":0:1"));

        // The body 1 turns on the router's audio flow; a value of 2 is refused in
        // `mistakesAreRefused` with "The limit is 1.".
        assertEquals(200, call(HttpMethod.PUT, "/device/audioFlows/02:00:00:00:00:06", 1).getStatusCodeValue());
        assertEquals("1", standInJson("127.0.0.6", "flows/60000000-0000-4000-8000-000000000001").getJSONObject("network").getString("enable"));
    }

    @Test
    void mistakesAreRefused() throws Exception {
        awaitShown("02:00:00:00:00:06", "router_1");
        assertEquals(500, call(HttpMethod.GET, "/device/audioMapping/getDevicesByType/sdiToIp", null).getStatusCodeValue());
        assertTrue(call(HttpMethod.PUT, "/device/audioMapping/apply/SdiToIP", "no json").getBody().contains("Bad Request"));
        assertTrue(call(HttpMethod.POST, "/device/audioMapping/createTemplate", Map.of("name", "Stereo", "type", "SdiToIP")).getBody().contains("name already exists"));
        // Template 1 is refused as a default template.
        assertTrue(call(HttpMethod.DELETE, "/device/audioMapping/deleteTemplate/1", null).getBody().contains("the default template can"));
        assertTrue(call(HttpMethod.DELETE, "/device/audioMapping/deleteTemplate/9999", null).getBody().contains("Device not found"));
        // The unknown IP is repeated in the error message.
        assertTrue(call(HttpMethod.PUT, "/device/mapSDIAudioEncap/127.0.0.99", List.of()).getBody().contains("Device not found: 127.0.0.99"));
        assertTrue(call(HttpMethod.PUT, "/device/mapSDIAudioMultipleDevices", Map.of("deviceIps", List.of())).getBody().contains("Device not found"));
        assertTrue(call(HttpMethod.PUT, "/device/audioFlows/02:00:00:00:00:06", 2).getBody().contains("The limit is 1."));
        // The multiviewer at 02:00:00:00:00:04 is refused on a version check.
        assertTrue(call(HttpMethod.PUT, "/device/audioFlows/02:00:00:00:00:04", 1).getBody().contains("Device version isn"));
        // A device without MADI outputs has no MADI block to update.
        assertEquals(500, call(HttpMethod.PUT, "/device/madiOutput/127.0.0.2", Map.of("id", "madi_out_1")).getStatusCodeValue());
    }
}
