/*
 * Describes one package entry as public fields. create_time and cwe_ids have no getters, so they
 * are read through the public fields directly. The other values come back from their getters
 * exactly as stored.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class PreparePackageListBean implements Serializable {

    public int bk_cw;
    public int cw_total;
    public String create_time;
    public String packagename;
    public int id;
    public int is_new;
    public int type;
    public int auth_status;
    public String cwe_ids;

    public int getBk_cw() {
        return bk_cw;
    }

    public int getCw_total() {
        return cw_total;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getId() {
        return id;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getType() {
        return type;
    }

    public int getAuth_status() {
        return auth_status;
    }
}
