/*
 * Shows the signed-in user's contacts whose uid, nick or remark contains a keyword. The keyword
 * starts as the "title" intent extra and is replaced by the field's text on each keyboard search.
 * Contacts come from a JSON list cached in the "Carbon" preferences under the user's uid plus
 * "_contact_list". Only when that entry is empty does it ask ContactgetPresenter, whose listcall
 * callback caches the reply and then filters it the same way. setdata does the filtering, toggles
 * the no-result text against the list and appends matches to the adapter, so a new search must
 * clear the adapter first.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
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
import com.talbetix.carbon.data.contact.adapter.ContactSearchListAdapter;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.presenter.ContactgetPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseInitActivity {


    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Current search text; setdata matches it as a plain substring, so an empty keyword keeps
     * every contact.
     */
    private String mkeyword;
    @BindView(R.id.no_recult)
    TextView noRecult;
    private ContactSearchListAdapter mContactSearchListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_news;
    }

    @Override
    protected void initData() {
        super.initData();
        mkeyword = getIntent().getStringExtra("title");
        // Refresh and load-more are both off because results come whole, from the cache or one
        // request, with no paging.
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setEnableLoadMore(false);
        mContactSearchListAdapter = new ContactSearchListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mContactSearchListAdapter);
        edContent.setText(mkeyword);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key re-reads the field, clears old rows and reruns the lookup;
                // returning true consumes the action, while any other action falls through as
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    mkeyword = edContent.getText().toString().trim();
                    hideKeyboard();
                    mContactSearchListAdapter.clear();
                    initcontact();
                    return true;
                }
                return false;
            }
        });
        initcontact();
    }

    private void initcontact() {
        // Per-user cache key, so another account reads a different list; once this entry is
        // non-empty this screen never asks the server again.
        String string = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        if (TextUtils.isEmpty(string)) {
            new ContactgetPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {

            // TypeToken keeps the generic element type so Gson builds ContactsBean items rather
            // than plain maps.
            Type listType = new TypeToken<List<ContactBean.ContactsBean>>() {
            }.getType();
            List<ContactBean.ContactsBean> mContacts = new Gson().fromJson(string, listType);
            // Visibility here covers an empty contact list; setdata sets it again from the matches.
            noRecult.setVisibility(mContacts.size() == 0 ? View.VISIBLE : View.GONE);
            refreshlayout.setVisibility(mContacts.size() == 0 ? View.GONE : View.VISIBLE);
            setdata(mContacts);
        }
    }

    private void setdata(List<ContactBean.ContactsBean> dataall) {
        // An empty list leaves the visibility the caller set and adds nothing to the adapter.
        if (dataall.size() == 0) {
            return;
        }
        List<ContactBean.ContactsBean> data = new ArrayList<>();
        for (int i = 0; i < dataall.size(); i++) {
            // The uid is turned into text so digits match anywhere: keyword "12" matches uid 3120
            // because "3120" contains "12". Matching is case-sensitive.
            if (String.valueOf(dataall.get(i).getUid()).contains(mkeyword) || dataall.get(i).getNick().contains(mkeyword) || dataall.get(i).getRemark().contains(mkeyword)) {
                data.add(dataall.get(i));
            }
        }
        noRecult.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        refreshlayout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
        // The adapter gets the keyword together with the rows; addAll appends, so each new search
        // clears the adapter before reaching here.
        mContactSearchListAdapter.setKeyword(mkeyword);
        mContactSearchListAdapter.addAll(data);
    }

    /**
     * Reply handler for the contact request, which is made only when the cache entry was empty.
     */
    class listcall implements DataCall<ContactBean> {
        @Override
        public void success(ContactBean data) {
            // A nonzero code is shown as a toast through ApiCodeUtils and nothing is cached, so
            // the next search requests again.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }

            noRecult.setVisibility(data.getContacts().size() == 0 ? View.VISIBLE : View.GONE);
            refreshlayout.setVisibility(data.getContacts().size() == 0 ? View.GONE : View.VISIBLE);
            // The full contact list is saved, not the filtered matches, so later searches can
            // filter it locally.
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", new Gson().toJson(data.getContacts()));
            setdata(data.getContacts());
        }

        @Override
        public void fail(ApiException e) {
            // On failure only a toast is shown; the list and the visibility stay as they were.
            ToastUtil.show("获取失败");
        }
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        // With text in the field, the first tap clears it and closes the keyboard without touching
        // the results; only a tap on an empty field closes the screen.
        if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
            edContent.setText("");
            closeKeybord(mContext);
        } else {
            finish();
        }
    }
}
