/*
 * Drives the app's start flows against the stub server's store: splash consent and routing, SMS
 * login, the code countdown, binding a phone and cancelling account removal, WeChat login,
 * connecting the message service, and opening a shared link. Each test sets state through
 * PreferenceUtil or a store account, launches a screen, clicks its views, and waits for a toast, a
 * stored login or a started intent. It then checks both the store and the preferences. Several
 * tests first store the consent value "同意" that accepting the splash dialog writes.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetix.carbon.data.activity.AccountRemoveActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.LoginActivity;
import com.talbetix.carbon.data.activity.LoginCodeActivity;
import com.talbetix.carbon.data.activity.SplashActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start path: launch and consent, SMS login, bind phone, account removal, WeChat login, the
 * message service and a shared link.
 */
public class StartTest extends AppTest {

    /**
     * The splash screen routes only after some work, so this waits until started(splash) returns
     * an intent; the one-element array lets the lambda hand it out.
     */
    private Intent launchToNext(SplashActivity splash) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(splash)) != null);
        return next[0];
    }

    @Test
    public void launchAsksConsentThenRoutesByStoredLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Cancelling consent finishes the splash.
        click(consent.findViewById(R.id.click_cancel));
        assertTrue(splash.isFinishing());

        splash = launch(SplashActivity.class, null);
        // Accepting with no stored login goes to LoginActivity and stores the consent value.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_sure));
        assertEquals(LoginActivity.class.getName(), launchToNext(splash).getComponent().getClassName());
        assertEquals("同意", PreferenceUtil.getString("loginprivate", "private"));

        // With a stored login the splash routes to MainActivity instead.
        Store.Account a = loginAs("13800000001");
        splash = launch(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), launchToNext(splash).getComponent().getClassName());

        // A non-zero removeTime on the account sends the splash to AccountRemoveActivity.
        a.removeTime = 1700000000;
        splash = launch(SplashActivity.class, null);
        assertEquals(AccountRemoveActivity.class.getName(), launchToNext(splash).getComponent().getClassName());
    }

    @Test
    public void smsLoginStoresTheLoginAndWrongCodeStays() throws Exception {
        PreferenceUtil.putString("loginprivate", "private", "同意");
        LoginCodeActivity activity = launch(LoginCodeActivity.class,
                new Intent().putExtra("title", "login"));
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13900000002");
        click(activity.findViewById(R.id.click_code));
        waitUntil(() -> "验证码已发送".equals(toast()));
        // The stub store keeps the code it sent for each phone.
        String code = store.smsCodes.get("13900000002");

        ((EditText) activity.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.click_login));
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong code must leave no stored login.
        assertFalse(PreferenceUtil.isLogin());

        ((EditText) activity.findViewById(R.id.ed_code)).setText(code);
        click(activity.findViewById(R.id.click_login));
        waitUntil(PreferenceUtil::isLogin);
        // A new account picks its gender first.
        Dialog gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.click_gender_man));
        click(gender.findViewById(R.id.click_sure));
        waitUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        Store.Account a = store.byPhone("13900000002");
        assertEquals("" + a.uid, PreferenceUtil.getValue("uid"));
        // Choosing "man" in the gender dialog stores gender 1 on the account.
        assertEquals(1, a.user.get("gender").getAsInt());
    }

    @Test
    public void codeCanBeAskedAgainAfterLeavingDuringTheCountdown() throws Exception {
        PreferenceUtil.putString("loginprivate", "private", "同意");
        Thread.sleep(520);
        // Built through its controller so the test can drive the lifecycle by hand.
        ActivityController<LoginCodeActivity> screen = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent().putExtra("title", "login")).setup();
        LoginCodeActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13900000012");
        click(activity.findViewById(R.id.click_code));
        waitUntil(() -> "验证码已发送".equals(toast()));
        // The user leaves to read the SMS and comes back.
        screen.pause().stop().restart().start().resume();
        // Moves the main-looper clock 61 seconds ahead, past the countdown; after the stop/restart
        // the button must again read "重新获取" and accept clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView code = activity.findViewById(R.id.click_code);
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
    }

    @Test
    public void bindPhoneAndCancelPendingRemoval() throws Exception {
        Store.Account a = loginAs("13700000003");
        // In bind_phone mode the number to bind comes from the content extra, so nothing is typed.
        LoginCodeActivity bind = launch(LoginCodeActivity.class,
                new Intent().putExtra("title", "bind_phone").putExtra("content", "13700000004"));
        click(bind.findViewById(R.id.click_code));
        waitUntil(() -> store.smsCodes.containsKey("13700000004"));
        ((EditText) bind.findViewById(R.id.ed_code)).setText(store.smsCodes.get("13700000004"));
        click(bind.findViewById(R.id.click_login));
        waitUntil(() -> "绑定成功".equals(toast()));
        // Binding updates both the store's account and the bound_phone preference.
        assertEquals("13700000004", a.phone);
        assertEquals("13700000004", PreferenceUtil.getValue("bound_phone"));

        a.removeTime = 1700000000;
        AccountRemoveActivity remove = launch(AccountRemoveActivity.class, null);
        // Cancelling the pending removal resets removeTime to 0 in the store and "0" in the
        // preferences, then opens MainActivity.
        click(remove.findViewById(R.id.click_destroy));
        waitUntil(() -> remove.isFinishing());
        assertEquals(0, a.removeTime);
        assertEquals("0", PreferenceUtil.getValue("remove_time"));
        assertEquals(MainActivity.class.getName(), started(remove).getComponent().getClassName());
    }

    @Test
    public void wechatLoginSaysWechatIsMissingAndLogsInOnItsEvent() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        click(activity.findViewById(R.id.click_wx));
        // Under Robolectric no WeChat client is installed, so the click only shows this toast.
        assertEquals("您还未安装微信客户端", toast());

        // Posts the event that carries WeChat's login code; the app logs in with it and the stub
        // server stores the code as the account's wxOpenid.
        EventBus.getDefault().post(new EventJsonBean("wxlogin", "wx-code-1"));
        waitUntil(PreferenceUtil::isLogin);
        Store.Account a = store.accounts.get(Integer.valueOf(PreferenceUtil.getValue("uid")));
        assertEquals("wx-code-1", a.wxOpenid);
    }

    @Test
    public void messageServiceConnectsAfterLogin() throws Exception {
        Store.Account a = loginAs("13600000005");
        // Built without binding; create alone is enough for the server to see the user connected.
        // It is destroyed here because this class has no stopService.
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        waitUntil(() -> stands.chat.isConnected(a.uid));
        service.onDestroy();
    }

    @Test
    public void sharedLinkOpensTheEnterpriseAndClearsTheClipboard() throws Exception {
        PreferenceUtil.putString("loginprivate", "private", "同意");
        Store.Account a = loginAs("13500000006");
        // Share content naming an enterprise by the account's uid.
        String content = "{\"type\":\"enterprice\",\"values\":{\"uid\":" + a.uid + "}}";
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("carbon://share?content=" + Uri.encode(content))));
        // The splash passes the link on inside the MainActivity intent, and MainActivity opens
        // EnterpriceDetailActivity with the uid as the "id" string extra.
        Intent main = launchToNext(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = launch(MainActivity.class, main);
        Intent next = started(activity);
        assertEquals(EnterpriceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + a.uid, next.getStringExtra("id"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Handling the share must leave the clipboard empty.
        assertTrue(TextUtils.isEmpty(clipboard.getText()));
    }
}
