/*
 * Holds one scheduled session: classroom, student name, class name, a time-range string, teacher
 * name, a remark and an authentication status.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PlanBean implements Serializable {
    public String address; //上课教室
    public String name; //学生姓名
    public String packagename; //班级名称
    public String start_time; //上课时间段： 09:00-11:00
    public String teacher_name;
    /**
     * title has no getter, unlike the other fields, so callers must use the public field.
     */
    public String title;//	备注消息
    public int auth_status; //认证状态 1.认证通过 2.重测 3：补测

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public String getTeacher_name() {
        return teacher_name;
    }
}
