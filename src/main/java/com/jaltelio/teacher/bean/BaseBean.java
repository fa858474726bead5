package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * The server's reply: code 200 means success, msg says why otherwise, data holds the payload.
 */
public class BaseBean<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
