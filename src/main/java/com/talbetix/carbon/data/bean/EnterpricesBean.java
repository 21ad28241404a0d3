/*
 * Adds to CollectBean a single EnterpriceBean and a list of UsersBean entries. Each entry holds a
 * user's uid, nick, head, vip level, vip end time and reviewed flag.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends CollectBean (code and enterprices): the collected-enterprises screens read the same
 * reply as either.
 */
public class EnterpricesBean extends CollectBean {
    /**
     * Null until set. Holds one full EnterpriceBean, with its nested lists and profile, by
     * reference.
     */
    private EnterpriceBean enterprice;
    /**
     * Null until setUsers runs. The list is kept and handed back without copying.
     */
    private List<UsersBean> users;

    public EnterpriceBean getEnterprice() {
        return enterprice;
    }

    public void setEnterprice(EnterpriceBean enterprice) {
        this.enterprice = enterprice;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Shares its simple name with LeyuanBean.UsersBean, which adds a double score, so code that
     * uses both must qualify them as EnterpricesBean.UsersBean and LeyuanBean.UsersBean.
     * Serializable so the users list can be written with the outer bean.
     */
    public static class UsersBean implements Serializable {
        private int uid;
        private String nick;
        private String head;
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
