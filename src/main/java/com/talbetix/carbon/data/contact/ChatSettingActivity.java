/*
 * Settings screen for a chat with one contact, whose id arrives as the "id" intent extra. Clicks
 * open the report or history-search screens, confirm and request deletion of the chat records, or
 * set the chat background. The default option sends an empty chat_bg straight to
 * ContactsetchatbgPresenter; the album option picks one image, uploads it with
 * UpdateImagePresenter, and UploadCall then sends the returned URL through the same presenter.
 * backCall stores the resulting background in the contact data. The activity registers with
 * EventBus in initData, finishes on a "chat_history_search" event, and unregisters in onDestroy.
 */
package com.talbetix.carbon.data.contact;

import android.Manifest;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcy.medialib.utils.MediaSelector;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.BaseInitActivity;
import com.talbetix.carbon.data.activity.SearchHistoryActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.FileBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ChatDeletePresenter;
import com.talbetix.carbon.data.presenter.ContactsetchatbgPresenter;
import com.talbetix.carbon.data.presenter.UpdateImagePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:设置墙纸
 */

public class ChatSettingActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_search_history)
    TextView clickSearchHistory;
    @BindView(R.id.switch_shield_msg)
    Switch switchShieldMsg;
    @BindView(R.id.click_msg_bg)
    TextView clickMsgBg;
    @BindView(R.id.click_clear_history)
    TextView clickClearHistory;
    @BindView(R.id.click_report)
    TextView clickReport;

    /**
     * Contact id as a string from the intent; every use converts it with Integer.valueOf, so it
     * must be a decimal integer or those calls throw NumberFormatException.
     */
    private String mId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // The isRegistered check avoids EventBus's duplicate-registration exception if initData
        // runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        txtTitle.setText("更多");
        mId=getIntent().getStringExtra("id");
        switchShieldMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed filters out checked changes made from code, so only a user's touch
                // gets past this check.
                if(!compoundButton.isPressed()){
                    return;
                }

            }
        });

    }

    @OnClick({R.id.click_cancel, R.id.click_clear_history,R.id.click_msg_bg,R.id.click_report,R.id.click_search_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_report:
                ActivityUtils.skipActivity(mContext,ReportActivity.class,Integer.valueOf(mId),"");
                break;
            case R.id.click_clear_history:
                new HintDialog(ChatSettingActivity.this, "确定删除聊天记录？\n" +
                        " 删除后不可恢复！", new OnButtonClick() {
                    @Override
                    public void onButton(String text) {
                        // The dialog reports the chosen button's text, and only "确定" sends the
                        // delete request for this uid.
                        if(text.equals("确定")){
                            Map<String, Object> map= UserTask.Getmap();
                            map.put("uid", Integer.valueOf(mId));
                            new ChatDeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                        }
                    }
                }).show();
                break;
            case R.id.click_search_history:
                ActivityUtils.skipActivity(mContext,SearchHistoryActivity.class,Integer.valueOf(mId),"");
                break;
            case R.id.click_msg_bg:
                // The popup is anchored to clickMsgBg, and the label the user picks selects one of
                // the two branches below.
                PublicDialog.setSettingpop(mContext,clickMsgBg, Utils.getStringList("默认背景|相册"), new OnButtonClick() {
                    @Override
                    public void onButton(String text) {
                        switch (text){
                            case "默认背景":
                                // The loading indicator shown here is closed by backCall on both
                                // success and failure.
                                showLoading("上传中");
                                Map<String, Object> map=UserTask.Getmap();
                                map.put("uid",Integer.valueOf(mId));
                                // This path sends an empty chat_bg with no upload, matching the
                                // default-background option.
                                map.put("chat_bg","");
                                new ContactsetchatbgPresenter(new backCall()).reqeust(UserTask.Body(map));
                                break;
                            case "相册":
                                initBackground();
                                break;
                        }

                    }
                });
                break;
        }
    }

    private void initBackground() {
        // The picker opens only when checkPermission returns true.
        if(PermissionUtils.checkPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE,"存储")){
            MediaSelector.get(mContext)
                    .showCamera(true)
                    .setSelectMode(1)
                    .setMaxCount(1)
                    .setMediaType(1)
                    .setListener(new MediaSelector.MediaSelectorListener() {
                        @Override
                        public void onMediaResult(int requestCode, ArrayList<String> paths) {
                            // Max count is 1, so only paths.get(0) is used. The loading shown here
                            // stays on through UploadCall and is closed later by backCall, or by
                            // UploadCall on a failed upload.
                            showLoading("上传中");
                            new UpdateImagePresenter(new UploadCall())
                                    .reqeust(PreferenceUtil.getuid(),PreferenceUtil.getkey()
                                            , UriUtils.getImageHash(paths.get(0)), Utils.upFile(paths.get(0),"image"));
                        }
                    }).jump();
        }
    }

    /**
     * 清空记录
     */
    class deletecall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if(data.getCode()!=0){
                ToastUtil.show( ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            ToastUtil.show( "删除成功");
            // Posts a chat_delete event carrying the contact id for other EventBus subscribers;
            // this activity itself handles only chat_history_search.
            EventBus.getDefault().post(new EventJsonBean("chat_delete",mId));
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show( "删除失败");
        }
    }

    /**
     * Final step for both background options: it closes the loading shown before the request and,
     * on code 0, stores the server's chat_bg.
     */
    class backCall implements DataCall<FileBean>{

        @Override
        public void success(FileBean data) {
            dismissLoading();
            if(data.getCode()!=0){
                ToastUtil.show( ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            ToastUtil.show("设置成功");
            // Saves the background value returned by the server under this contact's chat_bg key,
            // for both the default and the uploaded paths.
            ContactUtils.setContactdata(Integer.valueOf(mId),"chat_bg",data.getChat_bg());
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show( "设置失败");
        }
    }

    /**
     * First step of the album path: it turns the uploaded file into a chat_bg request.
     */
    class UploadCall implements DataCall<FileBean> {
        @Override
        public void success(FileBean data) {
            // backCall will not run after a failed upload code, so the loading is closed here.
            if(data.getCode()!=0){
                dismissLoading();
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
                return;
            }
            // The uploaded file's URL becomes chat_bg, and backCall finishes with the same
            // handling as the default option.
            Map<String,Object> map= UserTask.Getmap();
            map.put("uid",Integer.valueOf(mId));
            map.put("chat_bg",data.getUrl());
            new ContactsetchatbgPresenter(new backCall()).reqeust(UserTask.Body(map));
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("上传文件失败");
        }
    }


    /**
     * Delivered on the main thread; events with a null type are ignored before the equals check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean message) {
        if (message.getType()==null){
            return;
        }
        if(message.getType().equals("chat_history_search")){//结束当前界面
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initData, so no further events reach this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
