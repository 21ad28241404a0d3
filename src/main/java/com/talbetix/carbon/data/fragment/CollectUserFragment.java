/*
 * Shows the user's collected contacts in a pull-to-refresh list and keeps it in step with EventBus
 * messages. A request made in initData fills the list first, and the list is refilled after each
 * pull-down; listcall handles every reply. From initView until onDestroy the fragment is
 * registered with EventBus. MessageText adds or removes single contacts on the main thread when
 * EventJsonBean events of the two collect types arrive.
 */
package com.talbetix.carbon.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.CollectuserListAdapter;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.contact.bean.ContactBean.ContactsBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.presenter.ContactgetPresenter;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectUserFragment extends BaseInitFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshlayout;

    private CollectuserListAdapter mCollectListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The check keeps the fragment from being registered twice if initView runs again, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setOnRefreshListener(this);
        mCollectListAdapter = new CollectuserListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mCollectListAdapter);
        initlist();
    }

    @Override
    public void onRefresh() {
        // Empties the list without a redraw. The reply's addAll or notify call then refreshes the
        // view.
        mCollectListAdapter.clear();
        initlist();
    }


    private void initlist() {
        new ContactgetPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    /**
     * Runs on the main thread, so it can touch the adapter and the empty text directly. Events
     * with no type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean json) {
        if (json.getType() == null) {
            return;
        }
        if (json.getType().equals("collectuseradd")){
            // A collectuseradd payload is a single contact. If it parses to null, the adapter
            // ignores it and the empty text keeps its state.
            ContactsBean bean = new Gson().fromJson(json.getData(), ContactsBean.class);
            mCollectListAdapter.addAll(bean);
            if (bean != null) {
                txtNodata.setVisibility(View.GONE);
            }
        }else if (json.getType().equals("collectuserremove")){
            // A collectuserremove payload is read as a ContactBean only to get its uid, which
            // removes the first matching row.
            ContactBean bean = new Gson().fromJson(json.getData(), ContactBean.class);
            mCollectListAdapter.clear(bean.getUid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_enterprice;
    }

    class listcall implements DataCall<ContactBean> {

        @Override
        public void success(ContactBean data) {
            if (refreshlayout == null) {
                return;
            }
            refreshlayout.setRefreshing(false);
            if (data.getCode() == 0) {
                txtNodata.setVisibility(data.getContacts() == null || data.getContacts().size()==0?View.VISIBLE:View.GONE);
                if (data.getContacts() != null && data.getContacts().size() != 0){
                    mCollectListAdapter.addAll(data.getContacts());
                    // The contacts are cached as JSON in the chat store under the current uid
                    // followed by contact, so each signed-in user keeps a separate copy.
                    PreferenceUtil.putString("chat", PreferenceUtil.getuid()+"contact", new Gson().toJson(data.getContacts()));
                }else {
                    mCollectListAdapter.notifyDataSetChanged();
                }
            } else {
                mCollectListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
            if (refreshlayout == null) {
                return;
            }
            mCollectListAdapter.notifyDataSetChanged();
            refreshlayout.setRefreshing(false);
        }
    }
}
