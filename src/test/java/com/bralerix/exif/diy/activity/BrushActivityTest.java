/*
 * Drives the brush screen end to end. pick writes a bitmap as a PNG and feeds it through the
 * picker, stroke sends down, move and up touches, and save taps a save button and decodes the
 * single PNG in the image folder. These helpers are package-visible so the mosaic test can reuse
 * them.
 */
package com.bralerix.exif.diy.activity;

import static com.bralerix.exif.diy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.Pictures;
import com.bralerix.exif.diy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushActivityTest {

    /** Picks the picture as a PNG and returns the doodle view once it is laid out. */
    static View pick(Activity activity, Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), file);
        ViewGroup frame = activity.findViewById(R.id.fl_mosaic);
        // The doodle view is added to the frame later, so this waits for a first child that has
        // been laid out with a non-zero width; touch coordinates depend on that width.
        assertTrue(await(() -> frame.getChildCount() > 0 && frame.getChildAt(0).getWidth() > 0));
        return frame.getChildAt(0);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void stroke(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // A midpoint move between down and up means even a stroke with equal ends, such as the
        // eraser tap in the image brush test, still gets a move event.
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Saves through the top bar button and returns the one PNG written to the image folder. */
    static Bitmap save(Activity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        assertTrue(await(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());
        File[] saved = new File(App.getInstance().getImagePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    private static Bitmap gray() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    @Test
    public void drawsInShadeOfPaletteColourAndSavesPng() throws Exception {
        BrushActivity activity = Robolectric.setupActivity(BrushActivity.class);
        activity.findViewById(R.id.image_save).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        View doodle = pick(activity, gray());

        View bar = activity.findViewById(R.id.colorful_bar);
        // 5.5/11 of the width is the bar's centre, e.g. 550 px on an 1100 px bar. The list of ten
        // shades it fills starts at black, and entry 5 is chosen below.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 5.5f / 11, 5);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 5.5f / 11, 5);
        RecyclerView list = activity.findViewById(R.id.recycler_color);
        List<?> shades = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(10, shades.size());
        assertEquals(Color.BLACK, shades.get(0));
        assertEquals(0xFF0038FF, shades.get(5));
        // The RecyclerView binds its rows during layout, so the holder for position 5 may not
        // exist until the looper has run.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(5) != null));
        list.findViewHolderForAdapterPosition(5).itemView.performClick();

        stroke(doodle, doodle.getWidth() * 0.2f, doodle.getHeight() / 2f, doodle.getWidth() * 0.8f, doodle.getHeight() / 2f);
        Bitmap out = save(activity, R.id.image_save);
        // The stroke crosses the view's middle horizontally, so the bitmap centre (200, 150) of
        // the 400x300 picture takes the chosen shade while the corner keeps the gray.
        assertEquals(0xFF0038FF, out.getPixel(200, 150));
        assertEquals(Color.GRAY, out.getPixel(20, 20));
    }

    @Test
    public void imageBrushFillsCircleAndSizedEraserTakesItAway() throws Exception {
        BrushActivity activity = Robolectric.setupActivity(BrushActivity.class);
        View doodle = pick(activity, gray());
        float cx = doodle.getWidth() / 2f, cy = doodle.getHeight() / 2f;
        // This is view pixels per bitmap pixel when the 400x300 picture is fitted into the view.
        // An 800x500 view gives min(2, 1.67) = 1.67, so 30 view pixels are about 18 bitmap pixels.
        float scale = Math.min(doodle.getWidth() / 400f, doodle.getHeight() / 300f);

        activity.findViewById(R.id.rb_brush_img).performClick();
        stroke(doodle, cx, cy, cx + 40, cy);
        activity.findViewById(R.id.rb_eraser).performClick();
        View size = activity.findViewById(R.id.sb_mosaic);
        // Touching just inside the right end of the seek bar sets the eraser to its largest size.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() - 1, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, size.getWidth() - 1, size.getHeight() / 2f);
        stroke(doodle, cx + 40, cy, cx + 40, cy);

        Bitmap out = save(activity, R.id.image_save);
        // Left of the centre stays black from the image brush, while the centre and the right side
        // are erased back to gray. A point 50 view pixels above the centre lies outside the
        // painted area.
        assertEquals(Color.BLACK, out.getPixel(200 - (int) (30 / scale), 150));
        assertEquals(Color.GRAY, out.getPixel(200, 150));
        assertEquals(Color.GRAY, out.getPixel(200 + (int) (30 / scale), 150));
        assertEquals(Color.GRAY, out.getPixel(200, 150 - (int) (50 / scale)));
    }

    @Test
    public void brushAfterEraserTakesThePlainBrushAgain() throws Exception {
        BrushActivity activity = Robolectric.setupActivity(BrushActivity.class);
        DoodleView doodle = (DoodleView) pick(activity, gray());
        activity.findViewById(R.id.rb_eraser).performClick();
        activity.findViewById(R.id.rb_brush).performClick();
        assertEquals(DoodlePen.BRUSH, doodle.getPen());
    }
}
