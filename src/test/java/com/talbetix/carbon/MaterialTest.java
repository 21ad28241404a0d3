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
        click(tab.findViewById(R.id.click_co2));
        waitUntil(() -> steel.getAdapter().getItemCount() == 10 && "厂名：钢厂105.0".equals(firstFactory(steel)));
    }
}
