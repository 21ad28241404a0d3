/*
 * Shows the user's contact list sorted by pinyin, with a letter index, badges for pending friend
 * and enterprise requests, and entries to other contact screens. initlist reads the contacts as
 * JSON cached per user in preferences. If nothing is cached, it requests them from the server, and
 * listcall stores the result in the cache. Both paths reach setdata, which uses bindData to build
 * the sorted mContacts list shared by the adapter, the group header decoration and
 * moveToLetterPosition. Badge counts come from the intent extras and are lowered by EventBus
 * events received while the activity is registered, between initData and onDestroy.
 */
package com.talbetix.carbon.data.contact;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.activity.ContactPhoneActivity;
import com.talbetix.carbon.data.activity.SearchActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.contact.adapter.ContactListAdapter;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.presenter.ContactgetPresenter;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.CustomItemDecoration;
import com.talbetix.carbon.data.view.FastIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.fastIndexView)
    FastIndexView fastIndexView;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.txt_verify)
    TextView txtVerify;
    @BindView(R.id.click_enterprice_verify)
    RelativeLayout clickEnterpriceVerify;
    @BindView(R.id.txt_enterprice_verify)
    TextView txtEnterpriceVerify;
    @BindView(R.id.click_search)
    TextView clickSearch;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_verify_msg)
    RelativeLayout clickVerifyMsg;
    @BindView(R.id.click_friends)
    TextView clickFriends;
    @BindView(R.id.enterprice_view)
    View enterpriceView;
    /**
     * Sorted contacts behind the adapter and the index lookups; bindData refills this same list in
     * place.
     */
    private List<ContactBean.ContactsBean> mContacts = new ArrayList<>();
    private ContactListAdapter mContactListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Pending friend-request count from the "title" extra, shown as a badge and lowered by
     * "friends_agree" events.
     */
    private int mCount = 0;
    /**
     * Pending enterprise-request count from the "content" extra, lowered by "enterprice_apply"
     * events but never below zero.
     */
    private int mEnterpricecount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same object registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("通讯录");
        // Both extras must be decimal strings; a missing one makes Integer.valueOf throw.
        mCount = Integer.valueOf(getIntent().getStringExtra("title"));
        mEnterpricecount = Integer.valueOf(getIntent().getStringExtra("content"));

        initlist();

        // The badge is hidden at zero or below and its text is capped at "99": a count of 150
        // shows "99", and 7 shows "7".
        txtVerify.setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
        txtVerify.setText(mCount > 99 ? "99" : mCount + "");
        txtEnterpriceVerify.setVisibility(mEnterpricecount <= 0 ? View.GONE : View.VISIBLE);
        txtEnterpriceVerify.setText(mEnterpricecount <= 99 ? mEnterpricecount + "" : "99");
    }

    @Override
    protected void initListener() {
        super.initListener();
        fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the enterprise entry and its divider follow the current
        // stored enterprise uid; both show only when it equals "0".
        clickEnterpriceVerify.setVisibility(PreferenceUtil.getEnterprice("uid").equals("0") ? View.VISIBLE : View.GONE);
        enterpriceView.setVisibility(PreferenceUtil.getEnterprice("uid").equals("0") ? View.VISIBLE : View.GONE);

    }

    private void initlist() {
        // Contacts are cached per user as JSON under "<uid>_contact_list" in the "Carbon"
        // preferences, the same key listcall writes.
        String contactJson = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");
        // With no cache yet, the list is fetched from the server, and listcall fills both the
        // cache and the screen.
        if (TextUtils.isEmpty(contactJson)) {
            Map<String, Object> startMap = UserTask.Getmap();
            new ContactgetPresenter(new listcall()).reqeust(UserTask.Body(startMap));
        } else {
            // Empties the current adapter before the cached list is bound again.
            if (mContactListAdapter != null) {
                mContactListAdapter.clear();
            }
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<ContactBean.ContactsBean>>() {
            }.getType();
            List<ContactBean.ContactsBean> contactBeans = gson.fromJson(contactJson, type);
            txtNodata.setVisibility(contactBeans.size() == 0 ? View.VISIBLE : View.GONE);
            recyList.setVisibility(contactBeans.size() == 0 ? View.GONE : View.VISIBLE);
            setdata(contactBeans);
        }


    }


    private void setdata(List<ContactBean.ContactsBean> list) {
        if (list.size() == 0) {
            return;
        }

        // bindData returns mContacts itself, so the decoration callbacks below and the adapter
        // read the same sorted list.
        mContacts = bindData(list);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyList.setLayoutManager(mLinearLayoutManager);
        // 需要自定义decoration 以及触摸头部的监听事件
        recyList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {

            @Override
            public String getGroupId(int position) {
                // 获取头部标题的id 用来区分Item是否头部
                return mContacts.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                // 获取头部的标题显示 用来显示悬浮按钮的名称
                return mContacts.get(position).getSortId().toUpperCase();
            }
        }));

        mContactListAdapter = new ContactListAdapter(this, mContacts);
        recyList.setAdapter(mContactListAdapter);
        mContactListAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.click_cancel, R.id.click_enterprice_verify, R.id.click_verify_msg, R.id.click_friends, R.id.click_phone_contact, R.id.click_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_enterprice_verify:
                // Both verification entries open VerifyMsgActivity, told apart by the "enterprice"
                // or "chat" string.
                ActivityUtils.skipActivity(mContext, VerifyMsgActivity.class, 0, "enterprice");
                break;

            case R.id.click_verify_msg:
                ActivityUtils.skipActivity(mContext, VerifyMsgActivity.class, 0, "chat");
                break;
            case R.id.click_friends:
                ActivityUtils.skipActivity(mContext, AddFriendsActivity.class);
                break;
            case R.id.click_phone_contact:
                // The phone contacts screen opens only when PermissionUtils.checkPermission
                // returns true for READ_CONTACTS; otherwise a toast asks the user to enable the
                // permission by hand.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_CONTACTS, "读取通讯录")) {
                    ActivityUtils.skipActivity(mContext, ContactPhoneActivity.class);
                } else {
                    ToastUtil.show("使用该功能，需要开启读取通讯录权限，鉴于您禁用相关权限，请手动设置开启权限");
                }
                break;
            case R.id.click_search:
                ActivityUtils.skipActivity(mContext, SearchActivity.class, 0, "contact");
                break;

        }
    }


    class listcall implements DataCall<ContactBean> {
        @Override
        public void success(ContactBean data) {
            // A non-zero code leaves the screen unchanged and shows no message.
            if (data.getCode() != 0) {
                return;
            }
            txtNodata.setVisibility(data.getContacts().size() == 0 ? View.VISIBLE : View.GONE);
            recyList.setVisibility(data.getContacts().size() == 0 ? View.GONE : View.VISIBLE);
            // Caches the server list so the next visit takes the preference path in initlist
            // without a request.
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", new Gson().toJson(data.getContacts()));
            setdata(data.getContacts());
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("通讯录获取失败，请稍后再试！");
        }
    }

    private void moveToLetterPosition(String letter) {
        if ("#".equals(letter)) {
            letter = "*";
        }
        // Scrolls to the first contact of that letter, or for "*" the first whose sortId is not A
        // to Z, and puts it at the top; a letter with no contacts does not scroll.
        for (int i = 0; i < mContacts.size(); i++) {
            // Upper-casing sortId lets lower-case pinyin initials match the upper-case index
            // letters.
            if (ContactUtils.inIndex(mContacts.get(i).getSortId().toUpperCase(), letter)) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * 拼音分类
     */
    public List<ContactBean.ContactsBean> bindData(List<ContactBean.ContactsBean> list) {
        List<ContactBean.ContactsBean> mSourceDateList = new ArrayList<ContactBean.ContactsBean>();
        if (list != null) {
            for (ContactBean.ContactsBean item : list) {
                try {
                    // Names are converted to pinyin without tones, with spaces between syllables,
                    // and a contact with no nick uses its uid digits instead; for example, nick
                    // "张三" gives "zhang san", and uid 1024 with no nick gives "1024".
                    String pinyin = PinyinHelper.convertToPinyinString(TextUtils.isEmpty(item.getNick()) ? item.getUid() + "" : item.getNick(), " ", PinyinFormat.WITHOUT_TONE);
                    // The copy stores the first pinyin character as sortId ("z" or "1" above) and
                    // the full pinyin as sortName, the sort key.
                    ContactBean.ContactsBean sortedContact = new ContactBean.ContactsBean(item.getUid(), item.getRelation(), item.getRemark(), item.getChat_bg(), item.getNick(), item.getAvatar(), item.getGender(), item.getVip(), item.getVip_end_time(),
                            item.isReviewed(), item.getInvite_status(), item.getEnterprice_uid(), item.getEnterprice_name(), pinyin.substring(0, 1), pinyin);
                    mSourceDateList.add(sortedContact);
                } catch (PinyinException e) {
                    // A name that fails conversion is logged and left out of the list.
                    e.printStackTrace();
                }

            }


            // String.compareTo compares UTF-16 code units: digits sort before upper-case letters,
            // which sort before lower-case ones, so "1024" comes before "zhang san".
            Collections.sort(mSourceDateList, new Comparator<ContactBean.ContactsBean>() {
                @Override
                public int compare(ContactBean.ContactsBean lhs,
                                   ContactBean.ContactsBean rhs) {
                    return lhs.getSortName().compareTo(rhs.getSortName());
                }
            });
            // Refills mContacts in place rather than replacing it, so the list object stays shared
            // with any adapter built on it.
            mContacts.clear();
            mContacts.addAll(mSourceDateList);
        }
        // With a null input, mContacts is returned unchanged.
        return mContacts;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean data) {
        if (data.getType() == null) {
            return;
        }
        switch (data.getType()) {
            case "friends_agree":

                // The friend badge is hidden once the count reaches zero or below.
                mCount--;
                txtVerify.setVisibility(mCount <= 0 ? View.GONE : View.VISIBLE);
                txtVerify.setText(mCount <= 99 ? mCount + "" : "99");
                break;
            case "enterprice_apply":
                // When the count is already zero the event is ignored, so this count never goes
                // negative.
                if (mEnterpricecount == 0) {
                    return;
                }
                mEnterpricecount--;
                txtEnterpriceVerify.setVisibility(mEnterpricecount <= 0 ? View.GONE : View.VISIBLE);
                txtEnterpriceVerify.setText(mEnterpricecount <= 99 ? mEnterpricecount + "" : "99");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus no longer refers to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
