/*
 * Shows the user's mall exchange orders as a pull-to-refresh, load-more list and updates row
 * statuses from pushed events. initData registers with EventBus, wires the refresh layout and
 * adapter, then requests the first page through initlist. Each request sends the cursor from, and
 * the mallcall callback appends the orders, moves from to the last order's id and switches between
 * the list, the empty-state text and the footer hint. Refresh resets from and empties the adapter
 * before asking again. MessageText changes one row's status when a receive event arrives.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MallOrderAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.MallexchangelistPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Paging cursor sent as "from": 0 asks for the first page, otherwise it holds the id of the
     * last order already shown.
     */
    private int from = 0;
    /** True while a list request has been sent and has not yet answered. */
    private boolean loading = false;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    private MallOrderAdapter mMallexchangelistAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("兑换记录");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mMallexchangelistAdapter = new MallOrderAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mMallexchangelistAdapter);
        initlist();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads the next page only when no request is in flight and success has not set the footer
        // to its end-of-list message, so the same page is not asked for twice and nothing more is
        // fetched after an empty page.
        if (!loading && !footerHintText.getText().toString().trim().equals("没有更多数据啦！")) {
            initlist();
        }
        // The load-more indicator is closed at once, not when the response arrives.
        refreshLayout.finishLoadMore();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        from = 0;
        // Emptying the adapter while from is back at 0 keeps the new first page from being
        // appended after the old rows.
        mMallexchangelistAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }


    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("from", from);
        loading = true;
        // A new presenter and callback are made for each page; the callback clears loading on both
        // success and failure.
        new MallexchangelistPresenter(new mallcall()).reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    class mallcall implements DataCall<MallBean> {

        @Override
        public void success(MallBean data) {
            loading = false;
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            if (data.getOrders().size() != 0) {
                // Moves the cursor to the id of the last order in this page; for example, ids 40,
                // 37, 35 give from = 35 for the next request.
                from = data.getOrders().get(data.getOrders().size() - 1).getId();
                mMallexchangelistAdapter.addAll(data.getOrders());
            }
            // On an empty page the list is hidden and the empty text shown only while from is
            // still 0, meaning nothing was ever loaded; an empty later page leaves the earlier
            // rows visible.
            recyList.setVisibility(data.getOrders().size() <= 0 && from == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(data.getOrders().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
            footerHintText.setText(data.getOrders().size() > 0 ? "正在加载更多数据" : "没有更多数据啦！");
        }

        @Override
        public void fail(ApiException e) {
            loading = false;
            ToastUtil.show("列表获取失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null) {
            return;
        }
        String type = event.getType();
        switch (type) {
            case "mall_exchange_receive": {
                // The event payload is JSON read into a Result whose id and status are passed to
                // the adapter's update.
                Result data = new Gson().fromJson(event.getData(), Result.class);
                if (mMallexchangelistAdapter!=null){
                    mMallexchangelistAdapter.update(data.getId(), data.getStatus());
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
