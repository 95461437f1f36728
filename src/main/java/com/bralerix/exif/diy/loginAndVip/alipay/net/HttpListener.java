/*
 * Empty interface with no methods; Response stores one as its callback.
 */
package com.bralerix.exif.diy.loginAndVip.alipay.net;

public interface HttpListener {
}
