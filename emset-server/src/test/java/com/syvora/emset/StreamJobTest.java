/*
 * Tests the server's MPEG-TS endpoints for streams, programs, buffers and refresh, using an
 * encoder and a decoder that the server knows by the ids ENCODER and DECODER. Each request goes
 * through the server under those ids, and the result is checked by reading the device's own JSON
 * at its loopback address through the device helper. Before each test, discovered waits until both
 * devices are known, so no request runs against a device the server has not yet loaded. The last
 * test checks the error answers for an unknown device, a decoder stream update and an unknown
 * program type.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** MPEG-TS streams, programs and buffers of the J2K encoder (127.0.0.7) and decoder (127.0.0.9). */
class StreamJobTest extends EmsTestSupport {

    private static final String ENCODER = "02:00:00:00:00:07";
    private static final String DECODER = "02:00:00:00:00:09";
    private static final String STREAM = "/emsfp/node/v1/mpeg2ts/stream/1";

    @BeforeEach
    void discovered() throws InterruptedException {
        // Each device is awaited with a key its data is expected to carry: the encoder's
        // diagnostic profiles and the decoder's buffer control.
        awaitDevice(ENCODER, "deviceDiagProfiles");
        awaitDevice(DECODER, "buffer_control");
    }

    /**
     * Reads a document straight from the device at ip and path, passing a null body, and parses it
     * as a JSON object.
     */
    private static JsonObject device(String ip, String path) throws Exception {
        return JsonParser.parseString(new String(standIn(ip, path, null), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void updateStream() throws Exception {
        // The stream body is a list of maps that is sent as JSON; programs holds one flag per
        // program.
        ResponseEntity<String> response = call(HttpMethod.PUT, "/device/stream/stream/" + ENCODER,
                List.of(Map.of("id", "1", "ts_pkt_per_ip_pkt", 4, "enable", true, "programs", List.of(true))));
        assertEquals(200, response.getStatusCodeValue());
        // The server places ts_pkt_per_ip_pkt under the stream's pat object on the device.
        assertEquals(4, device("127.0.0.7", STREAM).getAsJsonObject("pat").get("ts_pkt_per_ip_pkt").getAsInt());
    }

    @Test
    void updateProgram() throws Exception {
        String body = "{\"program\":{\"id\":\"1\",\"source_selection\":\"sdi\",\"pes\":[{\"pid\":300,\"enable\":true}],"
                + "\"service\":{\"service_name\":\"News\",\"enable\":true,\"program_pmt_pid\":4096,\"pcr_pid\":300}},"
                + "\"profile\":{\"id\":\"1\",\"number_of_decomposition\":4,\"quantization_step\":{\"y\":[4,5,6]}}}";
        // One body updates three device documents: the program itself, the stream's pat content
        // that carries the service name, and the J2K diagnostic profile.
        assertEquals(200, call(HttpMethod.PUT, "/device/stream/program/ENCAP/" + ENCODER, body).getStatusCodeValue());
        JsonObject program = device("127.0.0.7", "/emsfp/node/v1/mpeg2ts/program/1");
        assertEquals("sdi", program.get("source_selection").getAsString());
        assertEquals(300, program.getAsJsonArray("pes").get(0).getAsJsonObject().get("pid").getAsInt());
        assertEquals("News", device("127.0.0.7", STREAM).getAsJsonObject("pat").getAsJsonArray("content")
                .get(0).getAsJsonObject().get("service_name").getAsString());
        assertEquals(4, device("127.0.0.7", "/emsfp/node/v1/self/diag/j2k/1").get("number_of_decomposition").getAsInt());
    }

    @Test
    void updateDecoderProgram() throws Exception {
        // The server answers with the updated device, which must already show the new label and
        // video PID.
        String device = call(HttpMethod.PUT, "/device/stream/program/DECAP/" + DECODER, "{\"id\":\"1\",\"label\":\"Studio B\",\"vid_pid\":300}").getBody();
        assertTrue(device.contains("\"label\":\"Studio B\"") && device.contains("\"vid_pid\":300"), device);
        JsonObject program = device("127.0.0.9", "/emsfp/node/v1/mpeg2ts/program/1");
        assertEquals("Studio B", program.get("label").getAsString());
        // enable and program_number are not in the request body, yet the device holds enable true
        // and program number 1 after the update.
        assertTrue(program.get("enable").getAsBoolean());
        assertEquals(1, program.get("program_number").getAsInt());
    }

    @Test
    void updateBuffer() throws Exception {
        ResponseEntity<String> response = call(HttpMethod.PUT, "/device/stream/buffer/" + DECODER + "/1",
                "{\"mode\":\"manual\",\"min_packet_buffer\":20,\"max_jitter_tolerance\":8}");
        assertEquals(200, response.getStatusCodeValue());
        JsonObject buffer = device("127.0.0.9", STREAM).getAsJsonObject("buffer_control");
        assertEquals("manual", buffer.get("mode").getAsString());
        // Read as a double, so 20.0 also matches a device that stores 20 as 20.0.
        assertEquals(20.0, buffer.get("min_packet_buffer").getAsDouble());
    }

    @Test
    void refreshStreams() throws Exception {
        // The bitrate is written straight on the device, so only a refresh can carry it into the
        // server's copy.
        standIn("127.0.0.7", STREAM, "{\"pat\":{\"bitrate\":90000000}}");
        String device = call(HttpMethod.GET, "/device/stream/refresh/" + ENCODER, null).getBody();
        assertTrue(device.contains("\"bitrate\":90000000"), device);
        HttpHeaders tokenOnly = new HttpHeaders();
        tokenOnly.set("USER-TOKEN", adminToken());
        // The refresh also answers 200 when the request carries only the token header.
        assertEquals(200, rest.exchange("/device/stream/refresh/" + ENCODER, HttpMethod.GET, new HttpEntity<>(tokenOnly), String.class).getStatusCodeValue());

        // The decoder is refreshed with a PUT whose body 1 lands as the stream's refresh value.
        assertEquals(200, call(HttpMethod.PUT, "/device/stream/refresh/" + DECODER, "1").getStatusCodeValue());
        assertEquals(1, device("127.0.0.9", STREAM).get("refresh").getAsInt());
    }

    @Test
    void unknownDeviceStreamOrTypeIsRefused() {
        ResponseEntity<String> unknown = call(HttpMethod.PUT, "/device/stream/stream/nosuch", List.of());
        assertEquals(500, unknown.getStatusCodeValue());
        assertTrue(unknown.getBody().contains("Device not found: nosuch"), unknown.getBody());

        ResponseEntity<String> decoder = call(HttpMethod.PUT, "/device/stream/stream/" + DECODER,
                List.of(Map.of("id", "1", "programs", List.of(true))));
        // The decoder refuses this stream update, and the server reports the failed stream ids in
        // its message.
        assertTrue(decoder.getBody().contains("Failed to PUT Stream with ID[1,]."), decoder.getBody());

        // The path takes ENCAP or DECAP, as used above; any other type is refused with 500.
        assertEquals(500, call(HttpMethod.PUT, "/device/stream/program/BOTHWAYS/" + ENCODER, "{}").getStatusCodeValue());
    }
}
