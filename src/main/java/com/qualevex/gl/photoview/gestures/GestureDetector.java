/*
 * Contract for a touch detector that consumes MotionEvents, reports whether a scale is in
 * progress, and forwards drags, flings and scales to its listener.
 */
package com.qualevex.gl.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
