/*
 * Shows a short, centred custom toast built from the toast_email_text layout, either as text only
 * or as text with an icon, through one lazily created shared instance. Each show call replaces the
 * remembered toast, so toastCancel can dismiss only the most recently shown one.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;

public class ToastEmailText {
    /**
     * Toast from the latest show call; each show call overwrites it, and toastCancel reads it.
     */
    private Toast toast;

    /**
     * Private, so the only instance comes from getToastEmail.
     */
    private ToastEmailText() {

    }

    public static ToastEmailText mToastEmail = null;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static ToastEmailText getToastEmail() {
        if (mToastEmail == null) {
            mToastEmail = new ToastEmailText();
        }
        return mToastEmail;
    }

    /**
     * 显示toast,
     */
    public void toastShowText(Context context, ViewGroup parent, String message) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_email_text, parent);

        TextView text = (TextView) layout.findViewById(R.id.textToast);
        ImageView iv_hint = (ImageView) layout.findViewById(R.id.iv_hint);
        RelativeLayout rl_toast = (RelativeLayout) layout.findViewById(R.id.rl_toast);
        RelativeLayout.LayoutParams toastParams = (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
        // Each side margin is a tenth of the screen width, truncated to int. On a screen 1080 px
        // wide this gives 108 px per side, leaving the box 864 px.
        int width = ScreenUtil.getScreenWidth(context);
        toastParams.leftMargin = (int) (width * 0.1f);
        toastParams.rightMargin = (int) (width * 0.1f);
        rl_toast.setLayoutParams(toastParams);
        // Both methods share one layout, so the icon is hidden here and shown in
        // toastShowTextWithImg.
        iv_hint.setVisibility(View.GONE);

        text.setText(message);

        // A new Toast is made on each call, and the earlier one is not cancelled here.
        toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void toastShowTextWithImg(Context context, ViewGroup parent, String message, int img) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_email_text, parent);

        TextView text = (TextView) layout.findViewById(R.id.textToast);
        ImageView iv_hint = (ImageView) layout.findViewById(R.id.iv_hint);
        RelativeLayout rl_toast = (RelativeLayout) layout.findViewById(R.id.rl_toast);
        RelativeLayout.LayoutParams toastParams = (RelativeLayout.LayoutParams) rl_toast.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(context);
        toastParams.leftMargin = (int) (width * 0.1f);
        toastParams.rightMargin = (int) (width * 0.1f);
        rl_toast.setLayoutParams(toastParams);
        iv_hint.setVisibility(View.VISIBLE);
        // img is used as a drawable resource id.
        iv_hint.setImageResource(img);

        text.setText(message);

        toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Does nothing before the first show call; otherwise it cancels only the latest toast.
     */
    public void toastCancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
