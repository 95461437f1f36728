/*
 * Posts the package name to api/getVersion and, on the main thread, shows a toast when the
 * server's versionName is newer than the installed one. Network and parse errors end silently.
 * isNewer compares dot-separated segments as integers.
 */
package com.bralerix.exif.diy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bralerix.exif.diy.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 检查更新：服务器上的最新版本比已安装的新时提醒用户
 */
public class CheckVersionUtils {

    public static void checkVersion() {
        Context context = App.getContext();
        RxHttp.postForm("api/getVersion")
                .add("AppId", context.getPackageName())
                .asClass(VersionModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // installedVersion can throw inside this consumer; RxJava then routes the
                    // exception to the error handler below, which ignores it.
                    if (model.code == 200 && model.obj != null && isNewer(model.obj.versionName, installedVersion(context))) {
                        Toast.makeText(context, "发现新版本V" + model.obj.versionName + "，请到应用市场更新", Toast.LENGTH_LONG).show();
                    }
                }, e -> {
                    // 连不上服务器时不提示
                });
    }

    private static String installedVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** 按点分隔的数字逐段比较，如 1.10.0 比 1.9.3 新 */
    static boolean isNewer(String newest, String installed) {
        if (newest == null || installed == null) {
            return false;
        }
        String[] a = newest.split("\\.");
        String[] b = installed.split("\\.");
        // Example: 1.10.0 against 1.9.3 gives 1 equal to 1, then 10 greater than 9, so true.
        // Missing segments count as 0, so 1.2 and 1.2.0 are equal and the result is false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A segment that is not a number throws NumberFormatException, which reaches the
            // caller's error path.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    static class VersionModel {
        int code;
        Obj obj;

        static class Obj {
            String versionName;
        }
    }
}
