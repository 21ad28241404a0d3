/*
 * Shows the independent sign-in tasks built from two JSON lists passed in the intent, and lets the
 * user complete one by tapping it. initData decodes the "title" extra as the user's task progress
 * and the "content" extra as task configurations. setdata keeps only configurations flagged
 * independent, marks each one receivable when its matching progress reaches the configured value,
 * and installs a new adapter. A tap sends a completion request. On success the result is broadcast
 * over EventBus, the progress list is raised or extended, and setdata rebuilds the list.
 */
package com.talbetix.carbon.data.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.LeyuanTaskListAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.TasksBean;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.TaskcompletePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LeyuanTaskListActivity extends BaseInitActivity implements OnItemClick {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;

    /**
     * Holds every decoded configuration, while mConfigBean below holds only the independent subset
     * that is shown; the two names differ only in letter case.
     */
    private List<ConfigBean.TaskBean> mConfigbean;

    List<ConfigBean.TaskBean> mConfigBean = new ArrayList<>();

    private List<TasksBean.TaskBean> mTaskBeans;
    private LeyuanTaskListAdapter mLeyuanTaskListAdapter;
    private ConfigBean.TaskBean mConfigBean1;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("自主签到");
        mTaskBeans = new Gson().fromJson(getIntent().getStringExtra("title"), new TypeToken<List<TasksBean.TaskBean>>() {
        }.getType());
        mConfigbean = new Gson().fromJson(getIntent().getStringExtra("content"), new TypeToken<List<ConfigBean.TaskBean>>() {
        }.getType());

        setdata();
    }

    private void setdata() {
        // rebuild the shown list from scratch so repeated refreshes don't duplicate entries
        mConfigBean.clear();
        for (int i = 0; i < mConfigbean.size(); i++) {
            // Only configurations whose independent flag is exactly 1 reach the shown list; any
            // other value is skipped.
            if (mConfigbean.get(i).getIndependent() == 1) {
                for (int j = 0; j < mTaskBeans.size(); j++) {
                    if (mConfigbean.get(i).getTid() == mTaskBeans.get(j).getTid()) {
                        // For example, progress 3 against a configured value of 3 sets receive to
                        // true, and progress 2 sets it to false; with no matching tid the flag
                        // keeps its previous value.
                        mConfigbean.get(i).setReceive(mTaskBeans.get(j).getValue() >= mConfigbean.get(i).getValue());
                    }
                }
                mConfigBean.add(mConfigbean.get(i));
            }
        }


        // A new adapter is created on every rebuild, so the RecyclerView always reflects the
        // current contents of mConfigBean.
        mLeyuanTaskListAdapter = new LeyuanTaskListAdapter(mContext, mConfigBean, this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mLeyuanTaskListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leyuan_task_list;
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();

    }

    @Override
    public void onItem(Object object) {

        mConfigBean1 = ((ConfigBean.TaskBean) object);
        Map<String, Object> map = UserTask.Getmap();
        map.put("tid", mConfigBean1.getTid());
        // Each tap reports exactly one unit of progress for the tapped task's tid.
        map.put("value", 1);

        new TaskcompletePresenter(new taskcall()).reqeust(UserTask.Body(map));

    }

    class taskcall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Other EventBus subscribers receive the whole result as JSON, tagged
            // "task_complete_list", so they can update their own task state.
            EventBus.getDefault().post(new EventJsonBean("task_complete_list", new Gson().toJson(data)));

            for (int i = 0; i < mTaskBeans.size(); i++) {
                if (mTaskBeans.get(i).getTid() == data.getTid()) {
                    // The returned value is added to the stored progress, so 2 plus 1 becomes 3;
                    // setdata then recomputes the receive flags from the new total.
                    mTaskBeans.get(i).setValue(mTaskBeans.get(i).getValue() + data.getValue());

                    setdata();
                    return;
                }
            }


            // Reached only when no progress entry exists for this tid, so a new one is appended
            // with the returned value before the list is rebuilt.
            mTaskBeans.add(new TasksBean.TaskBean(data.getTid(), data.getValue(), false));
            mLeyuanTaskListAdapter.clear();
            setdata();

        }

        @Override
        public void fail(ApiException e) {

            ToastUtil.show("签到失败");
        }
    }
}
