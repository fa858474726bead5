/*
 * Pairs an integer id with a name; both are set by the constructor and only read afterwards.
 */
package com.jaltelio.teacher.bean;

public class DictDataBean {
    public int id;
    public String name;

    public DictDataBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
