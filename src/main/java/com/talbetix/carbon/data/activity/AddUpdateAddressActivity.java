/*
 * Screen for creating or editing a delivery address, with the intent extra "title" choosing the
 * mode ("creat" or "update"). In update mode the fields are filled from the JSON in the "content"
 * extra. The region text comes from the SelectAddressUtils picker or from a
 * "baidu_select_location" EventBus event carrying a PoiInfo. Saving validates the inputs, builds a
 * request map and sends it through the add or update presenter. savecall then handles the reply,
 * posts an "address_" event and finishes. The activity registers on EventBus in initData and
 * unregisters in onDestroy.
 */
package com.talbetix.carbon.data.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.AddresseeaddPresenter;
import com.talbetix.carbon.data.presenter.AddresseeupdatePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.SelectAddressUtils;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUpdateAddressActivity extends BaseInitActivity {
    public static final String TAG = "AddressEditActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_dq)
    TextView txtDq;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.click_location)
    TextView clickLocation;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.save_address)
    TextView saveAddress;
    /**
     * Mode string from the intent; the code compares it only against "creat" and "update".
     */
    private String mType;
    /**
     * Set only in update mode; its id identifies the record in the update request.
     */
    private AddressBean.AddresseesBean mAddresseesBean;

    @Override
    protected void initData() {
        super.initData();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mType = getIntent().getStringExtra("title");
        txtTitle.setText(mType.equals("creat") ? "添加收货地址" : "修改收货地址");
        editAddress.setFilters(new InputFilter[]{Utils.getinputnomal()});
        txtTitle.setText(mType != null && mType.equals("creat") ? "添加收货地址" : "修改收货地址");
        if (mType.equals("update")) {
            String content = getIntent().getStringExtra("content");
            mAddresseesBean = new Gson().fromJson(content, AddressBean.AddresseesBean.class);
            editName.setText(mAddresseesBean.getName());
            editPhone.setText(mAddresseesBean.getPhone());
            String address = mAddresseesBean.getAddress();
            // A saved address is the region and the street joined by a space, and the last element
            // of this split is treated as the street.
            String test[] = Utils.getnomallist(address);

            // Region is the address minus the street's length: if the address is "P C A Road1" and
            // the last element is "Road1" (5 chars), the result is "P C A " with its trailing
            // space.
            txtDq.setText(address.substring(0, address.length() - test[test.length - 1].length()));
            editAddress.setText(test[test.length - 1]);
            switchDefault.setChecked(mAddresseesBean.isSelected());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_update_address;
    }

    @OnClick({R.id.click_cancel, R.id.click_location, R.id.save_address, R.id.txt_dq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                onBackPressed();
                break;
            case R.id.click_location:
                ActivityUtils.skipActivity(mContext, BaiduSearchActivity.class);
                break;
            case R.id.save_address:
                // The checks run in order, and the first failure shows its toast and returns
                // before the loading dialog appears.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastUtil.show("收件人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    ToastUtil.show("联系方式不能为空");
                    return;
                }
                // Only an upper bound is checked: a phone longer than 11 characters is rejected,
                // while any shorter non-empty value passes.
                if(editPhone.getText().toString().trim().length()>11){
                    ToastUtil.show("联系方式错误");
                    return;
                }
                if (TextUtils.isEmpty(txtDq.getText().toString().trim())) {
                    ToastUtil.show("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(editAddress.getText().toString().trim())) {
                    ToastUtil.show("详细地址不能为空");
                    return;
                }
                showLoading("保存中");
                Map map = UserTask.Getmap();
                map.put("name", editName.getText().toString().trim());
                map.put("phone", editPhone.getText().toString().trim());
                // Joining with one space matches the split that initData uses to separate region
                // from street.
                map.put("address", txtDq.getText().toString().trim() + " " + editAddress.getText().toString().trim());
                map.put("selected", switchDefault.isChecked());
                if (mType.equals("creat")) {
                    new AddresseeaddPresenter(new savecall("creat")).reqeust(UserTask.Body(map));
                }
                if (mType.equals("update")) {
                    // Update requests carry the existing record's id.
                    map.put("id", mAddresseesBean.getId());//用id
                    new AddresseeupdatePresenter(new savecall("update")).reqeust(UserTask.Body(map));
                }
                break;
            case R.id.txt_dq:
                SelectAddressUtils.showaddress(clickLocation, mContext, "area", new OnButtonClick() {
                    @Override
                    public void onButton(String nameandcodelist) {
                        // The picker's result string replaces the region text as-is.
                        txtDq.setText(nameandcodelist);
                    }
                });
                break;
        }
    }

    /**
     * Result handler whose type ("creat" or "update") decides whether the stored address is
     * refreshed and which event name is posted.
     */
    class savecall implements DataCall<AddressBean.AddresseesBean> {
        String type;

        public savecall(String type) {
            this.type = type;
        }

        @Override
        public void success(AddressBean.AddresseesBean data) {
            dismissLoading();
            // A non-zero code is a server-side rejection: ApiCodeUtils maps it to a message and
            // the screen stays open.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("上传成功");
            if (type.equals("update")) {
                // Only edits refresh the address kept by PreferenceUtil; new addresses are not
                // written there.
                PreferenceUtil.updateAddress(data);
            }
            // Posts "address_creat" or "address_update" with the returned bean as JSON so other
            // subscribers can refresh.
            EventBus.getDefault().post(new EventJsonBean("address_" + type, new Gson().toJson(data)));

            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            // On failure the screen stays open with its input, so the user can save again.
            ToastUtil.show("上传失败，请稍后再试！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean mss) {
        // Switching on a null String throws NullPointerException, so events without a type are
        // dropped first.
        if (mss.getType() == null) {
            return;
        }
        switch (mss.getType()) {
            case "baidu_select_location":
                String content = mss.getData();
                PoiInfo poiInfo = new Gson().fromJson(content, PoiInfo.class);
                // Region is province, city and area joined by single spaces, the same shape the
                // save step later joins to the street.
                txtDq.setText(poiInfo.getProvince() + " " + poiInfo.getCity() + " " + poiInfo.getArea());
                // The street field gets what StringUtils.Stringbehind returns for the POI address
                // and area name.
                editAddress.setText(StringUtils.Stringbehind(poiInfo.getAddress(), poiInfo.getArea()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
