/*
 * Groups Picture objects under one folder path and lets the group pass between Android components
 * as a Parcelable. Callers create an album, set its path, then add pictures; contains finds an
 * existing album by exact path so pictures can be gathered per folder.
 */
package com.bralerix.exif.diy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album implements Parcelable {

    private final ArrayList<Picture> pictures;
    private String path;

    public Album() {
        this.pictures = new ArrayList<>();
    }

    /**
     * Linear exact-match search that returns null when no album matches; every album in the list
     * needs a non-null path.
     */
    public static Album contains(ArrayList<Album> albums, String path) {
        for (Album album : albums) {
            if (album.path.equals(path)) {
                return album;
            }
        }
        return null;
    }

    public void addPicture(Picture picture) {
        if (picture != null) {
            pictures.add(picture);
        }
    }

    /**
     * Returns the text after the last slash, e.g. "/sdcard/DCIM/Camera" gives "Camera"; a path
     * with no slash comes back whole because -1 + 1 is 0.
     */
    public String getName() {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public String getSize() {
        return "" + pictures.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeTypedList(this.pictures);
    }

    protected Album(Parcel in) {
        this.path = in.readString();
        this.pictures = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
