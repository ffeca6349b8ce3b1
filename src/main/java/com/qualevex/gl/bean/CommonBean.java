/*
 * Generic outer wrapper of every response, with the payload of type T under res; the @HttpResponse
 * annotation makes xUtils parse it through JsonToResponse.
 */
package com.qualevex.gl.bean;

import com.peldevo.gx_sdk_api.JsonToResponse;

import org.xutils.http.annotation.HttpResponse;

/**
 * 所有接口响应的外层：{"res": ...}
 *
 */
@HttpResponse(parser = JsonToResponse.class)
public class CommonBean<T> {
    private T res;

    public T getRes() {
        return res;
    }
}
