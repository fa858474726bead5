/*
 * Holds one course package's summary as public int and String fields with read-only getters. Being
 * Serializable, a whole instance can go through Java serialization, and it is the type
 * PrepareGroupDetail20211129Bean parses its package object into.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * 课程分组信息
 */
public class PrepareCourseDetailBean implements Serializable {

    public int package_id;
    public int group_id;
    public int bk_cw;
    public int cw_total;
    public int auth_status;
    public int minage;
    public int maxage;
    public String packagename;
    public String cover_img;

    public int getPackage_id() {
        return package_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getBk_cw() {
        return bk_cw;
    }

    public int getCw_total() {
        return cw_total;
    }

    public int getAuth_status() {
        return auth_status;
    }

    /**
     * minage and maxage are returned as stored, and nothing here checks that minage is not above
     * maxage.
     */
    public int getMinage() {
        return minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getCover_img() {
        return cover_img;
    }
}
