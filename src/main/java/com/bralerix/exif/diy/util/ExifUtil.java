/*
 * Reads and writes a photo's EXIF tags through ExifInterface and keeps the device MediaStore row
 * in step. readPictureInfo builds a PictureInfo from the file's tags. It falls back to
 * BitmapFactory bounds for the size and turns GPS rationals into signed decimal degrees with
 * parseGpsCoordinate. saveExifInfo goes the other way: it writes the date tags and, when a
 * location is given, GPS rationals from formatGpsCoordinate plus hemisphere refs. It then updates
 * the MediaStore row matched by file path through updateMediaLocation or updateMediaDate before
 * saving the file, and putMediaDate picks the MediaStore date columns by SDK level.
 */
package com.bralerix.exif.diy.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.exif.diy.entity.PictureInfo;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExifUtil {



    /**
     * 格式化经纬度
     */
    public static String formatGpsCoordinate(double latLong) {

        // Converts decimal degrees to the EXIF rational form "deg/1,min/1,sec*10000/10000". For
        // example, 30.5125 becomes "30:30:45" from Location.convert, so seconds 45 become 450000.0
        // and the result is "30/1,30/1,450000.0/10000". The sign is dropped: the hemisphere goes in
        // the reference tags.
        StringBuilder resultBuilder = new StringBuilder();
        String latLongStr = Location.convert(Math.abs(latLong), 2);
        String[] latALL = latLongStr.split(":");
        double v = Double.parseDouble(latALL[2]) * 10000; //秒数乘以10000，与分母10000对应
        // 度/1,分/1,秒*10000/10000
        resultBuilder.append(latALL[0]).append("/1,").append(latALL[1]).append("/1,").append(v).append("/10000");
        return resultBuilder.toString();
    }


    /**
     * 获取图片的宽高信息
     */
    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no bitmap is allocated; decodeFile
        // returns null but fills outWidth and outHeight, which are -1 when the file cannot be
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 读取exif信息
     */
    public static PictureInfo readPictureInfo(String imagePath) {
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setPicPath(imagePath);
        // The info is created before this check, but a missing file returns null instead of it, so
        // callers must handle null.
        File file = new File(imagePath);
        if (!file.exists())
            return null;
        // Any exception inside, including a NumberFormatException from a non-numeric size tag, is
        // caught and printed, and the partly filled info is still returned.
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            String widthString = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String heightString = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            // EXIF sizes are used only when both tags are present and neither is "0"; otherwise
            // the size comes from decoding the image bounds.
            if (!TextUtils.isEmpty(heightString) && !TextUtils.isEmpty(widthString) && !widthString.equals("0")&& !heightString.equals("0")) {
                pictureInfo.setSizeInfo(widthString + " x " + heightString);
                pictureInfo.setWidth(Integer.parseInt(widthString));
                pictureInfo.setHeight(Integer.parseInt(heightString));
            } else {
                // A file BitmapFactory cannot decode yields -1 for both entries, so the size text
                // becomes "-1 x -1".
                int[] sizes = getImageSize(imagePath);
                if (sizes != null && sizes.length == 2) {
                    pictureInfo.setSizeInfo(sizes[0] + " x " + sizes[1]);
                    pictureInfo.setWidth(sizes[0]);
                    pictureInfo.setHeight(sizes[1]);
                }
            }
            pictureInfo.setName(file.getName());
            pictureInfo.setLength(FileHelper.formatFileSize(FileHelper.getFileLength(file)));
            pictureInfo.setLengthLong(FileHelper.getFileLength(file));
            String name = file.getName();
            // The format is the text after the last dot, upper-cased: "IMG_1.jpg" gives "JPG"; a
            // name with no dot gives the whole name, because lastIndexOf returns -1 and the
            // substring starts at 0.
            pictureInfo.setFormat(file.getName().substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase());
            // These tags are stored as raw strings and are null when the tag is absent.
            pictureInfo.setCamaraType(ei.getAttribute(ExifInterface.TAG_MODEL));//拍摄设备型号
            pictureInfo.setCamaraInfo(ei.getAttribute(ExifInterface.TAG_MAKE));//拍摄设备基本信息
            pictureInfo.setSpeed(ei.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            pictureInfo.setApertureValue(ei.getAttribute(ExifInterface.TAG_F_NUMBER));
            pictureInfo.setLight(ei.getAttribute(ExifInterface.TAG_LIGHT_SOURCE));
            pictureInfo.setLightModel(ei.getAttribute(ExifInterface.TAG_EXPOSURE_MODE));
            String exposureProgramStr = ei.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM);
            // A missing tag maps to "未知", "1" to "手动曝光", "3" to "光圈优先", "4" to "快门优先",
            // and every other value to "自动曝光".
            if (exposureProgramStr == null)
                pictureInfo.setExposureProgram("未知");
            else if (exposureProgramStr.equals("1"))
                pictureInfo.setExposureProgram("手动曝光");
            else if (exposureProgramStr.equals("3"))
                pictureInfo.setExposureProgram("光圈优先");
            else if (exposureProgramStr.equals("4"))
                pictureInfo.setExposureProgram("快门优先");
            else
                pictureInfo.setExposureProgram("自动曝光");
            String latitude = ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            // An empty value or "0.0" stores 0. Other values are parsed as rational degree, minute
            // and second triples, negative for the "S" and "W" references.
            if (TextUtils.isEmpty(latitude) || latitude.equals("0.0"))
                pictureInfo.setLatitude(0);
            else
                pictureInfo.setLatitude(parseGpsCoordinate(latitude));
            if (TextUtils.isEmpty(longitude) || longitude.equals("0.0"))
                pictureInfo.setLongitude(0);
            else
                pictureInfo.setLongitude(parseGpsCoordinate(longitude));
            // parseGpsCoordinate returns a non-negative value for unsigned rationals, so the
            // hemisphere sign is applied here from the reference tags; a coordinate stored as 0
            // stays 0.
            if ("S".equals(ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)))
                pictureInfo.setLatitude(-pictureInfo.getLatitude());
            if ("W".equals(ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)))
                pictureInfo.setLongitude(-pictureInfo.getLongitude());
            Log.i("-->", "get  ;latitude  ==" + latitude + " ;longitude  " + longitude);
            Log.i("-->", "转换  ;latitude  ==" + pictureInfo.getLatitude() + " ;longitude  " + pictureInfo.getLongitude());
            // TAG_EXPOSURE_TIME feeds both speed above and lightTime here.
            pictureInfo.setPhotoTime(ei.getAttribute(ExifInterface.TAG_DATETIME));
            pictureInfo.setLightTime(ei.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            pictureInfo.setIsLightOn(ei.getAttribute(ExifInterface.TAG_FLASH));
            pictureInfo.setFocalLength(ei.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureInfo;
    }

    /**
     * Sums comma-separated rationals, each divided by one more power of 60:
     * "30/1,30/1,450000/10000" gives 30 + 30/60 + 45/3600 = 30.5125. A part without "/" throws
     * ArrayIndexOutOfBoundsException, which the catch in readPictureInfo handles.
     */
    private static double parseGpsCoordinate(String value) {
        if (value == null)
            return 0.;
        double multiplier = 1.;
        String[] parts = value.split(",");
        String[] data;
        double result = 0.;
        for (int i = 0; i < parts.length; i++) {
            data = parts[i].split("/");
            double tmp = Double.parseDouble(data[0]) / Double.parseDouble(data[1]);
            result += (tmp / multiplier);
            multiplier *= 60;
        }
        return result;
    }

    /**
     * Epoch milliseconds of an EXIF date "yyyy:MM:dd HH:mm:ss" in local time; null when it is
     * empty or in another form.
     */
    private static Long parseExifDate(String date) {
        if (TextUtils.isEmpty(date))
            return null;
        try {
            // Parsing uses the device default time zone; Locale.US keeps the digits and separators
            // independent of the device language.
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * From API 31 the date goes to DATE_ADDED and DATE_MODIFIED in epoch seconds; below that it
     * goes to DATE_TAKEN in epoch milliseconds. A date that does not parse adds nothing.
     */
    private static void putMediaDate(ContentValues values, String date) {
        Long time = parseExifDate(date);
        if (time != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                // DATE_ADDED and DATE_MODIFIED hold seconds, hence the division of the millisecond
                // time.
                values.put(MediaStore.Files.FileColumns.DATE_ADDED, time / 1000);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
            } else {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
            }
        }
    }

    /**
     * Updates the MediaStore row whose DATA column equals filePath with the date.
     */
    private static void updateMediaDate(Context context, String filePath, String date) {
        Uri uriTarget = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        putMediaDate(values, date);
        // Only rows whose DATA path equals filePath exactly are changed; the returned count is not
        // checked, so no match changes nothing silently.
        contentResolver.update(uriTarget, values, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath});
    }


    /**
     * 修改图片exif信息
     */
    public static boolean saveExifInfo(double latitude, double longitude, String datetime, String path, Context context) {
        // Returns false only on IOException; other exceptions, such as a null datetime at the
        // replace below, propagate to the caller.
        boolean result = true;
        try {
            ExifInterface mExifInterface = new ExifInterface(path);
            // Turns the "yyyy-MM-dd HH:mm:ss" form, as PickerDataUtil.formatTime produces it, into
            // EXIF's "yyyy:MM:dd HH:mm:ss", the form parseExifDate reads back.
            datetime = datetime.replace("-", ":");
            mExifInterface.setAttribute(ExifInterface.TAG_DATETIME, datetime);
            // The digitized and original date tag constants exist in ExifInterface only from API
            // 23.
            if (Build.VERSION.SDK_INT >= 23) {
                mExifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, datetime);
                mExifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, datetime);
            }
            // GPS is written only when both values are nonzero, so a point with exactly 0 latitude
            // or longitude is saved with the date alone.
            if (latitude != 0 && longitude != 0) {
                String latString = formatGpsCoordinate(latitude);
                String lngString = formatGpsCoordinate(longitude);
                mExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lngString);
                mExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latString);
                // formatGpsCoordinate drops the sign, so the hemisphere is kept in these refs;
                // readPictureInfo uses them to restore the sign.
                mExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
                mExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
                Log.i("-->", "dd ;latitude  ==" + latitude + " ;latStr  " + latString);
                Log.i("-->", "dd ;lngStr  ==" + lngString + " ;longitude  " + longitude);
                // The MediaStore row is updated before saveAttributes writes the file, so if that
                // write fails the row keeps the new values while the method returns false.
                updateMediaLocation(context, path, latitude, longitude, datetime);
            } else {
                updateMediaDate(context, path, datetime);
            }

            // setAttribute only changes the in-memory tags; nothing reaches the file until this
            // call.
            mExifInterface.saveAttributes();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Matches the row the same way as updateMediaDate and also stores the decimal degrees in
     * LATITUDE and LONGITUDE.
     */
    private static void updateMediaLocation(Context context, String filePath, double lat, double lng, String date) {
        Uri uriTarget = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        // MediaStore takes signed decimal degrees here, not the EXIF rational form.
        values.put(MediaStore.Images.ImageColumns.LATITUDE, lat);
        values.put(MediaStore.Images.ImageColumns.LONGITUDE, lng);
        putMediaDate(values, date);
        contentResolver.update(uriTarget, values, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath});
    }


}
