// Replacement for TiffBitmapFactory (org.beyka.tiffbitmapfactory is native only): reads uncompressed
// 8-bit RGB, RGBA and grey TIFF files in strips, either byte order, keeping every inSampleSize-th pixel.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class TiffBitmapFactory {

    public static class Options {
        public int outWidth;
        public int outHeight;
        /** How many images (directories) the file holds; 0 when it is no TIFF. */
        public int outDirectoryCount;
        /** Keeps every n-th pixel in each direction; 1 decodes the full size. */
        public int inSampleSize = 1;
    }

    /** Decodes the first image; null when the file is not a TIFF this replacement reads. */
    public static Bitmap decodeFile(File file, Options options) {
        options.outWidth = options.outHeight = options.outDirectoryCount = 0;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            if (buffer.remaining() < 8) return null;
            if (buffer.get(0) == 'I' && buffer.get(1) == 'I') buffer.order(ByteOrder.LITTLE_ENDIAN);
            else if (buffer.get(0) != 'M' || buffer.get(1) != 'M') return null;
            if (buffer.getShort(2) != 42) return null;
            int first = buffer.getInt(4);
            for (int ifd = first; ifd != 0 && options.outDirectoryCount < 1000; options.outDirectoryCount++) {
                ifd = buffer.getInt(ifd + 2 + (buffer.getShort(ifd) & 0xFFFF) * 12);
            }
            Map<Integer, int[]> tags = readTags(buffer, first);
            int width = value(tags, 256, 0);
            int height = value(tags, 257, 0);
            options.outWidth = width;
            options.outHeight = height;
            int samples = value(tags, 277, 1);
            if (value(tags, 259, 1) != 1 || value(tags, 258, 8) != 8 || value(tags, 284, 1) != 1
                    || width <= 0 || height <= 0 || tags.get(273) == null) {
                return null;
            }
            int rowsPerStrip = value(tags, 278, height);
            int[] offsets = tags.get(273);
            int step = Math.max(1, options.inSampleSize);
            int outWidth = Math.max(1, width / step);
            int outHeight = Math.max(1, height / step);
            int[] colors = new int[outWidth * outHeight];
            for (int oy = 0; oy < outHeight; oy++) {
                int y = oy * step;
                int pos = offsets[y / rowsPerStrip] + (y % rowsPerStrip) * width * samples;
                for (int ox = 0; ox < outWidth; ox++, pos += samples * step) {
                    int r = buffer.get(pos) & 0xFF;
                    int g = samples >= 3 ? buffer.get(pos + 1) & 0xFF : r;
                    int b = samples >= 3 ? buffer.get(pos + 2) & 0xFF : r;
                    int a = samples == 4 ? buffer.get(pos + 3) & 0xFF : samples == 2 ? buffer.get(pos + 1) & 0xFF : 255;
                    colors[oy * outWidth + ox] = Color.argb(a, r, g, b);
                }
            }
            return Bitmap.createBitmap(colors, outWidth, outHeight, Bitmap.Config.ARGB_8888);
        } catch (IOException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    private static Map<Integer, int[]> readTags(ByteBuffer buffer, int ifd) {
        Map<Integer, int[]> tags = new HashMap<>();
        int count = buffer.getShort(ifd) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            int tag = buffer.getShort(entry) & 0xFFFF;
            int type = buffer.getShort(entry + 2);
            int n = buffer.getInt(entry + 4);
            int size = type == 1 ? 1 : type == 3 ? 2 : 4;
            int at = n * size <= 4 ? entry + 8 : buffer.getInt(entry + 8);
            int[] values = new int[n];
            for (int k = 0; k < n; k++) {
                values[k] = size == 1 ? buffer.get(at + k) & 0xFF : size == 2 ? buffer.getShort(at + k * 2) & 0xFFFF : buffer.getInt(at + k * 4);
            }
            tags.put(tag, values);
        }
        return tags;
    }

    private static int value(Map<Integer, int[]> tags, int tag, int fallback) {
        int[] values = tags.get(tag);
        return values == null || values.length == 0 ? fallback : values[0];
    }
}
