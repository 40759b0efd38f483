/*
 * One search result: title, source, creation time, url, type and picture.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 搜索结果中的一条新闻
 */
public class SearchBean {
    /**
     * title and source are private and read through getters; the other fields are public.
     */
    private String title;
    private String source;
    public String createtime;
    public String url;
    public String type;
    public String picture;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }
}
