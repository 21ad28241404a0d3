/*
 * Shows the online members of a room, taken from a ConversionsBean JSON extra and sorted by the
 * pinyin spelling of each member's nickname. initData parses the extra, and initlist passes the
 * members through bindData before it sets up the layout manager, the grouping decoration and the
 * adapter. initListener connects the side letter index to moveToLetterPosition, which scrolls to
 * the first member in a letter's group. The decoration, the adapter and the letter lookup all read
 * the same mUsers list by position, so its sorted order is relied on everywhere.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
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
import com.talbetix.carbon.data.adapter.RoomNumberlistAdapter;
import com.talbetix.carbon.data.bean.UsersBean;
import com.talbetix.carbon.data.view.CustomItemDecoration;
import com.talbetix.carbon.data.view.FastIndexView;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomNumberActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.fastIndexView)
    FastIndexView fastIndexView;

    /**
     * Replaced in place by bindData, so the adapter and the decoration callbacks keep seeing the
     * sorted contents.
     */
    private List<UsersBean> mUsers;
    /**
     * Kept as a field because moveToLetterPosition scrolls through it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_number;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("在线成员");

        String title = getIntent().getStringExtra("title");

        // The "title" extra carries the whole conversation JSON, and only its user list is used.
        ConversionsBean conversionsBean = new Gson().fromJson(title, ConversionsBean.class);
        mUsers = conversionsBean.getUsers();

        initlist();

    }

    private void initlist() {
        //整理数据
        mUsers = bindData(mUsers);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyList.setLayoutManager(mLinearLayoutManager);
        // Positions with the same sort id form one group, and the header shows that id in upper
        // case, so "z" is shown as "Z".
        recyList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public String getGroupName(int position) {
                return mUsers.get(position).getSortId().toUpperCase();
            }

            @Override
            public String getGroupId(int position) {
                return mUsers.get(position).getSortId();
            }
        }));

        RoomNumberlistAdapter roomNumberlistAdapter = new RoomNumberlistAdapter(this, mUsers);
        recyList.setAdapter(roomNumberlistAdapter);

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

    private void moveToLetterPosition(String letter) {
        //查找首字母为letter的位置
        if ("#".equals(letter)) {  //点击的是#
            // "#" in the index stands for "*", which matches the first member whose sort id does
            // not start with a letter, such as a name that begins with a digit.
            letter = "*";
        }
        // A linear scan over the sorted list, so the first match is the top of that group; if
        // nothing matches, the list does not move.
        for (int i = 0; i < mUsers.size(); i++) {
            String firstLetter = mUsers.get(i).getSortId();//拿到每组的首字母
            // Only the sort id is upper-cased, so a letter matches only when the index passes it
            // in upper case.
            if (firstLetter.toUpperCase().equals(letter)
                    || ("*".equals(letter) && !Character.isLetter(firstLetter.charAt(0)))) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    //处理数组
    public List<UsersBean> bindData(List<UsersBean> list) {

        // A new list is built because the list passed in is normally mUsers itself, which is
        // cleared below.
        List<UsersBean> sectionBeans = new ArrayList<>();

        if (list == null) {
            return mUsers;
        }

        for (UsersBean data : list) {
            try {
                String pinyin = "";
                // A member with no nickname is sorted by the decimal text of its uid instead.
                if (TextUtils.isEmpty(data.getNick())) {
                    pinyin = data.getUid() + "";
                } else {
                    pinyin = data.getNick();
                }
                // Syllables are joined by spaces without tones; for example a nickname "张三" gives
                // "zhang san", with sort id "z" and that full string as the sort name.
                String pinyinName = PinyinHelper.convertToPinyinString(pinyin, " ", PinyinFormat.WITHOUT_TONE);
                sectionBeans.add(new UsersBean(data.getUid(), data.getNick(), data.getHead(), pinyinName.substring(0, 1), pinyinName));
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }

        // 根据a-z进行排序返回
        Collections.sort(sectionBeans, new Comparator<UsersBean>() {
            public int compare(UsersBean o1, UsersBean o2) {
                return o1.getSortName().compareTo(o2.getSortName());
            }
        });

        // Copies the sorted members back into the same list object that the callbacks read.
        mUsers.clear();
        mUsers.addAll(sectionBeans);
        return mUsers;
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked() {
        finish();
    }
}
