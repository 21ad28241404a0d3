/*
 * Drives the enterprise screens: create and edit from the My tab, another company's details page,
 * a member leaving, the owner's figures and employees with invite and kick, and the collect lists.
 * An account's enterprise lives in its user JSON under "enterprice". There "uid" holds the owner's
 * uid for the owner and for every member, so tests read that field to check membership. Other data
 * (market, collects, contacts, emissions, invites) is seeded or inspected directly in store
 * tables. Screens reached by intent are launched through `open`.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.EnterpriceCreatActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Enterprises: create and edit, details (collect, share, leave, call, message), my enterprise's
 * figures and employees, invites, kick.
 */
public class EnterpriceTest extends AppTest {

    /** The activity an intent names, launched with it. */
    private static Activity open(Intent intent) throws Exception {
        // Loads the class the intent names and launches it with that intent. `asSubclass` throws
        // if that class is not an Activity.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Picks the first entry of the bottom sheet that is showing, and answers its text. */
    private static String pickFirst() throws Exception {
        // A popup's list has no child views until it is measured and laid out, so a 1000×1000
        // layout is forced to create row 0. The row's name is read before the click, because the
        // click can close the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recy_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        String text = ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
        click(row);
        return text;
    }

    /**
     * Writes a blank 20×20 PNG into the cache and returns its path, for the media selector.
     */
    private static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * Despite its name, this writes into an EditText; it does not read.
     */
    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void createThenEditShowsOnMyTab() throws Exception {
        Store.Account a = loginAs("13800000101");
        // Storage permission is granted up front so the image pickers below can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_enterprice));
        // 还没有企业：“申请企业”去创建
        EnterpriceCreatActivity create = (EnterpriceCreatActivity) open(started(main));

        // An empty name is the first thing a commit rejects.
        click(create.findViewById(R.id.click_commit));
        assertEquals("请输入企业名称", toast());

        text(create, R.id.ed_name, "绿能科技");
        text(create, R.id.ed_phone, "010-88886666");
        text(create, R.id.ed_bref, "光伏");
        // The org picker is opened only after `click_org` has a hint.
        waitUntil(() -> ((TextView) create.findViewById(R.id.click_org)).getHint() != null);
        click(create.findViewById(R.id.click_org));
        assertEquals("碳中和联盟", pickFirst());
        // 图片列表的添加格
        click(ParkTest.rows(create.findViewById(R.id.image_list)).get(0).findViewById(R.id.menu_url));
        MediaSelector.deliver(Arrays.asList(image("a"), image("b")));
        click(create.findViewById(R.id.zhizhao));
        MediaSelector.deliver(Arrays.asList(image("c")));
        click(create.findViewById(R.id.click_commit));
        waitUntil(create::isFinishing);
        assertEquals("设置成功", toast());
        // The save writes into the account's user JSON. `url` holds only the two gallery pictures
        // joined by "|"; the licence is not counted in it.
        JsonObject e = a.user.getAsJsonObject("enterprice");
        assertEquals("绿能科技", e.get("name").getAsString());
        assertEquals("碳中和联盟", e.get("org").getAsString());
        assertEquals(2, e.get("url").getAsString().split("[|]").length);
        // Idling the main looper lets the My tab apply the refreshed profile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绿能科技", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());

        // 再次进入是修改：表单已填好
        click(main.findViewById(R.id.click_enterprice));
        // With an enterprise present the same entry opens the form filled in. It shows the review
        // notice because `reviewed` was never set.
        EnterpriceCreatActivity edit = (EnterpriceCreatActivity) open(started(main));
        assertEquals("绿能科技", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("正在审核中", ((TextView) edit.findViewById(R.id.txt_review)).getText().toString());
        text(edit, R.id.ed_name, "绿能新能源");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        // `e` is the same stored object, so the edit changed it in place, and the My tab follows.
        assertEquals("绿能新能源", e.get("name").getAsString());
        assertEquals("绿能新能源", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void memberOfAnotherEnterpriseCannotCreateOne() throws Exception {
        // The member's `uid` points at another owner, so creating is refused and that link stays.
        Store.Account owner = owner("13800000111", "碳汇科技");
        Store.Account m = member("13800000112", owner);
        loginAs("13800000112");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EnterpriceCreatActivity create = launch(EnterpriceCreatActivity.class, null);
        text(create, R.id.ed_name, "另一家");
        text(create, R.id.ed_phone, "123");
        text(create, R.id.ed_bref, "其他");
        ((TextView) create.findViewById(R.id.click_org)).setText("碳中和联盟");
        // 已上传过的图片（地址带 raw）直接提交
        create.onUrlClick();
        MediaSelector.deliver(Arrays.asList("img/1/raw.jpg"));
        click(create.findViewById(R.id.zhizhao));
        MediaSelector.deliver(Arrays.asList("img/2/raw.jpg"));
        click(create.findViewById(R.id.click_commit));
        waitUntil(() -> "该用户已加入企业".equals(toast()));
        assertEquals(owner.uid, m.user.getAsJsonObject("enterprice").get("uid").getAsInt());
    }

    /** An account with a reviewed enterprise of that name. */
    private Store.Account owner(String phone, String name) {
        // `substring(7)` keeps the last four digits of the 11-digit phone. For example,
        // "13800000201" becomes "010-0201", the number the call test expects.
        Store.Account a = store.newAccount(phone);
        JsonObject e = new JsonObject();
        e.addProperty("uid", a.uid);
        e.addProperty("name", name);
        e.addProperty("phone", "010-" + phone.substring(7));
        e.addProperty("brief", "碳资产管理");
        e.addProperty("org", "碳中和联盟");
        e.addProperty("url", "img/9/raw.jpg");
        e.addProperty("reviewed", true);
        a.user.add("enterprice", e);
        return a;
    }

    /** An account working in the owner's enterprise. */
    private Store.Account member(String phone, Store.Account owner) {
        // A member holds only `uid`. The details page shows the owner's enterprise name for it, as
        // the leave test checks.
        Store.Account a = store.newAccount(phone);
        JsonObject e = new JsonObject();
        e.addProperty("uid", owner.uid);
        a.user.add("enterprice", e);
        return a;
    }

    private void market(Store.Account a, int district, String type, int price) {
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId());
        e.addProperty("uid", a.uid);
        e.addProperty("district", district);
        e.addProperty("type", type);
        e.addProperty("industry", "电力");
        e.addProperty("ton", 100);
        e.addProperty("price", price);
        // `time` grows with `price`, so a 5000 row is newer than a 3000 row.
        e.addProperty("time", 1700000000 + price);
        store.table("market").add(e);
    }

    @Test
    public void detailsCollectShareCallMessageAndMarket() throws Exception {
        Store.Account b = owner("13800000201", "碳汇科技");
        market(b, 1, "CEA", 5000);
        market(b, 2, "CCER", 3000);
        Store.Account a = loginAs("13800000202");
        // 已收藏过一家企业
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("uid", a.uid);
        c.addProperty("enterprice_uid", owner("13800000203", "绿色低碳").uid);
        store.table("enterprice_collects").add(c);
        EnterpriceDetailActivity detail = launch(EnterpriceDetailActivity.class,
                new Intent().putExtra("id", "" + b.uid).putExtra("title", "other"));
        waitUntil(() -> "碳汇科技".equals(((TextView) detail.findViewById(R.id.txt_enterprice_name)).getText().toString()));
        // This is the first open, so the view counter reads 1.
        assertEquals("浏览次数 1", ((TextView) detail.findViewById(R.id.txt_views)).getText().toString());
        assertEquals("业务范围：碳资产管理", ((TextView) detail.findViewById(R.id.txt_brief)).getText().toString());

        click(detail.findViewById(R.id.click_collect));
        waitUntil(() -> store.table("enterprice_collects").size() == 2);
        waitUntil(() -> com.talbetix.carbon.data.utils.PreferenceUtil.isEnterpricecollect(b.uid));
        click(detail.findViewById(R.id.click_collect));
        waitUntil(() -> store.table("enterprice_collects").size() == 1);
        waitUntil(() -> !com.talbetix.carbon.data.utils.PreferenceUtil.isEnterpricecollect(b.uid));
        // Someone who never collected: the first collect is marked too.
        loginAs("13800000204");
        EnterpriceDetailActivity first = launch(EnterpriceDetailActivity.class,
                new Intent().putExtra("id", "" + b.uid).putExtra("title", "other"));
        waitUntil(() -> "碳汇科技".equals(((TextView) first.findViewById(R.id.txt_enterprice_name)).getText().toString()));
        click(first.findViewById(R.id.click_collect));
        waitUntil(() -> com.talbetix.carbon.data.utils.PreferenceUtil.isEnterpricecollect(b.uid));
        loginAs(a.phone);

        click(detail.findViewById(R.id.click_share_enterprice));
        // Sharing without WeChat installed only shows a toast.
        assertEquals("您还没有安装微信", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE granted, the call is an ACTION_CALL to the enterprise phone, not the
        // owner's mobile.
        click(detail.findViewById(R.id.click_tel));
        Intent call = started(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-0201", call.getDataString());
        click(detail.findViewById(R.id.click_msg));
        assertEquals("com.talbetix.carbon.socket.ChatActivity", started(detail).getComponent().getClassName());
        click(detail.findViewById(R.id.click_user_home));
        Intent home = started(detail);
        assertEquals("com.talbetix.carbon.data.activity.UserDetailsActivity", home.getComponent().getClassName());
        // The user page receives the owner's uid as a string in "id".
        assertEquals("" + b.uid, home.getStringExtra("id"));

        click(detail.findViewById(R.id.click_TA_publish));
        Activity publish = open(started(detail));
        RecyclerView list = publish.findViewById(R.id.recy_list);
        // The publishes screen lists both market rows of the owner.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void callAfterOpeningItsPublishesDialsTheEnterprisePhone() throws Exception {
        Store.Account b = owner("13800000211", "碳汇科技");
        loginAs("13800000212");
        EnterpriceDetailActivity detail = launch(EnterpriceDetailActivity.class,
                new Intent().putExtra("id", "" + b.uid).putExtra("title", "other"));
        waitUntil(() -> "碳汇科技".equals(((TextView) detail.findViewById(R.id.txt_enterprice_name)).getText().toString()));
        // The publishes screen is opened first. The dial that follows must still use the
        // enterprise phone, here "010-0211".
        click(detail.findViewById(R.id.click_TA_publish));
        next(detail);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.click_tel));
        assertEquals("tel:010-0211", next(detail).getDataString());
    }

    @Test
    public void memberLeavesTheEnterprise() throws Exception {
        Store.Account b = owner("13800000301", "碳汇科技");
        Store.Account m = member("13800000302", b);
        loginAs("13800000302");
        // Opening with the member's own uid shows the owner's enterprise and the leave button.
        // Confirming the dialog closes the page and sets the member's `uid` to 0.
        EnterpriceDetailActivity detail = launch(EnterpriceDetailActivity.class,
                new Intent().putExtra("id", "" + m.uid).putExtra("title", "other"));
        waitUntil(() -> detail.findViewById(R.id.click_quit_enterprice).getVisibility() == View.VISIBLE);
        assertEquals("碳汇科技", ((TextView) detail.findViewById(R.id.txt_enterprice_name)).getText().toString());
        click(detail.findViewById(R.id.click_quit_enterprice));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(detail::isFinishing);
        assertEquals("已退出企业", toast());
        assertEquals(0, m.user.getAsJsonObject("enterprice").get("uid").getAsInt());
    }

    private void contact(Store.Account a, Store.Account b) {
        // One row per direction, so each account has the other as a contact.
        for (Store.Account[] p : new Store.Account[][]{{a, b}, {b, a}}) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("uid", p[0].uid);
            c.addProperty("cuid", p[1].uid);
            c.addProperty("remark", "");
            c.addProperty("chat_bg", "");
            c.addProperty("time", 1700000000);
            store.table("contacts").add(c);
        }
    }

    @Test
    public void myEnterpriseFiguresEmployeesInviteAcceptAndKick() throws Exception {
        // The owner has two members. `d` is a contact with no enterprise, and the second contact
        // belongs to another enterprise. That second contact is row 1 of the invite list and shows
        // as not invitable.
        Store.Account o = owner("13800000401", "碳汇科技");
        member("13800000402", o);
        member("13800000403", o);
        Store.Account d = store.newAccount("13800000404");
        d.user.addProperty("nick", "小李");
        contact(o, d);
        contact(o, member("13800000405", owner("13800000406", "绿色低碳")));
        loginAs("13800000401");
        EnterpriceDetailActivity detail = launch(EnterpriceDetailActivity.class,
                new Intent().putExtra("id", "" + o.uid).putExtra("title", "other"));
        // "编辑" in the title bar marks the owner's own enterprise and opens the figures screen.
        waitUntil(() -> "编辑".equals(((TextView) detail.findViewById(R.id.tv_right)).getText().toString()));
        click(detail.findViewById(R.id.tv_right));
        Activity my = open(started(detail));
        assertEquals("碳汇科技", ((TextView) my.findViewById(R.id.txt_name)).getText().toString());

        text(my, R.id.ed_approved, "1000");
        text(my, R.id.ed_actual, "80");
        text(my, R.id.ed_c02, "1.5");
        text(my, R.id.ed_ch4, "0.3");
        // Editing the figures shows the save button. After a successful save it is hidden again.
        assertEquals(View.VISIBLE, my.findViewById(R.id.click_save).getVisibility());
        click(my.findViewById(R.id.click_save));
        // One save writes all of them: approved and actual emissions to their tables, and the gas
        // values to "environments" in the enterprise JSON.
        waitUntil(() -> store.table("emission_approved").size() == 1 && store.table("emission_actual").size() == 1
                && o.user.getAsJsonObject("enterprice").has("environments"));
        assertEquals(1000, store.table("emission_approved").get(0).get("emission").getAsInt());
        assertEquals(80, store.table("emission_actual").get(0).get("emission").getAsInt());
        assertEquals(1.5, o.user.getAsJsonObject("enterprice").getAsJsonArray("environments").get(0)
                .getAsJsonObject().get("co2").getAsDouble(), 0.001);
        waitUntil(() -> my.findViewById(R.id.click_save).getVisibility() == View.GONE);
        click(my.findViewById(R.id.click_approved));
        Activity history = open(started(my));
        // The history screen ends its approved line with the year label and 1000, and its actual
        // line with the month label and 80.
        assertTrue(((TextView) history.findViewById(R.id.txt_approved)).getText().toString().endsWith("年  1000"));
        assertTrue(((TextView) history.findViewById(R.id.txt_actual)).getText().toString().endsWith("月  80"));

        click(my.findViewById(R.id.click_enterprice_employee));
        com.talbetix.carbon.data.activity.EnterpriceEmployeeActivity employees =
                (com.talbetix.carbon.data.activity.EnterpriceEmployeeActivity) open(started(my));
        RecyclerView list = employees.findViewById(R.id.recy_list);
        // The employee list shows the two members and not the owner.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // 邀请联系人
        click(employees.findViewById(R.id.click_add_employee));
        Activity select = open(started(employees));
        RecyclerView contacts = select.findViewById(R.id.recy_list);
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        assertEquals("不可邀请", text(row(contacts, 1), R.id.click_select));
        // Inviting row 0 (`d`, added first as a contact) stores one invite.
        click(row(contacts, 0).findViewById(R.id.click_select));
        waitUntil(() -> "发送邀请成功！".equals(toast()));
        assertEquals(1, store.table("enterprice_invites").size());

        // 被邀请的人在资料页同意
        loginAs("13800000404");
        // The invite arrives as JSON in "content", with title "enterprice_apply", on the owner's
        // profile page.
        String invite = "{\"uid\":" + o.uid + ",\"nick\":\"" + o.user.get("nick").getAsString()
                + "\",\"enterprice_name\":\"碳汇科技\"}";
        Activity profile = launch(com.talbetix.carbon.data.activity.UserDetailsActivity.class, new Intent()
                .putExtra("id", "" + o.uid).putExtra("title", "enterprice_apply").putExtra("content", invite));
        assertEquals("邀请你加入企业：“碳汇科技”", ((TextView) profile.findViewById(R.id.txt_reason)).getText().toString());
        click(profile.findViewById(R.id.click_agree));
        // Agreeing sets `d`'s enterprise `uid` to the owner's.
        waitUntil(() -> d.user.has("enterprice") && d.user.getAsJsonObject("enterprice").get("uid").getAsInt() == o.uid);

        loginAs("13800000401");
        // The owner refreshes the employee list and sees three members. A 3000-high layout is
        // forced so all three rows exist before the first is kicked.
        employees.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        click(list.getChildAt(0).findViewById(R.id.click_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Counts the non-owner accounts whose enterprise `uid` is the owner's: the two seeded
        // members plus `d` make 3 before the kick, so 2 shows exactly one was removed. The other
        // enterprise's member is not counted.
        int left = 0;
        for (Store.Account x : store.accounts.values()) {
            if (x != o && x.user.has("enterprice") && x.user.getAsJsonObject("enterprice").has("uid")
                    && x.user.getAsJsonObject("enterprice").get("uid").getAsInt() == o.uid) {
                left++;
            }
        }
        assertEquals(2, left);
    }

    private void collect(Store.Account a, Store.Account e) {
        // One row, from `a` to `e` only.
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("uid", a.uid);
        c.addProperty("enterprice_uid", e.uid);
        store.table("enterprice_collects").add(c);
    }

    private static <T extends androidx.fragment.app.Fragment> T host(androidx.fragment.app.FragmentActivity a, T f) {
        // `commitNow` builds the fragment's view before returning, so tests can read its list at
        // once.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void collectedEnterprisesAndUsersReloadOnPull() throws Exception {
        // Two collected enterprises and two contacts are seeded before opening the collect screen,
        // which lists the enterprises.
        Store.Account a = loginAs("13800000501");
        collect(a, owner("13800000502", "碳汇科技"));
        collect(a, owner("13800000503", "绿色低碳"));
        contact(a, store.newAccount("13800000504"));
        contact(a, store.newAccount("13800000505"));
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_collect));
        com.talbetix.carbon.data.activity.UserCollectActivity collects =
                (com.talbetix.carbon.data.activity.UserCollectActivity) open(started(main));
        RecyclerView list = collects.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        collect(a, owner("13800000506", "节能环保"));
        // A third collect appears only after an explicit refresh.
        collects.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // 两个收藏页（没有入口）放在同一个界面里
        com.talbetix.carbon.data.fragment.CollectEnterpriceFragment enterprices =
                host(collects, new com.talbetix.carbon.data.fragment.CollectEnterpriceFragment());
        RecyclerView elist = enterprices.getView().findViewById(R.id.recy_list);
        waitUntil(() -> elist.getAdapter().getItemCount() == 3);
        // Refreshing the fragment keeps 3 rows, so reloading replaces the list instead of adding
        // to it.
        enterprices.onRefresh();
        waitUntil(() -> elist.getAdapter().getItemCount() == 3);
        com.talbetix.carbon.data.fragment.CollectUserFragment users =
                host(collects, new com.talbetix.carbon.data.fragment.CollectUserFragment());
        RecyclerView ulist = users.getView().findViewById(R.id.recy_list);
        // The user fragment lists contacts: 2 at first, then 3 after adding one and refreshing.
        waitUntil(() -> ulist.getAdapter().getItemCount() == 2);
        contact(a, store.newAccount("13800000507"));
        users.onRefresh();
        waitUntil(() -> ulist.getAdapter().getItemCount() == 3);
    }
}
