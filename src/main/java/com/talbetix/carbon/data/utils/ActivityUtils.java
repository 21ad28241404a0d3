/*
 * Static helpers that open app screens and external apps from taps, QR scan results, push
 * notifications and shared clipboard text, plus checks on installed packages, running tasks and
 * running services. Each skipActivity overload first calls isFastDoubleClick, which keeps one
 * process-wide timestamp. Any two navigations less than 500 ms apart therefore drop the second,
 * whichever overload or caller made it. setScanresult, setNotificationActivity and setCopyActvity
 * parse their input, pick a target screen by a marker or type string, and hand off to skipActivity
 * with extras named id, title, content, list or num. The skipActivity intents carry
 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity Context can start them.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.NotificationMessage;

import com.google.gson.Gson;
import com.talbetix.carbon.MainActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.activity.ScanResultActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.bean.ShareBean;
import com.talbetix.carbon.data.contact.VerifyMsgActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityUtils {
    /**
     * Epoch milliseconds of the last navigation that was let through; because it starts at 0, the
     * first call is never throttled.
     */
    private static long lastClickTime;

    private static Context mContext;
    private static Activity mActivity;

    /**
     * Opens clazz with no extras; a call rejected by the double-tap guard starts nothing and gives
     * the caller no sign of it.
     */
    public static void skipActivity(Context mContext, Class clazz) {
        if (isFastDoubleClick()) {
            return;
        }

        mContext.startActivity(new Intent(mContext, clazz)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The int id travels as a String extra, so id 42 arrives as "42" and the target must read it
     * with getStringExtra; from is stored under the key title.
     */
    public static void skipActivity(Context mContext, Class clazz, int id, String from) {
        if (isFastDoubleClick()) {
            return;
        }

        mContext.startActivity(new Intent(mContext, clazz)
                .putExtra("id", String.valueOf(id))
                .putExtra("title", from)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Same as the id/title overload plus a content extra; setScanresult uses it to pass the scan
     * text, always with id 0.
     */
    public static void skipActivity(Context mContext, Class clazz, int id, String from, String content) {
        if (isFastDoubleClick()) {
            return;
        }

        mContext.startActivity(new Intent(mContext, clazz)
                .putExtra("id", String.valueOf(id))
                .putExtra("title", from)
                .putExtra("content", content)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException is
     * thrown; the int is sent as a String under num, not under title.
     */
    public static void skipActivity(Context mContext, Class clazz, List<String> list,int title) {
        if (isFastDoubleClick()) {
            return;
        }

        mContext.startActivity(new Intent(mContext, clazz)
                .putStringArrayListExtra("list", (ArrayList<String>) list)
                .putExtra("num", String.valueOf(title))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A rejected call does not update the stamp, so a burst keeps measuring from the last accepted
     * tap; e.g. taps at 1000, 1300 and 1600 ms accept 1000, reject 1300 (300 ms) and accept 1600
     * (600 ms).
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //跳转高德地图APP
    public static void goGaodeMap(Activity mContext, double lat, double lon, String addrss) {
        // The map app is only launched when its package is installed; the coordinates use Java's
        // default double text, and the destination name is URI-encoded so spaces and non-ASCII
        // text survive the query string.
        if (isNavigationApk(mContext, "com.autonavi.minimap")) {
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon
                    + "&dname=" + Uri.encode(addrss) + "&dev=0&t=0");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            mContext.startActivity(intent);
        }else {
            Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }


    //跳转到百度地图APP
    public static void goBaiduMap(Activity mContext,String address) {
        // Same install check as the route helper; the address is URI-encoded before it is appended
        // to the query.
        if (isNavigationApk(mContext, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo" + "&address=" + Uri.encode(address)));
            mContext.startActivity(intent);
        }else {
            Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear scan over the installed package list with an exact name match; packages this app
     * cannot see under Android's package visibility rules are not listed and count as not
     * installed.
     */
    public static boolean isNavigationApk(Activity mContext,String packageName) {
        List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Routes by marker substring: enterprice| opens the enterprise detail, carbon_login| opens the
     * web-login confirmation, and anything else opens the result screen with the raw text. Text
     * containing both markers counts as an enterprise code, because that check runs first.
     */
    public static void setScanresult(Activity mActivity, String result) {
        String ids;
        System.out.println("setScanresult result:" + result);
        ActivityUtils.mActivity = mActivity;
        if (result.contains("enterprice|")) {
            // The text after the marker goes through Utils.base64jie, whose result must be a
            // decimal integer for new BigInteger. BigInteger division truncates, so a result of
            // "248460" gives 5, and the quotient must fit in an int or Integer.valueOf throws
            // NumberFormatException.
            ids = StringUtils.Stringbehind(result, "enterprice|");
            // 扫码内容为编码后的企业id，解码后除以固定系数得到真实id
            BigInteger rowid = new BigInteger(Utils.base64jie(ids));
            BigInteger enterodid = new BigInteger("49692");
            String enterid = rowid.divide(enterodid).toString();
            skipActivity(mActivity, EnterpriceDetailActivity.class, Integer.valueOf(enterid), "scan");
        }
        else if (result.contains("carbon_login|")) {
            // Web login needs an active app session; without one only a prompt is shown and no
            // screen opens.
            if (PreferenceUtil.isLogin()){
                skipActivity(mActivity, ScanResultActivity.class, 0,
                        "weblogin", StringUtils.Stringbehind(result, "carbon_login|"));
            }else {
                Utils.showHide(mActivity,"您需要先登录app端才可扫描web端登录");
            }
        } else {
            skipActivity(mActivity, ScanResultActivity.class, 0,
                    "scanresult", result);
        }
    }


    /**
     * 推送页面跳转
     */
    public static void setNotificationActivity(Context mContext, NotificationMessage msg) {
        System.out.println("setNotificationActivity msg：" + msg.notificationExtras);
        String notificationExtras = msg.notificationExtras;
        // Null or empty extras do nothing; otherwise the JSON's type must be non-null, since a
        // switch on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(notificationExtras)) {
            NotificationBean notificationBean = new Gson().fromJson(notificationExtras, NotificationBean.class);
            switch (notificationBean.getType()){
                //开通聊天室
                case "contact_apply":
                    skipActivity(mContext, VerifyMsgActivity.class, 0,
                            "chat");
                    break;
                //园地点赞
                case "qaa_like":
                //定向评论
                case "qaa_comment":
                    // Both like and comment notifications open the post detail using the id from
                    // the payload.
                    skipActivity(mContext, QaaDetailActivity.class, notificationBean.getId(),
                            "other");
                    break;
                //加入企业
                case "enterprice_invite":
                    skipActivity(mContext, VerifyMsgActivity.class, 0,
                            "enterprice");
                    break;

                // Unknown types post the raw extras on the default EventBus and then open
                // MainActivity; the post is not sticky, so only subscribers already registered at
                // that moment receive it.
                default:
                    EventBus.getDefault().post(new EventJsonBean("notification",notificationExtras));
                    skipActivity(mContext, MainActivity.class);
                    break;
            }
        }
    }

    /**
     * 页面是否在最前面
     */
    public static boolean isForeground(Activity context) {
        // Matches the runtime class name, so a subclass instance is compared under its own name.
        return isForeground(context, context.getClass().getName());
    }

    /**
     * 页面是否在最前面
     */
    public static boolean isForeground(Context context, String className) {
        // Only the top activity of the most recent task is checked; on newer Android
        // getRunningTasks reports just the caller's own tasks, so this answers only for this app's
        // screens.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * 复制内容跳转
     *
     * @param content 复制的分享内容
     */
    public static void setCopyActvity(Context context, String content) {
        // Null content parses to null, which skips the switch; only type enterprice with non-null
        // values opens a screen, and other types open nothing. The clipboard is cleared whenever
        // parsing succeeds, so the same text is not acted on again; malformed JSON throws from
        // Gson before the clear.
        ShareBean shareBean = new Gson().fromJson(content, ShareBean.class);
        if (null != shareBean && null != shareBean.getValues()) {
            String key = shareBean.getType();
            switch (key) {
                case "enterprice":
                    skipActivity(context, EnterpriceDetailActivity.class, shareBean.getValues().getUid(), "scan");
                    break;
            }
        }
        Utils.clearClipboard();
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isService(Context context, String serviceName) {
        // Looks at up to 100 running services and compares each fully qualified class name for an
        // exact match.
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                System.out.println("isService true");
                return true;
            }
        }
        return false;
    }
}
