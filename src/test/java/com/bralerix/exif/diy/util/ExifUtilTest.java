package com.bralerix.exif.diy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.bralerix.exif.diy.entity.PictureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilTest {

    private File jpeg() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gps.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void gpsIsWrittenAsDegreesMinutesSecondsAndReadBack() throws Exception {
        assertEquals("30/1,30/1,450000.0/10000", ExifUtil.formatGpsCoordinate(30.5125));

        File file = jpeg();
        assertTrue(ExifUtil.saveExifInfo(30.5125, 104.0668, "2021-02-03 04:05:06", file.getPath(), RuntimeEnvironment.getApplication()));
        PictureInfo info = ExifUtil.readPictureInfo(file.getPath());
        assertEquals(30.5125, info.getLatitude(), 1e-6);
        assertEquals(104.0668, info.getLongitude(), 1e-6);
        assertEquals("2021:02:03 04:05:06", info.getPhotoTime());
    }

    @Test
    public void zeroCoordinateWritesOnlyTheDate() throws Exception {
        File file = jpeg();
        assertTrue(ExifUtil.saveExifInfo(0, 104.0668, "2021-02-03 04:05:06", file.getPath(), RuntimeEnvironment.getApplication()));
        ExifInterface exif = new ExifInterface(file.getPath());
        assertNull(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        assertEquals("2021:02:03 04:05:06", exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals(0, ExifUtil.readPictureInfo(file.getPath()).getLongitude(), 0);
    }

    @Test
    public void fileSizeUsesTheUnitOfItsRange() {
        assertEquals("", FileHelper.formatFileSize(0));
        assertEquals("512.00B", FileHelper.formatFileSize(512));
        assertEquals("1.50KB", FileHelper.formatFileSize(1536));
        assertEquals("1.50MB", FileHelper.formatFileSize(1572864));
        assertEquals("2.00GB", FileHelper.formatFileSize(2147483648L));
    }
}
