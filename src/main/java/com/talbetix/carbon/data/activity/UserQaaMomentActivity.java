/*
 * Shows two pages, the user's circle posts and videos, in a ViewPager filled by ViewpagerAdapter
 * with the fixed key "qaa_moment". The clickQaa and clickMoment text tabs act as labels, and
 * ChangText colours the active one. Swipes update the colours through onPageSelected, and taps set
 * the page and call ChangText directly.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.ViewpagerAdapter;

/**
 * 我的碳圈 视频
 * */
public class UserQaaMomentActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_qaa)
    TextView clickQaa;
    @BindView(R.id.click_moment)
    TextView clickMoment;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的碳圈及视频");
        // The two tab titles are given as the single string "我的碳圈|我的视频", and "qaa_moment" is
        // passed where UserPublishActivity passes its intent extra.
        ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(Utils.getStringList("我的碳圈|我的视频"), getSupportFragmentManager(), "qaa_moment");
        vp.setAdapter(mViewpagerAdapter);
        //监听页面切换改变标签文字颜色
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //页面打开
            @Override
            public void onPageSelected(int position) {
                ChangText(position);
            }

            //页面滑动状态改变
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Explicit colouring is needed here because setting the page the pager already shows does
        // not fire onPageSelected.
        ChangText(0);
        vp.setCurrentItem(0);
    }


    /**
     * Page 0 pairs with click_qaa and page 1 with click_moment, in the index order ChangText uses.
     */
    @OnClick({R.id.click_cancel, R.id.click_qaa, R.id.click_moment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_qaa:
                vp.setCurrentItem(0);
                ChangText(0);
                break;
            case R.id.click_moment:
                vp.setCurrentItem(1);
                ChangText(1);
                break;
        }
    }

    /**
     * 修改标签字体颜色
     */
    public void ChangText(int index) {
        // Index 0 highlights clickQaa and index 1 highlights clickMoment; any other value greys
        // both labels.
        clickQaa.setTextColor(index == 0 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txtc8));
        clickMoment.setTextColor(index == 1 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txtc8));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_qaa_moment;
    }
}
