/*
 * Reads a whole file from the app's assets into a string.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 中的文件
 */
public class ReadFromFile {

    /**
     * 以 UTF-8 字符串返回 assets 文件内容，失败返回 ""
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are collected first and decoded once at the end. A multi-byte UTF-8 character
            // split across two 4096-byte reads is therefore not broken.
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of file and may return fewer bytes than the buffer holds,
            // hence writing only len bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
