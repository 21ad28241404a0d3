/*
 * Holds a response that lists users. Each UsersBean has a uid, a name, a nick, an avatar under
 * head, gender, vip data, a phone string and sortId/sortName. The only way to build a UsersBean in
 * code is the eleven-argument constructor; the setters then change single fields. Both classes are
 * Serializable getter/setter holders with no checks.
 */
package com.talbetix.carbon.data.contact.bean;

import java.io.Serializable;
import java.util.List;

public class ContactPhoneBean implements Serializable {
    private int code;
    /**
     * users is null until it is set, so an empty list and a missing list are different states for
     * callers.
     */
    private List<UsersBean> users;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean implements Serializable {
        private int uid;
        /**
         * name and nick are separate fields with their own getters, and either may be null.
         */
        private String name;
        private String nick;
        private String head;
        private int gender;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;
        /**
         * phone is kept as a String, so leading zeros and a leading plus sign survive exactly as
         * given.
         */
        private String phone;
        private String sortId;
        private String sortName;

        /**
         * There is no no-arg constructor. Arguments map one to one onto fields in declaration
         * order, unchecked. The three adjacent Strings name, nick and head, and the pair sortId
         * and sortName, can be swapped without a compile error.
         */
        public UsersBean(int uid, String name, String nick, String head, int gender, int vip, long vip_end_time, boolean reviewed, String phone, String sortId, String sortName) {
            this.uid = uid;
            this.name = name;
            this.nick = nick;
            this.head = head;
            this.gender = gender;
            this.vip = vip;
            this.vip_end_time = vip_end_time;
            this.reviewed = reviewed;
            this.phone = phone;
            this.sortId = sortId;
            this.sortName = sortName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public boolean isReviewed() {
            return reviewed;
        }

        public void setReviewed(boolean reviewed) {
            this.reviewed = reviewed;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }
}
