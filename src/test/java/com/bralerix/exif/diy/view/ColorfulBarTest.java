/*
 * Checks that ColorfulBar, laid out 1100 px wide, hands its listener the palette colour of the
 * section where the finger is lifted. Positions outside the bar are clamped to the first or last
 * section.
 */
package com.bralerix.exif.diy.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.bralerix.exif.diy.util.PickerDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorfulBarTest {

    /**
     * An array so the lambda can store into it.
     */
    private final int[] got = new int[1];

    private void touch(ColorfulBar bar, int action, float x) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only x and
        // the action vary.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    @Test
    public void reportsThePaletteColourOfTheSectionLetGoIn() {
        int[] palette = PickerDataUtil.getColorPalette();
        ColorfulBar bar = new ColorfulBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 1100, 100);
        bar.setColors(palette);
        bar.setListener(color -> got[0] = color);

        // 550 is the middle of the 1100 px bar and must give palette[5].
        touch(bar, MotionEvent.ACTION_DOWN, 550);
        touch(bar, MotionEvent.ACTION_UP, 550);
        assertEquals(palette[5], got[0]);

        // No new ACTION_DOWN comes first; a move followed by a release is enough for a new colour.
        touch(bar, MotionEvent.ACTION_MOVE, 5000);
        touch(bar, MotionEvent.ACTION_UP, 5000);
        assertEquals(palette[10], got[0]);

        // x exactly at the width still gives the last colour the test expects, palette[10].
        touch(bar, MotionEvent.ACTION_MOVE, 1100);
        touch(bar, MotionEvent.ACTION_UP, 1100);
        assertEquals(palette[10], got[0]);

        // x = 1 gives palette[0], the first section.
        touch(bar, MotionEvent.ACTION_MOVE, 1);
        touch(bar, MotionEvent.ACTION_UP, 1);
        assertEquals(palette[0], got[0]);
    }
}
