/*
 * Searches rooms by the keyword in the search box, lists the matches, and when a room is tapped
 * asks the socket service to enter it and opens the chat screen once the service confirms.
 * initData binds to JWebSocketClientService, fills the box from the "title" extra and runs the
 * first search. The keyboard search action and pull-to-refresh each clear the list and search
 * again. Each search gets a new qaacall kept in mCurrentCall, so only the newest response fills
 * the list. A tap stores the room in mRoomsBean and broadcasts a "room.enter" message; the reply
 * comes back as an EventBus event that MessageText handles. The EventBus registration in initView
 * and the service binding in initData are both released in onDestroy.
 */
package com.talbetix.carbon.data.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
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

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.RoomAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.RoomsearchPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.carbon.socket.modle.ConversionsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRoomActivity extends BaseInitActivity implements OnRefreshLoadMoreListener, OnItemClick {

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

    private RoomAdapter mRoomAdapter;
    /**
     * Room from the last tap; it stays null until onItem runs, and MessageText ignores socket
     * replies while it is null.
     */
    private RoomBean.RoomsBean mRoomsBean;
    private String mTitle;
    /**
     * Callback of the newest search; callbacks from earlier searches compare themselves with it
     * and drop their results.
     */
    private qaacall mCurrentCall;

    /**
     * Set only after the binding connects, so it is null before onServiceConnected has run.
     */
    public JWebSocketClientService service;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            SearchRoomActivity.this.service = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bindService();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        // Paging is off, and onLoadMore is empty to match.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mRoomAdapter = new RoomAdapter(mContext, "list", this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mRoomAdapter);
        // A missing "title" extra gives null, which TextView shows as empty text, so the first
        // search then sends an empty query.
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // The adapter's addAll appends, so the list is cleared first to keep old
                    // results out of the new ones.
                    mRoomAdapter.clear();
                    initroom();
                    return true;
                }
                return false;
            }
        });
        initroom();
    }

    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initroom() {
        Map<String, Object> map = UserTask.Getmap();
        // The query is read from the box itself, not from mTitle.
        map.put("q", edContent.getText().toString().trim());
        // A new callback for each request makes any request still in flight stale.
        mCurrentCall = new qaacall();
        new RoomsearchPresenter(mCurrentCall).reqeust(UserTask.Body(map));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItem(Object bean) {
        // The adapter is expected to pass a RoomsBean; any other type fails this cast.
        mRoomsBean = (RoomBean.RoomsBean) bean;
        Map<String, Object> map = UserTask.Getmap("room.enter");
        map.put("rid", mRoomsBean.getId());
        // The enter request goes out as a broadcast with the action "socket_send_msg", not through
        // the bound service: the type as one extra and the JSON map under the key "massage".
        Intent intent = new Intent("socket_send_msg");
        intent.putExtra("type", "room.enter");
        intent.putExtra("massage", new Gson().toJson(map));
        sendBroadcast(intent);
        // Only the room.enter reply in MessageText dismisses this loading view; with no reply it
        // stays up.
        showLoading("请求中...");
    }

    class qaacall implements DataCall<RoomBean> {

        @Override
        public void success(RoomBean data) {
            // Drops stale responses: search "a", then "ab" before "a" returns, and the "a" result
            // is thrown away because mCurrentCall already points to the "ab" callback.
            if (this != mCurrentCall) {
                return;
            }
            // A nonzero code leaves the list as it was after the clear, with no message.
            if (data.getCode() != 0) {
                return;
            }
            noRecult.setVisibility(data.getRooms().size() == 0 ? View.VISIBLE : View.GONE);
            // Zero rooms shows the no-result text and hides the refresh layout, so pulling to
            // refresh is unavailable until a keyboard search finds rooms.
            refreshlayout.setVisibility(data.getRooms().size() == 0 ? View.GONE : View.VISIBLE);
            if (data.getRooms().size() != 0) {
                mRoomAdapter.setkeyword(edContent.getText().toString().trim());
                mRoomAdapter.addAll(data.getRooms());
            } else {
                mRoomAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void fail(ApiException e) {
            // Shown for every failed call, including ones that mCurrentCall no longer points to.
            ToastUtil.show("加载失败，请重试！");
            mRoomAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // A box with text is cleared on the first tap; a later tap on the empty box closes the
        // screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRoomAdapter.clear();
        initroom();
        // The refresh animation ends at once, before the search response arrives.
        refreshLayout.finishRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // A switch on a null String throws a NullPointerException, so events without a type are
        // dropped first.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "soketservice":
                //socket 服务推送的消息
                ConversionsBean bean = new Gson().fromJson(event.getData(), ConversionsBean.class);
                // Replies with no method, or arriving before any room was tapped, are ignored.
                if (bean.get_method() == null|| mRoomsBean ==null) {
                    return;
                }
                if (bean.get_method().equals("room.enter")) {
                    // Runs only while the app is in the foreground; otherwise the reply is ignored
                    // and the loading view stays up.
                    if(ActivityUtils.isForeground(mContext)) {
                        if (bean.getCode() != 0) {
                            dismissLoading();
                            // A nonzero code is turned into a message by ApiCodeUtils and shown in
                            // place of opening the chat.
                            ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
                            return;
                        }
                        dismissLoading();
                        // Saves the chosen room as JSON through PreferenceUtil, with "chat" and a
                        // key made of the user id followed by "room".
                        PreferenceUtil.putString("chat", PreferenceUtil.getuid() + "room", new Gson().toJson(mRoomsBean));
                        ChatActivity.actionStart(mContext, bean, mRoomsBean.getTitle(), mRoomsBean);
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView and the binding from bindService.
        EventBus.getDefault().unregister(this);
        unbindService(serviceConnection);
    }
}
