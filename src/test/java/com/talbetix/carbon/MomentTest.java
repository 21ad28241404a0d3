package com.talbetix.carbon;

import static com.talbetix.carbon.QaaTest.choose;
import static com.talbetix.carbon.QaaTest.item;
import static com.talbetix.carbon.QaaTest.news;
import static com.talbetix.carbon.QaaTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.MomentDetailsActivity;
import com.talbetix.carbon.data.activity.PublishMomentActivity;
import com.talbetix.carbon.data.contact.ReportUserActivity;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Video moments: publish, the details pager with play, like, follow, comments, delete, report. */
public class MomentTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A stored moment as the publish endpoint stores it. */
    private JsonObject moment(int uid, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("uid", uid);
        row.addProperty("content", content);
        row.addProperty("url", "video/" + row.get("id").getAsInt() + "/raw.mp4");
        row.addProperty("time", System.currentTimeMillis() / 1000);
        row.addProperty("views", 0);
        store.table("moments").add(row);
        return row;
    }

    /** The news tab's 视频专区 list. */
    private static MainActivity newsMoments() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_news));
        RecyclerView types = news(main).findViewById(R.id.recy_type);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 2);
        click(item(types, 2));
        return main;
    }

    @Test
    public void publishNeedsTextAndOneVideo() throws Exception {
        loginAs("13800000001");
        MainActivity main = newsMoments();
        click(news(main).findViewById(R.id.click_qaa));
        choose(1);
        PublishMomentActivity pub = launch(PublishMomentActivity.class, started(main));
        click(pub.findViewById(R.id.click_commit));
        assertEquals("请输入内容", toast());
        ((EditText) pub.findViewById(R.id.ed_content)).setText("我的视频");
        click(pub.findViewById(R.id.click_commit));
        assertEquals("请上传一条视频", toast());

        File v = new File(tmp.getRoot(), "v.mp4");
        Files.write(v.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(item(pub.findViewById(R.id.recy_list), 0).findViewById(R.id.menu_url));
        MediaSelector.deliver(Arrays.asList(v.getPath()));
        click(pub.findViewById(R.id.click_commit));
        waitUntil(pub::isFinishing);
        JsonObject row = store.table("moments").get(0);
        assertEquals("我的视频", row.get("content").getAsString());
        assertArrayEquals(Files.readAllBytes(v.toPath()), store.files.get(row.get("url").getAsString()));

        click(item(news(main).findViewById(R.id.recy_type), 2));
        RecyclerView list = news(main).findViewById(R.id.moment_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
