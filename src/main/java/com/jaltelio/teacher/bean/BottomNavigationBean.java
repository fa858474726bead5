/*
 * Describes one bottom-navigation tab by resource IDs for its selected icon, unselected icon and
 * label text, plus a showHint flag.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class BottomNavigationBean implements Serializable {
    public int iconSelectResId;
    public int iconUnSelectResId;
    public int textResId;
    public boolean showHint;

    /**
     * This constructor leaves showHint at Java's default of false; only the four-argument
     * constructor can set it to true.
     */
    public BottomNavigationBean(int iconSelectResId, int iconUnSelectResId, int textResId) {
        this.iconSelectResId = iconSelectResId;
        this.iconUnSelectResId = iconUnSelectResId;
        this.textResId = textResId;
    }

    public int getIconSelectResId() {
        return iconSelectResId;
    }

    public int getIconUnSelectResId() {
        return iconUnSelectResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public BottomNavigationBean(int iconSelectResId, int iconUnSelectResId, int textResId, boolean showHint) {
        this.iconSelectResId = iconSelectResId;
        this.iconUnSelectResId = iconUnSelectResId;
        this.textResId = textResId;
        this.showHint = showHint;
    }
}
