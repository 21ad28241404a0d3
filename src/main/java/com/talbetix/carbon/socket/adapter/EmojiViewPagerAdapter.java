/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page's key object is the view
 * itself: it is added to the container when the page is created and removed when it is destroyed.
 */
package com.talbetix.carbon.socket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mViewList;

    public EmojiViewPagerAdapter(List<View> viewList, Context context) {
        mViewList = viewList;
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = mViewList.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // Works only because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        // A null view list yields zero pages instead of failing.
        return (mViewList == null ? 0 : mViewList.size());
    }

    @Override
    public int getItemPosition(Object object) {

        // Defers to PagerAdapter, whose default reports positions unchanged, so
        // notifyDataSetChanged keeps the pages that already exist.
        return super.getItemPosition(object);
    }
}
