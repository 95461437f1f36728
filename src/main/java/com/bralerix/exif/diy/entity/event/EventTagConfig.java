/*
 * Groups int constants; each value must stay distinct to mark one event.
 */
package com.bralerix.exif.diy.entity.event;

public interface EventTagConfig {


    int TAG_TEST_SUCCESS = 10000;

    /**
     * 刷新当前用户状态
     */
    int TAG_REFRESH_USER_STATUS = 99999;
}
