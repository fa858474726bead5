/*
 * Describes one image by its src string plus integer w and h values, each returned unchanged by
 * its getter.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PrepareClassImageBean implements Serializable {
    public int h;
    public String src;
    public int w;

    public int getH() {
        return h;
    }

    public String getSrc() {
        return src;
    }

    public int getW() {
        return w;
    }
}
