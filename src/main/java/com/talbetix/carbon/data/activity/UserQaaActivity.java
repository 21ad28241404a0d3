/*
 * Shows a paged list of one user's Q&A entries, with pull-to-refresh and load-more. The user is
 * the signed-in one when the "title" extra is "user"; otherwise the extra is JSON for the user.
 * Pages are fetched with the cursor from: 0 for the first page, then the id of the last item
 * received, and refresh resets it. Entries removed elsewhere are dropped from the list when a
 * "qaadelete" event arrives through EventBus.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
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
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.presenter.QaauserPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserQaaActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    private UserQaaAdapter mUserQaaAdapter;
    /**
     * The user whose entries are listed; only its uid is sent with requests, and it is also handed
     * to the adapter.
     */
    private HomeListBean.ListBean mListBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_qaa;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        // The "title" extra must be present, because equals is called on it directly.
        if (getIntent().getStringExtra("title").equals("user")) {
            mListBean = new HomeListBean.ListBean();
            mListBean.setUid(PreferenceUtil.getuid());
            mListBean.setNick(PreferenceUtil.getUser("nick"));
            mListBean.setHead(PreferenceUtil.getUser("head"));
            txtTitle.setText("我的问答");
        } else {
            mListBean = new Gson().fromJson(getIntent().getStringExtra("title"), HomeListBean.ListBean.class);
            // The title reads as the signed-in user's own Q&A only when the parsed uid equals the
            // stored uid.
            txtTitle.setText(mListBean.getUid() != PreferenceUtil.getuid() ? "TA的问答" : "我的问答");
        }

        mUserQaaAdapter = new UserQaaAdapter(mContext, mListBean);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserQaaAdapter);
        initlist();
    }
    /**
     * Paging cursor: 0 requests the first page, otherwise the id of the last item already shown.
     */
    private int from = 0;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The end of the data is recognised by the footer text that success writes when an empty
        // page arrives.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // Like finishRefresh below, this is called right after the request is sent, so the
        // indicator stops before the reply.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cursor is reset before the request, so the first page is fetched again into the
        // cleared adapter.
        from = 0;
        mUserQaaAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    class listcall implements DataCall<QaaBean> {
        @Override
        public void success(QaaBean data) {
            if (data.getCode() != 0) {
                return;
            }
            if (data.getList() == null || data.getList().size() == 0) {
                // An empty page with from still 0 means the user has no entries, so the no-data
                // text replaces the list. Later empty pages keep the list and only change the
                // footer.
                refreshlayout.setVisibility(from == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(from == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText("没有更多数据啦");
                mUserQaaAdapter.notifyDataSetChanged();
            } else {
                refreshlayout.setVisibility(View.VISIBLE);
                txtNodata.setVisibility(View.GONE);
                // The next cursor is the last item's id; for a page with ids 90, 75 and 57, the
                // next request sends from = 57.
                from = data.getList().get(data.getList().size() - 1).getId();
                footerHintText.setText("正在加载更多数据");
                mUserQaaAdapter.addAll(data.getList());
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            mUserQaaAdapter.notifyDataSetChanged();
        }
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("uid", mListBean.getUid());
        map.put("from", from);
        QaauserPresenter qaauserPresenter = new QaauserPresenter(new listcall());
        qaauserPresenter.reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean data) {
        if (data.getType() == null) {
            return;
        }
        switch (data.getType()) {
            case "qaadelete":
                QaaBean.ListBean listBean = new Gson().fromJson(data.getData(), QaaBean.ListBean.class);
                // The adapter is created in initData, after registration in initView, so an event
                // may arrive before it exists.
                if (mUserQaaAdapter != null) {
                    mUserQaaAdapter.clearitem(listBean.getId());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
