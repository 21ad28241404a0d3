/*
 * Shows a single carbon-circle post (text, an image grid or a video) together with its comments,
 * like count and the author's follow state, and lets the user comment, like, follow, share, report
 * or delete it. initData either rebuilds the post from JSON in the launching intent or requests it
 * by id; both paths end in setdata, which resolves the follow label and fills the views through
 * initdetail. Comments are fetched in pages, with the cursor field from holding the id of the last
 * comment received, driven by refresh and load-more. Server replies arrive in DataCall inner
 * classes that update mListBean and the views on success, and several of them post the changed
 * post over EventBus so that other screens can sync.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.ImageListAdapter;
import com.talbetix.carbon.data.adapter.QaaCommentAdapter;
import com.talbetix.carbon.data.adapter.SpacesItemDecoration;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FollowBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.ReportUserActivity;
import com.talbetix.carbon.data.dialog.InputEditDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.dialog.ShareDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.FollowAllPresenter;
import com.talbetix.carbon.data.presenter.FollowFollowPresenter;
import com.talbetix.carbon.data.presenter.FollowunFollowPresenter;
import com.talbetix.carbon.data.presenter.QaaLikePresenter;
import com.talbetix.carbon.data.presenter.QaacommentaddPresenter;
import com.talbetix.carbon.data.presenter.QaacommentgetPresenter;
import com.talbetix.carbon.data.presenter.QaadeletePresenter;
import com.talbetix.carbon.data.presenter.QaagetonePresenter;
import com.talbetix.carbon.data.presenter.QaaunLikePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the comment dialog's send listener, the refresh and load-more listener, and the avatar
 * click listener, so those callbacks all land on this activity.
 */
public class QaaDetailActivity extends BaseInitActivity implements InputEditDialog.OnTextSendListener, OnRefreshLoadMoreListener, AvatarView.OnclickChangeListener {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_follow)
    TextView clickFollow;
    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.image)
    RecyclerView image;
    @BindView(R.id.player)
    JzvdStd player;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.views)
    TextView views;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;
    @BindView(R.id.details_like)
    TextView detailsLike;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.details_msg)
    TextView detailsMsg;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.moment_recy)
    RecyclerView momentRecy;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    /**
     * The post on display. On the fetch-by-id path it stays null until qaacall fills it, which is
     * why the click handlers and refresh callbacks check it first.
     */
    private QaaBean.ListBean mListBean;
    private InputEditDialog mInputEditDialog;
    private QaaCommentAdapter mQaaCommentAdapter;
    /**
     * Paging cursor for comment requests: 0 asks for the first page, and after each non-empty page
     * it holds the id of that page's last comment.
     */
    private int from = 0;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    /**
     * Image URLs of a type 1 post, split out of the post's url field by Utils.getStringList.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("碳圈详情");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        // A "qaa" title means the caller put the whole post in the "content" extra as JSON, so
        // nothing needs fetching. Any other title means only an "id" string is passed; it is
        // parsed with Integer.valueOf and requested from the server.
        if (getIntent().getStringExtra("title").equals("qaa")) {
            mListBean = new Gson().fromJson(getIntent().getStringExtra("content"), QaaBean.ListBean.class);
            setdata();
        } else {
            Map<String, Object> map = UserTask.Getmap();
            map.put("id", Integer.valueOf(getIntent().getStringExtra("id")));
            new QaagetonePresenter(new qaacall()).reqeust(UserTask.Body(map));
        }
        mInputEditDialog = new InputEditDialog(this, R.style.InputDialog, "");
        mInputEditDialog.setmOnTextSendListener(this);
        // On the fetch path mListBean is still null when the adapter is built; qaacall hands it
        // the loaded post later through setListBean. The callback receives the new comment count
        // as a string, copies it into the bean and the counter, and broadcasts the updated post.
        mQaaCommentAdapter = new QaaCommentAdapter(mContext, mListBean, new OnButtonClick() {
            @Override
            public void onButton(String type) {
                mListBean.setComment_count(Integer.valueOf(type));
                detailsMsg.setText(type);
                EventBus.getDefault().post(new EventJsonBean("qaa_update", new Gson().toJson(mListBean)));
            }
        });

        momentRecy.setLayoutManager(new LinearLayoutManager(mContext));
        momentRecy.setAdapter(mQaaCommentAdapter);
        head.setOnclickChangeListener(this);
    }

    /**
     * Shared finishing step for both load paths. It must run only once mListBean is set, because
     * getfollow and initdetail read it straight away.
     */
    private void setdata() {
        tvRight.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_white_more), null, null, null);

        getfollow();
        initdetail();
    }

    private void getfollow() {
        // The full followed-user list is cached in preferences under "followall". On a cache miss
        // it is fetched once and followcall sets the label; otherwise the label is read from the
        // cache right away.
        if (TextUtils.isEmpty(PreferenceUtil.getString("Carbon", "followall"))) {
            FollowAllPresenter mFollowAllPresenter = new FollowAllPresenter(new followcall());
            mFollowAllPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            clickFollow.setText(PreferenceUtil.isFollow(mListBean.getUid()) ? "已关注" : "+关注");
        }
    }

    private void initdetail() {
        // isvip is derived from the VIP end time, formatted as a minute-precision date string, and
        // DateUtils.getdate decides the result; it feeds the icon choice below.
        boolean isvip = DateUtils.getdate(DateUtils.getDateTime(mListBean.getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // 1: reviewed, 2: active vip, 0: never vip, 3: expired vip
        head.setIcon(mListBean.isReviewed() ? 1 : (mListBean.getVip() != 0) && isvip ? 2 : (mListBean.getVip() == 0) && (mListBean.getVip_end_time() == 0L) ? 0 : 3);

        // Since && binds tighter than ?:, reviewed takes precedence over everything. For example,
        // vip 1 with an expired end time gives 3, and vip 0 with a non-zero end time also gives 3.
        head.setAvatarRadiu(4);
        head.setAvatar(mListBean.getHead());
        // The name is picked in order: a local contact remark for this uid, then the nickname,
        // then the uid as text.
        txtName.setText(!TextUtils.isEmpty(ContactUtils.getChattype(mListBean.getUid(), "remark")) ? ContactUtils.getChattype(mListBean.getUid(), "remark") : TextUtils.isEmpty(mListBean.getNick()) ? mListBean.getUid() + "" : mListBean.getNick());
        txtContent.setVisibility(!TextUtils.isEmpty(mListBean.getContent()) ? View.VISIBLE : View.GONE);
        txtContent.setText(mListBean.getContent());
        // A zero count leaves both the comment and like counters blank rather than showing "0".
        detailsMsg.setText(mListBean.getComment_count() != 0 ? mListBean.getComment_count() + "" : "");
        views.setText("浏览量 " + mListBean.getViews());

        txtTime.setText(DateUtils.getStandardDate(mListBean.getTime() + ""));
        detailsLike.setText(mListBean.getLike_count() > 0 ? mListBean.getLike_count() + "" : "");
        detailsLike.setCompoundDrawables(Utils.getTextImage(mContext, mListBean.isLiked() ? R.mipmap.icon_qaa_likes : R.mipmap.icon_qaa_like), null, null, null);
        if (mListBean.getType() == 2) {
            rlFile.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // The video address comes from the resolved media URL with its last path segment cut
            // off. For example, a resolved "a/b/c" becomes "a/b", which goes through getGlideImage
            // again before "/0" is appended. The result is then routed through the application's
            // proxy before playback.
            String urlpath = Utils.getGlideImage(Utils.getGlideImage(mListBean.getUrl()).substring(0, Utils.getGlideImage(mListBean.getUrl()).lastIndexOf("/"))) + "/0";
            // The video box is sized from the width and height that UriUtils.urlwandh reads out of
            // the media URL, so the player keeps the clip's aspect ratio.
            rlVideo.setLayoutParams(Utils.setwightHeight(mContext, rlVideo, UriUtils.urlwandh(mListBean.getUrl(), "w"), UriUtils.urlwandh(mListBean.getUrl(), "h")));
            String proxyUrl = MyApplication.getProxy().getProxyUrl(urlpath);
            player.setUp(proxyUrl, "", 0);/////视频地址
            Glide.with(mContext).load(Utils.getGlideImage(mListBean.getUrl())).into(player.posterImageView);
            JzvdStd.setVideoImageDisplayType(1);
            player.startVideo();
        } else if (mListBean.getType() == 1) {
            list.clear();
            image.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            list = Utils.getStringList(mListBean.getUrl());
            // The column count follows the image count: 1 image gives 1 column, 2 or 4 give a
            // 2-by-n grid, and any other count (3, 5, 6, and so on) gives 3 columns.
            if (list.size() > 0) {
                image.setVisibility(View.VISIBLE);
                if (list.size() == 1) {
                    gridLayoutManager = new GridLayoutManager(mContext, 1);
                } else if (list.size() == 2 || list.size() == 4) {
                    gridLayoutManager = new GridLayoutManager(mContext, 2);
                } else {
                    gridLayoutManager = new GridLayoutManager(mContext, 3);
                }
                image.setLayoutManager(gridLayoutManager);
                image.addItemDecoration(new SpacesItemDecoration(0));
                ImageListAdapter mImageListAdapter = new ImageListAdapter(mContext);
                image.addItemDecoration(new SpacesItemDecoration(5));
                image.setAdapter(mImageListAdapter);
                mImageListAdapter.clear();
                mImageListAdapter.addAll(list);
            }
        }
        // Comments are only requested when the post reports some, so a post with no comments sends
        // no comment request on first display.
        if (mListBean.getComment_count() > 0) {
            comment();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qaa_detail;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text doubles as an end-of-data flag: commentcall sets the "no more data" text
        // when a page comes back empty, and from then on load-more sends no further requests until
        // a refresh.
        if (mListBean != null && !footerHintText.getText().toString().equals("没有更多数据啦")) {
            comment();
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mListBean == null) {
            refreshLayout.finishRefresh();
        } else {
            // Refresh starts paging over: the cursor is reset to 0 and the list is cleared before
            // the first page is requested again.
            from = 0;
            mQaaCommentAdapter.clear();
            comment();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Result of the fetch-by-id request. A non-zero code shows the mapped error message and leaves
     * the page unfilled; success stores the post, passes it to the comment adapter and fills the
     * views.
     */
    class qaacall implements DataCall<QaaBean> {
        @Override
        public void success(QaaBean mQaaBean) {
            if (mQaaBean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, mQaaBean.getCode()));
                return;
            }
            mListBean = mQaaBean.getQaa();
            mQaaCommentAdapter.setListBean(mListBean);
            setdata();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取碳圈失败，请退出页面重试！");
        }
    }

    class commentcall implements DataCall<QaaBean> {
        @Override
        public void success(QaaBean mQaaBean) {
            if (mQaaBean.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, mQaaBean.getCode()));
                return;
            }
            if (mQaaBean.getComments().size() != 0) {
                // The next cursor is the id of the last comment in this page. For example, a page
                // with ids 30, 25 and 20 sets from to 20, and the next request continues after it.
                from = mQaaBean.getComments().get(mQaaBean.getComments().size() - 1).getId();
                mQaaCommentAdapter.addAll(mQaaBean.getComments());
                footerHintText.setText("正在加载更多数据");
            } else {
                mQaaCommentAdapter.notifyDataSetChanged();
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("评论获取失败");
        }
    }

    /**
     * Requests one page of comments for the current post, starting after the cursor from; results
     * are appended by commentcall. Requires mListBean to be non-null.
     */
    public void comment() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("qaa_id", mListBean.getId());
        map.put("from", from);
        QaacommentgetPresenter mQaagetPresetner = new QaacommentgetPresenter(new commentcall());
        mQaagetPresetner.reqeust(UserTask.Body(map));
    }


    @Override
    public void onAvatarClick() {
        if (mListBean == null) return;
        // Opens the author's profile page, passing the author's uid and the "other" marker.
        ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, mListBean.getUid(), "other");
    }

    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_follow, 2131296736, R.id.share, R.id.rl_video, R.id.details_like, R.id.click_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                if (mListBean == null) return;
                // The options menu offers delete when the post's uid matches the logged-in uid,
                // and report otherwise. The chosen label then decides whether a delete request is
                // sent or the report screen opens with the author's uid.
                PublicDialog.setSettingpop(mContext, tvRight, Utils.getStringList((mListBean.getUid() == (PreferenceUtil.getuid())) ? "删除" : "举报"), new OnButtonClick() {
                    @Override
                    public void onButton(String type) {
                        if ("删除".equals(type)) {
                            Map<String, Object> map = UserTask.Getmap();
                            map.put("id", mListBean.getId());
                            QaadeletePresenter mQaadeletePresenter = new QaadeletePresenter(new DeleteCall());
                            mQaadeletePresenter.reqeust(UserTask.Body(map));
                        } else if ("举报".equals(type)) {
                            ActivityUtils.skipActivity(mContext, ReportUserActivity.class, mListBean.getUid(), "举报", "2");
                        }
                    }
                });
                break;
            case R.id.click_follow:
                if (mListBean != null) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", mListBean.getUid());
                    // The locally cached follow set decides whether to unfollow or follow.
                    // followscall flips that set only after the server confirms.
                    if (PreferenceUtil.isFollow(mListBean.getUid())) {
                        FollowunFollowPresenter mFollowunFollowPresenter = new FollowunFollowPresenter(new followscall());
                        mFollowunFollowPresenter.reqeust(UserTask.Body(map));
                    } else {
                        FollowFollowPresenter mFollowAllPresenter = new FollowFollowPresenter(new followscall());
                        mFollowAllPresenter.reqeust(UserTask.Body(map));
                    }
                }
                break;
            case R.id.details_like:
                if (mListBean == null) return;
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mListBean.getId());
                // The current liked flag chooses between the unlike and like requests; both report
                // back through likecall, which flips the flag.
                if (mListBean.isLiked()) {
                    QaaunLikePresenter mQaaunLikePresenter = new QaaunLikePresenter(new likecall());
                    mQaaunLikePresenter.reqeust(UserTask.Body(map));
                } else {
                    QaaLikePresenter mQaaLikePresenter = new QaaLikePresenter(new likecall());
                    mQaaLikePresenter.reqeust(UserTask.Body(map));
                }
                break;
            case R.id.click_comment:
                showInputMsgDialog();
                break;
            case R.id.rl_video:
                if (mListBean == null) return;
                // Tapping the video box opens the full-screen viewer with the media URL and the
                // post time.
                ShowImageVideoActivity.actionStart(mContext, mListBean.getUrl(), mListBean.getTime() + "");
                break;
            case R.id.share:
                if (mListBean == null) return;
                ShareDialog.setSharepop(share, mContext, "qaa", new Gson().toJson(mListBean));
                break;
        }
    }

    /**
     * On success the liked flag is flipped first, then the count moves in the new direction. For
     * example, liked false with count 3 becomes liked true with count 4, and unliking then returns
     * it to 3.
     */
    class likecall implements DataCall<Result> {
        @Override
        public void success(Result mResult) {
            if (mResult.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, mResult.getCode()));
                return;
            }
            mListBean.setLiked(!mListBean.isLiked());
            mListBean.setLike_count(mListBean.isLiked() ? mListBean.getLike_count() + 1 : mListBean.getLike_count() - 1);
            detailsLike.setText(mListBean.getLike_count() > 0 ? mListBean.getLike_count() + "" : "");
            detailsLike.setCompoundDrawables(Utils.getTextImage(mContext, mListBean.isLiked() ? R.mipmap.icon_qaa_likes : R.mipmap.icon_qaa_like), null, null, null);
            EventBus.getDefault().post(new EventJsonBean("qaa_update", new Gson().toJson(mListBean)));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    /**
     * The server reply carries no follow state, so success toggles the local cached follow set and
     * the label is rebuilt from that set. A failed request leaves both unchanged.
     */
    class followscall implements DataCall<Result> {
        @Override
        public void success(Result mFollowBean) {
            if (mFollowBean.getCode() != 0) return;
            if (PreferenceUtil.isFollow(mListBean.getUid())) {
                PreferenceUtil.removeFollow(mListBean.getUid());
            } else {
                PreferenceUtil.addFollow(mListBean.getUid());
            }
            clickFollow.setText(PreferenceUtil.isFollow(mListBean.getUid()) ? "已关注" : "+关注");
            // Other screens receive the post JSON under "follow_user" so they can refresh this
            // author's follow state.
            EventBus.getDefault().post(new EventJsonBean("follow_user", new Gson().toJson(mListBean)));
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * Fills the follow cache on a cache miss in getfollow. Storing the uid list lets later
     * isFollow checks work without a network request.
     */
    class followcall implements DataCall<FollowBean> {
        @Override
        public void success(FollowBean mFollowBean) {
            if (mFollowBean.getCode() != 0) return;
            //全部关注数据存SP
            PreferenceUtil.putString("Carbon", "followall", new Gson().toJson(mFollowBean.getUids()));
            clickFollow.setText(PreferenceUtil.isFollow(mListBean.getUid()) ? "已关注" : "+关注");
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    /**
     * Stretches the comment dialog to the full display width and asks for the soft keyboard to be
     * shown as soon as it opens.
     */
    private void showInputMsgDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = mInputEditDialog.getWindow().getAttributes();
        dialogParams.width = display.getWidth();
        mInputEditDialog.getWindow().setAttributes(dialogParams);
        mInputEditDialog.setCancelable(true);
        mInputEditDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputEditDialog.show();
    }

    @Override
    public void onTextSend(String message) {
        // Empty input is rejected with a prompt before any request is sent. The null check stops a
        // comment from being posted before a fetched post has loaded.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        if (mListBean == null) return;
        Map<String, Object> map = UserTask.Getmap();
        map.put("qaa_id", mListBean.getId());
        map.put("content", message);
        // Comments from this screen are text-only, so images is always sent empty.
        map.put("images", "");
        QaacommentaddPresenter mQaacommentaddPresenter = new QaacommentaddPresenter(new addCall(message));
        mQaacommentaddPresenter.reqeust(UserTask.Body(map));
    }

    /**
     * Keeps the sent text so that, on success, the new comment can be shown locally without
     * fetching the list again.
     */
    class addCall implements DataCall<Result> {
        String msg;

        public addCall(String msg) {
            this.msg = msg;
        }

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            } else {
                // Builds the new comment from the server-returned id, the current time and the
                // logged-in user's stored profile. gender, vip and vip_end_time are stored as
                // strings and must parse as numbers, or Integer.valueOf/Long.valueOf throws
                // NumberFormatException here.
                QaaBean.CommentsBean commentsBean = new QaaBean.CommentsBean(result.getId(), PreferenceUtil.getuid(), msg, System.currentTimeMillis(), PreferenceUtil.getUser("nick"), PreferenceUtil.getUser("head"), Integer.valueOf(PreferenceUtil.getUser("gender")), Integer.valueOf(PreferenceUtil.getUser("vip")), Long.valueOf(PreferenceUtil.getUser("vip_end_time")), Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")));
                mQaaCommentAdapter.add(commentsBean);
                // The local count is bumped by one to match the added row, and the updated post is
                // broadcast so list screens can show the new count.
                mListBean.setComment_count(mListBean.getComment_count() + 1);
                detailsMsg.setText(mListBean.getComment_count() + "");
                EventBus.getDefault().post(new EventJsonBean("qaa_update", new Gson().toJson(mListBean)));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }


    class DeleteCall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            } else {
                // The screen closes first, and the deleted post is then broadcast under
                // "qaadelete" so other screens can drop it from their lists.
                finish();
                EventBus.getDefault().post(new EventJsonBean("qaadelete", new Gson().toJson(mListBean)));
            }
        }

        @Override
        public void fail(ApiException e) {
        }
    }
}
