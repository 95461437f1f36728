/*
 * Empty class with no fields; Response keeps a reference to one.
 */
package com.bralerix.exif.diy.loginAndVip.alipay.net;

public class RequestParams {
}
