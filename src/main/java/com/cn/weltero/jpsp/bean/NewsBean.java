/*
 * One item of a news list, with ids, title, source, update date, type, list type, links, list
 * images, video URL, live state and share link.
 */
package com.cn.weltero.jpsp.bean;

import java.util.List;

/**
 * 新闻列表中的一条
 */
public class NewsBean {
    public String docid;
    public String cid;
    public String title;
    public String source;
    public String updatedate;
    public String type;
    public String listtype;
    public String url;
    public String weburl;
    /**
     * The list images for this item; may hold several.
     */
    public List<String> limgs;
    public String videourl;
    public String livestate;
    public String sharelink;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getListtype() {
        return listtype;
    }

    public String getVideourl() {
        return videourl;
    }
}
