package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's ErrorInfo: the message of a playback error.
 */
public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
