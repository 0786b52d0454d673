/*
 * ensureStarted launches a second Java process running a single-file server with a keystore and
 * its password. It then blocks until port 443 accepts connections, fails as soon as the process
 * dies, and gives up after 30 seconds; all output is appended to target/server.log. waitUntil
 * checks every 20 ms for up to 15 seconds, idling the main looper so that callbacks posted from
 * network threads are delivered.
 */
package com.ixmelor.swiftpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server (stubs/server/BackendStub.java) once per test JVM unless something already
 * listens on 127.0.0.1:443; it exits with this JVM. waitUntil runs the main looper until a condition holds.
 */
final class TestServer {
    private static Process process;

    static synchronized void ensureStarted() throws Exception {
        // Returns at once if this JVM already started the server or another process holds the
        // port.
        if (process != null || listening()) return;
        File log = new File("target/server.log");
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DexitOnStdinEof=true",
                "stubs/server/BackendStub.java", "target/tls/server.p12", "changeit")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 30_000;
        while (!listening()) {
            if (!process.isAlive()) throw new IllegalStateException("server exited; see " + log);
            if (System.currentTimeMillis() > deadline) throw new IllegalStateException("server not up; see " + log);
            Thread.sleep(100);
        }
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that became true on the last idle still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            // The 200 ms connect timeout keeps each probe short during the startup loop.
            s.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private TestServer() {}
}
