// Stand-in for the cmcy media picker's CameraJump (not served by any registry): opens the system
// camera for a photo (type 1) or a video (type 2) that is written to mTmpFile; the calling
// activity gets the result under request code 32.
package com.cmcy.medialib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraJump {

    /** Request code the capture result comes back with. */
    public static final int REQUEST_CODE_CAMERA = 32;

    /** The file the last capture is written to (".jpg" for photos, ".mp4" for videos). */
    public static File mTmpFile;

    /**
     * Starts the camera from context, which must be an Activity. The file is shared through the
     * app's FileProvider ("<package>.fileProvider") when the manifest declares one covering the
     * external cache folder, else as a file:// uri.
     */
    public static void showCameraAction(Context context, int type) {
        boolean video = type == 2;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        mTmpFile = new File(dir, "camera_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", mTmpFile);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(mTmpFile);
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
}
