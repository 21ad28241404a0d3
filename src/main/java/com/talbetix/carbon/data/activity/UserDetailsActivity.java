/*
 * Shows one user's profile: nickname, avatar badge, view count, and two paged lists
 * (question-and-answer posts and moments) switched by tabs, plus action buttons chosen by the
 * "title" extra and by contact status. For "enterprice_apply" the screen is filled from the JSON
 * invitation in the "content" extra and paging is turned off. Otherwise the profile is requested
 * first, and its callback builds both adapters and loads the first page. Each tab keeps its own
 * paging cursor, and the footer text also serves as the end-of-data flag. Agree and refuse results
 * pass through contactcall, which updates local state, notifies other screens and may close this
 * one.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MomentAdapter;
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.contact.ChatSettingMoreActivity;
import com.talbetix.carbon.data.contact.ContactSendRequestActivity;
import com.talbetix.carbon.data.contact.bean.ApplyListBean;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.presenter.ContactagreePresenter;
import com.talbetix.carbon.data.presenter.ContactrefusePresenter;
import com.talbetix.carbon.data.presenter.EnterpriceinvitedeletePresenter;
import com.talbetix.carbon.data.presenter.EnterpricejoinPresenter;
import com.talbetix.carbon.data.presenter.MomentUserPresenter;
import com.talbetix.carbon.data.presenter.QaauserPresenter;
import com.talbetix.carbon.data.presenter.UserbasePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the SmartRefreshLayout pull callbacks, but registers itself as their listener only
 * outside invitation mode.
 */
public class UserDetailsActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.avatars)
    AvatarView avatars;
    @BindView(R.id.views)
    TextView views;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.moment_list)
    RecyclerView momentList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.click_qaa)
    TextView clickQaa;
    @BindView(R.id.click_moment)
    TextView clickMoment;
    @BindView(R.id.click_agree)
    TextView clickAgree;
    @BindView(R.id.click_refuse)
    TextView clickRefuse;
    @BindView(R.id.click_ls_msg)
    TextView clickLsMsg;
    @BindView(R.id.click_add_friends)
    TextView clickAddFriends;
    @BindView(R.id.click_msg)
    TextView clickMsg;
    @BindView(R.id.txt_reason)
    TextView txtReason;
    private UserQaaAdapter mUserQaaAdapter;
    private MomentAdapter mMomentAdapter;
    /**
     * User id from the "id" extra, kept as a string and parsed with Integer.valueOf wherever a
     * number is needed; a non-numeric value throws NumberFormatException at those points.
     */
    private String mId;
    /**
     * Paging cursor for the question-and-answer tab: 0 asks for the first page, otherwise it holds
     * the id of the last item received.
     */
    private int qaafrom = 0;
    /**
     * Paging cursor for the moments tab, with the same meaning as qaafrom.
     */
    private int momentfrom = 0;
    /**
     * Selects which endpoint initlist calls and which cursor onRefresh resets; it is changed only
     * through ChangText.
     */
    private int type = 0;//0 - qaa;1 - moment

    /**
     * The "title" extra; the code tests it for "enterprice_apply" and "apply", and contactcall
     * sets it to "" so that initcontact falls through to the plain contact check.
     */
    private String mType;
    /**
     * Null until userbase succeeds; onLoadMore, onRefresh and initlist treat null as "profile not
     * loaded, adapters not built yet".
     */
    private UserbaseBean.UserBean mUser;
    //好友请求
    private ApplyListBean.AppliesBean mAppliesBean;
    //企业邀请
    private ApplyListBean.InvitesBean mContent;
    /**
     * Built from the loaded user and handed to UserQaaAdapter.
     */
    private HomeListBean.ListBean mListBean;


    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mId = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("title");
        txtCode.setText("减碳通号：" + mId);
        // The more button appears only for a user other than the logged-in one who is already a
        // contact.
        ivMore.setVisibility((PreferenceUtil.getuid() != Integer.valueOf(mId)) && ContactUtils.isContact(Integer.valueOf(mId)) ? View.VISIBLE : View.GONE);
        // Starts on the question-and-answer tab, with both lists hidden until a page arrives.
        ChangText(type);
        // mType is dereferenced directly, so the screen expects the "title" extra to be set.
        if (mType.equals("enterprice_apply")) {
            // In invitation mode no profile request is made, so mUser stays null and neither
            // adapter is ever created.
            mContent = new Gson().fromJson(getIntent().getStringExtra("content"), ApplyListBean.InvitesBean.class);
            txtReason.setVisibility(View.VISIBLE);
            clickRefuse.setVisibility(View.VISIBLE);
            clickAgree.setVisibility(View.VISIBLE);
            clickLsMsg.setVisibility(View.VISIBLE);
            txtNick.setText(ContactUtils.getNick(mContent.getUid(), mContent.getNick()));
            txtNick.setCompoundDrawables(null, null, mContent.getGender() == 0 ? null : Utils.getTextImage(mContext, mContent.getGender() == 1 ? R.mipmap.icon_gender_man : R.mipmap.icon_gender_giry), null);
            // Invitations always use avatar badge state 1, instead of the state computed in
            // userbase.
            avatars.setIcon(1);
            avatars.setAvatarRadiu();
            avatars.setAvatar(Utils.getStringListone(mContent.getHead()));
            txtReason.setText("邀请你加入企业：“" + mContent.getEnterprice_name() + "”");
            // Pulling is disabled because no lists are loaded in this mode.
            refreshlayout.setEnableRefresh(false);
            refreshlayout.setEnableLoadMore(false);
        } else {
            refreshlayout.setEnableRefresh(true);
            refreshlayout.setEnableLoadMore(true);
            // The listener is set before the profile request; the first list page is then
            // requested from userbase.success, not from here.
            refreshlayout.setOnRefreshLoadMoreListener(this);
            inituser();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume because isContact is queried afresh, so the buttons track contact
        // changes made on other screens.
        if (!mType.equals("enterprice_apply"))
            initcontact();
    }

    /**
     * desc:是否是联系人
     */
    private void initcontact() {
        // A pending friend request is shown only when the user is not yet a contact and mType is
        // "apply"; "content" is then parsed as an application.
        if (!ContactUtils.isContact(Integer.valueOf(mId)) && !TextUtils.isEmpty(mType) && mType.equals("apply")) {
            mAppliesBean = new Gson().fromJson(getIntent().getStringExtra("content"), ApplyListBean.AppliesBean.class);
            // Status 0 shows the note and the agree, refuse and message buttons, and returns early
            // so the branch below does not hide them; other statuses fall through.
            if (mAppliesBean.getStatus() == 0) {
                txtReason.setVisibility(View.VISIBLE);
                txtReason.setText("备注：" + mAppliesBean.getReason());
                clickRefuse.setVisibility(View.VISIBLE);
                clickAgree.setVisibility(View.VISIBLE);
                clickLsMsg.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A non-contact gets the temporary-message and add-friend buttons; a contact gets only the
        // regular message button.
        if (!ContactUtils.isContact(Integer.valueOf(mId))) {
            clickLsMsg.setVisibility(View.VISIBLE);
            clickAddFriends.setVisibility(View.VISIBLE);
            clickMsg.setVisibility(View.GONE);
        } else {
            clickMsg.setVisibility(View.VISIBLE);
            clickLsMsg.setVisibility(View.GONE);
            clickAddFriends.setVisibility(View.GONE);
            // Hiding agree and refuse here is how the request buttons disappear once contactcall
            // accepts and calls this again.
            clickAgree.setVisibility(View.GONE);
            clickRefuse.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // No request is made before the profile loads or after the footer shows the end-of-data
        // text; in both branches the spinner stops at once and items arrive later through the
        // callbacks.
        if (mUser == null || footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
        } else {
            initlist();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // If the profile never loaded, pulling retries it, and its success handler then loads the
        // first page.
        if (mUser == null) {
            inituser();
            refreshLayout.finishRefresh();
        } else {
            // Only the visible tab is reset: its cursor goes back to 0 and its adapter is cleared;
            // the other tab keeps its items and cursor.
            if (type == 0) {
                qaafrom = 0;
                mUserQaaAdapter.clear();
            } else {
                momentfrom = 0;
                mMomentAdapter.clear();
            }
            initlist();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * desc:用户信息
     */
    private void inituser() {
        // Response goes to userbase, which stores mUser and builds the adapters.
        Map<String, Object> map = UserTask.Getmap();
        map.put("uid", Integer.valueOf(mId));
        new UserbasePresenter(new userbase()).reqeust(UserTask.Body(map));
    }

    private void initlist() {
        // Returns while mUser is null, so tab clicks and load-more do nothing in invitation mode
        // or before the profile arrives.
        if (mUser == null)
            return;
        Map<String, Object> map = UserTask.Getmap();
        map.put("uid", Integer.valueOf(mId));
        // For example, after a page whose last item has id 57, the cursor is 57 and the next
        // request sends from=57.
        if (type == 0) {
            map.put("from", qaafrom);
            new QaauserPresenter(new listcall()).reqeust(UserTask.Body(map));
        } else {
            map.put("from", momentfrom);
            new MomentUserPresenter(new momentcall()).reqeust(UserTask.Body(map));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }


    @OnClick({R.id.click_add_friends, R.id.click_agree, R.id.click_ls_msg, R.id.click_msg, R.id.click_moment, R.id.click_qaa, R.id.click_refuse, R.id.iv_left, R.id.iv_more, R.id.click_user_enterprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_add_friends:
                // Opens the request screen with the target uid and the "contact" tag.
                ActivityUtils.skipActivity(mContext, ContactSendRequestActivity.class, Integer.valueOf(mId), "contact");
                break;
            case R.id.click_agree:
                // In invitation mode the request carries the inviter uid from mContent, otherwise
                // mId; the tag given to contactcall selects what happens after success.
                if (mType.equals("enterprice_apply")) {
                    Map<String, Object> enterpricemap = UserTask.Getmap();
                    enterpricemap.put("uid", mContent.getUid());
                    new EnterpricejoinPresenter(new contactcall("enterprice_agree")).reqeust(UserTask.Body(enterpricemap));
                } else {
                    Map<String, Object> concatmap = UserTask.Getmap();
                    concatmap.put("uid", Integer.valueOf(mId));
                    new ContactagreePresenter(new contactcall("agree")).reqeust(UserTask.Body(concatmap));
                }
                break;
            case R.id.click_ls_msg:
            case R.id.click_msg:
                // Invitation mode opens a chat straight from the invitation data; the other branch
                // needs a login and a loaded profile, and does nothing while mUser is null.
                if (mType.equals("enterprice_apply")) {
                    ConversionsBean conversionsBean = new ConversionsBean();
                    conversionsBean.setRid(Integer.valueOf(mContent.getUid()));
                    conversionsBean.setHead(mContent.getHead());
                    conversionsBean.setNick(txtNick.getText().toString().trim());
                    ChatActivity.actionStart(mContext, conversionsBean, txtNick.getText().toString().trim());
                } else {
                    if (UserTask.getInstance().isLogin()) {
                        if (mUser != null) {
                            ConversionsBean bean = new ConversionsBean();
                            bean.setRid(Integer.valueOf(mId));
                            bean.setHead(mUser.getHead());
                            // The nickname is taken from the displayed text, so a local remark
                            // wins over the server nickname.
                            bean.setNick(txtNick.getText().toString().trim());
                            ChatActivity.actionStart(mContext, bean, txtNick.getText().toString().trim());
                        }
                    } else {
                        Utils.showHide(mContext, "登录“" + getResources().getString(R.string.app_name) + "”后即可联系对方");
                    }
                }
                break;
            case R.id.click_moment:
                // Switching tabs restyles the labels, hides both lists, then requests from that
                // tab's saved cursor.
                ChangText(1);
                initlist();

                break;
            case R.id.click_qaa:
                ChangText(0);
                initlist();
                break;
            //拒绝加好友或者入场邀请
            case R.id.click_refuse:
                // Mirrors the agree branch, with the invitation-delete or contact-refuse endpoint.
                if (mType.equals("enterprice_apply")) {
                    Map<String, Object> enterpricemap = UserTask.Getmap();
                    enterpricemap.put("uid", mContent.getUid());
                    new EnterpriceinvitedeletePresenter(new contactcall("enterprice_refause")).reqeust(UserTask.Body(enterpricemap));
                } else {
                    Map<String, Object> concatmap = UserTask.Getmap();
                    concatmap.put("uid", Integer.valueOf(mId));
                    new ContactrefusePresenter(new contactcall("refuse")).reqeust(UserTask.Body(concatmap));
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_more:
                // Both screens are opened with the viewed user's id.
                ActivityUtils.skipActivity(mContext, ChatSettingMoreActivity.class, Integer.valueOf(mId), "");
                break;
            case R.id.click_user_enterprice:
                ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, Integer.valueOf(mId), "other");
                break;
            default:
                break;
        }
    }

    /**
     * Both lists are hidden here; the list callbacks make the correct one visible again when a
     * page arrives.
     */
    public void ChangText(int type) {
        this.type = type;
        recyList.setVisibility(View.GONE);
        momentList.setVisibility(View.GONE);
        // The empty-state text matches the tab being shown.
        txtNodata.setText(type == 0 ? "用户还没有发布碳圈哦！" : "用户还没有发布过视频哦！");
        clickQaa.setTextColor(type == 0 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txt57));
        clickMoment.setTextColor(type == 1 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txt57));
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        if (event.getType() == null)
            return;
        switch (event.getType()) {
            case "contact_remark"://备注首页更新
                // The remark is read fresh from the contact store; an empty remark leaves the
                // current nickname.
                String remark = ContactUtils.getChattype(Integer.valueOf(mId), "remark");
                if (!TextUtils.isEmpty(remark))
                    txtNick.setText(remark);
                break;
            case "moment_delete":
                // The event data is a JSON moment; it is removed by id only if the adapter exists,
                // which it does not in invitation mode or before the profile loads.
                MomentBean.MomentsBean bean = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                if (mMomentAdapter != null)
                    mMomentAdapter.clear(bean.getId());
                break;
            case "moment_load_more":

                // Load-more requests from other screens are debounced and stop at the end-of-data
                // footer; initlist loads whichever tab is current.
                if (ActivityUtils.isFastDoubleClick())
                    return;
                if (footerHintText.getText().toString().equals("没有更多数据啦"))
                    return;
                initlist();
                break;
            case "moment_comment_update":
                // Replaces the changed moment in the adapter, when the adapter exists.
                MomentBean.MomentsBean moment = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                if (mMomentAdapter != null)
                    mMomentAdapter.update(moment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * desc:用户基本信息
     */
    private class userbase implements DataCall<UserbaseBean> {

        @Override
        public void success(UserbaseBean bean) {
            // A non-zero code shows the mapped message and leaves mUser null, so a later pull
            // retries the profile.
            if (bean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
                return;
            }
            mUser = bean.getUser();
            mListBean = new HomeListBean.ListBean(mUser.getUid(), mUser.getNick(), mUser.getHead());
            // Nickname order: local remark, then server nickname, then the uid as text.
            txtNick.setText(!TextUtils.isEmpty(ContactUtils.getChattype(Integer.valueOf(mId), "remark")) ?
                    ContactUtils.getChattype(Integer.valueOf(mId), "remark") : !TextUtils.isEmpty(bean.getUser().getNick()) ? bean.getUser().getNick()
                    : "" + bean.getUser().getUid());
            // Gender 0 gets no icon, 1 the male icon, and any other value the second icon.
            txtNick.setCompoundDrawables(null, null, mUser.getGender() == 0 ? null :
                    Utils.getTextImage(mContext, mUser.getGender() == 1 ? R.mipmap.icon_gender_man : R.mipmap.icon_gender_giry), null);
            boolean getdate = DateUtils.getdate(DateUtils.getDateTime(mUser.getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            // Badge: reviewed gives 1; otherwise, if vip is 0 or getdate is false, it is 0 when
            // vip and vip_end_time are both 0 and 3 otherwise; else 2. For example, vip=1 with
            // getdate true gives 2, and vip=0 with a non-zero end time gives 3.
            avatars.setIcon(mUser.isReviewed() ? 1 : (mUser.getVip() == 0 || !getdate) ? (mUser.getVip() == 0 && mUser.getVip_end_time() == 0 ? 0 : 3) : 2);
            avatars.setAvatarRadiu();
            avatars.setAvatar(Utils.getStringListone(mUser.getHead()));
            views.setText("浏览次数  " + mUser.getViews());
            // Both adapters are created here on each successful profile load, replacing any
            // earlier ones.
            mUserQaaAdapter = new UserQaaAdapter(mContext, mListBean);
            recyList.setLayoutManager(new LinearLayoutManager(mContext));
            recyList.setAdapter(mUserQaaAdapter);

            mMomentAdapter = new MomentAdapter(mContext);
            momentList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            momentList.setAdapter(mMomentAdapter);

            // Loads the first page of whichever tab is selected.
            initlist();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("用户信息获取失败");
        }
    }

    /**
     * desc:用户qaa
     */
    class listcall implements DataCall<QaaBean> {

        @Override
        public void success(QaaBean bean) {
            // Non-zero codes are dropped silently, leaving the list and cursor unchanged.
            if (bean.getCode() != 0) {
                return;
            }
            // The empty-state view appears only when the first page (cursor 0) is empty; an empty
            // later page keeps the list visible.
            recyList.setVisibility((qaafrom == 0 && (bean.getList() == null || bean.getList().size() == 0)) ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility((qaafrom == 0 && (bean.getList() == null || bean.getList().size() == 0)) ? View.VISIBLE : View.GONE);
            if (bean.getList() == null || bean.getList().size() == 0) {
                // This footer text is what onLoadMore and "moment_load_more" check to stop
                // requesting.
                footerHintText.setText("没有更多数据啦");
            } else {
                // The next cursor is the id of the last item in this page, so the server's order
                // sets where the next page starts.
                qaafrom = bean.getList().get(bean.getList().size() - 1).getId();
                footerHintText.setText("正在加载更多数据");
                mUserQaaAdapter.addAll(bean.getList());
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            // A failure only shows a toast and redraws the existing items; the cursor is not
            // changed.
            mUserQaaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * desc:用户moment
     */
    class momentcall implements DataCall<MomentBean> {

        @Override
        public void success(MomentBean bean) {
            if (bean.getCode() != 0) {
                return;
            }
            momentList.setVisibility((momentfrom == 0 && (bean.getMoments() == null || bean.getMoments().size() == 0)) ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility((momentfrom == 0 && (bean.getMoments() == null || bean.getMoments().size() == 0)) ? View.VISIBLE : View.GONE);
            if (bean.getMoments() == null || bean.getMoments().size() == 0) {
                footerHintText.setText("没有更多数据啦");
            } else {
                momentfrom = bean.getMoments().get(bean.getMoments().size() - 1).getId();
                footerHintText.setText("正在加载更多数据");
                mMomentAdapter.addAll(bean.getMoments());
                // When the profile is the logged-in user's own, the adapter also receives mUser.
                if (mId.equals(PreferenceUtil.getuid() + ""))
                    mMomentAdapter.setUser(mUser);
                // Posts the whole accumulated moment list as JSON under "moment_load" so other
                // subscribers can follow the same list.
                EventBus.getDefault().post(new EventJsonBean("moment_load", new Gson().toJson(mMomentAdapter.getList())));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
        }
    }

    /**
     * desc:联系人
     */
    class contactcall implements DataCall<Result> {
        /**
         * Tag chosen at click time that selects the branch in success.
         */
        String type;

        public contactcall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result bean) {
            // A non-zero code only shows the mapped message; buttons and mType stay as they were.
            if (bean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
                return;
            }

            switch (type) {
                case "agree":
                    // The agree branch runs only when the profile has loaded; it adds the user
                    // locally and marks the application accepted (status 1).
                    if (mUser != null) {
                        ContactUtils.addContact(new ContactBean.ContactsBean(mUser.getUid(), mUser.getNick(), mUser.getHead()));
                        mAppliesBean.setStatus(1);
                        // Clearing mType makes initcontact take the contact branch and show only
                        // the message button.
                        mType = "";
                        initcontact();
                        // Broadcasts a "socket_send_msg" intent so the receiver can tell the other
                        // side the request was accepted.
                        Intent intent = new Intent("socket_send_msg");
                        intent.putExtra("type", "contact_apply_agree");
                        intent.putExtra("contact_uid", "" + mId);
                        sendBroadcast(intent);
                        EventBus.getDefault().post(new EventJsonBean("friends_agree", new Gson().toJson(mAppliesBean)));
                    }
                    break;
                case "refuse":
                    // Refuse marks the application rejected (status 2), using the bean parsed in
                    // initcontact, then updates the buttons and notifies listeners.
                    mAppliesBean.setStatus(2);
                    mType = "";
                    initcontact();
                    EventBus.getDefault().post(new EventJsonBean("friends_refuse", new Gson().toJson(mAppliesBean)));
                    break;
                //通过加入企业
                case "enterprice_agree":
                    // Stores the inviter uid as the enterprise "uid" preference before notifying
                    // listeners and closing.
                    PreferenceUtil.setEnterprice("uid", mContent.getUid() + "");
                    EventBus.getDefault().post(new EventJsonBean("enterprice_apply", "agree"));
                    finish();
                    break;
                //拒绝加入企业
                case "enterprice_refause":
                    // Closes after notifying listeners that the invitation was refused.
                    EventBus.getDefault().post(new EventJsonBean("enterprice_apply", "refause"));
                    finish();
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            // Failures only show a toast, so the buttons stay and the action can be retried.
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }
}
