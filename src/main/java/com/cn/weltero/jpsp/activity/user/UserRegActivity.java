/*
 * Runs the phone registration (or, when the launching Intent's "type" extra is "bind", phone
 * binding) screen. The user types a phone number, a graphic captcha and a password, then taps a
 * button that posts the number, captcha and the yzCode session key to request an SMS code and
 * starts a 60-second resend countdown. The register button validates the input locally and shows
 * the progress dialog. It then chains network callbacks: the SMS code check, then the phone repeat
 * check, then either bindPhone or registerPhone. Registration continues into an automatic login
 * that saves the profile to preferences and finishes this screen and UserLoginActivity.instance.
 */
package com.cn.weltero.jpsp.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.LoginBean;
import com.cn.weltero.jpsp.bean.LoginData;
import com.cn.weltero.jpsp.bean.User;
import com.cn.weltero.jpsp.dao.UserDB;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.CodeUtils;
import com.cn.weltero.jpsp.utils.CySDKUtil;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.StatusBarUtil;
import com.cn.weltero.jpsp.utils.UniversalImageLoadTool;
import com.cn.weltero.jpsp.utils.Utils;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ClearEditText;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户注册页面
 */
public class UserRegActivity extends BaseActivity implements OnClickListener {
	// 这是注册部分的用户获取短信验证码的界面
	public static UserRegActivity instance;
	private ImageView iv_huanyizhang;
	/**
	 * Graphic captcha text; it is sent as "safecode" next to yzCode when the SMS code is
	 * requested, and cleared whenever a new captcha image is loaded.
	 */
	private ClearEditText et_yzm;
	private ClearEditText etRegisterNum;

	/**
	 * SMS code the user received; it is sent as "identify" by the code check, bind and register
	 * requests.
	 */
	private ClearEditText et_duanxin_number;

	private ImageView img_yzm;
	private Button bt_getyanzhengma;
	/**
	 * Resend countdown shared by the send-code click handler and its callbacks, which end it early
	 * by calling onFinish then cancel.
	 */
	private TimeCount time;
	private CodeUtils codeUtils;
	/**
	 * Session key the captcha image is loaded with; it must match the key sent with the SMS
	 * request, so both are updated together when the image is refreshed.
	 */
	private String yzCode;
	/**
	 * Request code used when opening UserHttpDealActivity.
	 */
	private int USERHTTPDEAL_REQUEST = 1;
	// 是否是手机号
	private boolean isPhone = false;
	private TextView tvHttpDeal;
	private ImageView m_back;

	private ClearEditText et_psw;//登录密码
	/**
	 * Result of Utils.encryptBASE64 on the trimmed password; it stays "" (or its previous value)
	 * if that call throws, and registerPhone and goToLogin send it as "passwd".
	 */
	private String pwd = "";//加密后密码
	private ImageView iv_pwd_visible;
	/**
	 * Toggled on each tap of iv_pwd_visible to pick the input type of et_psw.
	 */
	boolean pwdIsVisible = false;
	
	/**
	 * One dialog shared by every step of the chain; callbacks check it for null and several
	 * dismiss it only if showing, because any step may end the flow.
	 */
	private ProgressDialog dialog = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
		StatusBarUtil.setMiuiStatusBarDarkMode(this, true);
		StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);
		// 白色状态栏上使用深色图标
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.user_activity_reg);
		// Created before initView so the dialog exists before any click can start a request.
		dialog = getProgressDialog();
		initView();
		initData();
	}

	/**
	 * Builds a spinner dialog the user can cancel; cancelling only hides it and does not stop
	 * requests already sent.
	 */
	private ProgressDialog getProgressDialog(){
		ProgressDialog mypDialog = new ProgressDialog(this);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在登录，请稍候..");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	private void initView() {
		// Static handle set on each creation so goToLogin's callback can finish the current
		// instance.
		instance = this;
		et_yzm = (ClearEditText) findViewById(R.id.et_yzm_number);
		et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);
		img_yzm = (ImageView) findViewById(R.id.img_yzm);
		findViewById(R.id.btn_register).setOnClickListener(this);

		codeUtils = CodeUtils.getInstance();
		// A fresh key is made per screen; the image URL embeds it so the captcha shown belongs to
		// this key.
		yzCode = codeUtils.createCode();
		// 加载图形验证码
		UniversalImageLoadTool
				.disPlay("http://203.0.113.10/tybuc//image/getImage.do?sessionkey="
						+ yzCode, img_yzm, this);
		// 从用户点击获取验证码开始计时，一分钟
		time = new TimeCount(60000, 1000);
		bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
		iv_huanyizhang = (ImageView) findViewById(R.id.iv_huanyizhang);
		iv_huanyizhang.setOnClickListener(this);
		bt_getyanzhengma.setOnClickListener(this);

		etRegisterNum = (ClearEditText) findViewById(R.id.et_phone_number);
		tvHttpDeal = (TextView) findViewById(R.id.tv_read_http_deal);
		//  "点击“下一步”表示同意金牌视频用户协议"
		SpannableString spannableString = new SpannableString(
				"点击“下一步”表示同意金牌视频用户协议");
		// The sentence has 19 characters, so the range 11 to 19 colours and underlines its last
		// eight characters, the agreement name, which is also what the click below opens.
		spannableString.setSpan(new ForegroundColorSpan(Color
		        .parseColor("#3169b3")), 11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), 11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvHttpDeal.setText(spannableString);
		// 返回键
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		tvHttpDeal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegActivity.this,
						UserHttpDealActivity.class);
				startActivityForResult(intent, USERHTTPDEAL_REQUEST);
			}
		});
		
		//监听用户输入手机号位数
		etRegisterNum.addTextChangedListener(watcher);
		
		//密码
		et_psw = (ClearEditText) findViewById(R.id.et_psw);
		// Only warns on length; the watchers never trim or block input.
		et_psw.addTextChangedListener(watcher_psw);
		iv_pwd_visible = (ImageView) findViewById(R.id.iv_pwd_visible);
		iv_pwd_visible.setOnClickListener(this);
	}

	private void onBackClick() {
		super.onBackPressed();
	}
	private boolean isLog;
	private String type,userName,userIcon;
	/**
	 * Reads the launch extras; type decides the title here and the bind or register branch in
	 * validatePhone and verifyPhone, while userName and userIcon are only passed back in
	 * bindPhone's result.
	 */
	private void initData(){
		isLog = getIntent().getBooleanExtra("isLogin", false);
		type = getIntent().getStringExtra("type");
		userName = getIntent().getStringExtra("userName");
		userIcon = getIntent().getStringExtra("userIcon");
		
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		// A null type (extra absent) falls to the register title, since equals is called on the
		// literal.
		if("bind".equals(type)){
			textView6.setText("绑定手机号");
		} else {
			textView6.setText("注册账号");
		}
	}

	/**
	 * 点击返回按钮时执行
	 * 
	 * @param view
	 */

	public void backClick(View view) {
		super.onBackPressed();
	}

	/**
	 * 校验手机号、短信验证码和密码后进行短信验证
	 */
	public void getIdentityNumClick() {

		// Checks run in a fixed order and the first failure shows one toast and stops: empty
		// phone, bad format, then (only with a non-empty SMS code) a phone already in the local
		// user table, then password length; the SMS-code-empty toast comes last because it is the
		// else of the outer check.
		if (TextUtils.isEmpty(etRegisterNum.getText())) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		} else {

			// Stored in isPhone; the trimmed text is checked, but later requests often send the
			// untrimmed text.
			isPhone = Utils.isMobileNO(etRegisterNum.getText().toString()
					.trim());
			if (!isPhone) {
				Toast.makeText(this, "输入号码格式不正确", Toast.LENGTH_LONG).show();
			} else {
				if (!(TextUtils.isEmpty(et_duanxin_number.getText()))) {
					// Local duplicate check against users saved on the device; a match clears the
					// phone field and aborts before any network call.
					List<User> userList = UserDB.findAll(this, "user");
					for(User user :userList){
						if(etRegisterNum.getText().toString().equals(user.getPhonenum())){
							Toast.makeText(this, "该用户已存在", Toast.LENGTH_LONG).show();
							etRegisterNum.setText("");
							return;
						}
					}
					
					//校验密码
					if (TextUtils.isEmpty(et_psw.getText())) {
						Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
						return;
					} else if (et_psw.length() < 6) {
						Toast.makeText(this, "密码最少为6位", Toast.LENGTH_LONG).show();
						return;
					} else if (et_psw.length() > 16) {
						Toast.makeText(this, "密码最多为16位", Toast.LENGTH_LONG).show();
						return;
					} else {
						// Length is checked on the raw text (6 to 16 characters), but the encoded
						// value is made from the trimmed text, so surrounding spaces count toward
						// the limit yet are not sent.
						byte[] bt = et_psw.getText().toString().trim().getBytes();
						try {
							pwd = Utils.encryptBASE64(bt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The dialog stays up across the whole request chain; later callbacks dismiss
					// it.
					if(dialog != null){
						dialog.show();
					}
					// The first network step; everything after it happens in callbacks.
					MessageAuthentication();
				} else {
					Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	//验证手机号唯一性
	private void validatePhone() {
		// Posts the phone to the repeat check and picks the next step from its "code".
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", etRegisterNum.getText().toString());
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//comUserManage/ifRepetPhone.do",new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				String code = obj.getString("code");
				// "success" means the number is free: binding or registering goes ahead.
				if ("success".equals(code)) {
					if("bind".equals(type)){
						bindPhone();
					} else {
						registerPhone();
					}
				} else {
					// When binding, a number that is already taken still continues to bindPhone,
					// since binding attaches an existing phone; only registration stops here with
					// the already-registered toast.
					if("bind".equals(type)){
						bindPhone();
					} else {
						dialog.dismiss();
						Toast.makeText(UserRegActivity.this, "该手机已注册",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void getFailContent(String result) {
				Toast.makeText(getBaseContext(), "图形验证失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 校验密码是否合格
	 */
	private void checkPsw() {
		// Repeats the password rules of getIdentityNumClick, fills pwd, and on success starts the
		// chain through vertifyPhoneRegistered instead of MessageAuthentication.
		if (TextUtils.isEmpty(et_psw.getText())) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			return;
		} else if (et_psw.length() < 6) {
			Toast.makeText(this, "密码最少为6位", Toast.LENGTH_LONG).show();
			return;
		} else if (et_psw.length() > 16) {
			Toast.makeText(this, "密码最多为16位", Toast.LENGTH_LONG).show();
			return;
		} else {
			byte[] bt = et_psw.getText().toString().trim().getBytes();
			try {
				pwd = Utils.encryptBASE64(bt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only when every check above passed, because each failing branch returns.
		vertifyPhoneRegistered();
	}

	//绑定手机
	private void bindPhone() {
		// Binds the phone to the account identified by the token saved under "weixinToken"; if
		// that key is absent the token sent is "".
		final String weixinToken = (String) SharePreferences.get(this, "weixinToken", "");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", etRegisterNum.getText().toString());
		params.addBodyParameter("activationCode", et_duanxin_number.getText().toString());
		// Binding sends an empty password; pwd is not used here.
		params.addBodyParameter("password", "");
		params.addBodyParameter("token", weixinToken);

		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//login/bindphone.do",new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				String msg = obj.getString("msg");

				if (obj.getString("code").equals("success")) {
					Toast.makeText(UserRegActivity.this, "手机绑定成功",
							Toast.LENGTH_SHORT).show();
					// A returned token replaces the stored one; without it the old token is kept.
					if(obj.has("token")){
						SharePreferences.setToken(UserRegActivity.this, obj.getString("token"));
					}
					SharePreferences.set(UserRegActivity.this, "current_account",
							etRegisterNum.getText().toString());
					if(dialog != null){
						dialog.dismiss();
					}
					Bundle bundle = new Bundle();
					bundle.putString("userName", userName);
					bundle.putString("userIcon", userIcon);
					bundle.putString("phone", etRegisterNum.getText().toString());
					Intent mIntent = new Intent();
					mIntent.putExtras(bundle);
					// Result code 1 with the bound phone and the passed-through name and icon lets
					// the caller tell a bind from the login result 0 set in processDataPhone.
					setResult(1, mIntent);
					finish();
					// Also closes the login screen, so the user returns past both screens.
					UserLoginActivity.instance.finish();
				} else {
					dialog.dismiss();
					Toast.makeText(UserRegActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void getFailContent(String result) {
				Toast.makeText(getBaseContext(), "绑定失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	/**
	 * 验证图形验证码
	 */
	private void validationGraphics() {

		// Posts sessionkey and safecode as empty strings; on success it continues to
		// MessageAuthentication, and failure messages containing "0" are not shown.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionkey", "");
		params.addBodyParameter("safecode", "");

		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/validateSafecode.do",new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				if (obj.getString("code").equals("success")) {
					MessageAuthentication();
				} else {
					String msg = obj.getString("msg");
					if(msg.contains("0")){
					} else {
						Toast.makeText(UserRegActivity.this, msg,
							Toast.LENGTH_SHORT).show();
					}
					
				}
			}

			@Override
			public void getFailContent(String result) {
				Toast.makeText(getBaseContext(), "图形验证失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 短信验证
	 */
	private void MessageAuthentication() {

		// Checks the phone and SMS code pair with the server; only a "success" code continues to
		// validatePhone, otherwise the dialog is dismissed and the server message shown.
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname",  etRegisterNum.getText()
				.toString());
		params.addBodyParameter("identify", 
				et_duanxin_number.getText().toString());
		
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/fPwdValiCoad.do",new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				String msg = obj.getString("msg");
				if (obj.getString("code").equals("success")) {
					validatePhone();
				} else {
					dialog.dismiss();
					Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
				}

			}

			@Override
			public void getFailContent(String result) {
				Toast.makeText(getBaseContext(), "图形验证失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_getyanzhengma:
			// The countdown starts before the request is sent, so the button is disabled at once;
			// the callbacks below end it when the send fails.
			time.start();
			RequestParams params = new RequestParams();
			params.addBodyParameter("loginname", 
					etRegisterNum.getText().toString());
			params.addBodyParameter("flag", "register");
			// The captcha key and typed text go together so the server can check the captcha
			// before sending the SMS.
			params.addBodyParameter("sessionkey", yzCode);
			params.addBodyParameter("safecode", et_yzm.getText().toString());
			
			XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/fPwdSendCoadone.do",new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					Log.e("获取验证码", result+"***");
					JSONObject obj = new JSONObject(result);
					if (obj.getString("code").equals("success")) {
						Toast.makeText(UserRegActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					} else {
						String msg = obj.getString("msg");
						// Captcha errors end the countdown without a toast of their own; calling
						// onFinish restores the button and cancel stops further ticks that would
						// disable it again.
						if(msg.equals("图形验证码输入有误")){
							time.onFinish();//倒计时提前结束
							time.cancel();
							
						}
						if(msg.equals("请输入图形验证码")){
							time.onFinish();//倒计时提前结束
							time.cancel();
							
						}
						// Only this case has an else: a message containing "0" is suppressed, any
						// other message is shown, so the two captcha messages above are also shown
						// by this else.
						if(msg.equals("请输入正确邮箱/手机")){
							Toast.makeText(UserRegActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
							time.onFinish();//倒计时提前结束
							time.cancel();
							
						}
						else if(msg.contains("0")){
						} else {
							Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
						
					}
				}

				@Override
				public void getFailContent(String result) {
					Log.e("获取验证码222", result+"***");
					Toast.makeText(UserRegActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
					// A transport failure frees the button at once so the user can retry without
					// waiting 60 seconds.
					time.onFinish();
					time.cancel();
				}
			});
			break;
		case R.id.btn_register:
			getIdentityNumClick();
			break;
		case R.id.iv_huanyizhang:
			// Refreshing the captcha needs a new key, the image for it, and a cleared input,
			// because old text would not match the new image.
			yzCode = codeUtils.createCode();
			UniversalImageLoadTool.disPlay("http://203.0.113.10/tybuc//image/getImage.do?sessionkey="
					+ yzCode, img_yzm, this);
			et_yzm.setText("");
			break;
		case R.id.iv_pwd_visible://显示密码
			// Flips visibility and switches the input type to match; the icon shows the new state.
			pwdIsVisible = !pwdIsVisible;
			if(pwdIsVisible){
				iv_pwd_visible.setImageResource(R.mipmap.xgmm_open);
				et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				iv_pwd_visible.setImageResource(R.mipmap.xgmm_close);
				et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				
			}
			// Changing the input type moves the cursor, so it is put back at the end of the text.
			et_psw.setSelection(et_psw.getText().toString().length());
			break;
		default:
			break;
		}
	}

	/**
	 * Countdown that disables the send button and shows the seconds left; onFinish re-enables it
	 * and is also called directly to end it early.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button whether time ran out or the countdown was ended early.
			bt_getyanzhengma.setText("重新获取验证码");
			bt_getyanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bt_getyanzhengma.setClickable(false);
			// Integer division rounds down, so 59999 ms left shows 59.
			bt_getyanzhengma.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}

	/*
	手机号输入框监听
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires only when the length is exactly 12, so the warning shows once when a twelfth
			// digit is typed, not for longer text pasted in one step.
			if(s.length() == 12){
				Toast.makeText(UserRegActivity.this, "号码不能超过11位", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private TextWatcher watcher_psw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires on every change while the text is over 16 characters.
			if(s.length() > 16){
				Toast.makeText(UserRegActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	
	/**
	 * 验证手机号是否已经注册或者是否存在
	 */
	private void vertifyPhoneRegistered() {
		// Posts the trimmed phone as "name" to the name repeat check; on "success" it reads the
		// stored token and continues to verifyPhone, otherwise it shows the server message.
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", etRegisterNum.getText().toString().trim());
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//comUserManage/ifRepetName.do",new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				String code = obj.getString("code");
				String msg = obj.getString("msg");
				if ("success".equals(code)) {
					// An absent stored token gives the default "".
					final String token = (String) SharePreferences.getToken(UserRegActivity.this, "");
					verifyPhone(token, et_duanxin_number.getText().toString(), etRegisterNum.getText().toString().trim());
				} else {
					Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void getFailContent(String result) {
			}
		});
	}

	/**
	 * 验证手机验证码
	 * @param token
	 * @param identify 验证码
	 * @param phonenum 手机号
	 */
	private void verifyPhone(final String token, final String identify, final String phonenum) {
		
		// Posts the same loginname and identify fields as MessageAuthentication to the same check,
		// then goes to bindPhone or registerPhone by type.
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname", phonenum);
		params.addBodyParameter("identify", identify);

		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/fPwdValiCoad.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				// Dismissed before parsing, so even a reply that fails to parse leaves no spinner.
				if(dialog != null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
				JSONObject obj = new JSONObject(result);
				String msg = obj.getString("msg");
				// Only this exact message is shown; other non-success replies end the flow
				// silently.
				if(msg.equals("手机验证码错误")){
					Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
				// On success the next step runs with the dialog already hidden.
				if (obj.getString("code").equals("success")) {
					if("bind".equals(type)){
						bindPhone();
					} else {
						registerPhone();
					}
				} 
			}
			@Override
			public void getFailContent(String result) {
				if(dialog != null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * 注册手机号
	 */
	private void registerPhone() {

		// Registers with type "1", the encoded pwd, the trimmed phone and the SMS code, plus the
		// "sessionid" preference (or "" if absent); captcha fields are sent empty.
		String sessionid = (String) SharePreferences.get(this, "sessionid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		// addBodyParameter is wrapped here, unlike the other parameters, so a throw is only
		// printed and the request still goes out.
		try {
			params.addBodyParameter("passwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}//加密后的密码
		params.addBodyParameter("phone", etRegisterNum.getText().toString().trim());
		params.addBodyParameter("safecode", "");
		params.addBodyParameter("identify", et_duanxin_number.getText().toString());
		params.addBodyParameter("sessionkey","");
		params.addBodyParameter("session_id", sessionid);
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc/" +
				"/userLoginAndRegister/userPhoneRegister.do",new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					
					JSONObject obj = new JSONObject(result);
					String code = obj.getString("code");
					// Only "success" goes on to log in with the same phone and pwd; other codes
					// show a generic failure.
					if (code.equals("success")) {
						//注册成功，然后登录操作
						goToLogin();
					} else {
						Toast.makeText(getBaseContext(), "注册失败，请重试！",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void getFailContent(String result) {
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					Toast.makeText(getBaseContext(), "注册失败，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * 登录访问
	 */
	private void goToLogin() {
		// Logs in with the just-registered trimmed phone and encoded pwd, sending the stored
		// session id.
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname", etRegisterNum.getText().toString().trim());
		params.addBodyParameter("passwd", pwd);
		final String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
		params.addBodyParameter("session_id", sessionId);
		XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//userLoginAndRegister/dologin.do",new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				// 校验返回内容是否为合法JSON
				new JSONObject(result);
				if(dialog != null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
				// Gson maps the reply to LoginData; its code decides whether the profile is saved.
				LoginData loginResult = new Gson().fromJson(result, LoginData.class);
				
				if ("success".equals(loginResult.getCode())) {
					processDataPhone(loginResult);
					
					//标记需要请求智库
					SharedPreferences sp = getSharedPreferences("zhiku", Context.MODE_PRIVATE);
					// Marks a pending request with a flag in the "zhiku" preferences; commit
					// writes it synchronously before the screens close.
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("is_request_zhiku", true);
					editor.commit();
					Toast.makeText(getBaseContext(), "注册成功",
							Toast.LENGTH_SHORT).show();
					//登录成功，然后关闭两个窗口
					UserLoginActivity.instance.finish();
				} else  {
					Toast.makeText(getBaseContext(), "注册成功，请登录",
							Toast.LENGTH_SHORT).show();
				}
				// Runs for both outcomes, so a failed login still leaves the screen with a prompt
				// to log in by hand.
				UserRegActivity.instance.finish();
			}

			@Override
			public void getFailContent(String result) {
				if(dialog != null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				}
				Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 登录成功保存数据
	 * 
	 * @param loginResult
	 */
	protected void processDataPhone(LoginData loginResult) {
		// Copies the login reply's profile fields and token into preferences, marks the app as
		// logged in, starts the CySDKUtil login, then returns the name, head image and token as
		// result 0 and finishes. getData() must be non-null, because every line reads from it.
		SharePreferences.setTheCounty(this, loginResult.getData().getCounty());
		SharePreferences.setTheCity(this, loginResult.getData().getCity());
		SharePreferences.setTheProvince(this, loginResult.getData()
				.getProvince());
		SharePreferences.setTheName(this, loginResult.getData().getNickname());
		SharePreferences.setTheAddress(this, loginResult.getData().getAddress());
		SharePreferences.setTheDuty(this, loginResult.getData().getDuty());
		SharePreferences.setTheBirthday(this, loginResult.getData().getBirthday());
		SharePreferences.setTheUnit(this, loginResult.getData().getUnit());
		SharePreferences.setToken(this, loginResult.getData().getToken());
		// The uid string must be a decimal integer, or Integer.valueOf throws
		// NumberFormatException before the later fields are stored.
		SharePreferences.setUserId(this, Integer.valueOf(loginResult.getData().getUid()));
		// Stores the password field's text as typed, not the encoded pwd.
		SharePreferences.setPassWord(this, et_psw.getText().toString());
		SharePreferences.setPhone(this, loginResult.getData().getNickname());
		SharePreferences.setUserHeadUrl(this, loginResult.getData().getHeadportrait());
		SharePreferences.setIsLoginApp(this, "isLogin", true);
		CySDKUtil.ssLogin(activity, loginResult.getData().getUid(), loginResult.getData().getNickname(), loginResult.getData().getHeadportrait());
		
		Bundle bundle = new Bundle();
		bundle.putString("mUserName", loginResult.getData().getNickname());
		bundle.putString("userHead", loginResult.getData().getHeadportrait());
		bundle.putString("userToken", loginResult.getData().getToken());
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// setResult must come before finish so the caller receives this Intent.
		setResult(0, mIntent);
		finish();
	}
	
	/**
	 * Prints the raw JSON to standard output, then maps it to LoginBean with Gson; the return
	 * value is null if json is null or empty.
	 */
	private LoginBean parserJson(String json) {
		System.out.println("json----------------------" + json);
		Gson gson = new Gson();
		LoginBean loginBean = gson.fromJson(json, LoginBean.class);
		return loginBean;
	}
}
