/*
 * Test helpers for picture screens. write makes a small image in the app cache. pick clicks a
 * screen's add view and answers the captured picker request with the files as clip data.
 * awaitResultScreen waits for the result screen and returns its intent, of reads the picture list
 * from that intent, and assertClosesBoth checks the result handshake between the two screens.
 */
package com.bralerix.exif.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bralerix.exif.diy.activity.TransformResultActivity;
import com.bralerix.exif.diy.entity.PictureInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Pictures for the tests: written in the cache folder, handed to a screen through the media picker, back from its result screen. */
public final class Pictures {

    /** A picture of w x h, red on top, blue below. */
    public static File write(String name, Bitmap.CompressFormat format, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled blue, then only row 0 is set red, giving a one-pixel red top
        // edge.
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < w; x++) bitmap.setPixel(x, 0, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Clicks the add view and answers the picker with the files. */
    public static void pick(Activity activity, View add, File... files) {
        add.performClick();
        // This takes the request the click started, whose intent is needed to route the answer
        // back.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // files must hold at least one entry: the first becomes the clip's first item and the rest
        // are added in order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // receiveResult finds the request code from the picker intent and delivers through
        // onActivityResult, which in AdActivity screens goes to the registered launcher callback.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // Idling the main looper runs the work the result posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen opens its result screen; that screen's intent. */
    public static Intent awaitResultScreen(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so the next line can take it.
        assertTrue(TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The pictures handed to a result screen. */
    public static ArrayList<PictureInfo> of(Intent intent) {
        // This reads the list stored under TransformResultActivity.PATH and returns null if it is
        // absent.
        return intent.getParcelableArrayListExtra(TransformResultActivity.PATH);
    }

    /** The result screen answered OK and closed, and the screen that opened it closes on that answer. */
    public static void assertClosesBoth(Activity screen, Activity result) {
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());
        assertFalse(screen.isFinishing());
        // result.getIntent() is the intent the screen started it with, which receiveResult needs
        // to find the matching request.
        shadowOf(screen).receiveResult(result.getIntent(), Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
