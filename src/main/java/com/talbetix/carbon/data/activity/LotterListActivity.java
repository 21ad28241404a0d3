/*
 * Shows a paged list of lottery records with pull-to-refresh and load-more, using the id of the
 * last received record as the cursor for the next page. initlist sends the current cursor, bumps
 * requestSeq and sets loading; each lottercall stores the sequence number from its creation and
 * ignores any reply that is no longer the latest. While the screen is registered on EventBus,
 * between initData and onDestroy, "lottery_received" and "lottery_exchange" events are parsed and
 * handed to the adapter's update.
 */
package com.talbetix.carbon.data.activity;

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
import com.talbetix.carbon.data.adapter.LotterListAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.presenter.LotterylistPresenter;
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

public class LotterListActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    private LotterListAdapter mLotterListAdapter;
    /**
     * 0 requests the first page; after each non-empty page this holds the last record's id, so a
     * page ending with id 87 makes the next request send from=87.
     */
    private int from = 0;
    /**
     * True from initlist until the latest reply arrives; onLoadMore does nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Bumped on every request; a reply is used only if its lottercall captured the current value.
     */
    private int requestSeq = 0;
    /**
     * Saved so that a refresh can restore the footer after the end-of-list text has replaced it.
     */
    private CharSequence footerDefaultText;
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
    SmartRefreshLayout refreshlayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lotter_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering the same subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("中奖记录");
        footerDefaultText = footerHintText.getText();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mLotterListAdapter = new LotterListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mLotterListAdapter);
        initlist();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("from", from);
        requestSeq++;
        loading = true;
        new LotterylistPresenter(new lottercall()).reqeust(UserTask.Body(map));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more is skipped while a request is pending or once the footer shows the end-of-list
        // text that success sets.
        if (loading || footerHintText.getText().toString().trim().equals("没有更多数据啦！")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // The load-more indicator is closed right away and is not tied to the network reply.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh resets the cursor, footer and adapter before requesting; the requestSeq bump
        // in initlist makes any pending load-more reply stale.
        from = 0;
        footerHintText.setText(footerDefaultText);
        mLotterListAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    /**
     * 即时通讯
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        // A switch on a null String throws NullPointerException, so events without a type are
        // dropped here.
        if (eventJsonBean.getType() == null)
            return;
        switch (eventJsonBean.getType()) {
            case "lottery_received":
            case "lottery_exchange":
                LotterBean.LotteriesBean mLotteriesBean = new Gson().fromJson(eventJsonBean.getData(), LotterBean.LotteriesBean.class);
                if (mLotterListAdapter != null) {
                    mLotterListAdapter.update(mLotteriesBean);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    class lottercall implements DataCall<LotterBean> {
        /**
         * initlist bumps requestSeq before constructing this callback, so seq equals the number of
         * that request.
         */
        private final int seq = requestSeq;

        @Override
        public void success(LotterBean result) {
            // Only the latest request's reply is used, so a page asked for before a refresh is
            // dropped.
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
            } else {
                // The no-data view appears only when the first page (from 0) is empty; an empty
                // later page keeps the list visible and only changes the footer.
                recyList.setVisibility(result.getLotteries().size() == 0 && from == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(result.getLotteries().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
                if (result.getLotteries().size() != 0) {
                    // The cursor advances to the id of the last record in this page.
                    from = result.getLotteries().get(result.getLotteries().size() - 1).getId();
                    mLotterListAdapter.addAll(result.getLotteries());
                } else {
                    footerHintText.setText("没有更多数据啦！");
                }
            }
        }

        @Override
        public void fail(ApiException code) {
            // A stale failure is ignored too, so that it cannot clear loading for a newer request.
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            ToastUtil.show("获取失败");
        }
    }

}
