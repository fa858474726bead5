/*
 * Carries one study-report entry: student and teacher names and pictures, the course name, several
 * float scores, uploaded pictures, rating options, written content, and a voice recording's URL,
 * length and size. Every field is public, and most are read through plain getters. isnew is the
 * only field with a setter, so it is the one meant to change after the object is built. getVoice
 * is the only getter that transforms its value.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天，报告
 */
public class ChatReportBean implements Serializable {
    public int sc_id;
    public String nickname; //sz_nickname
    public String teacher_img; //老师图片
    public String realname;//老师姓名
    public String coursename; //课程名称
    public String head_portrait;//sz_headimg--头像
    public float watchscore;//在线时长
    public String url; //sz_url视频地址
    public float xzscore;//学习效果
    public float showscore;//积分
    public float ldscore;//互动
    public List<ImgBean> piclist; //sys_img_setting.id图片ID，bss_student_study_report的id上传的图片
    public List<RatingBarBean> scoreoptions;
    public String content; //bss_student_study_report id填写的内容
    public int sex; //1 男 2 女
    public float listenscore;//听力表现 sz_listenscore
    public float comprehendscore;//理解表达 sz_comprehendscore
    public String voice_url; //学生语音地址
    public int voice; //学生上传语音时长
    public String voice_size; //语音文件大小
    /**
     * Changed only through setIsnew; the other fields are not updated by any method here.
     */
    public int isnew;

    public float getListenscore() {
        return listenscore;
    }

    public float getComprehendscore() {
        return comprehendscore;
    }

    public List<RatingBarBean> getScoreoptions() {
        return scoreoptions;
    }

    public float getWatchscore() {
        return watchscore;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getContent() {
        return content;
    }

    public List<ImgBean> getPiclist() {
        return piclist;
    }

    public int getSc_id() {
        return sc_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public float getXzscore() {
        return xzscore;
    }

    public float getLdscore() {
        return ldscore;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getVoice_size() {
        return voice_size;
    }

    /**
     * A zero length becomes "" so nothing is shown for a missing recording. Any other value
     * becomes its decimal text, for example 15 gives "15" and -3 gives "-3".
     */
    public String getVoice() {
        if (voice == 0) return "";
        return String.valueOf(voice);
    }

    public String getUrl() {
        return url;
    }

    public int getSex() {
        return sex;
    }

    public String getCoursename() {
        return coursename;
    }

    public float getShowscore() {
        return showscore;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }
}
