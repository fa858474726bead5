/*
 * One courseware item with an id, a title and a completion status. The status is the only field
 * with a setter, so it can be updated in place after loading.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PrepareClassCourseBean implements Serializable {
    public int id;
    public int bkc_status; //预习完成状態0未完成1完成
    public String title; //课程标题

    public String getTitle() {
        return title;
    }

    public int getBkc_status() {
        return bkc_status;
    }

    public void setBkc_status(int bkc_status) {
        this.bkc_status = bkc_status;
    }

    public int getId() {
        return id;
    }
}
