/*
 * Drives the rotate-and-crop screen under Robolectric with native graphics, so bitmaps hold real
 * pixels and the tests can check colours after each transform. Each test starts a fresh activity
 * and feeds it a generated PNG, or a file that is not a picture, through pick. It then waits for
 * the image view to show a bitmap before pressing the cut, ratio, rotate, mirror and save
 * controls. Saving is checked on disk and by toast. Rotation and mirroring are checked by sampling
 * pixels whose colour depends on where the blue quarter ends up.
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.Pictures;
import com.bralerix.exif.diy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateCropActivityTest {

    private RotateCropActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(RotateCropActivity.class);
    }

    /** A 400x300 red picture, blue in its top-left quarter. */
    private void pick(boolean decodable) throws Exception {
        // The file goes into the app cache under one fixed name each time, so a later pick in the
        // same test overwrites the earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (decodable) {
                Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.RED);
                // Blue covers x 0–199 and y 0–149, which is exactly the top-left quarter of the
                // 400x300 picture.
                for (int x = 0; x < 200; x++) for (int y = 0; y < 150; y++) bitmap.setPixel(x, y, Color.BLUE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                // Plain text bytes, so the file exists but cannot be decoded as an image.
                out.write("no picture".getBytes());
            }
        }
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), file);
    }

    private Bitmap shown() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ImageView_image)).getDrawable();
        // Returns null until the activity has put a bitmap drawable into the view, so the await
        // conditions below can keep checking it.
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void cropsSquareAndSavesJpg() throws Exception {
        // Save is pressed before any pick, so the activity must refuse with the please-pick toast.
        activity.findViewById(R.id.qmui_topbar_item_save).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        pick(true);
        assertTrue(await(() -> shown() != null));
        activity.findViewById(R.id.imb_cut).performClick();
        activity.findViewById(R.id.rb_1_1).performClick();
        activity.findViewById(R.id.qmui_topbar_item_save).performClick();
        assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());

        // Only names ending in .jpg are counted, and exactly one must exist, so the save writes a
        // single JPEG into the app's save path.
        File[] saved = new File(App.getInstance().getSavePath()).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(options.outWidth > 100);
        // Equal sides show the 1:1 ratio button took effect, and a width over 100 rules out a
        // degenerate crop.
        assertEquals(options.outWidth, options.outHeight);
    }

    @Test
    public void rotatesRightThenMirrors() throws Exception {
        pick(true);
        assertTrue(await(() -> shown() != null));
        activity.findViewById(R.id.imb_cut).performClick();
        activity.findViewById(R.id.imb_rotate).performClick();
        // Opening rotate mode must hide the crop ratio group and show the rotate controls.
        assertEquals(View.GONE, activity.findViewById(R.id.rg_crop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clt_rotate).getVisibility());

        activity.findViewById(R.id.img_rotate_right).performClick();
        // Rotating right turns 400x300 into 300x400, and a pixel (x, y) moves to (299 - y, x). The
        // blue block therefore lands on x 150–299, y 0–199, so (250, 50) is blue while (50, 50)
        // comes from red source row 249.
        assertTrue(await(() -> shown().getWidth() == 300));
        assertEquals(400, shown().getHeight());
        assertEquals(Color.BLUE, shown().getPixel(250, 50));
        assertEquals(Color.RED, shown().getPixel(50, 50));

        // Mirroring left-right maps x to 299 - x, which moves blue to x 0–149. The sizes stay
        // 300x400 and the two sample points swap colours.
        activity.findViewById(R.id.img_rotate_mr).performClick();
        assertTrue(activity.findViewById(R.id.img_rotate_mr).isSelected());
        assertEquals(300, shown().getWidth());
        assertEquals(400, shown().getHeight());
        assertEquals(Color.BLUE, shown().getPixel(50, 50));
        assertEquals(Color.RED, shown().getPixel(250, 50));
    }

    @Test
    public void undecodableFileShowsError() throws Exception {
        pick(false);
        // The error is found in the text of the latest dialog's decor view, not in a toast.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("图片有误")));
        // After a failed decode there is still no picture, so mirroring gives the same please-pick
        // toast as an early save.
        activity.findViewById(R.id.img_rotate_mr).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }
}
