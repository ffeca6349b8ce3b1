/*
 * Single-object response body with code, des and a data payload of type T.
 */
package com.qualevex.gl.bean;

/**
 * 单个数据的响应：code 为 "0" 时成功，否则 des 为提示信息
 *
 */
public class ResBean<T> {
    private String code;
    private String des;
    private T data;

    /**
     * AddContactActivity reads data only when this equals "0", and otherwise shows des.
     */
    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public T getData() {
        return data;
    }
}
