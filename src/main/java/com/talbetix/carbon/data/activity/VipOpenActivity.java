/*
 * Shows the user's VIP membership state and runs the purchase flow for it. initData reads the
 * stored vip flag and end time to show the expiry date and a renewal label. Tapping the open
 * button asks VIPbuyPresenter for an order, and butcall keeps the returned WxPayBean and passes it
 * to WeiXinUtil.getWxPay. A later EventBus "wxpay" event makes MessageText report success or
 * failure for that order id. Resultcall then updates the stored vip flag, the end time and the
 * screen.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.WxPayBean;
import com.talbetix.carbon.data.presenter.VIPbuyFailPresenter;
import com.talbetix.carbon.data.presenter.VIPbuyPresenter;
import com.talbetix.carbon.data.presenter.VIPbuySuccessPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.WeiXinUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipOpenActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_vip_time)
    TextView txtVipTime;
    @BindView(R.id.click_open_vip)
    TextView clickOpenVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_open;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check prevents a second registration if initView runs again while this instance is
        // still registered. MessageText only receives events after this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的会员");
        // Only a stored vip value of "1" shows the expiry line and the renewal label. Any other
        // value leaves the layout defaults in place.
        if (PreferenceUtil.getUser("vip").equals("1")) {
            txtVipTime.setVisibility(View.VISIBLE);
            // vip_end_time is stored as text and parsed with Long.valueOf, which matches the
            // vip_time+"" form that Resultcall writes.
            txtVipTime.setText("有效期至" + DateUtils.getDateTime(Long.valueOf(PreferenceUtil.getUser("vip_end_time")), "yyyy.MM.dd") + "日");
            clickOpenVip.setText("立即续费￥98/年");
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_open_vip:
                Map<String, Object> map = UserTask.Getmap();
                new VIPbuyPresenter(new butcall()).reqeust(UserTask.Body(map));

                break;
        }
    }

    /**
     * Set only by a successful order reply. Until then MessageText drops payment events, because
     * it needs the order id from this object.
     */
    WxPayBean mWxPayBean;

    class butcall implements DataCall<WxPayBean> {//接口回调

        @Override
        public void success(WxPayBean result) {//请求成功
            // A non-zero code shows the mapped message and leaves mWxPayBean as it was, so no
            // payment starts.
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            mWxPayBean = result;
            WeiXinUtil.getWxPay(result);
        }

        @Override
        public void fail(ApiException e) {//请求异常
            ToastUtil.show("请求失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {//接收eventbus信息
        if (event.getType() == null) {
            return;
        }
        if (mWxPayBean == null) {
            return;
        }
        // Only "wxpay" events whose data is exactly "success" or "fail" report back. Each one
        // sends the stored order id to the matching presenter, with a Resultcall tagged the same
        // way so the reply is read correctly.
        if (event.getType().equals("wxpay") && event.getData().equals("success")) {
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id", mWxPayBean.getOrder_id());
            new VIPbuySuccessPresenter(new Resultcall("success")).reqeust(UserTask.Body(map));
        }
        if (event.getType().equals("wxpay") && event.getData().equals("fail")) {
            Map<String, Object> map = UserTask.Getmap();
            map.put("order_id", mWxPayBean.getOrder_id());
            new VIPbuyFailPresenter(new Resultcall("fail")).reqeust(UserTask.Body(map));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    class Resultcall implements DataCall<Result> {//接口回调

        /**
         * Holds "success" or "fail", as chosen in MessageText. It decides whether a good reply
         * extends the membership or only shows the failure toast.
         */
        private String type;
        public Resultcall(String type) {
            this.type =type;
        }
        @Override
        public void success(Result result) {//请求成功
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            if(type.equals("success")) {
                ToastUtil.show("支付成功");
                long vip_time;
                // A renewal adds one to the year of the current end date and keeps the month and
                // day, so Y.MM.dd becomes (Y+1).MM.dd. That string is both shown and converted by
                // getCurrentmd into the value that gets stored.
                if(PreferenceUtil.getUser("vip").equals("1"))
                {
                    String vip_end_time=PreferenceUtil.getUser("vip_end_time");
                    String yyyy=DateUtils.getDateTime(Long.valueOf(vip_end_time), "yyyy");
                    String MM=DateUtils.getDateTime(Long.valueOf(vip_end_time), "MM");//解析时间
                    String dd=DateUtils.getDateTime(Long.valueOf(vip_end_time), "dd");
                    vip_time = DateUtils.getCurrentmd((Integer.valueOf(yyyy) + 1) + "." + MM + "." + dd, "yyyy.MM.dd");
                    txtVipTime.setText("有效期至"+(Integer.valueOf(yyyy) + 1)+"."+MM+"."+dd+"日");
                } else {
                    // A first purchase uses the date string that getFetureDate returns for 366
                    // days. It is shown as is and converted the same way for storage.
                    vip_time = DateUtils.getCurrentmd(DateUtils.getFetureDate(366,"yyyy.MM.dd"), "yyyy.MM.dd");//获取明年的日期
                    txtVipTime.setText("有效期至"+ DateUtils.getFetureDate(366,"yyyy.MM.dd")+"日");
                }
                txtVipTime.setVisibility(View.VISIBLE);
                clickOpenVip.setText("立即续费￥98/年");
                // Saving the flag and end time lets initData, and any later renewal here, build on
                // the new period.
                PreferenceUtil.setUser("vip","1");
                PreferenceUtil.setUser("vip_end_time",vip_time+"");
            }else{
                ToastUtil.show("支付失败");
            }
        }

        @Override
        public void fail(ApiException e) {//请求异常
            ToastUtil.show("请求失败");
        }
    }

}
