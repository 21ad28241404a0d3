package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: exchanges from config, the market and demand lists with their switches and sorts.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class HomeTest extends AppTest {

    /** A publisher with an enterprise, as the lists show it. */
    Store.Account publisher(String phone, String enterprise) {
        Store.Account a = store.newAccount(phone);
        JsonObject e = new JsonObject();
        e.addProperty("name", enterprise);
        e.addProperty("reviewed", "true");
        a.user.add("enterprice", e);
        return a;
    }

    /** Stores a list entry as the publish screens store it. */
    void entry(String table, Store.Account a, int district, String type, int price, long time) {
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId());
        e.addProperty("uid", a.uid);
        e.addProperty("district", district);
        e.addProperty("type", type);
        e.addProperty("industry", "电力");
        e.addProperty("price", price);
        e.addProperty("time", time);
        if (table.startsWith("lv")) {
            e.addProperty("address", type + "项目");
            e.addProperty("kwh", 100);
        } else {
            e.addProperty("ton", 50.0);
        }
        if (table.endsWith("demand")) {
            e.addProperty("max_price", price + 100);
        }
        store.table(table).add(e);
    }

    MainActivity main;

    /** The home tab's root view, once the main screen is up. */
    View home() throws Exception {
        main = launch(MainActivity.class, null);
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The texts of the given view id in each row of the list, laid out. */
    static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Picks the row with that text in the popup shown last. */
    static void pick(String text) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = find(popup.getContentView(), text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof RecyclerView) && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    static View find(View v, String text) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 4000);
        }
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
        long now = System.currentTimeMillis() / 1000;
        entry("market", publisher("13800000011", "北方碳资产"), 1, "BEA", 4000, now - 100);
        entry("market", publisher("13800000012", "东方碳资产"), 2, "SHEA", 5000, now - 50);
        View home = home();
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).size() == 2);
        assertEquals("[东方碳资产, 北方碳资产]", rows(home, R.id.recy_list, R.id.txt_name).toString());
        assertEquals("[交易所：上海环境能源交易所, 交易所：北京环境交易所]",
                rows(home, R.id.recy_list, R.id.txt_district).toString());

        click(home.findViewById(R.id.click_type));
        pick("北京环境交易所");
        TextView type = home.findViewById(R.id.click_type);
        assertEquals("北京环境交易所", type.getText().toString());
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
        assertEquals("[丙公司, 乙公司, 甲公司]", rows(home, R.id.recy_list, R.id.txt_name).toString());

        click(home.findViewById(R.id.click_price));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[乙公司, 丙公司, 甲公司]"));
        assertEquals("单价：  ￥60", rows(home, R.id.recy_list, R.id.txt_price).get(0));
        click(home.findViewById(R.id.click_price));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[甲公司, 丙公司, 乙公司]"));
        click(home.findViewById(R.id.click_news));
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[丙公司, 乙公司, 甲公司]"));

        click(home.findViewById(R.id.click_look));
        pick("只看买");
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[乙公司, 甲公司]"));
        assertEquals("求购数量(吨)：50.0", rows(home, R.id.recy_list, R.id.txt_ton).get(0));

        // No certificate demand yet: the empty list says so.
        click(home.findViewById(R.id.click_list_type));
        pick("绿证");
        waitUntil(() -> home.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.refreshlayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.click_type).getVisibility());

        click(home.findViewById(R.id.click_look));
        pick("只看卖");
        waitUntil(() -> rows(home, R.id.recy_list, R.id.txt_name).toString().equals("[甲公司, 丙公司]"));
        assertEquals("[项目名称：光伏项目, 项目名称：风电项目]", rows(home, R.id.recy_list, R.id.txt_district).toString());

        RecyclerView list = home.findViewById(R.id.recy_list);
        click(list.getChildAt(1));
        Intent detail = started(main);
        assertEquals(EnterpriceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + c.uid, detail.getStringExtra("id"));
        assertEquals("home", detail.getStringExtra("title"));
    }
}
