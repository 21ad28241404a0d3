/*
 * Holds a status code, an int uid, key and pid strings, an int type, bound_phone and
 * bound_wx_openid strings, a long remove_time and a nested UserBean. The fields are independent,
 * and nothing here checks that uid agrees with the nested user.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private int code;
    private int uid;
    private String key;
    private String pid;
    private int type;
    private String bound_phone;
    private String bound_wx_openid;
    /**
     * A long, while uid and type are ints. It is 0 until set, so 0 cannot be told apart from
     * "never set".
     */
    private long remove_time;
    /**
     * Null until setUser runs and kept by reference, so changes made through the returned object
     * are seen by every holder of this bean.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBound_phone() {
        return bound_phone;
    }

    public void setBound_phone(String bound_phone) {
        this.bound_phone = bound_phone;
    }

    public String getBound_wx_openid() {
        return bound_wx_openid;
    }

    public void setBound_wx_openid(String bound_wx_openid) {
        this.bound_wx_openid = bound_wx_openid;
    }

    public long getRemove_time() {
        return remove_time;
    }

    public void setRemove_time(long remove_time) {
        this.remove_time = remove_time;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
