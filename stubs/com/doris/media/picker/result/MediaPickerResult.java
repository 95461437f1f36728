// Replacement for the maker's media picker (com.doris.media.picker is not served): the picked files.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {

    private final int requestCode;
    private final ArrayList<String> pathData;

    public MediaPickerResult(int requestCode, ArrayList<String> pathData) {
        this.requestCode = requestCode;
        this.pathData = pathData;
    }

    /** True when at least one file was picked. */
    public boolean isPicker() {
        return !pathData.isEmpty();
    }

    public MediaModel getFirst() {
        return new MediaModel(pathData.get(0));
    }

    public ArrayList<String> getPathData() {
        return pathData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
