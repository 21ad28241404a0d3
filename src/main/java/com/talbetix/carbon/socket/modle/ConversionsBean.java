/*
 * Holds one conversation, or a server reply about conversations: code and _method, the peer's rid,
 * uid, nick, head, gender and VIP fields, the unread count, and either a single chat or a list of
 * chats, and a single user or a list of users. The chat screen takes it from the Intent extra
 * "ConversionsBean", which is why it is Serializable. In the tests only rid and head are set
 * before the chat screen opens.
 */
package com.talbetix.carbon.socket.modle;

import com.talbetix.carbon.data.bean.UsersBean;
import java.io.Serializable;
import java.util.List;

public class ConversionsBean implements Serializable {
    /**
     * code and _method sit next to the conversation data, so the same bean can also decode a
     * server reply.
     */
    private int code;
    private String _method;
    private int rid;
    private int uid;
    private String nick;
    private String head;
    private int gender;
    /**
     * The per-conversation count; the messages tab's badge shows the sum over rows, for example 2
     * + 1 = 3.
     */
    private int unread;
    private int vip;
    private long vip_end_time;
    private boolean reviewed;
    /**
     * The single latest message, as opposed to chats below, which holds a list.
     */
    private ChatBean chat;
    private List<ChatBean> chats;
    private UsersBean user;
    private List<UsersBean> users;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String get_method() {
        return _method;
    }

    public void set_method(String _method) {
        this._method = _method;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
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

    public ChatBean getChat() {
        return chat;
    }

    public void setChat(ChatBean chat) {
        this.chat = chat;
    }

    public List<ChatBean> getChats() {
        return chats;
    }

    public void setChats(List<ChatBean> chats) {
        this.chats = chats;
    }

    public UsersBean getUser() {
        return user;
    }

    public void setUser(UsersBean user) {
        this.user = user;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }
}
