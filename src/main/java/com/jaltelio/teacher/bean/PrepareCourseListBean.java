/*
 * Describes one course entry as public fields with getters. type is the only field with a setter,
 * so it is the one value this API lets callers change after the entry is built.
 */
package com.jaltelio.teacher.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PrepareCourseListBean implements Serializable {

    public String title;
    public int id;
    public int course_id;
    public int type;
    public String ber;
    public int bkc_status;
    public int package_id;
    public String packagename;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBer() {
        return ber;
    }

    public int getBkc_status() {
        return bkc_status;
    }

    /**
     * Returns "" when packagename is null or empty, so callers can show or concatenate it without
     * a null check.
     */
    public String getPackagename() {
        return TextUtils.isEmpty(packagename) ? "" : packagename;
    }

    public int getPackage_id() {
        return package_id;
    }
}
