/*
 * Opens ImagePagerActivity on an array of image URLs at a chosen index, passed as "image_urls" and
 * "image_index". The single-URL constructor wraps its URL in a one-element array, so 0 is the only
 * position that points at an image there.
 */
package com.qualevex.gl.util;

import android.content.Context;
import android.content.Intent;

import com.qualevex.gl.photoview.activity.ImagePagerActivity;

public class UtilsLookImages {
    private Context context;
    private String[] urls;

    /**
     * @param context
     * @param urls    图片地址
     */
    public UtilsLookImages(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    /**
     * @param context
     * @param url     图片地址
     */
    public UtilsLookImages(Context context, String url) {
        this.context = context;
        this.urls = new String[]{url};
    }

    public void lookImage(int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
