/*
 * Robolectric shadow for Activity, installed through @Config(shadows = ...). getSplashScreen
 * returns a per-activity Splash that only stores or clears the exit listener. exit() fires that
 * listener with a fresh SplashScreenView when a test decides the splash is over.
 */
package com.bralerix.exif.diy;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * The system's part of the splash screen, which Robolectric leaves out: keeps the exit listener an
 * activity registers and calls it when the splash goes, as a phone does after the first frame.
 */
@Implements(Activity.class)
public class SplashHost extends ShadowActivity {

    private final Splash splash = new Splash();

    @Implementation
    @Override
    protected synchronized Object getSplashScreen() {
        return splash;
    }

    /** The splash of this activity goes away. */
    public static void exit(Activity activity) {
        SplashHost host = Shadow.extract(activity);
        // Nothing happens when no listener was set or it was cleared.
        if (host.splash.listener != null) {
            host.splash.listener.onSplashScreenExit(new SplashScreenView(activity));
        }
    }

    static class Splash implements SplashScreen {
        OnExitAnimationListener listener;

        @Override
        public void setOnExitAnimationListener(OnExitAnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void clearOnExitAnimationListener() {
            listener = null;
        }

        /**
         * The theme is ignored; only the exit listener matters to the tests.
         */
        @Override
        public void setSplashScreenTheme(int themeId) {
        }
    }
}
