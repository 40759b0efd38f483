/*
 * Sets the status bar color and switches its icons between dark and light. Below API 21 the color
 * call does nothing, and below API 23 the icon calls return false without changing anything.
 */
package com.cn.weltero.jpsp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色、状态栏图标深色
 */
public class StatusBarUtil {

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }

    /**
     * Uses the same standard API 23 flag as setMeizuStatusBarDarkIcon; the true or false result
     * reports whether the flag could be applied.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        return setLightStatusBar(activity, darkmode);
    }

    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    // API 23+ 用系统的 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 显示深色图标
    private static boolean setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags, so only the light-status-bar bit changes and the others
        // are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
