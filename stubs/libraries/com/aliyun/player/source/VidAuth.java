package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player's VidAuth: a video of Aliyun's VOD service by id and play
 * credential. The stand-in player has no VOD service to ask, so it reports such a source as an
 * error.
 */
public class VidAuth {
    private String vid;
    private String playAuth;
    private String region;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
