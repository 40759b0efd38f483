/*
 * Wraps a list of saved news items under the key data.
 */
package com.cn.weltero.jpsp.bean.list;

import com.cn.weltero.jpsp.bean.CollectNewsBean;

import java.util.List;

public class CollectBeans {
    private List<CollectNewsBean> data;

    public List<CollectNewsBean> getData() {
        return data;
    }
}
