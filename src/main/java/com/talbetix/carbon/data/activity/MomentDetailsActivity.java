/*
 * Shows a vertically paged list of video moments passed in as JSON and lets the user play them,
 * like them, follow their author, comment, and delete or report them. initData decodes the list
 * from the intent and jumps the VideoPlayRecyclerView to a start index. Each time a page is
 * selected, VideoAdapter records it in mPosition, moves its one shared TextureView into that page,
 * starts playback and reports a view. Server actions go through presenters whose DataCall
 * callbacks check for code 0, patch the in-memory bean and post an EventBus event carrying its
 * JSON. A bottom popup pages through comments using the cursor in from.
 */
package com.talbetix.carbon.data.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MomentCommentAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.ReportUserActivity;
import static com.talbetix.carbon.data.dialog.PublicDialog.setBackgroundAlpha;

import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.dialog.InputEditDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.media.VideoLoadingProgressbar;
import com.talbetix.carbon.data.media.VideoPlayAdapter;
import com.talbetix.carbon.data.media.VideoPlayRecyclerView;
import com.talbetix.carbon.data.media.VideoPlayer;
import com.talbetix.carbon.data.presenter.FollowFollowPresenter;
import com.talbetix.carbon.data.presenter.FollowunFollowPresenter;
import com.talbetix.carbon.data.presenter.MomentcommentaddPresenter;
import com.talbetix.carbon.data.presenter.MomentcommentlistPresenter;
import com.talbetix.carbon.data.presenter.MomentdeletePresenter;
import com.talbetix.carbon.data.presenter.MomentlikePresenter;
import com.talbetix.carbon.data.presenter.MomentunlikePresenter;
import com.talbetix.carbon.data.presenter.MomentviewPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.BitmapUtil;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnTextSendListener so the shared InputEditDialog hands typed comment text back to
 * onTextSend.
 */
public class MomentDetailsActivity extends BaseInitActivity implements InputEditDialog.OnTextSendListener {
    private PopupWindow mPopupWindow;
    /**
     * Backs both the pager and every callback. It is replaced as a whole on a "moment_load" event
     * and shrunk by one on a successful delete.
     */
    private List<MomentBean.MomentsBean> mMomentsBeanList;
    private MomentCommentAdapter mMomentCommentAdapter;
    /**
     * mPosition is the index of the page on screen; it is first taken from the intent and then set
     * by onPageSelected. from is the comment paging cursor: 0 asks for the first page, and after
     * each page it holds the id of the last comment received.
     */
    private int mPosition, from = 0;
    private InputEditDialog mInputEditDialog;
    /**
     * Its text also serves as the end-of-list flag: commentcall sets it on an empty page and
     * onLoadMore checks for it.
     */
    private TextView mFooterhinttext;
    private SmartRefreshLayout mCommentLayout;
    private VideoAdapter mVideoAdapter;
    @BindView(R.id.video_recy)
    VideoPlayRecyclerView videoRecy;

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once and reused by every "add comment" button; this activity receives its text.
        mInputEditDialog = new InputEditDialog(this, R.style.InputDialog, "");
        mInputEditDialog.setmOnTextSendListener(this);
        // The "id" extra is a list index, not a moment id. Integer.valueOf throws
        // NumberFormatException if it is missing or not numeric.
        mPosition = Integer.valueOf(getIntent().getStringExtra("id"));
        // The list is decoded and the adapter attached only when the "title" extra is "list". The
        // extra must be present, or equals is called on null.
        if (getIntent().getStringExtra("title").equals("list")) {
            String json = getIntent().getStringExtra("content");
            Gson gson = new Gson();
            mMomentsBeanList = gson.fromJson(json, new TypeToken<List<MomentBean.MomentsBean>>() {
            }.getType());
            mVideoAdapter = new VideoAdapter();
            videoRecy.setAdapter(mVideoAdapter);
            // Jumps straight to the starting item; playback starts once the pager reports that
            // page as selected.
            videoRecy.scrollToPosition(mPosition);
        }
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        // Only the cancel button is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
        }
    }

    //评论列表popwindow
    public void setSettingpop(View lView) {
        // Returns early so a second tap cannot stack another comment popup over a visible one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.moment_comment_layout, null);
        // Full width, with a fixed height of 500dp converted to pixels for this display.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(mContext, 500));
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it or pressing back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView lNum = view.findViewById(R.id.txt_comment_num);
        mCommentLayout = view.findViewById(R.id.refreshlayout);
        RecyclerView lRecy = view.findViewById(R.id.recy_list);
        mFooterhinttext = view.findViewById(R.id.footer_hint_text);
        // The header shows the moment's stored comment count; for example, 12 gives "共12条评论" (a
        // total of 12 comments).
        lNum.setText("共" + mMomentsBeanList.get(mPosition).getComments() + "条评论");
        // Pull-to-refresh is off, so only load-more at the bottom fetches further pages.
        mCommentLayout.setEnableRefresh(false);
        mCommentLayout.setEnableLoadMore(true);
        mMomentCommentAdapter = new MomentCommentAdapter(mContext, mMomentsBeanList.get(mPosition));
        lRecy.setLayoutManager(new LinearLayoutManager(mContext));
        lRecy.setAdapter(mMomentCommentAdapter);
        // Fetches the first page right away. The comment button resets from to 0 before opening,
        // so the list starts from the top.
        initlist();
        mCommentLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the footer already says there are no more comments, the spinner is stopped
                // with no request; otherwise the next page is fetched using the current from
                // cursor.
                if (mFooterhinttext.getText().toString().trim().equals("没有更多评论啦！")) {
                    refreshLayout.finishLoadMore();
                } else {
                    initlist();
                }
            }
        });
        view.findViewById(R.id.click_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking close dismisses the popup and restores full window opacity.
                mPopupWindow.dismiss();
                setBackgroundAlpha(mContext, 1f);
            }
        });
        view.findViewById(R.id.click_add_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputMsgDialog();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);
        // Shown at the bottom of the window that holds the tapped view.
        mPopupWindow.showAtLocation(lView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                setBackgroundAlpha(mContext, 1f);
            }
        });
        // Dims the activity to 70% opacity while the popup is open. Both the close button and the
        // dismiss listener set it back to 1.
        setBackgroundAlpha(mContext, 0.7f);
    }

    private void initlist() {
        // Sends the current moment's id and the from cursor. The reply goes to commentcall, which
        // advances the cursor.
        Map<String, Object> lMap = UserTask.Getmap();
        lMap.put("id", mMomentsBeanList.get(mPosition).getId());
        lMap.put("from", from);
        MomentcommentlistPresenter lPresenter = new MomentcommentlistPresenter(new commentcall());
        lPresenter.reqeust(UserTask.Body(lMap));
    }

    /**
     * Handles one page of comments for the popup opened by setSettingpop, whose layout and adapter
     * it updates.
     */
    class commentcall implements DataCall<MomentBean> {
        @Override
        public void success(MomentBean data) {
            // Stops the load-more spinner first, so it ends on error codes and on success alike.
            mCommentLayout.finishLoadMore();
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            if (data.getComments().size() != 0) {
                // Advances the cursor to the id of the last comment in the page. For example, a
                // page with ids 40, 39, 38 sets from to 38, which the next initlist sends.
                from = data.getComments().get(data.getComments().size() - 1).getId();
                mMomentCommentAdapter.addAll(data.getComments());
            } else {
                // An empty page marks the end of the list; onLoadMore checks this text to stop
                // asking.
                mFooterhinttext.setText("没有更多评论啦！");
            }
        }

        @Override
        public void fail(ApiException e) {
            mCommentLayout.finishLoadMore();
            ToastUtil.show("评论获取失败");
        }
    }

    /**
     * Stretches the dialog to the full display width and asks for the soft keyboard to be shown
     * with it.
     */
    private void showInputMsgDialog() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mInputEditDialog.getWindow().getAttributes();
        p.width = defaultDisplay.getWidth();
        mInputEditDialog.getWindow().setAttributes(p);
        mInputEditDialog.setCancelable(true);
        mInputEditDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputEditDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        // Null or empty text is rejected with a prompt, and no request is sent.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        Map<String, Object> lmap = UserTask.Getmap();
        lmap.put("id", mMomentsBeanList.get(mPosition).getId());
        lmap.put("content", msg);
        // addCall keeps the sent text so that success can build a local comment without reloading.
        MomentcommentaddPresenter presenter = new MomentcommentaddPresenter(new addCall(msg));
        presenter.reqeust(UserTask.Body(lmap));
    }

    /**
     * Handles the reply to posting a comment. It adds the comment locally, bumps the count and
     * broadcasts the change.
     */
    class addCall implements DataCall<Result> {
        String msg;

        public addCall(String msg) {
            this.msg = msg;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            //更新列表
            if (mMomentCommentAdapter != null) {
                // Builds the new comment from the server's comment_id and the logged-in user's
                // stored profile, timed with the local clock in milliseconds. Integer.valueOf and
                // Long.valueOf throw if the stored gender, vip or vip_end_time values are not
                // numeric.
                MomentBean.CommentsBean comments = new MomentBean.CommentsBean(data.getComment_id(), PreferenceUtil.getuid(), msg, System.currentTimeMillis(), PreferenceUtil.getUser("nick"), PreferenceUtil.getUser("head"), Integer.valueOf(PreferenceUtil.getUser("gender")), Integer.valueOf(PreferenceUtil.getUser("vip")), Long.valueOf(PreferenceUtil.getUser("vip_end_time")), Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")));
                // The comment is added only if the popup has been opened at least once and created
                // the adapter.
                mMomentCommentAdapter.add(comments);
            }
            // The count is raised locally by one; it is not re-read from the server.
            mMomentsBeanList.get(mPosition).setComments(mMomentsBeanList.get(mPosition).getComments() + 1);
            // Broadcasts the updated bean as JSON under "moment_update". This activity's own
            // subscriber has no case for that type, so only other subscribers react to it.
            EventJsonBean eventJsonBean = new EventJsonBean("moment_update", new Gson().toJson(mMomentsBeanList.get(mPosition)));
            EventBus.getDefault().post(eventJsonBean);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean eventBean) {
        // Switching on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (eventBean.getType() == null) {
            return;
        }
        switch (eventBean.getType()) {
            case "moment_load":
                //刷新list
                Gson gson = new Gson();
                // Replaces the whole list and redraws; mPosition is left as it is.
                mMomentsBeanList = gson.fromJson(eventBean.getData(), new TypeToken<List<MomentBean.MomentsBean>>() {
                }.getType());
                if (mVideoAdapter != null) {
                    mVideoAdapter.notifyDataSetChanged();
                }
                break;
            case "moment_comment_update":
                //刷新评论数
                Gson gson1 = new Gson();
                MomentBean.MomentsBean bean = gson1.fromJson(eventBean.getData(), MomentBean.MomentsBean.class);
                // Swaps in the received bean at every index whose id matches. The adapter is not
                // notified, so the shown counts change on the next bind.
                for (int i = 0; i < mMomentsBeanList.size(); i++) {
                    if (mMomentsBeanList.get(i).getId() == bean.getId()) {
                        mMomentsBeanList.set(i, bean);
                    }
                }
                break;
        }
    }

    /**
     * Each page draws its thumbnail, author info and counts. One VideoPlayer and one TextureView
     * are shared by all pages, and the texture is moved into whichever page is selected.
     */
    class VideoAdapter extends VideoPlayAdapter<VideoAdapter.ViewHolder> {
        private ViewHolder mCurrentHolder;
        private VideoPlayer videoPlayer = new VideoPlayer();
        /**
         * Built when the adapter is constructed in initData, using the activity's context.
         */
        private TextureView textureView = new TextureView(mContext);

        public VideoAdapter() {
            videoPlayer.setTextureView(textureView);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.moment_detail_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The width and height are read from the video URL by BitmapUtil. The same layout
            // params size both the video frame and the thumbnail, so the thumbnail covers the area
            // the video will fill.
            int w = BitmapUtil.urlwandh(mMomentsBeanList.get(position).getUrl(), "w");
            int h = BitmapUtil.urlwandh(mMomentsBeanList.get(position).getUrl(), "h");
            RelativeLayout.LayoutParams lParams = Utils.setvideoparm(mContext, w, h);
            lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.flVideo.setLayoutParams(lParams);
            holder.videoImage.setLayoutParams(lParams);
            Glide.with(mContext).load(Utils.getGlideImage(mMomentsBeanList.get(position).getUrl())).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.videoImage);
            long vipEndTime = mMomentsBeanList.get(position).getVip_end_time();
            // The VIP end time is formatted to the minute and passed to DateUtils.getdate; its
            // boolean result picks the badge below.
            String dateTime = DateUtils.getDateTime(vipEndTime, "yyyy-MM-dd HH:mm");
            boolean daotime = DateUtils.getdate(dateTime, "yyyy-MM-dd HH:mm");
            // Picks the badge: reviewed gives 1; otherwise nonzero vip with daotime true gives 2;
            // otherwise vip 0 and vip_end_time 0 give 0; anything else gives 3. For example, vip 1
            // with daotime false gives 3.
            holder.mHead.setIcon(mMomentsBeanList.get(position).isReviewed() ? 1 : mMomentsBeanList.get(position).getVip() != 0 && daotime ? 2 : mMomentsBeanList.get(position).getVip() == 0 && mMomentsBeanList.get(position).getVip_end_time() == 0 ? 0 : 3);
            holder.mHead.setAvatarRadiu();
            holder.mHead.setAvatar(mMomentsBeanList.get(position).getHead());
            holder.mNick.setText(ContactUtils.getNick(mMomentsBeanList.get(position).getUid(), mMomentsBeanList.get(position).getNick()));
            // Follow state comes from locally stored preferences, not from the bean, so it matches
            // what followcall writes.
            holder.mFollow.setText(PreferenceUtil.isFollow(mMomentsBeanList.get(position).getUid()) ? "已关注" : "关注");
            holder.mFollow.setBackgroundResource(PreferenceUtil.isFollow(mMomentsBeanList.get(position).getUid()) ? R.drawable.white_bk_20 : R.drawable.red_bg_20);
            holder.mContent.setText(mMomentsBeanList.get(position).getContent());
            holder.mTime.setText(DateUtils.getDateTime(mMomentsBeanList.get(position).getTime(), "yyyy-MM-dd"));
            holder.mLike.setText(mMomentsBeanList.get(position).getLikes() + "");
            holder.mComment.setText(mMomentsBeanList.get(position).getComments() + "");
            holder.views.setText(mMomentsBeanList.get(position).getViews() + "");
            // The like icon reflects the bean's liked flag; likecall redraws it after toggling.
            holder.mLike.setCompoundDrawables(Utils.getTextImage(mContext, mMomentsBeanList.get(position).isLiked() ? R.mipmap.icon_moment_details_likes : R.mipmap.icon_moment_details_like), null, null, null);
            holder.clickDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu offers "删除" (delete) when the moment's uid equals the logged-in uid
                    // and "举报" (report) otherwise; the chosen label is handed back to onButton.
                    PublicDialog.setSettingpop(mContext, holder.clickDelete, Utils.getStringList(mMomentsBeanList.get(position).getUid() == PreferenceUtil.getuid() ? "删除" : "举报"), new OnButtonClick() {
                        @Override
                        public void onButton(String s) {
                            switch (s) {
                                case "删除":
                                    // Asks for confirmation, and only the "确定" (confirm) button
                                    // sends the delete request for the moment at this bound
                                    // position.
                                    HintDialog layDialog = new HintDialog(mContext, "您的作品将被永久删除，无法找回，确定删除吗？", new OnButtonClick() {
                                        @Override
                                        public void onButton(String s) {
                                            if (s.equals("确定")) {
                                                Map<String, Object> lMap = UserTask.Getmap();
                                                lMap.put("id", mMomentsBeanList.get(position).getId());
                                                MomentdeletePresenter lPresenter = new MomentdeletePresenter(new deletecall());
                                                lPresenter.reqeust(UserTask.Body(lMap));
                                            }
                                        }
                                    });
                                    layDialog.setCancelable(true);
                                    layDialog.setCanceledOnTouchOutside(true);
                                    layDialog.show();
                                    break;
                                case "举报":
                                    // Opens the report screen with the author's uid, the "举报"
                                    // title and the argument "3".
                                    ActivityUtils.skipActivity(mContext, ReportUserActivity.class, mMomentsBeanList.get(position).getUid(), "举报", "3");
                                    break;
                            }
                        }
                    });
                }

                // Declared inside the click listener, so it captures the bound position of the
                // moment being deleted.
                class deletecall implements DataCall<Result> {
                    @Override
                    public void success(Result data) {
                        if (data.getCode() != 0) {
                            ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                            return;
                        }
                        ToastUtil.show("删除成功");
                        // Removes the moment from the shared list, broadcasts it as
                        // "moment_delete" and closes the screen, so the pager is never redrawn
                        // with the shorter list.
                        MomentBean.MomentsBean deleted = mMomentsBeanList.remove(position);
                        EventJsonBean eventJsonBean = new EventJsonBean("moment_delete", new Gson().toJson(deleted));
                        EventBus.getDefault().post(eventJsonBean);
                        MomentDetailsActivity.this.finish();
                    }

                    @Override
                    public void fail(ApiException e) {
                        ToastUtil.show("请求失败，请稍后再试！");
                    }
                }
            });
            holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
                @Override
                public void onAvatarClick() {
                    // Tapping the avatar opens the author's detail screen with the "other" flag.
                    ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, mMomentsBeanList.get(position).getUid(), "other");
                }
            });
            holder.videobg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps toggle the one shared player, which always holds the selected page's
                    // video. Pausing shows the state icon; resuming hides it.
                    if (videoPlayer.getState() == VideoPlayer.State.PLAYING) {
                        videoPlayer.pause();
                        holder.mState.setVisibility(View.VISIBLE);
                    } else {
                        holder.mState.setVisibility(View.GONE);
                        videoPlayer.start();
                    }
                }
            });
            holder.player_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the thumb is released. The value is the 0–100 percent scale
                    // that onPlaytime writes, and it is passed to VideoPlayer.setProgress as it
                    // is.
                    int progress = seekBar.getProgress();
                    videoPlayer.setProgress(progress);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMomentsBeanList.size();
        }

        /**
         * Looks up the item views and wires their click handlers. onPageSelected also wraps an
         * already bound item view in a new holder, which replaces these click listeners on the
         * same views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AvatarView mHead;
            private TextView mNick, mFollow, mContent, mTime, mLike, views, mComment;
            private ImageView mState;
            private FrameLayout flVideo;
            private ImageView videoImage;
            private RelativeLayout videobg;
            private ImageView clickDelete;
            private SeekBar player_seek_bar;
            private VideoLoadingProgressbar pbLoading;

            ViewHolder(View itemView) {
                super(itemView);
                flVideo = itemView.findViewById(R.id.video_view);
                videoImage = itemView.findViewById(R.id.video_image);
                mHead = itemView.findViewById(R.id.head);
                mNick = itemView.findViewById(R.id.txt_nick);
                mFollow = itemView.findViewById(R.id.click_follow);
                mContent = itemView.findViewById(R.id.txt_content);
                mTime = itemView.findViewById(R.id.txt_time);
                mState = itemView.findViewById(R.id.video_state);
                mLike = itemView.findViewById(R.id.click_like);
                mComment = itemView.findViewById(R.id.click_comment);
                videobg = itemView.findViewById(R.id.video_bg);
                clickDelete = itemView.findViewById(R.id.click_delete);
                views = itemView.findViewById(R.id.views);
                pbLoading = itemView.findViewById(R.id.pbLoading);
                player_seek_bar = itemView.findViewById(R.id.player_seek_bar);
                itemView.findViewById(R.id.click_add_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInputMsgDialog();
                    }
                });
                mComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets the paging cursor so the popup always opens at the first page of
                        // comments.
                        from = 0;
                        setSettingpop(mComment);
                    }
                });
                mLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> lMap = UserTask.Getmap();
                        // Acts on mPosition, the selected page, rather than on this holder's bound
                        // position.
                        lMap.put("id", mMomentsBeanList.get(mPosition).getId());
                        // The bean's current flag decides whether unlike or like is requested;
                        // likecall flips it only after the server accepts.
                        if (mMomentsBeanList.get(mPosition).isLiked()) {
                            MomentunlikePresenter lPresenter = new MomentunlikePresenter(new likecall());
                            lPresenter.reqeust(UserTask.Body(lMap));
                        } else {
                            MomentlikePresenter lPresenter = new MomentlikePresenter(new likecall());
                            lPresenter.reqeust(UserTask.Body(lMap));
                        }
                    }

                    class likecall implements DataCall<Result> {
                        @Override
                        public void success(Result data) {
                            if (data.getCode() != 0) {
                                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                                return;
                            }
                            mMomentsBeanList.get(mPosition).setLiked(!mMomentsBeanList.get(mPosition).isLiked());
                            // Flips the flag first, then moves the count toward the new state. For
                            // example, likes 5 and unliked become liked with 6; a second success
                            // gives unliked with 5.
                            mMomentsBeanList.get(mPosition).setLikes(mMomentsBeanList.get(mPosition).isLiked() ? mMomentsBeanList.get(mPosition).getLikes() + 1 : mMomentsBeanList.get(mPosition).getLikes() - 1);
                            mLike.setText(mMomentsBeanList.get(mPosition).getLikes() + "");
                            mLike.setCompoundDrawables(Utils.getTextImage(mContext, mMomentsBeanList.get(mPosition).isLiked() ? R.mipmap.icon_moment_details_likes : R.mipmap.icon_moment_details_like), null, null, null);
                            // Broadcasts the changed bean so other subscribers can update their
                            // copies.
                            EventJsonBean eventJsonBean = new EventJsonBean("moment_update", new Gson().toJson(mMomentsBeanList.get(mPosition)));
                            EventBus.getDefault().post(eventJsonBean);

                        }

                        @Override
                        public void fail(ApiException e) {
                            ToastUtil.show("请求失败，请稍后再试！");
                        }
                    }
                });
                mFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> mMap = UserTask.Getmap();
                        mMap.put("uid", mMomentsBeanList.get(mPosition).getUid());
                        // The button text at click time decides between unfollow and follow.
                        if (mFollow.getText().toString().trim().equals("已关注")) {
                            FollowunFollowPresenter followPresenter = new FollowunFollowPresenter(new followcall());
                            followPresenter.reqeust(UserTask.Body(mMap));
                        } else {
                            FollowFollowPresenter followPresenter = new FollowFollowPresenter(new followcall());
                            followPresenter.reqeust(UserTask.Body(mMap));
                        }

                    }

                    class followcall implements DataCall<Result> {
                        @Override
                        public void success(Result data) {
                            if (data.getCode() != 0) {
                                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                                return;
                            }
                            // The button text still shows the old state here, because it is
                            // rewritten only below. "已关注" (following) therefore means an unfollow
                            // just succeeded and the uid is removed from local storage.
                            if (mFollow.getText().toString().trim().equals("已关注")) {
                                PreferenceUtil.removeFollow(mMomentsBeanList.get(mPosition).getUid());
                            } else {
                                PreferenceUtil.addFollow(mMomentsBeanList.get(mPosition).getUid());
                            }
                            // Text and background are both re-read from preferences after the
                            // update, so they stay consistent with each other.
                            mFollow.setText(!PreferenceUtil.isFollow(mMomentsBeanList.get(mPosition).getUid()) ? "关注" : "已关注");
                            mFollow.setBackgroundResource(PreferenceUtil.isFollow(mMomentsBeanList.get(mPosition).getUid()) ? R.drawable.white_bk_20 : R.drawable.red_bg_20);
                        }

                        @Override
                        public void fail(ApiException e) {
                            ToastUtil.show("请求失败，请稍后再试！");
                        }
                    }
                });
            }
        }


        @Override
        public void onPageSelected(int position, View itemView) {
            // Records the selected index for every mPosition-based handler. It then wraps the
            // page's view as mCurrentHolder, which the player callbacks and viewcall draw into.
            mPosition = position;
            mCurrentHolder = new ViewHolder(itemView);
            playVideo(position);
            Map<String, Object> mMap = UserTask.Getmap();
            mMap.put("id", mMomentsBeanList.get(mPosition).getId());
            MomentviewPresenter presenter = new MomentviewPresenter(new viewcall());
            // Reports a view of the newly selected moment; viewcall raises the local count on
            // success.
            presenter.reqeust(UserTask.Body(mMap));
        }

        class viewcall implements DataCall<Result> {
            @Override
            public void success(Result data) {
                // A nonzero code is ignored without a message, and failures are ignored as well.
                if (data.getCode() != 0) {
                    return;
                }
                // Raises the view count by one locally, shows it on the current page and
                // broadcasts the bean.
                mMomentsBeanList.get(mPosition).setViews(mMomentsBeanList.get(mPosition).getViews() + 1);
                mCurrentHolder.views.setText(mMomentsBeanList.get(mPosition).getViews() + "");
                EventJsonBean eventJsonBean = new EventJsonBean("moment_update", new Gson().toJson(mMomentsBeanList.get(mPosition)));
                EventBus.getDefault().post(eventJsonBean);
            }

            @Override
            public void fail(ApiException e) {

            }
        }

        private void playVideo(int pos) {
            // Resets the shared player before loading another source. The state listener is
            // replaced for each page, and every callback draws into mCurrentHolder.
            videoPlayer.reset();
            // The spinner stays until rendering starts or the player resets, pauses or stops.
            mCurrentHolder.pbLoading.setVisibility(View.VISIBLE);
            videoPlayer.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
                @Override
                public void onReset() {
                    //显示视频缩略图
                    mCurrentHolder.videoImage.setVisibility(View.VISIBLE);
                    //hide loading
                    mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onRenderingStart() {
                    //隐藏视频缩略图
                    mCurrentHolder.videoImage.setVisibility(View.GONE);
                    // Hides the paused icon once frames render, so a page left in pause does not
                    // keep it.
                    mCurrentHolder.mState.setVisibility(View.GONE);
                    //hide loading
                    mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onProgressUpdate(float cachedPercent) {
                }

                @Override
                public void onPause() {
                    //hide loading
                    mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStop() {
                    //显示视频缩略图
                    mCurrentHolder.videoImage.setVisibility(View.VISIBLE);
                    //hide loading
                    mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onComplete() {
                    // Restarts on completion, so each video loops while its page is selected.
                    videoPlayer.start();
                }

                @Override
                public void onPlaytime(int duration, int playtime) {
                    // Converts position to a percentage. For example, playtime 30000 of duration
                    // 120000 gives 25. With duration 0 the double division yields NaN or Infinity,
                    // which the int cast turns into 0 or Integer.MAX_VALUE.
                    int cur = (int) ((double) playtime * 1.0 / duration * 100);
                    mCurrentHolder.player_seek_bar.setProgress(cur);
                }
            });
            // A view can have only one parent, so the shared TextureView is detached from its
            // previous page's frame before being added here. It is skipped when it already sits in
            // this frame.
            if (textureView.getParent() != mCurrentHolder.flVideo) {
                if (textureView.getParent() != null) {
                    ((FrameLayout) textureView.getParent()).removeView(textureView);
                }
                mCurrentHolder.flVideo.addView(textureView);
            }
            // The video address is rewritten through the application-wide proxy, and the player
            // reads from the returned URL.
            String proxyUrl = MyApplication.getProxy().getProxyUrl(Utils.getVideo(mMomentsBeanList.get(pos).getUrl()));
            videoPlayer.setDataSource(proxyUrl);
            // Prepare is called after the data source is set; rendering is reported through
            // onRenderingStart.
            videoPlayer.prepare();
        }

        public void release() {
            // Frees the shared player; onDestroy calls it.
            videoPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if initData took the "list" path.
        if (mVideoAdapter != null) {
            mVideoAdapter.release();
        }
        // Balances the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that BaseInitActivity inflates and that the bound views come from.
        return R.layout.activity_moment_details;
    }

}
