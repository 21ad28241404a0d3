/*
 * Shows a room's title and brief, which it reads from a JSON extra, and can ask to enter that
 * room. Pressing open sends a "room.enter" request as a broadcast. The reply comes back later as
 * an EventBus event of type "soketservice", which MessageText parses. On success the room is saved
 * to preferences and ChatActivity starts; otherwise a toast shows the message for the error code.
 * The activity subscribes in initView and unsubscribes in onDestroy, so replies are handled only
 * while it is alive.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomDetailActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.click_open)
    TextView clickOpen;

    /**
     * Parsed from the "content" extra in initData; the open click and the reply handler both read
     * its id and title.
     */
    private RoomBean.RoomsBean mRoomsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, which is why isRegistered is
            // checked first.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        String title = getIntent().getStringExtra("title");
        // A "chat" title extra hides the open button and any other value shows it; the extra must
        // be present, because equals is called on it.
        if (title.equals("chat")) {
            clickOpen.setVisibility(View.GONE);
        } else {
            clickOpen.setVisibility(View.VISIBLE);
        }


        String content = getIntent().getStringExtra("content");
        // The "content" extra must hold the JSON of a RoomBean.RoomsBean; the name and brief
        // fields are filled from it.
        mRoomsBean = new Gson().fromJson(content, RoomBean.RoomsBean.class);

        txtTitle.setText("详情");
        txtName.setText(mRoomsBean.getTitle());
        txtContent.setText(mRoomsBean.getBrief());

    }

    @OnClick({R.id.click_cancel, R.id.click_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_open:
                // UserTask.Getmap supplies the base request map for the method name, and the room
                // id is added as "rid".
                Map<String, Object> map = UserTask.Getmap("room.enter");
                map.put("rid", mRoomsBean.getId());
                // The request leaves only as a broadcast with the method in "type" and the JSON
                // map in "massage"; its result is handled in MessageText, not here.
                Intent intent = new Intent("socket_send_msg");
                intent.putExtra("type", "room.enter");
                intent.putExtra("massage", new Gson().toJson(map));
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Events with no type are ignored, and only "soketservice" events are acted on.
        if (bean.getType() == null) return;
        switch (bean.getType()) {
            case "soketservice":


                ConversionsBean conversionsBean = new Gson().fromJson(bean.getData(), ConversionsBean.class);
                // Replies to other socket methods are skipped; only "room.enter" answers go
                // further.
                if (conversionsBean.get_method() == null) return;
                if (conversionsBean.get_method().equals("room.enter")) {

                    // The reply is used only when a room was loaded and the foreground check on
                    // mContext passes.
                    if (mRoomsBean != null && ActivityUtils.isForeground(mContext)) {
                        // Code 0 means success; any other code becomes user text through
                        // ApiCodeUtils and is shown as a toast.
                        if (conversionsBean.getCode() != 0) {
                            String code = ApiCodeUtils.getCode(mContext, conversionsBean.getCode());
                            ToastUtil.show(code);
                        } else {
                            dismissLoading();
                            // Saves the room as JSON under a key made of the user id plus "room",
                            // then opens the chat with the reply and the room.
                            PreferenceUtil.putString("chat", PreferenceUtil.getuid() + "room", new Gson().toJson(mRoomsBean));
                            ChatActivity.actionStart(mContext, conversionsBean, mRoomsBean.getTitle(), mRoomsBean);
                        }

                    }
                }
                break;
        }
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
