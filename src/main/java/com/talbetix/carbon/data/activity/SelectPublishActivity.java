/*
 * Shows a chooser titled "选择项目" with three options and a cancel button. Each option opens
 * UserPublishActivity through ActivityUtils.skipActivity, passing 0 and its own tag: "carbon",
 * "lvdian" or "carbons". Cancel closes the screen; opening an option leaves this screen open.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.ActivityUtils;

public class SelectPublishActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_carbon)
    TextView clickCarbon;
    @BindView(R.id.click_lvdian)
    TextView clickLvdian;

    @BindView(R.id.click_carbons)
    TextView clickCarbons;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_publish;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("选择项目");
    }

    @OnClick({R.id.click_cancel, R.id.click_carbon, R.id.click_lvdian, R.id.click_carbons})
    public void onViewClicked(View view) {
        // All four clickable views share this handler and are told apart by id; ids not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_carbon:
                // The tag string is the only difference between the three options.
                ActivityUtils.skipActivity(mContext, UserPublishActivity.class, 0, "carbon");

                break;
            case R.id.click_lvdian:
                ActivityUtils.skipActivity(mContext, UserPublishActivity.class, 0, "lvdian");
                break;

            case R.id.click_carbons:
                ActivityUtils.skipActivity(mContext, UserPublishActivity.class, 0, "carbons");

                break;
            default:
                break;
        }
    }
}
