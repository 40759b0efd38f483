// Stand-in for Umeng's ShareAction: a dialog stands in for the platform's share composer.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA media;
    private String title;
    private String text;
    private String imageUrl;
    private String targetUrl;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The library's withMedia takes a UMImage object rather than a URL string, and here the image
     * URL, like the text, is stored but never shown or passed on, so only the title and the target
     * link reach the dialog.
     */
    public ShareAction withMedia(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the composer: 发送 reports a result (an error when there is no link), 取消 or back a cancel. */
    public void share() {
        listener.onStart(media);
        new AlertDialog.Builder(activity)
                .setTitle("分享到" + UMShareAPI.label(media))
                .setMessage(title + "\n" + targetUrl)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(targetUrl)) {
                            listener.onResult(media);
                        } else {
                            listener.onError(media, new Throwable("分享链接为空"));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(media);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(media);
                    }
                })
                .show();
    }
}
