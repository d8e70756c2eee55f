/*
 * Exercises AuthSession and its request path against a LocalServer on loopback. The tests cover
 * four cases: refusing unauthorized requests, the retry task, resuming requests when the network
 * returns, and counting token refusals. setUp clears both singletons so each test gets a fresh
 * AuthSession and NotificationCenter.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.AuthRequest;
import com.adobe.creativesdk.foundation.internal.network.AuthVerifier;
import com.adobe.creativesdk.foundation.internal.network.NetworkService;
import com.adobe.creativesdk.foundation.internal.network.NetworkResponse;
import com.adobe.creativesdk.foundation.internal.network.ReachabilityMonitor;
import com.adobe.creativesdk.foundation.internal.network.ReachabilityMonitorTest;
import com.adobe.creativesdk.foundation.internal.notification.NotificationCenter;
import com.adobe.creativesdk.foundation.internal.notification.NotificationEvent;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AuthSessionTest {
    private AuthSession session;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(NotificationCenter.class, "instance", null);
        ReflectionHelpers.setStaticField(AuthSession.class, "instance", null);
        session = AuthSession.getInstance();
    }

    @Test
    public void aRequestThatNeedsAuthorizationIsRefusedWhileNobodyIsSignedIn() throws Exception {
        try (LocalServer server = new LocalServer(0)) {
            LocalServer.Results results = new LocalServer.Results();
            // The request needs authentication by default. With nobody signed in it fails with 401
            // and never reaches the server.
            new RequestManager().sendRequest(new AuthRequest(server.url(), "GET", null), results);
            assertEquals(401, results.failureStatus());
            assertEquals(0, server.hits.get());
        }
    }

    @Test
    public void theRetryTaskRetriesOnceThenPostsDisconnectedAndStopsOnceComplete() throws Exception {
        List<Object> disconnected = new ArrayList<>();
        NotificationCenter.getInstance().addObserver(NotificationType.AdobeStorageServiceDisconnectedNotification, (o, event) -> disconnected.add(event));
        try (LocalServer server = new LocalServer(0)) {
            server.status = 503;
            LocalServer.Results results = new LocalServer.Results();
            AuthRequest request = new AuthRequest(server.url(), "GET", null);
            // Turning off authentication lets the request go out without signing in, so the 503
            // comes from the server.
            request.setNeedsAuthentication(false);
            new RequestManager().sendRequest(request, results);
            assertEquals(503, results.failureStatus());

            AuthRetryTask task = new AuthRetryTask(session, request, new Timer());
            // The first run resends the request, which gives a second hit and a second 503, and
            // does not yet post disconnected.
            task.run();
            assertEquals(503, results.failureStatus());
            assertEquals(2, server.hits.get());
            assertTrue(disconnected.isEmpty());
            // The second run posts disconnected once and sends nothing, so the hit count stays at
            // 2.
            task.run();
            assertEquals(1, disconnected.size());
            assertEquals(2, server.hits.get());

            server.status = 200;
            request.retry();
            // Takes one queued result out of the queue before the fresh task runs.
            results.next();
            new AuthRetryTask(session, request, new Timer()).run();
            // A new task, with the request reset by retry and the server returning 200, sends once
            // more, making 3 hits.
            assertEquals(3, server.hits.get());
        }
    }

    @Test
    public void theNetworkComingBackResumesRequestsAndLogoutDropsTheRequestManager() throws Exception {
        int port;
        // The port is bound and then closed, so nothing listens on it when the request is first
        // sent.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        RequestManager manager = new RequestManager();
        LocalServer.Results results = new LocalServer.Results();
        ReachabilityMonitor monitor = ReachabilityMonitor.create();
        monitor.startMonitoring(RuntimeEnvironment.getApplication());
        ReachabilityMonitorTest.connect(null);

        AuthRequest request = new AuthRequest(new java.net.URL("http://127.0.0.1:" + port + "/"), "GET", null);
        request.setNeedsAuthentication(false);
        manager.sendRequest(request, results);
        // A status of 0 means the request failed without any HTTP response.
        assertEquals(0, results.failureStatus());

        try (LocalServer server = new LocalServer(port)) {
            // Restoring the network resends the pending request to the server that now listens on
            // that port. The request gets a 200, is counted as one hit and leaves pendingRequests.
            ReachabilityMonitorTest.connect(ReachabilityMonitorTest.wifi());
            assertEquals(200, ((NetworkResponse) results.next()).getStatusCode());
            assertEquals(1, server.hits.get());
            assertFalse(RequestManager.pendingRequests.contains(request));
        }

        NotificationCenter.getInstance().postNotification(new NotificationEvent(NotificationType.AdobeAuthLogoutNotification, null));
        // The logout notification clears the session's RequestManager, yet the later connectivity
        // changes still update networkReachable.
        assertNull(session.requestManager);
        ReachabilityMonitorTest.connect(null);
        ReachabilityMonitorTest.connect(ReachabilityMonitorTest.wifi());
        assertTrue(session.networkReachable);
        monitor.stopMonitoring();
    }

    @Test
    public void theServersRefusalsOfATokenAreCountedAndRetriedAndPastTheLimitAuthorizeRefuses() throws Exception {
        List<AuthRequest> retries = new ArrayList<>();
        NetworkService service = new NetworkService(new AuthVerifier() {
            // This verifier signs every request by setting a token, and it records retries instead
            // of scheduling them.
            @Override
            public boolean authorize(AuthRequest request) {
                request.setAuthToken("token");
                request.setNeedsAuthentication(false);
                return true;
            }

            @Override
            public void scheduleRetry(AuthRequest request) {
                retries.add(request);
            }
        });
        try (LocalServer server = new LocalServer(0)) {
            server.status = 401;
            AuthRequest request = new AuthRequest(server.url(), "GET", null);
            LocalServer.Results results = new LocalServer.Results();
            for (int refusal = 1; refusal <= 3; refusal++) {
                assertFalse(request.hasTooManyAuthFailures());
                // Each pass sends the same request with the "Bearer token" header and gets a 401.
                // The test checks the limit only after three refusals.
                service.send(request, new RequestCompletionHandler(null, request, results));
                assertEquals(401, results.failureStatus());
                assertEquals("Bearer token", server.authorization);
            }
            assertTrue(request.hasTooManyAuthFailures());
            assertEquals(3, retries.size());

            // Once too many failures are counted, session.authorize refuses the request.
            assertFalse(session.authorize(request));
            request.setNeedsAuthentication(false);
            service.send(request, new RequestCompletionHandler(null, request, results));
            results.next();
            // Sent again without authentication, the request carries no Authorization header, so
            // the recorded value is null.
            assertNull(server.authorization);
        }
    }
}
