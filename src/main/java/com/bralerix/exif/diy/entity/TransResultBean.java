/*
 * Plain holder pairing two format strings with a list of PictureInfo records; it has no logic of
 * its own.
 */
package com.bralerix.exif.diy.entity;

import java.util.List;

public class TransResultBean {
    private String initFormat;
    private String finalFormat;
    private List<PictureInfo> pictureInfos;

    public String getFinalFormat() {
        return finalFormat;
    }

    public String getInitFormat() {
        return initFormat;
    }

    public List<PictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public void setFinalFormat(String finalFormat) {
        this.finalFormat = finalFormat;
    }

    public void setInitFormat(String initFormat) {
        this.initFormat = initFormat;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getPictureInfos.
     */
    public void setPictureInfos(List<PictureInfo> pictureInfos) {
        this.pictureInfos = pictureInfos;
    }
}
