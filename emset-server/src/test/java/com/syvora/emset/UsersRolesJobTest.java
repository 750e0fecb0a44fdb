/*
 * Tests user, role, group and permission management through REST and the rules that refuse some
 * changes. Refusals come back as HTTP 500 with a numeric code in the JSON body, which
 * assertRefused checks. Create calls answer with the whole list, so idOf finds a new record's id
 * by its name. The same scan yields -1 to prove a deletion. A view-only user's token is used to
 * show that reads pass and writes get 403.
 */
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

    /**
     * Scans the JSON array for the first element whose name matches and returns its id, or -1 if
     * none does; a body that is not an array throws.
     */
    private int idOf(ResponseEntity<String> list, String name) {
        for (JsonElement e : JsonParser.parseString(list.getBody()).getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return -1;
    }

    private void assertRefused(ResponseEntity<String> response, int code) {
        // The service reports a refused action as HTTP 500 and puts its own reason code in the
        // body.
        assertEquals(500, response.getStatusCodeValue());
        assertEquals(code, JsonParser.parseString(response.getBody()).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    void usersRolesGroupsAndPermissions() {
        // A user created without a role comes back with the VIEW role.
        assertTrue(call(HttpMethod.POST, "/user", "{\"username\":\"watcher\",\"password\":\"pw\"}").getBody().contains("\"code\":\"VIEW\""));
        assertEquals(200, call(HttpMethod.POST, "/user/createUser", "{\"username\":\"operator\",\"password\":\"pw\",\"role\":{\"id\":1}}").getStatusCodeValue());
        assertTrue(call(HttpMethod.GET, "/user", null).getBody().contains("\"username\":\"watcher\""));
        // The stored password is returned as an empty string.
        assertTrue(call(HttpMethod.GET, "/user/operator", null).getBody().contains("\"password\":\"\""));
        assertTrue(call(HttpMethod.PUT, "/user/operator", "{\"username\":\"operator\",\"avatar\":\"a.png\",\"role\":{\"id\":2},\"isShowDisplay7\":true}")
                .getBody().contains("\"isShowDisplay7\":true"));
        // A PUT without a role keeps role 2 set by the previous PUT.
        assertTrue(call(HttpMethod.PUT, "/user/operator", "{\"username\":\"operator\",\"avatar\":\"b.png\"}").getBody().contains("\"role\":{\"id\":2"));
        assertEquals(200, call(HttpMethod.DELETE, "/user/watcher", null).getStatusCodeValue());
        assertEquals(200, call(HttpMethod.DELETE, "/user/operator", null).getStatusCodeValue());
        // A deleted user is reported with code 102.
        assertRefused(call(HttpMethod.GET, "/user/operator", null), 102);

        int role = idOf(call(HttpMethod.POST, "/role", "{\"name\":\"Test role\",\"code\":\"TEST\"}"), "Test role");
        // Ids 1 and 2 belong to built-in roles, so a new role must get a higher id.
        assertTrue(role > 2);
        assertTrue(call(HttpMethod.PUT, "/role/" + role, "{\"id\":" + role + ",\"name\":\"Test role 2\"}").getBody().contains("Test role 2"));
        assertEquals(200, call(HttpMethod.DELETE, "/role/" + role, null).getStatusCodeValue());
        assertEquals(-1, idOf(call(HttpMethod.GET, "/role", null), "Test role 2"));

        int group = idOf(call(HttpMethod.POST, "/group", "{\"name\":\"Test group\"}"), "Test group");
        assertEquals(200, call(HttpMethod.DELETE, "/group/" + group, null).getStatusCodeValue());
        assertEquals(-1, idOf(call(HttpMethod.GET, "/group", null), "Test group"));

        JsonArray permissions = JsonParser.parseString(call(HttpMethod.GET, "/permission", null).getBody()).getAsJsonArray();
        // The permission list has a fixed size of 14 entries.
        assertEquals(14, permissions.size());
    }

    @Test
    void originalAdminAndBuiltInRolesAreKept() {
        // The original admin cannot be deleted (104), built-in role 1 cannot be renamed (112) and
        // built-in role 2 cannot be deleted (113).
        assertRefused(call(HttpMethod.DELETE, "/user/admin", null), 104);
        assertRefused(call(HttpMethod.PUT, "/role/1", "{\"id\":1,\"name\":\"Changed\"}"), 112);
        assertRefused(call(HttpMethod.DELETE, "/role/2", null), 113);
        assertEquals(200, call(HttpMethod.GET, "/user/admin", null).getStatusCodeValue());
    }

    @Test
    void roleInUseIsNotDeleted() {
        int role = idOf(call(HttpMethod.POST, "/role", "{\"name\":\"Used role\"}"), "Used role");
        call(HttpMethod.POST, "/user/createUser", "{\"username\":\"roleuser\",\"password\":\"pw\",\"role\":{\"id\":" + role + "}}");
        // A role still assigned to a user is refused with 105; once the user is gone, the same
        // delete succeeds.
        assertRefused(call(HttpMethod.DELETE, "/role/" + role, null), 105);
        call(HttpMethod.DELETE, "/user/roleuser", null);
        assertEquals(200, call(HttpMethod.DELETE, "/role/" + role, null).getStatusCodeValue());
    }

    @Test
    void viewOnlyUserIsRefusedAnEdit() {
        call(HttpMethod.POST, "/user", "{\"username\":\"viewer\",\"password\":\"pw\"}");
        String token = login("viewer", "pw");
        assertEquals(200, call(HttpMethod.GET, "/role", null, token).getStatusCodeValue());
        // The viewer's token may read roles but is refused writes with 403.
        assertEquals(403, call(HttpMethod.POST, "/role", "{\"name\":\"nope\"}", token).getStatusCodeValue());
        assertEquals(403, call(HttpMethod.DELETE, "/user/admin", null, token).getStatusCodeValue());
        // Checked with the default token, to confirm that the refused POST created nothing.
        assertFalse(call(HttpMethod.GET, "/role", null).getBody().contains("nope"));
        call(HttpMethod.DELETE, "/user/viewer", null);
    }
}
