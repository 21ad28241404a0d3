/*
 * Shows one tab of material orders, chosen by position, in a paged pull-to-refresh list. Refresh
 * and load-more set the shared page field and call initlist. For tab 0 it sends the all-orders
 * request, and for every other tab a status-filtered request; listcall answers both. listcall
 * fills the adapter or marks the end through the footer text, which onLoadMore checks before
 * paging. While the fragment lives it also listens on EventBus for agree or refuse events and
 * passes the decoded order to the adapter's update.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MaterialListAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.presenter.MaterialOrdersPresenter;
import com.talbetix.carbon.data.presenter.MaterialOrdersallPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialorderFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;

    /**
     * Zero-based page index: only refresh resets it, only load-more advances it, and no callback
     * rolls it back.
     */
    private int page = 0;
    private MaterialListAdapter mMaterialListAdapter;
    /**
     * 0是全部，1是进行中，2是已完成，3是已取消
     */
    private int position;
    private String mType;

    public MaterialorderFragment() {
    }


    /**
     * Writes both values into the arguments Bundle so initArgument can restore them after a
     * recreation through the no-argument constructor.
     */
    public MaterialorderFragment(int position, String type) {
        this.position = position;
        this.mType = type;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        position = getArguments().getInt("position");
        mType = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_order;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshlayout.setEnableRefresh(true);//启用刷新
        refreshlayout.setEnableLoadMore(true);//启用加载
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mMaterialListAdapter = new MaterialListAdapter(mContext, "order");
        // 创建一个线性布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 给RecyclerView设置布局管理器
        recyList.setLayoutManager(layoutManager);
        recyList.setAdapter(mMaterialListAdapter);
        //触发获取数据
        initlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text set by listcall.success is the end-of-data marker.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Load-more finishes as soon as the request is sent; listcall appends the reply later.
        page++;
        initlist();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh clears the adapter first, so the reply for page 0 starts a fresh list.
        page = 0;
        mMaterialListAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }


    /**
     * 获取列表数据
     */
    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        // Tab 0 sends only the page. Every other position, including values above 3, falls through
        // to the status request.
        switch (position) {
            case 0://全部
                map.put("page", page);
                new MaterialOrdersallPresenter(new listcall()).reqeust(UserTask.Body(map));
                break;
            case 1://进行中
            case 2://已完成
            case 3://已取消
            default:
                map.put("page", page);
                //进行中1 已完成0 已取消-1
                map.put("status", position == 2 ? 0 : position == 3 ? -1 : 1);
                new MaterialOrdersPresenter(new listcall()).reqeust(UserTask.Body(map));
                break;

        }
    }

    class listcall implements DataCall<MaterialBean> {

        @Override
        public void success(MaterialBean data) {

            // A non-zero code is shown as the message ApiCodeUtils maps it to, and nothing else
            // changes.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            if (data.getOrder() == null || data.getOrder().size() == 0) {
                // An empty first page hides the whole refresh layout and shows the no-data text.
                // An empty later page leaves the rows and only sets the end marker.
                refreshlayout.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText("没有更多数据啦");
                mMaterialListAdapter.notifyDataSetChanged();
                return;
            }
            refreshlayout.setVisibility(View.VISIBLE);
            txtNodata.setVisibility(View.GONE);
            footerHintText.setText("正在加载更多数据");
            mMaterialListAdapter.addAll(data.getOrder());
        }

        @Override
        public void fail(ApiException e) {
            // The same generic toast is shown whatever the exception.
            ToastUtil.show("获取失败");
            mMaterialListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {

        // Events without a type are ignored. Both handled types carry a JSON order in data, which
        // Gson decodes into a MaterialsBean.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "recerve_agree"://收件箱收到同意
            case "recerve_refuse"://收件箱收到拒绝
                MaterialBean.MaterialsBean materialsBean = new Gson().fromJson(event.getData(), MaterialBean.MaterialsBean.class);
                mMaterialListAdapter.update(materialsBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData, so the fragment stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
