/*
 * Shows recommended rooms and recently active users together in a tag cloud, and lets the user
 * enter a room, open a user's page, filter users by gender or start a support chat. Loading is a
 * chain: initlist asks for rooms, roomcall then asks for recent users, and usercall marks those
 * users, appends them to the room list and calls setgender, which filters and hands the list to
 * setdata. Tapping a room only broadcasts a "room.enter" socket request; the reply comes back as
 * an EventBus event in MessageText, which opens the chat using the room saved in mRoomsBean at tap
 * time. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.RoomRecommendAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.RoomgetPresenter;
import com.talbetix.carbon.data.presenter.UsergetservicePresenter;
import com.talbetix.carbon.data.presenter.UserrecentlyloginPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRecommendActivity extends BaseInitActivity {

    @BindView(R.id.room_view)
    TagCloudView roomView;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.tv_select)
    ImageView tvSelect;
    @BindView(R.id.click_retry)
    TextView clickRetry;
    /**
     * Recently active users from the second request; null until that request succeeds, which is
     * why the gender picker and setgender depend on it.
     */
    private List<RoomBean.RoomsBean> mUsers;
    /**
     * Last tapped tag, kept so the asynchronous room.enter reply in MessageText knows which room
     * to open.
     */
    private RoomBean.RoomsBean mRoomsBean;
    /**
     * Active gender filter: 0 shows everyone, 1 or 2 keeps only user entries whose gender equals
     * that value; room entries are never filtered.
     */
    private int gender = 0;
    /**
     * Room list from the first request; setgender copies it on every call, so removing entries for
     * display never shrinks this list.
     */
    private List<RoomBean.RoomsBean> mRooms  = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_recommend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setFitSystemForTheme(true, R.color.room);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initlist();
        String sex = PreferenceUtil.getString("Carbon", "room_gender_select");
        // A missing or empty saved choice leaves gender at 0, so all entries are shown.
        if (!TextUtils.isEmpty(sex)) {
            // The first label maps to 1, the second to 2 and any other stored text to 0;
            // onViewClicked uses the same mapping, so saved and picked values agree.
            gender = sex.equals("男") ? 1 : sex.equals("女") ? 2 : 0;
        }
    }

    /**
     * 推荐群
     */
    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("type", 0);
        map.put("from", 0);
        RoomgetPresenter roomgetPresenter = new RoomgetPresenter(new roomcall());
        roomgetPresenter.reqeust(UserTask.Body(map));
    }


    /**
     * Handles the room list reply: a non-zero code shows the retry button and hides the cloud;
     * code 0 keeps the rooms and starts the recent-user request, since the cloud is only filled
     * after both replies arrive.
     */
    class roomcall implements DataCall<RoomBean> {
        @Override
        public void success(RoomBean data) {
            if (data.getCode() != 0) {
                clickRetry.setVisibility(View.VISIBLE);
                roomView.setVisibility(View.GONE);
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));

            } else {
                mRooms = data.getRooms();
                // The room list is passed into usercall so the users can be appended to it.
                UserrecentlyloginPresenter userrecentlyloginPresenter = new UserrecentlyloginPresenter(new usercall(data.getRooms()));
                userrecentlyloginPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取星球失败");
            clickRetry.setVisibility(View.VISIBLE);
            roomView.setVisibility(View.GONE);
        }
    }

    /**
     * 最近使用人
     */
    class usercall implements DataCall<RoomBean> {
        /**
         * Room list handed over by roomcall; users are appended after the rooms.
         */
        private List<RoomBean.RoomsBean> rooms;

        public usercall(List<RoomBean.RoomsBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public void success(RoomBean data) {
            if (data.getCode() != 0) {
                clickRetry.setVisibility(View.VISIBLE);
                roomView.setVisibility(View.GONE);
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                clickRetry.setVisibility(View.GONE);
                roomView.setVisibility(View.VISIBLE);
                txtNum.setText("已有" + data.getCount() + "人致力于碳中和");
                mUsers = data.getUsers();
                // Setting chattype to 1 marks each entry as a user: setgender filters only these
                // entries, and a tap on one opens a profile page instead of entering a room.
                for (int i = 0; i < data.getUsers().size(); i++) {
                    data.getUsers().get(i).setChattype(1);
                }
                rooms.addAll(data.getUsers());
                setgender();
            }
        }
        @Override
        public void fail(ApiException e) {
            clickRetry.setVisibility(View.VISIBLE);
            roomView.setVisibility(View.GONE);
            ToastUtil.show("获取星球失败");

        }
    }

    /**
     * Builds a new adapter for the given list on every call; the click listener captures the same
     * list, so position indexes the filtered entries actually shown.
     */
    private void setdata(List<RoomBean.RoomsBean> rooms) {
        RoomRecommendAdapter roomAdapter = new RoomRecommendAdapter(mContext, rooms);
        roomView.setAdapter(roomAdapter);
        roomView.invalidate();
        roomView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                mRoomsBean = rooms.get(position);
                // Chattype 0 is a room: the enter request goes out as a "socket_send_msg"
                // broadcast carrying the JSON map, and the result arrives later in MessageText.
                if (rooms.get(position).getChattype() == 0) {
                    Map<String, Object> map = UserTask.Getmap("room.enter");
                    map.put("rid", rooms.get(position).getId());
                    Intent intent = new Intent("socket_send_msg");
                    intent.putExtra("type", "room.enter");
                    intent.putExtra("massage", new Gson().toJson(map));
                    sendBroadcast(intent);
                } else {
                    ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, rooms.get(position).getUid(), "other");
                }
            }
        });
    }


    @OnClick({R.id.click_leyuan, R.id.click_chanpin, R.id.tv_search, R.id.tv_left, R.id.tv_more, R.id.click_kf, R.id.tv_select, R.id.click_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_leyuan:
                ActivityUtils.skipActivity(mContext, LeyuanActivity.class);
                break;
            case R.id.click_chanpin:
                ActivityUtils.skipActivity(mContext, MaterialActivity.class);
                break;
            case R.id.tv_search:
                ActivityUtils.skipActivity(mContext, OrgListActivity.class, 0, "searchorg");
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.click_kf:
                // Fetches the support account; userbase opens the chat once it arrives.
                UsergetservicePresenter usergetservicePresenter = new UsergetservicePresenter(new userbase());
                usergetservicePresenter.reqeust(UserTask.Body(UserTask.Getmap()));
                break;
            case R.id.click_retry:
                // Retry restarts the whole chain from the room request, so users are loaded again
                // too.
                initlist();
                break;
            case R.id.tv_select:
                // The picker is offered only once users are loaded, because setgender walks
                // mUsers.
                if (mUsers != null) {
                    PublicDialog.setgenderpop(mContext, tvSelect, new OnButtonClick() {
                        @Override
                        public void onButton(String s) {
                            // Saved under the same key initData reads, so the choice is restored
                            // on the next visit.
                            PreferenceUtil.putString("Carbon", "room_gender_select", s);
                            gender = s.equals("男") ? 1 : s.equals("女") ? 2 : 0;
                            setgender();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Rebuilds the shown list from a fresh copy of mRooms and, for gender 1 or 2, drops user
     * entries (chattype 1) whose uid matches a user in mUsers with another gender. Example:
     * entries [room R1, user U5 with gender 2] and gender 1 show only R1; with gender 0 both stay.
     */
    private void setgender() {
        List<RoomBean.RoomsBean> rooms = new ArrayList<>(mRooms);
        if (gender == 1) {
            for (int i = 0; i < rooms.size(); i++) {
                for (int s = 0; s < mUsers.size(); s++) {
                    if (rooms.get(i).getChattype() == 1 && rooms.get(i).getUid() == mUsers.get(s).getUid()) {
                        if (mUsers.get(s).getGender() != 1) {
                            rooms.remove(i);
                            if (i > 0) {
                                i--;
                            }

                        }
                    }
                }
            }
        }
        if (gender == 2) {
            for (int i = 0; i < rooms.size(); i++) {
                for (int s = 0; s < mUsers.size(); s++) {
                    if (rooms.get(i).getChattype() == 1 && rooms.get(i).getUid() == mUsers.get(s).getUid()) {
                        if (mUsers.get(s).getGender() != 2) {
                            rooms.remove(i);
                            if (i > 0) {
                                i--;
                            }
                        }
                    }
                }
            }
        }
        setdata(rooms);
    }

    /**
     * 联系客服ID
     */
    private class userbase implements DataCall<UserbaseBean> {
        @Override
        public void success(UserbaseBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                ConversionsBean conversationsBean = new ConversionsBean();
                conversationsBean.setRid(data.getUser().getUid());
                conversationsBean.setHead(data.getUser().getHead());
                // An empty nick falls back to the uid as text, both for the stored nick and for
                // the chat title.
                conversationsBean.setNick(TextUtils.isEmpty(data.getUser().getNick()) ? data.getUser().getUid() + "" : data.getUser().getNick());
                ChatActivity.actionStart(mContext, conversationsBean, TextUtils.isEmpty(data.getUser().getNick()) ? data.getUser().getUid() + "" : data.getUser().getNick());
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试");
        }
    }

    /**
     * Runs on the main thread because it touches the UI and starts activities. Only "soketservice"
     * events whose data has method "room.enter" are acted on, and only when a tag was tapped here
     * and this screen is in the foreground, so replies that arrive while another screen is showing
     * open nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean jsonBean) {
        if (jsonBean.getType() == null) {
            return;
        }
        switch (jsonBean.getType()) {
            case "soketservice":
                ConversionsBean data = new Gson().fromJson(jsonBean.getData(), ConversionsBean.class);
                if (data.get_method() == null) {
                    return;
                }
                if (data.get_method().equals("room.enter")) {
                    if (mRoomsBean != null) {
                        if (ActivityUtils.isForeground(mContext)) {
                            if (data.getCode() != 0) {
                                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                                return;
                            }
                            // Stores the tapped room as JSON under the current uid plus "room"
                            // before the chat opens.
                            PreferenceUtil.putString("chat", PreferenceUtil.getuid() + "room", new Gson().toJson(mRoomsBean));
                            ChatActivity.actionStart(mContext, data, mRoomsBean.getTitle(), mRoomsBean);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
