/*
 * Carries one set of string settings: a minver and maxver pair, an access key and secret pair, a
 * login server address, update text, an update address and an update resource. An instance is
 * built either all at once through the eight-argument constructor or empty and then filled field
 * by field through the setters. No value is checked or parsed, so the versions stay plain strings
 * and any unset field stays null.
 */
package com.qualevex.gl.bean.base;

/**
 * 测试环境的信息
 *
 */
public class debug {
    private String minver;
    private String maxver;
    private String Access_Key;   // 七牛云存储、视频
    private String Access_Secret;
    private String login;       // 登陆服务器地址
    private String upname;      // 更新内容
    private String upurl;       // 更新地址
    private String downpic;     // 更新资源

    /**
     * Arguments are stored in declaration order. All eight are Strings, so a call that passes them
     * in a different order still compiles and silently puts values in the wrong fields.
     */
    public debug(String minver, String maxver, String access_Key, String access_Secret,
                 String login, String upname, String upurl, String downpic) {
        this.minver = minver;
        this.maxver = maxver;
        Access_Key = access_Key;
        Access_Secret = access_Secret;
        this.login = login;
        this.upname = upname;
        this.upurl = upurl;
        this.downpic = downpic;
    }

    /**
     * Leaves every field null, which toString then prints as the text null.
     */
    public debug() {
    }

    public String getMinver() {
        return minver;
    }

    public void setMinver(String minver) {
        this.minver = minver;
    }

    public String getMaxver() {
        return maxver;
    }

    public void setMaxver(String maxver) {
        this.maxver = maxver;
    }

    public String getAccess_Key() {
        return Access_Key;
    }

    public void setAccess_Key(String access_Key) {
        Access_Key = access_Key;
    }

    public String getAccess_Secret() {
        return Access_Secret;
    }

    public void setAccess_Secret(String access_Secret) {
        Access_Secret = access_Secret;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getUpname() {
        return upname;
    }

    public void setUpname(String upname) {
        this.upname = upname;
    }

    public String getUpurl() {
        return upurl;
    }

    public void setUpurl(String upurl) {
        this.upurl = upurl;
    }

    public String getDownpic() {
        return downpic;
    }

    public void setDownpic(String downpic) {
        this.downpic = downpic;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, each written as name=value.
        return "debug [minver=" + minver + ", maxver=" + maxver + ", "
                + "Access_Key=" + Access_Key + ", "
                + "Access_Secret=" + Access_Secret + ", "
                + "login=" + login + ", "
                + "upname=" + upname + ", "
                + "upurl=" + upurl + ", "
                + "downpic=" + downpic + "]";

    }

}
