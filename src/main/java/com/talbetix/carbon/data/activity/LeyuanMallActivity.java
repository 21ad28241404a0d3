/*
 * Shows the points mall: a paged product list fetched through MallGetPresenter, the user's stored
 * score, and links to orders and to buying score. initData registers with EventBus and asks for
 * the first page. Pull-to-refresh resets the cursor and clears the adapter, and load-more asks for
 * the next page. Every request goes through initlist, which bumps requestSeq and sets loading. Its
 * mallcall callback applies the result only if no newer request has started since. Pages are
 * chained by the cursor in from, which each non-empty page moves forward.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.MallAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.presenter.MallGetPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeyuanMallActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_score)
    TextView txtScore;
    private MallAdapter mMallAdapter;

    /**
     * Paging cursor sent as "from". A value of 0 asks for the first page; otherwise it holds the
     * id of the last item received. For example, a page with ids 12, 9 and 4 leaves 4 for the next
     * request.
     */
    private int from = 0;

    /**
     * Number of the latest list request. Responses from older requests are ignored.
     */
    private int requestSeq = 0;

    /**
     * True while the latest list request has not answered yet.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan_mall;
    }

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(LeyuanMallActivity.this)) {
            EventBus.getDefault().register(LeyuanMallActivity.this);
        }
        txtTitle.setText("积分商城");
        tvRight.setText("订单");
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mMallAdapter = new MallAdapter(mContext);
        recyList.setAdapter(mMallAdapter);

        initlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Skips the request while one is pending, or once the footer shows the end-of-list text
        // set in mallcall.success; the two strings must match exactly for this check to work. Both
        // branches close the spinner at once rather than when the response arrives.
        if (loading || footerHintText.getText().toString().trim().equals("没有更多数据啦！")) {
            refreshLayout.finishLoadMore();
        } else {
            initlist();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so the first page is fetched. A page still in flight is then
        // ignored, because initlist raises requestSeq.
        from = 0;
        mMallAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("from", from);
        // Must be incremented before mallcall is constructed, because its seq field copies
        // requestSeq at construction time.
        requestSeq++;
        loading = true;
        new MallGetPresenter(new mallcall()).reqeust(UserTask.Body(map));
    }

    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                ActivityUtils.skipActivity(mContext, MallOrderActivity.class);
                break;
            case R.id.click_buy:
                ActivityUtils.skipActivity(mContext, BuyScoreActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean jsonBean) {
        // A switch on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (jsonBean.getType() == null) {
            return;
        }
        switch (jsonBean.getType()) {
            case "mall_exchange":
                break;
        }
    }

    class mallcall implements DataCall<MallBean> {
        private final int seq = requestSeq;

        @Override
        public void success(MallBean data) {
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            // A non-zero code is a server error. loading is already cleared so a later load-more
            // can retry, and from is left unchanged.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                if (data.getItems().size() != 0) {
                    from = data.getItems().get(data.getItems().size() - 1).getId();
                    mMallAdapter.addAll(data.getItems());
                }
                // Once any item has arrived, from was just set above. So an empty first page hides
                // the list and shows the no-data text, while an empty later page keeps the list
                // visible.
                recyList.setVisibility(data.getItems().size() <= 0 && from == 0 ? View.GONE : View.VISIBLE);
                txtNodata.setVisibility(data.getItems().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText(data.getItems().size() > 0 ? "正在加载更多数据" : "没有更多数据啦！");
            }
        }

        @Override
        public void fail(ApiException e) {
            if (seq != requestSeq) {
                return;
            }
            loading = false;
            ToastUtil.show("列表获取失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so the current stored score is shown. Double.valueOf throws
        // if the stored value is not a number.
        txtScore.setText("我的积分 " + StringUtils.twoDouble(Double.valueOf(PreferenceUtil.getUser("score"))));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(LeyuanMallActivity.this);
    }
}
