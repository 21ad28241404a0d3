/*
 * Shows the postings of one user, given by the id extra. The viewer can switch between the 碳交易 and
 * 绿证 listings and between the sell and buy sides, then reorder the loaded list locally. Each
 * filter change clears the adapter and calls initlist, which picks one of four presenters from the
 * isdemand and listtype pair and gives it a listCall. The shared mRequestSeq counter lets a
 * callback tell that a newer request has been issued since it was created, so only the latest
 * response fills the adapter. The last accepted raw result is kept in mList, and the news and
 * price buttons rebuild the adapter from it without a new request.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.DemandAdapter;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.DemandLvuserPresenter;
import com.talbetix.carbon.data.presenter.DemanduserPresenter;
import com.talbetix.carbon.data.presenter.MarketLvuserPresenter;
import com.talbetix.carbon.data.presenter.MarketuserPresenter;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class TaPublishActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_list_type)
    TextView clickListType;
    @BindView(R.id.click_look)
    TextView clickLook;
    @BindView(R.id.click_news)
    TextView clickNews;
    @BindView(R.id.click_price)
    TextView clickPrice;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;

    /**
     * User id from the launching intent. initlist parses it with Integer.valueOf, so a missing or
     * non-numeric extra throws NumberFormatException on the first request.
     */
    private String mId;
    private int listtype = 0;//0:碳交易 1：绿证
    /**
     * Starts at 0, so the first price click sets 2. Later clicks alternate between 2 and 3.
     */
    private int sort = 0;//价格排序方式：2 或 3
    private DemandAdapter mHomeAdapter;
    /**
     * false requests the sell-side lists and true the buy-side lists. The screen starts on the
     * sell side.
     */
    private boolean isdemand = false;
    /**
     * Incremented before each request. A listCall copies the value when it is constructed and
     * ignores its response unless the value still matches.
     */
    private int mRequestSeq = 0;
    /**
     * Result of the last accepted response and the source for local reordering. It is null until a
     * response is accepted, or when the server returns no list.
     */
    private List<HomeListBean.ListBean> mList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ta_publish;
    }

    @Override
    protected void initData() {
        super.initData();
        mId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // The title extra is not shown in the header, which always shows fixed text. The title
        // goes to the adapter through setitem.
        txtTitle.setText("TA的发布");
        refreshlayout.setEnableRefresh(true);
        // Load-more is off, so onLoadMore has no trigger. Every reload goes through refresh or a
        // filter change.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mHomeAdapter = new DemandAdapter(mContext,"Ta");
        mHomeAdapter.setitem(title);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mHomeAdapter);
        initlist();
    }

    private void initlist() {
        // The increment must happen before the listCall below is constructed, because listCall
        // reads mRequestSeq in its field initializer.
        mRequestSeq++;
        Map<String,Object> map = UserTask.Getmap();
        map.put("uid",Integer.valueOf(mId));
        // Each combination of isdemand and listtype maps to one presenter, and the type string
        // passed to listCall is later handed to the adapter. A listtype of 2 matches no branch, so
        // no request is made and the adapter stays empty.
        if (isdemand){//求购
            if (listtype == 0){
                DemanduserPresenter demandlsitpresenter = new DemanduserPresenter(new listCall("demand"));
                demandlsitpresenter.reqeust(UserTask.Body(map));
            }
            if (listtype == 1){
                DemandLvuserPresenter demandlvpresenter = new DemandLvuserPresenter(new listCall("lvdemand"));
                demandlvpresenter.reqeust(UserTask.Body(map));
            }
        }else {//出售
            if (listtype == 0){
                MarketuserPresenter marketlistpresenter = new MarketuserPresenter(new listCall("market"));
                marketlistpresenter.reqeust(UserTask.Body(map));
            }
            if (listtype == 1){
                MarketLvuserPresenter marketlvpresenter = new MarketLvuserPresenter(new listCall("lvmarket"));
                marketlvpresenter.reqeust(UserTask.Body(map));
            }
        }
    }

    /**
     * Callback shared by all four list requests. type names the list that produced the data.
     */
    class listCall implements DataCall<HomeListBean>{
        String type;
        /**
         * Evaluated when the callback is constructed, just after initlist's increment, so it holds
         * that request's number. Example: two quick filter changes issue requests 2 and 3. If
         * request 2 answers last, its seq of 2 no longer equals mRequestSeq, which is 3, so its
         * response is dropped.
         */
        int seq = mRequestSeq;

        public listCall(String type) {
            this.type = type;
        }

        @Override
        public void success(HomeListBean data) {
            if (seq != mRequestSeq){
                return;
            }
            // A nonzero code leaves the adapter as it is and does not update mList.
            if (data.getCode()!=0){
                return;
            }
            // Assigned before the emptiness check, so an empty or null list replaces the previous
            // one, and later news or price clicks work from it.
            mList = data.getList();
            if (data.getList()!=null && data.getList().size()!=0){
                mHomeAdapter.settype(type);
                mHomeAdapter.addAll(data.getList());
            }else {
                // There is nothing to add, but callers normally clear the adapter first, so this
                // redraws the list in its emptied state.
                mHomeAdapter .notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            // A failure shows a toast and redraws whatever the adapter currently holds. mList
            // keeps its earlier value.
            ToastUtil.show("获取失败");
            mHomeAdapter .notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called right after the request is sent, without waiting for the
        // response.
        mHomeAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @OnClick({R.id.click_cancel, R.id.click_list_type, R.id.click_look, R.id.click_news, R.id.click_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_list_type:
                PublicDialog.showList(mContext,clickListType, Utils.getStringList("碳交易|绿证"), new OnButtonClick() {
                    @Override
                    public void onButton(String value) {
                        // Maps the chosen label to listtype: "碳交易" gives 0, "绿证" gives 1, and any
                        // other text gives 2.
                        listtype = value.equals("碳交易")?0:value.equals("绿证")?1:2;
                        clickListType.setText(value);
                        mHomeAdapter.clear();
                        // The price icon goes back to its neutral image, but sort itself is not
                        // reset, so the next price click toggles from its previous value.
                        clickPrice.setCompoundDrawables(null,null, Utils.getTextImage(mContext,R.mipmap.icon_sales_nomal),null);
                        initlist();
                    }
                }) ;
                break;
            case R.id.click_look:
                PublicDialog.showList(mContext,clickLook, Utils.getStringList("只看卖|只看买"), new OnButtonClick() {
                    @Override
                    public void onButton(String value) {
                        // Only "只看卖" selects the sell side; every other label sets isdemand to
                        // true.
                        isdemand = value.equals("只看卖")?false:true;
                        clickLook.setText(value);
                        mHomeAdapter.clear();
                        clickPrice.setCompoundDrawables(null,null, Utils.getTextImage(mContext,R.mipmap.icon_sales_nomal),null);
                        initlist();
                    }
                });
                break;
            case R.id.click_news:
                setxtcolo(1);
                clickPrice.setCompoundDrawables(null,null, Utils.getTextImage(mContext,R.mipmap.icon_sales_nomal),null);
                if (mList!=null){
                    mHomeAdapter.clear();
                    // Rebuilds the list from mList with order code 1. If no response has been
                    // accepted yet, only the colors and the icon change.
                    List<HomeListBean.ListBean> list = Utils.getTAlist(mList,1);
                    mHomeAdapter.addAll(list);
                }
                break;
            case R.id.click_price:
                setxtcolo(2);
                // Toggle: 0 or 3 becomes 2, which shows the down icon, and 2 becomes 3, which
                // shows the top icon.
                sort = sort == 2?3:2;
                clickPrice.setCompoundDrawables(null,null, Utils.getTextImage(mContext,sort == 2?R.mipmap.icon_sales_down:R.mipmap.icon_sales_top),null);
                if (mList!=null){
                    mHomeAdapter.clear();
                    List<HomeListBean.ListBean> list = Utils.getTAlist(mList,sort);
                    mHomeAdapter.addAll(list);
                }
                break;
        }
    }

    /**
     * 1 highlights the news button and 2 the price button. Any other value sets both back to the
     * normal color.
     */
    public void setxtcolo(int type){
        clickNews.setTextColor(getResources().getColor(type==1?R.color.main_theme:R.color.txt0));
        clickPrice.setTextColor(getResources().getColor(type==2?R.color.main_theme:R.color.txt0));
    }
}
