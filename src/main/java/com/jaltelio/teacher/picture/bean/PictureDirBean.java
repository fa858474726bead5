/*
 * Groups pictures under a name given at construction, with the path set separately. addPicture
 * appends to a list that starts empty, and getPictures returns that same list rather than a copy,
 * so changes made through it show up here.
 */
package com.jaltelio.teacher.picture.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片目录：名称、路径和其中的图片
 */
public class PictureDirBean {
    public String name;
    public String path;
    /**
     * Starts empty, so getPictures never returns null.
     */
    public List<PictureBean> pictures = new ArrayList<>();

    public PictureDirBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addPicture(PictureBean picture) {
        pictures.add(picture);
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }
}
