/*
 * Supplies a new HttpUtils instance for each call. Its download calls MyApplication.localUrl on
 * the URL before handing it to the normal download.
 */
package com.cn.weltero.jpsp.utils;

import com.cn.weltero.jpsp.app.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载图片用的 HttpUtils
 */
public class ImageDownloadUtils {

    public static HttpUtils getHttpUtils() {
        return new HttpUtils() {
            @Override
            public void download(String url, String target, RequestCallBack<File> callBack) {
                // Only download is overridden; other request methods use the URL unchanged.
                super.download(MyApplication.localUrl(url), target, callBack);
            }
        };
    }
}
