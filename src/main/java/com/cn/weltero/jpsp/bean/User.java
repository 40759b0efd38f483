/*
 * A user as stored in the local user table: id, nickname, phone number, password and head image.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 本地 user 表中的用户
 */
public class User {
    private String id;
    private String nickname;
    private String phonenum;
    /**
     * Held as a plain String with no processing here.
     */
    private String password;
    private String headimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
