/*
 * Static helpers: a regex check for mobile numbers and Base64 encoding without line breaks.
 */
package com.cn.weltero.jpsp.utils;

import android.util.Base64;

/**
 * 手机号校验、Base64 编码
 */
public class Utils {

    /**
     * 11 位，以 1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() needs the whole string to fit, so exactly 11 digits pass; null gives false.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static String encryptBASE64(byte[] key) throws Exception {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }
}
