/*
 * Drives the donation screens end to end under Robolectric. Each test seeds accounts and the
 * store's "donates" and "addressees" tables, logs in, and launches a screen. It then follows the
 * intents each screen starts and checks both the views and the stored rows the app's requests
 * changed. Across the tests a donation's status goes 0 (open) → 1 (received) → 2 (shipped) → 3
 * (confirmed), and the list header shows how many receives are left out of 2 this month. The popup
 * helpers act on the most recent popup window, so they must run while the intended popup is the
 * one showing.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.AddUpdateAddressActivity;
import com.talbetix.carbon.data.activity.BaiduSearchActivity;
import com.talbetix.carbon.data.activity.DonateDetailsActivity;
import com.talbetix.carbon.data.activity.DonateReceiveActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LeyuanDonateActivity;
import com.talbetix.carbon.data.activity.PublishDonateActivity;
import com.talbetix.carbon.data.activity.UserAddressActivity;
import com.talbetix.carbon.data.activity.UserDonateActivity;
import com.talbetix.carbon.data.activity.UserDonateReceiveActivity;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.cmcy.medialib.utils.MediaSelector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Donations (publish, the park's list, receive, ship, confirm, the monthly limit) and the
 * delivery addresses they go to.
 */
public class DonateTest extends AppTest {

    /**
     * Takes the intent that `from` last started and asserts it targets `clazz`. It then launches
     * that class with the same intent, so its extras reach the new screen. If any other screen was
     * opened, the test fails here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        Intent next = started(from);
        assertEquals(clazz.getName(), next.getComponent().getClassName());
        return launch(clazz, next);
    }

    /**
     * The cast needs a TextView or a subclass of it (EditText, Button), otherwise it throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The row of the list whose view textId reads text. */
    private static View row(RecyclerView list, int textId, String text) {
        // Walks the rows in order and returns the first whose `textId` view matches `text`
        // exactly. With duplicate titles the earliest row wins. If no row matches, the test fails
        // with an AssertionError naming the text.
        for (View r : ParkTest.rows(list)) {
            if (text(r, textId).equals(text)) {
                return r;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks the entries of the province/city/area picker that is showing, level by level. */
    private static void region(String... names) throws Exception {
        // Reads the picker's list once and clicks each name in that same list. This depends on the
        // picker refilling the list with the next level after each click. For example, three names
        // pick province, city and district, while two names are enough for Beijing's levels.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_list);
        for (String name : names) {
            click(row(list, R.id.name, name));
        }
    }

    /** The entry of the list popup that is showing, clicked. */
    private static void pick(String text) throws Exception {
        // Works like `region` but matches the `txt_name` view of a row and clicks only one entry.
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recy_list), R.id.txt_name, text));
    }

    /**
     * Writes a blank 20×20 PNG into the app cache and returns its path, so the media selector is
     * handed a real file. Calling it again with the same name overwrites the file.
     */
    private static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The park's donate list, opened from the park. */
    private static LeyuanDonateActivity openDonates() throws Exception {
        // The park is launched without an intent, and its `click_zlhz` entry is expected to open
        // the donate list.
        LeyuanActivity park = launch(LeyuanActivity.class, null);
        click(park.findViewById(R.id.click_zlhz));
        return next(park, LeyuanDonateActivity.class);
    }

    /** A donation of that owner as the publish endpoint stores it. */
    private JsonObject donate(Store.Account owner, String title, int status, Store.Account receiver) {
        // Builds a row shaped like the publish endpoint's and appends it to "donates". The
        // returned object is the one held in the table, so asserts made on it later see what the
        // app's requests wrote, e.g. `status` after a receive. `tid` is 4, the value the publish
        // test expects for the type it picks. Times are in epoch seconds.
        JsonObject d = new JsonObject();
        d.addProperty("id", store.nextId());
        d.addProperty("uid", owner.uid);
        d.addProperty("tid", 4);
        d.addProperty("title", title);
        d.addProperty("content", title + "说明");
        d.addProperty("images", "img/1/raw.jpg");
        d.addProperty("location", "北京市 北京市");
        d.addProperty("time", System.currentTimeMillis() / 1000);
        d.addProperty("status", status);
        d.addProperty("deliver_id", "");
        // With a receiver, `receive_time` is now, so the row counts toward this month's limit. For
        // example, one such row leaves "1/2" in the header.
        d.addProperty("receiver_uid", receiver == null ? 0 : receiver.uid);
        d.addProperty("receiver_name", receiver == null ? "" : "收件人");
        d.addProperty("receiver_phone", receiver == null ? "" : "13900000000");
        d.addProperty("receiver_address", receiver == null ? "" : "北京市 北京市 东城区 一号");
        d.addProperty("receive_time", receiver == null ? 0 : System.currentTimeMillis() / 1000);
        store.table("donates").add(d);
        return d;
    }

    /**
     * Appends an address for account `a` with a fixed phone. `selected` marks the default that the
     * receive screen fills in by itself.
     */
    private void address(Store.Account a, String name, String address, boolean selected) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("uid", a.uid);
        r.addProperty("name", name);
        r.addProperty("phone", "13900000009");
        r.addProperty("address", address);
        r.addProperty("selected", selected);
        store.table("addressees").add(r);
    }

    /** The entry of the popup menu of the donate list, clicked. */
    private static void menu(LeyuanDonateActivity donates, int id) throws Exception {
        // Opens the list's top-right popup, then clicks the entry `id` inside that newest popup.
        click(donates.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    private static Intent receiveIntent(JsonObject d) {
        // Passes the whole donation as JSON in "content", with title "receive", the mode in which
        // the current user is about to receive it.
        return new Intent().putExtra("id", "0").putExtra("title", "receive").putExtra("content", d.toString());
    }

    @Test
    public void addressesAddEditDeleteAndPickOne() throws Exception {
        Store.Account donor = store.newAccount("13800001100");
        JsonObject d = donate(donor, "旧书", 0, null);
        loginAs("13800001101");
        DonateReceiveActivity receive = launch(DonateReceiveActivity.class, receiveIntent(d));
        // Until an address is chosen, receiving is refused with a toast.
        click(receive.findViewById(R.id.click_receive));
        assertEquals("请选择地址", toast());
        click(receive.findViewById(R.id.click_add_address));
        UserAddressActivity addresses = next(receive, UserAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recy_list);
        // The new account has no addresses yet, so the empty view must appear once loading ends.
        waitUntil(() -> addresses.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);

        // 新增：姓名为空不能保存；地区从省市区选择
        click(addresses.findViewById(R.id.click_add_address));
        AddUpdateAddressActivity add = next(addresses, AddUpdateAddressActivity.class);
        type(add, R.id.edit_phone, "13900000001");
        // The phone is filled but the name is empty, so saving is refused.
        click(add.findViewById(R.id.save_address));
        assertEquals("收件人姓名不能为空", toast());
        type(add, R.id.edit_name, "张三");
        click(add.findViewById(R.id.txt_dq));
        region("广东省", "广州市", "天河区");
        // The three picked levels are joined with single spaces.
        assertEquals("广东省 广州市 天河区", text(add, R.id.txt_dq));
        type(add, R.id.edit_address, "体育西路1号");
        ((Switch) add.findViewById(R.id.switch_default)).setChecked(true);
        click(add.findViewById(R.id.save_address));
        // The form closes first; the list then reloads and shows the new row.
        waitUntil(add::isFinishing);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // 第二个地址用定位选点
        click(addresses.findViewById(R.id.click_add_address));
        AddUpdateAddressActivity add2 = next(addresses, AddUpdateAddressActivity.class);
        type(add2, R.id.edit_name, "李四");
        type(add2, R.id.edit_phone, "13900000002");
        click(add2.findViewById(R.id.click_location));
        BaiduSearchActivity search = next(add2, BaiduSearchActivity.class);
        // Choosing a location search result fills both the region and the street from that result.
        click(row(search.findViewById(R.id.recy_list), R.id.txt_name, "广州塔"));
        assertEquals("广东省 广州市 海珠区", text(add2, R.id.txt_dq));
        assertEquals("阅江西路222号", text(add2, R.id.edit_address));
        click(add2.findViewById(R.id.save_address));
        waitUntil(add2::isFinishing);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // List rows put three spaces between name and phone, while the receive screen (checked
        // below) uses two.
        assertEquals("李四   13900000002", text(ParkTest.rows(list).get(1), R.id.txt_name_phone));
        assertEquals("广东省 广州市 海珠区 阅江西路222号", text(ParkTest.rows(list).get(1), R.id.txt_address));

        // 修改第一个
        click(ParkTest.rows(list).get(0).findViewById(R.id.click_edit));
        AddUpdateAddressActivity edit = next(addresses, AddUpdateAddressActivity.class);
        assertEquals("体育西路1号", text(edit, R.id.edit_address));
        type(edit, R.id.edit_name, "张三丰");
        click(edit.findViewById(R.id.save_address));
        waitUntil(edit::isFinishing);
        waitUntil(() -> text(ParkTest.rows(list).get(0), R.id.txt_name_phone).equals("张三丰   13900000001"));
        // `rows` is the table's live list. The stored address is the region, a space, and the
        // street.
        List<JsonObject> rows = store.table("addressees");
        assertEquals("广东省 广州市 天河区 体育西路1号", rows.get(0).get("address").getAsString());

        // 删除第二个
        click(ParkTest.rows(list).get(1).findViewById(R.id.click_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The same `rows` list shrinks, which shows the delete reached the store.
        assertEquals(1, rows.size());

        // 选中一个带回领取页
        click(ParkTest.rows(list).get(0));
        // Clicking a row picks it: the address screen finishes at once and the receive screen
        // shows the choice.
        assertTrue(addresses.isFinishing());
        assertEquals("张三丰  13900000001", text(receive, R.id.txt_name_phone));
        assertEquals(View.VISIBLE, receive.findViewById(R.id.address_view).getVisibility());
    }

    @Test
    public void anAddressTheServerRefusesKeepsTheFormWithoutTheSpinner() throws Exception {
        // Id 999 matches no stored address, so saving this "update" gets an error answer. The
        // toast shows, the loading dialog is closed, and the form stays open for another try.
        loginAs("13800001102");
        JsonObject gone = new JsonObject();
        gone.addProperty("id", 999);
        gone.addProperty("name", "张三");
        gone.addProperty("phone", "13900000001");
        gone.addProperty("address", "广东省 广州市 天河区 体育西路1号");
        AddUpdateAddressActivity edit = launch(AddUpdateAddressActivity.class,
                new Intent().putExtra("title", "update").putExtra("content", gone.toString()));
        click(edit.findViewById(R.id.save_address));
        waitUntil(() -> "参数错误".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void publishWithImagesThenListedByCursorPages() throws Exception {
        // Ten open donations and one already received are seeded. The received one is left out of
        // the list, so the first page holds exactly 10.
        Store.Account other = store.newAccount("13800001110");
        for (int i = 1; i <= 10; i++) {
            donate(other, "物品" + i, 0, null);
        }
        donate(other, "已领走", 1, store.newAccount("13800001112"));
        Store.Account me = loginAs("13800001111");
        LeyuanDonateActivity donates = openDonates();
        RecyclerView list = donates.findViewById(R.id.recy_list);
        // The header length check waits until the count text has been filled in.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && text(donates, R.id.txt_num).length() > 9);
        // This account has received nothing this month, so both of its 2 receives are left.
        assertEquals("本月剩余领取次数：2/2", text(donates, R.id.txt_num));

        click(donates.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.click_publish));
        PublishDonateActivity publish = next(donates, PublishDonateActivity.class);
        // Each commit reports the first missing field, in order: name, type, images.
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请输入物品名称", toast());
        type(publish, R.id.ed_name, "旧自行车");
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请选择物品类型", toast());
        // The type picker depends on the "configtask" preference, so the test waits for it to be
        // stored before opening it.
        waitUntil(() -> PreferenceUtil.getString("Carbon", "configtask") != null);
        click(publish.findViewById(R.id.click_type));
        pick("旧物捐赠");
        click(publish.findViewById(R.id.click_location));
        region("北京市", "北京市");
        assertEquals("北京市 北京市", text(publish, R.id.click_location));
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请添加至少一张图片", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first cell of `image_list` opens the picker. Storage permission is granted just
        // before, so the picker can open.
        click(ParkTest.rows(publish.findViewById(R.id.image_list)).get(0).findViewById(R.id.menu_url));
        assertTrue(MediaSelector.deliver(Arrays.asList(image("a"), image("b"))));
        type(publish, R.id.ed_content, "八成新");
        click(publish.findViewById(R.id.click_commit));
        waitUntil(publish::isFinishing);
        assertEquals("发布成功", toast());
        // The 11 seeded rows hold indexes 0–10, so the new donation is appended at 11.
        JsonObject mine = store.table("donates").get(11);
        assertEquals(me.uid, mine.get("uid").getAsInt());
        assertEquals(4, mine.get("tid").getAsInt());
        // Images are stored as one "|"-joined string, and each part must be an uploaded key in
        // `store.files`.
        String[] urls = mine.get("images").getAsString().split("[|]");
        assertEquals(2, urls.length);
        assertTrue(store.files.containsKey(urls[0]) && store.files.containsKey(urls[1]));

        // 刷新：新发布的在最前；按游标翻页，已领走的不在列表里
        SmartRefreshLayout refresh = donates.findViewById(R.id.refreshlayout);
        // There are now 11 open donations. A refresh shows the newest 10, led by the new one, and
        // one load-more adds the oldest ("物品1") as row 11. A further load-more finds nothing and
        // shows the no-more footer.
        refresh.autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("旧自行车", text(ParkTest.rows(list).get(0), R.id.txt_title));
        assertEquals("北京市 北京市", text(ParkTest.rows(list).get(0), R.id.txt_location));
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("物品1", text(ParkTest.rows(list).get(10), R.id.txt_title));
        refresh.autoLoadMore();
        waitUntil(() -> text(donates, R.id.footer_hint_text).equals("没有更多数据啦！"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void receiveWithTheDefaultAddressUpToTheMonthlyLimit() throws Exception {
        // The status-3 row received this month leaves 1 of 2 receives. It is also absent from the
        // list, so only the two open donations show.
        Store.Account donor = store.newAccount("13800001120");
        Store.Account me = store.newAccount("13800001121");
        donate(donor, "本月领的", 3, me);
        JsonObject book = donate(donor, "旧书", 0, null);
        JsonObject coat = donate(donor, "旧衣", 0, null);
        address(me, "王五", "上海市 上海市 黄浦区 南京路1号", false);
        address(me, "赵六", "北京市 北京市 海淀区 中关村1号", true);
        loginAs(me.phone);
        LeyuanDonateActivity donates = openDonates();
        RecyclerView list = donates.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && text(donates, R.id.txt_num).length() > 9);
        assertEquals("本月剩余领取次数：1/2", text(donates, R.id.txt_num));

        click(row(list, R.id.txt_title, "旧书"));
        DonateDetailsActivity details = next(donates, DonateDetailsActivity.class);
        assertEquals("旧书说明", text(details, R.id.txt_content));
        click(details.findViewById(R.id.click_receive));
        DonateReceiveActivity receive = next(details, DonateReceiveActivity.class);
        // The receive screen fills in the account's `selected` address, not the first one stored.
        waitUntil(() -> text(receive, R.id.txt_name_phone).equals("赵六  13900000009"));
        click(receive.findViewById(R.id.click_receive));
        waitUntil(receive::isFinishing);
        assertEquals("领取成功", toast());
        // The header falls to 0/2 in the still-open list. The donation becomes status 1 and takes
        // the receiver fields from the chosen address.
        assertEquals("本月剩余领取次数：0/2", text(donates, R.id.txt_num));
        assertEquals(1, book.get("status").getAsInt());
        assertEquals(me.uid, book.get("receiver_uid").getAsInt());
        assertEquals("北京市 北京市 海淀区 中关村1号", book.get("receiver_address").getAsString());

        // 本月第三次领取被拒
        click(row(list, R.id.txt_title, "旧衣"));
        DonateDetailsActivity details2 = next(donates, DonateDetailsActivity.class);
        click(details2.findViewById(R.id.click_receive));
        DonateReceiveActivity receive2 = next(details2, DonateReceiveActivity.class);
        click(receive2.findViewById(R.id.click_receive));
        // A third receive this month is refused and the donation stays open (status 0).
        waitUntil(() -> "本月已领过2次".equals(toast()));
        assertEquals(0, coat.get("status").getAsInt());
    }

    @Test
    public void donorShipsReceiverConfirmsBothListsFollow() throws Exception {
        // The donor's own list shows all three of their donations, whatever their status.
        Store.Account donor = store.newAccount("13800001130");
        Store.Account me = store.newAccount("13800001131");
        donate(donor, "旧灯", 3, me);
        JsonObject book = donate(donor, "旧书", 1, me);
        donate(donor, "旧衣", 0, null);
        loginAs(donor.phone);
        LeyuanDonateActivity donates = openDonates();
        menu(donates, R.id.click_my_publish);
        UserDonateActivity mine = next(donates, UserDonateActivity.class);
        RecyclerView myList = mine.findViewById(R.id.recy_list);
        waitUntil(() -> myList.getAdapter().getItemCount() == 3);
        assertEquals("待领取", text(row(myList, R.id.txt_title, "旧衣"), R.id.txt_stats));
        click(row(myList, R.id.txt_title, "旧书"));
        DonateReceiveActivity order = next(mine, DonateReceiveActivity.class);
        // Status 1 opens as the screen that waits for shipping, showing the receiver that was
        // stored.
        assertEquals("待发货", text(order, R.id.txt_title));
        assertEquals("收件人  13900000000", text(order, R.id.txt_name_phone));
        click(order.findViewById(R.id.click_receive));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty tracking number is refused.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入快递单号", toast());
        ((EditText) dialog.findViewById(R.id.ed_content)).setText("SF1001");
        click(dialog.findViewById(R.id.btn_ok));
        waitUntil(() -> "发货成功".equals(toast()));
        // Shipping sets status 2, shows the tracking number, hides the bottom action bar, and
        // updates the row in the donor's list without a reload.
        assertEquals(2, book.get("status").getAsInt());
        assertEquals("物流单号：SF1001", text(order, R.id.txt_deliver_id));
        assertEquals(View.GONE, order.findViewById(R.id.bottom_view).getVisibility());
        assertEquals("待收货", text(row(myList, R.id.txt_title, "旧书"), R.id.txt_stats));

        // 领取人确认收货
        loginAs(me.phone);
        menu(donates, R.id.click_reserve);
        UserDonateReceiveActivity received = next(donates, UserDonateReceiveActivity.class);
        RecyclerView recvList = received.findViewById(R.id.recy_list);
        waitUntil(() -> recvList.getAdapter().getItemCount() == 2);
        assertEquals("已完成", text(row(recvList, R.id.txt_title, "旧灯"), R.id.txt_stats));
        click(row(recvList, R.id.txt_title, "旧书"));
        DonateReceiveActivity got = next(received, DonateReceiveActivity.class);
        assertEquals("确认收货", text(got, R.id.click_receive));
        click(got.findViewById(R.id.click_receive));
        // Confirming receipt sets status 3, and the received list's row shows it as finished.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> "已收货".equals(toast()));
        assertEquals(3, book.get("status").getAsInt());
        assertEquals("已完成", text(row(recvList, R.id.txt_title, "旧书"), R.id.txt_stats));
    }
}
