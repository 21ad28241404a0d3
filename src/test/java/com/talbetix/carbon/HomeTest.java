/*
 * Drives the home tab end to end under Robolectric: each test seeds the store with accounts and
 * table rows, launches the main screen and reads the rows back from RecyclerViews. The helpers
 * layOut, find, rows, row and pick share one approach. A RecyclerView attaches row views only
 * after it is measured and laid out, so every lookup first lays the list out very tall and then
 * walks the view tree for a text. A screen opened by a click is reached by reading the intent with
 * started(...) and launching its activity with that intent. A popup is read as the latest one
 * shown, so each pick must follow the click that opens it.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.CaptureActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.carbon.data.activity.CarbonCalculateActivity;
import com.talbetix.carbon.data.activity.DemandContactActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.OrgListActivity;
import com.talbetix.carbon.data.activity.ScanResultActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: exchanges from config, the market and demand lists with their switches and sorts,
 * the carbon calculators and the contact-us message, the organisation list, and scanning.
 */
public class HomeTest extends AppTest {

    /** A publisher with an enterprise, as the lists show it. */
    Store.Account publisher(String phone, String enterprise) {
        // The enterprise goes under the user's "enterprice" key, with reviewed as the string
        // "true"; member later replaces that with a boolean.
        Store.Account a = store.newAccount(phone);
        JsonObject e = new JsonObject();
        e.addProperty("name", enterprise);
        e.addProperty("reviewed", "true");
        a.user.add("enterprice", e);
        return a;
    }

    /** Stores a list entry as the publish screens store it. */
    void entry(String table, Store.Account a, int district, String type, int price, long time) {
        // Each row gets a fresh id from store.nextId(). Its uid links it to the publisher whose
        // enterprise name the tests expect in txt_name.
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId());
        e.addProperty("uid", a.uid);
        e.addProperty("district", district);
        e.addProperty("type", type);
        e.addProperty("industry", "电力");
        e.addProperty("price", price);
        e.addProperty("time", time);
        // Tables whose names start with "lv" get a project address made from the type plus kwh
        // 100, so entry("lvmarket", c, 0, "风电", ...) yields the address "风电项目". Every other table
        // gets ton 50 instead.
        if (table.startsWith("lv")) {
            e.addProperty("address", type + "项目");
            e.addProperty("kwh", 100);
        } else {
            e.addProperty("ton", 50);
        }
        // Tables whose names end in "demand" also get a max_price 100 above the price; for
        // example, price 3000 gives max_price 3100.
        if (table.endsWith("demand")) {
            e.addProperty("max_price", price + 100);
        }
        store.table(table).add(e);
    }

    /**
     * Set by each home() call to the most recently launched main screen; started(main) and scan
     * read it.
     */
    MainActivity main;

    /** The home tab's root view, once the main screen is up. */
    View home() throws Exception {
        // Every call launches a fresh main screen and overwrites main, so a second call shows
        // which choices last across a new start.
        main = launch(MainActivity.class, null);
        // The home tab is taken to be the first fragment the manager holds.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The texts of the given view id in each row of the list, laid out. */
    static List<String> rows(View root, int listId, int textId) {
        // Only children attached by the layout pass are read, which is why the list is laid out
        // first. A row without textId fails with a NullPointerException.
        RecyclerView list = layOut(root.findViewById(listId));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Lays the list out tall enough for all its rows. */
    static RecyclerView layOut(RecyclerView list) {
        // Exact specs of 800 by 20000 pixels give the list room to bind every row at once, so the
        // short lists in these tests are fully attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        return list;
    }

    /** Picks the row with that text in the popup shown last. */
    static void pick(String text) throws Exception {
        // Reads the last popup Robolectric recorded for the application, so the click that opens
        // it must come right before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = find(popup.getContentView(), text);
        assertNotNull(text, row);
        // Climbs from the matching TextView until it reaches a view with its own click listener or
        // a direct child of a RecyclerView, whichever comes first, and clicks that view.
        while (!(row.getParent() instanceof RecyclerView) && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    static View find(View v, String text) {
        // Lists found along the way are laid out before they are searched, so their rows exist as
        // children. The text match is exact, with no trimming.
        if (v instanceof RecyclerView) {
            layOut((RecyclerView) v);
        }
        // Searches depth-first and returns the first match in child order, or null if there is
        // none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void exchangesComeFromConfigAndPickingOneFiltersTheList() throws Exception {
        loginAs("13800000010");
        // Times are in seconds. The entry with the larger time (now - 50) is expected first,
        // because the list shows the newest first.
        long now = System.currentTimeMillis() / 1000;
        entry("market", publisher("13800000011", "北方碳资产"), 1, "BEA", 4000, now - 100);
        entry("market", publisher("13800000012", "东方碳资产"), 2, "SHEA", 5000, now - 50);
        View home = home();
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() == 2);
        // The district 2 row comes first because its entry is newer.
        assertEquals("[东方碳资产, 北方碳资产]", rows(home, R.id.recy_list, R.id.txt_name).toString());
        assertEquals("[交易所：上海环境能源交易所, 交易所：北京环境交易所]",
                rows(home, R.id.recy_list, R.id.txt_district).toString());

        // Opens the exchange popup that pick then reads.
        click(home.findViewById(R.id.click_type));
        pick("北京环境交易所");
        TextView type = home.findViewById(R.id.click_type);
        assertEquals("北京环境交易所", type.getText().toString());
        // After filtering, only the district 1 entry is left.
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() == 1);
        assertEquals("[北方碳资产]", rows(home, R.id.recy_list, R.id.txt_name).toString());

        // The choice is kept for the next start.
        View again = home();
        assertEquals("北京环境交易所", ((TextView) again.findViewById(R.id.click_type)).getText().toString());
        waitUntil(() -> rows(again, R.id.recy_list, R.id.txt_name).size() == 1);
    }

    @Test
    public void sellBuyAndCertificateListsSortByNewestOrPriceAndRowsOpenThePublisher() throws Exception {
        loginAs("13800000020");
        long now = System.currentTimeMillis() / 1000;
        Store.Account a = publisher("13800000021", "甲公司");
        Store.Account b = publisher("13800000022", "乙公司");
        Store.Account c = publisher("13800000023", "丙公司");
        entry("market", a, 1, "BEA", 4000, now - 300);
        entry("market", b, 2, "SHEA", 6000, now - 200);
        entry("market", c, 3, "GDEA", 5000, now - 100);
        entry("demand", a, 1, "CCER", 3000, now - 100);
        entry("demand", b, 1, "BEA", 3500, now - 50);
        entry("lvmarket", c, 0, "风电", 40, now - 100);
        entry("lvmarket", a, 0, "光伏", 30, now - 10);
        View home = home();
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() == 3);
        // Newest first: 丙 at now - 100, 乙 at now - 200, 甲 at now - 300.
        assertEquals("[丙公司, 乙公司, 甲公司]", rows(home, R.id.recy_list, R.id.txt_name).toString());

        // The first price click sorts from high to low: 6000, 5000, 4000.
        click(home.findViewById(R.id.click_price));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[乙公司, 丙公司, 甲公司]"));
        // The stored 6000 shows as ￥60, so the display divides the price by 100.
        assertEquals("单价：  ￥60", rows(home, R.id.recy_list, R.id.txt_price).get(0));
        // A second click reverses to low to high; click_news then returns to newest first.
        click(home.findViewById(R.id.click_price));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[甲公司, 丙公司, 乙公司]"));
        click(home.findViewById(R.id.click_news));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[丙公司, 乙公司, 甲公司]"));

        // Buy-only reads the demand rows: 乙 at now - 50 before 甲 at now - 100, each showing the
        // ton 50 that entry() stored.
        click(home.findViewById(R.id.click_look));
        pick("只看买");
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[乙公司, 甲公司]"));
        assertEquals("求购数量(吨)：50", rows(home, R.id.recy_list, R.id.txt_ton).get(0));

        // No certificate demand yet: the empty list says so.
        click(home.findViewById(R.id.click_list_type));
        pick("绿证");
        // The buy-only choice stays and lvdemand has no rows. The empty text shows, while the list
        // and the exchange picker are hidden.
        waitUntil(() -> home.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.refreshlayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.click_type).getVisibility());

        click(home.findViewById(R.id.click_look));
        pick("只看卖");
        // Sell-only on certificates reads lvmarket: 甲 at now - 10 before 丙 at now - 100, with the
        // addresses entry() built.
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[甲公司, 丙公司]"));
        assertEquals("[项目名称：光伏项目, 项目名称：风电项目]", rows(home, R.id.recy_list, R.id.txt_district).toString());

        RecyclerView list = home.findViewById(R.id.recy_list);
        // Row 1 is 丙, so the detail intent carries c's uid as a string and the title "home".
        click(list.getChildAt(1));
        Intent detail = started(main);
        assertEquals(EnterpriceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + c.uid, detail.getStringExtra("id"));
        assertEquals("home", detail.getStringExtra("title"));
    }

    @Test
    public void aListLeftBeforeItArrivesAddsNoRows() throws Exception {
        loginAs("13800000024");
        long now = System.currentTimeMillis() / 1000;
        Store.Account a = publisher("13800000025", "甲公司");
        entry("market", a, 1, "BEA", 4000, now - 300);
        entry("market", publisher("13800000026", "乙公司"), 2, "SHEA", 6000, now - 200);
        entry("lvmarket", a, 0, "光伏", 30, now - 10);
        View home = home();
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() == 2);

        // Two notifications opened one after the other: the certificate list, then the carbon list.
        EventBus.getDefault().post(new EventJsonBean("notification", "{\"cmd\":\"lvdian_market\"}"));
        // The second notification follows the first before any reply is handled. Only the carbon
        // rows are expected, so a late certificate reply, which would add 甲's lvmarket row, must
        // not reach the list.
        EventBus.getDefault().post(new EventJsonBean("notification", "{\"cmd\":\"market\",\"district\":0}"));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() >= 2);
        // The sleep and the main looper idle let any late reply land before the rows are read, so
        // a stray third row would show up here.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // With district 0 both market rows are shown, newest first.
        assertEquals("[乙公司, 甲公司]", rows(home, R.id.recy_list, R.id.txt_name).toString());
    }

    /** The row of a list that holds the view with that text (laying the lists out on the way). */
    static View row(View list, String text) {
        // Unlike pick, this climbs only to the direct child of the nearest RecyclerView and
        // ignores click listeners on the way.
        View v = find(list, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks an item of a calculator category and types its amount. */
    static void amount(View calc, String category, String item, String num) throws Exception {
        // The category row comes from the calculator's outer list. Its own click_type popup picks
        // the item, which then appears in that row's nested list, where the amount is typed.
        View row = row(calc.findViewById(R.id.recy_list), category);
        click(row.findViewById(R.id.click_type));
        pick(item);
        View line = row(row.findViewById(R.id.recy_list), item);
        ((EditText) line.findViewById(R.id.ed_num)).setText(num);
    }

    @Test
    public void calculatorsTotalTheConfigFactorsAndContactUsSendsAMessage() throws Exception {
        loginAs("13800000030");
        View home = home();
        click(home.findViewById(R.id.click_carbon));
        // The calculator is launched with the intent the home tab started, so it sees the same
        // extras.
        CarbonCalculateActivity calc = launch(CarbonCalculateActivity.class, started(main));
        assertEquals("碳排计算", text(calc.getWindow().getDecorView(), R.id.txt_title));
        View root = calc.getWindow().getDecorView();
        // Waits until the adapter is set before any row is searched.
        waitUntil(() -> ((RecyclerView) calc.findViewById(R.id.recy_list)).getAdapter() != null);
        click(calc.findViewById(R.id.click_type));
        pick("企业");
        amount(root, "交通出行", "汽油", "100");
        // 100 of petrol gives 0.230 with the config factors.
        assertEquals("共计： 0.230 吨(年)", text(root, R.id.txt_num));
        amount(root, "能源消耗", "用电", "1000");
        // Adding 1000 of electricity raises the total to 0.811, so that item alone adds 0.581.
        assertEquals("共计： 0.811 吨(年)", text(root, R.id.txt_num));
        assertEquals("您选择的企业今年预估碳排量为 0.811 吨,大约相当于 1.315 张APX绿证。", text(root, R.id.year_num));
        assertEquals("企业今年预估碳排量", text(root, R.id.tab_title));
        assertEquals(View.VISIBLE, calc.findViewById(R.id.tablayout).getVisibility());
        // The same item twice is refused.
        click(row(calc.findViewById(R.id.recy_list), "交通出行").findViewById(R.id.click_type));
        pick("汽油");
        assertEquals("请勿重复添加", toast());

        click(calc.findViewById(R.id.txt_reason));
        DemandContactActivity contact = launch(DemandContactActivity.class, started(calc));
        // An empty form is refused with the message for the first required field, the contact
        // name.
        click(contact.findViewById(R.id.click_commit));
        assertEquals("请输入联系人姓名", toast());
        // fields and values are parallel arrays: value i goes into field i.
        int[] fields = {R.id.ed_name, R.id.ed_phone, R.id.ed_enterprice, R.id.ed_job, R.id.ed_demand};
        String[] values = {"王五", "13900000031", "丁公司", "经理", "核算全年碳排"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) contact.findViewById(fields[i])).setText(values[i]);
        }
        click(contact.findViewById(R.id.click_commit));
        // A successful commit finishes the screen before the toast and the store are checked.
        waitUntil(contact::isFinishing);
        assertEquals("提交成功", toast());
        // The demand text is stored under "demand" in the first demand_contacts row.
        assertEquals("核算全年碳排", store.table("demand_contacts").get(0).get("demand").getAsString());

        click(home.findViewById(R.id.click_carbonjian));
        // The reduction calculator is the same activity, launched from the second button's intent;
        // the title tells the two apart.
        CarbonCalculateActivity jian = launch(CarbonCalculateActivity.class, started(main));
        View jroot = jian.getWindow().getDecorView();
        assertEquals("减碳计算", text(jroot, R.id.txt_title));
        amount(jroot, "林业碳汇", "植树", "10");
        // 10 trees total 0.183.
        assertEquals("共计： 0.183 吨(年)", text(jroot, R.id.txt_num));
        // 同一类只有一组：清洁能源、林业碳汇、绿色出行
        assertEquals(3, ((RecyclerView) jian.findViewById(R.id.recy_list)).getAdapter().getItemCount());
    }

    @Test
    public void organisationTabsPageTheirMembers() throws Exception {
        // Creates 21 reviewed members of one organisation, with phones padded to four digits
        // (1370000 plus 0000 to 0020). That is one more than the 20 rows the first page shows.
        for (int i = 0; i < 21; i++) {
            member("1370000" + String.format("%04d", i), "联盟企业" + i, "碳中和联盟", true);
        }
        // Of the two members of the second organisation, only the reviewed one is expected in any
        // list.
        Store.Account other = member("13710000000", "协会企业", "低碳产业协会", true);
        member("13710000001", "待审企业", "低碳产业协会", false);
        View home = home();
        click(home.findViewById(R.id.click_org));
        OrgListActivity orgs = launch(OrgListActivity.class, started(main));
        // The recommended page, index 0, first shows 20 rows.
        waitUntil(() -> page(orgs, 0) != null && rows(page(orgs, 0), R.id.recy_list, R.id.txt_name).size() == 20);
        assertEquals("[推荐, 碳中和联盟, 低碳产业协会, 绿色金融协会, 节能环保协会, 新能源商会]",
                rows(orgs.getWindow().getDecorView(), R.id.recy_list, R.id.txt_title).toString());
        ((SmartRefreshLayout) page(orgs, 0).findViewById(R.id.refreshlayout)).autoLoadMore();
        // Loading more adds 2 rows, for 22 in all: the last alliance member and the reviewed
        // member of the second organisation. The unreviewed one never appears.
        waitUntil(() -> rows(page(orgs, 0), R.id.recy_list, R.id.txt_name).size() == 22);
        ((SmartRefreshLayout) page(orgs, 0).findViewById(R.id.refreshlayout)).autoLoadMore();
        // A further load finds nothing, and the footer says so.
        waitUntil(() -> "没有更多数据啦".equals(text(page(orgs, 0), R.id.footer_hint_text)));

        // The tab titles live in the activity's own recy_list; clicking 低碳产业协会 selects page 2.
        click(row(orgs.findViewById(R.id.recy_list), "低碳产业协会"));
        waitUntil(() -> page(orgs, 2) != null && rows(page(orgs, 2), R.id.recy_list, R.id.txt_name).size() == 1);
        assertEquals("[协会企业]", rows(page(orgs, 2), R.id.recy_list, R.id.txt_name).toString());
        // Turned, the tab is made again for its organisation.
        OrgListActivity turned = rotated(orgs);
        // After rotation, the recreated page 2 loads the same single member.
        waitUntil(() -> page(turned, 2) != null && rows(page(turned, 2), R.id.recy_list, R.id.txt_name).size() == 1);
        // The click goes to the first activity's page, and the detail intent it starts carries the
        // member's uid.
        click(((RecyclerView) page(orgs, 2).findViewById(R.id.recy_list)).getChildAt(0));
        Intent detail = started(orgs);
        assertEquals(EnterpriceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + other.uid, detail.getStringExtra("id"));
    }

    Store.Account member(String phone, String enterprise, String org, boolean reviewed) {
        Store.Account a = publisher(phone, enterprise);
        // Members share the publisher's enterprise object; org is added and reviewed is replaced
        // by a boolean.
        a.user.getAsJsonObject("enterprice").addProperty("org", org);
        a.user.getAsJsonObject("enterprice").addProperty("reviewed", reviewed);
        return a;
    }

    /** The view of the org list's page i, once the pager made it. */
    static View page(OrgListActivity orgs, int i) {
        // Returns null while the pager has not made the page, which callers use as a wait
        // condition.
        Fragment f = pagerPage(orgs, i);
        return f == null ? null : f.getView();
    }

    /** Scans the text with the scanner stand-in from the home tab's menu. */
    void scan(View home, String text) throws Exception {
        // Opens the home menu and its scan entry. The started intent must be read before the
        // capture screen is launched from it.
        click(home.findViewById(R.id.click_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.click_sys));
        Intent scanner = started(main);
        CaptureActivity2 capture = launch(CaptureActivity2.class, scanner);
        ((EditText) capture.findViewById(android.R.id.input)).setText(text);
        // Typing into android.R.id.input and pressing button1 makes the capture screen set its
        // result.
        capture.findViewById(android.R.id.button1).performClick();
        // The capture screen's result code and intent are handed back to main as the answer to the
        // scanner intent, and the looper idle lets main act on it.
        shadowOf(main).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanOpensEnterprisesConfirmsWebLoginsAndShowsOtherText() throws Exception {
        // Camera permission is granted up front so that the scan entry opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View home = home();
        // Before login, a login code starts no screen and shows a dialog instead.
        scan(home, "carbon_login|web-1");
        assertNull(started(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The web_logins row starts with uid 0; the same object is read again after the confirm.
        Store.Account me = loginAs("13800000040");
        Store.Account firm = publisher("13800000041", "戊公司");
        JsonObject web = new JsonObject();
        web.addProperty("id", store.nextId());
        web.addProperty("uuid", "web-1");
        web.addProperty("uid", 0);
        store.table("web_logins").add(web);
        home = home();
        // The enterprise code carries the firm's uid times 49692 through Utils.base64add; the
        // detail screen gets the plain uid back.
        scan(home, "enterprice|" + Utils.base64add(String.valueOf(firm.uid * 49692)));
        Intent detail = started(main);
        assertEquals(EnterpriceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + firm.uid, detail.getStringExtra("id"));

        // web-2 has no web_logins row, so confirming it ends in the not-found toast.
        scan(home, "carbon_login|web-2");
        ScanResultActivity unknown = launch(ScanResultActivity.class, started(main));
        click(unknown.findViewById(R.id.click_windows_login));
        waitUntil(() -> "UUID不存在或已过期".equals(toast()));
        // web-1 exists, so the login layout shows and confirming finishes the screen.
        scan(home, "carbon_login|web-1");
        ScanResultActivity result = launch(ScanResultActivity.class, started(main));
        assertEquals(View.VISIBLE, result.findViewById(R.id.lin_window_login_layout).getVisibility());
        click(result.findViewById(R.id.click_windows_login));
        waitUntil(result::isFinishing);
        assertEquals("登录成功", toast());
        // The stored row now holds the logged-in account's uid.
        assertEquals(me.uid, web.get("uid").getAsInt());

        // Text that matches neither the enterprise form nor the login form opens the result
        // screen, which shows it as is.
        scan(home, "你好，低碳");
        ScanResultActivity plain = launch(ScanResultActivity.class, started(main));
        assertEquals("你好，低碳", text(plain.getWindow().getDecorView(), R.id.txt_scan));
    }
}
