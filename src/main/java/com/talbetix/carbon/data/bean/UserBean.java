/*
 * Holds a profile record (code, nick, head, gender, an edit counter, vip values, a double score
 * and score_bg) plus an optional nested EnterpriceBean. EnterpriceBean stores its own code,
 * contact and descriptive strings, a reviewed flag with a review_result string, and a list of
 * EnvironmentsBean. Each EnvironmentsBean carries a code and two double values named co2 and ch4.
 * Data moves only through setter and getter calls; no method computes or validates anything, and
 * the code fields at the three nesting levels are separate values that nothing keeps in agreement.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This top-level UserBean is distinct from the nested TasksBean.UserBean and
 * UserbaseBean.UserBean. Inside those outer classes the simple name means their own nested type,
 * so qualified names matter when code mixes them.
 */
public class UserBean implements Serializable {
    private int code;
    private String nick;
    private String head;
    private int gender;
    /**
     * No bound is enforced on edit_times; setEdit_times stores whatever it is given, including
     * negatives.
     */
    private int edit_times;
    private int vip;
    private long vip_end_time;
    private double score;
    private int score_bg;
    /**
     * Null until setEnterprice is called, so getEnterprice().getName() on a fresh instance throws
     * NullPointerException; check the reference first.
     */
    private EnterpriceBean enterprice;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getEdit_times() {
        return edit_times;
    }

    public void setEdit_times(int edit_times) {
        this.edit_times = edit_times;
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getScore_bg() {
        return score_bg;
    }

    public void setScore_bg(int score_bg) {
        this.score_bg = score_bg;
    }

    public EnterpriceBean getEnterprice() {
        return enterprice;
    }

    public void setEnterprice(EnterpriceBean enterprice) {
        this.enterprice = enterprice;
    }

    /**
     * Its code field is independent of the outer UserBean.code, so the two can hold different
     * values at once.
     */
    public static class EnterpriceBean implements Serializable {
        private int code;
        private int uid;
        private String name;
        private String company;
        private String org;
        private String car_number;
        private String phone;
        private String brief;
        private String url;
        private String licence;
        /**
         * reviewed and review_result are set separately; nothing here makes review_result depend
         * on the flag.
         */
        private boolean reviewed;
        private String review_result;
        private String website;
        private String address;
        private String email;
        /**
         * Null until setEnvironments runs; the getter returns this same list, so additions made
         * through it appear in the bean.
         */
        private List<EnvironmentsBean> environments;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public boolean isReviewed() {
            return reviewed;
        }

        public void setReviewed(boolean reviewed) {
            this.reviewed = reviewed;
        }

        public String getReview_result() {
            return review_result;
        }

        public void setReview_result(String review_result) {
            this.review_result = review_result;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public List<EnvironmentsBean> getEnvironments() {
            return environments;
        }

        public void setEnvironments(List<EnvironmentsBean> environments) {
            this.environments = environments;
        }

        /**
         * Java serialization of a UserBean reaches these objects through enterprice and
         * environments, so they and the concrete list must stay serializable.
         */
        public static class EnvironmentsBean implements Serializable {
            private int code;
            /**
             * co2 and ch4 are doubles that default to 0.0, so an unset entry and a zero entry read
             * the same.
             */
            private double co2;
            private double ch4;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public double getCo2() {
                return co2;
            }

            public void setCo2(double co2) {
                this.co2 = co2;
            }

            public double getCh4() {
                return ch4;
            }

            public void setCh4(double ch4) {
                this.ch4 = ch4;
            }
        }
    }
}
