package com.talbetix.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * API stand-in endpoints for carbon and green-certificate ("lv") sell/buy entries, the
 * green-certificate trades, demand contacts, and the low-carbon materials with their reservations.
 * A user keeps one entry per exchange and product in each list; update and delete name it by
 * district and type. Publishing and editing use up the edit allowance of the user's vip level.
 */
class MarketApi {

    static void register(ApiServer s) {
        entries(s, "/market", "market");
        entries(s, "/demand", "demand");
        entries(s, "/lvdian/market", "lvmarket");
        entries(s, "/lvdian/demand", "lvdemand");
        s.on("/market/sale", req -> remove(req, "market"));
        s.on("/market/delete/all", req -> removeAll(req, "market"));
        s.on("/demand/delete/all", req -> removeAll(req, "demand"));
        s.on("/demand/contact/add", req -> {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"name", "phone", "enterprice", "job", "demand"}) {
                if (req.s(k) == null || req.s(k).trim().isEmpty()) {
                    return ApiServer.error(-1000);
                }
                c.addProperty(k, req.s(k).trim());
            }
            c.addProperty("id", req.store.nextId());
            c.addProperty("uid", req.user() != null ? req.user().uid : 0);
            c.addProperty("time", ApiServer.now());
            req.store.table("demand_contacts").add(c);
            return HomeApi.reply("id", c.get("id").getAsInt());
        });
        s.on("/lvdian/trade/get", req -> {
            String type = req.s("type") == null ? "" : req.s("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : trades(req.store)) {
                if ((type.isEmpty() || type.equals(HomeApi.str(t, "type")))
                        && (req.i("from") == 0 || t.get("id").getAsInt() < req.i("from"))) {
                    out.add(t);
                }
            }
            out.sort(HomeApi.newest());
            return HomeApi.reply("trades", HomeApi.page(out, 0, 10));
        });
        materials(s);
    }

    /** add / update / delete / list / my / user of one kind of entry. */
    private static void entries(ApiServer s, String prefix, String table) {
        boolean lv = table.startsWith("lv");
        s.on(prefix + "/add", req -> save(req, table, false));
        s.on(prefix + "/update", req -> save(req, table, true));
        s.on(prefix + "/delete", req -> remove(req, table));
        s.on(prefix + "/list", req -> {
            // Ten a page; order 0 newest, 1 price high to low, 2 low to high; district 0 all exchanges.
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : req.store.table(table)) {
                if (lv || req.i("district") == 0 || e.get("district").getAsInt() == req.i("district")) {
                    out.add(e);
                }
            }
            Comparator<JsonObject> price = Comparator.comparingInt(e -> e.get("price").getAsInt());
            out.sort(req.i("order") == 1 ? price.reversed().thenComparing(HomeApi.newest())
                    : req.i("order") == 2 ? price.thenComparing(HomeApi.newest()) : HomeApi.newest());
            return list(req.store, HomeApi.page(out, req.i("page"), 10));
        });
        s.on(prefix + "/my", req -> {
            Store.Account a = req.user();
            return a == null ? ApiServer.error(-1002) : list(req.store, byUser(req.store, table, a.uid));
        });
        s.on(prefix + "/user", req -> list(req.store, byUser(req.store, table, req.i("uid"))));
    }

    private static Map<String, Object> save(ApiServer.Req req, String table, boolean update) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        boolean lv = table.startsWith("lv");
        boolean demand = table.endsWith("demand");
        int district = lv ? 0 : req.i("district");
        if (empty(req, "type") || empty(req, "industry") || req.d("price") <= 0
                || (demand && !update && req.d("max_price") < req.d("price"))
                || (lv ? empty(req, "address") || req.i("kwh") <= 0 : req.i("ton") <= 0 || !exchange(req.store, district))) {
            return ApiServer.error(-1000);
        }
        JsonObject e = mine(req.store, table, a.uid, district, req.s("type"));
        if (update && e == null) {
            return ApiServer.error(-1000);
        }
        if (!canEdit(req.store, a)) {
            return ApiServer.error(-1012);
        }
        if (e == null) {
            e = new JsonObject();
            e.addProperty("id", req.store.nextId());
            e.addProperty("uid", a.uid);
            e.addProperty("district", district);
            e.addProperty("type", req.s("type"));
            e.addProperty("time", ApiServer.now());
            req.store.table(table).add(e);
        }
        e.addProperty("industry", req.s("industry").trim());
        if (lv) {
            e.addProperty("address", req.s("address").trim());
            e.addProperty("kwh", req.i("kwh"));
        } else {
            e.addProperty("ton", req.i("ton"));
        }
        e.addProperty("price", Math.round(req.d("price")));
        if (req.has("max_price")) {
            e.addProperty("max_price", Math.round(req.d("max_price")));
        }
        edited(a);
        if (!update) {
            return HomeApi.reply("id", e.get("id").getAsInt());
        }
        Map<String, Object> m = view(req.store, e);
        m.put("code", 0);
        return m;
    }

    private static Map<String, Object> remove(ApiServer.Req req, String table) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        JsonObject e = mine(req.store, table, a.uid, table.startsWith("lv") ? 0 : req.i("district"), req.s("type"));
        if (e == null) {
            return ApiServer.error(-1000);
        }
        req.store.table(table).remove(e);
        Map<String, Object> m = HomeApi.reply("id", e.get("id").getAsInt());
        m.put("district", e.get("district").getAsInt());
        return m;
    }

    private static Map<String, Object> removeAll(ApiServer.Req req, String table) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        int n = 0;
        for (Iterator<JsonObject> it = req.store.table(table).iterator(); it.hasNext(); ) {
            if (it.next().get("uid").getAsInt() == a.uid) {
                it.remove();
                n++;
            }
        }
        return HomeApi.reply("count", n);
    }

    private static JsonObject mine(Store st, String table, int uid, int district, String type) {
        for (JsonObject e : st.table(table)) {
            if (e.get("uid").getAsInt() == uid && e.get("district").getAsInt() == district && HomeApi.str(e, "type").equals(type)) {
                return e;
            }
        }
        return null;
    }

    private static List<JsonObject> byUser(Store st, String table, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.table(table)) {
            if (e.get("uid").getAsInt() == uid) {
                out.add(e);
            }
        }
        out.sort(HomeApi.newest());
        return out;
    }

    private static Map<String, Object> list(Store st, List<JsonObject> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : rows) {
            out.add(view(st, e));
        }
        return HomeApi.reply("list", out);
    }

    /** An entry as HomeListBean.ListBean: its own fields plus the publisher and their enterprise. */
    private static Map<String, Object> view(Store st, JsonObject e) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> f : e.entrySet()) {
            m.put(f.getKey(), f.getValue());
        }
        Store.Account a = st.accounts.get(e.get("uid").getAsInt());
        JsonObject u = a != null ? a.user : new JsonObject();
        JsonObject ent = HomeApi.obj(u, "enterprice");
        m.put("nick", HomeApi.str(u, "nick"));
        m.put("head", HomeApi.str(u, "head"));
        m.put("phone", !HomeApi.str(ent, "phone").isEmpty() ? HomeApi.str(ent, "phone") : a != null && a.phone != null ? a.phone : "");
        m.put("email", HomeApi.str(ent, "email"));
        for (String k : new String[]{"name", "url", "brief", "website", "address"}) {
            m.put("enterprice_" + k, HomeApi.str(ent, k));
        }
        return m;
    }

    private static boolean exchange(Store st, int district) {
        for (JsonObject ex : HomeApi.config(st, "exchange")) {
            if (ex.get("district").getAsInt() == district) {
                return true;
            }
        }
        return false;
    }

    /** False once the user has used the edit_times that the vip config gives their (current) vip level. */
    private static boolean canEdit(Store st, Store.Account a) {
        int vip = a.user.has("vip") ? a.user.get("vip").getAsInt() : 0;
        long end = a.user.has("vip_end_time") ? a.user.get("vip_end_time").getAsLong() : 0;
        if (end > 0 && end < ApiServer.now()) {
            vip = 0;
        }
        int used = a.user.has("edit_times") ? a.user.get("edit_times").getAsInt() : 0;
        for (JsonObject v : HomeApi.config(st, "vip")) {
            if (v.get("vip").getAsInt() == vip && used >= v.get("edit_times").getAsInt()) {
                return false;
            }
        }
        return true;
    }

    private static void edited(Store.Account a) {
        a.user.addProperty("edit_times", (a.user.has("edit_times") ? a.user.get("edit_times").getAsInt() : 0) + 1);
    }

    /** Green-certificate trades of the last 30 days, a few per lvdian type, seeded once. */
    private static List<JsonObject> trades(Store st) {
        boolean fresh = !st.tables.containsKey("lvdian_trades");
        List<JsonObject> t = st.table("lvdian_trades");
        if (fresh) {
            Random r = new Random(11);
            String[] places = {"内蒙古", "甘肃", "河北", "青海", "云南", "新疆"};
            long day = ApiServer.now() / 86400 * 86400;
            for (int i = 29; i >= 0; i--) {
                for (String type : HomeApi.names(st, "lvdian")) {
                    if (r.nextInt(3) == 0) {
                        continue;
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("id", st.nextId());
                    d.addProperty("type", type);
                    d.addProperty("project", places[r.nextInt(places.length)] + type + "项目" + (1 + r.nextInt(9)) + "期");
                    int num = 100 + r.nextInt(5000);
                    d.addProperty("amount", num);
                    d.addProperty("num", num);
                    d.addProperty("price", 30 + r.nextInt(50));
                    d.addProperty("time", day - i * 86400L);
                    d.addProperty("subsidy", r.nextBoolean());
                    t.add(d);
                }
            }
        }
        return t;
    }

    /** Materials: publish / update / delete / list / mine, and their reservations (orders). */
    private static void materials(ApiServer s) {
        s.on("/material/publish", req -> saveMaterial(req, null));
        s.on("/material/update", req -> {
            JsonObject mat = req.store.find("materials", req.i("id"));
            if (mat == null) {
                return ApiServer.error(-1040);
            }
            return saveMaterial(req, mat);
        });
        s.on("/material/delete", req -> {
            Store.Account a = req.user();
            JsonObject mat = req.store.find("materials", req.i("id"));
            if (a == null) {
                return ApiServer.error(-1002);
            }
            if (mat == null || mat.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(mat == null ? -1040 : -1000);
            }
            req.store.table("materials").remove(mat);
            return HomeApi.reply("id", mat.get("id").getAsInt());
        });
        s.on("/material/get", req -> {
            // Ten a page of one category and type; time newest first, price / co2 by "descending".
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mat : req.store.table("materials")) {
                if ((empty(req, "category") || req.s("category").equals(HomeApi.str(mat, "category")))
                        && (empty(req, "type") || req.s("type").equals(HomeApi.str(mat, "type")))) {
                    out.add(mat);
                }
            }
            String order = req.s("order") == null ? "time" : req.s("order");
            if (order.equals("price") || order.equals("co2")) {
                Comparator<JsonObject> by = Comparator.comparingDouble(m -> m.get(order).getAsDouble());
                out.sort(("true".equals(req.s("descending")) ? by.reversed() : by).thenComparing(HomeApi.newest()));
            } else {
                out.sort(HomeApi.newest());
            }
            return materialList(req.store, "materials", HomeApi.page(out, req.i("page"), 10), null);
        });
        s.onUser("/material/my", (req, a) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mat : req.store.table("materials")) {
                if (mat.get("uid").getAsInt() == a.uid) {
                    out.add(mat);
                }
            }
            out.sort(HomeApi.newest());
            return materialList(req.store, "materials", out, null);
        });
        s.onUser("/material/reserve", (req, a) -> {
            JsonObject mat = req.store.find("materials", req.i("id"));
            if (mat == null) {
                return ApiServer.error(-1040);
            }
            if (mat.get("uid").getAsInt() == a.uid || req.i("num") < 1 || empty(req, "location")
                    || req.d("latitude") == 0 || req.d("longitude") == 0) {
                return ApiServer.error(-1000);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", req.store.nextId());
            o.addProperty("mid", mat.get("id").getAsInt());
            o.addProperty("seller", mat.get("uid").getAsInt());
            o.addProperty("buyer", a.uid);
            for (String k : new String[]{"category", "type", "name", "factory", "images", "location"}) {
                o.addProperty(k, HomeApi.str(mat, k));
            }
            o.addProperty("co2", mat.get("co2").getAsDouble());
            o.addProperty("price", mat.get("price").getAsDouble());
            o.addProperty("num", req.i("num"));
            o.addProperty("receiver_location", req.s("location"));
            o.addProperty("latitude", req.d("latitude"));
            o.addProperty("longitude", req.d("longitude"));
            o.addProperty("status", 0);
            o.addProperty("refuse_reason", "");
            o.addProperty("time", ApiServer.now());
            req.store.table("material_orders").add(o);
            return HomeApi.reply("id", o.get("id").getAsInt());
        });
        s.on("/material/reserves/all", req -> orders(req, "buyer", "orders", false));
        s.on("/material/orders/all", req -> orders(req, "seller", "order", false));
        s.on("/material/orders", req -> orders(req, "seller", "order", true));
        // The seller accepts (0 -> 1) or refuses a pending order: with a new price it waits for the
        // buyer (-1), otherwise it is refused with the reason (-2).
        s.on("/material/order/confirm", req -> step(req, "seller", 0, o -> o.addProperty("status", 1)));
        s.on("/material/order/refuse", req -> {
            if (req.d("price") <= 0 && empty(req, "reason")) {
                return ApiServer.error(-1000);
            }
            return step(req, "seller", 0, o -> {
                o.addProperty("refuse_reason", req.s("reason") == null ? "" : req.s("reason"));
                if (req.d("price") > 0) {
                    o.addProperty("price", req.d("price"));
                    o.addProperty("status", -1);
                } else {
                    o.addProperty("status", -2);
                }
            });
        });
        // The buyer answers a new price: agree (-1 -> 1) or not (-1 -> -2, with an optional reason).
        s.on("/material/order/agree", req -> step(req, "buyer", -1, o -> o.addProperty("status", 1)));
        s.on("/material/order/notagree", req -> step(req, "buyer", -1, o -> {
            o.addProperty("status", -2);
            if (!empty(req, "reason")) {
                o.addProperty("refuse_reason", req.s("reason"));
            }
        }));
    }

    private static Map<String, Object> saveMaterial(ApiServer.Req req, JsonObject mat) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        if (mat != null && mat.get("uid").getAsInt() != a.uid) {
            return ApiServer.error(-1000);
        }
        for (String k : new String[]{"category", "type", "name", "factory", "location", "images"}) {
            if (empty(req, k)) {
                return ApiServer.error(-1000);
            }
        }
        if (!req.has("co2") || req.d("price") <= 0 || req.d("latitude") == 0 || req.d("longitude") == 0) {
            return ApiServer.error(-1000);
        }
        if (!canEdit(req.store, a)) {
            return ApiServer.error(-1012);
        }
        if (mat == null) {
            mat = new JsonObject();
            mat.addProperty("id", req.store.nextId());
            mat.addProperty("uid", a.uid);
            mat.addProperty("time", ApiServer.now());
            req.store.table("materials").add(mat);
        }
        for (String k : new String[]{"category", "type", "name", "factory", "location", "images"}) {
            mat.addProperty(k, req.s(k).trim());
        }
        for (String k : new String[]{"co2", "price", "latitude", "longitude"}) {
            mat.addProperty(k, req.d(k));
        }
        edited(a);
        Map<String, Object> m = materialView(req.store, mat, null);
        m.put("code", 0);
        return m;
    }

    private interface Step {
        void apply(JsonObject order);
    }

    /** One move of an order by its seller or buyer, allowed only from the status "from". */
    private static Map<String, Object> step(ApiServer.Req req, String side, int from, Step move) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        JsonObject o = req.store.find("material_orders", req.i("id"));
        if (o == null || o.get(side).getAsInt() != a.uid || o.get("status").getAsInt() != from) {
            return ApiServer.error(-1000);
        }
        move.apply(o);
        Map<String, Object> m = HomeApi.reply("id", o.get("id").getAsInt());
        m.put("status", o.get("status").getAsInt());
        return m;
    }

    /**
     * The caller's orders as seller or buyer, newest first. The sellers' lists page ten at a time,
     * the status filter 1 accepted, 0 pending, -1 refused (-1 and -2).
     */
    private static Map<String, Object> orders(ApiServer.Req req, String side, String key, boolean byStatus) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : req.store.table("material_orders")) {
            int st = o.get("status").getAsInt();
            if (o.get(side).getAsInt() == a.uid && (!byStatus || (req.i("status") < 0 ? st < 0 : st == req.i("status")))) {
                out.add(o);
            }
        }
        out.sort(HomeApi.newest());
        return materialList(req.store, key, side.equals("seller") ? HomeApi.page(out, req.i("page"), 10) : out,
                side.equals("seller") ? "buyer" : "seller");
    }

    private static Map<String, Object> materialList(Store st, String key, List<JsonObject> rows, String other) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(materialView(st, row, other));
        }
        return HomeApi.reply(key, out);
    }

    /**
     * A material or order as MaterialBean.MaterialsBean: uid and url are the material owner's;
     * nick and avatar are the owner's, or for an order the other side's ("buyer" / "seller").
     */
    private static Map<String, Object> materialView(Store st, JsonObject row, String other) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> f : row.entrySet()) {
            m.put(f.getKey(), f.getValue());
        }
        int owner = row.has("seller") ? row.get("seller").getAsInt() : row.get("uid").getAsInt();
        Store.Account a = st.accounts.get(owner);
        Store.Account b = other == null ? a : st.accounts.get(row.get(other).getAsInt());
        m.put("uid", owner);
        m.put("url", a != null ? HomeApi.str(a.user, "head") : "");
        m.put("nick", b != null ? HomeApi.str(b.user, "nick") : "");
        m.put("avatar", b != null ? HomeApi.str(b.user, "head") : "");
        return m;
    }

    private static boolean empty(ApiServer.Req req, String k) {
        return req.s(k) == null || req.s(k).trim().isEmpty();
    }
}
