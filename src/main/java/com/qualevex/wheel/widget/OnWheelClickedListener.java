/*
 * Callback that receives the wheel and the index of the clicked item.
 */
package com.qualevex.wheel.widget;

public interface OnWheelClickedListener {
    
    void onItemClicked(WheelView wheel, int itemIndex);
    
}
