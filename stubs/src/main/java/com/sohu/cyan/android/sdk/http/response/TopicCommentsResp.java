// Stand-in for the CyanSdk comment page answer (topic comments or comment replies).
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicCommentsResp {
    public long topic_id;
    public ArrayList<Comment> comments;
}
