/*
 * Turns a picked file uri into a path the app can open with java.io. File uris, and uris with no
 * scheme, are used as they are. Content uris first try the provider's _data column, and that path
 * is used only if it is readable. Otherwise the stream is copied into the app's cache folder,
 * named after the provider's display name.
 */
package com.talbetix.carbon.data.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * Local path of a picked file: a file uri gives its path; a content uri gives its _data column
     * when it names a readable file, else a copy in the cache folder. Null when nothing can be
     * read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is taken as a bare filesystem path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // This query can fail or return nothing on newer providers. Any exception is caught,
            // so path stays null and the cache copy is used.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A _data value may point to a file this app cannot read, so it is only returned after
        // canRead passes.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * 复制到缓存目录，保留原文件名
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            // getName drops any directory parts, so a display name like "a/b.jpg" becomes "b.jpg"
            // and the copy stays inside the cache folder.
            name = new File(name).getName();
        }
        // "." and ".." would resolve to a directory, not a file, so they get a timestamp name like
        // the empty case.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        // A cached file with the same name is overwritten, because FileOutputStream truncates it.
        File file = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A provider can return a null stream; that counts as unreadable and the method gives
            // null.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return and
            // exceptions.
            Utils.closeQuietly(in);
            Utils.closeQuietly(out);
        }
    }
}
