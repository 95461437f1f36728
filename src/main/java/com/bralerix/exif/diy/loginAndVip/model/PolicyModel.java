/*
 * A response holder with a status code, compared against the constants, a message, and a nested
 * object carrying one string, privContent.
 */
package com.bralerix.exif.diy.loginAndVip.model;

public class PolicyModel {
    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
