/*
 * Connects the app to the Cyan comment SDK. ssLogin passes the current user's id, nickname and
 * avatar to the SDK. getTopic_id asks it for the topic of a document and saves the topic id
 * locally, so later comment calls can read it from SharePreferences.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 畅言评论：同步登录用户，获取文章的话题
 */
public class CySDKUtil {

    public static void ssLogin(Context context, String userId, String nickname, String headImg) {
        // Sets the account on the SDK's shared instance, which the later topic request goes
        // through.
        CyanSdk.getInstance(context).setAccountInfo(userId, nickname, headImg);
    }

    /**
     * 按文章 id 和地址取得（第一次时创建）话题，话题 id 存入 SharePreferences 的 topic_id
     */
    public static void getTopic_id(final Context context, String docId, String docUrl) {
        // The result arrives asynchronously, so the topic id is not yet stored when this method
        // returns.
        CyanSdk.getInstance(context).loadTopic(docId, docUrl, "", "", 1, 0, "indent", "", 0, 0,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        // The value type of topic_id decides which SharePreferences typed setter
                        // is used, and reads must pass a default of that same type.
                        SharePreferences.set(context, "topic_id", data.topic_id);
                    }

                    // A failure is ignored, so any earlier topic_id stays stored.
                    @Override
                    public void onRequestFailed(CyanException e) {
                    }
                });
    }
}
