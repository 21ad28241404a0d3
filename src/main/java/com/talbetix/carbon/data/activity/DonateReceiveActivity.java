/*
 * Shows one donated item, either as a claim form or as an existing order, depending on the title
 * extra. The value "receive" claims the item with a shipping address. Other values show the stored
 * receiver and may offer a deliver or a confirm-receipt action. initData parses the item from the
 * content extra and renders it through setdata; in claim mode it also loads an address from
 * preferences or the server. Clicks, EventBus address selections and presenter callbacks all
 * update the shared mDonatesBean and mAddresseesBean fields and re-render, and successful requests
 * post EventJsonBean messages that carry the item as JSON.
 */
package com.talbetix.carbon.data.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.EditTextDialog;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.AddresseegetPresenter;
import com.talbetix.carbon.data.presenter.DonatedeliverPresenter;
import com.talbetix.carbon.data.presenter.DonatereceivePresenter;
import com.talbetix.carbon.data.presenter.DonatereceivedPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DonateReceiveActivity extends BaseInitActivity {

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
    @BindView(R.id.right_view)
    ImageView rightView;
    @BindView(R.id.txt_stats)
    TextView txtStats;
    @BindView(R.id.txt_deliver_id)
    TextView txtDeliverId;
    @BindView(R.id.click_receive)
    TextView clickReceive;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    /**
     * Mode read from the title extra. "receive" means claim mode, while "user_donate" and
     * "user_receive" are the two values that setdata tests for order actions.
     */
    private String mType;
    /**
     * The item being shown. delivercall changes its status and tracking id and then renders it
     * again.
     */
    private DonateBean.DonatesBean mDonatesBean;
    /**
     * Address used for a claim. It stays null until a cached default, a server fetch or a
     * select_address event supplies one, and while it is null the claim request is not sent.
     */
    private AddressBean.AddresseesBean mAddresseesBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_donate_receive;
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        rightView.setVisibility(mType.equals("receive") ? View.VISIBLE : View.GONE);
        mDonatesBean = new Gson().fromJson(getIntent().getStringExtra("content"), DonateBean.DonatesBean.class);
        setdata();
        if (mType.equals("receive")) {
            // With no cached address list, the list is fetched first and the address callback
            // picks the default. Otherwise the cached default is used directly, and setaddress is
            // skipped when there is none.
            if (PreferenceUtil.getAddress() == null) {
                new AddresseegetPresenter(new address()).reqeust(UserTask.Body(UserTask.Getmap()));
            } else {
                mAddresseesBean = PreferenceUtil.getDefaultAddress();
                if (mAddresseesBean != null) {
                    setaddress();
                }
            }
        }
    }


    /**
     * Renders mDonatesBean into the views and runs again after each status change. Status values
     * 0, 1 and 2 map to three labels and any other value maps to the fourth, so 3 and 7 show the
     * same text. The action button gets text only for user_donate at status 1 or user_receive at
     * status 2, and the same test shows bottomView. For example, user_donate at status 2 gets
     * empty text and a hidden bar.
     */
    @SuppressLint("SetTextI18n")
    private void setdata() {
        txtTitle.setText(mType.equals("receive") ? "订单确认" : mDonatesBean.getStatus() == 0 ? "待领取" : mDonatesBean.getStatus() == 1 ? "待发货" : mDonatesBean.getStatus() == 2 ? "待收货" : "已完成");
        // Loads only the first image of the list, cropped to fill, with the logo shown as a
        // placeholder while it loads.
        Glide.with(mContext)
                .load(Utils.getGlideImage(Utils.getStringListone(mDonatesBean.getImages())))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.icon_logo)
                .into(image);
        // Falls back to the content text when the title is null or empty.
        txtContent.setText(TextUtils.isEmpty(mDonatesBean.getTitle()) ? mDonatesBean.getContent() : mDonatesBean.getTitle());
        // In order modes the receiver comes from the item itself, not from mAddresseesBean.
        if (!mType.equals("receive")) {
            addressView.setVisibility(View.VISIBLE);
            clickAddAddress.setVisibility(View.GONE);
            txtNamePhone.setText(mDonatesBean.getReceiver_name() + "  " + mDonatesBean.getReceiver_phone());
            txtAddress.setText(mDonatesBean.getReceiver_address());
            txtStats.setText(mDonatesBean.getStatus() == 0 ? "待领取" : mDonatesBean.getStatus() == 1 ? "待发货" : mDonatesBean.getStatus() == 2 ? "待收货" : "已完成");
            clickReceive.setText(mType.equals("user_donate") && mDonatesBean.getStatus() == 1 ? "发货" : mType.equals("user_receive") && mDonatesBean.getStatus() == 2 ? "确认收货" : "");
            bottomView.setVisibility((mType.equals("user_donate") && mDonatesBean.getStatus() == 1) || (mType.equals("user_receive") && mDonatesBean.getStatus() == 2) ? View.VISIBLE : View.GONE);
            txtDeliverId.setText(!TextUtils.isEmpty(mDonatesBean.getDeliver_id()) ? "物流单号：" + mDonatesBean.getDeliver_id() : "");
        }
    }

    /**
     * Callback for the address-list fetch. A non-zero code is ignored; on success the list is
     * cached as JSON under user_address, and the default is then read back from that cache.
     */
    class address implements DataCall<AddressBean> {
        @Override
        public void success(AddressBean result) {
            if (result.getCode() != 0) {
                return;
            }
            PreferenceUtil.putString("Carbon", "user_address", new Gson().toJson(result.getAddressees()));
            mAddresseesBean = PreferenceUtil.getDefaultAddress();
            if (mAddresseesBean != null) {
                setaddress();
            }
        }

        /**
         * On failure the address stays unset, so a later claim stops at the choose-address toast.
         */
        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * One handler for five ids. In order modes the address views do nothing, and click_item opens
     * the details screen only outside claim mode.
     */
    @OnClick({R.id.click_cancel, R.id.click_add_address, R.id.address_view, R.id.click_item, R.id.click_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add_address:
            case R.id.address_view:
                if (!mType.equals("receive")) {
                    return;
                }
                ActivityUtils.skipActivity(mContext, UserAddressActivity.class, 0, "select");
                break;
            case R.id.click_item:
                if (!mType.equals("receive")) {
                    // For the user's own item, the head, nick and reviewed fields are filled from
                    // local preferences before the item is passed as JSON along with "order".
                    if (mDonatesBean.getUid() == PreferenceUtil.getuid()) {
                        mDonatesBean.setHead(PreferenceUtil.getUser("head"));
                        mDonatesBean.setNick(PreferenceUtil.getUser("nick"));
                        mDonatesBean.setReviewed(Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")));
                    }
                    ActivityUtils.skipActivity(mContext, DonateDetailsActivity.class, 0, "order", new Gson().toJson(
                            mDonatesBean));
                }
                break;
            case R.id.click_receive:
                if (!mType.equals("receive")) {
                    // The button's current text, set by setdata, picks the action, so these
                    // strings must match setdata exactly. Empty text matches neither and the click
                    // does nothing.
                    if (clickReceive.getText().toString().equals("发货")) {
                        // The dialog cannot be dismissed by back or by tapping outside. The
                        // entered text is sent as deliver_id and is also kept by delivercall for
                        // the local update.
                        final EditTextDialog dialog = new EditTextDialog(mContext, "请输入快递单号", "", "确定", new OnButtonClick() {
                            @Override
                            public void onButton(String content) {
                                Map<String, Object> map = UserTask.Getmap();
                                map.put("id", mDonatesBean.getId());
                                map.put("deliver_id", content);
                                new DonatedeliverPresenter(new delivercall("deliver", content)).reqeust(UserTask.Body(map));
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    if (clickReceive.getText().toString().equals("确认收货")) {
                        HintDialog dialog = new HintDialog(mContext, "您已确定收到货了吗？", new OnButtonClick() {
                            @Override
                            public void onButton(String content) {
                                // Only the confirm string starts the request; any other content
                                // the dialog returns is ignored.
                                if (content.equals("确定")) {
                                    Map<String, Object> map = UserTask.Getmap();
                                    map.put("id", mDonatesBean.getId());
                                    new DonatereceivedPresenter(new delivercall("received", "")).reqeust(UserTask.Body(map));
                                }
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // Order modes return here so they never reach the claim request below.
                    return;
                }
                // Claim mode needs an address; without one, only a toast is shown.
                if (mAddresseesBean == null) {
                    ToastUtil.show("请选择地址");
                    return;
                }
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mDonatesBean.getId());
                map.put("name", mAddresseesBean.getName());
                map.put("phone", mAddresseesBean.getPhone());
                map.put("address", mAddresseesBean.getAddress());
                new DonatereceivePresenter(new donatecall()).reqeust(UserTask.Body(map));
                break;
        }
    }

    /**
     * Runs on the main thread. The null check matters because a switch on a null String throws,
     * and only select_address is handled, by parsing the data as an address and showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        if (bean.getType() == null) {
            return;
        }
        switch (bean.getType()) {
            case "select_address":
                mAddresseesBean = new Gson().fromJson(bean.getData(), AddressBean.AddresseesBean.class);
                setaddress();
                break;
        }
    }

    /**
     * Replaces the add-address prompt with the filled address view. Callers assign mAddresseesBean
     * before calling it.
     */
    private void setaddress() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        txtNamePhone.setText(mAddresseesBean.getName() + "  " + mAddresseesBean.getPhone());
        txtAddress.setText(mAddresseesBean.getAddress());
    }

    /**
     * Claim callback. A non-zero code shows the message mapped from that code and keeps the screen
     * open. Code 0 counts the donation locally, posts donate_exchange with the item as JSON and
     * closes the screen.
     */
    class donatecall implements DataCall<Result> {


        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("领取成功");
            PreferenceUtil.setdonatenum();
            EventBus.getDefault().post(new EventJsonBean("donate_exchange", new Gson().toJson(
                    mDonatesBean)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("领取失败，请稍后再试！");

        }
    }

    /**
     * Shared callback for deliver and confirm-receipt, where type picks the local change: deliver
     * sets status 2 and stores the tracking id, and received sets status 3.
     */
    class delivercall implements DataCall<Result> {

        String type;
        String deliver_id;

        public delivercall(String type, String deliver_id) {
            this.type = type;
            this.deliver_id = deliver_id;
        }

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            switch (type) {
                case "received":
                    ToastUtil.show("已收货");
                    mDonatesBean.setStatus(3);
                    break;
                case "deliver":
                    ToastUtil.show("发货成功");
                    mDonatesBean.setStatus(2);
                    mDonatesBean.setDeliver_id(deliver_id);
                    break;
            }
            // Rendering again with the new status hides the action bar, because status 2 under
            // user_donate and status 3 under user_receive both fail the setdata test, which
            // prevents a second submit. deliver_received is posted afterwards with the updated
            // item.
            setdata();
            EventBus.getDefault().post(new EventJsonBean("deliver_received", new Gson().toJson(
                    mDonatesBean)));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");

        }
    }

    /**
     * Matches the registration in initData, so the bus keeps no reference to the destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
