/*
 * Models a tree of region nodes in which each node's parents list holds its nested nodes. initList
 * copies the nested nodes' names into provinces, level by level, so a name list is ready at every
 * level.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区
 */
public class ProvinceBean implements Serializable {

    public int id;
    public String name;
    public List<ProvinceBean> parents;

    public List<String> provinces;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceBean> getParents() {
        return parents;
    }

    public List<String> getProvinces() {
        return provinces;
    }

    /**
     * Walks the tree depth-first. A node whose parents is null keeps provinces unchanged, e.g.
     * still null, so callers must check it on leaf nodes.
     */
    public void initList() {
        if (parents == null) {
            return;
        }
        provinces = new ArrayList<>();
        for (ProvinceBean provinceBean : parents) {
            provinces.add(provinceBean.getName());
            provinceBean.initList();
        }
    }
}
