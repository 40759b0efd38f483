// Stand-in for Umeng's SHARE_MEDIA: the sign-in and share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
