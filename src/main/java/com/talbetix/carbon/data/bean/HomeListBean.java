/*
 * Holds a status code and a list of ListBean rows. Each row can describe a user (uid, nick, head,
 * phone, email, istype, type and industry) plus an address, a district and a long time. A row also
 * has four int values (ton, kwh, price and max_price) and a set of enterprice_* strings. Three
 * constructors let callers fill nothing, only uid, nick and head, or those three plus the
 * enterprise strings and email. Every other field comes from setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable {
    private int code;
    /**
     * Null until setList runs and kept by reference, so callers that add rows to the returned list
     * change this bean.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable because serializing HomeListBean also writes each row of the list.
     */
    public static class ListBean implements Serializable {
        /**
         * A per-row code, separate from the outer HomeListBean code. This class never links the
         * two.
         */
        private int code;
        private int uid;
        private String nick;
        private String head;
        private String phone;
        private String email;
        /**
         * istype and type are separate String fields with their own accessors, so setting one
         * leaves the other unchanged.
         */
        private String istype;
        private String type;
        private String industry;
        private String address;
        /**
         * An int, unlike the String address, and this class keeps no mapping between the two.
         */
        private int district;
        private long time;
        /**
         * ton, kwh, price and max_price are plain ints with no check between them. For example,
         * price 120 with max_price 100 is stored as given.
         */
        private int ton;
        private int kwh;
        private int price;
        private int max_price;
        private String enterprice_name;
        private String enterprice_url;
        private String enterprice_brief;
        private String enterprice_website;
        private String enterprice_address;

        /**
         * Declared explicitly because adding the other constructors removes Java's default one.
         * All fields start at 0, 0L or null.
         */
        public ListBean() {
        }

        /**
         * Fills only uid, nick and head. For example, new ListBean(5, "a", "h.png") leaves phone,
         * email and every enterprice_* field null, and every number 0.
         */
        public ListBean(int uid, String nick, String head) {
            this.uid = uid;
            this.nick = nick;
            this.head = head;
        }

        /**
         * email comes last even though it is not an enterprice_* field. All eight parameters after
         * uid are Strings, so a swapped argument still compiles and lands in the wrong field.
         * phone, istype, type, industry, address and every numeric field stay at their defaults.
         */
        public ListBean(int uid, String nick, String head, String enterprice_name, String enterprice_url, String enterprice_brief, String enterprice_website, String enterprice_address, String email) {
            this.uid = uid;
            this.nick = nick;
            this.head = head;
            this.enterprice_name = enterprice_name;
            this.enterprice_url = enterprice_url;
            this.enterprice_brief = enterprice_brief;
            this.enterprice_website = enterprice_website;
            this.enterprice_address = enterprice_address;
            this.email = email;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIstype() {
            return istype;
        }

        public void setIstype(String istype) {
            this.istype = istype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getTon() {
            return ton;
        }

        public void setTon(int ton) {
            this.ton = ton;
        }

        public int getKwh() {
            return kwh;
        }

        public void setKwh(int kwh) {
            this.kwh = kwh;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getMax_price() {
            return max_price;
        }

        public void setMax_price(int max_price) {
            this.max_price = max_price;
        }

        public String getEnterprice_name() {
            return enterprice_name;
        }

        public void setEnterprice_name(String enterprice_name) {
            this.enterprice_name = enterprice_name;
        }

        public String getEnterprice_url() {
            return enterprice_url;
        }

        public void setEnterprice_url(String enterprice_url) {
            this.enterprice_url = enterprice_url;
        }

        public String getEnterprice_brief() {
            return enterprice_brief;
        }

        public void setEnterprice_brief(String enterprice_brief) {
            this.enterprice_brief = enterprice_brief;
        }

        public String getEnterprice_website() {
            return enterprice_website;
        }

        public void setEnterprice_website(String enterprice_website) {
            this.enterprice_website = enterprice_website;
        }

        public String getEnterprice_address() {
            return enterprice_address;
        }

        public void setEnterprice_address(String enterprice_address) {
            this.enterprice_address = enterprice_address;
        }
    }
}
