/*
 * Shows the user-agreement screen under a title set in initView. The refuse and agree handlers
 * both return RESULT_OK with a boolean isAgree extra (false or true) and close the screen. The
 * back arrow leaves through onBackPressed without setting a result, so the caller gets Android's
 * default cancelled result.
 */
package com.cn.weltero.jpsp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;

/**
 * 用户协议
 */

public class UserHttpDealActivity extends BaseActivity {



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.user_activity_user_http_deal);
		initView();
		initData();

	}

	private void initView() {
		TextView usual_activity_head = (TextView) findViewById(R.id.tv_usual_activity_head);
		usual_activity_head.setText("用户协议");
		ImageView  back = (ImageView) findViewById(R.id.main_title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
	}

	private void initData() {

	}

	/**
	 * 拒绝 按钮监听事件
	 * @param view
	 */
	public void onRefuseClick(View view) {
		//是否同意协议
		Intent intent = new Intent();
		intent.putExtra("isAgree", false);
		// The result code is RESULT_OK for both choices, so the caller has to read isAgree to tell
		// refuse from agree.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 同意 按钮监听事件
	 * @param view
	 */
	public void onAgreeClick(View view) {
		//是否同意协议
		Intent intent = new Intent();
		intent.putExtra("isAgree", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	private void onBackClick() {
		super.onBackPressed();
	}

}
