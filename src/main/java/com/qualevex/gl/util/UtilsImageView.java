/*
 * Binds an image URL or path to an ImageView through xUtils. Avatars use the options with the head
 * drawable shown while loading and on failure; plain pictures use the memory-cached options.
 */
package com.qualevex.gl.util;

import android.widget.ImageView;

import org.xutils.x;

public class UtilsImageView {
    /**
     * 头像
     */
    public static void setIconToView(String iconString, ImageView imageView) {
        x.image().bind(imageView, iconString, UtilsImageOptions.CircularImageOptions());
    }

    /**
     * 普通图片
     */
    public static void setSrcToView(String srcString, ImageView imageView) {
        x.image().bind(imageView, srcString, UtilsImageOptions.PicImageOptions());
    }
}
