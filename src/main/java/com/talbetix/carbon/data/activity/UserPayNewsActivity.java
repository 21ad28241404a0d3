/*
 * Shows the user's purchased news from NewsgetpurchasedPresenter in a pull-to-refresh list.
 * initData wires the refresh listener and the adapter, then issues the first request, and
 * onRefresh clears the adapter and requests again. On a successful, non-empty response listcall
 * fills the adapter and saves the list as JSON in preferences. On an empty or failed response it
 * only redraws the adapter.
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
import com.talbetix.carbon.data.adapter.NewsPayAdapter;
import com.talbetix.carbon.data.bean.NewsPay;
import com.talbetix.carbon.data.presenter.NewsgetpurchasedPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.UserTask;

/**
 * 我的付费列表
 */
public class UserPayNewsActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    private NewsPayAdapter mNewsAdapter;


    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("我的付费");

        refreshlayout.setOnRefreshListener(this);

        mNewsAdapter = new NewsPayAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mNewsAdapter);

        initlist();
    }

    @Override
    public void onRefresh() {
        // The clear comes before the new request so the rows from the next response are not added
        // after the old ones.
        mNewsAdapter.clear();
        initlist();
    }


    private void initlist() {
        NewsgetpurchasedPresenter materialMyPresenter = new NewsgetpurchasedPresenter(new listcall());
        materialMyPresenter.reqeust(UserTask.Body(UserTask.Getmap()));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_pay_news;
    }






    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    class listcall implements DataCall<NewsPay> {

        @Override
        public void success(NewsPay data) {
            // The spinner is stopped on every response, including ones with a non-zero code.
            refreshlayout.setRefreshing(false);
            if (data.getCode() != 0)
                return;
            // Both visibilities use the same null-or-empty test on getNews. When there are no news
            // the empty text shows and the whole refresh layout is hidden.
            txtNodata.setVisibility(data.getNews() != null && data.getNews().size() != 0 ? View.GONE : View.VISIBLE);
            refreshlayout.setVisibility(data.getNews() != null && data.getNews().size() != 0 ? View.VISIBLE : View.GONE);
            if (data.getNews() != null && data.getNews().size() != 0){
                mNewsAdapter.addAll(data.getNews());
                // The cache under "Carbon"/"newspay" is overwritten only by a non-empty list, so
                // an empty response leaves the previously saved list in place.
                PreferenceUtil.putString("Carbon","newspay",new Gson().toJson(data.getNews()));
            }

            else
                mNewsAdapter.notifyDataSetChanged();

        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
            // A failed request also redraws, so a list cleared by onRefresh appears empty rather
            // than stale.
            mNewsAdapter.notifyDataSetChanged();
        }
    }
}
