package com.syvora.emset.nbapi.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvora.emset.common.constant.EmSETConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** N5: trap receivers are added to the NBAPI's list. */
class TrapReceiverJobTest extends NbapiTestSupport {

    @Test
    void registerTwoTrapReceivers() throws Exception {
        String first = "{\"ip\":\"127.0.0.10\",\"port\":1162}";
        String second = "{\"ip\":\"127.0.0.11\",\"port\":2162}";
        assertEquals(first, call(HttpMethod.POST, "/rest/register", first, "admin", "admin").getBody());
        assertEquals(second, call(HttpMethod.POST, "/rest/register", second, "admin", "admin").getBody());

        String list = new String(Files.readAllBytes(new File(EmSETConstants.LIST_RECEIVER_FILE).toPath()), StandardCharsets.UTF_8);
        assertTrue(list.contains(first) && list.contains(second), list);
        assertEquals(401, call(HttpMethod.POST, "/rest/register", "{\"ip\":\"127.0.0.12\",\"port\":1}").getStatusCodeValue());
    }
}
