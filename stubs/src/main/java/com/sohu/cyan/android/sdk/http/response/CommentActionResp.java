// Stand-in for the CyanSdk comment action answer: the comment's new support count.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    public int count;
}
