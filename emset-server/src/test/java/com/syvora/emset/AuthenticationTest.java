/*
 * Covers token login, token checks, logout and a rejected password, all through the
 * `/authentication` endpoints. A token from `login` opens the protected `/user` endpoint until it
 * is logged out, after which the same token is rejected.
 */
package com.syvora.emset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class AuthenticationTest extends EmsTestSupport {

    @Test
    void loginCheckAndLogout() {
        String token = login("admin", "admin");
        assertNotNull(token);
        // `checkToken` takes the raw token as the request body and answers with the text "true" or
        // "false".
        assertEquals("true", rest.postForObject("/authentication/checkToken", token, String.class));
        assertEquals(200, call(HttpMethod.GET, "/user", null, token).getStatusCodeValue());
        // The same endpoint without a token is refused with 401.
        assertEquals(401, call(HttpMethod.GET, "/user", null, null).getStatusCodeValue());

        // Logout must come before the two checks below, which expect the token to be invalid now.
        rest.postForObject("/authentication/logout", token, String.class);
        assertEquals("false", rest.postForObject("/authentication/checkToken", token, String.class));
        assertEquals(401, call(HttpMethod.GET, "/user", null, token).getStatusCodeValue());
    }

    @Test
    void wrongPasswordIsRefusedWithCode18() {
        // The user name goes in the path and the password in the body.
        ResponseEntity<String> response = rest.postForEntity("/authentication/login/admin", "wrong", String.class);
        assertEquals(401, response.getStatusCodeValue());
        // Besides 401, the body must carry error code 18.
        assertTrue(response.getBody().contains("\"code\":18"));
    }
}
