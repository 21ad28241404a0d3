/*
 * Shows the enterprise's car plates from the "car_number" preference and opens
 * CarNumberAddActivity to add one. The adapter is created once in initData. onResume refills it
 * from the preference each time the screen returns to the front, so edits saved on the add screen
 * show up without any request here.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.adapter.CarnumberListAdapter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.Utils;

import java.util.List;

/**
 * 车辆列表
 */
public class CarNumberListActivity extends BaseInitActivity {


    @BindView(R.id.txt_title)
    TextView      txtTitle;
    @BindView(R.id.click_cancel)
    ImageView     clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView  recyList;
    @BindView(R.id.click_add)
    TextView      clickAdd;
    @BindView(R.id.txt_nodata)
    TextView      txtNodata;

    private CarnumberListAdapter mCarnumberListAdapter; //车辆列表适配器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carnumber_list;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("车辆管理");
        mCarnumberListAdapter = new CarnumberListAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mCarnumberListAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops a return from the add screen from appending the list a second time.
        mCarnumberListAdapter.clear();
        String car_number = PreferenceUtil.getEnterprice("car_number");
        // An empty stored string shows the no-data text instead of the list.
        if(!TextUtils.isEmpty(car_number)){
            txtNodata.setVisibility(View.GONE);
            List<String> stringList = Utils.getStringList(car_number);
            mCarnumberListAdapter.addAll(stringList);
        }else{
            txtNodata.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_add})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add:
                // The add screen treats any title other than "update" as a new plate, so "add"
                // opens it in add mode.
                ActivityUtils.skipActivity(mContext,CarNumberAddActivity.class,0,"add");
                break;
        }
    }

}
