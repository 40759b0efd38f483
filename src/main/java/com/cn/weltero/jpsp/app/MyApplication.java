/*
 * Application start-up: sets up the shared ImageLoader and registers the comment SDK with the
 * configured server. It holds the app instance statically, creates one SQLHelper on demand, and
 * rewrites fixed API hosts to the server_address host.
 */
package com.cn.weltero.jpsp.app;

import android.app.Application;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.db.SQLHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sohu.cyan.android.sdk.api.CyanSdk;

public class MyApplication extends Application {
    private static MyApplication mApp;
    private SQLHelper sqlHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getApp and localUrl read mApp and return null or fail before this
        // runs.
        mApp = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The comment service URL is built from the server_address string resource plus "/cyan".
        CyanSdk.register(this, "http://" + getString(R.string.server_address) + "/cyan");
    }

    public static MyApplication getApp() {
        return mApp;
    }

    /**
     * Lazily created and then reused by callers of getSQLHelper.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(this);
        }
        return sqlHelper;
    }

    /**
     * 接口地址中的固定主机换成 server_address 设置的服务器
     */
    public static String localUrl(String url) {
        return url == null ? null : url.replaceFirst(
                "^http://(203\\.0\\.113\\.1|203\\.0\\.113\\.10|www\\.api-host\\.example|channels\\.example)/",
                "http://" + mApp.getString(R.string.server_address) + "/");
    }
}
