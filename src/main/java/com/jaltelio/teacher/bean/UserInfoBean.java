/*
 * Holds a user's profile and verification data: name, identity and certificate details, education,
 * contact number, coordinates, and province, city and area ids and names. Image fields come in
 * pairs, a plain value and one ending in _url, each with its own getter. getAddress is the only
 * method that computes anything; every other getter returns its field as stored. The address field
 * itself is not returned by getAddress, which builds its text from the three region names instead.
 */
package com.jaltelio.teacher.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable {

    public String real_name;
    public String certificate;
    public String certificate_img_url;
    public String identity_card;
    public int province_id;
    public int city_id;
    public int area_id;
    public String address;
    public String contact_tel;
    public String lperson_cardimg1_url;
    public String lperson_cardimg2_url;
    public float longitude;
    public float latitude;
    public String lperson_cardimg1;
    public String lperson_cardimg2;
    public int sub_step;
    public int sex;
    public int education;
    public String edu_school;
    public int eduage;
    public int edu_major;
    public String certificate_img;
    public String education_img_url;
    public String education_img;
    public String head_img_url;
    public String head_img;
    public String province_name;
    public String city_name;
    public String area_name;

    /**
     * Joins the province, city and area names with single spaces and skips empty ones. When a
     * later name already contains the text built so far, it replaces that text instead of being
     * appended, so a full name is not repeated: province "A" with city "A B" gives "A B", not "A A
     * B". If all three names are empty the result is "".
     */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(province_name)) {
            sb.append(province_name);
        }
        if (!TextUtils.isEmpty(city_name)) {
            String cityName = city_name;
            // An empty builder is contained in any string, so when the province is empty the city
            // replaces the builder rather than being appended after a leading space.
            if (cityName.contains(sb.toString())) {
                sb = new StringBuilder(cityName);
            } else {
                sb.append(" ").append(cityName);
            }
        }
        if (!TextUtils.isEmpty(area_name)) {
            String areaName = area_name;
            // sb may already hold the province and city, e.g. "A B"; an area "C" does not contain
            // that text, so it is appended, giving "A B C".
            if (areaName.contains(sb.toString())) {
                sb = new StringBuilder(areaName);
            } else {
                sb.append(" ").append(areaName);
            }
        }
        return sb.toString();
    }

    public int getArea_id() {
        return area_id;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCertificate_img() {
        return certificate_img;
    }

    public String getCertificate_img_url() {
        return certificate_img_url;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public int getEdu_major() {
        return edu_major;
    }

    public String getEdu_school() {
        return edu_school;
    }

    public int getEduage() {
        return eduage;
    }

    public int getEducation() {
        return education;
    }

    public String getEducation_img() {
        return education_img;
    }

    public String getEducation_img_url() {
        return education_img_url;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public String getLperson_cardimg1() {
        return lperson_cardimg1;
    }

    public String getLperson_cardimg1_url() {
        return lperson_cardimg1_url;
    }

    public String getLperson_cardimg2() {
        return lperson_cardimg2;
    }

    public String getLperson_cardimg2_url() {
        return lperson_cardimg2_url;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public int getSub_step() {
        return sub_step;
    }

}
