// Replacement for RxHttp's cache modes (rxhttp is not served).
package rxhttp.wrapper.cahce;

/**
 * Only one mode exists here, while RxHttp's enum also has ONLY_NETWORK and ONLY_CACHE.
 */
public enum CacheMode {
    /** Asks the network first and reads the cached answer only when the request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
