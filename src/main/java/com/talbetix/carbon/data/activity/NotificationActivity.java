/*
 * Shows a paged notification list with pull-to-refresh, load-more and a clear-all action. The from
 * field is a cursor: initlist sends it, and listcall("list") appends the page and moves it to the
 * last item's id. An empty page writes the end-of-list text into the footer, which onLoadMore
 * checks before asking again. Refresh and a successful clear reset the cursor, the footer and the
 * adapter. onResume zeroes the stored unread count and posts "notification_qaa_like_clear" for
 * other subscribers.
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
import com.talbetix.carbon.data.adapter.NotificationAdapter;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.presenter.QaanoticeclearPresenter;
import com.talbetix.carbon.data.presenter.QaanoticelistPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends BaseInitActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private NotificationAdapter mNotificationAdapter;
    /**
     * Paging cursor: 0 asks for the first page, and later values are the id of the last
     * notification received.
     */
    private int from=0;
    private CharSequence footerDefaultText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("通知消息");
        tvRight.setText("清空");
        // Keeps the layout's footer text so refresh and clear can restore it after the end-of-list
        // text has replaced it.
        footerDefaultText = footerHintText.getText();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mNotificationAdapter = new NotificationAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mNotificationAdapter);
        initlist();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text doubles as the end-of-list flag; this string must equal the one listcall
        // writes.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦！")){
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // The spinner closes as soon as the request is sent; listcall appends the results when
        // they arrive.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the cursor and footer before reloading, so the reply is handled as a first page.
        from=0;
        footerHintText.setText(footerDefaultText);
        mNotificationAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    private void initlist() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("from",from);
        QaanoticelistPresenter qaanoticelistPresenter =new QaanoticelistPresenter(new listcall("list"));
        qaanoticelistPresenter.reqeust(UserTask.Body(map));
    }

    @OnClick({ R.id.click_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel://返回
                finish();
                break;
            case R.id.tv_right://清空
                QaanoticeclearPresenter qaanoticeclearPresenter =new QaanoticeclearPresenter(new listcall("clear"));
                qaanoticeclearPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
                break;
        }
    }

    /**
     * One callback class serves both requests; type "list" or "clear" picks the handling, and a
     * nonzero code shows the ApiCodeUtils message for either.
     */
    class listcall implements DataCall<NotificationBean> {
         String type;
        public listcall(String clear) {
            this.type=clear;
        }

        @Override
        public void success(NotificationBean result) {
            if (result.getCode()!=0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext,result.getCode()));
                return;
            }
            switch (type){
                case "clear":
                    from=0;
                    footerHintText.setText(footerDefaultText);
                    mNotificationAdapter.clear();
                    txtNodata.setVisibility(View.VISIBLE);
                    break;
                case "list":
                    // The empty message appears only for an empty first page. With from 0 and no
                    // notices it shows; with from 57 and no notices it stays hidden and only the
                    // footer marks the end.
                    txtNodata.setVisibility(from==0&&result.getNotices().size()==0?View.VISIBLE:View.GONE);
                    if (result.getNotices().size()!=0){
                        mNotificationAdapter.addAll(result.getNotices());
                        // Example: a page whose last item has id 80 sets from to 80, which the
                        // next initlist sends.
                        from= result.getNotices().get(result.getNotices().size()-1).getId();
                    }else {
                        footerHintText.setText("没有更多数据啦！");
                    }

                    break;
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("通知消息获取失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, zeroing the stored "qaa_unread_num" and telling
        // subscribers to clear their badges.
        PreferenceUtil.putString("Carbon","qaa_unread_num","0");
        EventBus.getDefault().post(new EventJsonBean("notification_qaa_like_clear",""));
    }
}
