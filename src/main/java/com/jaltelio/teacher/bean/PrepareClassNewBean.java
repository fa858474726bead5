/*
 * Describes one preparation course: title, cover, a count, the topic total, the id, an is_new flag
 * and its courseware list bean, all read through plain getters.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PrepareClassNewBean implements Serializable {
    public int count;
    public String cover_img; //封面图片
    public int dict_count; //话题总数
    public int id;
    public int is_new; //0老的不能做话题1最新能做话题
    public String title; //课程标题
    public PrepareCourseListBean courseware;

    public String getTitle() {
        return title;
    }
    public int getCount() {
        return count;
    }

    public PrepareCourseListBean getCourseware() {
        return courseware;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getDict_count() {
        return dict_count;
    }

    public int getId() {
        return id;
    }

    public int getIs_new() {
        return is_new;
    }

}
