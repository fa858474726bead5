/*
 * Holds one notification-center entry as public fields: sender name and logo, message and
 * description text, course name and time, a student count, read and status flags, and nested
 * ChatReportBean and StudentBean lists. is_read is the only field with a setter, so it is the one
 * value the getter and setter API lets callers change after the entry is filled.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通知中心
 */
public class ReportBean implements Serializable {

    /**
     * sp_id and label have no getters and are read through the public fields.
     */
    public int id;
    public int sp_id;
    public String sp_name;
    public String logo;
    public String busname;
    public int type;
    public String message;
    public String des;
    public String coursename;
    public String kc_time;
    public int sz_student_count;
    public int bgc;
    public String label;
    public int is_read;
    public int status;
    /**
     * Nothing here creates these lists, so they stay null until something fills them, and the
     * getters return them as they are.
     */
    public List<ChatReportBean> report;
    public List<StudentBean> children;
    public int operate_id;
    public String teacher_img;
    public int qdc;

    public int getId() {
        return id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusname() {
        return busname;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDes() {
        return des;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getKc_time() {
        return kc_time;
    }

    public int getSz_student_count() {
        return sz_student_count;
    }

    public int getBgc() {
        return bgc;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getStatus() {
        return status;
    }

    public List<ChatReportBean> getReport() {
        return report;
    }

    public List<StudentBean> getChildren() {
        return children;
    }

    public int getOperate_id() {
        return operate_id;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public int getQdc() {
        return qdc;
    }
}
