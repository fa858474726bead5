/*
 * Image entry with an optional id and an image string. The constructors create it empty, with the
 * image only (id stays null), or with both values.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class ImgBean implements Serializable {
    public String id;
    public String img;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public ImgBean() {
    }

    public ImgBean(String img) {
        this.img = img;
    }

    public ImgBean(String id, String img) {
        this.id = id;
        this.img = img;
    }
}
