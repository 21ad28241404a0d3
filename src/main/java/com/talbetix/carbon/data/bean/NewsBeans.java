/*
 * Flat Serializable record whose fields are stored and returned as given, with no checks; each
 * NewsPay.NewsBean wraps one instance of it.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class NewsBeans implements Serializable {
    private int id;
    private int uid;
    private String title;
    private String summary;
    private String author;
    private String icon;
    private String link;
    /**
     * link_type and type are free-form Strings. No set of allowed values is enforced here, and
     * either may be null.
     */
    private String link_type;
    private String type;
    /**
     * time is a long and views an int; both default to 0 when never set.
     */
    private long time;
    private int views;
    /**
     * fee is an int and free_percent a double, stored separately with no computation linking them.
     * Any use of the percentage against the fee happens in callers.
     */
    private int fee;
    private double free_percent;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public double getFree_percent() {
        return free_percent;
    }

    public void setFree_percent(double free_percent) {
        this.free_percent = free_percent;
    }
}
