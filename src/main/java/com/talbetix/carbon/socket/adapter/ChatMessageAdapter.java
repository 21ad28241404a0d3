/*
 * Binds a list of chat messages to ListView rows, one row layout per message kind (text, image,
 * voice, video and several JSON cards) and per side chosen by Utils.isReceive. getItemViewType and
 * getView read the same message fields, so a recycled row is always handed back to a message of
 * the same layout. The set* helpers inflate a layout and fill a ViewHolder, which getView stores
 * as the row tag and later fills with names, time, VIP badge, avatar and content. All rows share
 * one MediaPlayer, one playing flag and one voice animation, so voice playback is adapter-wide
 * state rather than per row.
 */
package com.talbetix.carbon.socket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LeyuanContactActivity;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.activity.WebviewActivity;
import com.talbetix.carbon.data.bean.ChatContentBean;
import com.talbetix.carbon.data.bean.ChatmsgextBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.data.view.CircleImageView;
import com.talbetix.carbon.socket.modle.ChatBean;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter works directly on the list passed to its constructor, so removals here also change
 * the caller's list.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Messages in display order; getView compares each entry with the one before it to decide
     * whether to show its time.
     */
    List<ChatBean> mList;
    Activity context;
    LayoutInflater inflater;
    /**
     * The one player for every voice row; playSound releases and replaces it, and the bubble
     * handler pauses it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Last started voice animation, kept so stopVoicePlayAnimation can stop it even when the tap
     * came from another row.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * One flag for the whole adapter: while any clip plays, a tap on any voice bubble takes the
     * pause branch instead of starting a clip.
     */
    private boolean isplaying = false;
    /**
     * When equal to "chatroom", names, avatars and badges come from each message's ext JSON
     * instead of from the conversation and the saved user.
     */
    private String chattype;
    /**
     * Avatar of the conversation's other side, read once in the constructor and used for rows
     * where isReceive is false.
     */
    private String head = "";
    private ConversionsBean mConversionsBean;
    /**
     * Optional; when null, long presses on a bubble are not consumed.
     */
    public OnLongClickListener mOnLongClickListener;

    /**
     * mConversionsBean must be non-null, since its head is read here and its VIP fields are read
     * while binding rows.
     */
    public ChatMessageAdapter(Activity context, List<ChatBean> mList, ConversionsBean mConversionsBean, String type) {
        this.mList = mList;
        this.context = context;
        this.mConversionsBean = mConversionsBean;
        head = mConversionsBean.getHead();
        this.chattype = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Removes only the first message whose id equals chat's id and notifies once; if no id
     * matches, the list and the view are left unchanged.
     */
    public void clear(ChatBean chat) {
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).getId() == chat.getId()){
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }

    }
    /**
     * Empties the shared list and redraws, leaving zero rows.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
    public List<ChatBean> getList(){
        return mList;
    }
    /**
     * Id of the first message in the list, or 0 when the list is empty.
     */
    public int getId(){
        return mList.size()>0?mList.get(0).getId():0;
    }
    /**
     * Every value returned by getItemViewType must lie in 0..13, because ListView sizes its recycle
     * pool from this count and rejects a larger type.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type combines the inflated layout with the send or receive side, so a recycled
        // row always has the views its message needs.
        ChatBean chat = mList.get(position);
        // Layout codes run 0 to 6: 0 text and any card with another type, 1 image, 2 voice, 3
        // video, 4 enterprise card, 5 park, 6 qaa. A contact_apply card gets code 0, which matches
        // getView, because setContactApply inflates the same text layouts as settext.
        int layout;
        switch (chat.getType()) {
            case 1:
                layout = 1;
                break;
            case 2:
                layout = 2;
                break;
            case 3:
                layout = 3;
                break;
            case 5:
                switch (cardType(chat)) {
                    case "enterprice_card":
                        layout = 4;
                        break;
                    case "park":
                        layout = 5;
                        break;
                    case "qaa":
                        layout = 6;
                        break;
                    default:
                        layout = 0;
                        break;
                }
                break;
            default:
                layout = 0;
                break;
        }
        // Doubling the code and adding the side bit keeps each layout and side distinct; a qaa
        // card with isReceive true gives 6 * 2 + 1 = 13, the highest value.
        return layout * 2 + (Utils.isReceive(chat.getUid()) ? 1 : 0);
    }

    /**
     * Parses the message content as JSON on every call and maps a null type to "", because a Java
     * switch on a null String throws a NullPointerException.
     */
    private String cardType(ChatBean chat) {
        String type = new Gson().fromJson(chat.getContent(), ChatContentBean.class).getType();
        return type == null ? "" : type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the message ids, so they stay the same for a message when rows are inserted
        // or removed around it.
        return mList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ChatBean chat = mList.get(position);
        // The message's ext JSON is parsed on every bind; in chatroom mode it supplies the
        // nickname, avatar and VIP fields.
        final ChatmsgextBean ext = new Gson().fromJson(chat.getExt(), ChatmsgextBean.class);
        final ViewHolder holder;
        //如果convertView是空的，则重新获取布局
        if (convertView == null) {
            holder = new ViewHolder();
            // This switch must pick the same layout as getItemViewType for the same message,
            // because a recycled convertView is assumed to already hold the views this message
            // needs.
            switch (chat.getType()) {
                case 1:
                    view = setimage(chat.getUid(), holder, parent);
                    break;
                case 2:
                    view = setVoice(chat.getUid(), holder, parent);
                    break;
                case 3:
                    view = setVideo(chat.getUid(), holder, parent);
                    break;
                case 5:
                    switch (cardType(chat)) {
                        case "enterprice_card":
                            view = setEnterpriceCard(chat.getUid(), holder, parent);
                            break;
                        case "contact_apply":
                            view = setContactApply(chat.getUid(), holder, parent);
                            break;
                        case "park":
                            view = setPark(chat.getUid(), holder, parent);
                            break;
                        case "qaa":
                            view = setQaa(chat.getUid(), holder, parent);
                            break;
                        default:
                            view = settext(chat.getUid(), holder, parent);
                            break;
                    }
                    break;
                default:
                    view = settext(chat.getUid(), holder, parent);
                    break;
            }
            //每个view添加一个标记
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The name line is shown only in chatroom mode and only when isReceive is false; its text
        // is still set so a recycled row never keeps an old nickname.
        holder.name.setVisibility(chattype.equals("chatroom")&&!Utils.isReceive(chat.getUid()) ? View.VISIBLE : View.GONE);
        holder.name.setText(chattype.equals("chatroom")? ext.getNick() : "");
        // 与上一条消息间隔较短时不显示时间
        if (position != 0 && DateUtils.isIntervaltime(DateUtils.getDateTime(mList.get(position - 1).getTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"))) {
            // Position 0 always shows its time; a later row hides it only when
            // DateUtils.isIntervaltime reports the gap from the previous row as short.
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
        }
        // The text is set even when the time view is hidden, so a recycled row that later becomes
        // visible shows the correct time.
        holder.time.setText(DateUtils.getChatTimeString(context, DateUtils.getDate(mList.get(position).getTime())));
        if (chattype.equals("chatroom")) {
            // The badge code is 1 when reviewed, else 2 when vip is non-zero and the end-time
            // check passes, else 0 when vip and vip_end_time are both 0, else 3. For example,
            // reviewed false, vip 1 and a failing check give 3.
            boolean  getdate = DateUtils.getdate(DateUtils.getDateTime(ext.getVip_end_time(), "yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
            holder.head.setIcon(ext.isReviewed()?1:ext.getVip()!=0&&getdate?2:(ext.getVip()==0&&ext.getVip_end_time()==0) ? 0 : 3);
        } else {
            if (!Utils.isReceive(chat.getUid())) {
                // Rows with isReceive false take the badge from the conversation bean, with the
                // same 1, 2, 0, 3 order as the chatroom branch.
                boolean  getdate = DateUtils.getdate(DateUtils.getDateTime(mConversionsBean.getVip_end_time(), "yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
                holder.head.setIcon(mConversionsBean.isReviewed()?1:mConversionsBean.getVip()!=0&&getdate?2:(mConversionsBean.getVip()==0&&mConversionsBean.getVip_end_time()==0) ? 0 : 3);
            } else {
                // Rows with isReceive true take the badge from the saved user and enterprise
                // preferences; vip_end_time is read as a string and parsed with Long.valueOf, so a
                // non-numeric saved value throws NumberFormatException.
                boolean  getdate = DateUtils.getdate(DateUtils.getDateTime(Long.valueOf(PreferenceUtil.getUser("vip_end_time")), "yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
                holder.head.setIcon(PreferenceUtil.getEnterprice("reviewed").equals("true")?1:!PreferenceUtil.getUser("vip").equals("0")&&getdate?2:(PreferenceUtil.getUser("vip").equals("0")&&PreferenceUtil.getUser("vip_end_time").equals("0")) ? 0 : 3);
            }
        }
        holder.head.setAvatarRadiu();
        // Avatar source follows the same split as the badge: ext head in chatroom mode, the
        // conversation head when isReceive is false, and the saved user head otherwise.
        holder.head.setAvatar(chattype.equals("chatroom") ? ext.getHead() : !Utils.isReceive(chat.getUid()) ? head : PreferenceUtil.getUser("head"));
        switch (chat.getType()) {
            case 1:
                // The image view is resized from the width and height that UriUtils reads out of
                // the content URL before Glide loads into it.
                holder.image.setLayoutParams(UriUtils.setwightHeight(context, holder.image, UriUtils.urlwandh(mList.get(position).getContent(), "w"), UriUtils.urlwandh(mList.get(position).getContent(), "h")));
                Glide.with(context).load(Utils.getGlideImage(mList.get(position).getContent())).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        apply(Utils.ImageCircle(5)).
                        placeholder(R.mipmap.icon_logo).
                        centerCrop().into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 收集会话中的所有图片，并定位当前点击的图片
                        List<String> list = new ArrayList<>();
                        int index = 0;
                        // Builds the gallery from every image message in order and opens it at the
                        // last entry whose content equals the tapped one. With image contents A,
                        // B, A at rows 0, 2 and 3, the list is A, B, A and tapping row 0 or row 3
                        // gives index 2.
                        for (int j = 0; j < mList.size(); j++) {
                            if (mList.get(j).getType() == 1) {
                                if (mList.get(j).getContent().equals(mList.get(position).getContent())) {
                                    index = list.size();
                                }
                                list.add(mList.get(j).getContent());
                            }
                        }
                        // The index is passed as a String, as ShowImageVideoActivity.actionStart
                        // takes it here.
                        ShowImageVideoActivity.actionStart(context, list, "" + index);
                    }
                });
                break;
            case 2:
                // The length text is whatever UriUtils.audiowandh reads from the content URL,
                // appended to "" to turn it into a String.
                holder.length.setText(UriUtils.audiowandh(mList.get(position).getContent()) + "");
                break;
            case 3:
                holder.image.setLayoutParams(UriUtils.setwightHeight(context, holder.image, UriUtils.videowandh(mList.get(position).getContent(), "w"), UriUtils.urlwandh(mList.get(position).getContent(), "h")));
                Glide.with(context).load(Utils.getGlideImage(mList.get(position).getContent())).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        apply(Utils.ImageCircle(5)).
                        placeholder(R.mipmap.icon_logo).
                        centerCrop().into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the single video, passing the message time as a String as the
                        // second argument.
                        ShowImageVideoActivity.actionStart(context, mList.get(position).getContent(), mList.get(position).getTime() + "");
                    }
                });
                break;
            case 4:
                break;
            case 5:
                // The card JSON is parsed again here, so the bean is final and can be read by the
                // click listeners below.
                final ChatContentBean bean = new Gson().fromJson(chat.getContent(), ChatContentBean.class);
                // A null card type is mapped to "" for the same switch reason as in cardType.
                switch (bean.getType() == null ? "" : bean.getType()) {
                    case "enterprice_card":
                        Glide.with(context).load(Utils.getGlideImage(Utils.getStringListone(bean.getValue().getUrl()))).
                                centerCrop().
                                placeholder(R.mipmap.icon_logo).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(holder.enterpriceurl);
                        holder.enterpricename.setText(bean.getValue().getName());
                        holder.enterpricephone.setText(bean.getValue().getPhone());
                        holder.enterpricewebsite.setText(bean.getValue().getWebsite());
                        holder.enterpriceemail.setText(bean.getValue().getEmail());
                        holder.enterpricebrief.setText("业务范围：" + bean.getValue().getBrief());
                        holder.enterpricephone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone = bean.getValue().getPhone();
                                if (TextUtils.isEmpty(phone)) {
                                    ToastUtil.show("企业暂未设置联系方式！");
                                } else {
                                    // The call starts only when PermissionUtils.checkPermission
                                    // returns true; otherwise the tap does nothing further here.
                                    if (PermissionUtils.checkPermission(context, "android.permission.CALL_PHONE", "拨打电话")) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getValue().getPhone()));
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                        holder.enterpricewebsite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty website makes the tap do nothing.
                                if (TextUtils.isEmpty(bean.getValue().getWebsite())) {
                                    return;
                                }
                                ActivityUtils.skipActivity(context, WebviewActivity.class, 0, "website", bean.getValue().getWebsite());
                            }
                        });
                        break;
                    case "contact_apply":
                        // Contact-apply cards show fixed text and have no bubble action.
                        holder.content.setText("我们已经成为好友啦！");
                        break;
                    case "park":
                        break;
                    case "qaa":
                        holder.type.setText("转自碳圈");
                        // The video overlay is shown only for qaa_type 2, and a missing title
                        // falls back to a fixed label.
                        holder.video.setVisibility(bean.getQaa_type() ==2?View.VISIBLE:View.GONE);
                        holder.content.setText(TextUtils.isEmpty(bean.getTitle())?"分享了一条碳圈内容":bean.getTitle());
                        Glide.with(context).load(Utils.getGlideImage(Utils.getStringListone(bean.getImage()))).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                centerCrop().
                                placeholder(R.mipmap.icon_logo).
                                into(holder.image);
                        break;
                    default:
                        // Cards of an unknown type show a fixed placeholder label in the text
                        // layout.
                        holder.content.setText("自定义消息");
                        break;
                }
                break;
            default:
                holder.content.setText(chat.getContent());
                break;
        }
        // Listeners are set again on every bind, replacing those of a recycled row, so each one
        // reads this row's chat and position.
        holder.bubble.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (chat.getType()) {
                    case 2:
                        String url = MyApplication.getProxy().getProxyUrl(Utils.getGlideImage(mList.get(position).getContent()));
                        // The URL passes through the application's proxy before it reaches
                        // MediaPlayer.
                        if (!isplaying) {
                            playSound(url, !Utils.isReceive(chat.getUid()), holder.image);
                        } else {
                            // Pausing keeps the player, but the next tap starts a new one through
                            // playSound, which releases this one.
                            if (mMediaPlayer != null) {
                                isplaying = false;
                                mMediaPlayer.pause();
                                stopVoicePlayAnimation(!Utils.isReceive(chat.getUid()), holder.image);
                            }
                        }
                        break;
                    case 5:
                        ChatContentBean bean = new Gson().fromJson(chat.getContent(), ChatContentBean.class);
                        switch (bean.getType() == null ? "" : bean.getType()) {
                            case "enterprice_card":
                                // Enterprise cards open the detail screen for the uid inside the
                                // card value, not for the message sender.
                                ActivityUtils.skipActivity(context, EnterpriceDetailActivity.class, bean.getValue().getUid(), "scan");
                                break;
                            case "park":
                                // A park card opens LeyuanActivity when the card uid equals the
                                // logged-in uid, and the contact screen for that uid otherwise.
                                if (bean.getUid() == PreferenceUtil.getuid()) {
                                    ActivityUtils.skipActivity(context, LeyuanActivity.class);
                                }else{
                                    ActivityUtils.skipActivity(context, LeyuanContactActivity.class, bean.getUid(), "chat");
                                }
                                break;
                            case "qaa":
                                ActivityUtils.skipActivity(context, QaaDetailActivity.class, bean.getId(), "other");
                                break;
                        }
                        break;
                }
            }

        });
        // Tapping the avatar opens the enterprise detail of the message sender uid.
        holder.head.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                ActivityUtils.skipActivity(context, EnterpriceDetailActivity.class, chat.getUid(), "other");
            }
        });
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A handled long press is consumed, so the bubble's click listener does not also run
        // when the finger lifts.
        holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null){
                    mOnLongClickListener.onLongclick(holder.bubble,chat);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * 播放语音
     *
     * @param url 语音所在的url路径
     */
    private void playSound(String url, final boolean isto, final ImageView view) {
        System.out.println("play audio ："+ url);
        // Each call releases and replaces mMediaPlayer, so the pause branch in the click handler only reaches
        // the most recent player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
            // prepareAsync() prepares off the UI thread, and playback starts in the prepared
            // callback. An IOException from setDataSource is caught below, and nothing plays.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after preparation finishes, and only then is isplaying
                    // set, so a tap during preparation still takes the start branch.
                    mMediaPlayer.start();
                    isplaying = true;
                    startVoicePlayAnimation(isto, view);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On natural end, the flag is cleared and the row's icon returns to its still
                    // image, so the next tap starts playback again.
                    isplaying = false;
                    stopVoicePlayAnimation(isto, view);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When type is true the row gets the voice_from_icon animation, otherwise voice_to_icon. The
     * drawable is cast to AnimationDrawable, so both resources must be animation lists.
     */
    public void startVoicePlayAnimation(boolean type, ImageView view) {
        if (type) {
            view.setImageResource(R.anim.voice_from_icon);
        } else {
            view.setImageResource(R.anim.voice_to_icon);
        }
        // Stored in the shared field so a later stop, even from another row, can reach the running
        // animation.
        voiceAnimation = (AnimationDrawable) view.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Stops the last started animation, which may belong to a different row than view, then sets
     * view's still icon for its side.
     */
    public void stopVoicePlayAnimation(boolean type, ImageView view) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (type) {
            view.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        } else {
            view.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
    }

    /**
     * Each set* helper fills only the fields that its layout has; the rest stay null, so getView
     * touches a field only in the branch whose message type inflated it.
     */
    class ViewHolder {
        private TextView time, content, length, name, enterpricename, enterpricephone, enterpricewebsite, enterpriceemail, enterpricebrief,type;
        private ImageView send, image;
        private CircleImageView enterpriceurl;
        private AvatarView head;
        private View bubble;
        private RelativeLayout video;

    }

    /**
     * The qaa layouts add the title text, image, video overlay and share-type label on top of the
     * common time, avatar, name and bubble views.
     */
    private View setQaa(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_qaa, parent, false);
            holder.content = view.findViewById(R.id.txt_content);
            holder.image = view.findViewById(R.id.image);
            holder.video = view.findViewById(R.id.video);
            holder.type = view.findViewById(R.id.share_type);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_qaa, parent, false);
            holder.content = view.findViewById(R.id.txt_content);
            holder.image = view.findViewById(R.id.image);
            holder.video = view.findViewById(R.id.video);
            holder.type = view.findViewById(R.id.share_type);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }
        return view;
    }

    /**
     * The park layouts hold only the common views, since getView sets no park content and its
     * bubble tap only navigates.
     */
    private View setPark(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_park, parent, false);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_park, parent, false);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }
        return view;
    }

    /**
     * Reuses the text layouts, which keeps its view type equal to the text code 0.
     */
    private View setContactApply(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_text, parent, false);
            holder.content = view.findViewById(R.id.tv_content);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_text, parent, false);
            holder.content = view.findViewById(R.id.tv_content);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }
        return view;
    }

    /**
     * Both sides fill the same enterprise card fields; only the inflated layout and the avatar
     * side differ.
     */
    private View setEnterpriceCard(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_enterprice_card, parent, false);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
            holder.enterpriceurl = view.findViewById(R.id.enterprice_url);
            holder.enterpricename = view.findViewById(R.id.enterprice_name);
            holder.enterpricephone = view.findViewById(R.id.enterprice_phone);
            holder.enterpricewebsite = view.findViewById(R.id.enterprice_website);
            holder.enterpriceemail = view.findViewById(R.id.enterprice_email);
            holder.enterpricebrief = view.findViewById(R.id.enterprice_brief);
        } else {
            view = inflater.inflate(R.layout.chat_send_enterprice_card, parent, false);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
            holder.enterpriceurl = view.findViewById(R.id.enterprice_url);
            holder.enterpricename = view.findViewById(R.id.enterprice_name);
            holder.enterpricephone = view.findViewById(R.id.enterprice_phone);
            holder.enterpricewebsite = view.findViewById(R.id.enterprice_website);
            holder.enterpriceemail = view.findViewById(R.id.enterprice_email);
            holder.enterpricebrief = view.findViewById(R.id.enterprice_brief);
        }
        return view;
    }

    /**
     * The video layouts share the tv_image id with the image layouts, so getView loads the
     * thumbnail the same way for both types.
     */
    private View setVideo(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_video, parent, false);
            holder.image = view.findViewById(R.id.tv_image);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_video, parent, false);
            holder.image = view.findViewById(R.id.tv_image);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }
        return view;
    }

    /**
     * holder.image here is the voice icon that the play and stop animation helpers swap.
     */
    private View setVoice(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_voice, parent, false);
            holder.image = view.findViewById(R.id.iv_voice);
            holder.bubble = view.findViewById(R.id.bubble);
            holder.length = view.findViewById(R.id.tv_length);
            holder.image = view.findViewById(R.id.iv_voice);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
        } else {
            view = inflater.inflate(R.layout.chat_send_voice, parent, false);
            holder.image = view.findViewById(R.id.iv_voice);
            holder.length = view.findViewById(R.id.tv_length);
            holder.bubble = view.findViewById(R.id.bubble);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
        }
        return view;
    }

    /**
     * Fills image, avatar, time, name and bubble; the send-side layout also has the click_send
     * view.
     */
    private View setimage(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_image, parent, false);
            holder.image = view.findViewById(R.id.tv_image);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_image, parent, false);
            holder.image = view.findViewById(R.id.tv_image);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }

        return view;
    }

    /**
     * Also the fallback layout for any message type or card type without its own layout.
     */
    private View settext(int uid, ViewHolder holder, ViewGroup parent) {
        View view;
        if (!Utils.isReceive(uid)) {
            view = inflater.inflate(R.layout.chat_receive_text, parent, false);
            holder.content = view.findViewById(R.id.tv_content);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.bubble = view.findViewById(R.id.bubble);
        } else {
            view = inflater.inflate(R.layout.chat_send_text, parent, false);
            holder.content = view.findViewById(R.id.tv_content);
            holder.time = view.findViewById(R.id.tv_sendtime);
            holder.head = view.findViewById(R.id.iv_userhead);
            holder.name = view.findViewById(R.id.tv_userid);
            holder.send = view.findViewById(R.id.click_send);
            holder.bubble = view.findViewById(R.id.bubble);
        }

        return view;
    }
    /**
     * Receives the pressed bubble and its message when a bubble is long-pressed.
     */
    public interface OnLongClickListener {
         void onLongclick(View view,ChatBean bean);
    }
    /**
     * Passing null turns long-press handling off; then onLongClick returns false and the press is
     * not consumed.
     */
    public void setOnLongClickListener(OnLongClickListener mOnLongClickListener){
        this.mOnLongClickListener = mOnLongClickListener;
    }
}
