/*
 * Bundles a package's detail with a title and its course entries, the shape Gson fills from JSON.
 */
package com.jaltelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分组课程信息
 */
public class PrepareGroupDetail20211129Bean implements Serializable {

    /**
     * Gson reads the JSON key "package" into this field, because package is a reserved word in
     * Java and cannot be a field name.
     */
    @SerializedName("package")
    public PrepareCourseDetailBean package_detail;
    public String title;
    public List<PrepareCourseListBean> list;

    public PrepareCourseDetailBean getPackage_detail() {
        return package_detail;
    }

    public String getTitle() {
        return title;
    }

    public List<PrepareCourseListBean> getList() {
        return list;
    }

}
