/*
 * Shows a yearly carbon calculator, chosen by the "title" intent extra: "carbon" selects the
 * emission items and any other value selects the reduction items. initData reads a config JSON
 * cached in preferences; when there is none, it requests the config through ConfigcarbonPresenter.
 * configcall stores the response in mConfigBean and caches it. Both paths then pass the chosen
 * item list to initconfig. initconfig groups the items for a list adapter, whose total callback
 * rewrites the summary texts and rebuilds the result table. The save and share buttons render that
 * table into a watermarked bitmap.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.CarbonTablayoutAdapter;
import com.talbetix.carbon.data.adapter.CarbonclassAdapter;
import com.talbetix.carbon.data.bean.CarboncalculateBean;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.ConfigcarbonPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.SaveImageUtils;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.WeiXinUtil;

import java.util.ArrayList;
import java.util.List;

public class CarbonCalculateActivity extends BaseInitActivity {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.year_num)
    TextView yearNum;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_reason)
    TextView txtReason;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.tab_title)
    TextView tabTitle;
    @BindView(R.id.recy_tab)
    RecyclerView recyTab;
    @BindView(R.id.txt_tabnum)
    TextView txtTabnum;
    @BindView(R.id.tablayout)
    TableLayout tablayout;
    @BindView(R.id.click_save)
    TextView clickSave;
    @BindView(R.id.ed_type)
    EditText edType;
    @BindView(R.id.click_share)
    TextView clickShare;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    /**
     * Parsed config. The total callback in initconfig reads its reduction list, so both load paths
     * assign it before they call initconfig.
     */
    private ConfigBean mConfigBean;
    private String mTitle;
    /**
     * The last rendered table image, replaced on each save or share.
     */
    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carbon_calculate;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        txtTitle.setText(mTitle.equals("carbon") ? "碳排计算" : "减碳计算");
        txtReason.setText(mTitle.equals("carbon") ? "注：本计算器计算的是一年的预估碳排放量,详细计算请点击这里留下联系方式 " : "注：本计算器计算的是一年的预估减碳量,详细计算请点击这里留下联系方式 ");
        // Html.fromHtml renders the font tag, so the total shows in red. It stays 0 until the
        // adapter reports a total.
        txtNum.setText(Html.fromHtml("共计：" + "<font color='#FF0000'> 0 </font>" + "吨(年)"));
        yearNum.setText(Html.fromHtml(mTitle.equals("carbon") ? "您今年预估碳排量为" + "<font color='#FF0000'> 0 </font>" + "吨。" : "您今年预估减碳量为" + "<font color='#FF0000'> 0 </font>" + "吨。"));
        // A cached config from an earlier successful request is used as is, and no request is made
        // while it exists.
        String configcarbon = PreferenceUtil.getString("Carbon", "configcarbon");
        if (!TextUtils.isEmpty(configcarbon)) {
            mConfigBean = new Gson().fromJson(configcarbon, ConfigBean.class);
            initconfig(mTitle.equals("carbon") ? mConfigBean.getEmission() : mConfigBean.getReduction());
        } else {
            // On success, configcall fills mConfigBean, builds the list and writes this cache.
            new ConfigcarbonPresenter(new configcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }

    @OnClick({R.id.click_cancel, R.id.txt_reason, R.id.click_type, R.id.click_save, R.id.click_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.txt_reason:
                ActivityUtils.skipActivity(mContext, DemandContactActivity.class);
                break;
            case R.id.click_type:
                // A fixed list of holder types for the picker dialog. Choosing "其他" shows edType
                // so a custom name can be typed.
                List<EmissionBean> list = new ArrayList<>();
                list.clear();
                list.add(new EmissionBean("个人"));
                list.add(new EmissionBean("家庭"));
                list.add(new EmissionBean("企业"));
                list.add(new EmissionBean("社会组织"));
                list.add(new EmissionBean("工厂"));
                list.add(new EmissionBean("其他"));
                PublicDialog.showCarbon(mContext, clickType, list, new OnItemClick() {
                    @Override
                    public void onItem(Object object) {
                        EmissionBean data = (EmissionBean) object;
                        edType.setVisibility(data.getName().equals("其他") ? View.VISIBLE : View.GONE);
                        clickType.setText(data.getName());
                    }
                });
                break;
            case R.id.click_save:
                // Saving needs the write-storage permission. When the check fails, only a toast is
                // shown and nothing is rendered.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储")) {
                    mBitmap = getBitmap(tablayout);
                    SaveImageUtils.saveToLocal(mContext, mBitmap);
                } else {
                    ToastUtil.show("使用该功能，需要开启存储权限，鉴于您禁用相关权限，请手动设置开启权限");
                }
                break;
            case R.id.click_share:
                // Sharing renders and hands off the bitmap without a permission check.
                mBitmap = getBitmap(tablayout);
                WeiXinUtil.setShare(mContext, mBitmap);
                break;
        }
    }

    /**
     * Groups only runs of equal types. Item types A, A, B, A give three groups, A(2), B(1) and
     * A(1), so items must arrive ordered by type to get one group per type.
     */
    private void initconfig(List<EmissionBean> emissionTotal) {
        List<CarboncalculateBean> allemission = new ArrayList<>();
        for (int i = 0; i < emissionTotal.size(); i++) {
            // consecutive items of the same type form one group
            if (i == 0 || !(emissionTotal.get(i).getType().equals(emissionTotal.get(i - 1).getType()))) {
                allemission.add(new CarboncalculateBean(emissionTotal.get(i).getType(), new ArrayList<>()));
            }
            // Appends to the last group, which always exists because index 0 opens one.
            allemission.get(allemission.size() - 1).getEmission().add(emissionTotal.get(i));
        }
        CarbonclassAdapter carbonclassAdapter = new CarbonclassAdapter(mContext, allemission);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(carbonclassAdapter);
        carbonclassAdapter.notifyDataSetChanged();
        // Each reported total rewrites the summary texts and rebuilds the table from the list that
        // is passed in.
        carbonclassAdapter.setOnAllC02Listener(new CarbonclassAdapter.OnAllC02Listener() {
            @Override
            public void onNum(double num, List<CarboncalculateBean> list) {
                String sum = "<font color='#FF0000'> " + StringUtils.threeDouble(num) + " </font>";
                txtNum.setText(Html.fromHtml("共计：" + sum + "吨(年)"));
                // A total of zero or less hides both the table and the bottom bar.
                tablayout.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                linBottom.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                txtTabnum.setText(StringUtils.threeDouble(num) + "吨");
                // The per-holder sentences are written only when the reduction config has an item
                // with id 2. Otherwise yearNum keeps its earlier text. Example: a total of 10
                // gives 1.6215 × 10 = 16.215 before StringUtils.threeDouble formats it.
                for (int i = 0; i < mConfigBean.getReduction().size(); i++) {
                    if (mConfigBean.getReduction().get(i).getId() == 2) {
                        String tree = "<font color='#FF0000'> " + StringUtils.threeDouble(1.6215 * num) + " </font>";
                        // When "其他" is chosen, the name typed in edType replaces the picker text
                        // in both sentences.
                        if (clickType.getText().toString().equals("其他")) {
                            yearNum.setText(Html.fromHtml(mTitle.equals("carbon") ? "您选择的" + edType.getText().toString() + "今年预估碳排量为" + sum + "吨,大约相当于" + tree + "张APX绿证。" : "您选择的" + edType.getText().toString() + "今年预估减碳量为" + sum + "吨,大约相当于" + tree + "张APX绿证。"));
                            tabTitle.setText(mTitle.equals("carbon") ? edType.getText().toString().trim() + "今年预估碳排量" : edType.getText().toString().trim() + "今年预估减碳量");
                        } else {
                            yearNum.setText(Html.fromHtml(mTitle.equals("carbon") ? "您选择的" + clickType.getText().toString() + "今年预估碳排量为" + sum + "吨,大约相当于" + tree + "张APX绿证。" : "您选择的" + clickType.getText().toString() + "今年预估减碳量为" + sum + "吨,大约相当于" + tree + "张APX绿证。"));
                            tabTitle.setText(mTitle.equals("carbon") ? clickType.getText().toString().trim() + "今年预估碳排量" : clickType.getText().toString() + "今年预估减碳量");
                        }
                        break;
                    }
                }
                // A new adapter and layout manager are set on every callback rather than updating
                // the old adapter.
                CarbonTablayoutAdapter carbonTablayoutAdapter = new CarbonTablayoutAdapter(mContext, list);
                recyTab.setLayoutManager(new LinearLayoutManager(mContext));
                recyTab.setAdapter(carbonTablayoutAdapter);
            }
        });

    }

    /**
     * Handles the config request. A non-zero code shows the mapped message and returns early. In
     * that case nothing is cached, mConfigBean stays unset and the list is never built.
     */
    class configcall implements DataCall<ConfigBean> {

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            mConfigBean = data;
            initconfig(mTitle.equals("carbon") ? data.getEmission() : data.getReduction());
            // Caching after the list is built means the next visit uses this config without a
            // request.
            PreferenceUtil.putString("Carbon", "configcarbon", new Gson().toJson(data));
        }

        @Override
        public void fail(ApiException e) {
            // On failure the page stays without a list, and only this toast is shown.
            ToastUtil.show("获取配置失败，请退出页面稍后再试！");
        }
    }

    /**
     * Draws the view at its current measured size onto an ARGB_8888 bitmap and then combines it
     * with the watermark icon through SaveImageUtils.createBitmap. The view needs a non-zero
     * measured width and height, because Bitmap.createBitmap rejects zero. The TableLayout field
     * is accepted here because TableLayout extends LinearLayout.
     */
    public Bitmap getBitmap(LinearLayout v) {
        int measuredHeight = v.getMeasuredHeight();
        int measuredWidth = v.getMeasuredWidth();
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap starts transparent. Filling it white gives the saved or shared image an
        // opaque background.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        Bitmap watermark = SaveImageUtils.createBitmap(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_shuiyin));
        return watermark;
    }

}
