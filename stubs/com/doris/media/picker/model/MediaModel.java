// Replacement for the maker's media picker (com.doris.media.picker is not served): one picked file.
package com.doris.media.picker.model;

public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
