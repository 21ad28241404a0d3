/*
 * Shows contact requests in a refreshable list, either friend requests ("chat") or enterprise
 * invites ("enterprice"), depending on the "title" extra. initView reads that type and sets the
 * header. initData sends the matching request, and ApplylistCall turns the reply into the right
 * adapter. Long-pressing a chat row asks for confirmation, sends a delete request, and removeCall
 * drops the row stored in mPosition. EventBus events from the list rows, or from elsewhere, patch
 * the list that is already shown without reloading it.
 */
package com.talbetix.carbon.data.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.adapter.ApplyListAdapter;
import com.talbetix.carbon.data.contact.adapter.EnterpriceApplyListAdapter;
import com.talbetix.carbon.data.contact.bean.ApplyListBean;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ContactappliesPresenter;
import com.talbetix.carbon.data.presenter.ContactapplydeletePresenter;
import com.talbetix.carbon.data.presenter.EnterpriceinvitelistPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyMsgActivity extends BaseInitActivity implements SwipeRefreshLayout.OnRefreshListener, ApplyListAdapter.OnItemClickListener {
    public static final String TAG = "VerifyMsgActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * Only the adapter that matches mType is ever built. The other one stays null, which is why
     * MessageText checks for null before touching either one.
     */
    private ApplyListAdapter mApplyListAdapter;
    private EnterpriceApplyListAdapter mEnterpriceApplyListAdapter;
    /**
     * Either "chat" or "enterprice". It picks the header text, the request, the adapter and
     * whether a delete is sent.
     */
    private String mType;
    private int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        // Any other value, or no extra at all, leaves the header and right button as they are in
        // the layout.
        mType = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(mType) && mType.equals("chat")) {
            tvRight.setText("添加朋友");
            txtTitle.setText("验证消息");
        }
        if (!TextUtils.isEmpty(mType) && mType.equals("enterprice")) {
            tvRight.setVisibility(View.GONE);
            txtTitle.setText("企业验证");
        }


        // A swipe calls onRefresh, which reruns the initial load.
        refreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both presenters report to ApplylistCall with the same type string, so one callback class
        // handles both kinds of list.
        if (mType.equals("chat"))
            new ContactappliesPresenter(new ApplylistCall(mType)).reqeust(UserTask.Body(UserTask.Getmap()) );
        if (mType.equals("enterprice"))
            new EnterpriceinvitelistPresenter(new ApplylistCall(mType)).reqeust(UserTask.Body(UserTask.Getmap()) );
    }

    @Override
    public void onRefresh() {
        // The reply builds a new adapter from the fresh list instead of merging it into the old
        // one.
        initData();

    }

    private void setlist(List<ApplyListBean.AppliesBean> applies) {
        // An empty list hides the RecyclerView and shows the no-data text. For example, 0 applies
        // gives recyList GONE and txtNodata VISIBLE.
        recyList.setVisibility(applies.size() > 0 ? View.VISIBLE : View.GONE);
        txtNodata.setVisibility(applies.size() > 0 ? View.GONE : View.VISIBLE);

        // A new adapter is made on every load, so the long-press listener has to be attached again
        // each time.
        mApplyListAdapter = new ApplyListAdapter(this, applies, mType);
        recyList.setLayoutManager(new LinearLayoutManager(this));
        recyList.setAdapter(mApplyListAdapter);
        mApplyListAdapter.setOnItemClickListener(this);
        mApplyListAdapter.notifyDataSetChanged();

    }

    class ApplylistCall implements DataCall<ApplyListBean> {
        String type;

        public ApplylistCall(String type) {
            this.type = type;
        }

        @Override
        public void success(ApplyListBean data) {
            // The spinner is stopped before the code is checked, so it also stops when the server
            // returns an error code.
            refreshlayout.setRefreshing(false);
            // A non-zero code shows a toast and leaves the list that is already shown unchanged.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }

            switch (type) {
                case "chat":

                    setlist(data.getApplies());


                    break;
                case "enterprice":

                    // The invite list gets no long-press listener, so only chat rows can be
                    // deleted.
                    recyList.setVisibility(data.getInvites().size() > 0 ? View.VISIBLE : View.GONE);
                    txtNodata.setVisibility(data.getInvites().size() > 0 ? View.GONE : View.VISIBLE);

                    mEnterpriceApplyListAdapter = new EnterpriceApplyListAdapter(mContext, data.getInvites());
                    recyList.setLayoutManager(new LinearLayoutManager(mContext));
                    recyList.setAdapter(mEnterpriceApplyListAdapter);


                    break;
            }

        }

        @Override
        public void fail(ApiException e) {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ApplyListBean.AppliesBean bean) {

        // The callback gets the text of the button that was pressed. Only the confirm label starts
        // a delete.
        HintDialog hintDialog = new HintDialog(mContext, "确定要删除此条验证消息吗？", new OnButtonClick() {
            @Override
            public void onButton(String text) {
                if (text.equals("确定")) {
                    // Stored on confirm, so the delete reply knows which row to drop.
                    mPosition = position;

                    Map<String, Object> map = UserTask.Getmap();
                    // For other types, confirming only stores the position and sends nothing.
                    if (mType.equals("chat")) {
                        map.put("uid", bean.getUid());
                        new ContactapplydeletePresenter(new removeCall()).reqeust(UserTask.Body(map));
                    }
                }
            }
        });
        hintDialog.setCanceledOnTouchOutside(true);
        hintDialog.setCancelable(true);
        hintDialog.show();


    }

    /**
     * Handles the delete reply. It relies on mPosition set when the user confirmed, and on
     * mApplyListAdapter being the adapter that was shown then.
     */
    class removeCall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // The position is the one the row was bound with, so it must still match the row in
            // the current list.
            mApplyListAdapter.removeItem(mPosition);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败");
        }
    }


    @OnClick({R.id.click_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right://添加朋友
                ActivityUtils.skipActivity(this, AddFriendsActivity.class);
                break;
        }
    }

    /**
     * ApplyListAdapter posts "friends_agree" after a successful accept. The matching row, found by
     * uid, is replaced with the bean from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {

        // Events with no type are ignored before the string comparisons below, which would
        // otherwise throw.
        if (event.getType() == null)
            return;

        if (event.getType().equals("friends_agree") || event.getType().equals("friends_refuse")) {

            ApplyListBean.AppliesBean contactBeans = new Gson().fromJson(event.getData(), ApplyListBean.AppliesBean.class);
            if (mApplyListAdapter != null) {
                mApplyListAdapter.update(contactBeans);
            }
        }

        // This event clears the whole invite list and shows the no-data text instead of reloading
        // it.
        if (event.getType().equals("enterprice_apply")) {

            if (mEnterpriceApplyListAdapter != null) {
                mEnterpriceApplyListAdapter.clear();
                recyList.setVisibility(View.GONE);
                txtNodata.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
