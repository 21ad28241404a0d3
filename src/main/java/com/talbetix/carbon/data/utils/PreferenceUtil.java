/*
 * Keeps the logged-in session and small per-user lists in Android SharedPreferences, stored as
 * plain strings or as Gson JSON. All methods go through putString/getString, which open a named
 * preference file on the application instance. The "Carbon" file holds login fields, the
 * serialized user, collections, follows, gift records, addresses and counters; the "chat" file
 * holds history, conversation and room under keys prefixed with the current uid. List and object
 * methods read the whole JSON value, change it in memory and write it all back. putLogin has to
 * run first, because getuid and every user, enterprise and chat method depend on the "uid" and
 * "user" values it stores.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.data.bean.AddressBean;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.bean.EnterpriceBean;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.bean.MyContacts;
import com.talbetix.carbon.data.bean.NewsBeans;
import com.talbetix.carbon.data.bean.NewsPay;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.bean.TasksBean;
import com.talbetix.carbon.data.bean.UserBean;
import com.talbetix.carbon.socket.modle.ChatBean;
import com.talbetix.carbon.socket.modle.ChatMsgListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static and nothing is held in fields, so the preference files are the only state
 * shared between calls.
 */
public class PreferenceUtil {
    /**
     * Name of the main preference file. Clearing it removes every value kept in it, not just the
     * login fields: collections, follows, addresses, gift records and counters go too.
     */
    public static final String Name = "Carbon";
    /**
     * A key, not a file name. saveSearch and getSearch keep a comma-joined history under it, in
     * whichever preference file the caller names.
     */
    public static final String Search = "search";
    /**
     * Name of the chat preference file. putLogin does not clear it, and its keys begin with the
     * uid, so each account's chat data stays separate.
     */
    public static final String Chat = "chat";

    /**
     * Each value is joined to "" before storing, so a null getter result is saved as the text
     * "null" rather than left out.
     */
    public static void putLogin(Activity activity, LoginBean loginBean) {
        // The wipe has to come before the writes below; in the other order it would erase the new
        // session. clearsp uses commit, so the wipe is finished on disk before the apply() writes
        // are queued.
        PreferenceUtil.clearsp(PreferenceUtil.Name, activity);
        PreferenceUtil.putString(PreferenceUtil.Name, "islogin", "true");
        PreferenceUtil.putString(PreferenceUtil.Name, "login_time", "" + DateUtils.getDate(5));
        // ANDROID_ID is read from the activity's content resolver and saved as "did"; a null comes
        // out as the text "null".
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceUtil.putString(PreferenceUtil.Name, "did", "" + deviceId);

        PreferenceUtil.putString(PreferenceUtil.Name, "bound_phone", "" + loginBean.getBound_phone());
        PreferenceUtil.putString(PreferenceUtil.Name, "bound_wx_openid", "" + loginBean.getBound_wx_openid());

        PreferenceUtil.putString(PreferenceUtil.Name, "uid", "" + loginBean.getUid());
        PreferenceUtil.putString(PreferenceUtil.Name, "key", "" + loginBean.getKey());
        PreferenceUtil.putString(PreferenceUtil.Name, "pid", "" + loginBean.getPid());
        PreferenceUtil.putString(PreferenceUtil.Name, "remove_time", "" + loginBean.getRemove_time());
        PreferenceUtil.putString(PreferenceUtil.Name, "type", "" + loginBean.getType());
        // The whole user object is saved as one JSON string. setUser, setEnterprice and addEnviron
        // later deserialize it, change one part and rewrite it in full.
        PreferenceUtil.putString(PreferenceUtil.Name, "user", "" + new Gson().toJson(loginBean.getUser()));

    }

    // 保存SP
    public static void putString(String sp_name, String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getString on the same file right after sees the new value.
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    // 获取SP
    public static String getString(String sp_name, String key) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        // A missing key gives null. Callers test for this with null checks or TextUtils.isEmpty.
        return sp.getString(key, null);
    }

    // 删除某个SP
    public static void clearPreference(String sp_name) {
        // Clears with apply() through the application instance, while clearsp uses the caller's
        // Context and a blocking commit().
        MyApplication.getInstance().getSharedPreferences(sp_name, Context.MODE_PRIVATE).edit().clear().apply();
    }


    /**
     * commit() blocks until the cleared file is written, which lets putLogin rely on the clear
     * being complete before it stores new values.
     */
    public static void clearsp(String sp_name, Context context) {
        SharedPreferences pref = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Never returns null: a missing key becomes the four-character string "null".
     */
    public static String getValue(String key) {
        return "" + getString(Name, key);
    }


    /**
     * Integer.valueOf throws NumberFormatException when "uid" is missing or was stored as "null".
     * Call it only after a login that stored a numeric uid; every chat key and the nick fallback
     * depend on it.
     */
    public static int getuid() {
        return Integer.valueOf(getString(Name, "uid"));
    }

    /**
     * 获取key
     */
    public static String getkey() {
        // Like getValue, a missing key gives the text "null" rather than null.
        return "" + getString(Name, "key");
    }

    /**
     * Only checks whether "islogin" is present, not what it holds. putLogin writes it, and
     * clearing the "Carbon" file removes it.
     */
    public static boolean isLogin() {
        return getString(Name, "islogin") != null;

    }


    /**
     * Keeps up to 8 distinct terms, newest first, each followed by a comma. Example: stored "a,b,"
     * and value "b" splits to [a, b], drops b, puts b in front and saves "b,a,". An empty value
     * changes nothing.
     */
    public static void saveSearch(String name, String value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        String key = sp.getString(Search, "");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // 转化成数组
        String[] objectIds = key.split(",");
        // String.split drops trailing empty strings, so the trailing comma adds no element. An
        // empty stored string still splits to [""], so the first save of "x" writes "x,,", and
        // split then reduces that to just [x].
        List<String> ids = new ArrayList<>(Arrays.asList(objectIds));

        SharedPreferences.Editor editor = sp.edit();
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                // Only the first equal entry is removed, which moves a repeated term to the front
                // instead of storing it twice.
                if (value.equals(ids.get(i))) {
                    ids.remove(i);
                    break;
                }
            }
            // 最新的添加在第一位
            ids.add(0, value);
            // One term at most is added per call, so dropping the last element, the oldest, brings
            // the list back to 8.
            if (ids.size() > 8) {
                ids.remove(ids.size() - 1);
            }
            // 重新保存一遍
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                title.append(ids.get(i)).append(",");
            }
            editor.putString(Search, title.toString());
            // Unlike putString's apply(), commit() here waits for the disk write to finish.
            editor.commit();
        } else {
            editor.putString(Search, value + ",");
            editor.commit();
        }
    }


    /**
     * Returns a new mutable list in saved order, newest first. The caller may change it without
     * affecting what is stored.
     */
    public static List<String> getSearch(String name) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        String key = sp.getString(Search, "");
        // 转化成数组
        String[] objectIds = key.split(",");
        List<String> ids = new ArrayList<>(Arrays.asList(objectIds));
        // Splitting an empty stored string gives [""], so this turns "no history" into an empty
        // list.
        if (ids.size() == 1 && ids.get(0).equals("")) {
            ids.clear();
        }
        return ids;
    }

    /**
     * Does nothing when no user is stored. An unrecognised key still re-saves the user unchanged.
     * Numeric keys parse value with Integer.valueOf or Double.valueOf, which throw
     * NumberFormatException on text that is not a number.
     */
    public static void setUser(String key, String value) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            switch (key) {
                case "nick":
                    userBean.setNick(value);
                    break;
                case "head":
                    userBean.setHead(value);
                    break;
                case "gender":
                    userBean.setGender(Integer.valueOf(value));
                    break;
                case "edit_times":
                    userBean.setEdit_times(Integer.valueOf(value));
                    break;
                case "vip":
                    userBean.setVip(Integer.valueOf(value));
                    break;
                case "vip_end_time":
                    userBean.setVip_end_time(Integer.valueOf(value));
                    break;
                case "score":
                    userBean.setScore(Double.valueOf(value));
                    break;
                case "score_bg":
                    userBean.setScore_bg(Integer.valueOf(value));
                    break;
            }
            putString(Name, "user", new Gson().toJson(userBean));
        }
    }


    /**
     * Gives "" when no user is stored or the key is not recognised. An empty nick falls back to
     * the uid as text, so a user with uid 42 and no nick reads as "42". "head" can return null;
     * the score is formatted through StringUtils.twoDouble.
     */
    public static String getUser(String key) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            switch (key) {
                case "nick":
                    return TextUtils.isEmpty(userBean.getNick()) ? "" + getuid() : userBean.getNick();
                case "head":
                    return userBean.getHead();
                case "gender":
                    return "" + userBean.getGender();
                case "vip":
                    return "" + userBean.getVip();
                case "edit_times":
                    return "" + userBean.getEdit_times();
                case "vip_end_time":
                    return "" + userBean.getVip_end_time();
                case "score":
                    return "" + StringUtils.twoDouble(userBean.getScore());
                case "score_bg":
                    return "" + userBean.getScore_bg();
            }
        }
        return "";
    }

    /**
     * Replaces the whole nested enterprise object and then re-saves the user. Nothing is written
     * if no user is stored.
     */
    public static void setEnterprice(UserBean.EnterpriceBean bean) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            userBean.setEnterprice(bean);
            putString(Name, "user", new Gson().toJson(userBean));
        }
    }

    /**
     * Only uid, name, company, org and car_number can be set here, and only when the stored user
     * already has an enterprise object. "uid" is parsed with Integer.valueOf.
     */
    public static void setEnterprice(String key, String value) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            if (userBean.getEnterprice() == null) {
                return;
            }
            switch (key) {
                case "uid":
                    userBean.getEnterprice().setUid(Integer.valueOf(value));
                    break;
                case "name":
                    userBean.getEnterprice().setName(value);
                    break;
                case "company":
                    userBean.getEnterprice().setCompany(value);
                    break;
                case "org":
                    userBean.getEnterprice().setOrg(value);
                    break;
                case "car_number":
                    userBean.getEnterprice().setCar_number(value);
                    break;
            }
            putString(Name, "user", new Gson().toJson(userBean));
        }
    }

    /**
     * "" when there is no user, no enterprise or the key is not recognised. Keys joined to ""
     * (uid, reviewed, review_result, website, address, email, company, car_number) turn a null
     * into "null"; name, phone, org, brief, url and licence return the raw value, which may be
     * null.
     */
    public static String getEnterprice(String key) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            if (userBean.getEnterprice() == null) {
                return "";
            }
            switch (key) {

                case "uid":
                    return "" + userBean.getEnterprice().getUid();
                case "name":
                    return userBean.getEnterprice().getName();
                case "phone":
                    return userBean.getEnterprice().getPhone();
                case "org":
                    return userBean.getEnterprice().getOrg();
                case "brief":
                    return userBean.getEnterprice().getBrief();
                case "url":
                    return userBean.getEnterprice().getUrl();
                case "licence":
                    return userBean.getEnterprice().getLicence();
                case "reviewed":
                    return "" + userBean.getEnterprice().isReviewed();
                case "review_result":
                    return "" + userBean.getEnterprice().getReview_result();
                case "website":
                    return "" + userBean.getEnterprice().getWebsite();
                case "address":
                    return "" + userBean.getEnterprice().getAddress();
                case "email":
                    return "" + userBean.getEnterprice().getEmail();
                case "company":
                    return "" + userBean.getEnterprice().getCompany();
                case "car_number":
                    return "" + userBean.getEnterprice().getCar_number();
            }
        }
        return "";
    }

    /**
     * The "0" default also applies when no user is stored and for any key other than "co2" or
     * "ch4".
     */
    public static String getEnviron(String key) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            // Only the first environment entry is read. addEnviron appends to the end, so later
            // additions do not change what this returns. A stored user without an enterprice
            // object gets the default.
            if (userBean.getEnterprice() != null && userBean.getEnterprice().getEnvironments() != null && userBean.getEnterprice().getEnvironments().size() != 0) {
                switch (key) {
                    case "co2":
                        return "" + userBean.getEnterprice().getEnvironments().get(0).getCo2();
                    case "ch4":
                        return "" + userBean.getEnterprice().getEnvironments().get(0).getCh4();
                }
            }
        }
        return "0";
    }

    /**
     * Adds the entry to the end of the enterprise's environment list and re-saves the user. A null
     * or empty list is replaced by a new one-element list. Nothing is written if there is no user
     * or no enterprise.
     */
    public static void addEnviron(UserBean.EnterpriceBean.EnvironmentsBean environmentsBean) {
        String user = getString(Name, "user");
        if (!TextUtils.isEmpty(user)) {
            UserBean userBean = new Gson().fromJson(user, UserBean.class);
            if (userBean.getEnterprice() == null) {
                return;
            }
            if (userBean.getEnterprice().getEnvironments() != null && userBean.getEnterprice().getEnvironments().size() != 0) {
                userBean.getEnterprice().getEnvironments().add(environmentsBean);
            } else {
                List<UserBean.EnterpriceBean.EnvironmentsBean> list = new ArrayList<>();
                list.clear();
                list.add(environmentsBean);
                userBean.getEnterprice().setEnvironments(list);
            }
            putString(Name, "user", new Gson().toJson(userBean));
        }
    }


    /**
     * The key is the uid, then the type, then "histhory", stored in the chat file: uid 42 and type
     * "room" give "42roomhisthory". gethistory builds the same spelling, so the two must be
     * changed together.
     */
    public static void sethistory(String type, List<ChatBean> chatBeans) {
        putString(Chat, "" + getuid() + type + "histhory", new Gson().toJson(chatBeans));
    }

    /**
     * 获取聊天记录
     */
    public static List<ChatBean> gethistory(String type) {
        // Never returns null. An absent, empty or zero-length stored history gives a new empty
        // list.
        String history = getString(Chat, "" + getuid() + type + "histhory");
        if (!TextUtils.isEmpty(history)) {
            List<ChatBean> chatBeans = new Gson().fromJson(history, new TypeToken<List<ChatBean>>() {
            }.getType());
            if (chatBeans != null && chatBeans.size() != 0) {
                return chatBeans;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Reads the key uid + "conversation" from the chat file. Returns null both when nothing is
     * stored and when the stored conversation list is empty.
     */
    public static ChatMsgListBean getConversation() {
        String conversation = getString(Chat, "" + getuid() + "conversation");
        if (!TextUtils.isEmpty(conversation)) {
            ChatMsgListBean chatMsgListBean = new Gson().fromJson(conversation, ChatMsgListBean.class);
            if (chatMsgListBean != null && chatMsgListBean.getConversations().size() != 0) {
                return chatMsgListBean;
            }
        }
        return null;
    }

    /**
     * Returns null when nothing is stored, otherwise the deserialized list, which may be empty.
     * Callers have to handle both cases.
     */
    public static List<EnterpriceBean> getEnterpricecollect() {
        String enterpricecollects = getString(Name, "enterpricecollect");
        if (!TextUtils.isEmpty(enterpricecollects)) {
            List<EnterpriceBean> enterpriceBeans = new Gson().fromJson(enterpricecollects, new TypeToken<List<EnterpriceBean>>() {
            }.getType());
            if (enterpriceBeans != null) {
                return enterpriceBeans;
            }
        }
        return null;
    }

    public static void addEnterpricecollect(EnterpriceBean enterpriceBean) {
        String enterpricecollects = getString(Name, "enterpricecollect");
        // With nothing stored, a new list is started. Entries are deduplicated by uid.
        List<EnterpriceBean> enterpriceBeans = TextUtils.isEmpty(enterpricecollects) ? new ArrayList<>() : new Gson().fromJson(enterpricecollects, new TypeToken<List<EnterpriceBean>>() {
        }.getType());
        // Entries are matched on getUid() alone, so adding an enterprise that is already collected
        // leaves the stored list untouched.
        for (int i = 0; i < enterpriceBeans.size(); i++) {
            if (enterpriceBeans.get(i).getUid() == enterpriceBean.getUid()) {
                return;
            }
        }
        enterpriceBeans.add(enterpriceBean);
        putString(Name, "enterpricecollect", new Gson().toJson((enterpriceBeans)));
    }

    /**
     * Removes only the first entry with that uid. The list is rewritten even when nothing matched;
     * with nothing stored, nothing is written.
     */
    public static void removeEnterpricecollect(int uid) {
        String enterpricecollects = getString(Name, "enterpricecollect");
        if (!TextUtils.isEmpty(enterpricecollects)) {
            List<EnterpriceBean> enterpriceBeans = new Gson().fromJson(enterpricecollects, new TypeToken<List<EnterpriceBean>>() {
            }.getType());
            for (int i = 0; i < enterpriceBeans.size(); i++) {
                if (enterpriceBeans.get(i).getUid() == uid) {
                    enterpriceBeans.remove(i);
                    break;
                }
            }
            putString(Name, "enterpricecollect", new Gson().toJson((enterpriceBeans)));
        }
    }

    /**
     * True only when a stored collected entry has this uid; missing or unparsable-to-null data
     * gives false.
     */
    public static boolean isEnterpricecollect(int uid) {
        String enterpricecollects = getString(Name, "enterpricecollect");
        if (!TextUtils.isEmpty(enterpricecollects)) {
            List<EnterpriceBean> enterpriceBeans = new Gson().fromJson(enterpricecollects, new TypeToken<List<EnterpriceBean>>() {
            }.getType());
            if (enterpriceBeans != null) {
                for (int i = 0; i < enterpriceBeans.size(); i++) {
                    if (enterpriceBeans.get(i).getUid() == uid) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Three outcomes: null when the key is absent, an empty list when the stored JSON gives null,
     * for example the text "null", and otherwise the stored list.
     */
    public static List<NewsPay.NewsBean> getnewspay() {
        String newspays = getString(Name, "newspay");
        if (!TextUtils.isEmpty(newspays)) {
            List<NewsPay.NewsBean> newsPay = new Gson().fromJson(newspays, new TypeToken<List<NewsPay.NewsBean>>() {
            }.getType());
            if (newsPay != null) {
                return newsPay;
            }
            return new ArrayList<>();
        }
        return null;
    }

    /**
     * Matches on the id of each entry's nested news object, not on a field of the entry itself.
     */
    public static boolean isnewspay(int id) {
        String newspays = getString(Name, "newspay");
        if (!TextUtils.isEmpty(newspays)) {
            List<NewsPay.NewsBean> newsPay = new Gson().fromJson(newspays, new TypeToken<List<NewsPay.NewsBean>>() {
            }.getType());
            if (newsPay != null) {
                for (int i = 0; i < newsPay.size(); i++) {
                    if (newsPay.get(i).getNews().getId() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only acts when a newspay list is already stored.
     */
    public static void addnewspay(NewsBeans newspay) {
        String newspays = getString(Name, "newspay");
        if (!TextUtils.isEmpty(newspays)) {
            List<NewsPay.NewsBean> newsPay = new Gson().fromJson(newspays, new TypeToken<List<NewsPay.NewsBean>>() {
            }.getType());
            // Builds the entry by copying each field of the argument into the nested object that
            // getNews returns on the new NewsPay.NewsBean.
            NewsPay.NewsBean newsBean = new NewsPay.NewsBean();
            newsBean.getNews().setId(newspay.getId());
            newsBean.getNews().setType(newspay.getType());
            newsBean.getNews().setTitle(newspay.getTitle());
            newsBean.getNews().setSummary(newspay.getSummary());
            newsBean.getNews().setAuthor(newspay.getAuthor());
            newsBean.getNews().setIcon(newspay.getIcon());
            newsBean.getNews().setLink(newspay.getLink());
            newsBean.getNews().setLink_type(newspay.getLink_type());
            newsBean.getNews().setFee(newspay.getFee());
            newsBean.getNews().setFree_percent(newspay.getFree_percent());
            if (newsPay != null) {
                newsPay.add(newsBean);
            } else {
                List<NewsPay.NewsBean> newsBeans = new ArrayList<>();
                newsBeans.add(newsBean);
            }
        }
    }

    /**
     * Reads the key uid + "room" from the chat file and gives null when it is absent.
     */
    public static RoomBean.RoomsBean getroom() {
        String room = getString(PreferenceUtil.Chat, "" + getuid() + "room");
        if (!TextUtils.isEmpty(room)) {
            RoomBean.RoomsBean roomsBean = new Gson().fromJson(room, RoomBean.RoomsBean.class);
            if (roomsBean != null) {
                return roomsBean;
            }
        }
        return null;
    }

    /**
     * Compares the stored "chatid" text with the number as text: stored "15" and chatid 15 give
     * true. An absent value gives false.
     */
    public static boolean ischat(int chatid) {
        String history = getString(PreferenceUtil.Name, "chatid");
        if (!TextUtils.isEmpty(history)) {
            return history.equals("" + chatid);
        }
        return false;
    }


    /**
     * True when a recorded give for this uid has the gid of a configured gift whose desc equals
     * desc. Example: gifts [{gid 3, desc "daily"}] and gaves [{uid 7, gid 3}] make isgive(7,
     * "daily") true. Either list missing gives false.
     */
    public static boolean isgive(int uid, String desc) {
        String history = getString(PreferenceUtil.Name, "taskgaves");
        String configgift = getString(PreferenceUtil.Name, "configgift");
        if (TextUtils.isEmpty(history)) {
            return false;
        }
        if (TextUtils.isEmpty(configgift)) {
            return false;
        }
        List<TasksBean.GavesBean> gaves = new Gson().fromJson(history, new TypeToken<List<TasksBean.GavesBean>>() {
        }.getType());
        List<ConfigBean.GiftsBean> giftsBeans = new Gson().fromJson(configgift, new TypeToken<List<ConfigBean.GiftsBean>>() {
        }.getType());
        for (int i = 0; i < gaves.size(); i++) {
            if (gaves.get(i).getUid() == uid) {
                for (int j = 0; j < giftsBeans.size(); j++) {
                    if (giftsBeans.get(j).getDesc().equals(desc)) {
                        if (gaves.get(i).getGid() == giftsBeans.get(j).getGid()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends a (uid, gid) record without checking for duplicates, so isgive becomes true for that
     * pair from now on.
     */
    public static void setGive(int uid, int gid) {
        String history = getString(PreferenceUtil.Name, "taskgaves");
        List<TasksBean.GavesBean> gaves;
        if (TextUtils.isEmpty(history)) {
            gaves = new ArrayList<>();
        } else {
            gaves = new Gson().fromJson(history, new TypeToken<List<TasksBean.GavesBean>>() {
            }.getType());
        }
        gaves.add(new TasksBean.GavesBean(uid, gid));

        putString(Name, "taskgaves", new Gson().toJson(gaves));
    }

    /**
     * followalls.get(i) is an Integer compared with an int, so it is unboxed and compared by
     * value, not by reference.
     */
    public static boolean isFollow(int uid) {
        String followall = getString(PreferenceUtil.Name, "followall");
        if (TextUtils.isEmpty(followall)) {
            return false;
        }
        List<Integer> followalls = new Gson().fromJson(followall, new TypeToken<List<Integer>>() {
        }.getType());
        for (int i = 0; i < followalls.size(); i++) {
            if (followalls.get(i) == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * contains() autoboxes uid and compares with equals, so each uid is stored at most once. The
     * list is rewritten even when it did not change.
     */
    public static void addFollow(int uid) {
        String followall = getString(PreferenceUtil.Name, "followall");
        List<Integer> followalls;
        if (TextUtils.isEmpty(followall)) {
            followalls = new ArrayList<>();
        } else {
            followalls = new Gson().fromJson(followall, new TypeToken<List<Integer>>() {
            }.getType());
        }
        if (!followalls.contains(uid)) {
            followalls.add(uid);
        }
        putString(Name, "followall", new Gson().toJson(followalls));
    }

    /**
     * remove(i) with an int argument removes by position, not by Integer value, so the loop first
     * finds the index of the matching uid. Only the first match is removed.
     */
    public static void removeFollow(int uid) {
        String followall = getString(PreferenceUtil.Name, "followall");
        if (TextUtils.isEmpty(followall)) {
            return;
        }
        List<Integer> followalls = new Gson().fromJson(followall, new TypeToken<List<Integer>>() {
        }.getType());
        for (int i = 0; i < followalls.size(); i++) {
            if (followalls.get(i) == uid) {
                followalls.remove(i);
                break;
            }
        }
        putString(Name, "followall", new Gson().toJson(followalls));
    }

    /**
     * 获取地址列表
     */
    public static List<AddressBean.AddresseesBean> getAddress() {
        // Returns null when no address list is stored, otherwise the deserialized list.
        String address = getString(PreferenceUtil.Name, "user_address");
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {
        }.getType());
    }

    /**
     * 更新地址列表
     */
    public static void updateAddress(AddressBean.AddresseesBean addressesBean) {
        // Replaces the first address with the same id. It never adds an address that is not found,
        // and does nothing when no list is stored.
        String address = getString(PreferenceUtil.Name, "user_address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        List<AddressBean.AddresseesBean> addresseesBeans = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {
        }.getType());
        // 遍历地址列表
        for (int i = 0; i < addresseesBeans.size(); i++) {
            if (addresseesBeans.get(i).getId() == addressesBean.getId()) {
                addresseesBeans.set(i, addressesBean);
                break;
            }
        }
        putString(Name, "user_address", new Gson().toJson(addresseesBeans));
    }

    /**
     * 删除地址列表
     */
    public static void deleteAddress(AddressBean.AddresseesBean addressesBean) {
        // Removes only the first address with a matching id. The list is rewritten even when
        // nothing matched.
        String address = getString(PreferenceUtil.Name, "user_address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        List<AddressBean.AddresseesBean> addresseesBeans = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {
        }.getType());
        // 遍历地址列表
        for (int i = 0; i < addresseesBeans.size(); i++) {
            if (addresseesBeans.get(i).getId() == addressesBean.getId()) {
                addresseesBeans.remove(i);
                break;
            }
        }
        putString(Name, "user_address", new Gson().toJson(addresseesBeans));
    }

    /**
     * 获取默认的
     */
    public static AddressBean.AddresseesBean getDefaultAddress() {
        // Picks the first address marked selected, otherwise the first address, otherwise null. A
        // stored empty list also gives null.
        String address = getString(PreferenceUtil.Name, "user_address");
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        List<AddressBean.AddresseesBean> addresseesBeans = new Gson().fromJson(address, new TypeToken<List<AddressBean.AddresseesBean>>() {
        }.getType());
        // 判断是否是默认选择
        for (int i = 0; i < addresseesBeans.size(); i++) {
            if (addresseesBeans.get(i).isSelected()) {
                return addresseesBeans.get(i);
            }
        }
        if (addresseesBeans.size() > 0) {
            return addresseesBeans.get(0);
        }
        return null;
    }

    /**
     * 无偿兑换
     */
    public static void setdonatenum() {
        // The value is a two-element list, [remaining, total]. Only element 0 is decreased, so [3,
        // 5] becomes [2, 5]. A list of any other length is written back unchanged.
        String donate_num = getString(PreferenceUtil.Name, "donate_num");
        if (TextUtils.isEmpty(donate_num)) {
            return;
        }
        List<Integer> donateNums = new Gson().fromJson(donate_num, new TypeToken<List<Integer>>() {
        }.getType());
        if (donateNums.size() == 2) {
            // 可以兑换减一
            donateNums.set(0, donateNums.get(0) - 1);
        }
        putString(PreferenceUtil.Name, "donate_num", new Gson().toJson(donateNums));
    }

    /**
     * 获取免费兑换次数
     */
    public static String getdonatenum() {
        String donate_num = getString(PreferenceUtil.Name, "donate_num");
        if (TextUtils.isEmpty(donate_num)) {
            return "";
        }
        List<Integer> donateNums = new Gson().fromJson(donate_num, new TypeToken<List<Integer>>() {
        }.getType());
        if (donateNums.size() == 2) {
            // Formats as "remaining/total", for example [2, 2] gives "2/2". Any other list length
            // gives "".
            return "" + donateNums.get(0) + "/" + donateNums.get(1);
        }
        return "";
    }

    /**
     * 根据手机号获取存储的通讯录中的名称
     */
    public static String getphoneNick(String phone) {
        // Looks for an exact string match on the phone number and returns the first matching
        // contact's name. "" when nothing is stored or no contact matches.
        String contactphones = getString(PreferenceUtil.Name, "contact_phones");
        if (TextUtils.isEmpty(contactphones)) {
            return "";
        }
        List<MyContacts> myContacts = new Gson().fromJson(contactphones, new TypeToken<ArrayList<MyContacts>>() {
        }.getType());
        for (int i = 0; i < myContacts.size(); i++) {
            if (myContacts.get(i).getPhone().equals(phone)) {
                return myContacts.get(i).getName();
            }
        }
        return "";
    }
}
