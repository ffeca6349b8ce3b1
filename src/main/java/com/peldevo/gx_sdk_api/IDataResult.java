/*
 * Receives each stage of a request: start, typed success data, cancel, finish, coded failure and
 * progress.
 */
package com.peldevo.gx_sdk_api;

import org.xutils.ex.HttpException;

public interface IDataResult<T>{

	void onStart();

	void onSuccessData(T result);

	void onCancel();

	void onFinish();

	void onFailure(HttpException ex, int errorCode);

	void onLoading(long total, long current, boolean isUploading);
}
