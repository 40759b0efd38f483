/*
 * Callback pair for a network request, one method for the success body and one for the failure
 * text.
 */
package com.cn.weltero.jpsp.utils;

/**
 * 网络请求结果回调：成功时拿到返回内容，失败时拿到失败信息
 */
public interface CallBackResponseContent {
    void getResponseContent(String result) throws Exception;

    void getFailContent(String result);
}
