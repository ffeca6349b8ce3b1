/*
 * Callback pair that signals when a wheel starts and when it finishes scrolling.
 */
package com.qualevex.wheel.widget;

public interface OnWheelScrollListener {
    
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
    
}
