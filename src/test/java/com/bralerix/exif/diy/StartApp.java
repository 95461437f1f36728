/*
 * Robolectric test that starts the test server, launches the manifest's launcher activity, idles
 * the main looper and ends the splash. If a privacy dialog is showing, it saves a PNG of it and
 * clicks its positive button. It then follows each started activity in turn until one starts
 * nothing, saves that screen and prints its class name. The server is stopped in finally on every
 * path.
 */
package com.bralerix.exif.diy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.AppServer;

/**
 * The host's part of the start command (README): starts the manifest's launcher activity as a phone's
 * launcher does, with the server replacement running, lets the splash go, agrees to the privacy dialog
 * as a user would on a first start, and leaves a PNG of each screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SplashHost.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = TestSupport.startServer();
        try {
            // The launch intent comes from the package manager, the same way a launcher finds it.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Posted startup work runs before the splash exit, so the listener is registered by
            // then.
            shadowOf(Looper.getMainLooper()).idle();
            SplashHost.exit(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog is the last dialog created; the isShowing check skips one that was
            // already dismissed.
            if (dialog != null && dialog.isShowing()) {
                save(activity, dialog, "start-privacy-dialog.png");
                dialog.findViewById(R.id.positive_btn).performClick();
            }
            // getNextStartedActivity takes the intent off the queue, so each screen's next screen
            // is read once and the loop ends at the first screen that starts nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // The new screen's pending work runs before the test checks what it started.
                TestSupport.settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            save(activity, null, "start-screen.png");
            System.out.println("Reached " + activity.getClass().getName());
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, Dialog dialog, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // With the 360x640 dp qualifier at xhdpi's 2x density, the bitmap is 720x1280 px when the
        // decor fills the display.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog's window is measured with AT_MOST the screen size and laid out at its
            // origin so it has a size to draw at.
            window.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // This centres the dialog on the screen; a 600 px wide dialog on a 720 px screen
            // shifts right by 60 px.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
