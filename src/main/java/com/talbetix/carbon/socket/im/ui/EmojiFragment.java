/*
 * Builds a paged emoji picker. initData takes the strings from EmojiUtils.createData and inserts a
 * "delete" entry so that each page ends with one. initValues then creates one GridView and one
 * EmojiAdapter per page inside the ViewPager. A tap maps the grid's page and cell back into the
 * shared list and passes that string, "delete" included, to the ChatMenuListener. setOvalLayout
 * must run after initValues, since it reads pageCount, mInflater and arr; it adds one dot per page
 * and uses curIndex to keep the selected page's dot highlighted.
 */
package com.talbetix.carbon.socket.im.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.fragment.BaseInitFragment;
import com.talbetix.carbon.data.inter.ChatMenuListener;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.socket.adapter.EmojiAdapter;
import com.talbetix.carbon.socket.adapter.EmojiViewPagerAdapter;
import com.talbetix.carbon.socket.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseInitFragment {

    @BindView(R.id.emoji_vp)
    ViewPager emojiVp;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    private int pageCount;
    /**
     * Must stay equal to the 28 hard-coded in initData, or the inserted delete entries stop
     * landing in each page's last cell.
     */
    private int pageSize = 28; // 每页显示的表情数量
    private int curIndex = 0;
    private LayoutInflater mInflater;
    private EmojiAdapter[] arr;
    private List<View> mPagerList;

    private ChatMenuListener mChatMenuListener;


    public EmojiFragment() {
    }

    /**
     * With the no-arg constructor there is no listener, and grid taps are ignored.
     */
    public EmojiFragment(ChatMenuListener mChatMenuListener) {
        this.mChatMenuListener = mChatMenuListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> list = EmojiUtils.createData();
        // 每页最后一格插入删除键
        for (int i = 0; i < list.size(); i++) {
            // The loop rereads list.size(), so it also visits slots created by its own inserts. If
            // this check holds for multiples of 28, then 104 emoji get inserts at 27, 55 and 83,
            // and the loop stops when i reaches the grown size of 107. The append below adds the
            // final delete at index 107, for 108 entries.
            if (Utils.isDivisibleByn(i, 28)) {
                if (i!= 0){
                    list.add(i-1,"delete");
                }
            }
        }
        list.add("delete");
        initValues(list);
    }


    private void initValues(final List<String> emoji) {

        mInflater = LayoutInflater.from(mContext);
        // The 1.0 keeps the division in floating point, so a partial last page still counts:
        // ceil(108 / 28.0) = 4 pages.
        pageCount = (int) Math.ceil(emoji.size() * 1.0 / pageSize);
        arr = new EmojiAdapter[pageCount];
        mPagerList = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            final GridView gridview = (GridView) mInflater.inflate(R.layout.emoji_vp_gridview, emojiVp, false);
            // Every adapter receives the whole list plus its page index, not a sublist.
            EmojiAdapter emojiAdapter = new EmojiAdapter(mContext, emoji, i);
            gridview.setAdapter(emojiAdapter);
            arr[i] = emojiAdapter;
            // Effectively final copy of i for the listener. The tapped entry is page * pageSize +
            // position, so page 1, cell 3 gives entry 31.
            final int page = i;
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mChatMenuListener != null) {
                        mChatMenuListener.OnEmojinListener(emoji.get(page * pageSize + position));
                    }

                }
            });
            mPagerList.add(gridview);
        }

        emojiVp.setAdapter(new EmojiViewPagerAdapter(mPagerList, mContext));
        setOvalLayout(emojiVp, llDot);
    }

    private void setOvalLayout(ViewPager pager, final LinearLayout lldot) {
        // 加载底部圆点
        for (int i = 0; i < pageCount; i++) {
            lldot.addView(mInflater.inflate(R.layout.emojit_bot_dot, null));
        }
        // 默认显示第一页
        lldot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.themequan);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On every page change all adapters are refreshed, the dot at curIndex turns gray,
                // the new page's dot takes the theme drawable, and curIndex moves to it.
                for (int i = 0; i < arr.length; i++) {
                    EmojiAdapter emojiBaseAdapter = arr[i];
                    emojiBaseAdapter.notifyDataSetChanged();

                }


                lldot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.grayquan);
                lldot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.themequan);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
}
