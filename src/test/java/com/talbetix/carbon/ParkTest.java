/*
 * Exercises the park screens and the purchase flows end to end against an in-memory store, through
 * real activity launches. Helpers seed accounts, task progress, contacts, addresses, lottery wins
 * and mall items as JSON rows in store tables. Each test logs in, then moves from screen to screen
 * by clicking. It takes the intent that the click started, checks its target class and launches
 * it. Assertions read back both the rendered rows and the store rows or cached preferences the app
 * wrote. WeChat payment is simulated by sending a pay response through the SDK's message channel
 * to the app's pay callback activity.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.BuyScoreActivity;
import com.talbetix.carbon.data.activity.LeyuanActivity;
import com.talbetix.carbon.data.activity.LeyuanContactActivity;
import com.talbetix.carbon.data.activity.LeyuanScorebgActivity;
import com.talbetix.carbon.data.activity.LeyuanTaskListActivity;
import com.talbetix.carbon.data.activity.LeyuanMallActivity;
import com.talbetix.carbon.data.activity.LotterListActivity;
import com.talbetix.carbon.data.activity.LotteryActivity;
import com.talbetix.carbon.data.activity.LottoryReceiveActivity;
import com.talbetix.carbon.data.activity.MallDetailsActivity;
import com.talbetix.carbon.data.activity.MallExchangeActivity;
import com.talbetix.carbon.data.activity.MallOrderActivity;
import com.talbetix.carbon.data.activity.ScorebuyListActivity;
import com.talbetix.carbon.data.activity.VipOpenActivity;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.view.WaterView;
import com.talbetix.carbon.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.stub.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The park: score, task bubbles, ranking, gifts, background; the task list; the lottery; the
 * points mall; buying points and the membership.
 */
public class ParkTest extends AppTest {

    /**
     * Every park user starts on background 0, so the scene assertions can rely on the default
     * background unless a test changes it.
     */
    private Store.Account user(String phone, String nick, double score) {
        Store.Account a = store.newAccount(phone);
        a.user.addProperty("nick", nick);
        a.user.addProperty("score", score);
        a.user.addProperty("score_bg", 0);
        return a;
    }

    /**
     * The progress row starts unreceived, so a task whose value meets its target shows as a
     * claimable bubble in the park.
     */
    private void progress(Store.Account a, int tid, int value) {
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("uid", a.uid);
        p.addProperty("tid", tid);
        p.addProperty("value", value);
        p.addProperty("received", false);
        store.table("task_progress").add(p);
    }

    /**
     * Two rows are written, one per direction, so that each account sees the other as a contact.
     */
    private void contact(Store.Account a, Store.Account b) {
        for (int[] pair : new int[][]{{a.uid, b.uid}, {b.uid, a.uid}}) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("uid", pair[0]);
            c.addProperty("cuid", pair[1]);
            c.addProperty("remark", "");
            c.addProperty("chat_bg", "");
            c.addProperty("time", 0);
            store.table("contacts").add(c);
        }
    }

    /** The rows a RecyclerView shows, laid out at full height. */
    static List<View> rows(RecyclerView list) {
        // Pending main-looper work, such as posted adapter updates, runs first so the rows reflect
        // the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring at a fixed 20000-pixel height makes the RecyclerView lay out all rows at once,
        // not just those that would fit on screen. Without it, later indexes would be missing from
        // the child list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The bubble of the task with that description. */
    static View bubble(WaterView water, String desc) {
        for (int i = 0; i < water.getChildCount(); i++) {
            // Bubbles are matched by their description text. When no child matches, the loop ends
            // and null is returned.
            if (text(water.getChildAt(i), R.id.txt_water_desc).equals(desc)) {
                return water.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the park from the score on the "my" tab. */
    private LeyuanActivity openPark() throws Exception {
        // The park is reached the way a user reaches it, from the score on the "my" tab, so the
        // intent the main screen builds is part of what is tested.
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.carbon_score));
        Intent next = started(main);
        assertEquals(LeyuanActivity.class.getName(), next.getComponent().getClassName());
        return launch(LeyuanActivity.class, next);
    }

    /**
     * Navigation helper: takes the next activity intent started by the given screen and checks its
     * class before launching it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        Intent next = started(from);
        assertEquals(clazz.getName(), next.getComponent().getClassName());
        return launch(clazz, next);
    }

    @Test
    public void parkShowsBubblesAndRankingsAndReceivesAFinishedTask() throws Exception {
        // Scores 50, 20 and 5 give a fixed order for the overall ranking: friend, me, stranger.
        Store.Account me = user("13800001001", "我", 20);
        Store.Account friend = user("13800001002", "好友", 50);
        user("13800001003", "路人", 5);
        contact(me, friend);
        progress(me, 1, 1);
        loginAs(me.phone);

        LeyuanActivity park = openPark();
        WaterView water = park.findViewById(R.id.water_view);
        RecyclerView ranking = park.findViewById(R.id.recy_list);
        // Five bubbles is the number of tasks this store configures. The ranking is also waited
        // for, because both lists load on their own.
        waitUntil(() -> water.getChildCount() == 5 && ranking.getAdapter().getItemCount() > 0);
        assertEquals("我的碳积分 20.00", ((TextView) park.findViewById(R.id.txt_num)).getText().toString());

        // 总排行：展开后按积分排列
        click(park.findViewById(R.id.bottom_view));
        List<View> rows = rows(ranking);
        assertEquals(3, rows.size());
        assertEquals("好友", text(rows.get(0), R.id.txt_nick));
        assertEquals("我", text(rows.get(1), R.id.txt_nick));
        assertEquals("路人", text(rows.get(2), R.id.txt_nick));

        // 已完成的“每日登录”可领取
        click(bubble(water, "每日登录"));
        // Claiming the finished daily-login task adds 5, so 20 becomes 25. The header and the
        // ranking row both show two decimals.
        waitUntil(() -> me.user.get("score").getAsDouble() == 25);
        assertEquals("我的碳积分 25.00", ((TextView) park.findViewById(R.id.txt_num)).getText().toString());
        assertEquals("碳积分：25.00", text(rows(ranking).get(1), R.id.txt_score));

        // 联系人排行：自己和好友
        click(park.findViewById(R.id.click_contact));
        // The contact ranking leaves out the stranger, since only me and the friend are linked by
        // contact rows.
        waitUntil(() -> ranking.getAdapter().getItemCount() == 2);
        rows = rows(ranking);
        assertEquals("好友", text(rows.get(0), R.id.txt_nick));
        assertEquals("我", text(rows.get(1), R.id.txt_nick));
    }

    @Test
    public void giftsToAContactNeedEnoughScoreAndBackgroundIsSaved() throws Exception {
        // Starting at 1.5 lets one gift succeed and another fail on the same balance.
        Store.Account me = user("13800002001", "我", 1.5);
        Store.Account friend = user("13800002002", "好友", 10);
        contact(me, friend);
        loginAs(me.phone);
        LeyuanActivity park = openPark();
        RecyclerView ranking = park.findViewById(R.id.recy_list);
        waitUntil(() -> ranking.getAdapter().getItemCount() > 0);
        click(park.findViewById(R.id.bottom_view));
        click(rows(ranking).get(0));
        LeyuanContactActivity garden = next(park, LeyuanContactActivity.class);
        TextView score = garden.findViewById(R.id.txt_score);
        waitUntil(() -> "碳积分 10.00".equals(score.getText().toString()));
        // 好友选的是惠农碳汇（0）
        assertEquals(R.mipmap.icon_leyuan_huinongtanhui_bg, shadowOf(garden.findViewById(R.id.leyuan_bg).getBackground()).getCreatedFromResId());

        // Fertilising is refused on a 1.5 balance and nothing changes. Watering then moves 1.0
        // from me to the friend: 1.5 becomes 0.5 and 10 becomes 11.
        click(garden.findViewById(R.id.click_shifei));
        assertEquals("您的碳积分不足，无法为好友施肥", toast());
        click(garden.findViewById(R.id.click_jiaoshui));
        waitUntil(() -> "碳积分 11.00".equals(score.getText().toString()));
        assertEquals("成功帮好友浇水并赠送了1.0积分", toast());
        // Once watering has been given, its button is hidden.
        assertEquals(View.GONE, garden.findViewById(R.id.click_jiaoshui).getVisibility());
        assertEquals(0.5, me.user.get("score").getAsDouble(), 0.001);
        assertEquals(11, friend.user.get("score").getAsDouble(), 0.001);
        // 乐园排行随之更新
        assertEquals("碳积分：11.00", text(rows(ranking).get(0), R.id.txt_score));

        // 场景切换：选“雪域减碳”并保存
        click(park.findViewById(R.id.click_cjqh));
        LeyuanScorebgActivity scene = next(park, LeyuanScorebgActivity.class);
        // The third scene row is chosen, so index 2 is saved in the store and in the cached user
        // preferences.
        click(rows(scene.findViewById(R.id.recy_list)).get(2));
        click(scene.findViewById(R.id.click_sure));
        waitUntil(scene::isFinishing);
        assertEquals(2, me.user.get("score_bg").getAsInt());
        assertEquals("2", PreferenceUtil.getUser("score_bg"));
    }

    @Test
    public void taskListSignsInAndTheParkReceivesTheFinishedTask() throws Exception {
        Store.Account me = user("13800003001", "我", 0);
        progress(me, 1, 1);
        loginAs(me.phone);
        LeyuanActivity park = openPark();
        WaterView water = park.findViewById(R.id.water_view);
        waitUntil(() -> water.getChildCount() == 5);
        // Only the task with finished progress (tid 1, value 1) gets a click listener. The post
        // task has no progress row yet.
        assertTrue(bubble(water, "每日登录").hasOnClickListeners());
        assertTrue(!bubble(water, "发布动态").hasOnClickListeners());

        click(park.findViewById(R.id.click_qiandao));
        LeyuanTaskListActivity list = next(park, LeyuanTaskListActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recy_list);
        List<View> rows = rows(tasks);
        assertEquals(3, rows.size());
        assertEquals("每日登录", text(rows.get(0), R.id.txt_title));
        assertEquals("已签到", text(rows.get(0), R.id.click_stats));
        assertEquals("发布动态", text(rows.get(1), R.id.txt_title));
        assertEquals("签到", text(rows.get(1), R.id.click_stats));

        // Signing in on the second row writes a progress row for tid 2 with value 1. That row is
        // what makes its park bubble claimable.
        click(rows.get(1).findViewById(R.id.click_stats));
        waitUntil(() -> "已签到".equals(text(rows(tasks).get(1), R.id.click_stats)));
        assertEquals(1, store.table("task_progress").stream().filter(p -> p.get("tid").getAsInt() == 2)
                .findFirst().get().get("value").getAsInt());

        // 乐园的气泡随之可领取，领取后加分
        assertTrue(bubble(water, "发布动态").hasOnClickListeners());
        // Claiming the post task adds 10 to a zero balance, and the cached score follows in
        // two-decimal form.
        click(bubble(water, "发布动态"));
        waitUntil(() -> me.user.get("score").getAsDouble() == 10);
        assertEquals("10.00", PreferenceUtil.getUser("score"));
    }

    @Test
    public void anUnfinishedTaskAnswersItsCode() throws Exception {
        Store.Account me = user("13800004001", "我", 0);
        progress(me, 3, 1);
        loginAs(me.phone);
        // 旧版本缓存的任务配置：低碳出行只需 1 次（现为 3 次）
        PreferenceUtil.putString("Carbon", "configtask",
                "[{tid:3,desc:'低碳出行',score:10,value:1,independent:0,can_donate:1,receive:false}]");
        // The park builds its bubbles from the cached task config, so only one bubble appears. The
        // store still answers the claim with "任务未完成", and the score stays 0.
        LeyuanActivity park = openPark();
        WaterView water = park.findViewById(R.id.water_view);
        waitUntil(() -> water.getChildCount() == 1);
        click(bubble(water, "低碳出行"));
        waitUntil(() -> "任务未完成".equals(toast()));
        assertEquals(0, me.user.get("score").getAsDouble(), 0);
    }

    /**
     * The address is marked selected, so claim and exchange screens can fill it in without the
     * user picking one.
     */
    private void address(Store.Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("uid", a.uid);
        r.addProperty("name", "张三");
        r.addProperty("phone", "13900000000");
        r.addProperty("address", "北京市朝阳区一号");
        r.addProperty("selected", true);
        store.table("addressees").add(r);
    }

    /**
     * A new win has status 0 and no receiver or delivery details. The tests check that the first
     * status shows as "待领取".
     */
    private JsonObject win(Store.Account a, String reward) {
        JsonObject win = new JsonObject();
        win.addProperty("id", store.nextId());
        win.addProperty("uid", a.uid);
        win.addProperty("lottery_name", reward);
        win.addProperty("lottery_reward", reward);
        win.addProperty("lottery_time", 1700000000);
        win.addProperty("status", 0);
        win.addProperty("deliver_id", "");
        win.addProperty("receiver_name", "");
        win.addProperty("receiver_phone", "");
        win.addProperty("receiver_address", "");
        store.table("lotteries").add(win);
        return win;
    }

    /**
     * The cost text appears once the lottery config has loaded, so the helper waits for it before
     * handing the screen back.
     */
    private LotteryActivity openLottery() throws Exception {
        LeyuanActivity park = openPark();
        click(park.findViewById(R.id.click_jfcj));
        LotteryActivity lottery = next(park, LotteryActivity.class);
        waitUntil(() -> "10积分抽取一次盲盒".equals(text(lottery.getWindow().getDecorView(), R.id.txt_score)));
        return lottery;
    }

    @Test
    public void lotteryDrawShowsThePrizeAndTheWinIsClaimedAndDelivered() throws Exception {
        Store.Account me = user("13800005001", "我", 100);
        address(me);
        // 只有一个奖品，抽中必得
        List<JsonObject> prizes = new ArrayList<>();
        JsonObject prize = new JsonObject();
        prize.addProperty("name", "环保袋");
        prize.addProperty("reward", "环保袋一个");
        prize.addProperty("weight", 1);
        prizes.add(prize);
        JsonObject never = new JsonObject();
        never.addProperty("name", "绿植盆栽");
        never.addProperty("reward", "绿植一盆");
        never.addProperty("weight", 0);
        prizes.add(never);
        // The config table is replaced outright. With weights 1 and 0, every draw lands on the
        // bag.
        store.tables.put("config_lottery", prizes);
        Store.Account friend = user("13800005002", "好友", 0);
        win(friend, "绿植一盆");
        win(friend, "环保袋一个");
        loginAs(me.phone);
        LotteryActivity lottery = openLottery();
        RecyclerView grid = lottery.findViewById(R.id.lotter_list);
        TextView left = lottery.findViewById(R.id.txt_yu_score);
        assertEquals("当前剩余积分：100.00", left.getText().toString());
        // 大家的中奖滚动列表、奖品说明
        RecyclerView winners = lottery.findViewById(R.id.recy_list);
        waitUntil(() -> winners.getAdapter() != null);
        // The friend's two wins show newest first: the bag, inserted second, is on the first row.
        List<View> rows = rows(winners);
        assertEquals(2, rows.size());
        assertEquals("抽中了环保袋一个!", text(rows.get(0), R.id.txt_lotter_name));
        assertEquals("抽中了绿植一盆!", text(rows.get(1), R.id.txt_lotter_name));
        click(lottery.findViewById(R.id.click_lotter_more));
        rows = rows(ShadowDialog.getLatestDialog().findViewById(R.id.recy_list));
        assertEquals(2, rows.size());
        assertEquals("环保袋环保袋一个", text(rows.get(0), R.id.txt_name));
        // Each prize in the description dialog shows its name followed by its reward, plus a
        // stated chance.
        assertEquals("中奖概率为1%", text(rows.get(0), R.id.txt_num));
        ShadowDialog.getLatestDialog().dismiss();

        click(rows(grid).get(0));
        // A draw costs 10, so 100 becomes 90. After a draw the remaining-points text shows one
        // decimal, not the two it shows on load.
        waitUntil(() -> "当前剩余积分：90.0".equals(left.getText().toString()));
        // The result dialog appears only after a delay, so the looper is advanced four seconds
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("环保袋", text(result.getWindow().getDecorView(), R.id.txt_name));
        assertEquals("环保袋一个", text(result.getWindow().getDecorView(), R.id.txt_reward));
        // 在结果框里领取这次抽中的奖
        click(result.findViewById(R.id.click_receive));
        LottoryReceiveActivity drawn = next(lottery, LottoryReceiveActivity.class);
        waitUntil(() -> "北京市朝阳区一号".equals(text(drawn.getWindow().getDecorView(), R.id.txt_address)));
        click(drawn.findViewById(R.id.click_receive));
        waitUntil(drawn::isFinishing);
        // Index 2 is this draw's row, since the friend's two wins occupy indexes 0 and 1.
        assertEquals("张三", store.table("lotteries").get(2).get("receiver_name").getAsString());
        result.dismiss();
        // A second draw from another grid cell costs another 10, leaving 80 in both the label and
        // the store.
        click(rows(grid).get(4));
        waitUntil(() -> "当前剩余积分：80.0".equals(left.getText().toString()));
        assertEquals(80, me.user.get("score").getAsDouble(), 0);

        // 我的中奖记录
        click(lottery.findViewById(R.id.tv_right));
        LotterListActivity wins = next(lottery, LotterListActivity.class);
        RecyclerView list = wins.findViewById(R.id.recy_list);
        // Only my own two wins are listed, newest first. The unclaimed second draw shows "待领取",
        // and the first draw, already claimed, shows "待发货".
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        rows = rows(list);
        assertEquals("环保袋一个", text(rows.get(0), R.id.txt_title));
        assertEquals("待领取", text(rows.get(0), R.id.txt_stats));
        assertEquals("待发货", text(rows.get(1), R.id.txt_stats));

        // 领取：默认地址
        click(rows.get(0));
        LottoryReceiveActivity claim = next(wins, LottoryReceiveActivity.class);
        waitUntil(() -> "北京市朝阳区一号".equals(text(claim.getWindow().getDecorView(), R.id.txt_address)));
        click(claim.findViewById(R.id.click_receive));
        waitUntil(claim::isFinishing);
        assertEquals("领取成功", toast());
        // Index 3 is the second draw's row, the one just claimed through the list.
        JsonObject win = store.table("lotteries").get(3);
        assertEquals("张三", win.get("receiver_name").getAsString());
        assertEquals("待发货", text(rows(list).get(0), R.id.txt_stats));

        // 发货后确认收货
        win.addProperty("status", 1);
        win.addProperty("deliver_id", "SF1001");
        ((SmartRefreshLayout) wins.findViewById(R.id.refreshlayout)).autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && "待收货".equals(text(rows(list).get(0), R.id.txt_stats)));
        click(rows(list).get(0));
        LottoryReceiveActivity order = next(wins, LottoryReceiveActivity.class);
        assertEquals("物流单号：SF1001", text(order.getWindow().getDecorView(), R.id.txt_deliver_id));
        click(order.findViewById(R.id.click_receive));
        // Confirming receipt asks in a dialog first. Confirming there sets status 2 and retitles
        // the screen "已完成".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        waitUntil(() -> "已完成".equals(text(order.getWindow().getDecorView(), R.id.txt_title)));
        assertEquals(2, win.get("status").getAsInt());
    }

    @Test
    public void drawNeedsEnoughPointsAndClaimNeedsAnAddress() throws Exception {
        Store.Account me = user("13800006001", "我", 5);
        JsonObject win = win(me, "绿植一盆");
        loginAs(me.phone);
        LotteryActivity lottery = openLottery();
        click(rows(lottery.findViewById(R.id.lotter_list)).get(0));
        // With 5 points the draw is refused before any points are spent.
        waitUntil(() -> "碳积分不足".equals(toast()));
        assertEquals(5, me.user.get("score").getAsDouble(), 0);

        click(lottery.findViewById(R.id.tv_right));
        LotterListActivity wins = next(lottery, LotterListActivity.class);
        RecyclerView list = wins.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(rows(list).get(0));
        LottoryReceiveActivity claim = next(wins, LottoryReceiveActivity.class);
        // The click is sent only once the cached address has been loaded. It is null before that
        // load.
        waitUntil(() -> PreferenceUtil.getAddress() != null);
        click(claim.findViewById(R.id.click_receive));
        // With no address rows the claim is refused and the receiver fields stay empty.
        assertEquals("请选择地址", toast());
        assertEquals("", win.get("receiver_address").getAsString());
    }

    @Test
    public void winsLoadMoreAgainAfterARefreshAtTheEnd() throws Exception {
        Store.Account me = user("13800006101", "我", 0);
        // Eleven wins make one full page of 10 and one extra row.
        for (int i = 0; i < 11; i++) {
            win(me, "环保袋一个");
        }
        loginAs(me.phone);
        LotterListActivity wins = launch(LotterListActivity.class, null);
        RecyclerView list = wins.findViewById(R.id.recy_list);
        SmartRefreshLayout refresh = wins.findViewById(R.id.refreshlayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        refresh.autoLoadMore();
        // A second load-more past the end shows the no-more footer. The following refresh must
        // reset paging so load-more works again.
        waitUntil(() -> "没有更多数据啦！".equals(text(wins.getWindow().getDecorView(), R.id.footer_hint_text)));
        refresh.autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Price is stored in hundredths, so 1990 shows as ￥19.9. The original price is set to double
     * the price.
     */
    private JsonObject item(String title, int price, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId());
        o.addProperty("title", title);
        o.addProperty("content", title + "说明");
        o.addProperty("images", "");
        o.addProperty("price", price);
        o.addProperty("price_origin", price * 2);
        o.addProperty("score", score);
        store.table("mall_items").add(o);
        return o;
    }

    private LeyuanMallActivity openMall() throws Exception {
        LeyuanActivity park = openPark();
        click(park.findViewById(R.id.click_jfsc));
        return next(park, LeyuanMallActivity.class);
    }

    /** From the mall's row to the exchange screen through the item's details. */
    private MallExchangeActivity exchange(LeyuanMallActivity mall, View row, String price) throws Exception {
        click(row);
        MallDetailsActivity details = next(mall, MallDetailsActivity.class);
        assertEquals(price, text(details.getWindow().getDecorView(), R.id.txt_price_score));
        click(details.findViewById(R.id.click_exchange));
        return next(details, MallExchangeActivity.class);
    }

    @Test
    public void mallPagesItemsExchangesForPointsPaysForPaidItemsAndListsOrders() throws Exception {
        Store.Account me = user("13800007001", "我", 300);
        address(me);
        // Nine cheap items plus two named ones make 11, one more than the first page of 10.
        for (int i = 0; i < 9; i++) {
            item("商品" + i, 0, 50);
        }
        item("竹制餐具", 1990, 200);
        item("环保帆布袋", 0, 100);
        JsonObject old = new JsonObject();
        old.addProperty("id", store.nextId());
        old.addProperty("uid", me.uid);
        old.addProperty("title", "旧物回收袋");
        old.addProperty("price", 0);
        old.addProperty("score", 30);
        old.addProperty("status", 1);
        old.addProperty("buy_time", 1700000000);
        old.addProperty("paid", true);
        store.table("mall_orders").add(old);
        loginAs(me.phone);

        LeyuanMallActivity mall = openMall();
        RecyclerView list = mall.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("我的积分 300.00", text(mall.getWindow().getDecorView(), R.id.txt_score));
        SmartRefreshLayout refresh = mall.findViewById(R.id.refreshlayout);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Items are listed newest first: the last inserted bag is row 0, the paid set is row 1,
        // and the first inserted item is row 10.
        List<View> rows = rows(list);
        assertEquals("环保帆布袋", text(rows.get(0), R.id.txt_title));
        assertEquals("商品0", text(rows.get(10), R.id.txt_title));

        // 积分兑换
        MallExchangeActivity exchange = exchange(mall, rows.get(0), "100积分");
        waitUntil(() -> "北京市朝阳区一号".equals(text(exchange.getWindow().getDecorView(), R.id.txt_address)));
        click(exchange.findViewById(R.id.click_exchange));
        waitUntil(exchange::isFinishing);
        assertEquals("兑换成功", toast());
        // Exchanging the 100-point bag leaves 300 − 100 = 200, and the cached score follows.
        assertEquals(200, me.user.get("score").getAsDouble(), 0);
        assertEquals("200.00", PreferenceUtil.getUser("score"));

        // 付费商品下单后走微信支付（这里没有微信）
        MallExchangeActivity pay = exchange(mall, rows.get(1), "￥19.9  +  200积分");
        click(pay.findViewById(R.id.click_exchange));
        waitUntil(() -> "您还未安装微信客户端".equals(toast()));
        // Index 2 follows the seeded old order and the bag exchange. The paid order is created
        // before payment and stays unpaid when WeChat is absent.
        JsonObject unpaid = store.table("mall_orders").get(2);
        assertEquals("竹制餐具", unpaid.get("title").getAsString());
        assertTrue(!unpaid.get("paid").getAsBoolean());

        // 兑换记录：新的待发货，旧的待收货并确认收货
        click(mall.findViewById(R.id.tv_right));
        MallOrderActivity orders = next(mall, MallOrderActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.recy_list);
        // Of the three stored orders, two are listed, so the unpaid one does not appear.
        // Confirming receipt of the old order sets its status to 2.
        waitUntil(() -> orderList.getAdapter().getItemCount() == 2);
        rows = rows(orderList);
        assertEquals("环保帆布袋", text(rows.get(0), R.id.txt_title));
        assertEquals("待发货", text(rows.get(0), R.id.txt_stats));
        assertEquals("待收货", text(rows.get(1), R.id.txt_stats));
        click(rows.get(1));
        MallExchangeActivity received = next(orders, MallExchangeActivity.class);
        click(received.findViewById(R.id.click_exchange));
        waitUntil(received::isFinishing);
        assertEquals("收货成功", toast());
        assertEquals(2, old.get("status").getAsInt());
        assertEquals("已完成", text(rows(orderList).get(1), R.id.txt_stats));
    }

    @Test
    public void exchangeNeedsAnAddressAndEnoughPoints() throws Exception {
        Store.Account me = user("13800008001", "我", 20);
        item("环保帆布袋", 0, 100);
        loginAs(me.phone);
        LeyuanMallActivity mall = openMall();
        RecyclerView list = mall.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        MallExchangeActivity exchange = exchange(mall, rows(list).get(0), "100积分");
        waitUntil(() -> PreferenceUtil.getAddress() != null);
        click(exchange.findViewById(R.id.click_exchange));
        // With no address rows the exchange is refused before the points are checked.
        assertEquals("请选择地址", toast());

        address(me);
        // Clearing the cached address before the screen reopens leads the next screen to show the
        // newly added row.
        PreferenceUtil.putString("Carbon", "user_address", "");
        MallExchangeActivity again = exchange(mall, rows(list).get(0), "100积分");
        waitUntil(() -> "北京市朝阳区一号".equals(text(again.getWindow().getDecorView(), R.id.txt_address)));
        click(again.findViewById(R.id.click_exchange));
        waitUntil(() -> "碳积分不足".equals(toast()));
        // A 20-point balance against a 100-point item is refused, and no order row is written.
        assertTrue(store.table("mall_orders").isEmpty());
    }

    /** WeChat answers the payment through the SDK's own channel to the app's pay callback. */
    private void wechatAnswersPay(int errCode) throws Exception {
        // The pay result is packed into the bundle as the SDK's own response would be. The token
        // key lets the SDK's callback side accept the message.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Sending only starts an activity, so the started intent is captured and launched here.
        // The callback must finish at once after handling it.
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(launch(WXPayEntryActivity.class, callback).isFinishing());
    }

    @Test
    public void buyingPointsCreatesOrdersThatStayUnpaidWithoutWechat() throws Exception {
        Store.Account me = user("13800009001", "我", 10);
        loginAs(me.phone);
        LeyuanMallActivity mall = openMall();
        click(mall.findViewById(R.id.click_buy));
        BuyScoreActivity buy = next(mall, BuyScoreActivity.class);
        RecyclerView packs = buy.findViewById(R.id.recy_list);
        waitUntil(() -> packs.getAdapter() != null);
        List<View> rows = rows(packs);
        assertEquals(4, rows.size());
        assertEquals("60积分", text(rows.get(0), R.id.txt_score));
        TextView buyButton = buy.findViewById(R.id.click_buy);
        // The first pack is preselected, so the button shows its price before any click.
        assertEquals("立即购买  6元", buyButton.getText().toString());
        click(rows.get(1));
        assertEquals("立即购买  12元", buyButton.getText().toString());

        click(buyButton);
        waitUntil(() -> "您还未安装微信客户端".equals(toast()));
        JsonObject order = store.table("score_orders").get(0);
        // The second pack is worth 130 points. Its order is stored before payment is tried.
        assertEquals(130, order.get("score").getAsInt());
        wechatAnswersPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitUntil(() -> "支付失败".equals(toast()));
        // A cancelled payment is reported as "fail" on the order, the order stays unpaid, and the
        // cached score keeps its 10.00.
        assertEquals("fail", order.get("report").getAsString());
        assertTrue(!order.get("paid").getAsBoolean());
        assertEquals("10.00", PreferenceUtil.getUser("score"));

        click(rows(packs).get(0));
        click(buyButton);
        waitUntil(() -> store.table("score_orders").size() == 2);
        click(buy.findViewById(R.id.tv_right));
        ScorebuyListActivity history = next(buy, ScorebuyListActivity.class);
        RecyclerView list = history.findViewById(R.id.recy_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        rows = rows(list);
        // History lists newest first: the 60-point pack bought second comes first, with its price
        // shown as a negative amount.
        assertEquals("60积分", text(rows.get(0), R.id.txt_title));
        assertEquals("-6元", text(rows.get(0), R.id.txt_money));
        assertEquals("130积分", text(rows.get(1), R.id.txt_title));
    }

    @Test
    public void membershipOrderIsReportedAsWechatAnswers() throws Exception {
        Store.Account me = user("13800010001", "我", 0);
        loginAs(me.phone);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.tab_my));
        click(main.findViewById(R.id.click_vip));
        VipOpenActivity vip = next(main, VipOpenActivity.class);
        click(vip.findViewById(R.id.click_open_vip));
        waitUntil(() -> "您还未安装微信客户端".equals(toast()));
        JsonObject order = store.table("vip_orders").get(0);
        // The membership price is stored in hundredths, so 9800 is the 98 shown on the renew
        // button later.
        assertEquals(9800, order.get("price").getAsInt());

        // A failed answer and then a successful one go to the same order, which is reported "fail"
        // and then "success". Only the success sets the cached vip flag to "1".
        wechatAnswersPay(BaseResp.ErrCode.ERR_COMM);
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals("fail", order.get("report").getAsString());
        assertEquals("0", PreferenceUtil.getUser("vip"));

        wechatAnswersPay(BaseResp.ErrCode.ERR_OK);
        waitUntil(() -> "支付成功".equals(toast()));
        assertEquals("success", order.get("report").getAsString());
        assertEquals("立即续费￥98/年", text(vip.getWindow().getDecorView(), R.id.click_open_vip));
        assertEquals("1", PreferenceUtil.getUser("vip"));
    }
}
