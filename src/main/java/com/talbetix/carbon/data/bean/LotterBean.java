/*
 * Holds a status code, a double score, a list of LotteriesBean records and one LotteryBean. Each
 * LotteriesBean joins a user's uid, nick, head, vip and reviewed data with a lottery name, reward
 * and time. It also carries a status and delivery and receiver strings. LotteryBean is a smaller
 * record of id, name and reward, and no value here is derived from another.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class LotterBean implements Serializable {
    private int code;
    /**
     * Null until set and kept by reference. Its elements are LotteriesBean, not LotteryBean.
     */
    private List<LotteriesBean> lotteries;
    /**
     * A single LotteryBean, null until set and independent of the lotteries list. Nothing here
     * requires it to match any element there.
     */
    private LotteryBean lottery;
    /**
     * A double here, while ConfigLotteryBean.score is an int. So 7.5 is kept as 7.5 here, but
     * storing it there needs a cast that drops it to 7.
     */
    private double score;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LotteriesBean> getLotteries() {
        return lotteries;
    }

    public void setLotteries(List<LotteriesBean> lotteries) {
        this.lotteries = lotteries;
    }

    public LotteryBean getLottery() {
        return lottery;
    }

    public void setLottery(LotteryBean lottery) {
        this.lottery = lottery;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Serializable so that serializing LotterBean also writes each entry of lotteries.
     */
    public static class LotteriesBean implements Serializable {
        private int id;
        private int uid;
        private String nick;
        private String head;
        private int vip;
        private long vip_end_time;
        private boolean reviewed;
        private String lottery_name;
        private String lottery_reward;
        /**
         * A long, so values past 2147483647 fit, which the int id, uid and status cannot hold.
         */
        private long lottery_time;
        /**
         * An int with no range check, 0 until set.
         */
        private int status;
        /**
         * deliver_id and the three receiver fields are separate Strings with no check that they
         * are set together, so any of them may be null.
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

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public long getVip_end_time() {
            return vip_end_time;
        }

        public void setVip_end_time(long vip_end_time) {
            this.vip_end_time = vip_end_time;
        }

        public boolean isReviewed() {
            return reviewed;
        }

        public void setReviewed(boolean reviewed) {
            this.reviewed = reviewed;
        }

        public String getLottery_name() {
            return lottery_name;
        }

        public void setLottery_name(String lottery_name) {
            this.lottery_name = lottery_name;
        }

        public String getLottery_reward() {
            return lottery_reward;
        }

        public void setLottery_reward(String lottery_reward) {
            this.lottery_reward = lottery_reward;
        }

        public long getLottery_time() {
            return lottery_time;
        }

        public void setLottery_time(long lottery_time) {
            this.lottery_time = lottery_time;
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

    /**
     * Differs from ConfigLotteryBean.LotteryBean, which has name, reward and weight instead of id,
     * lottery_name and lottery_reward. Code that uses both must qualify them as
     * LotterBean.LotteryBean and ConfigLotteryBean.LotteryBean. Serializable so the lottery field
     * serializes with the outer bean.
     */
    public static class LotteryBean implements Serializable {
        private int id;
        private String lottery_name;
        private String lottery_reward;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLottery_name() {
            return lottery_name;
        }

        public void setLottery_name(String lottery_name) {
            this.lottery_name = lottery_name;
        }

        public String getLottery_reward() {
            return lottery_reward;
        }

        public void setLottery_reward(String lottery_reward) {
            this.lottery_reward = lottery_reward;
        }
    }
}
