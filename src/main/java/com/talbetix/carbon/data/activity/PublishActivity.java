/*
 * Drives a screen for creating, editing or deleting one buy or sell listing, either a carbon trade
 * (publish 0) or a green certificate (publish 1). initData reads the intent extras, sets up the
 * title and price fields, then loads four config sets (exchanges, industries, VIP tiers,
 * certificate types) from preferences or requests them. When a listBean is passed it fills the
 * matching form from it. Submitting checks the VIP edit limit, validates the active form, builds a
 * request map and sends it to an add or update presenter chosen by mType and edit mode. The inner
 * DataCall classes handle each reply, then update the stored edit count, post EventBus events and
 * finish.
 */
package com.talbetix.carbon.data.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.ConfigIndustryPresenter;
import com.talbetix.carbon.data.presenter.ConfigVipPresenter;
import com.talbetix.carbon.data.presenter.ConfigexchangePresenter;
import com.talbetix.carbon.data.presenter.ConfiglvdianPresenter;
import com.talbetix.carbon.data.presenter.DemandLvaddPresenter;
import com.talbetix.carbon.data.presenter.DemandLvdeletePresenter;
import com.talbetix.carbon.data.presenter.DemandLvupdatePresenter;
import com.talbetix.carbon.data.presenter.DemandaddPresenter;
import com.talbetix.carbon.data.presenter.DemanddeletePresenter;
import com.talbetix.carbon.data.presenter.DemandupdatePresenter;
import com.talbetix.carbon.data.presenter.MarketLvaddPresenter;
import com.talbetix.carbon.data.presenter.MarketLvdeletePresenter;
import com.talbetix.carbon.data.presenter.MarketLvupdatePresenter;
import com.talbetix.carbon.data.presenter.MarketaddPresenter;
import com.talbetix.carbon.data.presenter.MarketdeletePresenter;
import com.talbetix.carbon.data.presenter.MarketupdatePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.MoneyInputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布
 */
public class PublishActivity extends BaseInitActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.con_top)
    ConstraintLayout conTop;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.clcik_carbon_district)
    TextView clcikCarbonDistrict;
    @BindView(R.id.price_type)
    TextView priceType;
    @BindView(R.id.click_carbon_type)
    TextView clickCarbonType;
    @BindView(R.id.click_carbon_industry)
    TextView clickCarbonIndustry;
    @BindView(R.id.click_lvdian_type)
    TextView clickLvdianType;
    @BindView(R.id.carbon_view)
    LinearLayout carbonView;
    @BindView(R.id.ed_price)
    EditText edPrice;
    @BindView(R.id.ed_carbon_num)
    EditText edCarbonNum;
    @BindView(R.id.ed_industry)
    EditText edIndustry;
    @BindView(R.id.ed_lvdian_address)
    EditText edLvdianAddress;
    @BindView(R.id.ed_lvdian_industry)
    EditText edLvdianIndustry;
    @BindView(R.id.lvdian_view)
    LinearLayout lvdianView;
    @BindView(R.id.price_view)
    TextView priceView;
    @BindView(R.id.ed_maxprice)
    EditText edMaxprice;
    @BindView(R.id.vip_num)
    TextView vipNum;
    @BindView(R.id.click_open_vip)
    TextView clickOpenVip;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    @BindView(R.id.ed_lvdian_num)
    EditText edLvdianNum;
    @BindView(R.id.lin_carbon_industry)
    LinearLayout linCarbonIndustry;
    @BindView(R.id.click_publish_type)
    LinearLayout clickPublishType;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;


    /**
     * Listing kind passed by actionStart. Most checks only test whether it contains "demand" (buy
     * side), but update, delete and initdata's exchange lookup compare exact values, so a changed
     * spelling affects each branch differently.
     */
    private String mType;
    /**
     * Starts empty and is replaced by the config industries. The industry picker appends "其它" in
     * place, so this list can differ from the cached config.
     */
    private List<String> mIndustries = new ArrayList<>();
    private List<String> mLvdian = new ArrayList<>();
    /**
     * Exchange currently chosen, set either from the district picker or by matching the edited
     * listing's district. The type picker and carbon submit both refuse to run while it is null.
     */
    private ConfigBean.ExchangeBean mExchangeBean;
    /**
     * Stays null until loaded from preferences or by the "change" callback. Until then the
     * district picker does nothing.
     */
    private ConfigBean mConfigchange;
    /**
     * Submit returns without any message while this is still null, so nothing can be published
     * until the VIP config has arrived.
     */
    private List<ConfigBean.VipBean> mVip;
    /**
     * The type picker sets 2 for any text other than the two options; inittype then shows neither
     * panel and submit sends no request.
     */
    private int publish = 0;//0 碳交易 1 绿证
    /**
     * Non-null means edit mode. It enables the delete button, hides the type picker and picks
     * update presenters over add presenters.
     */
    private HomeListBean.ListBean mListBean;

    /**
     * Pass null for listBean to create a listing. The bean is read back with getSerializableExtra,
     * so it must travel as a Serializable.
     */
    public static void actionStart(Context context, String type, HomeListBean.ListBean listBean) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("listBean", listBean);//修改时传入
        intent.putExtra("type", type);//类型：demand、market、lvdemand、lvmarket
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        mType = getIntent().getStringExtra("type");
        mListBean = (HomeListBean.ListBean) getIntent().getSerializableExtra("listBean");
        // Any listBean means edit mode. Otherwise buy-side types ("demand", "lvdemand") are titled
        // as buying and every other type as selling.
        txtTitle.setText(mListBean != null ? "编辑" : (mType.contains("demand") ? "新增买入" : "新增卖出"));
        // Buy-side listings ask for a price range, so they show the range label, the separator and
        // the max price field. Sell listings show only a unit price.
        priceType.setText(mType.contains("demand") ? "价格区间" : "交易单价");
        priceView.setVisibility(mType.contains("demand") ? View.VISIBLE : View.GONE);
        edMaxprice.setVisibility(mType.contains("demand") ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(mListBean != null ? View.VISIBLE : View.GONE);
        // Remaining count is 10 minus the stored edit_times; for example, a stored "3" displays 7.
        vipNum.setText("每位用户有10次发布（修改）机会，您目前剩余" + (10 - Integer.valueOf(PreferenceUtil.getUser("edit_times")) + "次"));
        tvRight.setText("删除");
        // One filter array is shared by both price fields, so min and max prices accept the same
        // money format.
        InputFilter[] filters = {new MoneyInputFilter()};
        edPrice.setFilters(filters);
        edMaxprice.setFilters(filters);

        //点击vip开通
        String vip = "开通会员畅享无限发布（修改）次数   立即开通 》 ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(vip);
        // Span 19–25 covers the "立即开通 》" part of the text; only that part opens VipOpenActivity.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.skipActivity(mContext, VipOpenActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_theme));
                ds.setUnderlineText(false);
            }
        }, 19, 25, 0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        clickOpenVip.setMovementMethod(LinkMovementMethod.getInstance());
        clickOpenVip.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        clickOpenVip.setVisibility(View.VISIBLE);
        // Must run before initdata, which reads mIndustries and mConfigchange. If the config was
        // not cached, those still hold their initial values, so the industry shows "其它" and no
        // exchange is matched.
        initconfig();
        if (mListBean != null) {
            clickPublishType.setVisibility(View.GONE);
            // Listings typed "demand" or "market" are carbon trades; any other istype is treated
            // as a green certificate.
            if (mListBean.getIstype().equals("demand") || mListBean.getIstype().equals("market")) publish = 0;
            else publish = 1;
            if (publish == 0) initdata();
            else initlvdata();
        }
        // Runs after publish is final, so the visible panel matches the listing being edited
        // (carbon by default for new listings).
        inittype();
    }

    /**
     * Copies a carbon listing into the form.
     */
    private void initdata() {
        clcikCarbonDistrict.setText(Utils.getdistrict(mListBean.getDistrict()));
        clickCarbonType.setText(mListBean.getType());
        // An industry missing from the config list is shown as "其它". The free-text field is then
        // revealed, already holding the stored industry.
        clickCarbonIndustry.setText(mIndustries.contains(mListBean.getIndustry()) ? mListBean.getIndustry() : "其它");
        edIndustry.setVisibility(clickCarbonIndustry.getText().toString().trim().equals("其它") ? View.VISIBLE : View.GONE);
        edIndustry.setText(mListBean.getIndustry());
        edCarbonNum.setText(mListBean.getTon() + "");
        edPrice.setText(StringUtils.moneyyuan(mListBean.getPrice() + ""));
        edMaxprice.setText(StringUtils.moneyyuan(mListBean.getMax_price() + ""));
        if (mConfigchange != null) {
            // Finds the exchange whose district equals the listing's; if several match, the last
            // one wins. If none matches, mExchangeBean stays null and submit asks for an exchange.
            for (int i = 0; i < mConfigchange.getExchange().size(); i++) {
                if (mConfigchange.getExchange().get(i).getDistrict() == mListBean.getDistrict())
                    mExchangeBean = mConfigchange.getExchange().get(i);
            }
        }
    }

    /**
     * Copies a green certificate listing into its form. No exchange lookup is needed because
     * certificate requests send no district.
     */
    private void initlvdata() {
        edLvdianAddress.setText(mListBean.getAddress());
        clickLvdianType.setText(mListBean.getType());
        edLvdianIndustry.setText(mListBean.getIndustry());
        edLvdianNum.setText(mListBean.getKwh()+"");
        edPrice.setText(StringUtils.moneyyuan(mListBean.getPrice() + ""));
        edMaxprice.setText(StringUtils.moneyyuan(mListBean.getMax_price() + ""));
    }

    /**
     * Each config set is parsed from its cached JSON in the "Carbon" preferences. If the cache is
     * empty, it is fetched through a presenter whose callback tag matches the cache key suffix. A
     * cached value is used as-is and is not refetched here.
     */
    private void initconfig() {
        String mConfig1 = PreferenceUtil.getString("Carbon", "configchange");
        String mConfig2 = PreferenceUtil.getString("Carbon", "configindustry");
        String mConfig3 = PreferenceUtil.getString("Carbon", "configvip");
        String mConfig4 = PreferenceUtil.getString("Carbon", "configlvdian");
        if (!TextUtils.isEmpty(mConfig1)) mConfigchange = new Gson().fromJson(mConfig1, ConfigBean.class);
        else new ConfigexchangePresenter(new industry("change")).reqeust(UserTask.Body(UserTask.Getmap()));
        if (!TextUtils.isEmpty(mConfig2))
            mIndustries = new Gson().fromJson(mConfig2, ConfigBean.class).getIndustries();
        else new ConfigIndustryPresenter(new industry("industry")).reqeust(UserTask.Body(UserTask.Getmap()));
        if (!TextUtils.isEmpty(mConfig3)) mVip = new Gson().fromJson(mConfig3, ConfigBean.class).getVip();
        else new ConfigVipPresenter(new industry("vip")).reqeust(UserTask.Body(UserTask.Getmap()));
        if (!TextUtils.isEmpty(mConfig4)) mLvdian = new Gson().fromJson(mConfig4, ConfigBean.class).getLvdian();
        else new ConfiglvdianPresenter(new industry("lvdian")).reqeust(UserTask.Body(UserTask.Getmap()));
    }

    /**
     * Single ButterKnife click handler; the view id selects the action.
     */
    @OnClick({R.id.click_type, R.id.clcik_carbon_district, R.id.click_commit, R.id.click_carbon_type, R.id.click_carbon_industry, R.id.click_lvdian_type, R.id.tv_right, R.id.click_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right://点击删除
                // Delete asks for confirmation first and identifies the listing by its district
                // and type. mType picks the delete presenter, and "market" or any unmatched value
                // falls through to MarketdeletePresenter.
                if (mListBean != null) {
                    HintDialog hintDialog = new HintDialog(mContext, "确定要删除这条信息吗？", new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            Map<String, Object> map = UserTask.Getmap();
                            map.put("district", mListBean.getDistrict());
                            map.put("type", mListBean.getType());
                            if (mType.equals("demand"))
                                new DemanddeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                            else if (mType.equals("lvdemand"))
                                new DemandLvdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                            else if (mType.equals("lvmarket"))
                                new MarketLvdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                            else new MarketdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                        }
                    });
                    hintDialog.setCancelable(true);
                    hintDialog.setCanceledOnTouchOutside(true);
                    hintDialog.show();
                }
                break;
            // Picking an exchange updates mExchangeBean, which then limits the trading types
            // offered by click_carbon_type.
            case R.id.clcik_carbon_district://选择交易所
                if (mConfigchange != null)
                    PublicDialog.showHomeexchange(mContext, clcikCarbonDistrict, mConfigchange.getExchange(), "publish", new OnItemClick() {
                        @Override
                        public void onItem(Object object) {
                            mExchangeBean = (ConfigBean.ExchangeBean) object;
                            clcikCarbonDistrict.setText(mExchangeBean.getExchange());
                        }
                    });
                break;
            case R.id.click_type://选择发布类型
                PublicDialog.showList(mContext, clickType, Utils.getStringList("碳交易|绿证"), new OnButtonClick() {
                    @Override
                    public void onButton(String text) {
                        // "碳交易" maps to 0 and "绿证" maps to 1. inittype is called again so the
                        // matching form panel appears.
                        publish = text.equals("碳交易") ? 0 : (text.equals("绿证") ? 1 : 2);
                        clickType.setText(text);
                        inittype();
                    }
                });
                break;
            case R.id.click_carbon_type://选择交易品种
                if (mExchangeBean != null)
                    PublicDialog.setSettingpop(mContext, clickCarbonType, mExchangeBean.getTypes(), new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            clickCarbonType.setText(text);
                        }
                    });
                else ToastUtil.show("请选择交易所");
                break;
            case R.id.click_carbon_industry://选择 行业
                // "其它" is appended only once, thanks to the contains check, so repeated taps add
                // no duplicates. The popup is anchored to the whole industry row, not to the text
                // view.
                if (mIndustries != null) {
                    if (!mIndustries.contains("其它")) mIndustries.add("其它");
                    PublicDialog.setSettingpop(mContext, linCarbonIndustry, mIndustries, new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            clickCarbonIndustry.setText(text);
                            edIndustry.setVisibility(text.equals("其它") ? View.VISIBLE : View.GONE);
                        }
                    });
                }
                break;
            case R.id.click_lvdian_type://绿证 类型
                if (mLvdian != null)
                    PublicDialog.setSettingpop(mContext, clickLvdianType, mLvdian, new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            clickLvdianType.setText(text);
                        }
                    });
                break;
            case R.id.click_commit://点击发布
                // Blocks only when the user's VIP level equals a tier's level and the stored
                // edit_times equals that tier's limit exactly; both are compared as strings.
                // Example: vip "0" with edit_times "10" against a tier {vip 0, edit_times 10}
                // shows the limit dialog.
                if (mVip == null) return;
                //判断vip等级及发布（修改数）
                for (int i = 0; i < mVip.size(); i++) {
                    if (PreferenceUtil.getUser("vip").equals(mVip.get(i).getVip() + "")
                            && PreferenceUtil.getUser("edit_times").equals(mVip.get(i).getEdit_times() + "")) {
                        HintDialog hintDialog = new HintDialog(mContext, "您当前VIP等级可发布/修改次数已达上限，请开通VIP后再继续！", null);
                        hintDialog.show();
                        return;
                    }
                }
                // Only publish values 0 and 1 lead to a request.
                if (publish == 0) initcarboncommit();
                else if (publish == 1) initlvdiancommit();
                break;
            default:
                break;
        }
    }

    //发布碳交易
    private void initcarboncommit() {
        // Checks run in form order; the first empty field shows its toast and stops the submit.
        if (mExchangeBean == null || TextUtils.isEmpty(clcikCarbonDistrict.getText().toString())) {
            ToastUtil.show("请选择交易所");
            return;
        }
        if (TextUtils.isEmpty(clickCarbonType.getText().toString())) {
            ToastUtil.show("请选择交易品种");
            return;
        }
        // Industry passes if a listed one is chosen, or if "其它" is chosen and the free-text field
        // is filled.
        if (TextUtils.isEmpty(clickCarbonIndustry.getText().toString().trim())
                || (clickCarbonIndustry.getText().toString().trim().equals("其它") && TextUtils.isEmpty(edIndustry.getText().toString().trim()))) {
            ToastUtil.show("请选择行业类型");
            return;
        }
        if (TextUtils.isEmpty(edCarbonNum.getText().toString())) {
            ToastUtil.show("请输入交易数量");
            return;
        }
        if (TextUtils.isEmpty(edPrice.getText().toString())) {
            ToastUtil.show("请输入价格");
            return;
        }
        // The max price is required only for buy-side listings, matching the visibility set in
        // initData.
        if (mType.contains("demand") && TextUtils.isEmpty(edMaxprice.getText().toString())) {
            ToastUtil.show("请输入价格区间");
            return;
        }

        Map<String, Object> map = UserTask.Getmap();
        map.put("district", mExchangeBean.getDistrict());
        map.put("type", clickCarbonType.getText().toString().trim());
        // With "其它" chosen, the typed industry is sent in place of the label.
        String industry = clickCarbonIndustry.getText().toString().trim().equals("其它") ? edIndustry.getText().toString() : clickCarbonIndustry.getText().toString();
        map.put("industry", industry.trim());
        map.put("ton", Integer.valueOf(edCarbonNum.getText().toString().trim()));
        // Prices are sent multiplied by 100; for example, an input of 45.5 sends 4550.0.
        map.put("price", Double.valueOf(edPrice.getText().toString().trim()) * 100);
        // Edits go to update presenters: exactly "demand" adds max_price and uses the demand
        // update; any other type uses the market update without max_price.
        if (mListBean != null) {//编辑
            if (mType.equals("demand")) {
                map.put("max_price", Double.valueOf(edMaxprice.getText().toString().trim()) * 100);
                new DemandupdatePresenter(new updateCall()).reqeust(UserTask.Body(map));
            } else new MarketupdatePresenter(new updateCall()).reqeust(UserTask.Body(map));
        } else {
            if (mType.contains("demand")) {
                map.put("max_price", Double.valueOf(edMaxprice.getText().toString().trim()) * 100);
                new DemandaddPresenter(new addCall()).reqeust(UserTask.Body(map));
                // The request map is saved as JSON under "demandpublish" right after the request
                // is issued, before any reply arrives, so it is saved even if the publish fails.
                PreferenceUtil.putString("demandpublish", "demand", new Gson().toJson(map));
            } else {
                new MarketaddPresenter(new addCall()).reqeust(UserTask.Body(map));
                PreferenceUtil.putString("demandpublish", "market", new Gson().toJson(map));
            }
        }
    }

    //发布绿证
    private void initlvdiancommit() {
        // Same validation rules as the carbon form, but for certificate fields; no exchange or
        // district is involved.
        if (TextUtils.isEmpty(clickLvdianType.getText().toString())) {
            ToastUtil.show("请选择交易品种");
            return;
        }
        if (TextUtils.isEmpty(edLvdianAddress.getText().toString().trim())) {
            ToastUtil.show("请输入项目名称");
            return;
        }
        if (TextUtils.isEmpty(edLvdianIndustry.getText().toString())) {
            ToastUtil.show("请输入行业");
            return;
        }
        if (TextUtils.isEmpty(edLvdianNum.getText().toString().trim())) {
            ToastUtil.show("请输入交易数量");
            return;
        }
        if (TextUtils.isEmpty(edPrice.getText().toString())) {
            ToastUtil.show("请输入价格");
            return;
        }
        if (mType.contains("demand") && TextUtils.isEmpty(edMaxprice.getText().toString())) {
            ToastUtil.show("请输入价格区间");
            return;
        }
        Map<String, Object> map = UserTask.Getmap();
        map.put("type", clickLvdianType.getText().toString().trim());
        map.put("address", edLvdianAddress.getText().toString().trim());
        map.put("industry", edLvdianIndustry.getText().toString().trim());
        // Quantity is sent as kWh parsed to an integer, unlike the carbon form's "ton".
        map.put("kwh", Integer.valueOf(edLvdianNum.getText().toString().trim()));
        map.put("price", Double.valueOf(edPrice.getText().toString().trim()) * 100);
        if (mListBean != null) {//编辑
            // Updates test for exactly "lvdemand" to choose the buy-side presenter, while new
            // listings below only test for "demand".
            if (mType.equals("lvdemand")) { //修改买入
                map.put("max_price", Double.valueOf(edMaxprice.getText().toString().trim()) * 100);
                new DemandLvupdatePresenter(new updateCall()).reqeust(UserTask.Body(map));
            } else new MarketLvupdatePresenter(new updateCall()).reqeust(UserTask.Body(map));
        } else {
            if (mType.contains("demand")) {//新增买入
                map.put("max_price", Double.valueOf(edMaxprice.getText().toString().trim()) * 100);
                new DemandLvaddPresenter(new addCall()).reqeust(UserTask.Body(map));
                PreferenceUtil.putString("demandpublish", "lvdemand", new Gson().toJson(map));
            } else {//新增卖出
                new MarketLvaddPresenter(new addCall()).reqeust(UserTask.Body(map));
                PreferenceUtil.putString("demandpublish", "lvmarket", new Gson().toJson(map));
            }
        }
    }

    private void inittype() {
        // Only one form panel is shown at a time, chosen by publish.
        carbonView.setVisibility(publish == 0 ? View.VISIBLE : View.GONE);
        lvdianView.setVisibility(publish == 1 ? View.VISIBLE : View.GONE);
        if (publish == 0) {
            if (mType.equals("demand")) PreferenceUtil.getString("demandpublish", "demand");
            else PreferenceUtil.getString("demandpublish", "market");
        } else if (publish == 1) {
            if (mType.equals("market")) PreferenceUtil.getString("demandpublish", "lvmarket");
            else PreferenceUtil.getString("demandpublish", "lvdemand");
        }
    }

    /**
     * Handles replies to every update presenter. A nonzero code shows its message and keeps the
     * screen open.
     */
    class updateCall implements DataCall<HomeListBean.ListBean> {

        @Override
        public void success(HomeListBean.ListBean result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            // Increments the stored count as text: "3" becomes 4, then "4". The next screen's
            // remaining-count text and the VIP limit check both read this value.
            PreferenceUtil.setUser("edit_times", Integer.valueOf(PreferenceUtil.getUser("edit_times")) + 1 + "");//编辑次数+1
            // Other screens receive the updated listing as JSON under the "publishupdate" tag. No
            // success toast is shown on this path.
            EventBus.getDefault().post(new EventJsonBean("publishupdate", new Gson().toJson(result)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("更新失败");
        }
    }

    /**
     * Handles replies to every add presenter. Success shows a toast and counts toward edit_times,
     * but posts no EventBus event.
     */
    class addCall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("发布成功");
            PreferenceUtil.setUser("edit_times", Integer.valueOf(PreferenceUtil.getUser("edit_times")) + 1 + "");//编辑次数+1
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("发布失败");
        }
    }

    /**
     * Handles delete replies. Deleting does not change edit_times.
     */
    class deletecall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("删除成功");
            // Listeners receive the "publishdelete" tag along with the server reply as JSON.
            EventBus.getDefault().post(new EventJsonBean("publishdelete", new Gson().toJson(result)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败,请稍后再试！");
        }
    }

    /**
     * Config callback; type says which config set the reply fills.
     */
    class industry implements DataCall<ConfigBean> {

        String type;

        public industry(String type) {
            this.type = type;
        }

        @Override
        public void success(ConfigBean bean) {
            // A nonzero code leaves the field unset and stores nothing, so initconfig will request
            // it again on the next launch.
            if (bean.getCode() != 0) return;
            switch (type) {
                case "industry":
                    mIndustries = bean.getIndustries();
                    break;
                case "change":
                    mConfigchange = bean;
                    break;
                case "vip":
                    mVip = bean.getVip();
                    break;
                case "lvdian":
                    mLvdian = bean.getLvdian();
                    break;
                default:
                    break;
            }
            // The key is "config" plus the tag (for example "vip" gives "configvip"), the same key
            // initconfig reads. The whole bean is stored, and initconfig pulls the needed list out
            // of it.
            PreferenceUtil.putString("Carbon", "config" + type, new Gson().toJson(bean));
        }

        /**
         * Failures are ignored; the related picker or submit stays inactive while its field is
         * null.
         */
        @Override
        public void fail(ApiException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }
}
