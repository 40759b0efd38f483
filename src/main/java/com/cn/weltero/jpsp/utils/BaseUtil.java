/*
 * Looks up the app's own versionName from the package manager. Any failure is logged, and the
 * method returns an empty string instead.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class BaseUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
