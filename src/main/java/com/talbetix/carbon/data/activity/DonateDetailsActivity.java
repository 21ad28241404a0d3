/*
 * Shows one donation post, passed in as JSON in the content extra: the poster's avatar and nick,
 * title, date, text, location and an image carousel. initData decodes the bean and shows the
 * bottom view only when the title extra equals list. setdata then fills the views and hooks up
 * avatar and image taps. Joining forwards the same bean, turned back into JSON, to
 * DonateReceiveActivity.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.stx.xhb.xbanner.XBanner;

/**
 * des:捐赠互助详情
 */

public class DonateDetailsActivity extends BaseInitActivity {

    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;

    private DonateBean.DonatesBean mDonatesBean;

    @Override
    protected void initData() {
        super.initData();
        // The title extra works as a mode flag, not as the screen title; only the value list shows
        // the bottom view.
        String type = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        mDonatesBean = new Gson().fromJson(content, DonateBean.DonatesBean.class);
        txtTitle.setText("赠礼互助");
        bottomView.setVisibility(type.equals("list") ? View.VISIBLE : View.GONE);
        setdata();
    }

    private void setdata() {
        // Without a nick, the label is the prefix plus the uid; for example, uid 42 gives 用户42.
        txtNick.setText(!TextUtils.isEmpty(mDonatesBean.getNick()) ? mDonatesBean.getNick() : "用户" + mDonatesBean.getUid());
        head.setAvatar(mDonatesBean.getHead());
        head.setAvatarRadiu();
        head.setIcon(mDonatesBean.isReviewed() ? 1 : 3);
        txtName.setText(mDonatesBean.getTitle());
        // Only the date part of the time is shown, as year-month-day.
        txtTime.setText(DateUtils.getDateTime(mDonatesBean.getTime(), "yyyy-MM-dd"));
        txtContent.setText(mDonatesBean.getContent());
        txtLocation.setText(mDonatesBean.getLocation());
        head.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                // An avatar tap opens EnterpriceDetailActivity for the poster's uid in other mode.
                ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, mDonatesBean.getUid(), "other");
            }
        });
        // The banner models come from getImages through Utils.getStringList. The loader and the
        // click handler rebuild that list and index it by position instead of using the model.
        xbanner.setData(Utils.getStringList(mDonatesBean.getImages()), null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(mContext).load(Utils.getGlideImage(Utils.getStringList(mDonatesBean.getImages()).get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_logo)
                        .centerCrop()
                        .into((ImageView) view);
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Opens the viewer with all images and the tapped index as a string; for example,
                // tapping the third image passes 2.
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mDonatesBean.getImages()), position + "");
            }
        });
    }

    @OnClick({R.id.click_cancel, R.id.click_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_receive:
                //参与互助
                ActivityUtils.skipActivity(mContext, DonateReceiveActivity.class, 0, "receive", new Gson().toJson(mDonatesBean));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_donate_details;
    }

}
