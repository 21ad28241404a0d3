/*
 * Builds the list rows for listing items of type HomeListBean.ListBean, with labels and fields
 * chosen by the type string and by the clas string given to the constructor. Items enter through
 * addAll and leave through clear or clear(int). settype must run before any row binds, because
 * binding calls equals on type. When clas is "Ta", setitem's parsed bean also supplies the
 * publisher fields of every row bound after it. For lvdemand and lvmarket the rows show a project
 * name and a kwh count; for other types they show an exchange and tons. Users who are not logged
 * in see a login prompt in place of prices.
 */
package com.talbetix.carbon.data.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Demand Adapter
 */
public class DemandAdapter extends RecyclerView.Adapter<DemandAdapter.ViewHolder> {

    private List<HomeListBean.ListBean> mList;
    private Activity mActivity;

    /**
     * Compared against "Ta" and "home": "Ta" turns on copying from mListBean and opens the detail
     * screen in "publish" mode, and "home" shows the enterprise name line.
     */
    private String clas;

    private String type;
    /**
     * Stays null until setitem runs, so before that the "Ta" copy step in onBindViewHolder is
     * skipped.
     */
    private HomeListBean.ListBean mListBean;
    private String head = "";

    public DemandAdapter(Activity activity, String className) {
        mActivity = activity;
        clas = className;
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
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item whose getDistrict() equals the argument and animates just that
     * slot; with no match the list is left unchanged.
     */
    public void clear(int uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDistrict() == uid) {
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void settype(String data) {
        this.type = data;
    }

    public void setitem(String data) {
        // Only rows bound after this call pick up the new bean; rows already on screen keep their
        // old publisher fields until they are rebound.
        mListBean = new Gson().fromJson(data, HomeListBean.ListBean.class);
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

        // The publisher fields are written into the list item itself, not only onto the screen, so
        // the JSON sent to the detail screen on a row tap carries them too.
        if (clas.equals("Ta") && mListBean != null) {
            mList.get(position).setUid(mListBean.getUid());
            mList.get(position).setHead(mListBean.getHead());
            mList.get(position).setNick(mListBean.getNick());
            mList.get(position).setEnterprice_name(mListBean.getEnterprice_name());
            mList.get(position).setEnterprice_website(mListBean.getEnterprice_website());
            mList.get(position).setEnterprice_url(mListBean.getEnterprice_url());
            mList.get(position).setEnterprice_brief(mListBean.getEnterprice_brief());
            mList.get(position).setEnterprice_address(mListBean.getEnterprice_address());
            mList.get(position).setEmail(mListBean.getEmail());
        }

        // Storing the current type on the item makes the Gson JSON passed to the detail screen
        // include it.
        mList.get(position).setIstype(type);

        // set Item Value
        holder.mName.setVisibility(View.VISIBLE);
        holder.mEdit.setVisibility(View.GONE);
        // The phone icon shows only when the item has a non-empty phone; the click handler below
        // still checks again.
        holder.mTel.setVisibility(TextUtils.isEmpty(mList.get(position).getPhone()) ? View.GONE : View.VISIBLE);
        holder.mMsg.setVisibility(View.VISIBLE);

        // This overrides the VISIBLE set a few lines up, so the name line appears only when clas
        // is "home".
        holder.mName.setVisibility(clas.equals("home") ? View.VISIBLE : View.GONE);

        // 头像
        holder.mImage.setIcon(1);
        holder.mImage.setAvatar(Utils.getStringListone(mList.get(position).getEnterprice_url()));
        holder.mImage.setAvatarRadiu(7);
        // A null or empty enterprise name shows as an empty string instead of the text "null".
        holder.mName.setText(TextUtils.isEmpty(mList.get(position).getEnterprice_name()) ? "" : "" + mList.get(position).getEnterprice_name());
        // 交易所
        holder.mDistrict.setText((type.equals("lvdemand") || type.equals("lvmarket")) ?
                "项目名称：" + mList.get(position).getAddress() : "交易所：" + (Utils.getdistrict(mList.get(position).getDistrict())));
        // 品种
        holder.mType.setText("品种：" + mList.get(position).getType());

        // 行业
        holder.mIndustry.setVisibility(TextUtils.isEmpty(mList.get(position).getIndustry()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so a recycled holder never keeps an older
        // row's industry.
        holder.mIndustry.setText("行业：" + mList.get(position).getIndustry());

        // 吨数
        holder.mTon.setText(type.equals("lvdemand") ? "求购数量(张)：" + mList.get(position).getKwh() :
                (type.equals("lvmarket") ? "数量(张)：" + mList.get(position).getKwh() :
                        (type.equals("demand") ? "求购数量(吨)：" + mList.get(position).getTon() : "数量(吨)：" + mList.get(position).getTon())));
        // 时间
        holder.mTime.setText("发布时间：" + DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd"));

        // 价格
        if (!UserTask.getInstance().isLogin())
            holder.mPrice.setText(type.equals("demand") || type.equals("lvdemand")
                    ? "价格区间:  登录后查看" : "单价：  登录后查看");
        else
            holder.mPrice.setText(type.equals("demand") || type.equals("lvdemand")
                    ? "价格区间：  ￥" + StringUtils.moneyyuan(mList.get(position).getPrice() + "") + "-￥" +
                    StringUtils.moneyyuan(mList.get(position).getMax_price() + "") : "单价：  ￥" + StringUtils.moneyyuan(mList.get(position).getPrice() + ""));


        // The listeners close over this item rather than the position, so a tap acts on the item
        // that was bound here even after other rows are removed.
        final HomeListBean.ListBean item = mList.get(position);
        // 头像点击事件
        holder.mImage.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                // 跳转到企业详情
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class,
                        item.getUid(), "other");
            }
        });

        // call
        holder.mTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    // The call starts only when checkPermission returns true; otherwise this tap
                    // places no call.
                    if (PermissionUtils.checkPermission(mActivity, Manifest.permission.CALL_PHONE
                            , "拨打电话")) {
                        // ACTION_CALL dials at once without a confirmation screen, which is why
                        // the CALL_PHONE check above is needed.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getPhone()));
                        mActivity.startActivity(intent);

                    }
                } else
                    ToastUtil.show("企业暂未设置联系方式！");

            }
        });

        // message
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionsBean conversionsBean = new ConversionsBean();
                conversionsBean.setRid(item.getUid());
                conversionsBean.setHead(item.getHead());
                // An empty nick falls back to the uid as text, for example uid 42 gives "42"; the
                // chat title passed on the next line uses the same fallback.
                conversionsBean.setNick(TextUtils.isEmpty(item.getNick()) ? "" + item.getUid() : item.getNick());
                ChatActivity.actionStart(mActivity, conversionsBean, TextUtils.isEmpty(item.getNick()) ? "" + item.getUid() : item.getNick());

            }
        });

        // The detail screen gets the uid, a mode of "publish" for "Ta" lists or "home" for all
        // others, and the whole item as JSON, including the fields filled in during binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到企业详情
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, item.getUid(),
                        clas.equals("Ta") ? "publish" : "home", new Gson().toJson(item));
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
        /**
         * mEdit is looked up from click_edit; this adapter always hides it.
         */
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
