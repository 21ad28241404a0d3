/*
 * Holds a status code and two lists, deals and trades, that share one element type, TradesBean.
 * Each TradesBean carries an id, type and project strings, three int amounts, a long time and a
 * subsidy flag.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class DealsgetBean implements Serializable {
    private int code;
    private List<TradesBean> deals;
    /**
     * Has the same element type as deals, so one list-handling routine can serve both. Each list
     * is null until its setter runs and is kept by reference.
     */
    private List<TradesBean> trades;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TradesBean> getDeals() {
        return deals;
    }

    public void setDeals(List<TradesBean> deals) {
        this.deals = deals;
    }

    public List<TradesBean> getTrades() {
        return trades;
    }

    public void setTrades(List<TradesBean> trades) {
        this.trades = trades;
    }

    /**
     * Serializable so that both outer lists can be serialized along with the bean.
     */
    public static class TradesBean implements Serializable {
        private int id;
        private String type;
        private String project;
        private int amount;
        private int num;
        private int price;
        /**
         * A long, so values beyond Integer.MAX_VALUE (2147483647) fit here, which the int fields
         * above cannot hold.
         */
        private long time;
        /**
         * False when never set; the getter follows the isX naming used for booleans.
         */
        private boolean subsidy;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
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

        public boolean isSubsidy() {
            return subsidy;
        }

        public void setSubsidy(boolean subsidy) {
            this.subsidy = subsidy;
        }
    }
}
