/*
 * Registers path handlers on an ApiServer for file uploads, Q&A posts and video moments, keeping
 * every record as a JsonObject row in the named tables of req.store with ids drawn from
 * store.nextId(). Uploads put the raw request bytes into store.files under two keys and answer
 * with a relative path. List endpoints pass rows through page(), which filters by an id cursor and
 * sorts by id, then build reply objects with qaa(), moments() or comment(), each adding the
 * poster's profile fields through author(). Likes and comments on Q&A posts by anyone but the
 * post's author add rows to qaa_notices through notice(), which the notice list, unread and clear
 * endpoints read. Deleting a post, moment or top-level moment comment also removes its dependent
 * rows through removeWhere().
 */
package com.talbetix.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * API stand-in endpoints for uploads, Q&A posts (likes, comments, notices) and video
 * moments (likes, views, comments and replies).
 */
class MomentApi {

    /** Items per page of every list here. */
    static final int PAGE = 10;

    static void register(ApiServer s) {
        // 上传：原始字节存进 store.files，回复相对路径（"<目录>/<id>/raw.<后缀>"，"<目录>/<id>/0" 为同一文件）
        s.on("/upload/image", req -> upload(req, "img", ".jpg"));
        s.on("/upload/video", req -> upload(req, "video", ".mp4"));
        s.on("/upload/audio", req -> upload(req, "audio", ".mp3"));
        s.on("/upload/file", req -> upload(req, "file", ""));
        s.on("/upload/avatar", req -> {
            Store.Account a = req.user();
            return upload(req, "avatar/" + (a == null ? 0 : a.uid), ".jpg");
        });

        // 碳圈（问答）
        s.onUser("/qaa/publish", (req, a) -> {
            String content = req.s("content");
            String url = req.s("url") == null ? "" : req.s("url");
            int type = req.i("type");
            int n = url.isEmpty() ? 0 : url.split("[|]").length;
            if (content == null || content.trim().isEmpty() || (type == 0 && n != 0)
                    || (type == 1 && (n == 0 || n > 6)) || (type == 2 && n != 1) || type < 0 || type > 2) {
                return ApiServer.error(-1000);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", req.store.nextId());
            row.addProperty("uid", a.uid);
            row.addProperty("type", type);
            row.addProperty("content", content.trim());
            row.addProperty("url", url);
            row.addProperty("time", ApiServer.now());
            row.addProperty("views", 0);
            req.store.table("qaa").add(row);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", row.get("id").getAsInt());
            return m;
        });
        s.on("/qaa/get", req -> qaaList(req, req.store.table("qaa"), true));
        s.on("/qaa/user", req -> qaaList(req, rowsOf(req, "qaa", "uid", req.i("uid")), true));
        s.on("/qaa/search", req -> {
            String q = req.s("q");
            if (q == null || q.trim().isEmpty()) {
                return ApiServer.error(-1000);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : req.store.table("qaa")) {
                if (row.get("content").getAsString().contains(q.trim())) {
                    found.add(row);
                }
            }
            return qaaList(req, found, false);
        });
        s.on("/qaa/get/one", req -> {
            JsonObject row = req.store.find("qaa", req.i("id"));
            if (row == null) {
                return ApiServer.error(-1000);
            }
            row.addProperty("views", row.get("views").getAsInt() + 1);
            Map<String, Object> m = ApiServer.ok();
            m.put("qaa", qaa(req, row));
            return m;
        });
        s.onUser("/qaa/delete", (req, a) -> {
            JsonObject row = req.store.find("qaa", req.i("id"));
            if (row == null || row.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            req.store.table("qaa").remove(row);
            removeWhere(req, "qaa_likes", "qaa_id", row.get("id").getAsInt());
            removeWhere(req, "qaa_comments", "qaa_id", row.get("id").getAsInt());
            removeWhere(req, "qaa_notices", "qaa_id", row.get("id").getAsInt());
            return ApiServer.ok();
        });
        s.on("/qaa/like", req -> like(req, "qaa", "qaa_likes", "qaa_id", true));
        s.on("/qaa/unlike", req -> like(req, "qaa", "qaa_likes", "qaa_id", false));
        s.onUser("/qaa/comment/add", (req, a) -> {
            JsonObject post = req.store.find("qaa", req.i("qaa_id"));
            String content = req.s("content");
            if (post == null || content == null || content.trim().isEmpty()) {
                return ApiServer.error(-1000);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", req.store.nextId());
            c.addProperty("qaa_id", post.get("id").getAsInt());
            c.addProperty("uid", a.uid);
            c.addProperty("content", content);
            c.addProperty("images", req.s("images") == null ? "" : req.s("images"));
            c.addProperty("time", ApiServer.now());
            req.store.table("qaa_comments").add(c);
            notice(req, post, a.uid, "comment", content);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", c.get("id").getAsInt());
            return m;
        });
        s.on("/qaa/comment/get", req -> {
            if (req.store.find("qaa", req.i("qaa_id")) == null) {
                return ApiServer.error(-1000);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(rowsOf(req, "qaa_comments", "qaa_id", req.i("qaa_id")), req.i("from"), false)) {
                out.add(comment(req, c));
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("comments", out);
            return m;
        });
        s.onUser("/qaa/comment/delete", (req, a) -> {
            JsonObject c = req.store.find("qaa_comments", req.i("comment_id"));
            if (c == null || c.get("qaa_id").getAsInt() != req.i("qaa_id") || c.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            req.store.table("qaa_comments").remove(c);
            return ApiServer.ok();
        });
        s.onUser("/qaa/notice/list", (req, a) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : page(rowsOf(req, "qaa_notices", "owner", a.uid), req.i("from"), true)) {
                n.addProperty("read", true);
                JsonObject o = new JsonObject();
                o.addProperty("id", n.get("id").getAsInt());
                o.addProperty("uid", n.get("uid").getAsInt());
                author(o, req.store, n.get("uid").getAsInt());
                o.addProperty("action", n.get("action").getAsString());
                o.addProperty("comment", n.get("comment").getAsString());
                JsonObject post = req.store.find("qaa", n.get("qaa_id").getAsInt());
                o.addProperty("content", post == null ? "" : post.get("content").getAsString());
                o.addProperty("url", post == null ? "" : post.get("url").getAsString());
                o.addProperty("type", post == null ? 0 : post.get("type").getAsInt());
                o.addProperty("qaa_id", n.get("qaa_id").getAsInt());
                o.addProperty("time", n.get("time").getAsLong());
                out.add(o);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("notices", out);
            return m;
        });
        s.onUser("/qaa/notice/unread", (req, a) -> {
            int count = 0;
            for (JsonObject n : rowsOf(req, "qaa_notices", "owner", a.uid)) {
                if (!n.get("read").getAsBoolean()) {
                    count++;
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("count", count);
            return m;
        });
        s.onUser("/qaa/notice/clear", (req, a) -> {
            removeWhere(req, "qaa_notices", "owner", a.uid);
            Map<String, Object> m = ApiServer.ok();
            m.put("notices", new ArrayList<JsonObject>());
            return m;
        });

        // 视频动态
        s.onUser("/moment/publish", (req, a) -> {
            String content = req.s("content");
            String url = req.s("url");
            if (content == null || content.trim().isEmpty() || url == null || url.isEmpty() || url.contains("|")) {
                return ApiServer.error(-1000);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", req.store.nextId());
            row.addProperty("uid", a.uid);
            row.addProperty("content", content.trim());
            row.addProperty("url", url);
            row.addProperty("time", ApiServer.now());
            row.addProperty("views", 0);
            req.store.table("moments").add(row);
            Map<String, Object> m = ApiServer.ok();
            m.put("id", row.get("id").getAsInt());
            return m;
        });
        s.on("/moment/recommend", req -> {
            List<JsonObject> rows = page(req.store.table("moments"), 0, true, Integer.MAX_VALUE);
            int start = Math.max(0, req.i("page")) * PAGE;
            return moments(req, rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE, rows.size())));
        });
        s.on("/moment/user", req -> moments(req, page(rowsOf(req, "moments", "uid", req.i("uid")), req.i("from"), true)));
        s.onUser("/moment/delete", (req, a) -> {
            JsonObject row = req.store.find("moments", req.i("id"));
            if (row == null || row.get("uid").getAsInt() != a.uid) {
                return ApiServer.error(-1000);
            }
            req.store.table("moments").remove(row);
            removeWhere(req, "moment_likes", "moment_id", row.get("id").getAsInt());
            removeWhere(req, "moment_comments", "moment_id", row.get("id").getAsInt());
            return ApiServer.ok();
        });
        s.on("/moment/like", req -> like(req, "moments", "moment_likes", "moment_id", true));
        s.on("/moment/unlike", req -> like(req, "moments", "moment_likes", "moment_id", false));
        s.on("/moment/view", req -> {
            JsonObject row = req.store.find("moments", req.i("id"));
            if (row == null) {
                return ApiServer.error(-1000);
            }
            row.addProperty("views", row.get("views").getAsInt() + 1);
            Map<String, Object> m = ApiServer.ok();
            m.put("count", row.get("views").getAsInt());
            return m;
        });
        s.on("/moment/comment/add", req -> momentComment(req, req.i("id"), 0));
        s.on("/moment/child/comment/add", req -> momentComment(req, req.i("moment_id"), req.i("comment_id")));
        s.on("/moment/comment/list", req -> {
            if (req.store.find("moments", req.i("id")) == null) {
                return ApiServer.error(-1000);
            }
            return momentComments(req, req.i("id"), 0);
        });
        s.on("/moment/child/comment/list", req -> {
            JsonObject parent = req.store.find("moment_comments", req.i("comment_id"));
            if (parent == null) {
                return ApiServer.error(-1000);
            }
            return momentComments(req, parent.get("moment_id").getAsInt(), parent.get("id").getAsInt());
        });
        s.onUser("/moment/comment/delete", (req, a) -> {
            JsonObject c = req.store.find("moment_comments", req.i("comment_id"));
            JsonObject moment = req.store.find("moments", req.i("moment_id"));
            if (c == null || moment == null || c.get("moment_id").getAsInt() != moment.get("id").getAsInt()
                    || c.get("parent").getAsInt() != 0
                    || (c.get("uid").getAsInt() != a.uid && moment.get("uid").getAsInt() != a.uid)) {
                return ApiServer.error(-1000);
            }
            req.store.table("moment_comments").remove(c);
            removeWhere(req, "moment_comments", "parent", c.get("id").getAsInt());
            return ApiServer.ok();
        });
        s.onUser("/moment/child/comment/delete", (req, a) -> {
            JsonObject c = req.store.find("moment_comments", req.i("id"));
            JsonObject parent = req.store.find("moment_comments", req.i("comment_id"));
            if (c == null || parent == null || c.get("parent").getAsInt() != parent.get("id").getAsInt()) {
                return ApiServer.error(-1000);
            }
            JsonObject moment = req.store.find("moments", c.get("moment_id").getAsInt());
            if (c.get("uid").getAsInt() != a.uid && parent.get("uid").getAsInt() != a.uid
                    && (moment == null || moment.get("uid").getAsInt() != a.uid)) {
                return ApiServer.error(-1000);
            }
            req.store.table("moment_comments").remove(c);
            return ApiServer.ok();
        });
    }

    private static Map<String, Object> upload(ApiServer.Req req, String dir, String ext) {
        if (req.user() == null) {
            return ApiServer.error(-1002);
        }
        if (req.raw == null || req.raw.length == 0) {
            return ApiServer.error(-1007);
        }
        String base = dir + "/" + req.store.nextId();
        req.store.files.put(base + "/raw" + ext, req.raw);
        req.store.files.put(base + "/0", req.raw);
        Map<String, Object> m = ApiServer.ok();
        m.put("url", base + "/raw" + ext);
        return m;
    }

    /** The rows of a table whose int column equals value. */
    private static List<JsonObject> rowsOf(ApiServer.Req req, String table, String column, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : req.store.table(table)) {
            if (row.get(column).getAsInt() == value) {
                out.add(row);
            }
        }
        return out;
    }

    private static void removeWhere(ApiServer.Req req, String table, String column, int value) {
        for (Iterator<JsonObject> it = req.store.table(table).iterator(); it.hasNext(); ) {
            if (it.next().get(column).getAsInt() == value) {
                it.remove();
            }
        }
    }

    /** One page by id cursor: newest first below from, or oldest first above from (0 = first page). */
    static List<JsonObject> page(List<JsonObject> rows, int from, boolean newestFirst) {
        return page(rows, from, newestFirst, PAGE);
    }

    private static List<JsonObject> page(List<JsonObject> rows, int from, boolean newestFirst, int size) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonObject row : rows) {
            int id = row.get("id").getAsInt();
            if (from == 0 || (newestFirst ? id < from : id > from)) {
                sorted.add(row);
            }
        }
        sorted.sort((x, y) -> newestFirst ? y.get("id").getAsInt() - x.get("id").getAsInt()
                : x.get("id").getAsInt() - y.get("id").getAsInt());
        return sorted.size() > size ? new ArrayList<>(sorted.subList(0, size)) : sorted;
    }

    /** The author fields every list row carries (nick, head, gender, vip, vip_end_time, reviewed). */
    static void author(JsonObject out, Store store, int uid) {
        Store.Account a = store.accounts.get(uid);
        JsonObject u = a == null ? new JsonObject() : a.user;
        out.addProperty("nick", u.has("nick") ? u.get("nick").getAsString() : "");
        out.addProperty("head", u.has("head") ? u.get("head").getAsString() : "");
        out.addProperty("gender", u.has("gender") ? u.get("gender").getAsInt() : 0);
        out.addProperty("vip", u.has("vip") ? u.get("vip").getAsInt() : 0);
        out.addProperty("vip_end_time", u.has("vip_end_time") ? u.get("vip_end_time").getAsLong() : 0);
        JsonObject e = u.has("enterprice") && u.get("enterprice").isJsonObject() ? u.getAsJsonObject("enterprice") : null;
        out.addProperty("reviewed", e != null && e.has("reviewed") && e.get("reviewed").getAsBoolean());
    }

    private static int me(ApiServer.Req req) {
        Store.Account a = req.user();
        return a == null ? 0 : a.uid;
    }

    private static boolean liked(ApiServer.Req req, String likes, String column, int id, int uid) {
        for (JsonObject l : req.store.table(likes)) {
            if (l.get(column).getAsInt() == id && l.get("uid").getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> like(ApiServer.Req req, String table, String likes, String column, boolean on) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        JsonObject post = req.store.find(table, req.i("id"));
        if (post == null) {
            return ApiServer.error(-1000);
        }
        int id = post.get("id").getAsInt();
        if (on && !liked(req, likes, column, id, a.uid)) {
            JsonObject l = new JsonObject();
            l.addProperty("id", req.store.nextId());
            l.addProperty(column, id);
            l.addProperty("uid", a.uid);
            req.store.table(likes).add(l);
            if (table.equals("qaa")) {
                notice(req, post, a.uid, "like", "");
            }
        } else if (!on) {
            for (Iterator<JsonObject> it = req.store.table(likes).iterator(); it.hasNext(); ) {
                JsonObject l = it.next();
                if (l.get(column).getAsInt() == id && l.get("uid").getAsInt() == a.uid) {
                    it.remove();
                }
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("count", rowsOf(req, likes, column, id).size());
        return m;
    }

    /** A like or comment by someone other than the author leaves a notice for the author. */
    private static void notice(ApiServer.Req req, JsonObject post, int from, String action, String comment) {
        if (post.get("uid").getAsInt() == from) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", req.store.nextId());
        n.addProperty("owner", post.get("uid").getAsInt());
        n.addProperty("uid", from);
        n.addProperty("action", action);
        n.addProperty("comment", comment);
        n.addProperty("qaa_id", post.get("id").getAsInt());
        n.addProperty("time", ApiServer.now());
        n.addProperty("read", false);
        req.store.table("qaa_notices").add(n);
    }

    private static JsonObject qaa(ApiServer.Req req, JsonObject row) {
        int id = row.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", row.get("uid").getAsInt());
        author(o, req.store, row.get("uid").getAsInt());
        o.addProperty("type", row.get("type").getAsInt());
        o.addProperty("content", row.get("content").getAsString());
        o.addProperty("url", row.get("url").getAsString());
        o.addProperty("time", row.get("time").getAsLong());
        o.addProperty("views", row.get("views").getAsInt());
        o.addProperty("like_count", rowsOf(req, "qaa_likes", "qaa_id", id).size());
        o.addProperty("liked", liked(req, "qaa_likes", "qaa_id", id, me(req)));
        o.addProperty("comment_count", rowsOf(req, "qaa_comments", "qaa_id", id).size());
        return o;
    }

    private static Map<String, Object> qaaList(ApiServer.Req req, List<JsonObject> rows, boolean paged) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : paged ? page(rows, req.i("from"), true) : page(rows, 0, true, Integer.MAX_VALUE)) {
            out.add(qaa(req, row));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("list", out);
        return m;
    }

    private static JsonObject comment(ApiServer.Req req, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.get("id").getAsInt());
        o.addProperty("uid", c.get("uid").getAsInt());
        o.addProperty("content", c.get("content").getAsString());
        o.addProperty("time", c.get("time").getAsLong());
        author(o, req.store, c.get("uid").getAsInt());
        return o;
    }

    private static Map<String, Object> moments(ApiServer.Req req, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            int id = row.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("uid", row.get("uid").getAsInt());
            author(o, req.store, row.get("uid").getAsInt());
            o.addProperty("content", row.get("content").getAsString());
            o.addProperty("url", row.get("url").getAsString());
            o.addProperty("time", row.get("time").getAsLong());
            o.addProperty("views", row.get("views").getAsInt());
            o.addProperty("likes", rowsOf(req, "moment_likes", "moment_id", id).size());
            o.addProperty("liked", liked(req, "moment_likes", "moment_id", id, me(req)));
            int comments = 0;
            for (JsonObject c : rowsOf(req, "moment_comments", "moment_id", id)) {
                if (c.get("parent").getAsInt() == 0) {
                    comments++;
                }
            }
            o.addProperty("comments", comments);
            out.add(o);
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("moments", out);
        return m;
    }

    /** A comment on a moment (parent 0) or a reply to one of its comments. */
    private static Map<String, Object> momentComment(ApiServer.Req req, int momentId, int parent) {
        Store.Account a = req.user();
        if (a == null) {
            return ApiServer.error(-1002);
        }
        JsonObject moment = req.store.find("moments", momentId);
        JsonObject p = parent == 0 ? null : req.store.find("moment_comments", parent);
        String content = req.s("content");
        if (moment == null || content == null || content.trim().isEmpty()
                || (parent != 0 && (p == null || p.get("moment_id").getAsInt() != momentId || p.get("parent").getAsInt() != 0))) {
            return ApiServer.error(-1000);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", req.store.nextId());
        c.addProperty("moment_id", momentId);
        c.addProperty("parent", parent);
        c.addProperty("uid", a.uid);
        c.addProperty("content", content);
        c.addProperty("time", ApiServer.now());
        req.store.table("moment_comments").add(c);
        Map<String, Object> m = ApiServer.ok();
        m.put("id", c.get("id").getAsInt());
        m.put("comment_id", c.get("id").getAsInt());
        return m;
    }

    private static Map<String, Object> momentComments(ApiServer.Req req, int momentId, int parent) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : rowsOf(req, "moment_comments", "moment_id", momentId)) {
            if (c.get("parent").getAsInt() == parent) {
                rows.add(c);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(rows, req.i("from"), false)) {
            JsonObject o = comment(req, c);
            o.addProperty("comments", rowsOf(req, "moment_comments", "parent", c.get("id").getAsInt()).size());
            o.addProperty("from", 0);
            out.add(o);
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("comments", out);
        return m;
    }
}
