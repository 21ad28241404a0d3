/*
 * Shows the score packages on offer, lets the user pick one, pays for it through WeChat and then
 * reports the payment outcome to the server. The package list comes from the cached
 * "configbuyscore" preference when present, or otherwise from ConfigbuyscorePresenter, whose
 * callback caches it. Both paths preselect the first package and fill ChargerAdapter. A buy click
 * orders the chosen package through BuyscorePresenter, and wxCall keeps the prepay data in
 * mWxPayBean before starting payment. The payment result arrives as an EventBus event on the main
 * thread; MessageText reports it with the stored order id, and Resultcall handles the answer.
 */
package com.talbetix.carbon.data.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.talbetix.carbon.data.presenter.BuyscorePresenter;
import com.talbetix.carbon.data.presenter.ConfigbuyscorePresenter;
import com.talbetix.carbon.data.presenter.ConfigbuyscorefailPresenter;
import com.talbetix.carbon.data.presenter.ConfigbuyscoresuccessPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.WeiXinUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分购买
 */
public class BuyScoreActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView      txtTitle;
    @BindView(R.id.click_cancel)
    ImageView     clickCancel;
    @BindView(R.id.tv_right)
    TextView      tvRight;
    @BindView(R.id.recy_list)
    RecyclerView  recyList;
    @BindView(R.id.click_buy)
    TextView      clickBuy;
    /**
     * Index of the highlighted package; it starts at 0 to match mBuyScoreBean being the first
     * package, and each item click updates it together with mBuyScoreBean.
     */
    private int mPosition = 0;                         //position
    /**
     * Package that a buy click will order; it stays null until the config is loaded, and while
     * null the buy button does nothing.
     */
    private ConfigBean.BuyScoreBean mBuyScoreBean;      //积分配置
    /**
     * Prepay response of the latest order; its order id is sent back when the payment result event
     * arrives, and events are ignored while this is null.
     */
    private WxPayBean               mWxPayBean;        //微信预支付

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_score;
    }

    @Override
    protected void initData() {
        super.initData();
        // The check stops a second initData call from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("积分购买");
        tvRight.setText("购买记录");
        // Cached JSON list of packages, written by the config callback; when it is empty the list
        // is fetched and stays blank until the request returns.
        String config = PreferenceUtil.getString("Carbon", "configbuyscore");
        if (TextUtils.isEmpty(config)) {
            ConfigbuyscorePresenter mConfigbuyscorePresenter = new ConfigbuyscorePresenter(new config());
            mConfigbuyscorePresenter.reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            List<ConfigBean.BuyScoreBean> buyscore = new Gson().fromJson(config,
                    new TypeToken<List<ConfigBean.BuyScoreBean>>() {
                    }.getType());
            // The first package is preselected, matching mPosition 0.
            mBuyScoreBean = buyscore.get(0);
            // The price goes through StringUtils.moneyyuan, so the button shows it in the same
            // format as the list rows.
            clickBuy.setText("立即购买  " + StringUtils.moneyyuan(mBuyScoreBean.getPrice() + "") + "元");
            ChargerAdapter mChargerAdapter = new ChargerAdapter(mContext, buyscore);
            recyList.setAdapter(mChargerAdapter);
        }
    }


    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                ActivityUtils.skipActivity(mContext, ScorebuyListActivity.class);
                break;
            case R.id.click_buy:
                // No package has been loaded yet, so there is nothing to order.
                if (mBuyScoreBean == null) {
                    return;
                }
                // The order request carries the common fields from UserTask.Getmap plus the
                // selected package id.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mBuyScoreBean.getId());
                BuyscorePresenter buyscorePresenter = new BuyscorePresenter(new wxCall());
                buyscorePresenter.reqeust(UserTask.Body(map));
                break;
        }
    }


    /**
     * Handles the fetched package config: a non-zero code shows the mapped error message;
     * otherwise the list is cached as JSON and shown the same way as on the cached path.
     */
    class config implements DataCall<ConfigBean> {

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Caching before display lets later openings of this screen skip the request.
            PreferenceUtil.putString("Carbon", "configbuyscore", new Gson().toJson(data.getBuy_score()));
            List<ConfigBean.BuyScoreBean> buyscore = data.getBuy_score();
            mBuyScoreBean = buyscore.get(0);
            clickBuy.setText("立即购买  " + StringUtils.moneyyuan(mBuyScoreBean.getPrice() + "") + "元");
            ChargerAdapter mChargerAdapter = new ChargerAdapter(mContext, data.getBuy_score());
            recyList.setAdapter(mChargerAdapter);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取积分配置失败，请稍后再试");
        }
    }

    /**
     * Lists the packages and records the selection in the activity's mPosition and mBuyScoreBean,
     * so a tap changes what the buy button orders.
     */
    public class ChargerAdapter extends RecyclerView.Adapter<ChargerAdapter.ViewHolder> {

        private Activity                        mActivity;
        private List<ConfigBean.BuyScoreBean> mList;

        public ChargerAdapter(Activity mActivity, List<ConfigBean.BuyScoreBean> list) {
            this.mActivity = mActivity;
            this.mList = list;
        }

        @NonNull
        @Override
        public ChargerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.score_config_item, viewGroup, false);
            return new ChargerAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChargerAdapter.ViewHolder viewHolder, int i) {
            viewHolder.mScore.setText(mList.get(i).getScore() + "积分");
            viewHolder.mMoney.setText("售价" + StringUtils.moneyyuan(mList.get(i).getPrice() + "") + "元");
            // Clicking a row records its position and package, updates the button price and
            // rebinds every row, so only the new position is drawn highlighted.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPosition = i;
                    clickBuy.setText("立即购买  " + StringUtils.moneyyuan(mList.get(i).getPrice() + "") + "元");
                    mBuyScoreBean = mList.get(i);
                    notifyDataSetChanged();
                }
            });
            // Colour is set in both branches because a recycled holder may still carry the
            // highlight colour from another row.
            if (mPosition == i) {
                viewHolder.mScore.setTextColor(getResources().getColor(R.color.main_theme));
                viewHolder.mMoney.setTextColor(getResources().getColor(R.color.main_theme));
            } else {
                viewHolder.mScore.setTextColor(getResources().getColor(R.color.txt70));
                viewHolder.mMoney.setTextColor(getResources().getColor(R.color.txt70));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mMoney;
            private final TextView mScore;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mMoney = itemView.findViewById(R.id.txt_money);
                mScore = itemView.findViewById(R.id.txt_score);
            }
        }
    }


    /**
     * Starts the WeChat payment with the prepay data. A non-zero code or a failed request is
     * shown as a message.
     */
    class wxCall implements DataCall<WxPayBean> {

        @Override
        public void success(WxPayBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Stored before payment starts so that the result event handler can read the order id.
            mWxPayBean = data;
            WeiXinUtil.getWxPay(data);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }

    /**
     * Runs on the main thread for each EventJsonBean; only type "wxpay" with data "success" or
     * "fail" sends a report, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        if(eventJsonBean.getType()==null){
            return;
        }
        // No order has been placed from this screen, so there is no order id to report.
        if(mWxPayBean==null){
            return;
        }
        if(eventJsonBean.getType().equals("wxpay")&&eventJsonBean.getData().equals("success")){
            // Success goes to ConfigbuyscoresuccessPresenter, and Resultcall is told which outcome
            // it is handling.
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id", mWxPayBean.getOrder_id());
            ConfigbuyscoresuccessPresenter mConfigbuyscorefailPresenter =
                    new ConfigbuyscoresuccessPresenter(new Resultcall("success"));
            mConfigbuyscorefailPresenter.reqeust(UserTask.Body(map));
        }
        if(eventJsonBean.getType().equals("wxpay")&&eventJsonBean.getData().equals("fail")){
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id", mWxPayBean.getOrder_id());
            ConfigbuyscorefailPresenter mConfigbuyscorefailPresenter =
                    new ConfigbuyscorefailPresenter(new Resultcall("fail"));
            mConfigbuyscorefailPresenter.reqeust(UserTask.Body(map));
        }
    }

    /**
     * Handles the server's answer to a payment report; type decides what happens after a zero
     * code.
     */
    class Resultcall implements DataCall<Result>{
        private String type;

        public Resultcall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result data) {
            if(data.getCode()!=0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            if(type.equals("success")){
                // The stored user score is parsed as a double and raised by the current package's
                // score. For example, a stored "120" plus a 50-point package becomes "170.0",
                // because the sum is a double turned into a string.
                PreferenceUtil.setUser("score",(Double.valueOf(PreferenceUtil.getUser("score"))
                        +mBuyScoreBean.getScore())+"");
            }else{
                // A "fail" report that the server accepts still ends with the payment-failed
                // message.
                ToastUtil.show("支付失败");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed activity no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

}
