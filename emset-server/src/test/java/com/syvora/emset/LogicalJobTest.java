/*
 * Drives the logical source and destination endpoints over HTTP with the call, parse and device
 * helpers, then reads results back with find, which scans the full GET /logical list by name.
 * logical builds the JSON body for every create. Server state carries over between tests, so each
 * test removes the logicals it created. The routing test does this in a finally block that also
 * puts back the decap flow it changed.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

/** Logical sources and destinations. */
class LogicalJobTest extends FlowJobSupport {

    /**
     * JSON fragment with every media list and order field set to null. It is appended after tags
     * in the bulk body so the request carries only a tag change, and the later check still finds
     * the cam's single video.
     */
    private static final String NO_CHANGE = "\"videos\":null,\"audios\":null,\"ancillaries\":null,\"texts\":null,\"alarms\":null,"
            + "\"videoOrder\":null,\"audioOrder\":null,\"ancillaryOrder\":null,\"textOrder\":null,\"alarmOrder\":null";

    @Test
    void sourcesAndDestinations() throws Exception {
        device(ENCAP);
        // The default variant takes an array and answers with the created logicals as a JSON
        // array, so the generated id and the key numbering are read from its first element.
        JsonObject cam = parse(call(POST, "/logical/src/default", "[" + logical("Logical Cam", ENCAP, ENCAP_FLOW) + "]").getBody())
                .getAsJsonArray().get(0).getAsJsonObject();
        long camId = cam.get("id").getAsLong();
        // text keys 1000+i (the name) and 2000+i, alarm keys 1000+i, 2000+i and 3000+i
        int textIndex = Integer.parseInt(cam.getAsJsonObject("texts").keySet().iterator().next()) - 1000;
        // Gson keeps keys in the order the server wrote them, so this relies on the first alarm
        // key being the 1000+i one. For a first key of "1003", alarmIndex is 3 and the alarm write
        // below targets key 1003.
        int alarmIndex = Integer.parseInt(cam.getAsJsonObject("alarms").keySet().iterator().next()) - 1000;
        assertEquals("Logical Cam", cam.getAsJsonObject("texts").get(String.valueOf(1000 + textIndex)).getAsString());
        assertEquals(3, cam.getAsJsonObject("alarms").size());
        // Posting one object answers with the plain body true rather than the created logical, so
        // ids are looked up by name afterwards.
        assertEquals("true", call(POST, "/logical/src", logical("Logical Spare", ENCAP, ENCAP_FLOW)).getBody());
        assertEquals("true", call(POST, "/logical/dst", logical("Logical Out_1", DECAP, DECAP_FLOW)).getBody());
        long spareId = find("Logical Spare").get("id").getAsLong();
        JsonObject out = find("Logical Out_1");
        assertTrue(camId > 0 && spareId > 0 && out.get("id").getAsLong() > 0);
        assertNotEquals(camId, spareId);
        assertFalse(out.get("isSource").getAsBoolean());

        // logical sets channel 1, so reading 2 back from the PUT answer shows the update was
        // applied and returned.
        out.addProperty("channel", 2);
        assertEquals(2, parse(call(PUT, "/logical", out.toString()).getBody()).getAsJsonObject().get("channel").getAsInt());
        assertEquals("true", call(PUT, "/logical/bulk", "{\"ids\":[" + camId + "," + spareId + "],\"logical\":{\"tags\":[\"studio\"],"
                + NO_CHANGE + "}}").getBody());
        call(POST, "/logical/alarm", "{\"" + (1000 + alarmIndex) + "\":\"Silence\"}");
        call(POST, "/logical/text", "{\"" + (2000 + textIndex) + "\":\"Studio 1\"}");
        cam = find("Logical Cam");
        assertEquals("[\"studio\"]", cam.get("tags").toString());
        assertEquals("[\"studio\"]", find("Logical Spare").get("tags").toString());
        assertEquals(1, cam.getAsJsonArray("videos").size());
        assertEquals("Silence", cam.getAsJsonObject("alarms").get(String.valueOf(1000 + alarmIndex)).getAsString());
        assertEquals("Studio 1", cam.getAsJsonObject("texts").get(String.valueOf(2000 + textIndex)).getAsString());

        // The delete answers with an empty JSON array when every id existed; an unknown id gives
        // the not-found message checked in unknownLogicalIsAnswered.
        assertEquals("[]", call(PUT, "/logical/delete", "[" + camId + "," + spareId + "," + out.get("id") + "]").getBody());
        assertNull(find("Logical Cam"));
        assertNull(find("Logical Out_1"));
    }

    /** Renaming a routed source moves its destinations to the new name, still routed from it. */
    @Test
    void renamingARoutedSourceKeepsItsDestinations() throws Exception {
        device(ENCAP);
        device(DECAP);
        call(POST, "/logical/src", logical("Logical Live", ENCAP, ENCAP_FLOW));
        call(POST, "/logical/dst", logical("Logical Monitor_1", DECAP, DECAP_FLOW));
        JsonObject source = find("Logical Live");
        long dst = find("Logical Monitor_1").get("id").getAsLong();
        // The decap flow text is saved before routing and put back in finally, so the change the
        // route makes to that flow does not reach later tests.
        String decapFlow = standInText(DECAP_IP, "flows/" + DECAP_FLOW);
        try {
            String route = "{\"fromLogical\":" + source.get("id") + ",\"toLogicals\":[" + dst + "]}";
            assertEquals(200, call(PUT, "/route/logical", route).getStatusCodeValue());
            source.addProperty("name", "Logical Live 2");
            assertEquals(200, call(PUT, "/logical", source.toString()).getStatusCodeValue());
            // The destination's srcName follows the rename, and the route status below still
            // reports DONE for the same id pair.
            assertEquals("Logical Live 2", find("Logical Monitor_1").get("srcName").getAsString());
            assertEquals("[{\"logicalSourceId\":" + source.get("id") + ",\"logicalDestinationId\":" + dst + ",\"routingStatus\":\"DONE\"}]",
                    call(PUT, "/route/status", route).getBody());
        } finally {
            call(PUT, "/logical/delete", "[" + source.get("id") + "," + dst + "]");
            standInPut(DECAP_IP, "flows/" + DECAP_FLOW, decapFlow);
        }
    }

    @Test
    void unknownLogicalIsAnswered() {
        // Delete and update of an id no test creates give the same message.
        assertEquals("Logical: [999999] not found.", message(call(PUT, "/logical/delete", "[999999]")));
        assertEquals("Logical: [999999] not found.", message(call(PUT, "/logical", "{\"id\":999999,\"name\":\"x\"}")));
    }

    /**
     * The name and ids are spliced in without escaping, so they must not contain quotes or
     * backslashes. Each logical gets channel 1 and one video naming the device and flow.
     */
    private static String logical(String name, String deviceId, String flowId) {
        return "{\"name\":\"" + name + "\",\"deviceId\":\"" + deviceId + "\",\"channel\":1,"
                + "\"videos\":[{\"deviceID\":\"" + deviceId + "\",\"flowID\":\"" + flowId + "\"}]}";
    }

    /**
     * Returns the first logical whose name matches exactly, or null when none does, which is how
     * deletion is checked. Every call fetches the whole list again.
     */
    private JsonObject find(String name) {
        for (JsonElement logical : parse(call(GET, "/logical", null).getBody()).getAsJsonArray()) {
            if (name.equals(logical.getAsJsonObject().get("name").getAsString())) {
                return logical.getAsJsonObject();
            }
        }
        return null;
    }
}
