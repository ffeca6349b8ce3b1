/*
 * Text-based wheel adapter that gives the item count, each item's string, and the maximum length.
 */
package com.qualevex.wheel.widget;

public interface WheelAdapter {
    
    int getItemsCount();
    
    String getItem(int index);
    
    int getMaximumLength();
}
