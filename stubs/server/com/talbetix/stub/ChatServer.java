/*
 * onMessage parses each frame under the Store lock and binds the connection to a uid on a valid
 * "connect". It passes every later method to handle, whose return value decides the reply: an
 * error code or 0 sends it with that code, while 1 means deliver or toRoom has already pushed the
 * frames. A user may hold several connections, and their room membership is cleared only when the
 * last one closes. Entering a room first leaves all other rooms. profile, chatFor, addChat and
 * contact are shared with the API routes, and push reaches live connections through SERVERS.
 */
package com.talbetix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's chat server (not reachable here): a WebSocket server on 127.0.0.1 that
 * takes the "_method" messages the app sends and relays them between the connected users.
 * Every frame it sends is a ConversionsBean: {code, _method, rid?, uid?, chat?, chats?, user?, users?}.
 * One-to-one messages are rows of the Store table "chats" (uid = sender, to = receiver); each
 * user gets them with rid = the other party. Rooms are rows of "rooms" (members = uids inside),
 * their messages rows of "room_chats".
 */
public class ChatServer extends WebSocketServer {

    /** The chat server of each Store, so the API stand-in can push frames too. */
    private static final Map<Store, ChatServer> SERVERS = new ConcurrentHashMap<>();

    final Store store;
    /** Connection to the uid it said "connect" for. */
    final Map<WebSocket, Integer> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatServer(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
        SERVERS.put(store, this);
    }

    public ChatServer startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** Whether the user has an open connection that said "connect". */
    public boolean isConnected(int uid) {
        return users.containsValue(uid);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Integer uid = users.remove(conn);
        if (uid != null && !isConnected(uid)) {
            synchronized (store) {
                leaveRooms(uid, 0);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
        String method = msg.has("_method") ? msg.get("_method").getAsString() : "";
        JsonObject reply = new JsonObject();
        reply.addProperty("_method", method);
        synchronized (store) {
            if (method.equals("connect")) {
                Store.Account a = store.accounts.get(msg.has("_uid") ? msg.get("_uid").getAsInt() : 0);
                if (a == null || !a.key.equals(msg.get("_key").getAsString())) {
                    reply.addProperty("code", -1002);
                } else {
                    users.put(conn, a.uid);
                    reply.addProperty("code", 0);
                }
                conn.send(reply.toString());
                return;
            }
            Integer me = users.get(conn);
            int code = me == null ? -1002 : handle(me, method, msg, reply);
            if (code == 1) {
                return;
            }
            reply.addProperty("code", code);
            conn.send(reply.toString());
        }
    }

    /** Answers one message of a connected user: an error code, 0 to send reply, 1 when all is sent. */
    private int handle(int me, String method, JsonObject msg, JsonObject reply) {
        switch (method) {
            case "chat.send": {
                // SelectContactActivity names the receiver "to", the chat screen "rid".
                int to = i(msg, msg.has("rid") ? "rid" : "to");
                if (!store.accounts.containsKey(to)) {
                    return -1002;
                }
                deliver(addChat(store, me, to, i(msg, "type"), HomeApi.str(msg, "content")));
                return 1;
            }
            case "contact_apply_agree": {
                int to = i(msg, "contact_uid");
                if (contact(store, me, to) == null) {
                    return -1000;
                }
                JsonObject p = profile(store, me);
                JsonObject content = new JsonObject();
                content.addProperty("type", "contact_apply");
                content.addProperty("uid", me);
                content.addProperty("nick", HomeApi.str(p, "nick"));
                content.addProperty("avatar", HomeApi.str(p, "head"));
                deliver(addChat(store, me, to, 5, content.toString()));
                return 1;
            }
            case "room.enter": {
                JsonObject room = store.find("rooms", i(msg, "rid"));
                if (room == null) {
                    return -1022;
                }
                leaveRooms(me, room.get("id").getAsInt());
                JsonArray members = room.getAsJsonArray("members");
                if (!has(members, me)) {
                    JsonObject enter = frame("room.user_enter", room);
                    enter.add("user", usersBean(store, me));
                    toRoom(room, enter);
                    members.add(me);
                }
                reply.addProperty("code", 0);
                reply.addProperty("rid", room.get("id").getAsInt());
                reply.addProperty("uid", room.get("uid").getAsInt());
                JsonArray list = new JsonArray();
                for (int k = members.size() - 1; k >= 0; k--) {
                    list.add(usersBean(store, members.get(k).getAsInt()));
                }
                reply.add("users", list);
                JsonArray chats = new JsonArray();
                List<JsonObject> all = store.table("room_chats");
                for (JsonObject c : all) {
                    if (c.get("rid").getAsInt() == room.get("id").getAsInt()) {
                        chats.add(c);
                    }
                }
                while (chats.size() > 20) {
                    chats.remove(0);
                }
                reply.add("chats", chats);
                return 0;
            }
            case "room.leave":
                leaveRooms(me, 0);
                return 0;
            case "room.send": {
                JsonObject room = store.find("rooms", i(msg, "rid"));
                if (room == null) {
                    return -1022;
                }
                if (!has(room.getAsJsonArray("members"), me)) {
                    return -1021;
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", store.nextId());
                c.addProperty("uid", me);
                c.addProperty("rid", room.get("id").getAsInt());
                c.addProperty("type", i(msg, "type"));
                c.addProperty("content", HomeApi.str(msg, "content"));
                c.addProperty("ext", ext(store, me));
                c.addProperty("time", ApiServer.now());
                store.table("room_chats").add(c);
                JsonObject f = frame("room.send", room);
                f.add("chat", c);
                toRoom(room, f);
                return 1;
            }
            default:
                return -1000;
        }
    }

    /** Takes the user out of every room but keep (0: all), telling those left behind. */
    private void leaveRooms(int uid, int keep) {
        for (JsonObject room : store.table("rooms")) {
            JsonArray members = room.getAsJsonArray("members");
            if (room.get("id").getAsInt() != keep && has(members, uid)) {
                for (int k = 0; k < members.size(); k++) {
                    if (members.get(k).getAsInt() == uid) {
                        members.remove(k);
                        break;
                    }
                }
                JsonObject f = frame("room.user_leave", room);
                f.addProperty("uid", uid);
                toRoom(room, f);
            }
        }
    }

    private void toRoom(JsonObject room, JsonObject frame) {
        for (JsonElement m : room.getAsJsonArray("members")) {
            send(m.getAsInt(), frame);
        }
    }

    /** A one-to-one message to the sender's and the receiver's connections, each with its own rid. */
    private void deliver(JsonObject row) {
        int from = row.get("uid").getAsInt();
        int to = row.get("to").getAsInt();
        for (Map.Entry<WebSocket, Integer> e : users.entrySet()) {
            if (e.getValue() == from || e.getValue() == to) {
                JsonObject f = new JsonObject();
                f.addProperty("code", 0);
                f.addProperty("_method", "chat.send");
                f.add("chat", chatFor(row, e.getValue()));
                e.getKey().send(f.toString());
            }
        }
    }

    void send(int uid, JsonObject frame) {
        for (Map.Entry<WebSocket, Integer> e : users.entrySet()) {
            if (e.getValue() == uid) {
                e.getKey().send(frame.toString());
            }
        }
    }

    /** Sends a frame to the user's connections on the chat server of this Store, if any. */
    static void push(Store store, int uid, JsonObject frame) {
        ChatServer s = SERVERS.get(store);
        if (s != null) {
            s.send(uid, frame);
        }
    }

    private static JsonObject frame(String method, JsonObject room) {
        JsonObject f = new JsonObject();
        f.addProperty("code", 0);
        f.addProperty("_method", method);
        f.addProperty("rid", room.get("id").getAsInt());
        return f;
    }

    /** Stores a one-to-one message; read is false until the receiver's /chat/read. */
    static JsonObject addChat(Store store, int from, int to, int type, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("uid", from);
        c.addProperty("to", to);
        c.addProperty("type", type);
        c.addProperty("content", content);
        c.addProperty("ext", ext(store, from));
        c.addProperty("time", ApiServer.now());
        c.addProperty("read", false);
        c.add("hidden", new JsonArray());
        store.table("chats").add(c);
        return c;
    }

    /** A stored one-to-one message as the viewer reads it (ChatBean): rid is the other party. */
    static JsonObject chatFor(JsonObject row, int viewer) {
        JsonObject c = new JsonObject();
        int from = row.get("uid").getAsInt();
        c.addProperty("id", row.get("id").getAsInt());
        c.addProperty("uid", from);
        c.addProperty("rid", from == viewer ? row.get("to").getAsInt() : from);
        c.addProperty("type", row.get("type").getAsInt());
        c.add("content", row.get("content"));
        c.add("ext", row.get("ext"));
        c.addProperty("time", row.get("time").getAsLong());
        return c;
    }

    /** The sender's ChatmsgextBean as a JSON string. */
    private static String ext(Store store, int uid) {
        JsonObject p = profile(store, uid);
        JsonObject e = new JsonObject();
        e.addProperty("nick", HomeApi.str(p, "nick"));
        e.addProperty("head", HomeApi.str(p, "head"));
        e.addProperty("vip", i(p, "vip"));
        e.addProperty("vip_end_time", p.has("vip_end_time") ? p.get("vip_end_time").getAsLong() : 0);
        e.addProperty("reviewed", p.get("reviewed").getAsBoolean());
        return e.toString();
    }

    static JsonObject usersBean(Store store, int uid) {
        JsonObject p = profile(store, uid);
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("nick", HomeApi.str(p, "nick"));
        u.addProperty("head", HomeApi.str(p, "head"));
        return u;
    }

    /** uid, nick, head, gender, vip, vip_end_time and reviewed of a user, from the account's user JSON. */
    static JsonObject profile(Store store, int uid) {
        Store.Account a = store.accounts.get(uid);
        JsonObject u = a == null ? new JsonObject() : a.user;
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("nick", u.has("nick") ? u.get("nick").getAsString() : "");
        p.addProperty("head", u.has("head") ? u.get("head").getAsString() : "");
        p.addProperty("gender", i(u, "gender"));
        p.addProperty("vip", i(u, "vip"));
        p.addProperty("vip_end_time", u.has("vip_end_time") ? u.get("vip_end_time").getAsLong() : 0);
        JsonElement e = u.get("enterprice");
        p.addProperty("reviewed", e != null && e.isJsonObject() && e.getAsJsonObject().has("reviewed")
                && e.getAsJsonObject().get("reviewed").getAsBoolean());
        return p;
    }

    /** The contact row of uid for cuid, or null. */
    static JsonObject contact(Store store, int uid, int cuid) {
        for (JsonObject c : store.table("contacts")) {
            if (c.get("uid").getAsInt() == uid && c.get("cuid").getAsInt() == cuid) {
                return c;
            }
        }
        return null;
    }

    static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) {
            if (e.getAsInt() == v) {
                return true;
            }
        }
        return false;
    }

    private static int i(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? (int) o.get(name).getAsDouble() : 0;
    }


    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
