/*
 * Holds a single private name field with no accessor methods.
 */
package com.bralerix.exif.diy.entity;

public class TransType {
    private String name;

    public TransType() {

    }
}
