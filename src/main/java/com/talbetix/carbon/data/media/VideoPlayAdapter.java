package com.talbetix.carbon.data.media;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  视频播放适配器
 */
public abstract class VideoPlayAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnPageChangeListener {

}
