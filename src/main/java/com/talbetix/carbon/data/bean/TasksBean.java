/*
 * Bundles a response code with three lists (task, gave and gift entries) and one user record, each
 * as its own nested Serializable type. TaskBean and GavesBean can be built only through their
 * all-field constructors, while GiftsBean and UserBean use the implicit no-arg constructor and
 * setters. The outer class stores references only and does no counting or matching across the
 * lists.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class TasksBean implements Serializable {
    private int code;
    private List<TaskBean> task;
    private List<GavesBean> gaves;
    private List<GiftsBean> gifts;
    /**
     * Inside this class the simple name UserBean resolves to the nested TasksBean.UserBean
     * declared below, not to the top-level UserBean of this package, because the member type
     * shadows it.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so edits through it reach this bean; it is null until
     * setTask runs.
     */
    public List<TaskBean> getTask() {
        return task;
    }

    public void setTask(List<TaskBean> task) {
        this.task = task;
    }

    public List<GavesBean> getGaves() {
        return gaves;
    }

    public void setGaves(List<GavesBean> gaves) {
        this.gaves = gaves;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class TaskBean implements Serializable {
        private int tid;
        private int value;
        private boolean received;

        /**
         * Declaring this constructor removes the implicit no-arg one, so every TaskBean must be
         * given its tid, value and received flag up front, as in new TaskBean(3, 10, false).
         */
        public TaskBean(int tid, int value, boolean received) {
            this.tid = tid;
            this.value = value;
            this.received = received;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }
    }

    public static class GavesBean implements Serializable {
        private int uid;
        private int gid;

        /**
         * As with TaskBean, there is no no-arg constructor; both uid and gid must be supplied.
         */
        public GavesBean(int uid, int gid) {
            this.uid = uid;
            this.gid = gid;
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
    }

    /**
     * Unlike the two classes above, GiftsBean declares no constructor, so it gets a no-arg one and
     * gid starts at 0.
     */
    public static class GiftsBean implements Serializable {
        private int gid;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }
    }

    public static class UserBean implements Serializable {
        private int uid;
        private String nick;
        private String head;
        /**
         * score is a double and score_bg an int; they are stored independently and nothing here
         * ties one to the other.
         */
        private double score;
        private int score_bg;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;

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

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getScore_bg() {
            return score_bg;
        }

        public void setScore_bg(int score_bg) {
            this.score_bg = score_bg;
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
