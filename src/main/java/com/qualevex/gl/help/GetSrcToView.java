/*
 * Builds an image URL as PIC_GET_URL, a slash, the source name and a size suffix. It then binds
 * the URL into an ImageView through the xUtils image loader, which needs the x.Ext.init call made
 * in Applications. Pictures use "@50p" with PicImageOptions and icons use "@30p" with circular
 * options.
 */
package com.qualevex.gl.help;

import android.widget.ImageView;

import com.qualevex.gl.util.UtilsImageOptions;
import com.qualevex.gl.util_string.AConstants;

import org.xutils.x;

public class GetSrcToView {

    /**
     * 设置信息图片
     */
    public static void getPic(String srcName, ImageView imageView) {
        String url = AConstants.PIC_GET_URL + "/" + srcName + "@50p";

        // The bind loads the image asynchronously, so the view may show its old content until
        // loading finishes.
        x.image().bind(imageView, url, UtilsImageOptions.PicImageOptions());
    }

    /**
     * 设置头像
     */
    public static void getIcon(String srcName, ImageView imageView) {
        String url = AConstants.PIC_GET_URL + "/" + srcName + "@30p";

        x.image().bind(imageView, url,
                UtilsImageOptions.CircularImageOptions());
    }

}
