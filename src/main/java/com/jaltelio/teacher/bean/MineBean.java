/*
 * Aggregates a user's info with counts of classes, certificates, scheduled courses and packages, a
 * contact phone, and organisation details as a JGBean. The counts are ints, so an unset count
 * reads as 0 rather than null.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class MineBean implements Serializable {
    public UserInfoBean user;
    public int sp_count; //班级数
    public int cswp_count; //个人证书数
    public int tspc_count; //排课数
    public int pkgp_count; //套餐数
    public String kf_400; //电话
    public JGBean operate_info;


    public int getCswp_count() {
        return cswp_count;
    }

    public String getKf_400() {
        return kf_400;
    }

    public int getPkgp_count() {
        return pkgp_count;
    }

    public int getSp_count() {
        return sp_count;
    }

    public int getTspc_count() {
        return tspc_count;
    }

    public JGBean getOperate_info() {
        return operate_info;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
