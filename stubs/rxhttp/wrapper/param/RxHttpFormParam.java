// Replacement for RxHttp's form request (rxhttp is not served): posts form fields, answers through RxJava.
package rxhttp.wrapper.param;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {

    private final OkHttpClient client;
    private final String url;
    private final boolean debug;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(OkHttpClient client, String url, boolean debug) {
        this.client = client;
        this.url = url;
        this.debug = debug;
    }

    public RxHttpFormParam add(String key, Object value) {
        // A repeated key overwrites the earlier value here, so the form sends it once, whereas
        // RxHttp's form param keeps a list and sends every added pair.
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<>(type));
    }

    /** Runs the request on an IO thread when subscribed. */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> parser.onParse(execute())).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        File cacheFile = cacheFile();
        try {
            Response response = client.newCall(request).execute();
            String body = response.body() == null ? "" : response.body().string();
            if (debug) Log.d("RxHttp", url + " " + params + " -> " + response.code() + " " + body);
            if (cacheFile != null && response.isSuccessful()) writeCache(cacheFile, body);
            return response.newBuilder().body(ResponseBody.create(body, response.body() == null ? null
                    : response.body().contentType())).build();
        } catch (IOException e) {
            if (debug) Log.d("RxHttp", url + " " + params + " failed: " + e);
            if (cacheFile == null || !cacheFile.isFile()) throw e;
            String body = new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                    .message("cache").body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        }
    }

    // The cache key is the url with every parameter that is not excluded.
    private File cacheFile() {
        File dir = RxHttpPlugins.getCacheDir();
        if (dir == null || RxHttpPlugins.getCacheMode() != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return null;
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!RxHttpPlugins.getExcludeCacheKeys().contains(entry.getKey())) {
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // Oldest entries go first once the folder is past its size.
    private static void writeCache(File file, String body) throws IOException {
        File dir = file.getParentFile();
        dir.mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > RxHttpPlugins.getCacheMaxSize(); i++) {
            if (files[i].equals(file)) continue;
            total -= files[i].length();
            files[i].delete();
        }
    }
}
