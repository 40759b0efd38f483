/*
 * Fetches the list of news ids the logged-in user has collected and stores the response's data
 * field under collectIDs.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class MyUtils {

    /**
     * 请求我收藏的新闻 id，存入 SharePreferences
     */
    public static void getCollectNewsID(final Context context) {
        RequestParams params = new RequestParams();
        // With no token stored, the String default makes this send an empty token.
        params.addBodyParameter("token", SharePreferences.getToken(context, "").toString());
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc/news/getMyColWcmids.do?", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // getString throws if data is missing. The exception leaves this callback and
                // nothing is saved.
                SharePreferences.setCollectIDs(context, new JSONObject(result).getString("data"));
            }

            // On failure, the previously stored ids are kept.
            @Override
            public void getFailContent(String result) {
            }
        });
    }
}
