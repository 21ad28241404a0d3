/*
 * Serializable holder pairing an integer code with a list of ConversionsBean conversations. It has
 * only getters and setters, and the setters store the given values as they are, without checks.
 */
package com.talbetix.carbon.socket.modle;

import java.io.Serializable;
import java.util.List;

public class ChatMsgListBean implements Serializable {


    private int code;
    private List<ConversionsBean> conversations;

    public List<ConversionsBean> getConversations() {
        return conversations;
    }

    public void setConversations(List<ConversionsBean> conversations) {
        this.conversations = conversations;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
