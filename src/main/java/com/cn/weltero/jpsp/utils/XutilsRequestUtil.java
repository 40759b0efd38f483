/*
 * Sends HTTP requests through one shared xUtils HttpUtils, resolving the url with
 * MyApplication.localUrl first. The response body string or the failure message goes to the
 * CallBackResponseContent.
 */
package com.cn.weltero.jpsp.utils;

import android.util.Log;

import com.cn.weltero.jpsp.app.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 通过 xUtils 发送请求：有参数时 POST，没有时 GET，结果交给回调
 */
public class XutilsRequestUtil {
    private static final HttpUtils httpUtils = new HttpUtils();

    public static void requestParamsData(String url, CallBackResponseContent callBack) {
        // An empty RequestParams is passed instead of null, so both overloads take the same send
        // path.
        requestParamsData(new RequestParams(), url, callBack);
    }

    public static void requestParamsData(RequestParams params, final String url, final CallBackResponseContent callBack) {
        httpUtils.send(MyApplication.localUrl(url), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Any exception the callback throws while handling the body is logged under
                    // the url and swallowed here.
                    callBack.getResponseContent(responseInfo.result);
                } catch (Exception e) {
                    Log.e("XutilsRequestUtil", url, e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Only the message reaches the callback; the HttpException itself is not passed
                // on.
                callBack.getFailContent(msg);
            }
        });
    }
}
