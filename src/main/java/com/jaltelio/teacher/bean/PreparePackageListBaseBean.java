/*
 * Pairs a name with a list of PreparePackageListBean entries; the getters return both fields as
 * stored, possibly null.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class PreparePackageListBaseBean implements Serializable {

    public String name;
    public List<PreparePackageListBean> list;

    public String getName() {
        return name;
    }

    public List<PreparePackageListBean> getList() {
        return list;
    }
}
