/*
 * Supplies wheel item views by index, plus an empty placeholder view. It accepts DataSetObserver
 * registration so a wheel can react to data changes, and convertView allows an existing view to be
 * reused.
 */
package com.qualevex.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
