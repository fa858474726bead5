/*
 * Groups one UrlBean per named endpoint. APP.setBaseUrl keeps an instance in memory and stores it
 * as Gson JSON, so renaming a field here changes the JSON key it is written under.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class BaseUrlBean implements Serializable {
    public UrlBean bcourselist;
    public UrlBean bkcourse;
    public UrlBean bkpackage;
    public UrlBean bkpackagelist;
    public UrlBean childreninfo;
    public UrlBean clocksave;
    public UrlBean courseinfo;
    public UrlBean courselist;
    public UrlBean coursewarelist; //课件列表
    public UrlBean datainfo;
    public UrlBean dictlist; //字典批量
    public UrlBean grouplist;
    public UrlBean meminfo;
    public UrlBean operateinfo;
    public UrlBean operatelist;
    public UrlBean packageinfo;
    public UrlBean packagelist;
    public UrlBean pklist;
    public UrlBean reportinfo;
    public UrlBean reportlist;
    public UrlBean reportsave;
    public UrlBean savememinfo;
    public UrlBean successptc;
}
