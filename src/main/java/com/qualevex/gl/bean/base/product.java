/*
 * Holds the same eight string settings as debug in a separate type: version bounds, an access key
 * and secret, a login server address, and update text, address and resource. A serverlist holds
 * one of each. Values are either passed together to the eight-argument constructor or set one by
 * one after the empty constructor. Nothing is validated, so a field that was never set stays null.
 */
package com.qualevex.gl.bean.base;

/**
 * 用来存储正式版本的信息
 *
 */
public class product {
    private String minver;
    private String maxver;
    private String Access_Key;   // 七牛云存储、视频
    private String Access_Secret;
    private String login;   // 登陆服务器地址
    private String upname;  // 更新内容
    private String upurl;   // 更新地址
    private String downpic; // 更新资源

    /**
     * All eight parameters are Strings, so a call that swaps two arguments still compiles and
     * stores them in the wrong fields.
     */
    public product(String minver, String maxver, String access_Key, String access_Secret,
                   String login, String upname, String upurl, String downpic) {
        this.minver = minver;
        this.maxver = maxver;
        this.Access_Key = access_Key;
        Access_Secret = access_Secret;
        this.login = login;
        this.upname = upname;
        this.upurl = upurl;
        this.downpic = downpic;
    }

    /**
     * Leaves all eight fields null until the setters run.
     */
    public product() {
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
        // Builds name=value pairs for all eight fields in declaration order.
        return "debug [minver=" + minver + ", maxver=" + maxver + ", "
                + "Access_Key=" + Access_Key + ", "
                + "Access_Secret=" + Access_Secret + ", "
                + "login=" + login + ", "
                + "upname=" + upname + ", "
                + "upurl=" + upurl + ", "
                + "downpic=" + downpic + "]";

    }
}
