/*
 * Drives the app's contact screens end to end under Robolectric against an in-memory store. Each
 * test seeds store tables and accounts through small helpers, logs in, launches a screen, and
 * follows the intents each screen starts with next(), which checks the target class and launches
 * it with the same intent. Screens load their data asynchronously, so every check that depends on
 * a reply goes through waitUntil rather than asserting at once. The Phones provider supplies
 * device contacts through its static people array, which a test must fill before a query reaches
 * it.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.ContactPhoneActivity;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.SearchActivity;
import com.talbetix.carbon.data.activity.SearchContactActivity;
import com.talbetix.carbon.data.activity.UserDetailsActivity;
import com.talbetix.carbon.data.contact.AddFriendsActivity;
import com.talbetix.carbon.data.contact.ChatSettingMoreActivity;
import com.talbetix.carbon.data.contact.ContactActivity;
import com.talbetix.carbon.data.contact.ContactSendRequestActivity;
import com.talbetix.carbon.data.contact.ReportActivity;
import com.talbetix.carbon.data.contact.SelectContactActivity;
import com.talbetix.carbon.data.contact.VerifyMsgActivity;
import com.talbetix.carbon.data.fragment.MassageFragment;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.view.FastIndexView;
import com.talbetix.carbon.socket.im.JWebSocketClientService;
import com.talbetix.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Contacts and users: the contact list and its search, friend requests, phone contacts, a user's
 * page with follows and enterprise invites, sharing to a contact and reporting a user.
 */
public class ContactTest extends AppTest {

    /**
     * Reuses the account already stored for the phone, or creates one, and in both cases
     * overwrites its nick, so calling it twice with different nicks leaves the later one.
     */
    private Store.Account account(String phone, String nick) {
        Store.Account a = store.byPhone(phone) != null ? store.byPhone(phone) : store.newAccount(phone);
        a.user.addProperty("nick", nick);
        return a;
    }

    /** Makes a and b contacts of each other in the stand-in. */
    private void link(Store.Account a, Store.Account b) {
        // Two rows, one per direction, each with its own id from nextId, because linked() and the
        // app look contacts up by owner uid; a single row would make the link one-sided.
        for (int[] p : new int[][]{{a.uid, b.uid}, {b.uid, a.uid}}) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("uid", p[0]);
            c.addProperty("cuid", p[1]);
            c.addProperty("remark", "");
            c.addProperty("chat_bg", "");
            store.table("contacts").add(c);
        }
    }

    /**
     * Checks one direction only, from a to b, so a one-sided row counts as linked for a but not
     * for b.
     */
    private boolean linked(Store.Account a, Store.Account b) {
        for (JsonObject c : store.table("contacts")) {
            if (c.get("uid").getAsInt() == a.uid && c.get("cuid").getAsInt() == b.uid) {
                return true;
            }
        }
        return false;
    }

    /** The screen the given one opened next, started. */
    private <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        // The intent is the one the source screen passed to startActivity; launching with that
        // same intent carries its extras into the new screen.
        Intent intent = started(from);
        assertNotNull("nothing started", intent);
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return launch(clazz, intent);
    }

    /** Measures and lays out the screen as a 480x800 window would. */
    private static void layout(Activity activity) {
        // The decor view must be measured before the index bar has a nonzero height to divide into
        // cells, and laid out again after a scroll before the layout manager reports the new first
        // visible row.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns 0 while no adapter is set yet, so waitUntil can poll a list before the screen
        // has filled it.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void search(TextView field, String q) {
        // The text must be set first; firing the search action then runs the field's editor-action
        // listener, which reads the current text.
        field.setText(q);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The messages tab of the main screen, after its request count came back. */
    private MassageFragment messagesTab(MainActivity main) throws Exception {
        click(main.findViewById(R.id.tab_massage));
        // Index 1 assumes the click added the messages fragment second among the manager's
        // fragments; the view check waits until it has been created.
        MassageFragment tab = (MassageFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> tab.getView() != null);
        return tab;
    }

    private ContactActivity openContacts() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        MassageFragment tab = messagesTab(main);
        click(tab.getView().findViewById(R.id.click_contact));
        return next(main, ContactActivity.class);
    }

    @Test
    public void contactListIsGroupedByPinyinWithIndexBarAndSearch() throws Exception {
        Store.Account me = loginAs("13800000011");
        link(me, account("13800000012", "张三"));
        link(me, account("13800000013", "李四"));
        link(me, account("13800000014", "王五"));
        // Rows wrap their height: enough contacts after 张三 that the list scrolls.
        for (int i = 0; i < 12; i++) link(me, account("138000001" + (10 + i), "周" + (char) ('A' + i)));
        ContactActivity contacts = openContacts();
        // The expected order follows pinyin initials L, W, Z, so the first three rows are the
        // three named contacts and the twelve others follow.
        waitUntil(() -> count(contacts, R.id.recy_list) == 15);
        RecyclerView list = contacts.findViewById(R.id.recy_list);
        assertEquals("李四", text(row(list, 0), R.id.txt_name));
        assertEquals("王五", text(row(list, 1), R.id.txt_name));
        assertEquals("张三", text(row(list, 2), R.id.txt_name));

        // The index bar's "W" puts the first W contact at the top.
        FastIndexView bar = contacts.findViewById(R.id.fastIndexView);
        layout(contacts);
        // The bar is treated as 27 equal cells; 22.5 cells down touches the middle of the 23rd
        // cell, away from any boundary with its neighbours.
        float cell = bar.getHeight() / 27f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, cell * 22.5f, 0));
        layout(contacts);
        // Position 1 is the first W contact in the expected order, so the touch must have scrolled
        // the list to that row.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        click(contacts.findViewById(R.id.click_search));
        SearchActivity search = next(contacts, SearchActivity.class);
        // The search screen passes the query on to a separate results screen instead of filtering
        // in place.
        search((TextView) search.findViewById(R.id.ed_content), "王");
        SearchContactActivity found = next(search, SearchContactActivity.class);
        waitUntil(() -> count(found, R.id.recy_list) == 1);
        assertEquals("王五", text(row(found.<RecyclerView>findViewById(R.id.recy_list), 0), R.id.txt_name));
    }

    @Test
    public void contactSearchWithoutMatchShowsNoResult() throws Exception {
        Store.Account me = loginAs("13800000015");
        link(me, account("13800000016", "张三"));
        ContactActivity contacts = openContacts();
        waitUntil(() -> count(contacts, R.id.recy_list) == 1);
        click(contacts.findViewById(R.id.click_search));
        SearchActivity search = next(contacts, SearchActivity.class);
        search((TextView) search.findViewById(R.id.ed_content), "王");
        SearchContactActivity found = next(search, SearchContactActivity.class);
        // With no match the empty-result view is shown and the refresh layout holding the list is
        // hidden.
        waitUntil(() -> found.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.findViewById(R.id.refreshlayout).getVisibility());
    }

    @Test
    public void friendRequestIsSentThenAgreedOrRefused() throws Exception {
        // The account is created before logging in so it already carries a nick, which the request
        // screen uses to prefill its message.
        Store.Account me = account("13800000021", "甲");
        loginAs(me.phone);
        Store.Account other = account("13800000022", "李四");
        Store.Account third = account("13800000023", "王五");
        ContactActivity contacts = openContacts();
        click(contacts.findViewById(R.id.click_friends));
        AddFriendsActivity add = next(contacts, AddFriendsActivity.class);
        // An empty query is rejected with the parameter-error toast before any list is filled.
        search((TextView) add.findViewById(R.id.ed_search), "");
        waitUntil(() -> "参数错误".equals(toast()));
        search((TextView) add.findViewById(R.id.ed_search), "李四");
        waitUntil(() -> count(add, R.id.recy_list) == 1);
        click(row(add.findViewById(R.id.recy_list), 0));
        EnterpriceDetailActivity page = next(add, EnterpriceDetailActivity.class);
        click(page.findViewById(R.id.click_user_home));
        UserDetailsActivity profile = next(page, UserDetailsActivity.class);
        click(profile.findViewById(R.id.click_add_friends));
        ContactSendRequestActivity send = next(profile, ContactSendRequestActivity.class);
        // The prefilled message is built from the sender's nick; the test replaces it to check
        // that edited text is what gets stored.
        assertEquals("我是甲", ((EditText) send.findViewById(R.id.edit_content)).getText().toString());
        ((EditText) send.findViewById(R.id.edit_content)).setText("你好，我是甲");
        click(send.findViewById(R.id.click_send));
        waitUntil(() -> "好友申请已发送".equals(toast()));
        assertTrue(send.isFinishing());

        // A second request comes from the third user; the other side sees both.
        loginAs(third.phone);
        // The third user opens the other user's page directly, by passing the uid as a string
        // extra, and sends the prefilled message unchanged.
        UserDetailsActivity thirdPage = launch(UserDetailsActivity.class,
                new Intent().putExtra("id", "" + other.uid).putExtra("title", "details"));
        click(thirdPage.findViewById(R.id.click_add_friends));
        ContactSendRequestActivity send2 = next(thirdPage, ContactSendRequestActivity.class);
        click(send2.findViewById(R.id.click_send));
        waitUntil(send2::isFinishing);

        loginAs(other.phone);
        MainActivity main = launch(MainActivity.class, null);
        MassageFragment tab = messagesTab(main);
        TextView unread = tab.getView().findViewById(R.id.txt_unread);
        // The unread badge on the messages tab counts both pending requests before the contact
        // screen is opened.
        waitUntil(() -> "2".equals(unread.getText().toString()));
        click(tab.getView().findViewById(R.id.click_contact));
        ContactActivity mine = next(main, ContactActivity.class);
        assertEquals("2", ((TextView) mine.findViewById(R.id.txt_verify)).getText().toString());
        click(mine.findViewById(R.id.click_verify_msg));
        VerifyMsgActivity verify = next(mine, VerifyMsgActivity.class);
        waitUntil(() -> count(verify, R.id.recy_list) == 2);
        RecyclerView applies = verify.findViewById(R.id.recy_list);
        // The request sent later is expected in the first row and the earlier one in the second.
        View first = row(applies, 0);
        assertEquals("我是王五", text(first, R.id.message));
        View second = row(applies, 1);
        assertEquals("甲", text(second, R.id.name));
        assertEquals("你好，我是甲", text(second, R.id.message));
        // Agreeing from the row's status view must link both directions, relabel the row and drop
        // the pending count on the contact screen from 2 to 1.
        click(second.findViewById(R.id.stats));
        waitUntil(() -> linked(me, other) && linked(other, me));
        waitUntil(() -> "已添加".equals(text(row(applies, 1), R.id.stats)));
        assertEquals("1", ((TextView) mine.findViewById(R.id.txt_verify)).getText().toString());

        // Refusing goes through the requester's page, which shows the request message under a
        // remark prefix; afterwards no contact row from the other user to the third may exist.
        click(row(applies, 0));
        UserDetailsActivity asker = next(verify, UserDetailsActivity.class);
        assertEquals("备注：我是王五", ((TextView) asker.findViewById(R.id.txt_reason)).getText().toString());
        click(asker.findViewById(R.id.click_refuse));
        waitUntil(() -> "已拒绝".equals(text(row(applies, 0), R.id.stats)));
        assertFalse(linked(other, third));
    }

    @Test
    public void sendingARequestToOneselfIsRefused() throws Exception {
        // Requesting oneself must fail with the parameter-error toast and store nothing in the
        // request table.
        Store.Account me = loginAs("13800000031");
        UserDetailsActivity profile = launch(UserDetailsActivity.class,
                new Intent().putExtra("id", "" + me.uid).putExtra("title", "details"));
        click(profile.findViewById(R.id.click_add_friends));
        ContactSendRequestActivity send = next(profile, ContactSendRequestActivity.class);
        click(send.findViewById(R.id.click_send));
        waitUntil(() -> "参数错误".equals(toast()));
        assertTrue(store.table("contact_applies").isEmpty());
    }

    /** The device's contacts: one row per person with one phone number. */
    public static class Phones extends ContentProvider {
        /**
         * Static so that the test can set it before the framework creates the provider and can
         * read it from query; it starts empty and is emptied again at the end of the phone test.
         */
        static String[][] people = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Routing is by path prefix only; projection, sort order and most selections are
            // ignored.
            String path = uri.getPath();
            if (path.startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                // Row ids are 1-based positions in people, as strings, which the phone lookup
                // below converts back to an index.
                for (int i = 0; i < people.length; i++) {
                    c.addRow(new Object[]{"" + (i + 1), people[i][0]});
                }
                return c;
            }
            if (path.startsWith("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Takes the text after the first '=' in the selection as a contact id and
                // subtracts one; for a selection ending in =2 it returns the second person's
                // number. Only one number is returned per person.
                int i = Integer.parseInt(selection.substring(selection.indexOf('=') + 1)) - 1;
                c.addRow(new Object[]{people[i][1]});
                return c;
            }
            // Any other path gets an empty cursor with id and nickname columns, so a lookup there
            // finds no rows rather than failing.
            return new MatrixCursor(new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Nickname.NAME});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsAreMatchedAgainstRegisteredUsers() throws Exception {
        Store.Account me = loginAs("13800000041");
        Store.Account zhang = account("13800000042", "zs");
        Store.Account li = account("13800000043", "ls");
        link(me, zhang);
        // The provider is registered under the contacts authority, so the app's queries for device
        // contacts are answered by Phones.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        // The first number carries a dash and a space, so it matches the registered 13800000042
        // only if the app strips them; the third number belongs to no account.
        Phones.people = new String[][]{{"张三", "138-0000 0042"}, {"李四", "13800000043"}, {"路人", "13900000000"}};
        ContactActivity contacts = openContacts();
        // Only the one linked contact appears in the app's own list.
        waitUntil(() -> count(contacts, R.id.recy_list) == 1);

        click(contacts.findViewById(R.id.click_phone_contact));
        // Without the read-contacts permission the click only shows the permission toast and
        // starts nothing.
        assertEquals("使用该功能，需要开启读取通讯录权限，鉴于您禁用相关权限，请手动设置开启权限", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(contacts.findViewById(R.id.click_phone_contact));
        ContactPhoneActivity phones = next(contacts, ContactPhoneActivity.class);
        // Two rows: the unregistered number is left out, the not-yet-added user comes first with
        // an add label and the linked one follows marked as added.
        waitUntil(() -> count(phones, R.id.recy_list) == 2);
        RecyclerView list = phones.findViewById(R.id.recy_list);
        View liRow = row(list, 0);
        assertEquals("李四", text(liRow, R.id.name));
        assertEquals("添加", text(liRow, R.id.stats));
        assertEquals("张三", text(row(list, 1), R.id.name));
        assertEquals("已添加", text(row(list, 1), R.id.stats));
        click(liRow.findViewById(R.id.stats));
        Intent send = started(phones);
        assertEquals(ContactSendRequestActivity.class.getName(), send.getComponent().getClassName());
        // Tapping add opens the request screen with the matched user's uid as a string extra.
        assertEquals("" + li.uid, send.getStringExtra("id"));

        // With no device contacts the screen shows its no-data view.
        Phones.people = new String[0][];
        ContactPhoneActivity none = launch(ContactPhoneActivity.class, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_nodata).getVisibility());
    }

    /** The page of the first of the user's n contacts, opened from the contact list. */
    private UserDetailsActivity profileOfFirstContact(int n) throws Exception {
        ContactActivity contacts = openContacts();
        // Waits for all n contacts before tapping row 0, so the tap hits a bound row.
        waitUntil(() -> count(contacts, R.id.recy_list) == n);
        click(row(contacts.findViewById(R.id.recy_list), 0));
        EnterpriceDetailActivity page = next(contacts, EnterpriceDetailActivity.class);
        click(page.findViewById(R.id.click_user_home));
        return next(page, UserDetailsActivity.class);
    }

    /**
     * Adds a row to the posts table dated now in whole seconds, with an id from nextId; type and
     * views start at 0 and url is empty.
     */
    private void post(Store.Account a, String content) {
        JsonObject q = new JsonObject();
        q.addProperty("id", store.nextId());
        q.addProperty("uid", a.uid);
        q.addProperty("type", 0);
        q.addProperty("content", content);
        q.addProperty("url", "");
        q.addProperty("time", System.currentTimeMillis() / 1000);
        q.addProperty("views", 0);
        store.table("qaa").add(q);
    }

    @Test
    public void profileShowsPostsAndFollowsThenSharesToAContact() throws Exception {
        Store.Account me = loginAs("13800000051");
        Store.Account other = account("13800000052", "李四");
        Store.Account friend = account("13800000053", "王五");
        link(me, other);
        link(me, friend);
        post(other, "第一条");
        post(other, "第二条");
        // The socket service is created so that the user is connected to the chat server before
        // sharing; it is destroyed at the end of the test.
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        waitUntil(() -> stands.chat.isConnected(me.uid));
        // Two contacts are linked, and row 0 of the contact list is expected to be the author of
        // the posts.
        UserDetailsActivity profile = profileOfFirstContact(2);
        waitUntil(() -> count(profile, R.id.recy_list) == 2);
        assertEquals("李四", ((TextView) profile.findViewById(R.id.txt_nick)).getText().toString());
        RecyclerView posts = profile.findViewById(R.id.recy_list);
        // The post stored later is expected first.
        assertEquals("第二条", text(row(posts, 0), R.id.txt_content));

        View follow = row(posts, 0).findViewById(R.id.click_follow);
        assertEquals("+关注", ((TextView) follow).getText().toString());
        click(follow);
        // Both posts have the same author, so following from the first row must also relabel the
        // second row, which then acts as an unfollow.
        waitUntil(() -> PreferenceUtil.isFollow(other.uid));
        assertEquals(1, store.table("follows").size());
        follow = row(posts, 1).findViewById(R.id.click_follow);
        assertEquals("已关注", ((TextView) follow).getText().toString());
        click(follow);
        waitUntil(() -> store.table("follows").isEmpty());

        // Share the post to a contact: the contact gets it as a type 5 message.
        View share = row(posts, 0).findViewById(R.id.share);
        click(share);
        // The share button opens a popup window rather than a screen, so its buttons are reached
        // through the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.click_hy));
        SelectContactActivity select = next(profile, SelectContactActivity.class);
        waitUntil(() -> count(select, R.id.recy_list) == 2);
        // The other linked contact is expected in row 1 of the selection list.
        View wang = row(select.findViewById(R.id.recy_list), 1);
        assertEquals("王五", text(wang, R.id.txt_name));
        click(wang);
        // Picking a contact opens a confirm dialog; the message is sent only after its OK button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> !store.table("chats").isEmpty());
        JsonObject chat = store.table("chats").get(0);
        assertEquals(friend.uid, chat.get("to").getAsInt());
        // The test requires the shared post to arrive as one chat row addressed to the picked
        // contact, with type 5 and content containing the post text.
        assertEquals(5, chat.get("type").getAsInt());
        assertTrue(chat.get("content").getAsString().contains("第二条"));
        service.onDestroy();
    }

    @Test
    public void sharingToAContactSearchesAfterTheListFailed() throws Exception {
        Store.Account me = loginAs("13800000081");
        // A stale login: the contact list answers an error.
        me.key = "old";
        SelectContactActivity select = launch(SelectContactActivity.class, new Intent().putExtra("title", "leyuan"));
        // Typing once the answer has come back.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) select.findViewById(R.id.search)).setText("李");
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering with no loaded list must leave it empty and keep the screen open.
        assertEquals(0, count(select, R.id.recy_list));
        assertFalse(select.isFinishing());
    }

    @Test
    public void enterpriseInviteShownOnTheProfileIsAccepted() throws Exception {
        Store.Account me = loginAs("13800000061");
        for (String phone : Arrays.asList("13800000062", "13800000063")) {
            // substring(9) gives the last two digits of the 11-digit phone, so names end in 62 and
            // 63.
            Store.Account boss = account(phone, "企业" + phone.substring(9));
            JsonObject e = new JsonObject();
            e.addProperty("name", "公司" + phone.substring(9));
            e.addProperty("uid", boss.uid);
            boss.user.add("enterprice", e);
            JsonObject invite = new JsonObject();
            invite.addProperty("id", store.nextId());
            invite.addProperty("enterprice_uid", boss.uid);
            invite.addProperty("uid", me.uid);
            invite.addProperty("time", System.currentTimeMillis() / 1000);
            // Each owner gets an enterprise object on its user and an invite row for the logged-in
            // user, the 63 invite being stored second.
            store.table("enterprice_invites").add(invite);
        }
        ContactActivity contacts = openContacts();
        // The enterprise-invite entry on the contact screen is shown only when invites exist.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.click_enterprice_verify).getVisibility());
        click(contacts.findViewById(R.id.click_enterprice_verify));
        VerifyMsgActivity verify = next(contacts, VerifyMsgActivity.class);
        waitUntil(() -> count(verify, R.id.recy_list) == 2);
        click(row(verify.findViewById(R.id.recy_list), 0));
        UserDetailsActivity invite = next(verify, UserDetailsActivity.class);
        // The invite stored later, from the 63 owner, is expected first in the list.
        assertEquals("邀请你加入企业：“公司63”", ((TextView) invite.findViewById(R.id.txt_reason)).getText().toString());
        click(invite.findViewById(R.id.click_agree));
        waitUntil(invite::isFinishing);
        // Accepting must finish the invite page and save the inviting owner's uid as a string in
        // preferences.
        assertEquals("" + store.byPhone("13800000063").uid, PreferenceUtil.getEnterprice("uid"));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.txt_nodata).getVisibility());
    }

    private static String image(String name) throws Exception {
        // The bytes begin like a PNG signature and end with the name length, 5 for a.png and 6 for
        // bb.png, so the two files differ.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, (byte) name.length()});
        }
        return f.getAbsolutePath();
    }

    @Test
    public void reportAUserWithReasonAndUploadedImages() throws Exception {
        Store.Account me = loginAs("13800000071");
        Store.Account other = account("13800000072", "李四");
        link(me, other);
        UserDetailsActivity profile = profileOfFirstContact(1);
        TextView nick = profile.findViewById(R.id.txt_nick);
        waitUntil(() -> "李四".equals(nick.getText().toString()));
        click(profile.findViewById(R.id.iv_more));
        ChatSettingMoreActivity more = next(profile, ChatSettingMoreActivity.class);
        // A remark set in the settings shows on the profile.
        click(more.findViewById(R.id.click_update_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_content)).setText("老李");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitUntil(() -> "老李".equals(nick.getText().toString()));
        click(more.findViewById(R.id.click_jb));
        ReportActivity report = next(more, ReportActivity.class);

        // Reporting with no reason picked only shows a toast and stores nothing.
        click(report.findViewById(R.id.click_report));
        assertEquals("请选择举报原因", toast());
        assertTrue(store.table("reports").isEmpty());

        RadioButton reason = (RadioButton) ((android.widget.RadioGroup) report.findViewById(R.id.rg_reason)).getChildAt(0);
        click(reason);
        ((EditText) report.findViewById(R.id.edit_content)).setText("骚扰");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage permission is granted before tapping the first image slot, which opens the
        // media selector; deliver then hands it the two file paths.
        click(row(report.findViewById(R.id.recy_list), 0).findViewById(R.id.menu_url));
        assertTrue(MediaSelector.deliver(Arrays.asList(image("a.png"), image("bb.png"))));
        // After two images the list holds three rows.
        assertEquals(3, count(report, R.id.recy_list));
        click(report.findViewById(R.id.click_report));
        waitUntil(() -> "举报成功".equals(toast()));
        assertTrue(report.isFinishing());
        JsonObject r = store.table("reports").get(0);
        assertEquals(other.uid, r.get("target").getAsInt());
        // The stored reason is the picked option's text and the typed content joined by a
        // full-width colon.
        assertEquals(reason.getText() + "：骚扰", r.get("reason").getAsString());
        // The URLs are joined by '|'; it is wrapped in a class because a bare | in a regex means
        // alternation and would split between every character.
        String[] urls = r.get("url").getAsString().split("[|]");
        assertEquals(2, urls.length);
        // The first uploaded URL must point at a file the store received.
        assertNotNull(store.files.get(urls[0]));
    }
}
