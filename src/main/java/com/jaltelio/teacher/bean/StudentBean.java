/*
 * Holds one student's id, real name, portrait, sex and integer flag fields. isnew, isno and status
 * have setters, so those values can be changed in place. nickname has no getter and is read only
 * through its public field.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * 学生
 */
public class StudentBean implements Serializable {

    public int sc_id;
    public int isnew;
    public int isno;
    public String head_portrait;
    public String realname;
    public int sex;
    public int status;
    public String nickname;

    public int getSc_id() {
        return sc_id;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIsno() {
        return isno;
    }

    public void setIsno(int isno) {
        this.isno = isno;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getRealname() {
        return realname;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
