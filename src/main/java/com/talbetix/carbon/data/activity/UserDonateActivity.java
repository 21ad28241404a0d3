/*
 * Lists the current user's donations in a swipe-to-refresh RecyclerView. initData registers for
 * EventBus events, sets up the adapter in its user_donate mode and requests the list through
 * DonateMyPresenter. The inner donatecall appends the result and switches between the list and the
 * empty-state text. A pull to refresh clears the adapter and repeats the same request, and a
 * deliver_received event updates one entry in place; onDestroy unregisters from the bus.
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
import com.talbetix.carbon.data.adapter.UserDonateAdapter;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.presenter.DonateMyPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDonateActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener{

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

    private UserDonateAdapter mUserDonateAdapter;

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {//判断是为了防止重复注册
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("我的发布");
        refreshlayout.setOnRefreshListener(this);
        // The mode string passed here sets this screen's rows apart from the receive screen, which
        // builds the same adapter with user_receive.
        mUserDonateAdapter=new UserDonateAdapter(mContext,"user_donate");
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserDonateAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // Clearing before the reload stops addAll in the callback from appending the fresh rows
        // after the old ones.
        mUserDonateAdapter.clear();
        initlist();
    }

    private void initlist() {
        DonateMyPresenter presenter = new DonateMyPresenter(new donatecall());
        // The body is built only from UserTask.Getmap(); this screen adds no parameters of its
        // own.
        presenter.reqeust(UserTask.Body(UserTask.Getmap()));
    }

    //接收领取通知并更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // Events without a type are ignored, since a switch on a null String would throw.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "deliver_received":
                // The event payload is parsed as a single donation entry, which is handed to the
                // adapter's update.
                DonateBean.DonatesBean donatesBean = new Gson().fromJson(event.getData(), DonateBean.DonatesBean.class);
                // The adapter is assigned in initData only after registration, so this guard
                // avoids a null dereference if an event arrives before then.
                if (mUserDonateAdapter != null)
                    mUserDonateAdapter.update(donatesBean);
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册
    }

    class donatecall implements DataCall<DonateBean> {

        @Override
        public void success(DonateBean data) {
            // The spinner is stopped first so it ends on both the error path and the success path.
            refreshlayout.setRefreshing(false);
            // A nonzero code counts as an error: its message is looked up through ApiCodeUtils and
            // the list is left unchanged.
            if(data.getCode() != 0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            mUserDonateAdapter.addAll(data.getDonates());
            // Example: an empty donates list hides the RecyclerView and shows txtNodata, while
            // three entries do the reverse. Only this response is checked, and after a refresh it
            // is the whole list.
            recyList.setVisibility(data.getDonates().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(data.getDonates().size() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void fail(ApiException e) {
            // On failure, rows cleared by a refresh stay cleared, and the visibility of the list
            // and the empty text stays as it was.
            refreshlayout.setRefreshing(false);
            ToastUtil.show("获取失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_donate;
    }

    /**
     * Only the cancel button is bound to a click here, and it closes the screen.
     */
    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();

    }
}
