/*
 * Holds a status code, an int score and a list of LotteryBean entries, each a name, a reward and
 * an int weight. Every value is read and written through plain getters and setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigLotteryBean implements Serializable {
    private int code;
    /**
     * Stored and returned by reference with no copy, so edits a caller makes to the list show up
     * here. Null until setLottery is called.
     */
    private List<LotteryBean> lottery;
    private int score;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LotteryBean> getLottery() {
        return lottery;
    }

    public void setLottery(List<LotteryBean> lottery) {
        this.lottery = lottery;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Implements Serializable itself, since serializing the outer bean also writes every element
     * of the lottery list.
     */
    public static class LotteryBean implements Serializable {
        private String name;
        private String reward;
        private int weight;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
