/*
 * Pairs a title with a list of PrepareCourseListBean entries; the getters return both fields as
 * stored, possibly null.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分组数据
 */
public class PrepareCourseListBaseBean implements Serializable {

    public String title;
    public List<PrepareCourseListBean> list;

    public String getTitle() {
        return title;
    }

    public List<PrepareCourseListBean> getList() {
        return list;
    }
}
