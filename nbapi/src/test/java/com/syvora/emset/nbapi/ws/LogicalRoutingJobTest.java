/*
 * Routes logicals through /rest/logical with the credentials in the request body. The NBAPI logs
 * in to the EMS server with them, makes the EMS call with the token it gets and logs out.
 */
package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** Logical routing through the EMS with the caller's credentials. */
class LogicalRoutingJobTest extends NbapiTestSupport {

    @Test
    void routeALogicalAndReadItsStatus() {
        // EMS_CALLS is shared by all tests, so it is cleared to leave only this test's calls.
        EMS_CALLS.clear();
        ResponseEntity<String> routed = call(HttpMethod.PUT, "/rest/logical",
                "{\"username\":\"admin\",\"password\":\"admin\",\"fromLogical\":2,\"toLogicals\":[1]}");
        assertEquals("{\"message\":\"Routed successfully.\"}", routed.getBody());
        // startsWith because the NBAPI's body goes on after toLogicals.
        assertTrue(EMS_CALLS.stream().anyMatch(c -> c.startsWith("PUT /api/route/logical " + TOKEN + " {\"fromLogical\":2,\"toLogicals\":[1],")), EMS_CALLS.toString());
        // The logout call has no token header; the token is its body.
        assertTrue(EMS_CALLS.contains("POST /api/authentication/logout null " + TOKEN), EMS_CALLS.toString());

        String status = call(HttpMethod.PUT, "/rest/logical/status", "{\"username\":\"admin\",\"password\":\"admin\",\"toLogicals\":[1]}").getBody();
        // The EMS server's routing status is passed back unchanged.
        assertEquals("[{\"logicalSourceId\":2,\"logicalDestinationId\":1,\"routingStatus\":\"DONE\"}]", status);
    }

    @Test
    void wrongCredentialsRouteNothing() {
        EMS_CALLS.clear();
        ResponseEntity<String> refused = call(HttpMethod.PUT, "/rest/logical", "{\"username\":\"admin\",\"password\":\"bad\",\"fromLogical\":2,\"toLogicals\":[1]}");
        assertEquals(400, refused.getStatusCodeValue());
        assertTrue(refused.getBody().contains("Failed to authenticate from NB API to MNSET."), refused.getBody());
        // The failed login ends the request before any routing call reaches the EMS.
        assertTrue(EMS_CALLS.stream().noneMatch(c -> c.contains("/api/route/")), EMS_CALLS.toString());
    }
}
