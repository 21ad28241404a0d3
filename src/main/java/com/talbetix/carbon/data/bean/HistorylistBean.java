/*
 * Holds a status code, a list of EmissionsBean and four int totals (year, month, emission and
 * approve), each 0 until set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class HistorylistBean implements Serializable {
    private int code;
    /**
     * Uses EmissionsBean, not the EmissionBean class in this package. The list is kept by
     * reference and is null until setEmissions runs.
     */
    private List<EmissionsBean> emissions;
    private int year;
    private int month;
    /**
     * emission and approve are ints, so they cannot hold fractions, unlike the double co2 and num
     * of EmissionBean.
     */
    private int emission;
    private int approve;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EmissionsBean> getEmissions() {
        return emissions;
    }

    public void setEmissions(List<EmissionsBean> emissions) {
        this.emissions = emissions;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getEmission() {
        return emission;
    }

    public void setEmission(int emission) {
        this.emission = emission;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }
}
