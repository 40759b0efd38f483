/*
 * Runs the forgot-password screen on the registration layout, retitled and with its button
 * relabelled as submit. The get-code button starts a 60-second countdown and posts the phone
 * number to the send-code endpoint. Submit runs vertifiedCode's checks, then MessageAuthentication
 * verifies the SMS code, and only on success calls resetPassword, which sends the Base64 form of
 * the new password. The input fields and the TimeCount in time are shared by these callbacks and
 * are null until initView has run in onCreate.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.StatusBarUtil;
import com.cn.weltero.jpsp.utils.Utils;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ClearEditText;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class UserFindPasswordOneActivity extends BaseActivity implements TextWatcher , View.OnClickListener {
	private EditText mEditNumber;

	private Button mButton;

	private ImageView m_back;
	private ImageView iv_pwd_visible;
	/**
	 * Starts false, so the first tap on the eye icon switches the password field to visible text.
	 */
	boolean pwdIsVisible = false;
	private boolean isPhone = false;
	private EditText et_new_psw;//新密码
	private ClearEditText et_duanxin_number;//短信验证码
	/**
	 * One countdown shared by the get-code button: created in initView, started on each code
	 * request, reset on several error replies, and cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
	 */
	public static UserFindPasswordOneActivity instance;
	private Button bt_getyanzhengma;// 获取手机验证码

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtil.setMiuiStatusBarDarkMode(this, true);
		StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		setContentView(R.layout.user_activity_reg);
		instance = this;
		initView();
	}

	private void initView() {


		TextView textView6= (TextView) findViewById(R.id.textView6);
		textView6.setText("找回密码");

		et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);

		// 60000 ms total with a tick every 1000 ms, which locks the get-code button for about one
		// minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
		bt_getyanzhengma.setOnClickListener(this);
		m_back= (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});

		mButton= (Button) findViewById(R.id.btn_register);
		mButton.setText("提交");
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vertifiedCode();

			}
		});


		mEditNumber = (EditText) findViewById(R.id.et_phone_number);
		mEditNumber.addTextChangedListener(watcher);

		et_new_psw = (EditText) findViewById(R.id.et_psw);
		et_new_psw.setHint("请输入您的新密码");
		iv_pwd_visible = (ImageView) findViewById(R.id.iv_pwd_visible);
		iv_pwd_visible.setOnClickListener(this);
	}

	private void onBackClick() {
		super.onBackPressed();
	}


	public void backClick(View view){
		onBackPressed();
	}
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// 限制11位手机号
			if (s.length() == 12) {
				Toast.makeText(UserFindPasswordOneActivity.this, "手机号不能超过11位", Toast.LENGTH_SHORT).show();

			}
		}
	};

	/**
	 * 验证匹配验证码
	 */
	private void vertifiedCode() {
		// Checks run in a fixed order: phone empty, phone format, SMS code empty, password empty,
		// password length. The first failure shows its toast and stops. For example, a valid phone
		// and code with a 5-character password stop at the minimum-length toast, so
		// MessageAuthentication is reached only when every check passes.
		if (TextUtils.isEmpty(mEditNumber.getText())) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		} else {
			isPhone = Utils.isMobileNO(mEditNumber.getText().toString()
					.trim());
			if (!isPhone) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();

			} else {
				if (TextUtils.isEmpty(et_duanxin_number.getText())) {
					Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_LONG).show();
				} else {

					if (TextUtils.isEmpty(et_new_psw.getText())) {
						Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
					}else if(et_new_psw.length()<6){
						Toast.makeText(this, "密码最少为6位", Toast.LENGTH_SHORT).show();
					}else if(et_new_psw.length()>16){
						Toast.makeText(this, "密码最多为16位", Toast.LENGTH_SHORT).show();
					}else{
						MessageAuthentication();
					}
				}
			}

		}
	}

	/**
	 * Posts the phone and SMS code for checking. The fields are read again inside the callback, so
	 * the values reset there are the ones on screen when the reply arrives.
	 */
	private  void MessageAuthentication(){
		RequestParams params1 = new RequestParams();
		params1.addBodyParameter("loginname",mEditNumber.getText().toString());
		params1.addBodyParameter("identify",et_duanxin_number.getText().toString());
		XutilsRequestUtil.requestParamsData(params1, "http://203.0.113.10/tybuc//userLoginAndRegister/fPwdValiCoad.do", new CallBackResponseContent() {

					public void getResponseContent(String result) throws Exception {
						JSONObject obj=new JSONObject(result);
						// msg is read before code is tested, so a reply without a msg key makes
						// getString throw before either branch runs.
						String msg=obj.getString("msg");
						if (obj.getString("code").equals("success")) {
								// getBytes() with no argument uses the platform default charset
								// before the bytes are Base64-encoded.
								byte[] bt = et_new_psw.getText().toString().trim().getBytes();
								resetPassword(et_duanxin_number.getText().toString(), mEditNumber.getText().toString(), bt);

						} else {
							Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}

					public void getFailContent(String result) {
						Toast.makeText(getBaseContext(), "图形验证失败，请重试！", Toast.LENGTH_SHORT ).show();
					}});
	}

	private void resetPassword(String identify,String phonenum,byte[] bt) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("loginname", phonenum);
		try {
			params.addBodyParameter("password",Utils.encryptBASE64(bt));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("activationCode", identify);
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//login/findPassword.do", new CallBackResponseContent() {

			public void getResponseContent(String result) throws Exception {
				JSONObject obj=new JSONObject(result);
				String msg=obj.getString("msg");
				// Success is decided by whether msg contains the success word, not by a code
				// field; only then does the screen close.
				if (msg.contains("成功")) {
					Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT).show();
						finish();

				} else {
					Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

			public void getFailContent(String result) {
				Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT ).show();
			}});
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Together with onTextChanged, toggles the submit button's clickability around each text
		// change for any field this activity is registered on as a watcher.
		mButton.setClickable(false);
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		mButton.setClickable(true);
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.bt_getyanzhengma:
				// The countdown starts before the request is sent, so the button is locked at
				// once, even if the request later fails.
				time.start();
				RequestParams params1 = new RequestParams();
				params1.addBodyParameter("loginname",mEditNumber.getText().toString());
				params1.addBodyParameter("flag",  "findpwd");
				params1.addBodyParameter("sessionkey", "");
				params1.addBodyParameter("safecode", "");
				XutilsRequestUtil.requestParamsData(params1, "http://203.0.113.10/tybuc//userLoginAndRegister/fPwdSendCoadone.do", new CallBackResponseContent() {

					public void getResponseContent(String result) throws Exception {

						JSONObject obj=new JSONObject(result);

						if (obj.getString("code").equals("success")) {

							Toast.makeText(UserFindPasswordOneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
						} else {
							String msg=obj.getString("msg");
							if(msg.equals("图形验证码输入有误")){
								// Calling onFinish directly restores the button's text and
								// clickability at once, and cancel then stops the remaining ticks
								// from locking it again.
								time.onFinish();
								time.cancel();
							}
							if(msg.equals("请输入图形验证码")){
								time.onFinish();
								time.cancel();
							}
							if(msg.equals("请输入正确邮箱/手机")){
								Toast.makeText(UserFindPasswordOneActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();

								time.onFinish();
								time.cancel();
							}else{
								// Any other message is shown only if it does not contain the
								// character 0.
								if(!msg.contains("0")){
									Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT).show();
								}


							}
						}
					}

					public void getFailContent(String result) {
						Toast.makeText(UserFindPasswordOneActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
						// On a network failure the button is unlocked the same way, so the user
						// can ask for a code again straight away.
						time.onFinish();
						time.cancel();
					}});
				break;
			case R.id.iv_pwd_visible:
				pwdIsVisible = !pwdIsVisible;
				if (pwdIsVisible) {
					iv_pwd_visible.setImageResource(R.mipmap.xgmm_open);
					// Each tap swaps both the icon and the input type, keeping the two in step
					// with pwdIsVisible.
					et_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_pwd_visible.setImageResource(R.mipmap.xgmm_close);
					et_new_psw
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				et_new_psw.setSelection(et_new_psw.getText().toString().length());

				break;


			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from updating the button after the screen is gone.
		time.cancel();
		instance = null;
	}

	/**
	 * An inner, non-static class so that its callbacks can reach bt_getyanzhengma.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			bt_getyanzhengma.setText("重新获取验证码");
			bt_getyanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bt_getyanzhengma.setClickable(false);
			// Integer division truncates, so 59999 ms left shows as 59 seconds.
			bt_getyanzhengma.setText(millisUntilFinished / 1000
					+ "秒后可重新发送");
		}
	}

	
}
