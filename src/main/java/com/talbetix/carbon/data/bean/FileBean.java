/*
 * Holds a status code and two strings, url and chat_bg, read and written through plain accessors.
 * All three keep their defaults (0, null and null) until set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class FileBean implements Serializable {
    private int code;
    private String url;
    private String chat_bg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChat_bg() {
        return chat_bg;
    }

    public void setChat_bg(String chat_bg) {
        this.chat_bg = chat_bg;
    }
}
