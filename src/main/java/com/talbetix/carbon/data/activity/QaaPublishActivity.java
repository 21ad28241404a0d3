/*
 * Publishes a question with text and optional image or video attachments. onUrlClick and select
 * fill the list adapter with picked media paths. The commit click validates the text. It either
 * posts at once or, after a modal dialog and a 2000 ms delay, uploads each entry not yet marked as
 * done. Every upload callback adds its returned URL to the shared mList. It also writes that URL
 * back into the adapter at the same index. Once mList is as long as the adapter's data, initcommit
 * sends the post. commitcall then closes the screen on code 0.
 */
package com.talbetix.carbon.data.activity;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcy.medialib.utils.MediaSelector;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.LogineDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.QaaPublishPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.presenter.UpdateVideoPresenter;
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

/**
 * The adapter calls back into onUrlClick when the user taps its add-media entry.
 */
public class QaaPublishActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener {


    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    @BindView(R.id.recy_list)
    RecyclerView recyList;

    private SelectUrlListAdapter mSelectUrlListAdapter;
    /**
     * mType is 0 until the user picks a media kind. It then holds 1 for images or 2 for video, and
     * that value goes to the server as the post type.
     */
    private int mType = 0;

    /**
     * mList collects entries that count as uploaded. These are entries already containing "raw"
     * plus URLs returned by finished uploads. Commit happens when its size matches the adapter's.
     */
    private List<String> mList;
    private LogineDialog mDialog;

    @Override
    protected void initData() {
        super.initData();
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext, true);
        recyList.setAdapter(mSelectUrlListAdapter);
        mSelectUrlListAdapter.setOnClickListener(this);
    }

    @OnClick({R.id.click_cancel, R.id.click_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_commit:
                // Text that trims to empty is rejected before any upload starts.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtil.show("请输入内容");
                } else {
                    // With no attachments, initcommit runs directly and no dialog is created. That
                    // is why the callbacks check mDialog for null.
                    if (mSelectUrlListAdapter.getData().size() == 0) {
                        initcommit();
                    } else {
                        mDialog = new LogineDialog(mContext, "上传中");
                        mDialog.show();
                        // The dialog cannot be cancelled by back or outside touch, so the user
                        // cannot interact while uploads are pending.
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                        // Each commit press starts a fresh list. For example, with three entries
                        // where one contains "raw", mList starts at size 1 and two uploads are
                        // still needed.
                        mList = new ArrayList<>();
                        for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                            if (mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                                mList.add(mSelectUrlListAdapter.getData().get(i));
                            }
                        }
                        // When every entry already counts as uploaded, the post is sent with no
                        // uploads.
                        if (mList.size() == mSelectUrlListAdapter.getData().size()) {
                            initcommit();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Adapter type 1 means images. Each image not yet uploaded
                                    // gets its own request, and the callback is told its index so
                                    // the result lands in the right slot. Any other type uploads
                                    // only entry 0, as a video.
                                    if (mSelectUrlListAdapter.gettype() == 1) {
                                        for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                                            if (!mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                                                new UpdateImagePresenter(new updateurlcall(i)).reqeust(
                                                        PreferenceUtil.getuid(),
                                                        PreferenceUtil.getkey(),
                                                        UriUtils.getImageHash(mSelectUrlListAdapter.getData().get(i)),
                                                        Utils.upFile(mSelectUrlListAdapter.getData().get(i),"image"));
                                            }
                                        }
                                    } else {
                                        new UpdateVideoPresenter(new updatevideocall()).reqeust(
                                                PreferenceUtil.getuid(),
                                                PreferenceUtil.getkey(),
                                                UriUtils.getFileHash(mSelectUrlListAdapter.getData().get(0)),
                                                Utils.upFile(mSelectUrlListAdapter.getData().get(0),"video"));
                                    }
                                }
                            },2000);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the request body from UserTask's base map and sends it. Called either directly or
     * from the last upload callback to finish.
     */
    private void initcommit() {
        Map<String, Object> map = UserTask.Getmap();
        // An empty attachment list forces type 0, whatever mType holds.
        map.put("type", mSelectUrlListAdapter.getData().size() == 0 ? 0 : mType);
        map.put("content", edContent.getText().toString().trim());
        // At this point the adapter's entries have been replaced by uploaded URLs through setUrl,
        // so the url field carries the server-side addresses.
        map.put("url", Utils.getListString(mSelectUrlListAdapter.getData()));
        new QaaPublishPresenter(new commitcall()).reqeust(UserTask.Body(map));
    }

    @Override
    public void onUrlClick() {
        // Nothing happens unless the storage-read permission check passes.
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            // Once media is picked, the kind is fixed to the current mType, so images and video
            // are never mixed. Only an empty list offers the kind-choice popup.
            if (mSelectUrlListAdapter.getData().size() != 0) {
                select(mType == 1 ? "图片" : "视频");
            } else {
                PublicDialog.setSettingpop(mContext, clickCancel, Utils.getStringList("图片|视频"), new OnButtonClick() {
                    @Override
                    public void onButton(String value) {
                        // Any choice other than the image option sets mType to 2, the video kind.
                        mType = value.equals("图片") ? 1:2;
                        select(value);
                    }
                });
            }
        }
    }

    /**
     * Picking images allows up to 6, media type 1. Anything else allows 1, media type 2. The
     * current entries are passed in as the preselection.
     */
    private void select(String value){
        MediaSelector.get(mContext)
                .showCamera(true)
                .setSelectMode(1)
                .setMaxCount(value.equals("图片") ? 6:1)
                .setMediaType(value.equals("图片") ? 1:2)
                .setDefaultList(mSelectUrlListAdapter.getData())
                .setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(int resultCode, ArrayList<String> paths) {
                        // The selector's result replaces the whole list rather than appending.
                        // Entries are tagged "image" or "video" to match the chosen kind.
                        mSelectUrlListAdapter.clear();
                        mSelectUrlListAdapter.addAll(paths, value.equals("图片") ? "image":"video");
                    }
                })
                .jump();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qaa_publish;
    }

    class commitcall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // no dialog is shown when publishing without attachments
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // A non-zero code leaves the screen open and shows the message for that code.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            finish();
        }

        @Override
        public void fail(ApiException e) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            ToastUtil.show("发布失败");
        }
    }

    /**
     * One callback instance is created for each image upload and carries the adapter index that
     * upload fills.
     */
    class updateurlcall implements DataCall<FileBean> {
        int position;
        /**
         * Captures the list current when the callback was created. A later commit press replaces
         * mList, and results for the older attempt are then ignored.
         */
        private final List<String> images = mList;

        public updateurlcall(int position) {
            this.position = position;
        }

        @Override
        public void success(FileBean data) {
            if (images != mList) {
                return;
            }
            // A non-zero code closes the dialog and shows that code's message. The post is not
            // sent, and the remaining uploads are not stopped.
            if (data.getCode() != 0) {
                mDialog.dismiss();
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            mList.add(data.getUrl());
            mSelectUrlListAdapter.setUrl(position, data.getUrl());
            // Whichever upload finishes last triggers the commit. For example, with two uploads
            // needed out of three entries, sizes go 1, 2, 3, and commit fires at 3.
            if (mList.size() == mSelectUrlListAdapter.getData().size()) {
                initcommit();
            }
        }

        @Override
        public void fail(ApiException e) {
            mDialog.dismiss();
            ToastUtil.show("图片上传失败，请稍后再试！");
        }
    }
    /**
     * Handles the single video upload. Its URL replaces adapter entry 0.
     */
    class updatevideocall implements DataCall<FileBean> {

        @Override
        public void success(FileBean data) {
            if (data.getCode() != 0) {
                mDialog.dismiss();
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            mList.add(data.getUrl());
            mSelectUrlListAdapter.setUrl(0, data.getUrl());
            // With one video entry and an empty mList, the first successful result makes both
            // sizes 1 and triggers the commit.
            if (mList.size() == mSelectUrlListAdapter.getData().size()) {
                initcommit();
            }
        }

        @Override
        public void fail(ApiException e) {
            mDialog.dismiss();
            ToastUtil.show("视频上传失败，请重试！");
        }
    }
}
