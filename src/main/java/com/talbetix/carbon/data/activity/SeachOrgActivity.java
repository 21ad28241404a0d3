/*
 * Searches organizations by a query string and shows paged results in a pull-to-refresh list, with
 * a no-result text when the first page is empty. The query comes from the "title" intent extra or
 * from the keyboard's search action. initorg sends it with the current page to
 * OrgseachNamePresenter, and an orgcall callback applies the reply to the adapter and views. The
 * activity and its callbacks share page and mQueryGen. Each new query or refresh resets page to 0
 * and bumps mQueryGen so replies to older requests are dropped, and a failed page request steps
 * page back.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.OrgListAdapter;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.presenter.OrgseachNamePresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

/**
 * 搜索组织
 */

public class SeachOrgActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.no_recult)
    TextView noRecult;
    /**
     * Zero-based page index sent with each request; load-more increments it before sending.
     */
    private int page = 0;
    /**
     * Generation counter for the current query; each orgcall copies it when created and discards
     * its reply if the counter has moved on since.
     */
    private int mQueryGen;
    private String mTitle;
    private OrgListAdapter mOrgListAdapter;

    @Override
    protected int getLayoutId() {
        // Shares the news search layout; the bindings require every view id used here to exist in
        // it.
        return R.layout.activity_seach_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshlayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mOrgListAdapter = new OrgListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mOrgListAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // Order matters: page and generation are reset before initorg creates the
                    // callback, so the new callback captures the new values.
                    page = 0;
                    mQueryGen++;
                    mOrgListAdapter.clear();
                    initorg();
                    return true;
                }
                return false;
            }
        });
        initorg();
    }

    private void initorg() {
        // The q and page parameters are read at call time, so callers must set mTitle and page
        // first.
        Map<String, Object> map = UserTask.Getmap();
        map.put("q", mTitle);
        map.put("page", page);
        new OrgseachNamePresenter(new orgcall()).reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //没有更多数据
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }

        page++;
        initorg();
        // The loading indicator closes right away, not when the reply arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        mQueryGen++;
        mOrgListAdapter.clear();
        initorg();
        refreshLayout.finishRefresh();
    }

    class orgcall implements DataCall<OrgListBean> {
        /**
         * Both fields are initialized when initorg constructs the callback, that is at request
         * time, not at reply time.
         */
        private final int mGen = mQueryGen;
        private final int mPage = page;

        /**
         * Steps page back only if no later load-more has moved it. For example, if the request for
         * page 1 fails while page is still 1, page becomes 0 and the next load-more asks for page
         * 1 again. If page has already reached 2, it is left alone.
         */
        private void rollbackPage() {
            if (page == mPage && page > 0) {
                page--;
            }
        }

        @Override
        public void success(OrgListBean data) {
            if (mGen != mQueryGen) {
                return;
            }
            if (data.getCode() != 0) {
                rollbackPage();
                return;
            }
            if (data.getUsers().size() != 0) {
                refreshlayout.setVisibility(View.VISIBLE);
                noRecult.setVisibility(View.GONE);
                footerHintText.setText("正在加载更多数据");
                mOrgListAdapter.addAll(data.getUsers());
            } else {
                // On page 0 an empty result hides the list and shows the no-result text; on a
                // later page the list stays visible and only the footer reports the end.
                refreshlayout.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                noRecult.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                mOrgListAdapter.notifyDataSetChanged();
                footerHintText.setText("没有更多数据啦");
            }

        }

        @Override
        public void fail(ApiException e) {
            if (mGen != mQueryGen) {
                return;
            }
            rollbackPage();
            ToastUtil.show("加载失败，请重试！");
            mOrgListAdapter.notifyDataSetChanged();
        }
    }
}
