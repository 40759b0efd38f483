/*
 * Completes a third-party sign-in by filling in the stored profile and closing the login screens,
 * without setting any layout of its own. onCreate reads token, nickName, headImg and platform from
 * the intent and calls getUserMsg. getUserMsg first marks the app as logged in through a
 * third-party account and then posts the token to the server. The name and avatar come from the
 * server's data when they are non-empty and from the intent values otherwise; a failed request
 * uses the intent values directly. Both paths show a success toast naming the platform, then
 * finish UserLoginActivity and this activity.
 */
package com.cn.weltero.jpsp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.weltero.jpsp.activity.user.UserLoginActivity;
import com.cn.weltero.jpsp.app.AppManager;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class ThirdLoginEmptyActivity2 extends Activity {
    private String nickName,headImg,platform,token;
    private int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra("token");
        nickName = getIntent().getStringExtra("nickName");
        headImg = getIntent().getStringExtra("headImg");
        platform = getIntent().getStringExtra("platform");
        getUserMsg();
    }

    /**获取完整的用户信息*/
    private void getUserMsg() {
        //将当前用户的登录账户置空，并标记为第三方登录
        SharePreferences.set(this,"current_account","");
        // These flags are written before the request, so the user counts as logged in even when
        // the request later fails.
        SharePreferences.setIsLoginApp(this,"isLogin", true);
        SharePreferences.setIsThirdLogin(this, true);
        String url = "http://203.0.113.1/tybuc//comUserManage/ifRepetPhone.do";
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                // success is compared as the string "true". A missing success, data, nickName or
                // headImg key makes getString or getJSONObject throw JSONException out of the
                // callback.
                if(object.getString("success") != null && object.getString("success").equals("true")){
                    JSONObject data = object.getJSONObject("data");
                    //昵称设置 用户没填昵称时
                    String userNickName = data.getString("nickName");
                    // A non-empty server value wins. If the server returns an empty nickName, the
                    // nickname the platform supplied in the intent is stored instead; the avatar
                    // below follows the same rule.
                    if(userNickName != null && !TextUtils.isEmpty(userNickName)) {
                        SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, userNickName);
                    }else{
                        SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                    }
                    //图像设置 用户没填图像时
                    String head = data.getString("headImg");
                    if(head != null && !TextUtils.isEmpty(head)) {
                        SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, head);
                    }else{
                        SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);
                    }
                }else{
                    SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                    SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);
                }
                // Maps the platform key to a display label, ignoring case. An unknown or null
                // platform leaves an empty label, so the toast shows only the success text.
                String plat = "";
                if("qq".equalsIgnoreCase(platform)){
                    plat = "QQ";
                }else if("wechat".equalsIgnoreCase(platform)){
                    plat = "微信";
                }else if("weibo".equalsIgnoreCase(platform)){
                    plat = "微博";
                }
                Toast.makeText(ThirdLoginEmptyActivity2.this, plat + "登录成功", Toast.LENGTH_SHORT).show();
                //第三方登录平台名存入本地
                SharePreferences.set(ThirdLoginEmptyActivity2.this,"thirdLoginName",plat);
                // 关闭登录页和当前页
                AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                finish();
                if(!(MainActivity.class.equals(AppManager.getAppManager().currentActivity().getClass()))){
                }
            }
            @Override
            public void getFailContent(String result) {
                 // A failed request falls back entirely to the nickname and avatar passed in the
                 // intent.
                 SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                 SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);

                String plat = "";
                if("qq".equalsIgnoreCase(platform)){
                    plat = "QQ";
                }else if("wechat".equalsIgnoreCase(platform)){
                    plat = "微信";
                }else if("weibo".equalsIgnoreCase(platform)){
                    plat = "微博";
                }
                Toast.makeText(ThirdLoginEmptyActivity2.this, plat + "登录成功", Toast.LENGTH_SHORT).show();
                // 关闭登录页和当前页
                AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                finish();
                if(!(MainActivity.class.equals(AppManager.getAppManager().currentActivity().getClass()))){
                }
            }
        });

    }

}
