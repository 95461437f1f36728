/*
 * Checks ImageSaver's output. A BMP is checked byte by byte against the 24-bit uncompressed layout
 * and decoded back. Writes into a folder that does not exist must hand null to the callback and
 * return null. A TIFF wider than the decoder allows comes back at a sampled size. The source
 * pictures come from Pictures.write, and both the PNG and the TIFF go into the cache directory.
 */
package com.bralerix.exif.diy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bralerix.exif.diy.Pictures;

import org.beyka.tiffbitmapfactory.TiffSaver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaverTest {

    @Test
    public void bmpHasLittleEndianHeaderAndPaddedRowsBottomUp() throws Exception {
        File png = Pictures.write("five.png", Bitmap.CompressFormat.PNG, 5, 3);
        File bmp = new File(png.getParent(), "five.bmp");
        ImageSaver.saveAsBmp(png.getPath(), bmp.getPath(), (saved, local) -> { });

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(bmp.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(54 + 16 * 3, b.capacity()); // rows of 5 * 3 bytes padded to 16
        assertEquals("BM", new String(new byte[]{b.get(0), b.get(1)}));
        // Offsets 2 and 10 are the file size and the pixel data start; offset 14 is the 40-byte
        // info header size.
        assertEquals(b.capacity(), b.getInt(2));
        assertEquals(54, b.getInt(10));
        assertEquals(40, b.getInt(14));
        assertEquals(5, b.getInt(18));
        // A positive height marks the rows as stored bottom-up.
        assertEquals(3, b.getInt(22));
        assertEquals(1, b.getShort(26));
        assertEquals(24, b.getShort(28));
        // Offset 38 is the horizontal resolution, left at 0.
        assertEquals(0, b.getInt(38));

        // Decoding and reading the right column at the top and bottom rows shows whether the rows
        // were stored in the right order.
        Bitmap decoded = BitmapFactory.decodeFile(bmp.getPath());
        assertEquals(Color.RED, decoded.getPixel(4, 0));
        assertEquals(Color.BLUE, decoded.getPixel(4, 2));
    }

    @Test
    public void aFailedWriteReportsNoPath() throws Exception {
        File png = Pictures.write("six.png", Bitmap.CompressFormat.PNG, 6, 4);
        // Never created, so every write below fails when it opens its file.
        File missing = new File(png.getParent(), "missing");
        List<String> saved = new ArrayList<>();
        // des + "" turns a null path into the text "null" so the list can record it.
        ImageSaver.saveAsBmp(png.getPath(), new File(missing, "a.bmp").getPath(), (des, local) -> saved.add(des + ""));
        ImageSaver.compressBitmapToFile(png.getPath(), new File(missing, "a.webp").getPath(), Bitmap.CompressFormat.WEBP, (des, local) -> saved.add(des + ""));
        assertNull(ImageSaver.scaleAndCompress(png.getPath(), Bitmap.CompressFormat.JPEG, 80, new File(missing, "a.jpg").getPath(), 3, 2, (des, local) -> saved.add(des + "")));
        assertEquals(List.of("null", "null", "null"), saved);
        assertNull(ImageSaver.saveJpg(RuntimeEnvironment.getApplication(), BitmapFactory.decodeFile(png.getPath()), missing.getPath()));
    }

    @Test
    public void largeTiffIsDecodedAtASampledSize() throws Exception {
        File tif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.tif");
        // A 1200x400 picture comes back as 600x200, halved on both sides with the aspect kept.
        TiffSaver.saveBitmap(tif.getPath(), Bitmap.createBitmap(1200, 400, Bitmap.Config.ARGB_8888), new TiffSaver.SaveOptions());
        Bitmap decoded = ImageSaver.loadTiff(tif.getPath());
        assertEquals(600, decoded.getWidth());
        assertEquals(200, decoded.getHeight());
    }
}
