/*
 * Shows one material listing, parsed from the intent's "content" JSON, in one of three modes named
 * by the intent's "title" extra: "list" lets the user pick a delivery address and reserve a
 * quantity, "order" shows an incoming reservation with accept/refuse buttons, and "my" shows the
 * user's own reservation and its status. initData registers with EventBus, reads the mode and
 * calls setdata, which sets texts and visibility from the mode and the bean's status. Clicks send
 * requests through presenters, each wrapped in a reservecall that updates the views and posts the
 * changed bean on EventBus. MessageText receives address picks and refusal results and stores the
 * picked coordinates that the reserve click checks.
 */
package com.talbetix.carbon.data.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.MaterialorderagreePresenter;
import com.talbetix.carbon.data.presenter.MaterialorderconfirmPresenter;
import com.talbetix.carbon.data.presenter.MaterialordernotagreePresenter;
import com.talbetix.carbon.data.presenter.MaterialreservePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.data.view.CircleImageView;
import com.talbetix.carbon.data.view.MyAddSubView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialReserveActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_add_location)
    TextView clickAddLocation;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.select_location)
    TextView selectLocation;
    @BindView(R.id.ed_location)
    EditText edLocation;
    @BindView(R.id.lin_agree_refuse)
    LinearLayout linAgreeRefuse;
    @BindView(R.id.lin_price_bottom)
    LinearLayout linPriceBottom;
    @BindView(R.id.reverse_view)
    ConstraintLayout reverseView;
    @BindView(R.id.click_recerve)
    TextView clickRecerve;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_factory)
    TextView txtFactory;
    @BindView(R.id.txt_co2)
    TextView txtCo2;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.add_view)
    MyAddSubView addView;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.num_price)
    TextView numPrice;
    @BindView(R.id.num_co2)
    TextView numCo2;
    @BindView(R.id.txt_num_price)
    TextView txtNumPrice;
    @BindView(R.id.txt_reason)
    TextView txtReason;
    @BindView(R.id.txt_refuse_title)
    TextView txtRefuseTitle;
    @BindView(R.id.txt_refuse_price)
    TextView txtRefusePrice;
    @BindView(R.id.txt_refuse_reason)
    TextView txtRefuseReason;
    @BindView(R.id.click_agree)
    TextView clickAgree;
    @BindView(R.id.click_refuse)
    TextView clickRefuse;
    @BindView(R.id.click_msg)
    ImageView clickMsg;
    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_nick)
    TextView txtNick;

    /**
     * Last point picked on the map; replaced on each "baidu_select_location" event and cleared on
     * cancel.
     */
    private PoiInfo mPoiInfo;
    /**
     * Coordinates of the picked delivery point; 0 means nothing picked, and the reserve click
     * refuses to send while either is 0.
     */
    private double mLatitude, mLongitude;
    /**
     * The listing or order being shown; its status is changed locally after a successful action so
     * later text choices match the server.
     */
    private MaterialBean.MaterialsBean mMaterialsBean;

    /**
     * One of "order", "list" or "my"; the intent must carry it, since initData calls equals on it
     * and a missing extra throws NullPointerException.
     */
    private String mType;
    /**
     * Lets the add-address text open the map search; true only in "list" mode and set false once a
     * reservation succeeds, so the address cannot be changed afterwards.
     */
    private boolean iscreat = true;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        txtTitle.setText(mType.equals("order") ? "待确认" : "预定");
        mMaterialsBean = new Gson().fromJson(getIntent().getStringExtra("content"), MaterialBean.MaterialsBean.class);
        clickAddLocation.setText(mType.equals("list") ? "添加收货地址" : "收货地址");
        // Only the browse mode starts with address editing enabled.
        iscreat = mType.equals("list");
        setdata();
    }

    private void setdata() {
        // Any other mode string skips this switch and only gets the shared fields filled below.
        switch (mType) {
            case "order":
                selectLocation.setVisibility(View.VISIBLE);
                linPriceBottom.setVisibility(View.VISIBLE);
                clickRecerve.setVisibility(View.GONE);
                reverseView.setVisibility(View.VISIBLE);
                txtReason.setVisibility(View.VISIBLE);
                // Accept/refuse buttons appear only while the order is still pending, status 0.
                linAgreeRefuse.setVisibility(mMaterialsBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
                // Status text, e.g. 0 gives empty text, 1 "reservation accepted", -1 "price
                // adjusted", and -2 or any other value "reservation refused".
                txtReason.setText(mMaterialsBean.getStatus() == 0 ? "" : (mMaterialsBean.getStatus() == 1 ? "已接受预订" : (mMaterialsBean.getStatus() == -1 ? "已调整价格" : "已拒绝预订")));
                if (mMaterialsBean.getStatus() == -1) {
                    txtRefusePrice.setVisibility(View.VISIBLE);
                    txtRefuseReason.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setText("已拒绝预订");
                    txtRefuseReason.setText("理由：价格调整");
                    // Html.fromHtml renders the font tag so the new price shows in red after the
                    // label.
                    String price = "<font color='#FF0000'> ￥" + mMaterialsBean.getPrice() + " </font>";
                    txtRefusePrice.setText(Html.fromHtml("最新价格：" + price));
                }
                if (mMaterialsBean.getStatus() == -2) {
                    txtRefuseReason.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setText("已拒绝预订");
                    // Falls back to an "insufficient stock" reason when the server sent no refusal
                    // reason.
                    txtRefuseReason.setText(!TextUtils.isEmpty(mMaterialsBean.getRefuse_reason()) ? "理由：" + mMaterialsBean.getRefuse_reason() : "理由：库存不足");
                }
                break;
            case "list":
                // The reserve button is hidden when the listing belongs to the logged-in user, so
                // nobody reserves their own material.
                clickRecerve.setVisibility(mMaterialsBean.getUid() != PreferenceUtil.getuid() ? View.VISIBLE : View.GONE);
                break;
            case "my":
                clickRecerve.setVisibility(View.GONE);
                txtReason.setVisibility(View.VISIBLE);
                txtReason.setText(mMaterialsBean.getStatus() == 0 ? "已预订\n等待对方确认" : (mMaterialsBean.getStatus() == 1 ? "对方已接受预订" : (mMaterialsBean.getStatus() == -1 ? "对方已拒绝预订" : "已拒绝预订")));
                txtRefuseTitle.setVisibility(mMaterialsBean.getStatus() == -1 ? View.VISIBLE : View.GONE);
                txtRefuseReason.setVisibility(mMaterialsBean.getStatus() == -1 ? View.VISIBLE : View.GONE);
                selectLocation.setVisibility(View.VISIBLE);
                if (mMaterialsBean.getStatus() == -1) {//他人拒绝了价格调整
                    linAgreeRefuse.setVisibility(View.VISIBLE);//同意或者拒绝按钮
                    txtRefusePrice.setVisibility(View.VISIBLE);
                    txtRefuseReason.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setText("已拒绝预订");
                    txtRefuseReason.setText("理由：价格调整");
                    String price = "<font color='#FF0000'> ￥" + mMaterialsBean.getPrice() + " </font>";
                    txtRefusePrice.setText(Html.fromHtml("最新价格：" + price));
                    // The same two buttons are relabelled "confirm" and "cancel"; in "my" mode
                    // onViewClicked routes them to the agree and not-agree presenters.
                    clickAgree.setText("确认预订");
                    clickRefuse.setText("取消预订");
                }
                if (mMaterialsBean.getStatus() == -2) {//预定被拒绝
                    txtRefuseReason.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setVisibility(View.VISIBLE);
                    txtRefuseTitle.setText("订单已被拒绝");
                    txtRefuseReason.setText(!TextUtils.isEmpty(mMaterialsBean.getRefuse_reason()) ? "理由：" + mMaterialsBean.getRefuse_reason() : "理由：库存不足");
                }
                break;
        }
        // Loads only the first image of the listing, with rounded corners and the logo as
        // placeholder while loading.
        Glide.with(mContext).
                load(Utils.getGlideImage(Utils.getStringListone(mMaterialsBean.getImages()))).
                centerCrop().
                apply(Utils.ImageCircle(7)).
                placeholder(R.mipmap.icon_logo).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(image);
        txtName.setText("品名：" + mMaterialsBean.getName());
        txtFactory.setText("厂名：" + mMaterialsBean.getFactory());
        txtCo2.setText("碳排：" + mMaterialsBean.getCo2() + "吨");
        txtLocation.setText("地址：" + mMaterialsBean.getLocation());
        txtPrice.setText("价格：￥" + mMaterialsBean.getPrice());

        // The stepper starts at 1 and is only enabled in "list" mode; other modes show the stored
        // order quantity instead.
        addView.setNumber(1);
        addView.setselect(mType.equals("list"));
        txtNum.setText(mType.equals("list") ? "1" : (mMaterialsBean.getNum() + ""));
        // Totals use the stepper default in "list" mode and the ordered quantity elsewhere, e.g.
        // price 20 with a count of 3 shows 60 as both the line price and the total.
        int count = mType.equals("list") ? 1 : mMaterialsBean.getNum();
        numPrice.setText(mMaterialsBean.getPrice() * count + "");
        numCo2.setText(mMaterialsBean.getCo2() * count + "");
        txtNumPrice.setText("总价：￥" + mMaterialsBean.getPrice() * count);
        // String concatenation turns a null receiver location into the text "null".
        selectLocation.setText(mMaterialsBean.getReceiver_location() + "");

        head.setAvatarRadiu();
        head.setAvatar(mMaterialsBean.getAvatar());
        txtNick.setText(mMaterialsBean.getNick() + "");

        // Keeps quantity, price and CO2 totals in step with the stepper; the multiplication is the
        // same as the initial fill above.
        addView.setOnNumberChangeListener(new MyAddSubView.OnNumberChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNumberChange(int number) {
                txtNum.setText(number + "");
                numPrice.setText(mMaterialsBean.getPrice() * number + "");
                numCo2.setText(mMaterialsBean.getCo2() * number + "");
                txtNumPrice.setText("总价：￥" + mMaterialsBean.getPrice() * number);
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.click_add_location, R.id.click_cancel, R.id.click_recerve, R.id.image, R.id.select_location, R.id.click_agree, R.id.click_refuse, R.id.click_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_add_location:
                // Ignored after a reservation succeeds and in modes other than "list", where the
                // address is read-only.
                if (iscreat) {
                    ActivityUtils.skipActivity(mContext, BaiduSearchActivity.class);
                }
                break;
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_recerve://预定
                // A picked point is required, so a coordinate of exactly 0 is treated as missing;
                // the detail field must also be filled before sending.
                if (mLatitude == 0 || mLongitude == 0 || TextUtils.isEmpty(selectLocation.getText().toString().trim())) {
                    ToastUtil.show("请添加收货地址");
                    return;
                }
                if (TextUtils.isEmpty(edLocation.getText().toString().trim())) {
                    ToastUtil.show("请将详细地址补充完整");
                    return;
                }
                // Request body: material id, chosen quantity, the picked coordinates and the
                // joined address text.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mMaterialsBean.getId());//物料id
                map.put("num", addView.getNumber());//预定数量
                map.put("latitude", mLatitude);//纬度
                map.put("longitude", mLongitude);//经度
                // Region line and free-text detail are joined with a space into one address
                // string.
                map.put("location", selectLocation.getText().toString().trim() + " " + edLocation.getText().toString());//收货地址
                new MaterialreservePresenter(new reservecall("recerve")).reqeust(UserTask.Body(map));
                break;
            case R.id.image:
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mMaterialsBean.getImages()), "0");
                break;
            case R.id.select_location:
                // In "list" mode the address is the user's own pick, so no navigation menu is
                // offered.
                if (mType.equals("list"))
                    return;
                // The chosen button text decides the map app; Baidu gets only the address text,
                // Gaode also gets the listing's coordinates.
                PublicDialog.setSettingpop(mContext, selectLocation, Utils.getStringList("百度地图|高德地图"), new OnButtonClick() {
                    @Override
                    public void onButton(String button) {
                        switch (button) {
                            case "百度地图":
                                ActivityUtils.goBaiduMap(mContext, selectLocation.getText().toString().trim());
                                break;
                            case "高德地图":
                                ActivityUtils.goGaodeMap(mContext, mMaterialsBean.getLatitude(), mMaterialsBean.getLongitude(), selectLocation.getText().toString().trim());
                                break;
                        }
                    }
                });
                break;
            case R.id.click_agree://确认订单或同意调整价格
                Map<String, Object> map1 = UserTask.Getmap();
                map1.put("id", mMaterialsBean.getId());
                // In "order" mode this confirms the incoming reservation, sending an empty url
                // field.
                if (mType.equals("order")) {
                    map1.put("url", "");
                    new MaterialorderconfirmPresenter(new reservecall("confirm")).reqeust(UserTask.Body(map1));
                } else {//拒绝了价格调整，确认
                    // In other modes the button only acts when the price was adjusted (status -1),
                    // accepting the new price.
                    if (mMaterialsBean.getStatus() == -1)
                        new MaterialorderagreePresenter(new reservecall("agree")).reqeust(UserTask.Body(map1));
                }
                break;
            case R.id.click_refuse://拒绝订单或不同意调整价格
                if (mType.equals("order")) {
                    // Refusing an incoming order opens a separate screen with the material id
                    // instead of sending a request here.
                    ActivityUtils.skipActivity(mContext, MaterialOrderRefuseActivity.class, mMaterialsBean.getId(), "");
                } else {//拒绝了价格调整,取消
                    if (mMaterialsBean.getStatus() == -1) {
                        Map<String, Object> map2 = UserTask.Getmap();
                        map2.put("id", mMaterialsBean.getId());
                        // Declining the adjusted price, only possible at status -1, cancels the
                        // reservation.
                        new MaterialordernotagreePresenter(new reservecall("notagree")).reqeust(UserTask.Body(map2));
                    }
                }
                break;
            case R.id.click_msg:
                // Opens a chat with the listing owner's uid, using the factory name as the
                // conversation title.
                ConversionsBean bean = new ConversionsBean();
                bean.setRid(mMaterialsBean.getUid());
                bean.setHead(mMaterialsBean.getUrl());
                bean.setNick(mMaterialsBean.getFactory());
                ChatActivity.actionStart(mContext, bean, bean.getNick());
                break;
        }
    }


    /**
     * Shared callback for all four requests; type selects how the screen is updated on success.
     */
    class reservecall implements DataCall<Result> {

        String type;//recerve 预定 confirm 订单确认 agree 同意调整 notagree不同意

        public reservecall(String type) {
            this.type = type;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void success(Result data) {
            // A non-zero code is shown as the message mapped by ApiCodeUtils and leaves the screen
            // unchanged.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                switch (type) {
                    case "recerve"://预定成功，
                        // Locks the address, folds the detail text into the region line and hides
                        // the editor, so the screen looks like a "my" reservation at status 0.
                        iscreat = false;
                        ToastUtil.show("预订成功");
                        clickAddLocation.setText("收货地址");
                        clickRecerve.setVisibility(View.GONE);
                        txtReason.setVisibility(View.VISIBLE);
                        selectLocation.setText(selectLocation.getText().toString().trim() + " " + edLocation.getText().toString().trim());
                        edLocation.setVisibility(View.GONE);
                        txtReason.setText("已预订\n等待对方确认");
                        break;
                    case "confirm"://同意预订
                        ToastUtil.show("已同意");
                        // Status is set before the text is chosen, so the ternary always yields
                        // "accepted" here.
                        mMaterialsBean.setStatus(1);
                        linAgreeRefuse.setVisibility(View.GONE);
                        txtReason.setVisibility(View.VISIBLE);
                        clickRecerve.setVisibility(View.GONE);
                        txtReason.setText(mMaterialsBean.getStatus() == 1 ? "已接受预订" : "已拒绝预订");
                        // Other subscribers get the updated bean as JSON under "recerve_agree";
                        // MessageText has no case for it, so this screen ignores its own post.
                        EventBus.getDefault().post(new EventJsonBean("recerve_agree", new Gson().toJson(mMaterialsBean)));
                        break;
                    case "agree"://同意调整价格
                        ToastUtil.show("已同意");
                        // Accepting the adjusted price makes the order accepted and hides all
                        // refusal details.
                        mMaterialsBean.setStatus(1);
                        linAgreeRefuse.setVisibility(View.GONE);
                        txtRefusePrice.setVisibility(View.GONE);
                        txtRefuseReason.setVisibility(View.GONE);
                        txtRefuseTitle.setVisibility(View.GONE);
                        txtReason.setVisibility(View.VISIBLE);
                        clickRecerve.setVisibility(View.GONE);
                        txtReason.setText(mMaterialsBean.getStatus() == 1 ? "已接受预订" : "已拒绝预订");
                        EventBus.getDefault().post(new EventJsonBean("recerve_agree", new Gson().toJson(mMaterialsBean)));
                        break;
                    case "notagree"://拒绝调整价格
                        ToastUtil.show("已拒绝");
                        // Status -2 makes the following ternary pick "refused".
                        mMaterialsBean.setStatus(-2);
                        txtReason.setVisibility(View.VISIBLE);
                        linAgreeRefuse.setVisibility(View.GONE);
                        clickRecerve.setVisibility(View.GONE);
                        txtReason.setText(mMaterialsBean.getStatus() == 1 ? "已接受预订" : "已拒绝预订");
                        EventBus.getDefault().post(new EventJsonBean("recerve_agree", new Gson().toJson(mMaterialsBean)));
                        break;
                }
            }
        }

        /**
         * Every request type shows the same reservation-failed message on failure.
         */
        @Override
        public void fail(ApiException ex) {
            ToastUtil.show("预定失败，请稍后再试！");
        }
    }


    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Events without a type are ignored before the switch.
        if (bean.getType() == null)
            return;
        switch (bean.getType()) {
            case "baidu_select_location":
                // The event data is a PoiInfo serialized as JSON; its location supplies the
                // coordinates the reserve click requires.
                mPoiInfo = new Gson().fromJson(bean.getData(), PoiInfo.class);
                mLatitude = mPoiInfo.getLocation().latitude;
                mLongitude = mPoiInfo.getLocation().longitude;
                selectLocation.setVisibility(View.VISIBLE);
                edLocation.setVisibility(View.VISIBLE);
                // Region line is province, city and area; the edit box gets what
                // StringUtils.Stringbehind takes from the full address after the area.
                selectLocation.setText(mPoiInfo.getProvince() + " " + mPoiInfo.getCity() + " " + mPoiInfo.getArea());
                edLocation.setText(StringUtils.Stringbehind(mPoiInfo.getAddress(), mPoiInfo.getArea()));
                break;
            case "baidu_select_cancel_location":
                // Cancelling the pick zeroes the coordinates, so reserving is blocked until a new
                // point is chosen.
                mPoiInfo = null;
                mLatitude = 0;
                mLongitude = 0;
                selectLocation.setText("");
                edLocation.setText("");
                selectLocation.setVisibility(View.GONE);
                edLocation.setVisibility(View.GONE);
                break;
            case "recerve_order_refuse":
                // Marks the order as refused with a price adjustment, the same status that setdata
                // treats as -1.
                mMaterialsBean.setStatus(-1);
                txtReason.setVisibility(View.VISIBLE);
                clickRecerve.setVisibility(View.GONE);
                linAgreeRefuse.setVisibility(View.GONE);
                txtReason.setText(mMaterialsBean.getStatus() == 1 ? "已接受预订" : "已拒绝预订");
                // Event data is a JSON object; its "reason" and "price" entries are shown as is,
                // and a missing key prints "null".
                Map<String, Object> map = new Gson().fromJson(bean.getData(), new TypeToken<Map<String, Object>>() {
                }.getType());
                txtRefuseTitle.setVisibility(View.VISIBLE);
                txtRefuseReason.setVisibility(View.VISIBLE);
                txtRefusePrice.setVisibility(View.VISIBLE);
                txtRefuseTitle.setText("已拒绝预订");
                txtRefuseReason.setText("理由：" + map.get("reason"));
                txtRefusePrice.setText("最新价格：" + map.get("price"));
                // Passes the updated bean on under "recerve_refuse" for other subscribers.
                EventBus.getDefault().post(new EventJsonBean("recerve_refuse", new Gson().toJson(mMaterialsBean)));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_reserve;
    }

}
