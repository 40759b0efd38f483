/*
 * Offers a back button and a logout button. Logging out resets the stored login flags, token and
 * user id, shows a toast and closes the screen.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.view.View;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.ToastFactory;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_setting);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both login flags and the third-party flag are set to false, and the token and
                // user id to empty strings; the news detail screen treats an empty token as logged
                // out and refuses like and collect.
                SharePreferences.setIsLoginApp(activity, "isLogin", false);
                SharePreferences.setIsLoginApp(activity, "weixinLogin", false);
                SharePreferences.setIsThirdLogin(activity, false);
                SharePreferences.setToken(activity, "");
                SharePreferences.setUserId(activity, "");
                ToastFactory.getToast(activity, "已退出登录").show();
                finish();
            }
        });
    }
}
