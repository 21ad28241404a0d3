/*
 * Carries a status code, a list of ListBean records, a single ListBean in qaa and a list of
 * CommentsBean. One object can thus hold a listing, one detailed entry with its comments, or both.
 * The single qaa and the list elements share the ListBean type, and nothing ties qaa to any
 * element of list. This CommentsBean is a separate class from MomentBean.CommentsBean despite the
 * shared name, so the enclosing class must be named when both are in use.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class QaaBean implements Serializable {
    private int code;
    private List<ListBean> list;
    /**
     * Null until set; a ListBean stored here is the same object later returned by getQaa, not a
     * copy.
     */
    private ListBean qaa;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list reference, so changes to it are visible through this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public ListBean getQaa() {
        return qaa;
    }

    public void setQaa(ListBean qaa) {
        this.qaa = qaa;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class ListBean implements Serializable {
        private int id;
        private int uid;
        private String nick;
        private String head;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;
        /**
         * type is an int here, and no allowed values are checked.
         */
        private int type;
        private String content;
        private String url;
        private long time;
        private int views;
        /**
         * like_count and comment_count are plain ints kept apart from liked and from the comments
         * list. Toggling liked or adding comments changes neither count unless its setter is
         * called.
         */
        private int like_count;
        private boolean liked;
        private int comment_count;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }
    }

    /**
     * Has the same ten constructor fields and order as MomentBean.CommentsBean but lacks its
     * comments and from fields. The two are unrelated classes, so an instance of one cannot be
     * assigned to the other. There is no no-arg constructor either.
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
        /**
         * vip_end_time is stored as given; no comparison with the current time happens in this
         * class.
         */
        private long vip_end_time;
        private boolean reviewed;

        /**
         * The positional arguments are the only way to build an instance. nick and head are both
         * String, and id, uid, gender and vip are all int, so swapped arguments compile and land
         * in the wrong fields.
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
    }
}
