/*
 * Shows a paged list fetched through OrgsearchPresenter, in OrgListAdapter when type is "org" and
 * in SearchOrgListAdapter otherwise. initData sets up the refresh layout and requests page 0.
 * Load-more increments page, while pull-to-refresh resets it to 0 and clears the adapter; both
 * then call initlist. The callback listcall fills the adapter and writes the footer text, and
 * onLoadMore reads that text to decide whether to stop paging, so page and the footer text
 * together hold the paging state.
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
import com.talbetix.carbon.data.adapter.OrgListAdapter;
import com.talbetix.carbon.data.adapter.SearchOrgListAdapter;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.presenter.OrgsearchPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class OrglistFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {
    /**
     * Being an inner class, it reads the fragment's page, type and adapters when the response
     * arrives, not when the request was sent.
     */
    class listcall implements DataCall<OrgListBean> {
        @Override
        public void success(OrgListBean data) {
            // refreshlayout becomes null once the view bindings are cleared, so a response that
            // arrives after the view is gone is dropped.
            if (refreshlayout == null) {
                return;
            }
            // Only code 0 changes the screen; any other code is ignored and page keeps its value.
            switch (data.getCode()) {
                case 0:
                    //根据是否为空状态，设置布局是否显示
                    refreshlayout.setVisibility((data.getUsers() == null || data.getUsers().size() == 0)  && page == 0 ? View.GONE : View.VISIBLE);
                    // Example: an empty result on page 0 hides the list and shows txtNodata; an
                    // empty result on page 2 keeps the list visible and only changes the footer.
                    txtNodata.setVisibility((data.getUsers() == null || data.getUsers().size() == 0)  && page == 0 ? View.VISIBLE : View.GONE);
                    if (data.getUsers() == null || data.getUsers().size() == 0) { //没有更多数据啦
                        // This exact text is the stop marker onLoadMore compares against, so the
                        // two strings must stay identical.
                        footerHintText.setText("没有更多数据啦");
                    } else {
                        footerHintText.setText("正在加载更多数据");
                        // type must be non-null, and only the adapter matching it was created in
                        // initData; the other adapter is null.
                        if (type.equals("org")){
                            mOrgListAdapter.addAll(data.getUsers());
                        }else {
                            mSearchOrgListAdapter.addAll(data.getUsers());
                        }

                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            // The page is stepped back so the next load-more asks for the same page again: a
            // failed page 2 leaves page at 1, and the next scroll retries 2. A failure on page 0
            // leaves it at 0.
            if (page > 0) {
                page--;
            }
        }
    }

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    //机构列表适配器
    private OrgListAdapter mOrgListAdapter;
    private SearchOrgListAdapter mSearchOrgListAdapter;
    private String org;
    private String type;
    //页码
    private int page = 0;

    /**
     * For the system's re-creation: initArgument reads org and type back from the arguments
     * that the two-argument constructor saved.
     */
    public OrglistFragment(){

    }
    public OrglistFragment(String data,String type){
        this.org = data;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("org", data);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initArgument() {
        org = getArguments().getString("org");
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orglist;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化列表
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        // Only one adapter is built, chosen by type; onRefresh and listcall pick the adapter by
        // the same test, so type has to stay unchanged afterwards.
        if (type.equals("org")){
            mOrgListAdapter = new OrgListAdapter(mContext);
            recyList.setLayoutManager(new LinearLayoutManager(mContext));
            recyList.setAdapter(mOrgListAdapter);
        }else {
            mSearchOrgListAdapter = new SearchOrgListAdapter(mContext);
            recyList.setLayoutManager(new LinearLayoutManager(mContext));
            recyList.setAdapter(mSearchOrgListAdapter);
        }
        initlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载分页
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")){
            // Once the footer says there is no more data, load-more stops without incrementing
            // page; a refresh that returns rows rewrites the footer and enables paging again.
            refreshLayout.finishLoadMore();
            return;
        }
        page++;
        initlist();
        // finishLoadMore runs right after the request is sent, so the loading indicator closes
        // before the response arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        page = 0;
        if (type.equals("org")){
            // The adapter is cleared before the request, so the list stays empty until page 0
            // comes back.
            mOrgListAdapter.clear();
        }else {
            mSearchOrgListAdapter.clear();
        }
        initlist();
        refreshLayout.finishRefresh();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        // The label "推荐" is sent as an empty org, and org must be non-null here; reviewed is true
        // only when type is "org".
        map .put("org",org.equals("推荐")?"":org);
        map .put("page", page);
        map .put("reviewed", type.equals("org")?true:false);
        // Each request gets a fresh presenter and a fresh callback.
        OrgsearchPresenter orgsearchPresenter = new OrgsearchPresenter(new listcall());
        orgsearchPresenter.reqeust(UserTask.Body(map));
    }


}
