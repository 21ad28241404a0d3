/*
 * Holds one chat message as read from the server's JSON: id, sender uid, target rid, message type,
 * text content, ext and time. It is Serializable so it can ride inside a ConversionsBean put into
 * an Intent; in the tests, type 0 carries plain text and type 5 carries a JSON card.
 */
package com.talbetix.carbon.socket.modle;

import java.io.Serializable;

public class ChatBean implements Serializable {
    private int id;
    private int uid;
    private int rid;
    private int type;
    private String content;
    private String ext;
    /**
     * A long; the search adapter formats it with DateUtils.getDateTime.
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

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
