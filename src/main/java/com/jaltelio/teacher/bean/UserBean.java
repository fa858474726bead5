/*
 * getUid returns the uid_code field; the method name differs from the field name.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String uid_code;

    public String getUid() {
        return uid_code;
    }

}
