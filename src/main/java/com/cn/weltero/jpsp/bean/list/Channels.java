/*
 * The channel list split in two: gd holds my channels and more holds the other channels.
 */
package com.cn.weltero.jpsp.bean.list;

import com.cn.weltero.jpsp.bean.Channel;

import java.util.List;

/**
 * 频道列表：gd 为我的频道，more 为其他频道
 */
public class Channels {
    private List<Channel> gd;
    /**
     * Either list is null if the data has no such field.
     */
    private List<Channel> more;

    public List<Channel> getGd() {
        return gd;
    }

    public List<Channel> getMore() {
        return more;
    }
}
