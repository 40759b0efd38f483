// Stand-in for the CyanSdk topic load answer.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp {
    public long topic_id;
    public ArrayList<Comment> comments;
}
