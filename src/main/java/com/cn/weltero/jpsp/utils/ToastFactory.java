/*
 * Keeps a single static Toast, cancelling the previous one before creating the next.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只保留一个 Toast：新的提示先取消上一个，不排队弹出
 */
public class ToastFactory {
    private static Toast toast;

    public static Toast getToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static Toast from holding an Activity. Callers must
        // still call show.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        return toast;
    }
}
