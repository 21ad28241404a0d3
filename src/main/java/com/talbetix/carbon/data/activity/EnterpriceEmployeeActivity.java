/*
 * Shows an enterprise's users in a pull-to-refresh list. initData sets the title, wires the
 * refresh listener and adapter, then starts the first request; each refresh empties the adapter
 * and sends another. Every request gets a callback tagged with a fresh value of mRequestId, and
 * only the callback matching the current value updates the screen. Clicks on cancel and
 * add-employee both arrive in onViewClicked.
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
import com.talbetix.carbon.data.adapter.EnterpriceEmployeeAdapter;
import com.talbetix.carbon.data.bean.EnterpricesBean;
import com.talbetix.carbon.data.contact.SelectContactActivity;
import com.talbetix.carbon.data.presenter.EnterpriceuserPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

public class EnterpriceEmployeeActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener{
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
    private EnterpriceEmployeeAdapter mEnterpriceEmployeeAdapter;
    /**
     * Incremented before each request; callbacks compare their own id with it to discard responses
     * from superseded requests.
     */
    private int mRequestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprice_employee;
    }

    @Override
    protected void initData() {
        // The base class setup runs first, before any bound view is used below.
        super.initData();
        txtTitle.setText("企业员工");
        refreshlayout.setOnRefreshListener(this);
        mEnterpriceEmployeeAdapter = new EnterpriceEmployeeAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mEnterpriceEmployeeAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the new request, so the new response fills an empty adapter
        // instead of adding to old rows.
        mEnterpriceEmployeeAdapter.clear();
        initlist();
    }

    private void initlist() {
        // Pre-increment gives the first load id 1 and a refresh id 2; if the first response
        // arrives after that, its id 1 no longer matches and it is ignored.
        EnterpriceuserPresenter enterpriceuserPresenter = new EnterpriceuserPresenter(new listcall(++mRequestId));
        enterpriceuserPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
    }

    /**
     * Inner class, so it reads mRequestId at response time rather than when the request was made.
     */
    class  listcall implements DataCall<EnterpricesBean>{
        private final int mId;

        listcall(int id) {
            mId = id;
        }

        @Override
        public void success(EnterpricesBean bean) {
            // Only the latest request's response is used.
            if (mId != mRequestId) {
                return;
            }
            // The spinner is stopped for every current response, even one that is dropped below.
            refreshlayout.setRefreshing(false);
            // A non-zero code returns before the no-data hint or adapter change, so after a
            // refresh the list stays empty.
            if (bean.getCode() != 0) {
                return;
            }
            // The hint is shown both when users is null and when it is empty.
            txtNodata.setVisibility(bean.getUsers() == null || bean.getUsers().size() == 0 ? View.VISIBLE : View.GONE);
            if (bean.getUsers() == null || bean.getUsers().size() == 0) {
                return;
            }
            mEnterpriceEmployeeAdapter.addAll(bean.getUsers());
        }

        @Override
        public void fail(ApiException e) {
            if (mId != mRequestId) {
                return;
            }
            ToastUtil.show("获取失败");
            // Redraws whatever the adapter holds, which after a refresh is the empty, cleared
            // list.
            mEnterpriceEmployeeAdapter.notifyDataSetChanged();
            refreshlayout.setRefreshing(false);
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_add_employee})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add_employee:
                ActivityUtils.skipActivity(mContext, SelectContactActivity.class, 0, "enterpriceadd");
                break;
        }
    }
}
