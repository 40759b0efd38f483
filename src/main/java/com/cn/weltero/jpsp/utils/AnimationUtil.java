/*
 * Finishes an activity and replaces its exit animation with the platform's fade-in and fade-out.
 */
package com.cn.weltero.jpsp.utils;

import android.app.Activity;

/**
 * 页面切换动画
 */
public class AnimationUtil {

    /**
     * 淡出关闭页面
     */
    public static void finishActivityAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
