/*
 * Shows the enterprise profile read from stored preferences and lets the user enter an approved
 * yearly emission, an actual monthly emission and CO2/CH4 readings. initData requests the approved
 * and actual emission histories into mApproveall and mActualall, and onResume refills the profile
 * views and resets the year and month pickers. Edits to any of the four input fields call setsave,
 * which shows the save button only when something new would be sent. Saving can issue up to three
 * requests. The success callbacks append the saved record to the matching list or clear the gas
 * fields, then call setsave again so the button hides once nothing is pending.
 */
package com.talbetix.carbon.data.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.adapter.SelectUrlListAdapter;
import com.talbetix.carbon.data.bean.EmissionsBean;
import com.talbetix.carbon.data.bean.HistorylistBean;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.ActualallPresenter;
import com.talbetix.carbon.data.presenter.ActualsetPresenter;
import com.talbetix.carbon.data.presenter.ApprovedallPresenter;
import com.talbetix.carbon.data.presenter.ApprovedsetPresenter;
import com.talbetix.carbon.data.presenter.EnvironmentaddPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnterpriceMyActivity extends BaseInitActivity {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.enterprice_head)
    CircleImageView enterpriceHead;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_websites)
    TextView txtWebsites;
    @BindView(R.id.txt_bref)
    TextView txtBref;
    @BindView(R.id.txt_org)
    TextView txtOrg;
    @BindView(R.id.ed_approved)
    EditText edApproved;
    @BindView(R.id.click_approved)
    TextView clickApproved;
    @BindView(R.id.ed_actual)
    EditText edActual;
    @BindView(R.id.click_actual)
    TextView clickActual;
    @BindView(R.id.click_save)
    TextView clickSave;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.click_year)
    TextView clickYear;
    @BindView(R.id.click_month)
    TextView clickMonth;
    @BindView(R.id.ed_c02)
    EditText edC02;
    @BindView(R.id.ed_ch4)
    EditText edCh4;
    /**
     * Image list under the profile. It is filled on every resume from the same "url" preference
     * whose first entry is loaded into the header image.
     */
    private SelectUrlListAdapter mSelectUrlListAdapter;
    /**
     * Monthly actual-emission history. It stays null until Actualallcall succeeds, and every
     * reader checks for null. Entries carry year, month and emission.
     */
    private List<EmissionsBean> mActualall;
    /**
     * Yearly approved-emission history. It is compared against beans built with month 0, so a
     * stored record only counts as a match when its month is 0.
     */
    private List<EmissionsBean> mApproveall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprice_my;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的企业");
        tvRight.setText("编辑");
        mSelectUrlListAdapter = new SelectUrlListAdapter(mContext);
        imageList.setAdapter(mSelectUrlListAdapter);
        // Both history requests run at the same time without waiting for each other. Until a
        // response arrives the list is null, so setsave and save treat any entered value as new.
        new ApprovedallPresenter(new Approvecall()).reqeust(UserTask.Body(UserTask.Getmap()));
        new ActualallPresenter(new Actualallcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        // The watchers are attached here, after the views are bound. Any later edit, including
        // setText from the pickers or callbacks, triggers setsave.
        inited();
    }


    @Override
    protected void onResume() {
        // Runs on every return to this screen, so stored profile edits show up again. It also
        // resets the year and month pickers to the current date.
        super.onResume();
        txtName.setText(PreferenceUtil.getEnterprice("name"));
        txtPhone.setText(PreferenceUtil.getEnterprice("phone"));
        txtBref.setText(PreferenceUtil.getEnterprice("brief"));
        txtWebsites.setText(PreferenceUtil.getEnterprice("website"));
        txtLocation.setText(PreferenceUtil.getEnterprice("address"));
        txtEmail.setText(PreferenceUtil.getEnterprice("email"));
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                .load(Utils.getGlideImage(Utils.getStringListone(PreferenceUtil.getEnterprice("url"))))
                .centerCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(enterpriceHead);
        txtOrg.setText(PreferenceUtil.getEnterprice("org"));
        clickYear.setText("" + DateUtils.getDate(1));
        // The month picker text has the form year-month. Stringfront and Stringbehind split it at
        // "-" wherever a year or month number is needed.
        clickMonth.setText(DateUtils.getDate(1) + "-" + DateUtils.getDate(2));
        mSelectUrlListAdapter.addAll((ArrayList) Utils.getStringList(PreferenceUtil.getEnterprice("url")), "image");
    }


    /**
     * Four identical watchers. Only afterTextChanged does work, so every change to any input
     * field, typed or set in code, re-evaluates the save button.
     */
    private void inited() {
        edCh4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setsave();
            }
        });
        edC02.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setsave();
            }
        });
        edActual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setsave();
            }
        });
        edApproved.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setsave();
            }
        });
    }

    @OnClick({R.id.click_cancel, R.id.tv_right, R.id.click_enterprice_employee, R.id.click_year, R.id.click_month, R.id.click_save, R.id.enterprice_head, R.id.click_approved, R.id.click_actual})
    public void onViewClicked(View view) {
        Map<String, Object> map;
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                // The edit screen replaces this one instead of stacking on it, so the profile is
                // rebuilt from preferences when this screen is opened again.
                ActivityUtils.skipActivity(mContext, EnterpriceCreatActivity.class );
                finish();
                break;
            case R.id.click_enterprice_employee:
                ActivityUtils.skipActivity(mContext, EnterpriceEmployeeActivity.class);
                break;
            case R.id.enterprice_head:
                // Passes the full stored image list to the viewer, not only the first entry shown
                // in the header.
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(PreferenceUtil.getEnterprice("url")), "0");
                break;
            case R.id.click_year:
                // After a year is picked, the loop writes "0" for each non-matching entry it
                // passes and returns on the first match. For example, with years A then B and B
                // picked, the field first becomes "0" and then B's emission. With no match it ends
                // at "0". With a null or empty list the field is left unchanged.
                PublicDialog.setSettingpop(mContext, clickYear, DateUtils.getyearlist(), new OnButtonClick() {
                    @Override
                    public void onButton(String content) {
                        clickYear.setText(content);
                        if (mApproveall != null) {
                            for (int i = 0; i < mApproveall.size(); i++) {
                                if (content.equals("" + mApproveall.get(i).getYear())) {
                                    edApproved.setText("" + mApproveall.get(i).getEmission());
                                    return;
                                } else {
                                    edApproved.setText("0");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.click_month:
                // Same pattern as the year picker, but both the year part and the month part of
                // the picked text must equal an entry's year and month.
                PublicDialog.setSettingpop(mContext, clickMonth, DateUtils.getmonthlist(), new OnButtonClick() {
                    @Override
                    public void onButton(String content) {
                        clickMonth.setText(content);
                        if (mActualall != null) {
                            for (int i = 0; i < mActualall.size(); i++) {
                                if (StringUtils.Stringfront(content, "-").equals("" + mActualall.get(i).getYear()) && StringUtils.Stringbehind(content, "-").equals("" + mActualall.get(i).getMonth())) {
                                    edActual.setText("" + mActualall.get(i).getEmission());
                                    return;
                                } else {
                                    edActual.setText("0");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.click_save:
                // The approved value is sent only when it is non-empty and not exactly "0". The
                // duplicate test serializes the whole list and the new bean to JSON and looks for
                // the bean as a substring, so an identical year, month 0 and emission record skips
                // the request. Integer.valueOf needs whole-number text in the year and emission
                // views.
                if (!TextUtils.isEmpty(edApproved.getText().toString().trim()) && !edApproved.getText().toString().equals("0")) {
                    if (mApproveall != null && mApproveall.size() != 0) {
                        EmissionsBean approvebean = new EmissionsBean(Integer.valueOf(clickYear.getText().toString().trim()), 0, Integer.valueOf(edApproved.getText().toString().trim()));
                        if (!new Gson().toJson(mApproveall).contains(new Gson().toJson(approvebean))) {
                            initapprovedset();
                        }
                    } else {
                        initapprovedset();
                    }
                }
                // Mirrors the approved branch for the monthly value. Both the year and the month
                // come from splitting the month picker text.
                if (!TextUtils.isEmpty(edActual.getText().toString().trim()) && !edActual.getText().toString().equals("0")) {
                    if (mActualall != null && mActualall.size() != 0) {
                        EmissionsBean actualbean = new EmissionsBean(Integer.valueOf(StringUtils.Stringfront(clickMonth.getText().toString().trim(), "-")), Integer.valueOf(StringUtils.Stringbehind(clickMonth.getText().toString().trim(), "-")), Integer.valueOf(edActual.getText().toString().trim()));
                        if (!new Gson().toJson(mActualall).contains(new Gson().toJson(actualbean))) {
                            initactual();
                        }
                    } else {
                        initactual();
                    }
                }
                // The gas readings go in one request when either field holds a non-empty value
                // other than "0". Float.valueOf accepts decimal text, unlike the emission fields.
                if ((!TextUtils.isEmpty(edC02.getText().toString().trim()) && !edC02.getText().toString().equals("0")) || (!TextUtils.isEmpty(edCh4.getText().toString().trim()) && !edCh4.getText().toString().equals("0"))) {
                    map = UserTask.Getmap();
                    // an empty field is sent as 0
                    map.put("co2", TextUtils.isEmpty(edC02.getText().toString().trim()) ? Float.valueOf(0f) : Float.valueOf(edC02.getText().toString().trim()));
                    map.put("ch4", TextUtils.isEmpty(edCh4.getText().toString().trim()) ? Float.valueOf(0f) : Float.valueOf(edCh4.getText().toString().trim()));
                    new EnvironmentaddPresenter(new envionmentcall()).reqeust(UserTask.Body(map));
                }
                break;
            case R.id.click_approved:
            case R.id.click_actual:
                // Both history buttons open the same screen with both lists as JSON. A list that
                // has not loaded yet is sent as the Gson text "null".
                HistoryEmissionActivity.actionStart(mContext, new Gson().toJson(mActualall), new Gson().toJson(mApproveall));
                break;
        }
    }

    /**
     * Reads the year and emission from the views at call time, so the values match what the save
     * branch just checked.
     */
    private void initapprovedset() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("year", Integer.valueOf(clickYear.getText().toString().trim()));
        map.put("emission", Integer.valueOf(edApproved.getText().toString().trim()));
        new ApprovedsetPresenter(new approvedcall()).reqeust(UserTask.Body(map));
    }

    /**
     * Sends the year and month parsed from the picker text along with the entered emission. The
     * response is handled by actualcall.
     */
    private void initactual() {
        Map<String, Object> map = UserTask.Getmap();
        map.put("year", Integer.valueOf(StringUtils.Stringfront(clickMonth.getText().toString().trim(), "-")));
        map.put("month", Integer.valueOf(StringUtils.Stringbehind(clickMonth.getText().toString().trim(), "-")));
        map.put("emission", Integer.valueOf(edActual.getText().toString().trim()));
        new ActualsetPresenter(new actualcall()).reqeust(UserTask.Body(map));
    }

    // Shows the save button when an entered value is not among the stored records
    public void setsave() {
        // The checks run in order, and the first reason to show the button returns at once. The
        // button is hidden only when every non-empty emission field already matches a stored
        // record and both gas fields are empty. For example, approved "500" for a year whose
        // stored record is 500 with month 0 adds no reason to show.
        if (!TextUtils.isEmpty(edApproved.getText().toString().trim())) {
            if (mApproveall == null || mApproveall.size() == 0) {
                clickSave.setVisibility(View.VISIBLE);
                return;
            } else {
                // Month 0 is used so the bean's JSON lines up with approved records, which are
                // keyed by year alone.
                EmissionsBean approvebean = new EmissionsBean(Integer.valueOf(clickYear.getText().toString().trim()), 0, Integer.valueOf(edApproved.getText().toString().trim()));
                if (!new Gson().toJson(mApproveall).contains(new Gson().toJson(approvebean))) {
                    clickSave.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(edActual.getText().toString().trim())) {
            if (mActualall == null || mActualall.size() == 0) {
                clickSave.setVisibility(View.VISIBLE);
                return;
            } else {
                // This uses the same JSON substring test as the save branch. The visibility
                // decision therefore agrees with whether save would actually send the actual
                // value.
                EmissionsBean actualbean = new EmissionsBean(Integer.valueOf(StringUtils.Stringfront(clickMonth.getText().toString().trim(), "-")), Integer.valueOf(StringUtils.Stringbehind(clickMonth.getText().toString().trim(), "-")), Integer.valueOf(edActual.getText().toString().trim()));
                if (!new Gson().toJson(mActualall).contains(new Gson().toJson(actualbean))) {
                    clickSave.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(edC02.getText().toString().trim())) {
            clickSave.setVisibility(View.VISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(edCh4.getText().toString().trim())) {
            clickSave.setVisibility(View.VISIBLE);
            return;
        }
        clickSave.setVisibility(View.GONE);
    }

    class actualcall implements DataCall<HistorylistBean> {

        @Override
        public void success(HistorylistBean data) {
            // A nonzero code shows its message and stops there, with no success toast or local
            // append.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("实际排放设置成功");
            // The list can still be null if the history fetch failed or has not returned yet. It
            // is created here so the saved record can be kept.
            if (mActualall == null) {
                mActualall = new ArrayList<>();
            }
            // Appending the confirmed record lets the next setsave find it in the list, which
            // hides the button for this value. The record is built from the response fields, not
            // from the input views.
            mActualall.add(new EmissionsBean(data.getYear(), data.getMonth(), data.getEmission()));
            // This call runs after the append, so the new record is already in the list when
            // visibility is re-evaluated.
            setsave();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("实际排放设置失败");
        }
    }

    /**
     * Handles the approved-emission save the same way actualcall handles the monthly one,
     * including creating the list and appending the confirmed record.
     */
    class approvedcall implements DataCall<HistorylistBean> {
        @Override
        public void success(HistorylistBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("核定排放设置成功");
            if (mApproveall == null) {
                mApproveall = new ArrayList<>();
            }
            // Appends what the server returned, month included. Later matching depends on that
            // month being 0 for the duplicate test to hide the button.
            mApproveall.add(new EmissionsBean(data.getYear(), data.getMonth(), data.getEmission()));
            setsave();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("核定排放设置失败");
        }
    }

    /**
     * Loads the monthly history. A nonzero code or a failure leaves mActualall as it was, without
     * any message.
     */
    class Actualallcall implements DataCall<HistorylistBean> {
        @Override
        public void success(HistorylistBean data) {
            if (data.getCode() != 0) {
                return;
            }
            // The list is replaced as a whole. If this response arrives after a save already
            // appended to the list, that appended record is dropped from the local list.
            mActualall = data.getEmissions();
        }

        @Override
        public void fail(ApiException e) {

        }
    }


    /**
     * Loads the yearly approved history. Unlike Actualallcall, a transport failure shows a toast,
     * but a nonzero code still returns silently.
     */
    class Approvecall implements DataCall<HistorylistBean> {
        @Override
        public void success(HistorylistBean data) {
            if (data.getCode() != 0) {
                return;
            }
            // Replaces the list as a whole, just like Actualallcall does for the monthly history.
            mApproveall = data.getEmissions();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("获取失败");
        }
    }

    class envionmentcall implements DataCall<UserBean.EnterpriceBean.EnvironmentsBean> {
        @Override
        public void success(UserBean.EnterpriceBean.EnvironmentsBean data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // The returned reading is stored through PreferenceUtil before the inputs are cleared.
            PreferenceUtil.addEnviron(data);
            // Clearing each field fires its watcher. The last call below then leaves the button
            // hidden unless an emission field still holds a new value.
            edC02.setText("");
            edCh4.setText("");
            setsave();
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("环境监测数据设置失败");
        }
    }
}
