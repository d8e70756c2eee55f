/*
 * Gives the tests a real HTTP endpoint on loopback together with a blocking result queue. Tests
 * set status and body before sending and then read hits and authorization. Results collects the
 * async success and failure callbacks in a queue, so the test thread can wait for them in order.
 */
package com.adobe.creativesdk.foundation.internal.session;

import com.adobe.creativesdk.foundation.internal.network.NetworkError;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An HTTP server on 127.0.0.1 that answers every request with the status and body it is set to,
 * and a ResultHandler that queues what it gets.
 */
final class LocalServer implements AutoCloseable {
    /**
     * Counts the requests received; it is atomic because the handler runs on the server's threads.
     */
    final AtomicInteger hits = new AtomicInteger();
    /**
     * volatile because the test thread changes status and body while the handler thread reads
     * them.
     */
    volatile int status = 200;
    volatile String body = "{\"ok\":true}";
    /**
     * Holds the Authorization header of the latest request, or null if it had none.
     */
    volatile String authorization;
    private final HttpServer server;

    LocalServer(int port) throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            hits.incrementAndGet();
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
    }

    URL url() throws IOException {
        // Reads the port actually bound, so url works when the server was created with port 0.
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    static final class Results implements ResultHandler {
        private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(Object response) {
            // The queue rejects null, so a null response is stored as the string "null".
            results.add(response == null ? "null" : response);
        }

        @Override
        public void onFailure(Object error) {
            results.add(error);
        }

        Object next() throws InterruptedException {
            // Waits up to ten seconds for the async callback. A missing result fails the test
            // instead of hanging it.
            Object result = results.poll(10, TimeUnit.SECONDS);
            if (result == null) throw new AssertionError("no result");
            return result;
        }

        int failureStatus() throws InterruptedException {
            // Expects the next result to be a NetworkError. A success in its place throws
            // ClassCastException.
            return ((NetworkError) next()).getStatusCode();
        }
    }
}
