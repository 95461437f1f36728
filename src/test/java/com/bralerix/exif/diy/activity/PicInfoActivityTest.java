/*
 * Tests the picture info screen on JPEGs written with known EXIF tags into a photos folder. A
 * picked picture fills the name, time and location labels and two groups of tag rows. A first tap
 * on btn_img starts editing, the time comes from a wheel dialog and the place from the search
 * screen's result, and a second tap writes both into the file. Renaming moves the file in place,
 * and later edits follow the new path.
 */
package com.bralerix.exif.diy.activity;

import static com.bralerix.exif.diy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralerix.exif.diy.Pictures;
import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.entity.PictureInfo;
import com.bralerix.exif.diy.util.ExifUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicInfoActivityTest {

    private PicInfoActivity activity;
    private File photos;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(PicInfoActivity.class);
        // Sample pictures are written into photos under the app's external files root before they
        // are picked.
        photos = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photos");
        photos.mkdirs();
    }

    /** A 40x30 JPEG with a few EXIF tags. */
    static File writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "TestMake");
        exif.setAttribute(ExifInterface.TAG_MODEL, "TestModel X1");
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2020:05:06 07:08:09");
        exif.setAttribute(ExifInterface.TAG_F_NUMBER, "2.8");
        exif.setAttribute(ExifInterface.TAG_FLASH, "0");
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, "0");
        // GPS values are degree, minute and second rationals: 30 + 14/60 + 48/3600 = 30.246667 and
        // 120 + 8/60 + 54/3600 = 120.148333, which the location label shows to six decimals.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,14/1,480000/10000");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "120/1,8/1,540000/10000");
        exif.saveAttributes();
        return file;
    }

    private void pick(File file) {
        Pictures.pick(activity, activity.findViewById(R.id.tv_add_pic), file);
    }

    private List<String> rows(int group) {
        List<String> rows = new ArrayList<>();
        LinearLayout layout = activity.findViewById(group);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_tag_info)).getText() + "=" + ((TextView) row.findViewById(R.id.tv_content_info)).getText());
        }
        return rows;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyActionAsksForAPictureFirst() {
        activity.findViewById(R.id.btn_img_alter_name).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_img).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPictureShowsItsExif() throws Exception {
        File file = writeJpeg(new File(photos, "sample.jpg"));
        pick(file);

        assertEquals("sample.jpg", text(R.id.tv_name_info));
        assertEquals("2020:05:06 07:08:09", text(R.id.tv_time_info));
        assertEquals("30.246667, 120.148333", text(R.id.tv_location_info));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_add_pic).getVisibility());
        List<String> basic = rows(R.id.clt2);
        assertEquals("图像尺寸=40 x 30", basic.get(0));
        // The file size is shown in KB with two decimals. The exact number depends on the JPEG
        // encoder, so only the form is checked.
        assertTrue(basic.get(1), basic.get(1).matches("文件大小=\\d+\\.\\d\\dKB"));
        assertEquals("图像格式=JPG", basic.get(2));
        List<String> camera = rows(R.id.clt3);
        assertTrue(camera.contains("镜头型号=TestModel X1"));
        assertTrue(camera.contains("镜头信息=TestMake"));
        assertTrue(camera.contains("光圈值=2.8"));
        // No exposure time tag was written, so shutter speed shows the unknown text; exposure
        // program 0 and flash 0 map to the texts that follow.
        assertTrue(camera.contains("快门速度=未知"));
        assertTrue(camera.contains("曝光程序=自动曝光"));
        assertTrue(camera.contains("闪光灯=关闭，未闪亮"));
    }

    @Test
    public void editedTimeAndPlaceAreWrittenIntoTheFile() throws Exception {
        File file = writeJpeg(new File(photos, "trip.jpg"));
        pick(file);
        startEditing();
        activity.findViewById(R.id.tv_time_info).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The wheels are found in view order and set to year, month, day, hour, minute and second,
        // as the label checked below shows.
        int[] values = {2019, 3, 4, 5, 6, 7};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // by hand for the dialog to take each value.
            shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), 0, values[i]);
        }
        clickText(picker.getWindow().getDecorView(), "确定");
        // The label shows the chosen time with dashes. The file gets the EXIF colon form, in both
        // DATETIME and DATETIME_ORIGINAL.
        assertEquals("2019-03-04 05:06:07", text(R.id.tv_time_info));

        searchPlaceAndSave();
        ExifInterface saved = new ExifInterface(file.getAbsolutePath());
        assertEquals("2019:03:04 05:06:07", saved.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("2019:03:04 05:06:07", saved.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
        PictureInfo info = ExifUtil.readPictureInfo(file.getAbsolutePath());
        // The lat and lng from the search result come back through ExifUtil within 1e-6.
        assertEquals(30.2467, info.getLatitude(), 1e-6);
        assertEquals(120.1485, info.getLongitude(), 1e-6);
    }

    /** First tap on btn_img with all-files access, as granted in the system settings. */
    private void startEditing() {
        // An external storage dir and the all-files permission let the first tap enter editing
        // instead of asking for access. Idling the looper then runs whatever that tap posts.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_img).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Searches 西湖 as the place, then the second tap on btn_img saves. */
    private void searchPlaceAndSave() {
        activity.findViewById(R.id.tv_location_info).performClick();
        // The place label starts the search screen for a result, and the test answers with a name,
        // lat and lng instead of running that screen.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchPoiActivity.class.getName(), search.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "西湖").putExtra("lat", 30.2467).putExtra("lng", 120.1485));
        assertEquals("西湖", text(R.id.tv_location_info));

        // The toast is reset so the success toast is known to come from this save.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_img).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameMovesTheFileUnlessTheNameIsTakenOrBlank() throws Exception {
        File file = writeJpeg(new File(photos, "old.jpg"));
        writeJpeg(new File(photos, "taken.jpg"));
        pick(file);

        rename("taken");
        // A name that already exists in the folder is refused, and the file stays where it is.
        assertEquals("已存在相同的图片名称", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());

        // A blank name leaves the file where it is, and no toast is checked for it.
        rename("   ");
        assertTrue(file.exists());

        rename("new");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(new File(photos, "new.jpg").exists());

        // Renaming again, from new.jpg to newer.jpg, shows that the screen follows the moved file
        // rather than the first path.
        ShadowToast.reset();
        rename("newer");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        File renamed = new File(photos, "newer.jpg");
        assertTrue(renamed.exists());

        startEditing();
        // The EXIF edit after two renames must land in newer.jpg.
        searchPlaceAndSave();
        assertEquals(30.2467, ExifUtil.readPictureInfo(renamed.getAbsolutePath()).getLatitude(), 1e-6);
    }

    private void rename(String name) {
        // The same button is tapped before and after the text is set, and the rename is judged
        // after the second tap.
        activity.findViewById(R.id.btn_img_alter_name).performClick();
        ((EditText) activity.findViewById(R.id.et_info)).setText(name);
        activity.findViewById(R.id.btn_img_alter_name).performClick();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // The walk is depth first in child order, so wheels come out in their order within the
        // dialog's layout.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // This returns performClick's result, so a match with no click listener lets the
            // search go on to later views.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
