/*
 * Lets the user pick a contact and share an item with them as a chat message. The list comes from
 * a per-user preference cache or, when that is empty, from a server request whose result is then
 * cached. setdata passes either source through bindData, which produces pinyin-sorted entries in
 * mContacts; these feed the adapter, the letter headers and the fast index scroller. Search
 * filters the full list by remark, nick or uid. Confirming a contact broadcasts a message built
 * from the "title" extra, and EventBus, registered in initData and unregistered in onDestroy,
 * delivers adapter updates.
 */
package com.talbetix.carbon.data.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.contact.adapter.SelectContactListAdapter;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.ContactgetPresenter;
import com.talbetix.carbon.data.utils.ContactUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SelectContactActivity extends BaseInitActivity implements OnItemClick {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.fastIndexView)
    FastIndexView fastIndexView;

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    private SelectContactListAdapter mSelectContactListAdapter;
    /**
     * Full unsorted contact list, used as the source for search filtering.
     */
    private List<ContactBean.ContactsBean> mContactsBeans = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Sorted list last shown. The header callbacks and moveToLetterPosition index into it, so it
     * has to match the adapter's order.
     */
    private List<ContactBean.ContactsBean> mContacts = new ArrayList<>();
    private String mContent;
    private QaaBean.ListBean mListBean;
    private String mType;

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("选择好友");

        // The "title" extra selects the share kind; switching on a null String throws, so the
        // extra must be present.
        mType = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");


        switch (mType) {
            case "qaa":
                // Only "qaa" parses the "content" extra, into mListBean; the other kinds ignore
                // it.
                mListBean = new Gson().fromJson(mContent, QaaBean.ListBean.class);
                break;
            case "leyuan":
                break;
            case "enterpriceadd":
                break;
        }
        mSelectContactListAdapter = new SelectContactListAdapter(mContext, mType, this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyList.setLayoutManager(mLinearLayoutManager);
        recyList.setAdapter(mSelectContactListAdapter);
        initlist();
        initsearch();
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

    private void initsearch() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mSelectContactListAdapter.clear();
                    List<ContactBean.ContactsBean> contactsBeans = new ArrayList<>();
                    for (int i = 0; i < mContactsBeans.size(); i++) {
                        // Case-sensitive substring match on any of the three fields; for example
                        // typing "12" matches uid 3124.
                        if (mContactsBeans.get(i).getRemark().contains(s.toString().trim()) ||
                                mContactsBeans.get(i).getNick().contains(s.toString().trim()) ||
                                String.valueOf(mContactsBeans.get(i).getUid()).contains(s.toString().trim())) {
                            contactsBeans.add(mContactsBeans.get(i));
                        }
                    }
                    // When nothing matches, setdata returns early on the empty list, but the
                    // adapter was already cleared, so the list shows empty.
                    setdata(contactsBeans);
                } else {
                    mSelectContactListAdapter.clear();
                    // Clearing the text restores the full list.
                    setdata(mContactsBeans);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }


    private void initlist() {
        // The cache key joins the current uid with "_contact_list", so each logged-in user has a
        // separate cache; while it is non-empty, the server is not queried.
        String list = PreferenceUtil.getString("Carbon", PreferenceUtil.getuid() + "_contact_list");

        if (TextUtils.isEmpty(list)) {
            new ContactgetPresenter(new listcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        } else {
            mContactsBeans = new Gson().fromJson(list, new TypeToken<List<ContactBean.ContactsBean>>() {
            }.getType());
            setdata(mContactsBeans);
        }
    }

    class listcall implements DataCall<ContactBean> {


        @Override
        public void success(ContactBean result) {
            // A non-zero code is ignored silently: no cache write and no list update.
            if (result.getCode() != 0) {
                return;
            }

            // Stored as a JSON array of contacts, the same shape initlist reads back with its
            // TypeToken.
            PreferenceUtil.putString("Carbon", PreferenceUtil.getuid() + "_contact_list", new Gson().toJson(result.getContacts()));
            mContactsBeans = result.getContacts();
            setdata(result.getContacts());
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("通讯录获取失败，请稍后再试！");
        }
    }

    @Override
    public void onItem(final Object object) {
        // The adapter passes contact items as Object, so this cast assumes it only reports
        // ContactsBean items.
        final ContactBean.ContactsBean contactsBean = (ContactBean.ContactsBean) object;
        HintDialog dialog = new HintDialog(mContext, "确定分享给" + contactsBean.getNick() + "吗？", new OnButtonClick() {
            @Override
            public void onButton(String value) {
                // Only the button value "确定" builds and sends a message; any other value does
                // nothing here.
                if (value.equals("确定")) {
                    String content = "";
                    switch (mType) {
                        case "qaa":
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", mListBean.getId());
                                jsonObject.put("title", mListBean.getContent());
                                jsonObject.put("type", "qaa");
                                jsonObject.put("image", mListBean.getUrl());
                                jsonObject.put("qaa_type", mListBean.getType());
                            } catch (JSONException e) {
                                // On a JSONException the partly filled object is still sent.
                                e.printStackTrace();
                            }
                            content = jsonObject.toString();
                            break;
                        case "leyuan":
                            // "leyuan" sends fixed JSON with type "park" and the current user's
                            // uid; "enterpriceadd" leaves content empty.
                            content = "{\"type\":\"park\"," +
                                    "\"uid\":" + PreferenceUtil.getuid() + "}";
                            break;
                        case "enterpriceadd":
                            break;
                    }

                    // The message is not sent from here. It is serialized with Gson and broadcast
                    // as "socket_send_msg" with type "share_msg" for a receiver of that action to
                    // send.
                    Map<String, Object> maps = UserTask.Getmap("chat.send");
                    maps.put("to", contactsBean.getUid());
                    maps.put("type", 5);
                    maps.put("content", content);
                    String msg = new Gson().toJson(maps);
                    Intent i = new Intent("socket_send_msg");
                    i.putExtra("type", "share_msg");
                    i.putExtra("park_msg", msg);
                    sendBroadcast(i);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    private void setdata(List<ContactBean.ContactsBean> contactsBeans) {

        // An empty list returns without touching mContacts or the adapter.
        if (contactsBeans.size() == 0) {
            return;
        }

        mContacts = bindData(contactsBeans);
        // The header decoration is added only once. Its callbacks read mContacts at draw time, so
        // they follow later setdata calls.
        if (recyList.getItemDecorationCount() == 0) {
            recyList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {
                @Override
                public String getGroupId(int i) {
                    return mContacts.get(i).getSortId();
                }

                @Override
                public String getGroupName(int i) {
                    return mContacts.get(i).getSortId().toUpperCase();
                }
            }));
        }
        mSelectContactListAdapter.addAll(mContacts);

    }

    private void moveToLetterPosition(String letter) {

        // The index bar's "#" entry is looked up as "*".
        if ("#".equals(letter)) {
            letter = "*";
        }

        // Scrolls to the first contact in the group, or for "*" the first whose sort id is not A to
        // Z. If no contact has that letter, nothing moves.
        for (int i = 0; i < mContacts.size(); i++) {
            if (ContactUtils.inIndex(mContacts.get(i).getSortId().toUpperCase(), letter)) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }


    /**
     * Builds a copy of each contact that also carries the tone-free pinyin of
     * ContactUtils.getNick(uid, nick), with syllables separated by spaces. The first character
     * becomes the sort id and the whole string the sort name; for example "zhang san" gives sort
     * id "z". A contact whose conversion throws PinyinException is dropped.
     */
    public List<ContactBean.ContactsBean> bindData(List<ContactBean.ContactsBean> contacts) {

        List<ContactBean.ContactsBean> mJCFriendInfoBeans = new ArrayList<>();
        if (contacts != null) {
            for (ContactBean.ContactsBean friendInfoBean : contacts) {
                try {
                    String pinyinName = PinyinHelper.convertToPinyinString(ContactUtils.getNick(friendInfoBean.getUid(),
                            friendInfoBean.getNick()), " ", PinyinFormat.WITHOUT_TONE);
                    mJCFriendInfoBeans.add(new ContactBean.ContactsBean(friendInfoBean.getUid(),
                            friendInfoBean.getRelation(),
                            friendInfoBean.getRemark(),
                            friendInfoBean.getChat_bg(),
                            friendInfoBean.getNick(),
                            friendInfoBean.getAvatar(),
                            friendInfoBean.getGender(),
                            friendInfoBean.getVip(),
                            friendInfoBean.getVip_end_time(),
                            friendInfoBean.isReviewed(),
                            friendInfoBean.getInvite_status(),
                            friendInfoBean.getEnterprice_uid(),
                            friendInfoBean.getEnterprice_name(),
                            pinyinName.substring(0, 1), pinyinName));
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }
            // String.compareTo orders by character code, so upper-case sort names come before
            // lower-case ones.
            Collections.sort(mJCFriendInfoBeans, new Comparator<ContactBean.ContactsBean>() {
                @Override
                public int compare(ContactBean.ContactsBean o1, ContactBean.ContactsBean o2) {
                    return o1.getSortName().compareTo(o2.getSortName());
                }
            });
            // mContacts is refilled in place and returned, so setdata's assignment keeps the same
            // list object; null input returns the current mContacts unchanged.
            mContacts.clear();
            mContacts.addAll(mJCFriendInfoBeans);
        }
        return mContacts;
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean text) {
        if (text.getType() == null) return;
        switch (text.getType()) {
            case "contact_request_enterprice":
                if (mSelectContactListAdapter != null) {
                    mSelectContactListAdapter.update(Integer.valueOf(text.getData()));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
