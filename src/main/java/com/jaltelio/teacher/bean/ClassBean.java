package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The Javadoc-style getters simply return fields. sp_status and sz_student_count are the values
 * here without special handling.
 */
public class ClassBean implements Serializable {
    public String backcolor;

    public String busname;

    public String end_time;

    public int have;

    /**
     * May be null when the class has no courses. Callers should check before iterating.
     */
    public List<CourseBean> list;

    public String logo;

    public String name;

    public int sp_id;

    public String sp_name;

    /**
     * Has no getter, so it is read straight from the field.
     */
    public int sp_status;

    /**
     * spc and sz_student_count are separate values. Nothing here keeps them consistent.
     */
    public int spc;

    public String start_time;

    public int sz_student_count;

    /**
     * 获取 backcolor
     *
     * @return backcolor
     */
    public String getBackcolor() {
        return this.backcolor;
    }

    /**
     * 获取 busname
     *
     * @return busname
     */
    public String getBusname() {
        return this.busname;
    }

    /**
     * 获取 end_time
     *
     * @return end_time
     */
    public String getEnd_time() {
        return this.end_time;
    }

    /**
     * 获取 have
     *
     * @return have
     */
    public int getHave() {
        return this.have;
    }

    /**
     * 获取 list
     *
     * @return list
     */
    public List<CourseBean> getList() {
        return this.list;
    }

    /**
     * 获取 logo
     *
     * @return logo
     */
    public String getLogo() {
        return this.logo;
    }

    /**
     * 获取 name
     *
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取 sp_id
     *
     * @return sp_id
     */
    public int getSp_id() {
        return this.sp_id;
    }

    /**
     * 获取 sp_name
     *
     * @return sp_name
     */
    public String getSp_name() {
        return this.sp_name;
    }

    /**
     * 获取 spc
     *
     * @return spc
     */
    public int getSpc() {
        return this.spc;
    }

    /**
     * 获取 start_time
     *
     * @return start_time
     */
    public String getStart_time() {
        return this.start_time;
    }

    /**
     * 获取 sz_student_count
     *
     * @return sz_student_count
     */
    public int getSz_student_count() {
        return this.sz_student_count;
    }
}
