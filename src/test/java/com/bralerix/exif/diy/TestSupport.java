/*
 * Test helpers shared by the activity tests. startServer runs the local AppServer on the port
 * named in the app's base URL, so the app's requests reach it. await polls a condition while
 * draining the Robolectric main looper, which is where posted callbacks run.
 */
package com.bralerix.exif.diy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralerix.exif.diy.config.ServerConfig;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Helpers for the tests: the server replacement on the setting's port, waiting for async work. */
public final class TestSupport {

    public static AppServer startServer() throws IOException {
        return new AppServer(URI.create(ServerConfig.getBaseUrl()).getPort()).start();
    }

    /** Runs the main looper until the condition holds, at most 5 seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 5000);
    }

    /**
     * Idles the main looper before each check so posted work can make the condition true. Returns
     * false once the deadline passes; 5000 ms allows at most about 250 rounds with 20 ms sleeps.
     */
    private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper for a while, for checks that nothing happens. */
    public static void settle() throws InterruptedException {
        // The condition never holds, so this always runs the full 1.5 s and its false result is
        // dropped.
        await(() -> false, 1500);
    }
}
