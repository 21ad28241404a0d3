/*
 * Shows one mall item either as a new order to confirm or as an existing order to track. The mode
 * comes from the "title" intent extra and the item arrives as JSON in "content". In new-order mode
 * it loads a delivery address from the preference cache or the server. On confirm it either
 * exchanges points directly or creates a paid order and hands it to WeiXinUtil, then reports the
 * result when a "wxpay" EventBus event arrives. In tracking mode the confirm button asks the
 * server to confirm receipt, and server replies come back through the inner DataCall classes,
 * which update the shared fields and views.
 */
package com.talbetix.carbon.data.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.talbetix.carbon.data.presenter.AddresseegetPresenter;
import com.talbetix.carbon.data.presenter.MallexchangePresenter;
import com.talbetix.carbon.data.presenter.MallexchangereceivedPresenter;
import com.talbetix.carbon.data.presenter.MallordercreatPresenter;
import com.talbetix.carbon.data.presenter.MallpayfailPresenter;
import com.talbetix.carbon.data.presenter.MallpaysuccessPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.WeiXinUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc: 商城兑换确认页面
 */

public class MallExchangeActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_add_address)
    TextView clickAddAddress;
    @BindView(R.id.txt_name_phone)
    TextView txtNamePhone;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.address_view)
    ConstraintLayout addressView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.click_exchange)
    TextView clickExchange;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.txt_stats)
    TextView txtStats;
    @BindView(R.id.txt_deliver_id)
    TextView txtDeliverId;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_price_origin)
    TextView txtPriceOrigin;
    @BindView(R.id.txt_price_score)
    TextView txtPriceScore;
    @BindView(R.id.score_view)
    LinearLayout scoreView;

    /**
     * "list" selects new-order mode; any other value shows an existing order. initData and both
     * click branches compare against it.
     */
    private String mType;
    /**
     * Item or order parsed from the "content" extra; every display method and every request reads
     * it.
     */
    private MallBean.OrdersBean mOrdersBean;
    /**
     * Delivery address for a new order. It stays null until a default or selected address arrives,
     * and while it is null the exchange click stops with a toast.
     */
    private AddressBean.AddresseesBean mAddresseesBean;
    /**
     * Set only by ordercall after an order is created. The "wxpay" handler ignores results while
     * it is null and otherwise reports them against its order_id.
     */
    private WxPayBean mWxPayBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_exchange;
    }


    @Override
    protected void initData() {
        super.initData();
        // The isRegistered check keeps EventBus from throwing if this subscriber is registered a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        mOrdersBean = new Gson().fromJson(getIntent().getStringExtra("content"), MallBean.OrdersBean.class);
        if (mType.equals("list")) {
            setdata();
            // With no cached address list, it fetches one and the address callback caches it and
            // picks the default. Otherwise it takes the default from the cache; if there is none,
            // setaddress is skipped and the address views keep their layout state.
            if (PreferenceUtil.getAddress() == null) {
                new AddresseegetPresenter(new address()).reqeust(UserTask.Body(UserTask.Getmap()));
            } else {
                mAddresseesBean = PreferenceUtil.getDefaultAddress();
                if (mAddresseesBean != null) {
                    setaddress();
                }
            }
        } else {
            setorders();
        }

    }

    /**
     * Fills the views from the stored order, including the receiver saved with it, and hides the
     * address arrow because address taps do nothing outside "list" mode. Status 0 reads as
     * awaiting shipment, 1 as awaiting receipt, and any other value as completed.
     */
    private void setorders() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        txtNamePhone.setText(mOrdersBean.getReceiver_name() + "  " + mOrdersBean.getReceiver_phone());
        txtAddress.setText(mOrdersBean.getReceiver_address());
        txtTitle.setText(mOrdersBean.getStatus() == 0 ? "待发货" : mOrdersBean.getStatus() == 1 ? "待收货" : "已完成");
        Glide.with(mContext).load(Utils.getGlideImage(Utils.getStringListone(mOrdersBean.getImages()))).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(image);
        txtContent.setText(mOrdersBean.getContent());
        // The original price is hidden when it is zero and otherwise drawn struck through.
        txtPriceOrigin.setVisibility(mOrdersBean.getPrice_origin() == 0 ? View.GONE : View.VISIBLE);
        txtPriceOrigin.setText("￥" + StringUtils.moneyyuan(mOrdersBean.getPrice_origin() + ""));
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Price 0 shows only the score with the points label, score 0 shows only the formatted
        // price, and when both are nonzero it shows "￥price  +  score积分".
        txtPriceScore.setText(mOrdersBean.getPrice() == 0 ? mOrdersBean.getScore() + "积分" : mOrdersBean.getScore() == 0 ? "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + "") : "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + "") + "  +  " + mOrdersBean.getScore() + "积分");
        scoreView.setVisibility(mOrdersBean.getScore() == 0.0 ? View.GONE : View.VISIBLE);
        txtScore.setText("-" + mOrdersBean.getScore());
        txtPrice.setText(mOrdersBean.getPrice() == 0 ? "" : "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + ""));
        ivAddressRight.setVisibility(View.GONE);
        // The bottom bar with the receipt button shows for any status except 0 and 2, so an order
        // with status 1 can be confirmed as received.
        bottomView.setVisibility(mOrdersBean.getStatus() == 0 || mOrdersBean.getStatus() == 2 ? View.GONE : View.VISIBLE);
        txtStats.setText(mOrdersBean.getStatus() == 0 ? "待发货" : mOrdersBean.getStatus() == 1 ? "待收货" : "已完成");
        clickExchange.setText("确认收货");
    }

    /**
     * Same item display as setorders but with no status, receiver or bottom-bar handling, and
     * titled as an order confirmation.
     */
    private void setdata() {
        txtTitle.setText("订单确认");
        Glide.with(mContext).load(Utils.getGlideImage(Utils.getStringListone(mOrdersBean.getImages()))).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(image);
        txtContent.setText(mOrdersBean.getContent());
        txtScore.setText("-" + mOrdersBean.getScore());
        txtPriceOrigin.setVisibility(mOrdersBean.getPrice_origin() == 0 ? View.GONE : View.VISIBLE);
        txtPriceOrigin.setText("￥" + StringUtils.moneyyuan(mOrdersBean.getPrice_origin() + ""));
        txtPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPriceScore.setText(mOrdersBean.getPrice() == 0 ? mOrdersBean.getScore() + "积分" : mOrdersBean.getScore() == 0 ? "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + "") : "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + "") + "  +  " + mOrdersBean.getScore() + "积分");
        txtPrice.setText(mOrdersBean.getPrice() == 0 ? "" : "￥" + StringUtils.moneyyuan(mOrdersBean.getPrice() + ""));
    }

    @OnClick({R.id.click_cancel, R.id.click_add_address, R.id.address_view, R.id.click_exchange, R.id.click_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add_address:
            case R.id.address_view:
                // Address selection is offered only for new orders; UserAddressActivity is opened
                // with "select", and the chosen address comes back as a "select_address" event.
                if (mType.equals("list")) {
                    ActivityUtils.skipActivity(mContext, UserAddressActivity.class, 0, "select");
                }
                break;
            case R.id.click_exchange:
                // A new order needs an address. A zero price goes straight to the exchange
                // request; otherwise an order is created with is_mp false and ordercall starts
                // payment. Other modes send only the order id to confirm receipt.
                if (mType.equals("list")) {
                    if (mAddresseesBean == null) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("id", mOrdersBean.getId());
                    map.put("name", mAddresseesBean.getName());
                    map.put("phone", mAddresseesBean.getPhone());
                    map.put("address", mAddresseesBean.getAddress());
                    if (mOrdersBean.getPrice() == 0) {
                        new MallexchangePresenter(new mallcall("兑换成功")).reqeust(UserTask.Body(map));
                    } else {
                        //添加支付方式
                        map.put("is_mp", false);
                        new MallordercreatPresenter(new ordercall()).reqeust(UserTask.Body(map));
                    }
                } else {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("id", mOrdersBean.getId());
                    new MallexchangereceivedPresenter(new receivecall()).reqeust(UserTask.Body(map));
                }

                break;
        }
    }

    /**
     * Runs on the main thread because it updates views. "select_address" carries a chosen address
     * as JSON and replaces the current one. "wxpay" carries "success" or "fail", and each reports
     * that outcome for the stored order; any other data value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        if (eventJsonBean.getType() == null) return;
        switch (eventJsonBean.getType()) {
            case "select_address":
                //地址
                mAddresseesBean = new Gson().fromJson(eventJsonBean.getData(), AddressBean.AddresseesBean.class);
                setaddress();
                break;
            case "wxpay":
                //支付结果
                if (mWxPayBean == null) {
                    break;
                }
                if (eventJsonBean.getData().equals("success")) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("order_id", mWxPayBean.getOrder_id());
                    new MallpaysuccessPresenter(new mallcall("支付成功")).reqeust(UserTask.Body(map));
                } else if (eventJsonBean.getData().equals("fail")) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("order_id", mWxPayBean.getOrder_id());
                    new MallpayfailPresenter(new mallcall("支付失败")).reqeust(UserTask.Body(map));
                }
                break;
        }
    }

    private void setaddress() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        txtNamePhone.setText(mAddresseesBean.getName() + "  " + mAddresseesBean.getPhone());
        txtAddress.setText(mAddresseesBean.getAddress());
    }

    /**
     * Handles replies to the direct exchange and to payment reports. type is the label shown as a
     * toast and also decides the follow-up.
     */
    class mallcall implements DataCall<Result> {
        String type;

        public mallcall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            switch (type) {
                case "兑换成功":
                case "支付成功":
                    // Deducts the item's score from the cached user score; for example a stored
                    // 120 and an item score of 20 give 100. It then broadcasts the order JSON as
                    // "mall_exchange" and closes. The payment-failure label skips this and only
                    // shows its toast.
                    PreferenceUtil.setUser("score", (Double.valueOf(PreferenceUtil.getUser("score")) - mOrdersBean.getScore()) + "");
                    EventBus.getDefault().post(new EventJsonBean("mall_exchange", new Gson().toJson(mOrdersBean)));
                    finish();
                    break;

            }
            ToastUtil.show(type);

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("兑换失败，请稍后再试！");
        }
    }

    class ordercall implements DataCall<WxPayBean> {

        /**
         * A nonzero code shows the mapped error and stops, so no payment starts and mWxPayBean
         * stays as it was.
         */
        @Override
        public void success(WxPayBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Stored so that the later "wxpay" event can report against this order_id.
            mWxPayBean = data;
            WeiXinUtil.getWxPay(data);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so EventBus drops its reference to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class address implements DataCall<AddressBean> {
        @Override
        public void success(AddressBean data) {
            if (data.getCode() != 0) return;
            // Caches the fetched list under "Carbon"/"user_address" and reads the default back
            // through PreferenceUtil. A nonzero code leaves the address unset.
            PreferenceUtil.putString("Carbon", "user_address", new Gson().toJson(data.getAddressees()));
            mAddresseesBean = PreferenceUtil.getDefaultAddress();
            if (mAddresseesBean != null) {
                setaddress();
            }
        }

        /**
         * A failure leaves the address unset, and the user can still choose one through the
         * address views.
         */
        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * On success it hides the receipt button, broadcasts the response JSON as
     * "mall_exchange_receive" and closes.
     */
    class receivecall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("收货成功");
            clickExchange.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventJsonBean("mall_exchange_receive", new Gson().toJson(data)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("收货失败，请稍后再试！");
        }
    }
}
