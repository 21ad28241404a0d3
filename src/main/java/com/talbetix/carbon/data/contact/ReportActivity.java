/*
 * Collects a report on one user and submits it in two stages. report() checks that a reason is
 * chosen and an id exists, then splits the adapter's images into entries already holding a url and
 * local files. The local files are uploaded in parallel through UpdateImagePresenter, each with
 * its own updateurlcall. Those callbacks share mUrls, mWaiting and mAttempt: each success fills
 * its slot and counts down, and the last one calls initcommit(), which posts reason, urls, uid and
 * type through ReportchatPresenter. onUrlClick() replaces the adapter's list with whatever the
 * media picker returns.
 */
package com.talbetix.carbon.data.contact;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.ReportchatPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 举报聊天对象：选择原因，补充说明，最多6张图片。
 * Opened from the chat screen and the chat / contact settings with the user id in "id". Local
 * images are uploaded first; entries containing "raw" are already uploaded urls. The report goes
 * to /report/user with type 1 (the chat user; 2 qaa, 3 moment, 4 news come from ReportUserActivity).
 */
public class ReportActivity extends BaseInitActivity implements SelectUrlListAdapter.OnClickListener {
    public static final String TAG = "ReportActivity";
    /**
     * 举报类型：聊天用户
     */
    private static final int TYPE_CHAT = 1;
    private TextView txtTitle;
    private RadioGroup rgReason;
    private EditText editContent;
    private RecyclerView recyList;
    private SelectUrlListAdapter mSelectUrlListAdapter;
    private String mId;
    /**
     * Uploaded urls, in adapter order once every upload has answered.
     */
    private String[] mUrls;
    /**
     * Uploads still outstanding in the current attempt. A value of 0 also means the attempt has
     * stopped, so late callbacks do nothing.
     */
    private int mWaiting;
    /**
     * Incremented on every report attempt; upload callbacks from an earlier attempt are ignored.
     */
    private int mAttempt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        txtTitle = findViewById(R.id.txt_title);
        rgReason = findViewById(R.id.rg_reason);
        editContent = findViewById(R.id.edit_content);
        recyList = findViewById(R.id.recy_list);
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.click_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
        // "id" is the reported user's uid, sent as a decimal string by ActivityUtils.skipActivity.
        mId = getIntent().getStringExtra("id");
        txtTitle.setText("举报");
    }

    @Override
    protected void initData() {
        super.initData();
        // Three columns per row; the adapter's click callback lands in onUrlClick().
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext, true);
        recyList.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyList.setAdapter(mSelectUrlListAdapter);
        mSelectUrlListAdapter.setOnClickListener(this);
    }

    /**
     * 选中的原因，未选时为空
     */
    private String getReason() {
        int checkedId = rgReason.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no checked button, which gives the empty string that
        // report() refuses.
        if (checkedId == -1) {
            return "";
        }
        // checkedId belongs to a RadioButton inside rgReason, so that button's label is the reason
        // text sent to the server.
        RadioButton button = findViewById(checkedId);
        return button.getText().toString();
    }

    private void report() {
        if (TextUtils.isEmpty(getReason())) {
            ToastUtil.show("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.show("举报对象不存在");
            return;
        }
        showLoading("正在提交");
        ArrayList<String> data = mSelectUrlListAdapter.getData();
        // A fresh array each attempt, the same length as the adapter list, so slot i always
        // matches adapter item i. For example, items [uploaded url, local1, local2] give mUrls
        // [url, null, null] and mWaiting 2.
        mUrls = new String[data.size()];
        // Bumped before any upload starts, so every updateurlcall created below captures the new
        // value.
        mAttempt++;
        mWaiting = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).contains("raw")) {
                mUrls[i] = data.get(i);
            } else {
                mWaiting++;
            }
        }
        // Nothing local needs uploading, which includes an empty image list, so the report is
        // submitted at once.
        if (mWaiting == 0) {
            initcommit();
            return;
        }
        // 先上传本地图片，全部返回后再提交
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).contains("raw")) {
                // Each upload is keyed by its adapter index i, so the answers may arrive in any
                // order.
                new UpdateImagePresenter(new updateurlcall(i)).reqeust(PreferenceUtil.getuid(),
                        PreferenceUtil.getkey(),
                        UriUtils.getImageHash(data.get(i)),
                        Utils.upFile(data.get(i), "image"));
            }
        }
    }

    /**
     * One image's upload. A failure stops this attempt (the report is not sent); urls that did
     * upload are kept in the adapter, so a retry only uploads the rest.
     */
    class updateurlcall implements DataCall<FileBean> {
        int position;
        /**
         * Copied from mAttempt when the callback is built, which is inside report() right after
         * the increment.
         */
        int attempt = mAttempt;

        public updateurlcall(int position) {
            this.position = position;
        }

        @Override
        public void success(FileBean result) {
            // Three guards: a callback from an older attempt, an attempt already stopped by a
            // failure, or a second answer for a slot already filled. Any of them leaves the shared
            // state untouched.
            if (attempt != mAttempt || mWaiting <= 0 || mUrls[position] != null) {
                return;
            }
            if (result.getCode() != 0) {
                // Zeroing mWaiting stops the attempt: the other uploads that answer later hit the
                // guard above, so they neither store their url nor submit.
                mWaiting = 0;
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            mUrls[position] = result.getUrl();
            mSelectUrlListAdapter.setUrl(position, result.getUrl());
            mWaiting--;
            // Only the last outstanding success submits. With mWaiting at 2, the first success
            // leaves 1, and the second reaches 0 and calls initcommit().
            if (mWaiting == 0) {
                initcommit();
            }
        }

        @Override
        public void fail(ApiException e) {
            if (attempt != mAttempt || mWaiting <= 0) {
                return;
            }
            mWaiting = 0;
            dismissLoading();
            ToastUtil.show("图片上传失败");
        }
    }

    @Override
    public void onUrlClick() {
        // When checkPermission answers false, the picker does not open and nothing else happens
        // here.
        if (PermissionUtils.checkPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            // Allows at most 6 items in total, and preselects the current list so the picker
            // starts from it.
            MediaSelector.get(mContext)
                    .showCamera(true)
                    .setSelectMode(1)
                    .setMaxCount(6)
                    .setMediaType(1)
                    .setDefaultList(mSelectUrlListAdapter.getData())
                    .setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int type, ArrayList<String> pathList) {
                            // pathList is the whole new selection
                            mSelectUrlListAdapter.clear();
                            // clear() comes first because pathList already includes the earlier
                            // picks passed in through setDefaultList; adding without clearing
                            // would duplicate them.
                            mSelectUrlListAdapter.addAll(pathList, "image");
                        }
                    }).jump();
        }
    }

    /**
     * reason: the chosen reason, then the typed text after "：" when there is any.
     */
    private void initcommit() {
        String content = editContent.getText().toString().trim();
        ArrayList<String> urls = new ArrayList<>();
        // Every slot is filled by now: either it held a url before the uploads or its upload
        // succeeded, because initcommit only runs once mWaiting reaches 0.
        for (String url : mUrls) {
            urls.add(url);
        }
        Map<String, Object> map = UserTask.Getmap();
        // For example, the reason "色情" with the typed text "xx" gives "色情：xx"; blank text gives
        // just "色情".
        map.put("reason", TextUtils.isEmpty(content) ? getReason() : getReason() + "：" + content);
        map.put("url", Utils.getListString(urls));
        // report() already checked that mId is non-empty; it must still be a decimal integer
        // string for Integer.valueOf.
        map.put("uid", Integer.valueOf(mId));
        map.put("type", TYPE_CHAT);
        new ReportchatPresenter(new ReportCall()).reqeust(UserTask.Body(map));
    }

    class ReportCall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            dismissLoading();
            // On a non-zero code the screen stays open with the user's choices intact, so the
            // report can be submitted again.
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("举报成功");
            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("举报失败");
        }
    }
}
