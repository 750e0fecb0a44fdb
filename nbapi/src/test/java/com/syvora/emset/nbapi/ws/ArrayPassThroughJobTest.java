package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** A caller logged in with its EMS credentials reads and writes the devices of an array. */
class ArrayPassThroughJobTest extends NbapiTestSupport {

    private static final String IPCONFIG = "/emsfp/node/v1/self/ipconfig";

    @Test
    void readAllDevicesOfAnArrayAndWriteTheSecond() throws Exception {
        // Index 0 answers for both devices; their JSON is nested as an escaped string, hence the
        // escaped quotes.
        String all = call(HttpMethod.GET, "/rest/arr1/0" + IPCONFIG, null, "admin", "admin").getBody();
        assertTrue(all.contains("\\\"hostname\\\":\\\"encap2110\\\"") && all.contains("\\\"hostname\\\":\\\"decap2110\\\""), all);
        // The EMS server records this call with no token and an empty body, showing that the NBAPI
        // looked up the user.
        assertTrue(EMS_CALLS.contains("GET /api/user/admin null "), EMS_CALLS.toString());
        // A user name containing a space also logs in.
        assertEquals(200, call(HttpMethod.GET, "/rest/arr1/1" + IPCONFIG, null, "studio admin", "admin").getStatusCodeValue());

        ResponseEntity<String> put = call(HttpMethod.PUT, "/rest/arr1/2/emsfp/node/v1/self/protocols", "{\"mdns_enable\":1}", "admin", "admin");
        assertEquals(200, put.getStatusCodeValue());
        assertTrue(put.getBody().contains("\"ipAdress\":\"127.0.0.3\""), put.getBody());
        String stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.3/emsfp/node/v1/self/protocols")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(stored.contains("\"mdns_enable\":1"), stored);
    }

    @Test
    void wrongCredentialsAreRefused() {
        assertEquals(401, call(HttpMethod.GET, "/rest/arr1/1" + IPCONFIG, null, "admin", "wrong").getStatusCodeValue());
        // A request with no Authorization header at all is refused the same way.
        assertEquals(401, call(HttpMethod.GET, "/rest/arr1/1" + IPCONFIG, null).getStatusCodeValue());
    }

    @Test
    void aWrongArrayNameOrIndexIsAnswered() {
        ResponseEntity<String> unknown = call(HttpMethod.GET, "/rest/nosuch/1" + IPCONFIG, null, "admin", "admin");
        // The EMS server answers 404 for any array but arr1, and the NBAPI reports that as 400.
        assertEquals(400, unknown.getStatusCodeValue());
        assertTrue(unknown.getBody().contains("Could not get array: nosuch"), unknown.getBody());
        assertTrue(call(HttpMethod.GET, "/rest/arr1/x" + IPCONFIG, null, "admin", "admin").getBody().contains("Invalid URL at index format"));
        assertTrue(call(HttpMethod.PUT, "/rest/arr1/-1" + IPCONFIG, "{}", "admin", "admin").getBody().contains("Invalid URL at index format"));
        String outOfRange = call(HttpMethod.GET, "/rest/arr1/3" + IPCONFIG, null, "admin", "admin").getBody();
        // Index 3 becomes zero-based 2, past arr1's two devices, so the message names 2.
        assertTrue(outOfRange.contains("Index 2 doesn"), outOfRange);
    }
}
