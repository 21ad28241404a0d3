/*
 * Runs a search screen whose behaviour depends on the "title" extra held in mType. For "news",
 * "org" and "qaa", a query submitted from the keyboard is saved to a per-type history and handed
 * to a separate result activity. For "room", the query goes through SearchPresenter and the
 * matching users and rooms are listed here. History chips rebuilt by initHistory replay a past
 * query the same way. Tapping a room sends "room.enter" over the bound JWebSocketClientService,
 * and the reply reaches MessageText through EventBus, which opens ChatActivity using the room that
 * onItem stored in mRoomsBean.
 */
package com.talbetix.carbon.data.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.RoomAdapter;
import com.talbetix.carbon.data.adapter.UserAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.SearchPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.FlowLayout;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeachActivity extends BaseInitActivity implements OnItemClick{

    @BindView(R.id.click_left)
    ImageView clickLeft;
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.flow_list)
    FlowLayout flowList;
    @BindView(R.id.click_clear)
    TextView clickClear;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.user_recy)
    RecyclerView userRecy;
    @BindView(R.id.click_user)
    TextView clickUser;
    @BindView(R.id.lin_user)
    LinearLayout linUser;
    @BindView(R.id.room_recy)
    RecyclerView roomRecy;
    @BindView(R.id.click_room)
    TextView clickRoom;
    @BindView(R.id.lin_room)
    LinearLayout linRoom;
    @BindView(R.id.txt_noseach)
    TextView txtNoseach;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * mSearch holds the last keyboard query; mType picks the result route and prefixes the history
     * key, so type "news" stores its history under "newsseach".
     */
    private String mSearch, mType;
    /**
     * binder and service are set only in onServiceConnected; until the asynchronous bind
     * completes, service stays null, which onItem checks before sending.
     */
    private JWebSocketClientService.JWebSocketClientBinder binder;
    public JWebSocketClientService service;
    private RoomAdapter mRoomAdapter;
    private UserAdapter mUserAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check keeps a second registration from happening, since EventBus throws if the same
        // subscriber is registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData () {
        super.initData();
        // The bind is asynchronous, so it is started here to give the socket service time to
        // connect before the user taps a room.
        bindService();
        mType = getIntent().getStringExtra("title");
        edContent.requestFocus();
        // The activity passes itself as the OnItemClick listener so room taps reach onItem; the
        // user adapter gets no click listener here.
        mRoomAdapter = new RoomAdapter(mContext, "search", this);
        roomRecy.setLayoutManager(new LinearLayoutManager(mContext));
        roomRecy.setAdapter(mRoomAdapter);
        mUserAdapter = new UserAdapter(mContext, "search");
        userRecy.setLayoutManager(new LinearLayoutManager(mContext));
        userRecy.setAdapter(mUserAdapter);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) { //编辑框内容变化监听
                String content = s.toString();
                // The length counts untrimmed text, so a single space is enough to show the cancel
                // button.
                clickCancel.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions lets the
                // system handle them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearch = edContent.getText().toString().trim();
                    hideKeyboard();
                    // When not logged in, the query is neither saved nor searched, and false is
                    // returned.
                    if (!PreferenceUtil.isLogin()) {
                        Utils.showHide(mContext);
                        return false;
                    }
                    // The key mType + "seach" is the same one initHistory reads and click_clear
                    // clears.
                    PreferenceUtil.saveSearch(mType+ "seach", mSearch);
                    // These are separate checks, so a type matching none of them only saves the
                    // query and refreshes the history.
                    if (mType.equals("news")) {
                        ActivityUtils.skipActivity(mContext, SeachNewsActivity.class, 0, mSearch);
                    }
                    if (mType.equals("org")) {
                        ActivityUtils.skipActivity(mContext, SeachOrgActivity.class, 0, mSearch);
                    }
                    if (mType.equals("qaa")) {
                        ActivityUtils.skipActivity(mContext, SeachQaaActivity.class, 0, mSearch);
                    }
                    if (mType.equals("room")){
                        initseach();
                    }
                    // The history is rebuilt after each search so that the query just saved shows
                    // up as a chip.
                    initHistory();
                    return true;
                }
                return false;
            }
        });
    }

    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding is released by
        // unbindService in onDestroy.
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its JWebSocketClientBinder from onBind.
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            SeachActivity.this.service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // 获取搜索历史
    private void initHistory() {
        // An empty history hides both the chip area and the clear button.
        List<String> listhis = PreferenceUtil.getSearch(mType + "seach");
        flowList.setVisibility(listhis.size() > 0 ? View.VISIBLE : View.GONE);
        clickClear.setVisibility(listhis.size() > 0 ? View.VISIBLE : View.GONE);
        // 动态创建流布局中的view
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels: 0 left, 10 top, 20 right and 10 bottom. One params object is
        // shared by every chip.
        layoutParams.setMargins(0, 10, 20, 10);
        if (flowList != null) {
            // The old chips are removed first so that repeated calls do not add duplicates.
            flowList.removeAllViews();
        }
        for (int i = 0; i < listhis.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setPadding(10, 8, 10, 8);
            textView.setText(listhis.get(i));
            // The size is given in COMPLEX_UNIT_PX, so the value from StringUtils.setTextsize is
            // applied without further scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.setTextsize(mContext, R.dimen.txt14dp));
            textView.setTextColor(mContext.getResources().getColor(R.color.txt050));
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.white_bg_2);
            textView.setLayoutParams(layoutParams);
            flowList.addView(textView, layoutParams);
            // A chip re-checks login and then routes like a keyboard search, but it does not save
            // the query again.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PreferenceUtil.isLogin()) {
                        Utils.showHide(mContext);
                        return;
                    }
                    switch (mType){
                        case "news":
                            ActivityUtils.skipActivity(mContext, SeachNewsActivity.class, 0, textView.getText().toString().trim());
                            break;
                        case "org":
                            ActivityUtils.skipActivity(mContext, SeachOrgActivity.class, 0, textView.getText().toString().trim());
                            break;
                        case "qaa":
                            ActivityUtils.skipActivity(mContext, SeachQaaActivity.class, 0, textView.getText().toString().trim());
                            break;
                        // For "room", the chip text is written into the box first, because
                        // initseach reads its query from edContent.
                        case "room":
                            edContent.setText(textView.getText().toString().trim());
                            initseach();
                            break;
                    }

                }
            });
        }
    }

    private void initseach() {
        // Both lists are cleared before the request so that old results never mix with new ones;
        // they stay empty if the request fails.
        mRoomAdapter.clear();
        mUserAdapter.clear();
        Map<String, Object> map = UserTask.Getmap();
        // The query is read from the box, not from mSearch, so the chip path and the keyboard path
        // both work.
        map.put("q", edContent.getText().toString().trim());
        SearchPresenter presenter = new SearchPresenter(new seachcall());
        presenter.reqeust(UserTask.Body(map));
    }

    /**
     * This is the room tapped most recently. It is kept until the socket reply arrives, so that
     * MessageText can open the chat with its title.
     */
    private RoomBean.RoomsBean mRoomsBean;
    @Override
    public void onItem(Object object) {// recyclerview 子item 点击回掉
        // The cast relies on RoomAdapter passing a RoomsBean to onItem.
        mRoomsBean = (RoomBean.RoomsBean) object;
        // 通过socket服务请求进入房间
        if (service != null && service.client != null && service.client.isOpen()) {
            // MessageText matches the reply by this same "room.enter" method name.
            Map<String, Object> data = UserTask.Getmap("room.enter");
            data.put("rid", mRoomsBean.getId());
            service.sendMsg(new Gson().toJson(data));
            // The loading dialog stays up until MessageText handles the reply.
            showLoading("请求中...");
        } else {
            ToastUtil.show("服务器连接已断开，请稍等或检查网络是否连接状态");
        }
    }
    class seachcall implements DataCall<RoomBean> {

        @Override
        public void success(RoomBean result) {
            // When the code is non-zero, a message from ApiCodeUtils is shown and the history view
            // stays visible.
            if (result.getCode() != 0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            scrollView.setVisibility(View.VISIBLE);
            rlHistory.setVisibility(View.GONE);
            // Each section shows only when its list is non-null and non-empty. For example, 0
            // users and 3 rooms show only the room section.
            linUser.setVisibility((result.getUsers() != null && result.getUsers().size() != 0) ? View.VISIBLE : View.GONE);
            linRoom.setVisibility(result.getRooms() != null && result.getRooms().size() != 0 ? View.VISIBLE : View.GONE);
            // The no-result text appears only when both users and rooms are null or empty.
            txtNoseach.setVisibility((result.getUsers() == null || result.getUsers().size() == 0)
                    && (result.getRooms() == null || result.getRooms().size() == 0) ? View.VISIBLE : View.GONE);
            if (result.getRooms() != null && result.getRooms().size() != 0) {
                // The keyword is set from the current box text before the rows are added.
                mRoomAdapter.setkeyword(edContent.getText().toString().trim());
                mRoomAdapter.addAll(result.getRooms());
            }
            if (result.getUsers() != null && result.getUsers().size() != 0) {
                mUserAdapter.setkeyword(edContent.getText().toString().trim());
                mUserAdapter.addAll(result.getUsers());
            }
        }

        @Override
        public void fail(ApiException e) {
            // On failure the lists remain as initseach cleared them.
            ToastUtil.show("搜索失败");
        }
    }

    /**
     * One handler serves the five clickable views; each case matches one of these ids.
     */
    @OnClick({R.id.click_cancel, R.id.click_left, R.id.click_clear, R.id.click_user, R.id.click_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_left:
                finish();
                break;
            case R.id.click_cancel:
                // With text in the box, cancel clears the box and results and shows the history
                // again; with an empty box, it goes back.
                if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    edContent.setText("");
                    mUserAdapter.clear();
                    mRoomAdapter.clear();
                    scrollView.setVisibility(View.GONE);
                    rlHistory.setVisibility(View.VISIBLE);
                    closeKeybord(mContext);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.click_clear:
                // After the stored history is cleared, initHistory reads an empty list and hides
                // the chips and the clear button.
                PreferenceUtil.clearsp(mType + "seach", mContext);
                initHistory();
                break;
            case R.id.click_user:
                // The user and room buttons open full result screens, using the current box text
                // as the query.
                ActivityUtils.skipActivity(mContext, SeachUserActivity.class, 0, edContent.getText().toString().trim());
                break;
            case R.id.click_room:
                ActivityUtils.skipActivity(mContext, SeachRoomActivity.class, 0, edContent.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These calls undo the registration in initView and the bind in initData.
        EventBus.getDefault().unregister(this);
        unbindService(serviceConnection);
    }

    //获取后台返回房间信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Events with a null type are ignored; only "soketservice" events are handled.
        if (bean.getType() == null) return;
        switch (bean.getType()) {
            case "soketservice":
                // The event data is parsed as a ConversionsBean, and replies with no _method are
                // ignored.
                ConversionsBean conversionsBean = new Gson().fromJson(bean.getData(), ConversionsBean.class);
                if (conversionsBean.get_method() == null) return;
                // Only "room.enter" replies are acted on, and only after a room has been tapped on
                // this screen.
                if (conversionsBean.get_method().equals("room.enter") && mRoomsBean != null) {
                    // The chat is opened only while this screen is in the foreground.
                    if (ActivityUtils.isForeground(mContext)) {// 当界面处于最上层或运行
                        if (conversionsBean.getCode() != 0) {
                            dismissLoading();
                            ToastUtil.show(ApiCodeUtils.getCode(mContext, conversionsBean.getCode()));
                            return;
                        }
                        dismissLoading();
                        // The tapped room is saved as JSON in the "chat" preferences under the
                        // user id plus "room" before ChatActivity starts.
                        PreferenceUtil.putString("chat", PreferenceUtil.getuid() + "room", new Gson().toJson(mRoomsBean));
                        ChatActivity.actionStart(mContext, conversionsBean, mRoomsBean.getTitle(), mRoomsBean);
                    }
                }
                break;
        }
    }
}
