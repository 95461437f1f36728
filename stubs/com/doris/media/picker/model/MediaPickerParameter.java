// Replacement for the maker's media picker (com.doris.media.picker is not served): what to pick.
package com.doris.media.picker.model;

public class MediaPickerParameter {

    private int max = 1;
    private int requestCode;

    /** The most pictures that one pick hands back. */
    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
