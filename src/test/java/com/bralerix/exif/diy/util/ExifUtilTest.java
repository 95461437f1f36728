/*
 * Checks the EXIF round trip. saveExifInfo writes GPS and date tags into a small JPEG,
 * readPictureInfo reads them back, and the media store row gets the date as seconds. Each test
 * writes a fresh 8x8 JPEG to the cache directory. One test registers a content provider under the
 * media store authority that records the last update. The last test checks the unit and decimals
 * chosen by FileHelper.formatFileSize.
 */
package com.bralerix.exif.diy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.bralerix.exif.diy.entity.PictureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Native graphics let Bitmap.compress write real JPEG bytes that ExifInterface can open and
 * rewrite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilTest {

    /**
     * Always the same file name, so each call overwrites the previous test's picture with an
     * untagged one.
     */
    private File jpeg() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gps.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void gpsIsWrittenAsDegreesMinutesSecondsAndReadBack() throws Exception {
        // Worked number: 30.5125 degrees is 30 degrees and 0.5125 * 60 = 30.75 minutes, that is 30
        // minutes and 0.75 * 60 = 45 seconds, written as 45 * 10000 over 10000.
        assertEquals("30/1,30/1,450000.0/10000", ExifUtil.formatGpsCoordinate(30.5125));

        File file = jpeg();
        assertTrue(ExifUtil.saveExifInfo(30.5125, 104.0668, "2021-02-03 04:05:06", file.getPath(), RuntimeEnvironment.getApplication()));
        PictureInfo info = ExifUtil.readPictureInfo(file.getPath());
        // Seconds are kept to 1/10000, far finer than the 1e-6 degree tolerance needs.
        assertEquals(30.5125, info.getLatitude(), 1e-6);
        assertEquals(104.0668, info.getLongitude(), 1e-6);
        assertEquals("2021:02:03 04:05:06", info.getPhotoTime());
    }

    /** The media store's image rows: keeps the values of the last update. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static and never cleared, so it keeps the values of whichever test last reached this
         * provider; only the test that registers it reads it.
         */
        static ContentValues updated;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        /**
         * Reporting one row updated, as a real media store row would be.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { updated = values; return 1; }
    }

    @Test
    public void southAndWestKeepTheirSignAndTheMediaRowGetsNumbers() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        File file = jpeg();
        assertTrue(ExifUtil.saveExifInfo(-33.8568, -70.6483, "2021-02-03 04:05:06", file.getPath(), RuntimeEnvironment.getApplication()));
        ExifInterface exif = new ExifInterface(file.getPath());
        // The sign goes into the reference tags; the coordinate tags hold the magnitude, and
        // readPictureInfo turns S and W back into negatives.
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        PictureInfo info = ExifUtil.readPictureInfo(file.getPath());
        assertEquals(-33.8568, info.getLatitude(), 1e-6);
        assertEquals(-70.6483, info.getLongitude(), 1e-6);

        // SimpleDateFormat uses the default time zone, so the expected seconds match whatever zone
        // saveExifInfo parses in.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2021-02-03 04:05:06").getTime() / 1000;
        assertEquals(seconds, (long) MediaRows.updated.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        assertEquals(seconds, (long) MediaRows.updated.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED));
    }

    @Test
    public void zeroCoordinateWritesOnlyTheDate() throws Exception {
        File file = jpeg();
        // A latitude of 0 leaves out the whole GPS position, even though the longitude is set,
        // while the date is still written.
        assertTrue(ExifUtil.saveExifInfo(0, 104.0668, "2021-02-03 04:05:06", file.getPath(), RuntimeEnvironment.getApplication()));
        ExifInterface exif = new ExifInterface(file.getPath());
        assertNull(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        assertEquals("2021:02:03 04:05:06", exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals(0, ExifUtil.readPictureInfo(file.getPath()).getLongitude(), 0);
    }

    @Test
    public void fileSizeUsesTheUnitOfItsRange() {
        // Zero gives an empty string rather than "0.00B".
        assertEquals("", FileHelper.formatFileSize(0));
        assertEquals("512.00B", FileHelper.formatFileSize(512));
        // Units step at 1024: 1536 / 1024 = 1.5 KB, 1572864 = 1.5 * 1024^2, and 2147483648 = 2 *
        // 1024^3, each shown with two decimals.
        assertEquals("1.50KB", FileHelper.formatFileSize(1536));
        assertEquals("1.50MB", FileHelper.formatFileSize(1572864));
        assertEquals("2.00GB", FileHelper.formatFileSize(2147483648L));
    }
}
