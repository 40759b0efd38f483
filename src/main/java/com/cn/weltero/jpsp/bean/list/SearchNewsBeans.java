/*
 * Wraps search results under the key data.
 */
package com.cn.weltero.jpsp.bean.list;

import com.cn.weltero.jpsp.bean.SearchBean;

import java.util.List;

public class SearchNewsBeans {
    private List<SearchBean> data;

    public List<SearchBean> getData() {
        return data;
    }
}
