/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list and keeps that list
 * current while the screen is open. Each load sends a request through AddresseegetPresenter, and
 * the inner address callback appends the result to the adapter, caches it as JSON in preferences
 * and switches between the list and the empty-state text. EventBus is registered in initData and
 * unregistered in onDestroy, so messages from other screens can either reload the list after a new
 * address is created or replace one entry after an edit. The add button opens
 * AddUpdateAddressActivity in create mode.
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
import com.talbetix.carbon.data.adapter.AddressAdapter;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.presenter.AddresseegetPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAddressActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.click_add_address)
    TextView clickAddAddress;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    private AddressAdapter mAddressAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_address;
    }


    @Override
    protected void initData() {
        super.initData();
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("收货地址");
        refreshlayout.setOnRefreshListener(this);
        // The intent's "title" extra is handed to the adapter unchanged; it is null when the
        // caller did not supply it.
        mAddressAdapter = new AddressAdapter(mContext, getIntent().getStringExtra("title"));
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mAddressAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // The success callback appends with addAll, so the adapter must be emptied first or every
        // refresh would duplicate the addresses.
        mAddressAdapter.clear();
        initlist();
    }

    private void initlist() {
        new AddresseegetPresenter(new address()).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    @OnClick({R.id.click_cancel, R.id.click_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add_address:
                ActivityUtils.skipActivity(mContext, AddUpdateAddressActivity.class, 0, "creat");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Switching on a null String throws NullPointerException, so events without a type are
        // dropped here.
        if (bean.getType() == null) {
            return;
        }
        switch (bean.getType()) {
            case "address_creat":
                mAddressAdapter.clear();
                initlist();
                break;
            // Only the edited entry is replaced: the event data is JSON for a single
            // AddresseesBean, which the adapter's update applies in place without a network
            // reload.
            case "address_update":
                Gson gson = new Gson();
                AddressBean.AddresseesBean beanlist = gson.fromJson(bean.getData(), AddressBean.AddresseesBean.class);
                mAddressAdapter.update(beanlist);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Non-static inner class, so the callback can reach the activity's views, adapter and context
     * directly.
     */
    class address implements DataCall<AddressBean> {

        @Override
        public void success(AddressBean bean) {
            // The spinner is stopped before the code check so it also stops when the server
            // reports an error.
            refreshlayout.setRefreshing(false);
            if (bean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
                return;
            }
            mAddressAdapter.addAll(bean.getAddressees());
            // The last loaded list is cached under key "user_address" in the "Carbon" preferences,
            // and each successful load overwrites it.
            PreferenceUtil.putString("Carbon", "user_address", new Gson().toJson(bean.getAddressees()));
            // An empty list hides the RecyclerView and shows txtNodata; a non-empty list does the
            // opposite.
            recyList.setVisibility(bean.getAddressees().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(bean.getAddressees().size() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
            ToastUtil.show("地址获取失败，请稍后再试！");
        }
    }
}
