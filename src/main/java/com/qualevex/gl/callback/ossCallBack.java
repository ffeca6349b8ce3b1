package com.qualevex.gl.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import org.xutils.common.util.LogUtil;

/**
 * Only logs the outcome; neither success nor failure is passed on to any caller.
 */
public class ossCallBack implements OSSCompletedCallback {

    @Override
    public void onFailure(OSSRequest arg0, ClientException arg1,
                          ServiceException arg2) {
        // Only arg2 is logged, so a client exception in arg1 does not show in this line.
        LogUtil.i("网络请求失败=" + arg2);
    }

    @Override
    public void onSuccess(OSSRequest arg0, OSSResult arg1) {
        LogUtil.i("网络请求成功=" + arg1);
    }

}
