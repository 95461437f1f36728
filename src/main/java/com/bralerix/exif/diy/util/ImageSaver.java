/*
 * Decodes image files and writes them out as scaled JPEG or PNG, as uncompressed 24-bit BMP built
 * byte by byte, or as TIFF through TiffSaver, and reads TIFF files with downsampling. Most save
 * methods report through SaveCallback or ScaleSaveCallback, passing null as the saved path on
 * failure and always echoing the source path. Generated names combine the IMG_ prefix with
 * FileHelper's time-plus-random name. saveBitmap2 is the shared JPEG/PNG writer and asks the media
 * scanner to index each file it writes. The BMP writer depends on writeUint16, writeUint32 and
 * writeInt32 emitting little-endian header fields in the exact order of the BMP headers.
 */
package com.bralerix.exif.diy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.doris.media.picker.utils.MediaUtils;
import com.bralerix.exif.diy.App;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.beyka.tiffbitmapfactory.CompressionScheme;
import org.beyka.tiffbitmapfactory.Orientation;
import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.beyka.tiffbitmapfactory.TiffSaver;

/**
 * The type Image saver.
 */
public class ImageSaver {
    private static final String logTag = "";
    private static final String prefix = "IMG_";
    private static final String jpgExtension = ".jpg";
    private static final String pngExtension = ".png";

    /**
     * 缩放并压缩图片
     *
     * @param inPath         初始路径
     * @param compressFormat 压缩格式
     * @param quality        图片质量
     * @param outPath        输出路径
     * @param targetWidth    宽度
     * @param targetHeight   高度
     * @return 输出路径，写入失败时为null
     */
    public static String scaleAndCompress(String inPath, Bitmap.CompressFormat compressFormat, int quality, String outPath, final int targetWidth, final int targetHeight, ScaleSaveCallback callback) {
        // An unreadable or missing source decodes to null; the early return still calls onScaled,
        // so the callback fires on this path and at the normal end.
        Bitmap bitmap = BitmapFactory.decodeFile(inPath);
        if (bitmap == null) {
            callback.onScaled(null, inPath);
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height are scaled independently, so aspect ratio is not kept: 4000x3000 to
        // 800x800 uses 0.2 and about 0.267 and stretches the image vertically.
        float scaleWidth = ((float) targetWidth / w);
        float scaleHeight = ((float) targetHeight / h);
        matrix.postScale(scaleWidth, scaleHeight);//设置要变换的尺寸
        Bitmap newBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Compression goes to memory first, so a file-write failure after it only nulls outPath;
        // the same null is then both returned and passed to onScaled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBM.compress(compressFormat, quality, baos);
        try (FileOutputStream fos = new FileOutputStream(new File(outPath))) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("-->", e.getMessage() + "");
            outPath = null;
        }
        callback.onScaled(outPath, inPath);
        return outPath;
    }

    /**
     * 生成jpg文件名
     *
     * @return 文件名 string
     */
    public static String createJpgFileName() {
        // Yields "IMG_" + time-plus-random name + ".jpg"; createPngFileName differs only in the
        // extension.
        return prefix + FileHelper.createDefaultFileName() + jpgExtension;
    }

    /**
     * 生成png文件名
     *
     * @return 文件名 string
     */
    public static String createPngFileName() {
        return prefix + FileHelper.createDefaultFileName() + pngExtension;
    }

    /**
     * 保存文件结束以后的回调接口
     */
    public interface SaveCallback {
        /**
         * On saved.
         *
         * @param savedPath 保存以后的路径，保存失败时为null
         * @param localPath 文件原始路径
         */
        void onSaved(String savedPath, String localPath);
    }

    public interface ScaleSaveCallback {
        /**
         * On scaled.
         *
         * @param savedPath 保存以后的路径，保存失败时为null
         * @param localPath 文件原始路径
         */
        void onScaled(String savedPath, String localPath);
    }

    private static void logMessage(String... strings) {
        StringBuilder sb = new StringBuilder();
        // Arguments are concatenated with no separator; a null or empty array logs an empty
        // message.
        if (strings != null && strings.length > 0) {
            for (int i = 0, length = strings.length; i < length; i++) {
                sb.append(strings[i]);
            }
        }
        Log.d(logTag, sb.toString());
    }

    /**
     * 让系统媒体库扫描列表中的文件
     *
     * @param list the list
     */
    public static void scanFiles(List<String> list) {
        // Each path is scanned separately with the application context; a null list throws
        // NullPointerException.
        for (String s : list) {
            MediaUtils.scanFile(App.getInstance(), s);
        }
    }

    /**
     * 保存为bmp格式文件
     *
     * @param filePath 原图路径
     * @param bmpPath  bmp文件输出路径
     * @param callback 保存结束后的回调
     */
    public static void saveAsBmp(String filePath, String bmpPath, SaveCallback callback) {
        //输出文件流
        FileOutputStream fos = null;
        //文件头与信息头的总长度
        final int OFFBITS = 54;
        // Any old file at bmpPath is deleted before decoding; the FileOutputStream opened later
        // creates it afresh.
        File bmpFile = new File(bmpPath);
        try {
            if (bmpFile.exists()) {
                bmpFile.delete();
            } else {
                bmpFile.createNewFile();
            }
            //获取位图
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm == null) {
                callback.onSaved(null, filePath);
                return;
            }
            //获取位图的宽度
            int width = bm.getWidth();
            //获取位图的高度
            int height = bm.getHeight();
            //每行占用的字节数（含补齐到4的倍数的字节）
            int rowSize = width * 3 + (width % 4);
            //像素数据的总字节数
            int size = rowSize * height;

            File file = new File(bmpPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(bmpPath);
            //写入BMP文件头，"BM"
            writeUint16(fos, 0x4D42);
            // File size is pixel bytes plus the 54 header bytes (14-byte file header and 40-byte
            // info header).
            writeUint32(fos, size + OFFBITS);//文件大小
            writeUint16(fos, 0x0000);//保留字段
            writeUint16(fos, 0x0000);//保留字段

            writeUint32(fos, OFFBITS);//像素数据的偏移量
            writeUint32(fos, 40);//位图信息头结构体长度固定值为40
            writeInt32(fos, width);// 位图宽
            // A positive height marks bottom-up row order, which is why the pixel loop fills file
            // rows from the last one upward.
            writeInt32(fos, height);//位图高
            writeUint16(fos, 1);// 彩色平面数
            writeUint16(fos, 24);// 颜色位数
            writeUint32(fos, 0);// 压缩类型
            writeUint32(fos, 0);// 实际位图数据占用的字节数大小这里为0不压缩
            writeInt32(fos, 0);//用象素/米表示的水平分辨率
            writeInt32(fos, 0);//用象素/米表示的垂直分辨率
            writeUint32(fos, 0);// 实际使用的色彩索引数。为0表示使用全部色彩索引数
            writeUint32(fos, 0);// 为0表示所有颜色索引都是重要的
            //文件的像素颜色数组
            byte[] bmpdata = new byte[size];
            //bmp的行从下往上存放，按BGR顺序写入每个像素
            int row = height - 1;
            for (int i = 0; i < height; i++, row--) {
                int j = 0;
                for (int m = 0; m < width; m += 1) {
                    int rgb = bm.getPixel(m, i);
                    // Padding bytes at the end of each row are never written and stay zero from
                    // array initialization; the pixel's alpha is dropped because only its red,
                    // green and blue values are stored.
                    int pos = row * rowSize + j;
                    bmpdata[pos] = (byte) Color.blue(rgb);
                    bmpdata[pos + 1] = (byte) Color.green(rgb);
                    bmpdata[pos + 2] = (byte) Color.red(rgb);
                    j += 3;
                }
            }
            fos.write(bmpdata);
            fos.flush();
            fos.close();
            // Success is reported only after the whole pixel array has been written and flushed.
            callback.onSaved(bmpPath, filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onSaved(null, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onSaved(null, filePath);
        } finally {
            // The finally block closes the stream when a write throws before the normal close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * 保存图片到本地
     *
     * @param bitmap      要保存的Bitmap
     * @param toFile      存放路径
     * @param fileName    要保存的文件名
     * @param qualityRate 图片质量
     * @return 返回存储好的文件的路径，保存失败时为null
     */
    public static String saveBitmap2(Context context, Bitmap bitmap, Bitmap.CompressFormat compressFormat, String toFile, String fileName, int qualityRate) {
        // toFile must be an existing directory; otherwise the stream cannot be opened and null is
        // returned without a media scan.
        File file = new File(toFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(compressFormat, qualityRate, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String savePath = file.getAbsolutePath();
        //通知系统进行文件的扫描；
        MediaUtils.scanFile(context, savePath);
        logMessage("saveBitmap(): ", savePath);
        return savePath;
    }

    /**
     * 保存图片到指定目录并更新图库
     *
     * @param bitmap      the bitmap
     * @param toFilePath  存放路径
     * @return the string
     */
    public static String saveJpg(Context context, final Bitmap bitmap, String toFilePath) {
        // JPEG at quality 100 with a freshly generated IMG_ name; savePng does the same with PNG.
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.JPEG, toFilePath, ImageSaver.createJpgFileName(), 100);
    }

    /**
     * Save png string.
     *
     * @param bitmap           the bitmap
     * @return the string
     */
    public static String savePngToAppDir(Context context, final Bitmap bitmap) {
        // Saves into the directory returned by the App instance's getImagePath.
        return savePng(context, bitmap, App.getInstance().getImagePath());
    }

    /**
     * 保存图片到指定目录
     *
     * @param bitmap     the bitmap
     * @param toFilePath 存放路径
     * @return the string
     */
    public static String savePng(Context context, final Bitmap bitmap, String toFilePath) {
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.PNG, toFilePath, ImageSaver.createPngFileName(), 100);
    }

    /**
     * 读取tiff图片
     *
     * @param filename the filename
     * @return the bitmap
     */
    public static Bitmap loadTiff(String filename) {
        // Downsampling starts when width exceeds 300 or height exceeds 100; these two thresholds
        // are also the stop limits of the loop.
        int min = 300;
        File source = new File(filename);
        if (!source.exists()) {
            return null;
        }
        TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
        TiffBitmapFactory.decodeFile(source, options);
        // A TIFF is decoded for output only when the first decode reports at least one directory;
        // otherwise null is returned.
        if (options.outDirectoryCount > 0) {
            TiffBitmapFactory.decodeFile(source, options);
            int h = options.outHeight;
            int w = options.outWidth;
            if (w > min || h > 100) {
                final int halfW = w / 2;
                final int halfH = h / 2;
                int inSampleSize = 1;
                // The sample size doubles while both halved sides, divided by it, stay above their
                // limits: 2000x1500 gives halves 1000 and 750, then 1 becomes 2 (1000>300,
                // 750>100), then 4 (500>300, 375>100), and stops since 250 is not above 300, so
                // decoding uses 4.
                while ((halfW / inSampleSize) > min && (halfH / inSampleSize) > 100) {
                    inSampleSize *= 2;
                }
                options.inSampleSize = inSampleSize;
            }
            return TiffBitmapFactory.decodeFile(source, options);
        }
        return null;
    }

    /**
     * Compress and save file.
     *
     * @param filename the filename
     */
    public static void compressBitmapToFile(String filename, String savePath, Bitmap.CompressFormat compressFormat, SaveCallback callback) {
        // The quality value matters only for lossy formats; Android ignores it for PNG.
        int quality = 100;
        try {
            File toSave = new File(savePath);
            if (!toSave.exists()) {
                toSave.createNewFile();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filename);
            if (bitmap == null) {
                // A decode failure is turned into an IOException, so the single catch reports it
                // to the callback as null.
                throw new IOException("cannot decode " + filename);
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePath));
            if (bitmap.compress(compressFormat, quality, bos)) {
                bos.flush();
            }
            bos.close();
            // The decoded bitmap is recycled once written and must not be used afterwards.
            bitmap.recycle();
            callback.onSaved(savePath, filename);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onSaved(null, filename);
        }
    }

    /**
     * 保存为tiff格式文件
     *
     * @param filePath 图片存放路径
     */
    public static void saveTiff(final String filePath, String tiffPath, final SaveCallback callback) {
        // Any old TIFF is deleted first, and an error while creating the file is only printed, not
        // reported.
        File tiff = new File(tiffPath);
        if (tiff.exists()) {
            tiff.delete();
        } else {
            try {
                tiff.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap b = BitmapFactory.decodeFile(filePath);
        TiffSaver.SaveOptions saveOptions = new TiffSaver.SaveOptions();
        CompressionScheme compressionScheme = CompressionScheme.LZW;
        Orientation orientation = Orientation.LEFT_TOP;
        // Short-circuiting skips TiffSaver when decoding fails, and the callback gets tiffPath
        // only when TiffSaver returns true.
        boolean saved = b != null && TiffSaver.saveBitmap(tiffPath, b, saveOptions);
        callback.onSaved(saved ? tiffPath : null, filePath);
    }

    /*
     BMP头部的4字节字段，按小端序写入
     */
    protected static void writeUint32(FileOutputStream fos, long data) throws IOException {
        // Bytes go lowest first: 54 becomes 36 00 00 00, and 0x12345678 becomes 78 56 34 12.
        fos.write(new byte[]{(byte) data, (byte) (data >> 8), (byte) (data >> 16), (byte) (data >> 24)});
    }

    /*
     BMP头部的宽高及分辨率字段，这些字段为4字节，按小端序写入
     */
    protected static void writeInt32(FileOutputStream fos, long value)
            throws IOException {
        // Width, height and resolution share the unsigned writer: a negative int sign-extends into
        // the long, but its low 32 bits are the same two's-complement bytes.
        writeUint32(fos, value);
    }

    /*
     BMP头部的2字节字段，按小端序写入
     */
    protected static void writeUint16(FileOutputStream fos, int value)
            throws IOException {
        // Only the low two bytes are written, lowest first; 24 becomes 18 00.
        fos.write(new byte[]{(byte) value, (byte) (value >> 8)});
    }

}
