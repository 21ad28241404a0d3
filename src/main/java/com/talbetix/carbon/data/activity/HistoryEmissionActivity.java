/*
 * Shows two text lists of the enterprise's emission records: yearly approved figures and monthly
 * actual ones. `actionStart` passes both as JSON arrays in extras. `initView` parses them through
 * `list` and formats one line per record.
 */
package com.talbetix.carbon.data.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EmissionsBean;

import java.util.List;

/**
 * History of the enterprise's emission figures: the approved yearly and the actual monthly ones.
 */
public class HistoryEmissionActivity extends BaseInitActivity {

    /**
     * Both strings must be JSON arrays of `EmissionsBean`. A missing extra just leaves its list
     * empty.
     */
    public static void actionStart(Context context, String actual, String approved) {
        context.startActivity(new Intent(context, HistoryEmissionActivity.class)
                .putExtra("actual", actual).putExtra("approved", approved));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_emission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText("历史排放");
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StringBuilder approved = new StringBuilder();
        for (EmissionsBean bean : list("approved")) {
            // Each approved record becomes one line. For example, year 2021 with emission 300
            // gives "2021年  300".
            approved.append(bean.getYear()).append("年  ").append(bean.getEmission()).append("\n");
        }
        StringBuilder actual = new StringBuilder();
        for (EmissionsBean bean : list("actual")) {
            // Actual records also carry the month. For example, 2021, 3 and 25 give "2021年3月  25".
            // `trim` then drops the final newline.
            actual.append(bean.getYear()).append("年").append(bean.getMonth()).append("月  ")
                    .append(bean.getEmission()).append("\n");
        }
        ((TextView) findViewById(R.id.txt_approved)).setText(approved.toString().trim());
        ((TextView) findViewById(R.id.txt_actual)).setText(actual.toString().trim());
    }

    private List<EmissionsBean> list(String name) {
        // Gson returns null for a null string, which is what happens when the extra is absent.
        // That null is turned into an empty list so the loops above still run.
        List<EmissionsBean> list = new Gson().fromJson(getIntent().getStringExtra(name),
                new TypeToken<List<EmissionsBean>>() {}.getType());
        return list == null ? new java.util.ArrayList<EmissionsBean>() : list;
    }
}
