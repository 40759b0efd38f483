/*
 * Login reply: a code, a message and, in data, the user's profile and token.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 登录接口 dologin.do 的返回
 */
public class LoginData {
    private String code;
    private String msg;
    /**
     * The user's profile and session token; it has no setter, so it holds whatever the parser
     * filled in.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * User fields from login: uid, nickname, token, head image, address parts, duty, birthday and
     * unit.
     */
    public static class Data {
        private String uid;
        private String nickname;
        /**
         * The token that other requests send as the "token" body parameter.
         */
        private String token;
        private String headportrait;
        private String county;
        private String city;
        private String province;
        private String address;
        private String duty;
        /**
         * A number rather than text; its unit is not stated here.
         */
        private long birthday;
        private String unit;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public String getCounty() {
            return county;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getAddress() {
            return address;
        }

        public String getDuty() {
            return duty;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getUnit() {
            return unit;
        }
    }
}
