/*
 * Holds an enterprise profile: contact and description strings, a view count, a vip level and end
 * time, and a reviewed flag. It also holds two lists of EmissionsBean, an enterprice_uid and a
 * nested EnterpriceBean. The constructor fills seven of the fields, and the rest are set through
 * setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriceBean implements Serializable {
    private int uid;
    private String name;
    private String url;
    private String phone;
    private String email;
    private String website;
    private String address;
    private String brief;
    private int views;
    private int vip;
    private long vip_end_time;
    private boolean reviewed;
    /**
     * The element type is EmissionsBean, a different class from EmissionBean. Both lists are kept
     * by reference and are null until set.
     */
    private List<EmissionsBean> actual_emissions;
    private List<EmissionsBean> approved_emissions;
    private int enterprice_uid;
    /**
     * Has the same type as the enclosing class, so one profile can carry another. It is null until
     * set, and serialization writes the nested object too.
     */
    private EnterpriceBean actual_enterprice;

    /**
     * The only constructor, so there is no no-argument one. Parameter order differs from field
     * order, and six of the seven parameters are Strings. For example, new EnterpriceBean(7, "n",
     * "p", ...) compiles and stores "n" as the phone and "p" as the name. All fields this
     * constructor does not set keep their defaults: email, views, vip, vip_end_time, reviewed,
     * both lists, enterprice_uid and actual_enterprice (null, 0 or false).
     */
    public EnterpriceBean(int uid, String phone, String name, String brief, String address, String url, String website) {
        this.uid = uid;
        this.phone = phone;
        this.name = name;
        this.brief = brief;
        this.address = address;
        this.url = url;
        this.website = website;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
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

    public List<EmissionsBean> getActual_emissions() {
        return actual_emissions;
    }

    public void setActual_emissions(List<EmissionsBean> actual_emissions) {
        this.actual_emissions = actual_emissions;
    }

    public List<EmissionsBean> getApproved_emissions() {
        return approved_emissions;
    }

    public void setApproved_emissions(List<EmissionsBean> approved_emissions) {
        this.approved_emissions = approved_emissions;
    }

    public int getEnterprice_uid() {
        return enterprice_uid;
    }

    public void setEnterprice_uid(int enterprice_uid) {
        this.enterprice_uid = enterprice_uid;
    }

    public EnterpriceBean getActual_enterprice() {
        return actual_enterprice;
    }

    public void setActual_enterprice(EnterpriceBean actual_enterprice) {
        this.actual_enterprice = actual_enterprice;
    }
}
