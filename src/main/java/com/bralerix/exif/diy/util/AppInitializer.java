/*
 * A single call that sets up the UMConfigure analytics SDK for phones with the app context, so App
 * must already exist.
 */
package com.bralerix.exif.diy.util;

import com.bralerix.exif.diy.App;
import com.umeng.commonsdk.UMConfigure;

/**
 * 初始化第三方 SDK（友盟统计）
 */
public class AppInitializer {

    public static void initThirdParty() {
        // appkey 和渠道读取清单里的 UMENG_APPKEY、UMENG_CHANNEL
        UMConfigure.init(App.getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
