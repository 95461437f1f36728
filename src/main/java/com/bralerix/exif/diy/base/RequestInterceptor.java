/*
 * OkHttp interceptor that copies each outgoing request with an AppId header holding the package
 * name and passes the copy down the chain. header() replaces any AppId the request already had.
 */
package com.bralerix.exif.diy.base;

import androidx.annotation.NonNull;

import com.bralerix.exif.diy.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上应用的包名，服务器据此区分应用
 */
public class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("AppId", App.getContext().getPackageName())
                .build();
        return chain.proceed(request);
    }
}
