// Replacement for RxHttp's request entry (rxhttp is not served): builds requests on an OkHttpClient.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public class RxHttp {

    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static String domain = "";

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs every request and its answer; segmentPrint has no effect on this replacement. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    /** The default domain that relative paths are resolved against. */
    public static void setDomain(String url) {
        domain = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(client, url.contains("://") ? url : domain + url, debug);
    }
}
