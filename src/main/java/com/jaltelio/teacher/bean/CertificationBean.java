/*
 * Holds one certification record: a status code, a failure message, record and user IDs, a course
 * name, and sign-up and start times as strings. id and learn_id have no getters and are exposed
 * only as public fields.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class CertificationBean implements Serializable {
    public int auth_status; //0-认证未开始， 1-认证中，2-认证成功，10-认证失败
    public String fail_msg; //失败原因
    public int id; //主键
    public int learn_id; //用户ID
    public String packagename; //课程名称
    public String sign_time; //报名时间
    public String start_time; //开营时间

    public int getAuth_status() {
        return auth_status;
    }

    public String getFail_msg() {
        return fail_msg;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getSign_time() {
        return sign_time;
    }

    public String getStart_time() {
        return start_time;
    }
}
