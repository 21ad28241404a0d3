/*
 * Creates a new metal product listing or, when the intent's "title" extra is "update", edits or
 * deletes the listing passed as JSON in the "content" extra. Category, type and name come from a
 * metal config list, the location from an EventBus event, and the photo from the media picker.
 * Commit checks a per-VIP-level edit limit and every field. It then uploads a local photo, puts
 * the returned URL into image, and lets initcommit send the form to the create or update
 * presenter. Callbacks fill the shared fields mMetal, mVip, image and the coordinates
 * asynchronously, and a successful publish raises the edit count kept in user prefs.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.MaterialBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfigVipPresenter;
import com.talbetix.carbon.data.presenter.ConfigmetalformattedPresenter;
import com.talbetix.carbon.data.presenter.MaterialdeletePresenter;
import com.talbetix.carbon.data.presenter.MaterialpublishPresenter;
import com.talbetix.carbon.data.presenter.MaterialupdatePresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishMaterialActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_class)
    TextView clickClass;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.click_name)
    TextView clickName;
    @BindView(R.id.ed_factory)
    EditText edFactory;
    @BindView(R.id.ed_co2)
    EditText edCo2;
    @BindView(R.id.ed_price)
    EditText edPrice;
    @BindView(R.id.click_location)
    TextView clickLocation;
    @BindView(R.id.ed_location)
    EditText edLocation;
    @BindView(R.id.click_image)
    ImageView clickImage;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    @BindView(R.id.click_open_vip)
    TextView clickOpenVip;
    @BindView(R.id.vip_num)
    TextView vipNum;
    /**
     * Holds the "title" extra; only the exact value "update" turns on edit mode, and any other
     * value means a new listing.
     */
    private String mType;
    /**
     * Set only in update mode, so the delete button and the id sent on update both depend on it
     * being non-null.
     */
    private MaterialBean.MaterialsBean mMaterialsBean;
    /**
     * Stays null until the metal config is parsed from prefs or fetched; the type and name pickers
     * return silently while it is null.
     */
    private List<ConfigBean.MetalBean> mMetal;
    /**
     * Stays null until the VIP config arrives; commit returns without any message while it is
     * null.
     */
    private List<ConfigBean.VipBean> mVip;
    /**
     * Holds a picked local path, the stored images string in update mode, or the URL returned by
     * an upload; empty means no photo yet.
     */
    private String image = "";
    private PoiInfo mPoiInfo;
    /**
     * A value of 0.0 in either coordinate is read by commit as "no location chosen"; cancelling
     * the map search resets both to 0.0.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_material;
    }

    @Override
    protected void initData() {
        super.initData();
        // The isRegistered guard avoids a second registration; MessageText only receives the
        // picked location while this registration lasts, and onDestroy ends it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mType = getIntent().getStringExtra("title");
        tvRight.setVisibility(mType.equals("update") ? View.VISIBLE : View.GONE);
        if (mType.equals("update")) {
            tvRight.setText("删除");
            clickCommit.setText("提交");
            // The listing arrives as JSON and must be parsed before setdata reads from
            // mMaterialsBean.
            String stringExtra = getIntent().getStringExtra("content");
            mMaterialsBean = new Gson().fromJson(stringExtra, MaterialBean.MaterialsBean.class);
            setdata();
        }
        // The remaining count below is 10 minus the stored edit_times, so "3" shows 7 left;
        // edit_times must hold a decimal integer string for Integer.valueOf.
        txtTitle.setText(mType.equals("update") ? "编辑" : "新增产品");
        //获取最新使用状态
        vipNum.setText("每位用户有10次发布（修改）机会，您目前剩余" + (10 - Integer.valueOf(PreferenceUtil.getUser("edit_times"))) + "次");
        //富文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Counting characters, indices 19 to 24 cover "立即开通 》", so only that part opens
        // VipOpenActivity when tapped; changing the text means moving the span bounds too.
        spannableStringBuilder.append("开通会员畅享无限发布（修改）次数   立即开通 》 ");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.skipActivity(mContext, VipOpenActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_theme));     //设置文字颜色
                ds.setUnderlineText(false);     //去掉下划线
            }
        }, 19, 25, 0);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the link text is inert.
        clickOpenVip.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the span attached to the displayed text.
        clickOpenVip.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        clickOpenVip.setVisibility(View.VISIBLE);
        //配置分类
        initconfig();
    }

    //数据填充
    private void setdata() {
        // Category is fixed to metal because the class picker offers no other choice, and the
        // coordinates are copied so commit's location check passes without a new pick.
        clickClass.setText("金属");
        clickType.setText(mMaterialsBean.getType());
        clickName.setText(mMaterialsBean.getName());
        edFactory.setText(mMaterialsBean.getFactory());
        edCo2.setText(mMaterialsBean.getCo2() + "");
        edPrice.setText(mMaterialsBean.getPrice() + "");
        mLatitude = mMaterialsBean.getLatitude();
        mLongitude = mMaterialsBean.getLongitude();
        // The header text is the stored location with the last piece's length cut from its end,
        // and pieces from index 3 onward go into the detail field; initcommit later joins the two
        // with a space.
        String[] nomallist = Utils.getnomallist(mMaterialsBean.getLocation());
        clickLocation.setText(mMaterialsBean.getLocation().substring(0, mMaterialsBean.getLocation().length() - nomallist[nomallist.length - 1].length()));
        for (int i = 3; i < nomallist.length; i++) {
            edLocation.append(nomallist[i]);
        }
        // Keeps the stored string, so whether commit uploads again is decided by the "raw" check
        // there.
        image = mMaterialsBean.getImages();
        // DiskCacheStrategy.ALL lets Glide reuse both the original and the cropped image from disk
        // on later loads.
        Glide.with(mContext).load(Utils.getGlideImage(Utils.getStringListone(mMaterialsBean.getImages()))).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(clickImage);
    }

    //获取配置表
    private void initconfig() {
        // Each config list is cached as JSON in the "Carbon" prefs. A missing list is fetched, and
        // industry writes the reply back under "config" plus its type, i.e. "configmetal" or
        // "configvip", the same keys read here.
        String configMetalString = PreferenceUtil.getString("Carbon", "configmetal");
        String configvipString = PreferenceUtil.getString("Carbon", "configvip");
        if (!TextUtils.isEmpty(configMetalString)) {
            mMetal = new Gson().fromJson(configMetalString, ConfigBean.class).getMetal();
        } else {
            new ConfigmetalformattedPresenter(new industry("metal")).reqeust(UserTask.Body(UserTask.Getmap()));
        }
        if (!TextUtils.isEmpty(configvipString)) {
            mVip = new Gson().fromJson(configvipString, ConfigBean.class).getVip();
        } else {
            new ConfigVipPresenter(new industry("vip")).reqeust(UserTask.Body(UserTask.Getmap()));
        }

    }

    /**
     * Serves both config requests, with type choosing which list to fill. A non-zero code or a
     * failure leaves the list null and caches nothing, so the next open of this screen requests it
     * again.
     */
    class industry implements DataCall<ConfigBean> {
        String type;

        public industry(String type) {
            this.type = type;
        }

        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                return;
            }
            switch (type) {
                case "metal":
                    mMetal = data.getMetal();
                    break;
                case "vip":
                    mVip = data.getVip();
                    break;
            }

            // Stores the whole reply, so later opens parse the list from prefs without a network
            // request.
            PreferenceUtil.putString("Carbon", "config" + type, new Gson().toJson(data));
        }

        @Override
        public void fail(ApiException e) {
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_class, R.id.click_commit, R.id.click_image, R.id.click_location, R.id.click_type, R.id.click_name, R.id.tv_right, 2131296526})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_class:
                // The only choice offered is 金属, matching the category set in setdata.
                PublicDialog.showList(mContext, clickClass, Utils.getStringList("金属"), new OnButtonClick() {
                    @Override
                    public void onButton(String data) {
                        clickClass.setText(data);
                    }
                });
                break;
            case R.id.click_type:
                // Selection runs in order: class before type, and type before name, each step
                // checking the previous field is filled.
                if (TextUtils.isEmpty(clickClass.getText().toString().trim())) {
                    ToastUtil.show("请选择类别");
                    return;
                }
                if (mMetal == null) return;
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < mMetal.size(); i++) {
                    strings.add(mMetal.get(i).getType());
                }
                PublicDialog.showList(mContext, clickType, strings, new OnButtonClick() {
                    @Override
                    public void onButton(String data) {
                        // Picking a different type clears the name, because names come from the
                        // chosen type's items; picking the same type keeps it.
                        if (!data.equals(clickType.getText().toString().trim()))
                            clickName.setText("");
                        clickType.setText(data);
                    }
                });
                break;
            case R.id.click_name:
                if (TextUtils.isEmpty(clickType.getText().toString().trim())) {
                    ToastUtil.show("请选择分类");
                    return;
                }
                if (mMetal == null) return;
                // Finds the config entry whose type equals the shown type and offers its items; if
                // no entry matches, no dialog appears.
                for (int i = 0; i < mMetal.size(); i++) {
                    if (mMetal.get(i).getType().equals(clickType.getText().toString().trim())) {
                        PublicDialog.showList(mContext, clickName, mMetal.get(i).getItems(), new OnButtonClick() {
                            @Override
                            public void onButton(String data) {
                                clickName.setText(data);
                            }
                        });
                        break;
                    }
                }
                break;
            case R.id.click_location:
                // skipActivity's own guard keeps a double tap from opening the search screen twice.
                ActivityUtils.skipActivity(mContext, BaiduSearchActivity.class);
                break;
            case R.id.tv_right:
                // Null outside update mode, so the delete button does nothing there.
                if (mMaterialsBean == null) return;
                HintDialog hintDialog = new HintDialog(mContext, "确定要删除这条产品信息吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String data) {
                        // The delete request goes out only after the user confirms, carrying the
                        // listing id on top of the base map from Getmap.
                        Map<String, Object> map = UserTask.Getmap();
                        map.put("id", mMaterialsBean.getId());
                        new MaterialdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                    }
                });
                hintDialog.setCancelable(true);
                hintDialog.setCanceledOnTouchOutside(true);
                hintDialog.show();
                break;
            case R.id.click_image:
                // The picker opens only when checkPermission returns true for storage access.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
                    MediaSelector.get(mContext)
                            .showCamera(true)
                            .setSelectMode(1)
                            .setMaxCount(1)
                            .setMediaType(1)
                            .setListener(new MediaSelector.MediaSelectorListener() {
                                @Override
                                public void onMediaResult(int type, ArrayList<String> result) {
                                    // Takes the single picked path and replaces any earlier image.
                                    // A local path like this is uploaded at commit unless it
                                    // contains "raw".
                                    image = result.get(0);
                                    Glide.with(mContext).load(image).centerCrop()
                                            .into(clickImage);
                                }
                            }).jump();
                }
                break;
            case R.id.click_commit:
                // Both the limit check and the submit need the VIP table, so commit waits silently
                // until it has loaded.
                if (mVip == null) return;
                //发布或修改次数
                for (int i = 0; i < mVip.size(); i++) {
                    // The check compares strings. For example, a user with vip "0" and edit_times
                    // "10" is blocked by an entry with vip 0 and edit_times 10, while "9" passes.
                    if (PreferenceUtil.getUser("vip").equals(mVip.get(i).getVip() + "") && PreferenceUtil.getUser("edit_times").equals(mVip.get(i).getEdit_times() + "")) {
                        HintDialog hintDialog1 = new HintDialog(mContext, "您当前VIP等级可发布/修改次数已达上限，请开通VIP后再继续！", null);
                        hintDialog1.show();
                        return;
                    }
                }
                // Checks run in this order, and the first failure shows its prompt and stops the
                // commit.
                if (TextUtils.isEmpty(clickClass.getText().toString())) {
                    ToastUtil.show("请选择类别");
                    return;
                }
                if (TextUtils.isEmpty(clickType.getText().toString())) {
                    ToastUtil.show("请选择分类");
                    return;
                }
                if (TextUtils.isEmpty(edFactory.getText().toString().trim())) {
                    ToastUtil.show("请输入厂名");
                    return;
                }
                if (TextUtils.isEmpty(clickName.getText().toString())) {
                    ToastUtil.show("请选择品名");
                    return;
                }
                if (TextUtils.isEmpty(edCo2.getText().toString())) {
                    ToastUtil.show("请输入碳排");
                    return;
                }
                if (TextUtils.isEmpty(edPrice.getText().toString())) {
                    ToastUtil.show("请输入价格");
                    return;
                }
                // Empty fields were already rejected above, so text like "abc" gets the same
                // prompt as an empty co2 field.
                if (!isNumber(edCo2.getText().toString().trim())) {
                    ToastUtil.show("请输入碳排");
                    return;
                }
                if (!isNumber(edPrice.getText().toString().trim())) {
                    ToastUtil.show("请输入价格");
                    return;
                }
                // Both coordinates must be non-zero, which holds after setdata or a location pick
                // but not after a cancel.
                if (mLatitude == 0.0 || mLongitude == 0.0) {
                    ToastUtil.show("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(edLocation.getText().toString().trim())) {
                    ToastUtil.show("请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(image)) {
                    ToastUtil.show("请上传图片");
                    return;
                }

                // The loading dialog shown here is dismissed by UploadCall on an upload error, or
                // by publishcall on every publish result.
                showLoading("上传中");
                // An image string containing "raw" is sent as it is; any other value is uploaded
                // first, and UploadCall continues the commit.
                if (image.contains("raw")) {
                    initcommit();
                } else {
                    //上传图片
                    new UpdateImagePresenter(new UploadCall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getImageHash(image), Utils.upFile(image, "image"));
                }
                break;
        }
    }

    /**
     * Double.valueOf decides: "12.5" and "1e3" return true, while "12,5" throws
     * NumberFormatException and returns false.
     */
    private boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds the request from the current form, so it must run only after the checks in
     * onViewClicked and after image holds the value to send.
     */
    private void initcommit() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("category", clickClass.getText().toString().trim());
        map.put("type", clickType.getText().toString().trim());
        map.put("name", clickName.getText().toString().trim());
        map.put("factory", edFactory.getText().toString().trim());
        // Both fields were checked to parse as doubles before loading was shown.
        map.put("co2", Double.valueOf(edCo2.getText().toString().trim()));
        map.put("price", Double.valueOf(edPrice.getText().toString().trim()));
        map.put("latitude", mLatitude);
        map.put("longitude", mLongitude);
        // Header and detail are joined with one space, the form that setdata splits back apart
        // when editing.
        map.put("location", clickLocation.getText().toString().trim() + " " + edLocation.getText().toString().trim());
        map.put("images", image);
        // Update mode adds the listing id and uses the update presenter; the tag passed to
        // publishcall controls whether an update event is posted.
        if (mType.equals("update")) {
            map.put("id", mMaterialsBean.getId());
            new MaterialupdatePresenter(new publishcall("update")).reqeust(UserTask.Body(map));
        } else {
            new MaterialpublishPresenter(new publishcall("creat")).reqeust(UserTask.Body(map));
        }

    }

    //文件上传回调
    class UploadCall implements DataCall<FileBean> {
        @Override
        public void success(FileBean data) {
            // A non-zero code ends the flow here because initcommit will not run, so the loading
            // dialog must be dismissed now.
            if (data.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Replaces the local path with the returned URL before initcommit, so the request body
            // carries the URL.
            image = data.getUrl();
            initcommit();

        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("上传文件失败");
        }
    }

    /**
     * Handles both create and update replies; type is "update" or "creat", as passed by
     * initcommit.
     */
    class publishcall implements DataCall<MaterialBean.MaterialsBean> {
        String type;

        public publishcall(String type) {
            this.type = type;
        }

        @Override
        public void success(MaterialBean.MaterialsBean data) {
            // Dismissed first so the dialog closes on every reply path.
            dismissLoading();
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("发布成功！");
            //更新最新次数
            PreferenceUtil.setUser("edit_times", (Integer.valueOf(PreferenceUtil.getUser("edit_times")) + 1) + "");
            if (type.equals("update")) {
                // Only updates notify subscribers, sending the returned listing as JSON; a new
                // listing just closes the screen.
                EventBus.getDefault().post(new EventJsonBean("material_update", new Gson().toJson(data)));
            }

            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("发布失败，请稍后再试！");
        }
    }

    /**
     * Delete shows no loading dialog, so neither path here has one to dismiss.
     */
    class deletecall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("删除成功");

            // Tells other subscribers a listing was removed, then closes, since the deleted
            // listing can no longer be edited.
            EventBus.getDefault().post(new EventJsonBean("material_delete", new Gson().toJson(data)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败,请稍后再试！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // A switch on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (event.getType() == null)
            return;
        switch (event.getType()) {
            case "baidu_select_location":
                // Parses the picked place and takes its coordinates. The header shows province,
                // city and area, and the detail field gets whatever Stringbehind returns for the
                // address and area.
                mPoiInfo = new Gson().fromJson(event.getData(), PoiInfo.class);
                mLatitude = mPoiInfo.getLocation().latitude;
                mLongitude = mPoiInfo.getLocation().longitude;
                clickLocation.setText(mPoiInfo.getProvince() + " " + mPoiInfo.getCity() + " " + mPoiInfo.getArea());
                edLocation.setText(StringUtils.Stringbehind(mPoiInfo.getAddress(), mPoiInfo.getArea()));
                break;
            case "baidu_select_cancel_location":
                // Clears the place and resets both coordinates to 0.0, so commit asks for an
                // address again.
                mPoiInfo = null;
                mLatitude = 0.0;
                mLongitude = 0.0;
                clickLocation.setText("");
                edLocation.setText("");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no event reaches this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
