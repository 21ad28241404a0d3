/*
 * Carries a response code, a count and two lists whose entries share one element type, RoomsBean,
 * which holds per-entry profile and status values. The outer class only stores references and does
 * not build, filter or size the lists.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class walks into both lists, so the concrete List instances and every
 * RoomsBean in them must be serializable, which RoomsBean declares.
 */
public class RoomBean implements Serializable {
    private int code;
    /**
     * count is stored on its own and is not derived from rooms.size() or users.size(); nothing
     * keeps it in step with either list.
     */
    private int count;
    /**
     * rooms and users both hold RoomsBean, so one nested type serves both lists; a field that is
     * not filled for one list's entries keeps its default.
     */
    private List<RoomsBean> rooms;
    private List<RoomsBean> users;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list are seen by
     * this bean; it is null until setRooms is called.
     */
    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    public List<RoomsBean> getUsers() {
        return users;
    }

    public void setUsers(List<RoomsBean> users) {
        this.users = users;
    }

    public static class RoomsBean implements Serializable {
        private int id;
        private int uid;
        private String title;
        private String brief;
        private int onlines;
        private int chattype;
        private String nick;
        private String head;
        private int gender;
        /**
         * vip is an int and vip_end_time a long, and the two are independent: nothing here checks
         * one against the other.
         */
        private int vip;
        private long vip_end_time;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public int getOnlines() {
            return onlines;
        }

        public void setOnlines(int onlines) {
            this.onlines = onlines;
        }

        public int getChattype() {
            return chattype;
        }

        public void setChattype(int chattype) {
            this.chattype = chattype;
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
    }
}
