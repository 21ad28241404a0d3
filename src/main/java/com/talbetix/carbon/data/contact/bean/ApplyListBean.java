/*
 * Holds one response with a status code and two lists, applies and invites. The outer and nested
 * classes are plain getter/setter holders with no logic. Nothing is checked or copied, and the
 * setters keep the list references they are given. All three classes implement Serializable, so a
 * whole instance can go into a Bundle or Intent extra as one value.
 */
package com.talbetix.carbon.data.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change no longer read back.
 */
public class ApplyListBean implements Serializable {
    private int code;
    /**
     * applies and invites stay null until they are set, so callers must check for null as well as
     * for an empty list.
     */
    private List<AppliesBean> applies;
    private List<InvitesBean> invites;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AppliesBean> getApplies() {
        return applies;
    }

    public void setApplies(List<AppliesBean> applies) {
        this.applies = applies;
    }

    public List<InvitesBean> getInvites() {
        return invites;
    }

    public void setInvites(List<InvitesBean> invites) {
        this.invites = invites;
    }

    /**
     * The class is static nested, so an AppliesBean has no link to an enclosing ApplyListBean and
     * can be created, stored or serialized alone.
     */
    public static class AppliesBean implements Serializable {
        /**
         * id and uid are two separate fields; nothing in this class ties one to the other.
         */
        private int id;
        private int uid;
        private int gid;
        private String nick;
        private String avatar;
        private String reason;
        private int status;
        /**
         * time and vip_end_time are long, unlike the int ids, so values beyond the int range fit.
         * Nothing here fixes their unit.
         */
        private long time;
        private int vip;
        private long vip_end_time;
        /**
         * Unset boolean and int fields read as false and 0, which callers cannot tell apart from a
         * real false or 0.
         */
        private boolean reviewed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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
    }

    public static class InvitesBean implements Serializable {
        private int uid;
        private String nick;
        /**
         * The avatar field here is named head, not avatar as in AppliesBean, so code that shows
         * both lists must use the getter that matches each type.
         */
        private String head;
        private int gender;
        private String enterprice_name;
        private long time;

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

        public String getEnterprice_name() {
            return enterprice_name;
        }

        public void setEnterprice_name(String enterprice_name) {
            this.enterprice_name = enterprice_name;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
