/*
 * Resizes bitmaps and shrinks them to JPEG bytes for upload. Width and height can also be read
 * back from an uploaded url, which hands the work to UriUtils.
 */
package com.talbetix.carbon.data.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片缩放、压缩
 */
public class BitmapUtil {
    /**
     * 压缩后的上限
     */
    private static final int MAX_SIZE = 1024 * 1024;

    /**
     * 缩放到指定宽高
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The two scale factors are separate, so the aspect ratio is not kept. For example,
        // 400×300 scaled to 150×150 uses factors 0.375 and 0.5.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * JPEG压缩，质量逐步降低直到不超过1M(最低质量10)
     */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down 100, 90, … 10, so there are at most ten encodes. The result can still
        // exceed MAX_SIZE (1,048,576 bytes) if quality 10 is not small enough.
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 从url中读取宽("w")或高("h")
     */
    public static int urlwandh(String url, String key) {
        return UriUtils.urlwandh(url, key);
    }
}
