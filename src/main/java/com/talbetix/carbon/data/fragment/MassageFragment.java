/*
 * Shows the signed-in user's conversation list, a badge counting pending contact and company
 * requests, and a shortcut to a saved room. initData sets up the adapter and asks presenters for
 * the conversations and the request count. Callback inner classes then fill the adapter and the
 * badge. Swipe refresh, resume and unhiding re-run parts of that setup. Live changes arrive as
 * EventBus events handled on the main thread in MessageText, which adjusts the counts and inserts
 * or updates conversations. It also opens the chat screen when a room.enter reply comes back for
 * the room that click_open asked to enter by broadcast.
 */
package com.talbetix.carbon.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.LoginActivity;
import com.talbetix.carbon.data.activity.RoomDetailActivity;
import com.talbetix.carbon.data.bean.ChatContentBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.contact.ContactActivity;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.dialog.LoginHintDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ChatDeletePresenter;
import com.talbetix.carbon.data.presenter.ChatconversationPresenter;
import com.talbetix.carbon.data.presenter.ContactapplycountPresenter;
import com.talbetix.carbon.data.presenter.UserbasePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.adapter.ConversationAdapter;
import com.talbetix.carbon.socket.modle.ChatMsgListBean;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：消息
 */
public class MassageFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener, ConversationAdapter.OnLongClickListener {

    @BindView(R.id.conversation_list)
    RecyclerView conversationList;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
        TextView txtNodata;
    @BindView(R.id.hint_title)
        TextView hintTitle;
    @BindView(R.id.lin_login_hint)
        LinearLayout linLoginHint;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.con_room)
    ConstraintLayout conRoom;
    /**
     * Badge showing the sum of mCount and enterpricecount, with any sum above 99 written as "99".
     */
    @BindView(R.id.txt_unread)
    TextView txtUnread;
    private ConversationAdapter mConversationAdapter;
    /**
     * Pending contact request count, set from the server by countcall and lowered by friends_agree
     * events; also passed as a string to ContactActivity.
     */
    private int mCount = 0;
    /**
     * Company invite count; the shown code changes it only through events, starting from 0,
     * raising it on invites and lowering it on approvals.
     */
    private int enterpricecount = 0;
    /**
     * Room read from preferences by setroom; while null, the con_room row is hidden and its click
     * does nothing.
     */
    private RoomBean.RoomsBean mRoom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setOnRefreshListener(this);
        mConversationAdapter = new ConversationAdapter(mContext);
        conversationList.setLayoutManager(new LinearLayoutManager(mContext));
        conversationList.setAdapter(mConversationAdapter);
        mConversationAdapter.setOnLongClickListener(this);

        // Conversations load only when logged in, while the request count is asked for in every
        // case.
        initconversation();
        initcount();
    }


    private void initcount() {
        // The reply lands in countcall, which overwrites mCount and the badge.
        new ContactapplycountPresenter(new countcall()).reqeust(UserTask.Body(UserTask.Getmap()));

    }

    private void initconversation() {
        if (UserTask.getInstance().isLogin()) {
            // When logged out no request is made, so onRefresh stops the spinner itself in that
            // case.
            new ChatconversationPresenter(new conversation()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide don't get onResume, so the login hint and room row
        // are refreshed here when the fragment becomes visible again.
        if (!hidden) {
            linLoginHint.setVisibility(UserTask.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            hintTitle.setText("你需要登录才可以查看消息哦");
            mConversationAdapter.notifyDataSetChanged();
            setroom();
        }
    }

    @Override
    public void onRefresh() {
        if (UserTask.getInstance().isLogin()) {
            // The adapter is emptied first; the conversation callback then fills it again with
            // addAll.
            mConversationAdapter.clear();
            initconversation();
        } else {
            refreshlayout.setRefreshing(false);
            new LoginHintDialog(mContext).show();
        }
    }

    @OnClick({R.id.click_login, R.id.click_contact, R.id.click_open, R.id.con_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.click_login:
                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the current task's activities, so the
                // login screen starts on a fresh back stack.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                break;
            case R.id.click_contact:
                // Both counts travel as strings, for example mCount 3 and enterpricecount 1 become
                // "3" and "1".
                ActivityUtils.skipActivity(mContext, ContactActivity.class, 0, mCount + "", enterpricecount + "");
                break;
            case R.id.click_open:
                // Entering a room is asked of the socket layer by a "socket_send_msg" broadcast
                // carrying the JSON request; the answer comes back as a soketservice event with
                // _method room.enter, handled in MessageText.
                Map<String, Object> map = UserTask.Getmap("room.enter");
                map.put("rid", mRoom.getId());
                Intent intent = new Intent("socket_send_msg");
                intent.putExtra("type", "room.enter");
                intent.putExtra("massage", new Gson().toJson(map));
                mContext.sendBroadcast(intent);
                break;
            case R.id.con_room:
                if (mRoom != null) {
                    // The room reaches RoomDetailActivity as JSON, tagged "list".
                    ActivityUtils.skipActivity(mContext, RoomDetailActivity.class, 0, "list", new Gson().toJson(mRoom));
                }
                break;
        }
    }

    @Override
    public void onLongclick(View view, ConversionsBean mChatBean) {
        // A popup offers options for the row; only the delete-chat key sends a request, using the
        // chat's rid as uid.
        PublicDialog.showmassagepop(mContext, view, new OnButtonClick() {
            @Override
            public void onButton(String key) {
                switch (key) {
                    case "删除该聊天":
                        Map<String, Object> map = UserTask.Getmap();
                        map.put("uid", mChatBean.getChat().getRid());
                        new ChatDeletePresenter(new deletecall(mChatBean)).reqeust(UserTask.Body(map));
                        break;
                }
            }
        });
    }

    /**
     * Holds the row being deleted so that success removes exactly that row from the adapter.
     */
    private class deletecall implements DataCall<Result> {
        private ConversionsBean mChatBean;

        public deletecall(ConversionsBean mChatBean) {
            this.mChatBean = mChatBean;
        }

        @Override
        public void success(Result data) {
            // Code 0 means the server deleted the chat; any other code becomes a message through
            // ApiCodeUtils and the row stays.
            if (data.getCode() == 0) {
                mConversationAdapter.clear(mChatBean);
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败，请稍后再试！");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        linLoginHint.setVisibility(UserTask.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        hintTitle.setText("你需要登录才可以查看消息哦");
        setroom();
    }

    /**
     * Does nothing when logged out, so mRoom and the row keep whatever state they last had.
     */
    private void setroom() {
        if (PreferenceUtil.isLogin()) {
            mRoom = PreferenceUtil.getroom();
            conRoom.setVisibility(mRoom == null ? View.GONE : View.VISIBLE);
            if (mRoom != null) {
                name.setText(mRoom.getTitle());
            }
        }
    }

    /**
     * Runs on the main thread so it can touch views directly; an event with no type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean mEventBean) {
        if (mEventBean.getType() == null) {
            return;
        }
        switch (mEventBean.getType()) {
            case "notification_contact_apply"://有人申请添加好友
                initcount();
                break;
            case "friends_agree"://有人添加好友成功
                // The guard keeps mCount from going below zero.
                if (mCount <= 0) {
                    return;
                }
                mCount--;
                // The sum is capped only in the text: mCount 80 plus enterpricecount 30 gives 110,
                // shown as "99"; a sum of 0 hides the badge.
                txtUnread.setVisibility((mCount + enterpricecount) <= 0 ? View.GONE : View.VISIBLE);
                txtUnread.setText(((mCount + enterpricecount) <= 99) ? (mCount + enterpricecount) + "" : "99");
                break;
            case "enterprice_apply"://公司通过审核
                // The same floor at zero applies to the company count.
                if (enterpricecount == 0) {
                    return;
                }
                enterpricecount--;
                txtUnread.setVisibility(((enterpricecount + mCount) <= 0) ? View.GONE : View.VISIBLE);
                txtUnread.setText((enterpricecount + mCount) <= 99 ? (enterpricecount + mCount) + "" : "99");
                break;
            case "notification_enterprice_invite"://有人邀请加入企业
                // There is no upper bound on the count itself; only the text shown is capped.
                enterpricecount++;
                txtUnread.setVisibility(((enterpricecount + mCount) <= 0) ? View.GONE : View.VISIBLE);
                txtUnread.setText((enterpricecount + mCount) <= 99 ? (enterpricecount + mCount) + "" : "99");
                break;
            case "soketservice"://socket消息，公用，做为else用，具体搜索 _method
                // Every socket method shares one JSON shape, and _method picks the branch; the
                // checks below are separate ifs, so each is tested in turn.
                ConversionsBean mChatBean = new Gson().fromJson(mEventBean.getData(), ConversionsBean.class);
                if (mChatBean.get_method() == null) {
                    return;
                }
                if (mChatBean.get_method().equals("connect")) {//断线重连之后重新获取消息
                    // The list is cleared before the reload, the same as in onRefresh.
                    mConversationAdapter.clear();
                    initconversation();
                }
                if (mChatBean.get_method().equals("chat.send")) {
                    if (mChatBean.getChat().getType() == 5) {//有人加我为好友
                        // Type 5 content is itself a JSON string, parsed a second time into
                        // ChatContentBean.
                        ChatContentBean mChat = new Gson().fromJson(mChatBean.getChat().getContent(), ChatContentBean.class);
                        if ("contact_apply".equals(mChat.getType())) {
                            //添加好友到数据库
                            ContactUtils.addContact(new ContactBean.ContactsBean(mChatBean.getChat().getRid(), mChat.getNick(), (mChat.getAvatar())));
                        }
                    }
                    // If a row already exists for the sender's rid it is updated in place and the
                    // method returns, so only unknown senders lead to a profile lookup.
                    List<ConversionsBean> list = mConversationAdapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getChat().getRid() == mChatBean.getChat().getRid()) {
                            mConversationAdapter.update(mChatBean);
                            return;
                        }
                    }
                    // A new conversation needs the sender's profile first; the userbase callback
                    // puts the row at the top once the lookup returns.
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", mChatBean.getChat().getRid());
                    new UserbasePresenter(new userbase(mChatBean)).reqeust(UserTask.Body(map));
                }
                // Handled only while a room is known and the app is in the foreground; a non-zero
                // code shows the error and stops before the chat opens.
                if (mChatBean.get_method().equals("room.enter") && mRoom != null && ActivityUtils.isForeground(mContext)) {
                    if (mChatBean.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mContext, mChatBean.getCode()));
                        return;
                    }
                    dismissLoading();
                    // The room is saved as JSON under the user's uid plus "room" before the chat
                    // screen opens.
                    PreferenceUtil.putString("chat",PreferenceUtil.getuid()+"room", new Gson().toJson(mRoom));
                    ChatActivity.actionStart(mContext,mChatBean,mRoom.getTitle(),mRoom);
                }
                if (mChatBean.get_method().equals("contact.delete")) {//好友删除了我
                    ContactUtils.deleteCcontact(mChatBean.getUid());
                }
                break;
        }
    }

    /**
     * Fills a new conversation with the sender's profile and puts it at the top of the list. A
     * non-zero code returns without adding the row. A failed request still adds the bare row.
     */
    private class userbase implements DataCall<UserbaseBean> {
        private ConversionsBean mChatBean;

        public userbase(ConversionsBean mChatBean) {
            this.mChatBean = mChatBean;
        }

        @Override
        public void success(UserbaseBean data) {
            if (data.getCode() != 0) {
                return;
            }
            mChatBean.setNick(data.getUser().getNick());
            mChatBean.setHead(data.getUser().getHead());
            mChatBean.setReviewed(data.getUser().isReviewed());
            mChatBean.setGender(data.getUser().getGender());
            mChatBean.setVip(data.getUser().getVip());
            mChatBean.setVip_end_time(data.getUser().getVip_end_time());
            // Unread goes up by one for the message that caused the lookup, for example 0 becomes
            // 1.
            mChatBean.setUnread(mChatBean.getUnread() + 1);
            mConversationAdapter.addFirst(mChatBean);
            txtNodata.setVisibility(View.GONE);
            conversationList.setVisibility(View.VISIBLE);
        }

        @Override
        public void fail(ApiException e) {
            mChatBean.setUnread(mChatBean.getUnread() + 1);
            mConversationAdapter.addFirst(mChatBean);
            txtNodata.setVisibility(View.GONE);
            conversationList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it the bus would keep the fragment and
        // deliver events to its destroyed views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_massage;
    }

    /**
     * Handles the conversation list load; both paths stop the refresh spinner.
     */
    class conversation implements DataCall<ChatMsgListBean> {

        @Override
        public void success(ChatMsgListBean data) {
            refreshlayout.setRefreshing(false);
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // A null list and an empty list both count as empty: the no-data text shows and the
            // list hides.
            txtNodata.setVisibility((data.getConversations() == null || data.getConversations().size() == 0) ? View.VISIBLE : View.GONE);
            conversationList.setVisibility((data.getConversations() == null || data.getConversations().size() == 0) ? View.GONE : View.VISIBLE);
            if (data.getConversations() == null || data.getConversations().size() == 0) {
                mConversationAdapter.notifyDataSetChanged();
                return;
            }
            mConversationAdapter.addAll(Utils.getChatList(data.getConversations()));
            // The whole response is cached as JSON under the user's uid plus "conversation"; fail
            // reads a cached list back through PreferenceUtil.getConversation().
            PreferenceUtil.putString("chat",PreferenceUtil.getuid()+"conversation", new Gson().toJson(data));
        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
            ToastUtil.show("请求失败，请稍后再试！");
            ChatMsgListBean bean = PreferenceUtil.getConversation();
            // Without a cached list nothing changes; otherwise the adapter's rows are replaced
            // with the cached conversations.
            if(bean == null || bean.getConversations().size() == 0){
                return;
            }
            mConversationAdapter.clear();
            mConversationAdapter.addAll(Utils.getChatList(bean.getConversations()));
        }
    }

    /**
     * Sets mCount from the server; a failure leaves both the count and the badge unchanged.
     */
    class countcall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                return;
            }
            mCount = data.getCount();
            txtUnread.setVisibility(data.getCount() > 0 ? View.VISIBLE : View.GONE);
            // Only the server count is shown here, not summed with enterpricecount as in
            // MessageText; for example 120 shows "99" and 0 hides the badge.
            txtUnread.setText(data.getCount() > 99 ? "99" : data.getCount() + "");
        }

        @Override
        public void fail(ApiException e) {

        }
    }
}
