/*
 * Shows a settings screen for one contact, identified by the "id" intent extra, where the user can
 * edit the contact's remark, open a report screen or remove the contact. Clicks arrive through
 * onViewClicked. The rename and remove actions open dialogs whose confirm callbacks build a
 * request map with the numeric uid and pass it to a presenter. The inner callbacks UserCall and
 * removecall treat result code 0 as success, then update the local contact data through
 * ContactUtils and post an EventJsonBean so other screens can react. mId, set in initData, is
 * parsed again in every later step.
 */
package com.talbetix.carbon.data.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.dialog.EditTextDialog;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ContactremovePresenter;
import com.talbetix.carbon.data.presenter.ContactsetremarkPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingMoreActivity extends BaseInitActivity {
    public static final String TAG = "ChatSettingActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.switch_top)
    Switch switchTop;
    /**
     * Contact uid held as the raw string from the "id" extra; every request and local update
     * parses it with Integer.valueOf, so it must hold a decimal integer.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_more;
    }

    public static void actionStart(Context context, String chatname) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("toChatUsername", chatname);
        context.startActivity(intent);


    }
    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("资料设置");
        // A missing or non-numeric "id" extra makes the Integer.valueOf below throw
        // NumberFormatException, so callers must pass the uid as a digit string.
        mId = getIntent().getStringExtra("id");
        // Fills the name label with the remark ContactUtils returns for this uid; the rename
        // dialog later uses this text as its starting value.
        txtName.setText(ContactUtils.getChattype(Integer.valueOf(mId),"remark"));

    }

    @Override
    protected void initListener() {
        super.initListener();
        switchTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean b) {
                if (!cb.isPressed()) {
                    return;
                }

            }
        });
    }

    @OnClick({R.id.click_cancel, R.id.click_update_name,R.id.click_jb,R.id.click_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_update_name:

                // The dialog starts with the label's current text. On confirm, the typed content
                // is sent as a uid-and-remark request and also handed to UserCall, so the label
                // changes only after the server accepts it.
                EditTextDialog mDialog = new EditTextDialog(mContext, "请输入备注名", txtName.getText().toString(), "确定", new OnButtonClick() {
                    @Override
                    public void onButton(String content) {
                        Map<String, Object> startMap = UserTask.Getmap();
                        startMap.put("uid", Integer.valueOf(mId));
                        startMap.put("remark", content);
                        new ContactsetremarkPresenter(new UserCall(content)).reqeust(UserTask.Body(startMap));
                    }
                });
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(true);
                mDialog.show();
                break;
            case R.id.click_jb:
                // Opens the report screen, passing the contact's uid and an empty string as the
                // extra value.
                ActivityUtils.skipActivity(mContext,ReportActivity.class,Integer.valueOf(mId),"");
                break;


            case R.id.click_delete:
                HintDialog mHintDialog= new HintDialog(mContext, "确定和TA解除好友关系吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String s) {
                        // HintDialog reports the label of the pressed button; only the confirm
                        // label "确定" sends the removal request, and any other label does nothing
                        // here.
                        if(s.equals("确定")){
                            Map<String, Object> startMap = UserTask.Getmap();
                            startMap.put("uid", Integer.valueOf(mId));
                            new ContactremovePresenter(new removecall()).reqeust(UserTask.Body(startMap));

                        }

                    }
                });
                mHintDialog.show();
                break;

        }
    }

    /**
     * Carries the submitted remark so success can apply exactly that text without reading the
     * dialog again.
     */
    class UserCall implements DataCall<Result> {
        String remark;

        public UserCall(String remark) {
            this.remark = remark;
        }

        @Override
        public void success(Result data) {
            // A non-zero code is an API-level failure: the message for that code is shown, and
            // neither the label nor the local data changes.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            txtName.setText(remark);
            // Updates the local record first, then posts "contact_remark" with the uid as a
            // string; for example, uid 42 posts "42".
            ContactUtils.setContactdata(Integer.valueOf(mId),"remark",remark);
            EventBus.getDefault().post(new EventJsonBean("contact_remark", "" + mId));


        }

        @Override
        public void fail(ApiException e) {
            // A request failure only shows a toast, and the label keeps its old text.
            ToastUtil.show("设置备注失败，请稍后再试！");
        }
    }
    class removecall implements DataCall<ContactBean> {
        @Override
        public void success(ContactBean data) {
            // On a non-zero code the contact stays in local data and the screen stays open.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // Removes the local record, broadcasts "contact_delete" with the uid string, then
            // closes this screen.
            ContactUtils.deleteCcontact(Integer.valueOf(mId));
            EventBus.getDefault().post(new EventJsonBean("contact_delete", "" + mId));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("删除失败，请稍后再试！");
        }
    }

}
