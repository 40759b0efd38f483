// Stand-in for Umeng's UMShareAPI: sign-in answers with this device's local account for the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Reports uid, name and iconurl of the local account: uid = platform + "_" + ANDROID_ID, and its
     * picture on the app's server (string resource server_address).
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        listener.onStart(media);
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("uid", media.name().toLowerCase(Locale.ROOT) + "_" + (androidId == null ? "local" : androidId));
        map.put("name", label(media) + "用户");
        int server = activity.getResources().getIdentifier("server_address", "string", activity.getPackageName());
        map.put("iconurl", "http://" + activity.getString(server) + "/img/" + map.get("uid") + ".png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, ACTION_GET_PROFILE, map);
            }
        });
    }

    /** The platform's Chinese label. */
    static String label(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            default:
                return "微博";
        }
    }
}
