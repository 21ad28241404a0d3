/*
 * Builds and shows a bottom share popup over an activity, and dims the activity window while it is
 * open. One static PopupWindow is shared by all calls, so a call made while it is showing returns
 * at once. The friend button opens SelectContactActivity with the share type and content. The
 * WeChat button builds a mini-program path from the type and hands it to WeiXinUtil. Each close
 * path restores the window alpha to 1 through setBackgroundAlpha.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.contact.SelectContactActivity;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.WeiXinUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

// 分享弹出框
public class ShareDialog {
    public static final String TAG = "ShareDialog";
    private static PopupWindow popupWindow;
    private static IWXAPI mApi;

    // 设置分享点击弹出框
    public static void setSharepop(View view, final Activity activity, final String type, final String content) {
        // Returns early so a repeat tap cannot stack a second popup over the one still showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //分享好友
        contentView.findViewById(R.id.click_hy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(activity, SelectContactActivity.class, 0, type, content);
                popupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });

        //分享微信
        contentView.findViewById(R.id.click_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "leyuan" and "qaa" share anything, and any other type just closes the
                // popup. The path's data parameter is URL-encoded: the user id for "leyuan", and
                // the bean's JSON for "qaa".
                switch (type) {
                    case "leyuan":
                        WeiXinUtil.setShare(activity, "packageGarden/pages/userTask/userTask?data=" + Utils.setUrlencode(PreferenceUtil.getuid() + ""), "我分享了我的减碳乐园，快来看看吧！", "");
                        break;
                    case "qaa":
                        // Parsing into QaaBean.ListBean and back keeps only the fields that class
                        // maps, so extra keys in content are dropped from the shared JSON. The
                        // bean's content and url fill the last two share arguments.
                        QaaBean.ListBean bean = new Gson().fromJson(content, QaaBean.ListBean.class);
                        String params = new Gson().toJson(bean);
                        WeiXinUtil.setShare(activity, "packageNews/pages/newsDetail/newsDetail?data=" + Utils.setUrlencode(params), bean.getContent(), bean.getUrl());
                        break;
                }
                popupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });

        //分享朋友圈
        contentView.findViewById(R.id.click_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        //取消分享
        contentView.findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });

        popupWindow.setFocusable(true);
        //设置PopuWindow动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // The view only gives the window to attach to, and the popup sits on the bottom edge. The
        // activity then stays dimmed to 0.7 until dismissal.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(activity, 0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });
    }


    /**
     * Sets the alpha of the whole activity window, for example 0.7 to dim it behind the popup and
     * 1 to restore it.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
