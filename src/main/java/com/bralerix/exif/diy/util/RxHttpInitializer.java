package com.bralerix.exif.diy.util;

import android.app.Application;

import com.bralerix.exif.diy.base.RequestInterceptor;
import com.bralerix.exif.diy.base.ResponseInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.i0;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.r;

public class RxHttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initRxHttp(Application context) {
        // Cookies persist in a file under the external cache directory.
        File cookieJarFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okClient = new OkHttpClient.Builder()
                .cookieJar(new rxhttp.j0.d.a(cookieJarFile))    //设置CookieJar
                .connectTimeout(10, TimeUnit.SECONDS)   //连接超时时间设置10秒
                .readTimeout(10, TimeUnit.SECONDS)      //读取超时时间设置10秒
                .writeTimeout(10, TimeUnit.SECONDS)     //写入超时时间设置10秒
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .build();
        r.p(okClient);
        r.s(true, true);
        i0.h(new File(context.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);//缓存
        i0.j("time");

    }

}
