/*
 * Shows the user's collected enterprises in a pull-to-refresh list. initData wires the refresh
 * listener, the adapter and the layout manager, then starts the first request. A pull-down empties
 * the adapter and asks again. Replies arrive in listcall, which stops the spinner, toggles the
 * empty-list text, appends the items and saves them as JSON in preferences.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.CollectListAdapter;
import com.talbetix.carbon.data.bean.CollectBean;
import com.talbetix.carbon.data.presenter.EnterpricecollectionsPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

public class CollectEnterpriceFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    private CollectListAdapter mCollectListAdapter;

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setOnRefreshListener(this);
        mCollectListAdapter = new CollectListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mCollectListAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        mCollectListAdapter.clear();
        initlist();
    }

    private void initlist() {
        new EnterpricecollectionsPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_enterprice;
    }

    /**
     * Callback for the list request. Both paths first check refreshlayout, which the binding's
     * unbind sets to null, so a reply that arrives after the views are gone is dropped.
     */
    class listcall implements DataCall<CollectBean> {

        @Override
        public void success(CollectBean data) {
            if (refreshlayout == null) {
                return;
            }
            refreshlayout.setRefreshing(false);
            // Code 0 counts as success. Any other code only redraws the items already shown.
            if (data.getCode() == 0) {
                txtNodata.setVisibility(data.getEnterprices() == null || data.getEnterprices().size()==0?View.VISIBLE:View.GONE);
                if (data.getEnterprices() != null && data.getEnterprices().size() != 0){

                    mCollectListAdapter.addAll(data.getEnterprices());
                    // The copy saved under enterpricecollect in the Carbon store holds this
                    // reply's list and replaces any earlier one.
                    PreferenceUtil.putString("Carbon", "enterpricecollect", new Gson().toJson(data.getEnterprices()));
                }else {
                    mCollectListAdapter.notifyDataSetChanged();
                }
            } else {
                mCollectListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // The toast shows even when the views are already gone.
            ToastUtil.show("获取失败");
            if (refreshlayout == null) {
                return;
            }
            mCollectListAdapter.notifyDataSetChanged();
            refreshlayout.setRefreshing(false);
        }
    }
}
