/*
 * Registers news endpoints backed by the Store's news and news_orders tables. Every read goes
 * through news(), which seeds the table the first time it is missing with five items per
 * configured news type: the first three free, the last two priced 990 and 1990. It then sorts the
 * table by descending id in place. A purchase stores an order with status 0 and answers randomly
 * generated pay fields. No code here ever sets status to 1, so purchase/success keeps answering
 * -1014 and the purchased list stays empty unless a row is edited directly. purchase/fail only
 * moves a status-0 order to -1, and clicks increment the item's views.
 */
package com.talbetix.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * API stand-in endpoints for news by type (seeded once, free and paid items per type),
 * search, clicks and paid reading. A purchase answers a WeChat pay order that nobody pays here;
 * an order counts only once its "status" is 1 (tests may set it).
 */
class NewsApi {

    static void register(ApiServer s) {
        s.on("/news/get", req -> {
            // Newest first, ten a page; "from" is the id of the last item already shown.
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : news(req.store)) {
                if ((req.i("type") == 0 || String.valueOf(req.i("type")).equals(HomeApi.str(n, "type")))
                        && (req.i("from") == 0 || n.get("id").getAsInt() < req.i("from"))) {
                    out.add(n);
                }
            }
            return HomeApi.reply("news", HomeApi.page(out, 0, 10));
        });
        s.on("/news/search", req -> {
            String q = req.s("q");
            if (q == null || q.trim().isEmpty()) {
                return ApiServer.error(-1000);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : news(req.store)) {
                if (HomeApi.str(n, "title").contains(q.trim()) || HomeApi.str(n, "summary").contains(q.trim())
                        || HomeApi.str(n, "author").contains(q.trim())) {
                    out.add(n);
                }
            }
            return HomeApi.reply("news", out);
        });
        s.on("/news/user", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : news(req.store)) {
                if (n.get("uid").getAsInt() == req.i("uid")) {
                    out.add(n);
                }
            }
            return HomeApi.reply("news", out);
        });
        s.on("/news/click", req -> {
            JsonObject n = one(req);
            if (n == null) {
                return ApiServer.error(-1000);
            }
            n.addProperty("views", n.get("views").getAsInt() + 1);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", n.get("id").getAsInt());
            m.put("count", n.get("views").getAsInt());
            return m;
        });
        s.onUser("/news/purchase", (req, a) -> {
            JsonObject n = one(req);
            if (n == null) {
                return ApiServer.error(-1000);
            }
            if (n.get("fee").getAsDouble() <= 0) {
                return ApiServer.error(-1019);
            }
            if (paid(req.store, a.uid, n.get("id").getAsInt()) != null) {
                return ApiServer.error(-1018);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", req.store.nextId());
            o.addProperty("order_id", "N" + System.currentTimeMillis() + o.get("id").getAsInt());
            o.addProperty("uid", a.uid);
            o.addProperty("nid", n.get("id").getAsInt());
            o.addProperty("fee", n.get("fee").getAsDouble());
            o.addProperty("status", 0);
            o.addProperty("time", ApiServer.now());
            req.store.table("news_orders").add(o);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx-stand-in");
            pay.addProperty("partnerid", "1000000001");
            pay.addProperty("prepayid", "prepay-" + HomeApi.str(o, "order_id"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(o.get("time").getAsLong()));
            pay.addProperty("package", "Sign=WXPay");
            // The sign is a random hex string, not a WeChat Pay signature over the request fields,
            // so WeChat would not accept these pay fields.
            pay.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            Map<String, Object> m = ApiServer.ok();
            m.put("order_id", HomeApi.str(o, "order_id"));
            m.put("pay_data", pay);
            return m;
        });
        s.on("/news/purchase/success", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return ApiServer.error(req.user() == null ? -1002 : -1000);
            }
            // The pay side never reports this order paid, so it stays unpaid (-1014).
            if (o.get("status").getAsInt() != 1) {
                return ApiServer.error(-1014);
            }
            return ApiServer.ok();
        });
        s.on("/news/purchase/fail", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return ApiServer.error(req.user() == null ? -1002 : -1000);
            }
            if (o.get("status").getAsInt() == 0) {
                o.addProperty("status", -1);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("status", o.get("status").getAsInt());
            return m;
        });
        s.onUser("/news/purchased", (req, a) -> {
            Map<String, Object> m = ApiServer.ok();
            m.put("id", req.i("id"));
            m.put("status", paid(req.store, a.uid, req.i("id")) != null ? 1 : 0);
            return m;
        });
        s.onUser("/news/get/purchased", (req, a) -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> orders = new ArrayList<>(req.store.table("news_orders"));
            orders.sort(HomeApi.newest());
            for (JsonObject o : orders) {
                JsonObject n = req.store.find("news", o.get("nid").getAsInt());
                if (o.get("uid").getAsInt() == a.uid && o.get("status").getAsInt() == 1 && n != null) {
                    JsonObject item = new JsonObject();
                    item.add("news", n);
                    out.add(item);
                }
            }
            return HomeApi.reply("news", out);
        });
    }

    /** The news rows, newest (highest id) first; seeded once: three free and two paid items per news type. */
    private static List<JsonObject> news(Store st) {
        boolean fresh = !st.tables.containsKey("news");
        List<JsonObject> t = st.table("news");
        if (fresh) {
            long now = ApiServer.now();
            List<JsonObject> types = HomeApi.config(st, "news_type");
            int k = 0;
            for (int i = 0; i < 5; i++) {
                for (JsonObject type : types) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", st.nextId());
                    n.addProperty("uid", 0);
                    String name = HomeApi.str(type, "name");
                    n.addProperty("title", name + (i < 3 ? "：每周要闻 " : "：深度分析 ") + (i + 1));
                    n.addProperty("summary", name + "栏目第" + (i + 1) + "篇，" + (i < 3 ? "免费阅读。" : "付费阅读，可先看前三成。"));
                    n.addProperty("author", "碳资讯编辑部");
                    n.addProperty("icon", "");
                    n.addProperty("link", "https://news.example/n/" + n.get("id").getAsInt() + ".html");
                    n.addProperty("link_type", "html");
                    n.addProperty("type", HomeApi.str(type, "type"));
                    n.addProperty("time", now - (5 * types.size() - k++) * 3600L);
                    n.addProperty("views", 0);
                    n.addProperty("fee", i < 3 ? 0 : i == 3 ? 990 : 1990);
                    n.addProperty("free_percent", i < 3 ? 1 : 0.3);
                    t.add(n);
                }
            }
        }
        t.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return t;
    }

    private static JsonObject one(ApiServer.Req req) {
        news(req.store);
        return req.has("id") ? req.store.find("news", req.i("id")) : null;
    }

    /** The caller's news order named by order_id, or null. */
    private static JsonObject order(ApiServer.Req req) {
        Store.Account a = req.user();
        for (JsonObject o : req.store.table("news_orders")) {
            if (a != null && o.get("uid").getAsInt() == a.uid && HomeApi.str(o, "order_id").equals(req.s("order_id"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject paid(Store st, int uid, int nid) {
        for (JsonObject o : st.table("news_orders")) {
            if (o.get("uid").getAsInt() == uid && o.get("nid").getAsInt() == nid && o.get("status").getAsInt() == 1) {
                return o;
            }
        }
        return null;
    }
}
