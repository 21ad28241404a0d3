/*
 * Registers the account routes on an ApiServer; each is a lambda that reads its request through
 * Req and changes the shared Store. /account/phone/vcode keeps one SMS code per phone in
 * store.smsCodes, and a matching /account/login/vcode or /user/bind/phone removes it, so a code
 * works once. The phone-code and WeChat logins find or create an Account, while the pid login only
 * finds one. Each answers through login, whose uid and key are what onUser routes check on later
 * requests.
 */
package com.talbetix.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * API stand-in endpoints of the start path: version check, SMS code, logins, bind phone, account
 * removal, gender, web login by QR code.
 */
public class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        s.on("/version/check", req -> {
            Map<String, Object> m = ApiServer.ok();
            JsonObject newest = null;
            for (JsonObject v : req.store.table("versions")) {
                if (v.get("version_code").getAsInt() > req.i("version_code")
                        && (newest == null || v.get("version_code").getAsInt() > newest.get("version_code").getAsInt())) {
                    newest = v;
                }
            }
            if (newest != null) {
                m.put("latest_version", newest);
            }
            return m;
        });
        s.on("/account/phone/vcode", req -> {
            String phone = req.s("phone");
            if (phone == null || phone.isEmpty()) {
                return ApiServer.error(-1000);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            req.store.smsCodes.put(phone, code);
            return ApiServer.ok();
        });
        s.on("/account/login/vcode", req -> {
            String phone = req.s("phone");
            if (phone == null || !req.store.smsCodes.containsKey(phone)
                    || !req.store.smsCodes.get(phone).equals(req.s("vcode"))) {
                return ApiServer.error(-1005);
            }
            req.store.smsCodes.remove(phone);
            Store.Account a = req.store.byPhone(phone);
            if (a == null) {
                a = req.store.newAccount(phone);
                a.user.addProperty("gender", 0);
            }
            return login(a);
        });
        s.on("/account/login/did", req -> {
            for (Store.Account a : req.store.accounts.values()) {
                if (a.pid != null && a.pid.equals(req.s("pid")) && String.valueOf(a.type).equals(req.s("type"))) {
                    return login(a);
                }
            }
            return ApiServer.error(-1002);
        });
        s.on("/account/login/wx", req -> {
            String code = req.s("code");
            if (code == null || code.isEmpty()) {
                return ApiServer.error(-1008);
            }
            for (Store.Account a : req.store.accounts.values()) {
                if (code.equals(a.wxOpenid)) {
                    return login(a);
                }
            }
            Store.Account a = req.store.newAccount(null);
            a.wxOpenid = code;
            a.pid = code;
            a.type = 2;
            return login(a);
        });
        s.onUser("/user/bind/phone", (req, a) -> {
            String phone = req.s("phone");
            if (phone == null || !req.store.smsCodes.containsKey(phone)
                    || !req.store.smsCodes.get(phone).equals(req.s("vcode"))) {
                return ApiServer.error(-1005);
            }
            Store.Account other = req.store.byPhone(phone);
            if (other != null && other != a) {
                return ApiServer.error(-1010);
            }
            req.store.smsCodes.remove(phone);
            a.phone = phone;
            a.user.addProperty("phone", phone);
            return login(a);
        });
        s.onUser("/account/remove/apply", (req, a) -> {
            a.removeTime = ApiServer.now();
            Map<String, Object> m = ApiServer.ok();
            m.put("remove_time", a.removeTime);
            return m;
        });
        s.onUser("/account/remove/cancel", (req, a) -> {
            a.removeTime = 0;
            return ApiServer.ok();
        });
        s.onUser("/user/set/gender", (req, a) -> {
            int gender = req.i("gender");
            if (gender != 1 && gender != 2) {
                return ApiServer.error(-1000);
            }
            a.user.addProperty("gender", gender);
            Map<String, Object> m = ApiServer.ok();
            m.put("gender", gender);
            return m;
        });
        // Web login: the web page's QR carries a uuid (rows of "web_logins": uuid, uid 0 until
        // an app login confirms it); an unknown or already confirmed uuid is -1025.
        s.onUser("/account/qrcode", (req, a) -> {
            for (JsonObject w : req.store.table("web_logins")) {
                if (w.get("uuid").getAsString().equals(req.s("uuid")) && w.get("uid").getAsInt() == 0) {
                    w.addProperty("uid", a.uid);
                    return ApiServer.ok();
                }
            }
            return ApiServer.error(-1025);
        });
    }

    /** The reply of every login: the key, the re-login fields and the user. */
    public static Map<String, Object> login(Store.Account a) {
        Map<String, Object> m = ApiServer.ok();
        m.put("uid", a.uid);
        m.put("key", a.key);
        m.put("pid", a.pid);
        m.put("type", a.type);
        m.put("remove_time", a.removeTime);
        m.put("bound_phone", a.phone);
        m.put("bound_wx_openid", a.wxOpenid);
        m.put("user", a.user);
        return m;
    }
}
