/*
 * Serializable value object for an image folder: its directory, name, first image and image count,
 * plus an explicit path list for folders not backed by one directory.
 */
package com.vallarex.app.ui.imageSelect;

import java.io.Serializable;
import java.util.List;

/**
 * 图片文件夹：目录、名称、第一张图片、图片数量；"最近照片"这样的文件夹直接带图片路径
 */
public class ImageFloder implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 文件夹路径 */
    private String dir;
    /** 第一张图片的路径 */
    private String firstImagePath;
    /** 文件夹名称 */
    private String name;
    /** 图片数量 */
    private int count;
    /** 不按目录列出的文件夹的图片路径 */
    private List<String> imagePath;

    public String getDir() {
        return dir;
    }

    /** The folder is named after the last part of its path. */
    public void setDir(String dir) {
        this.dir = dir;
        // The name is whatever follows the last slash, so "/sdcard/DCIM/Camera" gives "Camera" and
        // a path with no slash is used whole; setName can replace it afterwards.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }
}
