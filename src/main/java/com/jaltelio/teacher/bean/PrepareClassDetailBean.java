/*
 * One section of the detail list: a parent index, a parent title, a start time string and its
 * PrepareClassSubDetailBean entries. pid is exposed only as a public field.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class PrepareClassDetailBean implements Serializable {
    public int pid;
    public int pindex;
    public String ptitle; //	父标题
    public String starttime; //	开始时间
    public List<PrepareClassSubDetailBean> sublist;

    public int getPindex() {
        return pindex;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getStarttime() {
        return starttime;
    }

    public List<PrepareClassSubDetailBean> getSublist() {
        return sublist;
    }
}
