/*
 * Unchecked exception that carries a numeric code and a message in public fields, both settable
 * after construction; the no-argument constructor leaves the code 0 and the message null.
 */
package com.jaltelio.teacher.http;

public class ApiException extends RuntimeException {

  public int code;
  public String errorMessage;

  public ApiException(int code, String errorMessage) {
    this.code = code;
    this.errorMessage = errorMessage;
  }

  public ApiException() {
  }

  public int getCode() {
    return code;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
