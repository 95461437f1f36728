/*
 * Response model with only a code field. It has no setter, so code stays 0 unless it is filled by
 * reflection, as Gson does.
 */
package com.bralerix.exif.diy.loginAndVip.model;

/**
 * 服务器的回答，code 为 200 表示成功
 */
public class VipConfigModel {
    private int code;

    public int getCode() {
        return code;
    }
}
