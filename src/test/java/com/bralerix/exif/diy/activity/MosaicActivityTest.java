/*
 * Checks the mosaic screen with a picture whose colour changes along both axes, so blocks of one
 * colour stand out from the gradient. It reuses the brush test's pick, stroke and save helpers,
 * but saves through the top bar's right button.
 */
package com.bralerix.exif.diy.activity;

import static com.bralerix.exif.diy.activity.BrushActivityTest.pick;
import static com.bralerix.exif.diy.activity.BrushActivityTest.save;
import static com.bralerix.exif.diy.activity.BrushActivityTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bralerix.exif.diy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicActivityTest {

    @Test
    public void mosaicMakesBlocksEraserRestoresAndSavesPng() throws Exception {
        MosaicActivity activity = Robolectric.setupActivity(MosaicActivity.class);
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) source.setPixel(x, y, Color.rgb(x * 255 / 400, y * 255 / 300, 128));
        View doodle = pick(activity, source);
        float w = doodle.getWidth(), cy = doodle.getHeight() / 2f;

        // The mosaic stroke covers 0.1 to 0.9 of the width along the middle, and the eraser then
        // goes back over 0.1 to 0.4. So bitmap x 100, a quarter of the way across, is restored,
        // while x 200 to 219 keeps its block.
        stroke(doodle, w * 0.1f, cy, w * 0.9f, cy);
        activity.findViewById(R.id.rb_eraser).performClick();
        stroke(doodle, w * 0.1f, cy, w * 0.4f, cy);

        Bitmap out = save(activity, R.id.topbar_right_change_button);
        // blocks of 20 x 20: one colour from x 200 to 219
        assertEquals(out.getPixel(201, 150), out.getPixel(218, 150));
        assertNotEquals(source.getPixel(218, 150), out.getPixel(218, 150));
        assertEquals(source.getPixel(100, 150), out.getPixel(100, 150));
        assertEquals(source.getPixel(20, 20), out.getPixel(20, 20));
    }
}
