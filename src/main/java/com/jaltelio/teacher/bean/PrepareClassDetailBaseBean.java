/*
 * Top level of a preparation detail. It holds the course title and id, the package key, the next
 * course id, a video URL with its cover, and bk_datas, the list of PrepareClassDetailBean sections
 * that each hold their own sub-items.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class PrepareClassDetailBaseBean implements Serializable {
    public List<PrepareClassDetailBean> bk_datas;
    public String bk_video;
    public String bk_video_cover;
    public int next_courseid; //课程ID/话题ID
    public int pkid; // 课程包主键
    public String title; //课程名称
    public int id;

    public List<PrepareClassDetailBean> getBk_datas() {
        return bk_datas;
    }

    public String getBk_video() {
        return bk_video;
    }

    public String getBk_video_cover() {
        return bk_video_cover;
    }

    public int getId() {
        return id;
    }

    public int getNext_courseid() {
        return next_courseid;
    }

    public int getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }
}
