/*
 * Describes an organisation by busname, logo, phone, address and operation-centre ID.
 * getAllAddress returns an empty string when no address is set, and otherwise the AddressBean's
 * joined text.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class JGBean implements Serializable {
    public String busname;
    public String logo;
    public String tel;
    public AddressBean address;
    public int operate_id; //运营中心Id

    public String getAllAddress() {
        if (address == null) {
            return "";
        }
        return address.getAllAddress();
    }

    public String getBusname() {
        return busname;
    }

    public String getLogo() {
        return logo;
    }

    public String getTel() {
        return tel;
    }

    public int getOperate_id() {
        return operate_id;
    }
}
