/*
 * Drives a feed screen with three kinds of tab content: a news list, a question-and-answer list
 * and a two-column video grid. It also shows recent exchange deals in a marquee and in a chart
 * drawn by JavaScript inside a web view. Tab and exchange settings come from cached JSON in
 * preferences, or from presenters whose callback classes cache the result and continue the chain.
 * The chart runs in order: page finished, then initexchange, initdelas, initdealget, and finally
 * the dealget callback calling draw in the page. The paging fields page, from and momentpage are
 * shared by the tab adapter, the refresh handlers, the result callbacks and the EventBus handler,
 * and the footer hint text serves as the end-of-data flag.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talbetix.carbon.data.activity.LvdianTradeActivity;
import com.talbetix.carbon.data.activity.NotificationActivity;
import com.talbetix.carbon.data.activity.PublishMomentActivity;
import com.talbetix.carbon.data.activity.QaaPublishActivity;
import com.talbetix.carbon.data.activity.SearchActivity;
import com.talbetix.carbon.data.adapter.MomentAdapter;
import com.talbetix.carbon.data.adapter.NewsAdapter;
import com.talbetix.carbon.data.adapter.UserQaaAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.DealsgetBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FollowBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.NewsListBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.ConfigexchangePresenter;
import com.talbetix.carbon.data.presenter.ConfignewsPresenter;
import com.talbetix.carbon.data.presenter.DealgetPresenter;
import com.talbetix.carbon.data.presenter.FollowAllPresenter;
import com.talbetix.carbon.data.presenter.MomentRecommendPresenter;
import com.talbetix.carbon.data.presenter.NewsGetPresenter;
import com.talbetix.carbon.data.presenter.QaagetPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the OnItemClick target passed to the exchange picker dialog, so a picked exchange
 * arrives in onItem. It also listens to the refresh layout for pull-to-refresh and load-more.
 */
public class NewsFragment extends BaseInitFragment implements OnItemClick, OnRefreshLoadMoreListener {

    @BindView(R.id.click_search)
    TextView clickSearch;
    @BindView(R.id.click_qaa)
    ImageView clickQaa;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.lin_type)
    LinearLayout linType;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.news_list)
    RecyclerView newsList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.notification_num)
    TextView notificationNum;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.danmu_view)
    MarqueeView danmuView;
    @BindView(R.id.moment_list)
    RecyclerView momentList;
    @BindView(R.id.recy_type)
    RecyclerView recyType;
    @BindView(R.id.txt_type1)
    TextView txtType1;
    @BindView(R.id.txt_type2)
    TextView txtType2;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Holds the rows of the 碳圈 tab (index 1), shown in recyList; EventBus updates and deletions
     * are applied to it.
     */
    private UserQaaAdapter mUserQaaAdapter;
    /**
     * 资讯列表
     *
     */
    private NewsAdapter mNewsAdapter;
    /**
     * 视频
     */
    private MomentAdapter mMomentAdapter;
    /**
     * Three local tabs followed by the server's news types. It stays null until inittitle runs,
     * and initnews skips news requests while it is null.
     */
    private List<ConfigBean.NewsTypesBean> mNewsTypesBeans;

    /**
     * Index of the selected tab: 1 loads the question-and-answer list, 2 loads the video grid, and
     * any other index loads news of mNewsTypesBeans.get(page).getType().
     */
    private int page = 0;
    /**
     * Exchange list from the cached or fetched config; while it is null, taps on click_type are
     * ignored.
     */
    private List<ConfigBean.ExchangeBean> mExchange;
    /**
     * Selected exchange; its name decides the chip labels and request type, and its district is
     * sent with each deal request.
     */
    private ConfigBean.ExchangeBean mExchangeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        // Both pull and load-more gestures are routed to onRefresh and onLoadMore of this
        // fragment.
        refreshlayout.setOnRefreshLoadMoreListener(this);

        mUserQaaAdapter = new UserQaaAdapter(mContext, null);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserQaaAdapter);

        mNewsAdapter = new NewsAdapter(mContext);
        newsList.setLayoutManager(new LinearLayoutManager(mContext));
        newsList.setAdapter(mNewsAdapter);

        mMomentAdapter = new MomentAdapter(mContext);

        // Videos are laid out in two vertical staggered columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        momentList.setLayoutManager(layoutManager);
        momentList.setAdapter(mMomentAdapter);

        // JavaScript must run because dealget hands deal data to the page by loading a
        // javascript:draw(...) URL.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The exchange and deal chain starts only once the page has loaded, so draw exists
                // in the page when the deals arrive.
                initexchange();
            }
        });
        webview.loadUrl("https://charts.example/chart/");

        // "confignewstype" is written by newscall. When it is present, tabs are built from the
        // cache and no config request is made.
        String config = PreferenceUtil.getString("Carbon", "confignewstype");
        if (!TextUtils.isEmpty(config)) {
            inittitle(new Gson().fromJson(config, ConfigBean.class).getNews_types());
        } else {
            DataCall newscall = new newscall();
            ConfignewsPresenter confignewsPresenter = new ConfignewsPresenter(newscall);
            Map<String, Object> map = UserTask.Getmap();
            confignewsPresenter.reqeust(UserTask.Body(map));
        }
        getfollow();
    }

    /**
     * Requests the follow list only while nothing is cached under "followall"; once followcall
     * stores it, later calls do nothing.
     */
    private void getfollow() {
        if (TextUtils.isEmpty(PreferenceUtil.getString("Carbon", "followall")))
            new FollowAllPresenter(new followcall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    /**
     * Uses the config cached under "configchange" when present; otherwise configcall fetches it,
     * continues the chain and writes that cache.
     */
    private void initexchange() {
        String config = PreferenceUtil.getString("Carbon", "configchange");
        if (!TextUtils.isEmpty(config)) {
            ConfigBean configBean = new Gson().fromJson(config, ConfigBean.class);
            mExchange = configBean.getExchange();
            initdelas();
        } else {
            DataCall exchangecall = new configcall();
            ConfigexchangePresenter configexchangePresenter = new ConfigexchangePresenter(exchangecall);
            Map<String, Object> map = UserTask.Getmap();
            configexchangePresenter.reqeust(UserTask.Body(map));
        }
    }

    /**
     * Restores the exchange saved by onItem under "newsconfig" and resets the chips from its name.
     * With no saved choice it takes the first listed exchange and leaves labels and mType
     * unchanged. For example, a saved name equal to the first literal gives chips BEA and CCER
     * with mType BEA; any other name gives EUA, CER and EUA.
     */
    private void initdelas() {
        String config = PreferenceUtil.getString("Carbon", "newsconfig");
        if (!TextUtils.isEmpty(config)) {
            mExchangeBean = new Gson().fromJson(config, ConfigBean.ExchangeBean.class);
            clickType.setText(mExchangeBean.getExchange());
            txtType1.setText(mExchangeBean.getExchange().equals("北京环境交易所") ? "BEA" : "EUA");
            txtType2.setText(mExchangeBean.getExchange().equals("北京环境交易所") ? "CCER" : "CER");
            mType = mExchangeBean.getExchange().equals("北京环境交易所") ? "BEA" : "EUA";
            txtType1.setBackgroundResource(R.drawable.white_bg_5);
            txtType2.setBackground(null);
            initdealget();
        } else {
            mExchangeBean = mExchange.get(0);
            clickType.setText(mExchangeBean.getExchange());
            initdealget();
        }
    }

    /**
     * Cursor for the news and question-and-answer lists: the id of the last item received, sent as
     * "from" on the next request. A value of 0 marks the first page, the only page on which the
     * empty message can appear.
     */
    private int from = 0;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer hint reads as the end-of-data flag that the callbacks set; once it holds the
        // end text, load-more does not request.
        if (footerHintText.getText().toString().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        // momentpage advances on every tab, but only the video tab sends it; the other tabs page
        // by the from cursor set in their callbacks.
        momentpage++;
        initnews();
        // Loading is marked finished right after the request is issued, not when its response
        // comes back.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cursors are reset and all three adapters cleared, so the reload starts from the first
        // page of the current tab.
        from = 0;
        momentpage = 0;
        mNewsAdapter.clear();
        mUserQaaAdapter.clear();
        mMomentAdapter.clear();
        getfollow();
        // Without tabs the news config is requested again; newscall then builds the tabs through
        // inittitle, which loads the first page.
        if (mNewsTypesBeans == null)
            new ConfignewsPresenter(new newscall()).reqeust(UserTask.Body(UserTask.Getmap()));
        else initnews();
        refreshLayout.finishRefresh();
    }

    /**
     * Result of the news config request. A nonzero code is dropped silently; a success caches the
     * whole config JSON and builds the tabs.
     */
    class newscall implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) return;
            PreferenceUtil.putString("Carbon", "confignewstype", new Gson().toJson(data));
            inittitle(data.getNews_types());
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取资讯配置失败");
        }
    }

    /**
     * Inserts three local tabs with type 0 at positions 0, 1 and 2 of the given list, so the
     * server's types start at index 3. For example, two server types give five tabs, and tapping
     * index 3 requests the first server type. The list passed in is changed in place.
     */
    private void inittitle(List<ConfigBean.NewsTypesBean> newsTypesBeans) {
        newsTypesBeans.add(0, new ConfigBean.NewsTypesBean(0, "推荐"));
        newsTypesBeans.add(1, new ConfigBean.NewsTypesBean(0, "碳圈"));
        newsTypesBeans.add(2, new ConfigBean.NewsTypesBean(0, "视频专区"));
        mNewsTypesBeans = newsTypesBeans;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        NewsTypeAdapter typeAdapter = new NewsTypeAdapter(newsTypesBeans);
        recyType.setLayoutManager(layoutManager);
        recyType.setAdapter(typeAdapter);
        mNewsAdapter.clear();
        mUserQaaAdapter.clear();
        mMomentAdapter.clear();
        initnews();
    }

    /**
     * Horizontal tab strip over mNewsTypesBeans; the row whose position equals page is coloured
     * with the theme colour.
     */
    class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {
        private List<ConfigBean.NewsTypesBean> mList;

        public NewsTypeAdapter(List<ConfigBean.NewsTypesBean> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_type_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.txtTitle.setText(mList.get(i).getName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The 碳圈 tab needs a login; without one, Utils.showHide is called and the
                    // selected tab stays as it was.
                    if (mList.get(i).getName().equals("碳圈") && !PreferenceUtil.isLogin()) {
                        Utils.showHide(mContext);
                        return;
                    }
                    // Switching tabs resets both cursors and clears every adapter before loading.
                    // notifyDataSetChanged then recolours all rows for the new page.
                    page = i;
                    from = 0;
                    momentpage = 0;
                    mNewsAdapter.clear();
                    mUserQaaAdapter.clear();
                    mMomentAdapter.clear();
                    initnews();
                    notifyDataSetChanged();
                }
            });
            if (i == page) {
                viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.main_theme));
            } else {
                viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.txt0));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView txtTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.txt_title);
            }
        }
    }

    @OnClick({R.id.click_lvdian, R.id.click_qaa, R.id.click_search, R.id.click_notification, R.id.notification_num, R.id.click_type, R.id.txt_type1, R.id.txt_type2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_qaa:
                // Publish menu: the 碳圈 choice opens the question-and-answer publisher, and any
                // other choice opens the moment publisher.
                PublicDialog.showList(mContext, clickQaa, Utils.getStringList("碳圈|视频"), new OnButtonClick() {
                    @Override
                    public void onButton(String name) {
                        if (name.equals("碳圈")) {
                            ActivityUtils.skipActivity(mContext, QaaPublishActivity.class);
                        } else {
                            ActivityUtils.skipActivity(mContext, PublishMomentActivity.class);
                        }
                    }
                });
                break;
            case R.id.click_search:
                // Search opens in "qaa" mode on the 碳圈 tab (index 1), and in "news" mode otherwise.
                ActivityUtils.skipActivity(mContext, SearchActivity.class, 0, page == 1 ? "qaa" : "news");
                break;
            case R.id.click_lvdian:
                ActivityUtils.skipActivity(mContext, LvdianTradeActivity.class);
                break;
            case R.id.click_notification:
            case R.id.notification_num:
                ActivityUtils.skipActivity(mContext, NotificationActivity.class);
                break;
            case R.id.click_type:
                // The picker needs the exchange list; the chosen item comes back through onItem on
                // this fragment.
                if (mExchange == null) return;
                PublicDialog.showHomeexchange(mContext, clickType, mExchange, "news", this);
                break;
            case R.id.txt_type1:
                // The tapped chip's label becomes the deal type, its background marks it as
                // selected, and the deals are fetched again.
                mType = txtType1.getText().toString().trim();
                txtType1.setBackgroundResource(R.drawable.white_bg_5);
                txtType2.setBackground(null);
                initdealget();
                break;
            case R.id.txt_type2:
                mType = txtType2.getText().toString().trim();
                txtType1.setBackground(null);
                txtType2.setBackgroundResource(R.drawable.white_bg_5);
                initdealget();
                break;
        }
    }

    /**
     * Deal type chosen by the chips. initdealget sends it only for the combinations checked there,
     * and otherwise sends an empty type.
     */
    private String mType = "BEA";

    /**
     * Stores the picked exchange under "newsconfig", so initdelas restores it on the next load,
     * then resets the chips to the first label and refetches deals. data must be a
     * ConfigBean.ExchangeBean.
     */
    @Override
    public void onItem(Object data) {
        PreferenceUtil.putString("Carbon", "newsconfig", new Gson().toJson(data));
        mExchangeBean = (ConfigBean.ExchangeBean) data;
        clickType.setText(mExchangeBean.getExchange());
        txtType1.setText(mExchangeBean.getExchange().equals("北京环境交易所") ? "BEA" : "EUA");
        txtType2.setText(mExchangeBean.getExchange().equals("北京环境交易所") ? "CCER" : "CER");
        mType = mExchangeBean.getExchange().equals("北京环境交易所") ? "BEA" : "EUA";
        txtType1.setBackgroundResource(R.drawable.white_bg_5);
        txtType2.setBackground(null);
        initdealget();
    }


    /**
     * Result of the deal request: it fills the marquee from the newest deal and passes the whole
     * list to the chart.
     */
    class dealget implements DataCall<DealsgetBean> {
        @Override
        public void success(DealsgetBean data) {
            if (data.getCode() != 0) return;
            if (data.getDeals() != null && data.getDeals().size() > 0) {
                // Any running flip is stopped before a new list is started. The text holds the
                // same amount-and-price line twice, joined by "|", the same form used for the two
                // publish menu choices.
                if (danmuView.isFlipping()) {
                    danmuView.stopFlipping();
                }
                danmuView.startWithList(Utils.getStringList("最新成交量：" + data.getDeals().get(0).getAmount() + ",均价：" + StringUtils.moneyyuan(data.getDeals().get(0).getPrice() + "") + "|" + "最新成交量：" + data.getDeals().get(0).getAmount() + ",均价：" + StringUtils.moneyyuan(data.getDeals().get(0).getPrice() + "")), R.anim.anim_right_in, R.anim.anim_left_out);
            }
            // The deal list is reversed in place before serializing, so the page gets the server's
            // order backwards; a null list is serialized by Gson as "null".
            if (data.getDeals() != null)
                Collections.reverse(data.getDeals());
            // The deal JSON is placed inside single quotes as the string argument of draw in a
            // javascript: URL.
            webview.loadUrl("javascript:draw('" + new Gson().toJson(data.getDeals()) + "')");
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败");
        }
    }

    /**
     * Chips are shown only for the two exchange-name literals. Because && binds tighter than ||,
     * the type is sent when the first exchange is paired with CCER, or for any type on the second
     * exchange. For example, first exchange with BEA sends "", first with CCER sends "CCER", and
     * second with EUA sends "EUA". Each request asks for 10 deals starting at 0.
     */
    private void initdealget() {
        linType.setVisibility((mExchangeBean.getExchange().equals("北京环境交易所") || mExchangeBean.getExchange().equals("欧洲能源交易所")) ? View.VISIBLE : View.GONE);
        Map<String, Object> map = UserTask.Getmap();
        map.put("district", mExchangeBean.getDistrict());
        map.put("type", (mExchangeBean.getExchange().equals("北京环境交易所") && mType.equals("CCER") || mExchangeBean.getExchange().equals("欧洲能源交易所")) ? mType : "");
        map.put("from", 0);
        map.put("limit", 10);
        DealgetPresenter dealgetPresenter = new DealgetPresenter(new dealget());
        dealgetPresenter.reqeust(UserTask.Body(map));
    }

    /**
     * Result of the exchange config request. It selects the first exchange, lets initdelas swap in
     * a saved choice, and then caches the config; failures are ignored.
     */
    class configcall implements DataCall<ConfigBean> {

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) return;
            mExchange = data.getExchange();
            mExchangeBean = data.getExchange().get(0);
            initdelas();
            PreferenceUtil.putString("Carbon", "configchange", new Gson().toJson(data));
        }

        @Override
        public void fail(ApiException e) {
        }
    }

    class newsgets implements DataCall<NewsListBean> {

        @Override
        public void success(NewsListBean data) {
            if (data.getCode() != 0) return;
            // "No data" is shown only when a first-page request (from 0) returns nothing; later
            // empty pages only change the footer.
            txtNodata.setVisibility(from == 0 && (data.getNews() == null || data.getNews().size() == 0) ? View.VISIBLE : View.GONE);
            if (data.getNews() != null && data.getNews().size() != 0) {
                // The next news request continues after this item's id. An empty page leaves from
                // unchanged and sets the end text in the footer.
                from = data.getNews().get(data.getNews().size() - 1).getId();
                mNewsAdapter.addAll(data.getNews());
                footerHintText.setText("正在加载更多数据");
            } else {
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
        }
    }

    /**
     * Shows only the list that belongs to the selected tab, then sends that tab's request.
     * Question-and-answer and news page by the from cursor, and videos by the page number
     * momentpage.
     */
    private void initnews() {
        Map<String, Object> map = UserTask.Getmap();
        newsList.setVisibility(page == 1 || page == 2 ? View.GONE : View.VISIBLE);
        recyList.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        momentList.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        if (page == 1) {
            map.put("from", from);
            new QaagetPresenter(new qaacall()).reqeust(UserTask.Body(map));
        } else if (page == 2) {
            map.put("page", momentpage);
            new MomentRecommendPresenter(new momentcall()).reqeust(UserTask.Body(map));
        } else {
            // News tabs need the tab list for their type, so nothing is requested before inittitle
            // has run.
            if (mNewsTypesBeans == null) return;
            map.put("from", from);
            map.put("type", mNewsTypesBeans.get(page).getType());
            new NewsGetPresenter(new newsgets()).reqeust(UserTask.Body(map));
        }
    }

    /**
     * Shows a stored nonzero unread count on return to the screen. It does not hide the badge; the
     * clear event does that.
     */
    @Override
    public void onResume() {
        super.onResume();
        String qaa_unread_num = PreferenceUtil.getString("Carbon", "qaa_unread_num");
        if (!TextUtils.isEmpty(qaa_unread_num) && !qaa_unread_num.equals("0")) {
            notificationNum.setText(qaa_unread_num + "条新消息    >");
            notificationNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of the question-and-answer request; a nonzero code is turned into a message by
     * ApiCodeUtils instead of being dropped.
     */
    class qaacall implements DataCall<QaaBean> {
        @Override
        public void success(QaaBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            txtNodata.setVisibility(from == 0 && (data.getList() == null || data.getList().size() == 0) ? View.VISIBLE : View.GONE);
            if (data.getList() != null && data.getList().size() != 0) {
                System.out.println("data.getList().size():" + data.getList().get(data.getList().size() - 1).getId());
                // As with news, the last item's id becomes the cursor for the next page.
                from = data.getList().get(data.getList().size() - 1).getId();
                mUserQaaAdapter.addAll(data.getList());
                footerHintText.setText("正在加载更多数据");
            } else {
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
        }
    }

    //消息提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // Events without a type are ignored, since the switch needs a non-null string.
        if (event.getType() == null) {
            return;
        }
        String qaa_unread_num;
        switch (event.getType()) {
            case "notification_qaa_like":
            case "notification_qaa_comment":
                qaa_unread_num = PreferenceUtil.getString("Carbon", "qaa_unread_num");
                int num = 1;
                // Each push adds one to the stored count (none stored gives 1); that value is written back.
                if (!TextUtils.isEmpty(qaa_unread_num) && !qaa_unread_num.equals("0")) {
                    num = Integer.valueOf(qaa_unread_num) + 1;
                    notificationNum.setText(num + "条新消息    >");
                } else {
                    notificationNum.setText(num + "条新消息    >");
                }
                PreferenceUtil.putString("Carbon", "qaa_unread_num", "" + num);
                notificationNum.setVisibility(View.VISIBLE);
                break;
            case "notification_qaa_like_clear":
                // Storing "0" makes both this handler and onResume treat the count as empty, so
                // the next push starts again at 1.
                PreferenceUtil.putString("Carbon", "qaa_unread_num", "0");
                notificationNum.setVisibility(View.GONE);
                break;
            case "qaa_update":
                // Update and delete events carry an item as JSON, which is parsed and applied to
                // the matching adapter if it exists.
                QaaBean.ListBean qaa = new Gson().fromJson(event.getData(), QaaBean.ListBean.class);
                if (mUserQaaAdapter != null)
                    mUserQaaAdapter.updateitem(qaa);
                break;
            case "qaadelete":
                QaaBean.ListBean qaa1 = new Gson().fromJson(event.getData(), QaaBean.ListBean.class);
                if (mUserQaaAdapter != null)
                    mUserQaaAdapter.clearitem(qaa1.getId());
                break;
            case "moment_update":
            case "moment_comment_update":
                MomentBean.MomentsBean moment = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                if (mMomentAdapter != null)
                    mMomentAdapter.update(moment);
                break;
            case "moment_load_more":
                // Paging requested through an event: quick repeats are filtered by
                // isFastDoubleClick, and the footer end flag is checked as in onLoadMore.
                if (ActivityUtils.isFastDoubleClick()) return;
                if (footerHintText.getText().toString().equals("没有更多数据啦")) {
                    return;
                }
                momentpage++;
                initnews();
                break;
            case "moment_delete":
                MomentBean.MomentsBean bean = new Gson().fromJson(event.getData(), MomentBean.MomentsBean.class);
                if (mMomentAdapter != null)
                    mMomentAdapter.clear(bean.getId());
                break;
            case "follow_user":
                if (mUserQaaAdapter != null)
                    mUserQaaAdapter.followitem();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Zero-based page number for video requests; refresh and tab changes reset it to 0.
     */
    private int momentpage = 0;

    /**
     * Caches the followed uids as JSON under "followall"; getfollow checks that key. Failures are
     * ignored, so a later refresh tries again.
     */
    class followcall implements DataCall<FollowBean> {
        @Override
        public void success(FollowBean data) {
            if (data.getCode() != 0) return;
            PreferenceUtil.putString("Carbon", "followall", new Gson().toJson(data.getUids()));
        }

        @Override
        public void fail(ApiException e) {
        }
    }

    /**
     * Result of the video request. On success it posts a "moment_load" event with the adapter's
     * whole list as JSON and stores a hint under "moment_load"; an empty page stores the end hint
     * instead.
     */
    class momentcall implements DataCall<MomentBean> {
        @Override
        public void success(MomentBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // "No data" is shown only when the first video page (momentpage 0) is empty.
            txtNodata.setVisibility(momentpage == 0 && (data.getMoments() == null || data.getMoments().size() == 0) ? View.VISIBLE : View.GONE);
            if (data.getMoments() != null && data.getMoments().size() != 0) {
                mMomentAdapter.addAll(data.getMoments());
                PreferenceUtil.putString("Carbon", "moment_load", "正在加载更多视频！");
                EventBus.getDefault().post(new EventJsonBean("moment_load", new Gson().toJson(mMomentAdapter.getList())));
                footerHintText.setText("正在加载更多数据");
            } else {
                PreferenceUtil.putString("Carbon", "moment_load", "已经到底啦");
                footerHintText.setText("没有更多数据啦");
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
        }
    }
}
