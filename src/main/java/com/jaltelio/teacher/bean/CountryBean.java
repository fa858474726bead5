/*
 * Holds one string field, returned unchanged by its getter.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class CountryBean implements Serializable {
    public String s;

    public String getS() {
        return s;
    }
}
