/*
 * Wraps a response code and a list of order entries, each carrying an int score, an int price and
 * a long time, stored with no checks or conversions.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class ScoreOrderBean implements Serializable {
    private int code;
    private List<OrdersBean> orders;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Hands back the live list reference, which is null until setOrders is called.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean implements Serializable {
        private int score;
        private int price;
        /**
         * time is a long, so values beyond the int range fit; no unit is applied or checked here.
         */
        private long time;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
