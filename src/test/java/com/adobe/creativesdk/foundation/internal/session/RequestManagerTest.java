/*
 * Tests RequestManager against LocalServer: plain and JSON responses, which requests stay in
 * pendingRequests, and how parseJson handles missing or bad bytes.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.NetworkRequest;
import com.adobe.creativesdk.foundation.internal.network.NetworkResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void aRequestReachesItsHandlerAsJsonWhereAskedAndStaysPendingUntilItSucceeds() throws Exception {
        try (LocalServer server = new LocalServer(0)) {
            RequestManager manager = new RequestManager();
            LocalServer.Results results = new LocalServer.Results();

            NetworkRequest plain = new NetworkRequest(server.url(), "GET", null);
            manager.sendRequest(plain, results);
            NetworkResponse response = (NetworkResponse) results.next();
            assertEquals(200, response.getStatusCode());
            assertEquals("{\"ok\":true}", new String(response.getData(), StandardCharsets.UTF_8));
            // A request that succeeds is no longer in the static pendingRequests set.
            assertFalse(RequestManager.pendingRequests.contains(plain));

            manager.sendJsonRequest(new NetworkRequest(server.url(), "POST", "{}".getBytes(StandardCharsets.UTF_8)), results);
            // sendJsonRequest hands the handler the parsed JSONObject built from the server's
            // body.
            assertTrue(((JSONObject) results.next()).getBoolean("ok"));

            server.status = 404;
            NetworkRequest missing = new NetworkRequest(server.url(), "GET", null);
            manager.sendRequest(missing, results);
            assertEquals(404, results.failureStatus());
            // A request that fails with 404 stays in pendingRequests.
            assertTrue(RequestManager.pendingRequests.contains(missing));
        }
    }

    @Test
    public void parseJsonGivesNullForMissingOrBadData() {
        assertNull(RequestManager.parseJson(null));
        assertNull(RequestManager.parseJson("not json".getBytes(StandardCharsets.UTF_8)));
        // A valid JSON array still gives null, because only objects are accepted.
        assertNull(RequestManager.parseJson("[1]".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, RequestManager.parseJson("{\"a\":1}".getBytes(StandardCharsets.UTF_8)).optInt("a"));
    }
}
