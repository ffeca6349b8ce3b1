/*
 * Logs a URL and wraps it in an xUtils RequestParams, and declares a handler that can only be
 * cancelled.
 */
package com.peldevo.gx_sdk_api;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class HttpUtilsBase {
    public static RequestParams getRequestParams(String url) {
        LogUtil.i("url=="+url);
        return new RequestParams(url);
    }

    public interface RequestHandler {
        void cancel();
    }
}
