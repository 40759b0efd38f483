// Stand-in for xUtils' HttpUtils: HttpURLConnection on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT = 10000;

    public HttpUtils() {
    }

    /** POSTs the body parameters form-encoded, or GETs when there are none; the result is the body as UTF-8. */
    @SuppressWarnings("unchecked")
    public <T> void send(final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    if (params != null && params.hasBody()) {
                        byte[] body = params.encodeBody().getBytes("UTF-8");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    if (code >= 400) {
                        conn.disconnect();
                        fail(callBack, code, "HTTP " + code);
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), bytes);
                    conn.disconnect();
                    succeed(callBack, (T) new String(bytes.toByteArray(), "UTF-8"), code);
                } catch (IOException e) {
                    fail(callBack, 0, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /** GETs url into the file target (parent folders created); the result is that File. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    int code = conn.getResponseCode();
                    if (code >= 400) {
                        conn.disconnect();
                        fail(callBack, code, "HTTP " + code);
                        return;
                    }
                    File file = new File(target);
                    File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(conn.getInputStream(), out);
                    } finally {
                        out.close();
                        conn.disconnect();
                    }
                    succeed(callBack, file, code);
                } catch (IOException e) {
                    fail(callBack, 0, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            in.close();
        }
    }

    /**
     * Only onSuccess and onFailure are ever called; the start and progress callbacks that xUtils
     * invokes do not exist in this stub.
     */
    private static <T> void succeed(final RequestCallBack<T> callBack, final T result, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result, code));
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(new HttpException(code, msg), msg);
            }
        });
    }
}
