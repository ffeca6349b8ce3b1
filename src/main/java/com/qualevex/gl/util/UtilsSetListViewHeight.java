/*
 * Makes a ListView tall enough to show all of its rows at once, by summing the measured row
 * heights plus the dividers between rows.
 */
package com.qualevex.gl.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 嵌在 ScrollView 中时，按所有行的高度设置 ListView 的高度
 *
 */
public class UtilsSetListViewHeight {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height, not
            // one fitted to the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // 分隔线只在行与行之间，没有行时为 0
        int dividers = Math.max(adapter.getCount() - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
        params.height = totalHeight + listView.getDividerHeight() * dividers;
        listView.setLayoutParams(params);
    }
}
