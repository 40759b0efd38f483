// Stand-in for the CyanSdk comment entity (filled by Gson from the stand-in server's /cyan answers).
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

public class Comment {
    public long comment_id;
    public String content;
    public long create_time;
    public String ip_location;
    public int reply_count;
    public int support_count;
    public Passport passport;
    public ArrayList<Comment> comments;
}
