/*
 * Combines two sets of top-level fields: code with the notices list, and cmd, district, id and
 * type beside them. The class requires neither set, so any unset field reads as null or 0. Each
 * NoticesBean in the list is a flat record of its own, stored and returned as given.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationBean implements Serializable {
    private int code;
    /**
     * Null until set; getNotices returns the stored reference, not a copy.
     */
    private List<NoticesBean> notices;
    private String cmd;
    private int district;
    private int id;
    /**
     * This type is a String while NoticesBean.type is an int, so the two cannot be compared
     * without converting one.
     */
    private String type;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticesBean> notices) {
        this.notices = notices;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Flat record that keeps identity fields (uid, nick, head, vip, vip_end_time, reviewed) beside
     * action, comment, content, url and qaa_id. The class links none of them, so any of them may
     * be null or 0 on a given instance.
     */
    public static class NoticesBean implements Serializable {
        private int id;
        private int uid;
        private String nick;
        private String head;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;
        private String action;
        private String comment;
        private String content;
        private String url;
        /**
         * qaa_id is an int that defaults to 0, so a notice that never had it set reads as 0.
         */
        private int qaa_id;
        private int type;
        /**
         * time is a long like the time fields of the other beans here; unset, it reads 0.
         */
        private long time;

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

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

        public int getQaa_id() {
            return qaa_id;
        }

        public void setQaa_id(int qaa_id) {
            this.qaa_id = qaa_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
