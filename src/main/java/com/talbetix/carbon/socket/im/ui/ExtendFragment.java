/*
 * Builds the chat screen's paged extra-actions menu, using the same ViewPager, dot row and
 * page-change handling as the emoji picker but filled with ExtendBean label-and-icon pairs, eight
 * per page. initData assembles four or five entries. initValues creates one GridView and one
 * ExtendAdapter per page, then setOvalLayout adds the dots and tracks the selected page in
 * curIndex. A tap sends the tapped entry's label string to the ChatMenuListener, so the labels
 * double as the action keys the listener receives, and renaming one changes what it is sent.
 */
package com.talbetix.carbon.socket.im.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ExtendBean;
import com.talbetix.carbon.data.fragment.BaseInitFragment;
import com.talbetix.carbon.data.inter.ChatMenuListener;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.socket.adapter.EmojiViewPagerAdapter;
import com.talbetix.carbon.socket.adapter.ExtendAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExtendFragment extends BaseInitFragment {

    @BindView(R.id.emoji_vp)
    ViewPager emojiVp;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    private int pageCount;
    /**
     * With at most five entries this always gives one page, since ceil(5 / 8.0) = 1.
     */
    private int pageSize = 8;
    private int curIndex = 0;
    private LayoutInflater mInflater;
    private ExtendAdapter[] arr;

    private List<View> mPagerList;
    private ChatMenuListener mChatMenuListener;


    public ExtendFragment() {
    }

    /**
     * A fragment made with the no-arg constructor has no listener, so taps do nothing.
     */
    public ExtendFragment(ChatMenuListener mChatMenuListener) {
        this.mChatMenuListener = mChatMenuListener;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the emoji layout, which supplies the emoji_vp pager and the ll_dot row bound
        // here.
        return R.layout.fragment_emoji;
    }

    @Override
    protected void initData() {
        super.initData();
        List<ExtendBean> list = new ArrayList<>();
        ExtendBean extendBean = new ExtendBean("相册", R.mipmap.icon_menu_image);
        list.add(extendBean);
        ExtendBean extendBean2 = new ExtendBean("拍摄", R.mipmap.icon_menu_picture);
        list.add(extendBean2);
        // The third entry is added only when the stored enterprise name is non-empty. The indexes
        // of the two later entries therefore shift by one between the two cases.
        if (!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name"))) {
            ExtendBean extendBean3 = new ExtendBean("企业", R.mipmap.icon_menu_enterprice);
            list.add(extendBean3);
        }
        ExtendBean extendBean4 = new ExtendBean("减碳乐园", R.mipmap.icon_menu_leyuan);
        list.add(extendBean4);
        ExtendBean extendBean5 = new ExtendBean("举报", R.mipmap.icon_report_chat);
        list.add(extendBean5);
        initValues(list);
    }


    private void initValues(final List<ExtendBean> extend) {

        mInflater = LayoutInflater.from(mContext);
        pageCount = (int) Math.ceil(extend.size() * 1.0 / pageSize);
        arr = new ExtendAdapter[pageCount];
        mPagerList = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            final GridView gridview = (GridView) mInflater.inflate(R.layout.extend_vp_gridview, emojiVp, false);
            // Each adapter receives the full list together with its page index.
            ExtendAdapter emojiAdapter = new ExtendAdapter(mContext, extend, i);
            gridview.setAdapter(emojiAdapter);
            arr[i] = emojiAdapter;
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mChatMenuListener != null) {
                        // position is used directly as the list index, with no page offset. That
                        // picks the right entry only while every item sits on page 0.
                        mChatMenuListener.OnExtendListener(extend.get(position).getName());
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
                // Refreshes every adapter, moves the highlight from the dot at curIndex to the new
                // page's dot, then records the new page.
                for (int i = 0; i < arr.length; i++) {
                    ExtendAdapter emojiBaseAdapter = arr[i];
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
