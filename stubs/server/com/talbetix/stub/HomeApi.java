package com.talbetix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * API stand-in endpoints for the config lists (seeded once in the Store), the exchanges'
 * deals and the organisation searches.
 */
class HomeApi {

    /** Seed rows of each config table ("config_" + name), as lenient JSON. */
    private static final String[][] SEEDS = {
            {"exchange", "[{district:1,exchange:'北京环境交易所',types:['BEA','CCER']},"
                    + "{district:2,exchange:'上海环境能源交易所',types:['SHEA','CCER']},"
                    + "{district:3,exchange:'广州碳排放权交易所',types:['GDEA','CCER']},"
                    + "{district:4,exchange:'深圳排放权交易所',types:['SZA','CCER']},"
                    + "{district:5,exchange:'湖北碳排放权交易中心',types:['HBEA','CCER']},"
                    + "{district:6,exchange:'天津排放权交易所',types:['TJEA','CCER']},"
                    + "{district:7,exchange:'重庆碳排放权交易中心',types:['CQEA','CCER']},"
                    + "{district:8,exchange:'海峡股权交易中心',types:['FJEA','CCER']},"
                    + "{district:9,exchange:'欧洲能源交易所',types:['EUA','CER']}]"},
            {"industry", "['电力','钢铁','水泥','化工','石化','造纸','航空','有色金属','建材','其它']"},
            {"organization", "['碳中和联盟','低碳产业协会','绿色金融协会','节能环保协会','新能源商会']"},
            {"lvdian", "['风电','光伏','水电','生物质发电']"},
            {"vip", "[{vip:0,edit_times:10}]"},
            {"buy_score", "[{id:1,price:600,score:60},{id:2,price:1200,score:130},{id:3,price:3000,score:350},"
                    + "{id:4,price:6800,score:820}]"},
            {"metal", "[{type:'钢材',items:['螺纹钢','热轧卷板','冷轧板','线材']},{type:'铝材',items:['铝锭','铝板','铝型材']},"
                    + "{type:'铜材',items:['电解铜','铜杆','铜板']},{type:'锌材',items:['锌锭','镀锌板']}]"},
            {"emission", "[{id:1,name:'汽油',type:'交通出行',unit:'升',co2:2.3,num:0},{id:2,name:'柴油',type:'交通出行',unit:'升',co2:2.63,num:0},"
                    + "{id:3,name:'飞机',type:'交通出行',unit:'公里',co2:0.139,num:0},{id:4,name:'用电',type:'能源消耗',unit:'千瓦时',co2:0.581,num:0},"
                    + "{id:5,name:'天然气',type:'能源消耗',unit:'立方米',co2:2.16,num:0},{id:6,name:'燃煤',type:'能源消耗',unit:'千克',co2:1.9,num:0},"
                    + "{id:7,name:'纸张',type:'日常消费',unit:'千克',co2:1.3,num:0},{id:8,name:'塑料',type:'日常消费',unit:'千克',co2:2.5,num:0}]"},
            {"reduction", "[{id:1,name:'光伏发电',type:'清洁能源',unit:'千瓦时',co2:0.581,num:0},{id:2,name:'植树',type:'林业碳汇',unit:'棵',co2:18.3,num:0},"
                    + "{id:3,name:'风力发电',type:'清洁能源',unit:'千瓦时',co2:0.581,num:0},{id:4,name:'公交出行',type:'绿色出行',unit:'公里',co2:0.1,num:0},"
                    + "{id:5,name:'骑行',type:'绿色出行',unit:'公里',co2:0.15,num:0}]"},
            {"news_type", "[{type:1,name:'政策法规'},{type:2,name:'行业动态'},{type:3,name:'研究报告'},{type:4,name:'碳市场'}]"},
            {"task", "[{tid:1,desc:'每日登录',score:5,value:1,independent:1,can_donate:0,receive:false},"
                    + "{tid:2,desc:'发布动态',score:10,value:1,independent:1,can_donate:0,receive:false},"
                    + "{tid:3,desc:'低碳出行',score:10,value:3,independent:0,can_donate:1,receive:false},"
                    + "{tid:4,desc:'旧物捐赠',score:20,value:1,independent:0,can_donate:1,receive:false},"
                    + "{tid:5,desc:'邀请好友',score:30,value:1,independent:1,can_donate:0,receive:false}]"},
            {"gift", "[{gid:1,desc:'浇水',score:1},{gid:2,desc:'施肥',score:2},{gid:3,desc:'拔草',score:1}]"},
            {"lottery", "[{name:'谢谢参与',reward:'',weight:50},{name:'10积分',reward:'10',weight:30},{name:'环保袋',reward:'环保袋一个',weight:15},"
                    + "{name:'绿植盆栽',reward:'绿植一盆',weight:5}]"},
            {"lottery_score", "[{score:10}]"},
    };

    static void register(ApiServer s) {
        s.on("/config/exchange", req -> reply("exchange", config(req.store, "exchange")));
        s.on("/config/industry", req -> reply("industries", names(req.store, "industry")));
        s.on("/config/vip", req -> reply("vip", config(req.store, "vip")));
        s.on("/config/buy/score", req -> reply("buy_score", config(req.store, "buy_score")));
        s.on("/config/organization", req -> reply("organizations", names(req.store, "organization")));
        s.on("/config/metal", req -> reply("metal", config(req.store, "metal")));
        s.on("/config/metal/formatted", req -> reply("metal", config(req.store, "metal")));
        s.on("/config/carbon", req -> {
            Map<String, Object> m = reply("emission", grouped(config(req.store, "emission")));
            m.put("reduction", grouped(config(req.store, "reduction")));
            return m;
        });
        s.on("/config/news", req -> reply("news_types", config(req.store, "news_type")));
        s.on("/config/task", req -> reply("task", config(req.store, "task")));
        s.on("/config/gift", req -> reply("gifts", config(req.store, "gift")));
        s.on("/config/lvdian", req -> reply("lvdian", names(req.store, "lvdian")));
        s.on("/config/lottery", req -> {
            Map<String, Object> m = reply("lottery", config(req.store, "lottery"));
            m.put("score", config(req.store, "lottery_score").get(0).get("score").getAsInt());
            return m;
        });
        s.on("/deal/get", req -> {
            JsonObject ex = null;
            for (JsonObject e : config(req.store, "exchange")) {
                if (e.get("district").getAsInt() == req.i("district")) {
                    ex = e;
                }
            }
            if (ex == null) {
                return ApiServer.error(-1000);
            }
            // No type means the exchange's main product.
            String type = req.s("type") == null || req.s("type").isEmpty()
                    ? ex.getAsJsonArray("types").get(0).getAsString() : req.s("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : deals(req.store)) {
                if (d.get("district").getAsInt() == req.i("district") && type.equals(str(d, "type"))
                        && (req.i("from") == 0 || d.get("id").getAsInt() < req.i("from"))) {
                    out.add(d);
                }
            }
            out.sort(newest());
            return reply("deals", page(out, 0, req.i("limit") > 0 ? req.i("limit") : 10));
        });
        s.on("/search/by/org", req -> reply("users", page(orgUsers(req, req.s("org"), null), req.i("page"), 20)));
        s.on("/search/by/name", req -> reply("users", page(orgUsers(req, null, req.s("q")), req.i("page"), 20)));
        s.on("/search/in/org", req -> reply("users", orgUsers(req, req.s("org"), req.s("q") == null ? "" : req.s("q"))));
    }

    /** The config table of that name, seeded on first use; tests may add rows to it. */
    static List<JsonObject> config(Store st, String name) {
        String key = "config_" + name;
        boolean fresh = !st.tables.containsKey(key);
        List<JsonObject> t = st.table(key);
        if (fresh) {
            for (String[] seed : SEEDS) {
                if (seed[0].equals(name)) {
                    for (JsonElement e : JsonParser.parseString(seed[1]).getAsJsonArray()) {
                        JsonObject row = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                        if (!e.isJsonObject()) {
                            row.addProperty("name", e.getAsString());
                        }
                        if (!row.has("id")) {
                            row.addProperty("id", st.nextId());
                        }
                        t.add(row);
                    }
                }
            }
        }
        return t;
    }

    /** Calculator items with those of one type together (the app groups neighbouring items), types in first-seen order. */
    private static List<JsonObject> grouped(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (!out.contains(item)) {
                for (JsonObject same : items) {
                    if (str(same, "type").equals(str(item, "type"))) {
                        out.add(same);
                    }
                }
            }
        }
        return out;
    }

    /** The string-list configs (industries, organisations, lvdian types): the rows' names. */
    static List<String> names(Store st, String name) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : config(st, name)) {
            out.add(str(row, "name"));
        }
        return out;
    }

    /** Daily deals of the last 60 days for each exchange product, seeded once. */
    private static List<JsonObject> deals(Store st) {
        boolean fresh = !st.tables.containsKey("deals");
        List<JsonObject> t = st.table("deals");
        if (fresh) {
            Random r = new Random(7);
            long day = ApiServer.now() / 86400 * 86400;
            for (int i = 59; i >= 0; i--) {
                for (JsonObject ex : config(st, "exchange")) {
                    for (JsonElement type : ex.getAsJsonArray("types")) {
                        JsonObject d = new JsonObject();
                        d.addProperty("id", st.nextId());
                        d.addProperty("district", ex.get("district").getAsInt());
                        d.addProperty("type", type.getAsString());
                        d.addProperty("project", "");
                        int amount = 1000 + r.nextInt(50000);
                        d.addProperty("amount", amount);
                        d.addProperty("num", amount);
                        d.addProperty("price", 3000 + r.nextInt(6000));
                        d.addProperty("time", day - i * 86400L);
                        d.addProperty("subsidy", false);
                        t.add(d);
                    }
                }
            }
        }
        return t;
    }

    /** Users with an enterprise of that org (null: any), matching q by nick or enterprise name (null: any). */
    private static List<Map<String, Object>> orgUsers(ApiServer.Req req, String org, String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean reviewedOnly = "true".equals(req.s("reviewed"));
        for (Store.Account a : req.store.accounts.values()) {
            JsonObject e = obj(a.user, "enterprice");
            // 没有企业、公司和组织的用户不算
            if (e == null || (str(e, "name").isEmpty() && str(e, "company").isEmpty() && str(e, "org").isEmpty())
                    || (reviewedOnly && !"true".equals(str(e, "reviewed")))) {
                continue;
            }
            if (org != null && !org.isEmpty() && !org.equals(str(e, "org"))) {
                continue;
            }
            if (q != null && !(str(a.user, "nick").contains(q) || str(e, "name").contains(q) || str(e, "company").contains(q))) {
                continue;
            }
            Map<String, Object> u = new java.util.LinkedHashMap<>();
            u.put("uid", a.uid);
            u.put("nick", str(a.user, "nick"));
            u.put("head", str(a.user, "head"));
            u.put("vip", a.user.has("vip") ? a.user.get("vip").getAsInt() : 0);
            u.put("vip_end_time", a.user.has("vip_end_time") ? a.user.get("vip_end_time").getAsLong() : 0);
            u.put("enterprice", e);
            out.add(u);
        }
        return out;
    }

    static Map<String, Object> reply(String key, Object value) {
        Map<String, Object> m = ApiServer.ok();
        m.put(key, value);
        return m;
    }

    /** A string field of a row, "" when missing or not a plain value. */
    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Newest first: by time, then by id. */
    static Comparator<JsonObject> newest() {
        return (a, b) -> a.get("time").getAsLong() != b.get("time").getAsLong()
                ? Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong())
                : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
    }
}
