/*
 * Base URL for all requests, taken from the exif.server.url system property when set and otherwise
 * from a fixed default.
 */
package com.bralerix.exif.diy.config;

/**
 * 服务器地址。系统属性 exif.server.url 可以把它指向别的机器（运行和测试时指向本机）。
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return System.getProperty("exif.server.url", "http://203.0.113.10/");
    }
}
