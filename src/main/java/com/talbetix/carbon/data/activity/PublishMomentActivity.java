/*
 * Lets the user publish a moment made of text plus one video. The video is picked through the
 * adapter's click callback and a media picker. On commit, the text and the selection are checked.
 * The video is then uploaded unless its path already contains "raw", the returned URL replaces the
 * local path in the adapter, and the text with the URL list is posted. Both server calls report
 * through inner DataCall classes, and every ending path of that chain closes the loading dialog
 * opened on commit: an upload error code, an upload failure, and any publish response or failure.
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
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.MomentpublishPresenter;
import com.talbetix.carbon.data.presenter.UpdateVideoPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class PublishMomentActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_commit)
    TextView clickCommit;
    @BindView(R.id.ed_content)
    EditText edContent;

    @BindView(R.id.recy_list)
    RecyclerView recyList;

    /**
     * Holds the selected paths. Index 0 is the only one uploaded, and after a successful upload it
     * holds the server URL instead of a local path.
     */
    private SelectUrlListAdapter mSelectUrlListAdapter;
    private int mType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_publish;
    }


    @Override
    protected void initData() {
        super.initData();
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext, true);
        recyList.setAdapter(mSelectUrlListAdapter);
        // Registering this activity routes the adapter's onUrlClick callback here.
        mSelectUrlListAdapter.setOnClickListener(this);
    }

    @OnClick({R.id.click_cancel, R.id.click_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_commit:
                // Because of trim, whitespace-only text counts as empty, and the same trimmed text
                // is what initcommit sends.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                // Checked before showLoading, so an empty selection returns without a dialog that
                // would need dismissing.
                if (mSelectUrlListAdapter.getData().size() == 0) {
                    ToastUtil.show("请上传一条视频");
                    return;
                }
                showLoading("上传中");
                // an already uploaded video is posted directly
                if (mSelectUrlListAdapter.getData().get(0).contains("raw")) {
                    initcommit();
                    return;
                }
                // Uploads only the first path, along with the user's id, key and a hash of the
                // file. updatevideocall carries on from here, so the loading dialog stays up until
                // the publish call ends.
                new UpdateVideoPresenter(new updatevideocall()).reqeust(PreferenceUtil.getuid(), PreferenceUtil.getkey(), UriUtils.getFileHash(mSelectUrlListAdapter.getData().get(0)), Utils.upFile(mSelectUrlListAdapter.getData().get(0), "video"));
                break;
        }
    }

    private void initcommit() {
        // Builds the publish body from the shared base map, adding the trimmed text and all
        // adapter entries joined by Utils.getListString. By this point entry 0 is either the
        // uploaded URL or a path that already contained "raw".
        Map<String, Object> map = UserTask.Getmap();
        map.put("content", edContent.getText().toString().trim());
        map.put("url", Utils.getListString(mSelectUrlListAdapter.getData()));
        new MomentpublishPresenter(new commitcall()).reqeust(UserTask.Body(map));
    }

    @Override
    public void onUrlClick() {
        // If the storage permission check fails, the picker is not opened and nothing else happens
        // here.
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            select();
        }

    }

    private void select() {
        // Allows at most one item with the camera enabled, and hands the picker the current list
        // as its starting selection.
        MediaSelector.get(mContext).showCamera(true).setSelectMode(1).setMaxCount(1)
                .setMediaType(2).setDefaultList(mSelectUrlListAdapter.getData()).setListener(new MediaSelector.MediaSelectorListener() {
            @Override
            public void onMediaResult(int i, ArrayList<String> arrayList) {

                // Clearing first makes the picker result replace the selection rather than add to
                // it.
                PublishMomentActivity.this.mSelectUrlListAdapter.clear();
                PublishMomentActivity.this.mSelectUrlListAdapter.addAll(arrayList, "video");
            }
        }).jump();
    }


    class updatevideocall implements DataCall<FileBean> {

        @Override
        public void success(FileBean mFileBean) {
            // A non-zero code stops the chain, so the dialog is closed here because initcommit
            // will not run.
            if (mFileBean.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, mFileBean.getCode()));
                return;
            }
            // Swapping in the server URL before initcommit means the post carries that URL. If the
            // post fails and the screen stays open, a second commit skips the upload whenever that
            // URL contains "raw".
            mSelectUrlListAdapter.setUrl(0, mFileBean.getUrl());
            initcommit();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            // Transport failures show a fixed message rather than a lookup by code.
            ToastUtil.show("发布失败");
        }
    }

    class commitcall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            // Dismissed before the code check, so both accepted and rejected responses close the
            // dialog.
            dismissLoading();
            // A rejected post keeps the screen open and shows the message for that code. Only code 0
            // closes it.
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("发布失败");
        }
    }


}
