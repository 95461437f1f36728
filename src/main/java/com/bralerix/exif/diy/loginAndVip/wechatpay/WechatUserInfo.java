/*
 * Holds public string fields errcode, errmsg, openid, nickname and headimgurl, with no behavior.
 */
package com.bralerix.exif.diy.loginAndVip.wechatpay;

public class WechatUserInfo {
    public String errcode;
    public String errmsg;

    public String openid;

    public String nickname;

    public String headimgurl;

}
