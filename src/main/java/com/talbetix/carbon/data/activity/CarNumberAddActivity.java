/*
 * Adds, edits or deletes one plate in the enterprise's car number list and saves the whole list to
 * the server. The list lives in the enterprise preference "car_number" as a single string. The
 * intent's "title" extra selects update mode when it equals "update"; in that mode "id" is the
 * index of the plate being edited and "content" is its current text. Each action builds the new
 * full string in carnumber and calls setcarnumber. On a zero code the callback stores the string
 * the server returned and closes the screen.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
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
import com.talbetix.carbon.data.presenter.UsersetcarnumberPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 车辆添加
 */
public class CarNumberAddActivity extends BaseInitActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.ed_carnumber)
    EditText edCarnumber;
    @BindView(R.id.click_add)
    TextView clickAdd;
    @BindView(R.id.tv_right)
    TextView tvRight;


    /**
     * Full list string that setcarnumber sends; each save or delete rebuilds it.
     */
    private String carnumber = "";
    private String mContent;        //内容
    private String mTitle;         //标题
    private String mId;           //id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_number_add;
    }

    @Override
    protected void initData() {
        super.initData();
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        // Any title other than "update" gives the add form; the caller must supply a title for
        // these comparisons.
        txtTitle.setText(mTitle.equals("update")?"修改车辆信息":"添加车辆信息");
        clickAdd.setText(mTitle.equals("update") ? "立即保存" : "立即添加");
        if(mTitle.equals("update")){
            edCarnumber.setText(mContent);
            tvRight.setText("删除");
        }
    }


    @OnClick({R.id.click_cancel,R.id.click_add,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_add:
                // Input is trimmed before the empty and length checks and in every later use, so
                // spaces around a plate never reach the list.
                if (TextUtils.isEmpty(edCarnumber.getText().toString().trim())) {
                    ToastUtil.show("请输入车牌号");
                    return;
                }
                // Plates longer than 10 characters after trimming are rejected; exactly 10 is
                // allowed.
                if(edCarnumber.getText().toString().trim().length()>10){
                    ToastUtil.show("车牌号不正确");
                    return;
                }
                if(mTitle.equals("update")){
                    List<String> carList = Utils.getStringList(PreferenceUtil.getEnterprice("car_number"));
                    // In update mode the "id" extra is parsed as the list index, and that entry is
                    // replaced in place.
                    carList.set(Integer.valueOf(mId),edCarnumber.getText().toString().trim());
                    carnumber = Utils.getListString(carList);
                }else{
                    // Adding appends with a "|" separator. For example, stored "A1|B2" plus "C3"
                    // gives "A1|B2|C3". When nothing is stored, the new plate alone becomes the
                    // list.
                    carnumber = TextUtils.isEmpty(PreferenceUtil.getEnterprice("car_number")) ? edCarnumber.getText().toString().trim() : PreferenceUtil.getEnterprice("car_number") +
                            "|" + edCarnumber.getText().toString().trim();
                }
                setcarnumber();
                break;
            case R.id.tv_right:
                List<String> carList = Utils.getStringList(PreferenceUtil.getEnterprice("car_number"));
                // remove(Object) drops the first entry equal to the one at the index, so when two
                // entries match, the earlier one is removed.
                carList.remove(carList.get(Integer.valueOf(mId)));
                carnumber = Utils.getListString(carList);
                setcarnumber();
                break;
        }
    }

    /**
     * 提交
     */
    private void setcarnumber(){
        // The request carries the full list string, not just the changed plate, along with
        // UserTask's common fields.
        Map<String, Object> map = UserTask.Getmap();
        map.put("car_number", carnumber);
        UsersetcarnumberPresenter mUsersetcarnumberPresenter = new UsersetcarnumberPresenter(new carnumbercall());
        mUsersetcarnumberPresenter.reqeust(UserTask.Body(map));
    }

    class carnumbercall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // The local copy comes from the response rather than from carnumber, so the list
            // screen shows what the server returned.
            PreferenceUtil.setEnterprice("car_number",data.getCar_number());
            finish();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("设置失败，请稍后再试！");
        }
    }


}
