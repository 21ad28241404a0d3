/*
 * Reads the device address book, sends the collected phone numbers to the server, and lists the
 * returned users in groups by pinyin, with a letter index bar for jumping. initData calls
 * getAllContacts, caches the result as JSON in preferences, and posts the phones through
 * ContactphonesPresenter. The phonecall callback copies local names onto matching users and passes
 * them to setdata. setdata runs bindData, which refills mContacts sorted by sortName, then
 * installs the layout manager, the group-title decoration and the adapter. Until setdata has
 * filled mContacts, the index loop finds nothing, so index taps do nothing.
 */
package com.talbetix.carbon.data.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.MyContacts;
import com.talbetix.carbon.data.contact.adapter.ContactPhoneListAdapter;
import com.talbetix.carbon.data.contact.bean.ContactPhoneBean;
import com.talbetix.carbon.data.presenter.ContactphonesPresenter;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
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

/**
 * des:手机联系人列表
 */

public class ContactPhoneActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.fastIndexView)
    FastIndexView fastIndexView;

    /**
     * Sorted users shown by the adapter. bindData refills this same list object in place, so the
     * adapter and the decoration callbacks always read what it currently holds.
     */
    private List<ContactPhoneBean.UsersBean> mContacts = new ArrayList<>();
    /**
     * Local address-book entries from getAllContacts, or null when a contacts query gave no
     * cursor. phonecall reads it to map server users back to local names.
     */
    private ArrayList<MyContacts> mAllContacts;
    private LinearLayoutManager mLinearLayoutManager;
    private ContactPhoneListAdapter mContactListAdapter;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("手机联系人");
        mAllContacts = getAllContacts();
        ArrayList<String> arrayList = new ArrayList<>();
        // A null or empty read skips the preference cache and leaves arrayList empty, so the
        // empty-state branch below runs.
        if (mAllContacts != null && mAllContacts.size() != 0) {
            PreferenceUtil.putString("Carbon", "contact_phones", new Gson().toJson(mAllContacts));
            for (int i = 0; i < mAllContacts.size(); i++) {
                arrayList.add(mAllContacts.get(i).getPhone());
            }
        }
        // With no local numbers the server is not asked at all, and the empty-state text replaces
        // the list.
        if (arrayList.size() == 0) {
            recyList.setVisibility(View.GONE);
            txtNodata.setVisibility(View.VISIBLE);
            txtNodata.setText("您还没有通讯录好友哦，快去添加吧！");
            return;
        }
        // The request body is the common map from UserTask plus a phones list holding every local
        // number in address-book order, duplicates included.
        Map<String, Object> map = UserTask.Getmap();
        map.put("phones", arrayList);
        new ContactphonesPresenter(new phonecall()).reqeust(UserTask.Body(map));
    }

    @Override
    protected void initListener() {
        super.initListener();
        //指定索引条索引变换监听器
        fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });
    }

    /**
     * Builds the list UI from server users. An empty result returns early and leaves the list
     * without a layout manager or adapter.
     */
    private void setdata(List<ContactPhoneBean.UsersBean> result) {
        if (result.size() == 0) {
            return;
        }
        mContacts = bindData(result);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyList.setLayoutManager(mLinearLayoutManager);
        // Rows are grouped by sortId, the first pinyin character, and the header shows it
        // upper-cased; for example, a name starting with zhang has sortId z and falls under a Z
        // header.
        recyList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public String getGroupId(int position) {
                return mContacts.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                return mContacts.get(position).getSortId().toUpperCase();
            }
        }));
        mContactListAdapter = new ContactPhoneListAdapter(this, mContacts);
        recyList.setAdapter(mContactListAdapter);
        mContactListAdapter.notifyDataSetChanged();
    }

    //根据字母定位
    private void moveToLetterPosition(String letter) {
        // The index bar reports # for the catch-all group, but ContactUtils.inIndex is asked with
        // * for it.
        if ("#".equals(letter)) {
            letter = "*";
        }
        // Scrolls to the first entry whose upper-cased sortId equals the letter, or for "*" the first
        // entry whose sortId is not A to Z. With no match the list does not move.
        for (int i = 0; i < mContacts.size(); i++) {
            if (ContactUtils.inIndex(mContacts.get(i).getSortId().toUpperCase(), letter)) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * Turns each label into space-separated pinyin without tones, keeps its first character as
     * sortId and the whole string as sortName, then sorts by sortName. The label is the name, else
     * the nick, else the uid as text; the name 张三 gives zhang san and sortId z. Entries whose
     * conversion throws PinyinException are dropped. A null list returns mContacts unchanged.
     * Otherwise the result is mContacts itself, refilled in place.
     */
    public List<ContactPhoneBean.UsersBean> bindData(List<ContactPhoneBean.UsersBean> list) {
        List<ContactPhoneBean.UsersBean> newList = new ArrayList<>();
        String string;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ContactPhoneBean.UsersBean usersBean = list.get(i);
                try {
                    if (!TextUtils.isEmpty(usersBean.getName())) {
                        string = usersBean.getName() + "";
                    } else {
                        if (!TextUtils.isEmpty(usersBean.getNick())) {
                            string = usersBean.getNick();
                        } else {
                            string = usersBean.getUid() + "";
                        }
                    }
                    //根据工具类获取汉字拼音首字母
                    String pinyin = PinyinHelper.convertToPinyinString(string, " ", PinyinFormat.WITHOUT_TONE);
                    // A new bean copies every server field and adds the two sort keys, so the
                    // input beans keep no sort keys.
                    ContactPhoneBean.UsersBean daoBean = new ContactPhoneBean.UsersBean(usersBean.getUid(), usersBean.getName(), usersBean.getNick(), usersBean.getHead(), usersBean.getGender(), usersBean.getVip(), usersBean.getVip_end_time(), usersBean.isReviewed(), usersBean.getPhone(),
                            pinyin.substring(0, 1),
                            pinyin);
                    newList.add(daoBean);
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }
            //排序，按照名字排序
            Collections.sort(newList, new Comparator<ContactPhoneBean.UsersBean>() {
                @Override
                public int compare(ContactPhoneBean.UsersBean bean1, ContactPhoneBean.UsersBean bean2) {
                    return bean1.getSortName().compareTo(bean2.getSortName());
                }
            });
            // Refilling mContacts, rather than replacing it, keeps the list object that the
            // adapter and decoration already hold.
            mContacts.clear();
            mContacts.addAll(newList);
        }
        return mContacts;
    }

    /**
     * Walks every contact, then queries its phone rows and its nickname rows. The phone field ends
     * up as the last number found, with dashes and spaces removed; for example, 12-34 56 becomes
     * 123456. If any of the three queries returns null, the whole read returns null after closing
     * the cursors opened so far.
     */
    public ArrayList<MyContacts> getAllContacts() {
        ArrayList<MyContacts> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            MyContacts contacts = new MyContacts();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name1 = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contacts.setName(name1);  //姓名
            contacts.setUserId(name);  //用户id
            // The selection is built from the contact _ID that the provider itself returned.
            String phoneNumber = "contact_id=" + name;
            Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, phoneNumber, null, null);
            if (phoneCursor == null) {
                cursor.close();
                return null;
            }
            while (phoneCursor.moveToNext()) {
                String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contacts.setPhone(number.replace("-", "").replace(" ", ""));  //手机号码
            }
            String nick_where = ContactsContract.Data.CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "='"
                    + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'";
            String[] nick_params = new String[]{name};
            Cursor nickCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Nickname.NAME},
                    nick_where, nick_params, null);
            if (nickCursor == null) {
                phoneCursor.close();
                cursor.close();
                return null;
            }
            // Nicknames are only logged and are not stored on the contact.
            if (nickCursor.moveToFirst()) {
                do {
                    String nickString = nickCursor.getString(nickCursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                    Log.i("note:", nickString);
                } while (nickCursor.moveToNext());
            }
            // A contact with no phone row is still added, with no phone set.
            list.add(contacts);
            phoneCursor.close();
            nickCursor.close();
        }
        cursor.close();
        return list;
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_phone;
    }

    /**
     * Handles the server reply. A nonzero code shows the mapped error text, and an empty users
     * list switches to the empty-state view.
     */
    class phonecall implements DataCall<ContactPhoneBean> {
        @Override
        public void success(ContactPhoneBean result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            recyList.setVisibility(result.getUsers().size() == 0 ? View.GONE : View.VISIBLE);
            txtNodata.setVisibility(result.getUsers().size() == 0 ? View.VISIBLE : View.GONE);
            if (result.getUsers().size() != 0) {
                //显示好友名称
                for (int i = 0; i < result.getUsers().size(); i++) {
                    for (int j = 0; j < mAllContacts.size(); j++) {
                        if (result.getUsers().get(i).getPhone().equals(mAllContacts.get(j).getPhone())) {
                            result.getUsers().get(i).setName(mAllContacts.get(j).getName());
                        }
                    }
                }
                setdata(result.getUsers());
            }
        }

        @Override
        public void fail(ApiException e) {
            // On a failed request only a toast is shown, and both views keep their current
            // visibility.
            ToastUtil.show("获取联系人失败");
        }
    }


}
