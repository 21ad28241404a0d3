package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints of donations (赠礼互助) and the user's delivery addresses. A donation goes
 * 0 待领取 -> 1 待发货 (received with an address) -> 2 待收货 (the donor shipped it) -> 3 已完成
 * (the receiver confirmed); each user may receive twice a month.
 */
class DonateApi {

    /** Donations one user may receive per month. */
    static final int MONTH_TIMES = 2;

    static void register(ApiServer s) {
        // ---- 收货地址 ----
        s.onUser("/addressee/get", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store.table("addressees")) {
                if (r.get("uid").getAsInt() == a.uid) {
                    list.add(r);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("addressees", list);
            return m;
        });
        s.onUser("/addressee/add", (req, a) -> {
            if (ParkApi.empty(req.s("name")) || ParkApi.empty(req.s("phone")) || ParkApi.empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", req.store.nextId());
            r.addProperty("uid", a.uid);
            setAddress(req, a, r);
            req.store.table("addressees").add(r);
            return address(r);
        });
        s.onUser("/addressee/update", (req, a) -> {
            JsonObject r = req.store.find("addressees", req.i("id"));
            if (r == null || r.get("uid").getAsInt() != a.uid || ParkApi.empty(req.s("name"))
                    || ParkApi.empty(req.s("phone")) || ParkApi.empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            setAddress(req, a, r);
            return address(r);
        });
        s.onUser("/addressee/delete", (req, a) -> {
            JsonObject r = req.store.find("addressees", req.i("id"));
            if (r == null || r.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            req.store.table("addressees").remove(r);
            return ApiServer.ok();
        });

        // ---- 捐赠 ----
        s.onUser("/donate/publish", (req, a) -> {
            if (ParkApi.empty(req.s("title")) || ParkApi.empty(req.s("content")) || ParkApi.empty(req.s("images"))
                    || ParkApi.empty(req.s("location"))) {
                return ApiServer.error(-1000);
            }
            JsonObject task = ParkApi.configRow(req.store, "task", "tid", req.i("tid"));
            if (task == null || task.get("can_donate").getAsInt() != 1) {
                return ApiServer.error(-1036);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", req.store.nextId());
            d.addProperty("uid", a.uid);
            d.addProperty("tid", req.i("tid"));
            d.addProperty("title", req.s("title").trim());
            d.addProperty("content", req.s("content").trim());
            d.addProperty("images", req.s("images"));
            d.addProperty("location", req.s("location").trim());
            d.addProperty("time", ApiServer.now());
            d.addProperty("status", 0);
            d.addProperty("deliver_id", "");
            d.addProperty("receiver_uid", 0);
            d.addProperty("receiver_name", "");
            d.addProperty("receiver_phone", "");
            d.addProperty("receiver_address", "");
            d.addProperty("receive_time", 0);
            req.store.table("donates").add(d);
            // 捐赠计入所选任务的进度
            JsonObject p = ParkApi.progress(req.store, a.uid, req.i("tid"));
            p.addProperty("value", p.get("value").getAsInt() + 1);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", d.get("id").getAsInt());
            m.put("tid", req.i("tid"));
            m.put("value", 1);
            return m;
        });
        s.on("/donate/get", req -> {
            if (req.user() == null) {
                return ApiServer.error(-1002);
            }
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject d : req.store.table("donates")) {
                if (d.get("status").getAsInt() == 0) {
                    open.add(d);
                }
            }
            return donates("donates", req, ParkApi.page(open, req.i("from"), 0, 10));
        });
        s.onUser("/donate/my", (req, a) -> {
            return donates("donates", req, ParkApi.page(req.store.table("donates"), 0, a.uid, Integer.MAX_VALUE));
        });
        s.onUser("/donate/receive/list", (req, a) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : req.store.table("donates")) {
                if (d.get("receiver_uid").getAsInt() == a.uid) {
                    mine.add(d);
                }
            }
            return donates("items", req, ParkApi.page(mine, 0, 0, Integer.MAX_VALUE));
        });
        s.onUser("/donate/receive/times", (req, a) -> {
            int times = monthTimes(req.store, a.uid);
            Map<String, Object> m = ApiServer.ok();
            m.put("rest", Math.max(0, MONTH_TIMES - times));
            m.put("times", times);
            return m;
        });
        s.onUser("/donate/receive", (req, a) -> {
            JsonObject d = req.store.find("donates", req.i("id"));
            if (d == null || d.get("uid").getAsInt() == a.uid || ParkApi.empty(req.s("name"))
                    || ParkApi.empty(req.s("phone")) || ParkApi.empty(req.s("address"))) {
                return ApiServer.error(-1000);
            }
            if (d.get("receiver_uid").getAsInt() != 0) {
                return ApiServer.error(-1041);
            }
            if (d.get("status").getAsInt() != 0) {
                return ApiServer.error(-1042);
            }
            if (monthTimes(req.store, a.uid) >= MONTH_TIMES) {
                return ApiServer.error(-1044);
            }
            d.addProperty("status", 1);
            d.addProperty("receiver_uid", a.uid);
            d.addProperty("receiver_name", req.s("name"));
            d.addProperty("receiver_phone", req.s("phone"));
            d.addProperty("receiver_address", req.s("address"));
            d.addProperty("receive_time", ApiServer.now());
            Map<String, Object> m = ApiServer.ok();
            m.put("id", d.get("id").getAsInt());
            m.put("status", 1);
            return m;
        });
        s.onUser("/donate/deliver", (req, a) -> {
            JsonObject d = req.store.find("donates", req.i("id"));
            if (d == null || d.get("uid").getAsInt() != a.uid || ParkApi.empty(req.s("deliver_id"))) {
                return ApiServer.error(-1000);
            }
            if (d.get("status").getAsInt() != 1) {
                return ApiServer.error(-1042);
            }
            d.addProperty("status", 2);
            d.addProperty("deliver_id", req.s("deliver_id").trim());
            Map<String, Object> m = ApiServer.ok();
            m.put("id", d.get("id").getAsInt());
            m.put("status", 2);
            return m;
        });
        s.onUser("/donate/received", (req, a) -> {
            JsonObject d = req.store.find("donates", req.i("id"));
            if (d == null || d.get("receiver_uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            if (d.get("status").getAsInt() != 2) {
                return ApiServer.error(-1042);
            }
            d.addProperty("status", 3);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", d.get("id").getAsInt());
            m.put("status", 3);
            return m;
        });
        s.onUser("/donate/delete", (req, a) -> {
            JsonObject d = req.store.find("donates", req.i("id"));
            if (d == null || d.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            if (d.get("status").getAsInt() != 0) {
                return ApiServer.error(-1042);
            }
            req.store.table("donates").remove(d);
            return ApiServer.ok();
        });
    }

    /** Writes the form fields; a default address clears the default flag of the user's others. */
    private static void setAddress(ApiServer.Req req, Store.Account a, JsonObject r) {
        boolean selected = "true".equals(req.s("selected"));
        if (selected) {
            for (JsonObject o : req.store.table("addressees")) {
                if (o.get("uid").getAsInt() == a.uid) {
                    o.addProperty("selected", false);
                }
            }
        }
        r.addProperty("name", req.s("name").trim());
        r.addProperty("phone", req.s("phone").trim());
        r.addProperty("address", req.s("address").trim());
        r.addProperty("selected", selected);
    }

    private static Map<String, Object> address(JsonObject r) {
        Map<String, Object> m = ApiServer.ok();
        for (String k : new String[]{"id", "name", "phone", "address", "selected"}) {
            m.put(k, r.get(k));
        }
        return m;
    }

    private static Map<String, Object> donates(String key, ApiServer.Req req, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject d : rows) {
            list.add(ParkApi.withUser(req.store, d));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put(key, list);
        return m;
    }

    /** How many donations the user received this month. */
    private static int monthTimes(Store store, int uid) {
        long start = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (JsonObject d : store.table("donates")) {
            if (d.get("receiver_uid").getAsInt() == uid && d.get("receive_time").getAsLong() >= start) {
                n++;
            }
        }
        return n;
    }
}
