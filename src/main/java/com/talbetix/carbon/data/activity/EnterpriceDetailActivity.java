/*
 * Shows the detail page of one enterprise, picked by a numeric id from the intent and sometimes
 * paired with a demand or market listing passed in as JSON. initData fills the listing block from
 * that JSON and then requests the enterprise record. detailcall decides which enterprise and which
 * action buttons to show, then chains a request for that user's news, which newscall loads into
 * the list. The collect icon follows a cached collection list in PreferenceUtil; collectlist
 * fetches that list when it is not cached and updates it after collect or uncollect. Most click
 * handlers read mListBean first and fall back to mEnterpricesBean, so either one can supply the
 * shared, dialed or messaged data.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.NewsAdapter;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.EnterpriceBean;
import com.talbetix.carbon.data.bean.EnterpricesBean;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.NewsListBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.EnterpricecollectPresenter;
import com.talbetix.carbon.data.presenter.EnterpricecollectionsPresenter;
import com.talbetix.carbon.data.presenter.EnterpriceleavePresenter;
import com.talbetix.carbon.data.presenter.EnterpriceuncollectPresenter;
import com.talbetix.carbon.data.presenter.NewsUserPresenter;
import com.talbetix.carbon.data.presenter.UsergetenterpricePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.WeiXinUtil;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.Map;

public class EnterpriceDetailActivity extends BaseInitActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_share_enterprice)
    TextView clickShareEnterprice;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_enterprice_name)
    TextView txtEnterpriceName;
    @BindView(R.id.image)
    AvatarView image;
    @BindView(R.id.txt_demand_enterprice_name)
    TextView txtDemandEnterpriceName;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_district)
    TextView txtDistrict;
    @BindView(R.id.txt_industry)
    TextView txtIndustry;
    @BindView(R.id.txt_ton)
    TextView txtTon;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.enterprice_view)
    LinearLayout enterpriceView;
    @BindView(R.id.demand_view)
    ConstraintLayout demandView;
    @BindView(R.id.txt_approved)
    TextView txtApproved;
    @BindView(R.id.txt_actual)
    TextView txtActual;
    @BindView(R.id.txt_views)
    TextView txtViews;
    @BindView(R.id.txt_brief)
    TextView txtBrief;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_website)
    TextView txtWebsite;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.news_list)
    RecyclerView newsList;
    @BindView(R.id.no_enterprice)
    TextView noEnterprice;
    @BindView(R.id.click_quit_enterprice)
    TextView clickQuitEnterprice;
    @BindView(R.id.click_collect)
    TextView clickCollect;
    @BindView(R.id.click_TA_publish)
    TextView clickTAPublish;
    @BindView(R.id.click_user_home)
    TextView clickUserHome;
    @BindView(R.id.click_msg)
    TextView clickMsg;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.click_tel)
    TextView clickTel;
    /**
     * Enterprise user id parsed from the "id" extra. It keys the detail, news and collect
     * requests, and it is compared with PreferenceUtil.getuid() to tell whether the viewer is
     * looking at their own page.
     */
    private int uid;
    /**
     * Source label from the "title" extra. Only "home" and "publish" make the page parse and show
     * the listing, and the collect callback checks it again to choose what to store.
     */
    private String mType;
    /**
     * Listing parsed from the "content" extra. It stays null unless mType is home or publish, or
     * until the publish button builds one from the enterprise record.
     */
    private HomeListBean.ListBean mListBean;
    /**
     * Only detailcall sets this, so it stays null until the detail request succeeds. Handlers that
     * use it without a null check depend on that request having finished or on mListBean being
     * set.
     */
    private EnterpriceBean mEnterpricesBean;
    private SelectUrlListAdapter mSelectUrlListAdapter;
    private NewsAdapter mNewsAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprice_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("详情");
        // A missing or non-numeric "id" extra makes Integer.valueOf throw here. A missing "title"
        // extra makes the mType.equals calls below throw, so both extras are required.
        uid = Integer.valueOf(getIntent().getStringExtra("id"));
        mType = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // Both adapters are attached before any request goes out, because initenterprice and
        // newscall fill them from the callbacks.
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext);
        imageList.setAdapter(mSelectUrlListAdapter);
        mNewsAdapter = new NewsAdapter(mContext);
        newsList.setLayoutManager(new LinearLayoutManager(mContext));
        newsList.setAdapter(mNewsAdapter);
        // The listing block is shown and filled only for the "home" and "publish" sources. For any
        // other source mListBean stays null and the block is hidden.
        demandView.setVisibility(mType.equals("home")||mType.equals("publish")?View.VISIBLE:View.GONE);
        if (mType.equals("home")||mType.equals("publish")) {
            mListBean = new Gson().fromJson(content, HomeListBean.ListBean.class);
            initdemand();
        }
        // The result arrives in detailcall, which sets mEnterpricesBean and only then starts the
        // news request.
        enterprice(uid);
        // The right-hand label gets the edit caption only when the page shows the viewer's own
        // uid. detailcall may clear it again when the viewer is a member of another enterprise.
        tvRight.setText(uid == PreferenceUtil.getuid() ? "编辑" : "");
        // The collect icon is handled only for logged-in users. A cached collection list is used
        // directly; otherwise it is fetched once with the "list" tag, whose callback caches it and
        // redraws the icon.
        if (PreferenceUtil.isLogin()) {
            if (PreferenceUtil.getEnterpricecollect() != null) {
                initcollect();
            } else {
                EnterpricecollectionsPresenter enterpricecollectionsPresenter = new EnterpricecollectionsPresenter(new collectlist("list"));
                enterpricecollectionsPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
            }
        }
    }

    /**
     * Sends the detail request with the shared UserTask request map plus the enterprise uid.
     */
    private void enterprice(int uid) {
        Map<String, Object> map = UserTask.Getmap();
        map.put("uid", uid);
        UsergetenterpricePresenter usergetenterpricePresenter = new UsergetenterpricePresenter(new detailcall());
        usergetenterpricePresenter.reqeust(UserTask.Body(map));
    }

    /**
     * Fills the listing block from mListBean, with labels chosen by istype: "lvdemand" and
     * "lvmarket" read address and getKwh, while the other types read district and getTon.
     */
    private void initdemand() {

        image.setIcon(1);
        image.setAvatarRadiu(7);
        image.setAvatar(mListBean.getEnterprice_url());
        txtDemandEnterpriceName.setText(TextUtils.isEmpty(mListBean.getEnterprice_name()) ? "" : "" + mListBean.getEnterprice_name());
        // For "lvdemand" or "lvmarket" the address is shown as the project name. Any other istype
        // shows the exchange from Utils.getdistrict(district).
        txtDistrict.setText(mListBean.getIstype().equals("lvdemand") || mListBean.getIstype().equals("lvmarket") ? "项目名称：" + mListBean.getAddress() : "交易所：" + Utils.getdistrict(mListBean.getDistrict()));
        txtType.setText("品种：" + mListBean.getType());
        txtIndustry.setVisibility(TextUtils.isEmpty(mListBean.getIndustry()) ? View.GONE : View.VISIBLE);
        txtIndustry.setText("行业：" + mListBean.getIndustry());
        // Chosen in order: lvdemand gives a purchase quantity from getKwh, lvmarket a quantity
        // from getKwh, demand a purchase quantity in tons from getTon, and any other istype a
        // plain quantity in tons from getTon.
        txtTon.setText(mListBean.getIstype().equals("lvdemand") ? "求购数量(张)：" + mListBean.getKwh() : mListBean.getIstype().equals("lvmarket") ? "数量(张)：" + mListBean.getKwh() : mListBean.getIstype().equals("demand") ? "求购数量(吨)：" + mListBean.getTon() : "数量(吨)：" + mListBean.getTon());
        txtTime.setText("发布时间：" + DateUtils.getDateTime(mListBean.getTime(), "yyyy-MM-dd"));
        // Guests see a login prompt instead of a price. When logged in, demand and lvdemand show a
        // range from getPrice to getMax_price, and other types show one unit price, each formatted
        // by StringUtils.moneyyuan.
        if (!UserTask.getInstance().isLogin()) {
            txtPrice.setText(mListBean.getIstype().equals("demand") || mListBean.getIstype().equals("lvdemand") ? "价格区间:  登录后查看" : "单价：  登录后查看");
        } else {
            txtPrice.setText(mListBean.getIstype().equals("demand") || mListBean.getIstype().equals("lvdemand") ? "价格区间：  ￥" + StringUtils.moneyyuan("" + mListBean.getPrice()) + "-￥" + StringUtils.moneyyuan(mListBean.getMax_price() + "") : "单价：  ￥" + StringUtils.moneyyuan(mListBean.getPrice() + ""));

        }
    }

    /**
     * Runs for an enterprise that is not yet reviewed. It fills only the avatar, badge and name,
     * and leaves the contact fields, emissions and images untouched.
     */
    private void setnoenterprice() {
        // ndate is DateUtils.getdate applied to the formatted VIP end time. The badge is picked in
        // this order: reviewed gives 1, a nonzero vip with ndate true gives 2, vip 0 with end time
        // 0 gives 0, and anything else gives 3. For example, unreviewed with vip 0 and an end time
        // set gives 3.
        boolean ndate = DateUtils.getdate(DateUtils.getDateTime(mEnterpricesBean.getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        //判断当前用户的vip是否过期
        head.setIcon(mEnterpricesBean.isReviewed() ? 1 : (mEnterpricesBean.getVip() != 0 && ndate) ? 2 : (mEnterpricesBean.getVip() == 0 && mEnterpricesBean.getVip_end_time() == 0) ? 0 : 3);
        head.setAvatarRadiu(7);
        head.setAvatar(mEnterpricesBean.getUrl());
        txtEnterpriceName.setText(ContactUtils.getNick(mEnterpricesBean.getUid(), mEnterpricesBean.getName()));
    }

    private void initenterprice() {
        // Same badge rule as setnoenterprice. Here a reviewed record can reach it, and then the
        // badge is always 1.
        boolean ndate = DateUtils.getdate(DateUtils.getDateTime(mEnterpricesBean.getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        //判断当前用户的vip是否过期
        head.setIcon(mEnterpricesBean.isReviewed() ? 1 : (mEnterpricesBean.getVip() != 0 && ndate) ? 2 : (mEnterpricesBean.getVip() == 0 && mEnterpricesBean.getVip_end_time() == 0) ? 0 : 3);
        head.setAvatarRadiu(7);
        head.setAvatar(mEnterpricesBean.getUrl());
        txtEnterpriceName.setText(ContactUtils.getNick(mEnterpricesBean.getUid(), mEnterpricesBean.getName()));
        txtTel.setText(mEnterpricesBean.getPhone());
        txtWebsite.setText(mEnterpricesBean.getWebsite());
        txtLocation.setText(mEnterpricesBean.getAddress());
        txtEmail.setText(mEnterpricesBean.getEmail());
        // Actual emission is the sum of every entry whose year equals DateUtils.getDate(1). Two
        // matching entries of 120 and 30 show 150, and no match shows 0. A null list leaves the
        // text unchanged.
        if (mEnterpricesBean.getActual_emissions() != null) {
            int i_actual = 0;
            for (int j = 0; j < mEnterpricesBean.getActual_emissions().size(); j++) {
                if (DateUtils.getDate(1) == mEnterpricesBean.getActual_emissions().get(j).getYear()) {
                    i_actual = i_actual + mEnterpricesBean.getActual_emissions().get(j).getEmission();
                }
            }
            txtActual.setText("实际排放：" + i_actual + "吨");
        }
        // Approved emission is not summed: each matching entry overwrites the text, so the last
        // match wins. With no match or a null list the text keeps its layout value.
        if (mEnterpricesBean.getApproved_emissions() != null) {
            for (int j = 0; j < mEnterpricesBean.getApproved_emissions().size(); j++) {
                if (DateUtils.getDate(1) == mEnterpricesBean.getApproved_emissions().get(j).getYear()) {
                    txtApproved.setText("核定排放：" + mEnterpricesBean.getApproved_emissions().get(j).getEmission() + "吨");
                }
            }
        }
        txtViews.setText("浏览次数 " + mEnterpricesBean.getViews());
        txtBrief.setText(TextUtils.isEmpty(mEnterpricesBean.getBrief()) ? "业务范围：其他" : "业务范围：" + mEnterpricesBean.getBrief());
        // The call button shows only when a phone exists and the page is not the viewer's own.
        // Because detailcall calls this method last, this overrides the call-button visibility it
        // set just before.
        clickTel.setVisibility(!TextUtils.isEmpty(mEnterpricesBean.getPhone()) && uid != PreferenceUtil.getuid() ? View.VISIBLE : View.GONE);
        txtTel.setVisibility(TextUtils.isEmpty(mEnterpricesBean.getPhone()) ? View.GONE : View.VISIBLE);
        txtWebsite.setVisibility(TextUtils.isEmpty(mEnterpricesBean.getWebsite()) ? View.GONE : View.VISIBLE);
        txtEmail.setVisibility(TextUtils.isEmpty(mEnterpricesBean.getEmail()) ? View.GONE : View.VISIBLE);
        txtLocation.setVisibility(!TextUtils.isEmpty(mEnterpricesBean.getAddress()) ? View.VISIBLE : View.GONE);
        // The same url field that feeds the avatar is split by Utils.getStringList into the image
        // list.
        mSelectUrlListAdapter.addAll((ArrayList) Utils.getStringList(mEnterpricesBean.getUrl()), "image");
    }


    /**
     * The filled icon shows when PreferenceUtil.isEnterpricecollect(uid) is true. The top drawable
     * of the collect text is replaced each time this runs, so it mirrors the cache after every
     * change.
     */
    private void initcollect() {
        Drawable drawable = Utils.getTextImage(mContext, PreferenceUtil.isEnterpricecollect(uid) ? R.mipmap.icon_collects : R.mipmap.icon_collect);
        clickCollect.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * One ButterKnife handler for the ten bound ids, dispatched by view id.
     */
    @OnClick({R.id.click_share_enterprice, R.id.tv_right, R.id.click_collect, R.id.click_TA_publish, R.id.click_cancel, R.id.click_tel, R.id.click_msg, R.id.txt_website, R.id.click_user_home, R.id.click_quit_enterprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_user_home:
                ActivityUtils.skipActivity(mContext, UserDetailsActivity.class, uid, "details");
                break;
            case R.id.click_share_enterprice:
                // The enterprise record is preferred, then the listing. If neither is loaded,
                // nothing is shared.
                if (mEnterpricesBean != null) {
                    WeiXinUtil.setShare(mContext, Utils.getStringListone(mEnterpricesBean.getUrl()), mEnterpricesBean.getName(), "https://share.example/share/?type=enterprice&uid=" + uid, mEnterpricesBean.getBrief() + "");
                } else if (mListBean != null) {
                    WeiXinUtil.setShare(mContext, Utils.getStringListone(mListBean.getEnterprice_url()), mListBean.getEnterprice_name(), "https://share.example/share//?type=enterprice&uid=" + uid, mListBean.getEnterprice_brief() + "");
                }
                break;
            case R.id.txt_website:
                // The listing's website wins whenever a listing exists. Without one,
                // mEnterpricesBean must already be loaded.
                String name = mListBean != null ? mListBean.getEnterprice_website() : mEnterpricesBean.getWebsite();
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "website", name);
                break;
            case R.id.click_quit_enterprice:
                // Leaving needs confirmation, and only a button reporting "确定" sends the request.
                // The dialog cannot be closed by an outside touch or by back, so the user must
                // pick a button. The request carries only the shared map, with no uid.
                HintDialog hintDialog = new HintDialog(mContext, "确定要离开该企业吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String type) {
                        if (type.equals("确定")) {
                            EnterpriceleavePresenter enterpriceleavePresenter = new EnterpriceleavePresenter(new leavecall());
                            enterpriceleavePresenter.reqeust(UserTask.Body(UserTask.Getmap()));
                        }
                    }
                });
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.setCancelable(false);
                hintDialog.show();
                break;
            case R.id.click_tel:
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.CALL_PHONE, "拨打电话")) {
                    // The demand item's phone, when set, takes precedence over the enterprise phone.
                    // ACTION_CALL dials directly, so it runs only after CALL_PHONE has been
                    // granted.
                    Uri uri = Uri.parse(mListBean != null && !TextUtils.isEmpty(mListBean.getPhone()) ? "tel:" + mListBean.getPhone() : "tel:" + mEnterpricesBean.getPhone());
                    Intent intent = new Intent("android.intent.action.CALL", uri);
                    startActivity(intent);
                }
                break;
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                // Goes to the creation screen when the cached enterprise name is empty or the
                // cached reviewed flag is the string "false". Otherwise it opens the user's own
                // enterprise screen.
                if (TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) || PreferenceUtil.getEnterprice("reviewed").equals("false")) {
                    ActivityUtils.skipActivity(mContext, EnterpriceCreatActivity.class);
                } else {
                    ActivityUtils.skipActivity(mContext, EnterpriceMyActivity.class);
                }
                break;
            case R.id.click_TA_publish:
                // When no listing came with the intent, one is built from the enterprise record
                // and kept in mListBean. After that, the share, website, call and message actions
                // read from it instead of mEnterpricesBean.
                if (mListBean == null) {
                    mListBean = new HomeListBean.ListBean(uid, mEnterpricesBean.getName(), mEnterpricesBean.getUrl(),
                            mEnterpricesBean.getName(), mEnterpricesBean.getUrl(), mEnterpricesBean.getBrief(),
                            mEnterpricesBean.getWebsite(), mEnterpricesBean.getAddress(), mEnterpricesBean.getEmail());
                }
                ActivityUtils.skipActivity(mContext, TaPublishActivity.class, uid, new Gson().toJson(mListBean));
                break;
            case R.id.click_collect:
                // The local cache, not the server, decides whether to uncollect or collect. The
                // collectlist tag tells the callback how to update the cache. Guests get the login
                // prompt from Utils.showHide instead.
                if (PreferenceUtil.isLogin()) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", uid);
                    if (PreferenceUtil.isEnterpricecollect(uid)) {
                        collectlist uncollectlist = new collectlist("uncollect");
                        EnterpriceuncollectPresenter enterpriceuncollectPresenter = new EnterpriceuncollectPresenter(uncollectlist);
                        enterpriceuncollectPresenter.reqeust(UserTask.Body(map));
                    } else {
                        collectlist collecctlist = new collectlist("collect");
                        EnterpricecollectPresenter enterpricecollectPresenter = new EnterpricecollectPresenter(collecctlist);
                        enterpricecollectPresenter.reqeust(UserTask.Body(map));
                    }
                } else {
                    Utils.showHide(mContext);
                }
                break;
            case R.id.click_msg:
                // The conversation peer is uid. With a listing, head and nick come from it, and
                // the nick falls back to the listing's uid as text when empty; otherwise the
                // enterprise url and name are used. The same nick is passed to
                // ChatActivity.actionStart.
                if (UserTask.getInstance().isLogin()) {
                    ConversionsBean conversionsBean = new ConversionsBean();
                    conversionsBean.setRid(uid);
                    conversionsBean.setHead(mListBean != null ? mListBean.getHead() : mEnterpricesBean.getUrl());
                    conversionsBean.setNick(mListBean != null ? TextUtils.isEmpty(mListBean.getNick()) ? "" + mListBean.getUid() : mListBean.getNick() : mEnterpricesBean.getName());
                    ChatActivity.actionStart(mContext, conversionsBean, mListBean != null ? TextUtils.isEmpty(mListBean.getNick()) ? "" + mListBean.getUid() : mListBean.getNick() : mEnterpricesBean.getName());
                } else {
                    Utils.showHide(mContext, "登录“" + getResources().getString(R.string.app_name) + "”后即可联系对方");
                }
                break;
        }

    }

    /**
     * Handles the detail response. A nonzero code shows the mapped message and returns before the
     * news request, so the news list loads only after a successful detail call.
     */
    class detailcall implements DataCall<EnterpricesBean> {

        @Override
        public void success(EnterpricesBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            // An enterprice_uid of 0, or one equal to uid, means the record describes the user's
            // own enterprise. Otherwise the user belongs to another enterprise, and that
            // enterprise's record comes from getActual_enterprice.
            if (data.getEnterprice().getEnterprice_uid() == 0 || data.getEnterprice().getUid()==data.getEnterprice().getEnterprice_uid()) {
                if (data.getEnterprice().isReviewed()) {
                    mEnterpricesBean = data.getEnterprice();
                    enterpriceView.setVisibility(View.VISIBLE);
                    // The owner viewing their own reviewed enterprise gets no call, collect,
                    // publish or message buttons. initenterprice later refines the call button by
                    // phone presence.
                    clickTel.setVisibility(uid == PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                    clickCollect.setVisibility(uid == PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                    clickTAPublish.setVisibility(uid == PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                    clickMsg.setVisibility(uid == PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                    clickShareEnterprice.setVisibility(View.VISIBLE);
                    initenterprice();
                } else {
                    // For an unreviewed enterprise the details and actions are hidden and the
                    // notice is shown. clickMsg is not changed here, so it keeps its layout
                    // visibility.
                    mEnterpricesBean = data.getEnterprice();
                    enterpriceView.setVisibility(View.GONE);
                    clickTel.setVisibility(View.GONE);
                    clickCollect.setVisibility(View.GONE);
                    clickTAPublish.setVisibility(View.GONE);
                    clickShareEnterprice.setVisibility(View.GONE);
                    noEnterprice.setVisibility(View.VISIBLE);
                    setnoenterprice();
                }
            } else {
                //这里加判断 当前企业是否是自己认领的企业
                mEnterpricesBean = data.getEnterprice().getActual_enterprice();
                enterpriceView.setVisibility(View.VISIBLE);
                // This test is true when the viewer is the member (uid equals the viewer's id and
                // enterprice_uid differs). Then the edit label is cleared, quit is shown, and
                // call, collect and publish are hidden. The clickMsg test is its exact negation,
                // so messaging is hidden in that case too.
                if (data.getEnterprice().getUid() == PreferenceUtil.getuid() && data.getEnterprice().getEnterprice_uid() != PreferenceUtil.getuid()) {
                    tvRight.setText("");
                }
                clickQuitEnterprice.setVisibility(data.getEnterprice().getUid() == PreferenceUtil.getuid() && data.getEnterprice().getEnterprice_uid() != PreferenceUtil.getuid() ? View.VISIBLE : View.GONE);
                clickTel.setVisibility(data.getEnterprice().getUid() == PreferenceUtil.getuid() && data.getEnterprice().getEnterprice_uid() != PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                clickCollect.setVisibility(data.getEnterprice().getUid() == PreferenceUtil.getuid() && data.getEnterprice().getEnterprice_uid() != PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                clickTAPublish.setVisibility(data.getEnterprice().getUid() == PreferenceUtil.getuid() && data.getEnterprice().getEnterprice_uid() != PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);
                clickMsg.setVisibility(data.getEnterprice().getUid() != PreferenceUtil.getuid() || data.getEnterprice().getEnterprice_uid() == PreferenceUtil.getuid() ? View.VISIBLE : View.GONE);
                clickShareEnterprice.setVisibility(View.VISIBLE);
                initenterprice();
            }
            // The home-link caption and the news request both run in every successful branch,
            // after the enterprise is chosen.
            clickUserHome.setText(uid == PreferenceUtil.getuid() ? "我的主页" : "TA的主页");
            Map<String, Object> map = UserTask.Getmap();
            map.put("uid", uid);
            NewsUserPresenter newsUserPresenter = new NewsUserPresenter(new newscall());
            newsUserPresenter.reqeust(UserTask.Body(map));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("企业信息获取失败");
        }
    }

    /**
     * Appends the news items and hides the list when the response has none. A nonzero code shows
     * the mapped message and adds nothing.
     */
    class newscall implements DataCall<NewsListBean> {

        @Override
        public void success(NewsListBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            mNewsAdapter.addAll(data.getNews());
            newsList.setVisibility(data.getNews().size() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取用户的资讯失败");
        }
    }

    /**
     * One callback class serves three responses, told apart by the type tag given at construction.
     * Unlike the other callbacks, a nonzero code here returns silently.
     */
    class collectlist implements DataCall<EnterpricesBean> {

        String type;


        public collectlist(String type) {
            this.type = type;
        }

        @Override
        public void success(EnterpricesBean data) {
            if (data.getCode() != 0) {
                return;
            }
            switch (type) {
                case "list":
                    // The cache is written only for a non-empty list. An empty result leaves it
                    // unset, so the next opening of the page fetches it again.
                    if (data.getEnterprices().size() != 0) {
                        PreferenceUtil.putString("Carbon", "enterpricecollect", new Gson().toJson(data.getEnterprices()));
                        initcollect();
                    }
                    break;
                case "collect":
                    // The stored bean is built from the listing when the source is home or
                    // publish. Otherwise it is the enterprise record, with its uid first set to
                    // the page uid so the cache can be matched by uid.
                    if (mEnterpricesBean != null) {
                        mEnterpricesBean.setUid(uid);
                    }
                    PreferenceUtil.addEnterpricecollect(mType.equals("home") || mType.equals("publish") ? new EnterpriceBean(uid, mListBean.getPhone(), mListBean.getEnterprice_name(), mListBean.getEnterprice_brief(), "", mListBean.getEnterprice_url(), mListBean.getEnterprice_website()) : mEnterpricesBean);
                    initcollect();
                    break;
                case "uncollect":
                    // Removes the entry by uid from the local cache, then redraws the icon from
                    // it.
                    PreferenceUtil.removeEnterpricecollect(uid);
                    initcollect();
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("收藏请求失败");
        }
    }

    /**
     * Handles the leave response. A nonzero code shows the mapped message and does not touch the
     * cached membership.
     */
    class leavecall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            ToastUtil.show("已退出企业");
            // The cached enterprise membership is reset, with uid "0" and an empty name, before
            // the page closes. A failed request shows a message and keeps the page open.
            PreferenceUtil.setEnterprice("uid", "0");
            PreferenceUtil.setEnterprice("name", "");
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("退出企业失败");
        }
    }


}
