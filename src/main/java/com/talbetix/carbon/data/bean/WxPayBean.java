/*
 * Holds a response code, an order_id string and a nested pay_data record of string values, with
 * Gson's @SerializedName mapping one field to a JSON key. All values are stored exactly as given,
 * with no formatting or checking.
 */
package com.talbetix.carbon.data.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WxPayBean implements Serializable {
    private int code;
    private String order_id;
    /**
     * Null until setPay_data runs, so callers must check it before reading the nested strings.
     */
    private PayDataBean pay_data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public PayDataBean getPay_data() {
        return pay_data;
    }

    public void setPay_data(PayDataBean pay_data) {
        this.pay_data = pay_data;
    }

    public static class PayDataBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is a String rather than a number, so it passes through unchanged and any
         * arithmetic needs explicit parsing.
         */
        private String timestamp;
        /**
         * package is a Java keyword and cannot name a field, so the field is named packageX and
         * Gson maps it to and from the JSON key "package". Renaming the field is harmless while
         * the annotation stays, but removing the annotation changes the key to "packageX".
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
