/*
 * Stores the selected and unselected channel lists as JSON strings in a separate private channel
 * file.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存频道选择情况（已选 / 未选频道的 json）
 */
public class SharedPreferenceUtils {
    /**
     * Kept apart from config, so clearing one file does not touch the other.
     */
    private static final String FILE_NAME = "channel";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setTitleSelect(Context context, String json) {
        sp(context).edit().putString("titleSelect", json).apply();
    }

    public static String getTitleSelect(Context context) {
        // Returns an empty string, not JSON, until something is saved; callers must handle that
        // case.
        return sp(context).getString("titleSelect", "");
    }

    public static void setTitleUnSelect(Context context, String json) {
        sp(context).edit().putString("titleUnSelect", json).apply();
    }

    public static String getTitleUnSelect(Context context) {
        return sp(context).getString("titleUnSelect", "");
    }
}
