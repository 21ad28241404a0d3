/*
 * Shows a paged, filterable list of trades in a RecyclerView inside a SmartRefreshLayout. The type
 * names come from a cached "configlvdian" preference or from ConfiglvdianPresenter. initorg then
 * adds a leading "全部" and a trailing "其它", and the list feeds the picker behind click_type. Each
 * page request sends the chosen type and a from cursor, which holds the id of the last trade
 * received; refresh and type changes reset from to 0 and clear the adapter. listGen and
 * listLoading tie each response to the newest request, so a page from an old filter or cursor is
 * never appended after a reset.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.LvdianTradeAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.DealsgetBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfiglvdianPresenter;
import com.talbetix.carbon.data.presenter.LvdiantradegetPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class LvdianTradeActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    private LvdianTradeAdapter mLvdianTradeAdapter;
    /**
     * Stays null until the type list loads; the picker ignores clicks until then.
     */
    private List<String> mLvdian;
    /**
     * 0 asks for the first page and also marks an empty answer as "no data at all"; otherwise it
     * holds the id of the last trade shown.
     */
    private int from = 0;
    /** Number of the latest list request; responses from older requests are dropped. */
    private int listGen = 0;
    /** True while the latest list request has not yet answered. */
    private boolean listLoading = false;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("绿证绿电");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);

        mLvdianTradeAdapter = new LvdianTradeAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mLvdianTradeAdapter);

        // The cache holds the whole ConfigBean as JSON, in the same form the industry callback
        // writes it.
        if (!TextUtils.isEmpty(PreferenceUtil.getString("Carbon", "configlvdian"))) {
            mLvdian = new Gson().fromJson(PreferenceUtil.getString("Carbon", "configlvdian"), ConfigBean.class).getLvdian();
            initorg();
        } else {
            new ConfiglvdianPresenter(new industry()).reqeust(UserTask.Body(UserTask.Getmap()));
        }

    }

    @OnClick({R.id.click_cancel, R.id.click_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_type:
                if (mLvdian == null) {
                    return;
                }

                PublicDialog.showlvdiantype(mContext, clickType, mLvdian, new OnButtonClick() {
                    @Override
                    public void onButton(String s) {
                        // Picking a type resets the cursor and the list, then requests the first
                        // page; that request's new listGen causes any page still pending to be
                        // dropped.
                        clickType.setText(s);
                        from = 0;
                        mLvdianTradeAdapter.clear();
                        initlist();
                    }
                });

                break;
            case R.id.click_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Skips the request while one is in flight, or when listcall has set the end-of-list
        // footer text; finishLoadMore is called at once either way, so the spinner stops before
        // the response arrives.
        if (listLoading || footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The footer keeps any end-of-list text until a non-empty first page arrives, so load-more
        // stays blocked until then.
        from = 0;
        mLvdianTradeAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    /**
     * Callback for the type list; a non-zero code is ignored, while success caches the whole
     * config and builds the picker list.
     */
    class industry implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean configBean) {
            if (configBean.getCode() != 0) {
                return;
            }
            mLvdian = configBean.getLvdian();
            PreferenceUtil.putString("Carbon", "configlvdian", new Gson().toJson(configBean));
            initorg();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取配置失败，请退出页面稍后再试！");
        }
    }

    class listcall implements DataCall<DealsgetBean> {
        private final int gen;

        listcall(int gen) {
            this.gen = gen;
        }

        @Override
        public void success(DealsgetBean dealsgetBean) {
            // Drops stale answers: if request 3 is pending and a type change sends request 4, the
            // reply to 3 sees 3 != 4 and leaves listLoading alone, because that flag now belongs
            // to request 4.
            if (gen != listGen) {
                return;
            }
            listLoading = false;
            if (dealsgetBean.getCode() != 0) {
                return;
            }
            if (dealsgetBean.getTrades() != null && dealsgetBean.getTrades().size() != 0) {
                // The next page starts from the id of the last trade in this page; for example, a
                // page whose last trade has id 80 sets from to 80.
                from = dealsgetBean.getTrades().get(dealsgetBean.getTrades().size() - 1).getId();
                refreshlayout.setVisibility(View.VISIBLE);
                txtNodata.setVisibility(View.GONE);
                footerHintText.setText("正在加载更多数据");
                mLvdianTradeAdapter.addAll(dealsgetBean.getTrades());
            } else {
                // An empty answer with from 0 means there are no trades at all, so the list is
                // hidden and the no-data text shown; a later empty page keeps the list and only
                // marks the end.
                refreshlayout.setVisibility(from == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(from == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText("没有更多数据啦");
                mLvdianTradeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            if (gen != listGen) {
                return;
            }
            listLoading = false;
            ToastUtil.show("获取失败");
            mLvdianTradeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds the two entries in place, so it runs once for each list loaded.
     */
    private void initorg() {
        mLvdian.add(0, "全部");
        mLvdian.add("其它");
        clickType.setText("全部");
        initlist();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        // "全部" is sent as an empty type, and every other choice, "其它" included, is sent as shown.
        map.put("type", clickType.getText().toString().trim().equals("全部") ? "" : clickType.getText().toString().trim());
        map.put("from", from);
        listLoading = true;
        // listGen is incremented before the callback is built, so the callback carries the new
        // number, and listLoading is set first so load-more is blocked until the reply.
        new LvdiantradegetPresenter(new listcall(++listGen)).reqeust(UserTask.Body(map));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lvdian_trade;
    }

}
