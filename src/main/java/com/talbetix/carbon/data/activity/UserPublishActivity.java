/*
 * Shows the user's posts in a two-page ViewPager whose fragments ViewpagerAdapter builds from two
 * tab titles and the "title" intent extra. Two text tabs, clickDemand and clickMarket, act as
 * labels, and ChangText colours the active one. Swipes reach ChangText through onPageSelected,
 * while taps set the page and call ChangText directly, so the label colour follows the page either
 * way.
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
 * 我的发布
 * */
public class UserPublishActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_demand)
    TextView clickDemand;
    @BindView(R.id.click_market)
    TextView clickMarket;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的发布");
        // getStringExtra returns null when the extra is absent, and that value is passed on to the
        // adapter unchanged.
        String title=getIntent().getStringExtra("title");
        // The tab titles are given as the single string "我的买入|我的卖出".
        ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(Utils.getStringList("我的买入|我的卖出"), getSupportFragmentManager(), title);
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
        // The labels are coloured here explicitly, because setting the item the pager already
        // shows does not fire onPageSelected.
        ChangText(0);
        vp.setCurrentItem(0);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_publish;
    }


    /**
     * Page 0 pairs with click_demand and page 1 with click_market, matching the index ChangText
     * expects.
     */
    @OnClick({R.id.click_cancel, R.id.click_demand, R.id.click_market})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_demand:
                vp.setCurrentItem(0);
                ChangText(0);
                break;
            case R.id.click_market:
                ChangText(1);
                vp.setCurrentItem(1);
                break;
        }
    }

    /**
     * 修改标签字体颜色
     */
    public void ChangText(int index) {
        // Index 0 highlights clickDemand and index 1 highlights clickMarket; any other index greys
        // both labels.
        clickDemand.setTextColor(index == 0 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txtc8));
        clickMarket.setTextColor(index == 1 ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txtc8));
    }
}
