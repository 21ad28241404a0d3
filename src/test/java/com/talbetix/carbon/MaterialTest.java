/*
 * Drives the material screens under Robolectric. Tests first put rows straight into the shared
 * store through product and seller. They then reach the list through materials and types and click
 * through activities, launching each one from the intent that the previous screen started, via
 * next. Assertions read both the views and the store's tables, so a store row reflects changes the
 * screens made. place and photo feed the place search and the media picker, which the publish and
 * reserve forms need before they accept a commit.
 */
package com.talbetix.carbon;

import static com.talbetix.carbon.MarketTest.item;
import static com.talbetix.carbon.MarketTest.pick;
import static com.talbetix.carbon.MarketTest.popup;
import static com.talbetix.carbon.MarketTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.carbon.data.activity.BaiduSearchActivity;
import com.talbetix.carbon.data.activity.MaterialActivity;
import com.talbetix.carbon.data.activity.MaterialOrderActivity;
import com.talbetix.carbon.data.activity.MaterialOrderRefuseActivity;
import com.talbetix.carbon.data.activity.MaterialReserveActivity;
import com.talbetix.carbon.data.activity.MaterialReserveMyActivity;
import com.talbetix.carbon.data.activity.PublishMaterialActivity;
import com.talbetix.carbon.data.activity.RoomRecommendActivity;
import com.talbetix.carbon.data.activity.UserMaterialActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** Low-carbon materials: the list by type and order, publishing with a picked place, my products. */
public class MaterialTest extends AppTest {

    /** A product of another seller, stored as the stand-in stores a publish. */
    static JsonObject product(Store store, Store.Account seller, String type, double price, double co2, long time) {
        // Adds the row directly to the materials table. Category, name, place and coordinates are
        // fixed, so only type, price, CO2 and time tell rows apart. The factory name is 钢厂 plus
        // the price as a double (e.g. 钢厂107.0), so a list row shows which price it holds.
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId());
        m.addProperty("uid", seller.uid);
        m.addProperty("time", time);
        m.addProperty("category", "金属");
        m.addProperty("type", type);
        m.addProperty("name", "螺纹钢");
        m.addProperty("factory", "钢厂" + price);
        m.addProperty("location", "上海市 上海市 浦东新区 世纪大道1号");
        m.addProperty("images", "img/1/raw.jpg");
        m.addProperty("co2", co2);
        m.addProperty("price", price);
        m.addProperty("latitude", 31.2);
        m.addProperty("longitude", 121.5);
        store.table("materials").add(m);
        return m;
    }

    /** The store's login of a seller who has used no edits. */
    Store.Account seller(String phone) {
        // Creates the account and sets vip and edit_times to 0 on its user row. It then returns
        // what loginAs yields for the phone, not the account a.
        Store.Account a = store.newAccount(phone);
        a.user.addProperty("vip", 0);
        a.user.addProperty("edit_times", 0);
        return loginAs(phone);
    }

    static MaterialActivity materials() throws Exception {
        // Reaches the list the way a user does: it taps the click_chanpin button of
        // RoomRecommendActivity, then launches the intent that tap started.
        RoomRecommendActivity room = launch(RoomRecommendActivity.class, null);
        click(room.findViewById(R.id.click_chanpin));
        return launch(MaterialActivity.class, next(room));
    }

    /** The pager of product types once it has its pages (measuring it adds them). */
    static ViewPager types(MaterialActivity activity) throws Exception {
        ViewPager vp = activity.findViewById(R.id.vp);
        // Measuring with an exact 1080 by 1920 size is what makes the pager create its pages. The
        // wait repeats the measure until at least one child exists.
        waitUntil(() -> {
            vp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            return vp.getChildCount() > 0;
        });
        return vp;
    }

    static String firstFactory(RecyclerView list) {
        // The list prefixes the factory with 厂名：, so callers compare against the full label.
        return ((TextView) row(list, 0).findViewById(R.id.txt_factory)).getText().toString();
    }

    @Test
    public void productsByTypeSortedAndPagedThenPublishEditDeleteMine() throws Exception {
        Store.Account other = store.newAccount("13900000020");
        // For i from 1 to 11, (i*7)%11 and (i*3)%11 each run through 0 to 10 without repeats,
        // because 7 and 3 share no factor with 11. So all eleven prices (100–110) and CO2 values
        // (1–11) differ, and each sort has a single first row. Time 2000-i makes i=1 the newest.
        for (int i = 1; i <= 11; i++) {
            product(store, other, "钢材", 100 + (i * 7) % 11, 1 + (i * 3) % 11, 2000 - i);
        }
        // This row is the newest of all but has another type, so it must not appear in the steel
        // tab.
        product(store, other, "铝材", 500, 2, 2000);
        Store.Account a = seller("13900000021");

        MaterialActivity activity = materials();
        // Page 0 of the pager is taken as the tab of 钢材, the type the eleven rows share.
        View tab = types(activity).getChildAt(0);
        RecyclerView steel = tab.findViewById(R.id.recy_list);
        // Newest first, ten a page, then the next page; then price low to high, CO2 high to low.
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        // Newest first puts i=1 (time 1999) on top: its price is 100+7%11=107, hence 钢厂107.0.
        assertEquals("厂名：钢厂107.0", firstFactory(steel));
        // Turned, the screen makes the type's page again with its type.
        MaterialActivity turned = rotated(activity);
        waitUntil(() -> ((RecyclerView) types(turned).getChildAt(0).findViewById(R.id.recy_list))
                .getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshlayout)).autoLoadMore();
        // Loading more on the first activity's tab brings the eleventh row.
        waitUntil(() -> steel.getAdapter().getItemCount() == 11);
        // Sorting reloads from the first page, so the count drops back to 10. The cheapest row is
        // i=11, where 77%11=0 gives price 100.
        click(tab.findViewById(R.id.click_price));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        assertEquals("厂名：钢厂100.0", firstFactory(steel));
        // The first CO2 tap is only awaited for its reload. After the second tap, the top row must
        // have the largest CO2, 11, reached at i=7 (21%11=10). Its price is 100+49%11=105, giving
        // 钢厂105.0.
        click(tab.findViewById(R.id.click_co2));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        click(tab.findViewById(R.id.click_co2));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10 && "厂名：钢厂105.0".equals(firstFactory(steel)));

        // Publish a product with a place picked by keyword and a photo.
        click(activity.findViewById(R.id.tv_right));
        // The right button opens a popup whose publish entry starts PublishMaterialActivity.
        click(popup(R.id.click_publish));
        PublishMaterialActivity publish = launch(PublishMaterialActivity.class, next(activity));
        click(publish.findViewById(R.id.click_class));
        pick("金属");
        // With only the class picked, commit fails on the missing type. With type, name, CO2 and
        // price filled in, it fails on the missing factory.
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请选择分类", toast());
        click(publish.findViewById(R.id.click_type));
        pick("钢材");
        click(publish.findViewById(R.id.click_name));
        pick("线材");
        type(publish, R.id.ed_co2, "1.5");
        type(publish, R.id.ed_price, "3200");
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请输入厂名", toast());
        type(publish, R.id.ed_factory, "宝山钢厂");
        BaiduSearchActivity search = place(publish, R.id.click_location, "广州", "广州塔");
        // The search screen must close itself once a place is picked.
        assertEquals(true, search.isFinishing());
        // Storage read permission is granted before the image button is tapped. The picker result
        // is then the path of the PNG written by photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(publish.findViewById(R.id.click_image));
        MediaSelector.deliver(Collections.singletonList(photo()));
        click(publish.findViewById(R.id.click_commit));
        waitUntil(publish::isFinishing);
        List<JsonObject> all = store.table("materials");
        // The published row is the last in the table. Its location is the address attached to the
        // picked 广州塔 result, not the typed keyword, and its uid is the logged-in seller's.
        JsonObject mine = all.get(all.size() - 1);
        assertEquals("广东省 广州市 海珠区 阅江西路222号", mine.get("location").getAsString());
        assertEquals(a.uid, mine.get("uid").getAsInt());

        // My products, newest first: edit the new one's price, delete the older one.
        product(store, a, "铝材", 800, 3, 3000);
        click(activity.findViewById(R.id.tv_right));
        click(popup(R.id.click_my_publish));
        UserMaterialActivity my = launch(UserMaterialActivity.class, next(activity));
        RecyclerView list = my.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Tapping a row reopens the publish form as an editor. Committing must change the same
        // store object mine, and the list row then shows 价格：￥3300.0.
        click(row(list, 0));
        PublishMaterialActivity edit = launch(PublishMaterialActivity.class, next(my));
        type(edit, R.id.ed_price, "3300");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        assertEquals(3300, mine.get("price").getAsInt());
        assertEquals("价格：￥3300.0", ((TextView) row(list, 0).findViewById(R.id.txt_price)).getText());
        click(row(list, 1));
        edit = launch(PublishMaterialActivity.class, next(my));
        // On the edit form, the right button deletes the row after the dialog's confirm.
        click(edit.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // 13 rows remain: 11 steel rows, the other seller's aluminium row, the published row and
        // the 800 row, minus the one deleted.
        assertEquals(13, all.size());
    }

    /** The pager page now shown (the only resumed tab). */
    static View tab(androidx.fragment.app.FragmentActivity a) {
        // Several fragments can exist at once because the pager keeps neighbouring pages. The
        // shown tab is therefore the first resumed fragment with a view, and the test fails if
        // there is none.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    static RecyclerView shown(androidx.fragment.app.FragmentActivity a) {
        return tab(a).findViewById(R.id.recy_list);
    }

    @Test
    public void reserveThenOwnerAgreesOrRefusesAndBuyerConfirms() throws Exception {
        Store.Account s = store.newAccount("13900000030");
        // Times 1000 and 2000 make second the newer row.
        JsonObject first = product(store, s, "钢材", 3000, 2, 1000);
        JsonObject second = product(store, s, "钢材", 4000, 3, 2000);
        Store.Account b = seller("13900000031");

        // The buyer reserves both from the list: a place is needed first, then 2 and 1 of them.
        MaterialActivity activity = materials();
        RecyclerView steel = types(activity).getChildAt(0).findViewById(R.id.recy_list);
        waitUntil(() -> steel.getAdapter().getItemCount() == 2);
        // The loop reserves row 0, then row 1. On the first pass, committing without an address
        // must fail. The btn_add tap there raises that order's number from 1 to 2, so the orders
        // store 2, then 1.
        for (int i = 0; i < 2; i++) {
            click(row(steel, i).findViewById(R.id.click_yuding));
            MaterialReserveActivity reserve = launch(MaterialReserveActivity.class, next(activity));
            if (i == 0) {
                click(reserve.findViewById(R.id.click_recerve));
                assertEquals("请添加收货地址", toast());
                click(reserve.findViewById(R.id.btn_add));
            }
            // The address of the picked place becomes the order's receiver location.
            place(reserve, R.id.click_add_location, "西湖", "西湖风景名胜区");
            click(reserve.findViewById(R.id.click_recerve));
            waitUntil(() -> "预订成功".equals(toast()));
        }
        List<JsonObject> orders = store.table("material_orders");
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).get("num").getAsInt());
        assertEquals(1, orders.get(1).get("num").getAsInt());
        assertEquals("浙江省 杭州市 西湖区 龙井路1号", orders.get(0).get("receiver_location").getAsString());

        // The owner agrees to one and refuses the other with a reason and a new price.
        loginAs("13900000030");
        // As the owner, the orders are reached through the my tab's order button.
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_order));
        MaterialOrderActivity tabs = launch(MaterialOrderActivity.class, next(main));
        waitUntil(() -> shown(tabs).getAdapter().getItemCount() == 2);
        click(row(shown(tabs), 0));
        MaterialReserveActivity order = launch(MaterialReserveActivity.class, next(tabs));
        // Row 0 of the owner's list is agreed and row 1 refused. The checks below show that row 0
        // holds orders.get(1), so agreed means status 1 and refused means -1 with the new price
        // 3500.
        click(order.findViewById(R.id.click_agree));
        waitUntil(() -> "已同意".equals(toast()));
        click(row(shown(tabs), 1));
        order = launch(MaterialReserveActivity.class, next(tabs));
        click(order.findViewById(R.id.click_refuse));
        MaterialOrderRefuseActivity refuse = launch(MaterialOrderRefuseActivity.class, next(order));
        // A price alone is not enough: the refuse form also requires a reason.
        type(refuse, R.id.ed_price, "3500");
        click(refuse.findViewById(R.id.click_commit));
        assertEquals("请输入拒绝理由", toast());
        type(refuse, R.id.ed_reason, "原料涨价");
        click(refuse.findViewById(R.id.click_commit));
        waitUntil(refuse::isFinishing);
        // Once the refuse form closes, the order screen already shows the reason prefixed with
        // 理由：.
        assertEquals("理由：原料涨价", ((TextView) order.findViewById(R.id.txt_refuse_reason)).getText().toString());
        assertEquals(1, orders.get(1).get("status").getAsInt());
        assertEquals(-1, orders.get(0).get("status").getAsInt());
        assertEquals(3500, orders.get(0).get("price").getAsInt());
        // Each tab, pulled down to refresh, lists its orders.
        int[] counts = {1, 0, 1};
        int[] ids = {R.id.txt_reserve, R.id.txt_sure, R.id.txt_refuse};
        for (int t = 0; t < 3; t++) {
            click(tabs.findViewById(ids[t]));
            ((SmartRefreshLayout) tab(tabs).findViewById(R.id.refreshlayout)).autoRefresh();
            // counts[t] is copied into n because a lambda may only capture effectively final
            // locals, and t changes on each pass.
            int n = counts[t];
            waitUntil(() -> shown(tabs).getAdapter().getItemCount() == n);
        }
        // Turned, the screen keeps the refused tab's orders.
        MaterialOrderActivity turned = rotated(tabs);
        waitUntil(() -> shown(turned).getAdapter().getItemCount() == 1);

        // The buyer confirms the new price from their reservations.
        loginAs("13900000031");
        click(activity.findViewById(R.id.tv_right));
        click(popup(R.id.click_reserve));
        MaterialReserveMyActivity my = launch(MaterialReserveMyActivity.class, next(activity));
        RecyclerView mine = my.findViewById(R.id.recy_list);
        waitUntil(() -> mine.getAdapter().getItemCount() == 2);
        // item finds the row by its text, here the refused order. Agreeing to it as the buyer
        // moves orders.get(0) to status 1.
        View refused = item(mine, "已拒绝");
        click(refused);
        MaterialReserveActivity confirm = launch(MaterialReserveActivity.class, next(my));
        click(confirm.findViewById(R.id.click_agree));
        waitUntil(() -> "已同意".equals(toast()));
        assertEquals(1, orders.get(0).get("status").getAsInt());
    }

    @Test
    public void myReservationShowsTheTotalOfTheReservedNumber() throws Exception {
        product(store, store.newAccount("13900000032"), "钢材", 3000, 2, 1000);
        seller("13900000033");
        MaterialActivity activity = materials();
        RecyclerView steel = types(activity).getChildAt(0).findViewById(R.id.recy_list);
        waitUntil(() -> steel.getAdapter().getItemCount() == 1);
        click(row(steel, 0).findViewById(R.id.click_yuding));
        MaterialReserveActivity reserve = launch(MaterialReserveActivity.class, next(activity));
        // Two taps raise the number from 1 to 3, so the reservation shows 3 and a total of 3 ×
        // 3000 = 9000.
        click(reserve.findViewById(R.id.btn_add));
        click(reserve.findViewById(R.id.btn_add));
        place(reserve, R.id.click_add_location, "西湖", "西湖风景名胜区");
        click(reserve.findViewById(R.id.click_recerve));
        waitUntil(() -> "预订成功".equals(toast()));

        click(activity.findViewById(R.id.tv_right));
        click(popup(R.id.click_reserve));
        MaterialReserveMyActivity my = launch(MaterialReserveMyActivity.class, next(activity));
        RecyclerView mine = my.findViewById(R.id.recy_list);
        waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        click(row(mine, 0));
        MaterialReserveActivity shown = launch(MaterialReserveActivity.class, next(my));
        assertEquals("3", ((TextView) shown.findViewById(R.id.txt_num)).getText().toString());
        assertEquals("总价：￥9000.0", ((TextView) shown.findViewById(R.id.txt_num_price)).getText().toString());
    }

    /** Opens the place search from the button, searches the keyword and picks the place. */
    static BaiduSearchActivity place(Activity from, int button, String keyword, String name) throws Exception {
        click(from.findViewById(button));
        BaiduSearchActivity search = launch(BaiduSearchActivity.class, next(from));
        type(search, R.id.ed_search, keyword);
        // The pick is the result row whose text matches name, not the keyword typed.
        click(item(search.findViewById(R.id.recy_list), name));
        return search;
    }

    static String photo() throws Exception {
        // Writes an 8 by 8 ARGB bitmap as PNG into the cache dir, so the picker result is a real
        // image file. try-with-resources closes the stream before the path is returned.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
