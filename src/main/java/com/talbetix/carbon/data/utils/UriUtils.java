package com.talbetix.carbon.data.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;

import com.cmcy.medialib.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Upload hashes and the sizes read back from uploaded urls.
 * The hash is the file's md5 followed by what the screens need later:
 * image "md5_w640_h480", video "md5_w640_h480_d12", audio "md5_d5" (d in seconds).
 * The upload url carries the hash, so urlwandh/audiowandh read the values back from it.
 */
public class UriUtils {

    /**
     * 图片上传hash: md5 + 宽高 (the size after the EXIF rotation Utils.upFile applies)
     */
    public static String getImageHash(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = Math.max(options.outWidth, 0);
        int h = Math.max(options.outHeight, 0);
        int degree = ImageUtils.readPictureDegree(path);
        // 旋转90/270度时宽高互换
        if (!path.contains("gif") && (degree == 90 || degree == 270)) {
            int t = w;
            w = h;
            h = t;
        }
        return md5(path) + "_w" + w + "_h" + h;
    }

    /**
     * 头像上传hash: Utils.upAvatar scales every avatar to 150×150
     */
    public static String getAvatarHash(String path) {
        return md5(path) + "_w150_h150";
    }

    /**
     * 视频/语音上传hash: a video gets width, height and seconds, a voice clip only its seconds
     */
    public static String getFileHash(String path) {
        int w = 0, h = 0, d = 0;
        boolean video = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            video = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            d = seconds(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (video) {
                w = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                h = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    int t = w;
                    w = h;
                    h = t;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 没有画面的按语音处理
        if (!video) {
            return md5(path) + "_d" + d;
        }
        return md5(path) + "_w" + w + "_h" + h + "_d" + d;
    }

    /**
     * 从url中读取宽("w")或高("h")，没有时为0
     */
    public static int urlwandh(String url, String key) {
        return find(url, key);
    }

    /**
     * 视频url中读取宽高
     */
    public static int videowandh(String url, String key) {
        return find(url, key);
    }

    /**
     * 语音url中读取时长(秒)
     */
    public static int audiowandh(String url) {
        return find(url, "d");
    }

    /**
     * Sizes the view from the w/h (dp) read from its url: the longer side is kept between 35 and
     * 240 dp and the other follows the aspect ratio; a missing size gives a 240 dp square. Works
     * on whatever LayoutParams the view already has.
     */
    public static ViewGroup.LayoutParams setwightHeight(Context context, View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        float max = StringUtils.dipToPx(context, 240);
        float min = StringUtils.dipToPx(context, 35);
        width = StringUtils.dipToPx(context, width);
        height = StringUtils.dipToPx(context, height);
        if (width <= 0 || height <= 0) {
            layoutParams.width = (int) max;
            layoutParams.height = (int) max;
        } else if (width > height) {
            float side = width < min ? min : (width > max ? max : width);
            layoutParams.height = (int) (height * side / width);
            layoutParams.width = (int) side;
        } else {
            float side = height < min ? min : (height > max ? max : height);
            layoutParams.width = (int) (width * side / height);
            layoutParams.height = (int) side;
        }
        return layoutParams;
    }

    private static int find(String url, String key) {
        if (url == null || key == null) {
            return 0;
        }
        // md5是十六进制，不会出现"_w"/"_h"/"_d"
        Matcher matcher = Pattern.compile("_" + Pattern.quote(key) + "(\\d+)").matcher(url);
        if (matcher.find()) {
            return toInt(matcher.group(1));
        }
        return 0;
    }

    private static int seconds(String millis) {
        long ms;
        try {
            ms = Long.parseLong(millis);
        } catch (Exception e) {
            return 0;
        }
        // 不足一秒按一秒算
        return (int) ((ms + 999) / 1000);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String md5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(new File(path));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        } finally {
            Utils.closeQuietly(in);
        }
    }
}
