/*
 * Response model for the policy request. toString guards against a null obj, so logging a failed
 * reply prints pageUrl=null instead of throwing.
 */
package com.bralerix.exif.diy.loginAndVip.model;

/**
 * api/getPolicyInfo 的返回：code 为 200 时 obj.pageUrl 是服务器上的政策页面
 */
public class PolicyInfoModel {
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String pageUrl;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }
}
