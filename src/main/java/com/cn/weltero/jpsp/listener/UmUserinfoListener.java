/*
 * Handles the result of a third-party authorization. On completion it reads the uid, name and icon
 * URL out of the returned map for QQ, WEIXIN or SINA. It posts them with a platform type code and
 * the device id to the server's third-party login address and parses the JSON reply. A success
 * reply with data goes to processThirdLogin, which stores the token and login flags and then
 * either opens UserRegActivity to bind a phone or saves the profile and finishes the activity with
 * result 1. Errors, cancellations and failed requests only show a toast.
 */
package com.cn.weltero.jpsp.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.weltero.jpsp.activity.user.UserRegActivity;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.CySDKUtil;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class UmUserinfoListener implements UMAuthListener {
    private String token;
    private String platform;
    private String uid;
    private String thirdLoginCode;
    private String nickName;
    private String headImg;
    /**
     * Host activity: context for toasts, preferences and intents, and the one given a result and
     * finished on a direct login.
     */
    private Activity activity;
    Intent intent ;
    /**
     * Platform type code sent to the server: "0" for WEIXIN, "1" for QQ, "2" for SINA.
     */
    private String pidtype;

    public UmUserinfoListener(Activity activity) {
        this.activity = activity;
    }

    public UmUserinfoListener(Activity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override

    public void onComplete(SHARE_MEDIA share_media, int actionType, Map<String, String> map) {

        // All three branches read the same map keys uid, name and iconurl; only the platform label
        // and pidtype differ. The values go into fields, so the asynchronous reply callback below
        // still sees them.
        switch (share_media) {
            case QQ:
                platform = "qq";
                thirdLoginCode = map.get("uid");
                nickName = map.get("name");
                headImg = map.get("iconurl");
                pidtype = "1";
                break;
            case WEIXIN:
                platform = "wechat";
                thirdLoginCode = map.get("uid");
                nickName = map.get("name");
                headImg = map.get("iconurl");
                pidtype = "0";
                break;
            case SINA:
                platform = "weibo";
                thirdLoginCode = map.get("uid");
                nickName = map.get("name");
                headImg = map.get("iconurl");
                pidtype = "2";
                break;
        }



// 传递参数 登陆
        RequestParams params = new RequestParams();
        params.addBodyParameter("thirduid", thirdLoginCode);
        Log.e("thirduid",thirdLoginCode);
        params.addBodyParameter("pidtype", pidtype);
        Log.e("pidtype",pidtype);
        params.addBodyParameter("name", nickName);
        Log.e("name",nickName);
        params.addBodyParameter("url", headImg);
        Log.e("url",headImg);
        params.addBodyParameter("devcode", BaseActivity.DEVICE_ID);
        Log.e("devcode",BaseActivity.DEVICE_ID);

        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/dothirdlogin.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String s) throws Exception {
                // The reply is parsed as JSON with a code string; getString throws when code is
                // absent, and that exception leaves through the throws clause of
                // getResponseContent.
                JSONObject object = new JSONObject(s);
                String code = object.getString("code");
                Log.e("获取第三方登錄的結果",code);
                // A success reply without a data object changes nothing and shows no toast.
                if ("success".equals(code)) {
                    if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        String token = data.getString("token");
                        // A phone of "-1" marks an account with no bound phone; processThirdLogin
                        // uses it to choose the bind path.
                        String phone = data.getString("phone");
                        processThirdLogin(platform, thirdLoginCode, nickName, headImg, token, phone);
                    }

                } else {
                    // The toast is prefixed with the label set in the switch, e.g. "qq登录失败" after
                    // a QQ login.
                    Toast.makeText(activity, platform + "登录失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void getFailContent(String s) {
                Toast.makeText(activity, platform + "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Authorization errors and cancellations never reach the server; they only show a toast.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int actionType, Throwable throwable) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int actionType) {
        Toast.makeText(activity, "登录取消", Toast.LENGTH_SHORT).show();
    }

     /**
      * @param platName 返回登录类型
      * @param userId 第三方登录的用户id
      * @param userName  第三方登录的用户名
      * @param userIcon 用户头像
      * @param userToken 用户的token
      * @param phone 绑定的手机号，"-1"表示未绑定
      */
    private void processThirdLogin(String platName, String userId, String userName, String userIcon, String userToken, String phone) {
        // Token and login flags are written before the phone check, so both paths leave the app
        // marked as logged in.
        SharePreferences.set(activity, "weixinToken", userToken);
        SharePreferences.setIsLoginApp(activity, "weixinLogin", true);
        SharePreferences.setIsLoginApp(activity, "isLogin", true);
        SharePreferences.setToken(activity, userToken);
        if ("-1".equals(phone)) {
            // No bound phone: open UserRegActivity in bind mode with the third-party name and
            // icon; this activity is not finished here.
            Intent intent = new Intent(activity, UserRegActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("userIcon", userIcon);
            intent.putExtra("type", "bind");
            // 绑定结果交给打开登录页的界面（登录页随后关闭）
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        } else {
            //同步到畅言，同步成功与否都继续
            CySDKUtil.ssLogin(activity, userId, userName, userIcon);
            SharePreferences.set(activity, "weixinHead", userIcon);
            SharePreferences.setUserHeadUrl(activity, userIcon);
            SharePreferences.setPhone(activity, userName);
            SharePreferences.setIsLoginApp(activity, "isLogin", true);
            SharePreferences.setIsThirdLogin(activity,true);
            SharePreferences.setToken(activity, userToken);
            // Profile fields are overwritten with empty strings and the birthday with the current
            // time in milliseconds, so values saved for an earlier account are replaced.
            SharePreferences.setTheName(activity,"");
            SharePreferences.setTheBirthday(activity, System.currentTimeMillis());
            SharePreferences.setTheCounty(activity,"");
            SharePreferences.setTheCity(activity,"");
            SharePreferences.setTheProvince(activity,"");
            SharePreferences.setTheAddress(activity,"");
            SharePreferences.setTheDuty(activity,"");
            SharePreferences.setTheUnit(activity,"");
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userIcon", userIcon);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            // Result code 1 with userName and userIcon extras is what the screen that opened this
            // activity receives.
            activity.setResult(1, mIntent);
            activity.finish();
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        }
    }
}
