/*
 * Screen that searches users by a typed query and lists the matches. initData sets the title,
 * attaches a UserAdapter to the RecyclerView and installs a keyboard search listener. Pressing the
 * IME search action hides the keyboard, clears the adapter and sends the trimmed text as parameter
 * "q" through UserSearchPresenter. The userlistcall callback then either toasts the message for a
 * non-zero server code or fills the list, switching between the list and the no-data text.
 */
package com.talbetix.carbon.data.contact;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.adapter.UserAdapter;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.presenter.UserSearchPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

/**
 * Describe:添加朋友
 */

public class AddFriendsActivity extends BaseInitActivity {
    public static final String TAG = "AddFriendsActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.ed_search)
    AutoCompleteTextView edSearch;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;

    private UserAdapter mUserAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("添加朋友");
        mUserAdapter=new UserAdapter(mContext,"list");

        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mUserAdapter);
        initsearch();
    }

    private void initsearch() {
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed by returning true; every other editor action
                // returns false, so default handling still runs.
                if(i == EditorInfo.IME_ACTION_SEARCH){

                    hideKeyboard();
                    // Clearing before the request keeps results of an earlier query out of the new
                    // list, because success only appends with addAll.
                    mUserAdapter.clear();
                    initdata();
                    return true;
                }
                return false;
            }
        });
    }

    private void initdata() {
        Map<String,Object> map= UserTask.Getmap();
        map.put("q",edSearch.getText().toString().trim());
        new UserSearchPresenter(new userlistcall()).reqeust(UserTask.Body(map));
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    class userlistcall implements DataCall<RoomBean>{

        @Override
        public void success(RoomBean data) {
            // A non-zero code shows the text mapped from that code, and the list stays as cleared
            // before the request.
            if(data.getCode()!=0){
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            // An empty users list hides the RecyclerView and shows txtNodata, and one or more
            // users do the reverse; getUsers() must not be null here, or size() throws.
            recyList.setVisibility(data.getUsers().size()>0?View.VISIBLE:View.GONE);
            txtNodata.setVisibility(data.getUsers().size()>0?View.GONE:View.VISIBLE);
            mUserAdapter.addAll(data.getUsers());
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("搜索失败，请稍后再试！");
        }
    }

}
