/*
 * Holds a status code, two lists of DonatesBean records (donates and items) and two int counters,
 * rest and times. Each DonatesBean joins a user's uid, nick and head with a title, content, an
 * images string, a location and a time. It also carries a status, a reviewed flag, and deliver and
 * receiver strings. Every field is reached only through its own getter and setter, with no checks
 * or derived values.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class DonateBean implements Serializable {
    private int code;
    private List<DonatesBean> donates;
    /**
     * Shares the DonatesBean element type with donates. Both lists are stored and returned by
     * reference and stay null until set.
     */
    private List<DonatesBean> items;
    /**
     * Plain ints with no bounds checks, so 0 is both the default and a value that can be set. A
     * reader cannot tell "never set" from 0.
     */
    private int rest;
    private int times;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DonatesBean> getDonates() {
        return donates;
    }

    public void setDonates(List<DonatesBean> donates) {
        this.donates = donates;
    }

    public List<DonatesBean> getItems() {
        return items;
    }

    public void setItems(List<DonatesBean> items) {
        this.items = items;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Serializable because serializing DonateBean also writes each element of both lists.
     */
    public static class DonatesBean implements Serializable {
        private int id;
        private int uid;
        private String nick;
        private String head;
        /**
         * False until set; the getter uses the isReviewed form.
         */
        private boolean reviewed;
        private String title;
        private String content;
        /**
         * A single String rather than a list, so this class does no splitting or joining of
         * several entries.
         */
        private String images;
        private String location;
        /**
         * A long, so values past the int range fit, which the int id, uid and status cannot hold.
         */
        private long time;
        /**
         * An int with no range check, 0 until set.
         */
        private int status;
        /**
         * deliver_id and the three receiver fields are independent Strings, and nothing here
         * requires them to be set together. Any of them may be null while the others hold values.
         */
        private String deliver_id;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_address;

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

        public boolean isReviewed() {
            return reviewed;
        }

        public void setReviewed(boolean reviewed) {
            this.reviewed = reviewed;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDeliver_id() {
            return deliver_id;
        }

        public void setDeliver_id(String deliver_id) {
            this.deliver_id = deliver_id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }
    }
}
