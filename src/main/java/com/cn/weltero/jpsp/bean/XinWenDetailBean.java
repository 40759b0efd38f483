/*
 * News detail: body text, gallery images, video URL, share link and related news.
 */
package com.cn.weltero.jpsp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情：正文、图集图片、视频地址和相关新闻
 */
public class XinWenDetailBean {
    public String docid;
    public String cid;
    private String title;
    private String source;
    /**
     * Spelled updatadate as in the data; getUpdatadate returns it.
     */
    private String updatadate;
    private String body;
    public String type;
    public String listtype;
    public String url;
    public String sharelink;
    public String videourl;
    public String picture;
    /**
     * A concrete ArrayList, so it can go straight to APIs that need one.
     */
    public ArrayList<String> images;
    /**
     * Related news, shown as rows by XinWen_Detail_News_more_RecyclerAdapter.
     */
    private List<XinWenListViewBean> relnews;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUpdatadate() {
        return updatadate;
    }

    public String getBody() {
        return body;
    }

    public List<XinWenListViewBean> getRelnews() {
        return relnews;
    }
}
