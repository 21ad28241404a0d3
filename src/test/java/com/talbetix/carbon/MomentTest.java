/*
 * Drives the video moment screens under Robolectric. moment and comment put rows straight into the
 * store, while newsMoments and openOnlyMoment reach the news tab's video list and the details
 * pager. Each test then clicks through the screens and checks both views and store tables. Every
 * video gets a registered duration in ShadowMediaPlayer before the details screen opens, and the
 * main looper is idled by time so playback and page changes can proceed. choose, item and news
 * come from QaaTest.
 */
package com.talbetix.carbon;

import static com.talbetix.carbon.QaaTest.choose;
import static com.talbetix.carbon.QaaTest.item;
import static com.talbetix.carbon.QaaTest.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.carbon.data.activity.MomentDetailsActivity;
import com.talbetix.carbon.data.activity.PublishMomentActivity;
import com.talbetix.carbon.data.activity.UserQaaMomentActivity;
import com.talbetix.carbon.data.contact.ReportUserActivity;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Video moments: publish, the details pager with play, like, follow, comments, delete, report. */
public class MomentTest extends AppTest {

    /**
     * A fresh folder per test holds the video file written by QaaTest.video.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A stored moment as the publish endpoint stores it. */
    private JsonObject moment(int uid, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("uid", uid);
        row.addProperty("content", content);
        // The url embeds the new id, and Utils.getVideo turns it into the data source registered
        // with ShadowMediaPlayer. Time is in seconds. Views start at 0, so a test can see the
        // count that opening the details adds.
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
        // The types load after the tab opens, so the wait needs more than two entries before index
        // 2, the 视频专区 entry, can be tapped.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 2);
        click(item(types, 2));
        return main;
    }

    @Test
    public void publishNeedsTextAndOneVideoAndShowsInNewsAndMyMoments() throws Exception {
        // An earlier moment by the same user sits at table index 0. The published one therefore
        // lands at index 1, and both show in the news list and in my moments.
        moment(loginAs("13800000001").uid, "早先的视频");
        MainActivity main = newsMoments();
        click(news(main).findViewById(R.id.click_qaa));
        // choose(1) picks the second entry of the chooser that the publish button shows, which
        // starts PublishMomentActivity.
        choose(1);
        PublishMomentActivity pub = launch(PublishMomentActivity.class, started(main));
        // Content is checked before the video: empty content fails with 请输入内容, and content without
        // a video fails with 请上传一条视频.
        click(pub.findViewById(R.id.click_commit));
        assertEquals("请输入内容", toast());
        ((EditText) pub.findViewById(R.id.ed_content)).setText("我的视频");
        click(pub.findViewById(R.id.click_commit));
        assertEquals("请上传一条视频", toast());

        File v = new File(QaaTest.video(tmp, "v.mp4"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The video slot is in the first row of the form's media list. The picker then returns the
        // file written to tmp.
        click(item(pub.findViewById(R.id.recy_list), 0).findViewById(R.id.menu_url));
        MediaSelector.deliver(Arrays.asList(v.getPath()));
        click(pub.findViewById(R.id.click_commit));
        waitUntil(pub::isFinishing);
        JsonObject row = store.table("moments").get(1);
        assertEquals("我的视频", row.get("content").getAsString());
        // The file stored under the row's url must hold exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(v.toPath()), store.files.get(row.get("url").getAsString()));

        // Tapping the type again reloads the list so it holds both moments.
        click(item(news(main).findViewById(R.id.recy_type), 2));
        RecyclerView list = news(main).findViewById(R.id.moment_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_questions));
        UserQaaMomentActivity my = launch(UserQaaMomentActivity.class, started(main));
        click(my.findViewById(R.id.click_moment));
        ViewPager vp = my.findViewById(R.id.vp);
        waitUntil(() -> {
            // Page 1 of this screen's pager holds the moment list. Both moments belong to the
            // logged-in user, so it counts 2.
            RecyclerView l = vp.getChildAt(1).findViewById(R.id.moment_list);
            return l.getAdapter().getItemCount() == 2;
        });
    }

    /** The details pager's page view at the position, laid out. */
    private static View page(MomentDetailsActivity d, int position) {
        RecyclerView pager = d.findViewById(R.id.video_recy);
        // findViewByPosition returns null for a page that is not laid out, so callers wait or
        // scroll first.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void detailsPlayLikeFollowCommentReplyReportAndDelete() throws Exception {
        Store.Account other = store.newAccount("13800000002");
        Store.Account me = loginAs("13800000001");
        JsonObject mine = moment(me.uid, "我的视频");
        JsonObject theirs = moment(other.uid, "别人的视频");
        for (JsonObject m : new JsonObject[]{mine, theirs}) {
            // Each video url gets a 10000 ms duration, so the shadow player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.getVideo(m.get("url").getAsString())),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        MainActivity main = newsMoments();
        RecyclerView list = news(main).findViewById(R.id.moment_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the other user's moment, as the content check shows. Opening it raises its
        // stored views from 0 to 1, and the page shows 1.
        click(item(list, 0));
        MomentDetailsActivity d = launch(MomentDetailsActivity.class, started(main));
        waitUntil(() -> "1".equals(QaaTest.text(d, R.id.views).getText().toString()));
        View p0 = page(d, 0);
        assertEquals("别人的视频", ((TextView) p0.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(1, store.find("moments", theirs.get("id").getAsInt()).get("views").getAsInt());

        // Idling 100 ms lets playback start. The first tap on the video then shows the state view
        // and the second tap hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(p0.findViewById(R.id.video_bg));
        assertEquals(View.VISIBLE, p0.findViewById(R.id.video_state).getVisibility());
        click(p0.findViewById(R.id.video_bg));
        assertEquals(View.GONE, p0.findViewById(R.id.video_state).getVisibility());

        click(p0.findViewById(R.id.click_like));
        waitUntil(() -> "1".equals(((TextView) p0.findViewById(R.id.click_like)).getText().toString()));
        click(p0.findViewById(R.id.click_follow));
        waitUntil(() -> "已关注".equals(((TextView) p0.findViewById(R.id.click_follow)).getText().toString()));

        // Comments open in a popup window. The add button opens a dialog that the loop reuses for
        // both sends.
        click(p0.findViewById(R.id.click_comment));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView comments = sheet.findViewById(R.id.recy_list);
        click(sheet.findViewById(R.id.click_add_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        for (String c : new String[]{"评论一", "评论二"}) {
            ((EditText) input.findViewById(R.id.ed_content)).setText(c);
            click(input.findViewById(R.id.click_send));
            // c is a new effectively final variable on each pass, so the wait expects 1 row, then
            // 2.
            waitUntil(() -> comments.getAdapter().getItemCount() == (c.equals("评论一") ? 1 : 2));
        }
        // Tapping a comment row opens a reply dialog. The reply shows as 展开1条回复, expanding fills
        // that row's own list, and the store then holds 2 comments plus 1 reply.
        click(item(comments, 0));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.ed_content)).setText("回复");
        click(reply.findViewById(R.id.click_send));
        waitUntil(() -> "展开1条回复".equals(((TextView) item(comments, 0).findViewById(R.id.click_more_comment))
                .getText().toString()));
        click(item(comments, 0).findViewById(R.id.click_more_comment));
        RecyclerView replies = item(comments, 0).findViewById(R.id.recy_list);
        waitUntil(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals(3, store.table("moment_comments").size());

        click(p0.findViewById(R.id.click_delete));
        // On another user's moment, menu choice 0 starts ReportUserActivity.
        choose(0);
        assertEquals(ReportUserActivity.class.getName(), started(d).getComponent().getClassName());

        RecyclerView pager = d.findViewById(R.id.video_recy);
        // The wait idles the looper on each try so the scroll settles and the page change counts a
        // view for my moment.
        pager.smoothScrollToPosition(1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return store.find("moments", mine.get("id").getAsInt()).get("views").getAsInt() == 1;
        });
        View p1 = page(d, 1);
        assertEquals("我的视频", ((TextView) p1.findViewById(R.id.txt_content)).getText().toString());
        waitUntil(() -> "1".equals(((TextView) p1.findViewById(R.id.views)).getText().toString()));
        // On my own moment, choice 0 leads to a confirm dialog. Confirming closes the details
        // screen and removes the row, leaving 1 moment, and the news list drops to 1.
        click(p1.findViewById(R.id.click_delete));
        choose(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(d::isFinishing);
        assertEquals(1, store.table("moments").size());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The details of the only moment, tapped in the news tab's video list. */
    private static MomentDetailsActivity openOnlyMoment(JsonObject m) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.getVideo(m.get("url").getAsString())),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity main = newsMoments();
        RecyclerView list = news(main).findViewById(R.id.moment_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(item(list, 0));
        MomentDetailsActivity d = launch(MomentDetailsActivity.class, started(main));
        // Waiting for page 0 to be laid out lets callers use page(d, 0) directly.
        waitUntil(() -> page(d, 0) != null);
        return d;
    }

    /** A stored comment on the moment, a reply to parent when that is not 0. */
    private int comment(JsonObject moment, int parent, int uid) {
        JsonObject c = new JsonObject();
        // Ids come from the same counter as the moments. Parent 0 marks a top-level comment, and
        // 评论<id> makes each text distinct.
        c.addProperty("id", store.nextId());
        c.addProperty("moment_id", moment.get("id").getAsInt());
        c.addProperty("parent", parent);
        c.addProperty("uid", uid);
        c.addProperty("content", "评论" + c.get("id").getAsInt());
        c.addProperty("time", System.currentTimeMillis() / 1000);
        store.table("moment_comments").add(c);
        return c.get("id").getAsInt();
    }

    @Test
    public void commentsLoadPageAfterPageAndRepliesStartOverWhenTheRowIsRebound() throws Exception {
        Store.Account me = loginAs("13800000001");
        JsonObject m = moment(me.uid, "很多评论");
        // 25 top-level comments plus 12 replies to the first: with pages of 10, the list loads 10,
        // 20, then 25.
        int first = comment(m, 0, me.uid);
        for (int i = 1; i < 25; i++) {
            comment(m, 0, me.uid);
        }
        for (int i = 0; i < 12; i++) {
            comment(m, first, me.uid);
        }
        MomentDetailsActivity d = openOnlyMoment(m);
        click(page(d, 0).findViewById(R.id.click_comment));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView comments = sheet.findViewById(R.id.recy_list);
        SmartRefreshLayout more = sheet.findViewById(R.id.refreshlayout);
        waitUntil(() -> comments.getAdapter().getItemCount() == 10);
        // 每页加载完都收起加载，下一页还能拉
        for (int n : new int[]{20, 25}) {
            assertTrue(more.autoLoadMore());
            waitUntil(() -> comments.getAdapter().getItemCount() == n);
        }

        // Row 0 must be the comment that has the replies. Expanding it shows the first page, 10 of
        // its 12 replies.
        click(item(comments, 0).findViewById(R.id.click_more_comment));
        waitUntil(() -> ((RecyclerView) item(comments, 0).findViewById(R.id.recy_list)).getAdapter().getItemCount() == 10);
        // 行重新绑定后再展开，回复从第一页起
        comments.getAdapter().notifyDataSetChanged();
        click(item(comments, 0).findViewById(R.id.click_more_comment));
        waitUntil(() -> ((RecyclerView) item(comments, 0).findViewById(R.id.recy_list)).getAdapter().getItemCount() == 10);
    }

    @Test
    public void likeOrCommentOnADeletedMomentShowsTheCode() throws Exception {
        loginAs("13800000001");
        MomentDetailsActivity d = openOnlyMoment(moment(store.newAccount("13800000002").uid, "很快删除"));
        View p0 = page(d, 0);
        // The row is removed after its page is shown, so the screen still offers like and comment
        // while the store no longer has the moment.
        store.table("moments").clear();
        // Liking now fails with 参数错误, and the like count stays 0.
        click(p0.findViewById(R.id.click_like));
        waitUntil(() -> "参数错误".equals(toast()));
        assertEquals("0", ((TextView) p0.findViewById(R.id.click_like)).getText().toString());

        click(p0.findViewById(R.id.click_add_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty send is rejected with 请输入评论内容.
        click(input.findViewById(R.id.click_send));
        assertEquals("请输入评论内容", toast());
        ((EditText) input.findViewById(R.id.ed_content)).setText("评论");
        // Clearing the recorded toasts means the wait below can be met only by a 参数错误 toast from
        // this send, not by the one left by the like.
        ShadowToast.reset();
        click(input.findViewById(R.id.click_send));
        waitUntil(() -> "参数错误".equals(toast()));
    }
}
