/*
 * Lists search results for one org filter. It sends the type argument as the org and the current
 * query to SearchinorgPresenter, and shows the returned users in a SearchOrgListAdapter. The first
 * query comes from the host activity's title extra. Later queries arrive as search_room EventBus
 * messages, and each one replaces the query, clears the list and searches again.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SearchOrgListAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.presenter.SearchinorgPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOrglistFragment extends BaseInitFragment {
    /**
     * Org filter taken from the arguments; it must not be null, because initlist calls equals on
     * it.
     */
    private String type;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    private SearchOrgListAdapter mSearchOrgListAdapter;
    /**
     * Current query. getStringExtra gives null when the activity has no title extra, and that null
     * is then sent as q.
     */
    private String mTitle = "";
    @BindView(R.id.txt_nodata)
    TextView txtNodata;

    public SearchOrglistFragment() {

    }

    public SearchOrglistFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        type = getArguments().getString("type");
    }

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without an attached activity, the query stays empty.
        if(getActivity()!=null)
            mTitle = getActivity().getIntent().getStringExtra("title");
        mSearchOrgListAdapter = new SearchOrgListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mSearchOrgListAdapter);
        initlist();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        // Example: type "推荐" sends org as an empty string, while any other type is sent unchanged.
        map.put("org", type.equals("推荐") ? "" : type);
        map.put("q", mTitle);
        new SearchinorgPresenter(new listcall()).reqeust(UserTask.Body(map));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchorglist;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null) {
            return;
        }

        switch (event.getType()) {
            //搜索内容
            case "search_room":
                mTitle = event.getData();
                // Clearing first keeps the new results from being appended to the previous
                // search's list.
                mSearchOrgListAdapter.clear();
                initlist();
                break;
        }
    }

    /**
     * 搜索列表
     */
    class listcall implements DataCall<OrgListBean> {
        @Override
        public void success(OrgListBean data) {
            if (data.getCode() != 0) return;
            recyList.setVisibility(data.getUsers() == null || data.getUsers().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(data.getUsers() == null || data.getUsers().size() == 0 ? View.VISIBLE : View.GONE);
            if (data.getUsers() != null && data.getUsers().size() != 0) {
                // The adapter receives the query current at reply time together with the users.
                mSearchOrgListAdapter.setKeyword(mTitle);
                mSearchOrgListAdapter.addAll(data.getUsers());
            } else {
                mSearchOrgListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure the list and the no-data text keep their current visibility.
            ToastUtil.show("获取失败");
            mSearchOrgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
