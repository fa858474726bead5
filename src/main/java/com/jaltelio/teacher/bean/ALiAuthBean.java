/*
 * Holds a video ID with its upload address and upload auth strings, each kept in a capitalised
 * public field and returned unchanged by its getter.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class ALiAuthBean implements Serializable {
    public String VideoId;
    public String VideoUploadAddress;
    public String VideoUploadAuth;

    public String getVideoId() {
        return VideoId;
    }

    public String getVideoUploadAddress() {
        return VideoUploadAddress;
    }

    public String getVideoUploadAuth() {
        return VideoUploadAuth;
    }
}
