/*
 * Lists the enterprises the user has collected as favourites, with pull-to-refresh and a cancel
 * button that closes the screen. A load sends a request through EnterpricecollectionsPresenter,
 * and the listcall callback shows the empty-state text or appends the results and caches them as
 * JSON in preferences. Refresh empties the adapter before reloading, so the list always reflects
 * only the latest response.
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

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.CollectListAdapter;
import com.talbetix.carbon.data.bean.EnterpricesBean;
import com.talbetix.carbon.data.presenter.EnterpricecollectionsPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

public class UserCollectActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    private CollectListAdapter mCollectListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的收藏");
        refreshlayout.setOnRefreshListener(this);
        mCollectListAdapter = new CollectListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mCollectListAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // Results are appended by addAll, so clearing first prevents duplicates after a refresh.
        mCollectListAdapter.clear();
        initlist();
    }

    private void initlist() {
        new EnterpricecollectionsPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Non-static inner class, so it can update the activity's views and adapter directly.
     */
    class listcall implements DataCall<EnterpricesBean> {

        @Override
        public void success(EnterpricesBean bean) {
            refreshlayout.setRefreshing(false);
            // A non-zero code returns without a message and leaves the list and empty-state view
            // as they were.
            if (bean.getCode() != 0) {
                return;
            }
            txtNodata.setVisibility(bean.getEnterprices() == null || bean.getEnterprices().size() == 0 ? View.VISIBLE : View.GONE);
            // A null list is treated like an empty one; notifying the adapter redraws the rows it
            // cleared on refresh, and nothing is cached in this case.
            if (bean.getEnterprices() == null || bean.getEnterprices().size() == 0) {
                mCollectListAdapter.notifyDataSetChanged();
                return;
            }
            mCollectListAdapter.addAll(bean.getEnterprices());
            // Stored under key "enterpricecollect" in the "Carbon" preferences, replacing any
            // earlier copy, but only when at least one enterprise came back.
            PreferenceUtil.putString("Carbon", "enterpricecollect", new Gson().toJson(bean.getEnterprices()));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            // Redraws the adapter, which a refresh has already emptied, so stale rows are not left
            // visible after an error.
            mCollectListAdapter.notifyDataSetChanged();
            refreshlayout.setRefreshing(false);
        }
    }
}
