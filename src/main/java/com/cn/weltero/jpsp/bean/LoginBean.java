package com.cn.weltero.jpsp.bean;

/**
 * 登录返回的 json（UserRegActivity.parserJson 解析）
 */
public class LoginBean {
}
