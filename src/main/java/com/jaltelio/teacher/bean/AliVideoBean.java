/*
 * Pairs a playback credential string with an AliVideoMetaBean that holds the video's cover URL and
 * ID.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class AliVideoBean implements Serializable {
    public String PlayAuth;//阿里播放凭证。
    public AliVideoMetaBean VideoMeta;

    public String getPlayAuth() {
        return PlayAuth;
    }

    public AliVideoMetaBean getVideoMeta() {
        return VideoMeta;
    }
}
