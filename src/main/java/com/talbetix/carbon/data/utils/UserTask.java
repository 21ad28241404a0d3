/*
 * Reads user state kept under the "Carbon" preference group through one shared instance, and
 * builds JSON request bodies for OkHttp. Maps from Getmap can go straight to Body, which
 * serializes them with Gson.
 */
package com.talbetix.carbon.data.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//获取用户数据
public class UserTask {

    private UserTask() {
    }

    /**
     * The JVM creates the single instance once, when getInstance first loads this holder class.
     */
    private static class UserHolder {
        private static final UserTask USER_TASK = new UserTask();
    }

    public static UserTask getInstance() {
        return UserHolder.USER_TASK;
    }

    public String Userid() {
        String userId = PreferenceUtil.getString("Carbon", "user_id");
        return userId;
    }

    public boolean getvalue(String at) {
        String value = PreferenceUtil.getString("Carbon", at);
        // Returns true only for a non-empty stored value, so a missing key gives false.
        if (!TextUtils.isEmpty(value) && value != null) {
            return true;
        }
        return false;
    }

    public boolean isLogin() {
        String loginFlag = PreferenceUtil.getString("Carbon", "islogin");
        // Only a null lookup gives false, and the flag's content is never checked.
        return loginFlag != null;
    }

    public static Map<String, Object> Getmap() {
        Map<String, Object> map = new HashMap<>();
        if (PreferenceUtil.isLogin()) {
            map.put("_key", PreferenceUtil.getkey());
            map.put("_uid", PreferenceUtil.getuid());
        }
        return map;
    }

    public static Map<String, Object> Getmap(String take) {
        Map<String, Object> map = new HashMap<>();
        map.put("_method", take);
        // Credentials are added only for "connect", whatever the login state; a null take throws
        // here.
        if (take.equals("connect")) {
            map.put("_key", PreferenceUtil.getkey());
            map.put("_uid", PreferenceUtil.getuid());
        }
        return map;
    }

    public static RequestBody Body(Map<String, Object> map) {
        // Gson turns the map into a JSON object, such as {"_method":"connect"}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    public static RequestBody Body(String json) {
        // The json text is sent as it is.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public String WXAppid() {
        return "YOUR_WX_APP_ID";
    }

    public String QQAppid() {
        return "YOUR_QQ_APP_ID";
    }

    public String AlipayAppid() {
        return "YOUR_ALIPAY_APP_ID";
    }
}
