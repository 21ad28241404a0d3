/*
 * Sends one friend request for the user whose uid arrives in the "id" extra. initView wires the
 * two buttons, initData reads the id and pre-fills the message box, and the send button runs
 * send(), which builds the request map and hands it to ContactapplyPresenter with applycall as the
 * callback. applycall closes the loading dialog on every answer and finishes the screen only when
 * the server code is 0, so after any error the user can edit the text and send again.
 */
package com.talbetix.carbon.data.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.ContactapplyPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

/**
 * 发送好友申请。Opened from a user's page and from the phone-contact list with the user's uid in
 * "id" (title "contact"); the message goes to /contact/apply as "reason", which the other side's
 * apply list shows.
 */
public class ContactSendRequestActivity extends BaseInitActivity {
    public static final String TAG = "ContactSendRequestActivity";
    private EditText editContent;
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_send_request;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        editContent = findViewById(R.id.edit_content);
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.click_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // mId stays null when the extra is missing; send() then refuses with a toast instead of
        // calling the server.
        mId = getIntent().getStringExtra("id");
        // 默认验证信息
        editContent.setText("我是" + PreferenceUtil.getUser("nick"));
        // The cursor goes after the prefilled text, so whatever the user types follows the
        // nickname rather than preceding it.
        editContent.setSelection(editContent.getText().length());
    }

    private void send() {
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.show("用户不存在");
            return;
        }
        showLoading("正在发送");
        Map<String, Object> map = UserTask.Getmap();
        // mId must be a decimal integer string here; anything else makes Integer.valueOf throw
        // NumberFormatException.
        map.put("uid", Integer.valueOf(mId));
        // Only surrounding whitespace is removed, so a box the user emptied sends an empty reason.
        map.put("reason", editContent.getText().toString().trim());
        new ContactapplyPresenter(new applycall()).reqeust(UserTask.Body(map));
    }

    class applycall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            dismissLoading();
            // A non-zero code is a refusal from the server; its message comes from ApiCodeUtils
            // and the screen stays open.
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("好友申请已发送");
            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("发送失败，请稍后再试！");
        }
    }
}
