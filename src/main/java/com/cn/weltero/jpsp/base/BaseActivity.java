/*
 * Base for the app's activities: records the screen width and device id in static fields and
 * registers the activity with AppManager for its lifetime.
 */
package com.cn.weltero.jpsp.base;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.cn.weltero.jpsp.app.AppManager;

public class BaseActivity extends FragmentActivity {
    /** 屏幕宽度 */
    public static int width;
    /** 设备 id，第三方登录时上传 */
    public static String DEVICE_ID = "";
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets subclasses' anonymous listeners refer to the activity without writing Outer.this.
        activity = this;
        // Static and rewritten each time any activity is created, so it holds the width from the
        // latest one.
        width = getResources().getDisplayMetrics().widthPixels;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null, so an empty string is stored instead.
        DEVICE_ID = androidId == null ? "" : androidId;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager no longer returns it once it is being torn
        // down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
