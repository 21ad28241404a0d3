package com.talbetix.carbon;

import static com.talbetix.carbon.MarketTest.item;
import static com.talbetix.carbon.MarketTest.page;
import static com.talbetix.carbon.MarketTest.pick;
import static com.talbetix.carbon.MarketTest.popup;
import static com.talbetix.carbon.MarketTest.row;
import static com.talbetix.carbon.MarketTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

    static Intent next(Activity a) {
        Intent i = started(a);
        assertNotNull(i);
        return i;
    }

    /** A product of another seller, stored as the stand-in stores a publish. */
    static JsonObject product(Store store, Store.Account seller, String type, double price, double co2, long time) {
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
        Store.Account a = store.newAccount(phone);
        a.user.addProperty("vip", 0);
        a.user.addProperty("edit_times", 0);
        return loginAs(phone);
    }

    static MaterialActivity materials() throws Exception {
        RoomRecommendActivity room = launch(RoomRecommendActivity.class, null);
        click(room.findViewById(R.id.click_chanpin));
        return launch(MaterialActivity.class, next(room));
    }

    static String firstFactory(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.txt_factory)).getText().toString();
    }

    @Test
    public void productsByTypeSortedAndPagedThenPublishEditDeleteMine() throws Exception {
        Store.Account other = store.newAccount("13900000020");
        for (int i = 1; i <= 11; i++) {
            product(store, other, "钢材", 100 + (i * 7) % 11, 1 + (i * 3) % 11, 2000 - i);
        }
        product(store, other, "铝材", 500, 2, 2000);
        Store.Account a = seller("13900000021");

        MaterialActivity activity = materials();
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.vp)).getChildCount() > 0);
        View tab = ((ViewPager) activity.findViewById(R.id.vp)).getChildAt(0);
        RecyclerView steel = tab.findViewById(R.id.recy_list);
        // Newest first, ten a page, then the next page; then price low to high, CO2 high to low.
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        assertEquals("厂名：钢厂107.0", firstFactory(steel));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitUntil(() -> steel.getAdapter().getItemCount() == 11);
        click(tab.findViewById(R.id.click_price));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        assertEquals("厂名：钢厂100.0", firstFactory(steel));
        click(tab.findViewById(R.id.click_co2));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10);
        click(tab.findViewById(R.id.click_co2));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10 && "厂名：钢厂105.0".equals(firstFactory(steel)));

        // Publish a product with a place picked by keyword and a photo.
        click(activity.findViewById(R.id.tv_right));
        click(popup(R.id.click_publish));
        PublishMaterialActivity publish = launch(PublishMaterialActivity.class, next(activity));
        click(publish.findViewById(R.id.click_class));
        pick("金属");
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
        assertEquals(true, search.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(publish.findViewById(R.id.click_image));
        MediaSelector.deliver(Collections.singletonList(photo()));
        click(publish.findViewById(R.id.click_commit));
        waitUntil(publish::isFinishing);
        List<JsonObject> all = store.table("materials");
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
        click(row(list, 0));
        PublishMaterialActivity edit = launch(PublishMaterialActivity.class, next(my));
        type(edit, R.id.ed_price, "3300");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        assertEquals(3300, mine.get("price").getAsInt());
        assertEquals("价格：￥3300.0", ((TextView) row(list, 0).findViewById(R.id.txt_price)).getText());
        click(row(list, 1));
        edit = launch(PublishMaterialActivity.class, next(my));
        click(edit.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(13, all.size());
    }

    /** Opens the place search from the button, searches the keyword and picks the place. */
    static BaiduSearchActivity place(Activity from, int button, String keyword, String name) throws Exception {
        click(from.findViewById(button));
        BaiduSearchActivity search = launch(BaiduSearchActivity.class, next(from));
        type(search, R.id.ed_search, keyword);
        click(item(search.findViewById(R.id.recy_list), name));
        return search;
    }

    static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
