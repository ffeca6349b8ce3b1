package com.qualevex.gl.photoview.log;

/**
 * A simple log wrapper, if you don't want use android.util.Log, you can choose
 * log4j or other log framework implements it.
 * 
 */
public interface Logger {

	/**
	 * Each method mirrors the android.util.Log signature and returns an int, the same way Log
	 * does.
	 */
	int v(String tag, String msg);

	int v(String tag, String msg, Throwable tr);

	int d(String tag, String msg);

	int d(String tag, String msg, Throwable tr);

	int i(String tag, String msg);

	int i(String tag, String msg, Throwable tr);

	int w(String tag, String msg);

	int w(String tag, String msg, Throwable tr);

	int e(String tag, String msg);

	int e(String tag, String msg, Throwable tr);
}
