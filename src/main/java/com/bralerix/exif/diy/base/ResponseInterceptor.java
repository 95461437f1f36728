/*
 * OkHttp interceptor that turns any non-2xx response into an IOException carrying the status code
 * and URL, so callers handle HTTP errors through their failure path.
 */
package com.bralerix.exif.diy.base;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务器返回 HTTP 错误时按请求失败处理，调用方走失败分支（有缓存时读缓存）
 */
public class ResponseInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            // The body is closed before throwing because the response never reaches a caller that
            // could close it.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + chain.request().url());
        }
        return response;
    }
}
