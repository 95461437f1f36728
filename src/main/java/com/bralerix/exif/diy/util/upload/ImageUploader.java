/*
 * Singleton that uploads files one after another on a new thread. Each file goes as a multipart
 * "file" part to api/upload, and the "obj" string of each reply is collected. The callback gets
 * the URLs on the main thread in input order, or null if any HTTP status, server code or reply
 * field fails.
 */
package com.bralerix.exif.diy.util.upload;

import android.os.Handler;
import android.os.Looper;

import com.bralerix.exif.diy.config.ServerConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把图片逐张上传到服务器（api/upload），在主线程回报图片的地址，任一张失败时回报 null
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    private final OkHttpClient client = new OkHttpClient();

    public interface UploadCallback {
        void onResult(List<String> urls);
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void uploadImages(List<String> paths, UploadCallback callback) {
        // The list is copied, so later changes by the caller do not affect the uploads.
        List<String> files = new ArrayList<>(paths);
        new Thread(() -> {
            List<String> urls = new ArrayList<>();
            try {
                for (String path : files) {
                    urls.add(upload(new File(path)));
                }
            } catch (IOException | RuntimeException e) {
                urls = null;
            }
            // This effectively final copy is needed for the lambda because urls is reassigned
            // above.
            List<String> result = urls;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }

    private String upload(File file) throws IOException {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(ServerConfig.getBaseUrl() + "api/upload").post(body).build();
        // try-with-resources closes the response and its body on every path, including the throws
        // below.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // HTTP success is not enough: a body code other than 200 also fails, carrying the
            // server's msg.
            if (json.get("code").getAsInt() != 200) {
                throw new IOException(json.get("msg").getAsString());
            }
            return json.get("obj").getAsString();
        }
    }
}
