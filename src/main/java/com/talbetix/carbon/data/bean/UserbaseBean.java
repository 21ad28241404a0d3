/*
 * Wraps a response code and one nested user record. The record's constructor fills seven fields at
 * once and leaves views at 0 until setViews is called.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class UserbaseBean implements Serializable {
    private int code;
    /**
     * Refers to the nested UserbaseBean.UserBean below, which shadows this package's top-level
     * UserBean inside this class.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Declaring the seven-argument constructor removes the no-arg one, so every instance is
     * created with uid, nick, head, gender, reviewed, vip and vip_end_time supplied.
     */
    public static class UserBean implements Serializable {
        private int uid;
        private String nick;
        private String head;
        private int gender;
        private boolean reviewed;
        private int vip;
        private long vip_end_time;
        /**
         * views is not a constructor parameter, so new UserBean(7, n, h, 1, true, 0, 0L) gives
         * getViews() == 0 until setViews changes it.
         */
        private int views;

        public UserBean(int uid, String nick, String head, int gender, boolean reviewed, int vip, long vip_end_time) {
            this.uid = uid;
            this.nick = nick;
            this.head = head;
            this.gender = gender;
            this.reviewed = reviewed;
            this.vip = vip;
            // The setters below can still overwrite any value stored here after construction.
            this.vip_end_time = vip_end_time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public boolean isReviewed() {
            return reviewed;
        }

        public void setReviewed(boolean reviewed) {
            this.reviewed = reviewed;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public long getVip_end_time() {
            return vip_end_time;
        }

        public void setVip_end_time(long vip_end_time) {
            this.vip_end_time = vip_end_time;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }
}
