/*
 * Shows a paged, sortable list of materials for one metal type inside a pull-to-refresh layout.
 * Each refresh, load-more or sort click changes the shared page, order and descending fields, then
 * calls initlist, which sends them to the presenter with a new listcall callback. A first-page
 * request bumps mGeneration, and each callback keeps the generation it was created in. For a
 * superseded request, success ignores the reply and fail leaves page alone. The footer text
 * doubles as the end-of-data flag: success sets it, and onLoadMore reads it before paging further.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MaterialListAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.presenter.MaterialgetPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class MaterialFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * 排序按钮：时间、价格、碳排放
     */
    @BindView(R.id.click_time)
    TextView clickTime;
    @BindView(R.id.click_price)
    TextView clickPrice;
    @BindView(R.id.click_co2)
    TextView clickCo2;

    /**
     * Zero-based page index sent with each request. Refresh and every sort change reset it to 0,
     * and a callback steps it back when a later page fails.
     */
    private int page = 0;
    /**
     * No click sets this directly: ChangText derives it from price or co2, and it is false
     * whenever the time order is chosen.
     */
    private boolean descending = false;//倒序
    /**
     * Toggle state for the price and co2 buttons: a click flips its own flag and resets the other
     * to true, and the active button's flag becomes descending (true shows the down arrow).
     */
    private boolean price=true;
    private boolean co2=true;
    private String order = "time";//时间排序time，价格price，碳排放co2
    private MaterialListAdapter mMaterialListAdapter;
    private ConfigBean.MetalBean mMetalBean;
    /**
     * Counts first-page requests; each listcall copies it so replies to older requests can be
     * recognised.
     */
    private int mGeneration = 0;

    public MaterialFragment() {
    }

    /**
     * Saves the bean in the arguments Bundle as well as the field, so initArgument can restore it
     * when the fragment is recreated through the no-argument constructor.
     */
    public MaterialFragment(ConfigBean.MetalBean metalBean) {
        mMetalBean = metalBean;
        Bundle args = new Bundle();
        args.putSerializable("metal", metalBean);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        mMetalBean = (ConfigBean.MetalBean) getArguments().getSerializable("metal");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);//启用刷新
        refreshlayout.setEnableLoadMore(true);//启用加载
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mMaterialListAdapter = new MaterialListAdapter(mContext, "list");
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
        // The footer text is the only end-of-data marker; listcall.success sets it when a page
        // comes back empty.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        // finishLoadMore runs right after the request is sent, not when its reply arrives.
        page++;
        initlist();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 0 makes initlist bump mGeneration, so a pending load-more reply is
        // dropped instead of being added to the cleared adapter.
        page = 0;
        mMaterialListAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.click_time, R.id.click_price, R.id.click_co2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_time:
                //如果已经按时间排序无需刷新
                if(order.equals("time")){
                    return;
                }
                order="time";
                co2=true;
                price=true;
                ChangText(0);
                page=0;
                mMaterialListAdapter.clear();
                initlist();
                break;
            case R.id.click_price:
                // Example: starting from the time order, the first price click flips price to
                // false, so ChangText shows the up arrow and sets descending to false. A second
                // click flips it back to true and requests descending order.
                order="price";
                price=!price;
                co2=true;
                ChangText(1);
                page=0;
                mMaterialListAdapter.clear();
                initlist();
                break;
            case R.id.click_co2:
                order="co2";
                co2=!co2;
                price=true;
                ChangText(2);
                page=0;
                mMaterialListAdapter.clear();
                initlist();
                break;
            default:
                break;
        }

    }

    /**
     * Highlights button i (0 time, 1 price, 2 co2), sets the arrow icons from the price and co2
     * flags, and derives descending. An inactive button always shows the down arrow. It must run
     * after the flag is flipped and before initlist, which reads descending.
     */
    public void ChangText(int i) {
        clickTime.setBackgroundResource(i == 0 ? R.drawable.theme_bg_20 : R.drawable.gray_bg_20);
        clickPrice.setBackgroundResource(i == 1 ? R.drawable.theme_bg_20 : R.drawable.gray_bg_20);
        clickCo2.setBackgroundResource(i == 2 ? R.drawable.theme_bg_20 : R.drawable.gray_bg_20);

        //设置图标
        clickPrice.setCompoundDrawables(null, null, Utils.getTextImage(mContext, i == 1 ? price ? R.mipmap.icon_white_down_sj : R.mipmap.icon_white_top_sj : R.mipmap.icon_white_down_sj), null);
        clickCo2.setCompoundDrawables(null, null, Utils.getTextImage(mContext, i == 2 ? co2 ? R.mipmap.icon_white_down_sj : R.mipmap.icon_white_top_sj : R.mipmap.icon_white_down_sj), null);
        descending=i==1?price:i==2?co2:false;
    }

    /**
     * 获取列表数据
     */
    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("category", "金属");
        map.put("type", mMetalBean.getType());
        map.put("order", order);
        map.put("descending", descending);
        map.put("page", page);
        // This runs before the callback below is constructed, so the new listcall captures the new
        // generation.
        if (page == 0) mGeneration++;
        new MaterialgetPresenter(new listcall()).reqeust(UserTask.Body(map));

    }

    class listcall implements DataCall<MaterialBean> {
        /**
         * The field initializer runs when the callback is created, right after initlist may have
         * bumped mGeneration.
         */
        private final int generation = mGeneration;

        @Override
        public void success(MaterialBean data) {
            // refreshlayout is null once the view bindings are cleared, so replies that arrive
            // after the view is gone are dropped.
            if (generation != mGeneration || refreshlayout == null) return;

            // A non-zero code is dropped without any message; only the page step is undone.
            if (data.getCode() != 0) {
                if (page > 0) page--;
                return;
            }
            if (data.getMaterials() == null||data.getMaterials().size()==0) {
                // An empty first page hides the list and shows the no-data text. An empty later
                // page keeps the rows already shown and only marks the end.
                recyList.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText("没有更多数据啦");
                mMaterialListAdapter.notifyDataSetChanged();
                return;
            }
            recyList.setVisibility(View.VISIBLE);
            txtNodata.setVisibility(View.GONE);
            footerHintText.setText("正在加载更多数据");
            mMaterialListAdapter.addAll(data.getMaterials());

        }

        @Override
        public void fail(ApiException e) {
            // Only a reply of the current generation undoes the page step; the toast is shown
            // either way.
            if (generation == mGeneration && page > 0) page--;
            ToastUtil.show("获取失败");
            mMaterialListAdapter.notifyDataSetChanged();
        }
    }
}
