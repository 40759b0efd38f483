/*
 * One saved news item, with its title, creation time, list image type, article type, type and url.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 收藏或浏览记录中的一条新闻
 */
public class CollectNewsBean {
    private String title;
    public String createtime;
    public String listImgType;
    public String articleType;
    public String type;
    public String url;

    public String getTitle() {
        return title;
    }
}
