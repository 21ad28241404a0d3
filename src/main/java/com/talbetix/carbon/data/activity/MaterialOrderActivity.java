/*
 * Shows reservation orders on four pages (all, reserved, to confirm and refused) in a ViewPager
 * below a row of four labels. The pager adapter gets the four labels from one pipe-separated
 * string, along with the material_order key. Both swipes and label taps call ChangText with the
 * page index, so the highlighted label matches the page.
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

public class MaterialOrderActivity extends BaseInitActivity {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_reserve)
    TextView txtReserve;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    @BindView(R.id.txt_refuse)
    TextView txtRefuse;
    @BindView(R.id.vp)
    ViewPager vp;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_order;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("预定订单");
        // The order of labels in this string fixes page indices 0 to 3, which the click cases and
        // ChangText rely on.
        final ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(Utils.getStringList("全部|已预订|待确认|已拒绝"), getSupportFragmentManager(),"material_order");
        vp.setAdapter(mViewpagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label row in step when the page changes by swiping.
                ChangText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first label before page 0 is shown.
        ChangText(0);
        vp.setCurrentItem(0);
    }


    @OnClick({R.id.click_cancel, R.id.txt_all, R.id.txt_reserve, R.id.txt_sure, R.id.txt_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.txt_all:
                // Each label sets its own highlight and moves the pager to the same index; if
                // onPageSelected then calls ChangText again with that index, nothing changes.
                ChangText(0);
                vp.setCurrentItem(0);
                break;
            case R.id.txt_reserve:
                ChangText(1);
                vp.setCurrentItem(1);
                break;
            case R.id.txt_sure:
                ChangText(2);
                vp.setCurrentItem(2);
                break;
            case R.id.txt_refuse:
                ChangText(3);
                vp.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the label at index i the txt0 color and the other three txt050; an index outside 0 to
     * 3 leaves all four at txt050.
     */
    public void ChangText(int i) {
        txtAll.setTextColor(i == 0 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt050));
        txtReserve.setTextColor(i == 1 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt050));
        txtSure.setTextColor(i == 2 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt050));
        txtRefuse.setTextColor(i == 3 ? getResources().getColor(R.color.txt0) : getResources().getColor(R.color.txt050));
    }
}
