/*
 * Drives the Q&A screens end to end under Robolectric against the store fixture inherited from
 * AppTest, then checks both the widgets and the store's tables and files. A tap that opens a
 * screen is followed by launch on the intent that started() reports. Popups and RecyclerView rows
 * are reached through item(), which forces a layout pass. Most tests log in with loginAs, seed
 * posts with qaa(), open the news tab's Q&A list through newsQaa(), and poll with waitUntil until
 * the screen reflects the store. Post type 0 is text with an empty url, 1 is images whose keys are
 * joined by '|', and 2 is a single video.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.carbon.data.activity.NotificationActivity;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.activity.QaaPublishActivity;
import com.talbetix.carbon.data.activity.SearchActivity;
import com.talbetix.carbon.data.activity.SearchQaaActivity;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.activity.UserQaaActivity;
import com.talbetix.carbon.data.activity.UserQaaMomentActivity;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.fragment.NewsFragment;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Q&A: publish, details and notices, search, one user's list, my Q&A, the image/video viewer. */
public class QaaTest extends AppTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the files
     * written by image() and video() never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The laid-out item view at the position of a list. */
    static View item(RecyclerView list, int position) {
        // Scrolling only requests a layout, so the list is measured at a fixed 1080 by 1920 size
        // and laid out to bind a holder for the position now; without that pass
        // findViewHolderForAdapterPosition returns null and the return line throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the option at the position of the latest popup list. */
    static void choose(int position) throws Exception {
        // Takes whatever popup opened last, so it must be called straight after the tap that shows
        // the popup; the popup's options sit in its own recy_list and are laid out through item().
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(item(pop.getContentView().findViewById(R.id.recy_list), position));
    }

    /** A small real PNG file in the test's folder. */
    static String image(TemporaryFolder tmp, String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // A four by four bitmap filled with one opaque colour is enough for a decodable PNG; the
        // quality argument has no effect on the lossless PNG format.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff00aa00);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** A small file standing for a video. */
    static String video(TemporaryFolder tmp, String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Nothing here plays these twelve bytes; the publish test only checks that the stored
        // upload equals this file byte for byte.
        Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        return f.getPath();
    }

    /** The news tab's view. */
    static View news(MainActivity main) {
        // Looks through the fragments the activity's manager holds and returns null when no
        // NewsFragment is among them, so callers show the news tab first, as newsQaa does.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The news tab with its 碳圈 list shown. */
    static MainActivity newsQaa() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_news));
        RecyclerView types = news(main).findViewById(R.id.recy_type);
        // The type strip fills in after loading; it must have more than two entries before the
        // entry at position 1, the Q&A list, is tapped, and the search test later taps the last
        // entry.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 2);
        click(item(types, 1));
        return main;
    }

    /** Opens the publish screen from the news tab's publish button, text typed in. */
    private QaaPublishActivity publishScreen(MainActivity main, String text) throws Exception {
        // The publish button opens a popup, and option 0 leads to the publish screen, which is
        // then built from the intent the main activity fired.
        click(news(main).findViewById(R.id.click_qaa));
        choose(0);
        QaaPublishActivity pub = launch(QaaPublishActivity.class, started(main));
        ((EditText) pub.findViewById(R.id.ed_content)).setText(text);
        return pub;
    }

    /** Adds files through the add tile: kind 0 images, 1 video. */
    private static void attach(QaaPublishActivity pub, int kind, List<String> files) throws Exception {
        // The permission is granted before the tap so the add tile is not held up by a storage
        // check; position 0 of the media list is the add tile, and its popup offers images at 0
        // and video at 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(item(pub.findViewById(R.id.recy_list), 0).findViewById(R.id.menu_url));
        choose(kind);
        // Hands the paths back to the screen as if the user had picked them in the media selector.
        MediaSelector.deliver(files);
    }

    /** Commits and runs out the upload delay. */
    private static void commit(Activity pub) throws Exception {
        click(pub.findViewById(R.id.click_commit));
        // The commit path waits before uploading, so the main looper is moved two seconds ahead in
        // fake time instead of sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void publishQaaWithImagesOrVideoShowsInNewsAndMyQaa() throws Exception {
        Store.Account me = loginAs("13800000001");
        MainActivity main = newsQaa();
        QaaPublishActivity pub = publishScreen(main, "  ");
        // Content of only spaces counts as empty: the screen refuses it with a toast and stays
        // open, so the same screen is reused below.
        commit(pub);
        assertEquals("请输入内容", toast());

        ((EditText) pub.findViewById(R.id.ed_content)).setText("第一条碳圈");
        attach(pub, 0, Arrays.asList(image(tmp, "a.png"), image(tmp, "b.png")));
        // Two picked images plus the add tile give three rows.
        assertEquals(3, ((RecyclerView) pub.findViewById(R.id.recy_list)).getAdapter().getItemCount());
        commit(pub);
        waitUntil(pub::isFinishing);
        // The first stored row is this post; type 1 marks an image post, and url holds the
        // uploaded file keys joined by '|'.
        JsonObject post = store.table("qaa").get(0);
        assertEquals(1, post.get("type").getAsInt());
        // The -1 limit keeps empty trailing pieces, so a stray separator would yield an empty key
        // that fails containsKey; the count without the limit then requires exactly two keys.
        for (String url : post.get("url").getAsString().split("[|]", -1)) {
            assertTrue(store.files.containsKey(url));
        }
        assertEquals(2, post.get("url").getAsString().split("[|]").length);
        assertEquals(me.uid, post.get("uid").getAsInt());

        String v = video(tmp, "v.mp4");
        pub = publishScreen(main, "第二条视频");
        attach(pub, 1, Arrays.asList(v));
        commit(pub);
        waitUntil(pub::isFinishing);
        post = store.table("qaa").get(1);
        // Type 2 marks a video post whose url is one key, and the bytes stored under it must match
        // the picked file.
        assertEquals(2, post.get("type").getAsInt());
        assertArrayEquals(Files.readAllBytes(new File(v).toPath()), store.files.get(post.get("url").getAsString()));

        RecyclerView types = news(main).findViewById(R.id.recy_type);
        // Tapping the Q&A entry again makes the list load anew; it shows both posts newest first,
        // so position 0 holds the video post.
        click(item(types, 1));
        RecyclerView list = news(main).findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第二条视频", ((TextView) item(list, 0).findViewById(R.id.txt_content)).getText().toString());

        click(main.findViewById(R.id.tab_my));
        // From the my tab, the questions entry opens the combined Q&A and moments screen, and page
        // 0 of its pager is the Q&A list, which must hold both posts.
        click(main.findViewById(R.id.click_questions));
        UserQaaMomentActivity mine = launch(UserQaaMomentActivity.class, started(main));
        ViewPager vp = mine.findViewById(R.id.vp);
        waitUntil(() -> {
            RecyclerView l = vp.getChildAt(0).findViewById(R.id.recy_list);
            return l.getAdapter().getItemCount() == 2;
        });
        // Turned, the second tab is made again for moments: none here, and the Q&A list stays hidden.
        UserQaaMomentActivity turned = rotated(mine);
        waitUntil(() -> {
            Fragment moments = pagerPage(turned, 1);
            return moments != null && moments.getView() != null
                    && moments.getView().findViewById(R.id.recy_list).getVisibility() == View.GONE
                    && moments.getView().findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void uploadWithAStaleLoginShowsTheCode() throws Exception {
        Store.Account me = loginAs("13800000001");
        QaaPublishActivity pub = publishScreen(newsQaa(), "第一条碳圈");
        attach(pub, 0, Arrays.asList(image(tmp, "a.png")));
        // Changing the stored key under a logged-in session makes the upload fail with the account
        // error toast; the screen must stay open and no row may be stored.
        me.key = "stale";
        commit(pub);
        waitUntil(() -> "账号不存在".equals(toast()));
        assertFalse(pub.isFinishing());
        assertEquals(0, store.table("qaa").size());
    }

    /** A stored Q&A post as the publish endpoint stores it. */
    static JsonObject qaa(Store store, int uid, int type, String content, String url) {
        JsonObject row = new JsonObject();
        // Ids come from the store's counter, and time is in whole seconds; callers pass type and
        // url in the same shape the publish test finds in stored rows.
        row.addProperty("id", store.nextId());
        row.addProperty("uid", uid);
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("url", url);
        row.addProperty("time", System.currentTimeMillis() / 1000);
        row.addProperty("views", 0);
        store.table("qaa").add(row);
        return row;
    }

    /** Opens the details of the news tab's Q&A item at the position. */
    static QaaDetailActivity details(MainActivity main, int position) throws Exception {
        RecyclerView list = news(main).findViewById(R.id.recy_list);
        // Waits until the row exists, since the list fills in after loading, then opens the
        // details screen from the intent the tap fired.
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        click(item(list, position));
        return launch(QaaDetailActivity.class, started(main));
    }

    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void detailsLikeCommentFollowAndDeleteNotifyTheAuthor() throws Exception {
        // The post belongs to a second account, so the like, comments and follow below are the
        // first account's actions on someone else's post.
        Store.Account author = store.newAccount("13800000002");
        qaa(store, author.uid, 1, "作者的碳圈", "img/1/raw.jpg|img/2/raw.jpg");
        loginAs("13800000001");
        QaaDetailActivity d = details(newsQaa(), 0);
        assertEquals("作者的碳圈", text(d, R.id.txt_content).getText().toString());
        waitUntil(() -> "+关注".equals(text(d, R.id.click_follow).getText().toString()));

        // The like toggles: one tap shows 1, a second tap removes it and leaves the label empty
        // rather than 0, and a third likes again so exactly one like row remains.
        click(d.findViewById(R.id.details_like));
        waitUntil(() -> "1".equals(text(d, R.id.details_like).getText().toString()));
        click(d.findViewById(R.id.details_like));
        waitUntil(() -> "".equals(text(d, R.id.details_like).getText().toString()));
        assertEquals(0, store.table("qaa_likes").size());
        click(d.findViewById(R.id.details_like));
        waitUntil(() -> store.table("qaa_likes").size() == 1);

        click(d.findViewById(R.id.click_comment));
        // The comment button opens an input dialog, reached as the latest dialog, and sending it
        // empty is refused with a toast.
        Dialog input = ShadowDialog.getLatestDialog();
        click(input.findViewById(R.id.click_send));
        assertEquals("请输入评论内容", toast());
        // Each send raises the comment count label, and waiting on the exact number keeps the
        // second send from starting before the first has been counted.
        for (String n : new String[]{"1", "2"}) {
            ((EditText) input.findViewById(R.id.ed_content)).setText("评论" + n);
            click(input.findViewById(R.id.click_send));
            waitUntil(() -> n.equals(text(d, R.id.details_msg).getText().toString()));
        }
        RecyclerView comments = d.findViewById(R.id.moment_recy);
        assertEquals(2, comments.getAdapter().getItemCount());
        // Deleting a comment lowers both the label and the stored comment rows to one.
        click(item(comments, 0).findViewById(R.id.click_delete));
        waitUntil(() -> "1".equals(text(d, R.id.details_msg).getText().toString()));
        assertEquals(1, store.table("qaa_comments").size());

        click(d.findViewById(R.id.click_follow));
        waitUntil(() -> "已关注".equals(text(d, R.id.click_follow).getText().toString()));

        // Logged in as the author, the notification screen must list four notices produced by the
        // first account's actions on the post.
        loginAs("13800000002");
        MainActivity main = newsQaa();
        click(news(main).findViewById(R.id.click_notification));
        NotificationActivity notices = launch(NotificationActivity.class, started(main));
        RecyclerView nl = notices.findViewById(R.id.recy_list);
        waitUntil(() -> nl.getAdapter().getItemCount() == 4);

        // The first notice opens the post's details; one comment remains and the view count reads
        // one.
        click(item(nl, 0));
        QaaDetailActivity mine = launch(QaaDetailActivity.class, started(notices));
        waitUntil(() -> "1".equals(text(mine, R.id.details_msg).getText().toString()));
        assertEquals("浏览量 1", text(mine, R.id.views).getText().toString());
        // Opened by id, the author comments and deletes the comment again.
        click(mine.findViewById(R.id.click_comment));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_content)).setText("作者回复");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_send));
        waitUntil(() -> "2".equals(text(mine, R.id.details_msg).getText().toString()));
        click(item(mine.findViewById(R.id.moment_recy), 0).findViewById(R.id.click_delete));
        waitUntil(() -> "1".equals(text(mine, R.id.details_msg).getText().toString()));
        // The author's right-hand button shows a popup whose option 0 deletes the post, which
        // closes the screen and empties the table.
        click(mine.findViewById(R.id.tv_right));
        choose(0);
        waitUntil(mine::isFinishing);
        assertEquals(0, store.table("qaa").size());
    }

    @Test
    public void deletingTheOlderOfTwoNewCommentsDeletesThatComment() throws Exception {
        Store.Account author = store.newAccount("13800000002");
        qaa(store, author.uid, 0, "作者的碳圈", "");
        loginAs("13800000001");
        QaaDetailActivity d = details(newsQaa(), 0);
        RecyclerView comments = d.findViewById(R.id.moment_recy);
        click(d.findViewById(R.id.click_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        for (String n : new String[]{"1", "2"}) {
            ((EditText) input.findViewById(R.id.ed_content)).setText("评论" + n);
            click(input.findViewById(R.id.click_send));
            waitUntil(() -> n.equals(text(d, R.id.details_msg).getText().toString()));
            // Laying the list out after each send binds the rows at their current positions, so
            // the order matches what a user sees when the older comment is picked.
            item(comments, 0);
        }
        // New comments appear newest first, so position 1 holds the first comment, and deleting it
        // must remove exactly that row and leave the second in the store.
        View older = item(comments, 1);
        assertEquals("评论1", ((TextView) older.findViewById(R.id.txt_content)).getText().toString());
        click(older.findViewById(R.id.click_delete));
        waitUntil(() -> "1".equals(text(d, R.id.details_msg).getText().toString()));
        assertEquals("评论2", store.table("qaa_comments").get(0).get("content").getAsString());
    }

    @Test
    public void myTwoPostsDeleteOneAfterTheOther() throws Exception {
        Store.Account me = loginAs("13800000001");
        qaa(store, me.uid, 0, "第一条", "");
        qaa(store, me.uid, 0, "第二条", "");
        UserQaaActivity mine = launch(UserQaaActivity.class, new Intent().putExtra("title", "user"));
        RecyclerView list = mine.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Binding position 1 first lays out both rows before either is deleted; each delete must
        // then remove one row until the list and the table are empty.
        item(list, 1);
        click(item(list, 0).findViewById(R.id.click_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(item(list, 0).findViewById(R.id.click_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.table("qaa").isEmpty());
    }

    @Test
    public void likeOrCommentOnADeletedPostShowsTheCode() throws Exception {
        Store.Account author = store.newAccount("13800000002");
        qaa(store, author.uid, 0, "很快删除", "");
        loginAs("13800000001");
        QaaDetailActivity d = details(newsQaa(), 0);
        // Removes the post behind the open screen, so the like and comment requests that follow
        // meet a post that no longer exists.
        store.table("qaa").clear();
        click(d.findViewById(R.id.details_like));
        waitUntil(() -> "参数错误".equals(toast()));
        // The failed like leaves the label empty.
        assertEquals("", text(d, R.id.details_like).getText().toString());
        // Clears the recorded toasts so the next wait sees a fresh error and is not satisfied by
        // the one the like just produced.
        ShadowToast.reset();
        click(d.findViewById(R.id.click_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_content)).setText("评论");
        click(input.findViewById(R.id.click_send));
        waitUntil(() -> "参数错误".equals(toast()));
        assertEquals(0, ((RecyclerView) d.findViewById(R.id.moment_recy)).getAdapter().getItemCount());
    }

    @Test
    public void searchByKeywordFromTheNewsTab() throws Exception {
        int other = store.newAccount("13800000002").uid;
        // Two of the three posts contain the keyword, and the third must be filtered out.
        qaa(store, other, 0, "碳汇怎么算", "");
        qaa(store, other, 0, "林业碳汇项目", "");
        qaa(store, other, 0, "光伏补贴", "");
        loginAs("13800000001");
        MainActivity main = newsQaa();
        RecyclerView types = news(main).findViewById(R.id.recy_type);
        // The search is started with the last entry of the type strip selected.
        click(item(types, types.getAdapter().getItemCount() - 1));
        click(news(main).findViewById(R.id.click_search));
        SearchActivity search = launch(SearchActivity.class, started(main));
        ((EditText) search.findViewById(R.id.ed_content)).setText("碳汇");
        ((EditText) search.findViewById(R.id.ed_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action opens the results screen from the intent the search screen fired;
        // results come newest first, so the later post is on top.
        SearchQaaActivity found = launch(SearchQaaActivity.class, started(search));
        RecyclerView list = found.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("林业碳汇项目", ((TextView) item(list, 0).findViewById(R.id.txt_content)).getText().toString());

        EditText ed = found.findViewById(R.id.ed_content);
        ed.setText("风电");
        // Searching again from the results screen for a word no post contains empties the list and
        // shows the no-result view.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> found.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void oneUsersQaaPagesFromItsIntent() throws Exception {
        Store.Account other = store.newAccount("13800000002");
        // Twelve posts by the other user span two pages: the first load brings ten, one load-more
        // brings the last two, and a further load-more only shows the footer's no-more text; the
        // logged-in account's own post must not appear here.
        for (int i = 1; i <= 12; i++) {
            qaa(store, other.uid, 0, "第" + i + "条", "");
        }
        qaa(store, loginAs("13800000001").uid, 0, "我的一条", "");
        HomeListBean.ListBean user = new HomeListBean.ListBean(other.uid, "作者", "");
        // The title extra carries the user as Gson JSON, while the literal "user" opens the
        // logged-in account's own list, as the end of the test checks with its single post.
        UserQaaActivity a = launch(UserQaaActivity.class, new Intent().putExtra("title", new Gson().toJson(user)));
        assertEquals("TA的问答", text(a, R.id.txt_title).getText().toString());
        RecyclerView list = a.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Newest first, so the oldest post is last, at position 11.
        assertEquals("第1条", ((TextView) item(list, 11).findViewById(R.id.txt_content)).getText().toString());
        ((SmartRefreshLayout) a.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitUntil(() -> "没有更多数据啦".equals(text(a, R.id.footer_hint_text).getText().toString()));

        UserQaaActivity mine = launch(UserQaaActivity.class, new Intent().putExtra("title", "user"));
        assertEquals("我的问答", text(mine, R.id.txt_title).getText().toString());
        RecyclerView mineList = mine.findViewById(R.id.recy_list);
        waitUntil(() -> mineList.getAdapter().getItemCount() == 1);
    }

    @Test
    public void viewerOpensImagesAndVideoFromPosts() throws Exception {
        int other = store.newAccount("13800000002").uid;
        // Seeded in this order, the list shows the image post at position 0 and the video post at
        // position 1.
        qaa(store, other, 2, "视频帖", "video/1/raw.mp4");
        qaa(store, other, 1, "图片帖", "img/2/raw.jpg|img/3/raw.jpg");
        loginAs("13800000001");
        MainActivity main = newsQaa();
        RecyclerView list = news(main).findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Taps the second image in the post's image grid; the viewer opens on it, shows 2/2 and
        // hides the video area.
        click(item(item(list, 0).findViewById(R.id.image), 1).findViewById(R.id.moment_img));
        ShowImageVideoActivity images = launch(ShowImageVideoActivity.class, started(main));
        assertEquals("2/2", text(images, R.id.txt_page).getText().toString());
        assertEquals(View.GONE, images.findViewById(R.id.rl_video).getVisibility());
        // Tapping the image area closes the viewer.
        click(images.findViewById(R.id.con_layout));
        assertTrue(images.isFinishing());

        click(item(list, 1).findViewById(R.id.rl_video));
        ShowImageVideoActivity video = launch(ShowImageVideoActivity.class, started(main));
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.con_image).getVisibility());
        // The video view must get the path Utils.getVideo builds from the stored key.
        assertEquals(Utils.getVideo("video/1/raw.mp4"),
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoPath());
    }
}
