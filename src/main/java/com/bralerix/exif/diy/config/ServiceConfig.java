/*
 * Static customer-service switch and contact number, both changeable at runtime.
 */
package com.bralerix.exif.diy.config;

/**
 * 客服配置
 */
public class ServiceConfig {
    public static boolean isCustomerServiceEnabled = true;
    public static String customerServiceQq = "100000001";
}
