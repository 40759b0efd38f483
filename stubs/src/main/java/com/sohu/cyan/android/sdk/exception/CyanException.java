// Stand-in for the CyanSdk error: carries the server's error_msg or the I/O failure message.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public String error_msg;

    public CyanException(String errorMsg) {
        super(errorMsg);
        error_msg = errorMsg;
    }
}
