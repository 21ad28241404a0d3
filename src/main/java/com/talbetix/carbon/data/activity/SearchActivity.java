/*
 * Search screen whose behaviour is chosen by the "title" extra, kept in mType. It stores a history
 * of queries per mType in preferences and shows them as tappable chips. On the keyboard search
 * action it saves the query and opens the matching result activity for news, org/searchorg, qaa or
 * contact. searchcall fills the user and room lists from a SearchPresenter reply. Tapping a room
 * broadcasts a room.enter request and shows a loading dialog until MessageText gets the reply over
 * EventBus and opens ChatActivity.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseInitActivity implements OnItemClick {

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
    @BindView(R.id.txt_nosearch)
    TextView txtNosearch;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Set once in initData from the "title" extra; it picks both the history key and the result
     * activity to open.
     */
    private String mType;
    private RoomAdapter mRoomAdapter;
    private UserAdapter mUserAdapter;
    /**
     * The trimmed query from the last keyboard search action.
     */
    private String mSearch;
    /**
     * The room tapped last. MessageText ignores room.enter replies while this is null.
     */
    private RoomBean.RoomsBean mRoomsBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The guard avoids a second registration of the same subscriber; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }
    @Override
    protected void initData() {
        super.initData();
        // Must be read before initHistory below, which builds its preference key from mType.
        mType = getIntent().getStringExtra("title");
        edContent.requestFocus();

        // This activity is passed as the OnItemClick, so tapping a room row reaches onItem.
        mRoomAdapter = new RoomAdapter(mContext, "search",this);
        roomRecy.setLayoutManager(new LinearLayoutManager(mContext));
        roomRecy.setAdapter(mRoomAdapter);

        mUserAdapter = new UserAdapter(mContext, "search");
        userRecy.setLayoutManager(new LinearLayoutManager(mContext));
        userRecy.setAdapter(mUserAdapter);

        initHistory();
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel button is visible only while the field holds at least one character,
                // whitespace included.
                clickCancel.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false and leave the
                // default handling to the framework.
                if (actionId == 3) {
                    mSearch = edContent.getText().toString().trim();
                    hideKeyboard();
                    // When the user is not logged in, the query is neither saved nor used to open
                    // a result screen.
                    if (!PreferenceUtil.isLogin()) {
                        Utils.showHide(mContext);
                        return false;
                    }
                    // The key is mType + "seach", e.g. "news" gives "newsseach". initHistory
                    // reads the same key and click_clear clears it.
                    PreferenceUtil.saveSearch(mType + "seach", mSearch);

                    // The values differ, so at most one of these independent ifs matches. Any
                    // other mType opens nothing, but the query has already been saved.
                    if (mType.equals("news"))
                        ActivityUtils.skipActivity(mContext, SearchNewsActivity.class, 0, mSearch);
                    if (mType.equals("org")||mType.equals("searchorg"))
                        ActivityUtils.skipActivity(mContext, SearchOrgActivity.class, 0,mType, mSearch);
                    if (mType.equals("qaa"))
                        ActivityUtils.skipActivity(mContext, SearchQaaActivity.class, 0, mSearch);
                    if (mType.equals("contact"))
                        ActivityUtils.skipActivity(mContext, SearchContactActivity.class, 0, mSearch);

                    // Rebuilds the chips so the just-saved query is in the row when the user comes
                    // back.
                    initHistory();

                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Rebuilds the chip row from the stored list. With an empty list the row and the clear button
     * are hidden and no chips are added.
     */
    private void initHistory() {
        List<String> list = PreferenceUtil.getSearch(mType + "seach");
        flowList.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        clickClear.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        // A single params object is shared by all chips. The margins and padding below are raw
        // pixels, e.g. 20 px to the right of each chip.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 10, 20, 10);
        // Removes the old chips first, so calling this again after a search or a clear does not
        // duplicate them.
        if (flowList != null)
            flowList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setPadding(10, 8, 10, 8);
            tv.setText(list.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils.setTextsize(mContext, R.dimen.txt14dp));
            tv.setTextColor(mContext.getResources().getColor(R.color.txt050));
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.white_bg_2);
            tv.setLayoutParams(param);
            flowList.addView(tv, param);
            // Each chip repeats the keyboard routing with its own text, but it does not save that
            // text to the history again.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PreferenceUtil.isLogin()) {
                        Utils.showHide(mContext);
                        return;
                    }
                    switch (mType) {
                        case "news":
                            ActivityUtils.skipActivity(mContext, SearchNewsActivity.class, 0,tv.getText().toString().trim());

                            break;
                        case "org":
                        case "searchorg":
                            ActivityUtils.skipActivity(mContext, SearchOrgActivity.class, 0,mType,tv.getText().toString().trim());
                            break;
                        case "qaa":
                            ActivityUtils.skipActivity(mContext, SearchQaaActivity.class, 0,tv.getText().toString().trim());
                            break;
                        case "contact":
                            ActivityUtils.skipActivity(mContext, SearchContactActivity.class, 0,tv.getText().toString().trim());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends the trimmed field text as "q" on top of UserTask's base map; searchcall handles the
     * reply.
     */
    private void initsearch() {
        mRoomAdapter.clear();
        Map<String,Object> map=UserTask.Getmap();
        map.put("q",edContent.getText().toString().trim());
        new SearchPresenter(new searchcall()).reqeust(UserTask.Body(map));
    }

   class searchcall implements DataCall<RoomBean> {
        @Override
        public void success(RoomBean data) {
            // A non-zero code only shows the mapped message and leaves the lists and the history
            // view as they were.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            scrollView.setVisibility(View.VISIBLE);
            rlHistory.setVisibility(View.GONE);
            // Each section is shown only when its list is non-null and non-empty.
            linUser.setVisibility(data.getUsers() == null || data.getUsers().size() == 0 ? View.GONE : View.VISIBLE);
            linRoom.setVisibility(data.getRooms() == null || data.getRooms().size() == 0 ? View.GONE : View.VISIBLE);
            // The no-results text appears only when both lists are null or empty. For example, 0
            // users and 2 rooms shows the room section alone.
            txtNosearch.setVisibility((data.getUsers() == null || data.getUsers().size() == 0)
                    && (data.getRooms() == null || data.getRooms().size() == 0) ? View.VISIBLE : View.GONE);
            if (data.getRooms() != null && data.getRooms().size() != 0) {
                // The trimmed query is handed to the adapter before its rows are added.
                mRoomAdapter.setkeyword(edContent.getText().toString().trim());
                mRoomAdapter.addAll(data.getRooms());
            }
            if (data.getUsers() != null && data.getUsers().size() != 0) {
                mUserAdapter.setkeyword(edContent.getText().toString().trim());
                mUserAdapter.addAll(data.getUsers());
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("搜索失败");
        }
    }

    @Override
    public void onItem(Object bean) {
        // Kept in a field because the answer to the room.enter request arrives later, in
        // MessageText.
        mRoomsBean=(RoomBean.RoomsBean)bean;
        Map<String,Object> mapin=UserTask.Getmap("room.enter");
        mapin.put("rid",mRoomsBean.getId());
        // The request goes out as a broadcast with the action socket_send_msg. The map, which
        // includes the room id as "rid", is sent as JSON in the "massage" extra.
        Intent intent = new Intent("socket_send_msg").putExtra("type","room.enter")
                .putExtra("massage", new Gson().toJson(mapin));
        sendBroadcast(intent);
        // The loading dialog stays open until MessageText dismisses it on the room.enter reply.
        showLoading("请求中...");
    }

    @OnClick({R.id.click_left,R.id.click_cancel, R.id.click_clear, R.id.click_user, R.id.click_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_left:
                finish();
                break;
            case R.id.click_cancel:
                // With an empty field the button acts as back. Otherwise it clears the query and
                // both lists, returns to the history view and closes the keyboard.
                if (TextUtils.isEmpty(edContent.getText().toString().trim()))
                    onBackPressed();
                else {
                    edContent.setText("");
                    mUserAdapter.clear();
                    mRoomAdapter.clear();
                    scrollView.setVisibility(View.GONE);
                    rlHistory.setVisibility(View.VISIBLE);
                    closeKeybord(mContext);

                }
                break;
            case R.id.click_clear:
                // Clears the same mType + "seach" key that saveSearch writes, then rebuilds so the
                // chip row and clear button hide.
                PreferenceUtil.clearsp(mType + "seach",mContext);
                initHistory();
                break;
            case R.id.click_user:
                // Opens the full user list for the current trimmed text, which may be empty.
                ActivityUtils.skipActivity(mContext, SearchUserActivity.class, 0, edContent.getText().toString().trim());
                break;
            case R.id.click_room:
                // Opens the full room list for the current trimmed text, in the same way.
                ActivityUtils.skipActivity(mContext, SearchRoomActivity.class, 0, edContent.getText().toString().trim());
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so views and dialogs can be changed here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean json) {
        // Events without a type are ignored before the switch, which would fail on a null string.
        if (json.getType() == null) {
            return;
        }
        switch (json.getType()) {
            case "soketservice":
                ConversionsBean bean=new Gson().fromJson(json.getData(), ConversionsBean.class);
                if (bean.get_method() == null) {
                    return;
                }
                // Acts only on room.enter replies, only after a room was tapped on this screen,
                // and only while this screen is in the foreground.
                if (bean.get_method().equals("room.enter")&&mRoomsBean!=null&&ActivityUtils.isForeground(mContext)){
                    if (bean.getCode() != 0) {
                        dismissLoading();
                        ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
                        return;
                    }
                    // The loading dialog is dismissed in both branches, so it closes whichever
                    // code the reply carries.
                    dismissLoading();
                    // Stores the tapped room as JSON in the "chat" preferences under the user id
                    // followed by "room", then opens the chat with the reply and the room.
                    PreferenceUtil.putString("chat",PreferenceUtil.getuid()+"room",new Gson().toJson(mRoomsBean));
                    ChatActivity.actionStart(mContext,bean,mRoomsBean.getTitle(),mRoomsBean);
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop arriving after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
