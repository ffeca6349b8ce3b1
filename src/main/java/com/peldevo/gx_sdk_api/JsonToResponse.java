/*
 * Serves as an xUtils response parser: checkResponse only logs the request and never throws, so no
 * response is rejected there, and parse logs the raw body and maps it to the requested type with
 * Gson.
 */
package com.peldevo.gx_sdk_api;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.common.util.LogUtil;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 所有联网请求的返回数据解析重写，以json格式响应
 *
 */
public class JsonToResponse implements ResponseParser {

    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {
        // 重写checkResponse可以不对返回值进行校验
        LogUtil.i(uriRequest + "");
    }

    @Override
    public Object parse(Type type, Class<?> resultClass, String result)
            throws Throwable {
        LogUtil.i("result==" + result);
        Gson gson = new Gson();
        // A malformed JSON body makes fromJson throw, and that propagates out of parse.
        return gson.fromJson(result, type);
    }

}
