/*
 * One comment row for the comment list. type selects the row's view holder, and the counts are
 * kept as strings ready for display.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 一条评论：type 0 为评论，1 为回复，200 为回复页顶部的评论，2 为回复页的回复
 */
public class CommentBean {
    /**
     * The comment id turned into a string.
     */
    private String id;
    private String name;
    /**
     * 0 comment, 1 reply, 200 the comment at the top of a reply page, 2 a reply on that page;
     * RecyclerAdapter uses this value as the view type.
     */
    private int type;
    private String time;
    private String content;
    private String headimg;
    /**
     * Has a setter but no getter here.
     */
    private String location;
    /**
     * Reply count, stored as text.
     */
    private String comment_count;
    /**
     * Like count, stored as text.
     */
    private String zan_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }
}
