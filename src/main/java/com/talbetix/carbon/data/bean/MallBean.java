/*
 * Holds an int status code plus two lists, items and orders, that share the nested OrdersBean
 * record type. Everything is plain field storage with nothing derived or checked: getters hand
 * back the stored list references and setters replace them. Both the outer class and the static
 * nested class are Serializable. An instance can therefore be serialized whole, provided the List
 * instances placed in it are themselves serializable.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class MallBean implements Serializable {
    private int code;
    /**
     * Starts null, as does orders, because nothing here creates an empty list; callers must
     * null-check before iterating.
     */
    private List<OrdersBean> items;
    private List<OrdersBean> orders;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this bean's
     * contents.
     */
    public List<OrdersBean> getItems() {
        return items;
    }

    public void setItems(List<OrdersBean> items) {
        this.items = items;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * The same type fills both the items and the orders list, so nothing in a record tells an item
     * from an order; only the list holding it does.
     */
    public static class OrdersBean implements Serializable {
        private int id;
        private String title;
        private String content;
        private String images;
        /**
         * price and price_origin are separate ints and no relation between them is enforced here.
         * An unset one reads as 0, which cannot be told apart from a real 0.
         */
        private int price;
        private int price_origin;
        private int score;
        private int status;
        private long buy_time;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice_origin() {
            return price_origin;
        }

        public void setPrice_origin(int price_origin) {
            this.price_origin = price_origin;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(long buy_time) {
            this.buy_time = buy_time;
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
