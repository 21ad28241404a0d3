/*
 * Registers the HTTP side of chat on an ApiServer. One-to-one rows of the Store table "chats" are
 * selected through between and visible, and ChatServer.chatFor shapes them for the viewer. Rows of
 * "rooms" are shaped through room. A message deleted by one party stays in the table with that uid
 * added to its hidden array, so the other party still sees it. /chat/history and /room/get page by
 * id: from is an exclusive upper bound on the id, with 0 meaning start at the newest, and each
 * page holds up to PAGE rows, newest first. A room's owner is the row's uid; an unknown room
 * answers -1022 and another user's room -1024.
 */
package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints of the chat: one-to-one history, conversations, read marks, deleting, and
 * the rooms (created here, entered over the ChatServer). Messages are the rows ChatServer stores.
 */
class ChatApi {

    /** Messages per history page and rooms per list page. */
    private static final int PAGE = 20;

    static void register(ApiServer s) {
        s.onUser("/chat/history", (req, a) -> {
            int uid = req.i("uid");
            int from = req.i("from");
            List<JsonObject> chats = new ArrayList<>();
            for (JsonObject c : between(req.store, a.uid, uid)) {
                if (from == 0 || c.get("id").getAsInt() < from) {
                    chats.add(ChatServer.chatFor(c, a.uid));
                }
            }
            // Newest first; the screen reverses each page.
            Collections.reverse(chats);
            Map<String, Object> m = ApiServer.ok();
            m.put("rid", uid);
            m.put("chats", chats.size() > PAGE ? chats.subList(0, PAGE) : chats);
            return m;
        });
        s.onUser("/chat/conversation", (req, a) -> {
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (JsonObject c : req.store.table("chats")) {
                if (!visible(c, a.uid)) {
                    continue;
                }
                int from = c.get("uid").getAsInt();
                int other = from == a.uid ? c.get("to").getAsInt() : from;
                last.remove(other);
                last.put(other, c);
                if (from != a.uid && !c.get("read").getAsBoolean()) {
                    unread.put(other, unread.containsKey(other) ? unread.get(other) + 1 : 1);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, JsonObject> e : last.entrySet()) {
                JsonObject v = ChatServer.profile(req.store, e.getKey());
                v.addProperty("rid", e.getKey());
                v.addProperty("unread", unread.containsKey(e.getKey()) ? unread.get(e.getKey()) : 0);
                v.add("chat", ChatServer.chatFor(e.getValue(), a.uid));
                list.add(v);
            }
            Collections.reverse(list);
            Map<String, Object> m = ApiServer.ok();
            m.put("conversations", list);
            return m;
        });
        s.onUser("/chat/read", (req, a) -> {
            for (JsonObject c : between(req.store, a.uid, req.i("uid"))) {
                if (c.get("uid").getAsInt() != a.uid && (req.i("id") == 0 || c.get("id").getAsInt() <= req.i("id"))) {
                    c.addProperty("read", true);
                }
            }
            return ApiServer.ok();
        });
        s.onUser("/chat/delete", (req, a) -> {
            for (JsonObject c : between(req.store, a.uid, req.i("uid"))) {
                hide(c, a.uid);
            }
            return ApiServer.ok();
        });
        s.onUser("/chat/delete/one", (req, a) -> {
            JsonObject c = req.store.find("chats", req.i("id"));
            if (c == null || !visible(c, a.uid)) {
                return ApiServer.error(-1000);
            }
            hide(c, a.uid);
            return ApiServer.ok();
        });

        s.onUser("/room/create", (req, a) -> {
            String title = req.s("title");
            if (title == null || title.trim().isEmpty()) {
                return ApiServer.error(-1000);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", req.store.nextId());
            r.addProperty("uid", a.uid);
            r.addProperty("type", req.i("type"));
            r.addProperty("icon", req.has("icon") ? req.s("icon") : "");
            r.addProperty("title", title.trim());
            r.addProperty("brief", req.has("brief") ? req.s("brief") : "");
            r.addProperty("time", ApiServer.now());
            r.add("members", new JsonArray());
            req.store.table("rooms").add(r);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", r.get("id").getAsInt());
            return m;
        });
        s.onUser("/room/update", (req, a) -> {
            // The screen sends no room id: the room is the user's own (the newest one).
            JsonObject r = req.has("id") ? req.store.find("rooms", req.i("id")) : mine(req.store, a.uid);
            if (r == null) {
                return ApiServer.error(-1022);
            }
            if (r.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1024);
            }
            if (req.has("title")) {
                if (req.s("title").trim().isEmpty()) {
                    return ApiServer.error(-1000);
                }
                r.addProperty("title", req.s("title").trim());
            }
            for (String k : new String[]{"brief", "icon"}) {
                if (req.has(k)) {
                    r.addProperty(k, req.s(k));
                }
            }
            if (req.has("type")) {
                r.addProperty("type", req.i("type"));
            }
            return ApiServer.ok();
        });
        s.onUser("/room/delete", (req, a) -> {
            JsonObject r = req.store.find("rooms", req.i("id"));
            if (r == null) {
                return ApiServer.error(-1022);
            }
            if (r.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1024);
            }
            req.store.table("rooms").remove(r);
            return ApiServer.ok();
        });
        s.onUser("/room/my", (req, a) -> {
            JsonObject r = mine(req.store, a.uid);
            Map<String, Object> m = ApiServer.ok();
            if (r != null) {
                m.put("id", r.get("id").getAsInt());
            }
            return m;
        });
        s.on("/room/get", req -> {
            int from = req.i("from");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject r : req.store.table("rooms")) {
                if ((!req.has("type") || r.get("type").getAsInt() == req.i("type"))
                        && (from == 0 || r.get("id").getAsInt() < from)) {
                    rooms.add(0, room(req.store, r));
                }
            }
            return rooms(rooms.size() > PAGE ? rooms.subList(0, PAGE) : rooms);
        });
        s.on("/room/search", req -> {
            String q = req.has("q") ? req.s("q").trim() : "";
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject r : req.store.table("rooms")) {
                if (r.get("title").getAsString().contains(q) || r.get("brief").getAsString().contains(q)) {
                    rooms.add(0, room(req.store, r));
                }
            }
            return rooms(rooms);
        });
    }

    /** The visible messages between the user and the other party, oldest first. */
    private static List<JsonObject> between(Store store, int me, int other) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.table("chats")) {
            int from = c.get("uid").getAsInt();
            int to = c.get("to").getAsInt();
            if (visible(c, me) && ((from == me && to == other) || (from == other && to == me))) {
                list.add(c);
            }
        }
        return list;
    }

    private static boolean visible(JsonObject c, int uid) {
        return (c.get("uid").getAsInt() == uid || c.get("to").getAsInt() == uid)
                && !ChatServer.has(c.getAsJsonArray("hidden"), uid);
    }

    private static void hide(JsonObject c, int uid) {
        c.getAsJsonArray("hidden").add(uid);
    }

    private static JsonObject mine(Store store, int uid) {
        JsonObject mine = null;
        for (JsonObject r : store.table("rooms")) {
            if (r.get("uid").getAsInt() == uid) {
                mine = r;
            }
        }
        return mine;
    }

    /** A room as RoomBean.RoomsBean: the owner's nick and head, onlines counted from its members. */
    private static JsonObject room(Store store, JsonObject r) {
        JsonObject v = ChatServer.profile(store, r.get("uid").getAsInt());
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (!e.getKey().equals("members")) {
                v.add(e.getKey(), e.getValue());
            }
        }
        v.addProperty("onlines", r.getAsJsonArray("members").size());
        v.addProperty("chattype", 0);
        return v;
    }

    private static Map<String, Object> rooms(List<JsonObject> rooms) {
        Map<String, Object> m = ApiServer.ok();
        m.put("count", rooms.size());
        m.put("rooms", rooms);
        return m;
    }
}
