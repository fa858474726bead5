/*
 * Describes one course package: cover, name, courseware total and answer value, flags for whether
 * it is the new version and whether it is paid, a status, an age range and its
 * PrepareCourseListBean courseware. Every field is public and read through a plain getter.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * bk/courselist  返回的数据JavaBean
 */
public class PrepareClassNew20211129Bean implements Serializable {
    public int bk_cw; //答案的值
    public int cw_total; //课件总数
    public String cover_img;
    public int id;
    public int is_new; //是否为 新版
    public int is_type; //是否 收费
    public String packagename; //所属课程
    public PrepareCourseListBean courseware;
    /**
     * There are three states, so a "done" check must compare with 1; testing for non-zero would
     * also match -1.
     */
    public int bk_status; //课程体验状态状态0未完成，1完成,-1未开始
    public int minage; //最小年龄
    public int maxage; //最大年龄

    public int getCw_total() {
        return cw_total;
    }

    public int getBk_cw() {
        return bk_cw;
    }

    public int getBk_status() {
        return bk_status;
    }

    public PrepareCourseListBean getCourseware() {
        return courseware;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getId() {
        return id;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_type() {
        return is_type;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getMaxage() {
        return maxage;
    }

    public int getMinage() {
        return minage;
    }

}
