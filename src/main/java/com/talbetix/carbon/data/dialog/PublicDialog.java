/*
 * Builds the app's popup menus as static helpers that take an activity and a view and report
 * choices through OnButtonClick or OnItemClick. Most methods inflate a layout into a new
 * wrap-content PopupWindow. They make it focusable and closable by outside touches, drop it below
 * the anchor view, and forward a pick to the caller before dismissing. Some entries start
 * activities directly instead. setSettingpop and setgenderpop instead slide a full-width sheet up
 * from the bottom and keep it in the static mPopupWindow, so a second call is ignored while one is
 * showing. They also dim the activity window until it closes.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.MaterialReserveMyActivity;
import com.talbetix.carbon.data.activity.PublishActivity;
import com.talbetix.carbon.data.activity.PublishDonateActivity;
import com.talbetix.carbon.data.activity.PublishMaterialActivity;
import com.talbetix.carbon.data.activity.UserDonateActivity;
import com.talbetix.carbon.data.activity.UserDonateReceiveActivity;
import com.talbetix.carbon.data.activity.UserMaterialActivity;
import com.talbetix.carbon.data.adapter.BottomSettingAdapter;
import com.talbetix.carbon.data.adapter.ConfigCarbonAdapter;
import com.talbetix.carbon.data.adapter.HomeExchangeAdapter;
import com.talbetix.carbon.data.adapter.StringlistAdapter;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;

import java.util.List;

public class PublicDialog {
    public static final String TAG = "PublicDialog";
    /**
     * The last activity passed to a drop-down method; each of those methods overwrites it, and
     * adapters and some click handlers read it.
     */
    private static Activity mActivity;
    /**
     * Assigned only by setSettingpop and setgenderpop. The drop-down methods declare a local of
     * the same name, so their popups never land here.
     */
    private static PopupWindow mPopupWindow;

    /**
     * Lists exchange options below the anchor view. Tapping an item hands its object to
     * onItemClick, then closes the popup.
     */
    public static void showHomeexchange(Activity activity, View view, List<ConfigBean.ExchangeBean> list, String tag, OnItemClick onItemClick) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.config_exchange_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the content is measured
        // at its own desired size.
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        // The popup opens under the anchor's bottom-left corner. The RecyclerView is filled after
        // this call, and rows appear once the adapter is set.
        mPopupWindow.showAsDropDown(view);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recy_list);
        // The click handler captures the local popup, so dismiss closes this popup and never the
        // static field.
        HomeExchangeAdapter adapter = new HomeExchangeAdapter(mActivity, list, new OnItemClick() {
            @Override
            public void onItem(Object object) {
                // A null callback is allowed; the popup still closes on a pick.
                if (onItemClick != null) {
                    onItemClick.onItem(object);
                }
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mRecyclerView.setAdapter( adapter );
        // The dismiss listener runs after the popup closes by any route: an item pick, an outside
        // touch or the back key.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * 首页加号
     */
    public static void showHomemore(Activity activity, View view, OnButtonClick onButtonClick) {
        // Home-screen add menu with two publish entries and a scan entry; only the scan entry goes
        // through onButtonClick.
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.home_more_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
      mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

       mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.click_buy_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a stored enterprise whose name is not empty and whose
                // "reviewed" value is exactly the string "true". For example, name set and
                // reviewed "false" shows the hint dialog and returns. The popup stays open in that
                // case.
                if (TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) || !PreferenceUtil.getEnterprice("reviewed").equals("true")) {
                    new HintDialog(activity, "未设置企业或企业正在审核中，请审核通过后再发布", null).show();
                    return;
                }
                // Opens the publish screen with the mode string "demand"; the sell entry below
                // differs only in passing "market".
                PublishActivity.actionStart(mActivity,"demand",null);
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_buy_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same enterprise check as the buy entry, so both publish paths are blocked or
                // allowed together.
                if (TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) || !PreferenceUtil.getEnterprice("reviewed").equals("true")) {
                    new HintDialog(activity, "未设置企业或企业正在审核中，请审核通过后再发布", null).show();
                    return;
                }
                PublishActivity.actionStart(mActivity,"market",null);
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null){
                   // The scan entry starts nothing itself; it passes a fixed label to the caller,
                   // which decides what to launch.
                   onButtonClick.onButton("扫一扫");
                }
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Shows a string list below the anchor; the tapped string goes unchanged to onButtonClick,
     * then the popup closes.
     */
    public static void showlvdiantype(Activity activity, View view, List<String> list,OnButtonClick onButtonClick) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_lvdian_type_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recy_list);
        StringlistAdapter adapter = new StringlistAdapter(mActivity, list, new OnButtonClick() {
            @Override
            public void onButton(String str) {
                if (onButtonClick != null) {
                    onButtonClick.onButton(str);
                }
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mRecyclerView.setAdapter( adapter );
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Message menu with a single delete entry that sends a fixed label to the callback.
     */
    public static void showmassagepop(Activity activity, View view,OnButtonClick onButtonClick) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_massage_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);

       contentView.findViewById(R.id.click_delete).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // This handler does not dismiss the popup; it stays open until an outside touch or
               // the back key closes it.
               if (onButtonClick != null) {
                   onButtonClick.onButton("删除该聊天");
               }
           }
       });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Same flow as showlvdiantype, but it inflates the generic list layout, so callers can reuse
     * it for any string choices.
     */
    public static void showList(Activity activity, View view, List<String> list, OnButtonClick onButtonClick) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.recy_list_popwindow, null);
         PopupWindow mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recy_list);
        StringlistAdapter adapter = new StringlistAdapter(mActivity, list, new OnButtonClick() {
            @Override
            public void onButton(String str) {
                if (onButtonClick != null) {
                    onButtonClick.onButton(str);
                }
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mRecyclerView.setAdapter( adapter );
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Bottom-sheet menu of strings with a cancel button, shown over a dimmed window.
     */
    public static void setSettingpop(Activity activity, View rootView, List<String> list, OnButtonClick onButtonClick) {
        // A sheet already in the static field and still showing makes this call a no-op, so
        // repeated taps cannot stack sheets. A dismissed sheet does not block a new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View mPopView = LayoutInflater.from( activity ).inflate(R.layout.bottom_setting_layout, null);
        // Full width with content height gives a sheet that spans the screen along the bottom
        // edge.
        mPopupWindow = new PopupWindow( mPopView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED );
        mPopupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView ry = mPopView.findViewById(R.id.recy_list);
        TextView cancel = mPopView.findViewById(R.id.click_cancel);
        // A pick is forwarded, then the sheet closes and the window alpha goes back to fully
        // opaque.
        BottomSettingAdapter adapter = new BottomSettingAdapter(activity, list, new OnButtonClick() {
            @Override
            public void onButton(String str) {
                if (onButtonClick != null) {
                    onButtonClick.onButton(str);
                }
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });
        ry.setLayoutManager(new LinearLayoutManager( activity ));
        ry.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback, so the caller gets no notice of a
                // cancel.
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);    //添加过渡动画
        // With BOTTOM gravity and zero offsets the sheet sits flush with the bottom of rootView's
        // window; rootView only supplies that window.
        mPopupWindow.showAtLocation(rootView,Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                // Any close, including the back key on this focusable sheet, passes through here,
                // so the dim is always undone on close.
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });
        // The dim is applied after showing: 0.7 makes the whole activity window 70 percent opaque
        // until a close path sets it back to 1.
        setBackgroundAlpha(activity, 0.7f);

    }

        /**
         * Bottom sheet with three fixed gender options, using the same static-field guard and
         * dimming as setSettingpop.
         */
        public static void setgenderpop(Activity activity, View rootView, OnButtonClick onButtonClick) {
        // Shares the static field with setSettingpop, so while either sheet is showing, a call to
        // either method returns at once.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View mPopView = LayoutInflater.from( activity ).inflate(R.layout.bottom_gender_layout, null);
        mPopupWindow = new PopupWindow( mPopView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED );
        mPopupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopView.findViewById(R.id.click_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    // Each option passes its own fixed label to the callback. Every option then
                    // closes the sheet and resets the alpha, just like the dismiss listener does.
                    onButtonClick.onButton("男");
                }
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity,1f);
            }
        });
        mPopView.findViewById(R.id.click_giry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    onButtonClick.onButton("女");
                }
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity,1f);
            }
        });
        mPopView.findViewById(R.id.click_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    onButtonClick.onButton("全部");
                }
                mPopupWindow.dismiss();
                setBackgroundAlpha(activity,1f);
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);    //添加过渡动画
        mPopupWindow.showAtLocation(rootView,Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                //popwindow消失监听方法
                @Override
                public void onDismiss() {
                    mPopupWindow.dismiss();
                    setBackgroundAlpha(activity, 1f);
                }
            });
            setBackgroundAlpha(activity, 0.7f);
    }


    /**
     * 类型排放量
     */
    public static void showCarbon(Activity activity, View view, List<EmissionBean> list, OnItemClick onItemClick) {
        // Lists emission entries below the anchor. The picked entry reaches onItemClick as an
        // Object, so the caller must cast it back.
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.carbon_list_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recy_list);
        ConfigCarbonAdapter adapter = new ConfigCarbonAdapter(mActivity, list, new OnItemClick() {
            @Override
            public void onItem(Object object) {
                if (onItemClick != null) {
                    onItemClick.onItem(object);
                }
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mRecyclerView.setAdapter( adapter );
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * 物料
     */
    public static void showmaterial(Activity activity, View view) {
        // Material menu whose three entries start activities directly through ActivityUtils
        // instead of calling back to the caller.
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.material_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.click_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish entry passes 0 and "creat" as extra arguments, while the my-publish
                // entry passes 0 and "material". The reserve entry passes none.
                ActivityUtils.skipActivity(activity, PublishMaterialActivity.class,0, "creat");
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(activity, MaterialReserveMyActivity.class);
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_my_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(activity, UserMaterialActivity.class,0,"material");
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * 捐赠
     */
    public static void showdonate(Activity activity, View view) {
        // Donation menu with the same three-entry layout ids as showmaterial, but each entry
        // starts a donation screen.
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.donate_popwindow, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.click_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(activity, PublishDonateActivity.class,0, "creat");
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry starts from the static mActivity, not the activity parameter. The two
                // match unless another drop-down method ran after this one.
                ActivityUtils.skipActivity(mActivity, UserDonateReceiveActivity.class);
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_my_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(activity, UserDonateActivity.class);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Two fixed choices, price and refuse; each sends its label to the callback and then closes
     * the popup.
     */
    public static void showmaterialrefusetype(Activity activity, View view, OnButtonClick onButtonClick) {
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_material_refuse_type, null);
        PopupWindow  mPopupWindow = new PopupWindow( contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        contentView.measure( 0, 0 );
        int[] location = new int[2];

        //设置popupWindow的背景，这是必须要有的步骤
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
//        设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
//      设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        view.getLocationOnScreen(location);

        mPopupWindow.showAsDropDown(view);
        contentView.findViewById(R.id.click_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null){
                    onButtonClick.onButton("价格");
                }
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.click_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    onButtonClick.onButton("拒绝");
                }
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //popwindow消失监听方法
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window: 0.7 dims it behind a bottom sheet and 1
     * restores it. The attributes are fetched, changed and written back, because the alpha change
     * only applies after setAttributes.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
