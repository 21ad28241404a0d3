/*
 * Serializable card made of a type and a ValueBean holding uid, name, url, phone, website, email
 * and brief. Both classes declare constructors that take every field, so a card can be built in
 * one call, and neither has a no-argument constructor. ChatContentBean reuses ValueBean to hold
 * the same data inside a message.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ChatEnterpriceCardBean implements Serializable {
    private String type;
    private ValueBean value;

    /**
     * Declaring this constructor removes the default one, so both fields must be supplied to
     * create a card.
     */
    public ChatEnterpriceCardBean(String type, ValueBean value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Declared static, so a ValueBean can be created and serialized on its own, as ChatContentBean
     * does.
     */
    public static class ValueBean implements Serializable {
        private int uid;
        private String name;
        private String url;
        private String phone;
        private String website;
        private String email;
        private String brief;

        /**
         * Takes all seven fields in order. Because name, url, phone, website, email and brief are
         * all Strings, swapping two arguments still compiles, so callers must keep this order.
         */
        public ValueBean(int uid, String name, String url, String phone, String website, String email, String brief) {
            this.uid = uid;
            this.name = name;
            this.url = url;
            this.phone = phone;
            this.website = website;
            this.email = email;
            this.brief = brief;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
