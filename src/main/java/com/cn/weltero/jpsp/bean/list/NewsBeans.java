/*
 * Wraps a news list under the key list_datas.
 */
package com.cn.weltero.jpsp.bean.list;

import com.cn.weltero.jpsp.bean.NewsBean;

import java.util.List;

public class NewsBeans {
    private List<NewsBean> list_datas;

    public List<NewsBean> getList_datas() {
        return list_datas;
    }
}
