/*
 * Searches question-and-answer entries by query and shows a single result page in a
 * pull-to-refresh list, with a no-result text when nothing matches. The query comes from the
 * "title" intent extra or the keyboard's search action. initqaa posts it to QaaseachPresenter, and
 * a fresh qaacall fills the adapter. mCurrentCall points at the newest callback, and success
 * ignores any reply whose callback is no longer current. This stops a slow earlier search from
 * adding rows after a newer one has cleared the list.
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
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.presenter.QaaseachPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

/**
 * 搜索问答
 */

public class SeachQaaActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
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
     * Replaced on every request and compared by identity in qaacall.success.
     */
    private qaacall mCurrentCall;
    /**
     * Only ever set to 0 in this class and not sent with requests, so an empty result always shows
     * the no-result text.
     */
    private int page = 0;
    private String mTitle;
    private UserQaaAdapter mUserQaaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more is off, so only the first page of results is requested.
        refreshlayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mUserQaaAdapter = new UserQaaAdapter(mContext, null);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserQaaAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // Clearing before initqaa replaces mCurrentCall keeps the list empty until the
                    // new reply arrives.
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
        // Must be assigned before the request is sent so the reply can check itself against it.
        mCurrentCall = new qaacall();
        new QaaseachPresenter(mCurrentCall).reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // A tap on a non-empty box only clears it; a tap on an empty box closes the screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 上拉加载已关闭
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        mUserQaaAdapter.clear();
        initqaa();
        // The refresh indicator closes immediately, not when the reply arrives.
        refreshLayout.finishRefresh();
    }

    class qaacall implements DataCall<QaaBean> {

        @Override
        public void success(QaaBean data) {
            if (this != mCurrentCall) {
                return;
            }
            // A non-zero code leaves the list as the caller left it, which is already cleared.
            if (data.getCode() != 0) {
                return;
            }
            if (data.getList().size() != 0) {
                refreshlayout.setVisibility(View.VISIBLE);
                noRecult.setVisibility(View.GONE);
                mUserQaaAdapter.addAll(data.getList());
            } else {

                refreshlayout.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                noRecult.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                mUserQaaAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void fail(ApiException e) {
            // Unlike success, fail does not check mCurrentCall, so a failure from a superseded
            // request still shows the toast.
            ToastUtil.show("加载失败，请重试！");
            mUserQaaAdapter.notifyDataSetChanged();
        }
    }
}
