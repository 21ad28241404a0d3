/*
 * Pairs a type string with a data string, both set by the only constructor and changeable
 * afterwards. Unlike the other beans here, it does not implement Serializable.
 */
package com.talbetix.carbon.data.bean;

public class EventJsonBean {
    private String type;
    private String data;

    public EventJsonBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
