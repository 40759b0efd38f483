/*
 * Handles sign-in either with phone and password or through QQ, WeChat or Weibo via UMShareAPI.
 * The password path posts the login name, the encoded password and the stored session id. On a
 * "success" code it saves the returned token, user id, nickname and avatar, marks the app as
 * logged in, signs into the comment SDK, and returns the avatar url to the caller before
 * finishing. Third-party sign-in is handed to UmUserinfoListener, which receives this activity.
 */
package com.cn.weltero.jpsp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.LoginData;
import com.cn.weltero.jpsp.listener.UmUserinfoListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.CySDKUtil;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.Utils;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ClearEditText;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录：手机号加密码，或 QQ、微信、微博登录
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the login screen, set to the newest instance in onCreate so other code can
     * reach it.
     */
    public static UserLoginActivity instance;
    private ClearEditText etPhone, etPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        instance = this;
        etPhone = (ClearEditText) findViewById(R.id.et_login_phone);
        etPsw = (ClearEditText) findViewById(R.id.et_login_psw);
        // One listener serves all seven clickable views, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.main_title_back, R.id.btn_login, R.id.tv_login_register, R.id.tv_login_forget,
                R.id.tv_login_qq, R.id.tv_login_weixin, R.id.tv_login_weibo}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, UserRegActivity.class));
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, UserFindPasswordOneActivity.class));
                break;
            case R.id.tv_login_qq:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_login_weixin:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_weibo:
                thirdLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void thirdLogin(SHARE_MEDIA platform) {
        // QQ, WeChat and Weibo all go through this same call, differing only in the platform
        // constant.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UmUserinfoListener(this));
    }

    private void login() {
        RequestParams params = new RequestParams();
        // The login name is trimmed before sending, so stray spaces around the phone number are
        // dropped.
        params.addBodyParameter("loginname", etPhone.getText().toString().trim());
        try {
            // If encoding throws, the stack trace is printed and the request still goes out,
            // without a passwd parameter.
            params.addBodyParameter("passwd", Utils.encryptBASE64(etPsw.getText().toString().trim().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Session id is read from preferences under "sessionid", defaulting to an empty string.
        params.addBodyParameter("session_id", (String) SharePreferences.get(this, "sessionid", ""));
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/dologin.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                LoginData loginResult = new Gson().fromJson(result, LoginData.class);
                // Any code other than "success", including a missing one, shows the server's
                // message and keeps the screen open.
                if (!"success".equals(loginResult.getCode())) {
                    Toast.makeText(activity, loginResult.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginData.Data data = loginResult.getData();
                SharePreferences.setToken(activity, data.getToken());
                SharePreferences.setUserId(activity, data.getUid());
                // The nickname is stored both as the phone and as the display name.
                SharePreferences.setPhone(activity, data.getNickname());
                SharePreferences.setTheName(activity, data.getNickname());
                SharePreferences.setUserHeadUrl(activity, data.getHeadportrait());
                // The saved password is the field text as typed, without the trim applied to the
                // value that was sent.
                SharePreferences.setPassWord(activity, etPsw.getText().toString());
                // isLogin true with weixinLogin false marks this as a password login rather than a
                // WeChat one.
                SharePreferences.setIsLoginApp(activity, "isLogin", true);
                SharePreferences.setIsLoginApp(activity, "weixinLogin", false);
                // Signs into the comment SDK with the same uid, nickname and avatar that were just
                // stored.
                CySDKUtil.ssLogin(activity, data.getUid(), data.getNickname(), data.getHeadportrait());
                Intent intent = new Intent();
                intent.putExtra("userHead", data.getHeadportrait());
                // Result code 0 (the value of RESULT_CANCELED) carries the avatar url back to the
                // caller under "userHead".
                setResult(0, intent);
                finish();
            }

            @Override
            public void getFailContent(String result) {
                // A network or request failure only shows a toast; the form stays filled so the
                // user can retry.
                Toast.makeText(activity, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
