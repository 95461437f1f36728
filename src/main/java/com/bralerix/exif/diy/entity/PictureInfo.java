/*
 * Holds one photo's file details, camera readings, compression settings and location as a single
 * record that LitePal can store and that Android can pass between components as a Parcelable. Most
 * readings are kept as ready-made strings, while pixel sizes, byte length, compression settings
 * and coordinates are numbers. Callers fill it through the setters; writeToParcel and the Parcel
 * constructor then copy the fields in one fixed order, so the two must always be changed together.
 */
package com.bralerix.exif.diy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport gives the object LitePal's save and query methods, with its private
 * fields mapped to table columns.
 */
public class PictureInfo extends LitePalSupport implements Parcelable {
    private String name;//照片名称
    private String length;//照片
    private String sizeInfo;//尺寸字符串
    /**
     * Pixel dimensions as numbers, kept beside sizeInfo, which holds the size as text; nothing
     * here keeps the two in step.
     */
    private int width;//照片宽
    private int height;//照片高
    private String format;//照片格式
    private String colorModel;//色彩模式
    private String deep;//颜色深度
    private String filePath;//照片路径
    private String ratio;//图片分辨率
    private String camaraType;//相机型号
    private String camaraInfo;//相机参数
    private String speed;//快门速度
    private String apertureValue;//光圈大小
    private String light;//辐射光强
    private String lightModel;//测光模式
    private String exposureProgram;//曝光程序
    private String lightTime;//感光时间
    private String isLightOn;//闪光灯 是否启用
    private String focalLength;//焦距

    /**
     * Byte count as a number, separate from the length string above; each setter writes only its
     * own field.
     */
    private long lengthLong;//照片大小

    private String desPath;
    private String picPath;
    /**
     * The four compress values are stored as given; no setter here checks their range or sign.
     */
    private int compressWidth;
    private int compressHeight;
    private int compressIndex;
    private int compressQltIndex;


    /**
     * photoTime, latitude and longitude stay null and 0.0 until set, so a coordinate of 0.0 looks
     * the same as one never set.
     */
    private String photoTime;
    private double latitude;
    private double longitude;

    /**
     * Leaves every string null and every number zero; apart from the Parcel constructor, only the
     * setters fill it.
     */
    public PictureInfo() {
    }

    public String getApertureValue() {
        return apertureValue;
    }

    public String getCamaraInfo() {
        return camaraInfo;
    }

    public String getCamaraType() {
        return camaraType;
    }

    public String getColorModel() {
        return colorModel;
    }

    public int getCompressHeight() {
        return compressHeight;
    }

    public int getCompressIndex() {
        return compressIndex;
    }

    public int getCompressQltIndex() {
        return compressQltIndex;
    }

    public int getCompressWidth() {
        return compressWidth;
    }

    public String getDeep() {
        return deep;
    }

    public String getDesPath() {
        return desPath;
    }

    public String getExposureProgram() {
        return exposureProgram;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getIsLightOn() {
        return isLightOn;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLength() {
        return length;
    }

    public long getLengthLong() {
        return lengthLong;
    }

    public String getLight() {
        return light;
    }

    public String getLightModel() {
        return lightModel;
    }

    public String getLightTime() {
        return lightTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSizeInfo() {
        return sizeInfo;
    }

    public String getSpeed() {
        return speed;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Like every setter below, stores the value as passed, null included, with no parsing or
     * checks.
     */
    public void setApertureValue(String apertureValue) {
        this.apertureValue = apertureValue;
    }

    public void setCamaraInfo(String camaraInfo) {
        this.camaraInfo = camaraInfo;
    }

    public void setCamaraType(String camaraType) {
        this.camaraType = camaraType;
    }

    public void setColorModel(String colorModel) {
        this.colorModel = colorModel;
    }

    public void setCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
    }

    public void setCompressIndex(int compressIndex) {
        this.compressIndex = compressIndex;
    }

    public void setCompressQltIndex(int compressQltIndex) {
        this.compressQltIndex = compressQltIndex;
    }

    public void setCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public void setDesPath(String desPath) {
        this.desPath = desPath;
    }

    public void setExposureProgram(String exposureProgram) {
        this.exposureProgram = exposureProgram;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsLightOn(String isLightOn) {
        this.isLightOn = isLightOn;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLengthLong(long lengthLong) {
        this.lengthLong = lengthLong;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public void setLightModel(String lightModel) {
        this.lightModel = lightModel;
    }

    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.length);
        dest.writeString(this.sizeInfo);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.format);
        dest.writeString(this.colorModel);
        dest.writeString(this.deep);
        dest.writeString(this.filePath);
        dest.writeString(this.ratio);
        dest.writeString(this.camaraType);
        dest.writeString(this.camaraInfo);
        dest.writeString(this.speed);
        dest.writeString(this.apertureValue);
        dest.writeString(this.light);
        dest.writeString(this.lightModel);
        dest.writeString(this.exposureProgram);
        dest.writeString(this.lightTime);
        dest.writeString(this.isLightOn);
        dest.writeString(this.focalLength);
        dest.writeLong(this.lengthLong);
        dest.writeString(this.desPath);
        dest.writeString(this.picPath);
        dest.writeInt(this.compressWidth);
        dest.writeInt(this.compressHeight);
        dest.writeInt(this.compressIndex);
        dest.writeInt(this.compressQltIndex);
    }

    /**
     * Reads back in exactly the write order; swapping two reads would silently put, for example,
     * the format string into colorModel, and a type mismatch would shift every later value. Only a
     * field written and read at the same position crosses the parcel; any other keeps its default.
     */
    public PictureInfo(Parcel in) {
        this.name = in.readString();
        this.length = in.readString();
        this.sizeInfo = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.format = in.readString();
        this.colorModel = in.readString();
        this.deep = in.readString();
        this.filePath = in.readString();
        this.ratio = in.readString();
        this.camaraType = in.readString();
        this.camaraInfo = in.readString();
        this.speed = in.readString();
        this.apertureValue = in.readString();
        this.light = in.readString();
        this.lightModel = in.readString();
        this.exposureProgram = in.readString();
        this.lightTime = in.readString();
        this.isLightOn = in.readString();
        this.focalLength = in.readString();
        this.lengthLong = in.readLong();
        this.desPath = in.readString();
        this.picPath = in.readString();
        this.compressWidth = in.readInt();
        this.compressHeight = in.readInt();
        this.compressIndex = in.readInt();
        this.compressQltIndex = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild PictureInfo objects and typed arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<PictureInfo> CREATOR = new Parcelable.Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(Parcel source) {
            return new PictureInfo(source);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };
}
