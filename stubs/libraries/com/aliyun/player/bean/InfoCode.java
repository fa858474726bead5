package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's info codes: playback started by auto play, the buffered and
 * the current position (in ms, as InfoBean's extra value).
 */
public enum InfoCode {
    AutoPlayStart,
    BufferedPosition,
    CurrentPosition
}
