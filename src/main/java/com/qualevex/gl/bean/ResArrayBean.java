/*
 * List response body: code and des give the outcome, and data carries the items of type T.
 */
package com.qualevex.gl.bean;

import java.util.List;

/**
 * 列表数据的响应：code 为 "0" 时成功，否则 des 为提示信息
 *
 */
public class ResArrayBean<T> {
    private String code;
    private String des;
    private List<T> data;

    /**
     * Callers compare this with "0" before they trust data.
     */
    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public List<T> getData() {
        return data;
    }
}
