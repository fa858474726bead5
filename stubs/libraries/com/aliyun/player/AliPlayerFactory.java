package com.aliyun.player;

import android.content.Context;

/**
 * Stand-in for the Aliyun player's factory: makes an AliPlayer, which plays through
 * android.media.MediaPlayer.
 */
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
