/*
 * Completion listener for OSS requests that only writes log lines. A failure logs the service
 * exception and a success logs the result. Nothing is passed back to the caller and no retry is
 * started.
 */
package com.qualevex.gl.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import org.xutils.common.util.LogUtil;

/**
 * It implements the raw OSSCompletedCallback type, so one class fits any request and result
 * pairing without generic parameters.
 */
public class ossCallBack implements OSSCompletedCallback {

    @Override
    public void onFailure(OSSRequest request, ClientException clientException,
                          ServiceException serviceException) {
        // Only serviceException is logged, so a clientException does not show in this line.
        LogUtil.i("网络请求失败=" + serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // The result is logged through its toString.
        LogUtil.i("网络请求成功=" + result);
    }

}
