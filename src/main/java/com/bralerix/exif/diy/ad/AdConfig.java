/*
 * Global ad switches; as set, ads are disabled, not enabled and never ready.
 */
package com.bralerix.exif.diy.ad;

/**
 * 广告开关。广告为替身，从不展示：各页面的动作直接执行。
 */
public class AdConfig {
    public static boolean adDisabled = true;
    public static boolean adEnabled = false;
    public static boolean isAdReady = false;
}
