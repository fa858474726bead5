/*
 * Models one course or schedule entry that also serves as a multi-type list item. getItemType
 * reports itemType, which is set through the constructor or setItemType and is separate from the
 * type field. The address lookups delegate to the nested AddressBean and return an empty string
 * when it is null. children holds several batches of students checking in at the same time.
 */
package com.jaltelio.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable, MultiItemEntity {
    public AddressBean address;
    public int bgc;
    public String busname;

    public List<StudentBean> children; //同一时间存在多批学生打卡【集合】
    public String coursename;
    public String end_time;
    public String real_name;
    public int have;
    public int id;  //公开课ID
    public String kc_time; //开课时间
    public String logo;
    public String message;
    public String status;
    public String time;
    public String tel;
    public int qdc; //已签到人数
    public int sp_id; //班级ID
    public int spc;   //总人数
    public int spc_id;   //课表ID
    public String sp_name;//班级名称
    public String start_time;
    public int tc; //未上课人数
    public int type;
    public int itemType;
    public String getAllAddress() {

        if (address == null) {
            return "";
        }
        return address.getAllAddress();
    }

    public int getBgc() {
        return bgc;
    }

    public String getBusname() {
        return busname;
    }


    public String getCoursename() {
        return coursename;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getHave() {
        return have;
    }

    public String getTel() {
        return tel;
    }

    public int getId() {
        return id;
    }

    public String getKc_time() {
        return kc_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public int getQdc() {
        return qdc;
    }

    public int getSp_id() {
        return sp_id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public int getSpc() {
        return spc;
    }

    public int getSpc_id() {
        return spc_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public int getTc() {
        return tc;
    }

    /**
     * time and itemType are the only fields with setters, so they can be changed after the object
     * is built.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getReal_name() {
        return real_name;
    }

    public List<StudentBean> getChildren() {
        return children;
    }

    /**
     * A missing address gives "", but an address whose reciver_tel is null gives null, so callers
     * still need a null check.
     */
    public String getReciverTel() {
        if (address == null) {
            return "";
        }
        return address.getReciver_tel();
    }

    public CourseBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Leaves itemType at 0, so the list adapter treats the entry as item type 0 until setItemType
     * is called.
     */
    public CourseBean() {
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTime() {
        return time;
    }
}
