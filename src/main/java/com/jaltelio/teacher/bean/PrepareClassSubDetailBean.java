/*
 * One sub-item inside a PrepareClassDetailBean section. It combines data fields (content, audio,
 * images, title, record id, and marked start and end times) with playback state kept on the
 * object: two playing flags, the audio position and the total audio length. getItemType returns
 * type, so type selects the adapter view for each item. index, pindex, title and both time strings
 * have setters, so they can be assigned after the object is built.
 */
package com.jaltelio.teacher.bean;

import c.e.a.util.TimeUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PrepareClassSubDetailBean implements MultiItemEntity, Serializable {
    public PrepareClassAudioBean audio;
    public String content; //句子内容
    public int id; //课堂记录ID
    public List<PrepareClassImageBean> imgs;
    public int index;
    public String record_time; //做标的时间

    public int getIndex() {
        return index;
    }

    public PrepareClassAudioBean getAudio() {
        return audio;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String title;
    public String ent_time; //做标的结束时间

    @Override
    public int getItemType() {
        return type;
    }

    public int type; //子对象内部类型
    /**
     * Read and written through get/setAudioPosition and get/setAudioAllPosition, whose names drop
     * the m prefix.
     */
    public long mAudioPosition; //音频播放时间
    public long mAudioAllPosition; //音频全部时间
    public boolean isPlaying;
    /**
     * Kept apart from isPlaying, each flag with its own accessors; setting one does not change the
     * other.
     */
    public boolean isMediaPlaying;
    public int pindex;

    public int getPindex() {
        return pindex;
    }

    public void setMediaPlaying(boolean mediaPlaying) {
        isMediaPlaying = mediaPlaying;
    }

    public boolean isMediaPlaying() {
        return isMediaPlaying;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPindex(int pindex) {
        this.pindex = pindex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public long getAudioPosition() {
        return mAudioPosition;
    }

    public void setAudioPosition(long audioPosition) {
        mAudioPosition = audioPosition;
    }

    public long getAudioAllPosition() {
        return mAudioAllPosition;
    }

    public void setAudioAllPosition(long audioAllPosition) {
        mAudioAllPosition = audioAllPosition;
    }

    public List<PrepareClassImageBean> getImgs() {
        return imgs;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    /**
     * Converts ent_time through TimeUtils on each call and caches nothing. What a null or badly
     * formed string gives depends on TimeUtils.toMillis.
     */
    public long getEndTime() {
        return TimeUtils.toMillis(ent_time);
    }

    /**
     * Because nothing is cached, a change made through setRecord_time shows up in the next call.
     */
    public long getStartTime() {
        return TimeUtils.toMillis(record_time);
    }

    public String getEnt_time() {
        return ent_time;
    }

    public void setEnt_time(String ent_time) {
        this.ent_time = ent_time;
    }
}
