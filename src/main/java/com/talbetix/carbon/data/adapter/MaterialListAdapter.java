/*
 * Renders material listings from MaterialsBean items, and a single String type fixed at
 * construction decides which controls each row shows and where taps lead. "order" and "my" swap
 * the right-hand label block for a status block. "edit" hides the message and reserve buttons and
 * sends row taps to PublishMaterialActivity in "update" mode. "list" makes row taps do nothing,
 * and any other type sends them to MaterialReserveActivity carrying the type. Items arrive through
 * addAll and are replaced, removed or cleared through the other mutators.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.MaterialReserveActivity;
import com.talbetix.carbon.data.activity.PublishMaterialActivity;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ViewHolder> {
    private List<MaterialBean.MaterialsBean> mList;
    private Activity mActivity;
    /**
     * Mode string compared with equals on every bind and click; the values tested are "order",
     * "my", "edit" and "list".
     */
    private String type;

    public MaterialListAdapter(Activity activity, String type) {
        mActivity = activity;
        this.type = type;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the rows already shown; a null batch is ignored.
     */
    public void addAll(List<MaterialBean.MaterialsBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first listing with this id, then rebinds every row rather than notifying a
     * single removal.
     */
    public void clear(int id) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).getId() == id) {
                mList.remove(x);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Swaps in bean itself at the position of the first listing with the same id, so later reads
     * see the new object; an unmatched id is ignored.
     */
    public void update(MaterialBean.MaterialsBean bean) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).getId() == bean.getId()) {
                mList.set(x, bean);
                notifyItemChanged(x);
                break;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.material_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For "order" or "my" the right label block is gone and the status block visible; for
        // every other type it is the reverse.
        holder.mRightLable.setVisibility(type.equals("order") || type.equals("my") ? View.GONE : View.VISIBLE);
        holder.mRightStats.setVisibility(type.equals("order") || type.equals("my") ? View.VISIBLE : View.GONE);

        holder.mMsg.setVisibility(type.equals("edit") ? View.GONE : View.VISIBLE);
        // The reserve button is hidden in "edit" mode and on the viewer's own listing, where the
        // item's uid equals PreferenceUtil.getuid(). For example, in "list" mode a listing with
        // uid 7 shows no reserve button to user 7 but shows one to user 8.
        holder.mYuding.setVisibility(type.equals("edit") ? View.GONE : mList.get(position).getUid() == PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);

        // The thumbnail comes from Utils.getStringListone of the images field passed through
        // Utils.getGlideImage. It is center-cropped with Utils.ImageCircle(7), uses the app logo
        // as placeholder and caches with DiskCacheStrategy.ALL.
        Glide.with(mActivity)
                .load(Utils.getGlideImage(Utils.getStringListone(mList.get(position).getImages())))
                .centerCrop()
                .apply(Utils.ImageCircle(7))
                .placeholder(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mImage);
        holder.mName.setText("品名：" + mList.get(position).getName());
        holder.mFactory.setText("厂名：" + mList.get(position).getFactory());
        holder.mCo2.setText("每吨碳排：" + mList.get(position).getCo2() + "吨");
        holder.mLocation.setText("地址：" + mList.get(position).getLocation());
        holder.mPrice.setText("价格：￥" + mList.get(position).getPrice());
        // Status 0 reads "pending confirmation", 1 reads "reserved", and any other value reads
        // "refused".
        holder.mStats.setText(mList.get(position).getStatus() == 0 ? "待确认" : mList.get(position).getStatus() == 1 ? "已预订" : "已拒绝");
        holder.mNum.setText("x" + mList.get(position).getNum());
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer with every image of the listing as returned by
                // Utils.getStringList, passing "0" as the last argument.
                ShowImageVideoActivity.actionStart(mActivity, Utils.getStringList(mList.get(position).getImages()), "0");
            }
        });
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users reach the chat; others get a hint that they must log in to
                // the app to contact the other side.
                if (UserTask.getInstance().isLogin()) {
                    // The chat target is built from the listing: rid is the owner's uid, head is
                    // the url field, and the factory name serves as both nickname and chat title.
                    ConversionsBean bean = new ConversionsBean();
                    bean.setRid(mList.get(position).getUid());
                    bean.setHead(mList.get(position).getUrl());
                    bean.setNick(mList.get(position).getFactory());
                    ChatActivity.actionStart(mActivity, bean, bean.getNick());
                } else {
                    Utils.showHide(mActivity, "登录“" + mActivity.getResources().getString(R.string.app_name) + "”后即可联系对方");
                }
            }
        });
        holder.mYuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reserve tap passes the adapter's own type through to
                // MaterialReserveActivity, together with the listing as JSON.
                ActivityUtils.skipActivity(mActivity, MaterialReserveActivity.class, 0, type, new Gson().toJson(mList.get(position)));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("list")) {
                    // items in the plain list open nothing
                } else if (type.equals("edit")) {
                    // Edit mode opens the publish screen in its "update" mode with this listing as
                    // JSON.
                    ActivityUtils.skipActivity(mActivity, PublishMaterialActivity.class, 0, "update", new Gson().toJson(mList.get(position)));
                } else {
                    ActivityUtils.skipActivity(mActivity, MaterialReserveActivity.class, 0, type, new Gson().toJson(mList.get(position)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mImage;
        private final TextView mFactory;
        private final TextView mName;
        private final TextView mCo2;
        private final TextView mPrice;
        private final TextView mYuding;
        private final ImageView mMsg;
        private final LinearLayout mRightStats;
        private final LinearLayout mRightLable;
        private final TextView mLocation;
        private final TextView mStats;
        private final TextView mNum;
        private final TextView mEdit;

        public ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            mFactory = view.findViewById(R.id.txt_factory);
            mName = view.findViewById(R.id.txt_name);
            mCo2 = view.findViewById(R.id.txt_co2);
            mPrice = view.findViewById(R.id.txt_price);
            mMsg = view.findViewById(R.id.click_msg);
            mYuding = view.findViewById(R.id.click_yuding);
            mEdit = view.findViewById(R.id.click_edit);
            mLocation = view.findViewById(R.id.txt_location);
            mStats = view.findViewById(R.id.txt_stats);
            mNum = view.findViewById(R.id.txt_num);
            mRightLable = view.findViewById(R.id.lin_right_lable);
            mRightStats = view.findViewById(R.id.lin_right_stats);
        }
    }
}
