/*
 * Holds a contact-list response: a status code, a uid and a list of ContactsBean entries. Each
 * ContactsBean carries a contact's profile, relation and enterprise fields together with sortId
 * and sortName. An entry can be built either from just uid, nick and avatar or from every field at
 * once. All the classes are Serializable plain holders with no checks, and every field except the
 * outer uid has a setter, so entries can be changed after construction.
 */
package com.talbetix.carbon.data.contact.bean;

import java.io.Serializable;
import java.util.List;

public class ContactBean implements Serializable {
    private int code;
    /**
     * uid has a getter but no setter, so Java code cannot change it after the object exists. It
     * stays 0 unless something writes the field directly.
     */
    private int uid;
    private List<ContactsBean> contacts;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUid() {
        return uid;
    }

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    /**
     * No no-arg constructor exists. Java serialization does not need one here, because the nearest
     * non-serializable superclass is Object.
     */
    public static class ContactsBean implements Serializable {
        private int uid;
        private int relation;
        private String remark;
        private String chat_bg;
        private String nick;
        private String avatar;
        private int gender;
        private int vip;
        /**
         * vip_end_time is a long while vip is an int; the short constructor leaves both at 0.
         */
        private long vip_end_time;
        private boolean reviewed;
        private int invite_status;
        private int enterprice_uid;
        private String enterprice_name;
        private String sortId;
        private String sortName;

        /**
         * The short form leaves every other field at its default. relation, gender, vip,
         * invite_status and enterprice_uid are 0, reviewed is false, and remark, chat_bg,
         * enterprice_name, sortId and sortName are null.
         */
        public ContactsBean(int uid, String nick, String avatar) {
            this.uid = uid;
            this.nick = nick;
            this.avatar = avatar;
        }

        /**
         * Arguments are taken in field order and stored as given, with no null or range check.
         * Swapping two ints or two Strings still compiles, so call sites must follow this order
         * exactly.
         */
        public ContactsBean(int uid, int relation, String remark, String chat_bg, String nick, String avatar, int gender, int vip, long vip_end_time, boolean reviewed, int invite_status, int enterprice_uid, String enterprice_name, String sortId, String sortName) {
            this.uid = uid;
            this.relation = relation;
            this.remark = remark;
            this.chat_bg = chat_bg;
            this.nick = nick;
            this.avatar = avatar;
            this.gender = gender;
            this.vip = vip;
            this.vip_end_time = vip_end_time;
            this.reviewed = reviewed;
            this.invite_status = invite_status;
            this.enterprice_uid = enterprice_uid;
            this.enterprice_name = enterprice_name;
            this.sortId = sortId;
            this.sortName = sortName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getChat_bg() {
            return chat_bg;
        }

        public void setChat_bg(String chat_bg) {
            this.chat_bg = chat_bg;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public int getInvite_status() {
            return invite_status;
        }

        public void setInvite_status(int invite_status) {
            this.invite_status = invite_status;
        }

        public int getEnterprice_uid() {
            return enterprice_uid;
        }

        public void setEnterprice_uid(int enterprice_uid) {
            this.enterprice_uid = enterprice_uid;
        }

        public String getEnterprice_name() {
            return enterprice_name;
        }

        public void setEnterprice_name(String enterprice_name) {
            this.enterprice_name = enterprice_name;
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
