// Replacement for RxHttp's global settings (rxhttp is not served): the response cache.
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Parameters with these names are left out of the cache key. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.clear();
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static Set<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }
}
