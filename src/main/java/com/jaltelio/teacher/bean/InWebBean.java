package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * A page for GeneralWebActivity. Type 1 shows the given title and url as they are.
 */
public class InWebBean implements Serializable {
    public String title;
    public String url;
    public int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }
}
