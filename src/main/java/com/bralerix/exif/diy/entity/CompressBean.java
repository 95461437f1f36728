package com.bralerix.exif.diy.entity;

/**
 * 压缩选项：名称和大小
 */
public class CompressBean {
    private String name;
    private int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
