/*
 * Saves a bitmap as a JPEG in the shared Pictures collection and reports the outcome with a toast.
 * It also draws a watermark onto a copy of an image. On Android Q and later the file goes through
 * a MediaStore insert; earlier versions write to the public Pictures folder and then broadcast a
 * media scan.
 */
package com.talbetix.carbon.data.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 保存图片到相册
 */
public class SaveImageUtils {

    /**
     * 保存到相册(Pictures)，结果以toast提示
     */
    public static void saveToLocal(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.show("保存失败");
            return;
        }
        // The timestamp name keeps each save distinct, so earlier saves are not overwritten.
        String name = "carbon_" + System.currentTimeMillis() + ".jpg";
        OutputStream out = null;
        try {
            // From Q on, the file is created through MediaStore with RELATIVE_PATH instead of a
            // direct file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri means the MediaStore row was not created, so nothing is written.
                if (uri == null) {
                    ToastUtil.show("保存失败");
                    return;
                }
                out = context.getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                // Before Q, the file is written straight to the public Pictures folder, creating
                // the folder first if needed.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, name);
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // 通知相册刷新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            // Reached only when no exception was thrown; any failure while opening or writing goes
            // to the catch and shows the failure toast instead.
            ToastUtil.show("已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        } finally {
            Utils.closeQuietly(out);
        }
    }

    /**
     * 在图片右下角加水印，返回新图
     */
    public static Bitmap createBitmap(Bitmap src, Bitmap watermark) {
        // Draws onto a new ARGB_8888 bitmap of the same size, so src is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        if (watermark != null) {
            // The margin is 1/40 of the shorter side. For an 800×600 image it is 15 px, so the
            // watermark's bottom-right corner lands at (785, 585).
            int margin = Math.min(src.getWidth(), src.getHeight()) / 40;
            canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth() - margin,
                    src.getHeight() - watermark.getHeight() - margin, null);
        }
        return bitmap;
    }
}
