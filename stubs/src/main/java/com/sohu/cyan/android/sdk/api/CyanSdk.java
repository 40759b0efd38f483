// Stand-in for the CyanSdk comment client: calls the stand-in server's /cyan endpoints, answers on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CyanSdk {
    public enum CommentActionType { DING }

    private static String serviceUrl;
    private static CyanSdk instance;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String isvUserId = "";

    /**
     * Unlike the Changyan SDK, which registers with an app id and key, this stub takes only the
     * base URL that request appends each path to, and ignores the context.
     */
    public static void register(Context context, String url) {
        serviceUrl = url;
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public void setAccountInfo(String isvUserId, String nickname, String imgUrl) {
        this.isvUserId = isvUserId == null ? "" : isvUserId;
    }

    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String categoryId, int pageSize,
                          int hotSize, String orderBy, String scope, int subSize, int depth,
                          CyanRequestListener<TopicLoadResp> listener) {
        // Only source id, url, title and page size reach the server; category, hot size, order,
        // scope, sub size and depth are accepted for the SDK's signature but dropped.
        request("GET", "/topic/load?source_id=" + enc(topicSourceId) + "&url=" + enc(topicUrl) + "&title=" + enc(topicTitle)
                + "&page_size=" + pageSize, TopicLoadResp.class, listener);
    }

    public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String scope, int subSize,
                                 int depth, CyanRequestListener<TopicCommentsResp> listener) {
        // orderBy, scope, subSize and depth are dropped here too, so paging is the only control
        // the server sees.
        request("GET", "/topic/comments?topic_id=" + topicId + "&page_size=" + pageSize + "&page_no=" + pageNo,
                TopicCommentsResp.class, listener);
    }

    public void getCommentReplies(long topicId, long commentId, int pageSize, int pageNo,
                                  CyanRequestListener<TopicCommentsResp> listener) {
        request("GET", "/comment/replies?topic_id=" + topicId + "&comment_id=" + commentId + "&page_size=" + pageSize
                + "&page_no=" + pageNo, TopicCommentsResp.class, listener);
    }

    public void commentAction(long topicId, long commentId, CommentActionType type,
                              CyanRequestListener<CommentActionResp> listener) throws CyanException {
        request("POST", "/comment/action?topic_id=" + topicId + "&comment_id=" + commentId + "&action="
                + type.name().toLowerCase() + "&user_id=" + enc(isvUserId), CommentActionResp.class, listener);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> void request(final String method, final String path, final Class<T> type,
                             final CyanRequestListener<T> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                CyanException error = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(serviceUrl + path).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    c.setRequestMethod(method);
                    if ("POST".equals(method)) {
                        c.setDoOutput(true);
                        c.setFixedLengthStreamingMode(0);
                        c.getOutputStream().close();
                    }
                    int code = c.getResponseCode();
                    String body = read(code >= 400 ? c.getErrorStream() : c.getInputStream());
                    c.disconnect();
                    if (code >= 400) {
                        error = new CyanException(errorMessage(body, "HTTP " + code));
                    } else {
                        result = gson.fromJson(body, type);
                    }
                } catch (Exception e) {
                    error = new CyanException(String.valueOf(e.getMessage()));
                }
                final T data = result;
                final CyanException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onRequestFailed(failure);
                        } else {
                            listener.onRequestSucceeded(data);
                        }
                    }
                });
            }
        }).start();
    }

    private String errorMessage(String body, String fallback) {
        try {
            Map<?, ?> m = gson.fromJson(body, Map.class);
            if (m != null && m.get("error_msg") != null) {
                return String.valueOf(m.get("error_msg"));
            }
        } catch (RuntimeException notJson) {
            // fall back to the status line
        }
        return fallback;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
