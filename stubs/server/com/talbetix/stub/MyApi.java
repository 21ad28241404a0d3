/*
 * Registers the user-profile endpoints on an ApiServer, each reading and writing the in-memory
 * Store: account JSON in Store.Account.user, a nested enterprice object created on demand, and the
 * service_account table, which /user/get/service fills with one new account the first time it is
 * asked. The profile setters share set(), which trims the value and writes it either to user or to
 * enterprice. Listing and search go through active(), which skips accounts with a nonzero
 * removeTime. Viewing another user's base info increments that user's views counter. Binding
 * WeChat rejects a code already held by another account before handing off to AccountApi.login.
 */
package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints of the user's own page: another user's base info, the service account,
 * the profile setters (nick, head, org, company, car number, enterprise, score background), the
 * recently logged-in users, user search and binding WeChat.
 */
class MyApi {

    static void register(ApiServer s) {
        s.onUser("/user/base", (req, a) -> {
            Store.Account u = req.store.accounts.get(req.i("uid"));
            if (u == null) {
                return ApiServer.error(-1002);
            }
            int views = u.user.has("views") ? u.user.get("views").getAsInt() : 0;
            if (u != a) {
                u.user.addProperty("views", ++views);
            }
            return base(req.store, u, views);
        });
        s.on("/user/get/service", req -> {
            if (req.user() == null) {
                return ApiServer.error(-1002);
            }
            List<JsonObject> t = req.store.table("service_account");
            if (t.isEmpty()) {
                Store.Account service = req.store.newAccount(null);
                service.user.addProperty("nick", "客服");
                JsonObject r = new JsonObject();
                r.addProperty("id", req.store.nextId());
                r.addProperty("uid", service.uid);
                t.add(r);
            }
            Store.Account service = req.store.accounts.get(t.get(0).get("uid").getAsInt());
            return base(req.store, service, service.user.has("views") ? service.user.get("views").getAsInt() : 0);
        });
        s.on("/user/set/nick", req -> set(req, null, "nick"));
        s.on("/user/set/head", req -> set(req, null, "head"));
        s.on("/user/set/org", req -> set(req, "enterprice", "org"));
        s.on("/user/set/company", req -> set(req, "enterprice", "company"));
        s.onUser("/user/set/carnumber", (req, a) -> {
            // 车牌列表以“|”分隔，删掉最后一个时为空串
            if (!req.has("car_number")) {
                return ApiServer.error(-1000);
            }
            String v = req.s("car_number").trim();
            enterprice(a).addProperty("car_number", v);
            Map<String, Object> m = ApiServer.ok();
            m.put("car_number", v);
            return m;
        });
        s.onUser("/user/set/scorebg", (req, a) -> {
            int bg = req.i("score_bg");
            if (!req.has("score_bg") || bg < 0 || bg > 4) {
                return ApiServer.error(-1000);
            }
            a.user.addProperty("score_bg", bg);
            Map<String, Object> m = ApiServer.ok();
            for (Map.Entry<String, JsonElement> e : a.user.entrySet()) {
                m.put(e.getKey(), e.getValue());
            }
            m.put("code", 0);
            return m;
        });
        s.onUser("/user/set/enterprice", (req, a) -> {
            if (ParkApi.empty(req.s("name"))) {
                return ApiServer.error(-1000);
            }
            JsonObject e = enterprice(a);
            // 已加入别的企业的员工不能再建企业
            if (e.has("uid") && e.get("uid").getAsInt() != 0 && e.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1046);
            }
            e.addProperty("uid", a.uid);
            for (String k : new String[]{"name", "phone", "email", "brief", "org", "address", "url", "website", "licence"}) {
                e.addProperty(k, req.s(k) == null ? "" : req.s(k).trim());
            }
            // 修改后重新审核
            e.addProperty("reviewed", false);
            e.addProperty("review_result", "");
            Map<String, Object> m = ApiServer.ok();
            for (Map.Entry<String, JsonElement> x : e.entrySet()) {
                m.put(x.getKey(), x.getValue());
            }
            m.put("code", 0);
            return m;
        });
        s.onUser("/user/recently/logins", (req, a) -> {
            List<Store.Account> list = active(req.store);
            list.removeIf(u -> isService(req.store, u));
            JsonArray users = new JsonArray();
            // 新账号在前（Store 不记登录时间）
            for (int i = list.size() - 1; i >= 0 && users.size() < 30; i--) {
                if (list.get(i) != a) {
                    users.add(ChatServer.profile(req.store, list.get(i).uid));
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("count", list.size());
            m.put("users", users);
            return m;
        });
        s.on("/user/search", req -> {
            if (req.user() == null) {
                return ApiServer.error(-1002);
            }
            String q = req.s("q") == null ? "" : req.s("q").trim();
            if (q.isEmpty()) {
                return ApiServer.error(-1000);
            }
            JsonArray users = new JsonArray();
            for (Store.Account u : active(req.store)) {
                String nick = u.user.has("nick") ? u.user.get("nick").getAsString() : "";
                if (q.equals(String.valueOf(u.uid)) || q.equals(u.phone) || nick.contains(q)) {
                    users.add(ChatServer.profile(req.store, u.uid));
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("count", users.size());
            m.put("users", users);
            return m;
        });
        s.onUser("/user/bind/wx", (req, a) -> {
            String code = req.s("code");
            if (ParkApi.empty(code)) {
                return ApiServer.error(-1008);
            }
            for (Store.Account o : req.store.accounts.values()) {
                if (o != a && code.equals(o.wxOpenid)) {
                    return ApiServer.error(-1029);
                }
            }
            a.wxOpenid = code;
            return AccountApi.login(a);
        });
    }

    /** Sets one profile field (in a.user, or in its enterprice object) and answers it back. */
    private static Object set(ApiServer.Req req, String in, String key) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        String v = req.s(key);
        if (ParkApi.empty(v)) {
            return ApiServer.error(-1000);
        }
        (in == null ? a.user : enterprice(a)).addProperty(key, v.trim());
        Map<String, Object> m = ApiServer.ok();
        m.put(key, v.trim());
        return m;
    }

    /** The user's enterprice object, created empty on first use. */
    private static JsonObject enterprice(Store.Account a) {
        if (!a.user.has("enterprice") || !a.user.get("enterprice").isJsonObject()) {
            a.user.add("enterprice", new JsonObject());
        }
        return a.user.getAsJsonObject("enterprice");
    }

    private static Map<String, Object> base(Store store, Store.Account u, int views) {
        JsonObject user = ChatServer.profile(store, u.uid);
        user.addProperty("views", views);
        Map<String, Object> m = ApiServer.ok();
        m.put("user", user);
        return m;
    }

    /** Accounts not removed, in the order they were made. */
    private static List<Store.Account> active(Store store) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (a.removeTime == 0) {
                list.add(a);
            }
        }
        return list;
    }

    private static boolean isService(Store store, Store.Account a) {
        for (JsonObject r : store.table("service_account")) {
            if (r.get("uid").getAsInt() == a.uid) {
                return true;
            }
        }
        return false;
    }
}
