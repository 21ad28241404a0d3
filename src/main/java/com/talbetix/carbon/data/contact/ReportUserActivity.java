/*
 * Collects a written reason and up to six images for reporting a user, uploads any images that are
 * still local, then sends one report request. The intent supplies the reported user's id, a header
 * title, and a numeric report type passed as a string under "content". On a report click, entries
 * already containing "raw" go straight into mList, and every other entry is uploaded after a
 * 2-second delay through updateurlcall, which appends each returned URL to mList. initcommit runs
 * once mList holds as many URLs as the adapter has entries. The loading indicator shown at submit
 * is dismissed by an upload error or by the report response.
 */
package com.talbetix.carbon.data.contact;

import android.Manifest;
import android.os.Bundle;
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
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.ReportUserPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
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

public class ReportUserActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener {
    public static final String TAG = "ReportUserActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    private SelectUrlListAdapter mSelectUrlListAdapter;
    private String mId;
    private int mType;
    /**
     * URLs sent with the report. The click handler clears it on every submit, and its size is
     * compared with the adapter's entry count to decide when to commit.
     */
    private List<String> mList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        String mTitle = getIntent().getStringExtra("title");
        String mUrl = getIntent().getStringExtra("content");
        // The "content" extra must hold a decimal integer string, for example "2" gives type 2;
        // Integer.valueOf throws on null or non-numeric text.
        mType = Integer.valueOf(mUrl);
        txtTitle.setText(mTitle);
    }

    @Override
    protected void initData() {
        super.initData();
        initImage();
    }

    private void initImage() {
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext, true);
        recyList.setAdapter(mSelectUrlListAdapter);
        // The adapter calls onUrlClick on this activity, which opens the image picker.
        mSelectUrlListAdapter.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_user;
    }


    @OnClick({R.id.click_cancel, R.id.click_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                onBackPressed();
                break;
            case R.id.click_report:
                String content = editContent.getText().toString().trim();
                // Starting from an empty list stops URLs from an earlier, interrupted submit being
                // counted again.
                mList.clear();
                // A blank or whitespace-only reason stops here with a toast: no loading indicator
                // is shown and nothing is uploaded or sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请简单描述举报内容");
                    break;
                } else {
                    showLoading("正在发布");
                }

                if (mSelectUrlListAdapter.getData().size() != 0) {
                    for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                        // A path containing "raw" is treated as already uploaded. This lets a
                        // repeated submit skip images whose adapter slot was already overwritten
                        // by setUrl.
                        if (mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                            mList.add(mSelectUrlListAdapter.getData().get(i));
                        }
                    }

                    // Example: with 3 images, 1 already "raw", mList has 1 entry, so 2 uploads
                    // start; each success adds one, and at 3 the report is sent.
                    if (mList.size() != mSelectUrlListAdapter.getData().size()) {
                        // Upload the remaining local images; the last finished upload triggers the commit
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mSelectUrlListAdapter.getData().size(); i++) {
                                    if (!mSelectUrlListAdapter.getData().get(i).contains("raw")) {
                                        // The index i goes to the callback so the returned URL is
                                        // written back into the same adapter slot. The request
                                        // also carries the stored uid and key and the image hash.
                                        new UpdateImagePresenter(new updateurlcall(i)).reqeust(PreferenceUtil.getuid(),
                                                PreferenceUtil.getkey(),
                                                UriUtils.getImageHash(mSelectUrlListAdapter.getData().get(i)),
                                                Utils.upFile(mSelectUrlListAdapter.getData().get(i), "image"));
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        // Every image was already uploaded, so the report goes out at once.
                        initcommit();
                    }

                } else {
                    // With no images the report is sent with an empty URL list.
                    initcommit();
                }
                break;
        }
    }

    /**
     * Handles the result of one image upload; position is the adapter index whose local path gets
     * replaced by the returned URL.
     */
    class updateurlcall implements DataCall<FileBean> {
        int position;

        public updateurlcall(int position) {
            this.position = position;
        }

        @Override
        public void success(FileBean result) {
            // A non-zero code ends this submit for the user. Other uploads may still finish and
            // add URLs, but mList can then no longer reach the adapter's size, so no report is
            // sent.
            if (result.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            mList.add(result.getUrl());
            mSelectUrlListAdapter.setUrl(position, result.getUrl());

            // The count check also counts entries added earlier as "raw", so only the upload that
            // completes the set sends the report.
            if (mList.size() == mSelectUrlListAdapter.getData().size()) {
                initcommit();
            }
        }

        @Override
        public void fail(ApiException e) {
            // A transport failure ends the submit the same way as a non-zero code.
            dismissLoading();
            ToastUtil.show("企业头像上传失败");
        }
    }

    @Override
    public void onUrlClick() {
        // The picker opens only when PermissionUtils.checkPermission reports storage read access;
        // otherwise this click does nothing further here.
        if (PermissionUtils.checkPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {

            // The picker opens with the current adapter entries preselected and a cap of 6. Its
            // result replaces the adapter content entirely, so images deselected in the picker
            // disappear here too.
            MediaSelector.get(mContext)
                    .showCamera(true)
                    .setSelectMode(1)
                    .setMaxCount(6)
                    .setMediaType(1)
                    .setDefaultList(mSelectUrlListAdapter.getData())
                    .setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int type, ArrayList<String> pathList) {
                            mSelectUrlListAdapter.clear();
                            mSelectUrlListAdapter.addAll(pathList, "image");
                        }
                    }).jump();
        }
    }

    /**
     * Last step of a submit. Loading is dismissed on every outcome, and only a zero code shows
     * success and closes the screen.
     */
    class ReportCall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            dismissLoading();
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("举报成功");
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("举报失败");
            dismissLoading();
        }
    }

    /**
     * The reason is read again from the field. URLs are joined by Utils.getListString in
     * completion order, which may differ from adapter order. mId is parsed here, so a missing or
     * non-numeric "id" extra throws at submit time.
     */
    private void initcommit() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("reason", editContent.getText().toString().trim());
        map.put("url", Utils.getListString(mList));
        map.put("uid", Integer.valueOf(mId));
        map.put("type", mType);
        new ReportUserPresenter(new ReportCall()).reqeust(UserTask.Body(map));
    }
}
