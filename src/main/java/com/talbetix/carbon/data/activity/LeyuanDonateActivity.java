/*
 * Lists gift donations with pull-to-refresh and cursor paging, and shows how many receipts remain
 * this month. Each list request sends the id of the last donation loaded as "from", with 0 for the
 * first page, and is tagged with a sequence number. Only the newest request's response is applied
 * and clears the loading flag, so stale pages after a refresh are dropped. The remaining-count
 * request stores rest and total in preferences, and a later "donate_exchange" EventBus event
 * refreshes the label. The activity registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.DonateAdapter;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.presenter.DonategetPresenter;
import com.talbetix.carbon.data.presenter.DonatereceivetimesPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeyuanDonateActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * Paging cursor: the id of the last donation added, and 0 before any page has had items.
     */
    private int from = 0;
    private DonateAdapter mDonateAdapter;
    /**
     * Increments with each list request; a response whose seq differs from it belongs to a
     * superseded request.
     */
    private int listSeq = 0;
    /**
     * True while the newest list request is outstanding; it blocks load-more so the same page is
     * not requested twice.
     */
    private boolean listLoading = false;

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws when an already registered subscriber registers again, so the check
        // avoids that on a repeated initData call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("赠礼互助");
        tvRight.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_more_white), null, null, null);

        refreshlayout.setEnableRefresh(true);//启用刷新功能
        refreshlayout.setEnableLoadMore(true);//启用加载更多功能
        refreshlayout.setOnRefreshLoadMoreListener(this);//设置刷新和加载更多事件监听器
        mDonateAdapter = new DonateAdapter(mContext);
        recyList.setAdapter(mDonateAdapter);

        // The first page and the remaining count are requested independently of each other.
        initlist();
        initnum();
    }

    private void initnum(){
        Map<String, Object> map2 = UserTask.Getmap();
        DonatereceivetimesPresenter mDonatereceivetimesPresenter = new DonatereceivetimesPresenter(new mallcall("num"));
        mDonatereceivetimesPresenter.reqeust(UserTask.Body(map2));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text doubles as the end-of-list marker set by the list callback. The
        // load-more indicator is closed at once rather than when the response arrives.
        if (listLoading || footerHintText.getText().toString().trim().equals("没有更多数据啦！")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the cursor and clears the adapter before requesting. The new sequence number
        // causes any page still in flight to be discarded. The footer check is not applied here,
        // so refresh still works after the end has been reached.
        from=0;
        mDonateAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    private void initlist(){
        Map<String, Object> map2 = UserTask.Getmap();
        map2.put("from",from);
        mallcall listCall = new mallcall("list");
        listCall.seq = ++listSeq;
        listLoading = true;
        DonategetPresenter mDonategetPresenter = new DonategetPresenter(listCall);
        mDonategetPresenter.reqeust(UserTask.Body(map2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan_donate;
    }


    @OnClick({R.id.click_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                PublicDialog.showdonate(mContext,tvRight);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        if (messageEvent.getType() == null) {
            return;
        }
        switch (messageEvent.getType()) {
            case "donate_exchange":
                // The count shown comes from PreferenceUtil.getdonatenum, not from a new request.
                txtNum.setText("本月剩余领取次数："+ PreferenceUtil.getdonatenum());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class mallcall implements DataCall<DonateBean> {
        String type;
        int seq;

        public mallcall(String s) {
            this.type = s;
        }

        @Override
        public void success(DonateBean data) {
            // A stale list response is dropped before any field changes. The current one clears
            // listLoading before the code check, so an error response still lets load-more try
            // again.
            if ("list".equals(type)) {
                if (seq != listSeq) {
                    return;
                }
                listLoading = false;
            }
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            switch (type) {
                case "num":
                    // Shows rest over rest plus times; for example, rest 3 and times 2 gives
                    // "3/5", and [3,5] is cached as JSON under "donate_num".
                    txtNum.setText("本月剩余领取次数："+data.getRest()+"/"+(data.getRest()+data.getTimes()));
                    List<Integer> list = new ArrayList<>();
                    list.add(data.getRest());
                    list.add(data.getRest()+data.getTimes());
                    PreferenceUtil.putString("Carbon", "donate_num", new Gson().toJson(list));
                    break;
                case "list":
                    if(data.getDonates().size()!=0){
                        // The cursor moves to the id of the last item in this page, so the next
                        // request continues after it.
                        from=data.getDonates().get(data.getDonates().size()-1).getId();
                        mDonateAdapter.addAll(data.getDonates());
                    }
                    // The empty placeholder shows only when a page is empty and the cursor is
                    // still 0. An empty later page keeps the list visible and sets the footer to
                    // the end marker that stops load-more.
                    recyList.setVisibility(data.getDonates().size()>0||from!=0?View.VISIBLE:View.GONE);
                    txtNodata.setVisibility(data.getDonates().size()==0&&from==0?View.VISIBLE:View.GONE);
                    footerHintText.setText(data.getDonates().size() > 0 ? "正在加载更多数据" : "没有更多数据啦！");
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            // Only the newest list request clears the flag; a stale failure leaves it for the
            // current request to clear.
            if ("list".equals(type) && seq == listSeq) {
                listLoading = false;
            }
            ToastUtil.show("请求失败");
        }
    }


}
