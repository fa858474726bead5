/*
 * Points to an audio file by its src string, with a filedtime string beside it; both are returned
 * unchanged.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PrepareClassAudioBean implements Serializable {
    public String src;
    public String filedtime;

    public String getFiledtime() {
        return filedtime;
    }

    public String getSrc() {
        return src;
    }
}
