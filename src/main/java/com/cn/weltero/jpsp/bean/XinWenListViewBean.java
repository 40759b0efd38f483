/*
 * A related news or recommended item: title, picture, url and type.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 相关新闻、图集推荐中的一条
 */
public class XinWenListViewBean {
    private String title;
    private String picture;
    /**
     * url and type are what a tap passes on to XinWenDetailActivity.
     */
    public String url;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
