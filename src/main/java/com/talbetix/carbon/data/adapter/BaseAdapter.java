/*
 * Declares a RecyclerView adapter base whose subclasses must expose the item at each position.
 */
package com.talbetix.carbon.data.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 获取 item
     */
    public abstract Object getItem(int position);

}
