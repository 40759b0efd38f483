/*
 * Sends the text typed into the feedback box to the server, together with the saved token. It
 * shows the server's message and closes the screen when the server reports success.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.ToastFactory;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * 意见反馈：把输入的内容提交到服务器
 */
public class UserYiJianActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_yijian);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so that the submit listener below can read the box when it is clicked.
        final EditText etYiJian = (EditText) findViewById(R.id.et_yijian);
        findViewById(R.id.btn_yijian_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces or line breaks counts as empty and
                // is rejected below.
                String content = etYiJian.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastFactory.getToast(activity, "请输入反馈内容").show();
                    return;
                }
                RequestParams params = new RequestParams();
                // The token identifies the user to the server; an empty string is passed as the
                // default when none is stored.
                params.addBodyParameter("token", (String) SharePreferences.getToken(activity, ""));
                params.addBodyParameter("content", content);
                // This address is used as written; it does not go through MyApplication.localUrl.
                XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//feedback/addFeedback.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        // Input that is not JSON, or that lacks "msg" or "code", makes JSONObject
                        // throw a JSONException; getResponseContent declares throws Exception, so
                        // the exception is left to the caller.
                        JSONObject obj = new JSONObject(result);
                        // The server's message is shown for every reply, on success or not.
                        ToastFactory.getToast(activity, obj.getString("msg")).show();
                        // Only the code "success" closes the screen; on any other code the typed
                        // text stays so the user can submit again.
                        if ("success".equals(obj.getString("code"))) {
                            finish();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        // A request that fails gets a fixed retry message, and the input is kept.
                        ToastFactory.getToast(activity, "提交失败，请重试").show();
                    }
                });
            }
        });
    }
}
