/*
 * Shows one mall item's details. initData parses the item from a JSON intent extra into
 * mItemsBean, and setdata then fills the title, prices, description and image banner from it. The
 * bottom bar with the exchange button is visible only when the title extra equals "list". Cancel
 * closes the screen. Exchange re-serialises the same item to JSON and opens the exchange screen
 * with it, so the item moves between screens as JSON text.
 */
package com.talbetix.carbon.data.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.stx.xhb.xbanner.XBanner;

public class MallDetailsActivity extends BaseInitActivity {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_price_origin)
    TextView txtPriceOrigin;
    @BindView(R.id.txt_price_score)
    TextView txtPriceScore;
    @BindView(R.id.txt_result)
    TextView txtResult;
    @BindView(R.id.click_exchange)
    TextView clickExchange;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    /**
     * Set once in initData before setdata runs; every view and banner callback below reads from
     * it.
     */
    private MallBean.OrdersBean mItemsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_details;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras must be present: equals is called on title below, and content must parse as
        // an OrdersBean.
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        Gson gson = new Gson();
        mItemsBean = gson.fromJson(content, MallBean.OrdersBean.class);
        bottomView.setVisibility(title.equals("list") ? View.VISIBLE : View.GONE);
        setdata();
    }

    private void setdata() {
        txtTitle.setText("详情");
        txtContent.setText(mItemsBean.getTitle());
        // This visibility is set again three lines down, so price_origin alone decides whether the
        // original price shows.
        txtPriceOrigin.setVisibility(mItemsBean.getPrice() == 0 ? View.GONE : View.VISIBLE);
        txtPriceOrigin.setText("￥" + StringUtils.moneyyuan(mItemsBean.getPrice_origin() + ""));
        // The strike-through paint flag shows the original price as crossed out.
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPriceOrigin.setVisibility(mItemsBean.getPrice_origin() == 0 ? View.GONE : View.VISIBLE);
        // There are three cases. With price 0, only the score and the points suffix appear. With
        // score 0, only the price in yuan appears, with no suffix. Otherwise both appear; a score
        // of 50 gives the price, "  +  ", 50 and the suffix.
        txtPriceScore.setText(mItemsBean.getPrice() == 0 ? (mItemsBean.getScore() + "积分") :
                ((mItemsBean.getScore() == 0 ? "￥" + StringUtils.moneyyuan(mItemsBean.getPrice() + "") : ("￥" + StringUtils.moneyyuan(mItemsBean.getPrice() + "") + "  +  " + mItemsBean.getScore()) + "积分")));
        txtResult.setText(mItemsBean.getContent());


        // The banner models are the parsed image list. The loader below ignores its model and
        // parses mItemsBean's images again by position, so both lists come from the same string.
        xbanner.setData(Utils.getStringList(mItemsBean.getImages()), null);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(mContext)
                        .load(Utils.getGlideImage(Utils.getStringList(mItemsBean.getImages()).get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_logo)
                        .centerCrop()
                        .into((ImageView) view);
            }
        });
        // Opens the image viewer with the whole image list and the tapped index passed as a
        // string.
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mItemsBean.getImages()), position + "");
            }
        });
    }

    @OnClick({R.id.click_cancel, R.id.click_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_exchange:
                // Serialises the current item back to JSON with a fresh Gson and passes it with
                // the "list" marker.
                ActivityUtils.skipActivity(mContext, MallExchangeActivity.class, 0, "list", new Gson().toJson(mItemsBean));
                break;
        }
    }
}
