/*
 * Tests the compress screen. A set of pictures is picked, each picture gets its own size and
 * quality choice from the two option lists, and the compress button leads to a result screen whose
 * intent carries the output paths. assertJpeg reads only the JPEG header to check written sizes,
 * and resultScreen builds that result screen for the save and back tests.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.Pictures;
import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.TestSupport;
import com.bralerix.exif.diy.entity.PictureInfo;
import com.bralerix.exif.diy.util.FileHelper;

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
public class CompressActivityTest {

    /**
     * Each test gets a fresh activity, since JUnit makes a new instance of the test class for
     * every test method.
     */
    private final CompressActivity activity = Robolectric.setupActivity(CompressActivity.class);

    /**
     * The index is a position among the list's attached child views, not an adapter position.
     */
    private void click(int list, int index) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(index).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent compress() throws InterruptedException {
        activity.findViewById(R.id.tvCompressBtn).performClick();
        // The returned intent is what the tests read the compressed paths from, through
        // Pictures.of.
        return Pictures.awaitResultScreen(activity);
    }

    private static void assertJpeg(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outMimeType, outWidth and outHeight without loading the
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }

    @Test
    public void compressesEachPictureAtItsOwnSizeAndQuality() throws Exception {
        activity.findViewById(R.id.tvCompressBtn).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // With no picture, the custom size entry (index 3) opens no dialog.
        click(R.id.rv_size, 3);
        assertNull(ShadowDialog.getLatestDialog());

        File a = Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 200, 100);
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), a,
                Pictures.write("b.jpg", Bitmap.CompressFormat.JPEG, 100, 60));
        assertEquals("开始压缩（2张）", text(R.id.tvCompressBtn));
        // For the first picture, 200x100, size entry 1 gives 140 x 70, which is 70% of each side.
        // Quality entry 3 predicts 6/10 of the file length.
        click(R.id.rv_size, 1);
        click(R.id.rv_qlt, 3);
        assertEquals("140 x 70", text(R.id.tv_after_length));
        assertEquals(FileHelper.formatFileSize(a.length() * 6 / 10), text(R.id.tv_after_size));

        // On the second picture, 100x60, the before-size label changes once it has loaded. Size
        // entry 2 then gives 30 x 18, which is 30% of each side, and the first picture keeps its
        // own choice.
        activity.findViewById(R.id.next_img).performClick();
        assertTrue(TestSupport.await(() -> text(R.id.tv_bf_length).equals("100 x 60")));
        click(R.id.rv_size, 2);
        assertEquals("30 x 18", text(R.id.tv_after_length));

        ArrayList<PictureInfo> results = Pictures.of(compress());
        // Outputs go under the app's save path, in pick order.
        assertTrue(results.get(0).getDesPath().startsWith(App.getInstance().getSavePath()));
        assertJpeg(results.get(0).getDesPath(), 140, 70);
        assertJpeg(results.get(1).getDesPath(), 30, 18);
    }

    @Test
    public void aPictureThatCannotBeWrittenStopsWithAnErrorTip() throws Exception {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 200, 100));
        File album = new File(App.getInstance().getSavePath());
        // Replacing the save folder with a plain file makes writing the output fail.
        assertTrue(album.delete() && album.createNewFile());
        activity.findViewById(R.id.tvCompressBtn).performClick();
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("压缩失败")));
        // Settling for a while then shows that the failure never leads on to the result screen.
        TestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void sizeDialogRefusesBadSizesAndKeepsTheRatioWhenLocked() throws Exception {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 400, 300));
        click(R.id.rv_size, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.et_width);
        EditText height = dialog.findViewById(R.id.et_height);
        // Both fields start empty. Each refused row gives width, height and the expected toast,
        // and the dialog stays open after each; 500 exceeds the picture's width of 400, and 400
        // exceeds its height of 300.
        assertEquals("", width.getText().toString() + height.getText());
        String[][] refused = {{"", "", "请填写宽度"}, {"100", "", "请填写高度"}, {"100", "0", "请填写宽度或高度"},
                {"500", "10", "宽度过大，请重新输入"}, {"100", "400", "高度过大，请重新输入"}};
        for (String[] r : refused) {
            width.setText(r[0]);
            height.setText(r[1]);
            dialog.findViewById(R.id.tv_ensure).performClick();
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }

        // Locking the ratio while the fields hold 100 and 400 recomputes the height from the
        // width: 100 x 300 / 400 = 75. After the width field takes focus, typing 200 gives 150.
        dialog.findViewById(R.id.btn_check).performClick();
        assertEquals("75", height.getText().toString());
        width.performClick();
        width.requestFocus();
        width.setText("200");
        assertEquals("150", height.getText().toString());
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("200 x 150", text(R.id.tv_after_length));

        // Reopening the dialog and cancelling only closes it.
        click(R.id.rv_size, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** One picture compressed at size 中 and its result screen. */
    private CompressResultActivity resultScreen() throws Exception {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), Pictures.write("a.jpg", Bitmap.CompressFormat.JPEG, 200, 100));
        click(R.id.rv_size, 1);
        CompressResultActivity result = Robolectric.buildActivity(CompressResultActivity.class, compress()).setup().get();
        RecyclerView list = result.findViewById(R.id.rv_result);
        assertEquals("140 x 70", ((TextView) list.getChildAt(0).findViewById(R.id.tv_compress_info)).getText().toString());
        return result;
    }

    @Test
    public void resultSavesToTheAlbumAndClosesBothScreens() throws Exception {
        CompressResultActivity result = resultScreen();
        String path = Pictures.of(result.getIntent()).get(0).getDesPath();
        TextView save = result.findViewById(R.id.btn_finish);
        assertEquals("保存到相册（1张）", save.getText().toString());
        save.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).exists());
        // Saving passes the output path to the media scanner as well as keeping the file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Pictures.assertClosesBoth(activity, result);
    }

    @Test
    public void resultBackDeletesTheCompressedFiles() throws Exception {
        CompressResultActivity result = resultScreen();
        String path = Pictures.of(result.getIntent()).get(0).getDesPath();
        assertTrue(new File(path).exists());
        result.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        // Backing out of the result screen removes the compressed output; the save test checks
        // that the file survives instead.
        assertFalse(new File(path).exists());
        assertTrue(result.isFinishing());
    }
}
