/*
 * Searches users by the keyword in the text box and lists them, with the same flow as the room
 * search but without item taps. A search runs at start with the "title" extra, on the keyboard
 * search key and on pull-to-refresh, each time clearing the adapter first. Stale replies are
 * dropped by comparing a per-callback sequence number with mRequestSeq.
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
import com.talbetix.carbon.data.adapter.UserAdapter;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.presenter.SearchUserPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class SeachUserActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.no_recult)
    TextView noRecult;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private UserAdapter mUserAdapter;
    private String mTitle;
    /**
     * Number of the latest search; each new qaacall increments it while it is being constructed.
     */
    private int mRequestSeq;

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mUserAdapter = new UserAdapter(mContext, "list");
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserAdapter);
        // inituser reads the query from the box, so the extra must be placed there before the
        // first search below.
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // Clearing first makes the results replace the previous list, because success
                    // only appends.
                    mUserAdapter.clear();
                    inituser();
                    return true;
                }
                return false;
            }
        });
        inituser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_news;
    }


    class qaacall implements DataCall<RoomBean> {
        /**
         * Runs when the callback is created in inituser. For example, two searches give mSeq 1 and
         * 2; if reply 1 arrives last, 1 != 2 and it is dropped.
         */
        private final int mSeq = ++mRequestSeq;

        @Override
        public void success(RoomBean data) {
            // Stale replies and replies with a non-zero code leave the screen unchanged.
            if (mSeq != mRequestSeq || data.getCode() != 0) {
                return;
            }
            // Users come from a RoomBean's user list; an empty list shows the no-result text and
            // hides the refresh layout.
            noRecult.setVisibility(data.getUsers().size() == 0 ? View.VISIBLE : View.GONE);
            refreshlayout.setVisibility(data.getUsers().size() == 0 ? View.GONE : View.VISIBLE);
            if (data.getUsers().size() != 0) {
                mUserAdapter.setkeyword(edContent.getText().toString().trim());
                mUserAdapter.addAll(data.getUsers());
            } else {
                mUserAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // Failures are not checked against the sequence, so any failed search shows the toast.
            ToastUtil.show("加载失败，请重试！");
            mUserAdapter.notifyDataSetChanged();
        }
    }

    private void inituser() {
        Map<String, Object> objectMap = UserTask.Getmap();
        objectMap.put("q", edContent.getText().toString().trim());
        SearchUserPresenter keywordPresenter = new SearchUserPresenter(new qaacall());
        keywordPresenter.reqeust(UserTask.Body(objectMap));
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // The first tap with text clears the box; a tap with an empty box closes the screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mUserAdapter.clear();
        inituser();
        // The spinner stops as soon as the request is sent, not when its reply arrives.
        refreshLayout.finishRefresh();
    }

}
