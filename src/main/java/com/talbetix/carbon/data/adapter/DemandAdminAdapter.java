/*
 * Shows the signed-in user's own listings in the same row layout used for public listings. On
 * every bind, each item's publisher fields are overwritten from values stored through
 * PreferenceUtil. The call and message icons are hidden and an edit button is shown; the edit
 * button opens PublishActivity with the current type and the item. Items are added with addAll,
 * removed with clear or clear(int), and replaced in place with update. All of these match rows by
 * getDistrict(). As in the public list, settype must run before any row binds.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.PublishActivity;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Demand Adapter
 */
public class DemandAdminAdapter extends RecyclerView.Adapter<DemandAdminAdapter.ViewHolder> {

    private List<HomeListBean.ListBean> mList;
    private Activity mActivity;

    /**
     * Read on every bind and also passed to PublishActivity, so changing it affects rows rebound
     * afterwards and any later edit taps.
     */
    private String type;

    public DemandAdminAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    //填充数据
    public void addAll(List<HomeListBean.ListBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();//刷新整个列表
        }
    }

    /**
     * Clear data
     */
    public void clear() {
        // This notifies at once, so the screen shows an empty list until a later addAll refreshes
        // the whole list.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the first item whose getDistrict() equals id is removed and only that slot is animated;
     * with no match nothing changes.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDistrict() == id) {
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Replaces the first item with the same getDistrict() and redraws only that row; if none
     * matches, the bean is not added and the list is left as it was.
     */
    public void update(HomeListBean.ListBean listBean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDistrict() == listBean.getDistrict()) {
                mList.set(i, listBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void settype(String data) {
        this.type = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.demand_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // These writes change the list items themselves, so both the edit screen and the detail
        // screen receive the current user's stored profile rather than the values that arrived
        // with the list.
        mList.get(position).setIstype(type);
        mList.get(position).setUid(PreferenceUtil.getuid());
        mList.get(position).setNick(PreferenceUtil.getUser("nick"));
        mList.get(position).setHead(PreferenceUtil.getUser("head"));
        mList.get(position).setPhone(PreferenceUtil.getEnterprice("phone"));
        mList.get(position).setEnterprice_name(PreferenceUtil.getEnterprice("name"));
        mList.get(position).setEnterprice_brief(PreferenceUtil.getEnterprice("brief"));
        mList.get(position).setEnterprice_url(PreferenceUtil.getEnterprice("url"));
        mList.get(position).setEnterprice_website(PreferenceUtil.getEnterprice("website"));

        // set Item Value
        holder.mName.setVisibility(View.GONE);
        // Edit is shown and the contact icons hidden, so a row offers no way to call or message
        // its own publisher.
        holder.mEdit.setVisibility(View.VISIBLE);
        holder.mTel.setVisibility(View.GONE);
        holder.mMsg.setVisibility(View.GONE);

        // 头像
        holder.mImage.setIcon(1);
        holder.mImage.setAvatarRadiu(7);
        holder.mImage.setAvatar(Utils.getStringListone(mList.get(position).getEnterprice_url()));
        // The name line is hidden above, yet its text is still set so a recycled holder shows
        // current data if it is made visible.
        holder.mName.setText(TextUtils.isEmpty(mList.get(position).getEnterprice_name()) ? "" : "" + mList.get(position).getEnterprice_name());
        // 交易所
        holder.mDistrict.setText((type.equals("lvdemand") || type.equals("lvmarket")) ?
                "项目名称：" + mList.get(position).getAddress() :
                "交易所：" + (Utils.getdistrict(mList.get(position).getDistrict())));
        // 品种
        holder.mType.setText("品种：" + mList.get(position).getType());
        // 行业
        holder.mIndustry.setVisibility(TextUtils.isEmpty(mList.get(position).getIndustry()) ? View.GONE : View.VISIBLE);
        // The industry text is always written, even when the view is hidden because the industry
        // is empty.
        holder.mIndustry.setText("行业：" + mList.get(position).getIndustry());
        // 吨数
        holder.mTon.setText(type.equals("lvdemand") ? "求购数量(张)：" + mList.get(position).getKwh() :
                (type.equals("lvmarket") ? "数量(张)：" + mList.get(position).getKwh() :
                        (type.equals("demand") ? "求购数量(吨)：" + mList.get(position).getTon() : "数量(吨)：" + mList.get(position).getTon())));
        // 时间
        holder.mTime.setText("发布时间：" + DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd"));
        // 价格
        if (!UserTask.getInstance().isLogin())
            holder.mPrice.setText(type.equals("demand") || type.equals("lvdemand") ?
                    "价格区间:  登录后查看" : "单价：  登录后查看");
        else
            holder.mPrice.setText(type.equals("demand") || type.equals("lvdemand") ?
                    "价格区间：  ￥" + StringUtils.moneyyuan(mList.get(position).getPrice() + "") + "-￥" +
                            StringUtils.moneyyuan(mList.get(position).getMax_price() + "") :
                    "单价：  ￥" + StringUtils.moneyyuan(mList.get(position).getPrice() + ""));

        // Captured once per bind, so the edit and row handlers use the item as it was after the
        // profile fields were written in.
        final HomeListBean.ListBean item = mList.get(position);
        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PublishActivity receives the adapter's current type, not the istype stored on
                // the item, although both hold the same value right after binding.
                PublishActivity.actionStart(mActivity, type, item);
            }
        });

        // Unlike the public list, the detail screen always opens here in "home" mode, and the item
        // is passed as JSON.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到企业详情
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, item.getUid(), "home", new Gson().toJson(item));
            }
        });

    }

    @Override
    public int getItemCount() {
        //返回集合的条数
        return mList.size();
    }

    /**
     * ViewHolder to cache adapter item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName, mDistrict, mType, mIndustry, mTon, mTime, mPrice, mEdit;
        private final ImageView mTel, mMsg;
        private final AvatarView mImage;


        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.txt_name);
            mDistrict = view.findViewById(R.id.txt_district);
            mType = view.findViewById(R.id.txt_type);
            mIndustry = view.findViewById(R.id.txt_industry);
            mTon = view.findViewById(R.id.txt_ton);
            mTime = view.findViewById(R.id.txt_time);
            mPrice = view.findViewById(R.id.txt_price);

            mTel = view.findViewById(R.id.click_home_tel);
            mMsg = view.findViewById(R.id.click_home_msg);
            mImage = view.findViewById(R.id.image);
            mEdit = view.findViewById(R.id.click_edit);
        }

    }
}
