/*
 * Runs a form for creating or resubmitting an enterprise profile. On open it loads the
 * organization list from preferences, or requests it when nothing is stored. If an enterprise is
 * already stored, it fills the form from it and shows the review state. The user picks up to six
 * enterprise images and one licence image. On commit it checks the fields, uploads each image
 * whose path lacks "raw", then uploads the licence if needed, and finally sends the whole profile
 * through enterpriceset. mList and licence are shared by the upload callbacks, which run in that
 * fixed order.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfigorganizationPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.presenter.UsersetenterpricePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EnterpriceCreatActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.con_top)
    ConstraintLayout conTop;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_website)
    EditText edWebsite;
    @BindView(R.id.click_org)
    TextView clickOrg;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.zhizhao)
    ImageView zhizhao;
    @BindView(R.id.ed_bref)
    EditText edBref;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    /**
     * Adapter data is the list of images the form shows; after uploads its entries are replaced
     * with the returned URLs.
     */
    private SelectUrlListAdapter mSelectUrlListAdapter;
    private List<String> url;
    /**
     * Starts as "" so the empty checks mean no licence was chosen; holds a local path until
     * uploadlicence swaps in the returned URL.
     */
    private String licence = "";

    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("我的企业");

        // Cached bean JSON stored by the organization callback; the hint shows the first
        // organization.
        String organizations = PreferenceUtil.getString("Carbon", "organizations");
        if (!TextUtils.isEmpty(organizations)) {
            ConfigBean configBean = new Gson().fromJson(organizations, ConfigBean.class);
            mOrganizations = configBean.getOrganizations();
            clickOrg.setHint(configBean.getOrganizations().get(0));
        } else {
            new ConfigorganizationPresenter(new organization()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext, true);
        imageList.setAdapter(mSelectUrlListAdapter);
        mSelectUrlListAdapter.setOnClickListener(this);

        // An empty stored name means no enterprise exists yet, so the review label is hidden and
        // the form stays blank.
        if (TextUtils.isEmpty(PreferenceUtil.getEnterprice("name"))) {
            txtReview.setVisibility(View.GONE);
        } else {
            // The review label is shown only when the stored "reviewed" value is exactly "false".
            txtReview.setVisibility(PreferenceUtil.getEnterprice("reviewed").equals("false") ? View.VISIBLE : View.GONE);
            clickCommit.setText("重新提交");
            edName.setText(PreferenceUtil.getEnterprice("name"));
            edPhone.setText(PreferenceUtil.getEnterprice("phone"));
            edWebsite.setText(PreferenceUtil.getEnterprice("website"));
            clickOrg.setText(PreferenceUtil.getEnterprice("org"));
            edLocation.setText(PreferenceUtil.getEnterprice("address"));
            edEmail.setText(PreferenceUtil.getEnterprice("email"));
            // Stored images arrive as one string that Utils.getStringList splits back into a list
            // for the adapter.
            url = Utils.getStringList(PreferenceUtil.getEnterprice("url"));
            mSelectUrlListAdapter.addAll((ArrayList<String>) url, "image");
            Glide.with(mContext).load(Utils.getGlideImage(PreferenceUtil.getEnterprice("licence"))).centerCrop().
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(zhizhao);
            // Keeps the stored licence value so commit skips its upload when the value contains
            // "raw".
            licence = PreferenceUtil.getEnterprice("licence");
            edBref.setText(PreferenceUtil.getEnterprice("brief"));

            // An empty review_result, or the literal text "null", counts as still pending; any
            // other text is shown as the rejection reason.
            if (TextUtils.isEmpty(PreferenceUtil.getEnterprice("review_result")) ||
                    PreferenceUtil.getEnterprice("review_result").equals("null")) {
                txtReview.setText("正在审核中");
            } else {
                System.out.println("不通过原因：" + PreferenceUtil.getEnterprice("review_result"));
                txtReview.setText("审核未通过");
                txtReviewResult.setVisibility(View.VISIBLE);
                txtReviewResult.setText(PreferenceUtil.getEnterprice("review_result"));
            }
        }
    }

    @Override
    public void onUrlClick() {
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            MediaSelector.get(mContext).showCamera(true).setSelectMode(1).setMaxCount(6)
                    .setMediaType(1).setDefaultList(mSelectUrlListAdapter.getData())
                    .setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int mediaType, ArrayList<String> urls) {
                            mSelectUrlListAdapter.clear();
                            mSelectUrlListAdapter.addAll(urls, "image");
                        }
                    }).jump();
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_org, R.id.zhizhao, R.id.click_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_org:
                // Still null when neither the cache nor the request has supplied the list.
                if (mOrganizations == null) {
                    ToastUtil.show("机构组织获取失败，请退出页面重试！");
                    return;
                }
            // The options come from joining mOrganizations and splitting it again; the choice is
            // written into clickOrg, which enterpriceset reads.
            PublicDialog.setSettingpop(mContext, clickOrg, Utils.getStringList(Utils.getListString(mOrganizations)), new OnButtonClick() {
                @Override
                public void onButton(String url) {
                    clickOrg.setText(url);
                }
            });
            break;
        case R.id.zhizhao:
            // With a licence already set, the user can view it full size or replace it; with none,
            // the picker opens directly.
            if (!TextUtils.isEmpty(licence)) {
                PublicDialog.setSettingpop(mContext, zhizhao, Utils.getStringList("查看大图|更换图片"), new OnButtonClick() {
                    @Override
                    public void onButton(String url) {
                        switch (url) {
                            case "查看大图":ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(licence), "0");
                                break;
                            case "更换图片":initzhizhao();
                                break;
                        }
                    }
                });
            } else
                initzhizhao();
            break;
        case R.id.click_commit:
            // Checks run in order; the first failure shows a toast and returns before any loading
            // indicator appears.
            if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                ToastUtil.show("请输入企业名称");
                return;
            }
            if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                ToastUtil.show("请输入联系方式");
                return;
            }
            if (TextUtils.isEmpty(clickOrg.getText().toString().trim())) {
                ToastUtil.show("请选择机构组织");
                return;
            }
            if (TextUtils.isEmpty(Utils.getListString(mSelectUrlListAdapter.getData()))) {
                ToastUtil.show("请添加企业图片");
                return;
            }
            if (TextUtils.isEmpty(licence)) {
                ToastUtil.show("请上传名片");
                return;
            }
            if (TextUtils.isEmpty(edBref.getText().toString().trim())) {
                ToastUtil.show("请输入业务范围");
                return;
            }
            // Each failure callback dismisses this indicator; on success it is dismissed in
            // enterpricecall.
            showLoading("设置中");
            url = mSelectUrlListAdapter.getData();
            // A fresh list per commit; each updateurlcall captures it, so replies from an earlier
            // commit are ignored.
            mList = new ArrayList<>();
            // urls containing "raw" are treated as already uploaded
            for (int i = 0; i < url.size(); i++) {
                if (url.get(i).contains("raw")) {
                    mList.add(url.get(i));
                }
            }
            // Example: three images with one containing "raw" give mList size 1, and two uploads
            // start with those images' positions. When mList reaches 3, the licence step runs.
            if (mList.size() != url.size()) {
                for (int i = 0; i < url.size(); i++) {
                    if (!url.get(i).contains("raw")) {
                        new UpdateImagePresenter(new updateurlcall(i)).reqeust(PreferenceUtil.getuid()
                                , PreferenceUtil.getkey(), UriUtils.getImageHash(url.get(i)), Utils.upFile(url.get(i), "image"));
                    }
                }
            } else {
                // Every image is already remote, so the flow goes straight to the licence step.
                if (licence.contains("raw"))
                    enterpriceset();
                else
                    new UpdateImagePresenter(new uploadlicence()).reqeust(PreferenceUtil.getuid()
                            , PreferenceUtil.getkey(), UriUtils.getImageHash(licence), Utils.upFile(licence, "image"));
            }
            break;
        }
    }


    /**
     * Single selection; the first path becomes licence and is previewed. It is uploaded only at
     * commit.
     */
    private void initzhizhao() {
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            MediaSelector.get(mContext).showCamera(true).setSelectMode(0).setMaxCount(1)
                    .setMediaType(1).setListener(new MediaSelector.MediaSelectorListener() {
                @Override
                public void onMediaResult(int mediaType, ArrayList<String> urls) {
                    licence = urls.get(0);
                    Glide.with(mContext).load(urls.get(0)).centerCrop().into(zhizhao);
                }
            }).jump();
        }
    }

    //机构组织
    class organization implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            // A non-zero code shows the mapped message. On zero the list is kept and the whole
            // bean is cached for the next open.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                mOrganizations = data.getOrganizations();
                clickOrg.setHint(data.getOrganizations().get(0));
                PreferenceUtil.putString("Carbon", "organizations", new Gson().toJson(data));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("机构组织获取失败，请退出页面重试！");
        }
    }

    //企业修改
    class enterpricecall implements DataCall<UserBean.EnterpriceBean> {
        @Override
        public void success(UserBean.EnterpriceBean data) {
            dismissLoading();
            // On success the returned bean is stored with reviewed forced to false, so the next
            // open shows the pending label. Then an "enterpriceset" event is posted and the screen
            // closes.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                ToastUtil.show("设置成功");
                data.setReviewed(false);
                PreferenceUtil.setEnterprice(data);
                EventBus.getDefault().post(new EventJsonBean("enterpriceset", ""));
                finish();
            }
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("设置失败");
        }
    }

    /**
     * URLs that are remote for the current commit, either already present or newly uploaded;
     * replaced on each commit.
     */
    private List<String> mList;

    class updateurlcall implements DataCall<FileBean> {
        /**
         * Index in the adapter of the image this upload replaces.
         */
        int position;
        private final List<String> images = mList;

        public updateurlcall(int position) {
            this.position = position;
        }

        @Override
        public void success(FileBean data) {
            // Identity check: a newer commit has replaced mList, so this reply is dropped.
            if (images != mList) {
                return;
            }

            if (data.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                mList.add(data.getUrl());
                // Swaps the local path for the returned URL, which is what enterpriceset later
                // sends.
                mSelectUrlListAdapter.setUrl(position, data.getUrl());
                // Completion is counted by size, so the last reply to arrive starts the licence
                // step, whatever the order of replies.
                if (mList.size() == mSelectUrlListAdapter.getData().size()) {
                    if (licence.contains("raw"))
                        enterpriceset();
                    else
                        new UpdateImagePresenter(new uploadlicence()).reqeust(PreferenceUtil.getuid()
                                , PreferenceUtil.getkey(), UriUtils.getImageHash(licence), Utils.upFile(licence, "image"));
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("企业头像上传失败");
        }
    }


    class uploadlicence implements DataCall<FileBean> {
        @Override
        public void success(FileBean data) {
            if (data.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {
                // The returned URL replaces the local path before the profile is sent.
                licence = data.getUrl();
                enterpriceset();
            }
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("名片上传失败");
        }
    }

    /**
     * Sends the trimmed form values on top of UserTask.Getmap(). The url value joins the adapter
     * data, which now holds the returned URLs.
     */
    public void enterpriceset() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("name", edName.getText().toString().trim());
        map.put("phone", edPhone.getText().toString().trim());
        map.put("email", edEmail.getText().toString().trim());
        map.put("brief", edBref.getText().toString().trim());
        map.put("org", clickOrg.getText().toString().trim());
        map.put("address", edLocation.getText().toString().trim());
        map.put("url", Utils.getListString(mSelectUrlListAdapter.getData()));
        map.put("website", edWebsite.getText().toString().trim());
        map.put("licence", licence);
        new UsersetenterpricePresenter(new enterpricecall()).reqeust(UserTask.Body(map));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprice_creat;
    }

    /**
     * Null until the cache or the organization callback fills it; click_org checks for null before
     * use.
     */
    private List<String> mOrganizations;

    /**
     * Review labels and the two extra inputs, read by initData and enterpriceset.
     */
    @BindView(R.id.txt_review)
    TextView txtReview;
    @BindView(R.id.txt_reviewResult)
    TextView txtReviewResult;
    @BindView(R.id.ed_location)
    EditText edLocation;
    @BindView(R.id.ed_email)
    EditText edEmail;
}
