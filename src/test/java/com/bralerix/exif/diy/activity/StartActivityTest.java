/*
 * Checks the first-launch consent flow of the start screen, with SplashHost installed as a
 * Robolectric shadow. start builds and sets up the activity, runs the pending main-looper work,
 * and then calls SplashHost.exit, so each test inspects the state after that point. A stored
 * "first" flag of false in the "LuckyPrivacy" preferences means no consent dialog appears.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.SplashHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashHost.class)
public class StartActivityTest {

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling runs the posted main-thread tasks before SplashHost.exit is called.
        shadowOf(Looper.getMainLooper()).idle();
        SplashHost.exit(activity);
        return activity;
    }

    @Test
    public void firstStartAsksForConsentAndAgreeOpensTheMainScreen() {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.positive_btn).performClick();
        // Agreeing must launch MainActivity and finish this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingClosesTheApp() {
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive_btn).performClick();
        assertTrue(activity.isFinishing());
        // Refusing finishes the activity without starting any next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // commit writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("first", false).commit();
        StartActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
