/*
 * Callback that receives the wheel and its old and new values when its value changes.
 */
package com.qualevex.wheel.widget;

public interface OnWheelChangedListener {
    
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
