/*
 * Holds the access token, openid, refresh token and unionid from a WeChat login exchange, plus
 * errcode. The getters return the values as stored, and nothing here checks errcode before the
 * tokens are read.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * weixin登录
 */
public class WXRequestCodeBean implements Serializable {

    public String access_token;
    public String openid;
    public String refresh_token;
    public String unionid;
    public int errcode; // 微信登录错误码

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }
}
