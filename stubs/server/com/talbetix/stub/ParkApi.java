package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * API stand-in endpoints of the low-carbon park: tasks and their progress, gifts between users,
 * score ranking, the lottery, the points mall, and buying score packs or the vip (WeChat pay
 * orders that stay unpaid here: nobody confirms a payment, the app's reports are only stored).
 * Config rows (tasks, gifts, prizes, score packs) come from HomeApi.config. Also the helpers
 * DonateApi and MyApi share: score, task progress, paging, pay orders.
 */
class ParkApi {

    /** Price of one year of vip in fen (the vip screen shows ￥98/年). */
    static final int VIP_PRICE = 9800;
    private static final int PAGE = 10;
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        // ---- 任务 ----
        s.onUser("/task/get", (req, a) -> {
            JsonArray task = new JsonArray();
            for (JsonObject p : req.store.table("task_progress")) {
                if (p.get("uid").getAsInt() == a.uid) {
                    JsonObject t = new JsonObject();
                    t.addProperty("tid", p.get("tid").getAsInt());
                    t.addProperty("value", p.get("value").getAsInt());
                    t.addProperty("received", p.get("received").getAsBoolean());
                    task.add(t);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("task", task);
            return m;
        });
        s.onUser("/task/complete", (req, a) -> {
            int tid = req.i("tid");
            int value = req.has("value") ? req.i("value") : 1;
            if (configRow(req.store, "task", "tid", tid) == null) {
                return ApiServer.error(-1036);
            }
            if (value <= 0) {
                return ApiServer.error(-1000);
            }
            JsonObject p = progress(req.store, a.uid, tid);
            if (p.get("received").getAsBoolean()) {
                return ApiServer.error(-1034);
            }
            p.addProperty("value", p.get("value").getAsInt() + value);
            Map<String, Object> m = ApiServer.ok();
            m.put("tid", tid);
            m.put("value", value);
            return m;
        });
        s.onUser("/task/receive", (req, a) -> {
            JsonObject task = configRow(req.store, "task", "tid", req.i("tid"));
            if (task == null) {
                return ApiServer.error(-1036);
            }
            JsonObject p = progress(req.store, a.uid, req.i("tid"));
            if (p.get("received").getAsBoolean()) {
                return ApiServer.error(-1034);
            }
            if (p.get("value").getAsInt() < task.get("value").getAsInt()) {
                return ApiServer.error(-1035);
            }
            p.addProperty("received", true);
            double score = task.get("score").getAsDouble();
            addScore(a, score);
            Map<String, Object> m = ApiServer.ok();
            m.put("tid", req.i("tid"));
            m.put("score", score);
            return m;
        });
        s.onUser("/task/gaves", (req, a) -> {
            JsonArray gaves = new JsonArray();
            for (JsonObject g : req.store.table("gift_gaves")) {
                if (g.get("from").getAsInt() == a.uid) {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", g.get("uid").getAsInt());
                    o.addProperty("gid", g.get("gid").getAsInt());
                    gaves.add(o);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("gaves", gaves);
            return m;
        });
        s.onUser("/task/user", (req, a) -> {
            Store.Account u = req.store.accounts.get(req.i("uid"));
            if (u == null) {
                return ApiServer.error(-1002);
            }
            JsonObject user = ChatServer.profile(req.store, u.uid);
            user.addProperty("score", score(u));
            user.addProperty("score_bg", u.user.has("score_bg") ? u.user.get("score_bg").getAsInt() : 0);
            JsonArray gifts = new JsonArray();
            for (JsonObject g : req.store.table("gift_gaves")) {
                if (g.get("from").getAsInt() == a.uid && g.get("uid").getAsInt() == u.uid) {
                    JsonObject o = new JsonObject();
                    o.addProperty("gid", g.get("gid").getAsInt());
                    gifts.add(o);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("user", user);
            m.put("gifts", gifts);
            return m;
        });
        s.onUser("/task/give", (req, a) -> {
            Store.Account u = req.store.accounts.get(req.i("uid"));
            if (u == null || u == a) {
                return ApiServer.error(-1000);
            }
            JsonObject gift = configRow(req.store, "gift", "gid", req.i("gid"));
            if (gift == null) {
                return ApiServer.error(-1037);
            }
            for (JsonObject g : req.store.table("gift_gaves")) {
                if (g.get("from").getAsInt() == a.uid && g.get("uid").getAsInt() == u.uid
                        && g.get("gid").getAsInt() == req.i("gid")) {
                    return ApiServer.error(-1038);
                }
            }
            double score = gift.get("score").getAsDouble();
            if (score(a) < score) {
                return ApiServer.error(-1039);
            }
            addScore(a, -score);
            addScore(u, score);
            JsonObject g = new JsonObject();
            g.addProperty("id", req.store.nextId());
            g.addProperty("from", a.uid);
            g.addProperty("uid", u.uid);
            g.addProperty("gid", req.i("gid"));
            g.addProperty("time", ApiServer.now());
            req.store.table("gift_gaves").add(g);
            Map<String, Object> m = ApiServer.ok();
            m.put("score", score);
            return m;
        });

        // ---- 排行 ----
        s.onUser("/leaderboard/score/all", (req, a) -> {
            return ranking(req.store, new ArrayList<>(req.store.accounts.values()));
        });
        s.onUser("/leaderboard/score/contact", (req, a) -> {
            List<Store.Account> list = new ArrayList<>();
            list.add(a);
            for (JsonObject c : req.store.table("contacts")) {
                if (c.get("uid").getAsInt() == a.uid && req.store.accounts.containsKey(c.get("cuid").getAsInt())) {
                    list.add(req.store.accounts.get(c.get("cuid").getAsInt()));
                }
            }
            return ranking(req.store, list);
        });

        // ---- 抽奖 ----
        s.onUser("/lottery/draw", (req, a) -> {
            List<JsonObject> prizes = HomeApi.config(req.store, "lottery");
            int cost = lotteryScore(req.store);
            int total = 0;
            for (JsonObject p : prizes) {
                total += p.get("weight").getAsInt();
            }
            if (total <= 0) {
                return ApiServer.error(-1000);
            }
            if (score(a) < cost) {
                return ApiServer.error(-1039);
            }
            int r = RANDOM.nextInt(total);
            JsonObject prize = prizes.get(prizes.size() - 1);
            for (JsonObject p : prizes) {
                r -= p.get("weight").getAsInt();
                if (r < 0) {
                    prize = p;
                    break;
                }
            }
            addScore(a, -cost);
            JsonObject lottery = new JsonObject();
            // 未中奖（奖品为空）不留记录
            if (!empty(prize.get("reward").getAsString())) {
                JsonObject row = new JsonObject();
                row.addProperty("id", req.store.nextId());
                row.addProperty("uid", a.uid);
                row.addProperty("lottery_name", prize.get("name").getAsString());
                row.addProperty("lottery_reward", prize.get("reward").getAsString());
                row.addProperty("lottery_time", ApiServer.now());
                row.addProperty("status", 0);
                row.addProperty("deliver_id", "");
                row.addProperty("receiver_name", "");
                row.addProperty("receiver_phone", "");
                row.addProperty("receiver_address", "");
                req.store.table("lotteries").add(row);
                lottery.addProperty("id", row.get("id").getAsInt());
            }
            lottery.addProperty("lottery_name", prize.get("name").getAsString());
            lottery.addProperty("lottery_reward", prize.get("reward").getAsString());
            Map<String, Object> m = ApiServer.ok();
            m.put("lottery", lottery);
            m.put("score", score(a));
            return m;
        });
        s.on("/lottery/all", req -> lotteries(req, 0));
        s.on("/lottery/list", req -> {
            Store.Account a = req.user();
            return a == null ? ApiServer.error(-1002) : lotteries(req, a.uid);
        });
        s.onUser("/lottery/set/receiver", (req, a) -> {
            JsonObject row = req.store.find("lotteries", req.i("id"));
            if (row == null || row.get("uid").getAsInt() != a.uid || empty(req.s("name"))
                    || empty(req.s("phone")) || empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            if (row.get("status").getAsInt() != 0 || !row.get("receiver_address").getAsString().isEmpty()) {
                return ApiServer.error(-1000);
            }
            row.addProperty("receiver_name", req.s("name"));
            row.addProperty("receiver_phone", req.s("phone"));
            row.addProperty("receiver_address", req.s("address"));
            return ApiServer.ok();
        });
        s.onUser("/lottery/received", (req, a) -> {
            JsonObject row = req.store.find("lotteries", req.i("id"));
            if (row == null || row.get("uid").getAsInt() != a.uid || row.get("status").getAsInt() != 1) {
                return ApiServer.error(-1000);
            }
            row.addProperty("status", 2);
            Map<String, Object> m = ApiServer.ok();
            m.put("status", 2);
            return m;
        });

        // ---- 积分商城 ----
        s.onUser("/mall/get", (req, a) -> {
            Map<String, Object> m = ApiServer.ok();
            m.put("items", page(mallItems(req.store), req.i("from"), 0, PAGE));
            return m;
        });
        s.onUser("/mall/create", (req, a) -> {
            if (!admin(a)) {
                return ApiServer.error(-1011);
            }
            if (empty(req.s("title")) || req.i("price") < 0 || req.i("score") < 0) {
                return ApiServer.error(-1000);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", req.store.nextId());
            setItem(item, req);
            mallItems(req.store).add(item);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", item.get("id").getAsInt());
            return m;
        });
        s.onUser("/mall/update", (req, a) -> {
            if (!admin(a)) {
                return ApiServer.error(-1011);
            }
            JsonObject item = find(mallItems(req.store), req.i("id"));
            if (item == null || empty(req.s("title")) || req.i("price") < 0 || req.i("score") < 0) {
                return ApiServer.error(-1000);
            }
            setItem(item, req);
            return ApiServer.ok();
        });
        s.onUser("/mall/delete", (req, a) -> {
            if (!admin(a)) {
                return ApiServer.error(-1011);
            }
            JsonObject item = find(mallItems(req.store), req.i("id"));
            if (item == null) {
                return ApiServer.error(-1000);
            }
            req.store.table("mall_items").remove(item);
            return ApiServer.ok();
        });
        s.onUser("/mall/exchange", (req, a) -> {
            JsonObject item = find(mallItems(req.store), req.i("id"));
            if (item == null || empty(req.s("name")) || empty(req.s("phone")) || empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            if (item.get("price").getAsInt() != 0) {
                return ApiServer.error(-1050);
            }
            if (score(a) < item.get("score").getAsInt()) {
                return ApiServer.error(-1039);
            }
            addScore(a, -item.get("score").getAsInt());
            JsonObject order = mallOrder(req, a, item);
            order.addProperty("paid", true);
            req.store.table("mall_orders").add(order);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", order.get("id").getAsInt());
            m.put("score", score(a));
            return m;
        });
        s.onUser("/mall/order/create", (req, a) -> {
            JsonObject item = find(mallItems(req.store), req.i("id"));
            if (item == null || empty(req.s("name")) || empty(req.s("phone")) || empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            if (item.get("price").getAsInt() == 0) {
                return ApiServer.error(-1051);
            }
            if (score(a) < item.get("score").getAsInt()) {
                return ApiServer.error(-1039);
            }
            JsonObject order = mallOrder(req, a, item);
            order.addProperty("paid", false);
            return payOrder(req, "mall_orders", order);
        });
        s.on("/mall/pay/success", req -> payReport(req, "mall_orders", "success"));
        s.on("/mall/pay/fail", req -> payReport(req, "mall_orders", "fail"));
        s.onUser("/mall/exchange/list", (req, a) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : req.store.table("mall_orders")) {
                if (o.get("uid").getAsInt() == a.uid && o.get("paid").getAsBoolean()) {
                    mine.add(o);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("orders", page(mine, req.i("from"), 0, PAGE));
            return m;
        });
        s.onUser("/mall/exchange/received", (req, a) -> {
            JsonObject o = req.store.find("mall_orders", req.i("id"));
            if (o == null || o.get("uid").getAsInt() != a.uid || o.get("status").getAsInt() != 1) {
                return ApiServer.error(-1000);
            }
            o.addProperty("status", 2);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", o.get("id").getAsInt());
            m.put("status", 2);
            return m;
        });

        // ---- 购买积分 / 会员 ----
        s.onUser("/user/buy/score", (req, a) -> {
            JsonObject pack = configRow(req.store, "buy_score", "id", req.i("id"));
            if (pack == null) {
                return ApiServer.error(-1045);
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", req.store.nextId());
            order.addProperty("uid", a.uid);
            order.addProperty("pack", pack.get("id").getAsInt());
            order.addProperty("score", pack.get("score").getAsInt());
            order.addProperty("price", pack.get("price").getAsInt());
            order.addProperty("time", ApiServer.now());
            order.addProperty("paid", false);
            return payOrder(req, "score_orders", order);
        });
        s.on("/user/buy/score/success", req -> payReport(req, "score_orders", "success"));
        s.on("/user/buy/score/fail", req -> payReport(req, "score_orders", "fail"));
        s.onUser("/user/order/score", (req, a) -> {
            JsonArray orders = new JsonArray();
            for (JsonObject o : page(req.store.table("score_orders"), 0, a.uid, Integer.MAX_VALUE)) {
                JsonObject b = new JsonObject();
                b.addProperty("score", o.get("score").getAsInt());
                b.addProperty("price", o.get("price").getAsInt());
                b.addProperty("time", o.get("time").getAsLong());
                orders.add(b);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("orders", orders);
            return m;
        });
        s.onUser("/user/buy/vip", (req, a) -> {
            JsonObject order = new JsonObject();
            order.addProperty("id", req.store.nextId());
            order.addProperty("uid", a.uid);
            order.addProperty("price", VIP_PRICE);
            order.addProperty("time", ApiServer.now());
            order.addProperty("paid", false);
            return payOrder(req, "vip_orders", order);
        });
        s.on("/user/buy/vip/success", req -> payReport(req, "vip_orders", "success"));
        s.on("/user/buy/vip/fail", req -> payReport(req, "vip_orders", "fail"));
    }

    // ---- 共用 ----

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static double score(Store.Account a) {
        return a.user.has("score") ? a.user.get("score").getAsDouble() : 0;
    }

    static void addScore(Store.Account a, double d) {
        a.user.addProperty("score", score(a) + d);
    }

    static boolean admin(Store.Account a) {
        return a.user.has("admin") && a.user.get("admin").getAsBoolean();
    }

    /** A copy of the row with its owner's nick, head, vip and reviewed added. */
    static JsonObject withUser(Store store, JsonObject row) {
        JsonObject o = row.deepCopy();
        for (Map.Entry<String, JsonElement> e : ChatServer.profile(store, row.get("uid").getAsInt()).entrySet()) {
            if (!e.getKey().equals("gender")) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /**
     * Rows newest first, after the cursor "from" (a row id the screen sends back; 0 = first page),
     * at most size of them; uid 0 takes every row, else only that user's.
     */
    static List<JsonObject> page(List<JsonObject> rows, int from, int uid, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows) {
            if ((uid == 0 || r.get("uid").getAsInt() == uid) && (from <= 0 || r.get("id").getAsInt() < from)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
    }

    /** The user's progress row of a task, created at 0 on first use. */
    static JsonObject progress(Store store, int uid, int tid) {
        for (JsonObject p : store.table("task_progress")) {
            if (p.get("uid").getAsInt() == uid && p.get("tid").getAsInt() == tid) {
                return p;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("uid", uid);
        p.addProperty("tid", tid);
        p.addProperty("value", 0);
        p.addProperty("received", false);
        store.table("task_progress").add(p);
        return p;
    }

    /** A row of HomeApi's config table of that name whose key has that value, or null. */
    static JsonObject configRow(Store store, String name, String key, int value) {
        for (JsonObject r : HomeApi.config(store, name)) {
            if (r.has(key) && r.get(key).getAsInt() == value) {
                return r;
            }
        }
        return null;
    }

    /** Points one lottery draw costs (HomeApi's config_lottery_score, as /config/lottery answers). */
    static int lotteryScore(Store store) {
        List<JsonObject> t = HomeApi.config(store, "lottery_score");
        return t.isEmpty() ? 0 : t.get(0).get("score").getAsInt();
    }

    private static JsonObject find(List<JsonObject> rows, int id) {
        for (JsonObject r : rows) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    /**
     * The mall's items (id, title, content, images, price and price_origin in fen, score), seeded
     * once; tests may add to the table.
     */
    static List<JsonObject> mallItems(Store store) {
        boolean fresh = !store.tables.containsKey("mall_items");
        List<JsonObject> t = store.table("mall_items");
        if (fresh) {
            t.add(item(store, "环保帆布袋", "可折叠帆布购物袋", 0, 0, 100));
            t.add(item(store, "竹制餐具套装", "便携竹筷竹勺套装", 1990, 3990, 200));
            t.add(item(store, "太阳能充电宝", "10000mAh 太阳能充电宝", 5900, 12900, 0));
        }
        return t;
    }

    private static JsonObject item(Store store, String title, String content, int price, int priceOrigin, int score) {
        JsonObject o = row("id", store.nextId(), "title", title, "content", content);
        o.addProperty("images", "");
        o.addProperty("price", price);
        o.addProperty("price_origin", priceOrigin);
        o.addProperty("score", score);
        return o;
    }

    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return o;
    }

    private static Map<String, Object> ranking(Store store, List<Store.Account> accounts) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : accounts) {
            if (a.removeTime == 0) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingDouble(ParkApi::score).reversed());
        JsonArray users = new JsonArray();
        for (Store.Account a : list.subList(0, Math.min(50, list.size()))) {
            JsonObject o = ChatServer.profile(store, a.uid);
            o.remove("gender");
            o.addProperty("score", score(a));
            users.add(o);
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("users", users);
        return m;
    }

    private static Object lotteries(ApiServer.Req req, int uid) {
        if (req.user() == null) {
            return ApiServer.error(-1002);
        }
        JsonArray list = new JsonArray();
        List<JsonObject> rows = req.store.table("lotteries");
        for (JsonObject r : page(rows, req.i("from"), uid, PAGE)) {
            list.add(withUser(req.store, r));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("lotteries", list);
        return m;
    }

    private static void setItem(JsonObject item, ApiServer.Req req) {
        item.addProperty("title", req.s("title"));
        item.addProperty("content", req.s("content") == null ? "" : req.s("content"));
        item.addProperty("images", req.s("images") == null ? "" : req.s("images"));
        item.addProperty("price", req.i("price"));
        item.addProperty("price_origin", req.i("price_origin"));
        item.addProperty("score", req.i("score"));
    }

    private static JsonObject mallOrder(ApiServer.Req req, Store.Account a, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("id", req.store.nextId());
        o.addProperty("uid", a.uid);
        o.addProperty("item_id", item.get("id").getAsInt());
        for (String k : new String[]{"title", "content", "images"}) {
            o.addProperty(k, item.get(k).getAsString());
        }
        for (String k : new String[]{"price", "price_origin", "score"}) {
            o.addProperty(k, item.get(k).getAsInt());
        }
        o.addProperty("status", 0);
        o.addProperty("buy_time", ApiServer.now());
        o.addProperty("receiver_name", req.s("name"));
        o.addProperty("receiver_phone", req.s("phone"));
        o.addProperty("receiver_address", req.s("address"));
        return o;
    }

    /**
     * Stores the order (unpaid) in the table with a new order_id and answers the WeChat pay order
     * the app hands to the WeChat SDK (WxPayBean).
     */
    static Map<String, Object> payOrder(ApiServer.Req req, String table, JsonObject order) {
        String orderId = table.substring(0, 1).toUpperCase() + ApiServer.now() + order.get("id").getAsInt();
        order.addProperty("order_id", orderId);
        order.addProperty("report", "");
        req.store.table(table).add(order);
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wx0000000000000000");
        pay.addProperty("partnerid", "1000000000");
        pay.addProperty("prepayid", "wx" + orderId);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(ApiServer.now()));
        pay.addProperty("package", "Sign=WXPay");
        // The sign is an uppercase MD5 of this JSON text, not WeChat Pay's signature over the
        // sorted key=value fields with a merchant key, so WeChat would not accept these pay
        // fields.
        pay.addProperty("sign", md5(pay.toString()));
        Map<String, Object> m = ApiServer.ok();
        m.put("order_id", orderId);
        m.put("pay_data", pay);
        return m;
    }

    /**
     * Stores the app's report of a payment result on the user's order; the order stays unpaid
     * (only WeChat's own notice could mark it paid).
     */
    static Map<String, Object> payReport(ApiServer.Req req, String table, String result) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        for (JsonObject o : req.store.table(table)) {
            if (o.has("order_id") && o.get("order_id").getAsString().equals(req.s("order_id")) && o.get("uid").getAsInt() == a.uid) {
                o.addProperty("report", result);
                o.addProperty("report_time", ApiServer.now());
                return ApiServer.ok();
            }
        }
        return ApiServer.error(-1000);
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
