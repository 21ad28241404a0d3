// Stand-in for the cmcy media picker's MediaSelector (not served by any registry): a builder that
// opens a picker for images (media type 1) or videos (media type 2) and hands the chosen file
// paths to MediaSelectorListener.onMediaResult.
// jump() keeps the selection as the pending one and starts MediaPickerActivity (declare it in the
// manifest), which runs the system picker and passes the picked files to deliver(...). Tests can
// call deliver(...) themselves in place of the picker.
package com.cmcy.medialib.utils;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MediaSelector {

    public interface MediaSelectorListener {
        /** mediaType is the type asked for; paths the whole selection, defaults included. */
        void onMediaResult(int mediaType, ArrayList<String> paths);
    }

    /** The selection a picker is open for; null when none. */
    private static MediaSelector sPending;

    private final Context mContext;
    boolean mShowCamera;
    /** 0 single choice, 1 multiple choice. */
    int mSelectMode;
    int mMaxCount = 1;
    int mMediaType = 1;
    private final ArrayList<String> mDefaultList = new ArrayList<>();
    private MediaSelectorListener mListener;

    private MediaSelector(Context context) {
        mContext = context;
    }

    public static MediaSelector get(Context context) {
        return new MediaSelector(context);
    }

    public MediaSelector showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public MediaSelector setSelectMode(int selectMode) {
        mSelectMode = selectMode;
        return this;
    }

    public MediaSelector setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public MediaSelector setMediaType(int mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public MediaSelector setDefaultList(List<String> defaultList) {
        mDefaultList.clear();
        if (defaultList != null) {
            mDefaultList.addAll(defaultList);
        }
        return this;
    }

    public MediaSelector setListener(MediaSelectorListener listener) {
        mListener = listener;
        return this;
    }

    /** Opens the picker; the result arrives through deliver(...). */
    public void jump() {
        sPending = this;
        Intent intent = new Intent(mContext, MediaPickerActivity.class);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** The selection a picker is open for, or null. */
    static MediaSelector pending() {
        return sPending;
    }

    /** How many more items the pending selection can take. */
    int remaining() {
        return mSelectMode == 1 ? Math.max(1, mMaxCount - mDefaultList.size()) : 1;
    }

    /**
     * Ends the pending selection with the picked file paths: in multiple mode they are added to
     * the default list up to the max count, in single mode the first one is the result. An empty
     * or null list cancels. Returns false when no selection was pending.
     */
    public static boolean deliver(List<String> picked) {
        MediaSelector selector = sPending;
        sPending = null;
        if (selector == null) {
            return false;
        }
        if (picked == null || picked.isEmpty() || selector.mListener == null) {
            return true;
        }
        ArrayList<String> result = new ArrayList<>();
        if (selector.mSelectMode == 1) {
            result.addAll(selector.mDefaultList);
            for (String path : picked) {
                if (result.size() >= selector.mMaxCount) {
                    break;
                }
                if (!result.contains(path)) {
                    result.add(path);
                }
            }
        } else {
            result.add(picked.get(0));
        }
        selector.mListener.onMediaResult(selector.mMediaType, result);
        return true;
    }
}
