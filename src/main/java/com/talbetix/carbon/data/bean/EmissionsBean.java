/*
 * Holds one emission figure for a given year and month in plain int fields; the constructor takes
 * year, month, emission in that order, and no setter checks ranges.
 */
package com.talbetix.carbon.data.bean;

public class EmissionsBean {
    private int month;
    private int emission;
    private int year;
    public EmissionsBean(int year,int month,int emission){
        this.year=year;
        this.month=month;
        this.emission=emission;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
