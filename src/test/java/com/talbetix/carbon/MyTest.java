/*
 * Robolectric tests drive the my tab, the profile, settings and car number screens, and the update
 * check on the splash screen. They run against a shared test store whose rows the app's requests
 * read and change. Each test logs in an account, launches MainActivity or a screen a shortcut
 * starts, and clicks views. It then checks both the views and the store rows. Answers arrive
 * asynchronously, so the tests wait with waitUntil before asserting. Within a test the steps must
 * keep their order, because later steps read the store and preference state that earlier ones
 * left.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talbetix.carbon.data.activity.AccountRemoveActivity;
import com.talbetix.carbon.data.activity.CarNumberAddActivity;
import com.talbetix.carbon.data.activity.CarNumberListActivity;
import com.talbetix.carbon.data.activity.EnterpriceCreatActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LoginActivity;
import com.talbetix.carbon.data.activity.LoginCodeActivity;
import com.talbetix.carbon.data.activity.MaterialOrderActivity;
import com.talbetix.carbon.data.activity.SelectPublishActivity;
import com.talbetix.carbon.data.activity.SettingActivity;
import com.talbetix.carbon.data.activity.SplashActivity;
import com.talbetix.carbon.data.activity.UserCollectActivity;
import com.talbetix.carbon.data.activity.UserDataActivity;
import com.talbetix.carbon.data.activity.UserPayNewsActivity;
import com.talbetix.carbon.data.activity.UserQaaMomentActivity;
import com.talbetix.carbon.data.activity.VipOpenActivity;
import com.talbetix.carbon.data.activity.WebviewActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.AppUpdateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.VersionUtils;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The my tab (identity, emission totals, my QR code, shortcuts, reload on events), profile data,
 * settings, car numbers and the app update.
 */
public class MyTest extends AppTest {

    /**
     * Finds the view by id on the main screen and returns its text as a String; it throws
     * ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Adds one emission row for uid to the named table, with an id from store.nextId(). The year
     * is taken from the clock when the row is seeded, so it is the same year the test runs in. The
     * tests use month 0 for the approved row and months 1 and 2 for the actual rows.
     */
    private void emission(String table, int uid, int month, int emission) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("uid", uid);
        r.addProperty("year", Calendar.getInstance().get(Calendar.YEAR));
        r.addProperty("month", month);
        r.addProperty("emission", emission);
        store.table(table).add(r);
    }

    @Test
    public void myTabShowsUserThenEnterpriseWithTotalsAndQrCode() throws Exception {
        Store.Account a = loginAs("13800001301");
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        // A new account with no enterprise: the header shows the default name built from the uid,
        // the code line repeats the uid, and the QR image is hidden.
        assertEquals("用户" + a.uid, text(main, R.id.txt_name));
        assertEquals("减碳通号：" + a.uid, text(main, R.id.txt_code));
        assertEquals(View.GONE, main.findViewById(R.id.code_img).getVisibility());

        // 企业：名称、车牌、排放总量与二维码，收到 enterpriceset 后刷新
        emission("emission_approved", a.uid, 0, 100);
        // The two actual rows, 30 and 20, add up to the 50t asserted below; the single approved
        // row gives 100t.
        emission("emission_actual", a.uid, 1, 30);
        emission("emission_actual", a.uid, 2, 20);
        a.user.addProperty("nick", "小王");
        // JsonParser.parseString is lenient, so unquoted keys and single quotes parse. car_number
        // holds plates joined by '|', and only the first plate, 京A12345, is expected on screen.
        a.user.add("enterprice", JsonParser.parseString("{uid:" + a.uid + ",name:'绿能科技',"
                + "car_number:'京A12345|沪B67890',environments:[{co2:3.5,ch4:1.5}]}"));
        // The edited user is written into preferences before the event is posted, so the reload
        // the event starts sees the enterprise fields.
        PreferenceUtil.putString(PreferenceUtil.Name, "user", a.user.toString());
        EventBus.getDefault().post(new EventJsonBean("enterpriceset", ""));
        // The wait is on the actual total; the name, plate and approved total are asserted only
        // after it has appeared.
        waitUntil(() -> "50t".equals(text(main, R.id.txt_result)));
        assertEquals("绿能科技", text(main, R.id.txt_name));
        assertEquals("京A12345", text(main, R.id.txt_carnumber));
        assertEquals("100t", text(main, R.id.txt_approved));
        assertEquals("50t", text(main, R.id.txt_actual));
        ImageView code = main.findViewById(R.id.code_img);
        assertEquals(View.VISIBLE, code.getVisibility());
        // Assumes the image view holds a BitmapDrawable. getPixels copies width times height ARGB
        // ints row by row, which is the layout RGBLuminanceSource expects.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white and QRCodeReader returns the
        // encoded text; decode throws NotFoundException when no code is found, which fails the
        // test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The expected content is the enterprice prefix, a pipe, then Utils.base64add applied to
        // the uid times 49692 as a decimal string. For uid 7 that is base64add("347844").
        assertEquals("enterprice|" + Utils.base64add("" + a.uid * 49692), content);

        // userupdate 也刷新：没有企业名时显示昵称
        PreferenceUtil.setEnterprice("name", "");
        // The assertions follow the post directly, with no waitUntil, so the userupdate handling
        // must finish before post returns. An empty enterprise name makes the header fall back to
        // the nickname and hides the QR image.
        EventBus.getDefault().post(new EventJsonBean("userupdate", ""));
        assertEquals("小王", text(main, R.id.txt_name));
        assertEquals(View.GONE, main.findViewById(R.id.code_img).getVisibility());
    }

    @Test
    public void emissionTotalsThatComeAfterLeavingAreDropped() throws Exception {
        Store.Account a = loginAs("13800001302");
        emission("emission_approved", a.uid, 0, 100);
        emission("emission_actual", a.uid, 1, 30);
        PreferenceUtil.setEnterprice("name", "绿能科技");
        // Built with a controller rather than launch, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_my));
        // Asked again, then left before the answers come: nothing is shown for them, no failure either.
        EventBus.getDefault().post(new EventJsonBean("enterpriceset", ""));
        main.pause().stop().destroy();
        // Gives the pending requests time to answer; idle then runs any callbacks they posted to
        // the main looper after destroy. A null toast means none of them reported a failure.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, toast());
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        loginAs("13800001302");
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        // Each pair holds a view id on the my tab and the Activity class its click is expected to
        // start.
        Object[][] shortcuts = {{R.id.con_view, EnterpriceDetailActivity.class}, {R.id.carbon_score, LeyuanActivity.class},
                {R.id.click_enterprice, EnterpriceCreatActivity.class}, {R.id.click_carnumber, CarNumberListActivity.class},
                {R.id.click_setting, SettingActivity.class}, {R.id.click_publish, SelectPublishActivity.class},
                {R.id.click_vip, VipOpenActivity.class}, {R.id.click_order, MaterialOrderActivity.class},
                {R.id.click_questions, UserQaaMomentActivity.class}, {R.id.click_collect, UserCollectActivity.class},
                {R.id.click_pay, UserPayNewsActivity.class}, {R.id.click_user, UserDataActivity.class},
                {R.id.click_kf, ChatActivity.class}, {R.id.click_login, LoginActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(main.findViewById((Integer) shortcut[0]));
            // A one-element array lets the lambda hand back the intent it polled; started is
            // polled until it returns a non-null intent.
            final Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = started(main)) != null);
            // The comparison uses class names because the intent's component names its target as a
            // string.
            assertEquals(((Class<?>) shortcut[1]).getName(), next[0].getComponent().getClassName());
        }
    }

    /** The my tab's screen the shortcut opens. */
    private static Activity open(MainActivity main, int shortcut) throws Exception {
        // Clicks the tab first so the shortcut is on screen. It then launches the class named by
        // the started intent, passing that same intent so its extras reach the new screen.
        // asSubclass throws ClassCastException if the class is not an Activity.
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(shortcut));
        Intent next = started(main);
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Picks the row of the bottom sheet that is showing with the given text. */
    private static void pick(String text) throws Exception {
        // Waits until a popup window is showing, so pick must follow the click that opens the
        // sheet.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_list);
        // Measure and layout with a fixed 1000 by 1000 box make the RecyclerView create and bind
        // child rows, so getChildCount and getChildAt can see them. Only rows that fit in that box
        // are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        // Reached when no bound row has the given text; this fails the test instead of clicking
        // nothing.
        throw new AssertionError("no row " + text);
    }

    /** Types into the EditTextDialog showing and confirms. */
    private static Dialog edit(String value) throws Exception {
        // Uses the most recently shown dialog, so edit must follow the click that opens it. It
        // returns that dialog so the caller can check whether it stayed open after confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_content)).setText(value);
        click(dialog.findViewById(R.id.btn_ok));
        return dialog;
    }

    @Test
    public void profileChangesShowAfterTheServerAccepts() throws Exception {
        Store.Account a = loginAs("13800001303");
        // Picking the head image later reads from external storage, so the permission is granted
        // up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, null);
        UserDataActivity data = (UserDataActivity) open(main, R.id.click_user);
        TextView nick = data.findViewById(R.id.usernick);
        assertEquals("用户" + a.uid, nick.getText().toString());

        click(data.findViewById(R.id.lin_nickname));
        // Input of spaces only is refused: the nickname prompt comes back as a toast and the
        // dialog stays open.
        Dialog dialog = edit("  ");
        assertEquals("设置昵称", toast());
        assertTrue(dialog.isShowing());
        edit("小李");
        // The nickname changes only after the request answers. The test waits for the profile view
        // first, then checks the account row and the main screen's header.
        waitUntil(() -> "小李".equals(nick.getText().toString()));
        assertEquals("小李", a.user.get("nick").getAsString());
        assertEquals("小李", text(main, R.id.txt_name));

        click(data.findViewById(R.id.lin_gender));
        pick("女");
        // The second gender choice is stored as 2. Both the account row and the cached user in
        // preferences are awaited; the cached value reads back as the string "2".
        waitUntil(() -> a.user.get("gender").getAsInt() == 2);
        waitUntil(() -> "2".equals(PreferenceUtil.getUser("gender")));

        click(data.findViewById(R.id.lin_enterprice));
        edit("绿源公司");
        waitUntil(() -> "绿源公司".equals(((TextView) data.findViewById(R.id.userenterprice)).getText().toString()));
        // The company name goes into the enterprise object of the account row under company; the
        // org picked next is stored beside it under org.
        assertEquals("绿源公司", a.user.getAsJsonObject("enterprice").get("company").getAsString());

        click(data.findViewById(R.id.lin_org));
        pick("低碳产业协会");
        waitUntil(() -> "低碳产业协会".equals(((TextView) data.findViewById(R.id.txt_org)).getText().toString()));
        assertEquals("低碳产业协会", a.user.getAsJsonObject("enterprice").get("org").getAsString());

        // Writes a real 200 by 200 PNG into the cache directory so the picked head is a decodable
        // image file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(data.findViewById(R.id.userhead));
        // Hands the file path to the picker that the head click opened.
        MediaSelector.deliver(Arrays.asList(f.getPath()));
        // Waits until the account has a head value equal to the cached one; the store must also
        // hold a file under that key, which shows the image was uploaded.
        waitUntil(() -> a.user.has("head") && a.user.get("head").getAsString().equals(PreferenceUtil.getUser("head")));
        assertTrue(store.files.containsKey(a.user.get("head").getAsString()));

        // 再次打开仍是设置的公司和组织
        UserDataActivity again = (UserDataActivity) open(main, R.id.click_user);
        assertEquals("绿源公司", ((TextView) again.findViewById(R.id.userenterprice)).getText().toString());
        assertEquals("低碳产业协会", ((TextView) again.findViewById(R.id.txt_org)).getText().toString());
    }

    @Test
    public void settingsBindPhoneAgreementsRemovalAndLogout() throws Exception {
        Store.Account a = loginAs("13800001304");
        // Seeds the bound phone in preferences; the settings screen is expected to show it in its
        // phone row.
        PreferenceUtil.putString(PreferenceUtil.Name, "bound_phone", a.phone);
        MainActivity main = launch(MainActivity.class, null);
        SettingActivity setting = (SettingActivity) open(main, R.id.click_setting);
        assertEquals(a.phone, ((TextView) setting.findViewById(R.id.txt_phone)).getText().toString());

        click(setting.findViewById(R.id.click_bind_phone));
        // Binding a phone reuses the code login screen, with bind_phone as its title extra and the
        // current phone as its content extra.
        Intent bind = started(setting);
        assertEquals(LoginCodeActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind_phone", bind.getStringExtra("title"));
        assertEquals(a.phone, bind.getStringExtra("content"));
        // The view ids are kept as strings beside the page titles and parsed back to ints for the
        // click.
        String[][] pages = {{"" + R.id.click_user_agreement, "用户协议"}, {"" + R.id.click_private_agreement, "隐私协议"}};
        for (String[] page : pages) {
            click(setting.findViewById(Integer.parseInt(page[0])));
            WebviewActivity web = launch(WebviewActivity.class, started(setting));
            assertEquals(page[1], ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
        }

        // 取消不退出；确定后清空登录并回到登录页
        click(setting.findViewById(R.id.click_logout));
        // Cancel must leave the login in place. Ok clears it, finishes settings, and starts the
        // login screen with FLAG_ACTIVITY_CLEAR_TASK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_cancel));
        assertTrue(PreferenceUtil.isLogin());
        click(setting.findViewById(R.id.click_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        assertFalse(PreferenceUtil.isLogin());
        assertTrue(setting.isFinishing());
        Intent login = started(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking the flags keeps any other flags on the intent from affecting the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // 申请注销：服务端记下时间，进入注销页
        loginAs(a.phone);
        SettingActivity again = launch(SettingActivity.class, null);
        click(again.findViewById(R.id.click_account_remove));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(again::isFinishing);
        // The store records a removal time on the account.
        assertTrue(a.removeTime > 0);
        // The screen stores its own clock's second, the server's may be the next one.
        assertTrue(Math.abs(a.removeTime - Long.parseLong(PreferenceUtil.getValue("remove_time"))) <= 1);
        assertEquals(AccountRemoveActivity.class.getName(), started(again).getComponent().getClassName());
    }

    private static int rows(Activity list) {
        // Forces measure and layout so the adapter's rows become child views; it counts only the
        // rows that fit in 1000 by 1000 pixels.
        RecyclerView recy = list.findViewById(R.id.recy_list);
        recy.measure(0, 0);
        recy.layout(0, 0, 1000, 1000);
        return recy.getChildCount();
    }

    /** Opens the car number screen the list started, types the plate (when given) and taps the button. */
    private static CarNumberAddActivity submit(Activity list, String plate, int button) throws Exception {
        // Launches the add screen from the intent the list last started, so the click that starts
        // it must come first. A null plate leaves the input field as the screen set it, which the
        // delete steps use.
        CarNumberAddActivity add = launch(CarNumberAddActivity.class, started(list));
        if (plate != null) {
            ((EditText) add.findViewById(R.id.ed_carnumber)).setText(plate);
        }
        click(add.findViewById(button));
        return add;
    }

    @Test
    public void carNumbersAddListSetAndDelete() throws Exception {
        Store.Account a = loginAs("13800001305");
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_carnumber));
        // Kept as a controller because the test calls pause and resume before each row count, so
        // the list is expected to reload on resume.
        ActivityController<CarNumberListActivity> controller = Robolectric.buildActivity(CarNumberListActivity.class, started(main)).setup();
        CarNumberListActivity list = controller.get();
        assertEquals(0, rows(list));

        click(list.findViewById(R.id.click_add));
        // Submitting with no plate asks for one, and an overlong plate is refused with a toast.
        // Only the third, valid plate saves and finishes the screen.
        CarNumberAddActivity add = submit(list, null, R.id.click_add);
        assertEquals("请输入车牌号", toast());
        ((EditText) add.findViewById(R.id.ed_carnumber)).setText("粤C123456789");
        click(add.findViewById(R.id.click_add));
        assertEquals("车牌号不正确", toast());
        ((EditText) add.findViewById(R.id.ed_carnumber)).setText("京A12345");
        click(add.findViewById(R.id.click_add));
        waitUntil(add::isFinishing);
        // The first plate becomes the enterprise car_number on its own, with no separator.
        assertEquals("京A12345", a.user.getAsJsonObject("enterprice").get("car_number").getAsString());
        // 新账号的车牌依次添加，不出现 "null"
        for (String plate : new String[]{"沪B67890", "粤C11111"}) {
            click(list.findViewById(R.id.click_add));
            // Each plate is saved and its screen finished before the next add is clicked, so the
            // saves cannot overlap.
            waitUntil(submit(list, plate, R.id.click_add)::isFinishing);
        }
        // The three plates are joined by '|' in the order they were added.
        assertEquals("京A12345|沪B67890|粤C11111", a.user.getAsJsonObject("enterprice").get("car_number").getAsString());
        controller.pause().resume();
        assertEquals(3, rows(list));

        // 点一行修改
        click(((RecyclerView) list.findViewById(R.id.recy_list)).getChildAt(1));
        CarNumberAddActivity update = submit(list, "沪B00000", R.id.click_add);
        waitUntil(update::isFinishing);
        assertEquals("京A12345|沪B00000|粤C11111", a.user.getAsJsonObject("enterprice").get("car_number").getAsString());

        // 逐个删除，删完显示无数据
        for (int n = 3; n > 0; n--) {
            controller.pause().resume();
            assertEquals(n, rows(list));
            click(((RecyclerView) list.findViewById(R.id.recy_list)).getChildAt(0));
            CarNumberAddActivity delete = submit(list, null, R.id.tv_right);
            waitUntil(delete::isFinishing);
        }
        // Deleting the last plate leaves car_number as an empty string rather than removing the
        // field.
        assertEquals("", a.user.getAsJsonObject("enterprice").get("car_number").getAsString());
        controller.pause().resume();
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_nodata).getVisibility());
    }

    /**
     * Seeds a version row named 1.<code> with content 新功能<code> and a download URL under the test
     * API. The apk bytes are stored under the files key that the URL path ends with. For code 12
     * the name is 1.12 and the key is apk/12/raw.apk.
     */
    private void version(int code, boolean force) {
        JsonObject v = new JsonObject();
        v.addProperty("id", store.nextId());
        v.addProperty("version_code", code);
        v.addProperty("version_name", "1." + code);
        v.addProperty("content", "新功能" + code);
        v.addProperty("download_url", stands.api.url() + "download/apk/" + code + "/raw.apk");
        v.addProperty("force_update", force);
        store.table("versions").add(v);
        store.files.put("apk/" + code + "/raw.apk", new byte[]{1, 2, 3});
    }

    @Test
    public void newerVersionGoesOnAndAForcedOneKeepsTheDialogForTheDownload() throws Exception {
        // Seeds the loginprivate preference before any splash screen starts.
        PreferenceUtil.putString("loginprivate", "private", "同意");
        loginAs("13800001306");
        // Versions are seeded one and then two above the installed code, so both count as newer.
        int current = VersionUtils.getVersionCode(RuntimeEnvironment.getApplication());
        // 不强制的新版本：照常进入
        version(current + 1, false);
        SplashActivity splash = launch(SplashActivity.class, null);
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(splash)) != null);
        // With a newer but optional version, the splash screen still goes on to the main screen.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // 强制更新：对话框留住，不能取消，点更新开始下载
        version(current + 2, true);
        SplashActivity forced = launch(SplashActivity.class, null);
        // Waits for a dialog that has the update button, so a different dialog shown earlier is
        // not taken for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本v1." + (current + 2), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新功能" + (current + 2), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A forced update hides cancel and ignores back. Ok changes the button's text and queues
        // one DownloadManager request for the seeded URL. The dialog stays open and no screen
        // starts.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals("正在更新，请稍等...", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        DownloadManager dm = (DownloadManager) forced.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(stands.api.url() + "download/apk/" + (current + 2) + "/raw.apk",
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertTrue(dialog.isShowing());
        assertEquals(null, started(forced));

        // 下载完成：打开安装，不再听下载的广播和进度
        shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        forced.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, started(forced).getAction());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
        assertTrue(shadowOf(forced.getContentResolver()).getContentObservers(AppUpdateUtils.CONTENT_URI).isEmpty());
    }
}
