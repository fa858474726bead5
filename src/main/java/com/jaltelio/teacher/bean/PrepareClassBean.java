/*
 * Describes one preparation package: its group, course name, cover image, answer value, courseware
 * count, and the list of PrepareClassCourseBean items.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class PrepareClassBean implements Serializable {
    public int bk_cw; //答案的值
    public int cwe_count; //课件事例个数
    public List<PrepareClassCourseBean> cwlist;
    public String group_name; //所属
    /**
     * group_id and cover_img have no getters, unlike group_name, so they are exposed only as
     * public fields.
     */
    public String group_id; //所属组Id
    public String cover_img;
    public int id;
    public String packagename; //所属课程

    public int getBk_cw() {
        return bk_cw;
    }

    public int getCwe_count() {
        return cwe_count;
    }

    public List<PrepareClassCourseBean> getCwlist() {
        return cwlist;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getId() {
        return id;
    }

    public String getPackagename() {
        return packagename;
    }
}
