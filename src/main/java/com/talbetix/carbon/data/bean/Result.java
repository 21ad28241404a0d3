/*
 * Holds one flat set of values (integer counters and flags, a double score and several strings)
 * with a plain getter and setter per field and no logic between them. Nothing links the fields to
 * one another, so any subset may be filled while the rest keep Java defaults.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field then makes copies serialized earlier fail to
 * deserialize.
 */
public class Result implements Serializable {
    /**
     * Every int field starts at 0 and stays 0 unless its setter is called, so a reader cannot tell
     * an unset value from a real zero.
     */
    private int code;
    private int id;
    private int count;
    private int district;
    private int gender;
    private int tid;
    private int value;
    private int status;
    private int comment_id;
    /**
     * score is the only double here, so fractional values survive where the int fields could not
     * hold them; unset, it reads 0.0.
     */
    private double score;
    /**
     * The String fields default to null, so callers must check before calling methods on them.
     */
    private String nick;
    private String head;
    private String company;
    private String org;
    private String car_number;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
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
}
