/*
 * One ad entry: the image to show and the url to open on tap, filled by the JSON parser and read
 * through getters.
 */
package com.qualevex.gl.bean.ad;

/**
 * 一条广告：图片地址和点击后打开的页面地址
 *
 */
public class DataAdBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
