/*
 * Shows a bottom popup for choosing province, city and district, using data from Utils.getCityData
 * parsed with Gson. One RecyclerView is reused for all steps: each click swaps in the next level's
 * adapter and updates the header text. The chosen parts, joined by spaces, go to onButtonClick.
 * While the popup is open the activity is dimmed, and it is restored when the popup closes.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.adapter.SelectAreaListAdapter;
import com.talbetix.carbon.data.adapter.SelectcityListAdapter;
import com.talbetix.carbon.data.adapter.SelectprovinceListAdapter;
import com.talbetix.carbon.data.bean.ChildrenBean;
import com.talbetix.carbon.data.bean.ChildrenBeanX;
import com.talbetix.carbon.data.bean.CityBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择(assets/city.json)。type "city" stops at the city and answers "省 市"; "area" goes on
 * to the district and answers "省 市 区" (one space between the parts).
 */
public class SelectAddressUtils {

    public static void showaddress(View view, Activity activity, String type, OnButtonClick onButtonClick) {
        // Empty or missing data ends the call with a toast before any view is built.
        String json = Utils.getCityData(activity);
        if (TextUtils.isEmpty(json)) {
            ToastUtil.show("地区数据读取失败");
            return;
        }
        List<CityBean> provinces = new Gson().fromJson(json, new TypeToken<List<CityBean>>() {
        }.getType());

        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_select_address, null);
        TextView txtSelect = contentView.findViewById(R.id.txt_select);
        RecyclerView recyList = contentView.findViewById(R.id.recy_list);
        recyList.setLayoutManager(new LinearLayoutManager(activity));

        // Full width and content height, shown at the bottom of the screen.
        PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches and focus let the user close the popup by tapping away or pressing back.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Every way of closing (cancel, outside tap, selection) passes through here, so the 0.7
        // dim set before showing is always undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PublicDialog.setBackgroundAlpha(activity, 1f);
            }
        });
        contentView.findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //省
        SelectprovinceListAdapter provinceAdapter = new SelectprovinceListAdapter(activity, provinces);
        // Province, city and district values are captured by the nested listeners, so each later
        // step can build the full answer.
        provinceAdapter.setOnClickItemlistener(new SelectprovinceListAdapter.OnClickItemlistener() {
            @Override
            public void onProvinceItem(List<ChildrenBeanX> list, String province) {
                txtSelect.setText(province);
                //市
                SelectcityListAdapter cityAdapter = new SelectcityListAdapter(activity, list == null ? new ArrayList<>() : list);
                cityAdapter.setOnClickItemlistener(new SelectcityListAdapter.OnClickItemlistener() {
                    @Override
                    public void onCityItem(List<ChildrenBean> list, String city) {
                        // The selection also ends at the city when that city has no districts,
                        // even for type "area". The answer then has two parts, e.g. "P C".
                        if (type.equals("city") || list == null || list.size() == 0) {
                            mPopupWindow.dismiss();
                            if (onButtonClick != null) {
                                onButtonClick.onButton(province + " " + city);
                            }
                            return;
                        }
                        // The header shows progress so far before the district list replaces the
                        // city list.
                        txtSelect.setText(province + " " + city);
                        //区
                        SelectAreaListAdapter areaAdapter = new SelectAreaListAdapter(activity, list);
                        areaAdapter.setOnClickItemlistener(new SelectAreaListAdapter.OnClickItemlistener() {
                            @Override
                            public void onDiatrictItem(String area) {
                                mPopupWindow.dismiss();
                                if (onButtonClick != null) {
                                    // Produces three parts, e.g. "P C D".
                                    onButtonClick.onButton(province + " " + city + " " + area);
                                }
                            }
                        });
                        recyList.setAdapter(areaAdapter);
                    }
                });
                recyList.setAdapter(cityAdapter);
            }
        });
        recyList.setAdapter(provinceAdapter);

        // Dimming is applied before showing; the dismiss listener sets it back to 1.
        PublicDialog.setBackgroundAlpha(activity, 0.7f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
