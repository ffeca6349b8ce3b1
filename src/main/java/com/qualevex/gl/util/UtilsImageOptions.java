/*
 * Builds xUtils ImageOptions for avatars and ordinary pictures, and BitmapFactory options that
 * shrink a file to about the screen size. compressOptions first reads only the image bounds and
 * picks a sample size from them. It then clears inJustDecodeBounds, so the returned options decode
 * real pixels.
 */
package com.qualevex.gl.util;

import android.graphics.BitmapFactory;

import com.qualevex.gl.R;
import com.qualevex.gl.hx.Applications;

import java.io.File;

import org.xutils.image.ImageOptions;

/**
 * 类描述：图片加载类
 */
public class UtilsImageOptions {
    /**
     * 头像
     */
    public static ImageOptions CircularImageOptions() {
        ImageOptions options = new ImageOptions.Builder()
                // 设置加载过程中的图片
                .setLoadingDrawableId(R.drawable.head)
                // 设置加载失败后的图片
                .setFailureDrawableId(R.drawable.head).setUseMemCache(true)
                .setCircular(false).setIgnoreGif(false)
                .build();
        return options;
    }

    /**
     * 常规图
     */
    public static ImageOptions PicImageOptions() {
        ImageOptions options = new ImageOptions.Builder()
                // 设置使用缓存
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .build();
        return options;
    }

    /**
     * 压缩图片
     *
     * @param mediaFile
     */
    public static BitmapFactory.Options compressOptions(File mediaFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mediaFile.getPath(), options);
        // Ratios are rounded up, so an image 1.1 times the screen width already gives a ratio of
        // 2.
        int widthRatio = (int) Math.ceil((float) options.outWidth / Applications.getScreen_width());
        int heightRatio = (int) Math.ceil((float) options.outHeight / Applications.getScreen_height());
        // The larger ratio wins so that both sides fit the screen. For example, a 4000x3000 image
        // on a 1080x1920 screen gives ceil(3.70)=4 and ceil(1.56)=2, so inSampleSize is 4. Images
        // no larger than the screen keep the default sample size.
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio >= heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return options;
    }

}
