/*
 * Builds a full-width share panel that lists five social platforms. Each platform starts a Umeng
 * share of the title, text, image and URL given to initShareParam. The three arrays are matched by
 * index: one entry each gives the label, the icon and the SHARE_MEDIA target. Clicking an item
 * dismisses the panel and sends the share, with the result reported to the listener set through
 * setUMShareListener. The parameters and listener are read only when an item is clicked, so they
 * may be set any time before that.
 */
package com.cn.weltero.jpsp.umeng;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板：列出各分享平台，选中后通过友盟分享，结果交给 UMShareListener
 */
public class UMengSharePopupWindowNewsList extends PopupWindow {
    /**
     * NAMES, ICONS and PLATFORMS must stay the same length and in the same order. The loop indexes
     * PLATFORMS by the adapter's position.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final int[] ICONS = {R.mipmap.share_weixin, R.mipmap.share_wxcircle, R.mipmap.share_qq,
            R.mipmap.share_qzone, R.mipmap.share_weibo};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private Context mContext;
    private View contentView;
    private UMShareListener umShareListener;
    private SettingListener settingListener;
    private String title, text, image, url;

    public UMengSharePopupWindowNewsList(Context context) {
        super(context);
        mContext = context;
        // The layout is inflated with no parent, and the popup's width and height are set
        // explicitly below.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel button only closes the panel; nothing is shared.
        contentView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setUMShareListener(UMShareListener listener) {
        umShareListener = listener;
    }

    public void setOnSettingListener(SettingListener listener) {
        settingListener = listener;
    }

    /**
     * Stored as given and used at click time. A call made after the panel is built still affects
     * the next share.
     */
    public void initShareParam(String title, String text, String image, String url) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.url = url;
    }

    /**
     * 列出分享平台，点击某个平台即分享
     */
    public void showPopupwindow(String setting) {
        LinearLayout shareList = (LinearLayout) contentView.findViewById(R.id.share_list);
        // Clearing first lets the method run again without adding a duplicate row of platforms.
        shareList.removeAllViews();
        HorizontalScrollViewAdapter2 adapter = new HorizontalScrollViewAdapter2(mContext, NAMES, ICONS);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final local copy lets each click listener capture its own platform.
            final SHARE_MEDIA platform = PLATFORMS[i];
            View item = adapter.getView(i, null, shareList);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // mContext must be an Activity, or this cast throws on click. The callback is
                    // whatever listener was set by then, which may be null.
                    new ShareAction((Activity) mContext).setPlatform(platform).withTitle(title).withText(text)
                            .withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
                }
            });
            shareList.addView(item);
        }
    }
}
