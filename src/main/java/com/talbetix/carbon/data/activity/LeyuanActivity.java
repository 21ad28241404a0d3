/*
 * Runs the carbon-points screen: it shows the user's stored score, task reward bubbles in the
 * water view, and a ranking list with an overall tab and a contacts tab. Loading is a chain. Task
 * config comes from the cache or the server, then task progress is requested, and only when
 * progress arrives are the bubbles built, the gaves config checked and the gift config checked;
 * after that the ranking for the current tab is loaded. Tapping a bubble claims its reward,
 * removes the bubble and adds the reward to the stored score. EventBus messages add task progress
 * or update a ranking entry, relying on the shared config, progress and tab fields.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.LeyuancontactAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.LeyuanBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.TasksBean;
import com.talbetix.carbon.data.dialog.ShareDialog;
import com.talbetix.carbon.data.presenter.ConfiggiftPresenter;
import com.talbetix.carbon.data.presenter.ConfigtaskPresenter;
import com.talbetix.carbon.data.presenter.LeaderboardscoreallPresenter;
import com.talbetix.carbon.data.presenter.LeaderboardscorecontactPresenter;
import com.talbetix.carbon.data.presenter.TaskGavesPresenter;
import com.talbetix.carbon.data.presenter.TaskgetPresenter;
import com.talbetix.carbon.data.presenter.TaskreceivePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.WaterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeyuanActivity extends BaseInitActivity {


    @BindView(R.id.txt_num)
    TextView txtNum;

    @BindView(R.id.water_view)
    WaterView waterView;

    @BindView(R.id.click_all)
    TextView clickAll;

    @BindView(R.id.click_contact)
    TextView clickContact;

    @BindView(R.id.recy_list)
    RecyclerView recyList;

    @BindView(R.id.bottom_view)
    ConstraintLayout bottomView;

    @BindView(R.id.leyuan_bg)
    ConstraintLayout leyuanBg;

    @BindView(R.id.click_share)
    ConstraintLayout clickShare;
    GestureDetector detector;
    /**
     * Index of the ranking tab in view, 0 for overall and 1 for contacts; it is set only in
     * ChangText and read whenever the ranking is reloaded.
     */
    private int mPage = 0;

    private LeyuancontactAdapter mListAdapter;// 适配器
    /**
     * Stays null until config is loaded; the task list button and task events both do nothing
     * while this or mTask is null.
     */
    private List<ConfigBean.TaskBean> mTaskBeans;// 任务列表
    private List<TasksBean.TaskBean> mTask;// 任务进度

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setFitSystemForTheme(true, R.color.leyuan);
        // The guard avoids a second register, which EventBus rejects with an exception if initView
        // runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        inittouch();

        mListAdapter = new LeyuancontactAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mListAdapter);

        // 本地缓存的任务配置
        String cache = PreferenceUtil.getString("Carbon", "configtask");

        // With no cached config, the request's callback starts progress loading and then writes
        // the cache. Otherwise the cached JSON is parsed back into a task list and progress
        // loading starts at once.
        if (TextUtils.isEmpty(cache)) {
            new ConfigtaskPresenter(new configcall("task")).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            inittask(new Gson().fromJson(cache, new TypeToken<List<ConfigBean.TaskBean>>() {
            }.getType()));
        }

        // Only marks the overall tab; its ranking is requested later, once task progress has
        // arrived and the gift config is ready.
        ChangText(0);

    }

    private void inittouch() {

        // A tap on the bottom area flips the list between shown and hidden.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListAdapter != null && mListAdapter.isShow()) {
                    mListAdapter.show(false);
                } else if (mListAdapter != null && !mListAdapter.isShow()) {
                    mListAdapter.show(true);
                }

            }
        });

        // Tapping the bubble area only hides the list, never shows it.
        waterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListAdapter != null && mListAdapter.isShow()) {
                    mListAdapter.show(false);
                }
            }
        });
        recyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag on the list shows it if hidden. Returning false leaves the event
                // unconsumed, so the RecyclerView still scrolls.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mListAdapter != null && !mListAdapter.isShow()) {
                        mListAdapter.show(true);
                    }
                    return false;
                }
                return false;
            }
        });


    }


    /**
     * Handles every button bound by the view binding; the two ranking tabs skip the reload when
     * they are already selected.
     */
    @OnClick({R.id.click_contact, R.id.click_all, R.id.click_cjqh, R.id.click_zlhz, R.id.click_qiandao, R.id.tv_left, R.id.click_share, R.id.click_jfsc, R.id.click_jfcj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_jfcj:
                ActivityUtils.skipActivity(mContext, LotteryActivity.class);
                break;
            case R.id.click_jfsc:
                ActivityUtils.skipActivity(mContext, LeyuanMallActivity.class);
                break;
            case R.id.click_share:
                ShareDialog.setSharepop(clickShare, mContext, "leyuan", "");
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.click_qiandao:
                // The task list screen gets both lists as JSON, so nothing opens until config and
                // progress have both arrived.
                if (mTaskBeans == null || mTask == null) {
                    return;
                }
                ActivityUtils.skipActivity(mContext, LeyuanTaskListActivity.class, 0, new Gson().toJson(mTask), new Gson().toJson(mTaskBeans));
                break;
            case R.id.click_zlhz:
                ActivityUtils.skipActivity(mContext, LeyuanDonateActivity.class);
                break;
            case R.id.click_cjqh:
                ActivityUtils.skipActivity(mContext, LeyuanScorebgActivity.class);
                break;
            case R.id.click_all://总排行
                // Tapping the current tab again would clear and refetch the same list, so it
                // returns early.
                if (mPage == 0) {
                    return;
                }
                ChangText(0);
                setscore(0);
                break;
            case R.id.click_contact://联系人排行
                if (mPage == 1) {
                    return;
                }
                ChangText(1);
                setscore(1);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The score label is rebuilt from the stored score on every resume, so changes made on
        // other screens show up here.
        txtNum.setText("我的碳积分 " + StringUtils.twoDouble(Double.valueOf(PreferenceUtil.getUser("score"))));

        // The stored value picks the background: 0 to 3 each map to one image, and any other
        // number, such as 7, falls through to the last image.
        int bg = Integer.valueOf(PreferenceUtil.getUser("score_bg"));
        leyuanBg.setBackgroundResource(bg == 0 ? R.mipmap.icon_leyuan_huinongtanhui_bg :
                bg == 1 ? R.mipmap.icon_leyuan_haiyangtanhui_bg : bg == 2 ? R.mipmap.icon_leyuan_xueyujiantan_bg :
                        bg == 3 ? R.mipmap.icon_leyuan_chengshilvtan_bg : R.mipmap.icon_leyuan_senglinjiantans_bg);
    }

    /**
     * Callback shared by the task and gift config requests; type picks the branch, and any other
     * type string does nothing on success.
     */
    class configcall implements DataCall<ConfigBean> {
        String type;

        public configcall(String type) {
            this.type = type;
        }

        @Override
        public void success(ConfigBean data) {
            // 请求成功
            if (data.getCode() == 0) {
                switch (type) {
                    case "task":
                        // Starts progress loading before the config is cached, so the cache is
                        // written even if that request later fails.
                        inittask(data.getTask());
                        // 配置文件存储
                        PreferenceUtil.putString("Carbon", "configtask", new Gson().toJson(data.getTask()));
                        break;
                    case "gift":
                        PreferenceUtil.putString("Carbon", "configgift", new Gson().toJson(data.getGifts()));
                        setscore(mPage);
                        break;
                }
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("任务配置获取失败");
        }
    }

    class taskcall implements DataCall<TasksBean> {
        @Override
        public void success(TasksBean data) {
            // 请求成功
            if (data.getCode() == 0) {
                // Progress must be stored before setdata, which reads mTask to match tasks. The
                // gaves and gift checks follow, and the ranking load hangs off the gift check.
                mTask = data.getTask();
                setdata(mTaskBeans);
                setgaves();
                setgift();
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取任务进度失败");
        }
    }

    // 领取奖励后以动画移除对应气泡
    class receivecall implements DataCall<Result> {
        View mView;

        public receivecall(View view) {
            mView = view;
        }

        @Override
        public void success(Result data) {
            // 请求成功
            if (data.getCode() == 0) {
                waterView.setViewInterpolator(null);
                waterView.animRemoveView(mView);
                // The reward is added to the stored score; for example, 10.5 stored plus a reward
                // of 2 stores 12.5, and the label is then redrawn from that value.
                PreferenceUtil.setUser("score", "" + (Double.valueOf(PreferenceUtil.getUser("score")) + data.getScore()));
                txtNum.setText("我的碳积分 " + StringUtils.twoDouble(Double.valueOf(PreferenceUtil.getUser("score"))));

                // 更新排行中的积分
                if (mListAdapter != null) {
                    mListAdapter.update(data.getScore());
                }
            } else {
                // For this one code the bubble is still animated away before the error message is
                // shown; every other error leaves the bubble in place.
                if (data.getCode() == -1034) {
                    waterView.setViewInterpolator(null);
                    waterView.animRemoveView(mView);
                }
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("列表获取失败");
        }
    }

    class scorecall implements DataCall<LeyuanBean> {
        @Override
        public void success(LeyuanBean data) {
            // 请求成功
            if (data.getCode() == 0) {

                // Appends to the adapter, which setscore cleared just before the request, so the
                // list holds only the newest tab's users.
                mListAdapter.addAll(data.getUsers());
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("列表获取失败");
        }
    }

    class givescall implements DataCall<TasksBean> {
        @Override
        public void success(TasksBean data) {
            // 请求成功
            if (data.getCode() == 0) {
                // The gaves list is cached only on success. A failure is silent, and the next
                // screen start fetches it again because the cache is still empty.
                PreferenceUtil.putString("Carbon", "taskgaves", new Gson().toJson(data.getGaves()));
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    // 任务配置
    private void inittask(List<ConfigBean.TaskBean> bean) {
        // Keeps the config, then asks for progress; the taskcall callback builds the bubbles from
        // both.
        mTaskBeans = bean;
        new TaskgetPresenter(new taskcall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }


    private void setgift() {
        // Whether the gift config is fetched or already cached, the ranking of the tab now shown
        // is loaded afterwards.
        if (TextUtils.isEmpty(PreferenceUtil.getString("Carbon", "configgift"))) {
            new ConfiggiftPresenter(new configcall("gift")).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            setscore(mPage);
        }
    }
    /**
     * Fetches only when nothing is cached. The result is stored by givescall and not read on this
     * screen.
     */
    private void setgaves() {
        if (TextUtils.isEmpty(PreferenceUtil.getString("Carbon", "taskgaves"))) {
            new TaskGavesPresenter(new givescall()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }

    // 根据任务进度生成任务气泡
    private void setdata(List<ConfigBean.TaskBean> bean) {

        // The list is copied so removals do not touch mTaskBeans. The task objects are shared,
        // though, so setReceive also marks the entries in mTaskBeans.
        List<ConfigBean.TaskBean> taskBeans = new ArrayList<>(bean);
        // 过滤已领取的任务
        for (int i = 0; i < taskBeans.size(); i++) {
            for (int j = 0; j < mTask.size(); j++) {
                if (taskBeans.get(i).getTid() == mTask.get(j).getTid()) {
                    // Example: config tid 1 needs 5 and progress for tid 1 is 6 and not received,
                    // so it is marked claimable. If that progress was received, the task is
                    // dropped from the bubbles.
                    if (mTask.get(j).getValue() >= taskBeans.get(i).getValue() && !mTask.get(j).isReceived()) {
                        // 大于阈值且未领取则标记为TRUE
                        taskBeans.get(i).setReceive(true);
                    } else if (mTask.get(j).isReceived()) {
                        taskBeans.remove(i);
                        // 下一轮重新检查移到当前位置的任务
                        i--;
                        // After the removal, i-- makes the outer loop look again at the task that
                        // moved into slot i, and break stops matching the removed task.
                        break;
                    }
                }
            }
        }

        waterView.setWaters(taskBeans);
        // Each call replaces the bubbles and this listener, so type always indexes the taskBeans
        // list built in this same call.
        waterView.setClickListener(new WaterView.ClickListener() {
            @Override
            public void clickListener(View view, int type) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("tid", taskBeans.get(type).getTid());
                new TaskreceivePresenter(new receivecall(view)).reqeust(UserTask.Body(map));
            }
        });

        // The value is handed to the water view as is.
        waterView.setDestroyPoint(206);

    }

    /**
     * Records the tab and colours its label txt0, with the other tab's label in txt70; it sends no
     * request itself.
     */
    public void ChangText(int pos) {
        mPage = pos;
        clickAll.setTextColor(pos == 0 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt70));
        clickContact.setTextColor(pos == 1 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt70));
    }

    /**
     * 获取排行
     *
     * @param type 0总排行 1联系人排行
     */
    public void setscore(int type) {
        // Clears first so results from the earlier tab don't mix with the new ones; both requests
        // report to the same callback.
        mListAdapter.clear();
        if (type == 0) {
            new LeaderboardscoreallPresenter(new scorecall()).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            new LeaderboardscorecontactPresenter(new scorecall()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }


    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean msg) {
        // Messages without a type are ignored; MAIN mode delivers them on the UI thread, so views
        // can be updated here.
        if (msg.getType() == null) {
            return;
        } else {
            switch (msg.getType()) {
                // 任务完成，更新任务进度
                case "task_complete_list":
                    // Progress events that arrive before config and progress have loaded are
                    // dropped, not queued.
                    if (mTask == null || mTaskBeans == null) {
                        break;
                    }
                    Result result = new Gson().fromJson(msg.getData(), Result.class);
                    boolean task = false;
                    // 根据任务ID找到服务器返回值与本地任务进度相对应的数据
                    for (int i = 0; i < mTask.size(); i++) {
                        if (mTask.get(i).getTid() == result.getTid()) {
                            // Adds the event's value to the matching progress, for example 2 plus
                            // 1 gives 3, then rebuilds the bubbles so a task that reaches its
                            // threshold becomes claimable.
                            mTask.get(i).setValue(mTask.get(i).getValue() + result.getValue());
                            task = true;
                            setdata(mTaskBeans); // 对比任务更新气泡
                            break;
                        }
                    }
                    // 增加一条任务进度返回值
                    if (!task) {
                        // With no progress yet for this task, a new unclaimed entry starts at the
                        // event's value.
                        mTask.add(new TasksBean.TaskBean(result.getTid(), result.getValue(), false));
                        setdata(mTaskBeans); // 对比任务更新气泡
                    }
                    break;
                // 联系人头像赠予
                case "leyuan_contact_give":
                    // The message data is parsed into one ranking user and passed to the adapter
                    // to update that entry.
                    LeyuanBean.UsersBean userbean = new Gson().fromJson(msg.getData(), LeyuanBean.UsersBean.class);
                    mListAdapter.update(userbean);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this destroyed activity or delivers to it.
        EventBus.getDefault().unregister(this);
    }
}
