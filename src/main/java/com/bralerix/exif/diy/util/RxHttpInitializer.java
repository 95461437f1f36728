/*
 * Sets up the app-wide RxHttp client at startup: an OkHttpClient with a file-backed cookie store,
 * 10-second timeouts and the request and response interceptors, a base domain from ServerConfig,
 * and a response cache on external storage.
 */
package com.bralerix.exif.diy.util;

import android.app.Application;

import com.bralerix.exif.diy.base.RequestInterceptor;
import com.bralerix.exif.diy.base.ResponseInterceptor;
import com.bralerix.exif.diy.config.ServerConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    /**
     * Must run before any RxHttp request, since the client, domain and cache are set only here.
     */
    public static void initRxHttp(Application context) {
        // Cookies persist in a file under the app's private cache directory.
        File cookieJarFile = new File(context.getCacheDir(), "RxHttpCookie");
        OkHttpClient okClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieJarFile))    //设置CookieJar
                .connectTimeout(10, TimeUnit.SECONDS)   //连接超时时间设置10秒
                .readTimeout(10, TimeUnit.SECONDS)      //读取超时时间设置10秒
                .writeTimeout(10, TimeUnit.SECONDS)     //写入超时时间设置10秒
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .build();
        RxHttp.init(okClient);
        RxHttp.setDebug(true, true);
        RxHttp.setDomain(ServerConfig.getBaseUrl());
        // The cache holds up to 100 * 1000 bytes; in this mode a request goes to the network first
        // and reads the cached copy only when the network request fails.
        RxHttpPlugins.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);//缓存
        // The "time" parameter is left out of the cache key, so requests that differ only in it
        // share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");

    }

}
