/*
 * Checks the update check against a local test server whose newestVersion each test sets: a newer
 * version shows a toast, while the same version or a stopped server shows nothing. Every test
 * starts its own server in setUp and stops it in tearDown, so no server state carries over from
 * one test to the next.
 */
package com.bralerix.exif.diy.util;

import static com.bralerix.exif.diy.TestSupport.await;
import static com.bralerix.exif.diy.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralerix.exif.diy.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionUtilsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionOnTheServerIsAnnounced() throws Exception {
        // 1.10.0 is newer than the installed 1.9.3 although "10" < "9" as text
        server.newestVersion = "1.10.0";
        CheckVersionUtils.checkVersion();
        // The toast comes after the check returns, so the test waits until one exists before
        // reading its text.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("发现新版本V1.10.0，请到应用市场更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentVersionSaysNothing() throws Exception {
        server.newestVersion = "1.9.3";
        CheckVersionUtils.checkVersion();
        // settle lets pending work finish first; asserting straight after the call would pass even
        // if a toast came later.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerSaysNothing() throws Exception {
        // Stopped before the check, so the request finds no server at all.
        server.stop();
        CheckVersionUtils.checkVersion();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
