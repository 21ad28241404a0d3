/*
 * Holds a uid, nick and head together with sortId and sortName strings, all passed through the
 * single five-argument constructor and changeable later through setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class UsersBean implements Serializable {
    private int uid;
    private String nick;
    private String head;
    /**
     * sortId and sortName are plain Strings stored as given; nothing here compares or orders
     * instances by them.
     */
    private String sortId;
    private String sortName;

    /**
     * This is the only constructor, so no instance exists without all five values; null strings
     * are accepted unchanged.
     */
    public UsersBean(int uid, String nick, String head, String sortId, String sortName) {
        this.uid = uid;
        this.nick = nick;
        this.head = head;
        this.sortId = sortId;
        this.sortName = sortName;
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
