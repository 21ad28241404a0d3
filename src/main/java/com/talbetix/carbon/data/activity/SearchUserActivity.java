/*
 * Searches users by the keyword in the search box and lists them, repeating the room search page
 * without the socket step. initData fills the box from the "title" extra and runs the first
 * search. The keyboard search action and pull-to-refresh each clear the list and search again.
 * Each request gets a new qaacall kept in mCurrentCall, and both its success and its failure
 * handling do nothing unless it is still the newest call, so an older response can neither fill
 * the list nor show an error. The response is a RoomBean whose users list feeds the adapter.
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

/**
 * 描述:用户搜索页，
 */
public class SearchUserActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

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

    private UserAdapter mUserAdapter;
    private String mTitle;
    /**
     * Callback of the newest search; older callbacks compare against it and do nothing.
     */
    private qaacall mCurrentCall;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }


    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        // Paging is off, and onLoadMore is empty to match.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mUserAdapter = new UserAdapter(mContext, "list");
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    mUserAdapter.clear();
                    // The adapter is cleared first because addAll appends.
                    inituser();
                    return true;
                }
                return false;
            }
        });
        // The first search runs at once, with an empty query when the "title" extra is missing.
        inituser();
    }

    private void inituser() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("q", edContent.getText().toString().trim());
        // A new callback for each request makes any request still in flight stale.
        mCurrentCall = new qaacall();
        new SearchUserPresenter(mCurrentCall).reqeust(UserTask.Body(map));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    class qaacall implements DataCall<RoomBean> {

        @Override
        public void success(RoomBean data) {
            // Example: if "a" is searched, then "ab", a late "a" response is dropped here.
            if (this != mCurrentCall) {
                return;
            }
            if (data.getCode() != 0) {
                return;
            }
            // Zero users shows the no-result text and hides the refresh layout; a nonzero code
            // above leaves the list empty with no message.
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
            // Failures of stale calls are dropped too, so only the newest search can show the
            // error message.
            if (this != mCurrentCall) {
                return;
            }
            ToastUtil.show("加载失败，请重试！");
            mUserAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // A box with text is cleared on the first tap; a tap on the empty box closes the screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mUserAdapter.clear();
        inituser();
        // The refresh animation ends at once, before the response arrives.
        refreshLayout.finishRefresh();
    }

}
