/*
 * Runs an organisation search with paging. The "title" extra picks the mode and the "content"
 * extra fills in the query. In "org" mode the results go to OrgListAdapter and requests ask for
 * reviewed entries; any other mode uses SearchOrgListAdapter and sends reviewed as false. The
 * search action and pull-to-refresh reset page to 0, clear the list and increment mQueryGen, while
 * load-more advances page. Each callback carries the generation it was created under, so responses
 * from an older query are discarded, and a failed page rolls page back.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.OrgListAdapter;
import com.talbetix.carbon.data.adapter.SearchOrgListAdapter;
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.presenter.OrgsearchNamePresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class SearchOrgActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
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
    private String mContent;
    private OrgListAdapter mOrgListAdapter;
    private SearchOrgListAdapter mSearchOrgListAdapter;
    /**
     * Read from the "title" extra and compared with equals throughout, so the activity needs that
     * extra to be present.
     */
    private String mType;

    @BindView(R.id.no_recult)
    TextView noRecult;
    /**
     * Zero-based page index sent with each request; success also uses it to tell a first page from
     * a later one.
     */
    private int page = 0;
    /**
     * Generation of the current query. It is incremented on each new search or refresh but never
     * on load-more, so the later pages of a query share its generation.
     */
    private int mQueryGen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mType = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        if (mType.equals("org")) {
            mOrgListAdapter = new OrgListAdapter(mContext);
            recyList.setLayoutManager(new LinearLayoutManager(mContext));
            recyList.setAdapter(mOrgListAdapter);
        } else {
            mSearchOrgListAdapter = new SearchOrgListAdapter(mContext);
            recyList.setLayoutManager(new LinearLayoutManager(mContext));
            recyList.setAdapter(mSearchOrgListAdapter);
        }
        edContent.setText(mContent);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 0;
                    mQueryGen++;
                    if (mType.equals("org")) {
                        mOrgListAdapter.clear();
                    } else {
                        mSearchOrgListAdapter.clear();
                    }
                    initorg();
                    return true;
                }
                return false;
            }
        });
        initorg();
    }

    private void initorg() {
        Map<String, Object> map = UserTask.Getmap();
        // The query is read from the box at send time, so load-more uses whatever the box holds
        // then, even text that has not been submitted.
        map.put("q", edContent.getText().toString().trim());
        map.put("page", page);
        map.put("reviewed", mType.equals("org"));
        // A new orgcall per request captures the value mQueryGen has at this moment.
        OrgsearchNamePresenter presenter = new OrgsearchNamePresenter(new orgcall());
        presenter.reqeust(UserTask.Body(map));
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer text doubles as the end-of-results flag. success sets this literal when a
        // page comes back empty, and while it is shown no further page is requested. A search or
        // refresh does not reset it; only a later non-empty page replaces the text.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
        } else {
            page++;
            initorg();
            // The indicator closes right after the request is sent, without waiting for the
            // response.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 0;
        mQueryGen++;
        if (mType.equals("org")) {
            mOrgListAdapter.clear();
        } else {
            mSearchOrgListAdapter.clear();
        }
        initorg();
        refreshLayout.finishRefresh();
    }

    class orgcall implements DataCall<OrgListBean> {
        /**
         * Set by the field initializer when initorg builds the callback, so it records the
         * generation the request was sent under.
         */
        private final int mGen = mQueryGen;

        @Override
        public void success(OrgListBean data) {
            // Example: a refresh moves mQueryGen from 3 to 4 while a page request made under 3 is
            // still in flight; that response now fails this check and is dropped.
            if (mGen != mQueryGen) {
                return;
            }
            if (data.getCode() != 0) {
                // Undoes the advance made by onLoadMore so the same page is asked for next time.
                // For example, a rejected page 2 leaves page at 1.
                if (page > 0) {
                    page--;
                }
                return;
            }
            // Only an empty first page counts as no result; an empty later page keeps the list
            // visible and just marks the end in the footer.
            refreshlayout.setVisibility(data.getUsers().size() == 0 && page == 0 ? View.GONE : View.VISIBLE);
            noRecult.setVisibility(data.getUsers().size() == 0&&page==0 ? View.VISIBLE : View.GONE);
            if (data.getUsers().size() != 0) {
                footerHintText.setText("正在加载更多数据");
                if (mType.equals("org")) {
                    mOrgListAdapter.addAll(data.getUsers());
                } else {
                    mSearchOrgListAdapter.addAll(data.getUsers());
                }
            } else {
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            if (mGen != mQueryGen) {
                return;
            }
            ToastUtil.show("加载失败，请重试！");
            // Same rollback as for a non-zero code; page never goes below 0.
            if (page > 0) {
                page--;
            }
            if (mType.equals("org")) {
                mOrgListAdapter.notifyDataSetChanged();
            } else {
                mSearchOrgListAdapter.notifyDataSetChanged();
            }
        }
    }
}
