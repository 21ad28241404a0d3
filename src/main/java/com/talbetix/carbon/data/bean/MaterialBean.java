/*
 * Carries a status code and three lists, materials, order and orders, all typed with the nested
 * MaterialsBean record, so one record shape serves every list. Fields are stored and returned as
 * given, with no validation or derived values. The nested record has its own code field, so a
 * per-record code can differ from the outer one. Serializability of the whole object depends on
 * the List implementations supplied through the setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialBean implements Serializable {
    private int code;
    private List<MaterialsBean> materials;
    /**
     * order and orders are distinct fields holding separate lists. Setting one never affects the
     * other, and both start null.
     */
    private List<MaterialsBean> order;
    private List<MaterialsBean> orders;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    /**
     * Returns the stored reference, not a copy, so changes to the returned list are seen through
     * this bean.
     */
    public List<MaterialsBean> getOrder() {
        return order;
    }

    public void setOrder(List<MaterialsBean> order) {
        this.order = order;
    }

    public List<MaterialsBean> getOrders() {
        return orders;
    }

    public void setOrders(List<MaterialsBean> orders) {
        this.orders = orders;
    }

    /**
     * Holds identity fields (uid, nick, avatar) beside descriptive fields and coordinates in one
     * flat record. Nothing ties uid to nick or avatar, so keeping them consistent is up to whoever
     * fills the bean.
     */
    public static class MaterialsBean implements Serializable {
        private int code;
        private int id;
        private int uid;
        private String nick;
        private String avatar;
        private String url;
        private String type;
        private String name;
        private String factory;
        private String images;
        private String location;
        private String receiver_location;
        private String refuse_reason;
        /**
         * co2 and price are doubles, unlike the int price in MallBean.OrdersBean, so fractional
         * values survive here. Unset, they read 0.0.
         */
        private double co2;
        private double price;
        private int num;
        private int status;
        /**
         * Latitude and longitude are independent doubles with no range check. An unset pair reads
         * as 0.0, 0.0, which is a valid coordinate, so absence cannot be detected from the values
         * alone.
         */
        private double latitude;
        private double longitude;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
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

        public String getReceiver_location() {
            return receiver_location;
        }

        public void setReceiver_location(String receiver_location) {
            this.receiver_location = receiver_location;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public double getCo2() {
            return co2;
        }

        public void setCo2(double co2) {
            this.co2 = co2;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
