/*
 * Gives a base IDataResult callback in which every event except onSuccessData does nothing, so a
 * subclass writes only its success handler and overrides the rest as needed.
 */
package com.peldevo.gx_sdk_api;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

/**
 * 回调
 *
 * @param <T> 要实现的回调接口
 *            抽象类只实现部分成功，失败处理
 */
public abstract class IDataResultImpl<T> implements IDataResult<T> {


    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    /**
     * Kept abstract so each subclass must handle the parsed result.
     */
    @Override
    public abstract void onSuccessData(T result);

    @Override
    public void onFailure(HttpException ex, int errorCode) {
        // A failure is only logged with its code and is not rethrown.
        LogUtil.d("请求失败" + errorCode);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }


}
