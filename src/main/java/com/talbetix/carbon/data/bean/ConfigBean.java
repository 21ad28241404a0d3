/*
 * Serializable holder for a configuration reply. It has a code plus lists of purchase options,
 * emission and reduction items, exchanges, gifts, plain strings, metal groups, news types, tasks
 * and VIP levels. Each list keeps whatever it held when set; this class does not sort, copy or
 * check it. The nested static classes are the element types, and two of them, ExchangeBean and
 * NewsTypesBean, declare constructors so entries can also be built in code.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {
    /**
     * Every list field below starts null, and nothing in the class creates empty lists, so code
     * reading a list must handle null before iterating.
     */
    private int code;
    private List<BuyScoreBean> buy_score;
    private List<EmissionBean> emission;
    /**
     * reduction shares the EmissionBean element type with emission, so code that handles one list
     * can handle the other.
     */
    private List<EmissionBean> reduction;
    private List<ExchangeBean> exchange;
    private List<GiftsBean> gifts;
    /**
     * industries, lvdian and organizations are lists of plain strings with no nested type.
     */
    private List<String> industries;
    private List<String> lvdian;
    private List<MetalBean> metal;
    private List<NewsTypesBean> news_types;
    private List<String> organizations;
    private List<TaskBean> task;
    private List<VipBean> vip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BuyScoreBean> getBuy_score() {
        return buy_score;
    }

    public void setBuy_score(List<BuyScoreBean> buy_score) {
        this.buy_score = buy_score;
    }

    public List<EmissionBean> getEmission() {
        return emission;
    }

    public void setEmission(List<EmissionBean> emission) {
        this.emission = emission;
    }

    public List<EmissionBean> getReduction() {
        return reduction;
    }

    public void setReduction(List<EmissionBean> reduction) {
        this.reduction = reduction;
    }

    public List<ExchangeBean> getExchange() {
        return exchange;
    }

    public void setExchange(List<ExchangeBean> exchange) {
        this.exchange = exchange;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public List<String> getIndustries() {
        return industries;
    }

    public void setIndustries(List<String> industries) {
        this.industries = industries;
    }

    public List<String> getLvdian() {
        return lvdian;
    }

    public void setLvdian(List<String> lvdian) {
        this.lvdian = lvdian;
    }

    public List<MetalBean> getMetal() {
        return metal;
    }

    public void setMetal(List<MetalBean> metal) {
        this.metal = metal;
    }

    public List<NewsTypesBean> getNews_types() {
        return news_types;
    }

    public void setNews_types(List<NewsTypesBean> news_types) {
        this.news_types = news_types;
    }

    public List<String> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<String> organizations) {
        this.organizations = organizations;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public void setTask(List<TaskBean> task) {
        this.task = task;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    /**
     * One purchase option: an id paired with an integer price and an integer score.
     */
    public static class BuyScoreBean implements Serializable {
        private int id;
        /**
         * An int, so fractional amounts cannot be held in this field.
         */
        private int price;
        private int score;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * Holds a district number, an exchange name and a list of type strings.
     */
    public static class ExchangeBean implements Serializable {
        private int district;
        private String exchange;
        /**
         * Not taken by the constructor, so it stays null until setTypes is called.
         */
        private List<String> types;

        /**
         * Declaring this constructor removes the no-argument one, so code creating an ExchangeBean
         * must pass district and exchange.
         */
        public ExchangeBean(int district, String exchange) {
            this.district = district;
            this.exchange = exchange;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }

    public static class GiftsBean implements Serializable {
        private int gid;
        private String desc;
        /**
         * A double here, unlike the int scores in BuyScoreBean and TaskBean.
         */
        private double score;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }

    /**
     * Groups a type name with its list of item strings.
     */
    public static class MetalBean implements Serializable {
        private String type;
        private List<String> items;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }

    public static class NewsTypesBean implements Serializable {
        private int type;
        private String name;

        /**
         * The only constructor, so every NewsTypesBean built in code needs both a type number and
         * a name.
         */
        public NewsTypesBean(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Task entries mix int fields (independent, can_donate) with a boolean receive; this class
     * does not limit the int fields to 0 or 1.
     */
    public static class TaskBean implements Serializable {
        private int tid;
        private String desc;
        private int score;
        /**
         * value is a separate integer from score, and neither is derived from the other here.
         */
        private int value;
        private int independent;
        private int can_donate;
        /**
         * Defaults to false until setReceive is called.
         */
        private boolean receive;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getIndependent() {
            return independent;
        }

        public void setIndependent(int independent) {
            this.independent = independent;
        }

        public int getCan_donate() {
            return can_donate;
        }

        public void setCan_donate(int can_donate) {
            this.can_donate = can_donate;
        }

        public boolean isReceive() {
            return receive;
        }

        public void setReceive(boolean receive) {
            this.receive = receive;
        }
    }

    /**
     * Pairs a VIP level with an integer edit_times count.
     */
    public static class VipBean implements Serializable {
        private int vip;
        private int edit_times;

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getEdit_times() {
            return edit_times;
        }

        public void setEdit_times(int edit_times) {
            this.edit_times = edit_times;
        }
    }
}
