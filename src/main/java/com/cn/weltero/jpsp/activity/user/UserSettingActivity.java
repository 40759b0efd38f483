/*
 * Shows the signed-in user's phone number, ID and round avatar, all read from SharePreferences,
 * with a back button that closes the screen.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.UniversalImageLoadTool;

/**
 * 个人信息：头像、昵称和 ID
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_user_setting);
        // The title bar's back view only closes this screen; nothing is saved here.
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_user_name)).setText((String) SharePreferences.getPhone(this, ""));
        ((TextView) findViewById(R.id.tv_user_id)).setText("ID:" + SharePreferences.getUserId(this, ""));
        // The avatar is loaded from the saved head image URL, with R.mipmap.minehead passed as the
        // default image for the round view.
        UniversalImageLoadTool.disCirclePlay((String) SharePreferences.getUserHeadUrl(this, ""),
                (ImageView) findViewById(R.id.iv_user_head), R.mipmap.minehead, this);
    }
}
