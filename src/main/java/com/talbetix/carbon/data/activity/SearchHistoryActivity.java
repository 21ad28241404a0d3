/*
 * Searches one chat's stored history, read with PreferenceUtil.gethistory for the "id" extra. It
 * keeps entries of type 0 whose content contains the typed text and lists them in
 * HistoryMassageAdapter. Nothing is shown until the first keyboard search, because initData only
 * wires up the views. Tapping a result finds its index in the full history by id, posts that index
 * on EventBus and closes the screen.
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
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.socket.adapter.HistoryMassageAdapter;
import com.talbetix.carbon.socket.modle.ChatBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryActivity extends BaseInitActivity implements HistoryMassageAdapter.Onitemclicklistener {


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
    private String mId;
    private HistoryMassageAdapter mHistoryMassageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        super.initData();
        // Chat id for the history lookup; every search and every click reloads the history with
        // it.
        mId = getIntent().getStringExtra("id");
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setEnableLoadMore(false);
        mHistoryMassageAdapter=new HistoryMassageAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mHistoryMassageAdapter);
        mHistoryMassageAdapter.setOnitemclicklistener(this);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    hideKeyboard();
                    // Clearing first matters because addAll in inituser appends.
                    mHistoryMassageAdapter.clear();
                    inituser();
                    return true;
                }
                return false;
            }
        });
    }

    private void inituser() {
        List<ChatBean> allhistory = PreferenceUtil.gethistory(mId);
        List<ChatBean> mHistoryBeans = new ArrayList<>();
        for (int i = 0; i < allhistory.size(); i++) {
            // Only entries of type 0 are searched. An empty query matches every one of them, since
            // any string contains "".
            if (allhistory.get(i).getType()==0&&allhistory.get(i).getContent().contains(edContent.getText().toString().trim())) {
                mHistoryBeans.add(allhistory.get(i));
            }
        }
        // Here the list view itself, not the refresh layout, is hidden when nothing matches.
        noRecult.setVisibility(mHistoryBeans.size() > 0 ? View.GONE : View.VISIBLE);
        recyList.setVisibility(mHistoryBeans.size() > 0 ? View.VISIBLE : View.GONE);
        // The trimmed query is passed to the adapter together with the results.
        mHistoryMassageAdapter.ketword(edContent.getText().toString().trim());
        mHistoryMassageAdapter.addAll(mHistoryBeans);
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
    public void onclick(int position, ChatBean mHistoryMessageBean) {
        // The message's position in the chat (the stored history) travels as text in a
        // "chat_history_search" event, for whoever listens on EventBus.
        List<ChatBean> allhistory = PreferenceUtil.gethistory(mId);
        // There is no break, so when several entries share the id the last index wins, and if none
        // matches the adapter's position is posted unchanged. Example: ids [5, 9, 5] with clicked
        // id 5 posts "2".
        for (int i = 0; i < allhistory.size(); i++) {
            if (allhistory.get(i).getId() == mHistoryMessageBean.getId()) {
                position = i;
            }
        }
        EventBus.getDefault().post(new EventJsonBean("chat_history_search",position+""));
        // Finishing right after the post returns to the previous screen.
        finish();
    }
}
