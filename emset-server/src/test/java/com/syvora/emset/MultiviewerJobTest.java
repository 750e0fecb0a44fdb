package com.syvora.emset;

import static com.syvora.emset.AudioMappingJobTest.standInJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** The quad multiview and the 16x1 multiviewer's templates, layouts, text boxes, widgets and routing. */
class MultiviewerJobTest extends EmsTestSupport {

    static final String MV = "127.0.0.5";

    @BeforeEach
    void awaitMultiviewer() throws InterruptedException {
        // Polls once a second for up to 120 tries, about two minutes. The second device is queried
        // only once the first already reports templateInfo, since && short-circuits.
        for (int i = 0; i < 120; i++) {
            ResponseEntity<String> device = call(HttpMethod.GET, "/device/02:00:00:00:00:05", null);
            if (device.getStatusCodeValue() == 200 && device.getBody().contains("\"templateInfo\"")
                    && call(HttpMethod.GET, "/device/02:00:00:00:00:04", null).getBody().contains("\"multiview\"")) {
                return;
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("the multiviewers were not discovered");
    }

    /**
     * Fetches the template list anew on every call, so each use sees the server's current active
     * template; fails the test when none has isActive set.
     */
    JSONObject activeTemplate() {
        JSONArray templates = new JSONObject(call(HttpMethod.GET, "/template/" + MV, null).getBody()).getJSONArray("templates");
        for (int i = 0; i < templates.length(); i++) {
            if (templates.getJSONObject(i).getBoolean("isActive")) {
                return templates.getJSONObject(i);
            }
        }
        throw new AssertionError("no active template");
    }

    String layoutNames() {
        return call(HttpMethod.GET, "/layout/" + MV, null).getBody();
    }

    @Test
    void quadMultiview() throws Exception {
        // Map bodies are serialised to JSON by call; the fullscreen_view chosen here must reach
        // the device at 127.0.0.4.
        Map<String, Object> multiview = Map.of("deviceIDs", List.of("02:00:00:00:00:04"),
                "multiview", Map.of("layout", "quad_full", "fullscreen_view", "view_2", "output_type", "sdi"));
        assertEquals(200, call(HttpMethod.PUT, "/device/multiview", multiview).getStatusCodeValue());
        assertEquals("view_2", standInJson("127.0.0.4", "multiview").getString("fullscreen_view"));
    }

    @Test
    void templatesAndLayouts() throws Exception {
        // Activating a template answers with the loaded template. Its mons count tells them apart:
        // one for full_screen, four for 2x2_pip_no_umd.
        JSONObject full = new JSONObject(call(HttpMethod.PUT, "/template/" + MV, Map.of("active", "full_screen")).getBody());
        assertEquals(1, full.getJSONArray("mons").length());
        assertEquals("full_screen", activeTemplate().getString("templateEnum"));
        assertEquals(1, activeTemplate().getJSONArray("mons").length());

        JSONObject loaded = new JSONObject(call(HttpMethod.PUT, "/template/" + MV, Map.of("active", "2x2_pip_no_umd")).getBody());
        assertEquals(4, loaded.getJSONArray("mons").length());
        assertEquals("2x2_pip_no_umd", standInJson(MV, "graphics/layout").getString("active"));
        assertEquals(4, activeTemplate().getJSONArray("mons").length());

        // The active four-mon template is saved as layout studio. Its first mon's border is then
        // set to 6 and stored with PUT, so applying the layout must show 6 as border_size on
        // pip_1.
        JSONObject template = activeTemplate();
        assertEquals("studio", new JSONObject(call(HttpMethod.POST, "/layout/studio", template.toString()).getBody()).getString("name"));
        template.getJSONArray("mons").getJSONObject(0).put("borderSize", 6);
        assertEquals(200, call(HttpMethod.PUT, "/layout/studio", template.toString()).getStatusCodeValue());

        assertEquals(200, call(HttpMethod.PUT, "/layout/apply/studio", List.of(MV)).getStatusCodeValue());
        assertEquals(6, standInJson(MV, "graphics/pip/pip_1").getInt("border_size"));
        // After applying, the layout list names the device mv16 among activeDevices, and the
        // multiviewer list reports studio as its layout.
        assertTrue(layoutNames().contains("\"activeDevices\":[{\"name\":\"mv16\""));
        assertTrue(call(HttpMethod.GET, "/multiviewer", null).getBody().contains("\"layoutName\":\"studio\""));

        // Deleting the layout also checks removal, since the name must vanish from the layout list
        // afterwards.
        assertEquals(200, call(HttpMethod.DELETE, "/layout/studio", null).getStatusCodeValue());
        assertTrue(!layoutNames().contains("\"studio\""));
    }

    @Test
    void routeLogicalSourceToMon() throws Exception {
        Map<String, Object> source = Map.of("name", "MV Cam", "deviceId", "02:00:00:00:00:02",
                "videos", List.of(Map.of("deviceID", "02:00:00:00:00:02", "flowID", "10000000-0000-4000-8000-000000000001")));
        // Creating from a Map body answers 201. The new id is then found by name in the full list;
        // it stays 0 if absent and takes the last match if the name repeats.
        assertEquals(201, call(HttpMethod.POST, "/logical/src", source).getStatusCodeValue());
        JSONArray logicals = new JSONArray(call(HttpMethod.GET, "/logical", null).getBody());
        long id = 0;
        for (int i = 0; i < logicals.length(); i++) {
            if ("MV Cam".equals(logicals.getJSONObject(i).getString("name"))) {
                id = logicals.getJSONObject(i).getLong("id");
            }
        }
        // Routes the source to MON 2 with destination flow indexes 2 and 3. The check reads the
        // first network entry of one multiviewer flow and expects its destination multicast
        // address.
        Map<String, Object> route = Map.of("destDeviceIp", MV, "fromLogical", id,
                "toMons", List.of(Map.of("monName", "MON 2", "destinationFlowIndexes", List.of(2, 3))));
        assertEquals(200, call(HttpMethod.PUT, "/multiviewer/route", route).getStatusCodeValue());
        JSONObject network = standInJson(MV, "flows/50000002-0000-4000-8000-000000000001").getJSONArray("network").getJSONObject(0);
        assertEquals("239.10.0.2", network.getString("dst_ip_addr"));
    }

    @Test
    void textBoxes() throws Exception {
        // Text box keys on the device follow textbox_<mon>_<side>: MON 1 left writes textbox_1_1
        // with the monitor name, MON 2 right writes textbox_2_2.
        Map<String, Object> monName = Map.of("ipAddress", MV, "monName", "MON 1", "textBoxType", "TEXTBOX_LEFT", "textSourceType", "MONITOR_NAME");
        assertEquals(200, call(HttpMethod.PUT, "/textfield/textsource", monName).getStatusCodeValue());
        assertEquals("MON 1", standInJson(MV, "graphics/textbox/textbox_1_1").getString("text"));

        Map<String, Object> staticText = Map.of("ipAddress", MV, "monName", "MON 2", "textBoxType", "TEXTBOX_RIGHT", "textBoxName", "Studio A");
        assertEquals("Studio A", new JSONObject(call(HttpMethod.PUT, "/textfield/statictextsource", staticText).getBody()).getString("staticText"));
        assertEquals("Studio A", standInJson(MV, "graphics/textbox/textbox_2_2").getString("text"));

        // MAXIMIZE_TEXT_LEFT on MON 3 hides the right box, textbox_3_2.
        Map<String, Object> displayMode = Map.of("ipAddress", MV, "monName", "MON 3", "displayMode", "MAXIMIZE_TEXT_LEFT");
        assertEquals(200, call(HttpMethod.PUT, "/textfield/displaymode", displayMode).getStatusCodeValue());
        assertEquals(false, standInJson(MV, "graphics/textbox/textbox_3_2").getBoolean("visible"));
    }

    @Test
    void alarmSourcesAndWidgets() throws Exception {
        String base = "/widget/alarmsource/";
        // A TSL-enabled source adds an entry of screen id and lower-cased item to the device's
        // tsl_protocol data; the answer carries the new id and alarmSourceNumber 2.
        JSONObject created = new JSONObject(call(HttpMethod.POST, base + "create/" + MV,
                Map.of("alarmFriendlyName", "Studio tally", "alarmUuid", "api_2", "tslEvent", true, "screenId", 3, "item", "LEFT_TALLY")).getBody());
        int id = created.getInt("id");
        assertEquals(2, created.getInt("alarmSourceNumber"));
        assertTrue(standInText(MV, "events/tsl_protocol").contains("{\"screen_id\":3,\"item\":\"left_tally\"}"));
        // The update sends the whole created object back with only item changed.
        created.put("item", "RIGHT_TALLY");
        assertEquals("RIGHT_TALLY", new JSONObject(call(HttpMethod.PUT, base + "update/" + MV, created.toString()).getBody()).getString("item"));
        assertTrue(standInText(MV, "events/tsl_protocol").contains("right_tally"));
        assertTrue(call(HttpMethod.GET, base + "getall/" + MV, null).getBody().contains("Studio tally"));

        // Created with tslEvent off, so the screen 11 entry is expected once the update below
        // turns it on.
        JSONObject late = new JSONObject(call(HttpMethod.POST, base + "create/" + MV,
                Map.of("alarmFriendlyName", "Late tally", "alarmUuid", "api_3", "tslEvent", false, "screenId", 11, "item", "RIGHT_TALLY")).getBody());
        late.put("tslEvent", true);
        assertEquals(200, call(HttpMethod.PUT, base + "update/" + MV, late.toString()).getStatusCodeValue());
        assertTrue(standInText(MV, "events/tsl_protocol").contains("{\"screen_id\":11,\"item\":\"right_tally\"}"));

        String attribute = "/widget/attribute/";
        // Binds MON 1's left tally to the alarm source by id, so receiver tally_left_1 takes the
        // source's alarmUuid. Deleting the source then answers with the widgets that used it.
        Map<String, Object> widget = Map.of("ipAddress", MV, "monName", "MON 1", "widgetType", "TALLY_LEFT", "alarmType", "API_CONTROLLED", "alarmSourceId", id);
        assertEquals(200, call(HttpMethod.PUT, attribute + "alarmsource", widget).getStatusCodeValue());
        assertEquals("api_2", standInJson(MV, "events/receivers/tally_left_1").getString("source"));
        assertTrue(call(HttpMethod.DELETE, base + "delete/" + MV + "/" + id, null).getBody().contains("MON 1: TALLY_LEFT"));

        // Sets the border size for the MAJOR event state on MON 2's pip border, stored under
        // behavior.major on the device.
        Map<String, Object> state = Map.of("ipAddress", MV, "monName", "MON 2", "widgetType", "PIP_BORDER", "eventState", "MAJOR", "behaviorState", Map.of("border_size", 4));
        assertEquals(200, call(HttpMethod.PUT, attribute + "alarmstate", state).getStatusCodeValue());
        assertEquals(4, standInJson(MV, "events/receivers/pip_border_2").getJSONObject("behavior").getJSONObject("major").getInt("border_size"));

        // Tally keys follow tally_<mon>_<side> like text boxes: MON 2 right is tally_2_2, MON 2
        // left is tally_2_1.
        Map<String, Object> tally = Map.of("ipAddress", MV, "monName", "MON 2", "widgetType", "TALLY_RIGHT", "tally", Map.of("active_color", List.of(9, 9, 9)));
        assertEquals(200, call(HttpMethod.PUT, attribute + "static", tally).getStatusCodeValue());
        assertEquals(9, standInJson(MV, "graphics/tally/tally_2_2").getJSONArray("active_color").getInt(0));
        Map<String, Object> indicator = Map.of("ipAddress", MV, "monName", "MON 2", "widgetType", "TALLY_LEFT", "tally", Map.of("indicator", "on"));
        assertEquals(200, call(HttpMethod.PUT, attribute + "static/tallyindicator", indicator).getStatusCodeValue());
        assertEquals("on", standInJson(MV, "graphics/tally/tally_2_1").getString("indicator"));

        // The body is a JSON string; it is echoed back and becomes loss_of_input in the layout
        // configuration.
        assertEquals("\"blue\"", call(HttpMethod.PUT, attribute + "allmon/" + MV, "\"blue\"").getBody());
        assertEquals("blue", standInJson(MV, "graphics/layout").getJSONObject("configuration").getString("loss_of_input"));

        // Test mode empties the receiver's source; disabling it answers true and restores
        // video_receiver_3.
        Map<String, Object> test = Map.of("ipAddress", MV, "monName", "MON 3", "widgetType", "PIP_BORDER", "eventState", "ERROR", "isTestMode", true);
        assertEquals(200, call(HttpMethod.PUT, attribute + "testalarmmode", test).getStatusCodeValue());
        assertEquals("", standInJson(MV, "events/receivers/pip_border_3").getString("source"));
        assertEquals("true", call(HttpMethod.PUT, attribute + "testalarmmode/disable", test).getBody());
        assertEquals("video_receiver_3", standInJson(MV, "events/receivers/pip_border_3").getString("source"));
    }

    @Test
    void mistakesAreRefused() {
        // Failures come back as messages in the body, so these checks match message text.
        assertTrue(call(HttpMethod.PUT, "/device/multiview", Map.of("deviceIDs", List.of("nope"), "multiview", Map.of())).getBody()
                .contains("Failed to update multiviewer device(s)"));
        assertTrue(call(HttpMethod.GET, "/template/127.0.0.99", null).getBody().contains("Device not found"));
        // The layout twice is created, then refused on a second POST. Applying it to an unknown
        // device fails, and after deletion a PUT reports it missing.
        String template = activeTemplate().toString();
        assertEquals(200, call(HttpMethod.POST, "/layout/twice", template).getStatusCodeValue());
        assertTrue(call(HttpMethod.POST, "/layout/twice", template).getBody().contains("The layout name [twice] already exists."));
        assertTrue(call(HttpMethod.PUT, "/layout/apply/twice", List.of("127.0.0.99")).getBody().contains("Failed to apply layout on device"));
        call(HttpMethod.DELETE, "/layout/twice", null);
        assertTrue(call(HttpMethod.PUT, "/layout/twice", template).getBody().contains("The layout name [twice] doesn"));
        assertTrue(call(HttpMethod.PUT, "/textfield/statictextsource", Map.of("ipAddress", "127.0.0.99")).getBody().contains("Device not found"));

        // The same screen id and item pair is refused the second time; this source is left in
        // place.
        Map<String, Object> tsl = Map.of("alarmFriendlyName", "Text tally", "alarmUuid", "api_1", "tslEvent", true, "screenId", 7, "item", "TEXT_TALLY");
        assertEquals(200, call(HttpMethod.POST, "/widget/alarmsource/create/" + MV, tsl).getStatusCodeValue());
        assertTrue(call(HttpMethod.POST, "/widget/alarmsource/create/" + MV, tsl).getBody().contains("Duplicated screen ID and item"));
    }
}
