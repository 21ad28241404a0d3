/*
 * Robolectric tests drive the news tab and the screens it opens against the shared test store.
 * They cover paged news by type, exchange deals drawn into a chart WebView, free and paid news
 * details, pushed notices, search history and green-certificate trades. Each test launches
 * MainActivity, finds the tab fragment's view through tab, then clicks, loads more or sends push
 * broadcasts. It waits for the asynchronous lists before checking views and store rows. The
 * expected counts rely on the data the store seeds.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.carbon.data.activity.LvdianTradeActivity;
import com.talbetix.carbon.data.activity.NewsDeatilsActivity;
import com.talbetix.carbon.data.activity.NotificationActivity;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.activity.SearchActivity;
import com.talbetix.carbon.data.activity.SearchNewsActivity;
import com.talbetix.carbon.data.activity.SearchQaaActivity;
import com.talbetix.carbon.data.activity.UserPayNewsActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.NewsBeans;
import com.talbetix.carbon.data.contact.VerifyMsgActivity;
import com.talbetix.carbon.data.fragment.MassageFragment;
import com.talbetix.carbon.data.fragment.NewsFragment;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.stub.Store;

import cn.jpush.android.service.JPushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The news tab: news types and paged lists, deals per exchange, news details and paid news,
 * notifications, search and the green-certificate trades.
 */
public class NewsTest extends AppTest {

    /** The main screen with its news tab chosen: the tab's view. */
    private View newsTab(MainActivity main) throws Exception {
        return tab(main, R.id.tab_news, NewsFragment.class);
    }

    /**
     * Clicks the tab, then returns the view of the first fragment held by the manager that is an
     * instance of the class. It throws AssertionError when no such fragment is attached. The
     * returned view may be null if the fragment's view is not created yet.
     */
    private View tab(MainActivity main, int tabId, Class<?> fragment) throws Exception {
        click(main.findViewById(tabId));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no such tab");
    }

    @Test
    public void newsTabPagesEachTypeAndDealsFollowTheExchange() throws Exception {
        loginAs("13800000051");
        View tab = newsTab(launch(MainActivity.class, null));
        RecyclerView types = tab.findViewById(R.id.recy_type);
        RecyclerView news = tab.findViewById(R.id.news_list);
        // Only the types adapter is checked for null; the news list is expected to have an adapter
        // from the start, with its first page of 10 arriving later.
        waitUntil(() -> types.getAdapter() != null && news.getAdapter().getItemCount() == 10);
        assertEquals(7, types.getAdapter().getItemCount());
        assertEquals("推荐", text(row(types, 0), R.id.txt_title));
        assertEquals("政策法规", text(row(types, 3), R.id.txt_title));
        // Next pages of all news: 20 seeded, then the end.
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshlayout);
        // Each autoLoadMore asks for the next page: the first brings the count to 20, the second
        // finds nothing more and shows the end text.
        refresh.autoLoadMore();
        waitUntil(() -> news.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        waitUntil(() -> "没有更多数据啦".equals(text(tab, R.id.footer_hint_text)));
        // One type: its five items.
        click(row(types, 3));
        waitUntil(() -> news.getAdapter().getItemCount() == 5);
        assertTrue(text(row(news, 4), R.id.txt_title).startsWith("政策法规："));

        // The chart page loaded: the first exchange's deals are drawn and the latest is in the marquee.
        WebView chart = tab.findViewById(R.id.webview);
        // Calls the page-finished callback directly because no page loads in the test; the tab
        // answers by loading a javascript:draw URL with the deals.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "https://charts.example/chart/");
        waitUntil(() -> shadowOf(chart).getLastLoadedUrl().startsWith("javascript:draw"));
        assertEquals("北京环境交易所", text(tab, R.id.click_type));
        // The deals are embedded as JSON in the script URL, so the product type is checked as a
        // substring, BEA for the first exchange.
        assertTrue(shadowOf(chart).getLastLoadedUrl().contains("\"type\":\"BEA\""));
        View marquee = tab.findViewById(R.id.danmu_view);
        // The marquee's first child is assumed to be a TextView holding the newest deal volume.
        assertTrue(((TextView) ((android.view.ViewGroup) marquee).getChildAt(0)).getText().toString().startsWith("最新成交量："));
        // The second toggle: CCER's deals.
        click(tab.findViewById(R.id.txt_type2));
        waitUntil(() -> shadowOf(chart).getLastLoadedUrl().contains("\"type\":\"CCER\""));
        // Another exchange chosen: its product's deals.
        click(tab.findViewById(R.id.click_type));
        RecyclerView exchanges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_list);
        // Row 8 of the exchange popup is picked; its two toggles map to EUA and CER.
        click(row(exchanges, 8));
        waitUntil(() -> shadowOf(chart).getLastLoadedUrl().contains("\"type\":\"EUA\""));
        assertEquals("欧洲能源交易所", text(tab, R.id.click_type));
        click(tab.findViewById(R.id.txt_type2));
        waitUntil(() -> shadowOf(chart).getLastLoadedUrl().contains("\"type\":\"CER\""));
    }
    @Test
    public void theExchangeKeptFromLastTimeAsksForItsOwnDeals() throws Exception {
        loginAs("13800000056");
        // Seeds the saved news config with district 9 and an exchange name; on launch the tab must
        // restore that exchange, label its first product EUA, and ask for EUA deals.
        PreferenceUtil.putString("Carbon", "newsconfig", "{\"district\":9,\"exchange\":\"欧洲能源交易所\"}");
        View tab = newsTab(launch(MainActivity.class, null));
        WebView chart = tab.findViewById(R.id.webview);
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "https://charts.example/chart/");
        waitUntil(() -> shadowOf(chart).getLastLoadedUrl().startsWith("javascript:draw"));
        assertEquals("欧洲能源交易所", text(tab, R.id.click_type));
        assertEquals("EUA", text(tab, R.id.txt_type1));
        assertTrue(shadowOf(chart).getLastLoadedUrl().contains("\"type\":\"EUA\""));
    }
    @Test
    public void freeNewsCountsItsClickPaidNewsAnswersUnpaidAndBoughtNewsAreListed() throws Exception {
        Store.Account a = loginAs("13800000052");
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView news = newsTab(main).findViewById(R.id.news_list);
        waitUntil(() -> news.getAdapter().getItemCount() == 10);
        // Newest first: eight paid items, then the free ones.
        click(row(news, 8));
        NewsDeatilsActivity free = launch(NewsDeatilsActivity.class, started(main));
        // The intent's content extra is the item as NewsBeans JSON; its id locates the store row
        // whose fee and views are checked.
        JsonObject row = store.find("news", new Gson().fromJson(free.getIntent().getStringExtra("content"), NewsBeans.class).getId());
        assertEquals(0, row.get("fee").getAsInt());
        // Opening a free item raises its views count to exactly 1.
        waitUntil(() -> row.get("views").getAsInt() == 1);
        // The details WebView is reached by position: the first child of the first child of
        // lin_web.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) free.findViewById(R.id.lin_web)).getChildAt(0)).getChildAt(0);
        assertEquals(row.get("link").getAsString(), shadowOf(page).getLastLoadedUrl());

        click(row(news, 0));
        NewsDeatilsActivity paid = launch(NewsDeatilsActivity.class, started(main));
        // A paid item shows the price on its pay button, read through the window's decor view.
        assertEquals("立即支付 ￥19.9", text(paid.getWindow().getDecorView(), R.id.click_fee));
        click(paid.findViewById(R.id.click_fee));
        // Paying creates one order even though the pay client is missing, which the install toast
        // reports.
        waitUntil(() -> "您还未安装微信客户端".equals(toast()));
        assertEquals(1, store.table("news_orders").size());
        // Told paid, the server finds the order unpaid.
        EventBus.getDefault().post(new EventJsonBean("wxpay", "success"));
        waitUntil(() -> "验签失败".equals(toast()));
        // The order keeps status 0, the unpaid state, after the failed check.
        assertEquals(0, store.table("news_orders").get(0).get("status").getAsInt());

        // Two orders the pay side confirmed: listed under my paid news.
        store.table("news_orders").get(0).addProperty("status", 1);
        click(paid.findViewById(R.id.click_fee));
        waitUntil(() -> "资讯已购买过".equals(toast()));
        EventBus.getDefault().post(new EventJsonBean("wxpay", "success"));
        waitUntil(() -> "支付成功".equals(toast()));
        assertEquals(View.GONE, paid.findViewById(R.id.click_fee).getVisibility());
        click(row(news, 1));
        NewsDeatilsActivity second = launch(NewsDeatilsActivity.class, started(main));
        click(second.findViewById(R.id.click_fee));
        // A second paid item gets its own order, also marked paid, so two orders appear in the
        // paid list.
        waitUntil(() -> store.table("news_orders").size() == 2);
        store.table("news_orders").get(1).addProperty("status", 1);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_pay));
        UserPayNewsActivity mine = launch(UserPayNewsActivity.class, started(main));
        RecyclerView list = mine.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The paid list puts the later order first, so news row 1 comes before news row 0.
        assertEquals(text(row(news, 1), R.id.txt_title), text(row(list, 0), R.id.txt_title));
        assertEquals(text(row(news, 0), R.id.txt_title), text(row(list, 1), R.id.txt_title));
    }
    /** A push of the type about id: arrived, or opened when tapped. */
    private static void push(String action, String type, int id) throws Exception {
        Thread.sleep(520);
        // Sends a broadcast limited to the app's package, with JPush extras JSON that carries the
        // type and id. Idling the main looper afterwards runs the receiver's work before the
        // caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setPackage("com.talbetix.carbon")
                .putExtra(JPushMessageReceiver.EXTRA_EXTRAS, "{\"type\":\"" + type + "\",\"id\":" + id + "}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a row from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException. Values pass through Gson.toJsonTree, so numbers, strings and
     * booleans keep their JSON types. The id is added last, so it replaces any id key passed in.
     */
    private JsonObject row(String table, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        o.addProperty("id", store.nextId());
        store.table(table).add(o);
        return o;
    }

    @Test
    public void pushesRaiseBadgesNoticesAreListedAndClearedAndTapsOpenTheirScreens() throws Exception {
        Store.Account a = loginAs("13800000053");
        Store.Account b = store.newAccount("13800000054");
        // A post by the logged-in user, then two unread notices about it from the other account: a
        // like, and a comment 100 seconds later.
        int post = row("qaa", "uid", a.uid, "content", "我的碳圈", "url", "", "type", 0, "time", 1700000000).get("id").getAsInt();
        row("qaa_notices", "owner", a.uid, "uid", b.uid, "action", "like", "comment", "", "qaa_id", post, "time", 1700000100, "read", false);
        row("qaa_notices", "owner", a.uid, "uid", b.uid, "action", "comment", "comment", "说得好", "qaa_id", post, "time", 1700000200, "read", false);
        MainActivity main = launch(MainActivity.class, null);
        View tab = newsTab(main);
        // Each arrived qaa push raises the news badge by one, from 1 to 2 new messages.
        push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "qaa_like", post);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.notification_num).getVisibility());
        assertEquals("1条新消息    >", text(tab, R.id.notification_num));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "qaa_comment", post);
        assertEquals("2条新消息    >", text(tab, R.id.notification_num));
        // The messages tab counts contact applications and enterprise invitations.
        View messages = tab(main, R.id.tab_massage, MassageFragment.class);
        row("contact_applies", "uid", b.uid, "to", a.uid, "reason", "", "status", 0, "time", 1700000300);
        // A contact application and an enterprise invitation each add one to the messages tab's
        // unread count.
        push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "contact_apply", b.uid);
        waitUntil(() -> "1".equals(text(messages, R.id.txt_unread)));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "enterprice_invite", b.uid);
        assertEquals("2", text(messages, R.id.txt_unread));

        // The notice list: newest first; opening it resets the badge, a tap opens the post, clear empties it.
        click(main.findViewById(R.id.tab_news));
        click(tab.findViewById(R.id.notification_num));
        NotificationActivity notices = launch(NotificationActivity.class, started(main));
        // Opening the notice list hides the news badge at once, before the list has loaded.
        assertEquals(View.GONE, tab.findViewById(R.id.notification_num).getVisibility());
        RecyclerView list = notices.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The newest notice, the comment, is first and shows its text; the like shows as a type
        // label.
        assertEquals("说得好", text(row(list, 0), R.id.txt_title));
        assertEquals("点赞了我的发布", text(row(list, 1), R.id.txt_type));
        click(row(list, 1));
        Intent open = started(notices);
        assertEquals(QaaDetailActivity.class.getName(), open.getComponent().getClassName());
        // The post id is passed to the detail screen as a string extra.
        assertEquals("" + post, open.getStringExtra("id"));
        // The right-hand button clears the notices, both on screen and in the store.
        click(notices.findViewById(R.id.tv_right));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.txt_nodata).getVisibility());
        assertTrue(store.table("qaa_notices").isEmpty());

        // Tapped pushes open their screens.
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "qaa_comment", post);
        // Opened pushes start their screens from the application, so the intent is read from the
        // application shadow rather than from an activity.
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QaaDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + post, open.getStringExtra("id"));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "contact_apply", b.uid);
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyMsgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chat", open.getStringExtra("title"));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "enterprice_invite", b.uid);
        assertEquals("enterprice", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("title"));
    }
    /** Types the term into the screen's search box and presses the search key. */
    private static void search(android.app.Activity screen, String term) {
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key press; idle runs
        // the main-thread work it posted.
        TextView box = screen.findViewById(R.id.ed_content);
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchKeepsHistoryPerTypeAndFindsNews() throws Exception {
        loginAs("13800000055");
        MainActivity main = launch(MainActivity.class, null);
        View tab = newsTab(main);
        RecyclerView types = tab.findViewById(R.id.recy_type);
        waitUntil(() -> types.getAdapter() != null);
        click(tab.findViewById(R.id.click_search));
        SearchActivity newsSearch = launch(SearchActivity.class, started(main));
        assertEquals("news", newsSearch.getIntent().getStringExtra("title"));
        search(newsSearch, "深度");
        Thread.sleep(520);
        search(newsSearch, "政策");
        ViewGroup chips = newsSearch.findViewById(R.id.flow_list);
        // Both terms are kept, newest first.
        assertEquals(2, chips.getChildCount());
        assertEquals("政策", ((TextView) chips.getChildAt(0)).getText().toString());
        Intent open = started(newsSearch);
        assertEquals(SearchNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("政策", open.getStringExtra("title"));
        // Tapping the older chip starts a search for its own term.
        click(chips.getChildAt(1));
        assertEquals("深度", started(newsSearch).getStringExtra("title"));

        // Matching news; a term nothing matches shows no result.
        SearchNewsActivity found = launch(SearchNewsActivity.class, open);
        RecyclerView list = found.findViewById(R.id.recy_list);
        // Five news items match 政策; a term that matches nothing empties the list and shows the
        // no-result view.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(text(row(list, 0), R.id.txt_title).startsWith("政策法规："));
        search(found, "没有的词");
        waitUntil(() -> found.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // On the 碳圈 tab the search is for Q&A, with its own history.
        click(row(types, 1));
        click(tab.findViewById(R.id.click_search));
        SearchActivity qaaSearch = launch(SearchActivity.class, started(main));
        assertEquals("qaa", qaaSearch.getIntent().getStringExtra("title"));
        assertEquals(0, ((ViewGroup) qaaSearch.findViewById(R.id.flow_list)).getChildCount());
        search(qaaSearch, "低碳");
        open = started(qaaSearch);
        assertEquals(SearchQaaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("低碳", open.getStringExtra("title"));
        click(qaaSearch.findViewById(R.id.click_clear));
        assertEquals(View.GONE, qaaSearch.findViewById(R.id.flow_list).getVisibility());
        // Clearing the qaa history leaves the news history under newsseach, newest first.
        assertEquals(Arrays.asList("政策", "深度"), PreferenceUtil.getSearch("newsseach"));
    }
    @Test
    public void greenCertificateTradesFilterByTypeAndPageByCursor() throws Exception {
        // No account is logged in; the trades screen loads its pages without one.
        MainActivity main = launch(MainActivity.class, null);
        click(newsTab(main).findViewById(R.id.click_lvdian));
        LvdianTradeActivity trades = launch(LvdianTradeActivity.class, started(main));
        RecyclerView list = trades.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) trades.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Lets a load-more that reaching the end started come back before the type changes.
        Thread.sleep(500);
        waitUntil(() -> true);

        // One type: all its trades, newest first, page by page to the end.
        click(trades.findViewById(R.id.click_type));
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recy_list);
        // The type popup starts with 全部 and ends with 其它.
        assertEquals("全部", text(row(types, 0), R.id.txt_name));
        assertEquals("其它", text(row(types, types.getAdapter().getItemCount() - 1), R.id.txt_name));
        // Picking row 1, 风电, sets the type label and restarts the list from its first page.
        click(row(types, 1));
        assertEquals("风电", text(trades.getWindow().getDecorView(), R.id.click_type));
        // The first page comes before the next is asked for (both would ask from the start).
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Counts the stored trades of that type, which is how many rows the list must end up with.
        int stored = 0;
        for (JsonObject t : store.table("lvdian_trades")) {
            stored += "风电".equals(t.get("type").getAsString()) ? 1 : 0;
        }
        // Loads more until the end text shows. Each round waits for more rows or for the end text,
        // so a load that adds nothing stops the loop instead of waiting forever.
        while (!"没有更多数据啦".equals(text(trades.getWindow().getDecorView(), R.id.footer_hint_text))) {
            int shown = list.getAdapter().getItemCount();
            ((SmartRefreshLayout) trades.findViewById(R.id.refreshlayout)).autoLoadMore();
            waitUntil(() -> list.getAdapter().getItemCount() > shown
                    || "没有更多数据啦".equals(text(trades.getWindow().getDecorView(), R.id.footer_hint_text)));
        }
        assertEquals(stored, list.getAdapter().getItemCount());
        for (int i = 0; i < stored; i++) {
            assertEquals("风电", text(row(list, i), R.id.type));
        }
        // A type with no trades.
        click(trades.findViewById(R.id.click_type));
        types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recy_list);
        // The last type, 其它, has no trades, so the list empties and the no-data view shows.
        click(row(types, types.getAdapter().getItemCount() - 1));
        waitUntil(() -> trades.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
