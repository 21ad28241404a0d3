/*
 * Registers contact, report and follow endpoints on an ApiServer; they read and change JsonObject
 * rows in the Store's "contact_applies", "contacts", "reports" and "follows" tables. A second
 * apply from the same sender to the same receiver reuses the row found by apply() and resets its
 * reason, status 0 and time. Agree and add link both directions through link(), which adds a row
 * at most once per pair. Remove deletes both rows and pushes "contact.delete" to the other user
 * through ChatServer.push. Contact lists join each row with ChatServer.profile and the row's
 * remark and chat background.
 */
package com.talbetix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints of contacts (applies, contact list, remark, chat background, phone
 * contacts), reports and follows. A contact is a row of "contacts" per direction (uid sees cuid).
 */
class ContactApi {

    static void register(ApiServer s) {
        s.onUser("/contact/apply", (req, a) -> {
            int to = req.i("uid");
            if (to == a.uid) {
                return ApiServer.error(-1000);
            }
            if (!req.store.accounts.containsKey(to)) {
                return ApiServer.error(-1002);
            }
            JsonObject ap = apply(req.store, a.uid, to);
            if (ap == null) {
                ap = new JsonObject();
                ap.addProperty("id", req.store.nextId());
                ap.addProperty("uid", a.uid);
                ap.addProperty("to", to);
                req.store.table("contact_applies").add(ap);
            }
            ap.addProperty("reason", req.has("reason") ? req.s("reason") : "");
            ap.addProperty("status", 0);
            ap.addProperty("time", ApiServer.now());
            return ApiServer.ok();
        });
        s.onUser("/contact/applies", (req, a) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ap : req.store.table("contact_applies")) {
                if (ap.get("to").getAsInt() == a.uid) {
                    JsonObject p = ChatServer.profile(req.store, ap.get("uid").getAsInt());
                    JsonObject v = new JsonObject();
                    v.addProperty("id", ap.get("id").getAsInt());
                    v.addProperty("uid", ap.get("uid").getAsInt());
                    v.addProperty("gid", ap.get("uid").getAsInt());
                    v.add("nick", p.get("nick"));
                    v.add("avatar", p.get("head"));
                    v.add("reason", ap.get("reason"));
                    v.add("status", ap.get("status"));
                    v.add("time", ap.get("time"));
                    v.add("vip", p.get("vip"));
                    v.add("vip_end_time", p.get("vip_end_time"));
                    v.add("reviewed", p.get("reviewed"));
                    list.add(0, v);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("applies", list);
            return m;
        });
        s.onUser("/contact/apply/count", (req, a) -> {
            int n = 0;
            for (JsonObject ap : req.store.table("contact_applies")) {
                if (ap.get("to").getAsInt() == a.uid && ap.get("status").getAsInt() == 0) {
                    n++;
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("count", n);
            return m;
        });
        s.onUser("/contact/agree", (req, a) -> {
            JsonObject ap = apply(req.store, req.i("uid"), a.uid);
            if (ap == null) {
                return ApiServer.error(-1000);
            }
            ap.addProperty("status", 1);
            link(req.store, a.uid, req.i("uid"));
            link(req.store, req.i("uid"), a.uid);
            return ApiServer.ok();
        });
        s.onUser("/contact/refuse", (req, a) -> {
            JsonObject ap = apply(req.store, req.i("uid"), a.uid);
            if (ap == null) {
                return ApiServer.error(-1000);
            }
            ap.addProperty("status", 2);
            return ApiServer.ok();
        });
        s.onUser("/contact/apply/delete", (req, a) -> {
            JsonObject ap = apply(req.store, req.i("uid"), a.uid);
            if (ap == null) {
                return ApiServer.error(-1000);
            }
            req.store.table("contact_applies").remove(ap);
            return ApiServer.ok();
        });
        s.on("/contact/get", req -> {
            Store.Account a = req.user();
            return a == null ? ApiServer.error(-1002) : contacts(req.store, a.uid);
        });
        s.onUser("/contact/add", (req, a) -> {
            int uid = req.i("uid");
            if (uid == a.uid || !req.store.accounts.containsKey(uid)) {
                return ApiServer.error(-1000);
            }
            link(req.store, a.uid, uid);
            link(req.store, uid, a.uid);
            return contacts(req.store, a.uid);
        });
        s.onUser("/contact/remove", (req, a) -> {
            int uid = req.i("uid");
            JsonObject c = ChatServer.contact(req.store, a.uid, uid);
            if (c == null) {
                return ApiServer.error(-1000);
            }
            req.store.table("contacts").remove(c);
            req.store.table("contacts").remove(ChatServer.contact(req.store, uid, a.uid));
            // The other side drops the contact on "contact.delete" (MassageFragment).
            JsonObject f = new JsonObject();
            f.addProperty("code", 0);
            f.addProperty("_method", "contact.delete");
            f.addProperty("uid", a.uid);
            ChatServer.push(req.store, uid, f);
            return contacts(req.store, a.uid);
        });
        s.onUser("/contact/set/remark", (req, a) -> {
            JsonObject c = ChatServer.contact(req.store, a.uid, req.i("uid"));
            if (c == null || !req.has("remark")) {
                return ApiServer.error(-1000);
            }
            c.addProperty("remark", req.s("remark"));
            return ApiServer.ok();
        });
        s.onUser("/contact/set/chatbg", (req, a) -> {
            JsonObject c = ChatServer.contact(req.store, a.uid, req.i("uid"));
            if (c == null || !req.has("chat_bg")) {
                return ApiServer.error(-1000);
            }
            c.addProperty("chat_bg", req.s("chat_bg"));
            Map<String, Object> m = ApiServer.ok();
            m.put("chat_bg", req.s("chat_bg"));
            return m;
        });
        s.onUser("/contact/phones", (req, a) -> {
            List<JsonObject> users = new ArrayList<>();
            if (req.body.has("phones") && req.body.get("phones").isJsonArray()) {
                for (JsonElement e : req.body.getAsJsonArray("phones")) {
                    if (e.isJsonNull()) {
                        continue;
                    }
                    String phone = e.getAsString();
                    for (Store.Account o : req.store.accounts.values()) {
                        if (o.uid != a.uid && o.phone != null && !digits(phone).isEmpty()
                                && digits(o.phone).equals(digits(phone))) {
                            JsonObject u = ChatServer.profile(req.store, o.uid);
                            // The screen matches its own contacts by the number it sent.
                            u.addProperty("phone", phone);
                            u.addProperty("name", "");
                            users.add(u);
                            break;
                        }
                    }
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("users", users);
            return m;
        });
        s.onUser("/report/user", (req, a) -> {
            if (!req.store.accounts.containsKey(req.i("uid"))) {
                return ApiServer.error(-1000);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", req.store.nextId());
            r.addProperty("uid", a.uid);
            r.addProperty("target", req.i("uid"));
            r.addProperty("type", req.has("type") ? req.s("type") : "");
            r.addProperty("reason", req.has("reason") ? req.s("reason") : "");
            r.addProperty("url", req.has("url") ? req.s("url") : "");
            r.addProperty("time", ApiServer.now());
            req.store.table("reports").add(r);
            return ApiServer.ok();
        });

        s.onUser("/follow/all", (req, a) -> {
            List<Integer> uids = new ArrayList<>();
            for (JsonObject f : req.store.table("follows")) {
                if (f.get("uid").getAsInt() == a.uid) {
                    uids.add(f.get("fuid").getAsInt());
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("uids", uids);
            return m;
        });
        s.onUser("/follow/follow", (req, a) -> {
            int uid = req.i("uid");
            if (uid == a.uid || !req.store.accounts.containsKey(uid)) {
                return ApiServer.error(-1000);
            }
            if (follow(req.store, a.uid, uid) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("id", req.store.nextId());
                f.addProperty("uid", a.uid);
                f.addProperty("fuid", uid);
                f.addProperty("time", ApiServer.now());
                req.store.table("follows").add(f);
            }
            return ApiServer.ok();
        });
        s.onUser("/follow/unfollow", (req, a) -> {
            req.store.table("follows").remove(follow(req.store, a.uid, req.i("uid")));
            return ApiServer.ok();
        });
    }

    /** The apply from uid to to, or null. */
    private static JsonObject apply(Store store, int uid, int to) {
        for (JsonObject ap : store.table("contact_applies")) {
            if (ap.get("uid").getAsInt() == uid && ap.get("to").getAsInt() == to) {
                return ap;
            }
        }
        return null;
    }

    private static JsonObject follow(Store store, int uid, int fuid) {
        for (JsonObject f : store.table("follows")) {
            if (f.get("uid").getAsInt() == uid && f.get("fuid").getAsInt() == fuid) {
                return f;
            }
        }
        return null;
    }

    /** Makes cuid a contact of uid (once). */
    private static void link(Store store, int uid, int cuid) {
        if (ChatServer.contact(store, uid, cuid) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("uid", uid);
            c.addProperty("cuid", cuid);
            c.addProperty("remark", "");
            c.addProperty("chat_bg", "");
            c.addProperty("time", ApiServer.now());
            store.table("contacts").add(c);
        }
    }

    /** The user's contacts as ContactBean (data.contact.bean). */
    private static Map<String, Object> contacts(Store store, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.table("contacts")) {
            if (c.get("uid").getAsInt() == uid) {
                int cuid = c.get("cuid").getAsInt();
                JsonObject p = ChatServer.profile(store, cuid);
                p.add("avatar", p.get("head"));
                p.add("remark", c.get("remark"));
                p.add("chat_bg", c.get("chat_bg"));
                p.addProperty("relation", 1);
                // 邀请页：对方所在企业，以及我的企业是否已邀请对方
                p.addProperty("enterprice_uid", EnterpriceApi.entUid(store.accounts.get(cuid)));
                p.addProperty("invite_status", EnterpriceApi.invited(store, uid, cuid) ? 1 : 0);
                list.add(p);
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("contacts", list);
        return m;
    }

    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }
}
