package com.talbetix.carbon.data.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.fragment.MaterialFragment;
import com.talbetix.carbon.data.fragment.MaterialorderFragment;
import com.talbetix.carbon.data.fragment.OrglistFragment;
import com.talbetix.carbon.data.fragment.PublishFragment;
import com.talbetix.carbon.data.fragment.QaaMomentFragment;
import com.talbetix.carbon.data.fragment.SearchOrglistFragment;

import java.util.List;

/**
 * 分页适配器: one fragment per tab. The type picks the fragment class:
 * "qaa_moment" 我的碳圈/我的视频, "material_order" 产品订单, "searchorgpage" 机构搜索,
 * "org"/"searchorg" 机构列表, and any other type (carbon, lvdian, carbons) 我的发布.
 * The metal-list form makes one MaterialFragment per product type.
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<ConfigBean.MetalBean> mMetal;
    private String mType;

    public ViewpagerAdapter(List<String> titles, FragmentManager fm, String type) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTitles = titles;
        this.mType = type;
    }

    public ViewpagerAdapter(List<ConfigBean.MetalBean> metal, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mMetal = metal;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (mMetal != null) {
            return new MaterialFragment(mMetal.get(position));
        }
        switch (mType) {
            case "qaa_moment":
                // page 0 is the user's Q&A, page 1 the user's moments
                return new QaaMomentFragment(position);
            case "material_order":
                // the page index is the tab's order state, 0 being all orders
                return new MaterialorderFragment(position, mType);
            case "searchorgpage":
                return new SearchOrglistFragment(mTitles.get(position));
            case "org":
            case "searchorg":
                return new OrglistFragment(mTitles.get(position), mType);
            default:
                // page 0 is the buy list, page 1 the sell list of this trade type
                return new PublishFragment(position, mType);
        }
    }

    @Override
    public int getCount() {
        return mMetal != null ? mMetal.size() : mTitles.size();
    }
}
