/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.jaltelio.teacher.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable{
}
