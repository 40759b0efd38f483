/*
 * Shows the user's profile header and menu, with the header, avatar and the history and collection
 * entries depending on whether the user is logged in. onResume rereads the login flags and profile
 * values from SharePreferences and redraws the header, so the preferences are the shared source of
 * state. On activity creation the stored token is posted to a server check, and a non-success
 * answer marks the user logged out and resets the header. Login results arrive through
 * onActivityResult (result codes 0 and 1) or a MSG_LOGIN message, which writes the account into
 * preferences and then calls onResume. ButterKnife binds the views in onCreateView and releases
 * them in onDestroyView.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.user.SettingActivity;
import com.cn.weltero.jpsp.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.jpsp.activity.user.UserLoginActivity;
import com.cn.weltero.jpsp.activity.user.UserMineCollectActivity;
import com.cn.weltero.jpsp.activity.user.UserSettingActivity;
import com.cn.weltero.jpsp.activity.user.UserYiJianActivity;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.utils.BaseUtil;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.CySDKUtil;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.UniversalImageLoadTool;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class UserFragment extends BaseFragment implements Handler.Callback{

    /**
     * The only Message.what value handleMessage acts on; any other message falls through and is
     * left to the Handler.
     */
    private static final int MSG_LOGIN = 2;
    /**
     * Copy of the "isLogin" preference, reloaded on every onResume and cleared by a failed server
     * check; it decides which screen each header or menu tap opens.
     */
    private boolean isLogin = false;
    private String name = "";
    private String headPic = "";
    private String phone = "";
    /**
     * Static, so it is shared by every instance and overwritten on each onResume and on each login
     * result.
     */
    public static String nickname = "";
    public static String id = "";
    /**
     * handleMessage dismisses this if it is showing, before it stores the login.
     */
    private static ProgressDialog pd;
    @BindView(R.id.icon_user)
    LinearLayout iconUser;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.my_lishijilu)
    RelativeLayout myLishijilu;
    @BindView(R.id.yijian)
    RelativeLayout yijian;
    @BindView(R.id.user_fragment_version)
    RelativeLayout user_fragment_version;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.icon_head_relate)
    RelativeLayout icon_head_relate;
    @BindView(R.id.mycollection)
    RelativeLayout mycollection;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.author_head)
    ImageView authorHead;
    /**
     * Null means no login prompt exists; showStartDialog builds one only while this is null, and
     * both dialog buttons reset it to null.
     */
    AlertDialog toLoginDialog;
    private Toast toast;

    /**
     * Set from the "weixinLogin" preference in onResume, and set to true when a login result
     * arrives with result code 1.
     */
    public boolean isWXLogin = false;

    @Override
    public int initLayout() {
        return R.layout.user_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tvVersionNum.setText(BaseUtil.getVersionName(activity));
    }

    //true 不再往下传递
    @Override
    public boolean handleMessage(Message msg) {
        // A MSG_LOGIN message carries the account in its Bundle; it is stored as a logged-in
        // third-party login, and the header is then redrawn from preferences.
        switch (msg.what) {
            case MSG_LOGIN:
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Bundle b = msg.getData();
                String userId = b.getString("userId");
                String userName = b.getString("userName");
                String userIcon = b.getString("userIcon");
                String user_token = b.getString("userToken");
                // The user name is saved below as the phone value, which onResume later shows as
                // the display name.
                CySDKUtil.ssLogin(activity, userId, userName, userIcon);
                SharePreferences.setUserHeadUrl(activity,userIcon);
                SharePreferences.setPhone(activity,userName);
                SharePreferences.setIsLoginApp(activity, "isLogin", true);
                SharePreferences.setIsThirdLogin(activity,true);
                SharePreferences.setUserId( activity, userId );
                SharePreferences.setToken(activity, user_token);

                // Profile values left by an earlier account are blanked, and the birthday is set
                // to the current time.
                SharePreferences.setTheName( activity, "" );
                SharePreferences.setTheBirthday(activity, System.currentTimeMillis() );
                SharePreferences.setTheCounty(activity, "" );
                SharePreferences.setTheCity( activity, "" );
                SharePreferences.setTheProvince(activity,"");
                SharePreferences.setTheAddress( activity, "" );
                SharePreferences.setTheDuty(activity, "" );
                SharePreferences.setTheUnit(activity,"");

                // onResume rereads the preferences just written, so the header shows the new
                // account at once.
                onResume();
                break;
        }

        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token falls back to an empty string when none is stored, and that empty value is
        // still posted.
        String token = (String) SharePreferences.getToken(activity,"");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc//userLoginAndRegister/islogin.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                Log.e("bnm", result);
                // An empty body changes nothing, so the header keeps what onResume drew.
                if (result == null || "".equals(result)) {
                    return;
                }
                JSONObject json = new JSONObject(result);
                // getString throws when "code" is absent, and the callback passes that exception
                // on through its throws clause.
                String code = json.getString("code");
                // Any code other than "success" (case ignored) logs the user out and redraws the
                // header with the bundled avatar. Success only sets the preference; the isLogin
                // field is left for onResume to update.
                if("success".equalsIgnoreCase(code)){
                    SharePreferences.setIsLoginApp(activity, "isLogin", true);
                }else{
                    SharePreferences.setIsLoginApp(activity, "isLogin", false);
                    isLogin = false;
                    UniversalImageLoadTool.disCirclePlay("drawable://" + R.mipmap.minehead, authorHead, R.mipmap.transparent_img, activity);
                    tvLogin.setText("立即登录");
                    authorName.setText("登录查看更多精彩");
                }
            }

            @Override
            public void getFailContent(String result) {
                // The toast is kept in a field so onPause can cancel it.
                toast = Toast.makeText(activity,"网络异常,请稍候重试",Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

    @OnClick({R.id.my_lishijilu,R.id.icon_head_relate,R.id.rl_setting, R.id.yijian, R.id.user_fragment_version,R.id.mycollection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting://设置
                Intent intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.yijian://反馈意见
                Intent intent1 = new Intent(activity,UserYiJianActivity.class);
                startActivity(intent1);
                break;
            // When logged out, the login screen is started with request code 0, and its answer
            // comes back through onActivityResult.
            case R.id.icon_head_relate:
                if (isLogin){
                    Intent intent2 = new Intent(activity,UserSettingActivity.class);
                    startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(activity, UserLoginActivity.class);
                    startActivityForResult(intent2, 0);
                }
                break;
            // History and collections need a login; otherwise the same login prompt is shown.
            case R.id.my_lishijilu:
                if (isLogin){
                    Intent intent4 = new Intent(activity,UserHistoricalRecordActivity.class);
                    startActivity(intent4);
                }else {
                    showStartDialog("您尚未登录，请先登录");
                }

                break;
            case R.id.mycollection:
                if (isLogin){
                    Intent intent3 = new Intent(activity,UserMineCollectActivity.class);
                    startActivity(intent3);
                }else {
                    showStartDialog("您尚未登录，请先登录");
                }
                break;
        }
    }

    //开始对话框
    public void showStartDialog(String s) {
        if (toLoginDialog==null){
            toLoginDialog = new AlertDialog.Builder(getActivity()).create();
            // The custom layout is put on the window after show(), because AlertDialog sets up its
            // own content when it is first shown and would otherwise replace it.
            toLoginDialog.show();
            Window window = toLoginDialog.getWindow();
            LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            window.setContentView(dialogLayout);
            TextView textView = (TextView) window.findViewById(R.id.tv_groupname);
            textView.setText(s);
            window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field lets the next call build a new prompt; login is started
                    // without a result, so the header updates through onResume when the user
                    // returns.
                    toLoginDialog.dismiss();
                    toLoginDialog = null;
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    startActivity(intent);
                }
            });
            window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toLoginDialog != null && toLoginDialog.isShowing()){
                        toLoginDialog.dismiss();
                        toLoginDialog = null;
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored. Code 0 reads the name and ID from preferences and
        // takes the avatar from the "userHead" extra; code 1 copies the extras into preferences
        // first.
        if (data != null) {
            switch (resultCode) {
                case 0:
                    // Falls back to the given default when no phone value is stored;
                    // TextUtils.isEmpty then keeps an empty value from blanking the label.
                    nickname = (String) SharePreferences.getPhone( activity, "新用户" );
                    id = (String) SharePreferences.getUserId( activity, "" );

                    if (!TextUtils.isEmpty(nickname)) {
                        tvLogin.setText(nickname);
                    }
                    authorName.setText("ID:" + id);
                    headPic = data.getExtras().getString("userHead");
                    UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
                    break;
                case 1:
                    name = data.getExtras().getString("userName");
                    headPic = data.getExtras().getString("userIcon");
                    phone = data.getExtras().getString("phone");
                    SharePreferences.setUserHeadUrl(activity,headPic);
                    SharePreferences.set(activity, "weixinHead", headPic);
                    // The returned user name is stored as the phone value, which onResume reads
                    // back as the nickname.
                    SharePreferences.setPhone( activity, name );
                    isWXLogin = true;
                    SharePreferences.setIsThirdLogin(activity, true);
                    id = (String) SharePreferences.getUserId( activity, "" );
                    if (!TextUtils.isEmpty(name)) {
                        tvLogin.setText(name);
                    }
                    authorName.setText("ID:" + id);
                    UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
                    break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the prompt's window from outliving the fragment.
        if (toLoginDialog != null && toLoginDialog.isShowing()){
            toLoginDialog.dismiss();
            toLoginDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags are read again on every resume, so changes made by other screens appear here.
        isLogin = (boolean) SharePreferences.getIsLoginApp(activity, "isLogin", false);
        isWXLogin = (boolean) SharePreferences.getIsLoginApp(activity,"weixinLogin",false);

        if(isLogin){
            String token = (String) SharePreferences.getToken(activity,"");
            RequestParams params = new RequestParams();
            params.addBodyParameter("token",token);
            String sessionId = (String) SharePreferences.get(activity,"sessionid","");
            params.addBodyParameter("session_id",sessionId);
        }else{
            tvLogin.setText("立即登录");
            authorName.setText("登录查看更多精彩");
        }

        // The name and ID are set here and then set again by whichever branch follows; the avatar
        // that branch loads is the one left on screen.
        if (isLogin) {//更换里面的信息(登录之后)
            nickname = (String) SharePreferences.getPhone(activity, "新用户");
            id = (String) SharePreferences.getUserId(activity, "");
            if (!TextUtils.isEmpty(nickname)) {
                tvLogin.setText(nickname);
            }
            authorName.setText("ID:" + id);
            headPic = (String) SharePreferences.get(activity, "weixinHead", "");
            UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.minehead1, activity);

            // A third-party login takes its avatar from the "weixinHead" preference, and any other
            // login takes it from the stored head URL.
            if (isWXLogin) {
                nickname = (String) SharePreferences.getPhone(activity, "新朋友");
                id = (String) SharePreferences.getUserId(activity, "");
                if (!TextUtils.isEmpty(nickname)) {
                    tvLogin.setText(nickname);
                }
                authorName.setText("ID:" + id);
                headPic = (String) SharePreferences.get(activity, "weixinHead", "");
                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
            } else {
                nickname = (String) SharePreferences.getPhone(activity, "新朋友");
                id = (String) SharePreferences.getUserId(activity, "");
                if (!TextUtils.isEmpty(nickname)) {
                    tvLogin.setText(nickname);
                }
                authorName.setText("ID:" + id);
                headPic = (String) SharePreferences.getUserHeadUrl(activity, "");
                UniversalImageLoadTool.disCirclePlay(headPic, authorHead, R.mipmap.transparent_img, activity);
            }
        }else{

            UniversalImageLoadTool.disCirclePlay("drawable://" + R.mipmap.minehead, authorHead, R.mipmap.transparent_img, activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending network-error toast so it does not stay on screen after the user
        // leaves the fragment.
        if(toast != null){
            toast.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the @BindView fields to the root view returned by the base class; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references once the view is destroyed, while the fragment
        // itself may live on.
        unbinder.unbind();
    }
}
