/*
 * Carries a video's cover image URL and video ID, the metadata nested inside AliVideoBean.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class AliVideoMetaBean implements Serializable {
    public String CoverURL;//封面地址
    public String VideoId;//视频 ID

    public String getCoverURL() {
        return CoverURL;
    }

    public String getVideoId() {
        return VideoId;
    }
}
