/*
 * Static file utilities: size formatting, directory creation, deletion, length lookup and
 * file-name generation. The helpers are independent of each other except for
 * createDefaultFileName, which delegates to createFileName. Results are reported by return value
 * rather than exceptions. Failures become a false result, a zero length or a hint string.
 */
package com.bralerix.exif.diy.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileHelper {

    /**
     * 格式化文件大小
     *
     * @param length 文件实际大小
     * @return 格式化后的文件大小
     */
    public static String formatFileSize(long length) {
        // "#.00" always keeps two decimals, so 500 bytes gives "500.00B" and 1536 gives 1536/1024
        // = 1.5, shown as "1.50KB"; each unit starts at the next power of 1024.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String fileSizeString = "";
        // A zero length yields an empty result instead of "0B", so callers cannot tell zero from a
        // blank display.
        if (length == 0) {
            return fileSizeString;
        }
        if (length < 1024) {
            fileSizeString = decimalFormat.format((double) length) + "B";
        } else if (length < 1048576) {
            fileSizeString = decimalFormat.format((double) length / 1024) + "KB";
        } else if (length < 1073741824L) {
            fileSizeString = decimalFormat.format((double) length / 1048576) + "MB";
        } else {
            fileSizeString = decimalFormat.format((double) length / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 文件夹路径
     * @return 创建结果的提示文字
     */
    public static String makeDirectory(String dirPath) {
        // The outcome is reported only as one of three Chinese hint strings, not a boolean, so
        // callers must compare text to learn what happened; mkdirs also creates any missing parent
        // directories.
        File file = new File(dirPath);
        String hint = "";
        if (!file.exists()) {
            if (file.mkdirs()) {
                hint = "创建文件夹成功";
            } else {
                hint = "创建文件夹失败";
            }
        } else {
            if (file.isFile()) {
                if (file.mkdirs()) {
                    hint = "创建文件夹成功";
                } else {
                    hint = "创建文件夹失败";
                }
            } else {
                hint = "文件夹已存在，无需创建";
            }
        }
        return hint;

    }

    /**
     * 删除已经存在的文件
     *
     * @param path
     * @return true, if delete file
     */
    public static boolean deleteFile(String path) {
        // A null or empty path and a path that does not exist both count as success, so false only
        // means an existing file could not be removed.
        if (TextUtils.isEmpty(path)) return true;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Gets the file length.获取文件大小
     *
     * @param file 文件
     * @return the file length，1k=1024
     */
    public static long getFileLength(File file) {
        // Any failure to open or read the file is swallowed and reported as length 0, the same as
        // a missing file.
        long fileLength = 0;
        try {
            if (file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                fileLength = stream.available();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileLength;
    }

    /**
     * 生成默认的文件名，日期格式为空，由下划线加5位随机数组成
     *
     * @return 文件名
     */
    public static String createDefaultFileName() {
        return createFileName("");
    }

    /**
     * 自定义一个方法，传入一个存入方式，参照SimpleDateFormat
     * 采用格式化后的当前时间+5位随机数来命名
     *
     * @return 文件名
     */
    public static String createFileName(String customedDateFormat) {
        String fileName = "";
        // A null pattern is turned into an empty one before reaching SimpleDateFormat, whose
        // constructor rejects null.
        if (TextUtils.isEmpty(customedDateFormat)) {
            customedDateFormat = "";
        }
        // The fixed Chinese locale keeps the formatted text independent of the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(customedDateFormat, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String dateName = sdf.format(date);
        Random rand = new Random();
        // nextDouble is in [0, 1), so the product truncates to 0..89999 and adding 10000 gives
        // 10000..99999, always five digits; e.g. 0.5 gives 45000 + 10000 = 55000.
        int randomNumber = (int) (rand.nextDouble() * 90000) + 10000;
        // With pattern "HHmmss" at 14:03:07 and random 55000 the name is "140307_55000"; two calls
        // in the same formatted time unit collide only if their random numbers match, so names are
        // likely but not guaranteed to be distinct.
        fileName = dateName + "_" + randomNumber;
        return fileName;
    }

}
