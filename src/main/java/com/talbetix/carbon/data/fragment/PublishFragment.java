/*
 * Shows a pull-to-refresh list of the signed-in user's own posts. It picks one of four presenters
 * from the type and dex arguments, and the listcall callback fills a DemandAdminAdapter with the
 * result. initData registers with EventBus, wires the refresh listener and adapter, and makes the
 * first request. A refresh clears the adapter and repeats the same request. While the fragment
 * lives, EventBus messages remove or update single adapter items, and onDestroy ends the
 * registration.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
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
import com.talbetix.carbon.data.adapter.DemandAdminAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.DemandLvmyPresenter;
import com.talbetix.carbon.data.presenter.DemandmyPresenter;
import com.talbetix.carbon.data.presenter.MarketLvmyPresenter;
import com.talbetix.carbon.data.presenter.MarketmyPresenter;
import com.talbetix.carbon.data.utils.UserTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.no_result)
    TextView noResult;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    /**
     * Within a type, 0 selects the demand presenter and any other value selects the market
     * presenter.
     */
    private int dex;
    /**
     * Expected to be "carbon", "lvdian" or "carbons", since initlist's switch does nothing for
     * other values; it must not be null, because switching on a null String throws
     * NullPointerException.
     */
    private String type;
    private DemandAdminAdapter mDemandAdminAdapter;

    /**
     * For the system's re-creation: initArgument reads dex and type back from the arguments
     * that the two-argument constructor saved.
     */
    public PublishFragment() {
    }

    /**
     * Writes both values to the arguments Bundle as well as to the fields, so they are still there
     * when initArgument reads them back.
     */
    public PublishFragment(int dex, String type) {
        this.dex = dex;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("dex", dex);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        dex = getArguments().getInt("dex");
        type = getArguments().getString("type");
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshlayout.setOnRefreshListener(this);
        mDemandAdminAdapter = new DemandAdminAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mDemandAdminAdapter);
        initlist();
    }

    private void initlist() {
        // Example: type "lvdian" with dex 1 sends the request through MarketLvmyPresenter and tags
        // the callback "lvmarket", and success later hands that tag to the adapter through
        // settype. Every branch sends the same body built from UserTask.Getmap.
        switch (type) {
            case "carbon":
                if (dex == 0) {
                    new DemandmyPresenter(new listcall("demand")).reqeust(UserTask.Body(UserTask.Getmap()));
                } else {
                    new MarketmyPresenter(new listcall("market")).reqeust(UserTask.Body(UserTask.Getmap()));
                }
                break;
            case "lvdian":
                if (dex == 0) {
                    new DemandLvmyPresenter(new listcall("lvdemand")).reqeust(UserTask.Body(UserTask.Getmap()));
                } else {
                    new MarketLvmyPresenter(new listcall("lvmarket")).reqeust(UserTask.Body(UserTask.Getmap()));
                }
                break;
            case "carbons":
                // no request is made for this type
                refreshlayout.setRefreshing(false);
                break;
        }
    }

    /**
     * 需求列表
     */
    class listcall implements DataCall<HomeListBean> {
        /**
         * Tag passed to the adapter with each non-empty result; it shadows the fragment's own type
         * field.
         */
        String type;

        public listcall(String type) {
            this.type = type;
        }

        @Override
        public void success(HomeListBean data) {
            // The view fields are null once the binding has been cleared, so a reply that arrives
            // after the view is gone is dropped.
            if (refreshlayout == null) {
                return;
            }
            refreshlayout.setRefreshing(false);
            // A non-zero code leaves the visibility of the list and the empty text as it was.
            if (data.getCode() != 0) return;
            recyList.setVisibility(data.getList().size() > 0 ? View.VISIBLE : View.GONE);
            noResult.setVisibility(data.getList().size() > 0 ? View.GONE : View.VISIBLE);
            // Items are appended, so a caller that wants a fresh list has to clear the adapter
            // first, as onRefresh does.
            if (data.getList().size() != 0) {
                mDemandAdminAdapter.settype(type);
                mDemandAdminAdapter.addAll(data.getList());
            } else {
                mDemandAdminAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            if (refreshlayout == null) {
                return;
            }
            refreshlayout.setRefreshing(false);
            mDemandAdminAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void onRefresh() {
        // Clearing before the request keeps the refreshed results from being added after the old
        // ones.
        mDemandAdminAdapter.clear();
        initlist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "publishdelete":
                //需求/市场-删除
                Result result = new Gson().fromJson(event.getData(), Result.class);
                // The district value of the posted Result is passed to the adapter's clear; a
                // value of 0 removes nothing.
                if (result.getDistrict() != 0) {
                    mDemandAdminAdapter.clear(result.getDistrict());
                }
                break;
            case "publishupdate":
                HomeListBean.ListBean topic = new Gson().fromJson(event.getData(), HomeListBean.ListBean.class);
                // The adapter's update receives the whole parsed item; a null parse result is
                // ignored.
                if (topic != null) {
                    mDemandAdminAdapter.update(topic);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
