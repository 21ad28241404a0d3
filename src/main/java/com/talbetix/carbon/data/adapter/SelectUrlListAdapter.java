/*
 * Shows a grid of image or video urls as rounded thumbnails loaded by Glide, optionally followed
 * by an add tile. With isadd true the item count is one more than the list, or one when the list
 * is empty, and that last position is the add tile that calls OnClickListener.onUrlClick. Media
 * tiles then show a delete button that removes the url after a HintDialog confirmation. The type
 * string set by addAll decides whether a row tap opens ShowImageVideoActivity with one video url
 * or with the whole list plus an index.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;

public class SelectUrlListAdapter extends RecyclerView.Adapter<SelectUrlListAdapter.ViewHolder> {
    /**
     * Set only through the two-argument constructor. It controls both the extra add tile in
     * getItemCount and whether the delete buttons show.
     */
    private  boolean isadd =false;
    /**
     * gettype maps "image" to 1 and anything else to 2, while onBindViewHolder checks for "video"
     * by name.
     */
    private String type = "image";
    private Activity mActivity;
    private ArrayList<String> mList;
    private static final int TYPE_ADD =1;
    private static final int TYPE_MEDIA =2;
    public SelectUrlListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mList = new ArrayList<>();
    }
    public SelectUrlListAdapter(Activity activity,boolean isadd) {
        this.mActivity = activity;
        this.isadd = isadd;
        this.mList = new ArrayList<>();
    }


    /**
     * The type applies to the whole list, even when appending to items of the other kind; a null
     * list leaves both the type and the items unchanged.
     */
    public void addAll(ArrayList<String> list,String type) {
        if (list != null) {
            this.type = type;
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the url in place; the position must lie inside the current list or ArrayList.set
     * throws IndexOutOfBoundsException.
     */
    public void setUrl(int position,String url) {
        mList.set( position,url ) ;
        notifyDataSetChanged();
    }
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }



    /**
     * Returns the live list itself, so any change the caller makes to it also changes what the
     * adapter shows.
     */
    public ArrayList<String> getData() {
        notifyDataSetChanged();
        return mList;
    }
    public int gettype(){
        return type.equals("image")?1:2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three urls, positions 0 to 2 are media tiles and position 3 is the add tile; an
        // empty list makes position 0 the add tile.
        if (position == mList.size() || mList.size() == 0  ){
            return TYPE_ADD;
        }else{
            return TYPE_MEDIA;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( mActivity).inflate( R.layout.select_url_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
        final int viewType = getItemViewType(position);
        if(viewType == TYPE_ADD ){
            // A video list already holding one url hides the add tile, so only one video is
            // offered, while image lists keep the tile visible.
            if(type.equals("video") && mList.size() ==1){
                holder.mUrl.setVisibility(View.GONE);
            }else{
                if(mList.size()==6){
                    holder.mUrl.setVisibility(View.VISIBLE);

                }else{
                    holder.mUrl.setVisibility(View.VISIBLE);
                }
            }

            holder.mUrl.setImageResource(R.mipmap.icon_add_image);
            holder.mUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onUrlClick();
                    }
                }
            });
        }else {
            holder.clickDelete.setVisibility(isadd?View.VISIBLE:View.GONE);

            // Urls containing "raw" go through Utils.getGlideImage before loading; all others are
            // handed to Glide as plain strings.
            if(mList.get(position).contains("raw")){

                Glide.with(mActivity)
                        .load(Utils.getGlideImage( mList.get(position)))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply( options )
                        .into(holder.mUrl);
            }else{
                Glide.with(mActivity)
                        .load(mList.get(position))

                        .centerCrop()
                        .apply( options )
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mUrl);
            }
            holder.clickDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog mHintDialog = new HintDialog( mActivity, "确定要删除吗？", new OnButtonClick() {
                        @Override
                        public void onButton(String value) {
                            // The url is removed only when the dialog reports the confirm label,
                            // and the whole list is then redrawn.
                            if(value.equals("确定")){
                                mList.remove(position);
                                notifyDataSetChanged();

                            }
                        }
                    });
                    mHintDialog.setCanceledOnTouchOutside(true);
                    mHintDialog.setCancelable(true);
                    mHintDialog.show();
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video tap passes the single url and an empty index. An image tap passes the
                // whole list and the tapped position as text, so the viewer can start from that
                // image.
                if(type.equals("video")){
                    ShowImageVideoActivity.actionStart(mActivity, mList.get(position),"");
                }else{
                    ShowImageVideoActivity.actionStart(mActivity, mList,position+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With isadd set, 0 urls give 1 item and 3 urls give 4; without it the count equals the
        // list size and there is no add tile.
        if(isadd) {
            return mList.size() == 0 ? 1 : mList.size() + 1;
        }else{
            return mList.size();
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mUrl;
        private final ImageView clickDelete;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );
            mUrl = itemView.findViewById(R.id.menu_url);
            clickDelete = itemView.findViewById(R.id.click_delete);
        }
    }

    /**
     * Fired only from the add tile's click handler.
     */
    public interface OnClickListener {
        void onUrlClick();

    }

    public OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
