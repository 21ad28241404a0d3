/*
 * Creates or updates a room from a name and a description. The "title" intent extra picks the
 * mode. When it equals "creat", the title text and the request both use the create path. Any other
 * value uses the update path. roomcall closes the screen when the server returns code 0, and
 * otherwise stays open and shows a message.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.RoomCreatPresenter;
import com.talbetix.carbon.data.presenter.RoomupdatePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

public class RoomCreatActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_creat)
    TextView clickCreat;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_content)
    EditText edContent;

    private String mType;

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a "title" extra. A missing extra makes getStringExtra return null,
        // and the equals call below then throws.
        mType = getIntent().getStringExtra("title");
        txtTitle.setText(mType.equals("creat") ? "创建星球" : "更新星球");
    }

    @OnClick({R.id.click_cancel, R.id.click_creat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_creat:
                // The name and description are sent trimmed, with no check for empty input, unlike
                // the publish screen.
                Map<String, Object> map = UserTask.Getmap();
                map.put("type", 0);
                map.put("icon", "");
                map.put("title", edName.getText().toString().trim());
                map.put("brief", edContent.getText().toString().trim());
                // The same field map goes to both presenters, and only the presenter differs
                // between create and update.
                if (mType.equals("creat")) {
                    new RoomCreatPresenter(new roomcall()).reqeust(UserTask.Body(map));
                } else {
                    new RoomupdatePresenter(new roomcall()).reqeust(UserTask.Body(map));
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_creat;
    }

    /**
     * Both create and update share this callback. A non-zero code shows the message for that code
     * and keeps the screen open so the user can retry.
     */
    class roomcall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext,data.getCode()));
            } else {
                finish();
            }
        }

        @Override
        public void fail(ApiException e) {
            // A transport-level failure shows a generic message and also keeps the screen open.
            ToastUtil.show("请求失败");
        }
    }
}
