/*
 * Groups a named package list, a PlanBean held in learn, and a cover image string; every getter
 * returns its field as stored, with no defaults.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PrepareGroupDetailBean implements Serializable {

    public PreparePackageListBaseBean packagelist;
    public PlanBean learn;
    public String cover_img;

    public PreparePackageListBaseBean getPackagelist() {
        return packagelist;
    }

    public PlanBean getLearn() {
        return learn;
    }

    public String getCover_img() {
        return cover_img;
    }
}
