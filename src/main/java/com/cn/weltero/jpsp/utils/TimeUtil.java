/*
 * Formats a millisecond timestamp string as a date and time in the device's default time zone.
 */
package com.cn.weltero.jpsp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeUtil {

    /**
     * 毫秒时间 -> yyyy-MM-dd HH:mm:ss
     */
    public static String getStrTime_ymd_hms(String millis) {
        // Null or empty input gives an empty string instead of a parse error.
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The text is trimmed first; any other non-numeric input throws NumberFormatException.
        return format.format(new Date(Long.parseLong(millis.trim())));
    }
}
