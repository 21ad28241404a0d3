/*
 * Shows a list of score orders with pull-to-refresh. initData wires the refresh listener and the
 * adapter, then initlist sends a request built from UserTask's base map through
 * ScoreBuyListPresenter. lottercall handles the reply: it stops the spinner, then either toasts
 * the mapped error code or fills the adapter. A pull clears the adapter before requesting again,
 * so rows are not appended twice.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.ScoreBuyListAdapter;
import com.talbetix.carbon.data.bean.ScoreOrderBean;
import com.talbetix.carbon.data.presenter.ScoreBuyListPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

/**
 * 消费列表
 */
public class ScorebuyListActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    /**
     * Created in initData. onRefresh empties it and success appends to it, so it only holds the
     * rows of the latest reply.
     */
    private ScoreBuyListAdapter mScoreBuyListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_buy_list;
    }


    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("购买记录");
        refreshlayout.setOnRefreshListener(this);
        mScoreBuyListAdapter = new ScoreBuyListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mScoreBuyListAdapter);
        // The first load happens here; after that, loads come only from onRefresh.
        initlist();
    }

    private void initlist() {
        new ScoreBuyListPresenter(new lottercall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    /**
     * Both callbacks stop the refresh spinner first, so it is turned off after a reply as well as
     * after a failure.
     */
    class lottercall implements DataCall<ScoreOrderBean> {
        @Override
        public void success(ScoreOrderBean data) {
            refreshlayout.setRefreshing(false);
            // A non-zero code only shows the mapped message and leaves the list and empty-state
            // views as they were.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // With zero orders the list is hidden and the empty-state text is shown, e.g. 0 orders
            // gives recyList GONE and txtNodata VISIBLE, while 3 orders gives the reverse.
            recyList.setVisibility(data.getOrders().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(data.getOrders().size() == 0 ? View.VISIBLE : View.GONE);
            mScoreBuyListAdapter.addAll(data.getOrders());

        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
            ToastUtil.show("获取失败");
        }
    }


    @Override
    public void onRefresh() {
        // Clearing must come before initlist because success adds rows with addAll rather than
        // replacing them.
        mScoreBuyListAdapter.clear();
        initlist();
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }
}
