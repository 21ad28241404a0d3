/*
 * Shows the list of materials returned by MaterialMyPresenter in a pull-to-refresh list, and keeps
 * it in step with delete and update events posted on EventBus. initData registers the subscriber,
 * attaches the refresh listener and the adapter, then sends the first request. onRefresh empties
 * the adapter and requests again. The listcall callback stops the spinner, fills the adapter and
 * switches between the list and the empty-result text. onDestroy unregisters the subscriber that
 * initData registered.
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
import com.talbetix.carbon.data.adapter.MaterialListAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.MaterialMyPresenter;
import com.talbetix.carbon.data.utils.UserTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的材料列表
 */
public class UserMaterialActivity extends BaseInitActivity implements  SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.no_result)
    TextView noResult;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    private MaterialListAdapter mMaterialListAdapter;


    @Override
    protected void initData() {
        super.initData();

        // 注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        txtTitle.setText("我的发布");

        refreshlayout.setOnRefreshListener(this);

        mMaterialListAdapter = new MaterialListAdapter(mContext,"edit");
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter must be attached before initlist runs, because listcall.success writes
        // straight into mMaterialListAdapter.
        recyList.setAdapter(mMaterialListAdapter);

        initlist();
    }

    @Override
    public void onRefresh() {
        // Clearing first means the addAll in listcall.success replaces the old rows instead of
        // appending to them.
        mMaterialListAdapter.clear();
        initlist();
    }


    /**
     * Each call builds a new presenter with a new listcall, and UserTask supplies the request
     * body.
     */
    private void initlist() {
        MaterialMyPresenter materialMyPresenter = new MaterialMyPresenter(new listcall());
        materialMyPresenter.reqeust(UserTask.Body(UserTask.Getmap(  )));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_material;
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // Every EventJsonBean posted on the bus arrives here, and a switch on a null String would
        // throw NullPointerException, so events with no type are dropped.
        if (event.getType()==null)
            return;

        switch (event.getType()) {
            case "material_delete":
                    // Only the id of the JSON payload is used, and 0 means no id, so nothing is
                    // removed. For example, a payload with id 12 passes 12 to clear.
                    Result result=new Gson().fromJson(event.getData(),  Result.class);
                    if (result.getId()!=0)
                        mMaterialListAdapter.clear(result.getId());
                break;
            case "material_update":
                // The payload is parsed as a whole material, and a null result (such as from a
                // null payload) is ignored.
                MaterialBean.MaterialsBean bean=new Gson().fromJson(event.getData(),  MaterialBean.MaterialsBean.class);
                if (bean!=null)
                    mMaterialListAdapter.update(bean);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销订阅者
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }


    class listcall implements DataCall<MaterialBean> {

        @Override
        public void success(MaterialBean data) {
            // The spinner is stopped before the code check, so a response with a non-zero code
            // still ends the refresh.
            refreshlayout.setRefreshing(false);
            if (data.getCode()!=0)
                return;
            // Code 0 counts as success. With at least one material the list is shown and noResult
            // hidden; with none it is the reverse.
            mMaterialListAdapter.addAll(data.getMaterials());
            recyList.setVisibility(data.getMaterials().size()>0?View.VISIBLE:View.GONE);
            noResult.setVisibility(data.getMaterials().size()>0?View.GONE:View.VISIBLE);
        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
        }
    }
}
