/*
 * Serializable holder for the content of a chat message: a type string, a card value reused from
 * ChatEnterpriceCardBean, and plain id, uid, qaa_type, title, image, nick and avatar fields. It
 * has only the default constructor and one getter and setter per field, so every field starts null
 * or 0 until it is set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ChatContentBean implements Serializable {
    private String type;
    /**
     * Uses the same ValueBean type as ChatEnterpriceCardBean, so a card's value can be stored here
     * unchanged.
     */
    private ChatEnterpriceCardBean.ValueBean value;
    private int id;
    private int uid;
    /**
     * An int like id and uid, so a missing value reads as 0 rather than null.
     */
    private int qaa_type;
    private String title;
    private String image;
    private String nick;
    private String avatar;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChatEnterpriceCardBean.ValueBean getValue() {
        return value;
    }

    public void setValue(ChatEnterpriceCardBean.ValueBean value) {
        this.value = value;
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

    public int getQaa_type() {
        return qaa_type;
    }

    public void setQaa_type(int qaa_type) {
        this.qaa_type = qaa_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
