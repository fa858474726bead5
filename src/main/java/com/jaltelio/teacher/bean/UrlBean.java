package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * Holds url, param and des strings as public fields, with no accessors.
 */
public class UrlBean implements Serializable {
    public String url;
    public String param;
    public String des;
}
