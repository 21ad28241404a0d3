/*
 * Runs a Q&A search. The "title" extra seeds the query, which is sent through QaasearchPresenter,
 * and the results are shown with UserQaaAdapter. The keyboard search action takes the trimmed box
 * text as the new query, clears the list and searches again, while pull-to-refresh clears the list
 * and repeats the last submitted query. Load-more is switched off and its handler is empty. Each
 * request stores a new qaacall in mCurrentCall, and only a success from that latest callback
 * updates the screen.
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
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.presenter.QaasearchPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class SearchQaaActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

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
     * Callback of the latest request; an older qaacall that no longer matches this drops its
     * success.
     */
    private qaacall mCurrentCall;
    private UserQaaAdapter mUserQaaAdapter;

    @BindView(R.id.no_recult)
    TextView noRecult;
    /**
     * Only ever assigned 0 in this class, so the empty-result branch in success always treats a
     * response as a first page.
     */
    private int page=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        // With load-more off, each query yields a single batch and no paging is done.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mUserQaaAdapter = new UserQaaAdapter(mContext,null);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserQaaAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed box text becomes the stored query, which refresh will reuse
                    // later.
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // Cleared first so the new results replace the old list instead of being
                    // appended to it.
                    mUserQaaAdapter.clear();
                    initqaa();
                    return true;
                }
                return false;
            }
        });
        initqaa();
    }

    private void initqaa() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("q", mTitle);
        mCurrentCall = new qaacall();
        QaasearchPresenter presenter = new QaasearchPresenter(mCurrentCall);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reuses mTitle rather than the box text, so it repeats the last submitted query.
        page=0;
        mUserQaaAdapter.clear();
        initqaa();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    class qaacall implements DataCall<QaaBean> {

        @Override
        public void success(QaaBean data) {
            // A response from a request that a later search or refresh has replaced no longer
            // matches mCurrentCall and is ignored.
            if (this != mCurrentCall) {
                return;
            }
            if (data.getCode() != 0) {
                return;
            }
            if (data.getList().size() != 0) {
                refreshlayout.setVisibility(View.VISIBLE);
                noRecult.setVisibility(View.GONE);
                mUserQaaAdapter.addAll(data.getList());
            } else {
                // Empty result: because page is 0, the list area hides and the no-result view
                // shows.
                refreshlayout.setVisibility(page==0?View.GONE:View.VISIBLE);
                noRecult.setVisibility(page==0?View.VISIBLE:View.GONE);
                mUserQaaAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
            mUserQaaAdapter.notifyDataSetChanged();
        }
    }
}
