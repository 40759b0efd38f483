// Stand-in for the CyanSdk request callback (called on the main thread).
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T data);

    void onRequestFailed(CyanException e);
}
