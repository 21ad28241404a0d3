package com.talbetix.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API stand-in's memory: accounts, SMS codes, uploaded files, and one table of rows per kind of
 * thing the endpoints store (posts, rooms, market entries, ...).
 */
public class Store {

    public static class Account {
        public int uid;
        public String key;
        public String phone;
        public String wxOpenid;
        public String pid;
        public int type;
        public long removeTime;
        /** The user object as the app reads it (UserBean), kept as JSON. */
        public JsonObject user = new JsonObject();
    }

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** Phone number to the last SMS code sent to it; tests read it here. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Rows by table name; each row a JSON object with an "id". */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1;

    public int nextId() {
        return nextId++;
    }

    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public JsonObject find(String table, int id) {
        for (JsonObject row : table(table)) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    public Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /**
     * A new account with a fresh login key; pid is the login name re-login sends. Its user carries an
     * "enterprice" object as UserBean.EnterpriceBean, for someone in no enterprise.
     */
    public Account newAccount(String phone) {
        Account a = new Account();
        a.uid = 10000 + accounts.size() + 1;
        a.key = UUID.randomUUID().toString();
        a.phone = phone;
        a.pid = phone;
        a.type = 1;
        a.user.addProperty("uid", a.uid);
        a.user.addProperty("nick", "用户" + a.uid);
        a.user.addProperty("phone", phone);
        a.user.addProperty("gender", 1);
        // 不在企业中：uid 为 0，其余为空串
        JsonObject e = new JsonObject();
        e.addProperty("uid", 0);
        for (String k : new String[]{"name", "company", "org", "car_number", "phone", "brief", "url", "licence",
                "review_result", "website", "address", "email"}) {
            e.addProperty(k, "");
        }
        a.user.add("enterprice", e);
        accounts.put(a.uid, a);
        return a;
    }
}
