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
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Picks the first entry of the bottom sheet that is showing, and answers its text. */
    private static String pickFirst() throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recy_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        String text = ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
        click(row);
        return text;
    }

    private static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void createThenEditShowsOnMyTab() throws Exception {
        Store.Account a = loginAs("13800000101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_enterprice));
        // 还没有企业：详情页写着没有企业，点“编辑”去创建
        EnterpriceDetailActivity own = (EnterpriceDetailActivity) open(started(main));
        waitUntil(() -> own.findViewById(R.id.no_enterprice).getVisibility() == View.VISIBLE);
        click(own.findViewById(R.id.tv_right));
        EnterpriceCreatActivity create = (EnterpriceCreatActivity) open(started(own));

        click(create.findViewById(R.id.click_commit));
        assertEquals("请输入企业名称", toast());

        text(create, R.id.ed_name, "绿能科技");
        text(create, R.id.ed_phone, "010-88886666");
        text(create, R.id.ed_bref, "光伏");
        waitUntil(() -> ((TextView) create.findViewById(R.id.click_org)).getHint() != null);
        click(create.findViewById(R.id.click_org));
        assertEquals("碳中和联盟", pickFirst());
        create.onUrlClick();
        MediaSelector.deliver(Arrays.asList(image("a"), image("b")));
        click(create.findViewById(R.id.zhizhao));
        MediaSelector.deliver(Arrays.asList(image("c")));
        click(create.findViewById(R.id.click_commit));
        waitUntil(create::isFinishing);
        assertEquals("设置成功", toast());
        JsonObject e = a.user.getAsJsonObject("enterprice");
        assertEquals("绿能科技", e.get("name").getAsString());
        assertEquals("碳中和联盟", e.get("org").getAsString());
        assertEquals(2, e.get("url").getAsString().split("[|]").length);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绿能科技", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());

        // 再次进入是修改：表单已填好
        click(main.findViewById(R.id.click_enterprice));
        EnterpriceCreatActivity edit = (EnterpriceCreatActivity) open(started(main));
        assertEquals("绿能科技", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("正在审核中", ((TextView) edit.findViewById(R.id.txt_review)).getText().toString());
        text(edit, R.id.ed_name, "绿能新能源");
        click(edit.findViewById(R.id.click_commit));
        waitUntil(edit::isFinishing);
        assertEquals("绿能新能源", e.get("name").getAsString());
        assertEquals("绿能新能源", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
    }
}
