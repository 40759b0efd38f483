/*
 * One-method callback that receives a share id string.
 */
package com.cn.weltero.jpsp.umeng;

public interface SettingListener {
    void onSetting(String shareId);
}
