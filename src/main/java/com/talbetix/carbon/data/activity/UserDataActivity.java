/*
 * Shows the signed-in user's profile (avatar, nickname, gender, company and organization) from
 * PreferenceUtil, and lets the user change each one through a dialog or picker. Each change goes
 * to its own presenter as a map from UserTask.Getmap() plus the new value. The shared datacall
 * callback, tagged with the field name, writes the value the server returns back to the view and
 * to PreferenceUtil, then posts a "userupdate" event. The avatar takes two requests: UploadCall
 * gets the uploaded file URL and only then sends it on through UsersetheadPresenter. The
 * organization list is cached as JSON in preferences and fetched only while that cache is empty.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.EditTextDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfigorganizationPresenter;
import com.talbetix.carbon.data.presenter.UpdateAvatarPresenter;
import com.talbetix.carbon.data.presenter.UsersetcompanyPresenter;
import com.talbetix.carbon.data.presenter.UsersetgenderPresenter;
import com.talbetix.carbon.data.presenter.UsersetheadPresenter;
import com.talbetix.carbon.data.presenter.UsersetnickPresenter;
import com.talbetix.carbon.data.presenter.UsersetorgPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 类描述:更改用户数据
 */
public class UserDataActivity extends BaseInitActivity {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.userhead)
    CircleImageView userhead;
    @BindView(R.id.usernick)
    TextView usernick;
    @BindView(R.id.lin_nickname)
    LinearLayout linNickname;
    @BindView(R.id.usergender)
    TextView usergender;
    @BindView(R.id.lin_gender)
    LinearLayout linGender;
    @BindView(R.id.userenterprice)
    TextView userenterprice;
    @BindView(R.id.lin_enterprice)
    LinearLayout linEnterprice;
    @BindView(R.id.txt_org)
    TextView txtOrg;
    @BindView(R.id.lin_org)
    LinearLayout linOrg;
    /**
     * Organization choices that setorg shows; null until the first tap on the organization row
     * loads them from the preference cache or from the network.
     */
    private List<String> mOrganizations;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("资料设置");
        // Falls back to the numeric user id when no nickname is stored, e.g. an empty nick with
        // uid 1024 shows "1024".
        usernick.setText(TextUtils.isEmpty(PreferenceUtil.getUser("nick")) ? "" + PreferenceUtil.getuid() : PreferenceUtil.getUser("nick"));

        // The placeholder is shown until the image at the stored head path loads.
        Glide.with(mContext)
                .load(Utils.getGlideImage(PreferenceUtil.getUser("head")))
                .placeholder(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userhead);
        // Stored gender "1" maps to 男 and "2" to 女; anything else, including an empty value,
        // leaves the field blank.
        String gender = "";
        if (!TextUtils.isEmpty(PreferenceUtil.getUser("gender")) && PreferenceUtil.getUser("gender").equals("1")) {
            gender = "男";
        } else if (!TextUtils.isEmpty(PreferenceUtil.getUser("gender")) && PreferenceUtil.getUser("gender").equals("2")) {
            gender = "女";
        }
        usergender.setText(gender);
        // The company and organization rows both show only while no enterprise name is stored, and
        // both hide once one is.
        linEnterprice.setVisibility(TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
        linOrg.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.GONE : View.VISIBLE);
        userenterprice.setText(PreferenceUtil.getEnterprice("company"));
        txtOrg.setText(PreferenceUtil.getEnterprice("org"));
    }

    /**
     * mOrganizations must be filled before setorg runs, so setorg is called only after the cache
     * parse or the network callback has set it.
     */
    private void initorg() {
        //首先从本地获取
        String organizations = PreferenceUtil.getString("Carbon", "organizations");
        // A non-empty cached string is parsed as the ConfigBean JSON that organization.success
        // stored earlier, so no request is made.
        if (!TextUtils.isEmpty(organizations)) {
            ConfigBean configBean = new Gson().fromJson(organizations, ConfigBean.class);
            mOrganizations = configBean.getOrganizations();
            setorg();
        } else {
            //请求网络数据
            new ConfigorganizationPresenter(new organization())
                    .reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }

    /**
     * Gives PublicDialog.setSettingpop the organization row as anchor and the loaded list; the
     * chosen string goes to the org presenter, and the text view changes only after the server
     * confirms.
     */
    private void setorg() {
        PublicDialog.setSettingpop(mContext, linOrg, mOrganizations, new OnButtonClick() {
            @Override
            public void onButton(String result) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("org", result);
                new UsersetorgPresenter(new datacall("org")).reqeust(UserTask.Body(map));
            }
        });
    }

    /**
     * One handler for all six tappable views, chosen by view id.
     */
    @OnClick({R.id.click_cancel, R.id.userhead, R.id.lin_nickname, R.id.lin_gender, R.id.lin_enterprice, R.id.lin_org})
    public void onViewClicked(View view) {
        EditTextDialog dialog;
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.userhead:
                // The picker opens only if PermissionUtils.checkPermission reports storage read
                // access; otherwise the tap does nothing more here.
                if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
                    // Set up for a single pick with the camera option, and only paths.get(0) is
                    // used.
                    MediaSelector.get(mContext)
                            .showCamera(true)
                            .setSelectMode(0)
                            .setMaxCount(1)
                            .setMediaType(1)
                            .setListener(new MediaSelector.MediaSelectorListener() {
                                @Override
                                public void onMediaResult(int type, ArrayList<String> paths) {
                                    // The loading indicator stays up through both the upload and
                                    // the set-head request that follows; datacall, or a failure
                                    // path in UploadCall, dismisses it.
                                    showLoading("上传中");
                                    new UpdateAvatarPresenter(new UploadCall()).
                                            reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(),
                                                    UriUtils.getAvatarHash(paths.get(0)), Utils.upAvatar(paths.get(0)));
                                }
                            }).jump();
                }
                break;
            case R.id.lin_nickname:
                // Prefills the dialog with the current nickname; the entered text is sent as is,
                // and the view changes only when datacall succeeds.
                dialog = new EditTextDialog(mContext, "设置昵称", usernick.getText().toString().trim(),
                        "确定", new OnButtonClick() {
                    @Override
                    public void onButton(String result) {
                        Map<String, Object> map = UserTask.Getmap();
                        map.put("nick", result);
                        new UsersetnickPresenter(new datacall("nick")).reqeust(UserTask.Body(map));
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.lin_gender:
                // Offers the two labels made by splitting "男|女"; the label is set right away,
                // before the server replies, and datacall sets it again from the gender the server
                // returns.
                PublicDialog.setSettingpop(mContext, linGender, Utils.getStringList("男|女"),
                        new OnButtonClick() {
                            @Override
                            public void onButton(String result) {
                                switch (result) {
                                    case "男":
                                        usergender.setText("男");
                                        initSex(1);
                                        break;
                                    case "女":
                                        usergender.setText("女");
                                        initSex(2);
                                        break;
                                }
                            }
                        });
                break;
            case R.id.lin_enterprice:
                dialog = new EditTextDialog(mContext, "设置企业名称", userenterprice.getText().toString().trim(),
                        "确定", new OnButtonClick() {
                    @Override
                    public void onButton(String result) {
                        Map<String, Object> map = UserTask.Getmap();
                        map.put("company", result);
                        new UsersetcompanyPresenter(new datacall("company")).reqeust(UserTask.Body(map));
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.lin_org:
                // Quick repeat taps on the organization row are dropped, so a second fetch or
                // popup does not start.
                if (ActivityUtils.isFastDoubleClick()) {
                    return;
                }
                initorg();
                break;
        }
    }

    /**
     * Sends 1 or 2, the same codes initData reads back from preferences.
     */
    private void initSex(int sex) {
        Map<String, Object> map = UserTask.Getmap();
        map.put("gender", sex);
        new UsersetgenderPresenter(new datacall("gender")).reqeust(UserTask.Body(map));
    }

    /**
     * Shared callback for all five single-field updates; type picks which view and which
     * preference key receive the value the server echoes.
     */
    class datacall implements DataCall<Result> {
        private String type;

        public datacall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result result) {
            dismissLoading();
            // Code 0 means success; any other code shows the message ApiCodeUtils maps it to and
            // leaves the view and preferences unchanged.
            if (result.getCode() == 0) {
                switch (type) {
                    case "nick":
                        usernick.setText(result.getNick());
                        PreferenceUtil.setUser("nick", result.getNick());
                        break;
                    case "head":
                        Glide.with(mContext)
                                .load(Utils.getGlideImage(result.getHead()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(userhead);
                        PreferenceUtil.setUser("head", result.getHead());
                        break;
                    case "gender":
                        // Any gender other than 1 is shown as 女 and stored as its number in text,
                        // e.g. 2 is stored as "2".
                        usergender.setText(result.getGender() == 1 ? "男" : "女");
                        PreferenceUtil.setUser("gender", "" + result.getGender());
                        break;
                    case "company":
                        // Company and org are stored under enterprise preference keys, the same
                        // keys initData reads.
                        userenterprice.setText("" + result.getCompany());
                        PreferenceUtil.setEnterprice("company", "" + result.getCompany());
                        break;
                    case "org":
                        txtOrg.setText("" + result.getOrg());
                        PreferenceUtil.setEnterprice("org", "" + result.getOrg());
                        break;
                }
                // Every successful change, whatever its type, is followed by a "userupdate" event
                // on the default EventBus.
                ToastUtil.show("设置成功");
                // 更新
                EventBus.getDefault().post(new EventJsonBean("userupdate", ""));
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
            }
        }

        /**
         * Any exception gives the same generic failure toast, whatever the type.
         */
        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("设置失败");
        }
    }

    /**
     * First step of an avatar change: gets the upload result and, on code 0, sends its URL as the
     * new head through datacall("head").
     */
    class UploadCall implements DataCall<FileBean> {

        @Override
        public void success(FileBean result) {
            // On success the loading indicator stays on, and datacall dismisses it after the
            // second request; on a non-zero code it is dismissed here.
            if (result.getCode() == 0) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("head", result.getUrl());
                new UsersetheadPresenter(new datacall("head")).reqeust(UserTask.Body(map));
            } else {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("头像上传失败");
        }
    }

    //机构组织
    class organization implements DataCall<ConfigBean> {

        /**
         * Caches the whole bean as JSON under the Carbon/organizations preference so later taps
         * skip the request, then fills mOrganizations and opens the picker.
         */
        @Override
        public void success(ConfigBean bean) {
            if (bean.getCode() == 0) {
                PreferenceUtil.putString("Carbon", "organizations", new Gson().toJson(bean));
                mOrganizations = bean.getOrganizations();
                setorg();
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, bean.getCode()));
            }
        }

        /**
         * Leaves mOrganizations and the cache as they were, so the next tap on the row sends the
         * request again.
         */
        @Override
        public void fail(ApiException e) {
            ToastUtil.show("机构组织获取失败,请稍后再试");
        }
    }
}
