/*
 * Drives the messages tab and one-to-one chat end to end. Each test registers accounts in the
 * server store and logs one in, lets a Peer for the other side send "chat.send" frames, and waits
 * until the store holds them. It then opens screens with launch and checks rows, toasts and store
 * tables. Screens started by the app are not started by Robolectric, so each test relaunches them
 * from started(...), whose 520 ms wait also clears the click guard.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talbetix.carbon.data.contact.ChatSettingMoreActivity;
import com.talbetix.carbon.data.contact.ReportActivity;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.socket.modle.ConversionsBean;
import com.talbetix.carbon.data.activity.SearchHistoryActivity;
import com.talbetix.carbon.data.contact.ChatSettingActivity;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The messages tab and one-to-one chat between two logged-in users.
 */
public class ChatTest extends SocketTest {

    @Test
    public void conversationsShowUnreadAndDelete() throws Exception {
        // Accounts are created before loginAs so that me's uid is the target of the peers' frames.
        Store.Account b = store.newAccount("13100000002");
        Store.Account c = store.newAccount("13100000003");
        Store.Account me = loginAs("13100000001");
        Peer pb = new Peer(b);
        Peer pc = new Peer(c);
        pb.send("chat.send", me.uid, 0, "b1");
        pb.send("chat.send", me.uid, 0, "b2");
        pc.send("chat.send", me.uid, 0, "c1");
        // Waits until the server has stored all three frames, so the conversation list loaded next
        // already contains them.
        waitUntil(() -> store.table("chats").size() == 3);

        MainActivity main = launch(MainActivity.class, null);
        // The socket service starts after MainActivity, with me's stored login.
        startService(me);
        click(main.findViewById(R.id.tab_massage));
        RecyclerView list = main.findViewById(R.id.conversation_list);
        // Two rows: one per sender, not one per message.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Rows are found by the latest message they show; c sent one message, b sent two, so 1 + 2
        // gives the tab's total of 3.
        assertEquals("1", rowUnread(list, "c1"));
        assertEquals("2", rowUnread(list, "b2"));
        TextView tabUnread = ((View) main.findViewById(R.id.tab_massage).getParent()).findViewById(R.id.txt_unread);
        assertEquals("3", tabUnread.getText().toString());

        // A new message updates its row and the tab shows the unread total.
        pb.send("chat.send", me.uid, 0, "b3");
        // b's third message brings b's row to 3, so the total becomes 3 + 1 = 4.
        waitUntil(() -> "4".equals(tabUnread.getText().toString()));
        assertEquals(View.VISIBLE, tabUnread.getVisibility());

        // Long press, delete the conversation with b.
        row(list, "b3").performLongClick();
        // The long press opens a popup window, not a dialog, so the delete button is found in the
        // application's latest popup.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.click_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", rowUnread(list, "c1"));
        // Removing b's three unread messages leaves 4 - 3 = 1 on the tab.
        assertEquals("1", tabUnread.getText().toString());
        pb.close();
        pc.close();
    }

    @Test
    public void oneToOneChatPagesSendsAndSearches() throws Exception {
        Store.Account b = store.newAccount("13100000012");
        Store.Account me = loginAs("13100000011");
        Peer pb = new Peer(b);
        // The 22 messages are numbered so that the page boundaries can be read off the shown
        // texts.
        for (int i = 1; i <= 22; i++) {
            pb.send("chat.send", me.uid, 0, "m" + i);
        }
        waitUntil(() -> store.table("chats").size() == 22);

        ChatActivity chat = openOnlyConversation(me, "m22");
        // The newest page, then the older one on a pull.
        waitUntil(() -> messages(chat).size() == 20);
        // A page holds 20 messages, so the newest page is m3..m22 and position 0 is m3 (22 - 20 +
        // 1).
        assertEquals("m3", shown(chat, 0));
        // The pull loads the remaining 2 older messages, and m1 moves to position 0.
        chat.onRefresh();
        waitUntil(() -> messages(chat).size() == 22);
        assertEquals("m1", shown(chat, 0));

        // b's text arrives on the open chat; mine, with an emoji, reaches b.
        pb.send("chat.send", me.uid, 0, "hello");
        waitUntil(() -> messages(chat).contains("hello"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("hi");
        // The emoji is appended after the text typed so far, not put in its place.
        String emoji = tapEmoji(chat, 0, 0);
        assertEquals("hi" + emoji, ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        click(chat.findViewById(R.id.btn_send));
        waitUntil(() -> messages(chat).contains("hi" + emoji));
        // Positions 0..21 are m1..m22, position 22 is "hello", so my message is at 23.
        assertEquals("hi" + emoji, shown(chat, 23));
        // Exactly one frame reaching b carries the text, so the send is not duplicated.
        waitUntil(() -> count(pb.frames, f -> ((JsonObject) f).has("chat") && ((JsonObject) f)
                .getAsJsonObject("chat").get("content").getAsString().equals("hi" + emoji)) == 1);

        // Search the history from the chat settings: the tapped result is where the chat jumps.
        click(chat.findViewById(R.id.tv_right));
        // The settings screen is launched from the Intent that the chat screen started.
        ChatSettingActivity setting = launch(ChatSettingActivity.class, started(chat));
        click(setting.findViewById(R.id.click_search_history));
        SearchHistoryActivity search = launch(SearchHistoryActivity.class, started(setting));
        ((EditText) search.findViewById(R.id.ed_content)).setText("m2");
        ((EditText) search.findViewById(R.id.ed_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recy_list);
        // "m2" matches m2, m20, m21 and m22; m12 does not contain it, so there are 4 results.
        assertEquals(4, results.getAdapter().getItemCount());
        row(results, R.id.txt_content, "m21").performClick();
        // Tapping a result closes both the search and the settings screens, returning to the chat.
        assertTrue(search.isFinishing() && setting.isFinishing());
        ListView lv = chat.findViewById(R.id.chatmsg_listView);
        // m21 is the 21st message, so the chat scrolls to index 20.
        assertEquals(20, shadowOf(lv).getSmoothScrolledPosition());
        // Under the paused clock the smooth scroll never ends: stop it before the looper runs.
        lv.setSelection(20);
        pb.close();
    }

    @Test
    public void cardsWithoutATypeAndScrolledCardRowsShow() throws Exception {
        Store.Account b = store.newAccount("13100000042");
        Store.Account me = loginAs("13100000041");
        Peer pb = new Peer(b);
        for (int i = 0; i < 20; i++) {
            // Type 5 carries a JSON card: 6 contact_apply notices, then 14 park cards for b.
            pb.send("chat.send", me.uid, 5, i < 6 ? "{\"type\":\"contact_apply\"}"
                    : "{\"type\":\"park\",\"uid\":" + b.uid + "}");
        }
        // A card with no type field is the 21st and newest message.
        pb.send("chat.send", me.uid, 5, "{}");
        waitUntil(() -> store.table("chats").size() == 21);

        // The conversation shows a card without a type as a custom message.
        ChatActivity chat = openOnlyConversation(me, "自定义消息");
        waitUntil(() -> messages(chat).size() == 20);
        // The newest page drops the oldest notice, so rows 0-4 are notices, rows 5-18 are park
        // cards and row 19 is the card without a type.
        assertEquals("自定义消息", shown(chat, 19));

        // Scrolling back up hands park card rows only to park cards, not to the notices above.
        ListView lv = chat.findViewById(R.id.chatmsg_listView);
        // The list needs a real size before scrollListBy recycles rows; 400 px shows only part of
        // the 20.
        layOut(lv);
        // The loop is capped at 20 steps of 100 px, so an unmoving list fails the assertion below
        // instead of looping forever.
        for (int i = 0; i < 20 && lv.getFirstVisiblePosition() > 0; i++) {
            lv.scrollListBy(-100);
        }
        assertEquals(0, lv.getFirstVisiblePosition());
        pb.close();
    }

    @Test
    public void emojiOnTheSecondPageIsTheOneTyped() throws Exception {
        Store.Account b = store.newAccount("13100000052");
        Store.Account me = loginAs("13100000051");
        startService(me);
        ChatActivity chat = openChat(b);
        // Index 3 on page 1: the text must be that grid's own item, so the page as well as the
        // index is checked.
        String emoji = tapEmoji(chat, 1, 3);
        assertEquals(emoji, ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
    }

    /** Opens the one-to-one chat with b from its conversation bean. */
    private static ChatActivity openChat(Store.Account b) throws Exception {
        ConversionsBean bean = new ConversionsBean();
        // rid is b's uid, and chattype "chat" makes the service send these messages as
        // "chat.send".
        bean.setRid(b.uid);
        bean.setHead("");
        return launch(ChatActivity.class, new Intent().putExtra("ConversionsBean", bean)
                .putExtra("chattype", "chat").putExtra("nick", "b"));
    }

    /** Opens the only conversation on the messages tab by the text its row shows. */
    private ChatActivity openOnlyConversation(Store.Account me, String rowText) throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        startService(me);
        click(main.findViewById(R.id.tab_massage));
        RecyclerView list = main.findViewById(R.id.conversation_list);
        // The row is clicked only once the list has exactly one row, so the conversation is
        // certain to be there.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, rowText).performClick();
        // The chat screen is launched from the Intent that MainActivity's row click started.
        return launch(ChatActivity.class, started(main));
    }

    /** Opens the emoji panel, taps the emoji at index on that page and answers the emoji. */
    private static String tapEmoji(ChatActivity chat, int page, int index) throws Exception {
        click(chat.findViewById(R.id.btn_face));
        ViewPager pager = chat.findViewById(R.id.emoji_vp);
        // The pager makes its page views only after layout, so getChildAt(page) has a grid to
        // return.
        layOut(pager);
        GridView grid = (GridView) pager.getChildAt(page);
        String emoji = (String) grid.getAdapter().getItem(index);
        // Builds a fresh item view for the index, and passes the index as both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        return emoji;
    }

    /** Lays a view out at 700 x 400, as a screen would. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 400);
    }

    /** b as my contact on the server and in the contact list the contacts screen keeps. */
    private void befriend(Store.Account me, Store.Account b) {
        // One contacts row in each direction, both with an empty remark and chat_bg.
        for (int[] pair : new int[][]{{me.uid, b.uid}, {b.uid, me.uid}}) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("uid", pair[0]);
            c.addProperty("cuid", pair[1]);
            c.addProperty("remark", "");
            c.addProperty("chat_bg", "");
            store.table("contacts").add(c);
        }
        // The local copy holds only b, keyed by me's uid under the "Carbon" preferences.
        PreferenceUtil.putString("Carbon", me.uid + "_contact_list",
                new Gson().toJson(Collections.singletonList(new ContactBean.ContactsBean(b.uid, "b", ""))));
    }

    private JsonObject contact(Store.Account me, Store.Account b) {
        // Returns only the me-to-b row; once that row is removed the result is null, so it is
        // called only before removal.
        for (JsonObject c : store.table("contacts")) {
            if (c.get("uid").getAsInt() == me.uid && c.get("cuid").getAsInt() == b.uid) {
                return c;
            }
        }
        return null;
    }

    /** Picks the row of the open bottom list showing text. */
    private static void pick(String text) throws Exception {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Uses the helper click, so the next debounced click is taken afterwards.
        click(row((RecyclerView) content.findViewById(R.id.recy_list), R.id.txt_name, text));
    }

    @Test
    public void anAlbumPickThatCannotBeReadIsNotSent() throws Exception {
        Store.Account b = store.newAccount("13100000032");
        Store.Account me = loginAs("13100000031");
        startService(me);
        ChatActivity chat = openChat(b);
        // The read permission is granted so the album pick is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String kind : new String[]{"图片", "视频"}) {
            // The reset makes each loop's assertion see only the toast from that pick.
            ShadowToast.reset();
            chat.OnExtendListener("相册");
            pick(kind);
            shadowOf(chat).receiveResult(started(chat), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://gone/" + kind.length())));
            assertEquals("文件上传失败，请稍后再试", toast());
        }
        // Neither failed pick reached the server's file store.
        assertTrue(store.files.isEmpty());
    }

    @Test
    public void chatSettingsWallpaperClearRemarkReportRemove() throws Exception {
        Store.Account b = store.newAccount("13100000022");
        Store.Account me = loginAs("13100000021");
        befriend(me, b);
        Peer pb = new Peer(b);
        pb.send("chat.send", me.uid, 0, "早");
        pb.send("chat.send", me.uid, 0, "晚");
        startService(me);
        ChatActivity chat = openChat(b);
        waitUntil(() -> messages(chat).size() == 2);
        click(chat.findViewById(R.id.tv_right));
        ChatSettingActivity setting = launch(ChatSettingActivity.class, started(chat));

        // Wallpaper from the album, then back to the default.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(setting.findViewById(R.id.click_msg_bg));
        pick("相册");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(png));
        // Hands the PNG path to the selector as if it had been picked in the album.
        MediaSelector.deliver(Collections.singletonList(png.getAbsolutePath()));
        waitUntil(() -> "设置成功".equals(toast()));
        String url = contact(me, b).get("chat_bg").getAsString();
        assertFalse(url.isEmpty());
        // The server's chat_bg and the locally cached value must match after setting.
        assertEquals(url, ContactUtils.getChattype(b.uid, "chat_bg"));
        // Reset so that the wait below sees the second "设置成功", not the first one still showing.
        ShadowToast.reset();
        click(setting.findViewById(R.id.click_msg_bg));
        pick("默认背景");
        waitUntil(() -> "设置成功".equals(toast()));
        assertEquals("", contact(me, b).get("chat_bg").getAsString());

        // Clearing the history empties the open chat.
        click(setting.findViewById(R.id.click_clear_history));
        // The history is cleared only after the dialog's confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(0, messages(chat).size());

        // Remark, report and removal from the contact's settings.
        ChatSettingMoreActivity more = launch(ChatSettingMoreActivity.class, new Intent().putExtra("id", "" + b.uid));
        click(more.findViewById(R.id.click_update_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_content)).setText("老王");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitUntil(() -> "老王".equals(((TextView) more.findViewById(R.id.txt_name)).getText().toString()));
        assertEquals("老王", contact(me, b).get("remark").getAsString());
        click(more.findViewById(R.id.click_jb));
        ReportActivity report = launch(ReportActivity.class, started(more));
        click(report.findViewById(R.id.rb_reason_ad));
        click(report.findViewById(R.id.click_report));
        waitUntil(() -> store.table("reports").size() == 1);
        assertEquals(b.uid, store.table("reports").get(0).get("target").getAsInt());
        click(more.findViewById(R.id.click_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(more::isFinishing);
        // Both direction rows made by befriend are gone, and the local contact list drops b as
        // well.
        assertTrue(store.table("contacts").isEmpty());
        assertFalse(ContactUtils.isContact(b.uid));
        pb.close();
    }

    @Test
    public void chatErrors() throws Exception {
        Store.Account b = store.newAccount("13100000032");
        Store.Account me = loginAs("13100000031");
        // A stale login: the conversations answer an error.
        me.key = "old";
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_massage));
        waitUntil(() -> toast() != null && toast().contains("账号不存在"));
        me.key = PreferenceUtil.getkey();

        // No text, then a lost connection.
        startService(me);
        ConversionsBean bean = new ConversionsBean();
        bean.setRid(b.uid);
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("ConversionsBean", bean)
                .putExtra("chattype", "chat").putExtra("nick", "b"));
        click(chat.findViewById(R.id.btn_send));
        assertEquals("发送消息不能为空", toast());
        ((EditText) chat.findViewById(R.id.et_content)).setText("hi");
        // closeBlocking returns only once the socket is closed, so the send below finds it not
        // open and the screen shows the lost-connection toast.
        service.client.closeBlocking();
        click(chat.findViewById(R.id.btn_send));
        assertEquals("服务器连接已断开，请稍等或检查网络是否连接状态", toast());

        // Settings for someone who is no contact.
        ChatSettingMoreActivity more = launch(ChatSettingMoreActivity.class, new Intent().putExtra("id", "" + b.uid));
        click(more.findViewById(R.id.click_update_name));
        // Confirming with no remark for someone who is no contact gives 参数错误.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitUntil(() -> toast().contains("参数错误"));
        click(more.findViewById(R.id.click_delete));
        // Reset after the dialog opens and before confirming, so the wait below sees the removal's
        // toast and not the earlier one.
        ShadowToast.reset();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> toast() != null && toast().contains("参数错误"));
        // A failed removal keeps the settings screen open.
        assertFalse(more.isFinishing());
    }
}
