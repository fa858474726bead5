/*
 * Holds one image's file path, fixed at construction, and a selected flag that starts false until
 * setSelected changes it.
 */
package com.jaltelio.teacher.picture.bean;

/**
 * 一张图片：路径和是否选中
 */
public class PictureBean {
    public String path;
    public boolean selected;

    public PictureBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
