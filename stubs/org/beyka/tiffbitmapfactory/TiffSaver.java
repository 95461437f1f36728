// Replacement for TiffBitmapFactory (org.beyka.tiffbitmapfactory is native only): writes a bitmap as a
// baseline TIFF, uncompressed 8-bit RGBA in one strip.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TiffSaver {

    /**
     * This class has no fields, so no setting reaches the writer, while the library's SaveOptions
     * carries a compression scheme, an orientation and more.
     */
    public static class SaveOptions {
    }

    private static final int ENTRIES = 11;

    public static boolean saveBitmap(String destinationPath, Bitmap bitmap, SaveOptions options) {
        if (bitmap == null) return false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int ifdSize = 2 + ENTRIES * 12 + 4;
        int bitsOffset = 8 + ifdSize;
        int dataOffset = bitsOffset + 8;
        int dataSize = width * height * 4;
        ByteBuffer head = ByteBuffer.allocate(dataOffset).order(ByteOrder.LITTLE_ENDIAN);
        head.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
        head.putShort((short) ENTRIES);
        entry(head, 256, 4, 1, width);            // ImageWidth
        entry(head, 257, 4, 1, height);           // ImageLength
        entry(head, 258, 3, 4, bitsOffset);       // BitsPerSample 8,8,8,8
        entry(head, 259, 3, 1, 1);                // Compression: none
        entry(head, 262, 3, 1, 2);                // Photometric: RGB
        entry(head, 273, 4, 1, dataOffset);       // StripOffsets
        entry(head, 277, 3, 1, 4);                // SamplesPerPixel
        entry(head, 278, 4, 1, height);           // RowsPerStrip
        entry(head, 279, 4, 1, dataSize);         // StripByteCounts
        entry(head, 284, 3, 1, 1);                // PlanarConfiguration: chunky
        entry(head, 338, 3, 1, 2);                // ExtraSamples: unassociated alpha
        head.putInt(0);
        for (int i = 0; i < 4; i++) head.putShort((short) 8);
        byte[] row = new byte[width * 4];
        int[] pixels = new int[width];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(destinationPath))) {
            out.write(head.array());
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    row[x * 4] = (byte) Color.red(pixels[x]);
                    row[x * 4 + 1] = (byte) Color.green(pixels[x]);
                    row[x * 4 + 2] = (byte) Color.blue(pixels[x]);
                    row[x * 4 + 3] = (byte) Color.alpha(pixels[x]);
                }
                out.write(row);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // A SHORT value sits in the low bytes of the value field.
    private static void entry(ByteBuffer buffer, int tag, int type, int count, int value) {
        buffer.putShort((short) tag).putShort((short) type).putInt(count);
        if (type == 3 && count == 1) buffer.putShort((short) value).putShort((short) 0);
        else buffer.putInt(value);
    }
}
