/*
 * Shows the current user's profile page: name, account number, avatar, carbon score and, for
 * enterprise accounts, CO2 and CH4 figures, a QR code and this year's approved versus actual
 * emissions. Profile values are read from PreferenceUtil each time inituser runs, which happens on
 * every resume while logged in and on the two EventBus event types handled by MessageText. For
 * enterprise accounts inituser sends two requests whose callbacks store their lists in mActualall
 * and mApproveall, and setcha combines them only after both have arrived. Clicks open other
 * screens, some only after a login check, and EventBus registration spans initView to onDestroy.
 */
package com.talbetix.carbon.data.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.util.QRCodeUtil;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.CarNumberListActivity;
import com.talbetix.carbon.data.activity.EnterpriceCreatActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LoginActivity;
import com.talbetix.carbon.data.activity.MaterialOrderActivity;
import com.talbetix.carbon.data.activity.SelectPublishActivity;
import com.talbetix.carbon.data.activity.SettingActivity;
import com.talbetix.carbon.data.activity.UserCollectActivity;
import com.talbetix.carbon.data.activity.UserDataActivity;
import com.talbetix.carbon.data.activity.UserPayNewsActivity;
import com.talbetix.carbon.data.activity.UserQaaMomentActivity;
import com.talbetix.carbon.data.activity.VipOpenActivity;
import com.talbetix.carbon.data.bean.EmissionsBean;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.HistorylistBean;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.presenter.ActualallPresenter;
import com.talbetix.carbon.data.presenter.ApprovedallPresenter;
import com.talbetix.carbon.data.presenter.UsergetservicePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseInitFragment implements AvatarView.OnclickChangeListener{
    @BindView(R.id.head)
    AvatarView head;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.txt_carnumber)
    TextView txtCarnumber;
    @BindView(R.id.txt_enterprice_name)
    TextView txtEnterpriceName;
    @BindView(R.id.txt_result)
    TextView txtResult;
    @BindView(R.id.carbon_score)
    TextView carbonScore;
    @BindView(R.id.txt_actual)
    TextView txtActual;
    @BindView(R.id.txt_approved)
    TextView txtApproved;
    @BindView(R.id.lin_login_hint)
    LinearLayout linLoginHint;
    @BindView(R.id.hint_title)
    TextView hintTitle;
    @BindView(R.id.con1)
    ConstraintLayout con1;
    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.enterprice_name_view)
    ConstraintLayout enterpriceNameView;
    @BindView(R.id.txt_co2)
    TextView txtCo2;
    @BindView(R.id.txt_ch4)
    TextView txtCh4;
    @BindView(R.id.lin_co2)
    LinearLayout linCo2;
    @BindView(R.id.lin_ch4)
    LinearLayout linCh4;
    /**
     * Holds the actual-emissions list from the last successful Actualallcall response; it stays
     * null until then, which keeps setcha from drawing a difference.
     */
    private List<EmissionsBean> mActualall;
    /**
     * Holds the approved-emissions list from the last successful Approvecall response; setcha
     * needs both lists, so whichever request returns second produces the result.
     */
    private List<EmissionsBean> mApproveall;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check lets initView run
        // again on this instance without failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // setFlags replaces the paint's whole flag set, so these four numeric labels are drawn
        // with underline as their only paint flag.
        txtActual.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtApproved.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtCo2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtCh4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Avatar taps now reach onAvatarClick on this fragment.
        head.setOnclickChangeListener(this);
    }

    private void inituser() {
        txtCode.setText("减碳通号：" + PreferenceUtil.getuid());

        // The name falls back in order: enterprise name, then user nick, then the prefixed uid;
        // for example no enterprise, an empty nick and uid 42 give "用户：42".
        txtName.setText(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? PreferenceUtil.getEnterprice("name") :
                !TextUtils.isEmpty(PreferenceUtil.getUser("nick")) ? PreferenceUtil.getUser("nick") : "用户：" + PreferenceUtil.getuid());
        // An empty gender or "0" shows no icon, "1" shows the man icon, and any other value shows
        // the other gender icon.
        txtName.setCompoundDrawables(null, null, TextUtils.isEmpty(PreferenceUtil.getUser("gender")) || PreferenceUtil.getUser("gender").equals("0") ? null : Utils.getTextImage(mContext, PreferenceUtil.getUser("gender").equals("1") ? R.mipmap.icon_gender_man : R.mipmap.icon_gender_giry), null);


        // The stored end time is parsed as a long, formatted to minutes and passed to
        // DateUtils.getdate; the boolean it returns is one of the inputs for the avatar badge
        // below.
        boolean getdate = DateUtils.getdate(DateUtils.getDateTime(Long.valueOf(PreferenceUtil.getUser("vip_end_time")), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Badge codes: 1 for any enterprise account; 2 when vip is not "0" and getdate is true; 0
        // when vip and vip_end_time are both "0"; otherwise 3, for example vip "1" with getdate
        // false, or vip "0" with a non-zero end time.
        head.setIcon(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? 1 : !PreferenceUtil.getUser("vip").equals("0") && getdate ? 2 : PreferenceUtil.getUser("vip").equals("0") && PreferenceUtil.getUser("vip_end_time").equals("0") ? 0 : 3);
        head.setAvatarRadiu();
        // An enterprise logo URL takes precedence over the personal head image.
        head.setAvatar(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("url")) ? PreferenceUtil.getEnterprice("url") : PreferenceUtil.getUser("head"));
        // The enterprise panel, the CH4 and CO2 rows and the QR code are shown only when an
        // enterprise name is stored.
        con1.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);

        linCh4.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
        linCo2.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
        codeImg.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
        txtCarnumber.setText(Utils.getStringListone(PreferenceUtil.getEnterprice("car_number")) + "");
        // The QR image is built on every call, even when codeImg is hidden; its text is
        // "enterprice|" followed by base64add of a value computed from the uid, drawn at size 650.
        codeImg.setImageBitmap(QRCodeUtil.createImage("enterprice|" + Utils.base64add(String.valueOf(PreferenceUtil.getuid() * 49692)), 650));
        // The two requests are independent and may answer in either order; each callback calls
        // setcha, and setcha does nothing until both lists are set.
        if (!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name"))) {
            txtCo2.setText(PreferenceUtil.getEnviron("co2") + "t");
            txtCh4.setText(PreferenceUtil.getEnviron("ch4") + "t");
            new ApprovedallPresenter(new Approvecall()).reqeust(UserTask.Body(UserTask.Getmap()));
            new ActualallPresenter(new Actualallcall()).reqeust(UserTask.Body(UserTask.Getmap()));
        }
    }


    @Override
    public void onAvatarClick() {
        // Opens the enterprise detail screen for the current uid with the mode string "other".
        ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, PreferenceUtil.getuid(), "other");
    }

    /**
     * One handler serves every listed view and dispatches on the id; ids without a case below do
     * nothing.
     */
    @OnClick({2131296736, R.id.carbon_score, R.id.click_enterprice, R.id.click_carnumber, R.id.click_setting, R.id.click_publish, R.id.click_vip, R.id.click_order, R.id.click_questions, R.id.click_kf, R.id.click_collect, R.id.click_pay, R.id.click_user, R.id.click_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_login: {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back
                // from the login screen cannot return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case R.id.carbon_score:
                ActivityUtils.skipActivity(mContext, LeyuanActivity.class);
                break;
            case R.id.click_enterprice: //申请企业
                if (!UserTask.getInstance().isLogin()) {
                    Utils.showHide(mContext);
                    return;
                }
                // The detail screen opens when the stored enterprise uid is neither "0" nor the
                // user's own uid, or when a named enterprise has reviewed set to "true"; otherwise
                // the create screen opens. For example, uid "0" with no name leads to the create
                // screen.
                if ((!PreferenceUtil.getEnterprice("uid").equals("0") && !PreferenceUtil.getEnterprice("uid").equals(PreferenceUtil.getuid() + ""))
                        || (!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) && PreferenceUtil.getEnterprice("reviewed").equals("true"))) {
                    ActivityUtils.skipActivity(mContext, EnterpriceDetailActivity.class, PreferenceUtil.getuid(), "other");
                } else {
                    ActivityUtils.skipActivity(mContext, EnterpriceCreatActivity.class);
                }
                break;
            case R.id.click_carnumber:
                ActivityUtils.skipActivity(mContext, CarNumberListActivity.class);
                break;
            case R.id.click_setting: //设置
                if (!UserTask.getInstance().isLogin()) {
                    Utils.showHide(mContext);
                    return;
                }
                ActivityUtils.skipActivity(mContext, SettingActivity.class);
                break;
            case R.id.click_publish: //发布
                if (!UserTask.getInstance().isLogin()) {
                    Utils.showHide(mContext);
                    return;
                }
                ActivityUtils.skipActivity(mContext, SelectPublishActivity.class);
                break;
            case R.id.click_vip: //会员
                if (!UserTask.getInstance().isLogin()) {
                    Utils.showHide(mContext);
                    return;
                }
                ActivityUtils.skipActivity(mContext, VipOpenActivity.class);
                break;
            case R.id.click_order: //订单
                ActivityUtils.skipActivity(mContext, MaterialOrderActivity.class);
                break;
            case R.id.click_questions:
                ActivityUtils.skipActivity(mContext, UserQaaMomentActivity.class);
                break;
            case R.id.click_kf: //客服
                // Nothing is opened here; the userbase callback opens the chat once the service
                // account arrives.
                new UsergetservicePresenter(new userbase()).reqeust(UserTask.Body(UserTask.Getmap()));
                break;
            case R.id.click_collect: //我的收藏
                ActivityUtils.skipActivity(mContext, UserCollectActivity.class);
                break;
            case R.id.click_pay:
                ActivityUtils.skipActivity(mContext, UserPayNewsActivity.class);
                break;
            case R.id.click_user:
                ActivityUtils.skipActivity(mContext, UserDataActivity.class);
                break;
        }
    }

    /**
     * Receives the customer-service account and opens a chat conversation with it.
     */
    private class userbase implements DataCall<UserbaseBean> {

        @Override
        public void success(UserbaseBean data) {
            // A non-zero code shows the message for that code and no chat is opened.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            ConversionsBean conversion = new ConversionsBean();
            conversion.setRid(data.getUser().getUid());
            conversion.setHead(data.getUser().getHead());
            // An empty nick falls back to the uid as text, and that same string is used for the
            // conversation nick and as the chat title.
            conversion.setNick(TextUtils.isEmpty(data.getUser().getNick()) ? data.getUser().getUid() + "" : data.getUser().getNick());
            ChatActivity.actionStart(mContext, conversion, TextUtils.isEmpty(data.getUser().getNick()) ? data.getUser().getUid() + "" : data.getUser().getNick());
        }

        @Override
        public void fail(ApiException e) {
            // Any request failure shows a generic retry toast.
            ToastUtil.show("请求失败，请稍后再试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean bean) {
        // Events without a type are ignored, which also keeps the equals calls below from running
        // on null.
        if (bean.getType() == null) {
            return;
        }
        // Only these two event types refresh the page. For enterprise accounts, inituser and this
        // block each send both emission requests, so each callback may run twice per event; setcha
        // simply recomputes from the latest lists each time.
        if (bean.getType().equals("enterpriceset") || bean.getType().equals("userupdate")) {
            inituser();
            con1.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
            linCh4.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
            linCo2.setVisibility(!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(PreferenceUtil.getEnterprice("name"))) {
                txtCo2.setText(PreferenceUtil.getEnviron("co2") + "kg");
                txtCh4.setText(PreferenceUtil.getEnviron("ch4") + "kg");
                new ApprovedallPresenter(new Approvecall()).reqeust(UserTask.Body(UserTask.Getmap()));
                new ActualallPresenter(new Actualallcall()).reqeust(UserTask.Body(UserTask.Getmap()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so a destroyed fragment no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    class Actualallcall implements DataCall<HistorylistBean> {
        @Override
        public void success(HistorylistBean data) {
            // A non-zero code leaves mActualall unchanged, so setcha cannot run until a later
            // successful response. An answer that comes after the views are gone is dropped.
            if (data.getCode() != 0 || getView() == null) {
                return;
            }
            mActualall = data.getEmissions();
            // Sums every entry whose year equals DateUtils.getDate(1) and skips the rest; two
            // matching entries of 3 and 4 give "7t".
            int j = 0;
            for (int i = 0; i < data.getEmissions().size(); i++) {
                if (DateUtils.getDate(1) == data.getEmissions().get(i).getYear()) {
                    j += data.getEmissions().get(i).getEmission();
                }
            }
            txtActual.setText(j + "t");

            setcha();

        }

        @Override
        public void fail(ApiException e) {
        }
    }

    class Approvecall implements DataCall<HistorylistBean> {
        @Override
        public void success(HistorylistBean data) {
            // A non-zero code leaves mApproveall unchanged, so setcha keeps using the previous
            // list or stays blank. An answer that comes after the views are gone is dropped.
            if (data.getCode() != 0 || getView() == null) {
                return;
            }
            mApproveall = data.getEmissions();
            // For approved emissions the last matching entry wins rather than a sum; if none
            // matches, txtApproved keeps its previous text.
            for (int i = 0; i < data.getEmissions().size(); i++) {
                if (DateUtils.getDate(1) == data.getEmissions().get(i).getYear()) {
                    txtApproved.setText(data.getEmissions().get(i).getEmission() + "t");
                }
            }
            setcha();
        }

        @Override
        public void fail(ApiException e) {
            // Only a short toast is shown; mApproveall keeps its previous value.
            ToastUtil.show("获取失败");
        }
    }

    // Shows approved minus actual emissions for the matching year once both lists are loaded
    public void setcha() {
        if (mActualall == null) {
            return;
        }
        if (mApproveall == null) {
            return;
        }
        // p takes the last approved value for the year and k the summed actual value, the same way
        // the two callbacks compute their labels.
        int p = 0;
        int k = 0;
        for (int i = 0; i < mActualall.size(); i++) {
            if (DateUtils.getDate(1) == mActualall.get(i).getYear()) {
                k += mActualall.get(i).getEmission();
            }
        }
        for (int i = 0; i < mApproveall.size(); i++) {
            if (DateUtils.getDate(1) == mApproveall.get(i).getYear()) {
                p = mApproveall.get(i).getEmission();
            }
        }
        // Approved minus actual is shown with a "t" suffix; p 10 and k 7 give "3t" in the theme
        // color, k 12 gives "-2t" in red, and equal values give "0t" in the default text color.
        txtResult.setText(p - k + "t");
        txtResult.setTextColor(k > p ? getResources().getColor(R.color.red) : k < p ? getResources().getColor(R.color.main_theme) : getResources().getColor(R.color.txt0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refreshes the login hint, since a login or logout may have
        // happened while it was hidden.
        if (!hidden) {
            linLoginHint.setVisibility(UserTask.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            hintTitle.setText("请先登录哦");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login hint is refreshed on each resume, and the score string is parsed as a double
        // and formatted by twoDouble.
        linLoginHint.setVisibility(UserTask.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        hintTitle.setText("请先登录哦");
        carbonScore.setText("碳积分：" + StringUtils.twoDouble(Double.valueOf(PreferenceUtil.getUser("score"))));
        // Profile views are rebuilt only while logged in; when logged out they keep whatever they
        // showed before.
        if (UserTask.getInstance().isLogin()) {
            inituser();
        }
    }
}
