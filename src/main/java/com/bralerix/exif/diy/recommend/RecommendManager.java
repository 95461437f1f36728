/*
 * Singleton holding the recommend status in memory. start switches it to STATUS_ON with no way
 * back, and queryStatus reports the current value synchronously on the caller's thread.
 */
package com.bralerix.exif.diy.recommend;

/**
 * 推荐：登录后由“我的”页面开启，页面定时查询它的状态
 */
public class RecommendManager {

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    private static final RecommendManager INSTANCE = new RecommendManager();

    private int status = STATUS_OFF;

    public interface StatusCallback {
        void onStatus(int status);
    }

    public static RecommendManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        status = STATUS_ON;
    }

    public void queryStatus(StatusCallback callback) {
        callback.onStatus(status);
    }
}
