/*
 * Receives the drag offsets, the fling start point and velocity, and the scale factor with its
 * focus point, as derived from touch events.
 */
package com.qualevex.gl.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
