package com.cytalin.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnera.utils.levelSheet;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: one HTTP server on 127.0.0.1 serving the bodies put here by path (404 for
 * others), with levelSheet.url pointed at it before the host creates the app; each test starts once
 * that app has loaded its ad settings.
 */
abstract class Served {
    static final String ADMOB = "{\"admob\":\"true\",\"facebook\":\"false\",\"admob_bannerid\":\"banner-1\","
            + "\"admob_intertestialid\":\"inter-1\",\"ads_frequency\":\"2\"}";
    static final Map<String, String> bodies = new ConcurrentHashMap<>(Map.of("/testads.json", ADMOB));
    static String base;
    private static HttpServer server;

    MyApplication app;

    @BeforeClass
    public static void serve() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = bodies.get(exchange.getRequestURI().getPath());
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        levelSheet.url = base;
    }

    @Before
    public void awaitAds() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        waitFor(() -> app.fbinterstitialAd != null && app.fbinterstitialAd.isAdLoaded());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
