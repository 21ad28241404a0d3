package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.talbetix.carbon.data.activity.QaaPublishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class QaaTest extends AppTest {

    /** The laid-out item view at the position of a list. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @org.junit.Rule
    public org.junit.rules.TemporaryFolder tmp = new org.junit.rules.TemporaryFolder();

    String image(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff00aa00);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void explore() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_news));
        RecyclerView types = main.findViewById(R.id.recy_type);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 2);
        click(item(types, 1));
        click(main.findViewById(R.id.click_qaa));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recy_list);
        click(item(list, 0));
        QaaPublishActivity pub = launch(QaaPublishActivity.class, started(main));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(pub.findViewById(R.id.click_commit));
        System.out.println("TOAST " + toast());
        ((EditText) pub.findViewById(R.id.ed_content)).setText("第一条碳圈");
        RecyclerView urls = pub.findViewById(R.id.recy_list);
        click(item(urls, 0).findViewById(R.id.menu_url));
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(item(kinds.getContentView().findViewById(R.id.recy_list), 0));
        System.out.println("PICK " + started(pub));
        MediaSelector.deliver(Arrays.asList(image("a.png"), image("b.png")));
        System.out.println("COUNT " + urls.getAdapter().getItemCount());
        click(pub.findViewById(R.id.click_commit));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitUntil(() -> pub.isFinishing());
        System.out.println("STORE " + store.table("qaa") + " " + store.files.keySet());
    }
}
