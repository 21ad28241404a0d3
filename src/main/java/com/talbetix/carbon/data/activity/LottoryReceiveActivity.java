/*
 * Shows one lottery prize in one of two modes, chosen by the "title" intent extra. In "receive"
 * mode the user picks a delivery address and submits a claim; in any other mode the screen shows
 * the stored receiver and shipping status, and offers a receipt confirmation while the status is
 * 1. The prize arrives as JSON in the "content" extra and is parsed in initData before setdata
 * draws it. The address comes from the cached default address, from a fetched address list, or
 * from a "select_address" EventBus event, and each path stores mAddresseesBean and calls
 * setaddress. Successful server calls post "lottery_exchange" or "lottery_received" events
 * carrying the updated prize as JSON.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.AddresseegetPresenter;
import com.talbetix.carbon.data.presenter.LotteryreceivedPresenter;
import com.talbetix.carbon.data.presenter.LotterysetreceivedPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LottoryReceiveActivity extends BaseInitActivity {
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
    @BindView(R.id.right_view)
    ImageView rightView;
    @BindView(R.id.address_view)
    ConstraintLayout addressView;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_reward)
    TextView txtReward;
    @BindView(R.id.click_item)
    LinearLayout clickItem;
    @BindView(R.id.txt_stats)
    TextView txtStats;
    @BindView(R.id.txt_deliver_id)
    TextView txtDeliverId;
    @BindView(R.id.click_receive)
    TextView clickReceive;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;

    /**
     * A value of "receive" selects claim mode and any other value selects status mode; it is
     * compared with equals in several places, so it must not be null.
     */
    private String mType;
    /**
     * Parsed once from the "content" extra, then changed in place by the success callbacks
     * (receiver fields, status) and serialized again into the posted events.
     */
    private LotterBean.LotteriesBean mLotteryBean;
    /**
     * Address the claim will be sent for; it stays null until one of the three sources supplies
     * it, and claim mode refuses to submit while it is null.
     */
    private AddressBean.AddresseesBean mAddresseesBean;

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this object is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        mLotteryBean = new Gson().fromJson(getIntent().getStringExtra("content"), LotterBean.LotteriesBean.class);

        // Runs before the address lookup; in claim mode it only fills the title, name and reward,
        // and leaves the address box to setaddress.
        setdata();
        if (mType.equals("receive")) {
            // With no cached address list, the list is fetched and handled by the address
            // callback; otherwise the cached default is read, and if there is none the add-address
            // button stays visible.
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

    private void setdata() {
        txtTitle.setText("领取");
        txtName.setText(mLotteryBean.getLottery_name());
        txtReward.setText(mLotteryBean.getLottery_reward());
        if (!mType.equals("receive")) {
            // Status 0 gives the first label, 1 the second, and any other value the third; for
            // example, the status 2 set by delivercall shows the third.
            txtTitle.setText(mLotteryBean.getStatus() == 0 ? "待发货" : mLotteryBean.getStatus() == 1 ? "待收货" : "已完成");
            addressView.setVisibility(View.VISIBLE);
            clickAddAddress.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            txtNamePhone.setText(mLotteryBean.getReceiver_name() + "  " + mLotteryBean.getReceiver_phone());
            txtAddress.setText(mLotteryBean.getReceiver_address());
            txtStats.setText(mLotteryBean.getStatus() == 0 ? "待发货" : mLotteryBean.getStatus() == 1 ? "待收货" : "已完成");
            clickReceive.setText("确认收货");

            // The bottom bar holding the receive button shows only for status 1, so receipt can
            // only be confirmed while the prize is awaiting receipt.
            bottomView.setVisibility(mLotteryBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
            // A null or empty tracking id clears the text instead of showing the prefix alone.
            txtDeliverId.setText(TextUtils.isEmpty(mLotteryBean.getDeliver_id()) ? "" : "物流单号：" + mLotteryBean.getDeliver_id());
        }
    }

    @OnClick({R.id.address_view, R.id.click_add_address, R.id.click_receive, R.id.click_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_receive:
                if (mType.equals("receive")) {
                    if (mAddresseesBean == null) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("id", mLotteryBean.getId());
                    map.put("name", mAddresseesBean.getName());
                    map.put("phone", mAddresseesBean.getPhone());
                    map.put("address", mAddresseesBean.getAddress());
                    new LotterysetreceivedPresenter(new donatecall()).reqeust(UserTask.Body(map));
                } else {
                    // In status mode setdata always writes this same label onto the button, so the
                    // dialog opens whenever the bar is visible.
                    if (clickReceive.getText().toString().equals("确认收货")) {
                        HintDialog dialog = new HintDialog(mContext, "您已确定收到货了吗？", new OnButtonClick() {
                            @Override
                            public void onButton(String s) {
                                // Only the confirm string returned by the dialog sends the
                                // request; any other button string does nothing.
                                if (s.equals("确定")) {
                                    Map<String, Object> map = UserTask.Getmap();
                                    map.put("id", mLotteryBean.getId());
                                    new LotteryreceivedPresenter(new delivercall()).reqeust(UserTask.Body(map));
                                }
                            }
                        });
                        // The dialog can't be dismissed with back or an outside touch, so the user
                        // must choose a button.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
            case R.id.click_add_address:
            case R.id.address_view:
                // In status mode the address box is shown read-only, so its clicks are ignored; in
                // claim mode a newly chosen address is applied by MessageText from a
                // select_address event.
                if (!mType.equals("receive")) {
                    return;
                }
                ActivityUtils.skipActivity(mContext, UserAddressActivity.class, 0, "select");
                break;
            case R.id.click_cancel:
                finish();
                break;
        }
    }

    /**
     * Callback for the address-list fetch; a non-zero code and a failure both leave the screen
     * without an address.
     */
    class address implements DataCall<AddressBean> {
        @Override
        public void success(AddressBean addressBean) {
            if (addressBean.getCode() != 0) {
                return;
            }
            // Stores the list as JSON under "Carbon"/"user_address", then reads the default
            // address back through PreferenceUtil.
            PreferenceUtil.putString("Carbon", "user_address", new Gson().toJson(addressBean.getAddressees()));
            mAddresseesBean = PreferenceUtil.getDefaultAddress();
            if (mAddresseesBean != null) {
                setaddress();
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    class donatecall implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("领取成功");
            PreferenceUtil.setdonatenum();
            // Sends the claimed prize, with the receiver it was claimed for, to other subscribers
            // as JSON before this screen closes.
            mLotteryBean.setReceiver_name(mAddresseesBean.getName());
            mLotteryBean.setReceiver_phone(mAddresseesBean.getPhone());
            mLotteryBean.setReceiver_address(mAddresseesBean.getAddress());
            EventBus.getDefault().post(new EventJsonBean("lottery_exchange", new Gson().toJson(mLotteryBean)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("领取失败，请稍后再试！");
        }
    }

    /**
     * Callback for the receipt confirmation; unlike the claim, it keeps the screen open and
     * redraws it in place.
     */
    class delivercall implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            // Setting status 2 makes setdata show the third label and hide the bottom bar, so the
            // confirmation can't be sent again from this screen.
            mLotteryBean.setStatus(2);
            setdata();
            EventBus.getDefault().post(new EventJsonBean("lottery_received", new Gson().toJson(mLotteryBean)));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    /**
     * Runs on the main thread, so it may update views directly; the null check comes first because
     * a switch on a null String throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "select_address":
                // Replaces any address chosen earlier.
                mAddresseesBean = new Gson().fromJson(event.getData(), AddressBean.AddresseesBean.class);
                setaddress();
                break;
        }
    }

    /**
     * Requires mAddresseesBean to be non-null; it shows the address box in place of the
     * add-address button.
     */
    private void setaddress() {
        addressView.setVisibility(View.VISIBLE);
        clickAddAddress.setVisibility(View.GONE);
        txtNamePhone.setText(mAddresseesBean.getName() + "  " + mAddresseesBean.getPhone());
        txtAddress.setText(mAddresseesBean.getAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so a closed screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_receive;
    }

}
