package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.AddUpdateAddressActivity;
import com.talbetix.carbon.data.activity.BaiduSearchActivity;
import com.talbetix.carbon.data.activity.DonateReceiveActivity;
import com.talbetix.carbon.data.activity.UserAddressActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Donations (publish, the park's list, receive, ship, confirm, the monthly limit) and the
 * delivery addresses they go to.
 */
public class DonateTest extends AppTest {

    private static <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        Intent next = started(from);
        assertEquals(clazz.getName(), next.getComponent().getClassName());
        return launch(clazz, next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The row of the list whose view textId reads text. */
    private static View row(RecyclerView list, int textId, String text) {
        for (View r : ParkTest.rows(list)) {
            if (ParkTest.text(r, textId).equals(text)) {
                return r;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks the entries of the province/city/area picker that is showing, level by level. */
    private static void region(String... names) throws Exception {
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_list);
        for (String name : names) {
            click(row(list, R.id.name, name));
        }
    }

    /** A donation of that owner as the publish endpoint stores it. */
    private JsonObject donate(Store.Account owner, String title, int status, Store.Account receiver) {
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
        d.addProperty("receiver_uid", receiver == null ? 0 : receiver.uid);
        d.addProperty("receiver_name", receiver == null ? "" : "收件人");
        d.addProperty("receiver_phone", receiver == null ? "" : "13900000000");
        d.addProperty("receiver_address", receiver == null ? "" : "北京市 北京市 东城区 一号");
        d.addProperty("receive_time", receiver == null ? 0 : System.currentTimeMillis() / 1000);
        store.table("donates").add(d);
        return d;
    }

    private static Intent receiveIntent(JsonObject d) {
        return new Intent().putExtra("id", "0").putExtra("title", "receive").putExtra("content", d.toString());
    }

    @Test
    public void addressesAddEditDeleteAndPickOne() throws Exception {
        Store.Account donor = store.newAccount("13800001100");
        JsonObject d = donate(donor, "旧书", 0, null);
        loginAs("13800001101");
        DonateReceiveActivity receive = launch(DonateReceiveActivity.class, receiveIntent(d));
        click(receive.findViewById(R.id.click_receive));
        assertEquals("请选择地址", toast());
        click(receive.findViewById(R.id.click_add_address));
        UserAddressActivity addresses = next(receive, UserAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recy_list);
        waitUntil(() -> addresses.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);

        // 新增：姓名为空不能保存；地区从省市区选择
        click(addresses.findViewById(R.id.click_add_address));
        AddUpdateAddressActivity add = next(addresses, AddUpdateAddressActivity.class);
        type(add, R.id.edit_phone, "13900000001");
        click(add.findViewById(R.id.save_address));
        assertEquals("收件人姓名不能为空", toast());
        type(add, R.id.edit_name, "张三");
        click(add.findViewById(R.id.txt_dq));
        region("广东省", "广州市", "天河区");
        assertEquals("广东省 广州市 天河区", text(add, R.id.txt_dq));
        type(add, R.id.edit_address, "体育西路1号");
        ((Switch) add.findViewById(R.id.switch_default)).setChecked(true);
        click(add.findViewById(R.id.save_address));
        waitUntil(add::isFinishing);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // 第二个地址用定位选点
        click(addresses.findViewById(R.id.click_add_address));
        AddUpdateAddressActivity add2 = next(addresses, AddUpdateAddressActivity.class);
        type(add2, R.id.edit_name, "李四");
        type(add2, R.id.edit_phone, "13900000002");
        click(add2.findViewById(R.id.click_location));
        BaiduSearchActivity search = next(add2, BaiduSearchActivity.class);
        click(row(search.findViewById(R.id.recy_list), R.id.txt_name, "广州塔"));
        assertEquals("广东省 广州市 海珠区", text(add2, R.id.txt_dq));
        assertEquals("阅江西路222号", text(add2, R.id.edit_address));
        click(add2.findViewById(R.id.save_address));
        waitUntil(add2::isFinishing);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四   13900000002", ParkTest.text(ParkTest.rows(list).get(1), R.id.txt_name_phone));
        assertEquals("广东省 广州市 海珠区 阅江西路222号", ParkTest.text(ParkTest.rows(list).get(1), R.id.txt_address));

        // 修改第一个
        click(ParkTest.rows(list).get(0).findViewById(R.id.click_edit));
        AddUpdateAddressActivity edit = next(addresses, AddUpdateAddressActivity.class);
        assertEquals("体育西路1号", text(edit, R.id.edit_address));
        type(edit, R.id.edit_name, "张三丰");
        click(edit.findViewById(R.id.save_address));
        waitUntil(edit::isFinishing);
        waitUntil(() -> ParkTest.text(ParkTest.rows(list).get(0), R.id.txt_name_phone).equals("张三丰   13900000001"));
        List<JsonObject> rows = store.table("addressees");
        assertEquals("广东省 广州市 天河区 体育西路1号", rows.get(0).get("address").getAsString());

        // 删除第二个
        click(ParkTest.rows(list).get(1).findViewById(R.id.click_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.size());

        // 选中一个带回领取页
        click(ParkTest.rows(list).get(0));
        assertTrue(addresses.isFinishing());
        assertEquals("张三丰  13900000001", text(receive, R.id.txt_name_phone));
        assertEquals(View.VISIBLE, receive.findViewById(R.id.address_view).getVisibility());
    }
}
