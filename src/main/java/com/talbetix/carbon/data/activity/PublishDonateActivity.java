/*
 * Builds and sends a donation post from a form with a name, a type, a region, a description and up
 * to six images. Selectable types come from a task config: a cached JSON copy in preferences if
 * one exists, otherwise from the server, which then fills the cache. On commit, each field is
 * checked in order. Images whose path does not contain "raw" are uploaded in parallel, and each
 * returned URL is written back into the adapter. Once the count of uploaded entries equals the
 * adapter size, setcommit sends the adapter's entries as the image list.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ConfigtaskPresenter;
import com.talbetix.carbon.data.presenter.DonatepublishPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.SelectAddressUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布捐赠
 */
public class PublishDonateActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener{
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.click_location)
    TextView clickLocation;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    /**
     * Entries already counted as uploaded for the current commit attempt. It is replaced on each
     * commit, and upload callbacks compare against it to detect a newer attempt.
     */
    private List<String> mImageList;
    private SelectUrlListAdapter mSelectUrlListAdapter;
    /**
     * Type id sent with the post. It stays 0 until a type is picked from the dialog.
     */
    private int tid =0;
    /**
     * Tasks that allow donation. It stays null until the config has been read from the cache or
     * from the server, and the type picker refuses to open while it is null.
     */
    private List<ConfigBean.TaskBean> mList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_donate;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("发布捐赠");
        mSelectUrlListAdapter = new SelectUrlListAdapter(this.mContext, true);
        imageList.setAdapter(mSelectUrlListAdapter);
        mSelectUrlListAdapter.setOnClickListener(this);
        // A non-empty cached config is used as is, so the server is queried only while no cache
        // exists.
        String str = PreferenceUtil.getString("Carbon", "configtask");
        if (TextUtils.isEmpty(str)){
            //获取任务配置
            ConfigtaskPresenter configtaskPresenter = new ConfigtaskPresenter(new configcall());
            configtaskPresenter.reqeust(UserTask.Body(UserTask.Getmap()));
        }else {
            Gson gson = new Gson();
            List<ConfigBean.TaskBean> list = gson.fromJson(str,new TypeToken<List<ConfigBean.TaskBean>>(){}.getType());
            inittask(list);
        }
    }

    //初始化拿到可用的task
    private void inittask(List<ConfigBean.TaskBean> list) {
        // Keeps only tasks whose can_donate flag is 1. For example, flags 1, 0, 1 leave two
        // entries in mList.
        mList = new ArrayList<>();
        for (int i =0 ;i<list.size();i++){
            if (list.get(i).getCan_donate()==1){
                mList.add(list.get(i));
            }
        }
    }

    class configcall implements DataCall<ConfigBean>{
        @Override
        public void success(ConfigBean data) {
            // Only code 0 fills mList and caches the task list as JSON for the next visit. Other
            // codes are shown as a message and leave mList null.
            if (data.getCode()==0){
                inittask(data.getTask());
                Gson gson = new Gson();
                String s = gson.toJson(data.getTask());
                PreferenceUtil.putString("Carbon", "configtask",s);
            }else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("任务配置获取失败");
        }
    }
    /**
     * Opens the picker only if the storage permission check passes. The current adapter entries
     * are passed in as the preselected set.
     */
    @Override
    public void onUrlClick() {
        if (PermissionUtils.checkPermission(this.mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            MediaSelector.get(this.mContext).showCamera(true)
                    .setSelectMode(1)//多选
                    .setMaxCount(6)//最多选取数量
                    .setMediaType(1)//选取类型
                    .setDefaultList(mSelectUrlListAdapter.getData())//设置默认选取
                    .setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int type, ArrayList<String> path) {
                            // The picker returns the full selection, so the adapter contents are
                            // replaced rather than appended to.
                            mSelectUrlListAdapter.clear();
                            mSelectUrlListAdapter.addAll(path, "image");
                        }
                    }).jump();
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_commit,R.id.click_location,R.id.click_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_commit:
                //发布
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    ToastUtil.show("请输入物品名称");
                    return;
                }
                if (TextUtils.isEmpty(clickType.getText().toString().trim())) {
                    ToastUtil.show("请选择物品类型");
                    return;
                }
                if (TextUtils.isEmpty(clickLocation.getText().toString().trim())) {
                    ToastUtil.show("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(Utils.getListString(mSelectUrlListAdapter.getData()))) {
                    ToastUtil.show("请添加至少一张图片");
                    return;
                }
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtil.show("请输入物品说明");
                    return;
                }
                if (ActivityUtils.isFastDoubleClick()) {
                    return;
                }
                // The loading dialog stays up through both the uploads and the publish request. It
                // is dismissed by a failure callback or by publishcall.
                showLoading("图片上传中");
                mImageList = new ArrayList<>();
                for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                    // An entry containing "raw" is treated as already uploaded. For example, with
                    // three images of which one contains "raw", mImageList starts at size 1 and
                    // two uploads start.
                    if (mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                        mImageList.add(mSelectUrlListAdapter.getData().get(i));
                    }
                }
                if (mImageList.size() == mSelectUrlListAdapter.getData().size()) {
                    //图片已全部上传,提交
                    setcommit();
                } else {
                    //图片部分上传
                    for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                        if (!mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                            //更新图片
                            UpdateImagePresenter updateImagePresenter = new UpdateImagePresenter(new updateurlcall(i));
                            updateImagePresenter.reqeust(PreferenceUtil.getuid(),PreferenceUtil.getkey(), UriUtils.getImageHash(mSelectUrlListAdapter.getData().get(i)), Utils.upFile(mSelectUrlListAdapter.getData().get(i), "image"));
                        }
                    }
                }
                break;
            case R.id.click_location:
                closeKeybord(mContext);
                // Closes the keyboard first, then shows a picker at "city" level whose chosen text
                // is written into the location field.
                SelectAddressUtils.showaddress(clickLocation, mContext, "city", new OnButtonClick() {
                    @Override
                    public void onButton(String url) {
                        clickLocation.setText(url);
                    }
                });
                break;
            case R.id.click_type:
                if (mList!=null){
                    // Builds the dialog choices from the desc of each donatable task, in mList
                    // order.
                    List<String> list = new ArrayList<>();
                    for (int i =0 ;i<mList.size();i++){
                        list.add(mList.get(i).getDesc());
                    }
                    PublicDialog.showList(mContext, clickType, list, new OnButtonClick() {
                        @Override
                        public void onButton(String js) {
                            clickType.setText(js);
                            // Looks up tid by matching the chosen text against each desc. If two
                            // tasks share a desc, the last match wins.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getDesc().equals(js)) {
                                    tid = mList.get(i).getTid();
                                }
                            }
                        }
                    });
                }else {
                    ToastUtil.show("捐赠类型获取失败，请退出页面重试！");
                }
                break;
            default:
                break;
        }
    }
    class updateurlcall implements DataCall<FileBean> {
        int position;
        /**
         * Captures the list that exists when the upload starts. This instance is created inside
         * the loop, after mImageList has been replaced for this commit.
         */
        private final List<String> images = mImageList;

        public updateurlcall(int i) {
            position = i;
        }

        @Override
        public void success(FileBean data) {
            // A newer commit has replaced mImageList, so the result of this older attempt is
            // dropped.
            if (images != mImageList) {
                return;
            }
            if (data.getCode() == 0) {
                // Completes the count from the upload example: each success adds one entry, and
                // when mImageList reaches the adapter size (1 + 2 = 3) the post is sent once.
                mImageList.add(data.getUrl());
                // Writes the server URL back into the adapter, because setcommit reads image paths
                // from the adapter rather than from mImageList.
                mSelectUrlListAdapter.setUrl(position, data.getUrl());
                if (mImageList.size() == mSelectUrlListAdapter.getData().size()) {
                    //最后一张图片上传完成，提交
                    setcommit();
                }
            } else {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }

        }

        @Override
        public void fail(ApiException e) {
            // Only hides the loading dialog and shows a message. A later tap on commit starts a
            // fresh attempt with a new mImageList.
            dismissLoading();
            ToastUtil.show("图片上传失败");
        }
    }

    //提交请求
    private void setcommit() {
        Map<String,Object> map = UserTask.Getmap();
        map.put("tid",tid);
        map.put("title",edName.getText().toString().trim());
        map.put("content",edContent.getText().toString().trim());
        // Sends the adapter's entries, which by now hold the server URLs set by the upload
        // callbacks.
        map.put("images",Utils.getListString(mSelectUrlListAdapter.getData()));
        map.put("location",clickLocation.getText().toString().trim());
        DonatepublishPresenter donatepublishPresenter = new DonatepublishPresenter(new publishcall());
        donatepublishPresenter.reqeust(UserTask.Body(map));
    }
    class publishcall implements DataCall<Result>{
        @Override
        public void success(Result data) {
            // The loading dialog from the commit step ends here on every outcome. The screen
            // closes only on code 0.
            dismissLoading();
            if (data.getCode() == 0) {
                ToastUtil.show("发布成功");
                finish();
            } else {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            }
        }
        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("发布失败");
        }
    }
}
