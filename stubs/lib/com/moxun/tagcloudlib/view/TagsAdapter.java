// Stand-in for TagCloudView's TagsAdapter (not served by any registry): what a TagCloudView asks
// its adapter for: the number of tags, each tag's view, its item and popularity, and a tint for
// the tag's depth in the cloud.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    /** Called with a color that is lighter the further back the tag sits. */
    public abstract void onThemeColorChanged(View view, int themeColor);
}
