package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class UsersRolesJobTest extends EmsTestSupport {

    private int idOf(ResponseEntity<String> list, String name) {
        for (JsonElement e : JsonParser.parseString(list.getBody()).getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return -1;
    }

    private void assertRefused(ResponseEntity<String> response, int code) {
        assertEquals(500, response.getStatusCodeValue());
        assertEquals(code, JsonParser.parseString(response.getBody()).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    void usersRolesGroupsAndPermissions() {
        assertTrue(call(HttpMethod.POST, "/user", "{\"username\":\"j2view\",\"password\":\"pw\"}").getBody().contains("\"code\":\"VIEW\""));
        assertEquals(200, call(HttpMethod.POST, "/user/createUser", "{\"username\":\"j2op\",\"password\":\"pw\",\"role\":{\"id\":1}}").getStatusCodeValue());
        assertTrue(call(HttpMethod.GET, "/user", null).getBody().contains("\"username\":\"j2view\""));
        assertTrue(call(HttpMethod.GET, "/user/j2op", null).getBody().contains("\"password\":\"\""));
        assertTrue(call(HttpMethod.PUT, "/user/j2op", "{\"username\":\"j2op\",\"avatar\":\"a.png\",\"role\":{\"id\":2},\"isShowDisplay7\":true}")
                .getBody().contains("\"isShowDisplay7\":true"));
        assertTrue(call(HttpMethod.PUT, "/user/j2op", "{\"username\":\"j2op\",\"avatar\":\"b.png\"}").getBody().contains("\"role\":{\"id\":2"));
        assertEquals(200, call(HttpMethod.DELETE, "/user/j2view", null).getStatusCodeValue());
        assertEquals(200, call(HttpMethod.DELETE, "/user/j2op", null).getStatusCodeValue());
        assertRefused(call(HttpMethod.GET, "/user/j2op", null), 102);

        int role = idOf(call(HttpMethod.POST, "/role", "{\"name\":\"J2 role\",\"code\":\"J2\"}"), "J2 role");
        assertTrue(role > 2);
        assertTrue(call(HttpMethod.PUT, "/role/" + role, "{\"id\":" + role + ",\"name\":\"J2 role 2\"}").getBody().contains("J2 role 2"));
        assertEquals(200, call(HttpMethod.DELETE, "/role/" + role, null).getStatusCodeValue());
        assertEquals(-1, idOf(call(HttpMethod.GET, "/role", null), "J2 role 2"));

        int group = idOf(call(HttpMethod.POST, "/group", "{\"name\":\"J2 group\"}"), "J2 group");
        assertEquals(200, call(HttpMethod.DELETE, "/group/" + group, null).getStatusCodeValue());
        assertEquals(-1, idOf(call(HttpMethod.GET, "/group", null), "J2 group"));

        JsonArray permissions = JsonParser.parseString(call(HttpMethod.GET, "/permission", null).getBody()).getAsJsonArray();
        assertEquals(14, permissions.size());
    }

    @Test
    void originalAdminAndBuiltInRolesAreKept() {
        assertRefused(call(HttpMethod.DELETE, "/user/admin", null), 104);
        assertRefused(call(HttpMethod.PUT, "/role/1", "{\"id\":1,\"name\":\"Changed\"}"), 112);
        assertRefused(call(HttpMethod.DELETE, "/role/2", null), 113);
        assertEquals(200, call(HttpMethod.GET, "/user/admin", null).getStatusCodeValue());
    }

    @Test
    void roleInUseIsNotDeleted() {
        int role = idOf(call(HttpMethod.POST, "/role", "{\"name\":\"J2 used\"}"), "J2 used");
        call(HttpMethod.POST, "/user/createUser", "{\"username\":\"j2user\",\"password\":\"pw\",\"role\":{\"id\":" + role + "}}");
        assertRefused(call(HttpMethod.DELETE, "/role/" + role, null), 105);
        call(HttpMethod.DELETE, "/user/j2user", null);
        assertEquals(200, call(HttpMethod.DELETE, "/role/" + role, null).getStatusCodeValue());
    }

    @Test
    void viewOnlyUserIsRefusedAnEdit() {
        call(HttpMethod.POST, "/user", "{\"username\":\"j2viewer\",\"password\":\"pw\"}");
        String token = login("j2viewer", "pw");
        assertEquals(200, call(HttpMethod.GET, "/role", null, token).getStatusCodeValue());
        assertEquals(403, call(HttpMethod.POST, "/role", "{\"name\":\"nope\"}", token).getStatusCodeValue());
        assertEquals(403, call(HttpMethod.DELETE, "/user/admin", null, token).getStatusCodeValue());
        assertFalse(call(HttpMethod.GET, "/role", null).getBody().contains("nope"));
        call(HttpMethod.DELETE, "/user/j2viewer", null);
    }
}
