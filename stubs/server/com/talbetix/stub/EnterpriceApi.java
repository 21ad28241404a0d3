package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints for a user's enterprise (kept in the creator's user JSON as
 * "enterprice", written by /user/set/enterprice in MyApi; a member's "enterprice.uid" is the uid
 * of the enterprise it belongs to), invites, joining and leaving, collections, employees, emission
 * figures and environment data.
 */
class EnterpriceApi {

    static void register(ApiServer s) {
        s.on("/enterprice/get", req -> {
            Store.Account t = req.store.accounts.get(req.i("uid"));
            if (t == null) {
                return ApiServer.error(-1002);
            }
            Store.Account a = req.user();
            if (owns(t) && (a == null || a.uid != t.uid)) {
                JsonObject e = ent(t);
                e.addProperty("views", (e.has("views") ? e.get("views").getAsInt() : 0) + 1);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("enterprice", enterprice(req, t.uid, true));
            return m;
        });

        // 邀请、加入、离开、移出
        s.onUser("/enterprice/invite", (req, a) -> {
            Store.Account t = req.store.accounts.get(req.i("uid"));
            if (!owns(a)) {
                return ApiServer.error(-1048);
            }
            if (t == null || t == a) {
                return ApiServer.error(-1000);
            }
            if (entUid(t) != 0) {
                return ApiServer.error(-1046);
            }
            removeInvites(req, a.uid, t.uid);
            JsonObject row = new JsonObject();
            row.addProperty("id", req.store.nextId());
            row.addProperty("enterprice_uid", a.uid);
            row.addProperty("uid", t.uid);
            row.addProperty("reason", req.s("reason") == null ? "" : req.s("reason"));
            row.addProperty("time", ApiServer.now());
            req.store.table("enterprice_invites").add(row);
            return ApiServer.ok();
        });
        s.onUser("/enterprice/invite/list", (req, a) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : MomentApi.page(req.store.table("enterprice_invites"), 0, true)) {
                if (row.get("uid").getAsInt() == a.uid) {
                    int inviter = row.get("enterprice_uid").getAsInt();
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", inviter);
                    MomentApi.author(o, req.store, inviter);
                    o.addProperty("enterprice_name", HomeApi.str(entOf(req.store.accounts.get(inviter)), "name"));
                    o.addProperty("time", row.get("time").getAsLong());
                    out.add(o);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("invites", out);
            return m;
        });
        s.onUser("/enterprice/invite/delete", (req, a) -> {
            return removeInvites(req, req.i("uid"), a.uid) ? ApiServer.ok() : ApiServer.error(-1047);
        });
        s.onUser("/enterprice/join", (req, a) -> {
            if (entUid(a) != 0) {
                return ApiServer.error(-1046);
            }
            int eu = req.i("uid");
            if (!invited(req.store, eu, a.uid)) {
                return ApiServer.error(-1047);
            }
            if (!owns(req.store.accounts.get(eu))) {
                return ApiServer.error(-1000);
            }
            ent(a).addProperty("uid", eu);
            for (Iterator<JsonObject> it = req.store.table("enterprice_invites").iterator(); it.hasNext(); ) {
                if (it.next().get("uid").getAsInt() == a.uid) {
                    it.remove();
                }
            }
            return ApiServer.ok();
        });
        s.onUser("/enterprice/leave", (req, a) -> {
            if (entUid(a) == 0) {
                return ApiServer.error(-1048);
            }
            if (entUid(a) == a.uid) {
                return ApiServer.error(-1049);
            }
            ent(a).addProperty("uid", 0);
            return ApiServer.ok();
        });
        s.onUser("/enterprice/kick", (req, a) -> {
            Store.Account t = req.store.accounts.get(req.i("uid"));
            if (!owns(a) || t == null || t == a || entUid(t) != a.uid) {
                return ApiServer.error(-1048);
            }
            ent(t).addProperty("uid", 0);
            return users(req, a.uid);
        });
        s.onUser("/enterprice/users", (req, a) -> {
            return entUid(a) == 0 ? ApiServer.error(-1048) : users(req, entUid(a));
        });
        s.onUser("/enterprice/employee/update", (req, a) -> {
            Store.Account t = req.has("uid") ? req.store.accounts.get(req.i("uid")) : null;
            if (!owns(a) || (req.has("uid") && (t == null || t == a || entUid(t) != a.uid))) {
                return ApiServer.error(-1048);
            }
            return users(req, a.uid);
        });

        // 收藏企业
        s.onUser("/enterprice/collect", (req, a) -> {
            int eu = req.i("uid");
            if (!owns(req.store.accounts.get(eu))) {
                return ApiServer.error(-1000);
            }
            if (collected(req, a.uid, eu) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", req.store.nextId());
                row.addProperty("uid", a.uid);
                row.addProperty("enterprice_uid", eu);
                req.store.table("enterprice_collects").add(row);
            }
            return collections(req, a.uid);
        });
        s.onUser("/enterprice/uncollect", (req, a) -> {
            JsonObject row = collected(req, a.uid, req.i("uid"));
            if (row != null) {
                req.store.table("enterprice_collects").remove(row);
            }
            return collections(req, a.uid);
        });
        s.on("/enterprice/collections", req -> {
            Store.Account a = req.user();
            return a == null ? ApiServer.error(-1002) : collections(req, a.uid);
        });

        // 排放：核定（年）与实际（月），环境监测
        s.on("/emission/approved/set", req -> setEmission(req, "emission_approved", 0));
        s.on("/emission/actual/set", req -> setEmission(req, "emission_actual", req.i("month")));
        s.on("/emission/approved/all", req -> allEmissions(req, "emission_approved"));
        s.on("/emission/actual/all", req -> allEmissions(req, "emission_actual"));
        s.on("/emission/get", req -> {
            Store.Account a = req.user();
            int eu = req.has("uid") ? req.i("uid") : a == null ? 0 : entUid(a);
            int year = req.has("year") ? req.i("year") : LocalDate.now().getYear();
            int approved = 0;
            int actual = 0;
            for (JsonObject row : emissions(req, "emission_approved", eu)) {
                if (row.get("year").getAsInt() == year) {
                    approved = row.get("emission").getAsInt();
                }
            }
            for (JsonObject row : emissions(req, "emission_actual", eu)) {
                if (row.get("year").getAsInt() == year && (!req.has("month") || row.get("month").getAsInt() == req.i("month"))) {
                    actual += row.get("emission").getAsInt();
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("value", approved);
            m.put("count", actual);
            return m;
        });
        s.onUser("/environment/add", (req, a) -> {
            if (!owns(a)) {
                return ApiServer.error(-1048);
            }
            double co2 = req.d("co2");
            double ch4 = req.d("ch4");
            if (co2 < 0 || ch4 < 0 || (co2 == 0 && ch4 == 0)) {
                return ApiServer.error(-1000);
            }
            JsonObject e = ent(a);
            if (!e.has("environments") || !e.get("environments").isJsonArray()) {
                e.add("environments", new JsonArray());
            }
            JsonObject env = new JsonObject();
            env.addProperty("co2", co2);
            env.addProperty("ch4", ch4);
            e.getAsJsonArray("environments").add(env);
            Map<String, Object> m = ApiServer.ok();
            m.put("co2", co2);
            m.put("ch4", ch4);
            return m;
        });
    }

    /** The user's "enterprice" object to write, created when missing. */
    private static JsonObject ent(Store.Account a) {
        if (!a.user.has("enterprice") || !a.user.get("enterprice").isJsonObject()) {
            a.user.add("enterprice", new JsonObject());
        }
        return a.user.getAsJsonObject("enterprice");
    }

    /** The user's "enterprice" object to read (an empty one, not stored, when missing). */
    private static JsonObject entOf(Store.Account a) {
        return a == null || !a.user.has("enterprice") || !a.user.get("enterprice").isJsonObject()
                ? new JsonObject() : a.user.getAsJsonObject("enterprice");
    }

    /** The uid of the enterprise the user is in (its own uid for a creator), or 0. */
    static int entUid(Store.Account a) {
        JsonObject e = entOf(a);
        return !e.has("uid") || e.get("uid").isJsonNull() ? 0 : e.get("uid").getAsInt();
    }

    /** Whether the user created an enterprise. */
    private static boolean owns(Store.Account a) {
        return a != null && entUid(a) == a.uid && !HomeApi.str(entOf(a), "name").isEmpty();
    }

    /** An enterprise as EnterpriceBean: the user's own data, and the one it works in when another. */
    private static JsonObject enterprice(ApiServer.Req req, int uid, boolean deep) {
        Store.Account t = req.store.accounts.get(uid);
        JsonObject e = entOf(t);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        for (String key : new String[]{"name", "url", "phone", "email", "website", "address", "brief"}) {
            o.addProperty(key, HomeApi.str(e, key));
        }
        o.addProperty("views", e.has("views") ? e.get("views").getAsInt() : 0);
        JsonObject u = t == null ? new JsonObject() : t.user;
        o.addProperty("vip", u.has("vip") ? u.get("vip").getAsInt() : 0);
        o.addProperty("vip_end_time", u.has("vip_end_time") ? u.get("vip_end_time").getAsLong() : 0);
        o.addProperty("reviewed", e.has("reviewed") && e.get("reviewed").getAsBoolean());
        o.add("actual_emissions", list(emissions(req, "emission_actual", uid)));
        o.add("approved_emissions", list(emissions(req, "emission_approved", uid)));
        int eu = entUid(t);
        o.addProperty("enterprice_uid", eu);
        if (deep && eu != 0 && eu != uid) {
            o.add("actual_enterprice", enterprice(req, eu, false));
        }
        return o;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("year", row.get("year").getAsInt());
            o.addProperty("month", row.get("month").getAsInt());
            o.addProperty("emission", row.get("emission").getAsInt());
            out.add(o);
        }
        return out;
    }

    static boolean invited(Store store, int enterprice, int uid) {
        for (JsonObject row : store.table("enterprice_invites")) {
            if (row.get("enterprice_uid").getAsInt() == enterprice && row.get("uid").getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeInvites(ApiServer.Req req, int enterprice, int uid) {
        boolean found = false;
        for (Iterator<JsonObject> it = req.store.table("enterprice_invites").iterator(); it.hasNext(); ) {
            JsonObject row = it.next();
            if (row.get("enterprice_uid").getAsInt() == enterprice && row.get("uid").getAsInt() == uid) {
                it.remove();
                found = true;
            }
        }
        return found;
    }

    /** The employees of an enterprise (its members, not the creator). */
    private static Map<String, Object> users(ApiServer.Req req, int eu) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Account t : req.store.accounts.values()) {
            if (t.uid != eu && entUid(t) == eu) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", t.uid);
                MomentApi.author(o, req.store, t.uid);
                out.add(o);
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("users", out);
        return m;
    }

    private static JsonObject collected(ApiServer.Req req, int uid, int eu) {
        for (JsonObject row : req.store.table("enterprice_collects")) {
            if (row.get("uid").getAsInt() == uid && row.get("enterprice_uid").getAsInt() == eu) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> collections(ApiServer.Req req, int uid) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>(req.store.table("enterprice_collects"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).get("uid").getAsInt() == uid) {
                out.add(enterprice(req, rows.get(i).get("enterprice_uid").getAsInt(), false));
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("enterprices", out);
        return m;
    }

    /** The emission rows of one enterprise, by year then month. */
    private static List<JsonObject> emissions(ApiServer.Req req, String table, int eu) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : req.store.table(table)) {
            if (row.get("uid").getAsInt() == eu) {
                out.add(row);
            }
        }
        out.sort((x, y) -> x.get("year").getAsInt() != y.get("year").getAsInt()
                ? x.get("year").getAsInt() - y.get("year").getAsInt()
                : x.get("month").getAsInt() - y.get("month").getAsInt());
        return out;
    }

    /** Sets the approved figure of a year (month 0) or the actual figure of a month. */
    private static Map<String, Object> setEmission(ApiServer.Req req, String table, int month) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        if (!owns(a)) {
            return ApiServer.error(-1048);
        }
        int year = req.i("year");
        int emission = req.i("emission");
        if (year <= 0 || !req.has("emission") || emission < 0
                || (table.equals("emission_actual") && (month < 1 || month > 12))) {
            return ApiServer.error(-1000);
        }
        JsonObject row = null;
        for (JsonObject r : emissions(req, table, a.uid)) {
            if (r.get("year").getAsInt() == year && r.get("month").getAsInt() == month) {
                row = r;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", req.store.nextId());
            row.addProperty("uid", a.uid);
            row.addProperty("year", year);
            row.addProperty("month", month);
            req.store.table(table).add(row);
        }
        row.addProperty("emission", emission);
        Map<String, Object> m = ApiServer.ok();
        m.put("year", year);
        m.put("month", month);
        m.put("emission", emission);
        return m;
    }

    private static Map<String, Object> allEmissions(ApiServer.Req req, String table) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("emissions", list(emissions(req, table, entUid(a))));
        return m;
    }
}
