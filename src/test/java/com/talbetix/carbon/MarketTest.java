/*
 * Publishes, lists, edits and deletes buy and sell entries through the screens, checking the
 * store's tables after each step. Each test seeds an entry from another account and logs in a
 * member with a reviewed enterprise. It then goes from the main screen's menu to the publish form,
 * and from the My tab to that member's own entries. Each screen is launched with the intent the
 * previous one started, read by next(...). Popups are read as the latest one shown, so each pick
 * must follow the click that opens its popup. Lists are counted through their adapters, not
 * through laid-out children.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.PublishActivity;
import com.talbetix.carbon.data.activity.SelectPublishActivity;
import com.talbetix.carbon.data.activity.UserPublishActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Carbon and green-certificate buy/sell entries: publish, home lists, my entries, edit, delete. */
public class MarketTest extends AppTest {

    /** Clicks the row showing the text in the latest popup window's list. */
    static void pick(String text) throws Exception {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only the rows of the popup's recy_list are searched.
        click(item(root.findViewById(R.id.recy_list), text));
    }

    /** The bound row of the list that shows the text. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView r, String text) {
        // Walks the adapter positions in order and returns the first row that holds the text,
        // calling row(r, i) again for the match. A missing text fails the test with an
        // AssertionError naming it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = r.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            if (find(row(r, i), text) != null) {
                return row(r, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static View find(View v, String text) {
        // Texts are trimmed before the exact comparison, so padded labels still match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static int rows(Activity a, int listId) {
        RecyclerView r = a.findViewById(listId);
        // Counts adapter items, not attached views, so it needs no layout pass.
        return r.getAdapter().getItemCount();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A logged-in non-member with a reviewed enterprise who has used that many edits. */
    Store.Account member(String phone, int edits) {
        Store.Account a = store.newAccount(phone);
        JsonObject ent = new JsonObject();
        ent.addProperty("name", "绿能科技");
        ent.addProperty("reviewed", true);
        a.user.add("enterprice", ent);
        // vip 0 makes the account a non-member, and edit_times is the number of edits already
        // used.
        a.user.addProperty("vip", 0);
        a.user.addProperty("edit_times", edits);
        // Returns loginAs's account, which the tests treat as the logged-in one.
        return loginAs(phone);
    }

    @Test
    public void publishCarbonSellShowsInHomeAndMineThenEditAndDelete() throws Exception {
        Store.Account other = store.newAccount("13800000010");
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId());
        e.addProperty("uid", other.uid);
        e.addProperty("district", 2);
        e.addProperty("type", "SHEA");
        e.addProperty("industry", "钢铁");
        e.addProperty("ton", 50);
        e.addProperty("price", 6000);
        // Time 1000 keeps this entry older than anything the test publishes.
        e.addProperty("time", 1000);
        store.table("market").add(e);
        Store.Account a = member("13800000011", 0);

        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.click_more));
        // The menu's sell entry opens the publish form.
        click(popup(R.id.click_buy_out));
        PublishActivity publish = launch(PublishActivity.class, next(main));
        click(publish.findViewById(R.id.click_type));
        pick("碳交易");
        click(publish.findViewById(R.id.clcik_carbon_district));
        pick("北京环境交易所");
        click(publish.findViewById(R.id.click_commit));
        // Validation stops at the first missing field, here the trading type.
        assertEquals("请选择交易品种", toast());
        click(publish.findViewById(R.id.click_carbon_type));
        pick("BEA");
        click(publish.findViewById(R.id.click_carbon_industry));
        pick("电力");
        // The price is typed in yuan, with decimals.
        type(publish, R.id.ed_price, "55.5");
        click(publish.findViewById(R.id.click_commit));
        assertEquals("请输入交易数量", toast());
        type(publish, R.id.ed_carbon_num, "100");
        click(publish.findViewById(R.id.click_commit));
        waitUntil(() -> "发布成功".equals(toast()));
        List<JsonObject> market = store.table("market");
        assertEquals(2, market.size());
        // 55.5 is stored as 5550, the price times 100.
        assertEquals(5550, market.get(1).get("price").getAsInt());

        MainActivity home = launch(MainActivity.class, null);
        waitUntil(() -> rows(home, R.id.recy_list) == 2);
        // Row 0 is the new BEA entry, which is newer than the other account's entry at time 1000.
        assertEquals("品种：BEA", ((TextView) row(home.findViewById(R.id.recy_list), 0).findViewById(R.id.txt_type)).getText());

        // My entries: the sell tab holds mine only; edit the price, then delete it.
        UserPublishActivity mine = mine(home, R.id.click_carbon);
        // The sell tab is page 1 of the pager and lists only the member's own entry.
        click(mine.findViewById(R.id.click_market));
        RecyclerView sells = page(mine, 1);
        waitUntil(() -> sells.getAdapter().getItemCount() == 1);
        click(row(sells, 0).findViewById(R.id.click_edit));
        PublishActivity edit = launch(PublishActivity.class, next(mine));
        type(edit, R.id.ed_price, "60");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        // 60 is stored as 6000.
        assertEquals(6000, market.get(1).get("price").getAsInt());
        // After the publish and one edit, the account's count reads 2.
        assertEquals(2, a.user.get("edit_times").getAsInt());

        click(row(sells, 0).findViewById(R.id.click_edit));
        edit = launch(PublishActivity.class, next(mine));
        // tv_right on the edit form asks for confirmation in a dialog before deleting.
        click(edit.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(1, market.size());
        // Only the member's entry was removed; the other account's row remains.
        assertEquals(other.uid, market.get(0).get("uid").getAsInt());
    }

    @Test
    public void greenCertificateBuyEntryListsAndEditsAsABuyEntry() throws Exception {
        Store.Account other = store.newAccount("13800000012");
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId());
        e.addProperty("uid", other.uid);
        e.addProperty("district", 0);
        e.addProperty("type", "光伏");
        e.addProperty("address", "青海光伏一期");
        e.addProperty("industry", "电力");
        e.addProperty("kwh", 300);
        e.addProperty("price", 3000);
        e.addProperty("max_price", 4000);
        e.addProperty("time", 1000);
        // A certificate buy row from another account; lvdemand is the buy table for certificates.
        store.table("lvdemand").add(e);
        member("13800000013", 0);

        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.click_more));
        // The menu's buy entry opens the same publish form.
        click(popup(R.id.click_buy_in));
        PublishActivity publish = launch(PublishActivity.class, next(main));
        click(publish.findViewById(R.id.click_type));
        pick("绿证");
        click(publish.findViewById(R.id.click_lvdian_type));
        pick("风电");
        type(publish, R.id.ed_lvdian_address, "内蒙古风电二期");
        type(publish, R.id.ed_lvdian_industry, "电力");
        // For certificates, the amount field fills kwh.
        type(publish, R.id.ed_lvdian_num, "200");
        type(publish, R.id.ed_price, "40");
        type(publish, R.id.ed_maxprice, "50");
        click(publish.findViewById(R.id.click_commit));
        waitUntil(() -> "发布成功".equals(toast()));
        List<JsonObject> lvdemand = store.table("lvdemand");
        assertEquals(2, lvdemand.size());

        // On the home list, certificates plus buy-only show both lvdemand rows.
        click(main.findViewById(R.id.click_list_type));
        pick("绿证");
        click(main.findViewById(R.id.click_look));
        pick("只看买");
        waitUntil(() -> rows(main, R.id.recy_list) == 2);

        // Edited from my buy entries, it stays a green-certificate buy entry.
        UserPublishActivity mine = mine(main, R.id.click_lvdian);
        // The buy tab is page 0 and lists only the member's entry.
        RecyclerView buys = page(mine, 0);
        waitUntil(() -> buys.getAdapter().getItemCount() == 1);
        // Turned, the tabs are made again for green certificates.
        UserPublishActivity turned = rotated(mine);
        // The rotated screen's page 0 is checked, while the edit below uses the first screen's
        // list.
        waitUntil(() -> page(turned, 0).getAdapter().getItemCount() == 1);
        click(row(buys, 0).findViewById(R.id.click_edit));
        PublishActivity edit = launch(PublishActivity.class, next(mine));
        type(edit, R.id.ed_lvdian_num, "250");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        // The edit rewrites kwh on the same lvdemand row, and nothing lands in lvmarket.
        assertEquals(250, lvdemand.get(1).get("kwh").getAsInt());
        assertTrue(store.table("lvmarket").isEmpty());
    }

    @Test
    public void nonMembersEditAllowanceFollowsTheConfig() throws Exception {
        member("13800000014", 10);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.click_more));
        click(popup(R.id.click_buy_out));
        PublishActivity publish = launch(PublishActivity.class, next(main));
        // With ten edits used, committing an empty form already shows the limit dialog, so the
        // allowance is checked before the fields.
        click(publish.findViewById(R.id.click_commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString().contains("已达上限"));

        // The stored login says one left; the server counts the config's ten used.
        com.talbetix.carbon.data.utils.PreferenceUtil.setUser("edit_times", "9");
        // The certificate sell form is filled in completely so that the commit reaches the
        // server's check.
        click(publish.findViewById(R.id.click_type));
        pick("绿证");
        click(publish.findViewById(R.id.click_lvdian_type));
        pick("水电");
        type(publish, R.id.ed_lvdian_address, "云南水电");
        type(publish, R.id.ed_lvdian_industry, "电力");
        type(publish, R.id.ed_lvdian_num, "10");
        type(publish, R.id.ed_price, "30");
        click(publish.findViewById(R.id.click_commit));
        // The refusal arrives as a toast, and lvmarket stays empty.
        waitUntil(() -> toast() != null && toast().contains("编辑次数已用完"));
        assertTrue(store.table("lvmarket").isEmpty());
    }

    /** From the My tab: publish, pick the kind, land on my entries of that kind. */
    UserPublishActivity mine(MainActivity main, int kind) throws Exception {
        // Goes through the My tab's publish entry to the kind chooser; kind is the id of the
        // chooser button to press.
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_publish));
        SelectPublishActivity select = launch(SelectPublishActivity.class, next(main));
        click(select.findViewById(kind));
        return launch(UserPublishActivity.class, next(select));
    }

    /** The list of the pager's page (pages are added in order). */
    static RecyclerView page(Activity a, int index) {
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vp);
        // Takes the ViewPager's child at the index and returns the recy_list inside it.
        return ((ViewGroup) vp.getChildAt(index)).findViewById(R.id.recy_list);
    }
}
