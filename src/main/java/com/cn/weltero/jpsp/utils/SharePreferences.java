/*
 * Stores user profile and login values in the private config file, choosing the typed setter from
 * the runtime type of each value. Each named helper calls set or get with a fixed key. Reads must
 * pass a default of the same type the value was stored with, or the typed getter throws. setUserId
 * always stores a String, and setPassWord stores a salted PBKDF2 hash as a Base64 string.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 用户信息等配置的存取，全部保存在 "config" 文件中
 */
public class SharePreferences {
    /**
     * Shared by every key below; channel data lives in a separate file.
     */
    private static final String FILE_NAME = "config";

    /**
     * Each call fetches the preferences object for the one config file, so all methods read and
     * write the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存 (String, Integer, Boolean, Float, Long)
     */
    public static void set(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Integer, Boolean, Float and Long are checked in turn. Everything else, including Double,
        // is stored through toString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString as null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The default's type picks the getter. For example, getUserId with default 0 calls getInt
        // on the stored String and throws ClassCastException.
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Reached for String or null defaults. Any other type fails this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void setToken(Context context, String token) {
        set(context, "token", token);
    }

    /**
     * Returns Object; callers convert it, as MyUtils does with toString.
     */
    public static Object getToken(Context context, Object defaultValue) {
        return get(context, "token", defaultValue);
    }

    public static void setPhone(Context context, String phone) {
        set(context, "phone", phone);
    }

    public static Object getPhone(Context context, Object defaultValue) {
        return get(context, "phone", defaultValue);
    }

    // 用户id 统一按 String 保存（调用处有 int 也有 String）
    public static void setUserId(Context context, Object userId) {
        set(context, "userId", String.valueOf(userId));
    }

    public static Object getUserId(Context context, Object defaultValue) {
        return get(context, "userId", defaultValue);
    }

    public static void setUserHeadUrl(Context context, String url) {
        set(context, "userHeadUrl", url);
    }

    public static Object getUserHeadUrl(Context context, Object defaultValue) {
        return get(context, "userHeadUrl", defaultValue);
    }

    /**
     * The key comes from the caller, so reads must use the same key and a Boolean default.
     */
    public static void setIsLoginApp(Context context, String key, boolean isLogin) {
        set(context, key, isLogin);
    }

    public static Object getIsLoginApp(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void setIsThirdLogin(Context context, boolean isThirdLogin) {
        set(context, "isThirdLogin", isThirdLogin);
    }

    // 不保存密码原文，只保存 "盐:哈希"（PBKDF2，Base64）
    public static void setPassWord(Context context, String passWord) {
        // A fresh 16-byte salt each call makes the stored value differ even for the same password.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // Produces a 256-bit, 32-byte hash after 10000 iterations. Stored as Base64(salt),
            // then ':', then Base64(hash): 24 + 1 + 44 = 69 characters. Checking a password means
            // splitting on ':' and hashing again with the same salt and parameters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(passWord.toCharArray(), salt, 10000, 256)).getEncoded();
            set(context, "passWord", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // Thrown when the platform lacks the PBKDF2 algorithm; nothing is stored in that case.
            throw new IllegalStateException(e);
        }
    }

    public static void setTheName(Context context, String name) {
        set(context, "theName", name);
    }

    public static Object getTheName(Context context, Object defaultValue) {
        return get(context, "theName", defaultValue);
    }

    /**
     * Boxed to Long, so it is read back only with a Long default.
     */
    public static void setTheBirthday(Context context, long birthday) {
        set(context, "theBirthday", birthday);
    }

    public static void setTheCounty(Context context, String county) {
        set(context, "theCounty", county);
    }

    public static void setTheCity(Context context, String city) {
        set(context, "theCity", city);
    }

    public static void setTheProvince(Context context, String province) {
        set(context, "theProvince", province);
    }

    public static void setTheAddress(Context context, String address) {
        set(context, "theAddress", address);
    }

    public static void setTheDuty(Context context, String duty) {
        set(context, "theDuty", duty);
    }

    public static void setTheUnit(Context context, String unit) {
        set(context, "theUnit", unit);
    }

    // 已收藏新闻的 wcmnid，逗号分隔
    public static void setCollectIDs(Context context, String ids) {
        set(context, "collectIDs", ids);
    }

    /**
     * Read with a String default, since setCollectIDs stores a String.
     */
    public static Object getCollectIDs(Context context, Object defaultValue) {
        return get(context, "collectIDs", defaultValue);
    }
}
