/*
 * Wraps a status code with two lists: moments, built from the nested MomentsBean, and comments,
 * built from the nested CommentsBean. The two nested types repeat the same identity fields (uid,
 * nick, head, vip, vip_end_time, reviewed) but are unrelated classes, so nothing is shared or
 * converted between them. MomentsBean is filled through setters. CommentsBean must be created
 * through its ten-argument constructor and then adjusted with setters. All values are stored as
 * given with no checks.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class MomentBean implements Serializable {
    private int code;
    private List<MomentsBean> moments;
    /**
     * Starts null like moments. The getters return these references directly, so callers both see
     * and cause in-place changes.
     */
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MomentsBean> getMoments() {
        return moments;
    }

    public void setMoments(List<MomentsBean> moments) {
        this.moments = moments;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * Fields stay independent: likes and liked are not kept in step, so toggling liked does not
     * change likes unless the caller also calls setLikes.
     */
    public static class MomentsBean implements Serializable {
        private int id;
        private int uid;
        private String nick;
        private String head;
        private int vip;
        /**
         * vip and vip_end_time are stored separately, and nothing here compares the end time with
         * the current time, so any expiry rule must be applied by the reader.
         */
        private long vip_end_time;
        private boolean reviewed;
        private String content;
        private String url;
        private long time;
        private int views;
        private int likes;
        private boolean liked;
        /**
         * This int count shares its name with the outer comments list but is a separate value, and
         * setting either never updates the other. For example, a MomentBean can hold 3
         * CommentsBean entries while a MomentsBean inside it still reports 0 here.
         */
        private int comments;
        private int gender;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }

    /**
     * Has no no-arg constructor, so new CommentsBean() does not compile and every instance needs
     * all ten values. Java serialization still works, because Object supplies the constructor it
     * needs.
     */
    public static class CommentsBean implements Serializable {
        private int id;
        private int uid;
        private String content;
        private long time;
        private String nick;
        private String head;
        private int gender;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;
        /**
         * comments and from are left out of the constructor, so each new instance starts with both
         * at 0 until their setters run.
         */
        private int comments;
        private int from;

        /**
         * Arguments are positional and several share a type: nick and head are both String, and
         * id, uid, gender and vip are all int. Swapping two of them still compiles and silently
         * stores each value in the other field.
         */
        public CommentsBean(int id, int uid, String content, long time, String nick, String head, int gender, int vip, long vip_end_time, boolean reviewed) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.time = time;
            this.nick = nick;
            this.head = head;
            this.gender = gender;
            this.vip = vip;
            this.vip_end_time = vip_end_time;
            this.reviewed = reviewed;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }
    }
}
