/*
 * Searches rooms by the keyword in the text box, lists the results and, when a room is tapped,
 * asks the bound WebSocket service to enter it. The chat screen opens once a "room.enter" reply
 * arrives through EventBus. A search runs at start with the "title" extra, on the keyboard search
 * key and on pull-to-refresh. Each run clears the adapter and starts a presenter request whose
 * callback is kept in mCurrentCall, so only the latest response is shown. The service is bound in
 * initData and unbound in onDestroy, along with EventBus unregistration.
 */
package com.talbetix.carbon.data.activity;

import android.content.ComponentName;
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

public class SeachRoomActivity extends BaseInitActivity implements OnRefreshLoadMoreListener, OnItemClick {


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
    private RoomAdapter mRoomAdapter;
    private String mTitle;
    private RoomBean.RoomsBean mRoomsBean;
    /**
     * Callback of the newest search; success compares itself to this by identity. For example, if
     * "a" is searched and then "ab", and the reply for "a" arrives last, that reply is dropped.
     */
    private qaacall mCurrentCall;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Binding completes asynchronously, so service stays null until onServiceConnected runs;
        // onItem checks for that.
        bindService();
        mTitle = getIntent().getStringExtra("title");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mRoomAdapter = new RoomAdapter(mContext, "list",this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mRoomAdapter);
        // initroom reads the query from the text box, not from mTitle, so the extra must be placed
        // in the box before the first initroom call below.
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // success only appends with addAll, so clearing first makes the new results
                    // replace the old ones.
                    mRoomAdapter.clear();
                    initroom();
                    return true;
                }
                return false;
            }
        });
        initroom();
    }


    class qaacall implements DataCall<RoomBean> {
        @Override
        public void success(RoomBean data) {
            if (this != mCurrentCall) {
                return;
            }
            // A non-zero server code is ignored silently and the list and empty-state views stay
            // as they were.
            if (data.getCode() != 0) {
                return;
            }
            // An empty result shows the no-result text and hides the whole refresh layout, so
            // pull-to-refresh is unavailable until another keyboard search.
            noRecult.setVisibility(data.getRooms().size() == 0 ? View.VISIBLE : View.GONE);
            refreshlayout.setVisibility(data.getRooms().size() == 0 ? View.GONE : View.VISIBLE);
            if (data.getRooms().size() != 0) {
                // The highlight keyword is read from the text box when the response arrives.
                mRoomAdapter.setkeyword(edContent.getText().toString().trim());
                mRoomAdapter.addAll(data.getRooms());
            } else {
                mRoomAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
            mRoomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the trimmed box text as "q" on top of the base map from UserTask.Getmap. The callback
     * is stored before the request so its reply can be matched.
     */
    private void initroom() {
        Map<String, Object> objectMap = UserTask.Getmap();
        objectMap.put("q", edContent.getText().toString().trim());
        mCurrentCall = new qaacall();
        RoomsearchPresenter keywordPresenter = new RoomsearchPresenter(mCurrentCall);
        keywordPresenter.reqeust(UserTask.Body(objectMap));
    }

    public JWebSocketClientService service;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    /**
     * 用于Activity和service通讯
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //service 为onBind()方法中返回的binder对象
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            SeachRoomActivity.this.service = binder.getService();
        }
    };

    private void bindService() {
        Intent intent = new Intent(mContext, JWebSocketClientService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_news;
    }


    /**
     * The first tap with text clears the box and closes the keyboard; a tap with an empty box
     * (whitespace counts as empty) closes the screen.
     */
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
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called right after the request is sent, so the spinner stops before the
        // results arrive.
        mRoomAdapter.clear();
        initroom();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onItem(Object obj) {
        // The tapped room is kept so the later "room.enter" reply can open the chat for it.
        mRoomsBean = (RoomBean.RoomsBean) obj;
        if (service != null && service.client != null && service.client.isOpen()) {
            Map<String, Object> objectMap = UserTask.Getmap("room.enter");
            objectMap.put("rid", mRoomsBean.getId());
            // The request goes out only if the socket is open. The loading dialog shown next is
            // dismissed only when a "room.enter" reply reaches MessageText.
            service.sendMsg(new Gson().toJson(objectMap));
            showLoading("请求中...");
        } else {
            ToastUtil.show("服务器连接已断开，请稍等或检查网络是否连接状态");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean data) {
        if (data.getType() == null) {
            return;
        }
        // Only "soketservice" events are handled; their data is parsed as ConversionsBean and only
        // the "room.enter" method is acted on.
        switch (data.getType()) {
            case "soketservice":
                ConversionsBean detailBean = new Gson().fromJson(data.getData(), ConversionsBean.class);
                if (detailBean.get_method() == null) {
                    return;
                }
                if (detailBean.get_method().equals("room.enter")) {
                    // The reply is ignored unless a room has been selected and this screen is in
                    // the foreground.
                    if (mRoomsBean != null && ActivityUtils.isForeground(mContext)) {
                        if (detailBean.getCode() != 0) {
                            dismissLoading();
                            ToastUtil.show(ApiCodeUtils.getCode(mContext, detailBean.getCode()));
                            return;
                        }
                        dismissLoading();
                        // Saves the selected room as JSON under a key made of the user id followed
                        // by "room", then opens the chat with the reply and the room.
                        PreferenceUtil.putString("chat", PreferenceUtil.getuid() + "room", new Gson().toJson(mRoomsBean));
                        ChatActivity.actionStart(mContext, detailBean, mRoomsBean.getTitle(),mRoomsBean);
                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration in initView and the binding in initData.
        EventBus.getDefault().unregister(this);
        unbindService(serviceConnection);
    }
}
