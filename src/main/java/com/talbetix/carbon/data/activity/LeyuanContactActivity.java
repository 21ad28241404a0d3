/*
 * Shows a friend's carbon park and lets the user spend carbon points to water, fertilize or weed
 * it for that friend. initData starts two requests. One is the gift configuration, which is read
 * from the cached JSON under "configgift" when present. The other is the friend's task data, keyed
 * by the "id" intent extra. Both fill the shared fields mGifts and mReceivedGifts in no fixed
 * order, so buttons for gifts already given are hidden by whichever callback finds both lists set.
 * A successful give hides its button, updates both users' scores and posts a "leyuan_contact_give"
 * event carrying the friend as JSON.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.TasksBean;
import com.talbetix.carbon.data.presenter.ConfiggiftPresenter;
import com.talbetix.carbon.data.presenter.TaskGivePresenter;
import com.talbetix.carbon.data.presenter.TaskUserPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 乐园 联系人乐园
 */
public class LeyuanContactActivity extends BaseInitActivity {
    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.click_jiaoshui)
    ImageView clickJiaoshui;
    @BindView(R.id.click_shifei)
    ImageView clickShifei;
    @BindView(R.id.click_chucao)
    ImageView clickChucao;
    @BindView(R.id.leyuan_bg)
    ConstraintLayout leyuanBg;
    @BindView(R.id.view)
    View view;
    /**
     * Gift configuration: each entry pairs a desc label ("浇水", "施肥" or "拔草") with a gid and a
     * score the user must have at least. It is null until loaded from the cache or the config
     * request.
     */
    private List<ConfigBean.GiftsBean> mGifts;
    /**
     * Gifts this friend has already received, taken from the task response and matched against
     * mGifts by gid only.
     */
    private List<TasksBean.GiftsBean> mReceivedGifts;
    /**
     * The friend whose park is shown; its uid is the target of give requests, and its score is
     * raised locally after each successful give.
     */
    private TasksBean.UserBean mUser;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setFitSystemForTheme(true, R.color.leyuan);
    }

    @Override
    protected void initData() {
        super.initData();
        // A cached configuration skips the network call; an empty or missing string triggers the
        // request, whose callback fills the cache for later visits.
        String conf_task = PreferenceUtil.getString("Carbon", "configgift");
        if (TextUtils.isEmpty(conf_task)) {
            Map<String, Object> map3 = UserTask.Getmap();
            ConfiggiftPresenter mConfiggiftPresenter = new ConfiggiftPresenter(new configcall("gift"));
            mConfiggiftPresenter.reqeust(UserTask.Body(map3));
        } else {
            mGifts = new Gson().fromJson(conf_task, new TypeToken<List<ConfigBean.GiftsBean>>() {
            }.getType());
        }
        // Task data is requested straight away without waiting for the configuration, so either
        // response may come back first.
        taskuser();
    }

    private void taskuser(){
        Map<String, Object> map2 = UserTask.Getmap();
        // The friend's id arrives as a string extra and is sent as an Integer uid.
        map2.put("uid",Integer.valueOf(getIntent().getStringExtra("id")));
        TaskUserPresenter mTaskUserPresenter = new TaskUserPresenter(new taskcall());
        mTaskUserPresenter.reqeust(UserTask.Body(map2));
    }

    private void setuser(){
            txtNick.setText(this.mUser.getNick() + "的减碳乐园");
            txtScore.setText("碳积分 " + StringUtils.twoDouble(this.mUser.getScore()));
            head.setAvatarRadiu();
            head.setAvatar(this.mUser.getHead());
            String mEndTime = DateUtils.getDateTime(this.mUser.getVip_end_time(), "yyyy-MM-dd HH:mm");
            boolean wxIsExpire = DateUtils.getdate(mEndTime, "yyyy-MM-dd HH:mm");
            // The icon is 1 for a reviewed user regardless of VIP. It is 2 for a nonzero vip when
            // getdate returns true for the minute-precision end time, 0 only when vip and
            // vip_end_time are both 0, and 3 otherwise, for example vip 0 with a nonzero end time.
            head.setIcon(this.mUser.isReviewed() ? 1 : ((this.mUser.getVip() != 0) && (wxIsExpire)) ? 2 : ((this.mUser.getVip() == 0) && (this.mUser.getVip_end_time() == 0)) ? 0 : 3);
            // score_bg values 0 to 3 pick their own backgrounds; any other value, including
            // negatives, gets the senglin background.
            leyuanBg.setBackgroundResource(this.mUser.getScore_bg() == 0 ? R.mipmap.icon_leyuan_huinongtanhui_bg : this.mUser.getScore_bg() == 1 ? R.mipmap.icon_leyuan_haiyangtanhui_bg : this.mUser.getScore_bg() == 2 ? R.mipmap.icon_leyuan_xueyujiantan_bg : this.mUser.getScore_bg() == 3 ? R.mipmap.icon_leyuan_chengshilvtan_bg : R.mipmap.icon_leyuan_senglinjiantans_bg);

    }

    /**
     * Compares every configured gift with every received gift by gid and hides the button whose
     * desc matches a received one; a desc outside the three labels hides nothing. Both lists must
     * be non-null before this runs.
     */
    private void hidegiven(){
        for (int i=0;i<mGifts.size();i++){
            for (int j=0;j<mReceivedGifts.size();j++){
                if (mGifts.get(i).getGid()==mReceivedGifts.get(j).getGid()){
                    if (mGifts.get(i).getDesc().equals("浇水")){
                        clickJiaoshui.setVisibility(View.GONE);
                    }
                    if (mGifts.get(i).getDesc().equals("施肥")){
                        clickShifei.setVisibility(View.GONE);
                    }
                    if (mGifts.get(i).getDesc().equals("拔草")){
                        clickChucao.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan_contact;
    }


    @OnClick({R.id.click_chucao, R.id.click_jiaoshui, R.id.click_shifei, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_chucao:
                // Clicks made before both the configuration and the task data have loaded do
                // nothing and give no toast.
                if(mGifts!=null&&mReceivedGifts!=null){
                    setgive("拔草");
                }
                break;
            case R.id.click_jiaoshui:
                if(mGifts!=null&&mReceivedGifts!=null){
                    setgive("浇水");
                }
                break;
            case R.id.click_shifei:
                if(mGifts!=null&&mReceivedGifts!=null){
                    setgive("施肥");
                }
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }


    /**
     * The first pass returns early when any configured gift with this desc has a gid the friend
     * already received, so a repeated tap sends no request.
     */
    private void setgive(String s){
        for (int i=0;i<mGifts.size();i++){
            if (mGifts.get(i).getDesc().equals(s)){
                for (int j =0;j<mReceivedGifts.size();j++){
                    if (mGifts.get(i).getGid()==mReceivedGifts.get(j).getGid()){
                        return;
                    }
                }
            }
        }//处理已领取的任务

        // Checks the stored own score against each matching gift's score; for example, a stored
        // score of 5 against a gift score of 10 shows the shortage toast and stops. Each matching
        // entry that passes sends its own give request and hands its gid to the callback.
        for (int i=0;i<mGifts.size();i++){
            if (mGifts.get(i).getDesc().equals(s)){
                if(Double.valueOf(PreferenceUtil.getUser("score"))<mGifts.get(i).getScore()){
                    ToastUtil.show("您的碳积分不足，无法为好友"+s);
                    return;
                }
                Map<String, Object> map3 = UserTask.Getmap();
                map3.put("uid", mUser.getUid());
                map3.put("gid",mGifts.get(i).getGid());
                TaskGivePresenter mTaskGivePresenter = new TaskGivePresenter(new givecall(s, mGifts.get(i).getGid()));
                mTaskGivePresenter.reqeust(UserTask.Body(map3));
            }
        }

    }

    /**
     * Carries the gift label and gid so the success path knows which button to hide and which gid
     * to record.
     */
    class givecall implements DataCall<Result> {
        String type;
        int gid;

        public givecall(String s, int gid) {
            type = s;
            this.gid = gid;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // A label other than the three known ones hides no button but still updates the scores
            // below.
            switch (type){
                case "浇水":
                    clickJiaoshui.setVisibility(View.GONE);
                    break;
                case "拔草":
                    clickChucao.setVisibility(View.GONE);
                    break;
                case "施肥":
                    clickShifei.setVisibility(View.GONE);
                    break;
            }
            ToastUtil.show("成功帮好友"+type+"并赠送了"+data.getScore()+"积分");
            // The friend's shown score rises by the returned score while the stored own score
            // falls by the same amount. For example, a stored 50 and a returned 10 becomes the
            // string "40.0", because a Double is concatenated.
            mUser.setScore(mUser.getScore()+data.getScore());
            txtScore.setText("碳积分 " + StringUtils.twoDouble(mUser.getScore()));
            Double score = Double.valueOf(PreferenceUtil.getUser("score"));
            PreferenceUtil.setGive(mUser.getUid(),gid);
            PreferenceUtil.setUser("score", "" + (score - data.getScore()));

            // Listeners receive the updated friend, serialized with Gson under the
            // "leyuan_contact_give" type.
            EventBus.getDefault().post(new EventJsonBean("leyuan_contact_give",new Gson().toJson(mUser)));


        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show(type+"失败，请稍后再试");
        }
    }

    class taskcall implements DataCall<TasksBean> {
        @Override
        public void success(TasksBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }

            // mUser is set here before setuser reads it. A nonzero code returns earlier, leaving
            // mUser and mReceivedGifts null, so the gift buttons stay inert.
            mReceivedGifts = data.getGifts();
            mUser = data.getUser();
            setuser();

            // 礼物配置可能尚未返回
            if (mGifts == null) {
                return;
            }
            hidegiven();

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    class configcall implements DataCall<ConfigBean> {
        String type;

        public configcall(String s) {
            type = s;
        }

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Only the "gift" type is handled: the fetched list replaces mGifts and is cached as
            // JSON under "configgift", so the next visit reads it without a request.
            switch (type) {
                case "gift":
                    mGifts = data.getGifts();
                    PreferenceUtil.putString("Carbon", "configgift", new Gson().toJson(data.getGifts()));
                    // Task data is already present only if its response arrived first; otherwise
                    // taskcall hides the buttons when it returns.
                    if (mGifts != null && mReceivedGifts != null) {
                        hidegiven();
                    }
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("任务配置获取失败");
        }
    }


}
