/*
 * Returns the channel name from string resources, so App must already be created.
 */
package com.bralerix.exif.diy.loginAndVip.model;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.R;

public class ChannelIdConfig {

    /** 渠道名 */
    public static String getValue() {
        return App.getContext().getString(R.string.channel_name);
    }
}
