/*
 * Image helpers: getRealPathFromURI turns a gallery Uri into a file path, and
 * decodeSampledBitmapFromFile decodes a file downscaled by a power of two that
 * calculateInSampleSize picks from the requested size.
 */
package com.qualevex.gl.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径与压缩
 *
 */
public class UtilsComPressImage {
    private Context context;

    public UtilsComPressImage(Context context) {
        this.context = context;
    }

    /**
     * 相册返回的 Uri 转成文件路径（file:// 直接取路径）
     */
    public String getRealPathFromURI(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row of the query is read.
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * 按目标宽高取样解码图片
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先只读尺寸
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Reset so the second decode returns an actual bitmap at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 取 2 的幂，使解码后的宽高都不小于要求的宽高
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // The size doubles while the next halving still meets both targets. For a 4000×3000 image
        // and a 1000×750 request, 2 gives 2000×1500 and 4 gives 1000×750, both fine, but 8 would
        // give 500×375, so the result is 4.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
