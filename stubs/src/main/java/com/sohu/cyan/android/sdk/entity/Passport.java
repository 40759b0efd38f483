// Stand-in for the CyanSdk comment author entity.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String nickname;
    public String img_url;
}
