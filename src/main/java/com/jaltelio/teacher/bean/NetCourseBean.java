/*
 * Groups a list of CourseBean entries under a single time string, and exposes both through
 * getters.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class NetCourseBean implements Serializable {
    public String time; //时间
    public List<CourseBean> data;

    public List<CourseBean> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }
}
