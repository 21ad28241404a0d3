/*
 * Shows news results for a query passed in the "title" extra. initData fills the search box with
 * it and runs initnews at once, and a keyboard search clears the list and runs initnews again with
 * the new text. Each request captures a number from mSearchSeq, and newsgets drops any reply whose
 * number is no longer the latest, so a slow earlier reply cannot overwrite newer results. Replies
 * switch between the list and a no-result text.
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
import com.talbetix.carbon.data.presenter.NewsSeachPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class SeachNewsActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.no_recult)
    TextView noRecult;

    private NewsAdapter mNewsAdapter;
    private String mTitle;
    /**
     * The counter is incremented for each request and compared in newsgets to tell the latest
     * reply from stale ones.
     */
    private int mSearchSeq;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_news;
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
        // The query is prefilled so the box matches the first results shown.
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // The list is cleared before the new request, because success only appends
                    // rows.
                    mNewsAdapter.clear();
                    initnews();
                    return true;
                }
                return false;
            }
        });
        initnews();
    }

    private void initnews() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("q", mTitle);
        // The counter is incremented before the callback is built, so the callback captures the
        // new value. For example, search A gets 1 and search B gets 2; if A's reply arrives later,
        // 1 ≠ 2 and it is dropped.
        mSearchSeq++;
        NewsSeachPresenter newsPresenter = new NewsSeachPresenter(new newsgets());
        newsPresenter.reqeust(UserTask.Body(map));
    }

    // 点击事件
    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // With text in the box, cancel clears the box and hides the keyboard but keeps the
        // results; with an empty box, it finishes the activity.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more indicator is closed right away, and no request is made.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    class newsgets implements DataCall<NewsListBean> {
        /**
         * The field initializer runs when initnews builds the callback, which fixes the sequence
         * number for this request.
         */
        private final int mSeq = mSearchSeq;

        @Override
        public void success(NewsListBean result) {
            if (mSeq != mSearchSeq) return;
            // A reply with a non-zero code is ignored without any message.
            if (result.getCode() != 0) return;
            refreshlayout.setVisibility(result.getNews().size() > 0 ? View.VISIBLE : View.GONE);
            noRecult.setVisibility(result.getNews().size() > 0 ? View.GONE : View.VISIBLE);
            // An empty result sets the footer hint text and leaves the list unchanged.
            if (result.getNews().size() != 0) {
                mNewsAdapter.addAll(result.getNews());
            } else {
                mNewsAdapter.notifyDataSetChanged();
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure a toast appears and the current list is kept.
            ToastUtil.show("加载失败，请重试！");
            mNewsAdapter.notifyDataSetChanged();
        }
    }
}
