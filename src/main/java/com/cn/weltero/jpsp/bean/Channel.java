/*
 * A channel as parsed from the channel list, holding its name (cname) and news list address.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 频道：名称和新闻列表地址
 */
public class Channel {
    public String cname;
    public String url;
}
