/*
 * Wraps a single UserBean in its user field, read through getUser.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public UserBean user;

    public UserBean getUser() {
        return user;
    }
}
