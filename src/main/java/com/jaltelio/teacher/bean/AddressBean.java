/*
 * Holds an address as separate province, city, area and detail strings plus a phone number, and
 * joins them into one line.
 */
package com.jaltelio.teacher.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String address;
    public String area_id_str;
    public String city_id_str;
    public String province_id_str;
    public String reciver_tel;

    public String getAllAddress() {
        String allAddress = "";
        if (!TextUtils.isEmpty(province_id_str)) {
            allAddress = allAddress + province_id_str;
        }
        if (!TextUtils.isEmpty(city_id_str)) {
            // When province is empty, allAddress is still "" and every string contains "", so city
            // replaces it. Otherwise city replaces the province when it already contains it, for
            // example "Beijing" and "Beijing City" give "Beijing City" rather than "BeijingBeijing
            // City".
            if (city_id_str.contains(allAddress)) {
                allAddress = city_id_str;
            } else {
                allAddress = allAddress + city_id_str;
            }
        }
        if (!TextUtils.isEmpty(area_id_str)) {
            allAddress = allAddress + area_id_str;
        }
        if (!TextUtils.isEmpty(address)) {
            allAddress = allAddress + address;
        }
        return allAddress;
    }

    public String getReciver_tel() {
        return reciver_tel;
    }
}
