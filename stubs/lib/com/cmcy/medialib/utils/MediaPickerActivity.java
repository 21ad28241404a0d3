// Stand-in for the cmcy media picker's own picker screen (not served by any registry): a
// window-less activity that runs the system picker (ACTION_GET_CONTENT, with the camera offered
// when asked), copies what was picked into the cache folder and passes the file paths to
// MediaSelector.deliver(...). Must be declared in the app's manifest.
package com.cmcy.medialib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MediaPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MediaSelector selector = MediaSelector.pending();
        if (selector == null) {
            finish();
            return;
        }
        boolean video = selector.mMediaType == 2;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(video ? "video/*" : "image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selector.remaining() > 1);
        Intent start = pick;
        if (selector.mShowCamera) {
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{
                    new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(start, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // A camera without an output file answers a small bitmap.
                addBitmap(paths, (Bitmap) data.getExtras().get("data"));
            }
        }
        MediaSelector.deliver(paths);
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        String type = getContentResolver().getType(uri);
        String ext = type != null && type.startsWith("video") ? ".mp4" : ".jpg";
        File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
        }
    }

    private void addBitmap(ArrayList<String> paths, Bitmap bitmap) {
        File file = new File(getCacheDir(), "camera_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            file.delete();
        }
    }
}
