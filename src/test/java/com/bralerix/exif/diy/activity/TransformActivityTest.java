/*
 * Exercises the format conversion screen and its result screen with real bitmaps. The tests pick
 * pictures written by Pictures.write, click a target row in the format list, press convert and
 * take the result intent from Pictures.awaitResultScreen. Judging by the tests, rows 2 to 5 are
 * png, webp, bmp and tif. The result screen is then built from that intent to check grouping by
 * source format, which files finishing keeps and media-scans, and which files back deletes.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.Pictures;
import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.TestSupport;
import com.bralerix.exif.diy.entity.PictureInfo;
import com.bralerix.exif.diy.util.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformActivityTest {

    private final TransformActivity activity = Robolectric.setupActivity(TransformActivity.class);

    /** Chooses the target at index in the format list, converts, and gives the result screen's intent. */
    private Intent convert(int index) throws InterruptedException {
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(index).performClick();
        activity.findViewById(R.id.btn_img).performClick();
        return Pictures.awaitResultScreen(activity);
    }

    @Test
    public void picksAtMostNineAndShowsTheFirst() throws Exception {
        File jpg = Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 40, 30);
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), jpg);
        // The first picked picture drives the format and size labels.
        assertEquals("JPG", ((TextView) activity.findViewById(R.id.tv_gs)).getText().toString());
        assertEquals("40 x 30", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.tv_num)).getText().toString().isEmpty());
        activity.findViewById(R.id.pre_img).performClick();
        // With one picture, both prev and next hit the ends of the list and only show a toast.
        assertEquals("当前已是第一张图片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.next_img).performClick();
        assertEquals("当前已是最后一张图片", ShadowToast.getTextOfLatestToast());

        File[] nine = new File[9];
        java.util.Arrays.fill(nine, jpg);
        // Nine copies of the same file are picked, after which the thumbnail list holds 9 items.
        Pictures.pick(activity, activity.findViewById(R.id.topbar_add_button), nine);
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.rv_imgs)).getAdapter().getItemCount());
        activity.findViewById(R.id.topbar_add_button).performClick();
        // At the limit, the add button only shows a toast and starts no picker.
        assertEquals("最多只能同时选择9张照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void convertsEachPictureToTheChosenFormat() throws Exception {
        // Convert pressed before any pick must refuse with the please-pick toast.
        activity.findViewById(R.id.btn_img).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic),
                Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 40, 30),
                Pictures.write("b.png", Bitmap.CompressFormat.PNG, 20, 50));
        String[] formats = {"webp", "bmp", "tif"};
        for (int i = 0; i < formats.length; i++) {
            // The same two picked pictures are converted once for each of the three formats.
            Intent intent = convert(3 + i);
            assertEquals(formats[i], intent.getStringExtra(TransformResultActivity.RESULT_FORMAT));
            int[][] sizes = {{40, 30}, {20, 50}};
            for (int p = 0; p < 2; p++) {
                String des = Pictures.of(intent).get(p).getDesPath();
                // Each output must lie in the app cache path and end with the target extension;
                // the path doubles as the assertion message.
                assertTrue(des, des.startsWith(App.instance.cachePath) && des.endsWith("." + formats[i]));
                // TIFF output is read back through ImageSaver.loadTiff and the other formats
                // through BitmapFactory. The decoded size must match the source, for example 20 x
                // 50 for b.png.
                Bitmap decoded = formats[i].equals("tif") ? ImageSaver.loadTiff(des) : BitmapFactory.decodeFile(des);
                assertEquals(sizes[p][0], decoded.getWidth());
                assertEquals(sizes[p][1], decoded.getHeight());
            }
        }
    }

    @Test
    public void aPictureThatCannotBeWrittenStopsWithAnErrorTip() throws Exception {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 40, 30));
        // Removing the cache directory makes writing the bmp output fail; delete only succeeds on
        // an empty directory.
        assertTrue(new File(App.instance.cachePath).delete());
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(4).performClick();
        activity.findViewById(R.id.btn_img).performClick();
        // The failure shows up as a dialog tip, and after settling no result screen may have been
        // requested.
        assertTrue(TestSupport.await(() -> shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("转换失败")));
        TestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** a.jpg, b.png, c.jpg to png: b.png keeps its own file. */
    private TransformResultActivity resultScreen() throws Exception {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic),
                Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 40, 30),
                Pictures.write("b.png", Bitmap.CompressFormat.PNG, 20, 50),
                Pictures.write("c.jpg", Bitmap.CompressFormat.JPEG, 30, 30));
        // Row 2 is png, so a.jpg and c.jpg form one jpg group of 2 and b.png forms a png group of
        // 1.
        return Robolectric.buildActivity(TransformResultActivity.class, convert(2)).setup().get();
    }

    private static File[] outputs(TransformResultActivity result) {
        ArrayList<PictureInfo> infos = Pictures.of(result.getIntent());
        // The output paths come back in pick order: a, b, c.
        return new File[]{new File(infos.get(0).getDesPath()), new File(infos.get(1).getDesPath()), new File(infos.get(2).getDesPath())};
    }

    @Test
    public void resultGroupsBySourceFormatAndFinishKeepsTheFiles() throws Exception {
        TransformResultActivity result = resultScreen();
        RecyclerView groups = result.findViewById(R.id.rv_result);
        String[][] shown = {{"jpg", "2"}, {"png", "1"}};
        assertEquals(2, groups.getChildCount());
        for (int g = 0; g < 2; g++) {
            assertEquals(shown[g][0], ((TextView) groups.getChildAt(g).findViewById(R.id.tv_bimp_result_src_format)).getText().toString());
            assertEquals("png", ((TextView) groups.getChildAt(g).findViewById(R.id.tv_bimp_result_des_format)).getText().toString());
            RecyclerView images = groups.getChildAt(g).findViewById(R.id.rv_bimp_result);
            assertEquals(Integer.parseInt(shown[g][1]), images.getAdapter().getItemCount());
        }
        // Rebinding every group must not stack item decorations on the inner lists, so the count
        // stays at 1.
        groups.getAdapter().notifyDataSetChanged();
        TestSupport.settle();
        assertEquals(1, ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_bimp_result)).getItemDecorationCount());

        File[] files = outputs(result);
        // b.png is already a png, so its output is the source file itself.
        assertTrue(files[1].getName().equals("b.png"));
        result.findViewById(R.id.btn_finish).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        for (File f : files) assertTrue(f.exists());
        // Finish keeps all three files and media-scans only the two newly written ones.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[2].getPath()));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(files[1].getPath()));
        Pictures.assertClosesBoth(activity, result);
    }

    @Test
    public void backDeletesTheNewFilesOnly() throws Exception {
        TransformResultActivity result = resultScreen();
        File[] files = outputs(result);
        result.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // Back removes the new a and c outputs but leaves b.png, which is the source itself. It
        // closes only the result screen, not the conversion screen.
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertFalse(files[2].exists());
        assertTrue(result.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
