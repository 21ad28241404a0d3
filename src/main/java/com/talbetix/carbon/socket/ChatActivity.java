/*
 * Runs one chat screen, either a one-to-one chat or a chat room, chosen by the "chattype" extra
 * that the two actionStart overloads set. Outgoing messages go through a bound
 * JWebSocketClientService. Incoming socket traffic, remark changes and history jumps arrive as
 * EventBus events in MessageText and are applied to chatMessageList. One-to-one history is paged
 * over HTTP presenters using the from cursor, and pull-to-refresh loads older pages until an empty
 * page turns paging off. Voice, gallery and camera media are first uploaded, then the returned URL
 * is sent as a typed socket message, while the bottom bar switches between text, voice, emoji and
 * extension panels.
 */
package com.talbetix.carbon.socket;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcy.medialib.utils.CameraJump;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LeyuanContactActivity;
import com.talbetix.carbon.data.activity.RoomDetailActivity;
import com.talbetix.carbon.data.activity.RoomNumberActivity;
import com.talbetix.carbon.data.adapter.ChatRoomUserlistAdapter;
import com.talbetix.carbon.data.bean.ChatEnterpriceCardBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.MenuItemBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.contact.ChatSettingActivity;
import com.talbetix.carbon.data.contact.ReportActivity;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.fragment.BaseInitFragment;
import com.talbetix.carbon.data.inter.ChatMenuListener;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ChatDeleteonePresenter;
import com.talbetix.carbon.data.presenter.ChatHistoryPresenter;
import com.talbetix.carbon.data.presenter.ChatReadPresenter;
import com.talbetix.carbon.data.presenter.UpdateAudioPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.presenter.UpdateVideoPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.FileUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.ChatPopupWindow;
import com.talbetix.carbon.data.view.PopupWindowHelper;
import com.talbetix.carbon.data.view.VoiceRecorderView;
import com.talbetix.carbon.socket.adapter.ChatMessageAdapter;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.carbon.socket.im.ui.EmojiFragment;
import com.talbetix.carbon.socket.im.ui.ExtendFragment;
import com.talbetix.carbon.socket.modle.ChatBean;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh, panel-menu, touch, voice-recorder and long-click callbacks itself. Each
 * listener registered in initData, initChatMsgListView and the panel fragments therefore points
 * back to this activity.
 */
public class ChatActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener, ChatMenuListener, View.OnTouchListener, VoiceRecorderView.EaseVoiceRecorderCallback, ChatMessageAdapter.OnLongClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.chatmsg_listView)
    ListView chatmsgListView;
    @BindView(R.id.btn_multimedia)
    ImageView btnMultimedia;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_face)
    ImageView btnFace;
    @BindView(R.id.btn_voice_or_text)
    ImageView btnVoiceOrText;
    @BindView(R.id.btn_voice)
    FrameLayout btnVoice;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.input_menu)
    FrameLayout inputMenu;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.main_view)
    ImageView mainView;
    @BindView(R.id.voice_recorder)
    VoiceRecorderView voiceRecorder;
    @BindView(R.id.room_user)
    RecyclerView roomUser;
    @BindView(R.id.lin_room_user)
    LinearLayout linRoomUser;
    @BindView(R.id.con_top)
    ConstraintLayout conTop;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_user)
    ImageView clickUser;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    /**
     * Set only once the service connection reports in, and null until then. The send button, the
     * business-card send and onDestroy check it, and its client, before use.
     */
    public JWebSocketClientService service;
    private ChatMessageAdapter chatMessageadapter;
    /**
     * Backing list for the message adapter, ordered top to bottom as displayed. History pages,
     * socket pushes and deletions all edit it in place and then rebuild the adapter over it.
     */
    private List<ChatBean> chatMessageList = new ArrayList<>();
    /**
     * Paging cursor sent as "from" in history requests. initChatMsgListView reloads it from the
     * adapter after every rebuild, and a socket "connect" resets it to 0 so the next page replaces
     * the whole list.
     */
    private int from = 0;
    /**
     * Turns false once a history request comes back with no chats; after that, pull-to-refresh
     * only stops the spinner.
     */
    private boolean isrefresh = true;
    private String mChattype;
    private String mNick;
    private ConversionsBean mConversionsBean;
    private RoomBean.RoomsBean mRoomsBean;
    protected InputMethodManager inputManager;
    private BaseInitFragment mEmojiFragment;
    private BaseInitFragment mExtendFragment;
    /**
     * The panel fragment last shown in input_menu, which replace hides before showing another. It
     * is not cleared when the panel area is closed.
     */
    private BaseInitFragment mCurrentFragment;
    /**
     * Taken from the conversation's rid in both chat types. It is the target of every sendMsg call
     * and the key for history, remark, background and cached history, and incoming chat.send
     * events are matched against it.
     */
    private int uid;
    /**
     * Request codes matched in onActivityResult: 200 for a gallery image, 0x12C (300) for a
     * gallery video and 32 for a camera capture, so the three never collide.
     */
    protected static final int REQUEST_CODE_IMAGE = 200;
    protected static final int REQUEST_CODE_VIDEO = 0x12C;
    protected static final int REQUEST_CODE_CAMERA = 32;
    private PopupWindowHelper menuHelper;
    private boolean showDefaultMenu = true;

    /**
     * Opens a one-to-one chat and records the conversation rid under the "chatid" preference,
     * which onDestroy resets to an empty string. The room overload below does not write it.
     */
    public static void actionStart(Context context, ConversionsBean conversionsBean, String nick) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("ConversionsBean", conversionsBean);
        intent.putExtra("chattype", "chat");
        intent.putExtra("nick", nick);
        PreferenceUtil.putString("Carbon", "chatid", conversionsBean.getRid() + "");
        context.startActivity(intent);
    }

    /**
     * Opens a chat room. The RoomsBean is passed on for the title-bar room details, and any chats
     * already held in the ConversionsBean are shown as soon as the screen starts.
     */
    public static void actionStart(Context context, ConversionsBean conversionsBean, String nick, RoomBean.RoomsBean roomsBean) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("ConversionsBean", conversionsBean);
        intent.putExtra("chattype", "chatroom");
        intent.putExtra("nick", nick);
        intent.putExtra("roomsBean", roomsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Registers for EventBus only if not yet registered, so a repeated call does not register
     * twice; onDestroy unregisters.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        menuHelper = new PopupWindowHelper();
    }

    /**
     * Reads the extras, so the ConversionsBean extra must be present. Room mode shows the
     * preloaded chats and member strip at once, while one-to-one mode requests its first history
     * page; both then bind the socket service. A one-to-one chat with unread messages also reports
     * the conversation's chat id as read.
     */
    @Override
    protected void initData() {
        super.initData();
        mChattype = getIntent().getStringExtra("chattype");
        mNick = getIntent().getStringExtra("nick");
        mConversionsBean = (ConversionsBean) getIntent().getSerializableExtra("ConversionsBean");
        uid = mConversionsBean.getRid();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_white_more), null, null, null);
        // Only "chatroom" does extra setup here; "chat" and any other value fall through to the
        // shared setup below.
        switch (mChattype) {
            case "chat":
                break;
            case "chatroom":
                mRoomsBean = (RoomBean.RoomsBean) getIntent().getSerializableExtra("roomsBean");
                if (mConversionsBean.getChats() != null) {
                    chatMessageList.addAll(mConversionsBean.getChats());
                    initChatMsgListView(true);
                }
                initChatroomuser();
                break;
        }
        inithistory();
        bindService();
        btnVoice.setOnTouchListener(this);
        refreshlayout.setOnRefreshListener(this);
        // Touching or dragging the message list closes the keyboard and collapses the panel area,
        // without consuming the event.
        chatmsgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        closeKeybord(mContext);
                        inputMenu.setVisibility(View.GONE);
                        if (mCurrentFragment != null) {
                            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment);
                        }
                        if (mExtendFragment != null) {
                            getSupportFragmentManager().beginTransaction().hide(mExtendFragment);
                        }
                        break;
                }
                //设置为false是为了让ListView能够相应其它事件
                return false;
            }
        });
        initView();

        //全部已读
        if (mChattype.equals("chat")) {
            // The read report is sent only when the conversation has unread messages, so opening
            // an already-read chat makes no request.
            if (mConversionsBean.getUnread() != 0) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("uid", uid);
                map.put("id", mConversionsBean.getChat().getId());
                new ChatReadPresenter(new chatread()).reqeust(UserTask.Body(map));
            }
        }
    }

    /**
     * Response handler for the read report. It ignores both outcomes, so a failed report has no
     * visible effect.
     */
    class chatread implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                return;
            }
        }

        @Override
        public void fail(ApiException e) {
        }
    }

    ;

    /**
     * Rooms take no HTTP history; their messages come from the ConversionsBean passed in and from
     * room.send pushes.
     */
    private void inithistory() {
        if (mChattype.equals("chatroom")) {
            return;
        }
        history(true);
    }

    /**
     * Requests one history page starting at the from cursor. isSelection is carried into
     * historyCall: true scrolls to the last row afterwards, while false (pull-to-refresh) keeps
     * the list at its top, where the older page is inserted. In room mode it only stops the
     * refresh spinner.
     */
    private void history(boolean isSelection) {
        if (mChattype.equals("chatroom")) {
            refreshlayout.setRefreshing(false);
            return;
        }
        Map<String, Object> map = UserTask.Getmap();
        map.put("uid", uid);
        map.put("from", from);
        new ChatHistoryPresenter(new historyCall(isSelection)).reqeust(UserTask.Body(map));
    }

    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not already running;
     * onDestroy unbinds.
     */
    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Keeps the binder and its service once connected. onServiceDisconnected leaves both fields as
     * they are.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            ChatActivity.this.service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Pull-to-refresh loads the next older page while isrefresh is true; after an empty page it
     * only hides the spinner.
     */
    @Override
    public void onRefresh() {
        if (isrefresh) {
            history(false);
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    //------------------------事件（点击）--------------------------
    @OnClick({R.id.btn_multimedia, R.id.tv_right, R.id.rl_input, R.id.btn_face, R.id.btn_send, R.id.btn_voice_or_text,
            R.id.et_content, R.id.click_cancel,R.id.click_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the room member page with the whole conversation serialized to JSON, and does
            // nothing if there is no conversation.
            case R.id.click_user:
                if (mConversionsBean == null) {
                    return;
                }
                ActivityUtils.skipActivity(mContext, RoomNumberActivity.class, 0, new Gson().toJson(mConversionsBean));
                break;
            case R.id.click_cancel:
                finish();
                break;
            case R.id.btn_voice_or_text:
                // Toggles between voice and text input. The voice button is shown only when the
                // RECORD_AUDIO check passes; otherwise the bar stays as it is.
                if (btnVoice.getVisibility() == View.VISIBLE) {
                    //隐藏语音按钮 显示输入框
                    btnVoice.setVisibility(View.GONE);
                    showTextStatus();
                } else {
                    //申请录音权限 显示语音按钮
                    if (PermissionUtils.checkPermission(mContext, Manifest.permission.RECORD_AUDIO, "麦克风")) {
                        showVoiceStatus();
                    }
                }
                break;
            case R.id.btn_face:
                showemojiStatus();
                break;
            case R.id.et_content:
            case R.id.rl_input:
                showTextStatus();
                break;
            case R.id.btn_send:
                String content = etContent.getText().toString();
                // Only a zero-length string is refused here. The send button itself appears only
                // when the trimmed text is non-empty.
                if (content.length() <= 0) {
                    ToastUtil.show("发送消息不能为空");
                    return;
                }
                // The socket must be open before sending; otherwise the text stays in the box so
                // it can be sent again.
                if (service == null || service.client == null || !service.client.isOpen()) {
                    ToastUtil.show("服务器连接已断开，请稍等或检查网络是否连接状态");
                    return;
                }
                // Type 0 marks plain text. The message is not added to chatMessageList here; the
                // list only grows when a chat.send or room.send socket event reaches MessageText.
                service.sendMsg(uid, 0, content, mChattype);
                etContent.setText("");
                break;
            case R.id.btn_multimedia:
                showextendStatus();
                break;
            case R.id.tv_right:
                // The title-bar button opens chat settings keyed by uid for a one-to-one chat, or
                // room details with the room bean as JSON for a room.
                switch (mChattype) {
                    case "chat":
                        ActivityUtils.skipActivity(mContext, ChatSettingActivity.class, uid, "");
                        break;
                    case "chatroom":
                        ActivityUtils.skipActivity(mContext, RoomDetailActivity.class, 0, "chat", new Gson().toJson(mRoomsBean));
                        break;
                }

                break;
            default:
                break;
        }
    }

    //----------------------长按聊天记录弹窗-----------------------
    @Override
    public void onLongclick(View v, ChatBean chatBean) {
        // Long-pressing a message opens the copy/delete popup for that message.
        showDefaultMenu(v, chatBean);
    }

    //按住说话监听
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the voice button goes to the recorder view, with this activity as the
        // callback that receives onVoiceRecordComplete.
        return voiceRecorder.onPressToSpeakBtnTouch(v, event, this);
    }

    //录制完成监听
    @Override
    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
        // Uploads the recording with the user id, key and a hash of the file; the recorded length
        // is not sent. updatecall then sends the returned URL as a message.
        new UpdateAudioPresenter(new updatecall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getFileHash(voiceFilePath), Utils.upFile(new File(voiceFilePath)));

    }

    /**
     * Shared by audio, image and video uploads. The message type comes from the returned URL: one
     * containing ".mp3" gives 2, else one containing ".mp4" gives 3, anything else 1. For example
     * ".../a.mp4" becomes type 3 and ".../a.jpg" type 1. A nonzero code shows the mapped error
     * text and sends nothing.
     */
    class updatecall implements DataCall<FileBean> {
        @Override
        public void success(FileBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            service.sendMsg(uid, data.getUrl().contains(".mp3") ? 2 : data.getUrl().contains(".mp4") ? 3 : 1, data.getUrl(), mChattype);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("文件上传失败，请稍后再试");
        }
    }

    ;

    /**
     * 初始化聊天界面的状态
     */
    private void initView() {
        //消息监听
        etContent.addTextChangedListener(new TextWatcher() {
            // Any edit scrolls the list to its last row, posted to the UI thread. The scroll is
            // skipped while there is no adapter or no rows.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (chatMessageadapter == null || chatMessageadapter.getCount() == 0) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatmsgListView.setSelection(chatMessageadapter.getCount() - 1);//时刻保证最后一行数据显示到屏幕上
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With any trimmed text the send button replaces the multimedia button.
                boolean hasText = s.toString().trim().length() > 0;
                btnMultimedia.setVisibility(hasText ? View.GONE : View.VISIBLE);
                btnSend.setVisibility(hasText ? View.VISIBLE : View.GONE);

            }
        });

    }

    //--------------------初始化聊天信息列表-------------------------
    private void initChatMsgListView(boolean isSelection) {
        // Builds a fresh adapter over the shared list on every change instead of notifying the old
        // one, then reloads the from cursor from it. isSelection selects the last row or the
        // first. One-to-one history is also saved in preferences under the uid.
        chatMessageadapter = new ChatMessageAdapter(mContext, chatMessageList, mConversionsBean, mChattype);
        chatmsgListView.setAdapter(chatMessageadapter);
        chatMessageadapter.setOnLongClickListener(ChatActivity.this);
        from = chatMessageadapter.getId();

        chatmsgListView.setSelection(isSelection ? chatMessageadapter.getCount() - 1 : 0);//指向列表最后一个，否则指向第一个

        if (mChattype.equals("chat")) {
            PreferenceUtil.sethistory(uid + "", chatMessageList);
        }
    }

    //-------------------群聊用户---------------------------------
    private void initChatroomuser() {
        // Shows a horizontal member strip when the conversation has at least one user and hides it
        // otherwise. The strip is rebuilt in full after each join or leave.
        if (mConversionsBean.getUsers() != null && mConversionsBean.getUsers().size() > 0) {
            linRoomUser.setVisibility(View.VISIBLE);
            ChatRoomUserlistAdapter messageadapter = new ChatRoomUserlistAdapter(mContext, mConversionsBean.getUsers());
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            roomUser.setLayoutManager(layoutManager);
            roomUser.setAdapter(messageadapter);
        } else {
            linRoomUser.setVisibility(View.GONE);
        }
    }


    /***
     *
     *
     * 以下是对底部加号按钮面板的加载
     *
     *
     */

    /**
     * 底部输入栏切换成输入文字
     */
    public void showTextStatus() {
        // Shows the text row, raises the keyboard on the input and closes the panel area.
        inputMenu.setVisibility(View.GONE);
        //输入栏显示
        rlInput.setVisibility(View.VISIBLE);
        //对edittext进行聚焦处理
        showSoftKeyboard(etContent);
        //隐藏emoji和extend布局
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment);
        }
        if (mExtendFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mExtendFragment);
        }
    }

    /**
     * 底部输入栏切换成emoji输入栏
     */
    public void showemojiStatus() {
        // Emoji panel: the keyboard is closed and the voice button hidden, so the text row stays
        // visible above the emoji grid.
        inputMenu.setVisibility(View.VISIBLE);
        closeKeybord(mContext);
        btnVoice.setVisibility(View.GONE);
        rlInput.setVisibility(View.VISIBLE);
        switchToEmoji();
    }

    /**
     * 底部输入栏切换成语音输入栏
     */
    public void showVoiceStatus() {
        // Voice mode swaps the text row for the hold-to-talk button and closes both the keyboard
        // and the panel area.
        btnVoice.setVisibility(View.VISIBLE);
        rlInput.setVisibility(View.GONE);
        closeKeybord(mContext);
        //隐藏emoji和extend布局
        inputMenu.setVisibility(View.GONE);
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment);
        }
        if (mExtendFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mExtendFragment);
        }

    }

    /**
     * 底部输入栏切换成加号输入栏
     */
    public void showextendStatus() {
        // Unlike the emoji path, this leaves the voice button and text row as they were.
        inputMenu.setVisibility(View.VISIBLE);
        closeKeybord(mContext);
        switchToExtend();
    }

    /**
     * Focus is requested before the keyboard is shown for that field; a null field is ignored.
     */
    private void showSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void switchToEmoji() {
        // Each panel fragment is created once, with this activity as its listener, and reused
        // afterwards.
        if (mEmojiFragment == null) {
            mEmojiFragment = new EmojiFragment(this);
        }
        replace(mEmojiFragment, "eomji");
    }

    private void switchToExtend() {
        if (mExtendFragment == null) {
            mExtendFragment = new ExtendFragment(this);
        }
        replace(mExtendFragment, "extend");
    }

    /**
     * Hides the current panel and shows the new one in a single committed transaction, adding it
     * to input_menu under the tag on first use. If the requested fragment is already current,
     * nothing is committed, because the caller has already made input_menu visible.
     */
    private void replace(BaseInitFragment fragment, String tag) {
        if (mCurrentFragment != fragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment);
            }
            mCurrentFragment = fragment;
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.input_menu, fragment, tag).show(fragment).commit();
            } else {
                fragmentTransaction.show(fragment).commit();
            }
        }
    }

    /**
     * The "delete" token sends a soft-keyboard DEL key to the field, so it removes text the way a
     * backspace would; on an empty field nothing is sent. Any other token is appended at the end
     * of the text.
     */
    @Override
    public void OnEmojinListener(String emoji) {
        if (emoji.equals("delete")) {
            if (!TextUtils.isEmpty(etContent.getText())) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                etContent.dispatchKeyEvent(event);
            }
        } else {
            etContent.append(emoji);
        }
    }

    /**
     * Handles the plus-panel entries by label. The gallery and camera entries first check their
     * permission, then offer a picture-or-video choice whose label is passed on unchanged.
     */
    @Override
    public void OnExtendListener(String code) {
        switch (code) {
            case "相册":
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
                    PublicDialog.setSettingpop(mContext, etContent, Utils.getStringList("图片|视频"), new OnButtonClick() {
                        @Override
                        public void onButton(String content) {
                            selectPicFromLocal(content);
                        }
                    });
                }
                break;

            case "拍摄":
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA, "相机")) {
                    PublicDialog.setSettingpop(mContext, etContent, Utils.getStringList("图片|视频"), new OnButtonClick() {
                        @Override
                        public void onButton(String content) {
                            selectPicFromCamera(content);
                        }
                    });
                }
                break;
            // The business card is built from the stored enterprise profile and sent as a type 5
            // message whose content is the card as JSON. It is sent only after the user confirms
            // and only while the socket is open.
            case "企业":

                HintDialog hintDialog = new HintDialog(mContext, "确定要发送自己的企业名片给对方吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String content) {
                        if (content.equals("确定")) {
                            ChatEnterpriceCardBean.ValueBean cardBean = new ChatEnterpriceCardBean.ValueBean(
                                    PreferenceUtil.getuid(), PreferenceUtil.getEnterprice("name"),
                                    PreferenceUtil.getEnterprice("url"), PreferenceUtil.getEnterprice("phone"),
                                    PreferenceUtil.getEnterprice("website"), PreferenceUtil.getEnterprice("email"),
                                    PreferenceUtil.getEnterprice("brief"));

                            ChatEnterpriceCardBean bean = new ChatEnterpriceCardBean("enterprice_card", cardBean);
                            if (service == null || service.client == null || !service.client.isOpen()) {
                                ToastUtil.show("服务器连接已断开，请稍等或检查网络是否连接状态");
                                return;
                            }

                            service.sendMsg(uid, 5, new Gson().toJson(bean), mChattype);
                        }
                    }
                });
                // The dialog can't be dismissed by back or by an outside touch, so it closes only
                // through its buttons.
                hintDialog.setCancelable(false);
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.show();

                break;
            case "减碳乐园":
                // If the partner's uid equals the signed-in user's, the user's own page opens;
                // otherwise the partner's page opens with the partner uid.
                if (uid == PreferenceUtil.getuid()) {
                    ActivityUtils.skipActivity(mContext, LeyuanActivity.class);
                } else {
                    ActivityUtils.skipActivity(mContext, LeyuanContactActivity.class, uid, "leyuan");
                }
                break;
            case "举报":
                ActivityUtils.skipActivity(mContext, ReportActivity.class, uid, "举报");
                break;

        }
    }

    /**
     * 从本地选择
     */
    protected void selectPicFromLocal(String content) {
        // Picks one of three intents by platform: the document picker on Android 10+ with a target
        // of 10+, GET_CONTENT below API 19, and otherwise a MediaStore PICK for images or videos.
        // The label "视频" selects the video MIME type and REQUEST_CODE_VIDEO; any other label means
        // image.
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, content.equals("视频") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType(content.equals("视频") ? "video/*" : "image/*");
        startActivityForResult(intent, content.equals("视频") ? REQUEST_CODE_VIDEO : REQUEST_CODE_IMAGE);
    }

    /**
     * 拍照或录像
     */
    protected void selectPicFromCamera(String content) {
        // The label "图片" requests mode 1 from CameraJump, and any other label requests mode 2.
        CameraJump.showCameraAction(mContext, content.equals("图片") ? 1 : 2);
    }


    /**
     * Cancelled or failed results are ignored. On success the bar returns to text mode, then the
     * request code decides how the media is found and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showTextStatus();
            if (requestCode == REQUEST_CODE_CAMERA) {  // 发送拍摄内容
                onActivityResultForCamera();
            }
            if (requestCode == REQUEST_CODE_IMAGE) { //发送本地图片
                onActivityResultForimagePhotos(data);
            }
            if (requestCode == REQUEST_CODE_VIDEO) {  // 发送本地视频
                onActivityResultForvideoPhotos(data);
            }
        }
    }

    /**
     * 拍摄获取的图片或视频
     */
    protected void onActivityResultForCamera() {
        // The captured file is read from CameraJump.mTmpFile. A path containing ".mp4" is uploaded
        // as video with a file hash, and any other path as an image with an image hash; both
        // uploads report to updatecall.
        if (CameraJump.mTmpFile.getAbsolutePath().contains(".mp4")) {
            new UpdateVideoPresenter(new updatecall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getFileHash(CameraJump.mTmpFile.getAbsolutePath()), Utils.upFile(CameraJump.mTmpFile.getAbsolutePath(), "video"));
        } else {
            new UpdateImagePresenter(new updatecall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getImageHash(CameraJump.mTmpFile.getAbsolutePath()), Utils.upFile(CameraJump.mTmpFile.getAbsolutePath(), "image"));
        }
    }

    /**
     * 本地图库选择图片返回
     *
     * @param data
     */
    protected void onActivityResultForimagePhotos(Intent data) {
        // The returned URI is turned into a file path, and the upload runs only when that path is
        // non-empty and the file exists. A missing intent or URI does nothing, while an unresolved
        // path shows the upload-failed toast.
        if (data != null) {
            Uri selectedImage = data.getData();

            if (selectedImage != null) {
                String imagePath = FileUtils.getFilePath(mContext, selectedImage);
                if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                    new UpdateImagePresenter(new updatecall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getImageHash(String.valueOf(Uri.parse(imagePath))), Utils.upFile(String.valueOf(Uri.parse(imagePath)), "image"));
                } else {
                    ToastUtil.show("文件上传失败，请稍后再试");
                }
            }
        }
    }

    /**
     * Same flow as the image case, but the upload goes through the video presenter with a file
     * hash instead of an image hash.
     */
    protected void onActivityResultForvideoPhotos(Intent data) {
        if (data != null) {
            Uri selectedImage = data.getData();

            if (selectedImage != null) {
                String videoPath = FileUtils.getFilePath(mContext, selectedImage);
                if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                    new UpdateVideoPresenter(new updatecall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getFileHash(String.valueOf(Uri.parse(videoPath))), Utils.upFile(String.valueOf(Uri.parse(videoPath)), "video"));
                } else {
                    ToastUtil.show("文件上传失败，请稍后再试");
                }
            }
        }
    }

    /**
     * Applies one history page. The spinner stops on every outcome, a nonzero code is dropped
     * without a message, and an empty page turns paging off through isrefresh.
     */
    class historyCall implements DataCall<ConversionsBean> {
        private boolean isSelection;

        public historyCall(boolean isSelection) {
            this.isSelection = isSelection;
        }

        @Override
        public void success(ConversionsBean data) {
            refreshlayout.setRefreshing(false);
            if (data.getCode() != 0) {
                return;
            }
            if (data.getChats() == null || data.getChats().size() == 0) {
                isrefresh = false;
            } else {
                // Each page is reversed before it is inserted. The first page (from == 0)
                // replaces the list, as a reconnect asks for it again. Later pages go in at index
                // 0, so the older messages they carry sit above the ones already shown.
                Collections.reverse(data.getChats());
                // The response's own list is reversed before either branch, so replace and prepend
                // use the same order; a page arriving as C, B, A goes in as A, B, C.
                if (from == 0) {
                    chatMessageList.clear();
                    chatMessageList.addAll(data.getChats());
                } else {
                    chatMessageList.addAll(0, data.getChats());
                }
                initChatMsgListView(isSelection);
            }
        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
        }
    }

    /**
     * Removes a message locally only after the server accepts the delete. Only the first row with
     * the same id is removed, and the adapter is rebuilt scrolled to the bottom; an error code
     * shows its mapped text and leaves the list unchanged.
     */
    class deletecall implements DataCall<Result> {
        ChatBean chatBean;

        public deletecall(ChatBean chatBean) {
            this.chatBean = chatBean;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            for (int i = 0; i < chatMessageList.size(); i++) {
                if (chatMessageList.get(i).getId() == chatBean.getId()) {
                    chatMessageList.remove(i);
                    initChatMsgListView(true);
                    break;
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败，请稍后再试");
        }
    }

    /**
     * Runs on every resume, so a remark or background changed elsewhere is picked up on return.
     * The title prefers the stored remark, then the nick, then the uid as text: with no remark and
     * nick "abc" it shows "abc", and with neither and uid 1024 it shows "1024". A background is
     * loaded only when one is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String chat_bg = ContactUtils.getChattype(uid, "chat_bg");
        txtTitle.setText(!TextUtils.isEmpty(ContactUtils.getChattype(uid, "remark")) ? ContactUtils.getChattype(uid, "remark") : TextUtils.isEmpty(mNick) ? uid + "" : mNick);
        if (!TextUtils.isEmpty(chat_bg)) {
            Glide.with(mContext).load(Utils.getGlideImage(chat_bg)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mainView);
        }
    }

    /**
     * Undoes the EventBus registration and the service bind, and resets the "chatid" preference. A
     * room also sends room.leave while the socket is open, before the service is unbound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PreferenceUtil.putString("Carbon", "chatid", "");

        if (mChattype.equals("chatroom")) {
            if (service != null && service.client != null && service.client.isOpen()) {
                System.out.println("chatactivity onDestroy room.leave");
                service.sendMsg(new Gson().toJson(UserTask.Getmap("room.leave")));
            }
        }
        unbindService(serviceConnection);
    }

    /**
     * Builds the long-press popup for one message: copy is shown only for type 0 (text) messages,
     * recall is always hidden, and delete gets the app's delete label.
     */
    private void showDefaultMenu(View v, ChatBean chatBean) {
        menuHelper.initMenu(mContext);
        menuHelper.setDefaultMenus();
        menuHelper.setOutsideTouchable(true);
        //聊天只显示复制和删除功能
        menuHelper.findItemVisible(R.id.action_chat_copy, chatBean.getType() == 0);
        menuHelper.findItemVisible(R.id.action_chat_recall, false);
        menuHelper.findItem(R.id.action_chat_delete).setTitle(mContext.getString(R.string.action_delete));
        menuHelper.setOnPopupMenuItemClickListener(new ChatPopupWindow.OnPopupWindowItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItemBean item) {
                if (!showDefaultMenu) {
                    return false;
                }
                int id = item.getItemId();
                if (id == R.id.action_chat_copy) {
                    Utils.copyText(mContext, chatBean.getContent());
                } else if (id == R.id.action_chat_delete) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("id", chatBean.getId());
                    new ChatDeleteonePresenter(new deletecall(chatBean)).reqeust(UserTask.Body(map));
                }
                return true;
            }
        });
        menuHelper.show(chatmsgListView, v);
    }


    /**
     * EventBus delivers this on the main thread, so the list and views can be changed directly.
     * Events without a type are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventJsonBean) {
        if (eventJsonBean.getType() == null) {
            return;
        }
        switch (eventJsonBean.getType()) {
            case "chat_history_search":
                // The data holds a row index as text; Integer.valueOf throws NumberFormatException
                // if it isn't numeric.
                chatmsgListView.smoothScrollToPosition(Integer.valueOf(eventJsonBean.getData()));
                break;
            case "chat_delete":
                // Clears only when the event names this chat's uid, so deleting another
                // conversation leaves this screen alone.
                if (eventJsonBean.getData().equals(uid + "")) {
                    chatMessageList.clear();
                    if (chatMessageadapter != null) {
                        chatMessageadapter.clear();
                    }
                }
                break;
            case "contact_remark":
                //接收聊天好友备注信息
                String chat_name = ContactUtils.getChattype(uid, "remark");
                if (!TextUtils.isEmpty(chat_name)) {
                    txtTitle.setText(chat_name);
                }
                break;
            // Socket frames arrive as JSON in data. A nonzero code only shows a toast; the method
            // checks below still run.
            case "soketservice":
                refreshlayout.setRefreshing(false);
                //soketservice接收服务器信息
                ConversionsBean conversionsBean1 = new Gson().fromJson(eventJsonBean.getData(), ConversionsBean.class);
                if (conversionsBean1.getCode() != 0) {
                    ToastUtil.show(ApiCodeUtils.getCode(mContext, conversionsBean1.getCode()));
                }

                // On reconnect the cursor is reset and the first page reloaded, which replaces the
                // whole list in historyCall; handling ends here.
                if (conversionsBean1.getChat() != null && conversionsBean1.get_method().equals("connect")) {
                    from = 0;
                    history(true);
                    return;
                }
                if (conversionsBean1.getChat() != null && conversionsBean1.get_method().equals("chat.send")) {
                    // A one-to-one message is shown only if its rid matches this chat's uid, so
                    // traffic for other chats is ignored.
                    if (uid == conversionsBean1.getChat().getRid()) {
                        chatMessageList.add(conversionsBean1.getChat());
                        initChatMsgListView(true);
                    }
                }
                // Room messages are appended with no rid check.
                if (conversionsBean1.get_method().equals("room.send")) {
                    chatMessageList.add(conversionsBean1.getChat());
                    initChatMsgListView(true);
                }
                // A joining user is added at the front of the member list. If the same uid is
                // already present, the method returns without changes.
                if (conversionsBean1.get_method().equals("room.user_enter")) {
                    for (int i = 0; i < mConversionsBean.getUsers().size(); i++) {
                        if (mConversionsBean.getUsers().get(i).getUid() == conversionsBean1.getUser().getUid()) {
                            return;
                        }
                    }
                    mConversionsBean.getUsers().add(0, conversionsBean1.getUser());
                    initChatroomuser();
                }
                // Removes the first member whose uid matches the leaving uid, then redraws the
                // strip even when no member matched.
                if (conversionsBean1.get_method().equals("room.user_leave")) {
                    for (int i = 0; i < mConversionsBean.getUsers().size(); i++) {
                        if (mConversionsBean.getUsers().get(i).getUid() == conversionsBean1.getUid()) {
                            mConversionsBean.getUsers().remove(i);
                            break;
                        }
                    }
                    initChatroomuser();
                }
                break;

        }

    }

}
