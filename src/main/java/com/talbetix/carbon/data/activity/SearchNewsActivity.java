/*
 * Runs a news search screen. The query comes from the launching intent's "title" extra, is shown
 * in the search box and is sent at once through NewsSearchPresenter, and the results are shown
 * with NewsAdapter. Pressing the keyboard search action replaces the query, clears the list and
 * sends a new request. Each request gets a fresh newsgets callback stored in mCurrentCall, and a
 * success only takes effect if it comes from that latest callback, so an older response that
 * arrives late is dropped. Pull-to-refresh and load-more are enabled but only close their
 * indicators without fetching anything.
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
import com.talbetix.carbon.data.adapter.NewsAdapter;
import com.talbetix.carbon.data.bean.NewsListBean;
import com.talbetix.carbon.data.presenter.NewsSearchPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class SearchNewsActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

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
    private String mTitle;
    /**
     * Callback of the most recent request; newsgets compares itself against this to recognise
     * responses that a newer search has replaced.
     */
    private newsgets mCurrentCall;
    private NewsAdapter mNewsAdapter;

    @BindView(R.id.no_recult)
    TextView noRecult;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mNewsAdapter = new NewsAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mNewsAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is re-read from the box and trimmed here, so initnews sends what
                    // the user typed rather than the original extra.
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // Clearing before the request keeps the new results from being appended after
                    // the previous query's items.
                    mNewsAdapter.clear();
                    initnews();
                    return true;
                }
                return false;
            }
        });
        // The first search uses the intent's title as is; getStringExtra yields null when the
        // extra is absent, and that null goes into the request map.
        initnews();
    }

    private void initnews() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("q", mTitle);
        // Replacing mCurrentCall before sending marks every earlier callback as stale for the
        // check in success.
        mCurrentCall = new newsgets();
        NewsSearchPresenter presenter = new NewsSearchPresenter(mCurrentCall);
        presenter.reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // Cancel works in two steps: a non-blank box is cleared first, and only a press on an
        // empty or whitespace-only box closes the screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    class newsgets implements DataCall<NewsListBean> {

        @Override
        public void success(NewsListBean data) {
            // If another search started after this one, its callback now sits in mCurrentCall and
            // this response is ignored.
            if (this != mCurrentCall) {
                return;
            }
            if (data.getCode() != 0) {
                return;
            }
            // Zero items hide the list area and show the no-result view; any items do the reverse.
            refreshlayout.setVisibility(data.getNews().size() > 0 ? View.VISIBLE : View.GONE);
            noRecult.setVisibility(data.getNews().size() > 0 ? View.GONE : View.VISIBLE);
            if (data.getNews().size() != 0) {
                mNewsAdapter.addAll(data.getNews());
            } else {
                mNewsAdapter.notifyDataSetChanged();
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
            mNewsAdapter.notifyDataSetChanged();
        }
    }
}
