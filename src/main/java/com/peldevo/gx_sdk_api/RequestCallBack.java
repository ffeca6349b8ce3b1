/*
 * Bridges xUtils request callbacks to an IDataResult: subclasses handle success themselves, while
 * errors, cancellation and completion go to the wrapped receiver.
 */
package com.peldevo.gx_sdk_api;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class RequestCallBack<ResultType> implements
        Callback.CommonCallback<ResultType> {

    /**
     * Used without a null check when forwarding cancel, finish and HTTP failures.
     */
    private final IDataResult resultCB;

    public RequestCallBack(IDataResult callback) {
        resultCB = callback;
    }

    @Override
    public abstract void onSuccess(ResultType result);

    /**
     * An HttpException passes on its own code; a NullPointerException is ignored; any other error
     * becomes a code-0 HttpException with the exception's text, but only when isOnCallback is
     * false.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        /**
         * 连接异常返回
         */
        if (ex instanceof HttpException) {
            resultCB.onFailure((HttpException) ex, ((HttpException) ex).getCode());
        } else if (ex instanceof NullPointerException) {
            // 不做处理
        } else if (!isOnCallback) {
            // 超时、网络或解析错误
            resultCB.onFailure(new HttpException(0, String.valueOf(ex)), 0);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        resultCB.onCancel();
    }

    @Override
    public void onFinished() {
        resultCB.onFinish();
    }
}
