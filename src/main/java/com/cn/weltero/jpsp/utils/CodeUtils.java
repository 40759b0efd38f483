/*
 * Builds four-character codes from digits and Latin letters. The work goes through a lazily
 * created shared instance.
 */
package com.cn.weltero.jpsp.utils;

import java.util.Random;

/**
 * 生成图形验证码的字符
 */
public class CodeUtils {
    /**
     * 10 digits, 26 lower-case and 26 upper-case letters, 62 characters in all.
     */
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static CodeUtils mCodeUtils;
    private Random mRandom = new Random();

    /**
     * Creates the instance on first call and returns that same object after that.
     */
    public static CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    /**
     * 随机 4 位数字字母
     */
    public String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // nextInt(62) gives an index from 0 to 61, so every character is equally likely.
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }
}
