/*
 * Shows the blind-box lottery screen. The lottery configuration comes from a preferences cache or,
 * when that cache is empty, from the server; it then fills the draw cells and the cost and
 * remaining-score labels. Separately, the screen requests the winning records with "from" set to 0
 * and shows them in the marquee list or a no-data label. Tapping any draw cell sends a draw
 * request. On success a GIF plays once, the stored and displayed score are updated through an
 * OnButtonClick callback, and four seconds later a dialog shows the prize. Each network result
 * arrives in a nested DataCall class that writes the activity's fields, so setlottory may only run
 * after mConfigLotteryBean is set.
 */
package com.talbetix.carbon.data.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.LotterAllAdapter;
import com.talbetix.carbon.data.bean.ConfigLotteryBean;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.dialog.LottoryDialog;
import com.talbetix.carbon.data.dialog.LottoryMoreDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfigLotteryPresenter;
import com.talbetix.carbon.data.presenter.LotteryDrawPresenter;
import com.talbetix.carbon.data.presenter.LotteryallPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.MarqueeRecyclerView;

import java.util.Map;

public class LotteryActivity extends BaseInitActivity {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_yu_score)
    TextView txtYuScore;
    @BindView(R.id.click_receive)
    TextView clickReceive;
    @BindView(R.id.recy_list)
    MarqueeRecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.lotter_list)
    RecyclerView lotterList;
    /**
     * Lottery configuration, parsed from the cached JSON or taken from a successful request. It
     * stays null until one of those happens, which the "more" button checks for.
     */
    private ConfigLotteryBean mConfigLotteryBean;
    /**
     * Overlay for the draw animation. initData loads the GIF into it, and a successful draw
     * reloads it, plays it and hides it again after four seconds.
     */
    @BindView(R.id.image_view)//图片
            ImageView imageView;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setFitSystemForTheme(true, R.color.lotter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initData() {
        super.initData();
        // The configuration JSON is cached under the "Carbon" preferences. An empty or missing
        // value means no earlier response was stored, so the server is asked, and configcall both
        // renders and caches the result.
        String configlottery = PreferenceUtil.getString("Carbon", "configlottery");
        if (TextUtils.isEmpty(configlottery)) {

            new ConfigLotteryPresenter(new configcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            mConfigLotteryBean = new Gson().fromJson(configlottery, ConfigLotteryBean.class);
            setlottory();
        }

        // The winning-record request reuses the base map from UserTask.Getmap and adds "from" = 0
        // before the map is wrapped as the request body.
        Map<String, Object> map = UserTask.Getmap();
        map.put("from", 0);
        new LotteryallPresenter(new lotterall()).reqeust(UserTask.Body(map));

        Glide.with(mContext).asGif().load(R.drawable.icon_lottor).into(imageView);
    }

    /**
     * Builds the cost label from the configured score and the remaining-score label from the
     * stored user score. It then installs a fresh draw adapter whose callback rewrites the
     * remaining-score label after each draw. For example, a score of 10 gives "10积分抽取一次盲盒". It
     * requires mConfigLotteryBean to be non-null.
     */
    private void setlottory() {
        txtScore.setText("" + mConfigLotteryBean.getScore() + "积分抽取一次盲盒");
        txtYuScore.setText("当前剩余积分：" + PreferenceUtil.getUser("score"));
        LotterAdapter adapter = new LotterAdapter(mContext, new OnButtonClick() {
            @Override
            public void onButton(String data) {
                txtYuScore.setText("当前剩余积分：" + data);
            }
        });
        lotterList.setAdapter(adapter);
    }

    /**
     * All four clickable views reach this method through the binding class. Cancel finishes the
     * screen, the right label opens the record list, and receive opens the score purchase screen.
     */
    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_receive, R.id.click_lotter_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                ActivityUtils.skipActivity(mContext, LotterListActivity.class);
                break;

            case R.id.click_receive:
                ActivityUtils.skipActivity(mContext, BuyScoreActivity.class);
                break;
            case R.id.click_lotter_more:
                // The configuration may still be loading, or its request may have failed, so the
                // more-prizes dialog is shown only once mConfigLotteryBean exists.
                if (mConfigLotteryBean == null) {
                    break;
                }
                LottoryMoreDialog dialog = new LottoryMoreDialog(mContext, mConfigLotteryBean.getLottery());
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }

    }


    /**
     * Handles the configuration response. Code 0 stores it, renders the draw cells and caches the
     * JSON, so later visits skip the request. Any other code is turned into a message through
     * ApiCodeUtils.
     */
    class configcall implements DataCall<ConfigLotteryBean> {
        @Override
        public void success(ConfigLotteryBean data) {
            if (data.getCode() == 0) {
                mConfigLotteryBean = data;
                setlottory();
                PreferenceUtil.putString("Carbon", "configlottery", new Gson().toJson(data));
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("抽奖配置获取失败，请退出页面重试");
        }
    }


    /**
     * Adapter for the draw cells. Every cell uses the same layout and the same click behaviour,
     * and the row count is fixed rather than taken from data.
     */
    class LotterAdapter extends RecyclerView.Adapter<LotterAdapter.ViewHolder> {
        private Activity mActivity;
        private OnButtonClick mOnButtonClick;

        public LotterAdapter(Activity activity, OnButtonClick onButtonClick) {
            this.mActivity = activity;
            this.mOnButtonClick = onButtonClick;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.lotter_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Each bound cell gets a listener that sends a new draw request with the base map as
            // its body.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LotteryDrawPresenter(new lotterycall()).reqeust(UserTask.Body(UserTask.Getmap()));
                }

                // Callback for the draw response. It reaches mActivity, mOnButtonClick and the
                // activity's imageView from the enclosing classes.
                class lotterycall implements DataCall<LotterBean> {
                    @Override
                    public void success(LotterBean data) {
                        if (data.getCode() == 0) {
                            // On code 0 the drawable is loaded into a custom target rather than
                            // straight into the view, so the resource can be checked and its loop
                            // count set before it plays.
                            Glide.with(mActivity).load(R.drawable.icon_lottor).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The score update, the label callback and the prize dialog
                                    // all sit inside this branch, so they run only when Glide
                                    // delivers a GifDrawable.
                                    if (resource instanceof GifDrawable) {
                                        //获取GifDrawable对象
                                        GifDrawable gifDrawable = (GifDrawable) resource;
                                        //设置循环播放次数
                                        gifDrawable.setLoopCount(1);
                                        // With the loop count set to 1 just above, the animation
                                        // plays a single pass on the overlay before the delayed
                                        // step hides it.
                                        imageView.setImageDrawable(resource);
                                        gifDrawable.start();
                                        imageView.setVisibility(View.VISIBLE);
                                        // The new score is saved first so that later reads of the
                                        // "score" user value see it. It is then passed as a string
                                        // to the label callback; for example, a score of 35
                                        // becomes "当前剩余积分：35".
                                        PreferenceUtil.setUser("score", "" + data.getScore());
                                        if (mOnButtonClick != null) {
                                            mOnButtonClick.onButton("" + data.getScore());
                                        }
                                        // After 4000 ms the overlay is hidden and the prize dialog
                                        // is shown. The finishing-or-destroyed check stops a
                                        // dialog from opening on a window that is going away.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                                                    return;
                                                }
                                                imageView.setVisibility(View.GONE);
                                                LottoryDialog dialog = new LottoryDialog(mActivity, data.getLottery());
                                                dialog.setCancelable(true);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.show();


                                            }
                                        }, 4000);


                                    }
                                }
                            });

                        } else {
                            ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        }
                    }

                    @Override
                    public void fail(ApiException e) {
                        ToastUtil.show("请求失败");
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Always nine cells, whatever the configuration holds.
            return 9;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }


    }

    /**
     * Draw callback that only stores the returned score and rewrites the remaining-score label,
     * with no animation or dialog.
     */
    class lotterycall implements DataCall<LotterBean> {
        @Override
        public void success(LotterBean data) {
            if (data.getCode() == 0) {
                PreferenceUtil.setUser("score", "" + data.getScore());
                txtYuScore.setText("当前剩余积分：" + data.getScore());
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }

    /**
     * Handles the winning records. An empty lotteries list hides the marquee list and shows the
     * no-data label; otherwise the reverse happens. The adapter and vertical layout manager are
     * set in both cases.
     */
    class lotterall implements DataCall<LotterBean> {
        @Override
        public void success(LotterBean data) {
            if (data.getCode() == 0) {
                recyList.setVisibility(data.getLotteries().size()==0 ?View.GONE:View.VISIBLE);
                txtNodata.setVisibility(data.getLotteries().size()==0 ?View.VISIBLE:View.GONE);
                LotterAllAdapter adapter = new LotterAllAdapter(mContext, data.getLotteries());
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyList.setLayoutManager(manager);
                recyList.setAdapter(adapter);
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("中奖记录获取失败");
        }
    }
}
