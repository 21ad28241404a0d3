/*
 * Shows the signed-in user's own Q&A posts when position is 0, or their moments for any other
 * position, by switching which of two RecyclerViews is visible. Both lists page by cursor: from
 * starts at 0 and, after each non-empty page, becomes the id of that page's last item. The footer
 * text also serves as the end-of-data flag that onLoadMore and the moment_load_more event check
 * before requesting again. A refresh resets from and clears both adapters. After each moment page,
 * the full moment list is posted on EventBus as moment_load, and incoming messages delete or
 * update single items.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MomentAdapter;
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.presenter.MomentUserPresenter;
import com.talbetix.carbon.data.presenter.QaauserPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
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

public class QaaMomentFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    /**
     * Cursor sent as the request's from value. 0 means the first page, and it also decides whether
     * an empty reply shows the no-data text.
     */
    private int from = 0;
    private UserQaaAdapter mUserQaaAdapter;
    private MomentAdapter mMomentAdapter;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.moment_list)
    RecyclerView momentList;
    /**
     * 0 selects the Q&A list; every other value selects the moment list.
     */
    private int position;

    public QaaMomentFragment() {
        //必须有
    }

    public QaaMomentFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        position = getArguments().getInt("position");
    }

    @Override
    protected void initData() {
        super.initData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);

        // The Q&A adapter gets a list item built from the stored uid, nick and head of the
        // signed-in user.
        mUserQaaAdapter = new UserQaaAdapter(mContext, new HomeListBean.ListBean(PreferenceUtil.getuid(), PreferenceUtil.getUser("nick"), PreferenceUtil.getUser("head")));
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserQaaAdapter);
        //朋友圈
        mMomentAdapter = new MomentAdapter(mContext);
        // Moments are laid out in two vertical staggered columns.
        momentList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        momentList.setAdapter(mMomentAdapter);
        initlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The callbacks set the end-of-data footer text when a page comes back empty, so matching
        // it here stops further requests.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshlayout.finishLoadMore();
            return;
        }
        initlist();
        // finishLoadMore runs right after the request is sent, not when the reply arrives.
        refreshlayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The cursor is reset before the lists are cleared, so the next reply counts as a first
        // page.
        from = 0;
        mMomentAdapter.clear();
        mUserQaaAdapter.clear();
        initlist();
        refreshlayout.finishRefresh();
    }

    private void initlist() {
        // Example: from 0 asks for the first page; if that page's last item has id 57, the next
        // call sends from 57.
        Map<String, Object> map = UserTask.Getmap();
        map.put("from", from);
        map.put("uid", PreferenceUtil.getuid());
        recyList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        momentList.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position == 0) {
            new QaauserPresenter(new listcall()).reqeust(UserTask.Body(map));
        } else {
            new MomentUserPresenter(new momentcall()).reqeust(UserTask.Body(map));
        }
    }

    class momentcall implements DataCall<MomentBean> {
        @Override
        public void success(MomentBean data) {
            if (data.getCode() != 0) return;
            // An empty reply hides the list and shows the no-data text only on the first page; on
            // later pages, the items already loaded stay visible.
            momentList.setVisibility(from == 0 && (data.getMoments() == null || data.getMoments().size() == 0) ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(from == 0 && (data.getMoments() == null || data.getMoments().size() == 0) ? View.VISIBLE : View.GONE);
            if (data.getMoments() != null && data.getMoments().size() != 0) {
                // The last item's id becomes the cursor for the next page.
                from = data.getMoments().get(data.getMoments().size() - 1).getId();
                footerHintText.setText("正在加载更多数据");
                // The stored gender, vip and vip_end_time strings are parsed here, and
                // Integer.valueOf and Long.valueOf throw NumberFormatException if any of them is
                // absent or not numeric. Boolean.valueOf yields false for anything other than
                // "true".
                UserbaseBean.UserBean userBase = new UserbaseBean.UserBean(PreferenceUtil.getuid(), PreferenceUtil.getUser("nick"), PreferenceUtil.getUser("head"), Integer.valueOf(PreferenceUtil.getUser("gender")), Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")), Integer.valueOf(PreferenceUtil.getUser("vip")), Long.valueOf(PreferenceUtil.getUser("vip_end_time")));
                mMomentAdapter.setUser(userBase);
                mMomentAdapter.addAll(data.getMoments());
                // Posts the adapter's entire list as JSON, not only the page just added.
                EventBus.getDefault().post(new EventJsonBean("moment_load", new Gson().toJson(mMomentAdapter.getList())));
            } else {
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failure leaves from and the footer text unchanged, so the next load more asks for
            // the same page again.
            ToastUtil.show("获取失败");
        }
    }

    class listcall implements DataCall<QaaBean> {
        @Override
        public void success(QaaBean data) {
            if (data.getCode() != 0) return;
            recyList.setVisibility((data.getList() == null || data.getList().size() == 0) && from == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility((data.getList() == null || data.getList().size() == 0) && from == 0 ? View.VISIBLE : View.GONE);
            if (data.getList() != null && data.getList().size() != 0) {
                // Same cursor step as for moments: the last Q&A item's id becomes the next from.
                from = data.getList().get(data.getList().size() - 1).getId();
                footerHintText.setText("正在加载更多数据");
                mUserQaaAdapter.addAll(data.getList());
            } else {
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            mUserQaaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qaa_moment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null) {
            return;
        }

        switch (event.getType()) {
            case "moment_load_more":
                // Returns early when ActivityUtils.isFastDoubleClick reports true, and then again
                // if the footer already shows the end-of-data text.
                if (ActivityUtils.isFastDoubleClick()) return;
                if (footerHintText.getText().toString().equals("没有更多数据啦"))
                    return;
                initlist();
                break;
            case "qaadelete":
                QaaBean.ListBean bean = new Gson().fromJson(event.getData(), QaaBean.ListBean.class);
                if (mUserQaaAdapter != null) {
                    // Removes the entry whose id matches the one parsed from the message.
                    mUserQaaAdapter.clearitem(bean.getId());
                }
                break;
            case "moment_delete":
                //删除
                MomentBean.MomentsBean momentBean = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                if (mMomentAdapter != null) {
                    // Removes the moment whose id matches the one parsed from the message.
                    mMomentAdapter.clear(momentBean.getId());
                }
                break;
            case "moment_comment_update":
                //更新动态
                MomentBean.MomentsBean momentBean2 = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                // The adapter's update receives the whole parsed moment.
                mMomentAdapter.update(momentBean2);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
