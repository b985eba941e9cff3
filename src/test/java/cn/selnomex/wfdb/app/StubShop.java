/*
 * Each test gets a server started before it and stopped after it. start can also be called
 * mid-test with other data and reuses the same port, because the app keeps connecting through the
 * same proxy address.
 */
package cn.selnomex.wfdb.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import stub.ShopServer;

/**
 * Runs the stand-in shop server on one loopback port for the whole test run and points the app
 * at it through the proxy properties, which the app's single HTTP client reads once. As a rule it
 * serves the default data around each test.
 */
public final class StubShop extends ExternalResource {
    public static final File DATA = new File("stubs/shop-data.json");
    private static ShopServer server;

    @Override
    protected void before() throws IOException {
        start(DATA);
    }

    @Override
    protected void after() {
        stop();
    }

    public static void start(File data) throws IOException {
        // Any running server is stopped first, so a restart with new data replaces it.
        stop();
        // The port is picked once per JVM and kept for every later start.
        if (System.getProperty("http.proxyPort") == null) {
            // Port 0 lets the system pick a free port. The socket then closes so that ShopServer
            // can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
        server = new ShopServer(Integer.parseInt(System.getProperty("http.proxyPort")), data);
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so a condition that already holds returns
        // without running the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
