/*
 * Shows the home screen's paged trade list and the filters that drive it. The filter state lives
 * in fields (page, district, order, listtype, isdemand), and initlist reads it to pick one of four
 * presenters and post a request. Each filter handler resets page to 0, clears the adapter and
 * calls initlist again, and the refresh and load-more callbacks do the same for paging. Replies
 * come back through listCall, which drops answers from an older page-0 generation and appends the
 * rest to the adapter. The exchange list comes from a cached config or a server call, and EventBus
 * notifications can switch the list type from outside.
 */
package com.talbetix.carbon.data.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity2;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.CarbonCalculateActivity;
import com.talbetix.carbon.data.activity.OrgListActivity;
import com.talbetix.carbon.data.adapter.DemandAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.ConfigexchangePresenter;
import com.talbetix.carbon.data.presenter.DemandLvlistPresenter;
import com.talbetix.carbon.data.presenter.DemandlistPresenter;
import com.talbetix.carbon.data.presenter.MarketLvlistPresenter;
import com.talbetix.carbon.data.presenter.MarketlistPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：首页
 */
public class HomeFragment extends BaseInitFragment implements OnRefreshLoadMoreListener,OnItemClick {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.click_more)
    RelativeLayout clickMore;
    @BindView(R.id.click_look)
    TextView clickLook;
    @BindView(R.id.click_news)
    TextView clickNews;
    @BindView(R.id.click_price)
    TextView clickPrice;
    @BindView(R.id.more_image)
    ImageView moreImage;
    @BindView(R.id.click_list_type)
    TextView clickListType;
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * Created in initData with the tag "home"; handlers clear it before a page-0 request, and
     * listCall appends each page that arrives.
     */
    private DemandAdapter mHomeAdapter;
    /**
     * Exchanges offered by the exchange picker; it stays null until the config is read from the
     * preference cache or received by configcall, and the picker does nothing while it is null.
     */
    private List<ConfigBean.ExchangeBean> mExchange;
    /**
     * Zero-based page index sent as "page"; load-more increments it, and a failed request of the
     * current generation rolls it back.
     */
    private int page = 0;//列表页
    /**
     * Sent only for carbon lists (listtype 0); 0 is the all-exchanges entry that the picker puts
     * first.
     */
    private int district = 0;//交易所  默认全部
    /**
     * The price button cycles this 0→1→2→1, so it returns to 0 only through the new-release
     * button.
     */
    private int order = 0;  //  0时间排序  1、2价格排序
    /**
     * A value other than 0 or 1 makes initlist send no request at all.
     */
    private int listtype = 0; //0碳交易列表 1绿证列表
    private boolean isdemand = false;//只看买/只看卖  false只看卖   true只看买
    /**
     * Incremented by every page-0 request; each listCall captures the value when created, so a
     * reply whose generation no longer matches (e.g. from a list the user already switched away
     * from) is ignored.
     */
    private int listGen = 0;//列表请求批次

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registering lets MessageText receive posted events; the guard avoids a second
        // registration, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mHomeAdapter = new DemandAdapter(mContext,"home");
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mHomeAdapter);
        // Runs before initlist so that a saved exchange choice sets district for the very first
        // request.
        initexchange();//获取配置,初始化交易所
        initlist();//初始化  列表
    }

    /**
     * 从配置表获取交易所等
     */
    private void initexchange() {
        // Sent only when no cached config exists.
        Map<String, Object> map = UserTask.Getmap();
        String str = PreferenceUtil.getString("Carbon", "configchange");
        String exchange = PreferenceUtil.getString("Carbon", "homeExchange");
        // A cached config JSON wins over a network call; without one, configcall fills mExchange
        // later and caches the reply under this same key.
        if (!TextUtils.isEmpty(str)){
            ConfigBean configBean = new Gson().fromJson(str, ConfigBean.class);
            if (configBean.getExchange()!=null){
                mExchange=configBean.getExchange();
            }
        }else {//从服务器请求
            ConfigexchangePresenter exchangePresenter = new ConfigexchangePresenter(new configcall());
            exchangePresenter.reqeust(UserTask.Body(map));
        }
        // Restores the exchange last picked in onItem, both its district code and the label on
        // clickType.
        if (!TextUtils.isEmpty(exchange)){
            ConfigBean.ExchangeBean bean = new Gson().fromJson(exchange, ConfigBean.ExchangeBean.class);
            district = bean.getDistrict();
            clickType.setText(bean.getExchange());
        }
    }

    /**
     * 根据参数  初始化列表
     */
    private void initlist() {
        // Every request carries page and order; district is added only in the two carbon branches,
        // and isdemand with listtype choose both the presenter and the type tag handed to
        // listCall.
        Map<String, Object> map = UserTask.Getmap();
        map.put("page", page);
        // Only a fresh first page starts a new generation, so load-more pages keep the generation
        // of the list they extend.
        if (page == 0) {
            listGen++;
        }
        map.put("order", order);
        if (isdemand) {//买
            if (listtype == 0) {//碳交易
                map.put("district", district);
                DemandlistPresenter presenter = new DemandlistPresenter(new listCall("demand"));
                presenter.reqeust(UserTask.Body(map));//碳交易买列表
            }
            if (listtype == 1) {//绿证
                DemandLvlistPresenter presenter = new DemandLvlistPresenter(new listCall("lvdemand"));
                presenter.reqeust(UserTask.Body(map));//绿证  买列表
            }
        } else {//卖   market
            if (listtype == 0) {//碳交易
                map.put("district", district);
                MarketlistPresenter presenter = new MarketlistPresenter(new listCall("market"));
                presenter.reqeust(UserTask.Body(map));//碳交易 卖列表
            }
            if (listtype == 1) {
                MarketLvlistPresenter presenter = new MarketLvlistPresenter(new listCall("lvmarket"));
                presenter.reqeust(UserTask.Body(map));//绿证  卖列表
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text doubles as the end-of-list flag: listCall sets it on an empty page and
        // resets it only when a page brings items.
        if (footerHintText.getText().toString().equals("没有更多数据啦")) {//最后一页停止请求
            refreshLayout.finishLoadMore();
        } else {
            page++;
            initlist();
            // The spinner closes at once; the new page arrives later through listCall.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 0 and emptying the adapter before the request makes the reply start a
        // new generation and replace the list instead of extending it.
        page = 0;
        mHomeAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }


    /**
     * Covers the list filters plus three shortcut buttons; a filter change resets page, clears the
     * adapter, resets the price icon where needed and calls initlist.
     */
    @OnClick({R.id.click_type, R.id.click_more,R.id.click_carbon,R.id.click_org,R.id.click_carbonjian,R.id.click_look, R.id.click_news, R.id.click_price, R.id.click_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_type://所有交易所
                if (mExchange==null){
                    return;
                }
                // The picker shows an all-exchanges entry with district 0 ahead of the configured
                // ones; passing this as the listener routes the choice to onItem.
                List<ConfigBean.ExchangeBean> beans=new ArrayList<>();
                beans.clear();
                beans.add(new ConfigBean.ExchangeBean(0,"全部交易所"));
                beans.addAll(mExchange);
                PublicDialog.showHomeexchange(mContext, clickType,beans,"home",this);
                break;
            case R.id.click_more://扫一扫
                PublicDialog.showHomemore(mContext, moreImage, new OnButtonClick() {
                    @Override
                    public void onButton(String tick) {
                        if (tick.equals("扫一扫")) {
                            // The runtime camera permission is checked only above API 22; on older
                            // versions the scanner opens directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    startScanActivity();
                                } else {
                                    // This request code must match the one checked in
                                    // onRequestPermissionsResult, which opens the scanner once
                                    // permission is granted.
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0x64);
                                }
                            } else {
                                startScanActivity();
                            }
                        }
                    }
                });
                break;
            case R.id.click_carbon://碳计算器
                ActivityUtils.skipActivity(mContext, CarbonCalculateActivity.class,0,"carbon");
                break;
            case R.id.click_carbonjian://碳减排计算器
                ActivityUtils.skipActivity(mContext, CarbonCalculateActivity.class,0,"carbonjian");
                break;
            case R.id.click_org:
                ActivityUtils.skipActivity(mContext, OrgListActivity.class,0,"org");
                break;
            case R.id.click_look://买,卖
                PublicDialog.showList(mContext, clickLook, Utils.getStringList("只看卖|只看买"), new OnButtonClick() {
                    @Override
                    public void onButton(String tick) {
                        page = 0;
                        // Any choice other than "只看卖" selects the buy lists.
                        isdemand = !tick.equals("只看卖");
                        clickLook.setText(tick);
                        mHomeAdapter.clear();
                        // Resets the price arrow to its neutral icon, although order itself keeps
                        // its value.
                        clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, R.mipmap.icon_sales_nomal), null);
                        initlist();
                    }
                });
                break;
            case R.id.click_list_type://碳交易列表,绿证列表
                PublicDialog.showList(mContext, clickListType, Utils.getStringList("碳交易|绿证"), new OnButtonClick() {
                    @Override
                    public void onButton(String tick) {
                        // Any label other than the two offered maps to 2, for which initlist sends
                        // nothing.
                        listtype = tick.equals("碳交易") ? 0 : tick.equals("绿证") ? 1 : 2;
                        // The exchange selector applies only to carbon lists, so it is hidden for
                        // green certificates.
                        select.setVisibility(tick.equals("碳交易") ? View.VISIBLE : View.GONE);
                        clickType.setVisibility(tick.equals("碳交易") ? View.VISIBLE : View.GONE);
                        page = 0;
                        clickListType.setText(tick);
                        mHomeAdapter.clear();
                        clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, R.mipmap.icon_sales_nomal), null);
                        initlist();
                    }
                });
                break;
            case R.id.click_news://新发布
                page = 0;
                // Returns to time order; setxtcolo(1) highlights this button and dims the price
                // button.
                order = 0;
                setxtcolo(1);
                mHomeAdapter.clear();
                clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, R.mipmap.icon_sales_nomal), null);
                initlist();
                break;
            case R.id.click_price://价格排序
                page = 0;
                // From 0 or 2 the order goes to 1, and from 1 it goes to 2; e.g. three taps after
                // a fresh start give 1, 2, 1. Order 1 shows the down icon and 2 the up icon.
                order = order == 0 ? 1 : order == 1 ? 2 : 1;
                setxtcolo(2);
                clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, order == 1 ? R.mipmap.icon_sales_down : R.mipmap.icon_sales_top), null);
                mHomeAdapter.clear();
                initlist();
                break;
        }
    }

    public void setxtcolo(int i) {//新发布  价格  切换
        // 1 highlights the news button and 2 the price button; any other value dims both.
        clickNews.setTextColor(getResources().getColor(i == 1 ? R.color.main_theme : R.color.txt0));
        clickPrice.setTextColor(getResources().getColor(i == 2 ? R.color.main_theme : R.color.txt0));
    }

    @Override
    public void onItem(Object o) {//切换交易所
        // The cast assumes the picker reports only ExchangeBean items.
        ConfigBean.ExchangeBean bean= (ConfigBean.ExchangeBean) o;
        page=0;
        district=bean.getDistrict();
        clickType.setText(bean.getExchange());
        mHomeAdapter.clear();
        initlist();
        // Persisting the choice, including the all-exchanges entry, lets initexchange restore it
        // on the next start.
        PreferenceUtil.putString("Carbon", "homeExchange",new Gson().toJson(o));//交易所
    }

    private void startScanActivity() {//打开扫描
        Intent intent = new Intent(mContext, CaptureActivity2.class);
        intent.putExtra("use_defualt_isbn_activity", true);
        // This request code ties the result back to the check in onActivityResult.
        startActivityForResult(intent, 0x01);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x64) {//相机权限
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                startScanActivity();
            } else {//禁止
                ToastUtil.show("请手动打开摄像头权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x01) {
            // A cancelled scan comes back without extras, so nothing happens.
            if (data == null || data.getExtras() == null) {
                return;
            }
            String stringExtra = data.getStringExtra("CaptureIsbn");
            if (!TextUtils.isEmpty(stringExtra)) {
                ActivityUtils.setScanresult(mContext, stringExtra);
            }
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean msg) {
        if (msg.getType() == null) {
            return;
        }
        // Only "notification" events are handled; their data is a JSON NotificationBean whose cmd
        // chooses the list to show.
        if (msg.getType().equals("notification")) {//通知
            NotificationBean bean = new Gson().fromJson(msg.getData(), NotificationBean.class);
            switch (bean.getCmd()) {
                case "lvdian_demand":
                case "lvdian_market":  //切换至 绿证列表
                    // Switches to the green-certificate list the same way the list-type picker
                    // does, leaving the buy/sell filter unchanged.
                    listtype = 1;
                    select.setVisibility(View.GONE);
                    clickType.setVisibility(View.GONE);
                    page = 0;
                    clickListType.setText("绿证");
                    mHomeAdapter.clear();
                    clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, R.mipmap.icon_sales_nomal), null);
                    initlist();
                    break;
                case "demand":
                case "market":   //切换至  碳交易列表
                    listtype = 0;
                    // Carbon notifications carry a district that replaces the current exchange
                    // filter and label; unlike a picker choice, it is not persisted.
                    district = bean.getDistrict();//更新列表页  默认所属交易所
                    select.setVisibility(View.VISIBLE);
                    clickType.setVisibility(View.VISIBLE);
                    page = 0;
                    clickType.setText(Utils.getdistrict(bean.getDistrict()));
                    clickListType.setText("碳交易");
                    mHomeAdapter.clear();
                    clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, R.mipmap.icon_sales_nomal), null);
                    initlist();
                    break;
            }
        }

    }

    /**
     * Callback for one list request; type is the tag the adapter uses to render the items, and gen
     * freezes listGen at construction, right after initlist has bumped it.
     */
    class listCall implements DataCall<HomeListBean> {
        String type;
        final int gen = listGen;

        public listCall(String type) {
            this.type = type;
        }

        @Override
        public void success(HomeListBean data) {
            // Drops replies that belong to a superseded generation.
            if (gen != listGen) {
                return;
            }
            // A non-zero code leaves the list and the footer unchanged.
            if (data.getCode() != 0) {
                return;
            }
            if (data.getList() == null || data.getList().size() == 0) {
                // An empty first page swaps the list for the no-data text; an empty later page
                // keeps the list and only marks the end.
                txtNodata.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                refreshlayout.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                mHomeAdapter.notifyDataSetChanged();
                footerHintText.setText("没有更多数据啦");
            } else {
                txtNodata.setVisibility(View.GONE);
                refreshlayout.setVisibility(View.VISIBLE);
                // Setting the tag before appending makes the adapter render this page as the
                // current list kind.
                mHomeAdapter.settype(type);
                mHomeAdapter.addAll(data.getList());
                footerHintText.setText("正在加载更多数据");
            }

        }

        @Override
        public void fail(ApiException e) {
            // The toast shows for any generation, but the page rolls back only for the current one
            // with page above 0, so the next load-more retries the same page.
            ToastUtil.show("获取失败");
            if (gen == listGen && page > 0) {
                page--;
            }
            mHomeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Receives the server config when no cached copy existed; a non-zero code or a failure leaves
     * mExchange null, so the exchange picker stays inactive.
     */
    class configcall implements DataCall<ConfigBean> {

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                return;
            }
            mExchange= data.getExchange();
            // Cached so that initexchange reads it next time instead of calling the server.
            PreferenceUtil.putString("Carbon", "configchange",new Gson().toJson(data));//记录配置
        }

        @Override
        public void fail(ApiException e) {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
