/*
 * Application subclass that publishes itself as the static instance in onCreate, creates the cache
 * conversion folder and sets up the HTTP client. Other classes get a Context through getContext(),
 * which returns null until onCreate has run. The album and picture folders are created again on
 * every call.
 */
package com.bralerix.exif.diy;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.bralerix.exif.diy.util.RxHttpInitializer;

import java.io.File;

public class App extends Application {

    public static App instance;

    /** 格式转换的输出目录 */
    public String cachePath;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cachePath = makeDir(new File(getCacheDir(), "transform"));
        RxHttpInitializer.initRxHttp(this);
    }

    /** 裁剪、压缩后的图片保存到相册目录 */
    public String getSavePath() {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ExifDIY"));
    }

    /** 涂鸦、马赛克后的图片目录 */
    public String getImagePath() {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExifDIY"));
    }

    private static String makeDir(File dir) {
        // mkdirs returns false when the folder already exists or cannot be made; the result is
        // ignored, so the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
